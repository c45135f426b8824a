// Part of the college server stand-in: the start and login endpoints of LoginActivity.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class Login {
    static void register(Map<String, Handler> m) {
        m.put("GetCollegeCode", Login::collegeCode);
        m.put("loginStudent", Login::loginStudent);
        m.put("loginUser", Login::loginUser);
    }

    static Response collegeCode(Request r) {
        JsonObject o = Response.status("200");
        Db.pick(Db.area("college"), "schemaName", "access", "restrict").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return Response.json(o);
    }

    /** Body {userId, password, schemaName, deviceToken}: 200 with StudentObj, 300 when the student is blocked. */
    static Response loginStudent(Request r) {
        JsonObject s = Db.find(Db.table("students"), "loginId", r.get("userId"));
        if (s == null || !Db.str(s, "password").equals(r.get("password"))) return Response.fail("400", "Invalid UserId or Password");
        if (!Db.str(s, "loginBlocked").isEmpty()) return Response.fail("300", Db.str(s, "loginBlocked"));
        return Response.ok("StudentObj", studentObj(s));
    }

    /** Body {loginId, password, ...}: the user record itself (AdminObj, TeacherObj or ParentObj by roleId). */
    static Response loginUser(Request r) {
        JsonObject u = Db.find(Db.table("users"), "loginId", r.get("loginId"));
        if (u == null || !Db.str(u, "password").equals(r.get("password"))) return Response.fail("400", "Invalid UserId or Password");
        JsonObject o = Response.status("200");
        Db.pick(u, "userId", "userName", "roleId", "roleName", "instId", "branchId", "emailId", "contactNo", "profilePic")
                .entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        if (u.has("children")) {
            JsonArray kids = new JsonArray();
            for (JsonElement id : u.getAsJsonArray("children")) kids.add(studentObj(Db.find(Db.table("students"), "studentId", id.getAsString())));
            o.add("studentDetails", kids);
        }
        return Response.json(o);
    }

    /** A student as the app's StudentObj: the record joined with its section, class and course. */
    static JsonObject studentObj(JsonObject s) {
        JsonObject section = Db.find(Db.table("sections"), "sectionId", Db.str(s, "sectionId"));
        JsonObject o = Db.pick(s, "studentId", "studentName", "studentRollnumber", "profilePic");
        o.addProperty("classCourseSectionId", Db.str(section, "sectionId"));
        o.addProperty("branchId", Db.str(section, "branchId"));
        o.addProperty("courseId", Db.str(section, "courseId"));
        o.addProperty("courseName", Db.str(Db.find(Db.table("courses"), "courseId", Db.str(section, "courseId")), "courseName"));
        o.addProperty("classId", Db.str(section, "classId"));
        o.addProperty("className", Db.str(Db.find(Db.table("classes"), "classId", Db.str(section, "classId")), "className"));
        return o;
    }
}
