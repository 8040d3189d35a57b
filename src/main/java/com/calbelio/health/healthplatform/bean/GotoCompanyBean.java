/*
 * Holds a code and a message together with one company record, a map part holding department and
 * user lists, and a list field that is only a String. GotoCompanyBean and every nested type in it
 * implement Serializable, so the whole tree can go through Java serialization, provided the
 * concrete List objects and the values placed in the Object-typed fields are serializable too.
 * Each accessor only stores or returns a reference, so a list obtained from a getter is the same
 * list the bean holds, and edits to it change the bean.
 */
package com.calbelio.health.healthplatform.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping members changes it, and data serialized before such a change then fails to deserialize.
 */
public class GotoCompanyBean implements Serializable {

    /**
     * code is a String here, unlike the int code of GetHealthBean and HealthBeansBean, so a check
     * against a number needs a string comparison or a parse.
     */
    private String code;
    private String message;
    /**
     * object and map are separate nested records set independently; either may be null while the
     * other is present.
     */
    private ObjectEntity object;
    private MapEntity map;
    /**
     * list is a plain String, not a collection; the structured lists live inside map instead.
     */
    private String list;

    /**
     * Setters take values as given, including null and empty strings, with no validation.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject(ObjectEntity object) {
        this.object = object;
    }

    public void setMap(MapEntity map) {
        this.map = map;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ObjectEntity getObject() {
        return object;
    }

    public MapEntity getMap() {
        return map;
    }

    public String getList() {
        return list;
    }

    /**
     * Static, nested and serializable, so it can be built and serialized apart from the outer
     * bean.
     */
    public static class ObjectEntity implements Serializable {

        private int id;
        private String companyCode;
        private int userId;
        private String fullName;
        private String sortName;
        private String areaName;
        private int targetStep;
        private String depNames;
        private String fileName;
        private String filePath;
        private String stop;
        /**
         * Typed as Object, so any value can be stored; serializing this record throws
         * NotSerializableException if the stored value is not serializable.
         */
        private Object createUser;
        private String createDate;
        private String descString;

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        /**
         * industryName and industryId are declared among the methods; Java ignores the position,
         * and they behave like the fields above.
         */
        private String industryName;

        public String getDescString() {
            return descString;
        }

        public void setDescString(String descString) {
            this.descString = descString;
        }

        public String getIndustryId() {
            return industryId;
        }

        public void setIndustryId(String industryId) {
            this.industryId = industryId;
        }

        private String industryId;

        public void setId(int id) {
            this.id = id;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setTargetStep(int targetStep) {
            this.targetStep = targetStep;
        }

        public void setDepNames(String depNames) {
            this.depNames = depNames;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setStop(String stop) {
            this.stop = stop;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getId() {
            return id;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public int getUserId() {
            return userId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getSortName() {
            return sortName;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getTargetStep() {
            return targetStep;
        }

        public String getDepNames() {
            return depNames;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getStop() {
            return stop;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public String getCreateDate() {
            return createDate;
        }
    }

    /**
     * Wraps two independent lists; nothing links a department entry to the users that carry its
     * id.
     */
    public static class MapEntity implements Serializable {
        /**
         * Null until set; callers iterating depList or userList must handle null as well as an
         * empty list.
         */
        private List<DepListEntity> depList;
        private List<UserListEntity> userList;

        public void setDepList(List<DepListEntity> depList) {
            this.depList = depList;
        }

        public void setUserList(List<UserListEntity> userList) {
            this.userList = userList;
        }

        public List<DepListEntity> getDepList() {
            return depList;
        }

        public List<UserListEntity> getUserList() {
            return userList;
        }

        /**
         * Nested inside MapEntity, so code outside refers to it as
         * GotoCompanyBean.MapEntity.DepListEntity.
         */
        public static class DepListEntity implements Serializable {

            private int id;
            /**
             * userId is an Object here while the other ids are ints, so reading it needs a type
             * check or a cast before any numeric use.
             */
            private Object userId;
            private String companyCode;
            private String depName;
            private String createDate;

            public void setId(int id) {
                this.id = id;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public int getId() {
                return id;
            }

            public Object getUserId() {
                return userId;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public String getDepName() {
                return depName;
            }

            public String getCreateDate() {
                return createDate;
            }
        }

        /**
         * Describes one user entry; depId and depName are set separately, so nothing ensures the
         * name matches the department with that id.
         */
        public static class UserListEntity implements Serializable {

            private int id;
            /**
             * loginname, name and nickName are three separate strings; nothing here derives one
             * from another.
             */
            private String loginname;
            private String name;
            private String password;
            private int age;
            /**
             * usertype and status are stored as raw ints; this class gives their values no meaning
             * and does not check them.
             */
            private int usertype;
            private String phone;
            private int status;
            private int organizationId;
            private String createdate;
            private String companyCode;
            private String filePath;
            /**
             * depId defaults to 0 when never set, which cannot be told apart from a department id
             * of 0.
             */
            private int depId;
            private String sex;
            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getDepName() {
                return depName;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }

            private String depName;
            /**
             * step is an int with no bound check; it defaults to 0.
             */
            private int step;

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            private String nickName;

            public void setId(int id) {
                this.id = id;
            }

            public void setLoginname(String loginname) {
                this.loginname = loginname;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public void setUsertype(int usertype) {
                this.usertype = usertype;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setOrganizationId(int organizationId) {
                this.organizationId = organizationId;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public void setDepId(int depId) {
                this.depId = depId;
            }

            public int getId() {
                return id;
            }

            public String getLoginname() {
                return loginname;
            }

            public String getName() {
                return name;
            }

            public String getPassword() {
                return password;
            }

            public int getAge() {
                return age;
            }

            public int getUsertype() {
                return usertype;
            }

            public String getPhone() {
                return phone;
            }

            public int getStatus() {
                return status;
            }

            public int getOrganizationId() {
                return organizationId;
            }

            public String getCreatedate() {
                return createdate;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public String getFilePath() {
                return filePath;
            }

            public int getDepId() {
                return depId;
            }
        }
    }
}
