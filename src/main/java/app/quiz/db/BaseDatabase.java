/*
 * Wraps SQLiteOpenHelper around one named table of a shared database file at schema version 1. The
 * helper reads the asset script through statements(), and both onCreate and populate run its
 * statements. Every helper method opens a writable handle, runs one query or command and closes
 * the handle before it returns, so no connection stays open between calls. Subclasses build their
 * queries on count, execute, loadTests and inList.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.quiz.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One table of the app database. The database is created on first open from the schema and the
 * sample content in assets/quiz.sql, whose statements end with a semicolon at the end of a line.
 */
public class BaseDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "quiz.db";

    private static final String SQL_FILE = "quiz.sql";

    protected Context context;

    private String table;

    public BaseDatabase(Context context, String table) {
        this(context, table, DATABASE_NAME);
    }

    public BaseDatabase(Context context, String table, String databaseName) {
        // The version is fixed at 1 and onUpgrade does nothing, so onCreate runs only when the
        // database file does not exist yet, and a changed script takes effect only on a new file.
        super(context, databaseName, null, 1);
        this.context = context;
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs every statement of the script, both the schema and the inserts, in file order, so
        // each table must be created before its rows are inserted.
        for (String statement : statements()) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A writable handle; the caller closes it.
     */
    public SQLiteDatabase openDatabase() {
        return getWritableDatabase();
    }

    public boolean isEmpty() {
        return count("SELECT COUNT(*) FROM " + table) == 0;
    }

    public boolean hasColumn(String column) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        // A LIMIT 0 query returns no rows but still reports its column names, and getColumnIndex
        // gives -1 for a name that is absent.
        boolean found = cursor.getColumnIndex(column) != -1;
        cursor.close();
        db.close();
        return found;
    }

    /**
     * Inserts again the rows that the shipped content gives this table.
     */
    public void populate() {
        SQLiteDatabase db = openDatabase();
        for (String statement : statements()) {
            // The prefix must match exactly, including the single space after the table name.
            // Nothing is deleted first, so the inserted rows are added to the rows already there.
            if (statement.startsWith("INSERT INTO " + table + " ")) db.execSQL(statement);
        }
        db.close();
    }

    protected int count(String sql, String... args) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        // An empty result gives 0 instead of an error.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return count;
    }

    protected void execute(String sql, Object... args) {
        SQLiteDatabase db = openDatabase();
        db.execSQL(sql, args);
        db.close();
    }

    /**
     * Tests from rows with the columns id, idTema, numero, estado and numeroPreguntas.
     */
    protected List loadTests(String sql, String... args) {
        List tests = new ArrayList();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            tests.add(new Test(cursor.getInt(cursor.getColumnIndexOrThrow("id")), cursor.getInt(cursor.getColumnIndexOrThrow("numero")), cursor.getInt(cursor.getColumnIndexOrThrow("estado")), cursor.getInt(cursor.getColumnIndexOrThrow("idTema")), cursor.getInt(cursor.getColumnIndexOrThrow("numeroPreguntas"))));
        }
        cursor.close();
        db.close();
        return tests;
    }

    /**
     * Placeholders for a list written as SQL, such as "(0,1,2)" or "3, 5, 7", whose values are
     * added to args: "(0,1,2)" gives "(?,?,?)".
     */
    protected static String inList(String list, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        // For example "3, 5, 7" has no brackets to strip, splits into three values and adds "3",
        // "5" and "7" to args after trimming, which gives "(?,?,?)".
        for (String value : list.replace("(", "").replace(")", "").split(",")) {
            placeholders.append(placeholders.length() == 0 ? "(?" : ",?");
            args.add(value.trim());
        }
        return placeholders.append(")").toString();
    }

    private List<String> statements() {
        List<String> statements = new ArrayList<>();
        try (InputStream in = context.getAssets().open(SQL_FILE)) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            // Statements split only where a semicolon is followed by optional whitespace and a
            // newline, so a semicolon inside a line does not end a statement.
            for (String statement : buffer.toString("UTF-8").split(";\\s*\n")) {
                // Multiline mode removes whole lines that start with "--"; a "--" after code on
                // the same line stays.
                statement = statement.replaceAll("(?m)^--.*$", "").trim();
                if (!statement.isEmpty()) statements.add(statement);
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so onCreate or
            // populate fails instead of continuing with no statements.
            throw new IllegalStateException("cannot read " + SQL_FILE, e);
        }
        return statements;
    }
}
