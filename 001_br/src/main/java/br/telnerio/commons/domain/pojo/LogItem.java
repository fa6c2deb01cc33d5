/*
 * Log line for one item tied to a dav or davos. It copies the product's id, code, name and unit
 * into its own fields, alongside quantity, price, discount, surcharge, total, tax situation, rate,
 * a cancelled flag and an ELogItemTipo. Every value is set by callers; nothing here derives or
 * checks one field from another.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.ELogItemTipo;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class LogItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * iddav and iddavos are both boxed Longs, so either may be null, and nothing here requires
	 * exactly one of them to be set.
	 */
	private Long iddav;
	private Long iddavos;
	/**
	 * codigodav is kept apart from iddav, and no code here links or checks the two.
	 */
	private Long codigodav;
	/**
	 * LocalDateTime has no zone, so entries from machines with different clocks or zones are not
	 * directly comparable.
	 */
	private LocalDateTime datahora;
	private Long idproduto;
	private String codigoproduto;
	private String nomeproduto;
	private String unidademedida;
	private BigDecimal quantidade;
	private BigDecimal preco;
	private BigDecimal desconto;
	private BigDecimal acrescimo;
	/**
	 * The total is stored as given, not computed. Nothing here derives it from quantidade, preco,
	 * desconto and acrescimo, so callers must keep these consistent.
	 */
	private BigDecimal total;
	private String situacaotributaria;
	private BigDecimal aliquota;
	/**
	 * A primitive boolean, so an entry whose flag was never set reads as not cancelled (false)
	 * instead of null.
	 */
	private boolean cancelado;
	/**
	 * The boxed enum may stay null if no type is set.
	 */
	private ELogItemTipo tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIddav() {
		return iddav;
	}

	public void setIddav(Long iddav) {
		this.iddav = iddav;
	}

	public Long getIddavos() {
		return iddavos;
	}

	public void setIddavos(Long iddavos) {
		this.iddavos = iddavos;
	}

	public Long getCodigodav() {
		return codigodav;
	}

	public void setCodigodav(Long codigodav) {
		this.codigodav = codigodav;
	}

	public LocalDateTime getDatahora() {
		return datahora;
	}

	public void setDatahora(LocalDateTime datahora) {
		this.datahora = datahora;
	}

	public Long getIdproduto() {
		return idproduto;
	}

	public void setIdproduto(Long idproduto) {
		this.idproduto = idproduto;
	}

	public String getCodigoproduto() {
		return codigoproduto;
	}

	public void setCodigoproduto(String codigoproduto) {
		this.codigoproduto = codigoproduto;
	}

	public String getNomeproduto() {
		return nomeproduto;
	}

	public void setNomeproduto(String nomeproduto) {
		this.nomeproduto = nomeproduto;
	}

	public String getUnidademedida() {
		return unidademedida;
	}

	public void setUnidademedida(String unidademedida) {
		this.unidademedida = unidademedida;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public String getSituacaotributaria() {
		return situacaotributaria;
	}

	public void setSituacaotributaria(String situacaotributaria) {
		this.situacaotributaria = situacaotributaria;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public boolean isCancelado() {
		return cancelado;
	}

	public void setCancelado(boolean cancelado) {
		this.cancelado = cancelado;
	}

	public ELogItemTipo getTipo() {
		return tipo;
	}

	public void setTipo(ELogItemTipo tipo) {
		this.tipo = tipo;
	}
}
