/*
 * Creates and upgrades the app's SQLite database through ORMLite, fills it on first creation from
 * tab-separated asset files, and hands out one cached DAO per entity class. On create, fourteen
 * entity tables are built first. Then every file in the content asset folder is inserted into the
 * table that carries its name, so the asset columns must fit the layout the entity classes define.
 * An upgrade drops the same fourteen tables and reruns the create path, so stored rows are
 * replaced by the asset content. Each DAO getter builds its DAO on the first call and reuses it
 * until close clears them all.
 */
package com.peldaren.girls.skins.for_.minecraft.voe.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.ButtonStyleDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.GlobalOptionsDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.ImageDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.LinkDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.NavigationDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.NavigationItemDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.PageContentDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.ScreenDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.SoundDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.TabContentDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.TabItemDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.TextDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.TextOptionsDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.dao.VideoDAO;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.NavigationItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.PageContent;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItem;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.elements.TabItemContent;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Image;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Link;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Sound;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Text;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.items.Video;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.ButtonStyle;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.GlobalOptions;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.options.TextOptions;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Navigation;
import com.peldaren.girls.skins.for_.minecraft.voe.db.tables.screens.Screen;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * File name under which the open helper stores the database.
	 */
	private static final String DATABASE_NAME = "database.db";
	/**
	 * Raising this makes the open helper call onUpgrade on devices holding an older version, which
	 * drops and reloads every table below.
	 */
	private final static int DATABASE_VERSION = 1;
	/**
	 * Log tag for the errors that are logged just before they are rethrown.
	 */
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	/**
	 * Sample content: one tab-separated file a table, named after it, its first line the columns.
	 */
	private static final String CONTENT_FOLDER = "content";
	/**
	 * Kept for asset access in onCreate and insertContent.
	 */
	private final Context context;

	public DatabaseHelper(Context context) {
		// A null cursor factory makes SQLite use its default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onCreate(android
	 * .database.sqlite.SQLiteDatabase, com.j256.ormlite.support.ConnectionSource)
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

		// The tables must exist before the content loads below, because each content file is
		// inserted by table name with plain SQL.
		try {
			TableUtils.createTable(connectionSource, Sound.class);
			TableUtils.createTable(connectionSource, Video.class);
			TableUtils.createTable(connectionSource, PageContent.class);
			TableUtils.createTable(connectionSource, Navigation.class);
			TableUtils.createTable(connectionSource, NavigationItem.class);
			TableUtils.createTable(connectionSource, Screen.class);
			TableUtils.createTable(connectionSource, TextOptions.class);
			TableUtils.createTable(connectionSource, GlobalOptions.class);
			TableUtils.createTable(connectionSource, TabItem.class);
			TableUtils.createTable(connectionSource, TabItemContent.class);
			TableUtils.createTable(connectionSource, Image.class);
			TableUtils.createTable(connectionSource, ButtonStyle.class);
			TableUtils.createTable(connectionSource, Text.class);
			TableUtils.createTable(connectionSource, Link.class);
		} catch (SQLException e) {
			Log.e(TAG, "error creating DB " + DATABASE_NAME);
			// Wrapped unchecked because onCreate may not throw SQLException, so the failure still
			// leaves the method.
			throw new RuntimeException(e);
		}
		try {
			// Each asset file name under content becomes one insertContent call. A file whose name
			// has no dot, or whose table was not created above, makes the whole create fail.
			for (String file : context.getAssets().list(CONTENT_FOLDER)) {
				insertContent(db, file);
			}
		} catch (IOException e) {
			Log.e(TAG, "error loading content into " + DATABASE_NAME);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Inserts each line of a content file as a row; an empty cell is NULL.
	 */
	private void insertContent(SQLiteDatabase db, String file) throws IOException {
		// Read as UTF-8 whatever the device's default charset is.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(CONTENT_FOLDER + "/" + file), "UTF-8"));
		try {
			// The header row becomes the SQL column list, e.g. "id\tname\tscreen" turns into
			// "id,name,screen". Every file therefore needs at least this header line, since
			// readLine returns null on an empty file.
			String columns = reader.readLine().replace('\t', ',');
			// The table name is the file name up to its last dot, e.g. "Screen.txt" gives "Screen"
			// and "a.b.txt" gives "a.b".
			String table = file.substring(0, file.lastIndexOf('.'));
			String line;
			while ((line = reader.readLine()) != null) {
				// Limit -1 keeps trailing empty cells, so "x\t\t" yields three cells, the last two
				// stored as NULL. Without it they would be dropped, and the value count would no
				// longer match the header.
				String[] cells = line.split("\t", -1);
				Object[] values = new Object[cells.length];
				StringBuilder marks = new StringBuilder();
				// One placeholder per cell, e.g. three cells give "?, ?, ?". The cell count must
				// equal the header's column count, or SQLite rejects the insert.
				for (int i = 0; i < cells.length; i++) {
					values[i] = cells[i].isEmpty() ? null : cells[i];
					marks.append(i == 0 ? "?" : ", ?");
				}
				// Cell values are bound as parameters rather than spliced into the SQL, so quotes
				// in the text need no escaping. Table and column names, by contrast, come straight
				// from the asset.
				db.execSQL("INSERT INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values);
			}
		} finally {
			// Closed in finally, so a failing insert still releases the asset stream.
			reader.close();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper#onUpgrade(android
	 * .database.sqlite.SQLiteDatabase,
	 * com.j256.ormlite.support.ConnectionSource, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer) {

		// Each drop ignores errors, so a table missing from the old schema does not stop the
		// upgrade. oldVer and newVer are only used in the log message.
		try {
			TableUtils.dropTable(connectionSource, TabItem.class, true);
			TableUtils.dropTable(connectionSource, PageContent.class, true);
			TableUtils.dropTable(connectionSource, Navigation.class, true);
			TableUtils.dropTable(connectionSource, NavigationItem.class, true);
			TableUtils.dropTable(connectionSource, Screen.class, true);
			TableUtils.dropTable(connectionSource, Sound.class, true);
			TableUtils.dropTable(connectionSource, TabItemContent.class, true);
			TableUtils.dropTable(connectionSource, TextOptions.class, true);
			TableUtils.dropTable(connectionSource, Video.class, true);
			TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
			TableUtils.dropTable(connectionSource, Image.class, true);
			TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
			TableUtils.dropTable(connectionSource, Text.class, true);
			TableUtils.dropTable(connectionSource, Link.class, true);

			// after we drop the old databases, we create the new ones
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
			// Rethrown unchecked for the same reason as in onCreate.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Cached DAOs. Each stays null until its getter first runs and is reset to null by close.
	 */
	private ButtonStyleDAO buttonStyleDAO = null;
	private TabItemDAO tabDao = null;
	private PageContentDAO contentDao = null;
	private GlobalOptionsDAO globalOptionsDao = null;
	private NavigationDAO navigationDao = null;
	private NavigationItemDAO navigationItemDao = null;
	private ScreenDAO screenDao = null;
	private SoundDAO soundDao;
	private TabContentDAO tabContentDao;
	private TextOptionsDAO textOptionsDao;
	private VideoDAO videoDao;
	private ImageDAO imageDao;
	private TextDAO textDAO;
	private LinkDAO linkDAO;

	/**
	 * Builds the DAO against the helper's connection source on the first call and returns that
	 * same instance afterwards. Every getter below follows this pattern.
	 */
	public ButtonStyleDAO getButtonStyleDao() throws SQLException {
		if (buttonStyleDAO == null) {
			buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);

		}

		return buttonStyleDAO;
	}

	public TabItemDAO getTabItemDao() throws SQLException {
		if (tabDao == null) {
			tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
		}
		return tabDao;
	}

	public PageContentDAO getPageContentDao() throws SQLException {
		if (contentDao == null) {
			contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
		}
		return contentDao;
	}

	public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
		if (globalOptionsDao == null) {
			globalOptionsDao = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
		}
		return globalOptionsDao;
	}

	public NavigationDAO getNavigationDao() throws SQLException {
		if (navigationDao == null) {
			navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
		}
		return navigationDao;
	}

	public NavigationItemDAO getNavigationItemDao() throws SQLException {
		if (navigationItemDao == null) {
			navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
		}
		return navigationItemDao;
	}

	public ScreenDAO getScreenDao() throws SQLException {
		if (screenDao == null) {
			screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
		}
		return screenDao;
	}

	public SoundDAO getSoundDao() throws SQLException {
		if (soundDao == null) {
			soundDao = new SoundDAO(getConnectionSource(), Sound.class);
		}
		return soundDao;
	}

	/**
	 * Serves the TabItemContent table.
	 */
	public TabContentDAO getTabContentsDao() throws SQLException {

		if (tabContentDao == null) {
			tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
		}
		return tabContentDao;
	}

	public TextOptionsDAO getTextOptionsDao() throws SQLException {
		if (textOptionsDao == null) {
			textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
		}
		return textOptionsDao;
	}

	public VideoDAO getVideoDao() throws SQLException {
		if (videoDao == null) {
			videoDao = new VideoDAO(getConnectionSource(), Video.class);
		}
		return videoDao;
	}

	public ImageDAO getImageDao() throws SQLException {
		if (imageDao == null) {
			imageDao = new ImageDAO(getConnectionSource(), Image.class);
		}
		return imageDao;
	}

	public TextDAO getTextDAO() throws SQLException {
		if (textDAO == null) {
			textDAO = new TextDAO(getConnectionSource(), Text.class);
		}
		return textDAO;
	}

	public LinkDAO getLinkDAO() throws SQLException {
		if (linkDAO == null) {
			linkDAO = new LinkDAO(getConnectionSource(), Link.class);
		}
		return linkDAO;
	}

	@Override
	public void close() {
		// Closes the underlying connection first, then drops every cached DAO, so a getter called
		// later builds a fresh one instead of returning one built on the closed source.
		super.close();
		tabDao = null;
		tabContentDao = null;
		contentDao = null;
		globalOptionsDao = null;
		navigationDao = null;
		navigationItemDao = null;
		screenDao = null;
		soundDao = null;
		textOptionsDao = null;
		videoDao = null;
		imageDao = null;
		buttonStyleDAO = null;
		textDAO = null;
		linkDAO = null;
	}

}
