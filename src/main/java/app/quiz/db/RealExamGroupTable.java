/*
 * Points the shared BaseDatabase code at the ExamenesRealesGrupo table.
 */
package app.quiz.db;

import android.content.Context;

public class RealExamGroupTable extends BaseDatabase {
    
    public RealExamGroupTable(Context context) {
        super(context, "ExamenesRealesGrupo");
    }
}
