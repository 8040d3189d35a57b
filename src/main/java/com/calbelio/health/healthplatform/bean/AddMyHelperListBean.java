/*
 * Nests a member model two levels deep: UbuListEntity holds only the UserListEntity type, which
 * carries a nickname, department name, company code, file path and an int id. Unlike the response
 * beans nearby, the member type has setters, so it can be built or edited in code as well as
 * parsed.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 公司成员（按部门分组），供设置助手、转交公司时挑选
 */
public class AddMyHelperListBean {

    public static class UbuListEntity {

        public static class UserListEntity {
            private String nickName;
            private String depName;
            private String companyCode;
            private String filePath;
            /**
             * A numeric id, while the other member fields are strings.
             */
            private int id;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getDepName() {
                return depName;
            }

            public void setDepName(String depName) {
                this.depName = depName;
            }

            public String getCompanyCode() {
                return companyCode;
            }

            public void setCompanyCode(String companyCode) {
                this.companyCode = companyCode;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
