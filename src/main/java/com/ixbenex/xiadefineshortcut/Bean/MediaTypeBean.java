/*
 * Event wrapping one media command. perform posts only the play, pause, previous and next values.
 */
package com.ixbenex.xiadefineshortcut.Bean;

/**
 * 媒体按键事件
 */
public class MediaTypeBean {
    private MediaType mediaType;

    public MediaTypeBean(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public enum MediaType {
        paly, next, pre, pause, volume_up, volume_down
    }
}
