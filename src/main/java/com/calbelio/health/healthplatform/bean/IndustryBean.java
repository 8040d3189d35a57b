/*
 * Holds a String code and message, object and map values that are plain Strings, and a list of
 * named groups, each holding a list of industry entries. Nothing here builds, sorts or filters the
 * groups; the accessors only store and return references.
 */
package com.calbelio.health.healthplatform.bean;

import java.util.List;

/**
 * Not Serializable, unlike several of the other beans, so instances cannot go through Java
 * serialization as they are.
 */
public class IndustryBean {

    private String code;
    private String message;
    private String object;
    private String map;
    /**
     * The only structured data; null until setList is called, and the list returned is the one
     * stored, not a copy.
     */
    private List<ListEntity> list;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getObject() {
        return object;
    }

    public String getMap() {
        return map;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Pairs a group name with its entries; the name is not checked against the entries' codes.
     */
    public static class ListEntity {

        private String name;
        private List<IndustryListEntity> industryList;

        public void setName(String name) {
            this.name = name;
        }

        public void setIndustryList(List<IndustryListEntity> industryList) {
            this.industryList = industryList;
        }

        public String getName() {
            return name;
        }

        public List<IndustryListEntity> getIndustryList() {
            return industryList;
        }

        public static class IndustryListEntity {

            /**
             * typeCode and parentCode are kept as strings; nothing here looks up a parent by
             * parentCode, so any hierarchy has to be built by the caller.
             */
            private String typeCode;
            private String parentCode;
            private String typeName;
            /**
             * Object-typed, so callers must check its runtime type before using it.
             */
            private Object childCode;

            public void setTypeCode(String typeCode) {
                this.typeCode = typeCode;
            }

            public void setParentCode(String parentCode) {
                this.parentCode = parentCode;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public void setChildCode(Object childCode) {
                this.childCode = childCode;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public String getParentCode() {
                return parentCode;
            }

            public String getTypeName() {
                return typeName;
            }

            public Object getChildCode() {
                return childCode;
            }
        }
    }
}
