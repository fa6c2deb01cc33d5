/*
 * Holds one pauta price, pairing idPauta with preco and carrying idPrecificacao. Precificacao
 * keeps a list of these in pautasPreco, and every accessor only reads or writes a field that stays
 * null until set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PrecificacaoPautaPreco extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idPrecificacao;
	
	private Long idPauta;

	private BigDecimal preco;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdPrecificacao() {
		return idPrecificacao;
	}

	public void setIdPrecificacao(Long idPrecificacao) {
		this.idPrecificacao = idPrecificacao;
	}

	public Long getIdPauta() {
		return idPauta;
	}

	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
	
}
