// Stand-in for the app's backend (not available here): every path of rest/service/ApiService.java,
// plus the SMS stand-in (/sms/*), the resume download and test-side hooks (/stub/*).
package stub.backend;

import static stub.backend.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.*;
import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Raw;
import stub.backend.BackendServer.Req;
import stub.backend.Store.*;

final class Api {
    /** The app treats a search page shorter than 15 as the last one. */
    private static final int SEARCH_PAGE = 15;
    private static final SecureRandom RND = new SecureRandom();
    private static final Set<String> PROGRESS = Set.of("received", "downloaded", "auto-reject", "rejected");
    /** Create-form field -> stored (update-form) field of the mobile resume. */
    private static final Map<String, String> CREATE_ALIASES = Map.of("recent_job_company", "recent_emp_company",
            "recent_job_title", "recent_emp_title", "recent_job_desc", "recent_emp_desc",
            "school", "tmp_edu_school", "major", "tmp_edu_major", "degree", "tmp_edu_degree");
    private static final List<String> PROFILE_INTS = List.of("gender", "birth_year", "work_years", "work_status", "wish_job_salary");
    private static final List<String> PROFILE_STRS = List.of("truename", "intro", "wish_job_title", "wish_job_locations",
            "recent_emp_company", "recent_emp_title", "recent_emp_desc", "skills", "tmp_edu_school", "tmp_edu_major", "tmp_edu_degree");

    private final Store s;

    Api(Store s) { this.s = s; }

    Object handle(Req r) {
        synchronized (s) {
            String first = r.segs.length > 0 ? r.segs[0] : "";
            User me = token(r) == null ? null : s.tokens.get(token(r));
            boolean guarded = first.equals("me") || first.equals("job_feeds") || first.equals("logout");
            if (guarded && me == null) throw new ApiError(401, "请先登录");
            Object out = route(r, me);
            if (out == null) throw new ApiError(404, "接口不存在");
            return out;
        }
    }

    private static String token(Req r) {
        if (r.auth != null && !r.auth.isBlank()) {
            String a = r.auth.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }
        return r.queryToken;
    }

    private static User need(User me) {
        if (me == null) throw new ApiError(401, "请先登录");
        return me;
    }

