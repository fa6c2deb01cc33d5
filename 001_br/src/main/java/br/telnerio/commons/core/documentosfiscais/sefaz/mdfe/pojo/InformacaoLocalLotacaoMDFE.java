/*
 * Maps the loading or unloading location of a full-load MDF-e, given as a CEP or as latitude and
 * longitude.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import java.math.BigDecimal;

public class InformacaoLocalLotacaoMDFE {

	@XStreamAlias("CEP")
	private String cep;

	/**
	 * Coordinates are written in BigDecimal string form, so the caller's scale sets how many
	 * decimals appear.
	 */
	@XStreamAlias("latitude")
	private BigDecimal latitude;

	@XStreamAlias("longitude")
	private BigDecimal longitude;

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public BigDecimal getLatitude() {
		return latitude;
	}

	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}

	public BigDecimal getLongitude() {
		return longitude;
	}

	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}
}
