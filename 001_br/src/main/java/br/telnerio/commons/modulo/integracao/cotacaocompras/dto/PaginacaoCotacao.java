/*
 * Pagination metadata bound from the meta block of a paged order listing.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PaginacaoCotacao {

	@JsonProperty("current_page")
	private Integer paginaAtual;

	/**
	 * Callers can page until the current page reaches this value; for example current_page 2 with
	 * last_page 3 means one page remains.
	 */
	@JsonProperty("last_page")
	private Integer ultimaPagina;

	@JsonProperty("per_page")
	private Integer porPagina;

	/**
	 * Integer wrappers stay null when the service omits a key, so unboxing them without a check
	 * throws.
	 */
	@JsonProperty("total")
	private Integer total;

	public Integer getPaginaAtual() { return paginaAtual; }
	public void setPaginaAtual(Integer paginaAtual) { this.paginaAtual = paginaAtual; }

	public Integer getUltimaPagina() { return ultimaPagina; }
	public void setUltimaPagina(Integer ultimaPagina) { this.ultimaPagina = ultimaPagina; }

	public Integer getPorPagina() { return porPagina; }
	public void setPorPagina(Integer porPagina) { this.porPagina = porPagina; }

	public Integer getTotal() { return total; }
	public void setTotal(Integer total) { this.total = total; }
}
