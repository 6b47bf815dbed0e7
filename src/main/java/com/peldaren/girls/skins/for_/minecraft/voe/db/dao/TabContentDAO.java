/*
 * Reads TabItemContent rows through ORMLite, either all of them or only those attached to one tab.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer> {

	public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	/**
	 * Returns every tab content row, or an empty list.
	 */
	public List<TabItemContent> getAllTabContents() throws SQLException {
		return queryForAll();
	}

	public List<TabItemContent> getTabItemContents(int id) throws SQLException {
		QueryBuilder<TabItemContent, Integer> queryBuilder = queryBuilder();
		// LIKE with the int id and no wildcard keeps rows whose tab value equals id, e.g. 2
		// matches 2 but not 12. No match gives an empty list.
		queryBuilder.where().like("tab", id);
		PreparedQuery<TabItemContent> prepare = queryBuilder.prepare();
		return query(prepare);
	}
}
