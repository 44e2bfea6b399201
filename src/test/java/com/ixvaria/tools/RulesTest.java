/*
 * Checks two helpers by example: Calculator must evaluate formula strings with operator
 * precedence, left-to-right grouping and brackets, and Utils.numTrim must print a double with
 * fixed decimal places rounded half up.
 */
package com.ixvaria.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RulesTest {

	private double calc(String formula) {
		return new Calculator().calculate(formula);
	}

	@Test
	public void calculatorKeepsPrecedenceAndBrackets() {
		assertEquals(18.0, calc("12+3*2"), 0);
		assertEquals(30.0, calc("(12+3)*2"), 0);
		assertEquals(2.5, calc("10/4"), 0);
		// Here 8-4-3 gives 1 only when equal-precedence operators group from the left; grouping
		// from the right would give 8-(4-3) = 7.
		assertEquals(1.0, calc("8-4-3"), 0);
		assertEquals(4.0, calc("16/2/2"), 0);
		assertEquals(0.75, calc("((0.5+1)*(2-1.5))"), 1e-12);
		assertEquals(-1.0, calc("-3.0+2"), 0);
	}

	@Test
	public void calculatorRefusesWhatItCannotEvaluate() {
		for (String bad : new String[] { "12+", "(1+2", "1+2)", "1..2", "", "2*/3" })
			assertThrows(bad, RuntimeException.class, () -> calc(bad));
		assertThrows(ArithmeticException.class, () -> calc("5/(2-2)"));
	}

	@Test
	public void numTrimRoundsHalfUpToTheGivenPlaces() {
		assertEquals("2.35", Utils.numTrim(2.345, 2));
		assertEquals("0.00", Utils.numTrim(0, 2));
		assertEquals("86.96", Utils.numTrim(12 * 7.2466, 2));
		// Negative halves round away from zero too, so -1.005 is expected to become -1.01.
		assertEquals("-1.01", Utils.numTrim(-1.005, 2));
		assertEquals("3", Utils.numTrim(2.5, 0));
	}
}
