// Part of the college server stand-in: student course content (subjects, chapters, topics, practice, topic homework).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Course {
    static void register(Map<String, Handler> m) {
        m.put("getStudentSubjects", Course::studentSubjects);
        m.put("getDefaultCourseClassByInstType", Course::defaultCourses);
        m.put("contentAccessBySection", Course::access);
        m.put("getChapterTopicsBySubId", Course::chapterTopics);
        m.put("getTopicVideos", r -> Response.ok("TopicVideos", list("videos", "topicId", r.get("topicId"), "videoId", "videoName", "videoLink")));
        m.put("getQuestionAndAnswers", Course::questionAndAnswers);
        m.put("getChapterAnnexure", r -> Response.ok("chapterAnnexure", list("annexure", "chapterId", r.get("chapterId"), "annexureId", "title")));
        m.put("getTextbookFilesByTopic", r -> Response.ok("files", list("files", "topicId", r.get("topicId"), "filePath", "fileType")));
        m.put("getTopicContent", Course::topicContent);
        m.put("getStudentPracticeTestquestionCount", Course::practiceCount);
        m.put("getStudentPractiseQuestions", Course::practiceQuestions);
        m.put("updatePracticeStudentTestStatus", Course::practiceStatus);
        m.put("getStudentChapterHomeWorks", Course::homeWorks);
        m.put("uploadTextbookFile", Course::upload);
    }

    static JsonArray table(String name) {
        return Db.table(Db.area("course"), name);
    }

    static JsonArray list(String table, String key, String value, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Db.where(table(table), key, value)) out.add(Db.pick(o, fields));
        return out;
    }

    static JsonObject subject(JsonObject s, String electiveGroupId) {
        JsonObject o = Db.pick(s, "subjectId", "subjectName", "contentType");
        JsonObject groups = Db.area("course").getAsJsonObject("subjectGroups");
        o.addProperty("subjectGroup", groups.has(Db.str(s, "subjectName")) ? groups.get(Db.str(s, "subjectName")).getAsString() : "Generic");
        o.addProperty("electiveGroupId", electiveGroupId);
        return o;
    }

    static JsonArray subjects(String courseId, String classId, String electiveGroupId) {
        JsonArray out = new JsonArray();
        for (JsonObject s : Db.where(Db.table("subjects"), "courseId", courseId)) {
            if (Db.str(s, "classId").equals(classId)) out.add(subject(s, electiveGroupId));
        }
        return out;
    }

    /** ?sectionId&classId&courseId&studentId: the subjects of the student's class and course. */
    static Response studentSubjects(Request r) {
        return Response.ok("studentSub", subjects(r.get("courseId"), r.get("classId"), "0"));
    }

    /** ?branchId&courseId&classId: every course of the same institution type, its classes and their subjects. */
    static Response defaultCourses(Request r) {
        String instType = Db.str(Db.find(Db.table("courses"), "courseId", r.get("courseId")), "instType");
        JsonArray out = new JsonArray();
        for (JsonObject c : Db.where(Db.table("courses"), "instType", instType)) {
            JsonObject course = Db.pick(c, "courseId", "courseName");
            JsonArray classes = new JsonArray();
            for (JsonElement e : Db.table("classes")) {
                JsonArray subs = subjects(Db.str(c, "courseId"), Db.str(e.getAsJsonObject(), "classId"), "NA");
                if (subs.size() == 0) continue;
                JsonObject cl = Db.pick(e.getAsJsonObject(), "classId", "className");
                cl.add("subjects", subs);
                classes.add(cl);
            }
            course.add("classes", classes);
            out.add(course);
        }
        return Response.ok("defaultCourseClasses", out);
    }

    /** ?subjectId&sectionId&contentType: each chapter's topics with access id "0" (locked for the section) or "1". */
    static Response access(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : Db.where(table("chapters"), "subjectId", r.get("subjectId"))) {
            JsonObject o = Db.pick(ch, "chapterId", "chapterName");
            JsonArray topics = new JsonArray();
            for (JsonObject t : Db.where(table("topics"), "chapterId", Db.str(ch, "chapterId"))) {
                JsonObject topic = Db.pick(t, "topicId", "topicName");
                boolean locked = Db.where(table("locked"), "topicId", Db.str(t, "topicId")).stream()
                        .anyMatch(l -> Db.str(l, "sectionId").equals(r.get("sectionId")));
                topic.addProperty("chaptertopicAccessId", locked ? "0" : "1");
                topics.add(topic);
            }
            o.add("chapterTopic", topics);
            out.add(o);
        }
        return Response.ok("ContentOwner", out);
    }

    /** ?classId&subjectId&contentOwner&contentType: the subject's chapters with their topics. */
    static Response chapterTopics(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : Db.where(table("chapters"), "subjectId", r.get("subjectId"))) {
            JsonObject o = Db.pick(ch, "chapterId", "chapterName");
            o.add("topics", list("topics", "chapterId", Db.str(ch, "chapterId"), "topicId", "topicName"));
            out.add(o);
        }
        return Response.ok("Chaptertopics", out);
    }

    static Response questionAndAnswers(Request r) {
        JsonArray qa = list("qa", "topicId", r.get("topicId"), "question", "answer");
        return qa.size() == 0 ? Response.fail("300", "No Questions") : Response.ok("Questions", qa);
    }

    /** ?topicId: the topic's synopsis, Q&A page and textbook HTML ("" when it has none). */
    static Response topicContent(Request r) {
        JsonObject t = Db.find(table("topics"), "topicId", r.get("topicId"));
        if (t == null) return Response.fail("300", "No Content");
        JsonObject o = Response.status("200");
        for (String k : new String[]{"ImportantContent", "QuestionAndAnswers", "TextBookContent"}) o.addProperty(k, Db.str(t, k));
        return Response.json(o);
    }

    /** The student's recorded answers on a topic, by question id. */
    static Map<String, JsonObject> answered(String studentId, String topicId) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject p : Db.where(table("practice"), "studentId", studentId)) {
            if (Db.str(p, "topicId").equals(topicId)) out.put(Db.str(p, "questionId"), p);
        }
        return out;
    }

    /** The topic's questions in the one question bank (Exams) of the types the practice screen shows. */
    static List<JsonObject> practiceSet(String topicId) {
        List<JsonObject> out = Db.where(Exams.t("questions"), "topicId", topicId);
        out.removeIf(q -> !List.of("MCQ", "TOF", "FIB", "MFQ").contains(Db.str(q, "questType")));
        return out;
    }

    /** ?topicId&studentId: totalQuestions, questionsAnswered, correctAnswers, wrongAnswers (ints). */
    static Response practiceCount(Request r) {
        Map<String, JsonObject> done = answered(r.get("studentId"), r.get("topicId"));
        JsonObject o = Response.status("200");
        o.addProperty("totalQuestions", practiceSet(r.get("topicId")).size());
        o.addProperty("questionsAnswered", done.size());
        o.addProperty("correctAnswers", done.values().stream().filter(p -> Db.str(p, "result").equals("correctAnswer")).count());
        o.addProperty("wrongAnswers", done.values().stream().filter(p -> Db.str(p, "result").equals("wrongAnswer")).count());
        return Response.json(o);
    }

    /** ?topicId&studentId: the topic's questions the student has not answered yet, unanswered ("blank"); a match-the-following one with its rows as question. */
    static Response practiceQuestions(Request r) {
        Map<String, JsonObject> done = answered(r.get("studentId"), r.get("topicId"));
        JsonArray out = new JsonArray();
        for (JsonObject q : practiceSet(r.get("topicId"))) {
            if (done.containsKey(Db.str(q, "questionId"))) continue;
            JsonObject o = Db.pick(q, "questionId", "questType", "question", "option1", "option2", "option3", "option4", "correctAnswer", "explanation");
            if (Db.str(q, "questType").equals("MFQ")) o.add("question", q.get("questions").deepCopy());
            else o.addProperty("selectedAnswer", "blank");
            o.addProperty("timetaken", 0);
            out.add(o);
        }
        return Response.ok("studentPracticeTestQuestions", out);
    }

    /** Body {studentId, topicId, lastQuestionId, totalTimeSpent, correctAnswer|wrongAnswer: "1"}: records the answer. */
    static Response practiceStatus(Request r) {
        String studentId = r.get("studentId"), topicId = r.get("topicId"), questionId = r.get("lastQuestionId");
        if (studentId == null || topicId == null || questionId == null) return Response.fail("300", "Missing details");
        JsonObject p = answered(studentId, topicId).get(questionId);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("studentId", studentId);
            p.addProperty("topicId", topicId);
            p.addProperty("questionId", questionId);
            table("practice").add(p);
        }
        p.addProperty("result", "1".equals(r.get("correctAnswer")) ? "correctAnswer" : "wrongAnswer");
        p.addProperty("timeSpent", r.get("totalTimeSpent"));
        return Response.json(Response.status("200"));
    }

    /** ?topicId&chapterId&subjectId&studentId: the section homework (StudentHome) on the topic assigned to the student, by type and created date. */
    static Response homeWorks(Request r) {
        String studentId = r.get("studentId");
        String sectionId = Db.str(Db.find(Db.table("students"), "studentId", studentId), "sectionId");
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonObject h : Db.where(StudentHome.table("homework"), "topicId", r.get("topicId"))) {
            if (!Db.str(h, "sectionId").equals(sectionId) || !StudentHome.assignedTo(h, studentId)) continue;
            JsonObject type = types.computeIfAbsent(Db.str(h, "homeworkTypeId"), k -> {
                JsonObject t = Db.pick(Db.find(StudentHome.table("homeworkTypes"), "homeworkTypeId", k), "homeworkTypeId", "homeWorkDesc");
                t.add("homeWorkDetails", new JsonArray());
                return t;
            });
            JsonObject day = null;
            for (JsonElement d : type.getAsJsonArray("homeWorkDetails")) {
                if (Db.str(d.getAsJsonObject(), "HWdate").equals(Db.str(h, "createdDate"))) day = d.getAsJsonObject();
            }
            if (day == null) {
                day = new JsonObject();
                day.addProperty("HWdate", Db.str(h, "createdDate"));
                day.add("homeWorkDetail", new JsonArray());
                type.getAsJsonArray("homeWorkDetails").add(day);
            }
            JsonObject d = ClassSections.hwDetail(h);
            d.addProperty("isCompleted", StudentHome.completedBy(h, studentId) ? "1" : "0");
            day.getAsJsonArray("homeWorkDetail").add(d);
        }
        JsonArray out = new JsonArray();
        types.values().forEach(out::add);
        return Response.ok("studentHomeWorkDetails", out);
    }

    /** Multipart PdfId, topicId, chapterId, contentOwner, createdBy, file: lists the file under the topic and stores it (StudentHome). */
    static Response upload(Request r) {
        Request.Part file = r.file("file");
        if (file == null || r.get("topicId") == null) return Response.fail("300", "File not uploaded");
        String path = "textbooks/" + r.get("topicId") + "/" + file.filename;
        JsonObject f = new JsonObject();
        f.addProperty("topicId", r.get("topicId"));
        f.addProperty("chapterId", r.get("chapterId"));
        f.addProperty("filePath", path);
        f.addProperty("fileType", file.filename.substring(file.filename.lastIndexOf('.') + 1));
        f.addProperty("title", r.get("PdfId"));
        f.addProperty("createdBy", r.get("createdBy"));
        table("files").add(f);
        StudentHome.store(path, file.type, file.data);
        return Response.json(Response.status("200"));
    }
}