    private Object route(Req r, User me) {
        String[] a;
        // ---- accounts ----
        if (r.match("POST", "/sms/send") != null) return sendSms(r.need("phone"));
        if (r.match("GET", "/sms/inbox") != null) {
            String code = s.smsCodes.get(r.need("phone"));
            if (code == null) throw new ApiError(404, "没有发给该手机号的验证码");
            return obj("phone", r.str("phone"), "code", code);
        }
        if (r.match("POST", "/settings/valid_phone") != null) return obj("is_valid", validPhone(r.str("phone")));
        if (r.match("POST", "/signup") != null) return signup(r);
        if (r.match("POST", "/login") != null) return login(r);
        if (r.match("POST", "/forget_password") != null) {
            String phone = r.need("phone");
            User u = s.userByPhone(phone);
            if (u == null) throw new ApiError(400, "该手机号未注册");
            String pwd = password(r);
            useCode(phone, r.str("verify_code"));
            u.password = pwd;
            return new JsonObject();
        }
        if (r.match("POST", "/settings/verify_phone") != null) {
            String phone = r.need("phone");
            // Without a token (a phone login refused as unverified) the phone's own account is verified.
            User u = need(me != null ? me : s.userByPhone(phone));
            if (!validPhone(phone)) throw new ApiError(400, "手机号格式错误");
            User other = s.userByPhone(phone);
            if (other != null && other != u) throw new ApiError(400, "该手机号已被其他账号使用");
            useCode(phone, r.str("verify_code"));
            u.phone = phone;
            u.phoneVerified = true;
            return Store.user(u);
        }
        if (r.match("POST", "/logout") != null) {
            s.tokens.remove(token(r));
            return new JsonObject();
        }
        if (r.match("POST", "/oauth/sina/login") != null) return weiboLogin(r);
        if (r.match("POST", "/oauth/sina/bind") != null) {
            User u = need(me);
            String uid = r.need("uid");
            for (User o : s.users) if (uid.equals(o.sinaUid) && o != u) throw new ApiError(400, "该微博已绑定其他账号");
            u.sinaUid = uid;
            return Store.user(u);
        }
        if (r.match("POST", "/oauth/sina/unbind") != null) {
            User u = need(me);
            if (u.sinaUid == null) throw new ApiError(400, "尚未绑定微博");
            if (!u.phoneVerified && !u.emailVerified) throw new ApiError(400, "请先绑定手机号，再解绑微博");
            u.sinaUid = null;
            return Store.user(u);
        }
        if (r.match("GET", "/me") != null) return Store.user(me);
        if (r.match("GET", "/me/avatar/upload_token") != null) {
            String path = "/avatars/" + me.id + "/" + hex(8) + ".jpg";
            String policy = Base64.getEncoder().encodeToString(
                    obj("bucket", "zalvara-avatars", "save-key", path, "expiration", Store.now() + 1800).toString().getBytes());
            return obj("bucket", "zalvara-avatars", "path", path, "policy", policy, "signature", hex(16));
        }
        if (r.match("POST", "/me/avatar") != null) {
            me.avatar = r.need("avatar_path");
            return Store.user(me);
        }
        if (r.match("GET", "/me/deliver_email") != null) return obj("email", "resume+" + me.id + "@zalvara.example");
        if (r.match("POST", "/me/feedback") != null) {
            JsonObject f = obj("user_id", me.id, "name", r.str("name"), "contact", r.str("contact"),
                    "comment", r.need("comment"), "created_at", Store.now());
            s.feedback.add(f);
            return f;
        }
        // ---- jobs and companies ----
        if (r.match("GET", "/version") != null) return obj("version_code", 1, "version_name", "1.0");
        if (r.match("GET", "/jobs_popularity") != null) {
            List<Job> l = s.liveJobs();
            Map<Job, Integer> pop = new HashMap<>();
            for (Job j : l) pop.put(j, s.popularity(j));
            l.sort((x, y) -> pop.get(y) - pop.get(x));   // stable: ties stay newest first
            return paged(r, "jobs", map(l, s::job));
        }
        if ((a = r.match("GET", "/jobs/*")) != null) return s.job(job(a[0]));
        if ((a = r.match("GET", "/jobs/*/relationship")) != null) {
            Job j = job(a[0]);
            return obj("is_favored", me != null && me.faved.containsKey(j.id), "is_applied", me != null && application(me, j.id) != null);
        }
        if ((a = r.match("GET", "/company/*")) != null) return s.company(company(a[0]));
        if ((a = r.match("GET", "/company/*/jobs")) != null) {
            Company c = company(a[0]);
            List<JsonObject> l = new ArrayList<>();
            for (Job j : s.liveJobs()) if (j.companyId.equals(c.id)) l.add(s.companyJob(j));
            return obj("jobs", l);
        }
        if (r.match("GET", "/search/jobs") != null) {
            String kw = r.str("keyword");
            long before = r.lng("timestamp", Long.MAX_VALUE);
            List<JsonObject> l = new ArrayList<>();
            for (Job j : s.liveJobs()) {
                if (l.size() == SEARCH_PAGE) break;
                if (j.updated < before && (Store.contains(j.title, kw) || Store.contains(s.companies.get(j.companyId).name, kw))) l.add(s.companyJob(j));
            }
            return obj("jobs", l);
        }
        if (r.match("GET", "/search/companies") != null) {
            String kw = r.str("keyword");
            int page = Math.max(1, r.num("page", 1));
            List<JsonObject> all = new ArrayList<>();
            for (Company c : s.companies.values()) {
                boolean tag = false;
                for (String t : c.tags) tag |= Store.contains(t, kw);
                if (tag || Store.contains(c.name, kw) || Store.contains(c.full_name, kw)) all.add(s.company(c));
            }
            int from = Math.min(all.size(), (page - 1) * SEARCH_PAGE), to = Math.min(all.size(), from + SEARCH_PAGE);
            String link = "/search/companies?keyword=" + java.net.URLEncoder.encode(kw, java.nio.charset.StandardCharsets.UTF_8) + "&page=";
            return obj("companies", all.subList(from, to), "paging",
                    obj("prev", page > 1 ? link + (page - 1) : null, "next", to < all.size() ? link + (page + 1) : null));
        }
        if (r.match("GET", "/suggestion/cities") != null) {
            JsonArray out = new JsonArray();
            for (Region g : s.regions.values()) if (Store.contains(g.name, r.str("input"))) out.add(s.region(g.id));
            return out;
        }
        if (r.match("GET", "/suggestion/jobs") != null) {
            JsonArray out = new JsonArray();
            for (String p : s.positions) if (Store.contains(p, r.str("input"))) out.add(p);
            return out;
        }
        // ---- favourites and applications ----
        if (r.match("GET", "/me/faved_jobs") != null) {
            List<String> ids = new ArrayList<>(me.faved.keySet());
            Collections.reverse(ids);
            List<JsonObject> l = new ArrayList<>();
            for (String id : ids) l.add(s.favedJob(s.jobs.get(id)));
            return paged(r, "faved_jobs", l);
        }
        if ((a = r.match("POST", "/me/faved_jobs/*")) != null) {
            Job j = job(a[0]);
            me.faved.remove(j.id);
            me.faved.put(j.id, Store.now());
            return obj("is_favored", true);
        }
        if ((a = r.match("DELETE", "/me/faved_jobs/*")) != null) {
            me.faved.remove(job(a[0]).id);
            return obj("is_favored", false);
        }
        if (r.match("POST", "/me/applied_jobs") != null) return apply(r, me);
        if (r.match("GET", "/me/applied_jobs") != null) {
            String progress = r.str("progress");
            JsonArray out = new JsonArray();
            List<Application> l = new ArrayList<>(me.applied);
            Collections.reverse(l);
            int offset = r.num("offset", 0), limit = r.num("limit", Integer.MAX_VALUE), i = 0;
            for (Application ap : l) {
                if (progress.isEmpty() || progress.equals("all") || progress.equals(ap.progress)) {
                    if (i++ >= offset && out.size() < limit) out.add(s.appliedJob(ap));
                }
            }
            return out;
        }
        if (r.match("DELETE", "/me/applied_jobs") != null) {
            Application ap = application(me, r.need("job_id"));
            if (ap == null) throw new ApiError(404, "投递记录不存在");
            me.applied.remove(ap);
            return new JsonObject();
        }
        if (r.match("POST", "/stub/applied_progress") != null) {
            Application ap = application(need(me), r.need("job_id"));
            if (ap == null) throw new ApiError(404, "投递记录不存在");
            if (!PROGRESS.contains(r.str("progress"))) throw new ApiError(400, "进度只能是 " + PROGRESS);
            ap.progress = r.str("progress");
            ap.updated = Store.now();
            return s.appliedJob(ap);
        }
        if (r.match("GET", "/stub/feedback") != null) return s.feedback;
        if (r.match("POST", "/stub/jobs") != null) {
            Company c = company(r.need("company_id"));
            int region = r.num("region", c.region);
            if (!s.regions.containsKey(region)) throw new ApiError(400, "城市不存在");
            String salary = String.valueOf(r.num("salary_start", 10000));
            long now = Store.now();
            String desc = r.str("description").isEmpty() ? null : r.str("description");
            return s.job(s.addJob(c.id, region, r.need("title"), salary, desc, now, now));
        }
        if ((a = r.match("POST", "/stub/jobs/*")) != null) {
            Job j = job(a[0]);
            if (r.has("title")) j.title = r.need("title");
            if (r.has("salary_start")) j.salary = String.valueOf(r.num("salary_start", 0));
            if (r.has("on_shelf")) j.onShelf = r.bool("on_shelf");
            if (r.has("available")) j.available = r.bool("available");
            j.updated = Store.now();
            j.seq = ++s.jobSeq;
            return s.job(j);
        }
        // ---- resumes ----
        Object res = resumes(r, me);
        if (res != null) return res;
        // ---- job feeds ----
        return feeds(r, me);
    }

