package app.calculator;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PercentageDaoImpl implements PercentageDao {
  public final e.t.h_2 __db;

  public final e.t.d_2<CachedPercentage> __insertionAdapterOfCachedPercentage;


  public PercentageDaoImpl(e.t.h_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfCachedPercentage = new e.t.d_2<CachedPercentage>(__db) {
      @Override
      public String b() {
        // OR ABORT: a constraint violation fails the insert, and the whole transaction is rolled
        // back.
        return "INSERT OR ABORT INTO `CachedPercentage` (`uriPath`,`percentage`) VALUES (?,?)";
      }

      @Override
      public void d(e.v.a.f.f_2 stmt, CachedPercentage value) {
        // A null path is bound as SQL NULL, because bindString would not accept null.
        if (value.uriPath == null) {
          stmt.f.bindNull(1);
        } else {
          stmt.f.bindString(1, value.uriPath);
        }
        stmt.f.bindDouble(2, value.percentage);
      }
    };
  }

  @Override
  public Object insert(final CachedPercentage[] items,
      i.m.d_2<? super i.j_2> $continuation) {
    // The write runs inside a transaction: if an insert throws, l() is never reached and g() ends
    // the transaction without committing. An empty array commits nothing.
    return e.t.b_2.a(__db, true, new Callable<i.j_2>() {
      @Override
      public i.j_2 call() throws Exception {
        __db.c();
        try {
          final e.v.a.f.f_2 _stmt = __insertionAdapterOfCachedPercentage.a();
          try {
            for (CachedPercentage _entity : items) {
              __insertionAdapterOfCachedPercentage.d(_stmt, _entity);
              _stmt.g.executeInsert();
            }
          } finally {
            // The statement is released even when an insert fails.
            __insertionAdapterOfCachedPercentage.c(_stmt);
          }
          __db.l();
          return i.j_2.a;
        } finally {
          __db.g();
        }
      }
    }, $continuation);
  }

  @Override
  public Object getAll(i.m.d_2<? super List<CachedPercentage>> $continuation) {
    final e.t.j_2 _statement = e.t.j_2.g("SELECT * FROM CachedPercentage", 0);
    return e.t.b_2.a(__db, false, new Callable<List<CachedPercentage>>() {
      @Override
      public List<CachedPercentage> call() throws Exception {
        // The cursor and query statement are closed in finally even when reading a row fails. An
        // empty table gives an empty list.
        final Cursor _cursor = e.t.p.b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUriPath = e.s.a.r(_cursor, "uriPath");
          final int _cursorIndexOfPercentage = e.s.a.r(_cursor, "percentage");
          final List<CachedPercentage> _result = new ArrayList<CachedPercentage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpUriPath;
            _tmpUriPath = _cursor.getString(_cursorIndexOfUriPath);
            final float _tmpPercentage;
            // The percentage is read back as a float, even though it was bound as a double, so
            // precision can be lost.
            _tmpPercentage = _cursor.getFloat(_cursorIndexOfPercentage);
            final CachedPercentage _item = new CachedPercentage(_tmpUriPath,_tmpPercentage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.C();
        }
      }
    }, $continuation);
  }
}
