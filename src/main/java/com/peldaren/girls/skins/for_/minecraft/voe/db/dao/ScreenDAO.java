/*
 * Reads Screen rows through ORMLite, either the whole table or a single screen found by its
 * idScreen value.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer>{
	
    public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	public List<Screen> getAllScreens()throws SQLException{
		return queryForAll();
	}

	/**
	 * Matches idScreen with LIKE, so an id without % or _ must equal the stored value. Returns the
	 * first match, or null when nothing matches.
	 */
	public Screen getScreen(String id) throws SQLException {
		QueryBuilder<Screen, Integer> queryBuilder = queryBuilder();
		queryBuilder.where().like("idScreen", id);
		PreparedQuery<Screen> prepare = queryBuilder.prepare();
		return queryForFirst(prepare);
	}

}
