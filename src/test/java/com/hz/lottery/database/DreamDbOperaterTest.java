package com.hz.lottery.database;

import static org.junit.Assert.assertEquals;

import com.hz.lottery.common.bean.Dream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The dream book shipped as R.raw.ncai is looked up by dream (to numbers) and by numbers (to dreams). */
@RunWith(RobolectricTestRunner.class)
public class DreamDbOperaterTest {

    @Test
    public void looksUpNumbersByDreamAndDreamsByNumbers() {
        DreamDbOperater dreams = DreamDbOperater.instance(RuntimeEnvironment.getApplication());

        List<Dream> byDream = dreams.getDreamListForSearchWithKeyWord("结婚", 1);
        assertEquals(1, byDream.size());
        assertEquals("5260181", byDream.get(0).getmFirst());
        assertEquals("5908301", byDream.get(0).getmSecond());

        // Numbers match the first four digits of either list, ordered by the first list.
        List<Dream> byNumbers = dreams.getDreamListForSearchWithKeyWord("1234", 1);
        assertEquals(2, byNumbers.size());
        assertEquals("婴儿", byNumbers.get(0).getmDream());
        assertEquals("爬山", byNumbers.get(1).getmDream());
        assertEquals(2, dreams.getCount("1234"));
    }
}
