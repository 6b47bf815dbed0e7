/*
 * Provides the stock ORMLite create, read, update and delete calls for TextOptions rows with
 * nothing added; the constructor only forwards the connection source and entity class.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO for TextOptions rows keyed by Integer.
 */
public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {

    public TextOptionsDAO(ConnectionSource connectionSource, Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
