package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.internal.zzca;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

public class StateTransformTest {
    private static final Field[] FIELDS = zzca.class.getFields();

    private static zzca seeded() throws IllegalAccessException {
        zzca state = new zzca();
        for (int i = 0; i < FIELDS.length; i++) {
            FIELDS[i].setLong(state, (i + 1) * 0x9E3779B97F4A7C15L);
        }
        return state;
    }

    private static long[] fieldsOf(zzca state) throws IllegalAccessException {
        long[] values = new long[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getLong(state);
        }
        return values;
    }

    /** A call changes the state in place, and equal states give equal results. */
    private static void check(BlockTransform one, zzca oneState, BlockTransform two, zzca twoState)
            throws IllegalAccessException {
        long[] before = fieldsOf(oneState);
        one.transform(null, null);
        two.transform(null, null);
        assertFalse(Arrays.equals(before, fieldsOf(oneState)));
        assertArrayEquals(fieldsOf(oneState), fieldsOf(twoState));
    }

    @Test
    public void stateTransformRunsOneRoundInPlace() throws IllegalAccessException {
        zzca a = seeded();
        zzca b = seeded();
        check(new StateTransform(a, new TransformAccess()), a, new StateTransform(b, new TransformAccess()), b);
    }

    @Test
    public void stateTransform2RunsOneRoundInPlace() throws IllegalAccessException {
        zzca a = seeded();
        zzca b = seeded();
        check(new StateTransform2(a, new TransformAccess()), a, new StateTransform2(b, new TransformAccess()), b);
    }
}
