/*
 * Describes one discount granted to a client, given either as a percentage or as a fixed amount,
 * aimed at a product or a product group and switchable off through the inactive flag. The
 * percentage and amount getters replace a null with zero and keep it, so the derived getters can
 * compare without null checks. getDescricaoFormaDesconto and getDesconto both choose the
 * percentage when it is above zero and otherwise fall back to the amount form, rewriting their own
 * fields on each call.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoDesconto;

import java.math.BigDecimal;

/**
 * Classe q implementa a tabela que comtempla os descontos dos clientes
 */
public class EntidadeDesconto extends AbstractPojo {

	public static final long serialVersionUID = -2239127254924165273L;

	private Long id;
	private Long idCliente;
	
	private TipoDesconto tipoDesconto;
	
	private BigDecimal percentualDesconto;
	private BigDecimal valorDesconto;
	
	private Long idProduto;
	private Long idGrupo;
	private boolean inativo;
	
	@BDTransient
	private String descricaoProdutoGrupo;
	@BDTransient
	private String descricaoFormaDesconto;
	@BDTransient
	private BigDecimal desconto;
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCliente() {
		return idCliente;
	}

	public void setIdCliente(Long idCliente) {
		this.idCliente = idCliente;
	}

	public Long getIdGrupo() {
		return idGrupo;
	}

	public void setIdGrupo(Long idGrupo) {
		this.idGrupo = idGrupo;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getPercentualDesconto() {
		// Lazy default: a null percentage becomes BigDecimal.ZERO and stays stored. After any read
		// the field is not null again until the setter is given null.
		if (percentualDesconto == null){
			this.percentualDesconto = BigDecimal.ZERO;
		}
		return percentualDesconto;
	}

	public void setPercentualDesconto(BigDecimal percentualDesconto) {
		this.percentualDesconto = percentualDesconto;
	}

	public TipoDesconto getTipoDesconto() {
		return tipoDesconto;
	}

	public void setTipoDesconto(TipoDesconto tipoDesconto) {
		this.tipoDesconto = tipoDesconto;
	}

	public BigDecimal getValorDesconto() {
		// Same lazy zero default as the percentage, so getDesconto never returns null through this
		// branch.
		if (valorDesconto == null){
			this.valorDesconto = BigDecimal.ZERO;
		}		
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public String getDescricaoProdutoGrupo() {
		return descricaoProdutoGrupo;
	}

	public void setDescricaoProdutoGrupo(String descricaoProdutoGrupo) {
		this.descricaoProdutoGrupo = descricaoProdutoGrupo;
	}

	public String getDescricaoFormaDesconto() {
		// Recomputed on every call, so whatever setDescricaoFormaDesconto stored is replaced. A
		// percentage of 10 gives "%", while 0 or a negative percentage gives an empty string and
		// the discount reads as an amount.
		if (this.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
			this.descricaoFormaDesconto = "%";
		} else {
			this.descricaoFormaDesconto = "";
		}
		return descricaoFormaDesconto;
	}

	public void setDescricaoFormaDesconto(String descricaoFormaDesconto) {
		this.descricaoFormaDesconto = descricaoFormaDesconto;
	}
	
	public BigDecimal getDesconto() {
		// Example: percentage 10 with amount 5.00 returns 10, percentage 0 with amount 5.00
		// returns 5.00, and both null return 0 after the lazy defaults. The result is written back
		// to desconto, overriding any value passed to setDesconto.
		if (this.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
			this.desconto = this.getPercentualDesconto();
		} else {
			this.desconto = this.getValorDesconto();
		}
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public boolean isInativo() {		
		return inativo;
	}

	public void setInativo(boolean inativo) {
		this.inativo = inativo;
	}

}
