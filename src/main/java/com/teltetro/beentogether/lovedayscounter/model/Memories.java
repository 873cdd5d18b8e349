package com.teltetro.beentogether.lovedayscounter.model;

import java.io.Serializable;

/**
 * One DIARY row: a memory with its title, image file path, date (epoch milliseconds) and note.
 * Serializable so it can travel as the "PUT_MEMORIES" extra.
 */
public class Memories implements Serializable {

    public String id;
    public String titleLove;
    /**
     * The image path, stored in the DIARY "uri" column.
     */
    public String uriBgCollapsing;
    /**
     * Epoch milliseconds. The starting rows use System.currentTimeMillis().
     */
    public long date;
    public String contentLove;

    public Memories(String id, String titleLove, String uriBgCollapsing, long date, String contentLove) {
        this.id = id;
        this.titleLove = titleLove;
        this.uriBgCollapsing = uriBgCollapsing;
        this.date = date;
        this.contentLove = contentLove;
    }
}
