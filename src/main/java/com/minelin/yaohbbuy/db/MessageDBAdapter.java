/*
 * Keeps chat messages in a local SQLite table named message and offers inserts, hard deletes, soft
 * deletes, read marks, counts and Cursor queries over it. Every method works through the db field,
 * and only open() assigns it, so open() must run before anything else. Rows are stamped with
 * curr_usernum, the logged-in username read from MyApplication. Most reads and soft deletes filter
 * on that value plus is_display = '1', which hides rows of other accounts and rows marked deleted.
 * Callers receive Cursors and must close them; the count and lookup helpers close their own.
 */
package com.minelin.yaohbbuy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.minelin.yaohbbuy.activity.MyApplication;

import java.util.HashMap;

public class MessageDBAdapter {
	/**
	 * The helper opens this file with this version. Raising the version runs onUpgrade, which
	 * drops the table and every stored message.
	 */
	public static final String DATABASE_NAME = "message_box";
	public static final int DATABASE_VERSION = 12;
	private static final String DATABASE_TABLE = "message";
	private static final String DATABASE_CREATE =
		"create table message (_id integer primary key autoincrement, "
		+ "thread_id integer not null, person text not null , address text not null, date text not null, read integer not null, body text not null, file_kind integer not null, url text not null, msgId text );";
	private SQLiteDatabase db;
	private DatabaseHelper DBHelper;
	/**
	 * This is the schema that onCreate, onUpgrade, open and several readers actually run. IF NOT
	 * EXISTS makes a repeat run do nothing when the table exists, so a column added here reaches
	 * an existing install only after a version bump. Flag columns are one-character text compared
	 * as '0' and '1'; read and file_kind are integers.
	 */
	private static final String createTablSqlstr = "CREATE TABLE IF NOT EXISTS message " +
			"(_id integer primary key autoincrement, " +
			"thread_id integer not null, person CHAR(16), address CHAR(16)," +
			"date CHAR(24), read integer not null," +
			"body text, file_kind integer not null," +
			"url CHAR(120), msgId CHAR(12), filesize CHAR(24),filename CHAR(24)," +
			"description text, send_head_image CHAR(100)," +
			"receive_head_image CHAR(100),send_screen CHAR(48), receive_screen CHAR(48)," +
			"image_width CHAR(12),image_height CHAR(12),is_display CHAR(1), is_passivity CHAR(1)," +
			"is_group CHAR(1),groupId CHAR(12),thread_name CHAR(16),web_url CHAR(100)," +
			"sender_gander CHAR(1),receive_gander CHAR(1),curr_usernum CHAR(11),file_icon_path CHAR(100)); ";
	private Context ctx;
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static MessageDBAdapter adpater;
	private Object oLock = new Object();

	/**
	 * Only builds the helper; nothing is opened until open() is called.
	 */
	public MessageDBAdapter(Context ctx) {
		this.ctx = ctx;
		DBHelper = new DatabaseHelper(ctx);
	}

    
	/**
	 * 删除所有记录
	 */
	public void drop() {
		// Removes every row of every account, because the where clause " 1 = 1 " matches all rows.
		// JDdeleteAllMessage, by contrast, only hides the current user's rows.
		db.delete(DATABASE_TABLE, " 1 = 1 ", null);
	}

