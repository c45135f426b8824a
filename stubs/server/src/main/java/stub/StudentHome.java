// Part of the college server stand-in: the student's home, dashboard, profile, diary, report card and live classes.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StudentHome {
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static void register(Map<String, Handler> m) {
        m.put("getStudentPendingHomeWorkCount", StudentHome::pendingCount);
        m.put("getStudentOverallAttendance", StudentHome::overallAttendance);
        m.put("getDateAndTime", StudentHome::dateAndTime);
        m.put("getStudentLiveVideos", StudentHome::liveVideos);
        m.put("getTimeTableForStudentDashBoard", StudentHome::dayTimeTable);
        m.put("getLastChaptersForPractice", StudentHome::lastChapters);
        m.put("studentDetailsById", StudentHome::details);
        m.put("changeStudentPassword", StudentHome::changePassword);
        m.put("uploadStudentProfilePic", StudentHome::uploadPic);
        m.put("studentProfileDownload", StudentHome::download);
        m.put("HomeWorkFileDownLoad", StudentHome::download);
        m.put("getStudentReportCard", StudentHome::reportCard);
        m.put("getStudentHomeWorks", StudentHome::homeWorks);
    }

    static JsonArray table(String key) {
        return Db.table(Db.area("studentHome"), key);
    }

    static JsonObject section(String studentId) {
        JsonObject s = Db.find(Db.table("students"), "studentId", studentId);
        return s == null ? null : Db.find(Db.table("sections"), "sectionId", Db.str(s, "sectionId"));
    }

    static boolean completedBy(JsonObject hw, String studentId) {
        for (JsonElement e : hw.getAsJsonArray("completedBy")) if (e.getAsString().equals(studentId)) return true;
        return false;
    }

    /** A homework with a students list is assigned only to them, otherwise to its whole section. */
    static boolean assignedTo(JsonObject hw, String studentId) {
        if (!hw.has("students")) return true;
        for (JsonElement e : hw.getAsJsonArray("students")) if (e.getAsString().equals(studentId)) return true;
        return false;
    }

    /** GET ?studentId -> pendingHW: homework of the student's section the student has not completed. */
    static Response pendingCount(Request r) {
        JsonObject section = section(r.get("studentId"));
        if (section == null) return Response.fail("300", "No such student");
        long n = Db.where(table("homework"), "sectionId", Db.str(section, "sectionId")).stream()
                .filter(h -> assignedTo(h, r.get("studentId")) && !completedBy(h, r.get("studentId"))).count();
        JsonObject o = Response.status("200");
        o.addProperty("pendingHW", String.valueOf(n));
        return Response.json(o);
    }

    /** GET ?studentId -> attendanceTakenDays: the student's day marks (StudentRecords), studentLeaves: those marked absent. */
    static Response overallAttendance(Request r) {
        List<JsonObject> days = Db.where(StudentRecords.table("attendance"), "studentId", r.get("studentId"));
        if (days.isEmpty()) return Response.fail("300", "Attendance not taken yet");
        JsonObject o = Response.status("200");
        o.addProperty("attendanceTakenDays", days.size());
        o.addProperty("studentLeaves", days.stream().filter(a -> Db.str(a, "status").equals("A")).count());
        return Response.json(o);
    }

    static String now() {
        synchronized (TIME) {
            return TIME.format(new Date());
        }
    }

    static Response dateAndTime(Request r) {
        JsonObject o = Response.status("200");
        o.addProperty("dateTime", now());
        return Response.json(o);
    }

    /** GET ?sectionId (or facultyId)&status=active|completed: classes not yet ended, or ended, by the server clock. */
    static Response liveVideos(Request r) throws Exception {
        boolean active = "active".equalsIgnoreCase(r.get("status"));
        long now = TIME.parse(now()).getTime();
        JsonArray list = new JsonArray();
        String by = r.get("facultyId") == null ? "sectionId" : "facultyId";
        for (JsonObject c : Db.where(table("liveClasses"), by, r.get(by))) {
            long end = TIME.parse(Db.str(c, "liveStreamStartTime")).getTime() + Long.parseLong(Db.str(c, "duration")) * 60000;
            if ((end > now) == active)
                list.add(Db.pick(c, "liveStreamName", "liveStreamStartTime", "duration", "facultyId"));
        }
        JsonObject group = new JsonObject();
        group.add("liveVideos", list);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return Response.ok("liveVideoInfo", groups);
    }

    /** GET ?sectionId: the section's days in the one timetable (StudentRecords), each period with its subject's name. */
    static Response dayTimeTable(Request r) {
        JsonArray days = new JsonArray();
        for (JsonObject d : Db.where(StudentRecords.table("timetable"), "sectionId", r.get("sectionId"))) {
            JsonObject day = new JsonObject();
            day.addProperty("workingDayName", Db.str(d, "dayName").charAt(0) + Db.str(d, "dayName").substring(1).toLowerCase(Locale.ROOT));
            JsonArray periods = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("periods")) {
                JsonObject p = Db.pick(e.getAsJsonObject(), "isBreak", "breakDesc");
                p.addProperty("subjectName", ClassSections.subjectName(Db.str(e.getAsJsonObject(), "subjectId")));
                periods.add(p);
            }
            day.add("periods", periods);
            days.add(day);
        }
        return Response.ok("timeTableforStudentDB", days);
    }

    /** GET ?studentId: the topics of the practice answers the student gave (Course), latest first, with their chapter and subject. */
    static Response lastChapters(Request r) {
        List<String> topics = new ArrayList<>();
        for (JsonObject p : Db.where(Course.table("practice"), "studentId", r.get("studentId"))) {
            topics.remove(Db.str(p, "topicId"));
            topics.add(0, Db.str(p, "topicId"));
        }
        JsonArray list = new JsonArray();
        for (String id : topics) {
            JsonObject topic = Db.find(Course.table("topics"), "topicId", id);
            JsonObject chapter = Db.find(Course.table("chapters"), "chapterId", Db.str(topic, "chapterId"));
            JsonObject p = Db.pick(Db.find(Db.table("subjects"), "subjectId", Db.str(chapter, "subjectId")), "subjectName", "contentType");
            p.addProperty("chapterName", Db.str(chapter, "chapterName"));
            p.addProperty("topicId", id);
            p.addProperty("topicName", Db.str(topic, "topicName"));
            list.add(p);
        }
        return Response.ok("studentPracticeChapters", list);
    }

    /** GET ?studentId -> the StudentProfileObj fields at the top level. */
    static Response details(Request r) {
        JsonObject s = Db.find(Db.table("students"), "studentId", r.get("studentId"));
        if (s == null) return Response.fail("300", "No such student");
        JsonObject o = Login.studentObj(s);
        JsonObject section = section(r.get("studentId"));
        JsonObject profile = Db.find(table("profiles"), "studentId", r.get("studentId"));
        o.addProperty("StatusCode", "200");
        o.addProperty("admissionNumber", Db.str(s, "admissionNumber"));
        o.addProperty("rollNumber", Db.str(s, "studentRollnumber"));
        o.addProperty("sectionName", Db.str(section, "sectionName"));
        for (String k : new String[]{"DOB", "contactNumber", "studentEmail", "primaryAddress", "pincode"})
            o.addProperty(k, Db.str(profile, k));
        o.addProperty("parentName", Db.str(Exams.list(Db.table("users")).stream() // the user with the student among its children
                .filter(u -> ClassSections.has(u, "children", r.get("studentId"))).findFirst().orElse(null), "userName"));
        return Response.json(o);
    }

    /** POST {loginName, oldPassword, newPassword}: stores the new password when the old one matches. */
    static Response changePassword(Request r) {
        JsonObject s = Db.find(Db.table("students"), "loginId", r.get("loginName"));
        if (s == null || !Db.str(s, "password").equals(r.get("oldPassword")))
            return Response.fail("300", "Old password does not match");
        if (r.get("newPassword") == null || r.get("newPassword").isEmpty())
            return Response.fail("300", "New password is empty");
        s.addProperty("password", r.get("newPassword"));
        return Response.json(Response.status("200"));
    }

    /** POST multipart studentId, file: stores the picture as the student's profilePic. */
    static Response uploadPic(Request r) {
        JsonObject s = Db.find(Db.table("students"), "studentId", r.get("studentId"));
        Request.Part file = r.file("file");
        if (s == null || file == null) return Response.fail("300", "No student or file");
        String path = "profile/" + Db.str(s, "studentId") + "_" + (table("files").size() + 1);
        store(path, "image/png", file.data);
        s.addProperty("profilePic", path);
        JsonObject o = Response.status("200");
        o.addProperty("profilePic", path);
        return Response.json(o);
    }

    /** The one file store (studentHome.files): keeps the file's bytes under its path, in place of an older file there. */
    static void store(String path, String type, byte[] data) {
        table("files").remove(Db.find(table("files"), "filePath", path));
        JsonObject f = new JsonObject();
        f.addProperty("filePath", path);
        f.addProperty("type", type == null ? "application/octet-stream" : type);
        f.addProperty("data", Base64.getEncoder().encodeToString(data));
        table("files").add(f);
    }

    /** GET ?filePath, on any host: a stored file. */
    static Response download(Request r) {
        String path = r.get("filePath");
        JsonObject f = Db.find(table("files"), "filePath", path);
        if (f == null) return Response.fail("404", "No file " + path);
        return Response.bytes(Db.str(f, "type"), Base64.getDecoder().decode(Db.str(f, "data")));
    }

    /**
     * POST {studentId}: for each institute test type (ClassSections' testTypes, under its group as the term) the marks by subject
     * of the student's stored exam results (Exams) of tests of that type; totalMarks is the most any of those subjects offers.
     */
    static Response reportCard(Request r) {
        String studentId = r.get("studentId");
        JsonArray list = new JsonArray();
        for (JsonElement g : ClassSections.mine("testTypes")) {
            for (JsonElement type : g.getAsJsonObject().getAsJsonArray("tests")) {
                Map<String, double[]> bySubject = new LinkedHashMap<>();
                for (JsonObject res : Db.where(Exams.t("results"), "studentId", studentId)) {
                    JsonObject test = Db.find(Exams.t("tests"), "testId", Db.str(res, "testId"));
                    if (test == null || !Db.str(test, "instTestTypeId").equals(Db.str(type.getAsJsonObject(), "instTestTypeId"))) continue;
                    for (JsonObject q : Exams.questions(test)) {
                        double[] m = bySubject.computeIfAbsent(ClassSections.subjectName(Db.str(q, "subjectId")), k -> new double[2]);
                        m[0] += Exams.mark(test, q, Db.str(Exams.answer("testId", Db.str(test, "testId"), studentId, q), "selectedAnswer"));
                        m[1] += Exams.marks(test, q)[0];
                    }
                }
                if (bySubject.isEmpty()) continue;
                JsonObject c = new JsonObject();
                c.addProperty("termName", Db.str(g.getAsJsonObject(), "typeName"));
                c.addProperty("testType", Db.str(type.getAsJsonObject(), "testType"));
                JsonArray marks = new JsonArray();
                bySubject.forEach((subject, m) -> {
                    JsonObject s = new JsonObject();
                    s.addProperty("subjectName", subject);
                    s.addProperty("marks", m[0]);
                    s.addProperty("marksAvailable", 1);
                    marks.add(s);
                });
                c.addProperty("totalMarks", bySubject.values().stream().mapToDouble(m -> m[1]).max().getAsDouble());
                c.add("studentMarks", marks);
                list.add(c);
            }
        }
        if (list.size() == 0) return Response.fail("300", "No report card yet");
        return Response.ok("studentReportCardDetails", list);
    }

    /** GET ?studentId&monthId&yearId: the section's homework created that month, by type, then by date. */
    static Response homeWorks(Request r) {
        JsonObject section = section(r.get("studentId"));
        if (section == null) return Response.fail("300", "No such student");
        String month = String.format("-%02d-%s", Integer.parseInt(r.get("monthId")), r.get("yearId"));
        Map<String, Map<String, JsonArray>> byType = new LinkedHashMap<>();
        for (JsonObject h : Db.where(table("homework"), "sectionId", Db.str(section, "sectionId"))) {
            String created = Db.str(h, "createdDate");
            if (!created.endsWith(month) || !assignedTo(h, r.get("studentId"))) continue;
            JsonObject d = Db.pick(h, "homeworkId", "subjectId", "homeDetails", "submissionDate");
            d.addProperty("subjectName", Db.str(Db.find(Db.table("subjects"), "subjectId", Db.str(h, "subjectId")), "subjectName"));
            d.addProperty("homeworkDetail", Db.str(h, "homeDetails"));
            d.addProperty("isCompleted", completedBy(h, r.get("studentId")) ? "1" : "0");
            d.add("filesDetails", h.get("files"));
            byType.computeIfAbsent(Db.str(h, "homeworkTypeId"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(created, k -> new JsonArray()).add(d);
        }
        if (byType.isEmpty()) return Response.fail("300", "No homework for this month");
        JsonArray list = new JsonArray();
        byType.forEach((type, byDate) -> {
            JsonObject t = Db.pick(Db.find(table("homeworkTypes"), "homeworkTypeId", type), "homeworkTypeId", "homeWorkDesc");
            JsonArray dates = new JsonArray();
            byDate.forEach((date, items) -> {
                JsonObject g = new JsonObject();
                g.addProperty("HWdate", date);
                g.add("homeWorkDetail", items);
                dates.add(g);
            });
            t.add("homeWorkDetails", dates);
            list.add(t);
        });
        return Response.ok("studentHomeWorkDetails", list);
    }
}
