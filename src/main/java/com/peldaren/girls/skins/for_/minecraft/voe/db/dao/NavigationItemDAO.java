/*
 * Gives access to NavigationItem rows through ORMLite, adding only a whole-table read to the
 * inherited operations keyed by Integer.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.NavigationItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer>{
	
    public NavigationItemDAO(ConnectionSource connectionSource, Class<NavigationItem> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	/**
	 * Returns every navigation item row, or an empty list.
	 */
	public List<NavigationItem> getAllNavigationItems()throws SQLException{
		return queryForAll();
	}
}
