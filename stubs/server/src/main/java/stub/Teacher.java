// Part of the college server stand-in: the teacher's subjects, question banks, timetable, tests and picture.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class Teacher {
    static final List<String> DAYS = List.of("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY");

    static void register(Map<String, Handler> m) {
        m.put("getTeacherClassSectionSubjects", Teacher::classSubjects);
        m.put("selectContentOwner", r -> Response.ok("ContentOwner", table("contentOwners")));
        m.put("getQuestionsByTopicId", Teacher::questionBanks);
        m.put("getTeacherTimetable", Teacher::timetable);
        m.put("getTestByCalendarForTeacher", Teacher::testCalendar);
        m.put("getAllTestsForTeacherByCalendar", Teacher::testsOfWeek);
        m.put("uploadUserProfilePic", Teacher::uploadPicture);
        m.put("userProfileDownload", StudentHome::download);
    }

    static JsonArray table(String name) {
        return Db.table(Db.area("teacher"), name);
    }

    /** Groups records by a key, keeping first-seen order, into objects made by {@code make}. */
    static JsonObject child(Map<String, JsonObject> seen, JsonArray into, String key, Function<String, JsonObject> make) {
        return seen.computeIfAbsent(key, k -> {
            JsonObject o = make.apply(k);
            into.add(o);
            return o;
        });
    }

    /** ?userId: the teacher's courses, each with its classes, their sections and the subjects taught there. */
    static Response classSubjects(Request r) {
        JsonArray courses = new JsonArray();
        Map<String, JsonObject> seen = new HashMap<>();
        for (JsonObject a : Db.where(table("assignments"), "userId", r.get("userId"))) {
            JsonObject section = Db.find(Db.table("sections"), "sectionId", Db.str(a, "sectionId"));
            String courseId = Db.str(section, "courseId"), classId = Db.str(section, "classId");
            JsonObject course = child(seen, courses, "co" + courseId, k -> {
                JsonObject o = Db.pick(Db.find(Db.table("courses"), "courseId", courseId), "courseId", "courseName");
                o.add("classes", new JsonArray());
                return o;
            });
            JsonObject cls = child(seen, course.getAsJsonArray("classes"), "cl" + courseId + "/" + classId, k -> {
                JsonObject o = Db.pick(Db.find(Db.table("classes"), "classId", classId), "classId", "className");
                o.add("sections", new JsonArray());
                return o;
            });
            JsonObject sec = child(seen, cls.getAsJsonArray("sections"), "se" + Db.str(section, "sectionId"), k -> {
                JsonObject o = Db.pick(section, "sectionId", "sectionName");
                o.add("subjects", new JsonArray());
                return o;
            });
            sec.getAsJsonArray("subjects").add(Db.pick(Db.find(Db.table("subjects"), "subjectId", Db.str(a, "subjectId")),
                    "subjectId", "subjectName", "contentType"));
        }
        return Response.ok("userClassSubjects", courses);
    }

    /** ?topicId: the topic's questions in the one question bank (Exams), one bank per content owner (CEDZ, COLLEGE); an MCQ's answer is its option's text. */
    static Response questionBanks(Request r) {
        JsonArray banks = new JsonArray();
        Map<String, JsonObject> seen = new HashMap<>();
        for (JsonObject q : Db.where(Exams.t("questions"), "topicId", r.get("topicId"))) {
            JsonObject bank = child(seen, banks, Db.str(q, "contentOwner"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("contentOwner", k);
                o.add("questionArray", new JsonArray());
                return o;
            });
            JsonObject o = Db.pick(q, "questType", "question", "option1", "option2", "option3", "option4");
            o.addProperty("correctAnswer", Db.str(q, "questType").equals("MCQ") ? Db.str(q, Exams.correct(q)) : Exams.correct(q));
            bank.getAsJsonArray("questionArray").add(o);
        }
        return banks.size() == 0 ? Response.fail("300", "No Questions") : Response.ok("Questions", banks);
    }

    /** The teacher the assignments give a section's subject; "" when none. */
    static String teacherOf(String sectionId, String subjectId) {
        for (JsonObject a : Db.where(table("assignments"), "sectionId", sectionId)) if (Db.str(a, "subjectId").equals(subjectId)) return Db.str(a, "userId");
        return "";
    }

    /** The sections' timetables (StudentRecords) as one row a period, by period number: {userId (its teacher), dayName, periodId, sectionId, subjectId}. */
    static JsonArray periods() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : Exams.list(StudentRecords.table("timetable"))) {
            List<JsonObject> periods = Exams.list(d.getAsJsonArray("periods"));
            for (int i = 0; i < periods.size(); i++) {
                JsonObject o = Db.pick(d, "dayName", "sectionId");
                o.addProperty("userId", teacherOf(Db.str(d, "sectionId"), Db.str(periods.get(i), "subjectId")));
                o.addProperty("subjectId", Db.str(periods.get(i), "subjectId"));
                o.addProperty("periodId", i + 1);
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparingInt(o -> o.get("periodId").getAsInt()));
        return Admin.list(rows);
    }

    /** ?userId&branchId: the teacher's periods, one entry per working day in week order. */
    static Response timetable(Request r) {
        JsonArray days = new JsonArray();
        for (String day : DAYS) {
            JsonArray periods = new JsonArray();
            for (JsonObject p : Db.where(periods(), "userId", r.get("userId"))) {
                if (!Db.str(p, "dayName").equals(day)) continue;
                JsonObject section = Db.find(Db.table("sections"), "sectionId", Db.str(p, "sectionId"));
                JsonObject o = Db.pick(p, "periodId");
                o.addProperty("className", Db.str(Db.find(Db.table("classes"), "classId", Db.str(section, "classId")), "className"));
                o.addProperty("sectionName", Db.str(section, "sectionName"));
                o.addProperty("subjectName", Db.str(Db.find(Db.table("subjects"), "subjectId", Db.str(p, "subjectId")), "subjectName"));
                periods.add(o);
            }
            if (periods.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("dayName", day);
            o.add("periodDetails", periods);
            days.add(o);
        }
        return Response.ok("teacherTimetable", days);
    }

    /** The teacher's (?userId) tests from the one test store, as the admin's list shows them, with the day each was made. */
    static List<JsonObject> tests(Request r) {
        List<JsonObject> out = Exams.list(AdminTests.testObjs(Db.where(Exams.t("tests"), "createdBy", r.get("userId"))));
        out.forEach(o -> o.addProperty("testCreatedDate", Db.str(o, "createdDate")));
        return out;
    }

    /** A test's calendar day: its start date when scheduled, else the day it was made. */
    static Calendar day(JsonObject test) {
        String date = Db.str(test, "testStartDate").equals("blank") ? Db.str(test, "testCreatedDate") : Db.str(test, "testStartDate");
        LocalDate d = LocalDate.parse(date.substring(0, 10));
        Calendar c = Calendar.getInstance(Locale.US);
        c.clear();
        c.set(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        return c;
    }

    /** ?userId: the years, months and weeks of month in which the teacher's tests fall. */
    static Response testCalendar(Request r) {
        TreeMap<Integer, TreeMap<Integer, TreeMap<Integer, Boolean>>> cal = new TreeMap<>();
        for (JsonObject t : tests(r)) {
            Calendar c = day(t);
            cal.computeIfAbsent(c.get(Calendar.YEAR), k -> new TreeMap<>()).computeIfAbsent(c.get(Calendar.MONTH) + 1, k -> new TreeMap<>())
                    .put(c.get(Calendar.WEEK_OF_MONTH), true);
        }
        JsonArray years = new JsonArray();
        cal.forEach((year, months) -> {
            JsonArray monthArray = new JsonArray();
            months.forEach((month, weeks) -> {
                JsonObject m = new JsonObject();
                m.addProperty("monthId", String.valueOf(month));
                m.addProperty("monthName", new DateFormatSymbols(Locale.US).getMonths()[month - 1]);
                JsonArray weekArray = new JsonArray();
                weeks.keySet().forEach(w -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("weekOfMonth", String.valueOf(w));
                    weekArray.add(o);
                });
                m.add("teacherTestWeeks", weekArray);
                monthArray.add(m);
            });
            JsonObject y = new JsonObject();
            y.addProperty("yearId", String.valueOf(year));
            y.add("teacherTestMonths", monthArray);
            years.add(y);
        });
        JsonObject category = new JsonObject();
        category.add("teacherTestYears", years);
        JsonArray out = new JsonArray();
        out.add(category);
        return Response.ok("TestCategories", out);
    }

    /** ?userId&branchId&year&monthId&week: the teacher's tests of that week. */
    static Response testsOfWeek(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : tests(r)) {
            Calendar c = day(t);
            if (AdminTests.inBranch(t, r.get("branchId")) && String.valueOf(c.get(Calendar.YEAR)).equals(r.get("year"))
                    && String.valueOf(c.get(Calendar.MONTH) + 1).equals(r.get("monthId"))
                    && String.valueOf(c.get(Calendar.WEEK_OF_MONTH)).equals(r.get("week"))) {
                out.add(t);
            }
        }
        return Response.ok("TestCategories", out);
    }

    /** Multipart userId, schemaName, file: stores the picture as the user's profilePic. */
    static Response uploadPicture(Request r) {
        JsonObject user = Db.find(Db.table("users"), "userId", r.get("userId"));
        Request.Part file = r.file("file");
        if (user == null || file == null) return Response.fail("300", "Upload failed");
        String path = "users/" + r.get("userId") + "/" + System.nanoTime() + ".png";
        StudentHome.store(path, "image/png", file.data);
        user.addProperty("profilePic", path);
        return Response.ok("filePath", new JsonPrimitive(path));
    }
}
