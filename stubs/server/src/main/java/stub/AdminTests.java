// Part of the college server stand-in: the admin's tests (data: the tests and assignments of area "exams").
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Registers named request handlers in the given map; they read and change in-memory JSON tables
 * reached through Db and Exams (tests, assignments, questions, results, answers). A test goes
 * through create (empty dates and no questions), then generate (questionIds taken from the bank,
 * filtered by course, class, subject, chapter and topic, or counted per section of a JEE
 * template), then publish (sets the window and replaces the test's assignments). testObjs marks a
 * test INCOMPLETE while it has no assignments; otherwise it compares the date strings with
 * Exams.now() to choose COMPLETED, SCHEDULED or ACTIVE. Results pass the branch filter through the
 * student's section, where branch "0" matches every branch, and are sorted by marksObtained,
 * highest first. Analysis percentages use integer division by the answer count, or by 1 when there
 * are no answers.
 */
final class AdminTests {
    static void register(Map<String, Handler> m) {
        m.put("getAllTestsForAdmin", AdminTests::tests);
        m.put("deleteTest", AdminTests::delete);
        m.put("getCollegeInstituteTypes", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("statusCode", "200");
            o.add("data", table("instTypes").deepCopy());
            return Response.json(o);
        });
        m.put("getSchemaContentOwner", r -> Response.ok("schemaContent", table("schemaContent").deepCopy()));
        m.put("getClassCoursesByBId", AdminTests::courses);
        m.put("getClassByCoursesID", AdminTests::classes);
        m.put("getCourseClassSubjects", r -> Response.ok("Classes", pick(Db.where(Db.table("subjects"), "courseId", r.get("courseId")).stream()
                .filter(s -> Db.str(s, "classId").equals(r.get("classId"))), "subjectId", "subjectName")));
        m.put("getJeeTestSections", r -> Response.ok("TestSections",
                pick(Db.where(Exams.t("jeeTemplates"), "catId", r.get("catId")).stream(), "templateName", "testSectionDetails")));
        m.put("createTest", AdminTests::create);
        m.put("autoGeneratePracticeTestQuestions", AdminTests::generate);
        m.put("getAllBranchClassCourseSectionsForTest", AdminTests::sections);
        m.put("getTestQuestions", AdminTests::questions);
        m.put("publishTest", AdminTests::publish);
        m.put("getStudentsTestResultByTestId", AdminTests::reports);
        m.put("getStudentAttendence", AdminTests::absent);
        m.put("getStudentRankForAdmin", AdminTests::ranks);
        m.put("getAdminTopicWiseAnalysis", AdminTests::topics);
        m.put("getAdminTestQuestionsAnalysis", AdminTests::questionAnalysis);
        m.put("getAdminQuestionTimeAnalysis", AdminTests::questionTime);
    }

    /** ?branchId: the branch's tests as AdminTestObj. */
    static Response tests(Request r) {
        return Response.ok("adminTests", testObjs(Exams.list(Exams.t("tests")).stream().filter(t -> inBranch(t, r.get("branchId")))
                .collect(Collectors.toList())));
    }

    /** A branch "0" (the app's default when no branch is saved) stands for every branch, in a request or in a record. */
    static boolean inBranch(JsonObject o, String branchId) {
        return Db.str(o, "branchId").equals(branchId) || Db.str(o, "branchId").equals("0") || "0".equals(branchId);
    }

    /** The tests as AdminTestObj, with their sections and a status from their window. */
    static JsonArray testObjs(List<JsonObject> tests) {
        JsonArray out = new JsonArray();
        for (JsonObject t : tests) {
            String sections = Db.where(Exams.t("assignments"), "testId", Db.str(t, "testId")).stream()
                    .map(a -> Db.str(Db.find(Db.table("sections"), "sectionId", Db.str(a, "sectionId")), "sectionName"))
                    .collect(Collectors.joining(","));
            String status = sections.isEmpty() ? "INCOMPLETE" : Db.str(t, "testEndDate").compareTo(Exams.now()) < 0 ? "COMPLETED"
                    : Db.str(t, "testStartDate").compareTo(Exams.now()) > 0 ? "SCHEDULED" : "ACTIVE";
            JsonObject o = Db.pick(t, "testId", "testName", "testCategory", "testType", "branchId", "numQuestions");
            o.addProperty("assignedBranchId", Db.str(t, "branchId"));
            o.addProperty("createdDate", t.has("createdDate") ? Db.str(t, "createdDate") : Db.str(t, "testStartDate"));
            o.addProperty("testStartDate", sections.isEmpty() ? "blank" : Db.str(t, "testStartDate"));
            o.addProperty("duration", Db.str(t, "testDuration"));
            o.addProperty("correctMarks", Db.str(t, "correctAnswerMarks"));
            o.addProperty("wrongMarks", Db.str(t, "wrongAnswerMarks"));
            o.addProperty("sectionName", sections);
            o.addProperty("testStatus", status);
            out.add(o);
        }
        return out;
    }

    /** ?testId: removes the test and its assignments. */
    static Response delete(Request r) {
        JsonObject test = Db.find(Exams.t("tests"), "testId", r.get("testId"));
        if (test == null) return Response.fail("300", "No such test");
        Exams.t("tests").remove(test);
        Db.where(Exams.t("assignments"), "testId", r.get("testId")).forEach(Exams.t("assignments")::remove);
        return Response.json(Response.status("200"));
    }

    static JsonArray table(String key) {
        return Db.table(Db.area("adminTests"), key);
    }

    static JsonArray pick(Stream<JsonObject> rows, String... keys) {
        JsonArray out = new JsonArray();
        rows.forEach(o -> out.add(Db.pick(o, keys)));
        return out;
    }

    /** The branch's sections of a course (all courses when courseId is null). */
    static Stream<JsonObject> branchSections(String branchId, String courseId) {
        return Exams.list(Db.table("sections")).stream()
                .filter(s -> inBranch(s, branchId) && (courseId == null || Db.str(s, "courseId").equals(courseId)));
    }

    /** ?instType&branchId: the courses of that institute type taught in the branch. */
    static Response courses(Request r) {
        return Response.ok("ClassCourses", pick(Db.where(Db.table("courses"), "instType", r.get("instType")).stream()
                .filter(c -> branchSections(r.get("branchId"), Db.str(c, "courseId")).findAny().isPresent()), "courseId", "courseName"));
    }

    /** ?branchId&courseId: the classes that have a section of the course in the branch. */
    static Response classes(Request r) {
        List<String> ids = branchSections(r.get("branchId"), r.get("courseId")).map(s -> Db.str(s, "classId")).collect(Collectors.toList());
        return Response.ok("Classes", pick(Exams.list(Db.table("classes")).stream().filter(c -> ids.contains(Db.str(c, "classId"))), "classId", "className"));
    }

    /** Body of the wizard: a new test without questions or sections; replies its testId. */
    static Response create(Request r) {
        JsonObject b = r.json();
        JsonObject t = new JsonObject();
        t.addProperty("testId", Db.nextId(Exams.t("tests"), "testId"));
        t.addProperty("testName", Db.str(b, "testName"));
        t.addProperty("testCategory", Db.str(b, "testCategory"));
        t.addProperty("testType", Db.str(b, "testType"));
        for (String k : new String[]{"courseId", "branchId", "createdBy", "numQuestions"}) t.addProperty(k, Db.str(b, k));
        t.addProperty("testStartDate", "");
        t.addProperty("testEndDate", "");
        t.addProperty("testDuration", Db.str(b, "duration"));
        t.addProperty("correctAnswerMarks", Db.str(b, "correctMarks"));
        t.addProperty("wrongAnswerMarks", Db.str(b, "wrongMarks"));
        t.addProperty("mjeeSectionTemplateName", b.has("jeeSectionTemplateName") ? Db.str(b, "jeeSectionTemplateName") : "NA");
        t.add("questionIds", new JsonArray());
        t.addProperty("createdDate", Exams.now());
        Exams.t("tests").add(t);
        JsonObject o = Response.status("200");
        o.addProperty("testId", Db.str(t, "testId"));
        return Response.json(o);
    }

    /** Body {testId, testClass, testCourse, testSubject, testChapter, testTopic ("0" = any)}: fills the test from the bank; a JEE test (section template) draws on every class. */
    static Response generate(Request r) {
        JsonObject b = r.json();
        JsonObject test = Db.find(Exams.t("tests"), "testId", Db.str(b, "testId"));
        if (test == null) return Response.fail("300", "No such test");
        JsonObject tpl = Db.find(Exams.t("jeeTemplates"), "templateName", Db.str(test, "mjeeSectionTemplateName"));
        String[][] levels = {{"courseId", "testCourse"}, {"classId", "testClass"}, {"subjectId", "testSubject"}, {"chapterId", "testChapter"}, {"topicId", "testTopic"}};
        List<JsonObject> bank = Exams.list(Exams.t("questions")).stream().filter(q -> {
            if (!Exams.MARKED.contains(Db.str(q, "questType"))) return false;
            for (String[] l : levels) {
                String v = tpl != null && l[0].equals("classId") ? "0" : Db.str(b, l[1]);
                if (!v.isEmpty() && !v.equals("0") && !v.equals(Db.str(q, l[0]))) return false;
            }
            return true;
        }).collect(Collectors.toList());
        List<JsonObject> chosen = new ArrayList<>();
        if (tpl != null) {
            for (JsonElement e : tpl.getAsJsonArray("testSectionDetails")) {
                JsonObject s = e.getAsJsonObject();
                bank.stream().filter(q -> Db.str(q, "questType").equals(Db.str(s, "questType")))
                        .limit(Long.parseLong(Db.str(s, "numQuestions"))).forEach(chosen::add);
            }
        } else {
            bank.stream().limit((long) Exams.num(test, "numQuestions")).forEach(chosen::add);
        }
        if (chosen.isEmpty()) return Response.fail("300", "No Data to create the Test");
        JsonArray ids = new JsonArray();
        chosen.forEach(q -> ids.add(Db.str(q, "questionId")));
        test.add("questionIds", ids);
        test.addProperty("numQuestions", String.valueOf(ids.size()));
        JsonObject o = Response.status("200");
        o.addProperty("MESSAGE", "Questions generated");
        return Response.json(o);
    }

    /** ?branchId&testId: branch → course → class → sections, with the section's testAssignmentId ("0" when not assigned). */
    static Response sections(Request r) {
        JsonArray out = new JsonArray();
        JsonArray assigned = Exams.t("assignments");
        for (JsonObject br : Exams.list(Db.table("branches"))) {
            if (!inBranch(br, r.get("branchId"))) continue;
            JsonObject b = Db.pick(br, "branchId", "branchName");
            JsonArray courses = new JsonArray();
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            branchSections(Db.str(br, "branchId"), null).forEach(s -> {
                JsonObject c = Teacher.child(seen, courses, Db.str(s, "courseId"), id -> {
                    JsonObject o = Db.pick(Db.find(Db.table("courses"), "courseId", id), "courseId", "courseName");
                    o.add("classes", new JsonArray());
                    return o;
                });
                JsonObject k = Teacher.child(seen, c.getAsJsonArray("classes"), Db.str(s, "courseId") + "/" + Db.str(s, "classId"), id -> {
                    JsonObject o = Db.pick(Db.find(Db.table("classes"), "classId", Db.str(s, "classId")), "classId", "className");
                    o.add("sections", new JsonArray());
                    return o;
                });
                JsonObject sec = Db.pick(s, "sectionId", "sectionName");
                String id = "0";
                for (int i = 0; i < assigned.size(); i++) {
                    JsonObject a = assigned.get(i).getAsJsonObject();
                    if (Db.str(a, "testId").equals(r.get("testId")) && Db.str(a, "sectionId").equals(Db.str(s, "sectionId"))) id = String.valueOf(i + 1);
                }
                sec.addProperty("testAssignmentId", id);
                k.getAsJsonArray("sections").add(sec);
            });
            b.add("courses", courses);
            out.add(b);
        }
        return Response.ok("testSectionsObj", out);
    }

    /** ?testId: the test's questions with their answers. */
    static Response questions(Request r) {
        JsonObject test = Db.find(Exams.t("tests"), "testId", r.get("testId"));
        if (test == null) return Response.fail("300", "No Questions Available");
        return Response.ok("testQuestions", pick(Exams.questions(test).stream(),
                "questionId", "questType", "question", "option1", "option2", "option3", "option4", "correctAnswer", "questions"));
    }

    /** Body {testId, testStartDate, testEndDate ("y:M:d HH:mm"), testName?, insertRecords [{sectionId, branchId}]}: the test's window and sections. */
    static Response publish(Request r) {
        JsonObject b = r.json();
        JsonObject test = Db.find(Exams.t("tests"), "testId", Db.str(b, "testId"));
        if (test == null) return Response.fail("300", "No such test");
        DateTimeFormatter in = DateTimeFormatter.ofPattern("y:M:d HH:mm");
        test.addProperty("testStartDate", LocalDateTime.parse(Db.str(b, "testStartDate"), in).format(Exams.F));
        test.addProperty("testEndDate", LocalDateTime.parse(Db.str(b, "testEndDate"), in).format(Exams.F));
        if (b.has("testName")) test.addProperty("testName", Db.str(b, "testName"));
        Db.where(Exams.t("assignments"), "testId", Db.str(b, "testId")).forEach(Exams.t("assignments")::remove);
        for (JsonElement e : b.getAsJsonArray("insertRecords")) {
            JsonObject a = Db.pick(e.getAsJsonObject(), "sectionId", "branchId");
            a.addProperty("testId", Db.str(b, "testId"));
            Exams.t("assignments").add(a);
        }
        JsonObject o = Response.status("200");
        o.addProperty("MESSAGE", "Test published successfully");
        return Response.json(o);
    }

    /** The results of ?testId by students of ?branchId, best first, each with its student and section. */
    static List<JsonObject[]> results(Request r) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject res : Db.where(Exams.t("results"), "testId", r.get("testId"))) {
            JsonObject st = Db.find(Db.table("students"), "studentId", Db.str(res, "studentId"));
            JsonObject sec = Db.find(Db.table("sections"), "sectionId", Db.str(st, "sectionId"));
            if (inBranch(sec, r.get("branchId"))) out.add(new JsonObject[]{res, st, sec});
        }
        out.sort((a, b) -> Double.compare(Exams.num(b[0], "marksObtained"), Exams.num(a[0], "marksObtained")));
        return out;
    }

    /** ?testId&branchId: each submitted paper as AdminStudentTestReport (marks, percentage, the paper's total). */
    static Response reports(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject[] x : results(r)) {
            JsonObject o = Db.pick(x[1], "studentId", "studentName");
            o.addProperty("studenRollnumber", Db.str(x[1], "studentRollnumber"));
            o.addProperty("sectionName", Db.str(x[2], "sectionName"));
            double marks = Exams.num(x[0], "marksObtained"), total = Exams.num(x[0], "totalMarks");
            o.addProperty("totalMarks", (int) marks);
            o.addProperty("percentage", total == 0 ? 0 : (int) Math.round(marks * 100 / total));
            JsonObject mark = new JsonObject();
            mark.addProperty("totalQuestions", String.valueOf((int) total));
            JsonArray marksList = new JsonArray();
            marksList.add(mark);
            o.add("studentMarks", marksList);
            out.add(o);
        }
        return Response.ok("testStudentReport", out);
    }

    /** ?testId&branchId: how many students of the sections the test went to submitted nothing. */
    static Response absent(Request r) {
        long n = 0;
        for (JsonObject a : Db.where(Exams.t("assignments"), "testId", r.get("testId"))) {
            if (!inBranch(a, r.get("branchId"))) continue;
            n += Db.where(Db.table("students"), "sectionId", Db.str(a, "sectionId")).stream()
                    .filter(st -> Exams.resultOf("testId", r.get("testId"), Db.str(st, "studentId")) == null).count();
        }
        JsonObject o = Response.status("200");
        o.addProperty("AbsentCount", String.valueOf(n));
        return Response.json(o);
    }

    /** ?testId&branchId: the students by marks, best first; result = marks / total. */
    static Response ranks(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject[] x : results(r)) {
            JsonObject o = Db.pick(x[1], "studentId", "studentName");
            o.addProperty("sectionName", Db.str(x[2], "sectionName"));
            o.addProperty("result", (int) Exams.num(x[0], "marksObtained") + " / " + (int) Exams.num(x[0], "totalMarks"));
            out.add(o);
        }
        return Response.ok("studentRankObj", out);
    }

    /** The branch's stored answers to the test's question {@code q}, each as {question, answer}. */
    static List<JsonObject[]> answers(Request r, JsonObject q) {
        List<String> ids = results(r).stream().map(x -> Db.str(x[0], "studentId")).collect(Collectors.toList());
        return Db.where(Exams.t("answers"), "testId", r.get("testId")).stream()
                .filter(a -> Db.str(a, "questionId").equals(Db.str(q, "questionId")) && ids.contains(Db.str(a, "studentId")))
                .map(a -> new JsonObject[]{q, a}).collect(Collectors.toList());
    }

    /** Percentages of right, wrong and unanswered among {@code given}, with q's subject, chapter and topic names. */
    static JsonObject analysis(JsonObject q, List<JsonObject[]> given) {
        long skipped = given.stream().filter(x -> Db.str(x[1], "selectedAnswer").trim().isEmpty()).count();
        long right = given.stream().filter(x -> !Db.str(x[1], "selectedAnswer").trim().isEmpty() && Exams.right(x[0], Db.str(x[1], "selectedAnswer"))).count();
        JsonObject o = new JsonObject();
        o.addProperty("subjectGroup", Db.str(Db.find(Db.table("subjects"), "subjectId", Db.str(q, "subjectId")), "subjectName"));
        o.addProperty("chapterName", Db.str(Db.find(Course.table("chapters"), "chapterId", Db.str(q, "chapterId")), "chapterName"));
        o.addProperty("topicName", Db.str(Db.find(Course.table("topics"), "topicId", Db.str(q, "topicId")), "topicName"));
        int n = Math.max(given.size(), 1);
        o.addProperty("correctAnswerpercentage", String.valueOf(right * 100 / n));
        o.addProperty("wrongAnswerpercentage", String.valueOf((given.size() - right - skipped) * 100 / n));
        o.addProperty("unattemptedAnswerPercentage", String.valueOf(skipped * 100 / n));
        return o;
    }

    static JsonObject test(Request r) {
        return Db.find(Exams.t("tests"), "testId", r.get("testId"));
    }

    /** ?testId&branchId: each question's right/wrong/unanswered percentages; empty when nobody submitted. */
    static Response questionAnalysis(Request r) {
        JsonArray out = new JsonArray();
        if (test(r) != null && !results(r).isEmpty()) {
            for (JsonObject q : Exams.questions(test(r))) {
                JsonObject o = analysis(q, answers(r, q));
                o.addProperty("questionId", Db.str(q, "questionId"));
                out.add(o);
            }
        }
        return Response.ok("testQuestionAnalysis", out);
    }

    /** ?testId&branchId: the test's topics with the share of right and wrong answers to their questions. */
    static Response topics(Request r) {
        JsonArray out = new JsonArray();
        if (test(r) == null) return Response.ok("topicAnalysisObj", out);
        Map<String, List<JsonObject[]>> byTopic = new LinkedHashMap<>();
        Map<String, JsonObject> first = new LinkedHashMap<>();
        for (JsonObject q : Exams.questions(test(r))) {
            first.putIfAbsent(Db.str(q, "topicId"), q);
            byTopic.computeIfAbsent(Db.str(q, "topicId"), k -> new ArrayList<>()).addAll(answers(r, q));
        }
        byTopic.forEach((topic, given) -> out.add(analysis(first.get(topic), given)));
        return Response.ok("topicAnalysisObj", out);
    }

    /** ?testId&questionId&branchId: how many chose each option, and the average, least and most seconds spent on it. */
    static Response questionTime(Request r) {
        JsonObject q = Db.find(Exams.t("questions"), "questionId", r.get("questionId"));
        if (test(r) == null || q == null) return Response.fail("300", "No such question");
        List<JsonObject> given = answers(r, q).stream().map(x -> x[1]).collect(Collectors.toList());
        JsonArray options = new JsonArray();
        for (String op : new String[]{"option1", "option2", "option3", "option4"}) {
            JsonObject o = new JsonObject();
            o.addProperty("selectedAnswer", op);
            o.addProperty("selectedAnswercount", String.valueOf(given.stream().filter(a -> Db.str(a, "selectedAnswer").equals(op)).count()));
            options.add(o);
        }
        List<Integer> times = given.stream().map(a -> (int) Exams.num(a, "timeTaken")).collect(Collectors.toList());
        JsonObject o = Response.status("200");
        o.add("optionPercentage", options);
        o.addProperty("avgTime", String.valueOf(times.isEmpty() ? 0 : times.stream().mapToInt(Integer::intValue).sum() / times.size()));
        o.addProperty("minTime", String.valueOf(times.stream().mapToInt(Integer::intValue).min().orElse(0)));
        o.addProperty("maxTime", String.valueOf(times.stream().mapToInt(Integer::intValue).max().orElse(0)));
        return Response.json(o);
    }
}
