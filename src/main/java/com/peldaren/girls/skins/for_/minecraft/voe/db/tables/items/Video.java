/*
 * Maps a video row: the string id used to find it, its link, and styled title and description
 * texts. Both TextOptions are auto-refreshed, so reading a Video also loads them and, in turn,
 * their Text rows.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.TextOptions;
import com.j256.ormlite.field.DatabaseField;

/**
 * A video; value is its link.
 */
public class Video {

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * VideoDAO.getVideo matches this against a tab's value.
     */
    @DatabaseField
    private String idVideo;

    @DatabaseField
    private String value;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "title")
    private TextOptions title;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "description")
    private TextOptions description;

    public String getValue() {
        return value;
    }

    public TextOptions getTitle() {
        return title;
    }

    public TextOptions getDescription() {
        return description;
    }
}
