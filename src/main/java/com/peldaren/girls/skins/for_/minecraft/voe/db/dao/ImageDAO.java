/*
 * Fetches Image rows through ORMLite: the whole table, or only the rows that point at one tab item
 * or one screen.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Image;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer>{
	
    public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	public List<Image> getAllImages()throws SQLException{
		return queryForAll();
	}

	public List<Image> getImagesFromTab(int id) throws SQLException {
		QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
		// The int id is matched with LIKE against the TabItem column, so only rows whose value
		// equals it come back. No match gives an empty list.
		queryBuilder.where().like("TabItem", id);
		PreparedQuery<Image> prepare = queryBuilder.prepare();
		return query(prepare);
	}

	public List<Image> getImagesFromScreen(int id) throws SQLException {
		QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
		// Same filter as the tab query, applied to the Screen column.
		queryBuilder.where().like("Screen", id);
		PreparedQuery<Image> prepare = queryBuilder.prepare();
		return query(prepare);
	}
}
