/*
 * Holds one input line of a ProducaoApontamento and serves it through two views:
 * InterfaceProducaoInsumo and ItemCriticaFaturamentoInterface. Both views read the same fields,
 * namely the product, idLocalEstoque and a single lazily created lot list, so a lot added through
 * any of them is seen by all. On read, quantidade and custoUnitario default to zero and embalagem
 * defaults to one, which keeps getQuantidadeInsumo from failing on null. setLotes also records in
 * situacaoLote whether lots were given.
 */
package br.telnerio.commons.domain.pojo.producao.ordemproducao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoSituacaoLoteInsumoRegistroProducao;
import br.telnerio.commons.domain.pojo.producao.TipoInsumo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProducaoApontamentoInsumo extends AbstractPojo implements InterfaceProducaoInsumo<ProducaoApontamentoInsumoLote>, ItemCriticaFaturamentoInterface<ProducaoApontamentoInsumoLote> {

	private Long id;

	private Long idProducaoApontamento;

	private Long idProduto;

	private BigDecimal quantidade;

	private Long idUnidadeMedida;

	private Long idEmbalagem;

	/**
	 * The multiplier that getQuantidadeInsumo applies to quantidade; it is read as one when null.
	 */
	private BigDecimal embalagem;

	private String unidadeMedida;

	private BigDecimal custoUnitario;

	private BigDecimal custoTotal;

	private Long idLocalEstoque;

	@BDTransient
	private String codigoProduto;

	@BDTransient
	private String nomeProduto;

	@BDTransient
	private BigDecimal saldoEstoque;

	@BDTransient
	private boolean localEstoqueProprio;

	@BDTransient
	private String descricaoLocalEstoque;

	@BDTransient
	private List<ProducaoOrdemOperacaoInsumoLocalEstoque> listaFilialLocalEstoque;

	@BDTransient
	private boolean isPossuiLote;

	@BDTransient
	private List<ProducaoApontamentoInsumoLote> listaLotes;

	/**
	 * Set by setLotes only. Filling the list through setListaLotes or getListaLotes().add leaves
	 * it unchanged.
	 */
	@BDTransient
	private TipoSituacaoLoteInsumoRegistroProducao situacaoLote;

	@BDTransient
	private Integer casasDecimais;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProducaoApontamento() {
		return idProducaoApontamento;
	}

	public void setIdProducaoApontamento(Long idProducaoApontamento) {
		this.idProducaoApontamento = idProducaoApontamento;
	}

	@Override
	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * Null becomes zero and is stored, so getQuantidadeInsumo and interface callers never receive
	 * null here.
	 */
	@Override
	public BigDecimal getQuantidade() {
		if (quantidade == null) {
			this.quantidade = BigDecimal.ZERO;
		}
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public Long getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Long idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	@Override
	public Long getIdEmbalagem() {
		return idEmbalagem;
	}

	public void setIdEmbalagem(Long idEmbalagem) {
		this.idEmbalagem = idEmbalagem;
	}

	/**
	 * Defaults to one, not zero, so an unset package factor leaves the quantity unchanged in
	 * getQuantidadeInsumo instead of zeroing it.
	 */
	@Override
	public BigDecimal getEmbalagem() {
		if (embalagem == null) {
			this.embalagem = BigDecimal.ONE;
		}
		return embalagem;
	}

	public void setEmbalagem(BigDecimal embalagem) {
		this.embalagem = embalagem;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setCustoUnitario(BigDecimal custoUnitario) {
		this.custoUnitario = custoUnitario;
	}

	/**
	 * Null is read as zero and stored, whereas getCustoTotal below has no such default and can
	 * return null.
	 */
	public BigDecimal getCustoUnitario() {
		if (custoUnitario == null) {
			this.custoUnitario = BigDecimal.ZERO;
		}
		return custoUnitario;
	}

	public BigDecimal getCustoTotal() {
		return custoTotal;
	}

	public void setCustoTotal(BigDecimal custoTotal) {
		this.custoTotal = custoTotal;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public List<ProducaoOrdemOperacaoInsumoLocalEstoque> getListaFilialLocalEstoque() {
		if (listaFilialLocalEstoque == null) {
			this.listaFilialLocalEstoque = new ArrayList<>();
		}
		return listaFilialLocalEstoque;
	}

	public void setListaFilialLocalEstoque(List<ProducaoOrdemOperacaoInsumoLocalEstoque> listaFilialLocalEstoque) {
		this.listaFilialLocalEstoque = listaFilialLocalEstoque;
	}

	public String getDescricaoLocalEstoque() {
		return descricaoLocalEstoque;
	}

	public void setDescricaoLocalEstoque(String descricaoLocalEstoque) {
		this.descricaoLocalEstoque = descricaoLocalEstoque;
	}

	public boolean isLocalEstoqueProprio() {
		return localEstoqueProprio;
	}

	public void setLocalEstoqueProprio(boolean localEstoqueProprio) {
		this.localEstoqueProprio = localEstoqueProprio;
	}

	public BigDecimal getSaldoEstoque() {
		return saldoEstoque;
	}

	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}

	public boolean isPossuiLote() {
		return isPossuiLote;
	}

	public void setPossuiLote(boolean isPossuiLote) {
		this.isPossuiLote = isPossuiLote;
	}

	/**
	 * The single list behind getListaLotes, getListaLoteInsumo and getLotes. It is created empty
	 * and stored on first read.
	 */
	public List<ProducaoApontamentoInsumoLote> getListaLotes() {
		if (listaLotes == null) {
			this.listaLotes = new ArrayList<>();
		}
		return listaLotes;
	}

	public void setListaLotes(List<ProducaoApontamentoInsumoLote> listaLotes) {
		this.listaLotes = listaLotes;
	}

	public TipoSituacaoLoteInsumoRegistroProducao getSituacaoLote() {
		return situacaoLote;
	}

	public void setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao situacaoLote) {
		this.situacaoLote = situacaoLote;
	}

	public Integer getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(Integer casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	/**
	 * A constant: every instance reports TipoInsumo.INSUMO.
	 */
	@Override
	public TipoInsumo getTipoInsumo() {
		return TipoInsumo.INSUMO;
	}

	@Override
	public Long getIdProdutoInsumo() {
		return this.getIdProduto();
	}

	/**
	 * Quantity in base units, computed as quantidade times embalagem. Example: 3 packages of 12
	 * give 36; with both fields unset, 0 times 1 gives 0.
	 */
	@Override
	public BigDecimal getQuantidadeInsumo() {
		return this.getQuantidade().multiply(this.getEmbalagem());
	}

	@Override
	public List<ProducaoApontamentoInsumoLote> getListaLoteInsumo() {
		return this.getListaLotes();
	}

	@Override
	@JsonIgnore
	public Long getIdLocalEstoqueInsumo() {
		return this.getIdLocalEstoque();
	}

	/**
	 * Returns Collections.emptyList(), which is immutable, so adding to the result throws
	 * UnsupportedOperationException.
	 */
	@Override
	public List<String> getListaNumeroSeries() {
		return Collections.emptyList();
	}

	@Override
	public void setListaNumeroSeries(List<String> listaNumeroSeries) {
		//Nao implementado
	}

	@Override
	public List<ProducaoApontamentoInsumoLote> getLotes() {
		return this.getListaLotes();
	}

	/**
	 * Stores the given list, then sets situacaoLote from Util.listNullOrEmpty: LOTE_NAO_INFORMADO
	 * when that reports true, LOTE_INFORMADO otherwise. A null argument is stored as is, and the
	 * next getListaLotes call replaces it with a new empty list.
	 */
	@Override
	public void setLotes(List<ProducaoApontamentoInsumoLote> listaLote) {
		this.setListaLotes(listaLote);
		this.setSituacaoLote(Util.listNullOrEmpty(listaLote) ? TipoSituacaoLoteInsumoRegistroProducao.LOTE_NAO_INFORMADO : TipoSituacaoLoteInsumoRegistroProducao.LOTE_INFORMADO);
	}

	@Override
	@JsonIgnore
	public String getDescricao() {
		return this.getNomeProduto();
	}

	/**
	 * Returns the same idLocalEstoque as getIdLocalEstoqueInsumo, so both interfaces see one stock
	 * location.
	 */
	@Override
	@JsonIgnore
	public Long getIdLocalEstoqueCritica() {
		return this.getIdLocalEstoque();
	}

}
