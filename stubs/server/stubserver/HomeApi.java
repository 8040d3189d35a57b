// Stand-in backend: the step dashboard, rankings (companies, departments, people), likes, bullet
// comments, health-bean rewards, today's record, mileage, historical steps and public profiles.
// Steps are kept per user and day as the app uploads them; every ranking is computed from them.
// Companies and memberships belong to the company module (CompanyApi.COMPANIES / MEMBERS);
// catalogue companies of the wider network, activities, encouragements and the bean rule come
// from data.json "home".
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class HomeApi {

    /** Steps by userId, then by day (yyyy-MM-dd). */
    public static final Map<String, TreeMap<String, Integer>> STEPS = new ConcurrentHashMap<>();
    /** Who liked what, by day then by target ("c:code", "d:code:deptId", "u:userId"). */
    public static final Map<String, Map<String, Set<String>>> LIKES = new ConcurrentHashMap<>();
    /** Beans claimed, by userId then by day. */
    public static final Map<String, Map<String, Integer>> BEANS = new ConcurrentHashMap<>();
    /** Bullet comments posted, by tag ("00".."03", "13", "14"): each with userId and msg. */
    public static final Map<String, List<Map<String, Object>>> DANMU = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        JsonObject home = server.data.getAsJsonObject("home");

        server.route("/user/hikingData", request -> {
            if ("POST".equals(request.method)) {
                JsonObject json = request.json(null);
                String userId = str(json, "userId");
                String step = str(json, "hikingStep");
                if (server.user(userId) == null) {
                    return StubServer.reply(2000, "用户不存在");
                }
                if (!step.matches("\\d+")) {
                    return StubServer.reply(2003, "输入参数错误");
                }
                steps(userId).put(today(), Integer.parseInt(step));
                return StubServer.ok();
            }
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            int target = targetStep(userId);
            int percent = step(userId) * 100 / target;
            String encourage = "";
            for (JsonElement e : home.getAsJsonArray("encourage")) {
                if (percent >= e.getAsJsonObject().get("from").getAsInt()) {
                    encourage = e.getAsJsonObject().get("text").getAsString();
                }
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("encourage", encourage);
            reply.put("targetStep", target);
            return reply;
        });

        server.route("/historicaldata/chart", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> day : steps(userId).descendingMap().entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", day.getKey());
                row.put("step", day.getValue());
                list.add(row);
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("list", list);
            return reply;
        });

        server.route("/step/company/indexpage", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            List<Map<String, Object>> all = companyRows(server, home, userId, null, null);
            Map<String, Object> own = find(all, "companyCode", companyCode(userId));
            Map<String, Object> t = own == null ? emptyRow() : new LinkedHashMap<>(own);
            t.put("userId", Integer.parseInt(userId));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("t", t);
            bean.put("list", all.subList(0, Math.min(10, all.size())));
            Map<String, Object> reply = own == null ? StubServer.reply(2002, "用户没有公司") : StubServer.ok();
            reply.put("bean", bean);
            return reply;
        });

        // Full rankings, one page at a time: companies (network, region, industry), departments
        // of one's company, and people (one's company, department, everybody, region, industry).
        String[] boards = {"/step/company/boardingpage", "/step/company/region", "/step/company/industry",
                "/step/company/department", "/step/user/company", "/step/user/department", "/step/user",
                "/step/user/region", "/step/user/industry"};
        for (String path : boards) {
            server.route(path, request -> {
                String userId = request.param("userId");
                if (server.user(userId) == null) {
                    return StubServer.reply(2000, "用户不存在");
                }
                String code = companyCode(userId);
                Map<String, Object> company = company(code);
                List<Map<String, Object>> rows;
                String key;
                if (path.startsWith("/step/company/") && !path.endsWith("department")) {
                    String area = path.endsWith("region") && company != null ? (String) company.get("areaName") : null;
                    String industry = path.endsWith("industry") && company != null ? (String) company.get("industryName") : null;
                    rows = companyRows(server, home, userId, area, industry);
                    key = "companyCode";
                } else if (path.endsWith("/company/department")) {
                    rows = company == null ? new ArrayList<>() : deptRows(server, userId, company);
                    key = "deptId";
                } else {
                    rows = userRows(server, userId, path);
                    key = "userId";
                }
                boolean needsCompany = !path.equals("/step/company/boardingpage");
                boolean needsDept = path.endsWith("department");
                Object ownKey = key.equals("companyCode") ? code : key.equals("deptId") ? deptId(userId)
                        : Integer.parseInt(userId);
                Map<String, Object> own = find(rows, key, ownKey);
                int size = Math.max(1, intParam(request.param("pageNum"), 10));
                int page = Math.max(1, intParam(request.param("page"), 1));
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("totalPage", Math.max(1, (rows.size() + size - 1) / size));
                Map<String, Object> t = own == null ? emptyRow() : new LinkedHashMap<>(own);
                t.put("companyCode", code == null ? "" : code);
                t.put("deptId", deptId(userId));
                t.put("userId", Integer.parseInt(userId));
                bean.put("t", t);
                bean.put("list", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
                Map<String, Object> reply;
                if (company == null && !path.equals("/step/user")) {
                    // The whole network's board is still listed; the scoped ones are empty.
                    reply = StubServer.reply(2002, "用户没有公司");
                    if (needsCompany) {
                        bean.put("list", new ArrayList<>());
                    }
                } else if (needsDept && deptId(userId) == 0) {
                    reply = StubServer.reply(2001, "用户没有部门");
                    bean.put("list", new ArrayList<>());
                } else {
                    reply = StubServer.ok();
                }
                reply.put("bean", bean);
                return reply;
            });
        }

        server.route("/company/findCompanyForm", request -> {
            String code = request.param("companyCode", "");
            List<String> members = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> m : members().entrySet()) {
                if (code.equals(m.getValue().get("companyCode")) && ("company".equals(request.param("tag"))
                        || request.param("deptId", "").equals(String.valueOf(m.getValue().get("depId"))))) {
                    members.add(m.getKey());
                }
            }
            JsonObject listed = catalogue(home, code);
            if (company(code) == null && listed == null) {
                return StubServer.reply(2003, "输入参数错误");
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("avgStep", listed != null ? listed.get("avgStep").getAsInt() : average(members));
            return reply;
        });

        server.route("/user/likes", request -> {
            JsonObject json = request.json(null);
            String liker = str(json, "likerId");
            String target = json.has("beLikedId") ? "u:" + str(json, "beLikedId")
                    : json.has("beLikedDeptId") ? "d:" + str(json, "beLikedCompanyCode") + ":" + str(json, "beLikedDeptId")
                    : json.has("beLikedCompanyCode") ? "c:" + str(json, "beLikedCompanyCode") : null;
            if (server.user(liker) == null || target == null || target.endsWith(":")) {
                return StubServer.reply(2003, "输入参数错误");
            }
            Set<String> likers = LIKES.computeIfAbsent(today(), d -> new ConcurrentHashMap<>())
                    .computeIfAbsent(target, k -> new HashSet<>());
            boolean liked = likers.add(liker) || !likers.remove(liker);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("likes", likers.size());
            bean.put("status", liked ? 1 : 0);
            Map<String, Object> reply = StubServer.ok();
            reply.put("bean", bean);
            return reply;
        });

        server.route("/push/addPush", request -> {
            String msg = request.param("msg", "").trim();
            if (server.user(request.param("userId")) == null || msg.isEmpty()) {
                return StubServer.reply(2003, "输入参数错误");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("userId", request.param("userId"));
            comment.put("msg", msg);
            comment.put("msgType", request.param("msgType", "0"));
            DANMU.computeIfAbsent(request.param("tag", ""), t -> Collections.synchronizedList(new ArrayList<>())).add(comment);
            // The push service hands the comment to the devices on the tag (the app, when it runs in this process).
            JsonObject extras = new JsonObject();
            extras.addProperty("msgType", request.param("msgType", "0"));
            extras.addProperty("url", String.valueOf(server.user(request.param("userId")).getOrDefault("headPath", "")));
            JPushInterface.deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, request.param("tag", ""), msg, extras.toString());
            return StubServer.ok();
        });

        server.route("/user/healthBeans", request -> {
            String userId = request.param("userId");
            Map<String, Object> user = server.user(userId);
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            JsonObject rule = home.getAsJsonObject("beans");
            Map<String, Integer> claimed = BEANS.computeIfAbsent(userId, u -> new ConcurrentHashMap<>());
            Map<String, Object> reply;
            int current = 0;
            if ("POST".equals(request.method)) {
                String step = request.param("step", "");
                if (claimed.containsKey(today())) {
                    reply = StubServer.reply(2007, "今天的健康豆已经领过了，明天再来吧");
                } else if (!step.matches("\\d+")) {
                    reply = StubServer.reply(2003, "输入参数错误");
                } else {
                    current = Math.min(rule.get("maxPerDay").getAsInt(),
                            Integer.parseInt(step) / rule.get("stepsPerBean").getAsInt());
                    claimed.put(today(), current);
                    user.put("beans", InsuranceApi.beans(server, userId) + current);
                    reply = StubServer.ok();
                }
            } else {
                reply = claimed.isEmpty() ? StubServer.reply(2005, "用户没有领取过健康豆") : StubServer.ok();
                reply.put("rule", rule.get("rule").getAsString());
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", claimed.size());
            bean.put("userId", Integer.parseInt(userId));
            bean.put("currentNum", current);
            bean.put("beanNumToday", claimed.getOrDefault(today(), 0));
            bean.put("totalBeanNum", InsuranceApi.beans(server, userId));
            bean.put("rule", rule.get("rule").getAsString());
            bean.put("createTime", today());
            reply.put("bean", bean);
            return reply;
        });

        server.route("/activity/getActivityList", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("activities")) {
                Map<String, Object> act = new LinkedHashMap<>();
                act.put("title", e.getAsJsonObject().get("title").getAsString());
                act.put("description", e.getAsJsonObject().get("description").getAsString());
                list.add(act);
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("actList", list);
            return reply;
        });

        server.route("/hikingdata/detailInfoNew", request -> {
            JsonObject json = request.json(null);
            String userId = str(json, "userId");
            Map<String, Object> user = server.user(userId);
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            String code = companyCode(userId);
            Map<String, Object> company = company(code);
            boolean forCompany = "company".equals(str(json, "subject"));
            if (forCompany && company == null) {
                return StubServer.reply(2002, "用户没有公司");
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            Map<String, Object> about = new LinkedHashMap<>();
            about.put("sortName", company == null ? "" : company.get("sortName"));
            about.put("areaName", company == null ? "" : company.get("areaName"));
            about.put("industryName", company == null ? "" : company.get("industryName"));
            bean.put("company", about);
            bean.put("targetStep", targetStep(userId));
            if (forCompany) {
                List<Map<String, Object>> all = companyRows(server, home, userId, null, null);
                int avg = average(membersOf(code, null));
                bean.put("step", avg);
                bean.put("avgStep", String.valueOf(avg));
                bean.put("name", company.get("sortName"));
                bean.put("imagePath", company.get("filePath"));
                bean.put("positionOfGlobal", beaten(all, avg, null, null));
                bean.put("positionOfRegion", beaten(all, avg, "areaName", company.get("areaName")));
                bean.put("positionOfIndustry", beaten(all, avg, "industryName", company.get("industryName")));
                bean.put("positionOfDepartment", beaten(deptRows(server, userId, company), avg, null, null));
            } else {
                int step = step(userId);
                List<Map<String, Object>> everybody = userRows(server, userId, "/step/user");
                bean.put("step", step);
                bean.put("name", user.get("nickName"));
                bean.put("imagePath", user.getOrDefault("headPath", ""));
                bean.put("distance", String.format("%.2f", step * 0.7 / 1000));
                bean.put("numOfBean", String.valueOf(BEANS.getOrDefault(userId, Collections.emptyMap()).getOrDefault(today(), 0)));
                bean.put("positionOfGlobal", beaten(everybody, step, null, null));
                bean.put("positionOfRegion", beaten(everybody, step, "areaName", about.get("areaName")));
                bean.put("positionOfIndustry", beaten(everybody, step, "industryName", about.get("industryName")));
                bean.put("positionOfCompany", beaten(everybody, step, "companyCode", code));
                bean.put("positionOfDepartment", beaten(userRows(server, userId, "/step/user/department"), step, null, null));
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("bean", bean);
            return reply;
        });

        server.route("/share/shareRecord", request -> {
            String userId = request.param("userId");
            Map<String, Object> user = server.user(userId);
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            Map<String, Object> company = company(companyCode(userId));
            boolean forCompany = "company".equals(request.param("tag"));
            if (forCompany && company == null) {
                return StubServer.reply(2002, "用户没有公司");
            }
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("title", forCompany ? company.get("sortName") + "今天人均走了" + average(membersOf((String) company.get("companyCode"), null)) + "步"
                    : user.get("nickName") + "今天走了" + step(userId) + "步");
            share.put("desc", home.get("shareDesc").getAsString());
            share.put("fileUrl", server.baseUrl() + "/share/record?userId=" + userId + "&tag=" + request.param("tag", "person"));
            share.put("imgUrl", forCompany ? String.valueOf(company.get("filePath")) : String.valueOf(user.getOrDefault("headPath", "")));
            Map<String, Object> reply = StubServer.ok();
            reply.put("share", share);
            return reply;
        });

        // Mileage: the steps of this week, month or year, and their distance at 70 cm a step.
        String[] mileage = {"/step/user/companyNew", "/step/user/departmentNew", "/step/userNew"};
        for (String path : mileage) {
            server.route(path, request -> {
                String userId = request.param("userId");
                if (server.user(userId) == null) {
                    return StubServer.reply(2000, "用户不存在");
                }
                String code = companyCode(userId);
                if (!path.equals("/step/userNew") && code == null) {
                    return StubServer.reply(2002, "用户没有公司");
                }
                if (path.contains("department") && deptId(userId) == 0) {
                    return StubServer.reply(2001, "用户没有部门");
                }
                LocalDate now = LocalDate.now();
                String tag = request.param("tag", "week");
                String from = (tag.equals("year") ? now.withDayOfYear(1) : tag.equals("month") ? now.withDayOfMonth(1)
                        : now.minusDays(now.getDayOfWeek().getValue() - 1)).toString();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> user : server.users.values()) {
                    String id = String.valueOf(user.get("userId"));
                    if ((path.equals("/step/userNew") || code.equals(companyCode(id)))
                            && (!path.contains("department") || deptId(id) == deptId(userId))) {
                        int sum = 0;
                        for (int s : steps(id).tailMap(from).values()) {
                            sum += s;
                        }
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("userId", Integer.parseInt(id));
                        row.put("name", user.get("nickName"));
                        row.put("imagePath", user.getOrDefault("headPath", ""));
                        row.put("step", sum);
                        row.put("distance", sum * 0.7 / 1000);
                        rows.add(row);
                    }
                }
                rank(rows);
                int size = Math.max(1, intParam(request.param("pageNum"), 10));
                int page = Math.max(1, intParam(request.param("page"), 1));
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("t", find(rows, "userId", Integer.parseInt(userId)));
                bean.put("list", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
                Map<String, Object> reply = StubServer.ok();
                reply.put("bean", bean);
                return reply;
            });
        }

        server.route("/user/findUserForm", request -> {
            String userId = request.param("userId");
            Map<String, Object> user = server.user(userId);
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("nickName", user.get("nickName"));
            for (String key : new String[]{"sex", "signature", "birthday", "height", "weight"}) {
                profile.put(key, String.valueOf(user.getOrDefault(key, "")));
            }
            profile.put("filePath", user.getOrDefault("headPath", ""));
            profile.put("bmi", bmi(user));
            Map<String, Object> company = company(companyCode(userId));
            Map<String, Object> about = new LinkedHashMap<>();
            about.put("sortName", company == null ? "" : company.get("sortName"));
            about.put("areaName", company == null ? "" : company.get("areaName"));
            about.put("industryName", company == null ? "" : company.get("industryName"));
            Map<String, Object> reply = StubServer.ok();
            reply.put("step", String.valueOf(step(userId)));
            reply.put("user", profile);
            reply.put("company", about);
            return reply;
        });
    }

    // --- steps, companies, rows ---

    static String today() {
        return LocalDate.now().toString();
    }

    static TreeMap<String, Integer> steps(String userId) {
        return STEPS.computeIfAbsent(userId, u -> new TreeMap<>());
    }

    static int step(String userId) {
        return steps(userId).getOrDefault(today(), 0);
    }

    static Map<String, Map<String, Object>> members() {
        return CompanyApi.MEMBERS;
    }

    static Map<String, Object> company(String code) {
        return code == null ? null : CompanyApi.COMPANIES.get(code);
    }

    static String companyCode(String userId) {
        Map<String, Object> member = userId == null ? null : members().get(userId);
        return member == null ? null : (String) member.get("companyCode");
    }

    static int deptId(String userId) {
        Map<String, Object> member = userId == null ? null : members().get(userId);
        return member == null ? 0 : ((Number) member.get("depId")).intValue();
    }

    private static int targetStep(String userId) {
        Map<String, Object> company = company(companyCode(userId));
        return company == null ? 10000 : ((Number) company.get("targetStep")).intValue();
    }

    private static List<String> membersOf(String code, Integer deptId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> m : members().entrySet()) {
            if (m.getValue().get("companyCode").equals(code)
                    && (deptId == null || deptId == ((Number) m.getValue().get("depId")).intValue())) {
                ids.add(m.getKey());
            }
        }
        return ids;
    }

    private static int average(List<String> userIds) {
        int sum = 0;
        for (String id : userIds) {
            sum += step(id);
        }
        return userIds.isEmpty() ? 0 : sum / userIds.size();
    }

    private static JsonObject catalogue(JsonObject home, String code) {
        for (JsonElement e : home.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("companyCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> likes(Map<String, Object> row, String target, String viewer) {
        Set<String> likers = LIKES.getOrDefault(today(), Collections.emptyMap()).getOrDefault(target, Collections.emptySet());
        row.put("likes", likers.size());
        row.put("statusOfLikes", likers.contains(viewer) ? 1 : 0);
        return row;
    }

    /** Every company by today's average step: the app's companies and the catalogue's. */
    private static List<Map<String, Object>> companyRows(StubServer server, JsonObject home, String viewer,
                                                         String area, String industry) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> company : CompanyApi.COMPANIES.values()) {
            String code = (String) company.get("companyCode");
            List<String> ids = membersOf(code, null);
            rows.add(likes(companyRow(code, (String) company.get("sortName"), String.valueOf(company.get("filePath")),
                    average(ids), (String) company.get("areaName"), (String) company.get("industryName"), ids.size()),
                    "c:" + code, viewer));
        }
        for (JsonElement e : home.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            String code = c.get("companyCode").getAsString();
            rows.add(likes(companyRow(code, c.get("sortName").getAsString(), "", c.get("avgStep").getAsInt(),
                    c.get("areaName").getAsString(), c.get("industryName").getAsString(), c.get("count").getAsInt()),
                    "c:" + code, viewer));
        }
        rows.removeIf(r -> (area != null && !area.equals(r.get("areaName")))
                || (industry != null && !industry.equals(r.get("industryName"))));
        rank(rows);
        return rows;
    }

    private static Map<String, Object> companyRow(String code, String name, String image, int step, String area,
                                                  String industry, int count) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("companyCode", code);
        row.put("deptId", 0);
        row.put("userId", 0);
        row.put("name", name);
        row.put("imagePath", image);
        row.put("step", step);
        row.put("areaName", area);
        row.put("industryName", industry);
        row.put("count", count);
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> deptRows(StubServer server, String viewer, Map<String, Object> company) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String code = (String) company.get("companyCode");
        for (Map<String, Object> dep : (List<Map<String, Object>>) company.get("deps")) {
            int id = ((Number) dep.get("id")).intValue();
            List<String> ids = membersOf(code, id);
            Map<String, Object> row = companyRow(code, (String) dep.get("depName"), String.valueOf(company.get("filePath")),
                    average(ids), (String) company.get("areaName"), (String) company.get("industryName"), ids.size());
            row.put("deptId", id);
            rows.add(likes(row, "d:" + code + ":" + id, viewer));
        }
        rank(rows);
        return rows;
    }

    /** People by today's steps, in the scope the path names. */
    private static List<Map<String, Object>> userRows(StubServer server, String viewer, String path) {
        String code = companyCode(viewer);
        Map<String, Object> own = company(code);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : server.users.values()) {
            String id = String.valueOf(user.get("userId"));
            String theirCode = companyCode(id);
            Map<String, Object> theirs = company(theirCode);
            boolean in = path.equals("/step/user")
                    || (path.endsWith("/company") && code != null && code.equals(theirCode))
                    || (path.endsWith("/department") && code != null && code.equals(theirCode) && deptId(id) == deptId(viewer))
                    || (path.endsWith("/region") && own != null && theirs != null && own.get("areaName").equals(theirs.get("areaName")))
                    || (path.endsWith("/industry") && own != null && theirs != null && own.get("industryName").equals(theirs.get("industryName")));
            if (in) {
                Map<String, Object> row = companyRow(theirCode == null ? "" : theirCode, (String) user.get("nickName"),
                        String.valueOf(user.getOrDefault("headPath", "")), step(id),
                        theirs == null ? "" : (String) theirs.get("areaName"),
                        theirs == null ? "" : (String) theirs.get("industryName"), 0);
                row.put("deptId", deptId(id));
                row.put("userId", Integer.parseInt(id));
                rows.add(likes(row, "u:" + id, viewer));
            }
        }
        rank(rows);
        return rows;
    }

    /** Sorts by step, highest first, and numbers the rows from 1. */
    private static void rank(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> ((Number) r.get("step")).intValue()).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("ranking", i + 1);
        }
    }

    /** The share of rows (where key equals value, if given) with fewer steps than step, as "N%". */
    private static String beaten(List<Map<String, Object>> rows, int step, String key, Object value) {
        int total = 0;
        int below = 0;
        for (Map<String, Object> row : rows) {
            if (key == null || (value != null && value.equals(row.get(key)))) {
                total++;
                if (((Number) row.get("step")).intValue() < step) {
                    below++;
                }
            }
        }
        return (total == 0 ? 0 : below * 100 / total) + "%";
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> emptyRow() {
        Map<String, Object> row = companyRow("", "", "", 0, "", "", 0);
        row.put("ranking", 0);
        row.put("likes", 0);
        row.put("statusOfLikes", 0);
        return row;
    }

    private static String bmi(Map<String, Object> user) {
        try {
            double height = Double.parseDouble(String.valueOf(user.get("height"))) / 100;
            double weight = Double.parseDouble(String.valueOf(user.get("weight")));
            return String.format("%.1f", weight / (height * height));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static int intParam(String value, int fallback) {
        return value != null && value.matches("\\d+") ? Integer.parseInt(value) : fallback;
    }

    private static String str(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
