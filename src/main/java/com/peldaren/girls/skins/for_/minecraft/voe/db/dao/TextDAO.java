/*
 * Gives Text rows the standard ORMLite DAO operations with no queries of its own; the constructor
 * only passes the connection and entity class to BaseDaoImpl.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO for Text rows keyed by Integer.
 */
public class TextDAO extends BaseDaoImpl<Text, Integer> {

    public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
