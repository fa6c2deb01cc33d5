/*
 * Public-field delivery window filled by the JSON converter, with start and end as zoned
 * timestamps.
 */
package evlarix.integracao.ifood.jsonv2.order;

import java.time.ZonedDateTime;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Schedule {
	public ZonedDateTime deliveryDateTimeStart;
	public ZonedDateTime deliveryDateTimeEnd;
}
