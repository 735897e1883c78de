package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DownsampleStrategyTest {

    @Test
    public void scalesA400By200SourceTowardA100By100Request() {
        // fit inside: the smaller factor
        assertEquals(0.25f, DownsampleStrategy.a.b(400, 200, 100, 100), 0f);
        // fill: the larger factor
        assertEquals(0.5f, DownsampleStrategy.b.b(400, 200, 100, 100), 0f);
        // none: the source size
        assertEquals(1f, DownsampleStrategy.c.b(400, 200, 100, 100), 0f);
        assertSame(DownsampleStrategy.d.QUALITY, DownsampleStrategy.a.a(400, 200, 100, 100));
        // the Glide option defaults to the fill strategy
        assertSame(DownsampleStrategy.b, DownsampleStrategy.e.getDefaultValue());
    }
}