	// 打开数据库连接
	public MessageDBAdapter open() throws SQLException {
		// Any failure is printed and swallowed, so the caller gets this back even when db is still
		// null or closed, and the declared SQLException never reaches it.
		try {
			// A handle is fetched again only when there is none or it was closed. Calling open
			// twice therefore keeps the first handle.
			if (db == null || !db.isOpen()) {
				// getWritableDatabase creates the database or upgrades it through DatabaseHelper
				// before the table check below runs.
				db = DBHelper.getWritableDatabase();
				db.execSQL(createTablSqlstr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	// 关闭数据库连接
	public void close() {
		// db stays assigned after closing, and the next open() sees !isOpen() and reopens it.
		if (db != null && db.isOpen())
			db.close();
	}
    
	// 插入一条消息

	public long JDinsertMessage(int thread_id,String sendJdid,String receiveJdid, String date, int read,
			String body, int file_kind, String url, String msgId, String fileSize, String fileName,String description,
			String sendNickName, String receiveNickName, String receiveHeadImage, int isGroup, String groupID, String threadName) {
		// sendJdid is stored in person, receiveJdid in address, and the nicknames in send_screen
		// and receive_screen. send_head_image, image sizes, genders and file_icon_path stay NULL.
		// Returns the new _id, or -1 when SQLite rejects the row.
		ContentValues initialValues = new ContentValues();
		initialValues.put("thread_id", thread_id);
		initialValues.put("person", sendJdid);
		initialValues.put("address", receiveJdid);
		initialValues.put("date", date);
		initialValues.put("read", read);
		initialValues.put("body", body);
		initialValues.put("file_kind", file_kind);
		initialValues.put("url", url);
		initialValues.put("msgId", msgId);
		initialValues.put("filesize", fileSize);
		initialValues.put("filename", fileName);
		initialValues.put("description", description);
		initialValues.put("send_screen", sendNickName);
		initialValues.put("receive_screen", receiveNickName);
		initialValues.put("receive_head_image",receiveHeadImage);
		// Every row inserted here gets is_passivity '0', the rows getMaxMesId counts, and
		// is_display '1'.
		initialValues.put("is_passivity", "0");
		initialValues.put("is_display", "1");
		initialValues.put("is_group", isGroup);
		initialValues.put("groupId", groupID);
		initialValues.put("thread_name", threadName);
		initialValues.put("web_url", "");
		// Because reads filter on curr_usernum, rows inserted under one login do not show up after
		// another account logs in.
		initialValues.put("curr_usernum", MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername());
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	// 删除一条消息
	public boolean JDdeleteMessage(long rowId) {
		// Hard delete by primary key. Returns true when at least one row went.
		return db.delete(DATABASE_TABLE, "_id=" + rowId, null) > 0;
	}
	// 标记删除一条消息
		public boolean JDdeleteMessage2(long rowId) {
			// Soft delete: the row stays on disk. JDgetMessagesByAddress, JDgetMessagesByID and
			// JDgetOneMessagesByRowId still return it, since they do not check is_display.
			ContentValues cv= new ContentValues();
			cv.put("is_display", "0");
			String[] args = {String.valueOf(rowId)};
			return db.update(DATABASE_TABLE, cv, "_id =?", args) > 0;
		}
		
		// 标记删除一条消息
		public int JDdeleteMessageByMsgId2(String mesId) {
			// msgId is not unique in the schema, so the returned count can exceed 1. The update
			// also covers other accounts' rows that share the id.
			ContentValues cv= new ContentValues();
			cv.put("is_display", "0");
			String[] args = {mesId};
			return db.update(DATABASE_TABLE, cv, "msgId =?", args);
		}
		
		// 通过MsgId删除所选消息
		public int JDdeleteMessageByMsgId(String msgId) {
			// String.valueOf turns a null msgId into the text "null", which matches only rows
			// holding that text.
			return db.delete(DATABASE_TABLE, "msgId=?", new String[] { String.valueOf(msgId) });
		}
    
	// 删除对话记录两个电话号码
	public boolean JDdeleteMessageDialog(String address,String userId) {
		// Removes rows where both address and person match, for every account, because
		// curr_usernum is not checked.
		return db.delete(DATABASE_TABLE, "address = ? and person=?",
				new String[] { String.valueOf(address), String.valueOf(userId) }) > 0;
	}
	// 删除对话记录两个电话号码
		public boolean JDdeleteMessageDialog2(String address) {
			// Hides the current user's rows with this address, whatever their person value.
			ContentValues cv= new ContentValues();
			cv.put("is_display", "0");
			String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
			return db.update(DATABASE_TABLE, cv,
					"address = ? and curr_usernum = ?", new String[] { String.valueOf(address), logUserNum }) > 0;
			
		}

	// 返回所有消息
	public Cursor getAllMessage() {
		String[] args = {String.valueOf("1")};
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";

		// msgId has text affinity, so "msgId desc" sorts by string. For example, "9" comes before
		// "10".
		return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "address","date", "read", "body", "file_kind", "url", "msgId" },"is_display = '1' and curr_usernum = ?", new String[] { logUserNum }, null,null, "msgId desc");

	}
		public Cursor getAllMessage2() {
			String[] args = {String.valueOf("1")};
			String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";

			// Same account and visibility filters, narrowed to file_kind 3, with newest _id first
			// and person and filename added to the columns.
			return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "person","address","date", "read", "body", "file_kind", "url", "msgId", "filename" }," file_kind = 3 and is_display = '1' and curr_usernum = ?" 
					, new String[] { logUserNum }, null, null, "_id desc");
		}
	
	// 根据电话号码查询对话消息记录
	public Cursor JDgetDistinctByAddress(String person) {
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";

		// Passing "distinct address" as the column makes the query SELECT DISTINCT address, so
		// each counterpart of messages sent by person appears once.
		return db.query(DATABASE_TABLE, new String[] { "distinct address"},"person = ? and is_display = '1' and curr_usernum = ?",
				new String[] { String.valueOf(person), logUserNum }, null,null, " _id desc");
	}

	// 根据电话号码查询对话消息记录
	public Cursor JDgetMessagesByAddress(String address) throws SQLException {

		Cursor mCursor;
		// A null address, the text "null" and "" are all treated as an empty address. Neither
		// branch filters on is_display or curr_usernum, and distinct=true cannot merge rows
		// because _id differs.
		if (address == null || "null".equals(address) || "".equals(address)) {
			mCursor = db.query(true, DATABASE_TABLE, new String[] { "_id", "thread_id","person", "address", "date", "read", "body",
					"file_kind", "url", "msgId", "filesize", "filename", "description",
					"send_head_image", "receive_head_image", "send_screen", "receive_screen",
					"image_width", "image_height", "is_display", "is_passivity", "is_group", "groupId",
					"thread_name", "web_url","sender_gander", "receive_gander","curr_usernum","file_icon_path" },
					"address ='' ", null, null, null, null, null);
		} else {
			mCursor = db.query(true, DATABASE_TABLE, new String[] { "_id", "thread_id","person", "address", "date", "read", "body",
					"file_kind", "url", "msgId", "filesize", "filename", "description",
					"send_head_image", "receive_head_image", "send_screen", "receive_screen",
					"image_width","image_height", "is_display", "is_passivity", "is_group", "groupId",
					"thread_name", "web_url","sender_gander", "receive_gander","curr_usernum","file_icon_path" },
					"address = ? ", new String[] { address }, null, null, null, null);
		}
		return mCursor;
	}
	
	public Cursor JDgetMessagesByID(String address,String userId) throws SQLException {

		Cursor mCursor;
		// The empty-address branch ignores userId. The other branch needs both address and person
		// to match.
		if (address == null || "null".equals(address) || "".equals(address)) {
			mCursor = db.query(true, DATABASE_TABLE, new String[] { "_id", "thread_id","person", "address", "date", "read", "body",
					"file_kind", "url", "msgId", "filesize", "filename", "description",
					"send_head_image", "receive_head_image", "send_screen", "receive_screen",
					"image_width", "image_height", "is_display", "is_passivity", "is_group", "groupId",
					"thread_name", "web_url","sender_gander", "receive_gander","curr_usernum","file_icon_path" },
					"address ='' ", null, null, null, null, null);
		} else {
			mCursor = db.query(true, DATABASE_TABLE, new String[] { "_id", "thread_id","person", "address", "date", "read", "body",
					"file_kind", "url", "msgId", "filesize", "filename", "description",
					"send_head_image", "receive_head_image", "send_screen", "receive_screen",
					"image_width","image_height", "is_display", "is_passivity", "is_group", "groupId",
					"thread_name", "web_url","sender_gander", "receive_gander","curr_usernum","file_icon_path" },
					"address = ? and person=?", new String[] { address, String.valueOf(userId) }, null, null, null, null);
		}

		return mCursor;
	}

	// 根据对话序号查询消息列表
	public Cursor getMessBox(String thread_id) {
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";

		// thread_id arrives as a string. SQLite applies numeric affinity against the integer
		// column, so "5" matches the stored 5.
		return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "person", "address", "date", "read", "body",
				"file_kind", "url", "msgId" }, "thread_id = ? AND is_display = '1' and curr_usernum = ?",
				new String[] { String.valueOf(thread_id), logUserNum }, null, null, null);
	}
    

	// 返回相应类型的消息
	public Cursor getDataFromKind(int kind) {
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
		Cursor cursor = null;
		try {
			// kind is joined into the SQL as an int. A null projection returns every column.
			cursor = db.query(DATABASE_TABLE, null, "file_kind = " + kind
					+ "  AND is_display = '1' AND curr_usernum = ?", new String[] { logUserNum }, null, null, "_id DESC");
		} catch (Exception e) {
			// When the query throws, the method returns null, so callers must check before using
			// the Cursor.
			e.printStackTrace();
		}
		return cursor;
	}
	// 根据Url查询消息记录
	public Cursor getDataFromUrl(String url) {
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
		return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "person", "address", "date", "read", "body",
				"file_kind", "url", "msgId" }, "url = ? AND is_display = '1' and  curr_usernum = ?",
				new String[] { String.valueOf(url), logUserNum }, null, null, null);
	}
    
	//根据消息ID查询记录
	public Cursor getDataByMsgID(String id){
		// There is no curr_usernum filter, so visible rows of any account with this msgId come
		// back.
		return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "person","address", "date", "read", "body",
				"file_kind", "url", "msgId" }, "msgId = ? AND is_display = '1' ", new String[] { String.valueOf(id) }, null, null, null);
	}
	
	//根据行ID查询消息
	public Cursor getDataByRowID(String rowId){
		return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "person","address", "date", "read", "body",
				"file_kind", "url", "msgId" }, "_id = ? AND is_display = '1' ", new String[] { String.valueOf(rowId) }, null, null, null);
	}
	
	// 根据type以及url模糊查询消息列表
	public Cursor getDataFromKindUrl(String kind, String url) {
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
		// The pattern is %url%, so "abc" matches "img/abc.jpg". A % or _ inside url acts as a
		// wildcard, and SQLite LIKE ignores ASCII case. kind is bound as text and compared
		// numerically.
		return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "person", "address", "date", "read", "body",
				"file_kind", "url", "msgId" }, "file_kind = ? and url like ? AND is_display = '1' and  curr_usernum = ?",
				new String[] { String.valueOf(kind), "%" + url + "%", logUserNum }, null, null, null);
	}

	// 根据url模糊查询消息列表
	public Cursor searchDataFromUrl(String url) {
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
		// The same contains-match as getDataFromKindUrl, without the file_kind condition.
		return db.query(DATABASE_TABLE, new String[] { "_id", "thread_id", "person", "address", "date", "read", "body",
				"file_kind", "url", "msgId" }, "url like ? AND is_display = '1' and  curr_usernum = ?",
				new String[] { "%" + url + "%", logUserNum }, null, null, null);
	}
    
	// 把当前记录标志为已读(操作为唯一主键)
	public int JDsetMessageReaded2(String msgId) {
		ContentValues args= new ContentValues();
		// The text "1" goes into an integer-affinity column as 1, so the unread counts, which test
		// read = 0, skip the row afterwards.
		args.put("read", "1");
		// Matches every row with this msgId, hidden or not, across accounts.
		int result = db.update(DATABASE_TABLE, args, "msgId=?", new String[] { String.valueOf(msgId) });
		return result;
	}
    
	// 把当前记录标志为已读
		public int JDsetMessageReaded1(String _id) {
			ContentValues args= new ContentValues();
			args.put("read", "1");
			int result = db.update(DATABASE_TABLE, args, "_id=?", new String[] { String.valueOf(_id) });
			return result;
		}

	public Cursor JDgetOneMessagesByRowId(long rowId) throws SQLException {

		// Returns 23 columns. Image sizes, display and passivity flags and genders are not among
		// them. Hidden rows are included.
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] { "_id", "thread_id","person", "address", "date", "read", "body",
				"file_kind", "url", "msgId", "filesize", "filename", "description",
				"send_head_image", "receive_head_image", "send_screen", "receive_screen",
				"is_group", "groupId", "thread_name", "web_url","curr_usernum","file_icon_path" },
				"_id=" + rowId , null, null, null, null, null);
		return mCursor;
	}
	
	// 更新某条记录的Url
	public boolean updateURL(long rowId, String url) {
		ContentValues args = new ContentValues();
		args.put("url", url);
		// Only a visible row is changed, so a hidden row leaves the result false.
		return db.update(DATABASE_TABLE, args, "_id=" + rowId + " AND is_display = '1' ", null) > 0;
	}
			// 标示为已读
	public boolean updateURL(long rowId) {
				// This overload sets read to 1, not url, and it also changes hidden rows.
				ContentValues args = new ContentValues();
				args.put("read", "1");
				return db.update(DATABASE_TABLE, args, "_id=" + rowId , null) > 0;
			}
	// 清除指定url的数据
	public boolean clearFailureData(final String path) {
		// Hard delete of every row whose url equals path exactly, across all accounts. The count
		// is logged.
		final int result = db.delete(DATABASE_TABLE, "url = ? ",
						new String[] { path });
		Log.d("gao", "" + result + "clear failureData .......");
		return result > 0;
	}
    
	// 通过id更新对话
	public boolean updateMessage(long rowId, int thread_id, String person, String address, String date, int read,
			String body, int file_kind, String url) {
		// Rewrites only these eight columns. curr_usernum, is_display and every other column keep
		// their values.
		ContentValues args = new ContentValues();
		args.put("thread_id", thread_id);
		args.put("person", person);
		args.put("address", address);
		args.put("date", date);
		args.put("read", read);
		args.put("body", body);
		args.put("file_kind", file_kind);
		args.put("url", url);
		//执行更新操作并将结果返回
		return db.update(DATABASE_TABLE, args, "_id=" + rowId, null) > 0;
	}
    
			public int JDgetAllUnreadMesCount() {
				int count = 0;
				String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";

				// COUNT(*) always yields exactly one row, so the loop below runs once. It reads
				// the count by its alias ROWS.
				String sqlSelectCountStr = "SELECT COUNT(*) AS ROWS FROM message WHERE read = 0  and is_display = '1' and curr_usernum = ?";

				// Returns 0 when open() has not set db, rather than failing.
				if (db != null) {
					// Recreates the table if it is missing, so the count query below can run.
					db.execSQL(createTablSqlstr);
					Cursor cMaxCount = db.rawQuery(sqlSelectCountStr, new String[] { logUserNum });
					if (cMaxCount != null && cMaxCount.getCount() > 0) {
						cMaxCount.moveToFirst();
						while (!cMaxCount.isAfterLast()) {
							count = cMaxCount.getInt(cMaxCount.getColumnIndex("ROWS"));
							cMaxCount.moveToNext();
						}
					}
					if (cMaxCount != null && !cMaxCount.isClosed()) {
						cMaxCount.close();
					}
				}
				return count;
			}
    
	// 得到和一个人的未读条数
	public int getAllUnreadWithOneUserMesCount(String address) {
		int count = 0;
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
		// Same count as JDgetAllUnreadMesCount narrowed to one address. There is no db null check
		// here, so open() must have succeeded.
		String sqlSelectCountStr = "SELECT COUNT(*) AS ROWS FROM message WHERE read = 0  and is_display = '1' and curr_usernum = ?" +
				" and address = ?";
		db.execSQL(createTablSqlstr);
		Cursor cMaxCount = db.rawQuery(sqlSelectCountStr, new String[] { logUserNum, String.valueOf(address) });
		if (cMaxCount != null && cMaxCount.getCount() > 0) {
			cMaxCount.moveToFirst();
			while (!cMaxCount.isAfterLast()) {
				count = cMaxCount.getInt(cMaxCount.getColumnIndex("ROWS"));
				cMaxCount.moveToNext();
			}
		}
		if (cMaxCount != null && !cMaxCount.isClosed()) {
			cMaxCount.close();
		}
		return count;
	}
    
	// 获取本地最大消息ID
	public String getMaxMesId(String num) {
		String userNum=num;
		// A leading +86 is removed before matching person, so "+86123" is looked up as "123".
		if(userNum != null && userNum.startsWith("+86")) {
			userNum=userNum.substring(3);
		}
		// "0" is returned when no matching row exists.
		String maxId = "0";
		Cursor cMaxCount;
		String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
		if(userNum!=null&&!"".equals(userNum)) {
			// Only rows with is_passivity '0' count. The text ordering plus LIMIT 1 picks the
			// largest msgId by string order, the newest for the equal-length millisecond times
			// that senders give as ids.
			cMaxCount = db.query(DATABASE_TABLE, new String[] { "msgId" },"is_display = '1' and is_passivity = '0'  and curr_usernum = ? and person = ?", new String[] { logUserNum, userNum }, null,null,"msgId desc", "1");
		}else {
			cMaxCount = db.query(DATABASE_TABLE, new String[] { "msgId" },"is_display = '1' and is_passivity = '0' and curr_usernum = ?", new String[] { logUserNum }, null,null,"msgId desc", "1");
		}
		if (cMaxCount != null && cMaxCount.getCount() > 0) {
			cMaxCount.moveToFirst();
			if (cMaxCount.isAfterLast() == false) {
				// NULL sorts lowest in SQLite, so descending order gives null here only when every
				// matching msgId is NULL.
				maxId = cMaxCount.getString(cMaxCount.getColumnIndex("msgId"));
			}
		}
		if (cMaxCount != null && !cMaxCount.isClosed()) {
			cMaxCount.close();
		}
		Log.d("databasse", "max msgId========>" + maxId);
		return maxId;
	}
	
	// 设置与某个人的消息全部为已读
		public int JDsetWithUserMessageReaded( String address) {
			// Marks all of the current user's rows with this address as read, hidden ones
			// included. An exception is printed and the method returns 0.
			String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
			int update = 0;
			try {
				ContentValues args = new ContentValues();
				args.put("read", 1);
				update = db
						.update(DATABASE_TABLE, args,
								"address = ? and curr_usernum = ?", new String[] { String.valueOf(address), logUserNum });
			} catch (Exception e) {
				e.printStackTrace();
			}
			return update;
		}
    
			// 清空全部消息记录
			public int JDdeleteAllMessage() {	
				// Soft delete of every row of the current account. The rows remain for drop() and
				// for the readers that ignore is_display.
				String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
				ContentValues args = new ContentValues();
				args.put("is_display", 0);
				// 执行更新操作并将结果返回
				return db.update(DATABASE_TABLE, args, "curr_usernum = ?", new String[] { logUserNum });
			}
    
			/**
			 * 
			 * 得到一个用户对应的图像
			 * 
			 */
			public HashMap<String, String> getWithUserImage(String Jdid) {
				// Matches thread_name, not person, and takes the newest row by _id. With no row
				// the map is empty; otherwise it holds "screen" and "headImage", either of which
				// may be null.
				String num=Jdid;
				HashMap<String, String> info = new HashMap<String, String>();
				String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
				db.execSQL(createTablSqlstr);
				Cursor cMaxCount = db.query(DATABASE_TABLE, new String[] {
						"send_head_image", "send_screen"}, "thread_name = ? and curr_usernum = ?",
						new String[] { String.valueOf(num), logUserNum }, null,null,
						"_id desc", "1");
				if (cMaxCount != null && cMaxCount.getCount() > 0) {
					cMaxCount.moveToFirst();
					if (cMaxCount.isAfterLast() == false) {
						String imageStr = cMaxCount.getString(cMaxCount
								.getColumnIndex("send_head_image"));
						String screenStr = cMaxCount.getString(cMaxCount
								.getColumnIndex("send_screen"));
						info.put("screen", screenStr);
						info.put("headImage", imageStr);
					}
				}
				if (cMaxCount != null && !cMaxCount.isClosed()) {
					cMaxCount.close();
				}
				return info;
			}
			
			
			/**
			 * 
			 * 得到一个用户的性别
			 * 
			 */
			public int withGander(String num) {
				// The +86-stripped number must equal both thread_name and person on the newest
				// matching row. 0 is returned for a null number or when no row matches.
				String userNum=num;
				if(userNum != null && userNum.startsWith("+86")) {
					userNum=userNum.substring(3);
				}
				int gander=0;
				if(num != null){
					String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
					db.execSQL(createTablSqlstr);
					Cursor cMaxCount = db.query(DATABASE_TABLE, new String[] {
							"sender_gander"}, "thread_name = ?  and  person = ? and curr_usernum = ?",
							new String[] { userNum, userNum, logUserNum }, null,null,
							"_id desc", "1");
					if (cMaxCount != null && cMaxCount.getCount() > 0) {
						cMaxCount.moveToFirst();
						if (cMaxCount.isAfterLast() == false) {
							String ganderStr = cMaxCount.getString(cMaxCount
									.getColumnIndex("sender_gander"));
							// sender_gander must hold an integer string when set. NULL leaves 0,
							// and any other text makes Integer.valueOf throw.
							if (ganderStr != null) {
								gander=Integer.valueOf(ganderStr);
							}
						}
					}
					if (cMaxCount != null && !cMaxCount.isClosed()) {
						cMaxCount.close();
					}
				}
				
				return gander;
			}
			
			/**
			 * Stores a path in url for the current account's rows with this msgId. Failures are
			 * printed and yield 0.
			 */
			public int setFileSavePath(String MesId,String filePath) {
				String logUserNum=MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername() + "";
				int update = 0;
				try {
					ContentValues args = new ContentValues();
					args.put("url", filePath);
					update = db
							.update(DATABASE_TABLE, args,
									"msgId = ? and curr_usernum = ?", new String[] { String.valueOf(MesId), logUserNum });
				} catch (Exception e) {
					e.printStackTrace();
				}
				return update;
			}
			
   
	/**
	 * Only the first call creates the instance. Later calls return it and ignore their ctx.
	 */
	public static MessageDBAdapter getInstance(Context ctx) {
		if (adpater == null)
			adpater = new MessageDBAdapter(ctx);
		return adpater;
	}
    
    
	/**
	 * Opens the DATABASE_NAME file at DATABASE_VERSION. SQLiteOpenHelper picks onCreate or
	 * onUpgrade when the database is first obtained.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(createTablSqlstr);
		}

		// SQLite 数据库的升级与版本有关系，当在设备中已经创建了一个数据库时，
		// 所安装程序的版本号与该已经存在的数据的版本号不一致，则会执行onUpgrade()
		// 来根据参数 oldVersion 和 newVersion 更新数据库。
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any older stored version loses every message here. The table is rebuilt empty, and
			// the later onCreate call finds it present and does nothing.
			db.execSQL("DROP TABLE IF EXISTS message");
			db.execSQL(createTablSqlstr);
			onCreate(db);
		}
	}
}
