// Part of the college server stand-in: the parent's screens (the school's messages).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.StreamSupport;

final class Parent {
    static void register(Map<String, Handler> m) {
        m.put("getUserMessages", Parent::userMessages);
    }

    /** GET ?schemaName&studentId&sectionId: messages to that student, its section or everyone, newest first; none: 300. */
    static Response userMessages(Request r) {
        JsonArray out = new JsonArray();
        StreamSupport.stream(Db.table(Db.area("parent"), "messages").spliterator(), false).map(e -> e.getAsJsonObject())
                .filter(m -> Db.str(m, "studentId").isEmpty() || Db.str(m, "studentId").equals(r.get("studentId")))
                .filter(m -> Db.str(m, "sectionId").isEmpty() || Db.str(m, "sectionId").equals(r.get("sectionId")))
                .sorted(Comparator.comparing((JsonObject m) -> Db.str(m, "messageDate")).reversed())
                .forEach(m -> out.add(Db.pick(m, "messageTitle", "messageText", "messageDate", "sentBy")));
        return out.size() == 0 ? Response.fail("300", "No messages") : Response.ok("userMessages", out);
    }
}
