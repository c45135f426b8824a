// Part of the college server stand-in: the admin's endpoints (circulars, staff, attendance, leave, dashboard, messages, gallery).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Admin {
    static void register(Map<String, Handler> m) {
        m.put("getCCTransactions", Admin::circulars);
        m.put("deleteTransactionById", Admin::deleteCircular);
        m.put("getAllBranchClassCourseSections", Admin::branchTree);
        m.put("addCCTransactions", Admin::addCircular);
        m.put("getDetailsByTransactionId", Admin::circularDetails);
        m.put("updateTransaction", Admin::updateCircular);
        m.put("uploadTransactionsDetail", Admin::uploadCircularFile);
        m.put("getAllUsersDetails", Admin::staff);
        m.put("getStaffProfile", Admin::staffProfile);
        m.put("resetUserPassword", Admin::resetPassword);
        m.put("getStaffForAttendance", Admin::staffForAttendance);
        m.put("saveStaffAttendance", Admin::saveStaffAttendance);
        m.put("getStaffAttendanceByUser", Admin::staffAttendance);
        m.put("getStaffAttendanceRegister", Admin::staffRegister);
        m.put("getStffLeaveRequestsByDate", Admin::staffLeavesByDate);
        m.put("getAllStudentsLeaveRequests", Admin::studentLeaves);
        m.put("updateStudentLeaveRequest", Admin::decideStudentLeave);
        m.put("getAdminDashboard", Admin::dashboard);
        m.put("getAdminMessages", Admin::messages);
        m.put("getGalleryEvents", Admin::gallery);
        m.put("galleryImage", Admin::galleryImage);
    }

    static JsonArray t(String name) {
        return Db.table(Db.area("admin"), name);
    }

    /** A date of the admin seed: "yyyy-MM-dd", or "T+n"/"T-n" days from today. */
    static String day(JsonObject o, String key) {
        String d = Db.str(o, key);
        return d.startsWith("T") ? LocalDate.now().plusDays(Long.parseLong(d.substring(1))).toString() : d;
    }

    static boolean covers(JsonObject leave, String date) {
        return day(leave, "leaveFrom").compareTo(date) <= 0 && day(leave, "leaveTo").compareTo(date) >= 0;
    }

    /** "2024-3-5" or "" (the app's date picker) as yyyy-MM-dd; empty is today. */
    static String isoDate(String d) {
        if (d == null || d.isEmpty()) return LocalDate.now().toString();
        String[] p = d.split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())))).toString();
    }

    static JsonArray list(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    static JsonArray arr(Request r, String key) {
        String s = r.get(key);
        return s == null ? new JsonArray() : new JsonParser().parse(s).getAsJsonArray();
    }

    // ---- circulars

    /** POST {branchId, roleId, transactionUser 1 staff / 2 student / 3 parent / 4 all}: the branch's circulars for that audience. */
    static Response circulars(Request r) {
        String user = r.get("transactionUser"), branch = r.get("branchId");
        JsonArray out = new JsonArray();
        for (JsonElement e : t("circulars")) {
            JsonObject c = e.getAsJsonObject();
            boolean staff = !Db.where(c.getAsJsonArray("staffDetails"), "branchId", branch).isEmpty();
            boolean students = !Db.where(c.getAsJsonArray("studentDetails"), "branchId", branch).isEmpty();
            boolean forUser = user.equals("4") ? staff || students
                    : !Db.where(c.getAsJsonArray("users"), "userType", user).isEmpty() && (user.equals("1") ? staff : students);
            if (forUser) out.add(Db.pick(c, "academicTransactionId", "transactionName", "transactionDate", "transactionType", "filePath"));
        }
        return Response.ok("transactions", out);
    }

    static Response deleteCircular(Request r) {
        JsonObject c = Db.find(t("circulars"), "academicTransactionId", r.get("academicTransactionId"));
        if (c == null) return Response.fail("300", "No such circular");
        t("circulars").remove(c);
        return Response.json(Response.status("200"));
    }

    /** GET ?instId: the branches with their courses, classes and sections (CollegeInfo). */
    static Response branchTree(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement b : Db.table("branches")) {
            JsonObject branch = Db.pick(b.getAsJsonObject(), "branchId", "branchName");
            JsonArray courses = new JsonArray();
            for (JsonElement co : Db.table("courses")) {
                JsonObject course = Db.pick(co.getAsJsonObject(), "courseId", "courseName");
                JsonArray classes = new JsonArray();
                for (JsonElement cl : Db.table("classes")) {
                    JsonArray sections = new JsonArray();
                    for (JsonElement s : Db.table("sections")) {
                        JsonObject sec = s.getAsJsonObject();
                        if (Db.str(sec, "branchId").equals(Db.str(branch, "branchId")) && Db.str(sec, "courseId").equals(Db.str(course, "courseId"))
                                && Db.str(sec, "classId").equals(Db.str(cl.getAsJsonObject(), "classId"))) sections.add(Db.pick(sec, "sectionId", "sectionName"));
                    }
                    if (sections.size() == 0) continue;
                    JsonObject cls = Db.pick(cl.getAsJsonObject(), "classId", "className");
                    cls.add("sections", sections);
                    classes.add(cls);
                }
                course.add("classes", classes);
                courses.add(course);
            }
            branch.add("courses", courses);
            out.add(branch);
        }
        return Response.ok("collegesInfo", out);
    }

    /** Adds copies of the entries to into, each with a new detail id (idKey) and its fields as text. */
    static JsonArray details(JsonArray in, JsonArray into, String idKey, String... keys) {
        JsonObject area = Db.area("admin");
        for (JsonElement e : in) {
            int id = area.has("lastDetailId") ? area.get("lastDetailId").getAsInt() + 1 : 1;
            area.addProperty("lastDetailId", id);
            JsonObject d = new JsonObject();
            d.addProperty(idKey, String.valueOf(id));
            for (String k : keys) d.addProperty(k, Db.str(e.getAsJsonObject(), k));
            into.add(d);
        }
        return into;
    }

    static Response addCircular(Request r) {
        if (r.get("transactionName") == null || r.get("transactionName").trim().isEmpty()) return Response.fail("300", "Name required");
        JsonObject c = new JsonObject();
        c.addProperty("academicTransactionId", Db.nextId(t("circulars"), "academicTransactionId"));
        c.addProperty("transactionName", r.get("transactionName"));
        c.addProperty("transactionDate", isoDate(r.get("transactionDate")));
        c.addProperty("transactionType", r.get("transactionType"));
        c.addProperty("createdBy", r.get("createdBy"));
        c.addProperty("filePath", "NA");
        c.add("users", details(arr(r, "users"), new JsonArray(), "academicTransactionUserId", "userType"));
        c.add("staffDetails", details(arr(r, "staffDetails"), new JsonArray(), "academicTransactionDetailId", "branchId"));
        c.add("studentDetails", details(arr(r, "studentDetails"), new JsonArray(), "academicTransactionDetailId", "branchId", "courseId", "classId", "sectionId"));
        t("circulars").add(c);
        JsonObject o = Response.status("200");
        o.addProperty("academicTransactionId", Db.str(c, "academicTransactionId"));
        return Response.json(o);
    }

    static Response circularDetails(Request r) {
        JsonObject c = Db.find(t("circulars"), "academicTransactionId", r.get("academicTransactionId"));
        if (c == null) return Response.fail("300", "No such circular");
        JsonObject o = Response.status("200");
        Db.pick(c, "users", "staffDetails", "studentDetails", "filePath").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return Response.json(o);
    }

    /** Change sets: an entry with id 0 is added, an entry with a saved id is removed. */
    static Response updateCircular(Request r) {
        JsonObject c = Db.find(t("circulars"), "academicTransactionId", r.get("academicTransactionId"));
        if (c == null) return Response.fail("300", "No such circular");
        c.addProperty("transactionName", r.get("transactionName"));
        c.addProperty("transactionDate", isoDate(r.get("transactionDate")));
        change(c.getAsJsonArray("users"), arr(r, "users"), "academicTransactionUserId", "userType");
        change(c.getAsJsonArray("staffDetails"), arr(r, "staffDetails"), "academicTransactionDetailId", "branchId");
        change(c.getAsJsonArray("studentDetails"), arr(r, "studentDetails"), "academicTransactionDetailId", "branchId", "courseId", "classId", "sectionId");
        JsonObject o = Response.status("200");
        o.addProperty("academicTransactionId", Db.str(c, "academicTransactionId"));
        return Response.json(o);
    }

    static void change(JsonArray saved, JsonArray changes, String idKey, String... keys) {
        JsonArray added = new JsonArray();
        for (JsonElement e : changes) {
            String id = Db.str(e.getAsJsonObject(), idKey);
            if (id.isEmpty() || id.equals("0")) added.add(e);
            else saved.remove(Db.find(saved, idKey, id));
        }
        details(added, saved, idKey, keys);
    }

    static Response uploadCircularFile(Request r) {
        JsonObject c = Db.find(t("circulars"), "academicTransactionId", r.get("academicTransactionId"));
        Request.Part f = r.file("file");
        if (c == null || f == null) return Response.fail("300", "No file");
        c.addProperty("filePath", "circulars/" + Db.str(c, "academicTransactionId") + "/" + f.filename);
        StudentHome.store(Db.str(c, "filePath"), f.type, f.data);
        return Response.json(Response.status("200"));
    }

    // ---- staff

    static JsonObject extra(String userId) {
        return Db.find(t("staff"), "userId", userId);
    }

    /** What name gives each of the user's assignments (Teacher), each once, comma-joined; "NA" when none. */
    static String assigned(String userId, Function<JsonObject, String> name) {
        String s = Db.where(Teacher.table("assignments"), "userId", userId).stream().map(name).distinct().collect(Collectors.joining(", "));
        return s.isEmpty() ? "NA" : s;
    }

    static JsonObject staffObj(JsonObject u) {
        JsonObject o = Db.pick(u, "userId", "userName", "roleId", "roleName", "emailId", "contactNo", "profilePic", "branchId");
        o.addProperty("subjects", assigned(Db.str(u, "userId"), a -> ClassSections.subjectName(Db.str(a, "subjectId"))));
        return o;
    }

    static List<JsonObject> staffOf(String branchId) {
        List<JsonObject> rows = Db.where(Db.table("users"), "branchId", branchId);
        rows.removeIf(u -> Db.str(u, "roleId").equals("4"));
        return rows;
    }

    /** GET ?branchId&roleId: the branch's staff (every role but parents) as AdminStaffObj. */
    static Response staff(Request r) {
        JsonArray out = new JsonArray();
        staffOf(r.get("branchId")).forEach(u -> out.add(staffObj(u)));
        return out.size() == 0 ? Response.fail("300", "No staff") : Response.ok("UserObject", out);
    }

    static Response staffProfile(Request r) {
        JsonObject u = Db.find(Db.table("users"), "userId", r.get("userId"));
        if (u == null) return Response.fail("300", "No such user");
        JsonObject o = Response.status("200"), x = extra(r.get("userId"));
        staffObj(u).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("empId", Db.str(x, "empId").isEmpty() ? "NA" : Db.str(x, "empId"));
        o.addProperty("instName", Db.str(Db.area("college"), "collegeName"));
        o.addProperty("classesAssigned", assigned(r.get("userId"), a -> {
            JsonObject sec = Db.find(Db.table("sections"), "sectionId", Db.str(a, "sectionId"));
            return Db.str(Db.find(Db.table("classes"), "classId", Db.str(sec, "classId")), "className") + " " + Db.str(sec, "sectionName");
        }));
        o.addProperty("timeTable", Db.str(x, "timeTable").isEmpty() ? "NA" : Db.str(x, "timeTable"));
        return Response.json(o);
    }

    /** GET ?userId&updatedBy: the user's password becomes the college default. */
    static Response resetPassword(Request r) {
        JsonObject u = Db.find(Db.table("users"), "userId", r.get("userId"));
        if (u == null) return Response.fail("300", "No such user");
        u.addProperty("password", Db.str(Db.area("college"), "defaultPassword"));
        return Response.json(Response.status("200"));
    }

    static JsonObject mark(String userId, String date) {
        for (JsonElement e : t("staffAttendance")) {
            JsonObject a = e.getAsJsonObject();
            if (Db.str(a, "userId").equals(userId) && day(a, "date").equals(date)) return a;
        }
        return null;
    }

    /** GET ?branchId&date: each staff member with the day's mark and a leave request that covers the day. */
    static Response staffForAttendance(Request r) {
        String date = r.get("date");
        JsonArray out = new JsonArray();
        for (JsonObject u : staffOf(r.get("branchId"))) {
            JsonObject o = Db.pick(u, "userId", "userName", "roleName", "profilePic"), a = mark(Db.str(u, "userId"), date);
            o.addProperty("empId", Db.str(extra(Db.str(u, "userId")), "empId"));
            o.addProperty("status", a == null ? "NA" : Db.str(a, "status"));
            o.addProperty("reason", Db.str(a, "reason"));
            o.addProperty("comment", Db.str(a, "comment"));
            JsonObject leave = null;
            for (JsonObject l : staffLeaves(Db.str(u, "userId"))) if (covers(l, date)) leave = l;
            o.addProperty("leaveFrom", leave == null ? "NA" : day(leave, "leaveFrom"));
            o.addProperty("leaveTo", leave == null ? "NA" : day(leave, "leaveTo"));
            o.addProperty("leaveReason", Db.str(leave, "reason"));
            o.addProperty("leaveDescription", Db.str(leave, "description"));
            out.add(o);
        }
        JsonObject holiday = null;
        for (JsonElement h : t("holidays")) if (day(h.getAsJsonObject(), "date").equals(date)) holiday = h.getAsJsonObject();
        JsonObject o = Response.status("200");
        o.addProperty("holiday", holiday == null ? "NA" : Db.str(holiday, "name"));
        o.add("staffAttendance", out);
        return Response.json(o);
    }

    /** POST {branchId, date, createdBy, attendance: [{userId, status P/A/L, reason, comment}]}: the day's marks. */
    static Response saveStaffAttendance(Request r) {
        JsonArray marks = arr(r, "attendance");
        if (marks.size() == 0) return Response.fail("300", "Nothing to save");
        for (JsonElement e : marks) {
            JsonObject m = e.getAsJsonObject(), a = mark(Db.str(m, "userId"), r.get("date"));
            if (a == null) t("staffAttendance").add(a = new JsonObject());
            a.addProperty("userId", Db.str(m, "userId"));
            a.addProperty("date", r.get("date"));
            for (String k : new String[]{"status", "reason", "comment"}) a.addProperty(k, Db.str(m, k));
        }
        return Response.json(Response.status("200"));
    }

    /** GET ?userId: the member's marks, newest first, with the counts. */
    static Response staffAttendance(Request r) {
        JsonArray out = new JsonArray();
        int[] n = new int[3];
        Db.where(t("staffAttendance"), "userId", r.get("userId")).stream()
                .sorted((a, b) -> day(b, "date").compareTo(day(a, "date"))).forEach(a -> {
                    JsonObject o = Db.pick(a, "status", "reason");
                    o.addProperty("date", day(a, "date"));
                    n["PAL".indexOf(Db.str(a, "status").charAt(0))]++;
                    out.add(o);
                });
        if (out.size() == 0) return Response.fail("300", "No attendance records");
        JsonObject o = Response.status("200");
        o.addProperty("present", n[0]);
        o.addProperty("absent", n[1]);
        o.addProperty("late", n[2]);
        o.add("attendance", out);
        return Response.json(o);
    }

    /** GET ?branchId&month=yyyy-MM: each staff member's counts in the month. */
    static Response staffRegister(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : staffOf(r.get("branchId"))) {
            JsonObject o = Db.pick(u, "userId", "userName");
            int[] n = new int[3];
            for (JsonObject a : Db.where(t("staffAttendance"), "userId", Db.str(u, "userId")))
                if (day(a, "date").startsWith(r.get("month"))) n["PAL".indexOf(Db.str(a, "status").charAt(0))]++;
            o.addProperty("present", n[0]);
            o.addProperty("absent", n[1]);
            o.addProperty("late", n[2]);
            out.add(o);
        }
        return Response.ok("staffRegister", out);
    }

    /** A staff member's leave requests, those NewLeaveRequest stored among them (StudentRecords.insertLeave). */
    static List<JsonObject> staffLeaves(String userId) {
        return Db.where(t("staffLeaves"), "userId", userId);
    }

    /** GET ?branchId&date: the staff leave requests that cover the date. */
    static Response staffLeavesByDate(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject u : staffOf(r.get("branchId")))
            for (JsonObject l : staffLeaves(Db.str(u, "userId")))
                if (covers(l, r.get("date"))) {
                    JsonObject o = Db.pick(l, "leaveRequestId", "userId", "reason", "description", "leaveRequestStatus");
                    o.addProperty("userName", Db.str(u, "userName"));
                    o.addProperty("leaveFrom", day(l, "leaveFrom"));
                    o.addProperty("leaveTo", day(l, "leaveTo"));
                    out.add(o);
                }
        return out.size() == 0 ? Response.fail("300", "No leave requests") : Response.ok("staffLeaveReq", out);
    }

    // ---- students' leave

    /** Students' leave requests: those NewLeaveRequest stored (studentRecords.leaveRequests, by studentId). */
    static JsonArray studentLeaveTable() {
        return Db.table(Db.area("studentRecords"), "leaveRequests");
    }

    /** GET ?branchId&date: the branch's students' leave requests that cover the date. */
    static Response studentLeaves(Request r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : studentLeaveTable()) {
            JsonObject l = e.getAsJsonObject();
            JsonObject s = Db.find(Db.table("students"), "studentId", Db.str(l, "studentId"));
            JsonObject sec = Db.find(Db.table("sections"), "sectionId", Db.str(s, "sectionId"));
            if (s == null || !Db.str(sec, "branchId").equals(r.get("branchId")) || !covers(l, r.get("date"))) continue;
            JsonObject o = Db.pick(l, "studentId", "reason", "teacherComments", "leaveRequestStatus");
            o.addProperty("leaveRequestId", Db.str(l, "leaveId"));
            o.addProperty("studentName", Db.str(s, "studentName"));
            o.addProperty("studentRollnumber", Db.str(s, "studentRollnumber"));
            o.addProperty("className", Db.str(Db.find(Db.table("classes"), "classId", Db.str(sec, "classId")), "className"));
            o.addProperty("sectionName", Db.str(sec, "sectionName"));
            o.addProperty("leaveFrom", day(l, "leaveFrom"));
            o.addProperty("leaveTo", day(l, "leaveTo"));
            out.add(o);
        }
        return out.size() == 0 ? Response.fail("300", "No leave requests") : Response.ok("studentLeaveReq", out);
    }

    /** POST {leaveRequestId, leaveRequestStatus A approved / R rejected / AB absent, teacherComments, updatedBy}. */
    static Response decideStudentLeave(Request r) {
        JsonObject l = Db.find(studentLeaveTable(), "leaveId", r.get("leaveRequestId"));
        String status = r.get("leaveRequestStatus");
        if (l == null || !"LR".equals(Db.str(l, "leaveRequestStatus"))) return Response.fail("300", "The request is already decided");
        l.addProperty("leaveRequestStatus", status.equals("AB") ? "R" : status);
        l.addProperty("teacherComments", status.equals("AB") ? "Marked absent" : r.get("teacherComments"));
        return Response.json(Response.status("200"));
    }

    // ---- dashboard, messages, gallery

    /** GET ?branchId&courseId&date: the day's counts for the branch (and course, "0" = all), the tests (Exams) starting from the day on, and each section's fees and payments (ClassSections). */
    static Response dashboard(Request r) {
        String date = r.get("date"), course = r.get("courseId");
        Predicate<JsonObject> inCourse = sec -> Db.str(sec, "branchId").equals(r.get("branchId")) && (course.equals("0") || Db.str(sec, "courseId").equals(course));
        int[] stud = new int[3], staff = new int[3];
        int taken = 0, sections = 0, lrStud = 0, lrStaff = 0;
        for (JsonElement e : Db.table("sections")) {
            JsonObject sec = e.getAsJsonObject();
            if (!inCourse.test(sec)) continue;
            sections++;
            boolean any = false;
            for (JsonObject s : Db.where(Db.table("students"), "sectionId", Db.str(sec, "sectionId"))) {
                for (JsonObject a : Db.where(Db.table(Db.area("studentRecords"), "attendance"), "studentId", Db.str(s, "studentId")))
                    if (day(a, "date").equals(date)) {
                        stud["PAL".indexOf(Db.str(a, "status").charAt(0))]++;
                        any = true;
                    }
                for (JsonObject l : Db.where(studentLeaveTable(), "studentId", Db.str(s, "studentId")))
                    if (covers(l, date) && Db.str(l, "leaveRequestStatus").equals("LR")) lrStud++;
            }
            if (any) taken++;
        }
        for (JsonObject u : staffOf(r.get("branchId"))) {
            JsonObject a = mark(Db.str(u, "userId"), date);
            if (a != null) staff["PAL".indexOf(Db.str(a, "status").charAt(0))]++;
            for (JsonObject l : staffLeaves(Db.str(u, "userId")))
                if (covers(l, date) && Db.str(l, "leaveRequestStatus").equals("LR")) lrStaff++;
        }
        JsonObject o = Response.status("200");
        String[] keys = {"Present", "Absent", "Late"};
        for (int i = 0; i < 3; i++) {
            o.addProperty("student" + keys[i], stud[i]);
            o.addProperty("staff" + keys[i], staff[i]);
        }
        o.addProperty("attendanceTaken", taken);
        o.addProperty("attendanceNotTaken", sections - taken);
        o.addProperty("studentLeaveRequests", lrStud);
        o.addProperty("staffLeaveRequests", lrStaff);
        JsonArray exams = new JsonArray(), fees = new JsonArray();
        List<JsonObject> tests = Exams.list(Exams.t("tests"));
        tests.sort((a, b) -> Db.str(a, "testStartDate").compareTo(Db.str(b, "testStartDate")));
        for (JsonObject x : tests) {
            if (Db.str(x, "testStartDate").compareTo(date) >= 0 && AdminTests.inBranch(x, r.get("branchId"))
                    && (course.equals("0") || Db.str(x, "courseId").equals(course))) {
                JsonObject ex = new JsonObject();
                ex.addProperty("examName", Db.str(x, "testName"));
                ex.addProperty("examDate", Db.str(x, "testStartDate").substring(0, 10));
                exams.add(ex);
            }
        }
        for (JsonElement e : Db.table("sections")) {
            JsonObject sec = e.getAsJsonObject();
            if (!inCourse.test(sec)) continue;
            int total = 0, collected = 0;
            for (JsonObject s : Db.where(Db.table("students"), "sectionId", Db.str(sec, "sectionId"))) {
                for (JsonObject f : Db.where(ClassSections.mine("fees"), "studentId", Db.str(s, "studentId"))) total += f.get("amount").getAsInt();
                for (JsonObject p : Db.where(ClassSections.mine("payments"), "studentId", Db.str(s, "studentId"))) collected += p.get("amount").getAsInt();
            }
            if (total == 0) continue;
            JsonObject f = new JsonObject();
            f.addProperty("collected", String.valueOf(collected));
            f.addProperty("total", String.valueOf(total));
            f.addProperty("className", Db.str(Db.find(Db.table("classes"), "classId", Db.str(sec, "classId")), "className") + " " + Db.str(sec, "sectionName"));
            fees.add(f);
        }
        o.add("exams", exams);
        o.add("fees", fees);
        return Response.json(o);
    }

    /** GET ?userId&type=received|sent: the user's messages. */
    static Response messages(Request r) {
        String key = "sent".equals(r.get("type")) ? "fromUserId" : "toUserId";
        JsonArray out = new JsonArray();
        for (JsonObject m : Db.where(t("messages"), key, r.get("userId"))) {
            JsonObject o = Db.pick(m, "message", "date");
            String other = Db.str(m, key.equals("toUserId") ? "fromUserId" : "toUserId");
            o.addProperty("userName", Db.str(Db.find(Db.table("users"), "userId", other), "userName"));
            out.add(o);
        }
        return out.size() == 0 ? Response.fail("300", "No messages") : Response.ok("messages", out);
    }

    /** GET ?branchId: the branch's events with their image URLs. */
    static Response gallery(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject g : Db.where(t("gallery"), "branchId", r.get("branchId"))) {
            JsonObject o = Db.pick(g, "eventName", "date");
            JsonArray images = new JsonArray();
            for (JsonElement i : g.getAsJsonArray("images")) images.add("http://college.example/galleryImage?name=" + i.getAsString());
            o.add("images", images);
            out.add(o);
        }
        return out.size() == 0 ? Response.fail("300", "No events") : Response.ok("events", out);
    }

    static Response galleryImage(Request r) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, r.get("name").hashCode());
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            return Response.fail("500", e.getMessage());
        }
        return Response.bytes("image/png", png.toByteArray());
    }
}
