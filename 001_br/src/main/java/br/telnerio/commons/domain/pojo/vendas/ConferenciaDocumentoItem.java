/*
 * One product line inside a conferencia, holding product code and name, unit, packaging,
 * quantidade and quantidadeUnidadePrincipal, variation strings, and lists of lots and series. It
 * is the element type of ConferenciaDocumento's itens list and points back through
 * idConferenciaDocumento. Getters and setters pass values through unchanged.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.util.List;

public class ConferenciaDocumentoItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Boxed Integer that is null when not filled; no rounding is applied to the quantities here.
	 */
	private Integer casasDecimais;
	private String codigoProduto;
	private String descricaoUnidadeMedida;
	private BigDecimal embalagem;
	/**
	 * Set by callers; nothing in ConferenciaDocumento fills it.
	 */
	private Long idConferenciaDocumento;
	private Long idEmbalagem;
	private Long idProduto;
	private Long idUnidadeMedida;
	/**
	 * BDTransient list of ConferenciaDocumentoItemLote, null until setLotes; there is no add
	 * helper, so callers create the list.
	 */
	@BDTransient
	private List<ConferenciaDocumentoItemLote> lotes;
	private String nomeProduto;
	/**
	 * The two quantities are independent BigDecimals; this class does not compute
	 * quantidadeUnidadePrincipal from quantidade and embalagem.
	 */
	private BigDecimal quantidade;
	private BigDecimal quantidadeUnidadePrincipal;
	/**
	 * BDTransient like lotes, and also null until setSeries is called.
	 */
	@BDTransient
	private List<ConferenciaDocumentoItemSerie> series;
	/**
	 * Primitive flag, false by default.
	 */
	private boolean variacaoJaConfigurada;
	/**
	 * variacoes and variacoesComDescricao are separate strings that this class never reconciles.
	 */
	private String variacoes;
	private String variacoesComDescricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getDescricaoUnidadeMedida() {
		return descricaoUnidadeMedida;
	}

	public void setDescricaoUnidadeMedida(String descricaoUnidadeMedida) {
		this.descricaoUnidadeMedida = descricaoUnidadeMedida;
	}

	public BigDecimal getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public Long getIdConferenciaDocumento() {
		return idConferenciaDocumento;
	}

	public void setIdConferenciaDocumento(Long idConferenciaDocumento) {
		this.idConferenciaDocumento = idConferenciaDocumento;
	}

	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public List<ConferenciaDocumentoItemLote> getLotes() {
		return lotes;
	}

	/**
	 * Keeps the given list reference, so later changes by the caller show through getLotes.
	 */
	public void setLotes(List<ConferenciaDocumentoItemLote> lotes) {
		this.lotes = lotes;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getQuantidadeUnidadePrincipal() {
		return quantidadeUnidadePrincipal;
	}

	public void setQuantidadeUnidadePrincipal(BigDecimal quantidadeUnidadePrincipal) {
		this.quantidadeUnidadePrincipal = quantidadeUnidadePrincipal;
	}

	public List<ConferenciaDocumentoItemSerie> getSeries() {
		return series;
	}

	/**
	 * Keeps the list reference, as setLotes does.
	 */
	public void setSeries(List<ConferenciaDocumentoItemSerie> series) {
		this.series = series;
	}

	public boolean isVariacaoJaConfigurada() {
		return variacaoJaConfigurada;
	}

	public void setVariacaoJaConfigurada(boolean variacaoJaConfigurada) {
		this.variacaoJaConfigurada = variacaoJaConfigurada;
	}

	public String getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(String variacoes) {
		this.variacoes = variacoes;
	}

	public String getVariacoesComDescricao() {
		return variacoesComDescricao;
	}

	public void setVariacoesComDescricao(String variacoesComDescricao) {
		this.variacoesComDescricao = variacoesComDescricao;
	}
}
