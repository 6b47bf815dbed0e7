/*
 * Reads Sound rows through ORMLite, either the whole table or one sound found by its idSound
 * value.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {

	public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	public List<Sound> getAllSounds() throws SQLException {
		return queryForAll();
	}

	/**
	 * Matches idSound with LIKE, which acts as a whole-value match when id has no wildcard.
	 * Returns the first matching row, or null.
	 */
	public Sound getSound(String id) throws SQLException {
		QueryBuilder<Sound, Integer> queryBuilder = queryBuilder();
		queryBuilder.where().like("idSound", id);
		PreparedQuery<Sound> prepare = queryBuilder.prepare();
		return queryForFirst(prepare);
	}
}
