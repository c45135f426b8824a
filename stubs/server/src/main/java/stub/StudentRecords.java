// Part of the college server stand-in: a student's attendance, leave requests, timetable, analytics, events and recordings.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

final class StudentRecords {
    static void register(Map<String, Handler> m) {
        m.put("getTotalLeaveRequestsForStudent", StudentRecords::leaves);
        m.put("insertLeaveRequest", StudentRecords::insertLeave);
        m.put("getStudentAttendance", StudentRecords::attendance);
        m.put("getSectionTimetable", StudentRecords::timetable);
        m.put("getStudentAnalytics", StudentRecords::analytics);
        m.put("getEventsByMonth", StudentRecords::events);
        m.put("getRecordedVideos", StudentRecords::recordedVideos);
    }

    static JsonArray table(String name) {
        return Db.table(Db.area("studentRecords"), name);
    }

    /** GET ?schemaName&studentId -> studentLeaveReqArray, or 300 when the student has none. */
    static Response leaves(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject l : Db.where(table("leaveRequests"), "studentId", r.get("studentId"))) {
            out.add(Db.pick(l, "leaveId", "leaveFrom", "leaveTo", "reason", "description", "teacherComments", "leaveRequestStatus"));
        }
        return out.size() == 0 ? Response.fail("300", "No leave requests") : Response.ok("studentLeaveReqArray", out);
    }

    /** POST {schemaName, studentId or staffId, leaveFrom, leaveTo, reason, description} -> the new leaveId, status "LR"; a staff member's goes to the staff leaves (Admin). */
    static Response insertLeave(Request r) {
        JsonObject b = r.json();
        String who = b.has("studentId") ? "studentId" : "staffId";
        if (Db.str(b, who).isEmpty() || Db.str(b, "leaveFrom").isEmpty() || Db.str(b, "leaveTo").isEmpty() || Db.str(b, "reason").isEmpty()) {
            return Response.fail("300", "Please fill the dates and the reason");
        }
        if (Db.str(b, "leaveTo").compareTo(Db.str(b, "leaveFrom")) < 0) {
            return Response.fail("300", "Leave to is before leave from");
        }
        boolean staff = who.equals("staffId");
        JsonArray into = staff ? Admin.t("staffLeaves") : table("leaveRequests");
        JsonObject l = Db.pick(b, "leaveFrom", "leaveTo", "reason", "description");
        l.addProperty(staff ? "userId" : "studentId", Db.str(b, who));
        l.addProperty(staff ? "leaveRequestId" : "leaveId", staff ? "S" + (into.size() + 1) : Db.nextId(into, "leaveId"));
        l.addProperty("teacherComments", "");
        l.addProperty("leaveRequestStatus", "LR");
        into.add(l);
        JsonObject o = Response.status("200");
        o.addProperty("leaveId", Db.str(l, staff ? "leaveRequestId" : "leaveId"));
        return Response.json(o);
    }

    /** GET ?schemaName&studentId&year -> counts and the days; an absence inside an approved leave is informed ("IA"). */
    static Response attendance(Request r) {
        String id = r.get("studentId"), year = r.get("year") + "-";
        List<JsonObject> approved = Db.where(table("leaveRequests"), "studentId", id).stream()
                .filter(l -> Db.str(l, "leaveRequestStatus").equals("A")).collect(Collectors.toList());
        JsonArray days = new JsonArray();
        Map<String, Integer> count = new LinkedHashMap<>(Map.of("P", 0, "L", 0, "IA", 0, "UA", 0));
        for (JsonObject a : Db.where(table("attendance"), "studentId", id)) {
            String date = Db.str(a, "date"), status = Db.str(a, "status");
            if (!date.startsWith(year)) continue;
            if (status.equals("A")) {
                status = approved.stream().anyMatch(l -> date.compareTo(Db.str(l, "leaveFrom")) >= 0
                        && date.compareTo(Db.str(l, "leaveTo")) <= 0) ? "IA" : "UA";
            }
            count.merge(status, 1, Integer::sum);
            JsonObject d = new JsonObject();
            d.addProperty("date", date);
            d.addProperty("status", status);
            days.add(d);
        }
        if (days.size() == 0) return Response.fail("300", "No attendance records");
        JsonObject o = Response.status("200");
        o.addProperty("workingDays", days.size());
        o.addProperty("present", count.get("P"));
        o.addProperty("late", count.get("L"));
        o.addProperty("informedAbsent", count.get("IA"));
        o.addProperty("uninformedAbsent", count.get("UA"));
        o.add("studentAttendance", days);
        return Response.json(o);
    }

    /** GET ?schemaName&sectionId -> sectionTimetable [{dayName, periods [{isBreak, breakDesc, subjectTeacher [{subjectName, teacherName}]}]}]. */
    static Response timetable(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject day : Db.where(table("timetable"), "sectionId", r.get("sectionId"))) {
            JsonArray periods = new JsonArray();
            day.getAsJsonArray("periods").forEach(e -> {
                JsonObject p = e.getAsJsonObject(), q = Db.pick(p, "isBreak", "breakDesc");
                JsonArray st = new JsonArray();
                if (!Db.str(p, "subjectId").isEmpty()) {
                    JsonObject t = new JsonObject();
                    t.addProperty("subjectName", Db.str(Db.find(Db.table("subjects"), "subjectId", Db.str(p, "subjectId")), "subjectName"));
                    JsonObject teacher = Db.find(Db.table("users"), "userId", Teacher.teacherOf(r.get("sectionId"), Db.str(p, "subjectId")));
                    t.addProperty("teacherName", teacher == null ? "NA" : Db.str(teacher, "userName"));
                    st.add(t);
                }
                q.add("subjectTeacher", st);
                periods.add(q);
            });
            JsonObject d = Db.pick(day, "dayName");
            d.add("periods", periods);
            out.add(d);
        }
        return out.size() == 0 ? Response.fail("300", "No timetable") : Response.ok("sectionTimetable", out);
    }

    /**
     * GET ?schemaName&studentId -> analytics from the answers the student's exams ("Online Tests") and mock tests ("Mock Tests")
     * stored (Exams): test type > class > subject > chapter > topic, each with percentage, timeSpent and testsTaken.
     */
    static Response analytics(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : Db.where(Exams.t("answers"), "studentId", r.get("studentId"))) {
            JsonObject q = Db.find(Exams.t("questions"), "questionId", Db.str(a, "questionId")), row = Db.pick(q, "classId", "subjectId");
            String key = a.has("mockTestId") ? "mockTestId" : "testId", answer = Db.str(a, "selectedAnswer").trim();
            row.addProperty("testType", key.equals("testId") ? "Online Tests" : "Mock Tests");
            row.addProperty("testId", Db.str(a, key));
            row.addProperty("chapterName", Db.str(Db.find(Course.table("chapters"), "chapterId", Db.str(q, "chapterId")), "chapterName"));
            row.addProperty("topicName", Db.str(Db.find(Course.table("topics"), "topicId", Db.str(q, "topicId")), "topicName"));
            row.addProperty("correct", !answer.isEmpty() && Exams.right(q, answer) ? 1 : 0);
            row.addProperty("wrong", !answer.isEmpty() && !Exams.right(q, answer) ? 1 : 0);
            row.addProperty("unattempted", answer.isEmpty() ? 1 : 0);
            row.addProperty("timeSpent", (int) Exams.num(a, "timeTaken"));
            rows.add(row);
        }
        if (rows.isEmpty()) return Response.fail("300", "No tests taken yet");
        JsonArray out = new JsonArray();
        group(rows, "testType").forEach((type, byType) -> {
            JsonObject t = new JsonObject();
            t.addProperty("testType", type);
            t.add("classes", level(byType, "classId", "classes", "className", "subjects", c -> level(c, "subjectId", "subjects", "subjectName",
                    "chapters", s -> level(s, "chapterName", null, null, "topics", ch -> level(ch, "topicName", null, null, null, null)))));
            out.add(t);
        });
        return Response.ok("analytics", out);
    }

    static Map<String, List<JsonObject>> group(List<JsonObject> rows, String key) {
        return rows.stream().collect(Collectors.groupingBy(o -> Db.str(o, key), LinkedHashMap::new, Collectors.toList()));
    }

    /** One node per value of key; nameTable/nameKey turn an id into its name; children builds the next level, put under childKey. */
    static JsonArray level(List<JsonObject> rows, String key, String nameTable, String nameKey, String childKey,
                           Function<List<JsonObject>, JsonArray> children) {
        JsonArray out = new JsonArray();
        group(rows, key).forEach((value, part) -> {
            JsonObject n = new JsonObject();
            n.addProperty(key, value);
            if (nameTable != null) n.addProperty(nameKey, Db.str(Db.find(Db.table(nameTable), key, value), nameKey));
            int correct = 0, total = 0, time = 0;
            for (JsonObject a : part) {
                correct += a.get("correct").getAsInt();
                total += a.get("correct").getAsInt() + a.get("wrong").getAsInt() + a.get("unattempted").getAsInt();
                time += a.get("timeSpent").getAsInt();
            }
            n.addProperty("percentage", total == 0 ? 0 : Math.round(correct * 100f / total));
            n.addProperty("timeSpent", time);
            n.addProperty("testsTaken", part.stream().map(a -> Db.str(a, "testId")).distinct().count());
            if (children != null) n.add(childKey, children.apply(part));
            out.add(n);
        });
        return out;
    }

    /** GET ?schemaName&branchId&month(1-12)&year -> events [{eventDate, eventName, description}] of that month, by date. */
    static Response events(Request r) {
        String prefix = r.get("year") + "-" + String.format("%02d", Integer.parseInt(r.get("month"))) + "-";
        JsonArray out = new JsonArray();
        Db.where(Db.table(Db.area("studentRecords"), "events"), "branchId", r.get("branchId")).stream()
                .filter(e -> Db.str(e, "eventDate").startsWith(prefix))
                .sorted((a, b) -> Db.str(a, "eventDate").compareTo(Db.str(b, "eventDate")))
                .forEach(e -> out.add(Db.pick(e, "eventId", "eventDate", "eventName", "description")));
        return out.size() == 0 ? Response.fail("300", "No events this month") : Response.ok("events", out);
    }

    /** GET ?schemaName&classId&courseId -> TopicVideos [{subjectName, chapterName, videoName, videoLink, videoLinkId}] of that class and course's subjects. */
    static Response recordedVideos(Request r) {
        JsonArray out = new JsonArray();
        for (var e : table("recordedVideos")) {
            JsonObject subject = Db.find(Db.table("subjects"), "subjectId", Db.str(e.getAsJsonObject(), "subjectId"));
            if (!Db.str(subject, "classId").equals(r.get("classId")) || !Db.str(subject, "courseId").equals(r.get("courseId"))) continue;
            JsonObject v = Db.pick(e.getAsJsonObject(), "chapterName", "videoName", "videoLink", "videoLinkId");
            v.addProperty("subjectName", Db.str(subject, "subjectName"));
            out.add(v);
        }
        return out.size() == 0 ? Response.fail("300", "No recordings") : Response.ok("TopicVideos", out);
    }
}
