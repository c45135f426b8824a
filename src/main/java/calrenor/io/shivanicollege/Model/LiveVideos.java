/*
 * A wrapper holding a list of OnlineClassesLive entries.
 */
package calrenor.io.shivanicollege.Model;

import java.util.List;

public class LiveVideos {

    private List<OnlineClassesLive> liveVideos;

    public List<OnlineClassesLive> getLiveVideos() {
        return liveVideos;
    }
}
