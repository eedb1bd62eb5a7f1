package cn.meltazo.e5_wifi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainTest extends E5Test {

    @Test
    public void opens() throws Exception {
        linked();
        MainActivity main = start(MainActivity.class, with(MainActivity.class, "SendLogin", 2));
        waitFor(() -> HostShowActivity.showTextkaiguan.getText().length() > 0);
        assertEquals("F", HostShowActivity.nextTimingSwitch.getNextStateOnoff());
    }
}
