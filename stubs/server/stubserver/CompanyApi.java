// Stand-in backend: companies (create with departments and a logo, search, join by code or by
// application, approve/refuse, move, remove, modify, dismiss, transfer, share), company assistants,
// and the team-welfare status with identity and reserved-phone certification.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CompanyApi {

    /** Companies by companyCode: the fields the app reads back, plus "logo" (bytes) and "deps". */
    public static final Map<String, Map<String, Object>> COMPANIES = new ConcurrentHashMap<>();
    /** Members by userId: companyCode, depId (0 = not in a department), assistant. */
    public static final Map<String, Map<String, Object>> MEMBERS = new ConcurrentHashMap<>();
    /** Pending join requests by userId: companyCode, depId, createdate. */
    public static final Map<String, Map<String, Object>> REQUESTS = new ConcurrentHashMap<>();
    private static int nextCompanyId = 1;
    private static int nextDepId = 1;

    static void register(StubServer server) {
        JsonObject data = server.data.getAsJsonObject("company");

        server.route("/company/addCompany", request -> {
            JsonObject json = request.json("json");
            String userId = str(json, "userId");
            if (server.user(userId) == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            if (MEMBERS.containsKey(userId)) {
                return StubServer.reply(2014, "用户已加入其他公司");
            }
            String fullName = str(json, "fullName");
            String sortName = str(json, "sortName");
            if (fullName.isEmpty() || sortName.isEmpty() || sortName.length() > 5) {
                return StubServer.reply(2003, "输入参数错误");
            }
            for (Map<String, Object> other : COMPANIES.values()) {
                if (fullName.equals(other.get("fullName"))) {
                    return StubServer.reply(2006, "公司名称已存在");
                }
            }
            int id = nextCompanyId++;
            String code = String.valueOf(100000 + id * 7919 % 900000);
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("id", id);
            company.put("companyCode", code);
            company.put("userId", Integer.parseInt(userId));
            company.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            company.put("deps", new ArrayList<Map<String, Object>>());
            apply(server, data, company, json, request.files.get("file"));
            for (String name : str(json, "depNames").split("@")) {
                if (!name.trim().isEmpty()) {
                    deps(company).add(dep(code, name.trim()));
                }
            }
            COMPANIES.put(code, company);
            MEMBERS.put(userId, member(code, 0));
            Map<String, Object> reply = StubServer.ok();
            reply.put("object", object(company));
            return reply;
        });

        server.route("/company/updateCompany", request -> {
            JsonObject json = request.json("json");
            String userId = str(json, "userId");
            Map<String, Object> company = ownCompany(userId);
            if (company == null) {
                return StubServer.reply(2008, "未创建过公司");
            }
            String sortName = str(json, "sortName");
            if (str(json, "fullName").isEmpty() || sortName.isEmpty() || sortName.length() > 5) {
                return StubServer.reply(2003, "输入参数错误");
            }
            apply(server, data, company, json, request.files.get("file"));
            // "id,name@..." with id numeric (kept, renamed), "add" (new) or "del<id>" (removed)
            for (String item : str(json, "depNames").split("@")) {
                int comma = item.indexOf(',');
                if (comma < 0) {
                    continue;
                }
                String id = item.substring(0, comma);
                String name = item.substring(comma + 1);
                if (id.equals("add") || id.equals("0")) {
                    deps(company).add(dep((String) company.get("companyCode"), name));
                } else if (id.startsWith("del")) {
                    removeDep(company, id.substring(3));
                } else {
                    for (Map<String, Object> dep : deps(company)) {
                        if (String.valueOf(dep.get("id")).equals(id)) {
                            dep.put("depName", name);
                        }
                    }
                }
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("object", object(company));
            return reply;
        });

        server.route("/company/logo", request -> {
            Map<String, Object> company = COMPANIES.get(request.param("companyCode", ""));
            return company == null || company.get("logo") == null ? new byte[0] : company.get("logo");
        });

        server.route("/industry/findIndustryList", request -> {
            Map<String, Object> reply = StubServer.reply(0, "success");
            reply.put("list", data.get("industries"));
            return reply;
        });

        server.route("/company/findCompanyByUserId", request -> {
            String userId = request.param("userId");
            Map<String, Object> member = MEMBERS.get(userId);
            if (member == null) {
                return StubServer.reply(REQUESTS.containsKey(userId) ? 2002 : 2008,
                        REQUESTS.containsKey(userId) ? "用户没有公司" : "未创建过公司");
            }
            Map<String, Object> company = COMPANIES.get(member.get("companyCode"));
            Map<String, Object> reply;
            if (String.valueOf(company.get("userId")).equals(userId)) {
                reply = StubServer.reply(2009, "公司创始人");
            } else if (Boolean.TRUE.equals(member.get("assistant"))) {
                reply = StubServer.reply(2027, "公司助手");
            } else {
                reply = StubServer.reply(2010, "公司员工");
            }
            reply.put("object", object(company));
            Map<String, Object> map = new LinkedHashMap<>();
            List<Map<String, Object>> depList = new ArrayList<>();
            depList.add(pseudoDep(-1, "申请中"));
            depList.add(pseudoDep(0, "未分组"));
            depList.addAll(deps(company));
            map.put("depList", depList);
            // read with Gson here, so numbers stay numbers
            List<Map<String, Object>> userList = requests(server, (String) company.get("companyCode"));
            for (Map<String, Object> row : userList) {
                for (String key : new String[]{"age", "depId", "organizationId"}) {
                    row.put(key, "".equals(row.get(key)) ? 0 : row.get(key));
                }
            }
            map.put("userList", userList);
            reply.put("map", map);
            return reply;
        });

        server.route("/company/findCompanyListByName", request -> {
            String name = request.param("name", "").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> company : COMPANIES.values()) {
                if (!name.isEmpty() && String.valueOf(company.get("fullName")).contains(name)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("companyCode", company.get("companyCode"));
                    row.put("fullName", company.get("fullName"));
                    row.put("filePath", company.get("filePath"));
                    row.put("createUser", company.get("createUser"));
                    list.add(row);
                }
            }
            if (list.isEmpty()) {
                return StubServer.reply(2031, "未找到相关的公司");
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("list", list);
            return reply;
        });

        server.route("/company/joinCompany", request -> {
            String userId = request.param("userId");
            Map<String, Object> check = joinCheck(server, userId, request.param("companyCode"));
            return check != null ? check : StubServer.ok();
        });

        server.route("/company/joinCompanyByCode", request -> join(server, request.param("userId"),
                request.param("companyCode"), true));
        server.route("/company/joinCompanyNoCode", request -> join(server, request.param("userId"),
                request.param("companyCode"), false));

        server.route("/company/joinCompanyWithDep", request -> {
            String userId = request.param("userId");
            String companyCode = request.param("companyCode");
            Map<String, Object> check = joinCheck(server, userId, companyCode);
            if (check != null) {
                return check;
            }
            int depId = Integer.parseInt(request.param("depId", "0"));
            if (findDep(COMPANIES.get(companyCode), depId) == null) {
                return StubServer.reply(2001, "用户没有部门");
            }
            if ("yes".equals(request.param("tag"))) {
                MEMBERS.put(userId, member(companyCode, depId));
                return StubServer.reply(2012, "加入公司成功");
            }
            REQUESTS.put(userId, request(companyCode, depId));
            return StubServer.reply(2013, "提交申请成功！请耐心等待！");
        });

        server.route("/approve/findApproveByCompanyCode", request ->
                list(requests(server, request.param("companyCode"))));

        server.route("/user/findUngroupedList", request ->
                list(members(server, request.param("companyCode"), 0)));

        server.route("/user/findUserByCompanyCodeAndDepId", request ->
                list(members(server, request.param("companyCode"), Integer.parseInt(request.param("depId", "0")))));

        server.route("/approve/approveUserToJoin", request -> {
            String userId = request.param("userId");
            Map<String, Object> pending = REQUESTS.remove(userId);
            if (MEMBERS.containsKey(userId)) {
                return StubServer.reply(2014, "用户已加入其他公司");
            }
            if (pending == null || !pending.get("companyCode").equals(request.param("companyCode"))) {
                return StubServer.reply(2003, "输入参数错误");
            }
            int depId = Integer.parseInt(request.param("depId", "0"));
            MEMBERS.put(userId, member((String) pending.get("companyCode"), depId > 0 ? depId : (int) pending.get("depId")));
            return StubServer.reply(0, "已同意加入");
        });

        server.route("/approve/refuseUserToJoin", request -> {
            Map<String, Object> pending = REQUESTS.get(request.param("userId"));
            if (pending == null || !pending.get("companyCode").equals(request.param("companyCode"))) {
                return StubServer.reply(2003, "输入参数错误");
            }
            REQUESTS.remove(request.param("userId"));
            return StubServer.reply(0, "已拒绝");
        });

        server.route("/user/updateUserDep", request -> {
            Map<String, Object> member = MEMBERS.get(request.param("userId"));
            int depId = Integer.parseInt(request.param("depId", "0"));
            if (member == null || findDep(COMPANIES.get(member.get("companyCode")), depId) == null) {
                return StubServer.reply(2003, "输入参数错误");
            }
            member.put("depId", depId);
            return StubServer.reply(0, "调整部门成功");
        });

        server.route("/user/quitCompanyByUserId", request -> {
            String userId = request.param("userId");
            Map<String, Object> member = MEMBERS.get(userId);
            if (member == null) {
                return StubServer.reply(2002, "用户没有公司");
            }
            if (ownCompany(userId) != null) {
                return StubServer.reply(2029, "不能删除公司创建者");
            }
            MEMBERS.remove(userId);
            return StubServer.reply(0, "删除成功");
        });

        server.route("/company/dismissCompanyWithCompanyCode", request -> {
            String code = request.param("companyCode", "");
            if (COMPANIES.remove(code) == null) {
                return StubServer.reply(2003, "输入参数错误");
            }
            MEMBERS.values().removeIf(m -> code.equals(m.get("companyCode")));
            REQUESTS.values().removeIf(r -> code.equals(r.get("companyCode")));
            return StubServer.reply(0, "公司已解散");
        });

        server.route("/company/findTransferListByCompanyCode", request ->
                ubuList(server, request.param("companyCode"), request.param("userId"), false));

        server.route("/company/transferCompanyByUserIdAndCompanyCode", request -> {
            String userId = request.param("userId");
            Map<String, Object> company = COMPANIES.get(request.param("companyCode", ""));
            Map<String, Object> member = MEMBERS.get(userId);
            if (company == null || member == null || !company.get("companyCode").equals(member.get("companyCode"))) {
                return StubServer.reply(2003, "输入参数错误");
            }
            company.put("userId", Integer.parseInt(userId));
            company.put("createUser", nick(server, userId));
            member.put("assistant", false);
            return StubServer.reply(0, "转交成功");
        });

        server.route("/company/findCompanyAssistantListByCompanyCode", request -> {
            String code = request.param("companyCode", "");
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : MEMBERS.entrySet()) {
                if (code.equals(entry.getValue().get("companyCode")) && Boolean.TRUE.equals(entry.getValue().get("assistant"))) {
                    users.add(person(server, entry.getKey(), entry.getValue()));
                }
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("user", users);
            return reply;
        });

        server.route("/company/findAssistantListByCompanyCode", request ->
                ubuList(server, request.param("companyCode"), request.param("userId"), true));

        server.route("/company/addCompanyAssistant", request -> {
            Map<String, Object> member = MEMBERS.get(request.param("userId"));
            if (member == null || !member.get("companyCode").equals(request.param("companyCode"))) {
                return StubServer.reply(2003, "输入参数错误");
            }
            member.put("assistant", true);
            return StubServer.reply(0, "设置成功");
        });

        server.route("/company/deleteCompanyAssistant", request -> {
            Map<String, Object> member = MEMBERS.get(request.param("userId"));
            if (member == null || !Boolean.TRUE.equals(member.get("assistant"))) {
                return StubServer.reply(2003, "输入参数错误");
            }
            member.put("assistant", false);
            return StubServer.reply(0, "解除成功");
        });

        server.route("/share/shareCompanySuccess", request -> {
            Map<String, Object> company = COMPANIES.get(request.param("companyCode", ""));
            if (company == null) {
                return StubServer.reply(2003, "输入参数错误");
            }
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", nick(server, request.param("userId")) + "邀请您加入" + company.get("fullName"));
            share.put("desc", "公司编码：" + company.get("companyCode") + "，" + data.get("shareDesc").getAsString());
            share.put("fileUrl", server.baseUrl() + "/company/logo?companyCode=" + company.get("companyCode"));
            share.put("imgUrl", "");
            Map<String, Object> reply = StubServer.ok();
            reply.put("share", share);
            return reply;
        });

        registerWelfare(server, data);
    }

    // ---- companies

    private static void apply(StubServer server, JsonObject data, Map<String, Object> company, JsonObject json, byte[] logo) {
        company.put("fullName", str(json, "fullName"));
        company.put("sortName", str(json, "sortName"));
        company.put("areaName", str(json, "areaName"));
        company.put("industryId", str(json, "industryId"));
        company.put("industryName", industryName(data, str(json, "industryId")));
        String step = str(json, "targetStep");
        company.put("targetStep", step.matches("\\d+") ? Integer.parseInt(step) : 8000);
        company.put("depNames", str(json, "depNames"));
        company.put("createUser", nick(server, String.valueOf(company.get("userId"))));
        company.put("descString", "每日目标" + company.get("targetStep") + "步");
        if (logo != null && logo.length > 0) {
            company.put("logo", logo);
        }
        company.put("fileName", company.get("logo") == null ? "" : "logo.png");
        company.put("filePath", company.get("logo") == null ? ""
                : server.baseUrl() + "/company/logo?companyCode=" + company.get("companyCode"));
    }

    /** The company as the app reads it (no logo bytes, no department list). */
    static Map<String, Object> object(Map<String, Object> company) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (String key : new String[]{"id", "companyCode", "userId", "fullName", "sortName", "areaName", "industryId",
                "industryName", "targetStep", "depNames", "fileName", "filePath", "createUser", "createDate", "descString"}) {
            object.put(key, company.get(key));
        }
        object.put("stop", "0");
        return object;
    }

    private static String industryName(JsonObject data, String code) {
        for (JsonElement group : data.getAsJsonArray("industries")) {
            for (JsonElement item : group.getAsJsonObject().getAsJsonArray("industryList")) {
                if (code.equals(item.getAsJsonObject().get("typeCode").getAsString())) {
                    return item.getAsJsonObject().get("typeName").getAsString();
                }
            }
        }
        return "";
    }

    private static Map<String, Object> ownCompany(String userId) {
        for (Map<String, Object> company : COMPANIES.values()) {
            if (String.valueOf(company.get("userId")).equals(userId)) {
                return company;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> deps(Map<String, Object> company) {
        return (List<Map<String, Object>>) company.get("deps");
    }

    private static Map<String, Object> dep(String companyCode, String name) {
        Map<String, Object> dep = new LinkedHashMap<>();
        dep.put("id", nextDepId++);
        dep.put("userId", null);
        dep.put("companyCode", companyCode);
        dep.put("depName", name);
        dep.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return dep;
    }

    private static Map<String, Object> pseudoDep(int id, String name) {
        Map<String, Object> dep = new LinkedHashMap<>();
        dep.put("id", id);
        dep.put("depName", name);
        return dep;
    }

    private static Map<String, Object> findDep(Map<String, Object> company, int depId) {
        if (company != null) {
            for (Map<String, Object> dep : deps(company)) {
                if (((Integer) dep.get("id")) == depId) {
                    return dep;
                }
            }
        }
        return null;
    }

    /** Removes a department; its members become ungrouped. */
    private static void removeDep(Map<String, Object> company, String id) {
        deps(company).removeIf(dep -> String.valueOf(dep.get("id")).equals(id));
        for (Map<String, Object> member : MEMBERS.values()) {
            if (company.get("companyCode").equals(member.get("companyCode")) && String.valueOf(member.get("depId")).equals(id)) {
                member.put("depId", 0);
            }
        }
    }

    // ---- joining

    /** Why a user may not ask to join, or null. */
    private static Map<String, Object> joinCheck(StubServer server, String userId, String companyCode) {
        if (server.user(userId) == null) {
            return StubServer.reply(2000, "用户不存在");
        }
        if (companyCode == null || !COMPANIES.containsKey(companyCode)) {
            return StubServer.reply(2003, "公司编码不正确");
        }
        if (MEMBERS.containsKey(userId)) {
            return StubServer.reply(2014, "用户已加入其他公司");
        }
        Map<String, Object> pending = REQUESTS.get(userId);
        if (pending != null && companyCode.equals(pending.get("companyCode"))) {
            return StubServer.reply(2011, "您已对该公司提交过申请");
        }
        return null;
    }

    /** With the code the user joins at once, without it a request waits for approval; a department is asked for first. */
    private static Map<String, Object> join(StubServer server, String userId, String companyCode, boolean byCode) {
        Map<String, Object> check = joinCheck(server, userId, companyCode);
        if (check != null) {
            return check;
        }
        List<Map<String, Object>> deps = deps(COMPANIES.get(companyCode));
        if (!deps.isEmpty()) {
            Map<String, Object> reply = StubServer.reply(0, "请选择部门");
            reply.put("list", deps);
            return reply;
        }
        if (byCode) {
            MEMBERS.put(userId, member(companyCode, 0));
            return StubServer.reply(2012, "加入公司成功");
        }
        REQUESTS.put(userId, request(companyCode, 0));
        return StubServer.reply(2013, "提交申请成功！请耐心等待！");
    }

    private static Map<String, Object> member(String companyCode, int depId) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("companyCode", companyCode);
        member.put("depId", depId);
        member.put("assistant", false);
        return member;
    }

    private static Map<String, Object> request(String companyCode, int depId) {
        Map<String, Object> request = member(companyCode, depId);
        request.put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return request;
    }

    // ---- people

    private static String nick(StubServer server, String userId) {
        Map<String, Object> user = server.user(userId);
        return user == null ? "" : String.valueOf(user.get("nickName"));
    }

    /** A person row with every key the member lists read (numbers as numbers, unknowns as ""). */
    private static Map<String, Object> person(StubServer server, String userId, Map<String, Object> entry) {
        Map<String, Object> user = server.user(userId);
        Map<String, Object> company = COMPANIES.get(entry.get("companyCode"));
        Map<String, Object> dep = findDep(company, (Integer) entry.get("depId"));
        Object step = user.get("step");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Integer.parseInt(userId));
        row.put("companyCode", entry.get("companyCode"));
        row.put("age", "");
        row.put("createdate", entry.containsKey("createdate") ? entry.get("createdate") : "");
        row.put("depId", dep == null ? "" : dep.get("id"));
        row.put("depName", dep == null ? "" : dep.get("depName"));
        row.put("filePath", user.containsKey("headPath") ? user.get("headPath") : "");
        row.put("step", step instanceof Number ? ((Number) step).intValue() : 0);
        row.put("loginname", user.get("phone"));
        row.put("name", user.get("name") == null ? "" : user.get("name"));
        row.put("nickName", user.get("nickName"));
        row.put("organizationId", company == null ? "" : company.get("id"));
        row.put("password", "");
        row.put("phone", user.get("phone"));
        row.put("sex", "");
        row.put("status", 0);
        row.put("usertype", Boolean.TRUE.equals(entry.get("assistant")) ? 1 : 0);
        return row;
    }

    private static List<Map<String, Object>> requests(StubServer server, String companyCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : REQUESTS.entrySet()) {
            if (entry.getValue().get("companyCode").equals(companyCode)) {
                list.add(person(server, entry.getKey(), entry.getValue()));
            }
        }
        return list;
    }

    private static List<Map<String, Object>> members(StubServer server, String companyCode, int depId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : MEMBERS.entrySet()) {
            Map<String, Object> member = entry.getValue();
            if (member.get("companyCode").equals(companyCode) && ((Integer) member.get("depId")) == depId) {
                list.add(person(server, entry.getKey(), member));
            }
        }
        return list;
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        Map<String, Object> reply = StubServer.ok();
        reply.put("list", list);
        return reply;
    }

    /** The company's members other than the asking user grouped by department; for helpers only those not yet assistants. */
    private static Map<String, Object> ubuList(StubServer server, String companyCode, String userId, boolean notAssistants) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : MEMBERS.entrySet()) {
            Map<String, Object> member = entry.getValue();
            if (!member.get("companyCode").equals(companyCode) || entry.getKey().equals(userId)
                    || (notAssistants && Boolean.TRUE.equals(member.get("assistant")))) {
                continue;
            }
            Map<String, Object> person = person(server, entry.getKey(), member);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "nickName", "depName", "companyCode", "filePath"}) {
                row.put(key, person.get(key));
            }
            groups.computeIfAbsent(String.valueOf(member.get("depId")), k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> ubuList = new ArrayList<>();
        for (List<Map<String, Object>> users : groups.values()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("userList", users);
            ubuList.add(group);
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("ubuList", ubuList);
        return reply;
    }

    // ---- team welfare and certification

    /** Each user's certification: name, certificateNo, certificateType, employeeId, phoneVerified, staffOrderId. */
    public static final Map<String, Map<String, Object>> WELFARE = new ConcurrentHashMap<>();

    private static void registerWelfare(StubServer server, JsonObject data) {
        server.route("/staffClient/certificateTypeList", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("certificateTypeList", data.get("certificateTypes"));
            return reply;
        });

        server.route("/staffClient/groupWelfareInit", request -> {
            Map<String, Object> state = WELFARE.get(request.param("userId", ""));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", status(server, data, request.param("userId", "")));
            reply.put("message", "success");
            if (state != null) {
                JsonObject staff = staff(data, (String) state.get("employeeId"));
                reply.put("name", state.get("name"));
                reply.put("certificateNo", state.get("certificateNo"));
                reply.put("certificateType", state.get("certificateType"));
                reply.put("staffOrderId", state.get("staffOrderId"));
                if (staff != null) {
                    reply.put("employeeId", str(staff, "employeeId"));
                    reply.put("companyId", str(staff, "companyId"));
                    reply.put("staffMobileNo", str(staff, "mobileNo"));
                }
                Map<String, Object> order = planOrder(request.param("userId", ""));
                if (state.get("staffOrderId") == null && order != null) {
                    // the order is kept by the policies module under its own employee id
                    reply.put("staffOrderId", order.get("staffOrderId"));
                    reply.put("employeeId", PolicyApi.employeeId(request.param("userId", "")));
                }
            }
            return reply;
        });

        server.route("/staffClient/authentication", request -> {
            String userId = request.param("userId", "");
            String name = request.param("name", "");
            String no = request.param("certificateNo", "");
            if (server.user(userId) == null || name.isEmpty() || no.isEmpty()) {
                return StubServer.reply(2003, "输入参数错误");
            }
            JsonObject staff = null;
            for (JsonElement item : data.getAsJsonArray("staff")) {
                JsonObject one = item.getAsJsonObject();
                if (no.equalsIgnoreCase(str(one, "certificateNo")) && name.equals(str(one, "employeeName"))) {
                    staff = one;
                }
            }
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("name", name);
            state.put("certificateNo", no);
            state.put("certificateType", request.param("certificateType", ""));
            state.put("employeeId", staff == null ? null : str(staff, "employeeId"));
            Map<String, Object> old = WELFARE.get(userId);
            state.put("phoneVerified", old != null && Boolean.TRUE.equals(old.get("phoneVerified")) && staff != null
                    && str(staff, "employeeId").equals(old.get("employeeId")));
            state.put("staffOrderId", old == null ? null : old.get("staffOrderId"));
            WELFARE.put(userId, state);
            // the personal centre shows the certified identity
            Map<String, Object> user = server.user(userId);
            user.put("name", name);
            user.put("certificateNo", no);
            user.put("certificateType", request.param("certificateType", ""));
            if (staff != null) {
                user.put("companyName", str(staff, "companyName"));
            }
            int status = status(server, data, userId);
            Map<String, Object> reply = StubServer.ok();
            reply.put("returnCode", status == 4 ? 0 : status == 5 ? 3 : status == 3 ? 2 : 1);
            if (staff != null) {
                reply.put("authenticationInfo", info(staff, state));
            }
            return reply;
        });

        server.route("/staffClient/validMobileNo21", request -> {
            String userId = request.param("userId", "");
            String phone = request.param("mobileNo", "");
            Map<String, Object> state = WELFARE.get(userId);
            if (state == null || state.get("employeeId") == null) {
                return StubServer.reply(1, "请先认证身份");
            }
            String code = request.param("validword", "");
            if (!code.equals(LoginApi.CODES.get(phone))) {
                return StubServer.reply(1, "验证码错误");
            }
            LoginApi.CODES.remove(phone);
            state.put("phoneVerified", true);
            Map<String, Object> reply = StubServer.reply(status(server, data, userId), "success");
            reply.put("employeeId", state.get("employeeId"));
            reply.put("staffOrderId", state.get("staffOrderId"));
            reply.put("userId", userId);
            reply.put("staffMobileNo", phone);
            return reply;
        });

        server.route("/staffClient/authenticationInit", request -> {
            String userId = request.param("userId", "");
            Map<String, Object> state = WELFARE.get(userId);
            JsonObject staff = state == null ? null : staff(data, (String) state.get("employeeId"));
            Map<String, Object> reply = StubServer.ok();
            if (staff == null || !staff.get("insured").getAsBoolean()) {
                reply.put("returnCode", 0);
                return reply;
            }
            reply.put("returnCode", 1);
            reply.put("authenticationInfo", info(staff, state));
            return reply;
        });

        // A plan for the workplace identity and life roles (identityCode: (workplace+1) then role
        // digits): items that fit a picked role get twice their base cover, within the item's range;
        // an item whose range leaves room may be tuned (tuneFlg "" shows +/-, "1" keeps it fixed).
        server.route("/staffClient/recommendSetInit", request -> {
            if (server.user(request.param("userId")) == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            String roles = request.param("identityCode", "");
            List<Map<String, Object>> setInfoList = new ArrayList<>();
            List<List<Double>> rbc = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("recommendItems")) {
                JsonObject item = element.getAsJsonObject();
                int range = item.get("range").getAsInt();
                double rangeCost = item.get("rangeCost").getAsDouble();
                int quota = item.get("quota").getAsInt();
                for (char role : str(item, "forRoles").toCharArray()) {
                    if (roles.indexOf(role) >= 0) {
                        quota = Math.min(quota * 2, item.get("maxQuota").getAsInt());
                        break;
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"typeName", "typeExplain", "unit"}) {
                    row.put(key, str(item, key));
                }
                row.put("quota", (double) quota);
                row.put("range", (double) range);
                row.put("rangeCost", rangeCost);
                row.put("minQuota", item.get("minQuota").getAsInt());
                row.put("maxQuota", item.get("maxQuota").getAsInt());
                row.put("cost", quota / range * rangeCost);
                row.put("tuneFlg", item.get("minQuota").getAsInt() < item.get("maxQuota").getAsInt() ? "" : "1");
                setInfoList.add(row);
                List<Double> costs = new ArrayList<>();
                for (int k = 0; k <= item.get("maxQuota").getAsInt() / range; k++) {
                    costs.add(k * rangeCost);
                }
                rbc.add(costs);
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("setInfoList", setInfoList);
            reply.put("rbc", rbc);
            return reply;
        });
    }

    /** The team-welfare page a user gets: 1 certify, 2 buy, 3 order made, 4 no company plan, 5 verify phone. */
    private static int status(StubServer server, JsonObject data, String userId) {
        Map<String, Object> state = WELFARE.get(userId);
        if (state == null) {
            return 1;
        }
        JsonObject staff = staff(data, (String) state.get("employeeId"));
        if (staff == null || !staff.get("insured").getAsBoolean()) {
            return 4;
        }
        Map<String, Object> user = server.user(userId);
        if (!str(staff, "mobileNo").equals(user == null ? null : user.get("phone")) && !Boolean.TRUE.equals(state.get("phoneVerified"))) {
            return 5;
        }
        return state.get("staffOrderId") != null || planOrder(userId) != null ? 3 : 2;
    }

    /** The team plan the employee ordered through the plan screens (policies module), unless cancelled. */
    private static Map<String, Object> planOrder(String userId) {
        List<Map<String, Object>> orders = PolicyApi.STAFF.get(userId);
        if (orders != null) {
            for (Map<String, Object> order : orders) {
                if (!Integer.valueOf(2).equals(order.get("orderStatus"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The staff record the user is certified as, or null. */
    static JsonObject certifiedStaff(StubServer server, String userId) {
        Map<String, Object> state = WELFARE.get(userId);
        return state == null ? null : staff(server.data.getAsJsonObject("company"), (String) state.get("employeeId"));
    }

    static JsonObject staff(JsonObject data, String employeeId) {
        for (JsonElement item : data.getAsJsonArray("staff")) {
            if (str(item.getAsJsonObject(), "employeeId").equals(employeeId)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> info(JsonObject staff, Map<String, Object> state) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String key : new String[]{"employeeName", "employeeId", "companyId", "companyName", "mobileNo", "allotQuota",
                "selfSelectEnd", "medicalFlg", "insuranceId"}) {
            info.put(key, str(staff, key));
        }
        info.put("age", staff.get("age").getAsInt());
        info.put("certificateNo", state.get("certificateNo"));
        info.put("staffOrderId", state.get("staffOrderId") == null ? "" : state.get("staffOrderId"));
        return info;
    }

    static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonArray array(JsonObject json, String key) {
        return json.getAsJsonArray(key);
    }
}
