/*
 * Filter for listing orders by a date range. Jackson writes both dates through
 * ECommerceLocalDateToStringSerializer and reads them back through LongToLocalDateDeserializer, so
 * the outgoing and incoming forms of the same field differ.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.ros;

import br.telnerio.commons.core.util.LongToLocalDateDeserializer;
import br.telnerio.commons.modulo.c3po.ecommerce.serializers.ECommerceLocalDateToStringSerializer;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.LocalDate;

@SuppressFBWarnings(value = { "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
"NM_FIELD_NAMING_CONVENTION" }, justification = "Mantido por compatibilidade")
public class PedidoListagem {

	// Written out as text, but read in from a numeric value, so a payload produced by this class
	// cannot simply be read back by it.
	@JsonSerialize(using = ECommerceLocalDateToStringSerializer.class)
	@JsonDeserialize(using = LongToLocalDateDeserializer.class)
	public LocalDate DataDe;
	
	@JsonSerialize(using = ECommerceLocalDateToStringSerializer.class)
	@JsonDeserialize(using = LongToLocalDateDeserializer.class)
	public LocalDate DataAte;

	public PedidoListagem() {}
	
	public PedidoListagem(LocalDate DataDe, LocalDate DataAte) {
		this.DataDe = DataDe;
		this.DataAte = DataAte;
	}

}
