package br.telnerio.commons.core.util.rota;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Summary of a route: total distance in metres and duration in seconds.
 */
public class ResumoRotaOpenRouteService {

	@JsonProperty("distance")
	private BigDecimal distancia;

	@JsonProperty("duration")
	private BigDecimal duracao;

	public BigDecimal getDistancia() {
		return distancia;
	}

	public void setDistancia(BigDecimal distancia) {
		this.distancia = distancia;
	}

	public BigDecimal getDuracao() {
		return duracao;
	}

	public void setDuracao(BigDecimal duracao) {
		this.duracao = duracao;
	}
}
