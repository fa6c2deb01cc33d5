/*
 * Holds one day's sales totals for a branch, product and variation, with the quantity and value
 * each split into a regular part and a promotional part. The four BigDecimal totals start as null,
 * and each getter stores zero in its field the first time it reads a null. The soma methods read
 * through those getters, so they can add to a total that was never set, and each call replaces the
 * field with the old total plus the given amount.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ResumoVendaDiariaGestao extends AbstractPojo {

	public static final long serialVersionUID = 1L;
	
	private Long id;
	private Long idFilial;
	private LocalDate data;
	private Long idProduto;
	/**
	 * variacao is a primitive int, so it reads 0 when never set, while the Long keys read null.
	 */
	private int variacao;
	private BigDecimal quantidadeVendida;
	private BigDecimal quantidadeVendidaPromocao;
	private BigDecimal valorVendido;
	private BigDecimal valorVendidoPromocao;
	
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDate getData() {
		return data;
	}


	public void setData(LocalDate data) {
		this.data = data;
	}


	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public int getVariacao() {
		return variacao;
	}

	public void setVariacao(int variacao) {
		this.variacao = variacao;
	}

	

	/**
	 * A total that was never set reads as 0, and so does one set to null, because the next read
	 * stores zero in its place.
	 */
	public BigDecimal getQuantidadeVendida() {
		if(quantidadeVendida == null) {
			quantidadeVendida = BigDecimal.ZERO;
		}
		return quantidadeVendida;
	}

	public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
		this.quantidadeVendida = quantidadeVendida;
	}
	
	/**
	 * Reads through the getter rather than the field so a null total counts as zero. For example,
	 * on a fresh record, adding 3 and then 2 leaves 5. A null valor makes BigDecimal.add throw
	 * NullPointerException.
	 */
	public void somaQuantidadeVendida (BigDecimal valor){	
		this.quantidadeVendida = this.getQuantidadeVendida().add(valor);
	}
	public BigDecimal getQuantidadeVendidaPromocao() {
		if(quantidadeVendidaPromocao == null) {
			quantidadeVendidaPromocao = BigDecimal.ZERO;
		}
		return quantidadeVendidaPromocao;
	}

	public void setQuantidadeVendidaPromocao(BigDecimal quantidadeVendidaPromocao) {
		this.quantidadeVendidaPromocao = quantidadeVendidaPromocao;
	}

	public void somaQuantidadeVendidaPromocao (BigDecimal valor){	
		this.quantidadeVendidaPromocao = this.getQuantidadeVendidaPromocao().add(valor);
	}
	public BigDecimal getValorVendido() {
		if(valorVendido == null) {
			valorVendido = BigDecimal.ZERO;
		}
		return valorVendido;
	}

	public void setValorVendido(BigDecimal valorVendido) {
		this.valorVendido = valorVendido;
	}

	public void somaValorVendido (BigDecimal valor){	
		this.valorVendido = this.getValorVendido().add(valor);
	}
	
	public BigDecimal getValorVendidoPromocao() {
		if(valorVendidoPromocao == null) {
			valorVendidoPromocao = BigDecimal.ZERO;
		}
		return valorVendidoPromocao;
	}

	public void setValorVendidoPromocao(BigDecimal valorVendidoPromocao) {
		this.valorVendidoPromocao = valorVendidoPromocao;
	}
	public void somaValorVendidoPromocao (BigDecimal valor){
		this.valorVendidoPromocao = this.getValorVendidoPromocao().add(valor);
	}

}
