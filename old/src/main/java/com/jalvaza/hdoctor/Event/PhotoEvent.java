package com.jalvaza.hdoctor.Event;

import java.util.List;

/**
 * Carries the paths of the photos picked for a test sheet.
 */
public class PhotoEvent {
    private List<String> photos;

    public PhotoEvent(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
