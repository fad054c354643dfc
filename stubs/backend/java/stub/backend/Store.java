// Stand-in for the app's backend (not available here): the in-memory state of the stub server,
// loaded fresh from /backend-seed.json on every start, plus the JSON shapes the app reads.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Keeps the server state in maps and lists filled in the constructor from the /backend-seed.json
 * class-path resource: regions, companies, seeded jobs whose updated times step back 5400 seconds
 * each from base_time, shelf and availability flags, and users with resumes and favourites. IDs
 * come from per-kind counters, and each addJob raises jobSeq, so a Feed counts as unread the
 * matching jobs whose seq exceeds its seenSeq. The obj-based builders turn records into
 * JsonObjects and drop null values. Attachment PDFs are drawn with PDFBox once per title and page
 * count and cached in a static map.
 */
final class Store {
    static final Gson GSON = new Gson();

    static final class Region { int id; String name; }
    static final class Company {
        String id, name, full_name, intro, avatar, staff; int scale, fin_stage, region; List<String> tags;
    }
    static final class Job {
        String id, companyId, title, description, salary; int region; long created, updated, seq;
        boolean onShelf = true, available = true;
        boolean live() { return onShelf && available; }
    }
    static final class Attachment { String id, name, title; int pages; long created; }
    static final class Application { String jobId, resumeId, message, progress; long created, updated; }
    /** seenSeq: the job change number when the feed was created or its jobs last listed. */
    static final class Feed { String id, name, regions = "", keyword = "", financing = "", salary = ""; boolean push; long seenSeq; }
    static final class User {
        int id; String username = "", truename = "", email = "", phone = "", password, avatar = "", sinaUid;
        boolean phoneVerified, emailVerified;
        JsonObject profile;                       // the mobile resume, keyed as GET /me/profile answers it
        final List<Attachment> resumes = new ArrayList<>();
        String defaultResume = "";                // "" = the mobile resume is the default
        final LinkedHashMap<String, Long> faved = new LinkedHashMap<>();
        final List<Application> applied = new ArrayList<>();
        final List<Feed> feeds = new ArrayList<>();
    }

    final Map<Integer, Region> regions = new LinkedHashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Job> jobs = new LinkedHashMap<>();
    final List<String> positions = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final JsonArray feedback = new JsonArray();
    private int nextUser = 1, nextJob = 1001, nextResume = 501, nextFeed = 1;
    long jobSeq;                                  // bumped whenever a job is added or changed

    static long now() { return System.currentTimeMillis() / 1000; }