    // ---- accounts ----

    static boolean validPhone(String p) { return p != null && p.matches("1\\d{10}"); }

    private Object sendSms(String phone) {
        if (!validPhone(phone)) throw new ApiError(400, "手机号格式错误");
        String code = String.format("%06d", RND.nextInt(1_000_000));
        s.smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return new JsonObject();
    }

    private void useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) throw new ApiError(400, "验证码错误");
        s.smsCodes.remove(phone);
    }

    private static String password(Req r) {
        String pwd = r.str("password");
        if (pwd.length() < 6) throw new ApiError(400, "密码不能少于6位");
        return pwd;
    }

    private Object signup(Req r) {
        String phone = r.need("phone");
        if (!validPhone(phone)) throw new ApiError(400, "手机号格式错误");
        if (s.userByPhone(phone) != null) throw new ApiError(400, "该手机号已注册");
        String pwd = password(r);
        useCode(phone, r.str("verify_code"));
        User u = s.newUser();
        u.username = phone; u.phone = phone; u.phoneVerified = true; u.password = pwd;
        return issueToken(u);
    }

    private Object login(Req r) {
        String name = r.need("login_name");
        User u = name.contains("@") ? s.userByEmail(name) : s.userByPhone(name);
        if (u == null || u.password == null || !u.password.equals(r.str("password"))) throw new ApiError(400, "用户名或密码错误");
        if (!name.contains("@") && !u.phoneVerified) throw new ApiError(403, "手机号未验证");
        return issueToken(u);
    }

    private Object weiboLogin(Req r) {
        String uid = r.need("uid");
        r.need("access_token");
        for (User u : s.users) if (uid.equals(u.sinaUid)) return issueToken(u);
        User u = s.newUser();
        u.sinaUid = uid;
        u.username = r.str("name").isEmpty() ? "weibo_" + uid : r.str("name");
        u.truename = r.str("name");
        u.avatar = r.str("avatar_large");
        return issueToken(u);
    }

    private JsonObject issueToken(User u) {
        String t = hex(16);
        s.tokens.put(t, u);
        return obj("access_token", t, "expires_in", 7 * 86400, "token_type", "bearer", "refresh_token", hex(16));
    }

    private static String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", RND.nextInt(256)));
        return b.toString();
    }

    // ---- jobs ----

    private Job job(String id) {
        Job j = s.jobs.get(id);
        if (j == null) throw new ApiError(404, "职位不存在");
        return j;
    }

    private Company company(String id) {
        Company c = s.companies.get(id);
        if (c == null) throw new ApiError(404, "公司不存在");
        return c;
    }

    private static Application application(User u, String jobId) {
        for (Application a : u.applied) if (a.jobId.equals(jobId)) return a;
        return null;
    }

    private Object apply(Req r, User me) {
        Job j = job(r.need("job_id"));
        if (!j.live()) throw new ApiError(400, "该职位已过期");
        if (application(me, j.id) != null) throw new ApiError(400, "已投递过该职位");
        String rid = r.str("resume_id");
        if (!rid.isEmpty() && attachment(me, rid) == null) throw new ApiError(404, "简历不存在");
        Application ap = new Application();
        ap.jobId = j.id; ap.resumeId = rid; ap.message = r.str("message"); ap.progress = "received";
        ap.created = ap.updated = Store.now();
        me.applied.add(ap);
        return s.appliedJob(ap);
    }

    private static <T> List<JsonObject> map(List<T> in, java.util.function.Function<T, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (T t : in) out.add(f.apply(t));
        return out;
    }

    /** limit/offset paging: {key: [...], "paging": {"next": url, "previous": url}} (bean/Jobs, JobFaveds). */
    private static JsonObject paged(Req r, String key, List<JsonObject> all) {
        int limit = Math.max(1, r.num("limit", 20)), offset = Math.max(0, r.num("offset", 0));
        int from = Math.min(offset, all.size()), to = Math.min(all.size(), from + limit);
        String path = "/" + String.join("/", r.segs) + "?limit=" + limit + "&offset=";
        return obj(key, all.subList(from, to), "paging", obj("next", to < all.size() ? path + to : null,
                "previous", offset > 0 ? path + Math.max(0, offset - limit) : null));
    }

    // ---- resumes ----

    private static Attachment attachment(User u, String id) {
        for (Attachment a : u.resumes) if (a.id.equals(id)) return a;
        return null;
    }

    private static String mobileId(User u) { return "m" + u.id; }

    private Object resumes(Req r, User me) {
        String[] a;
        if ((a = r.match("GET", "/users/me/resumes/*")) != null) {
            Attachment at = attachment(need(me), a[0]);
            if (at == null) throw new ApiError(404, "简历不存在");
            return new Raw(Store.pdf(at), "application/pdf", "resume-" + at.id + ".pdf");
        }
        if (r.match("GET", "/me/resumes") != null) {
            List<JsonObject> l = new ArrayList<>();
            for (Attachment at : me.resumes) l.add(Store.attachment(at, previewUrl(r, at)));
            return obj("resume_entity", l, "default_resume_id", me.defaultResume);
        }
        if (r.match("GET", "/me/resumes/default_resume") != null) return obj("default_resume_id", me.defaultResume);
        if ((a = r.match("GET", "/me/resumes/*/preview")) != null) {
            Attachment at = attachment(me, a[0]);
            if (at == null) throw new ApiError(404, "简历不存在");
            return obj("preview_url", previewUrl(r, at));
        }
        if ((a = r.match("DELETE", "/me/resumes/*")) != null) {
            Attachment at = attachment(me, a[0]);
            if (at == null) throw new ApiError(404, "简历不存在");
            me.resumes.remove(at);
            if (me.defaultResume.equals(at.id)) me.defaultResume = "";
            return new JsonObject();
        }
        if ((a = r.match("POST", "/me/resumes/*/default_toggle")) != null) {
            String id = a[0];
            if (id.isEmpty() || id.equals(mobileId(me)) || id.equals(me.defaultResume)) me.defaultResume = "";
            else if (attachment(me, id) != null) me.defaultResume = id;
            else throw new ApiError(404, "简历不存在");
            return obj("default_resume_id", me.defaultResume);
        }
        if (r.match("GET", "/me/profile") != null) {
            if (me.profile == null) throw new ApiError(404, "简历不存在");
            return profile(me);
        }
        boolean create = r.match("POST", "/me/profile") != null;
        if (create || r.match("PUT", "/me/profile") != null) {
            if (create && me.profile != null) throw new ApiError(400, "移动简历已存在，请修改");
            JsonObject p = me.profile == null ? new JsonObject() : me.profile.deepCopy();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                String k = create ? CREATE_ALIASES.getOrDefault(e.getKey(), e.getKey()) : e.getKey();
                if (PROFILE_STRS.contains(k)) p.addProperty(k, e.getValue().trim());
                else if (PROFILE_INTS.contains(k)) p.addProperty(k, r.num(e.getKey(), 0));
            }
            if (!p.has("truename") || p.get("truename").getAsString().isEmpty()) throw new ApiError(400, "姓名不能为空");
            me.profile = p;
            if (me.truename.isEmpty()) me.truename = p.get("truename").getAsString();
            return profile(me);
        }
        return null;
    }

    private String previewUrl(Req r, Attachment at) {
        String host = r.host == null || r.host.isEmpty() ? "localhost" : r.host;
        return "http://" + host + "/users/me/resumes/" + at.id + "?access_token=" + token(r);
    }

    /** resume/MobileResume.java: every field present, "" or 0 when not filled in. */
    private static JsonObject profile(User u) {
        JsonObject o = obj("id", mobileId(u), "phone", u.phone, "email", u.email);
        for (String k : PROFILE_STRS) o.addProperty(k, u.profile.has(k) ? u.profile.get(k).getAsString() : "");
        for (String k : PROFILE_INTS) o.addProperty(k, u.profile.has(k) ? u.profile.get(k).getAsInt() : 0);
        return o;
    }

    // ---- job feeds ----

    private Feed feed(User me, String id) {
        for (Feed f : me.feeds) if (f.id.equals(id)) return f;
        throw new ApiError(404, "订阅不存在");
    }

    private Object feeds(Req r, User me) {
        String[] a;
        if (r.match("GET", "/job_feeds") != null) return obj("feeds_list", map(me.feeds, s::feedRow), "paging", new JsonObject());
        if ((a = r.match("GET", "/job_feeds/*")) != null) return s.feedDetail(feed(me, a[0]));
        if ((a = r.match("GET", "/job_feeds/*/unread_count")) != null) return obj("unread_count", s.unread(feed(me, a[0])));
        if ((a = r.match("GET", "/job_feeds/*/jobs")) != null) {
            Feed f = feed(me, a[0]);
            List<Job> l = new ArrayList<>();
            for (Job j : s.liveJobs()) if (s.matches(f, j)) l.add(j);
            f.seenSeq = s.jobSeq;
            return paged(r, "jobs", map(l, s::job));
        }
        if ((a = r.match("DELETE", "/job_feeds/*")) != null) {
            me.feeds.remove(feed(me, a[0]));
            return new JsonObject();
        }
        boolean create = r.match("POST", "/job_feeds") != null;
        a = r.match("PUT", "/job_feeds/*");
        if (!create && a == null) return null;
        Feed f = new Feed(), target = create ? null : feed(me, a[0]);
        if (target != null) { f.name = target.name; f.regions = target.regions; f.keyword = target.keyword;
            f.financing = target.financing; f.salary = target.salary; f.push = target.push; }
        if (create || r.has("feed_name")) f.name = r.str("feed_name");
        if (r.has("regions")) f.regions = String.join(",", Store.csv(r.str("regions")));
        if (r.has("keyword")) f.keyword = r.str("keyword");
        if (r.has("financing_type")) f.financing = String.join(",", Store.csv(r.str("financing_type")));
        if (r.has("salary_range")) f.salary = r.str("salary_range").replace(" ", "");
        if (r.has("is_push")) f.push = r.bool("is_push");
        if (f.name.isEmpty()) throw new ApiError(400, "订阅名称不能为空");
        for (String id : Store.csv(f.regions)) {
            if (!id.matches("\\d+") || !s.regions.containsKey(Integer.parseInt(id))) throw new ApiError(400, "城市不存在: " + id);
        }
        for (String t : Store.csv(f.financing)) if (!t.matches("\\d+")) throw new ApiError(400, "公司阶段格式错误");
        if (!f.salary.isEmpty() && !f.salary.matches("\\d+,\\d+")) throw new ApiError(400, "薪资范围格式错误");
        if (create) target = s.newFeed(me);
        target.name = f.name; target.regions = f.regions; target.keyword = f.keyword;
        target.financing = f.financing; target.salary = f.salary; target.push = f.push;
        return s.feedDetail(target);
    }
}
