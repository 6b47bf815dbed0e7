/*
 * Reads PageContent rows through ORMLite, either all of them or only those belonging to one
 * screen.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.PageContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer>{
	
    public PageContentDAO(ConnectionSource connectionSource, Class<PageContent> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	/**
	 * Returns every page content row, or an empty list.
	 */
	public List<PageContent> getAllPageContents()throws SQLException{
		return queryForAll();
	}

	public List<PageContent> getPageContents(int id) throws SQLException {
		QueryBuilder<PageContent, Integer> queryBuilder = queryBuilder();
		// LIKE on the screen column with the int id and no wildcard matches rows whose screen
		// value equals id, e.g. 3 matches 3 but not 13. No match gives an empty list.
		queryBuilder.where().like("screen", id);
		PreparedQuery<PageContent> prepare = queryBuilder.prepare();
		return query(prepare);
	}
}
