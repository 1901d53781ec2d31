/*
 * Video record holding the URL to play and the title shown on its cover.
 */
package com.rabbit.modellib.data.model;

public class UserVideoEntity {
    public String videoUrl;
    public String title;
}
