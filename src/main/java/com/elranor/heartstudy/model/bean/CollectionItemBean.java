/*
 * Plain holder for one collection list entry: a title, content, a time kept as text and an int
 * image value, each with a getter and setter and no checks.
 */
package com.elranor.heartstudy.model.bean;

public class CollectionItemBean {
    private String title;
    private String content;
    private String time;
    /**
     * Stays 0 until setImageResourse is called.
     */
    private int imageResourse;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getImageResourse() {
        return imageResourse;
    }

    public void setImageResourse(int imageResourse) {
        this.imageResourse = imageResourse;
    }
}
