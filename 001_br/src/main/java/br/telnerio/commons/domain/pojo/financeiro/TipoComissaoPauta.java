/*
 * Sets commission rates for one pauta under a commission type and carries two child lists:
 * per-hierarchy rates in hierarquias and per-product rates in produtos. Each child row points back
 * through its own idTipoComissaoPauta, so this bean holds the lists as given and does not fill or
 * link them itself. The scalar fields are a description, the pauta number, the parent
 * idTipoComissao, and four BigDecimal rates for general, term, cash and settlement commission.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.util.List;

public class TipoComissaoPauta extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal comissao;
	private BigDecimal comissaoAPrazo;
	private BigDecimal comissaoAVista;
	private BigDecimal comissaoQuitacao;
	/**
	 * Descriptive text beside the pauta number; nothing keeps the two consistent.
	 */
	private String descricaoPauta;
	/**
	 * Marked with BDTransient from the dao annotations package, which sets this list apart from
	 * the scalar fields; it stays null until setHierarquias is called.
	 */
	@BDTransient
	private List<TipoComissaoPautaHierarquia> hierarquias;
	private Long idTipoComissao;
	/**
	 * The pauta is held as a plain Long rather than an object reference.
	 */
	private Long pauta;
	/**
	 * Carries the same BDTransient marker as hierarquias; the getter returns the list reference as
	 * stored, so changes made through it reach this bean.
	 */
	@BDTransient
	private List<TipoComissaoPautaProduto> produtos;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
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

	public String getDescricaoPauta() {
		return descricaoPauta;
	}

	public void setDescricaoPauta(String descricaoPauta) {
		this.descricaoPauta = descricaoPauta;
	}

	public List<TipoComissaoPautaHierarquia> getHierarquias() {
		return hierarquias;
	}

	public void setHierarquias(List<TipoComissaoPautaHierarquia> hierarquias) {
		this.hierarquias = hierarquias;
	}

	public Long getIdTipoComissao() {
		return idTipoComissao;
	}

	public void setIdTipoComissao(Long idTipoComissao) {
		this.idTipoComissao = idTipoComissao;
	}

	public Long getPauta() {
		return pauta;
	}

	public void setPauta(Long pauta) {
		this.pauta = pauta;
	}

	public List<TipoComissaoPautaProduto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<TipoComissaoPautaProduto> produtos) {
		this.produtos = produtos;
	}
}
