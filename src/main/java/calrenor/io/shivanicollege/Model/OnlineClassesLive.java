/*
 * A live stream entry with a name, start time, duration, faculty id and end time, all strings.
 */
package calrenor.io.shivanicollege.Model;

public class OnlineClassesLive {

    private String liveStreamName;
    private String liveStreamStartTime;
    /**
     * duration is text, and the class does not derive endTime from it.
     */
    private String duration;
    private String facultyId;
    private String endTime;

    public String getLiveStreamName() {
        return liveStreamName;
    }

    public String getLiveStreamStartTime() {
        return liveStreamStartTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getFacultyId() {
        return facultyId;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * endTime is the only field with a setter, so it can be filled in after the object is created.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
