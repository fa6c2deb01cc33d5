/*
 * Models one paged JSON reply of sale records. The "content" array becomes the sales list and
 * "page" becomes the page metadata, and getMensagemUsuario always yields an empty string.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo.PaginaDestaxa;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo.VendaDestaxa;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VendaDestaxaResponse extends UniRestResponse implements Serializable {
	@JsonProperty("content")
	private List<VendaDestaxa> vendas;
	@JsonProperty("page")
	private PaginaDestaxa pagina;

	@Override
	public String getMensagemUsuario() {
		return "";
	}

	public List<VendaDestaxa> getVendas() {
		// If "content" was missing or setVendas(null) was called, a fresh empty list is created
		// and kept. Callers can iterate or add without a null check.
		if(this.vendas == null) {
			this.vendas = new ArrayList<VendaDestaxa>();
		}
		return vendas;
	}

	public void setVendas(List<VendaDestaxa> vendas) {
		this.vendas = vendas;
	}

	/**
	 * This getter has no null guard, so it returns null when "page" was absent.
	 */
	public PaginaDestaxa getPagina() {
		return pagina;
	}

	public void setPagina(PaginaDestaxa pagina) {
		this.pagina = pagina;
	}

}
