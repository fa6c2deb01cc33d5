/*
 * Holds a consolidated item total for a document model and date range, and writes it as one SPED
 * line with each field appended in declaration order.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;
import java.time.LocalDate;

@Getter
@Setter
public class RegistroConsolidacao extends RegistroSped {

	public static final long serialVersionUID = -5250776459299863848L;

	private String codigoModelo;
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private String codigoItem;
	private String codigoNCM;
	private String exTipi;
	private BigDecimal valorTotalItem;
	
	/**
	 * A null total is replaced with zero and stored, so the layout always prints a number and
	 * later reads return the same object.
	 */
	public BigDecimal getValorTotalItem() {
		if (this.valorTotalItem == null) {
			this.valorTotalItem = BigDecimal.ZERO;
		}
		return this.valorTotalItem;
	}
	
	@Override
	public String getLayout() {
		
		this.appendString(getSb(), this.getRegistro());
		this.appendString(getSb(), this.getCodigoModelo());
		this.appendData(getSb(), this.getDataInicial());
		this.appendData(getSb(), this.getDataFinal());
		this.appendString(getSb(), this.getCodigoItem());
		this.appendString(getSb(), this.getCodigoNCM());
		this.appendString(getSb(), this.getExTipi());
		// The total is written with two decimal places, and the getter ensures it is never null
		// here.
		this.appendNumero(getSb(), this.getValorTotalItem(), 2);
		this.appendFim(getSb());
		
		return getSb().toString();
	}
}
