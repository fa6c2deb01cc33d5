/*
 * Public-field payment method filled by the JSON converter, with value, currency, method, type and
 * nested card, cash and wallet objects.
 */
package evlarix.integracao.ifood.jsonv2.order;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Method {
	public Double value;
	public String currency;
	public String method;
	public String type;
	public Card card;
	public Cash cash;
	public Wallet wallet;
}
