/*
 * Room DAO that stores CachedPercentage rows, each a uriPath and a percentage, and reads them all
 * back. Both methods run through CoroutinesRoom.execute with a Continuation, so callers suspend
 * while the database work runs. Writes go through one insertion adapter inside a transaction, and
 * reads through a pooled query that is released after each call.
 */
package app.calculator;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PercentageDaoImpl implements PercentageDao {
  public final RoomDatabase __db;

  // Built once in the constructor and reused for every insert.
  public final EntityInsertionAdapter<CachedPercentage> __insertionAdapterOfCachedPercentage;


  public PercentageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedPercentage = new EntityInsertionAdapter<CachedPercentage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint conflict throw, so insertPercentages rolls the whole batch
        // back.
        return "INSERT OR ABORT INTO `CachedPercentage` (`uriPath`,`percentage`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedPercentage value) {
        // Placeholders are 1-based: 1 is uriPath, bound as SQL NULL when null, and 2 is the float
        // percentage widened to double.
        if (value.uriPath == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uriPath);
        }
        stmt.bindDouble(2, value.percentage);
      }
    };
  }

  @Override
  public Object insertPercentages(final CachedPercentage[] items,
      Continuation<? super Unit> $continuation) {
    // The write runs inside a transaction: if an insert throws, setTransactionSuccessful() is never
    // reached and endTransaction() ends the transaction without committing. An empty array commits nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCachedPercentage.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $continuation);
  }

  @Override
  public Object getAllPercentages(Continuation<? super List<CachedPercentage>> $continuation) {
    // The zero is the number of bind arguments; the finally block below releases the statement
    // once the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CachedPercentage", 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<CachedPercentage>>() {
      @Override
      public List<CachedPercentage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so a missing column throws instead of reading the wrong
          // index.
          final int _cursorIndexOfUriPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uriPath");
          final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<CachedPercentage> _result = new ArrayList<CachedPercentage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUriPath;
            // A NULL uriPath comes back from getString as null.
            _tmpUriPath = _cursor.getString(_cursorIndexOfUriPath);
            final float _tmpPercentage;
            _tmpPercentage = _cursor.getFloat(_cursorIndexOfPercentage);
            final CachedPercentage _item = new CachedPercentage(_tmpUriPath,_tmpPercentage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $continuation);
  }
}
