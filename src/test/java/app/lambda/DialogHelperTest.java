/*
 * Shows DialogHelper's input, short and picture dialogs in a Robolectric activity and reads each
 * one back through ShadowDialog.getLatestDialog. Each test checks which views are hidden and which
 * callback each button runs.
 */
package app.lambda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.teamgallery.widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.crash.CommonUtils;
import app.lambda.model.ActionHandler;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        CommonUtils.application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void inputDialogLimitsTheTextAndItsButtonsDeliverTheirCallbacks() {
        List<String> calls = new ArrayList<>();
        // With false the full form is built: title, content, main button and callback, helper
        // button and callback, input callback, a length limit of 6 and the content gravity. The
        // content starts out in the editable field.
        new DialogHelper(activity).showDialog(false, "修改名称", "旧名", "确定",
                d -> { calls.add("main"); return Unit.INSTANCE; },
                "取消",
                d -> { calls.add("helper"); d.dismiss(); return Unit.INSTANCE; },
                (d, text) -> { calls.add("input:" + text); return Unit.INSTANCE; },
                6, Gravity.CENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText editText = dialog.findViewById(R.id.et_content);
        assertEquals(View.VISIBLE, editText.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_content).getVisibility());
        // A Chinese character counts twice: "旧名" is 4 of the 6, one more fits, a second is refused.
        editText.append("新");
        editText.append("的");
        assertEquals("旧名新", editText.getText().toString());

        // tvSecond is the main button: it runs the main callback, then the input callback with the
        // current text. Because the main callback does not dismiss, the dialog stays open.
        dialog.findViewById(R.id.tvSecond).performClick();
        assertEquals(Arrays.asList("main", "input:旧名新"), calls);
        assertTrue(dialog.isShowing());
        // tvFirst runs the helper callback, and the dialog closes through that callback's own
        // dismiss.
        dialog.findViewById(R.id.tvFirst).performClick();
        assertEquals("helper", calls.get(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shortDialogHidesTheHelperButtonAndPassesTheHelperToTheMainCallback() {
        List<DialogHelper> got = new ArrayList<>();
        // With true the short form is built: the empty title hides tv_title, the helper button is
        // hidden, and the content's tags are not in the shown text.
        DialogHelper helper = new DialogHelper(activity).showDialog(true, "", "<b>确认退出？</b>", "确定",
                d -> { got.add(d); d.dismiss(); return Unit.INSTANCE; });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvFirst).getVisibility());
        assertEquals("确认退出？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tvSecond).performClick();
        // showDialog returns the helper it shows, and that same object reaches the callback.
        assertEquals(Collections.singletonList(helper), got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pictureDialogButtonsDeliverTheirHandlersAndAMissingSecondIsHidden() {
        List<String> calls = new ArrayList<>();
        // The first ActionHandler goes on tvFirst and the second on tvSecond. The second does not
        // dismiss, so tvFirst can still be clicked after it.
        new DialogHelper(activity).setPictureDialog(R.drawable.widget_head_update, "发现新版本", "修复了问题",
                new ActionHandler("立即更新", d -> { calls.add("update"); d.dismiss(); return Unit.INSTANCE; }),
                new ActionHandler("暂不更新", d -> { calls.add("later"); return Unit.INSTANCE; }), false, Gravity.START);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView second = dialog.findViewById(R.id.tvSecond);
        assertEquals("暂不更新", second.getText().toString());
        second.performClick();
        dialog.findViewById(R.id.tvFirst).performClick();
        assertEquals(Arrays.asList("later", "update"), calls);
        assertFalse(dialog.isShowing());

        // With no picture and no second handler, tvSecond is hidden.
        new DialogHelper(activity).setPictureDialog(null, "", "内容", new ActionHandler("知道了", d -> Unit.INSTANCE),
                null, true, Gravity.CENTER);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tvSecond).getVisibility());
    }
}
