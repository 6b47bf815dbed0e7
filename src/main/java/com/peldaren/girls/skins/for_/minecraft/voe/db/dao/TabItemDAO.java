/*
 * Reads TabItem rows through ORMLite four ways: the whole table, one tab by its idTabItem value,
 * the tabs of one screen, or the items under one tab item.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer> {

	public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	public List<TabItem> getAllTabItems() throws SQLException {
		return queryForAll();
	}

	/**
	 * Matches idTabItem with LIKE, so an id without % or _ must equal the stored value. Returns
	 * the first match, or null.
	 */
	public TabItem getTab(String id) throws SQLException {
		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
		queryBuilder.where().like("idTabItem", id);
		PreparedQuery<TabItem> prepare = queryBuilder.prepare();
		return queryForFirst(prepare);
	}

	public List<TabItem> getTabsFromScreen(int id) throws SQLException {
		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
		// Keeps rows whose screen value equals id. No match gives an empty list.
		queryBuilder.where().like("screen", id);
		PreparedQuery<TabItem> prepare = queryBuilder.prepare();
		return query(prepare);
	}

	public List<TabItem> getItemsFromTab(int id) throws SQLException {

		QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
		// Filters on the tab_item column rather than screen, returning the rows whose tab_item
		// value equals id.
		queryBuilder.where().like("tab_item", id);
		PreparedQuery<TabItem> prepare = queryBuilder.prepare();
		return query(prepare);
	}
}
