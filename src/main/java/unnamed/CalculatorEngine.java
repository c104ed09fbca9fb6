package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import melretix.speakntalkcalc.Normal;

/**
 * The calculator's logic. The expression is kept as engine text: digits, ".", the operators
 * + - * / % ^, postfix !, brackets and the constants e and I (pi). Spaces may stand between tokens
 * and are ignored when evaluating. It draws through the keypad screen's helpers; Calculator draws
 * through the voice screen's.
 */
public class CalculatorEngine {
    private static final String OPERATORS = "+-*/%^";

    private final Normal screen;
    private String text = "";
    /** Set by evaluate: the next digit starts a new expression. */
    private boolean evaluated;

    public CalculatorEngine(Normal screen) {
        this.screen = screen;
    }

    protected CalculatorEngine() {
        this(null);
    }

    protected void showScrolledLeft(String text) {
        screen.showPrimaryScrollLeft(text);
    }

    protected void showScrolledRight(String text) {
        screen.showPrimaryScrollRight(text);
    }

    protected void showSecondary(String text) {
        screen.setSecondaryDisplay(text);
    }

    public String getExpression() {
        return text;
    }

    /** Stores the text as given, shows it scrolled right and its value, if it has one, below. */
    public void setExpression(String expression) {
        text = expression;
        evaluated = false;
        showScrolledRight(text);
        String value = valueOf(text);
        showSecondary(value == null ? "" : value);
    }

    public void appendDigit(char digit) {
        setExpression(startText(evaluated) + digit);
    }

    /** A number takes one decimal point. */
    public void appendDecimalPoint() {
        String start = startText(false);
        int i = start.length();
        while (i > 0 && (Character.isDigit(start.charAt(i - 1)) || start.charAt(i - 1) == '.')) {
            i--;
        }
        if (start.indexOf('.', i) < 0) {
            setExpression(start + '.');
        }
    }

    /**
     * Appends a binary operator. One that follows another replaces it, and an empty expression
     * takes only '-'.
     */
    public void appendOperator(char operator) {
        String start = startText(false).trim();
        if (!start.isEmpty() && OPERATORS.indexOf(start.charAt(start.length() - 1)) >= 0) {
            start = start.substring(0, start.length() - 1).trim();
        }
        if (!start.isEmpty() || operator == '-') {
            setExpression(start + operator);
        }
    }

    public void insertOperator(char operator) {
        appendOperator(operator);
    }

    public void appendPostfixOperator(char operator) {
        setExpression(startText(false) + operator);
    }

    public void appendConstant(char constant) {
        setExpression(startText(false) + constant);
    }

    public void openBracket() {
        setExpression(startText(false) + '(');
    }

    public void closeBracket() {
        setExpression(startText(false) + ')');
    }

    /** Removes the last character; an error text goes at once. */
    public void clear() {
        String start = startText(false);
        setExpression(start.isEmpty() ? start : start.substring(0, start.length() - 1));
    }

    /** The value becomes the expression, shown scrolled left; one that does not evaluate shows "Error". */
    public void evaluate() {
        String value = valueOf(text);
        text = value == null ? "Error" : value;
        evaluated = true;
        showScrolledLeft(text);
        showSecondary("");
    }

    /** The text that an edit goes on from: none after an error text, or when starting anew. */
    private String startText(boolean anew) {
        return anew || text.startsWith("Error") ? "" : text;
    }

    /** The formatted value, or null where the text does not evaluate. */
    private static String valueOf(String expression) {
        try {
            Parser parser = new Parser(expression.replaceAll("\\s", ""));
            double value = parser.sum();
            if (parser.pos < parser.text.length()) {
                return null;
            }
            DecimalFormat format = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));
            return format.format(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Recursive descent: ^ binds tighter than * / %, which bind tighter than + -. Unary minus and
     * postfix ! are taken, and brackets still open at the end are closed there.
     */
    private static class Parser {
        final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        boolean take(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        double sum() {
            double value = product();
            while (true) {
                if (take('+')) {
                    value += product();
                } else if (take('-')) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        double product() {
            double value = unary();
            while (true) {
                if (take('*')) {
                    value *= unary();
                } else if (take('/')) {
                    value /= unary();
                } else if (take('%')) {
                    value %= unary();
                } else {
                    return value;
                }
            }
        }

        double unary() {
            if (take('-')) {
                return -unary();
            }
            double value = postfix();
            return take('^') ? Math.pow(value, unary()) : value;
        }

        double postfix() {
            double value = primary();
            while (take('!')) {
                value = factorial(value);
            }
            return value;
        }

        double primary() {
            if (take('(')) {
                double value = sum();
                if (pos < text.length() && !take(')')) {
                    throw new IllegalArgumentException("')' expected at " + pos);
                }
                return value;
            }
            if (take('e')) {
                return Math.E;
            }
            if (take('I')) {
                return Math.PI;
            }
            int start = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            return Double.parseDouble(text.substring(start, pos));
        }

        static double factorial(double n) {
            if (n < 0 || n != Math.floor(n)) {
                return Double.NaN;
            }
            double result = 1;
            for (int i = 2; i <= n && result != Double.POSITIVE_INFINITY; i++) {
                result *= i;
            }
            return result;
        }
    }
}
