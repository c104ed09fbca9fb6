/*
 * Wraps a CalculatorEngine for the voice screen, mapping the voice screen's call names onto the
 * engine's methods one to one.
 */
package unnamed;

import melretix.speakntalkcalc.Voice;

/**
 * The voice screen's names for CalculatorEngine's calls. The logic is the engine's; this draws
 * through the voice screen's helpers.
 */
public class Calculator {
    private final CalculatorEngine engine;

    public Calculator(final Voice screen) {
        // Built with the protected no-argument constructor, so the engine's keypad screen is null;
        // overriding all three display hooks keeps that null from ever being used.
        engine = new CalculatorEngine() {
            @Override
            protected void showScrolledLeft(String text) {
                screen.showPrimaryScrolledLeft(text);
            }

            @Override
            protected void showScrolledRight(String text) {
                screen.showPrimaryScrolledRight(text);
            }

            @Override
            protected void showSecondary(String text) {
                screen.setSecondaryDisplay(text);
            }
        };
    }

    /**
     * Right after evaluate, a digit starts a new expression instead of extending the result.
     */
    public void inputDigit(char digit) {
        engine.appendDigit(digit);
    }

    public void setText(String text) {
        engine.setExpression(text);
    }

    public String getText() {
        return engine.getExpression();
    }

    /**
     * Removes only the last character rather than clearing everything; an "Error" text is cleared
     * in one step.
     */
    public void delete() {
        engine.clear();
    }

    public void inputOperator(char operator) {
        engine.appendOperator(operator);
    }

    /**
     * The engine's insertOperator just calls appendOperator, so this and inputOperator behave
     * identically: an operator replaces a trailing one, and an empty expression accepts only '-'.
     */
    public void appendOperator(char operator) {
        engine.insertOperator(operator);
    }

    public void inputPostfixOperator(char operator) {
        engine.appendPostfixOperator(operator);
    }

    public void inputConstant(char constant) {
        engine.appendConstant(constant);
    }

    public void inputDecimal() {
        engine.appendDecimalPoint();
    }

    public void openBracket() {
        engine.openBracket();
    }

    public void closeBracket() {
        engine.closeBracket();
    }

    public void evaluate() {
        engine.evaluate();
    }
}
