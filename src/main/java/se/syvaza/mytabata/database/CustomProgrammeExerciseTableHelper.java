/*
 * Names the table and columns that link programmes to exercises by id; it adds no queries beyond
 * what MyDatabase provides.
 */
package se.syvaza.mytabata.database;

import android.content.Context;

public class CustomProgrammeExerciseTableHelper extends MyDatabase {

    public static final String TABLE = "programme_exercise";

    public static final String COL_PROGRAMME_ID = "programme_id";
    public static final String COL_EXERCISE_ID = "exercise_id";

    public static final String[] ALL_COLUMNS = { COL_PROGRAMME_ID, COL_EXERCISE_ID };

    public CustomProgrammeExerciseTableHelper(Context context) {
        super(context);
    }

}
