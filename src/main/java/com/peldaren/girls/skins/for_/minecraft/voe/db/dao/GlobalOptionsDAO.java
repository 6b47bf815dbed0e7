/*
 * Reads GlobalOptions rows through ORMLite, adding only a call that returns the whole table to the
 * inherited operations.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.GlobalOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer>{
	
    public GlobalOptionsDAO(ConnectionSource connectionSource, Class<GlobalOptions> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}

	/**
	 * Returns every row; an empty table gives an empty list.
	 */
	public List<GlobalOptions> getAllGlobalOptions() throws SQLException{
		return queryForAll();
	}
}
