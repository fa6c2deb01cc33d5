/*
 * Plain bean that XStream maps to and from an element with nDup, dVenc and vDup children, holding
 * a number, due date and amount, with Lombok generating accessors and the empty constructor.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class DuplicataNFE {

	@XStreamAlias("nDup")
	private String numero;
	
	@XStreamAlias("dVenc")
	@XStreamConverter(value=XStreamLocalDateConverter.class)
	private LocalDate vencimento;
	
	@XStreamAlias("vDup")
	private BigDecimal valor;
	
	/**
	 * Sets all three fields directly without checks, so null values are stored as given.
	 */
	public DuplicataNFE(String numero, LocalDate vencimento, BigDecimal valor) {
		super();
		this.numero = numero;
		this.vencimento = vencimento;
		this.valor = valor;
	}

}
