/*
 * Jackson binding for the top-level route response, holding the features list of which
 * CalculadoraRotaApi uses only the first entry.
 */
package br.telnerio.commons.core.util.rota;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RotaOpenRouteServiceResult extends UniRestResponse{

	@JsonProperty("features")
	private List<FeatureRotaOpenRouteService> features;

	public List<FeatureRotaOpenRouteService> getFeatures() {
		return features;
	}

	public void setFeatures(List<FeatureRotaOpenRouteService> features) {
		this.features = features;
	}

	/**
	 * Gives no user-facing message, whatever the response holds.
	 */
	@Override
	public String getMensagemUsuario() {
		return null;
	}

}
