/*
 * Exercises the checkpoint table through DatabaseHandler on Robolectric's application context. The
 * first test takes two rows through insert, count, status update, read and delete; the second uses
 * ids that match no row. Its count of 1 after a single insert shows that each test starts with an
 * empty table.
 */
package aps.bhartiaxa.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aps.bhartiaxa.model.CheckpointList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void storesCountsUpdatesReadsAndDeletesCheckpoints() {
        db.insert_check_point("S01", "Gate", "U101", "all clear", "img1", "0", "0");
        db.insert_check_point("S01", "Store", "U101", "locked", "img2", "0", "1");
        assertEquals(2, db.total_check_point());

        // Setting row 1's status to "1" drops the count from 2 to 1, so total_check_point counts
        // only rows whose status is still unsent, while the offline read below still returns both
        // rows.
        assertEquals(1, db.updateStatus("1", "1"));
        assertEquals(1, db.total_check_point());

        // Auto ids start at 1 in insert order, so "2" is the Store row.
        ArrayList<CheckpointList> one = db.get_all_checkpoint_from_db("2");
        assertEquals(1, one.size());
        CheckpointList store = one.get(0);
        assertEquals("2", store.getAuto_id());
        assertEquals("Store", store.getPoint());
        assertEquals("locked", store.getComment());
        assertEquals("img2", store.getImage());
        assertEquals("0", store.getStatus());
        assertEquals("1", store.getImageStatus());

        ArrayList<CheckpointList> all = db.get_all_checkpoint_from_db_which_save_offline();
        assertEquals(2, all.size());

        // deletechecklist reports whether a row was removed; it returns false for the id "99"
        // below.
        assertTrue(db.deletechecklist("1"));
        assertEquals(1, db.get_all_checkpoint_from_db_which_save_offline().size());
    }

    @Test
    public void unknownAutoIdChangesNothing() {
        db.insert_check_point("S01", "Gate", "U101", "", "", "0", "0");
        assertEquals(0, db.updateStatus("99", "1"));
        assertFalse(db.deletechecklist("99"));
        assertTrue(db.get_all_checkpoint_from_db("99").isEmpty());
        // A null id yields an empty list rather than an error.
        assertTrue(db.get_all_checkpoint_from_db(null).isEmpty());
        assertEquals(1, db.total_check_point());
    }
}
