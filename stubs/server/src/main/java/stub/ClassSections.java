// Part of the college server stand-in: a section's homework, attendance, students, register, results and fees; staff leaves.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ClassSections {
    static void register(Map<String, Handler> m) {
        m.put("getAllCourseClassSubjects", ClassSections::courseSubjects);
        m.put("getSectionStudents", ClassSections::sectionStudents);
        m.put("getStudentsForAttendance", ClassSections::studentsForAttendance);
        m.put("saveStudentAttendance", ClassSections::saveAttendance);
        m.put("getSectionAttendanceRegister", ClassSections::attendanceRegister);
        m.put("insertSectionHomework", ClassSections::insertHomework);
        m.put("uploadHomeWork", ClassSections::uploadHomework);
        m.put("getSectionHomeWorks", ClassSections::sectionHomework);
        m.put("getHomeworkDetailsById", ClassSections::homeworkDetails);
        m.put("getStudentsForHomework", ClassSections::homeworkStudents);
        m.put("updateStudentHomeworkStatus", ClassSections::updateHomeworkStatus);
        m.put("getTotalLeaveRequestsForStaff", ClassSections::staffLeaves);
        m.put("resetStudentPassword", ClassSections::resetPassword);
        m.put("getSectionExamReports", ClassSections::examReports);
        m.put("getStudentFeeDetails", ClassSections::fees);
    }

    static JsonArray mine(String name) {
        return Db.table(Db.area("classSections"), name);
    }

    /** Homework, its types and files are the student diary's tables, so the students see what is posted. */
    static JsonArray studentHome(String name) {
        return Db.table(Db.area("studentHome"), name);
    }

    /** Daily attendance and leave requests are StudentAttendance's tables. */
    static JsonArray studentRecords(String name) {
        return Db.table(Db.area("studentRecords"), name);
    }

    static List<JsonObject> students(String sectionId) {
        return Db.where(Db.table("students"), "sectionId", sectionId).stream()
                .sorted(Comparator.comparingInt(s -> Integer.parseInt(Db.str(s, "studentRollnumber")))).collect(Collectors.toList());
    }

    static String subjectName(String subjectId) {
        return Db.str(Db.find(Db.table("subjects"), "subjectId", subjectId), "subjectName");
    }

    static boolean has(JsonObject o, String key, String value) {
        return o.has(key) && o.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    /** GET ?courseId&classId -> Subjects: one non-elective group with the class's subjects. */
    static Response courseSubjects(Request r) {
        JsonArray subjects = new JsonArray();
        for (JsonObject s : Db.where(Db.table("subjects"), "courseId", r.get("courseId"))) {
            if (Db.str(s, "classId").equals(r.get("classId"))) subjects.add(Db.pick(s, "subjectId", "subjectName", "contentType"));
        }
        if (subjects.size() == 0) return Response.fail("300", "No subjects");
        JsonObject group = new JsonObject();
        group.addProperty("electiveGroupId", "0");
        group.addProperty("electiveGroupName", "NA");
        group.addProperty("isElective", "0");
        group.add("subjects", subjects);
        JsonArray out = new JsonArray();
        out.add(group);
        return Response.ok("Subjects", out);
    }

    /** GET ?sectionId -> students [{studentId, studentName, rollnumber}] (TeacherHwStudentObj). */
    static Response sectionStudents(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : students(r.get("sectionId"))) {
            JsonObject o = Db.pick(s, "studentId", "studentName");
            o.addProperty("rollnumber", Db.str(s, "studentRollnumber"));
            out.add(o);
        }
        return out.size() == 0 ? Response.fail("300", "No students") : Response.ok("students", out);
    }

    /** The approved or pending leave request of a student that covers the date; null when none. */
    static JsonObject leaveOn(String studentId, String date) {
        for (JsonObject l : Db.where(studentRecords("leaveRequests"), "studentId", studentId)) {
            if (!Db.str(l, "leaveRequestStatus").equals("R") && Db.str(l, "leaveFrom").compareTo(date) <= 0
                    && Db.str(l, "leaveTo").compareTo(date) >= 0) return l;
        }
        return null;
    }

    /** GET ?sectionId[&date] -> studentAttendance: the students with that day's mark (today by default) and leave request. */
    static Response studentsForAttendance(Request r) {
        String date = r.get("date") == null ? LocalDate.now().toString() : r.get("date");
        JsonArray out = new JsonArray();
        for (JsonObject s : students(r.get("sectionId"))) {
            JsonObject o = Db.pick(s, "studentId", "studentName", "profilePic");
            o.addProperty("rollNumber", Db.str(s, "studentRollnumber"));
            for (JsonObject a : Db.where(studentRecords("attendance"), "studentId", Db.str(s, "studentId"))) {
                if (Db.str(a, "date").equals(date)) {
                    o.addProperty("attendanceStatus", Db.str(a, "status"));
                    o.addProperty("reason", Db.str(a, "reason"));
                    o.addProperty("comment", Db.str(a, "comment"));
                }
            }
            JsonObject leave = leaveOn(Db.str(s, "studentId"), date);
            if (leave != null) {
                o.add("leaveFrom", leave.get("leaveFrom"));
                o.add("leaveTo", leave.get("leaveTo"));
                o.addProperty("leaveReason", Db.str(leave, "reason"));
                o.addProperty("leaveDescription", Db.str(leave, "description"));
            }
            out.add(o);
        }
        return out.size() == 0 ? Response.fail("300", "No students") : Response.ok("studentAttendance", out);
    }

    /** POST {sectionId, attendanceDate, createdBy, studentAttendance [{studentId, attendanceStatus P/L/A, reason, comment}]}: replaces that day's marks. */
    static Response saveAttendance(Request r) {
        JsonObject b = r.json();
        String date = Db.str(b, "attendanceDate");
        JsonArray marks = b.has("studentAttendance") ? b.getAsJsonArray("studentAttendance") : new JsonArray();
        if (marks.size() == 0 || date.isEmpty()) return Response.fail("300", "No attendance to save");
        for (JsonElement e : marks) {
            String status = Db.str(e.getAsJsonObject(), "attendanceStatus");
            if (!status.matches("P|L|A")) return Response.fail("300", "Unknown attendance mark " + status);
        }
        JsonArray table = studentRecords("attendance");
        for (JsonElement e : marks) {
            JsonObject m = e.getAsJsonObject();
            Db.where(table, "studentId", Db.str(m, "studentId")).stream().filter(a -> Db.str(a, "date").equals(date)).forEach(table::remove);
            JsonObject a = Db.pick(m, "studentId", "reason", "comment");
            a.addProperty("date", date);
            a.addProperty("status", Db.str(m, "attendanceStatus"));
            a.addProperty("createdBy", Db.str(b, "createdBy"));
            table.add(a);
        }
        JsonObject o = Response.status("200");
        o.addProperty("MESSAGE", "Attendance saved");
        return Response.json(o);
    }

    /** GET ?sectionId&monthId&yearId -> attendanceRegister: per student the month's days by mark; an absence in an approved leave is informed. */
    static Response attendanceRegister(Request r) {
        String month = String.format("%s-%02d-", r.get("yearId"), Integer.parseInt(r.get("monthId")));
        JsonArray out = new JsonArray();
        int days = 0;
        for (JsonObject s : students(r.get("sectionId"))) {
            int[] n = new int[4];
            for (JsonObject a : Db.where(studentRecords("attendance"), "studentId", Db.str(s, "studentId"))) {
                String date = Db.str(a, "date");
                if (!date.startsWith(month)) continue;
                String status = Db.str(a, "status");
                JsonObject leave = status.equals("A") ? leaveOn(Db.str(s, "studentId"), date) : null;
                n[status.equals("P") ? 0 : status.equals("L") ? 1 : leave != null && Db.str(leave, "leaveRequestStatus").equals("A") ? 2 : 3]++;
            }
            JsonObject o = Db.pick(s, "studentId", "studentName");
            o.addProperty("rollNumber", Db.str(s, "studentRollnumber"));
            o.addProperty("workingDays", n[0] + n[1] + n[2] + n[3]);
            o.addProperty("present", n[0]);
            o.addProperty("late", n[1]);
            o.addProperty("informedAbsent", n[2]);
            o.addProperty("uninformedAbsent", n[3]);
            days += n[0] + n[1] + n[2] + n[3];
            out.add(o);
        }
        return days == 0 ? Response.fail("300", "No attendance for this month") : Response.ok("attendanceRegister", out);
    }

    /** POST {sectionId, subjectId, homeWorktypeId, homeworkDetail, submissionDate, chapterId, topicId, createdBy, studentArray} -> HWID. */
    static Response insertHomework(Request r) {
        JsonObject b = r.json();
        for (String k : new String[] {"sectionId", "subjectId", "homeWorktypeId", "homeworkDetail", "submissionDate"}) {
            if (Db.str(b, k).isEmpty()) return Response.fail("300", "Missing " + k);
        }
        if (!b.has("studentArray") || b.getAsJsonArray("studentArray").size() == 0) return Response.fail("300", "No students chosen");
        JsonObject h = Db.pick(b, "sectionId", "subjectId", "submissionDate", "chapterId", "topicId", "createdBy");
        String id = Db.nextId(studentHome("homework"), "homeworkId");
        h.addProperty("homeworkId", id);
        h.addProperty("homeworkTypeId", Db.str(b, "homeWorktypeId"));
        h.addProperty("homeDetails", Db.str(b, "homeworkDetail"));
        h.addProperty("createdDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        h.add("students", b.get("studentArray"));
        h.add("completedBy", new JsonArray());
        h.add("files", new JsonArray());
        studentHome("homework").add(h);
        JsonObject o = Response.status("200");
        o.addProperty("HWID", Integer.parseInt(id));
        return Response.json(o);
    }

    static JsonObject homework(String id) {
        return Db.find(studentHome("homework"), "homeworkId", id);
    }

    /** Multipart HWID, file...: the files are attached to the homework and served by HomeWorkFileDownLoad. */
    static Response uploadHomework(Request r) {
        JsonObject h = homework(r.get("HWID"));
        if (h == null) return Response.fail("300", "No such homework");
        for (Request.Part p : r.parts) {
            if (!p.name.equals("file") || p.filename == null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("fileName", p.filename);
            f.addProperty("filePath", "hw/" + Db.str(h, "homeworkId") + "/" + p.filename);
            Db.table(h, "files").add(f);
            StudentHome.store(Db.str(f, "filePath"), p.type, p.data);
        }
        return Response.json(Response.status("200"));
    }

    /** The ids of the students a homework is assigned to: its `students`, or the whole section when it has none. */
    static JsonArray assigned(JsonObject h) {
        if (h.has("students")) return h.getAsJsonArray("students");
        JsonArray all = new JsonArray();
        students(Db.str(h, "sectionId")).forEach(s -> all.add(Db.str(s, "studentId")));
        return all;
    }

    static JsonObject hwDetail(JsonObject h) {
        JsonObject d = Db.pick(h, "homeworkId", "subjectId", "homeDetails", "submissionDate");
        d.addProperty("subjectName", subjectName(Db.str(h, "subjectId")));
        d.addProperty("homeworkDetail", Db.str(h, "homeDetails"));
        d.add("filesDetails", h.has("files") ? h.get("files") : new JsonArray());
        return d;
    }

    /** GET ?sectionId -> sectionHomeWorkDetails: the section's homework by type, then by created date, with submitted counts. */
    static Response sectionHomework(Request r) {
        Map<String, Map<String, JsonArray>> byType = new LinkedHashMap<>();
        for (JsonObject h : Db.where(studentHome("homework"), "sectionId", r.get("sectionId"))) {
            JsonObject d = hwDetail(h);
            JsonArray to = assigned(h);
            long done = 0;
            for (JsonElement s : to) if (has(h, "completedBy", s.getAsString())) done++;
            d.addProperty("submitted", String.valueOf(done));
            d.addProperty("notSubmitted", String.valueOf(to.size() - done));
            byType.computeIfAbsent(Db.str(h, "homeworkTypeId"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(Db.str(h, "createdDate"), k -> new JsonArray()).add(d);
        }
        if (byType.isEmpty()) return Response.fail("300", "No homework");
        JsonArray out = new JsonArray();
        byType.forEach((type, byDate) -> {
            JsonObject t = Db.pick(Db.find(studentHome("homeworkTypes"), "homeworkTypeId", type), "homeWorkDesc");
            t.addProperty("homeworkTypeId", type);
            JsonArray dates = new JsonArray();
            byDate.forEach((date, items) -> {
                JsonObject g = new JsonObject();
                g.addProperty("HWdate", date);
                g.add("homeWorkDetail", items);
                dates.add(g);
            });
            t.add("homeWorkDetails", dates);
            out.add(t);
        });
        return Response.ok("sectionHomeWorkDetails", out);
    }

    /** GET ?homeWorkId -> homeWorkDetails [{homeworkTypeId, homeWorkDetails [{homeWorkDetail [detail]}]}]. */
    static Response homeworkDetails(Request r) {
        JsonObject h = homework(r.get("homeWorkId"));
        if (h == null) return Response.fail("300", "No such homework");
        JsonObject d = hwDetail(h);
        d.addProperty("fileAvailable", d.getAsJsonArray("filesDetails").size());
        JsonObject group = new JsonObject();
        group.add("homeWorkDetail", one(d));
        JsonObject t = Db.pick(h, "homeworkTypeId");
        t.add("homeWorkDetails", one(group));
        return Response.ok("homeWorkDetails", one(t));
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** GET ?sectionId&homeworkId -> homeworkStudentsStatus: every student of the section, assigned or not, done or not. */
    static Response homeworkStudents(Request r) {
        JsonObject h = homework(r.get("homeworkId"));
        if (h == null) return Response.fail("300", "No such homework");
        JsonArray out = new JsonArray();
        for (JsonObject s : students(Db.str(h, "sectionId"))) {
            String id = Db.str(s, "studentId");
            JsonObject o = Db.pick(s, "studentName");
            o.addProperty("studentHWId", Db.str(h, "homeworkId") + "-" + id);
            o.addProperty("rollNumber", Db.str(s, "studentRollnumber"));
            o.addProperty("HWAssigned", assigned(h).contains(new JsonPrimitive(id)) ? 1 : 0);
            o.addProperty("completed", has(h, "completedBy", id) ? 1 : 0);
            o.addProperty("isDeleted", 0);
            out.add(o);
        }
        return Response.ok("homeworkStudentsStatus", out);
    }

    /** POST {homeWorkId, updateRecords [{studentHomeWorkId "hw-student", completed, isDeleted?}]}: isDeleted 1 un-assigns, else assigned with its mark. */
    static Response updateHomeworkStatus(Request r) {
        JsonObject h = homework(r.get("homeWorkId"));
        if (h == null) return Response.fail("300", "No such homework");
        JsonArray to = assigned(h), done = Db.table(h, "completedBy");
        h.add("students", to);
        for (JsonElement e : r.json().getAsJsonArray("updateRecords")) {
            JsonObject u = e.getAsJsonObject();
            String key = Db.str(u, "studentHomeWorkId");
            JsonElement id = new JsonPrimitive(key.substring(key.indexOf('-') + 1));
            to.remove(id);
            done.remove(id);
            if (Db.str(u, "isDeleted").equals("1")) continue;
            to.add(id);
            if (Db.str(u, "completed").equals("1")) done.add(id);
        }
        return Response.json(Response.status("200"));
    }

    /** GET ?staffId -> staffLeaveReqArray: the staff member's leave requests, as the admin sees them (Admin.staffLeaves). */
    static Response staffLeaves(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject l : Admin.staffLeaves(r.get("staffId"))) {
            JsonObject o = Db.pick(l, "reason", "leaveRequestStatus");
            o.addProperty("leaveFrom", Admin.day(l, "leaveFrom"));
            o.addProperty("leaveTo", Admin.day(l, "leaveTo"));
            o.addProperty("description", Db.str(l, "description").isEmpty() ? "NA" : Db.str(l, "description"));
            out.add(o);
        }
        return out.size() == 0 ? Response.fail("300", "No leave requests") : Response.ok("staffLeaveReqArray", out);
    }

    /** GET ?studentId&userId: a staff member (admin, principal or teacher) resets the student's password to the college default. */
    static Response resetPassword(Request r) {
        JsonObject s = Db.find(Db.table("students"), "studentId", r.get("studentId"));
        JsonObject u = Db.find(Db.table("users"), "userId", r.get("userId"));
        if (s == null) return Response.fail("300", "No such student");
        if (u == null || Db.str(u, "roleId").equals("4")) return Response.fail("300", "Only the staff can reset passwords");
        s.addProperty("password", Db.str(Db.area("college"), "defaultPassword"));
        return Response.json(Response.status("200"));
    }

    static String grade(int percentage) {
        return percentage >= 75 ? "A" : percentage >= 50 ? "B" : "C";
    }

    /** GET ?sectionId -> instTestTypes and studentAnalysis: each student's average % and grade per test type, from the stored exam results of tests of that type. */
    static Response examReports(Request r) {
        JsonArray analysis = new JsonArray();
        for (JsonObject s : students(r.get("sectionId"))) {
            Map<Integer, List<Integer>> byTest = new LinkedHashMap<>();
            for (JsonObject res : Db.where(Exams.t("results"), "studentId", Db.str(s, "studentId"))) {
                JsonObject t = Db.find(Exams.t("tests"), "testId", Db.str(res, "testId"));
                if (t == null || !t.has("instTestTypeId")) continue;
                byTest.computeIfAbsent(t.get("instTestTypeId").getAsInt(), k -> new ArrayList<>())
                        .add((int) Math.round(Exams.num(res, "marksObtained") * 100 / Exams.num(res, "totalMarks")));
            }
            if (byTest.isEmpty()) continue;
            JsonArray averages = new JsonArray();
            byTest.forEach((test, marks) -> {
                int avg = (int) Math.round(marks.stream().mapToInt(Integer::intValue).average().orElse(0));
                JsonObject a = new JsonObject();
                a.addProperty("testTypeId", test);
                a.addProperty("percentage", String.valueOf(avg));
                a.addProperty("grade", grade(avg));
                averages.add(a);
            });
            JsonObject o = Db.pick(s, "studentName", "profilePic");
            o.addProperty("studentId", Integer.parseInt(Db.str(s, "studentId")));
            o.add("testAverageAnalysis", averages);
            analysis.add(o);
        }
        if (analysis.size() == 0) return Response.fail("300", "No results for this section");
        JsonObject o = Response.status("200");
        o.add("instTestTypes", mine("testTypes"));
        o.add("studentAnalysis", analysis);
        return Response.json(o);
    }

    /** GET ?studentName -> fees, payments, totalFee, paidAmount, balance of that student. */
    static Response fees(Request r) {
        JsonObject s = Db.find(Db.table("students"), "studentName", r.get("studentName"));
        if (s == null) return Response.fail("300", "No such student");
        String id = Db.str(s, "studentId");
        JsonArray fees = new JsonArray(), payments = new JsonArray();
        int total = 0, paid = 0;
        for (JsonObject f : Db.where(mine("fees"), "studentId", id)) {
            fees.add(Db.pick(f, "feeName", "amount", "dueDate"));
            total += f.get("amount").getAsInt();
        }
        for (JsonObject p : Db.where(mine("payments"), "studentId", id)) {
            payments.add(Db.pick(p, "paymentDate", "amount", "mode"));
            paid += p.get("amount").getAsInt();
        }
        JsonObject o = Response.status("200");
        o.add("fees", fees);
        o.add("payments", payments);
        o.addProperty("totalFee", total);
        o.addProperty("paidAmount", paid);
        o.addProperty("balance", total - paid);
        return Response.json(o);
    }
}
