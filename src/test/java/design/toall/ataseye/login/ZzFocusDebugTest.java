package design.toall.ataseye.login;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzFocusDebugTest {
    @Test
    public void dbg() {
        design.toall.ataseye.Standin.server();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class).putExtra("phone", "13800000009");
        InputCodeActivity s = Robolectric.buildActivity(InputCodeActivity.class, i).setup().get();
        System.out.println("DBG focus=" + s.getCurrentFocus() + " e1.isFocused=" + s.binding.etCode1.isFocused() + " inTouch=" + s.binding.etCode1.isInTouchMode() + " attached=" + s.binding.etCode1.isAttachedToWindow() + " shown=" + s.binding.etCode1.isShown());
        s.binding.etCode1.requestFocus();
        System.out.println("DBG2 focus=" + s.getCurrentFocus() + " r=" + s.binding.etCode1.isFocused());
        s.binding.etCode1.setText("1");
        System.out.println("DBG3 focus=" + s.getCurrentFocus() + " e2=" + s.binding.etCode2.isFocused());
    }
}
