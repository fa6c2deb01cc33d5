/*
 * Holds a cst code and a BigDecimal aliquota as public fields with matching getters and setters;
 * nothing is validated or defaulted.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import java.math.BigDecimal;

public class IPIESS {
	public String cst;
	public BigDecimal aliquota;
	
	public BigDecimal getAliquota() {
		return aliquota;
	}
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	public String getCst() {
		return cst;
	}
	public void setCst(String cst) {
		this.cst = cst;
	}
	
}
