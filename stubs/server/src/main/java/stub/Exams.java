// Part of the college server stand-in: the student exam and mock-test endpoints (data: area "exams").
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

final class Exams {
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] QUESTION = {"questionId", "questType", "question", "option1", "option2", "option3", "option4"};
    /** The question types a paper takes from the one question bank (t("questions")): those right() marks. */
    static final List<String> MARKED = List.of("MCQ", "TOF", "FIB", "ITQ", "MFQ");

    static void register(Map<String, Handler> m) {
        m.put("getStudentTests", Exams::studentTests);
        m.put("getAllStudentClassCourseSubjects", Exams::classCourseSubjects);
        m.put("getTestCategories", r -> Response.ok("TestCategories", t("categories").deepCopy()));
        m.put("getStudentTestQuestions", Exams::testQuestions);
        m.put("getMockTestQuestions", Exams::mockQuestions);
        m.put("submitStudentTest", Exams::submit);
        m.put("getStudentTestResult", Exams::result);
    }

    static JsonArray t(String key) {
        return Db.table(Db.area("exams"), key);
    }

    static String now() {
        return LocalDateTime.now().format(F);
    }

    /** ?studentId&flag=active|Completed: the tests of the student's section by month of their start. */
    static Response studentTests(Request r) {
        String studentId = r.get("studentId");
        String section = Db.str(Db.find(Db.table("students"), "studentId", studentId), "sectionId");
        boolean history = "Completed".equalsIgnoreCase(r.get("flag"));
        List<JsonObject> tests = new ArrayList<>();
        for (JsonObject a : Db.where(t("assignments"), "sectionId", section)) {
            JsonObject test = Db.find(t("tests"), "testId", Db.str(a, "testId"));
            if (test != null && !tests.contains(test)) tests.add(test);
        }
        tests.sort((a, b) -> Db.str(a, "testStartDate").compareTo(Db.str(b, "testStartDate")));
        TreeMap<String, JsonArray> months = new TreeMap<>();
        for (JsonObject test : tests) {
            String status = resultOf("testId", Db.str(test, "testId"), studentId) != null ? "COMPLETED"
                    : Db.str(test, "testEndDate").compareTo(now()) < 0 ? "NOT ATTEMPTED" : "Start Test";
            if (history && status.equals("Start Test")) continue;
            JsonObject o = Db.pick(test, "testId", "testName", "testCategory", "testStartDate", "testEndDate",
                    "testDuration", "correctAnswerMarks", "wrongAnswerMarks", "mjeeSectionTemplateName");
            o.addProperty("testCategoryName", Db.str(Db.find(t("categories"), "categoryId", Db.str(test, "testCategory")), "categoryName"));
            o.addProperty("studentTestStatus", status);
            months.computeIfAbsent(Db.str(test, "testStartDate").substring(0, 7), k -> new JsonArray()).add(o);
        }
        if (months.isEmpty()) return Response.fail("300", "No Tests Available");
        JsonArray out = new JsonArray();
        months.forEach((month, list) -> {
            LocalDateTime d = LocalDateTime.parse(month + "-01 00:00:00", F);
            JsonObject o = new JsonObject();
            o.addProperty("monthId", String.valueOf(d.getMonthValue()));
            o.addProperty("monthName", d.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + d.getYear());
            o.add("tests", list);
            out.add(o);
        });
        return Response.ok("StudentTest", out);
    }

    /** ?courseId: the course with its classes and their subjects. */
    static Response classCourseSubjects(Request r) {
        JsonObject course = Db.find(Db.table("courses"), "courseId", r.get("courseId"));
        if (course == null) return Response.fail("300", "No Courses");
        JsonObject o = Db.pick(course, "courseId", "courseName");
        JsonArray classes = new JsonArray();
        for (JsonObject c : list(Db.table("classes"))) {
            JsonArray subjects = new JsonArray();
            for (JsonObject s : Db.where(Db.table("subjects"), "courseId", r.get("courseId"))) {
                if (Db.str(s, "classId").equals(Db.str(c, "classId"))) subjects.add(Db.pick(s, "subjectId", "subjectName", "contentType"));
            }
            if (subjects.size() == 0) continue;
            JsonObject cls = Db.pick(c, "classId", "className");
            cls.add("subjects", subjects);
            classes.add(cls);
        }
        o.add("classes", classes);
        JsonArray out = new JsonArray();
        out.add(o);
        return Response.ok("defaultCourseClasses", out);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** The test (?testId) or mock test (?mockTestId) a request names: {key, id, paper}. */
    static Object[] paper(Request r, JsonObject body) {
        String mock = body.has("mockTestId") ? Db.str(body, "mockTestId") : r.get("mockTestId");
        if (mock != null && !mock.isEmpty()) return new Object[]{"mockTestId", mock, Db.find(t("mockTests"), "mockTestId", mock)};
        String id = body.has("testId") ? Db.str(body, "testId") : r.get("testId");
        return new Object[]{"testId", id, Db.find(t("tests"), "testId", id)};
    }

    static JsonObject resultOf(String key, String id, String studentId) {
        for (JsonObject o : Db.where(t("results"), key, id)) if (Db.str(o, "studentId").equals(studentId)) return o;
        return null;
    }

    /** The template section of a question in a JEE test, or null. */
    static JsonObject section(JsonObject paper, JsonObject q) {
        JsonObject tpl = Db.find(t("jeeTemplates"), "templateName", Db.str(paper, "mjeeSectionTemplateName"));
        if (tpl == null) return null;
        return Db.find(tpl.getAsJsonArray("testSectionDetails"), "questType", Db.str(q, "questType"));
    }

    static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : paper.getAsJsonArray("questionIds")) out.add(Db.find(t("questions"), "questionId", id.getAsString()));
        return out;
    }

    /** The paper's questions without answers, with its name, time and marks (and the JEE sections). */
    static JsonObject paperReply(JsonObject paper) {
        JsonObject o = Response.status("200");
        Db.pick(paper, "mockTestId", "testName", "testDuration", "correctAnswerMarks", "wrongAnswerMarks", "mjeeSectionTemplateName")
                .entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        JsonArray qs = new JsonArray();
        for (JsonObject q : questions(paper)) {
            JsonObject p = Db.pick(q, QUESTION);
            p.addProperty("sectionName", Db.str(section(paper, q), "sectionName"));
            if (q.has("questions")) {
                JsonArray rows = new JsonArray();
                for (JsonElement row : q.getAsJsonArray("questions")) rows.add(Db.pick(row.getAsJsonObject(), "columnA", "columnB"));
                p.add("questions", rows);
            }
            qs.add(p);
        }
        o.add("testQuestions", qs);
        JsonObject tpl = Db.find(t("jeeTemplates"), "templateName", Db.str(paper, "mjeeSectionTemplateName"));
        if (tpl != null) o.add("testSections", tpl.get("testSectionDetails").deepCopy());
        return o;
    }

    /** ?testId&studentId: the exam paper; 300 once the student has submitted it. */
    static Response testQuestions(Request r) {
        Object[] p = paper(r, new JsonObject());
        if (p[2] == null) return Response.fail("300", "No Questions Available");
        if (resultOf("testId", (String) p[1], r.get("studentId")) != null) return Response.fail("300", "You have already submitted this test");
        return Response.json(paperReply((JsonObject) p[2]));
    }

    /** ?studentId&courseId&classId&subjectId&chapterId&topicId[&categoryId]: a new mock test from the bank. */
    static Response mockQuestions(Request r) {
        String[] levels = {"courseId", "classId", "subjectId", "chapterId", "topicId"};
        String cat = r.get("categoryId");
        if (!given(r, "categoryId")) cat = given(r, "topicId") ? "1" : given(r, "chapterId") ? "2" : given(r, "subjectId") ? "3" : given(r, "classId") ? "10" : "5";
        JsonObject category = Db.find(t("categories"), "categoryId", cat);
        List<String> ids = new ArrayList<>();
        for (JsonObject q : list(t("questions"))) {
            if (MARKED.contains(Db.str(q, "questType")) && Arrays.stream(levels).allMatch(k -> !given(r, k) || Db.str(q, k).equals(r.get(k))))
                ids.add(Db.str(q, "questionId"));
        }
        int max = category == null ? ids.size() : category.get("totalQuestions").getAsInt();
        if (ids.isEmpty() || category == null) return Response.fail("300", "No Questions Available");
        JsonObject mock = new JsonObject();
        mock.addProperty("mockTestId", Db.nextId(t("mockTests"), "mockTestId"));
        mock.addProperty("studentId", r.get("studentId"));
        mock.addProperty("categoryId", cat);
        for (String k : levels) mock.addProperty(k, given(r, k) ? r.get(k) : "0");
        mock.addProperty("testName", Db.str(category, "categoryName") + " Mock Test");
        mock.addProperty("testDuration", Db.str(category, "duration"));
        mock.addProperty("correctAnswerMarks", Db.str(category, "correctMarks"));
        mock.addProperty("wrongAnswerMarks", Db.str(category, "wrongMarks"));
        mock.addProperty("mjeeSectionTemplateName", "NA");
        mock.addProperty("createdDate", now());
        JsonArray qids = new JsonArray();
        ids.stream().limit(max).forEach(qids::add);
        mock.add("questionIds", qids);
        t("mockTests").add(mock);
        return Response.json(paperReply(mock));
    }

    static boolean given(Request r, String key) {
        String v = r.get(key);
        return v != null && !v.isEmpty() && !v.equals("0") && !v.equals("null");
    }

    /** The right answer: for a match-the-following question its rows' letters joined by ", ". */
    static String correct(JsonObject q) {
        if (!q.has("questions")) return Db.str(q, "correctAnswer");
        List<String> letters = new ArrayList<>();
        for (JsonElement row : q.getAsJsonArray("questions")) letters.add(Db.str(row.getAsJsonObject(), "correctAnswer"));
        return String.join(", ", letters);
    }

    static boolean right(JsonObject q, String answer) {
        String correct = correct(q);
        switch (Db.str(q, "questType")) {
            case "MFQ":
            case "FIB":
                return words(correct).equals(words(answer));
            case "ITQ":
                try {
                    return Double.parseDouble(correct) == Double.parseDouble(answer.trim());
                } catch (NumberFormatException e) {
                    return false;
                }
            default:
                return correct.equalsIgnoreCase(answer.trim());
        }
    }

    static List<String> words(String s) {
        return Arrays.stream(s.split(",")).map(w -> w.trim().toLowerCase(Locale.ROOT)).collect(Collectors.toList());
    }

    /** Body {testId or mockTestId, studentId, answers [{questionId, selectedAnswer, timeTaken}]}: stores and marks them. */
    static Response submit(Request r) {
        JsonObject body = r.json();
        Object[] p = paper(r, body);
        String key = (String) p[0], id = (String) p[1], studentId = Db.str(body, "studentId");
        JsonObject paper = (JsonObject) p[2];
        if (paper == null) return Response.fail("300", "No such test");
        if (resultOf(key, id, studentId) != null) return Response.fail("300", "You have already submitted this test");
        JsonArray given = body.has("answers") ? body.getAsJsonArray("answers") : new JsonArray();
        int correct = 0, wrong = 0, skipped = 0;
        double marks = 0, total = 0;
        for (JsonObject q : questions(paper)) {
            JsonObject a = Db.find(given, "questionId", Db.str(q, "questionId"));
            String answer = Db.str(a, "selectedAnswer");
            JsonObject row = new JsonObject();
            row.addProperty(key, id);
            row.addProperty("studentId", studentId);
            row.addProperty("questionId", Db.str(q, "questionId"));
            row.addProperty("selectedAnswer", answer);
            row.addProperty("timeTaken", Db.str(a, "timeTaken").isEmpty() ? "0" : Db.str(a, "timeTaken"));
            t("answers").add(row);
            total += marks(paper, q)[0];
            marks += mark(paper, q, answer);
            if (answer.trim().isEmpty()) {
                skipped++;
            } else if (right(q, answer)) {
                correct++;
            } else {
                wrong++;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty(key, id);
        res.addProperty("studentId", studentId);
        res.addProperty("submittedDate", now());
        res.addProperty("correct", correct);
        res.addProperty("wrong", wrong);
        res.addProperty("unattempted", skipped);
        res.addProperty("marksObtained", marks);
        res.addProperty("totalMarks", total);
        t("results").add(res);
        JsonObject o = Response.status("200");
        o.addProperty("MESSAGE", "Test submitted successfully");
        res.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return Response.json(o);
    }

    /** {marks for a right answer, marks taken off for a wrong one}: the JEE section's, else the paper's. */
    static double[] marks(JsonObject paper, JsonObject q) {
        JsonObject s = section(paper, q);
        if (s != null) return new double[]{num(s, "correctAnswerMarks"), Math.abs(num(s, "wrongAnswerMarks"))};
        return new double[]{num(paper, "correctAnswerMarks"), Math.abs(num(paper, "wrongAnswerMarks"))};
    }

    /** The marks an answer earns: the question's when right, less the wrong-answer marks when wrong, none when blank. */
    static double mark(JsonObject paper, JsonObject q, String answer) {
        double[] m = marks(paper, q);
        return answer.trim().isEmpty() ? 0 : right(q, answer) ? m[0] : -m[1];
    }

    /** The student's stored answer to question q of the paper that key ("testId" or "mockTestId") and id name; null when none. */
    static JsonObject answer(String key, String id, String studentId, JsonObject q) {
        JsonObject a = null;
        for (JsonObject x : Db.where(t("answers"), key, id)) {
            if (Db.str(x, "studentId").equals(studentId) && Db.str(x, "questionId").equals(Db.str(q, "questionId"))) a = x;
        }
        return a;
    }

    static double num(JsonObject o, String key) {
        String v = Db.str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** ?testId or mockTestId &studentId: the stored result with every question, its answer and the right one. */
    static Response result(Request r) {
        Object[] p = paper(r, new JsonObject());
        String studentId = r.get("studentId");
        JsonObject paper = (JsonObject) p[2];
        if (studentId == null) studentId = Db.str(paper, "studentId");
        JsonObject res = resultOf((String) p[0], (String) p[1], studentId);
        if (paper == null || res == null) return Response.fail("300", "Result not available");
        JsonObject o = Response.status("200");
        o.addProperty("testName", Db.str(paper, "testName"));
        o.addProperty("totalQuestions", paper.getAsJsonArray("questionIds").size());
        for (String k : new String[]{"correct", "wrong", "unattempted", "marksObtained", "totalMarks", "submittedDate"}) o.add(k, res.get(k));
        JsonArray qs = new JsonArray();
        for (JsonObject q : questions(paper)) {
            JsonObject a = answer((String) p[0], (String) p[1], studentId, q);
            JsonObject e = Db.pick(q, QUESTION);
            e.addProperty("correctAnswer", correct(q));
            if (q.has("questions")) e.add("questions", q.get("questions").deepCopy());
            e.addProperty("explanation", Db.str(q, "explanation"));
            e.addProperty("sectionName", Db.str(section(paper, q), "sectionName"));
            String answer = Db.str(a, "selectedAnswer");
            e.addProperty("selectedAnswer", answer);
            e.addProperty("timeTaken", Db.str(a, "timeTaken"));
            e.addProperty("result", answer.trim().isEmpty() ? "Not Answered" : right(q, answer) ? "Correct" : "Wrong");
            qs.add(e);
        }
        o.add("questions", qs);
        return Response.json(o);
    }
}
