package br.telnerio.commons.sped.fiscal.blococ;

import java.math.BigDecimal;

public class RegistroC197 {

	private String descricaoComplementar;
	private BigDecimal aliquotaIcms;
	private String codigoItem;
	private String codigoAjuste;
	private String codigoE116;

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public String getCodigoAjuste() {
		return codigoAjuste;
	}

	public void setCodigoAjuste(String codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}

	public String getCodigoE116() {
		return codigoE116;
	}

	public void setCodigoE116(String codigoE116) {
		this.codigoE116 = codigoE116;
	}
}
