/*
 * Describes one input consumed by a production record: the product, its stock location, the
 * needed, available and substituted quantities, the stock balance, lot handling and, when the
 * input is swapped, both the replaced and the replacing product. It has two behaviours.
 * somaQuantidadeNecessaria accumulates the needed quantity across calls. addItemRelacionado
 * collects the RegistroProducaoItem entries that draw on this input, creating the list on first
 * use. Everything else is plain field access.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoSituacaoLoteInsumoRegistroProducao;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RegistroProducaoInsumo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Primitive int that defaults to 0; the class never rounds any quantity with it.
	 */
	private int casasDecimais;
	/**
	 * Three product identities sit side by side, each with a code, description and id: the input's
	 * own product, the substituted one and the new substitute. Keeping them in step is up to
	 * callers.
	 */
	private String codigoNovoProdutoSubstituto;
	private String codigoProduto;
	private String codigoProdutoSubstituido;
	private String descricaoNovoProdutoSubstituto;
	private String descricaoProduto;
	private String descricaoProdutoSubstituido;
	/**
	 * Typed Object unlike the other descriptions, so readers of getDescricaoVariacao must cast it
	 * or check its runtime type.
	 */
	private Object descricaoVariacao;
	private Long idLocalEstoque;
	private Long idNovoProdutoSubstituto;
	private Long idProduto;
	private Long idProdutoItem;
	/**
	 * idProdutoItem and idProdutoPai are further product links stored without any check against
	 * idProduto.
	 */
	private Long idProdutoPai;
	private Long idProdutoSubstituido;
	private Long idRegistroProducao;
	private Long idRegistroProducaoItem;
	/**
	 * Both lists are marked BDTransient and start null; itemRelacionados can be set directly or
	 * grown through addItemRelacionado.
	 */
	@BDTransient
	private List<RegistroProducaoItem> itemRelacionados;
	@BDTransient
	private List<RegistroProducaoInsumoLote> lotes;
	/**
	 * Primitive flag, false by default; it is not tied to lotes or situacaoLote, so a true flag
	 * may coexist with a null or empty lot list.
	 */
	private boolean possuiLote;
	/**
	 * Only quantidadeNecessaria has arithmetic here; disponivel, substituida and saldoEstoque are
	 * stored as given, with no comparison between the needed and available quantities.
	 */
	private BigDecimal quantidadeDisponivel;
	private BigDecimal quantidadeNecessaria;
	private BigDecimal quantidadeSubstituida;
	private BigDecimal saldoEstoque;
	private Integer sequencia;
	private TipoSituacaoLoteInsumoRegistroProducao situacaoLote;
	private TipoSubstituicaoInsumo tipoSubstituicao;
	private String unidadeMedida;
	private Integer variacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public String getCodigoNovoProdutoSubstituto() {
		return codigoNovoProdutoSubstituto;
	}

	public void setCodigoNovoProdutoSubstituto(String codigoNovoProdutoSubstituto) {
		this.codigoNovoProdutoSubstituto = codigoNovoProdutoSubstituto;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getCodigoProdutoSubstituido() {
		return codigoProdutoSubstituido;
	}

	public void setCodigoProdutoSubstituido(String codigoProdutoSubstituido) {
		this.codigoProdutoSubstituido = codigoProdutoSubstituido;
	}

	public String getDescricaoNovoProdutoSubstituto() {
		return descricaoNovoProdutoSubstituto;
	}

	public void setDescricaoNovoProdutoSubstituto(String descricaoNovoProdutoSubstituto) {
		this.descricaoNovoProdutoSubstituto = descricaoNovoProdutoSubstituto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getDescricaoProdutoSubstituido() {
		return descricaoProdutoSubstituido;
	}

	public void setDescricaoProdutoSubstituido(String descricaoProdutoSubstituido) {
		this.descricaoProdutoSubstituido = descricaoProdutoSubstituido;
	}

	public Object getDescricaoVariacao() {
		return descricaoVariacao;
	}

	public void setDescricaoVariacao(Object descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Long getIdNovoProdutoSubstituto() {
		return idNovoProdutoSubstituto;
	}

	public void setIdNovoProdutoSubstituto(Long idNovoProdutoSubstituto) {
		this.idNovoProdutoSubstituto = idNovoProdutoSubstituto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdProdutoItem() {
		return idProdutoItem;
	}

	public void setIdProdutoItem(Long idProdutoItem) {
		this.idProdutoItem = idProdutoItem;
	}

	public Long getIdProdutoPai() {
		return idProdutoPai;
	}

	public void setIdProdutoPai(Long idProdutoPai) {
		this.idProdutoPai = idProdutoPai;
	}

	public Long getIdProdutoSubstituido() {
		return idProdutoSubstituido;
	}

	public void setIdProdutoSubstituido(Long idProdutoSubstituido) {
		this.idProdutoSubstituido = idProdutoSubstituido;
	}

	public Long getIdRegistroProducao() {
		return idRegistroProducao;
	}

	public void setIdRegistroProducao(Long idRegistroProducao) {
		this.idRegistroProducao = idRegistroProducao;
	}

	public Long getIdRegistroProducaoItem() {
		return idRegistroProducaoItem;
	}

	public void setIdRegistroProducaoItem(Long idRegistroProducaoItem) {
		this.idRegistroProducaoItem = idRegistroProducaoItem;
	}

	public List<RegistroProducaoItem> getItemRelacionados() {
		return itemRelacionados;
	}

	public void setItemRelacionados(List<RegistroProducaoItem> itemRelacionados) {
		this.itemRelacionados = itemRelacionados;
	}

	public List<RegistroProducaoInsumoLote> getLotes() {
		return lotes;
	}

	public void setLotes(List<RegistroProducaoInsumoLote> lotes) {
		this.lotes = lotes;
	}

	public boolean isPossuiLote() {
		return possuiLote;
	}

	public void setPossuiLote(boolean possuiLote) {
		this.possuiLote = possuiLote;
	}

	public BigDecimal getQuantidadeDisponivel() {
		return quantidadeDisponivel;
	}

	public void setQuantidadeDisponivel(BigDecimal quantidadeDisponivel) {
		this.quantidadeDisponivel = quantidadeDisponivel;
	}

	public BigDecimal getQuantidadeNecessaria() {
		return quantidadeNecessaria;
	}

	/**
	 * Overwrites any total built by somaQuantidadeNecessaria; passing null resets it, so the next
	 * sum starts from that call's value.
	 */
	public void setQuantidadeNecessaria(BigDecimal quantidadeNecessaria) {
		this.quantidadeNecessaria = quantidadeNecessaria;
	}

	public BigDecimal getQuantidadeSubstituida() {
		return quantidadeSubstituida;
	}

	public void setQuantidadeSubstituida(BigDecimal quantidadeSubstituida) {
		this.quantidadeSubstituida = quantidadeSubstituida;
	}

	public BigDecimal getSaldoEstoque() {
		return saldoEstoque;
	}

	public void setSaldoEstoque(BigDecimal saldoEstoque) {
		this.saldoEstoque = saldoEstoque;
	}

	public Integer getSequencia() {
		return sequencia;
	}

	public void setSequencia(Integer sequencia) {
		this.sequencia = sequencia;
	}

	public TipoSituacaoLoteInsumoRegistroProducao getSituacaoLote() {
		return situacaoLote;
	}

	public void setSituacaoLote(TipoSituacaoLoteInsumoRegistroProducao situacaoLote) {
		this.situacaoLote = situacaoLote;
	}

	public TipoSubstituicaoInsumo getTipoSubstituicao() {
		return tipoSubstituicao;
	}

	public void setTipoSubstituicao(TipoSubstituicaoInsumo tipoSubstituicao) {
		this.tipoSubstituicao = tipoSubstituicao;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	/**
	 * Accumulates the needed quantity without requiring it to start at zero. A null argument is
	 * ignored, a null total is replaced by the argument, and otherwise BigDecimal.add is used.
	 * Example: starting from null, adding 2.5 gives 2.5, then adding 1.25 gives 3.75 with scale 2,
	 * the larger of the two scales; a later call with null leaves 3.75.
	 */
	public void somaQuantidadeNecessaria(BigDecimal valor) {
		if (valor != null) {
			quantidadeNecessaria = quantidadeNecessaria == null ? valor : quantidadeNecessaria.add(valor);
		}
	}

	/**
	 * Creates the list on the first call because itemRelacionados has no initializer, and appends
	 * on every later call, accepting duplicates and null. A list passed to setItemRelacionados
	 * must be modifiable for this to work.
	 */
	public void addItemRelacionado(RegistroProducaoItem registroProducaoItem) {
		if (itemRelacionados == null) {
			itemRelacionados = new ArrayList<>();
		}
		itemRelacionados.add(registroProducaoItem);
	}
}
