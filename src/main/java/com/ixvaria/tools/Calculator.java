/*
 * Evaluates a formula by recursive descent: sum calls product, product calls factor, and factor
 * calls sum again for brackets. All three share the formula text and the pos cursor, so calculate
 * must reset both before parsing.
 */
package com.ixvaria.tools;

/**
 * 键盘公式计算器：支持小数、+ - * /、括号和通常的运算优先级
 */
public class Calculator {

	private String formula;
	private int pos;

	/**
	 * 计算公式的值，无法计算的公式（包括除数为0）抛出异常
	 */
	public double calculate(String formula) {
		this.formula = formula.replaceAll("\\s", "");
		pos = 0;
		double value = sum();
		// Rejects input with leftovers, such as "2)", where parsing stops at position 1.
		if (pos != this.formula.length())
			throw new IllegalArgumentException("无法计算的公式：" + formula);
		return value;
	}

	//加减，优先级最低
	private double sum() {
		double value = product();
		while (next('+') || next('-')) {
			// next has just stepped past the operator, so it sits at pos-1. The loop folds left to
			// right, so 8-3-2 gives 3.
			char op = formula.charAt(pos - 1);
			double right = product();
			value = op == '+' ? value + right : value - right;
		}
		return value;
	}

	//乘除
	private double product() {
		double value = factor();
		while (next('*') || next('/')) {
			char op = formula.charAt(pos - 1);
			double right = factor();
			if (op == '/' && right == 0)
				throw new ArithmeticException("除数为0");
			value = op == '*' ? value * right : value / right;
		}
		return value;
	}

	//数字、负号或括号
	private double factor() {
		if (next('-'))
			return -factor();
		if (next('(')) {
			double value = sum();
			if (!next(')'))
				throw new IllegalArgumentException("括号不匹配：" + formula);
			return value;
		}
		int start = pos;
		while (pos < formula.length() && (Character.isDigit(formula.charAt(pos)) || formula.charAt(pos) == '.'))
			pos++;
		// An empty digit span, as in "12+", reaches parseDouble("") and throws
		// NumberFormatException.
		return Double.parseDouble(formula.substring(start, pos));
	}

	//下一个字符是c时跳过它
	private boolean next(char c) {
		if (pos < formula.length() && formula.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}
}
