/*
 * Holds a single interstate rate, mapped by XStream to the AliquotaInterestadual element inside
 * Importados. Unlike the federal rates it has no field converter, so XStream's default BigDecimal
 * handling applies.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;

@XStreamAlias("Importados")
public class AlertaFiscalTributacaoImportados implements Serializable {

	public static final long serialVersionUID = 1L;

	@XStreamAlias("AliquotaInterestadual")
	private BigDecimal aliquotaInterestadual;

	public BigDecimal getAliquotaInterestadual() {
		return aliquotaInterestadual;
	}

	public void setAliquotaInterestadual(BigDecimal aliquotaInterestadual) {
		this.aliquotaInterestadual = aliquotaInterestadual;
	}
}
