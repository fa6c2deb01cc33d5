/*
 * Holds one produced item of a production record: the product, its quantities, lot data and origin
 * ids, plus a block of @BDTransient fields that callers fill with display values, product and
 * variation objects, serial numbers, inputs and lots. Most accessors are plain, but getQuantidade,
 * getListaInsumosProducao and getLotes create a default on the first read and store it, so reading
 * can change the object. getQuantidadeAjustada falls back to getQuantidade, and getIdLotes reads
 * through getLotes, so both take on that lazy setup.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.StatusRegistroProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeRegistroProducao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Extends AbstractPojo, and its getId and setId are overridden below to use the local id field.
 */
public class RegistroProducaoItem extends AbstractPojo {

    public static final long serialVersionUID = -8222002192436787588L;

    private Long id;
    private Long idRegistroProducao;
    private Long idProduto;
    /**
     * Primitive int, so an item whose order was never set reads as 0, not null.
     */
    private int ordemVariacao;
    /**
     * Never handed out as null, because getQuantidade replaces a null here with BigDecimal.ZERO;
     * the other quantity fields have no such default and may be null.
     */
    private BigDecimal quantidade;
    private BigDecimal quantidadeFator;
    private BigDecimal quantidadeEmbalagem;
    private String relacaoMistura;
    private String variacoes;
    private String lote;
    private LocalDate emissaoLote;
    private LocalDate vencimentoLote;
    /**
     * The origin ids may all be null; nothing in this class requires one of them or checks that
     * only one is set.
     */
    private Long idNotaFiscalItemOrigem;
    private Long idPedidoDavItemOrigem;
    private Long idItemOperacaoOriginal;
    private TipoQuantidadeRegistroProducao tipoQuantidade;
    private BigDecimal quantidadePadrao;
    private BigDecimal quantidadeSolicitada;

    @BDTransient
    private Produto produto;
    @BDTransient
    private BigDecimal fatorConversao;
    @BDTransient
    private String codigoProduto;
    @BDTransient
    private String descricaoProduto;
    @BDTransient
    private Long idUnidadeMedida;
    @BDTransient
    private String unidadeMedida;
    @BDTransient
    private Variacao variacao;
    @BDTransient
    private String descricaoVariacao;
    @BDTransient
    private String codigoRegistroProducao;
    @BDTransient
    private LocalDateTime dataProducao;
    @BDTransient
    private StatusRegistroProducao statusProducao;
    @BDTransient
    private List<ProdutoNumeroSerie> listaNumerosSerie;
    @BDTransient
    private List<RegistroProducaoInsumo> listaInsumosProducao;
    /**
     * Null here means no adjustment was recorded, and getQuantidadeAjustada then reports
     * quantidade instead.
     */
    @BDTransient
    private BigDecimal quantidadeAjustada;
    @BDTransient
    private BigDecimal valorQuebra;
    @BDTransient
    private BigDecimal valorSobra;
    @BDTransient
    private List<RegistroProducaoItemLote> lotes;

    /**
     * Plain strings, kept apart from listaNumerosSerie; neither list is built from the other here.
     */
    @BDTransient
    private List<String> numerosSeries;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public Long getIdRegistroProducao() {
        return idRegistroProducao;
    }

