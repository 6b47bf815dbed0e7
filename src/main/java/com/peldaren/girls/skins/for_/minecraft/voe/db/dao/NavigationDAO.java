/*
 * Gives access to Navigation rows through ORMLite, adding only a whole-table read to the inherited
 * operations.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer>{
	
    public NavigationDAO(ConnectionSource connectionSource, Class<Navigation> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	/**
	 * Returns every navigation row, or an empty list.
	 */
	public List<Navigation> getAllNavigations()throws SQLException{
		return queryForAll();
	}
}
