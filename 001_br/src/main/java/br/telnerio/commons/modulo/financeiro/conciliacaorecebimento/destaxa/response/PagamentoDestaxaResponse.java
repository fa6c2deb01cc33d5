/*
 * Models one paged JSON reply of payment records, mapping the "content" array to the payment list
 * and "page" to the page metadata. The list getter never returns null, but the page getter may.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo.PagamentoDestaxa;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo.PaginaDestaxa;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PagamentoDestaxaResponse extends UniRestResponse implements Serializable {
	@JsonProperty("content")
	private List<PagamentoDestaxa> pagamentos;
	@JsonProperty("page")
	private PaginaDestaxa pagina;

	@Override
	public String getMensagemUsuario() {
		return "";
	}

	public List<PagamentoDestaxa> getPagamentos() {
		// A reply without "content", or a call to setPagamentos(null), leaves the field null. The
		// getter then stores a new empty list, so anything added to the returned list stays in
		// this object.
		if(this.pagamentos == null) {
			this.pagamentos = new ArrayList<PagamentoDestaxa>();
		}
		return pagamentos;
	}

	public void setPagamentos(List<PagamentoDestaxa> pagamentos) {
		this.pagamentos = pagamentos;
	}

	public PaginaDestaxa getPagina() {
		return pagina;
	}

	public void setPagina(PaginaDestaxa pagina) {
		this.pagina = pagina;
	}

}
