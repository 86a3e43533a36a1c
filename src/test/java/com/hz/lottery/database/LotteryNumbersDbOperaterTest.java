/*
 * Inserts draws for two lotteries out of serial order, then checks the highest serial per lottery
 * and one page of results.
 */
package com.hz.lottery.database;

import static org.junit.Assert.assertEquals;

import com.hz.lottery.common.bean.Lotterynumbers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Draw results are stored per lottery; a page is taken newest first and given oldest first. */
@RunWith(RobolectricTestRunner.class)
public class LotteryNumbersDbOperaterTest {

    @Test
    public void storesDrawsPerLotteryNewestFirst() {
        LotteryNumbersDbOperater db = LotteryNumbersDbOperater.instance(RuntimeEnvironment.getApplication());
        db.insertLotteryNumbers(1, "2024001", "1,2,3,4,5,6,7", "2024-01-02 20:30:00", "");
        db.insertLotteryNumbers(1, "2024003", "7,6,5,4,3,2,1", "2024-01-06 20:30:00", "");
        db.insertLotteryNumbers(1, "2024002", "0,0,0,0,0,0,0", "2024-01-04 20:30:00", "");
        // Lottery 2 gets a higher serial, so the lottery-1 lookups show that other lotteries' rows
        // are ignored.
        db.insertLotteryNumbers(2, "2024009", "1,1,1,1,1", "2024-01-06 20:30:00", "");

        // 2024003 was inserted second, so the maximum does not follow insertion order; a lottery
        // with no rows gives the string "0".
        assertEquals("2024003", db.getMaxSerial(1));
        assertEquals("0", db.getMaxSerial(5));
        // Of the three lottery-1 draws this call returns two, 2024001 then 2024002, in ascending
        // serial order; 2024003 is not in the page.
        List<Lotterynumbers> page = db.getNumbersList(1, 1, 5);
        assertEquals(2, page.size());
        assertEquals("2024001", page.get(0).getSerial());
        assertEquals("2024002", page.get(1).getSerial());
    }
}
