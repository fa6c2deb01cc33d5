package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoDTOWeb;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Item of a nota fiscal that serves many item interfaces at once. Most tax getters here return
 * zero instead of null and write that zero back into the field, so after one read an unset value
 * and a real zero look the same.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>, ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {

    private BigDecimal baseFundoPobrezaST;
    private BigDecimal percentualIcmsFundoPobrezaST;
    private BigDecimal baseFcpSTAnterior;
    private BigDecimal valorFcpSTAnterior;

    private BigDecimal valorAfrmm;

    @Override
    public BigDecimal getPercentualIcmsFundoPobrezaST() {
        if (percentualIcmsFundoPobrezaST == null) {
            // First read of a null value stores zero in the field, so the getter also changes
            // state.
            percentualIcmsFundoPobrezaST = BigDecimal.ZERO;
        }
        return percentualIcmsFundoPobrezaST;
    }

    @Override
    public void setPercentualIcmsFundoPobrezaST(BigDecimal percentualIcmsFundoPobrezaST) {
        this.percentualIcmsFundoPobrezaST = percentualIcmsFundoPobrezaST;
    }

    @Override
    public BigDecimal getIcmsFundoPobrezaInterno() {
        if (icmsFundoPobrezaInterno == null) {
            icmsFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return icmsFundoPobrezaInterno;
    }

    @Override
    public void setIcmsFundoPobrezaInterno(BigDecimal icmsFundoPobrezaInterno) {
        this.icmsFundoPobrezaInterno = icmsFundoPobrezaInterno;
    }

    @Override
    public BigDecimal getPercFcpInternoDiferido() {
        if (percFcpInternoDiferido == null) {
            percFcpInternoDiferido = BigDecimal.ZERO;
        }
        return percFcpInternoDiferido;
    }

    @Override
    public void setPercFcpInternoDiferido(BigDecimal percFcpInternoDiferido) {
        this.percFcpInternoDiferido = percFcpInternoDiferido;
    }

    @Override
    public BigDecimal getValorFcpInternoDiferido() {
        if (valorFcpInternoDiferido == null) {
            valorFcpInternoDiferido = BigDecimal.ZERO;
        }
        return valorFcpInternoDiferido;
    }

    @Override
    public void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido) {
        this.valorFcpInternoDiferido = valorFcpInternoDiferido;
    }

    @Override
    public BigDecimal getValorFcpInternoSemDif() {
        if (valorFcpInternoSemDif == null) {
            valorFcpInternoSemDif = BigDecimal.ZERO;
        }
        return valorFcpInternoSemDif;
    }

    @Override
    public void setValorFcpInternoSemDif(BigDecimal valorFcpInternoSemDif) {
        this.valorFcpInternoSemDif = valorFcpInternoSemDif;
    }

    @Override
    public BigDecimal getPercRedFcpInterno() {
        if (percRedFcpInterno == null) {
            percRedFcpInterno = BigDecimal.ZERO;
        }
        return percRedFcpInterno;
    }

    @Override
    public void setPercRedFcpInterno(BigDecimal percRedFcpInterno) {
        this.percRedFcpInterno = percRedFcpInterno;
    }

    public BigDecimal getValorFcpInternoComDiferido() {
        // Both terms default to zero, so the sum is never null. For example, 1.50 deferred plus
        // 3.00 vICMSUFDest gives 4.50.
        return getValorFcpInternoDiferido().add(getIcmsFundoPobrezaInterno());
    }

    @Override
    public BigDecimal getPercIcmsFundoPobrezaInterno() {
        if (percIcmsFundoPobrezaInterno == null) {
            percIcmsFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return percIcmsFundoPobrezaInterno;
    }

    @Override
    public void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno) {
        this.percIcmsFundoPobrezaInterno = percIcmsFundoPobrezaInterno;
    }

    @Override
    public BigDecimal getBaseFundoPobrezaInterno() {
        if (baseFundoPobrezaInterno == null) {
            baseFundoPobrezaInterno = BigDecimal.ZERO;
        }
        return baseFundoPobrezaInterno;
    }

    @Override
    public void setBaseFundoPobrezaInterno(BigDecimal baseFundoPobrezaInterno) {
        this.baseFundoPobrezaInterno = baseFundoPobrezaInterno;
    }

    @Override
    public BigDecimal getBaseFundoPobrezaST() {
        // Unlike the other FCP fields there is no zero default here, so this can return null and
        // callers must check for it.
        return baseFundoPobrezaST;
    }

    @Override
    public void setBaseFundoPobrezaST(BigDecimal baseFundoPobrezaST) {
        this.baseFundoPobrezaST = baseFundoPobrezaST;
    }

    @Override
    public BigDecimal getBaseFcpSTAnterior() {
        if (baseFcpSTAnterior == null) {
            baseFcpSTAnterior = BigDecimal.ZERO;
        }
        return baseFcpSTAnterior;
    }

    @Override
    public void setBaseFcpSTAnterior(BigDecimal baseFcpSTAnterior) {
        this.baseFcpSTAnterior = baseFcpSTAnterior;
    }

    @Override
    public BigDecimal getValorFcpSTAnterior() {
        if (valorFcpSTAnterior == null) {
            valorFcpSTAnterior = BigDecimal.ZERO;
        }
        return valorFcpSTAnterior;
    }

    @Override
    public void setValorFcpSTAnterior(BigDecimal valorFcpSTAnterior) {
        this.valorFcpSTAnterior = valorFcpSTAnterior;
    }

    @Override
    public BigDecimal getValorAfrmm() {
        if (valorAfrmm == null) {
            // Defaults to zero on read, but the setter still accepts null.
            valorAfrmm = BigDecimal.ZERO;
        }
        return valorAfrmm;
    }

    public void setValorAfrmm(BigDecimal valorAfrmm) {
        this.valorAfrmm = valorAfrmm;
    }

    /**
     * Kept only as a private copy; see getDetalheNfe and setDetalheNfe.
     */
    private byte[] detalheNfe;
    private BigDecimal percFcpInternoDiferido;
    private BigDecimal valorFcpInternoDiferido;

    private BigDecimal valorFcpInternoSemDif;

    // TAG pRedFCP
    private BigDecimal percRedFcpInterno;

    // TAG pICMSUFDest
    private BigDecimal percIcmsFundoPobrezaInterno;

    // TAG vBCUFDest
    private BigDecimal baseFundoPobrezaInterno;

    //TAG: vICMSUFDest
    private BigDecimal icmsFundoPobrezaInterno;

    // Conteudo da Tag do XML.
    private String unidadeMedidaXml;
    private String cfopXml;
    private String cstXml;
    private boolean precificado;
    @BDTransient
    private List<NotaFiscalItemComissao> listaComissoes;

    /**
     * These flags default to false, so an item that was never filled in reads as having no PIS,
     * COFINS, ICMS or IPI at origin.
     */
    private boolean itemOrigemPossuiPis;
    private boolean itemOrigemPossuiCofins;
    private boolean itemOrigemPossuiIcms;
    private boolean itemOrigemPossuiIpi;

    /**
     * Returns a copy, so changing the returned array does not change this item.
     */
    public byte[] getDetalheNfe() {
        if (detalheNfe != null) {
            return detalheNfe.clone();
        }
        return null;
    }

    public void setDetalheNfe(final byte[] detalhe) {
        // Keeps its own copy of the array; null stays null.
        this.detalheNfe = detalhe != null ? detalhe.clone() : null;
    }

    public String getUnidadeMedidaXml() {
        return unidadeMedidaXml;
    }

    public void setUnidadeMedidaXml(final String unidadeMedidaXml) {
        this.unidadeMedidaXml = unidadeMedidaXml;
    }

    public String getCfopXml() {
        return cfopXml;
    }

    public void setCfopXml(final String cfopXml) {
        this.cfopXml = cfopXml;
    }

    @Override
    public String getCstXml() {
        return cstXml;
    }

    public void setCstXml(final String cstXml) {
        this.cstXml = cstXml;
    }

    public List<NotaFiscalItemComissao> getListaComissoes() {
        // Same lazy creation as the lots, so callers can add commissions without a null check.
        if (listaComissoes == null) {
            listaComissoes = new ArrayList<>();
        }
        return listaComissoes;
    }

    public void setListaComissoes(List<NotaFiscalItemComissao> listaComissoes) {
        // Null is accepted; getListaComissoes then starts a new empty list.
        this.listaComissoes = listaComissoes;
    }

    public boolean isItemOrigemPossuiPis() {
        return itemOrigemPossuiPis;
    }

    public void setItemOrigemPossuiPis(boolean itemOrigemPossuiPis) {
        this.itemOrigemPossuiPis = itemOrigemPossuiPis;
    }

    public boolean isItemOrigemPossuiCofins() {
        return itemOrigemPossuiCofins;
    }

    public void setItemOrigemPossuiCofins(boolean itemOrigemPossuiCofins) {
        this.itemOrigemPossuiCofins = itemOrigemPossuiCofins;
    }

    public boolean isItemOrigemPossuiIcms() {
        return itemOrigemPossuiIcms;
    }

    public void setItemOrigemPossuiIcms(boolean itemOrigemPossuiIcms) {
        this.itemOrigemPossuiIcms = itemOrigemPossuiIcms;
    }

    public boolean isItemOrigemPossuiIpi() {
        return itemOrigemPossuiIpi;
    }

    public void setItemOrigemPossuiIpi(boolean itemOrigemPossuiIpi) {
        this.itemOrigemPossuiIpi = itemOrigemPossuiIpi;
    }

    /**
     * No default; this stays null until set, unlike the IBS and CBS values below.
     */
    private CSTIbsCbs cstIbsCbs;

    /**
     * Nullable Long, so "not set" is null and not zero.
     */
    private Long idClassificacaoTributaria;

    private String codigoClassificacaoTributaria;

    /**
     * Group flags default to false when never set.
     */
    private boolean grupoTransferenciaCredito;

    private boolean grupoEstornoCredito;

    private boolean grupoAjusteCompetencia;

    private BigDecimal baseCalculoIbsCbs;

    private BigDecimal aliquotaIbsUf;

    private BigDecimal reducaoAliquotaIbsUf;

    private BigDecimal aliquotaEfetivaIbsUf;

    private BigDecimal valorIbsUf;

    private BigDecimal aliquotaIbsMun;

    private BigDecimal reducaoAliquotaIbsMun;

    private BigDecimal aliquotaEfetivaIbsMun;

    private BigDecimal valorIbsMun;

    private BigDecimal valorIbs;

    private BigDecimal aliquotaCbs;

    private BigDecimal reducaoAliquotaCbs;

    private BigDecimal aliquotaEfetivaCbs;

    private BigDecimal valorCbs;

    @Override
    public CSTIbsCbs getCstIbsCbs() {
        return cstIbsCbs;
    }

    @Override
    public void setCstIbsCbs(final CSTIbsCbs cstIbsCbs) {
        this.cstIbsCbs = cstIbsCbs;
    }

    @Override
    public Long getIdClassificacaoTributaria() {
        return idClassificacaoTributaria;
    }

    @Override
    public void setIdClassificacaoTributaria(final Long idClassificacaoTributaria) {
        this.idClassificacaoTributaria = idClassificacaoTributaria;
    }

    @Override
    public String getCodigoClassificacaoTributaria() {
        return codigoClassificacaoTributaria;
    }

    @Override
    public void setCodigoClassificacaoTributaria(String codigoClassificacaoTributaria) {
        this.codigoClassificacaoTributaria = codigoClassificacaoTributaria;
    }

    public boolean isGrupoTransferenciaCredito() {
        return grupoTransferenciaCredito;
    }

    public void setGrupoTransferenciaCredito(final boolean grupoTransferenciaCredito) {
        this.grupoTransferenciaCredito = grupoTransferenciaCredito;
    }

    public boolean isGrupoEstornoCredito() {
        return grupoEstornoCredito;
    }

    public void setGrupoEstornoCredito(final boolean grupoEstornoCredito) {
        this.grupoEstornoCredito = grupoEstornoCredito;
    }

    public boolean isGrupoAjusteCompetencia() {
        return grupoAjusteCompetencia;
    }

    public void setGrupoAjusteCompetencia(final boolean getGrupoAjusteCompetencia) {
        this.grupoAjusteCompetencia = getGrupoAjusteCompetencia;
    }

    @Override
    public BigDecimal getBaseCalculoIbsCbs() {
        // Both null and negative bases become zero, and the zero is stored, so a negative value
        // passed to the setter is lost on the first read. For example, a base of -12.50 reads as 0
        // and stays 0.
        if (baseCalculoIbsCbs == null || baseCalculoIbsCbs.compareTo(BigDecimal.ZERO) < 0) {
            baseCalculoIbsCbs = BigDecimal.ZERO;
        }
        return baseCalculoIbsCbs;
    }

    @Override
    public void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs) {
        // No clamping on write; a negative value stays in the field until the getter is called.
        this.baseCalculoIbsCbs = baseCalculoIbsCbs;
    }

    @Override
    public BigDecimal getAliquotaIbsUf() {
        if (aliquotaIbsUf == null) {
            // Rates, reductions and values for IBS and CBS all read as zero when unset. A rate of
            // zero is therefore not proof that it was ever calculated.
            aliquotaIbsUf = BigDecimal.ZERO;
        }
        return aliquotaIbsUf;
    }

    @Override
    public void setAliquotaIbsUf(BigDecimal aliquotaIbsUf) {
        this.aliquotaIbsUf = aliquotaIbsUf;
    }

    @Override
    public BigDecimal getReducaoAliquotaIbsUf() {
        if (reducaoAliquotaIbsUf == null) {
            reducaoAliquotaIbsUf = BigDecimal.ZERO;
        }
        return reducaoAliquotaIbsUf;
    }

    @Override
    public void setReducaoAliquotaIbsUf(BigDecimal reducaoAliquotaIbsUf) {
        this.reducaoAliquotaIbsUf = reducaoAliquotaIbsUf;
    }

    @Override
    public BigDecimal getAliquotaEfetivaIbsUf() {
        if (aliquotaEfetivaIbsUf == null) {
            aliquotaEfetivaIbsUf = BigDecimal.ZERO;
        }
        return aliquotaEfetivaIbsUf;
    }

    @Override
    public void setAliquotaEfetivaIbsUf(BigDecimal aliquotaEfetivaIbsUf) {
        this.aliquotaEfetivaIbsUf = aliquotaEfetivaIbsUf;
    }

    @Override
    public BigDecimal getValorIbsUf() {
        if (valorIbsUf == null) {
            valorIbsUf = BigDecimal.ZERO;
        }
        return valorIbsUf;
    }

    @Override
    public void setValorIbsUf(BigDecimal valorIbsUf) {
        this.valorIbsUf = valorIbsUf;
    }

    @Override
    public BigDecimal getAliquotaIbsMun() {
        if (aliquotaIbsMun == null) {
            aliquotaIbsMun = BigDecimal.ZERO;
        }
        return aliquotaIbsMun;
    }

    @Override
    public void setAliquotaIbsMun(BigDecimal aliquotaIbsMun) {
        this.aliquotaIbsMun = aliquotaIbsMun;
    }

    @Override
    public BigDecimal getReducaoAliquotaIbsMun() {
        if (reducaoAliquotaIbsMun == null) {
            reducaoAliquotaIbsMun = BigDecimal.ZERO;
        }
        return reducaoAliquotaIbsMun;
    }

    @Override
    public void setReducaoAliquotaIbsMun(BigDecimal reducaoAliquotaIbsMun) {
        this.reducaoAliquotaIbsMun = reducaoAliquotaIbsMun;
    }

    @Override
    public BigDecimal getAliquotaEfetivaIbsMun() {
        if (aliquotaEfetivaIbsMun == null) {
            aliquotaEfetivaIbsMun = BigDecimal.ZERO;
        }
        return aliquotaEfetivaIbsMun;
    }

    @Override
    public void setAliquotaEfetivaIbsMun(BigDecimal aliquotaEfetivaIbsMun) {
        this.aliquotaEfetivaIbsMun = aliquotaEfetivaIbsMun;
    }

    @Override
    public BigDecimal getValorIbsMun() {
        if (valorIbsMun == null) {
            valorIbsMun = BigDecimal.ZERO;
        }
        return valorIbsMun;
    }

    @Override
    public void setValorIbsMun(BigDecimal valorIbsMun) {
        this.valorIbsMun = valorIbsMun;
    }

    @Override
    public BigDecimal getValorIbs() {
        if (valorIbs == null) {
            // Stored on its own; nothing here adds valorIbsUf and valorIbsMun into it, so it can
            // disagree with them.
            valorIbs = BigDecimal.ZERO;
        }
        return valorIbs;
    }

    @Override
    public void setValorIbs(BigDecimal valorIbs) {
        this.valorIbs = valorIbs;
    }

    @Override
    public BigDecimal getAliquotaCbs() {
        if (aliquotaCbs == null) {
            aliquotaCbs = BigDecimal.ZERO;
        }
        return aliquotaCbs;
    }

    @Override
    public void setAliquotaCbs(BigDecimal aliquotaCbs) {
        this.aliquotaCbs = aliquotaCbs;
    }

    @Override
    public BigDecimal getReducaoAliquotaCbs() {
        if (reducaoAliquotaCbs == null) {
            reducaoAliquotaCbs = BigDecimal.ZERO;
        }
        return reducaoAliquotaCbs;
    }

    @Override
    public void setReducaoAliquotaCbs(BigDecimal reducaoAliquotaCbs) {
        this.reducaoAliquotaCbs = reducaoAliquotaCbs;
    }

    @Override
    public BigDecimal getAliquotaEfetivaCbs() {
        if (aliquotaEfetivaCbs == null) {
            aliquotaEfetivaCbs = BigDecimal.ZERO;
        }
        return aliquotaEfetivaCbs;
    }

    @Override
    public void setAliquotaEfetivaCbs(BigDecimal aliquotaEfetivaCbs) {
        this.aliquotaEfetivaCbs = aliquotaEfetivaCbs;
    }

    @Override
    public BigDecimal getValorCbs() {
        if (valorCbs == null) {
            valorCbs = BigDecimal.ZERO;
        }
        return valorCbs;
    }

    @Override
    public void setValorCbs(BigDecimal valorCbs) {
        this.valorCbs = valorCbs;
    }

    @Override
    public BigDecimal getTotalTributavelIbsCbsIs() {
        // Taxable total for IBS, CBS and IS is the item taxable total plus import tax. For
        // example, 1000.00 plus 60.00 gives 1060.00.
        return getTotalTributavel().add(getImpostoImportacao());
    }

    @Override
    public Long getIdNaturezaOperacao() {
        // Nota fiscal item tem campo como idCfop
        return getIdCfop();
    }

    @Override
    public Long getIdNcmNbs() {
        // Usa o NCM; se tiver que efetivamente usar NBS, mudar aqui
        return getIdNcm();
    }

    @BDTransient
    private BigDecimal saldoProduto;

    @BDTransient
    private BigDecimal saldoProdutoPrevisto;

    @BDTransient
    private boolean itemPermiteDesconto;

    @BDTransient
    private boolean pautaAtacarejoAplicada;

    @BDTransient
    private BigDecimal precoComAcrecimo;

    @BDTransient
    private BigDecimal precoOriginal;
    @BDTransient
    private String variacoesString;

    @BDTransient
    private NaturezaOperacaoDTOWeb cfopItem;

    @BDTransient
    private List<NotaFiscalItemLote> lotes;

    /**
     * The balance fields below have no default and return null when unset.
     */
    @Override
    public BigDecimal getSaldoProduto() {
        return saldoProduto;
    }

    @Override
    public void setSaldoProduto(BigDecimal saldoProduto) {
        this.saldoProduto = saldoProduto;
    }

    @Override
    public BigDecimal getSaldoProdutoPrevisto() {
        return saldoProdutoPrevisto;
    }

    @Override
    public void setSaldoProdutoPrevisto(BigDecimal saldoProdutoPrevisto) {
        this.saldoProdutoPrevisto = saldoProdutoPrevisto;
    }

    /**
     * Defaults to false, so an item reads as not allowing a discount until this is set.
     */
    @Override
    public boolean isItemPermiteDesconto() {
        return itemPermiteDesconto;
    }

    @Override
    public void setItemPermiteDesconto(boolean itemPermiteDesconto) {
        this.itemPermiteDesconto = itemPermiteDesconto;
    }

    public boolean isPautaAtacarejoAplicada() {
        return pautaAtacarejoAplicada;
    }

    public void setPautaAtacarejoAplicada(boolean pautaAtacarejoAplicada) {
        this.pautaAtacarejoAplicada = pautaAtacarejoAplicada;
    }

    @Override
    public BigDecimal getPrecoComAcrecimo() {
        return precoComAcrecimo;
    }

    @Override
    public void setPrecoComAcrecimo(BigDecimal precoComAcrecimo) {
        this.precoComAcrecimo = precoComAcrecimo;
    }

    @JsonIgnore
    @Override
    public Map<Integer, Integer> getMapVariacoes() {
        // Reads and writes the same map as getVariacoes, so changing one changes the other.
        return getVariacoes();
    }

    @JsonIgnore
    @Override
    public void setMapVariacoes(final Map<Integer, Integer> map) {
        this.setVariacoes(map);
    }

    @JsonIgnore
    @Override
    public String getNomeProduto() {
        // The product name is the item description; setting one sets the other.
        return this.getDescricao();
    }

    @JsonIgnore
    @Override
    public void setNomeProduto(String descricao) {
        this.setDescricao(descricao);
    }

    @JsonIgnore
    @Override
    public void setUnidadeMedida(final String unidade) {
        // Only a setter is given here; the value goes into the unidade field.
        this.setUnidade(unidade);
    }

    @Override
    public BigDecimal getPrecoOriginal() {
        return precoOriginal;
    }

    @Override
    public void setPrecoOriginal(BigDecimal precoOriginal) {
        this.precoOriginal = precoOriginal;
    }

    public String getVariacoesString() {
        return variacoesString;
    }

    @Override
    public void setVariacoesString(String variacoesString) {
        this.variacoesString = variacoesString;
    }

    @Override
    public BigDecimal getFatorConversao() {
        // The conversion factor is the embalagem value itself, not a copy of it.
        return this.getEmbalagem();
    }

    @Override
    public void setFatorConversao(BigDecimal fatorConversao) {
        this.setEmbalagem(fatorConversao);
    }

    @Override
    public String getCodigoProduto() {
        // The product code is whatever getProduto returns.
        return this.getProduto();
    }

    public boolean isPrecificado() {
        return precificado;
    }

    public void setPrecificado(boolean precificado) {
        this.precificado = precificado;
    }

    public NaturezaOperacaoDTOWeb getCfopItem() {
        // Holds the full natureza de operação object, while getIdNaturezaOperacao only reads
        // idCfop; the two are not kept in sync here.
        return cfopItem;
    }

    public void setCfopItem(NaturezaOperacaoDTOWeb cfopItem) {
        this.cfopItem = cfopItem;
    }

    @Override
    public List<NotaFiscalItemLote> getLotes() {
        // Created lazily, so this never returns null. Lots added to the returned list stay on the
        // item, even after setLotes(null).
        if (lotes == null) {
            lotes = new ArrayList<>();
        }
        return lotes;
    }

    @Override
    public void setLotes(List<NotaFiscalItemLote> lotes) {
        // Null is accepted here; the next getLotes call replaces it with a new empty list.
        this.lotes = lotes;
    }

    @JsonIgnore
    public List<Long> getIdLotes() {
        // Stays null, not an empty list, when Util.listNullOrEmpty reports no lots, so callers
        // must test for null.
        List<Long> idLotes = null;
        if (!Util.listNullOrEmpty(getLotes())) {
            // Lots whose id fails Util.longNullOuZero are dropped, so the result can be shorter
            // than the lot list or even empty.
            idLotes = getLotes().stream().map(AbstractItemLote::getIdLote).filter(idLote -> !Util.longNullOuZero(idLote)).collect(Collectors.toList());
        }
        return idLotes;
    }

}
