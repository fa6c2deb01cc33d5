/*
 * Holds one product row of a purchase suggestion. It keeps a display string in produto and the
 * Produto object it came from, along with price, balance, the suggested quantity, an edited
 * quantity and the branch. The full constructor copies idProduto out of the Produto. Sorting goes
 * by that Produto's codigo, while equals and hashCode look only at the produto string.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.Produto;

import java.math.BigDecimal;

public class ProdutoSugestao implements Comparable {

	/**
	 * Neither constructor sets this; only setId fills it.
	 */
	private Long id;
	private Long idFilial;
	private String codigoFilial;
	private Long idProduto;
	private boolean selecao;
	private String produto;
	private Produto objProduto;
	private String descricao;
	private BigDecimal precoUnitario;
	private BigDecimal saldo;
	private BigDecimal sugestaosistema;
	private BigDecimal editarsugestao;

	public ProdutoSugestao() {
	}
	
	/**
	 * objProduto must not be null, because its getId() is read here. idProduto is a copy taken at
	 * this moment, so a later setObjProduto leaves it unchanged.
	 */
	public ProdutoSugestao(boolean selecao, String produto, Produto objProduto, String descricao, BigDecimal precoUnitario, BigDecimal saldo, BigDecimal sugestaosistema, BigDecimal editarsugestao, Long idFilial, String codigoFilial) {
		super();
		this.selecao = selecao;
		this.produto = produto;
		this.objProduto = objProduto;
		this.idProduto = objProduto.getId();
		this.descricao = descricao;
		this.precoUnitario = precoUnitario;
		this.saldo = saldo;
		this.sugestaosistema = sugestaosistema;
		this.editarsugestao = editarsugestao;
		this.idFilial = idFilial;
		this.codigoFilial = codigoFilial;
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public boolean isSelecao() {
		return selecao;
	}

	public void setSelecao(boolean selecao) {
		this.selecao = selecao;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public BigDecimal getPrecoUnitario() {
		return precoUnitario;
	}

	public void setPrecoUnitario(BigDecimal precoUnitario) {
		this.precoUnitario = precoUnitario;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSugestaosistema() {
		return sugestaosistema;
	}

	public void setSugestaosistema(BigDecimal sugestaosistema) {
		this.sugestaosistema = sugestaosistema;
	}

	public BigDecimal getEditarsugestao() {
		return editarsugestao;
	}

	public void setEditarsugestao(BigDecimal editarsugestao) {
		this.editarsugestao = editarsugestao;
	}

	public Produto getObjProduto() {
		return objProduto;
	}

	public void setObjProduto(Produto objProduto) {
		this.objProduto = objProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * @return the idFilial
	 */
	public Long getIdFilial() {
		return idFilial;
	}

	/**
	 * @param idFilial the idFilial to set
	 */
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * @return the codigoFilial
	 */
	public String getCodigoFilial() {
		return codigoFilial;
	}

	/**
	 * @param codigoFilial the codigoFilial to set
	 */
	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof ProdutoSugestao) {
			return this.getObjProduto().getCodigo().compareTo(((ProdutoSugestao)o).getObjProduto().getCodigo());
		}
		return -1;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		return prime * result + ((this.produto == null) ? 0 : this.produto.hashCode());
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final ProdutoSugestao other = (ProdutoSugestao) obj;
		if (this.produto == null) {
			if (other.produto != null) {
				return false;
			}
		} else if (!this.produto.equals(other.produto)) {
			return false;
		}
		return true;
	}

	
}
