/*
 * Video content with the inherited position and scale. The url, autoplay, loop and wrap mode stay
 * strings such as "1" or "0" and are not parsed here.
 */
package com.velsator.lotenalra.objectes;

public class Videos extends ContingutAR {
    private String video_autoplay;
    private String video_loop;
    private String video_url;
    private String video_wrap_mode;

    public String getVideo_autoplay() {
        return video_autoplay;
    }

    public String getVideo_loop() {
        return video_loop;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_wrap_mode() {
        return video_wrap_mode;
    }
}
