/*
 * Checks that NotChineseLanguageWithDelEditText drops Chinese characters from both set and
 * inserted text and keeps the rest in place.
 */
package cn.nortebex.view.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotChineseLanguageWithDelEditTextTest {

    @Test
    public void chineseIsRefusedOtherTextKept() {
        NotChineseLanguageWithDelEditText et = new NotChineseLanguageWithDelEditText(RuntimeEnvironment.getApplication());
        et.setText("ab密码12!");
        assertEquals("ab12!", et.getText().toString());
        // typed later, in the middle
        et.getText().insert(2, "中x");
        // Inserting two characters at index 2 keeps only the x, so abx12! is left.
        assertEquals("abx12!", et.getText().toString());
    }
}
