package melretix.speakntalkcalc;

import static melretix.speakntalkcalc.Screens.press;
import static melretix.speakntalkcalc.Screens.text;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CalculatorEngine;

@RunWith(RobolectricTestRunner.class)
public class NormalTest {
    private ActivityController<Normal> controller;
    private Normal normal;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(Normal.class).setup();
        normal = controller.get();
    }

    private String primary() {
        return text(normal, R.id.display_primary);
    }

    private String secondary() {
        return text(normal, R.id.display_secondary);
    }

    @Test
    public void keypadCalculatesClearsAndKeepsItsTextOnRecreation() {
        press(normal, "1", "2", "+", "3", "×", "4");
        assertEquals("12+3×4", primary());
        assertEquals("24", secondary());
        controller.recreate();
        normal = controller.get();
        assertEquals("12+3×4", primary());
        press(normal, "=");
        assertEquals("24", primary());
        assertEquals("", secondary());
        press(normal, "C");
        assertEquals("2", primary());
        press(normal, "AC");
        assertEquals("", primary());
        press(normal, "=");
        assertEquals("Error..", primary());
        press(normal, "C");
        assertEquals("", primary());
    }

    @Test
    public void precedenceBracketsAndPostfixFollowTheUsualRules() {
        CalculatorEngine engine = new CalculatorEngine(normal);
        String[][] cases = {
                {"2+3*4", "14"}, {"2*3^2", "18"}, {"2^3^2", "512"}, {"-2^2", "-4"}, {"10-4-3", "3"},
                {"(2+3)*4", "20"}, {"2*(3+4", "14"}, {"10%4", "2"}, {"3!+1", "7"}, {"5 00 / 4", "125"},
                {"2*I", "6.2831853072"}, {"e", "2.7182818285"}, {"(-3)!", "NaN"}};
        for (String[] c : cases) {
            engine.setExpression(c[0]);
            engine.evaluate();
            assertEquals(c[0], c[1], engine.getExpression());
        }
    }

    @Test
    public void expressionsThatDoNotEvaluateShowErrorAndNoLiveValue() {
        CalculatorEngine engine = new CalculatorEngine(normal);
        for (String bad : new String[] {"5+", "2*(3))", "1.2.3", "(", "5(2)"}) {
            engine.setExpression(bad);
            assertEquals(bad, "", secondary());
            engine.evaluate();
            assertEquals(bad, "Error", engine.getExpression());
        }
        press(normal, "5", "+", "=");
        assertEquals("Error", primary());
        press(normal, "C");
        assertEquals("", primary());
        press(normal, "5", "+", "=", "7");
        assertEquals("7", primary());
    }

    @Test
    public void aNumberTakesOneDecimalPoint() {
        press(normal, "1", ".", "5", ".", "2", "+", ".", "5", ".");
        assertEquals("1.52+.5", primary());
        assertEquals("2.02", secondary());
    }

    @Test
    public void anOperatorReplacesTheOneBeforeAndAnEmptyExpressionTakesOnlyMinus() {
        press(normal, "×", "+", "÷");
        assertEquals("", primary());
        press(normal, "-", "×");
        assertEquals("−", primary());
        press(normal, "8", "+", "×", "÷", "2");
        assertEquals("−8÷2", primary());
        assertEquals("−4", secondary());
    }

    @Test
    public void afterEqualsADigitStartsAnewAndAnOperatorGoesOn() {
        press(normal, "6", "×", "7", "=", "+", "1", "=");
        assertEquals("43", primary());
        press(normal, "9");
        assertEquals("9", primary());
    }

    @Test
    public void divisionByZeroShowsInfinity() {
        press(normal, "1", "÷", "0");
        assertEquals("Infinity", secondary());
        press(normal, "=");
        assertEquals("Infinity", primary());
    }

    @Test
    public void percentFormsGiveTheirPercentValues() {
        assertEquals(10.0, normal.calculate(50, 20, '*'), 0);
        assertEquals(60.0, normal.calculate(50, 20, '+'), 0);
        assertEquals(40.0, normal.calculate(50, 20, '-'), 0);
        assertEquals(250.0, normal.calculate(50, 20, '/'), 0);
    }
}
