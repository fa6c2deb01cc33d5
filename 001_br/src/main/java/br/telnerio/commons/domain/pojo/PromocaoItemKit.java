/*
 * Mutable record for one kit item of a promotion. It can point at a product (idProduto, produto,
 * codigo, ean, descricao) and at a family (idFamilia, familia), and also holds quantidade,
 * percentual, a brinde flag, a sequencia and a TipoPromocaoItemKit. Nothing here checks which of
 * these are filled in or that they agree.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoPromocaoItemKit;
import java.math.BigDecimal;

public class PromocaoItemKit extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive boolean, so brinde is false until setBrinde(true) is called.
	 */
	private boolean brinde;
	private String codigo;
	private String descricao;
	private String ean;
	private String familia;
	private Long idFamilia;
	private Long idProduto;
	/**
	 * Both idPromocao and idPromocaoKit are kept, and the class does not check that they belong
	 * together.
	 */
	private Long idPromocao;
	private Long idPromocaoKit;
	private BigDecimal percentual;
	private String produto;
	/**
	 * BigDecimal, so fractional quantities can be held; it is null until set and has no default of
	 * one.
	 */
	private BigDecimal quantidade;
	/**
	 * Boxed Integer, null until set, unlike the primitive brinde.
	 */
	private Integer sequencia;
	/**
	 * Enum value held as given; null when unset.
	 */
	private TipoPromocaoItemKit tipo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public boolean isBrinde() {
		return brinde;
	}

	public void setBrinde(boolean brinde) {
		this.brinde = brinde;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getFamilia() {
		return familia;
	}

	public void setFamilia(String familia) {
		this.familia = familia;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public Long getIdPromocaoKit() {
		return idPromocaoKit;
	}

	public void setIdPromocaoKit(Long idPromocaoKit) {
		this.idPromocaoKit = idPromocaoKit;
	}

	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public TipoPromocaoItemKit getTipo() {
		return tipo;
	}

	public void setTipo(TipoPromocaoItemKit tipo) {
		this.tipo = tipo;
	}
}
