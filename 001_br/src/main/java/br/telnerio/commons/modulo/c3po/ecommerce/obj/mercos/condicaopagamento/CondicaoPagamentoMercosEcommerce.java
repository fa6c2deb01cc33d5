/*
 * Binds a payment-condition JSON object (id, name, minimum value, deletion flag, last-change text)
 * to Java fields through Jackson annotations and plain accessors.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.condicaopagamento;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class CondicaoPagamentoMercosEcommerce {
	
	/**
	 * Left out of output while null, so a record without an id yet serializes without the key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("id")
	private Long id;
	
	@JsonProperty("nome")
	private String nome;
	
	/**
	 * Primitive double: a missing key reads as 0.0 and the value is always written, unlike the
	 * nullable id.
	 */
	@JsonProperty("valor_minimo")
	private double valorMinimo;
	
	/**
	 * Primitive boolean, never null, so it is always written and defaults to false.
	 */
	@JsonProperty("excluido")
	private boolean excluido;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty("ultima_alteracao")
	private String ultimaAlteracao;

	public CondicaoPagamentoMercosEcommerce() {
	}

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(final String nome) {
		this.nome = nome;
	}

	public double getValorMinimo() {
		return valorMinimo;
	}

	public void setValorMinimo(double valor) {
		this.valorMinimo = valor;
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
