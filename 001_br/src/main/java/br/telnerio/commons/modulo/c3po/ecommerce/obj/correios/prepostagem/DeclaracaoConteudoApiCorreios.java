package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem;

import java.math.BigDecimal;

public class DeclaracaoConteudoApiCorreios {

	private String conteudo;
	private BigDecimal quantidade;
	private BigDecimal valor;

	public String getConteudo() {
		return conteudo;
	}

	public void setConteudo(String conteudo) {
		this.conteudo = conteudo;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
