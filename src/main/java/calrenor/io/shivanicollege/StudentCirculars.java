package calrenor.io.shivanicollege;

/** Named only in the log tag of TeacherCirculars; nothing else in the sources uses it. */
public class StudentCirculars {
}
