/*
 * Extends the stock ORMLite DAO for Video rows with one lookup by the string id stored in idVideo.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO for Video rows keyed by Integer.
 */
public class VideoDAO extends BaseDaoImpl<Video, Integer> {

    public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Matches "idVideo" with LIKE; null when none match.
     */
    public Video getVideo(String id) throws SQLException {
        QueryBuilder<Video, Integer> queryBuilder = queryBuilder();
        // LIKE without wildcards acts as an equality test, but any % or _ in the id works as a
        // wildcard, and SQLite ignores the case of ASCII letters here.
        queryBuilder.where().like("idVideo", id);
        PreparedQuery<Video> prepare = queryBuilder.prepare();
        // If several rows match, only the first is returned.
        return queryForFirst(prepare);
    }
}
