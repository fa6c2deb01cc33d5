/*
 * Maps a whole order as the root object: identifiers, type, timing and sales channel, creation and
 * preparation times, and nested merchant, customer, totals, payments, items, benefits, additional
 * fees and the indoor, takeout, delivery and schedule blocks. The lists start empty, so a new
 * instance has no null list. originalJson carries @JsonIgnore, so Jackson leaves it unset when
 * reading and omits it when writing.
 */
package evlarix.integracao.ifood.jsonv2.order;

import com.fasterxml.jackson.annotation.JsonIgnore;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(
		value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
		justification = "Falso positivo porque a classe é usada pelo conversor json"
)
public class OrderDetails {

	// Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys
	public static String decode(Object stringobject) {
		String s = (String) stringobject;
		char ac[] = new char[s.length()];
		int j = 73;
		int k = 94;
		// Works in pairs from the end: the last character uses j and the one before it uses k, so
		// on odd lengths index 0 also uses j.
		for (int i = ac.length - 1; i >= 0; i--) {
			ac[i] = (char) (s.charAt(i) ^ j);
			i--;
			if (i < 0) {
				break;
			}
			ac[i] = (char) (s.charAt(i) ^ k);
		}
		String s1 = new String(ac);
		return s1;
	}
	
	public String id;
	public String displayId;
	public String orderType;
	public String orderTiming;
	public String salesChannel;
	public List<Benefit> benefits = new ArrayList<>();
	public Merchant merchant;
	/**
	 * ZonedDateTime keeps the zone or offset of the parsed timestamp, not just the instant.
	 */
	public ZonedDateTime createdAt;
	public ZonedDateTime preparationStartDateTime;
	public Customer customer;
	public Total total;
	public Payments payments;
	public List<OrderItem> items = new ArrayList<>();
	public Indoor indoor;
	public String extraInfo;
	public Takeout takeout;
	public Delivery delivery;
	public Schedule schedule;
	public List<AdditionalFee> additionalFees = new ArrayList<>();

	@JsonIgnore
	public String originalJson;


	/**
	 * Returns the argument cast to String, with no conversion.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
