package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.AppCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of other apps (OtrasApps); the row with an image (imagen) is the promo.
 */
public class AppCatalog extends BaseDatabase {

    public AppCatalog(Context context) {
        super(context, "OtrasApps");
    }

    private List load(String where, String... args) {
        List apps = new ArrayList();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM OtrasApps" + where, args);
        while (cursor.moveToNext()) {
            apps.add(new AppCategory(cursor.getString(cursor.getColumnIndexOrThrow("nombre")), cursor.getString(cursor.getColumnIndexOrThrow("enlace")), cursor.getString(cursor.getColumnIndexOrThrow("icono")), cursor.getInt(cursor.getColumnIndexOrThrow("tipo")), cursor.getString(cursor.getColumnIndexOrThrow("color")), cursor.getString(cursor.getColumnIndexOrThrow("imagen"))));
        }
        cursor.close();
        db.close();
        return apps;
    }

    /**
     * Every app but the one with this link.
     */
    public List loadCategories(String ownLink) {
        return load(" WHERE enlace<>? ORDER BY idApp", ownLink);
    }

    /**
     * The app with this link; kind 0 when it is not in the catalogue.
     */
    public AppCategory loadCategory(String link) {
        List apps = load(" WHERE enlace=?", link);
        return apps.isEmpty() ? new AppCategory("", link, "", 0, null, null) : (AppCategory) apps.get(0);
    }

    public AppCategory findByUrl(String link) {
        return loadCategory(link);
    }

    public List getRelated(int kind) {
        return load(" WHERE tipo=? ORDER BY idApp", String.valueOf(kind));
    }

    /**
     * The promo, or one without image when there is none.
     */
    public AppCategory findPromo() {
        List apps = load(" WHERE imagen IS NOT NULL LIMIT 1");
        return apps.isEmpty() ? new AppCategory("", "", "", 0, null, null) : (AppCategory) apps.get(0);
    }
}
