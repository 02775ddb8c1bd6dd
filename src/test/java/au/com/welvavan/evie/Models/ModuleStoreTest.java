/*
 * Checks ModuleStore's bookmark queries and notified flags against a project built for each test.
 * loadGroups turns bookmarks into day groups titled from the day's date field. queryModules and
 * queryModulesSorted list the bookmarked modules of a single template.
 */
package au.com.welvavan.evie.Models;

import static org.junit.Assert.*;

import au.com.welvavan.evie.Models.account.AccountStatus;
import au.com.welvavan.evie.Models.modules.DateFilter;
import au.com.welvavan.evie.Models.userstate.Bookmarks;

import java.util.*;

import org.junit.Test;

public class ModuleStoreTest extends DbTest {
    static final String A = "aaaaaaaa-1111-4111-8111-aaaaaaaaaaaa";
    static final String B = "bbbbbbbb-2222-4222-8222-bbbbbbbbbbbb";
    static final String C = "cccccccc-3333-4333-8333-cccccccccccc";

    /**
     * Writes modules as "template/module" so lists can be compared in order; OtherModelsTest uses
     * it too.
     */
    static List<String> ids(List<DateFilter> modules) {
        List<String> ids = new ArrayList<>();
        for (DateFilter m : modules) ids.add(m.getTemplateId() + "/" + m.getModuleId());
        return ids;
    }

    @Test
    public void bookmarkedSessionsAndEventsAreGroupedBySortedDay() {
        // Days 1 and 2 (template 21), track 3 (template 23) on day 2, sessions 5-9 (8 unnamed), event 101/9.
        project("INSERT INTO res_module VALUES (1,21,1,0,0,0),(2,21,2,0,0,0),(3,23,1,21,2,0),(5,22,2,21,1,0),"
                        + "(6,22,1,21,1,0),(7,22,3,23,3,0),(8,22,4,21,1,0),(9,101,1,0,0,0),(9,22,5,21,1,0)",
                "INSERT INTO res_string VALUES (21,1,2,'2024-03-05'),(21,2,2,'2024-03-04'),(22,5,1,'Keynote'),"
                        + "(22,6,1,'Opening'),(22,7,1,'Workshop'),(22,9,1,'Lunch'),(101,9,1,'Gala'),(101,9,102,'2024-03-05')");
        // Besides the named sessions and the event, 22/8 has no name and 22/99 has no res_module
        // row.
        for (int[] m : new int[][] {{22, 5}, {22, 6}, {22, 7}, {22, 8}, {101, 9}, {22, 99}})
            Bookmarks.setBookmarked(ctx, m[0], m[1], true);

        ArrayList<ModuleGroup> groups = ModuleStore.loadGroups(ctx);
        assertEquals(2, groups.size());
        // Day 2 carries the earlier date, so its group comes first.
        assertEquals("Mon 4 March", groups.get(0).getTitle());
        assertEquals("Tue 5 March", groups.get(1).getTitle());
        List<DateFilter> mar4 = new ArrayList<>(), mar5 = new ArrayList<>();
        for (ModuleEntry e : groups.get(0).getEntries()) mar4.add(e.getModule());
        for (ModuleEntry e : groups.get(1).getEntries()) mar5.add(e.getModule());
        // Session 7 reaches 4 March through track 3 on day 2. 101/9 joins 5 March through its own
        // field 102, while 22/8 and 22/99 appear in no group.
        assertEquals(Arrays.asList("22/7"), ids(mar4));
        assertEquals(Arrays.asList("22/5", "22/6", "101/9"), ids(mar5));

        // Unlike the groups, this list includes the unnamed 22/8, still leaves out 22/99, and puts
        // 6 before 5.
        assertEquals(Arrays.asList("22/6", "22/5", "22/7", "22/8"), ids(ModuleStore.queryModulesSorted(ctx, 22)));
        Bookmarks.setBookmarked(ctx, 22, 6, false);
        assertEquals(Arrays.asList("22/5", "22/7", "22/8"), ids(ModuleStore.queryModules(ctx, 22)));
        assertEquals(Arrays.asList(), ids(ModuleStore.queryModules(ctx, 23)));
    }

    @Test
    public void notifiedFlagsAreSetReadAndListed() {
        ModuleStore.setNotified(ctx, A, true);
        ModuleStore.setNotified(ctx, B, true);
        ModuleStore.setNotified(ctx, B, false);
        ModuleStore.setNotified(ctx, "not-an-id", true);
        ModuleStore.setNotified(ctx, C, false);
        AccountStatus.saveSetting(ctx, "pc-" + C, 6, "1");

        assertTrue(ModuleStore.isNotified(ctx, A));
        assertFalse(ModuleStore.isNotified(ctx, B));
        assertFalse(ModuleStore.isNotified(ctx, C));
        // C's flag is false, yet C is listed once its pc- setting is saved; B, set and then
        // cleared, is not listed.
        assertEquals(Arrays.asList(A, C), ModuleStore.getNotifiedKeys(ctx));
        assertEquals(3, new AccountStatus(ctx).listSettings(8).size());
    }
}
