/*
 * Gives access to Link rows through ORMLite, adding only a whole-table read to the inherited
 * operations.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db.dao;

import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Link;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class LinkDAO extends BaseDaoImpl<Link, Integer>{
	
    public LinkDAO(ConnectionSource connectionSource, Class<Link> dataClass) throws SQLException {

		super(connectionSource, dataClass);
	}


	/**
	 * Returns every link row, or an empty list.
	 */
	public List<Link> getAllLinks()throws SQLException{
		return queryForAll();
	}

}
