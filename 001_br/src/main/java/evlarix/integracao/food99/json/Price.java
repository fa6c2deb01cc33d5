/*
 * Holds a monetary value and its currency code as read from JSON, and turns the value into a
 * BigDecimal, with an absent value mapped to zero.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

@SuppressFBWarnings(value = {
		"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", 
		"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", 
		"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Price {

	public Double value;
	public String currency;

	// BigDecimal.valueOf uses the double's shortest string form, so 12.5 becomes 12.5 rather than
	// a long binary expansion; the currency is not consulted.
	public BigDecimal toBigDecimal() {
		BigDecimal bd;

		if (value == null)
			bd = BigDecimal.ZERO;
		else
			bd = BigDecimal.valueOf(value);

		return bd;
	}

	// Both a null Price and a Price with a null value give ZERO.
	public static BigDecimal valor(Price p) {
		if (p == null)
			return BigDecimal.ZERO;
		else
			return p.toBigDecimal();
	}

}
