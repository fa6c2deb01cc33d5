/*
 * XStream-mapped installment of the Tecnos layout. The fields have no alias annotations, so their
 * capitalised names become the XML element names, and renaming a field changes the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import java.math.BigDecimal;
import java.time.LocalDate;

public class TcParcelamentoTecnos {

	/**
	 * This is a primitive int, so an installment number that was never set is written as 0 instead
	 * of being left out.
	 */
	private int NumeroParcela;

	/**
	 * The due date and the value use the project's own converters instead of XStream's defaults.
	 */
	@XStreamConverter(value = XStreamLocalDateConverter.class)
	private LocalDate DataVencimento;

	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorParcela;

	public int getNumeroParcela() {
		return NumeroParcela;
	}

	public void setNumeroParcela(int NumeroParcela) {
		this.NumeroParcela = NumeroParcela;
	}

	public LocalDate getDataVencimento() {
		return DataVencimento;
	}

	public void setDataVencimento(LocalDate DataVencimento) {
		this.DataVencimento = DataVencimento;
	}

	public BigDecimal getValorParcela() {
		return ValorParcela;
	}

	public void setValorParcela(BigDecimal ValorParcela) {
		this.ValorParcela = ValorParcela;
	}
}
