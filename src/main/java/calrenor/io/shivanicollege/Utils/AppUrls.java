package calrenor.io.shivanicollege.Utils;

/**
 * Holds server addresses: a base URL on each instance and a shared endpoint for the college code.
 */
public class AppUrls {
    public String BaseURL = "http://portal.example/";
    public static String GetCollegeCode = "http://college.example/GetCollegeCode";
}
