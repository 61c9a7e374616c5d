/*
 * Read-only holder of a list of photo strings and an int position, both exposed through getters.
 */
package com.galdevo.richinmed.entity.js;

import java.util.ArrayList;

public class PhotoPreviewEntity {

    private int position;
    private ArrayList<String> photos;

    public int getPosition() {
        return position;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }
}
