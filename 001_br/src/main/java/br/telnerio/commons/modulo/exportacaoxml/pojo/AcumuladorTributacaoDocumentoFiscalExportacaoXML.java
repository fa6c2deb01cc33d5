/*
 * Sums ICMS base, ICMS and total across several taxation entries, starting each running value at
 * BigDecimal.ZERO.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class AcumuladorTributacaoDocumentoFiscalExportacaoXML extends AbstractPojoSimplificado {

	private BigDecimal baseIcms = BigDecimal.ZERO;
	
	private BigDecimal icms = BigDecimal.ZERO;
	
	private BigDecimal total = BigDecimal.ZERO;

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void somaBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = this.baseIcms.add(baseIcms);
	}

	public BigDecimal getIcms() {
		return icms;
	}

	public void somaIcms(BigDecimal icms) {
		this.icms = this.icms.add(icms);
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void somaTotal(BigDecimal total) {
		this.total = this.total.add(total);
	}

	/**
	 * Adds all three values of one entry; for example base 100.00 then 50.50 gives 150.50. A null
	 * value in the entry makes BigDecimal.add throw NullPointerException partway, leaving earlier
	 * sums already changed.
	 */
	public void accumulator(TributacaoDocumentoFiscalExportacaoXML tributacaoDocumentoFiscal) {
		this.somaBaseIcms(tributacaoDocumentoFiscal.getBaseIcms());
		this.somaIcms(tributacaoDocumentoFiscal.getIcms());
		this.somaTotal(tributacaoDocumentoFiscal.getTotal());
	}
	
}
