/*
 * Jackson binding for one entry of the route response's features list, mapping its JSON properties
 * object to the propriedades field.
 */
package br.telnerio.commons.core.util.rota;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeatureRotaOpenRouteService {

	@JsonProperty("properties")
	private PropriedadesRotaOpenRouteService propriedades;

	public PropriedadesRotaOpenRouteService getPropriedades() {
		return propriedades;
	}

	public void setPropriedades(PropriedadesRotaOpenRouteService propriedades) {
		this.propriedades = propriedades;
	}

}
