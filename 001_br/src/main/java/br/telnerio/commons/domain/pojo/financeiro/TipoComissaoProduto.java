/*
 * Sets commission rates for one product directly under a commission type, linked by idTipoComissao
 * rather than by a pauta. idProduto identifies the product, while codigoProduto and nomeProduto
 * describe it. The four BigDecimal rates cover general, term, cash and settlement commission. No
 * field is derived or validated; each getter returns exactly what its setter stored.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class TipoComissaoProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	/**
	 * The general rate; a null value means it is unset, not zero, so callers must tell the two
	 * apart.
	 */
	private BigDecimal comissao;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoQuitacao;
	private Long idProduto;
	/**
	 * Parent commission type id, which separates this per-product row from the pauta product row
	 * that hangs off a pauta.
	 */
	private Long idTipoComissao;
	private String nomeProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getComissao() {
		return comissao;
	}

	public void setComissao(BigDecimal comissao) {
		this.comissao = comissao;
	}

	public BigDecimal getComissaoAPrazo() {
		return comissaoAPrazo;
	}

	public void setComissaoAPrazo(BigDecimal comissaoAPrazo) {
		this.comissaoAPrazo = comissaoAPrazo;
	}

	public BigDecimal getComissaoAVista() {
		return comissaoAVista;
	}

	public void setComissaoAVista(BigDecimal comissaoAVista) {
		this.comissaoAVista = comissaoAVista;
	}

	public BigDecimal getComissaoQuitacao() {
		return comissaoQuitacao;
	}

	public void setComissaoQuitacao(BigDecimal comissaoQuitacao) {
		this.comissaoQuitacao = comissaoQuitacao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdTipoComissao() {
		return idTipoComissao;
	}

	public void setIdTipoComissao(Long idTipoComissao) {
		this.idTipoComissao = idTipoComissao;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
}
