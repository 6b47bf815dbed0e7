/*
 * Looks up button styles by their style id, on top of the generic ORMLite operations it inherits
 * for ButtonStyle rows keyed by Integer.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.ButtonStyle;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer>{
	
    public ButtonStyleDAO(ConnectionSource connectionSource, Class<ButtonStyle> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	/**
	 * Matches styleID with LIKE, which acts as a whole-value match when id has no % or _. Returns
	 * the first matching row, or null when none matches.
	 */
	public ButtonStyle getButtonStyle(String id) throws SQLException {
		QueryBuilder<ButtonStyle, Integer> queryBuilder = queryBuilder();
		queryBuilder.where().like("styleID", id);
		PreparedQuery<ButtonStyle> prepare = queryBuilder.prepare();
		return queryForFirst(prepare);
	}

}
