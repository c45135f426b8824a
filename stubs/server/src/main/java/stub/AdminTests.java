// Part of the college server stand-in: the admin's tests (data: the tests and assignments of area "exams").
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.stream.Collectors;

final class AdminTests {
    static void register(Map<String, Handler> m) {
        m.put("getAllTestsForAdmin", AdminTests::tests);
        m.put("deleteTest", AdminTests::delete);
    }

    /** ?branchId: the branch's tests as AdminTestObj, with their sections and a status from their window. */
    static Response tests(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : Db.where(Exams.t("tests"), "branchId", r.get("branchId"))) {
            String sections = Db.where(Exams.t("assignments"), "testId", Db.str(t, "testId")).stream()
                    .map(a -> Db.str(Db.find(Db.table("sections"), "sectionId", Db.str(a, "sectionId")), "sectionName"))
                    .collect(Collectors.joining(", "));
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
        return Response.ok("adminTests", out);
    }

    /** ?testId: removes the test and its assignments. */
    static Response delete(Request r) {
        JsonObject test = Db.find(Exams.t("tests"), "testId", r.get("testId"));
        if (test == null) return Response.fail("300", "No such test");
        Exams.t("tests").remove(test);
        Db.where(Exams.t("assignments"), "testId", r.get("testId")).forEach(Exams.t("assignments")::remove);
        return Response.json(Response.status("200"));
    }
}
