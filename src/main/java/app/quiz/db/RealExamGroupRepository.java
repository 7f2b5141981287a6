/*
 * Reads every exam group from ExamenesRealesGrupo in id order and turns each row into a
 * RealExamGroup filled with its exams. getAll walks the group cursor and hands each row to
 * cursorToGroup, which fetches that group's exams through RealExamRepository.getByGroup, then
 * computes totals and builds the summary with the localized default name. Each exam query opens
 * and closes its own database while the group cursor is still open.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.quiz.RealExamGroup;
import app.res.StringRes;

import java.util.ArrayList;
import java.util.List;

public class RealExamGroupRepository {
    
    private RealExamGroupTable groupTable;
    private RealExamRepository examRepository;
    private String defaultGroupName;
    
    public RealExamGroupRepository(Context context) {
        groupTable = new RealExamGroupTable(context);
        examRepository = new RealExamRepository(context);
        // Read once per repository and reused for every group's summary.
        defaultGroupName = context.getString(StringRes.default_group_name);
    }
    
    /**
     * Each group runs its own exam query, so getAll costs one query per group plus one.
     * idExamenRealGrupo is stored through setGroupId.
     */
    private RealExamGroup cursorToGroup(Cursor cursor) {
        RealExamGroup realExamGroup = new RealExamGroup();
        realExamGroup.setGroupId(cursor.getInt(cursor.getColumnIndexOrThrow("idExamenRealGrupo")));
        realExamGroup.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("nombre")));
        realExamGroup.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("iconoTema")));
        realExamGroup.setItems(examRepository.getByGroup(realExamGroup));
        realExamGroup.computeTotals();
        realExamGroup.buildSummary(defaultGroupName);
        return(realExamGroup);
    }
    
    public List getAll() {
        List realExamGroupList = new ArrayList();
        SQLiteDatabase db = groupTable.openDatabase();
        Cursor cursor = db.rawQuery("select * from ExamenesRealesGrupo ORDER BY idExamenRealGrupo", null);
        // On an empty table moveToFirst is false, so an empty list is returned.
        if(cursor.moveToFirst()) {
            do
                realExamGroupList.add(cursorToGroup(cursor));
            while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return realExamGroupList;
    }
}
