/*
 * Public-field record filled by the JSON converter, with name, description and value.
 */
package evlarix.integracao.ifood.jsonv2.order;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class SponsorshipValue {
	public String name;
	public String description;
	public Double value;
}