    Store() {
        JsonObject s;
        try (InputStreamReader r = new InputStreamReader(
                Objects.requireNonNull(Store.class.getResourceAsStream("/backend-seed.json"), "backend-seed.json not on class path"),
                StandardCharsets.UTF_8)) {
            s = GSON.fromJson(r, JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        long base = s.get("base_time").getAsLong();
        for (JsonElement e : s.getAsJsonArray("regions")) { Region r = GSON.fromJson(e, Region.class); regions.put(r.id, r); }
        for (JsonElement e : s.getAsJsonArray("companies")) { Company c = GSON.fromJson(e, Company.class); companies.put(c.id, c); }
        int i = 0;
        for (JsonElement e : s.getAsJsonArray("jobs")) {
            JsonArray a = e.getAsJsonArray();
            long updated = base - (i++) * 5400L;
            addJob(a.get(0).getAsString(), a.get(1).getAsInt(), a.get(2).getAsString(), a.get(3).getAsString(), null, updated - 7 * 86400L, updated);
        }
        for (JsonElement e : s.getAsJsonArray("off_shelf")) jobs.get(e.getAsString()).onShelf = false;
        for (JsonElement e : s.getAsJsonArray("unavailable")) jobs.get(e.getAsString()).available = false;
        for (JsonElement e : s.getAsJsonArray("positions")) positions.add(e.getAsString());
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser();
            u.username = o.get("username").getAsString(); u.truename = o.get("truename").getAsString();
            u.phone = o.get("phone").getAsString(); u.phoneVerified = o.get("phone_verified").getAsBoolean();
            u.email = o.get("email").getAsString(); u.emailVerified = o.get("email_verified").getAsBoolean();
            u.password = o.get("password").getAsString();
            if (o.has("resumes")) for (JsonElement r : o.getAsJsonArray("resumes")) {
                JsonObject ro = r.getAsJsonObject();
                addResume(u, ro.get("name").getAsString(), ro.get("title").getAsString(), ro.get("pages").getAsInt(), base);
            }
            if (o.has("default_resume")) u.defaultResume = u.resumes.get(o.get("default_resume").getAsInt()).id;
            if (o.has("faved")) for (JsonElement f : o.getAsJsonArray("faved")) u.faved.put(f.getAsString(), base);
        }
    }

    Job addJob(String companyId, int region, String title, String salary, String description, long created, long updated) {
        Job j = new Job();
        j.id = String.valueOf(nextJob++); j.companyId = companyId; j.region = region; j.title = title; j.salary = salary;
        j.created = created; j.updated = updated; j.seq = ++jobSeq;
        j.description = description != null ? description : "【" + companies.get(companyId).name + "】招聘" + title
                + "\n岗位职责：\n1. 负责" + title + "相关工作；\n2. 与团队协作，推动产品持续迭代。"
                + "\n任职要求：\n1. 两年以上相关经验；\n2. 责任心强，善于沟通。";
        jobs.put(j.id, j);
        return j;
    }

    User newUser() { User u = new User(); u.id = nextUser++; users.add(u); return u; }

    Attachment addResume(User u, String name, String title, int pages, long created) {
        Attachment a = new Attachment();
        a.id = String.valueOf(nextResume++); a.name = name; a.title = title; a.pages = pages; a.created = created;
        u.resumes.add(a);
        return a;
    }

    Feed newFeed(User u) { Feed f = new Feed(); f.id = String.valueOf(nextFeed++); f.seenSeq = jobSeq; u.feeds.add(f); return f; }

    User userByPhone(String phone) {
        for (User u : users) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    /** Live jobs, newest first. */
    List<Job> liveJobs() {
        List<Job> l = new ArrayList<>();
        for (Job j : jobs.values()) if (j.live()) l.add(j);
        l.sort((a, b) -> Long.compare(b.updated, a.updated));
        return l;
    }

    int popularity(Job j) {
        int n = 0;
        for (User u : users) { if (u.faved.containsKey(j.id)) n++; for (Application a : u.applied) if (a.jobId.equals(j.id)) n += 2; }
        return n;
    }

    static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /** A feed's criteria: any keyword in the title or company name, region, company stage, starting salary. */
    boolean matches(Feed f, Job j) {
        if (!j.live()) return false;
        Company c = companies.get(j.companyId);
        boolean kw = false, anyKw = false;
        for (String k : f.keyword.split("\\|\\|")) {
            if (k.trim().isEmpty()) continue;
            anyKw = true;
            kw |= contains(j.title, k.trim()) || contains(c.name, k.trim());
        }
        if (anyKw && !kw) return false;
        Set<String> rs = csv(f.regions), fs = csv(f.financing);
        if (!rs.isEmpty() && !rs.contains(String.valueOf(j.region))) return false;
        if (!fs.isEmpty() && !fs.contains(String.valueOf(c.fin_stage))) return false;
        String[] r = f.salary.split(",");
        if (r.length == 2) {
            long lo = yuan(Long.parseLong(r[0].trim())), hi = yuan(Long.parseLong(r[1].trim())), s = Long.parseLong(j.salary);
            return Math.min(lo, hi) <= s && s <= Math.max(lo, hi);
        }
        return true;
    }

    /** Salaries below 1000 are taken as thousands (the app lets people type "10,20" or "10000,20000"). */
    static long yuan(long v) { return v < 1000 ? v * 1000 : v; }

    static Set<String> csv(String s) {
        Set<String> out = new LinkedHashSet<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    int unread(Feed f) {
        int n = 0;
        for (Job j : jobs.values()) if (j.seq > f.seenSeq && matches(f, j)) n++;
        return n;
    }

    // ---- JSON shapes, named after the app's beans ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    JsonObject region(int id) { Region r = regions.get(id); return r == null ? null : obj("id", r.id, "name", r.name); }

    int jobCount(Company c) { int n = 0; for (Job j : jobs.values()) if (j.live() && j.companyId.equals(c.id)) n++; return n; }

    /** bean/Company.java */
    JsonObject company(Company c) {
        return obj("id", c.id, "name", c.name, "full_name", c.full_name, "intro", c.intro, "avatar", c.avatar, "staff", c.staff,
                "fin_stage", c.fin_stage, "job_count", jobCount(c), "tags", c.tags, "region", region(c.region));
    }

    /** bean/Job.java */
    JsonObject job(Job j) {
        Company c = companies.get(j.companyId);
        return obj("job_id", j.id, "salary_start", j.salary, "job_title", j.title, "description", j.description,
                "region", region(j.region), "created_at", j.created, "updated_at", j.updated, "company_staff", c.scale,
                "company_fin_stage", c.fin_stage, "company_name", c.name, "company_avatar_url", c.avatar, "company_tag", c.tags,
                "company_id", c.id, "on_shelf", j.onShelf, "available", j.available);
    }

    /** bean/CompanyJob.java: a job row with its company nested. */
    JsonObject companyJob(Job j) {
        Company c = companies.get(j.companyId);
        return obj("id", j.id, "title", j.title, "salary_start", j.salary, "available", j.available, "on_shelf", j.onShelf,
                "region", region(j.region), "staff", c.staff, "created_at", j.created, "updated_at", j.updated, "company", company(c));
    }

    /** bean/JobFaveds.FavedJob */
    JsonObject favedJob(Job j) {
        Company c = companies.get(j.companyId);
        return obj("job_id", j.id, "updated_at", j.updated, "company_name", c.name, "company_fin_stage", c.fin_stage,
                "job_title", j.title, "salary_start", j.salary, "company_avatar_url", c.avatar, "region", region(j.region),
                "on_shelf", j.onShelf, "available", j.available);
    }

    /** bean/AppliedJob.java */
    JsonObject appliedJob(Application a) {
        Job j = jobs.get(a.jobId);
        Company c = companies.get(j.companyId);
        return obj("job_id", j.id, "updated_at", a.updated, "job_company_name", c.name, "job_title", j.title,
                "job_salary_start", j.salary, "job_avatar_url", c.avatar, "job_company_type", String.valueOf(c.fin_stage),
                "region", region(j.region), "job_apply_progress", a.progress, "resume_id", a.resumeId,
                "message", a.message, "created_at", a.created);
    }

    /** The user object of GET /me. */
    static JsonObject user(User u) {
        return obj("id", u.id, "username", u.username, "truename", u.truename, "email", u.email, "phone", u.phone,
                "phone_verified", u.phoneVerified, "email_verified", u.emailVerified, "avatar_url", u.avatar, "weibo_uid", u.sinaUid);
    }

    /** bean/JobFeed.java (list row); "feed_name" repeats "name" for jobfeed/JobFeedDetail. */
    JsonObject feedRow(Feed f) {
        return obj("id", f.id, "name", f.name, "feed_name", f.name, "is_push", f.push, "unread_count", unread(f));
    }

    /** bean/JobFeedDetail.java and jobfeed/JobFeedDetail.java */
    JsonObject feedDetail(Feed f) {
        JsonArray rs = new JsonArray();
        for (String id : csv(f.regions)) rs.add(region(Integer.parseInt(id)));
        JsonObject o = obj("id", f.id, "name", f.name, "feed_name", f.name, "keyword", f.keyword, "feed_cities", f.regions,
                "regions", f.regions, "financing_type", f.financing, "salary_range", f.salary, "is_push", f.push);
        o.add("region_entity", rs);
        return o;
    }

    /** resume/AttachmentResume.java plus the fields of bean/Resume.java. */
    static JsonObject attachment(Attachment a, String previewUrl) {
        return obj("id", a.id, "name", a.name, "file_type", "pdf", "size", pdf(a).length, "created_at", a.created,
                "pages", a.pages, "preview_url", previewUrl);
    }

    // ---- attachment PDFs: real small PDFs, each made once ----

    private static final Map<String, byte[]> PDFS = new ConcurrentHashMap<>();

    static byte[] pdf(Attachment a) {
        return PDFS.computeIfAbsent(a.title + "#" + a.pages, k -> makePdf(a.title, a.pages));
    }

    private static byte[] makePdf(String title, int pages) {
        try (PDDocument d = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 1; i <= pages; i++) {
                PDPage p = new PDPage(PDRectangle.A4);
                d.addPage(p);
                try (PDPageContentStream cs = new PDPageContentStream(d, p)) {
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA_BOLD, 20);
                    cs.newLineAtOffset(72, 760);
                    cs.showText(title);
                    cs.setFont(PDType1Font.HELVETICA, 12);
                    String[] lines = {"Page " + i + " of " + pages, "",
                            i == 1 ? "Experience: 5 years of mobile and product work." : "Education: B.Sc. Computer Science.",
                            i == 1 ? "Skills: Java, Kotlin, Android, product design." : "Contact: see the app profile."};
                    for (String l : lines) { cs.newLineAtOffset(0, -20); cs.showText(l); }
                    cs.endText();
                }
            }
            d.save(out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