    public void setIdRegistroProducao(final Long idRegistroProducao) {
        this.idRegistroProducao = idRegistroProducao;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(final Long idProduto) {
        this.idProduto = idProduto;
    }

    public int getOrdemVariacao() {
        return ordemVariacao;
    }

    public void setOrdemVariacao(final int ordemVariacao) {
        this.ordemVariacao = ordemVariacao;
    }

    /**
     * Stores ZERO into the field on the first null read, so after this call the field is non-null
     * and anything comparing state sees 0 instead of null; setQuantidade(null) undoes this only
     * until the next read.
     */
    public BigDecimal getQuantidade() {
        if (quantidade == null) {
            quantidade = BigDecimal.ZERO;
        }
        return quantidade;
    }

    public void setQuantidade(final BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(final String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(final String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public Long getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedida(final Long idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(final String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    public Variacao getVariacao() {
        return variacao;
    }

    public void setVariacao(final Variacao variacao) {
        this.variacao = variacao;
    }

    public String getDescricaoVariacao() {
        return descricaoVariacao;
    }

    public void setDescricaoVariacao(final String descricaoVariacao) {
        this.descricaoVariacao = descricaoVariacao;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(final Produto produto) {
        this.produto = produto;
    }

    public String getCodigoRegistroProducao() {
        return codigoRegistroProducao;
    }

    public void setCodigoRegistroProducao(final String codigoRegistroProducao) {
        this.codigoRegistroProducao = codigoRegistroProducao;
    }

    public LocalDateTime getDataProducao() {
        return dataProducao;
    }

    public void setDataProducao(final LocalDateTime dataProducao) {
        this.dataProducao = dataProducao;
    }

    public String getLote() {
        return lote;
    }

    public void setLote(final String lote) {
        this.lote = lote;
    }

    public String getVariacoes() {
        return variacoes;
    }

    public void setVariacoes(final String variacoes) {
        this.variacoes = variacoes;
    }

    /**
     * No lazy default here, unlike getLotes and getListaInsumosProducao, so this may return null.
     */
    public List<ProdutoNumeroSerie> getListaNumerosSerie() {
        return listaNumerosSerie;
    }

    public void setListaNumerosSerie(final List<ProdutoNumeroSerie> listaNumerosSerie) {
        this.listaNumerosSerie = listaNumerosSerie;
    }

    public Long getIdNotaFiscalItemOrigem() {
        return idNotaFiscalItemOrigem;
    }

    public void setIdNotaFiscalItemOrigem(final Long idNotaFiscalItemOrigem) {
        this.idNotaFiscalItemOrigem = idNotaFiscalItemOrigem;
    }

    public Long getIdItemOperacaoOriginal() {
        return idItemOperacaoOriginal;
    }

    public void setIdItemOperacaoOriginal(final Long idItemOperacaoOriginal) {
        this.idItemOperacaoOriginal = idItemOperacaoOriginal;
    }

    public BigDecimal getQuantidadeFator() {
        return quantidadeFator;
    }

    public void setQuantidadeFator(final BigDecimal quantidadeFator) {
        this.quantidadeFator = quantidadeFator;
    }

    public Long getIdPedidoDavItemOrigem() {
        return idPedidoDavItemOrigem;
    }

    public void setIdPedidoDavItemOrigem(final Long idPedidoDavItemOrigem) {
        this.idPedidoDavItemOrigem = idPedidoDavItemOrigem;
    }

    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(final BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public BigDecimal getQuantidadeEmbalagem() {
        return quantidadeEmbalagem;
    }

    public void setQuantidadeEmbalagem(BigDecimal quantidadeEmbalagem) {
        this.quantidadeEmbalagem = quantidadeEmbalagem;
    }

    public String getRelacaoMistura() {
        return relacaoMistura;
    }

    public void setRelacaoMistura(final String relacaoMistura) {
        this.relacaoMistura = relacaoMistura;
    }

    public LocalDate getEmissaoLote() {
        return emissaoLote;
    }

    public void setEmissaoLote(final LocalDate emissaoLote) {
        this.emissaoLote = emissaoLote;
    }

    public LocalDate getVencimentoLote() {
        return vencimentoLote;
    }

    public void setVencimentoLote(final LocalDate vencimentoLote) {
        this.vencimentoLote = vencimentoLote;
    }

    public StatusRegistroProducao getStatusProducao() {
        return statusProducao;
    }

    public void setStatusProducao(final StatusRegistroProducao statusProducao) {
        this.statusProducao = statusProducao;
    }

    public TipoQuantidadeRegistroProducao getTipoQuantidade() {
        return tipoQuantidade;
    }

    public void setTipoQuantidade(TipoQuantidadeRegistroProducao tipoQuantidade) {
        this.tipoQuantidade = tipoQuantidade;
    }

    public BigDecimal getQuantidadePadrao() {
        return quantidadePadrao;
    }

    public void setQuantidadePadrao(BigDecimal quantidadePadrao) {
        this.quantidadePadrao = quantidadePadrao;
    }

    public BigDecimal getQuantidadeSolicitada() {
        return quantidadeSolicitada;
    }

    public void setQuantidadeSolicitada(BigDecimal quantidadeSolicitada) {
        this.quantidadeSolicitada = quantidadeSolicitada;
    }

    /**
     * Returns the live field list, so items added through the getter stay on the object; after
     * setListaInsumosProducao(null) the next read installs a fresh empty list.
     */
    public List<RegistroProducaoInsumo> getListaInsumosProducao() {
        if (listaInsumosProducao == null) {
            listaInsumosProducao = new ArrayList<>();
        }
        return listaInsumosProducao;
    }

    public void setListaInsumosProducao(List<RegistroProducaoInsumo> listaInsumosProducao) {
        this.listaInsumosProducao = listaInsumosProducao;
    }

    /**
     * Example: with quantidade 10 and no adjustment this gives 10; after setQuantidadeAjustada(8)
     * it gives 8, and setting null again brings back the fallback. Because it goes through
     * getQuantidade, the result is never null and a null quantidade becomes ZERO.
     */
    public BigDecimal getQuantidadeAjustada() {
        if (quantidadeAjustada == null) {
            return getQuantidade();
        }
        return quantidadeAjustada;
    }

    public void setQuantidadeAjustada(BigDecimal quantidadeAjustada) {
        this.quantidadeAjustada = quantidadeAjustada;
    }

    public void setValorQuebra(BigDecimal valorQuebra) {
        this.valorQuebra = valorQuebra;
    }

    public BigDecimal getValorQuebra() {
        return valorQuebra;
    }

    public BigDecimal getValorSobra() {
        return valorSobra;
    }

    public void setValorSobra(BigDecimal valorSobra) {
        this.valorSobra = valorSobra;
    }

    /**
     * Same lazy pattern as getListaInsumosProducao: a null field is replaced by an empty ArrayList
     * that stays in the field and is the list callers then modify.
     */
    public List<RegistroProducaoItemLote> getLotes() {
        if (lotes == null) {
            lotes = new ArrayList<>();
        }
        return lotes;
    }

    public void setLotes(List<RegistroProducaoItemLote> lotes) {
        this.lotes = lotes;
    }

    // Ids of the lots that have one set; null when the item has no lots
    public List<Long> getIdLotes() {
        // There are three outcomes: null when the item has no lots, an empty list when
        // Util.longNullOuZero rejects every lot's id, and otherwise the accepted ids in lot order.
        // Callers must handle both null and empty.
        List<Long> lista = null;
        // getLotes never returns null, so this check acts on emptiness, and calling it stores an
        // empty list in lotes as a side effect.
        if (!Util.listNullOrEmpty(this.getLotes())) {
            // Example: with three lots where Util.longNullOuZero rejects only the middle one's id,
            // the result holds the first and third ids, in that order.
            lista = this.getLotes().stream().filter(lote -> !Util.longNullOuZero(lote.getIdLote()))
                    .map(AbstractItemLote::getIdLote).collect(Collectors.toList());
        }
        return lista;
    }

    /**
     * No default here, unlike the list getters above, so this returns null until setNumerosSeries
     * is called.
     */
    public List<String> getNumerosSeries() {
        return numerosSeries;
    }

    public void setNumerosSeries(List<String> numerosSeries) {
        this.numerosSeries = numerosSeries;
    }


	/**
	 * Sale item (PDV operation item) the production was registered from.
	 */
	private Long idItemOperacaoOrigem;

	public Long getIdItemOperacaoOrigem() {
		return idItemOperacaoOrigem;
	}

	public void setIdItemOperacaoOrigem(Long idItemOperacaoOrigem) {
		this.idItemOperacaoOrigem = idItemOperacaoOrigem;
	}
}
