/*
 * Binds a payment-method JSON object (id, name, deletion flag, last-change text) to Java fields,
 * with Jackson reading and writing the keys set in the annotations and callers using plain getters
 * and setters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.formapagamento;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class FormaPagamentoMercosEcommerce {
	
	/**
	 * Omitted from output while null, so a payment method with no id yet serializes without the
	 * key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("id")
	private Long idFormaPagamento;
	
	@JsonProperty("nome")
	private String nomeFormaPagamento;
	
	/**
	 * Primitive boolean with no include rule: always written, false unless set.
	 */
	@JsonProperty("excluido")
	private boolean excluido;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("ultima_alteracao")
	private String ultimaAlteracao;

	public FormaPagamentoMercosEcommerce() {
	}

	public Long getIdFormaPagamento() {
		return idFormaPagamento;
	}

	public void setIdFormaPagamento(final Long idFormaPagamento) {
		this.idFormaPagamento = idFormaPagamento;
	}

	public String getNomeFormaPagamento() {
		return nomeFormaPagamento;
	}

	public void setNomeFormaPagamento(final String nomeFormaPagamento) {
		this.nomeFormaPagamento = nomeFormaPagamento;
	}

	public boolean isExcluido() {
		return excluido;
	}

	public void setExcluido(final boolean excluido) {
		this.excluido = excluido;
	}

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(final String ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}

}
