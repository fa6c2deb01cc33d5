/*
 * Data holder for an order's totals read from JSON; each part is a Price that may be null, and
 * Price.valor turns a missing one into zero.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {
		"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", 
		"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", 
		"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Total {

	public Price itemsPrice;
	public Price otherFees;
	public Price discount;
	public Price orderAmount;

}
