/*
 * One video, of which only the title is kept. With no setter, it is filled reflectively from JSON,
 * for example by Gson.
 */
package com.valrara.garhwali.model;

public class Video {

    private String title;

    public String getTitle() {
        return title;
    }
}
