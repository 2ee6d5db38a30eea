/*
 * Evaluates a number field's formula by recursive descent: sum handles + and -, product handles *
 * and /, and factor handles signs, brackets, names and numeric literals. Names are read through
 * DataPoolHelper under this calculator's key, so those fields must be registered there first. The
 * expression and cursor live in fields, so one instance evaluates one formula at a time.
 */
package com.taltevo.android.editor.helper;

import android.text.TextUtils;

import com.taltevo.android.editor.EditNumberInput;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates a number field's formula: + - * / and brackets over numbers and the names of other
 * number fields of the same form (a name in a sub form is "parent.field").
 */
public class Calculator {

    /**
     * A name starts with a letter, an underscore or a CJK ideograph, then may hold word
     * characters, dots and CJK ideographs; a digit never starts one.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z_\\u4e00-\\u9fa5][\\w.\\u4e00-\\u9fa5]*");

    private final String key;
    private String expr;
    private int pos;

    public Calculator(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** Drops blanks and the ${...} marks around names. */
    public String formatString(String formula) {
        if (formula == null) {
            return "";
        }
        // Example: "${a} + ${b.c}" becomes "a+b.c".
        return formula.replaceAll("\\s", "").replace("${", "").replace("}", "");
    }

    /** The field names the formula reads. */
    public List<String> subscribe(String formula) {
        List<String> names = new ArrayList<>();
        if (formula == null) {
            return names;
        }
        Matcher matcher = NAME.matcher(formula);
        while (matcher.find()) {
            names.add(matcher.group());
        }
        return names;
    }

    /** Names of sub form fields ("parent.field") get the row position appended. */
    public String motifyFormulaPosition(String formula, int position) {
        // Example: "${order.price}*qty" at position 3 gives "order.price.3*qty"; quoteReplacement
        // keeps the text literal.
        String formatted = formatString(formula);
        StringBuffer sb = new StringBuffer();
        Matcher matcher = NAME.matcher(formatted);
        while (matcher.find()) {
            String name = matcher.group();
            matcher.appendReplacement(sb, Matcher.quoteReplacement(name.contains(".") ? name + "." + position : name));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public BigDecimal eval(String formula) {
        if (TextUtils.isEmpty(formula)) {
            return BigDecimal.ZERO;
        }
        expr = formula;
        pos = 0;
        try {
            // Example: "a+2*3" with a at 1 gives 7, since product binds before sum. Any parse
            // error, such as a blank or a stray character, gives zero for the whole formula.
            return sum();
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private BigDecimal sum() {
        BigDecimal value = product();
        while (pos < expr.length() && (expr.charAt(pos) == '+' || expr.charAt(pos) == '-')) {
            char op = expr.charAt(pos++);
            value = op == '+' ? value.add(product()) : value.subtract(product());
        }
        return value;
    }

    private BigDecimal product() {
        BigDecimal value = factor();
        while (pos < expr.length() && (expr.charAt(pos) == '*' || expr.charAt(pos) == '/')) {
            char op = expr.charAt(pos++);
            BigDecimal right = factor();
            if (op == '*') {
                value = value.multiply(right);
            } else {
                // Dividing by zero gives zero; other quotients keep 10 decimals, so 1/3 is
                // 0.3333333333.
                value = right.signum() == 0 ? BigDecimal.ZERO : value.divide(right, 10, RoundingMode.HALF_UP);
            }
        }
        return value;
    }

    private BigDecimal factor() {
        char c = expr.charAt(pos);
        if (c == '-') {
            pos++;
            return factor().negate();
        }
        if (c == '(') {
            pos++;
            BigDecimal value = sum();
            // Skips the closing bracket.
            pos++;
            return value;
        }
        Matcher matcher = NAME.matcher(expr);
        // find(pos) searches from pos, so the start check makes sure the name begins exactly here.
        if (matcher.find(pos) && matcher.start() == pos) {
            pos = matcher.end();
            return valueOf(matcher.group());
        }
        int start = pos;
        while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
            pos++;
        }
        // An empty run of digits throws here, and eval turns that into zero.
        return new BigDecimal(expr.substring(start, pos));
    }

    private BigDecimal valueOf(String name) {
        EditNumberInput input = DataPoolHelper.getData(key, name);
        String text = input == null ? null : input.getString();
        // A missing field, empty text or text that is not a number counts as zero.
        if (TextUtils.isEmpty(text)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
