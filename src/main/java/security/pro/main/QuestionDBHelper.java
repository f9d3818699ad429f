/*
 * Opens a single SQLite database holding the security question and its answer, first copying a
 * prebuilt file of the same name from assets into the app's database folder if none exists.
 * getInstance creates one helper on the application context. Its constructor copies the file and
 * then opens a writable handle, kept in a static field that all methods use. onCreate and
 * onUpgrade do nothing, so the table comes from the copied file.
 */
package security.pro.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuestionDBHelper extends SQLiteOpenHelper {
	
	private final static String TAG = QuestionDBHelper.class.getSimpleName();
	private static final String DB_NAME = "pwd.sqlite";
	private static final int DB_VERSION_CODE = 1;
	
	private Context mContext;
	
	private static QuestionDBHelper mHelper; 
	private static SQLiteDatabase mDB;
	
	private QuestionDBHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION_CODE);
	}

	public QuestionDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
		makeSureDbExist();
		// The copy must come before this call so the helper opens the copied file rather than
		// creating an empty one without the table.
		mDB = getWritableDatabase();
	}
	
	public static QuestionDBHelper getInstance(Context context)
	{
		if (mHelper == null) {
			// Using the application context keeps an activity from being held by the static
			// helper.
			mHelper = new QuestionDBHelper(context.getApplicationContext());
		}
		return mHelper;
	}
	
	private void makeSureDbExist(){
		File dbFile = mContext.getDatabasePath(DB_NAME);
		dbFile.getParentFile().mkdirs();
		 boolean isExist = dbFile.exists();
		 try {
			 if (!isExist) {
				InputStream is = mContext.getAssets().open(DB_NAME);
				FileOutputStream os = new FileOutputStream(dbFile);
				byte[] buffer = new byte[4096];
				int len; 
				while ( (len = is.read(buffer)) != -1) {
					os.write(buffer,0, len);	
				}
				os.flush();
				os.close();
				is.close();
			}
		} catch (IOException exception) {
			exception.printStackTrace();
			// a partial copy is removed, so the next start copies the database again.
			dbFile.delete();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void saveQuestionAndAnswer(String question, String answer){
		ContentValues contentValues = new ContentValues();
		contentValues.put(QuestionDB.QUESTION, question);
		contentValues.put(QuestionDB.ANSWER, answer);
		mDB.insert(QuestionDB.TABLE_NAME, null, contentValues );
	}
	
	/**
	 * index: 0 question
	 *     1 answer
	 */
	public String[] getQuestion(){
		// Both slots stay null when the table is empty or the query fails.
		String[] result = new String[2];
		Cursor cursor = null;
		try {
			cursor = mDB.rawQuery("select * from  " + QuestionDB.TABLE_NAME, null);
			if (cursor != null) {
				// Each row overwrites the result, so with several rows the last one read is
				// returned. QuestionSetActivity clears the table before saving to keep a single
				// row.
				while (cursor.moveToNext()) {
					result[0] = cursor.getString(cursor.getColumnIndexOrThrow(QuestionDB.QUESTION));
					result[1] = cursor.getString(cursor.getColumnIndexOrThrow(QuestionDB.ANSWER));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) 
				cursor.close();
		}
		return result;
	}
	
	public void clear(){
		// A null where clause deletes every row.
		mDB.delete(QuestionDB.TABLE_NAME, null, null);
	}
	
	static class  QuestionDB{
		public static final String TABLE_NAME  = "question";
		public static final String ID = "id";
		public static final String QUESTION = "question";
		public static final String ANSWER = "answer";
	}
}
