/*
 * A financial document of an NFC-e sale that adds only the id of the owning VendaNfce to the
 * inherited fields.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.notafiscal.AbstractDocumentoFinanceiro;

public class VendaNfceDocumentoFinanceiro extends AbstractDocumentoFinanceiro {

	private Long idVendaNfce;

	public Long getIdVendaNfce() {
		return this.idVendaNfce;
	}

	public void setIdVendaNfce(final Long idVendaNfce) {
		this.idVendaNfce = idVendaNfce;
	}
}
