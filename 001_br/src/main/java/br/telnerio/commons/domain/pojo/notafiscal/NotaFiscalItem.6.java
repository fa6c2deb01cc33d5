package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Line item of a nota fiscal. It carries pricing, cost, conhecimento freight taxes, approximate
 * tax (IBPT), fiscal incentive and reclassification state. Kit components are typed as
 * NotaFiscalItem, so a kit and its parts share this class.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface, ItemReclassificacaoInterface, LeitorItemInterface
        , ItemCriticaFaturamentoInterface<NotaFiscalItemLote>, ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>
, ItemTributavelIbsCbsIs{

    /**
     * Starts at zero, but the setter accepts null, so a non-null value is only guaranteed until
     * the first set.
     */
    private BigDecimal percentualIPISaida = BigDecimal.ZERO;
    private int brindeImportado;
    private BigDecimal aliquotaPisCofinsSaidaPreco;
    private BigDecimal taxaSiscomex;
    private boolean gerarCreditoIPI;
    private boolean gerarCreditoIcmsST;
    private boolean enviarTagsDiferimentoTotal;
    private String referenciaFornecedor;
    private BigDecimal percentualPrecoMinimoVenda;
    private BigDecimal precoMinimoVenda;
    private Long idSupervisorVenda;

    @BDTransient
    private BigDecimal precoProdutoOriginal;
    private BigDecimal percentualMarkupAjustado;
    private BigDecimal percentualMarkupCalculado;
    private BigDecimal percentualLucroAjustado;
    private LocalDate dataProgramacaoPreco;
    private boolean aplicaPrecoCalculado;
    private BigDecimal percentualLucroMinimo;
    private BigDecimal percentualLucroMaximo;
    @BDTransient
    private boolean precoVendaModificado;
    private BigDecimal custoTotal;
    private BigDecimal percentualOutrosValoresCusto;
    private BigDecimal outrosValoresCusto;
    private TipoRetiradaEntregaItem tipoRetiradaEntregaItem;
    /**
     * Plain flag with no logic in this class. Whoever sets it to true is responsible for clearing
     * it; nothing here resets it.
     */
    @BDTransient
    private boolean recalculandoImpostos;

    private BigDecimal inss;
    private Long idNcm;

    private String chaveIbpt;
    private String fonteIbpt;
    private BigDecimal baseImpostoAproximado;
    private BigDecimal percImpostoAproximado;
    private BigDecimal impostoAproximado;
    private BigDecimal percImpostoAproximadoMunicipal;
    private BigDecimal impostoAproximadoMunicipal;
    private BigDecimal percImpostoAproximadoEstadual;
    private BigDecimal impostoAproximadoEstadual;
    private BigDecimal percImpostoAproximadoFederal;
    private BigDecimal impostoAproximadoFederal;

    private BigDecimal quantidadepeca;
    private BigDecimal comprimento;
    private BigDecimal largura;
    private BigDecimal altura;
    private BigDecimal freteConhecimento;
    private BigDecimal icmsConhecimento;
    private BigDecimal baseIcmsConhecimento;
    //PIS e COFINS
    private BigDecimal basePisCofinsConhecimento;
    private BigDecimal pisConhecimento;
    private BigDecimal cofinsConhecimento;

    private BigDecimal percentualIPINaoDestacado;
    private BigDecimal ipiNaoDestacado;
    private int pautaPreco;

    @BDTransient
    private boolean selecionado;
    /**
     * Both reclassification quantities start null and are resolved lazily by their getters rather
     * than initialised here.
     */
    @BDTransient
    private BigDecimal quantidadeReclassificacao;
    @BDTransient
    private BigDecimal saldoReclassificacao;

    //Incentivo Fiscal
    private BigDecimal valorImpostosIncentivados;
    private BigDecimal valorPisIncentivado;
    private BigDecimal valorCofinsIncentivado;
    private BigDecimal valorIcmsIncentivado;

    private BigDecimal aliquotaPisIncentivado;
    private BigDecimal aliquotaCofinsIncentivado;
    private BigDecimal aliquotaIcmsIncentivado;

    private MotivoDesoneracaoIcms motivoDesoneracaoIcms;
    private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;
    private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;
    private boolean retirado;
    private Long idUsuarioRetirada;

    /**
     * Only inss has a setter shown in this class; no getter is declared alongside it here.
     */
    @Override
    public void setInss(BigDecimal inss) {
        this.inss = inss;
    }

    public boolean isRecalculandoImpostos() {
        return recalculandoImpostos;
    }

    public void setRecalculandoImpostos(boolean recalculandoImpostos) {
        this.recalculandoImpostos = recalculandoImpostos;
    }

    public boolean isPrecoVendaModificado() {
        return precoVendaModificado;
    }

    public void setPrecoVendaModificado(boolean precoVendaModificado) {
        this.precoVendaModificado = precoVendaModificado;
    }

    public Long getIdNcm() {
        return idNcm;
    }

    public void setIdNcm(Long idNcm) {
        this.idNcm = idNcm;
    }

    @Override
    public BigDecimal getBaseImpostoAproximado() {
        return baseImpostoAproximado;
    }

    @Override
    public void setBaseImpostoAproximado(BigDecimal baseImpostoAproximado) {
        this.baseImpostoAproximado = baseImpostoAproximado;
    }

    @Override
    public BigDecimal getPercImpostoAproximado() {
        return percImpostoAproximado;
    }

    @Override
    public void setPercImpostoAproximado(BigDecimal percImpostoAproximado) {
        this.percImpostoAproximado = percImpostoAproximado;
    }

    /**
     * The total approximate tax is not defaulted to zero, but its municipal, estadual and federal
     * parts are. Summing the parts can give 0 while this returns null.
     */
    @Override
    public BigDecimal getImpostoAproximado() {
        return impostoAproximado;
    }

    @Override
    public void setImpostoAproximado(BigDecimal impostoAproximado) {
        this.impostoAproximado = impostoAproximado;
    }

    /**
     * Stored independently of outrosValoresCusto. Setting one does not recompute the other.
     */
    public BigDecimal getPercentualOutrosValoresCusto() {
        return percentualOutrosValoresCusto;
    }

    public void setPercentualOutrosValoresCusto(BigDecimal percentualOutrosValoresCusto) {
        this.percentualOutrosValoresCusto = percentualOutrosValoresCusto;
    }

    public BigDecimal getOutrosValoresCusto() {
        return outrosValoresCusto;
    }

    public void setOutrosValoresCusto(BigDecimal outrosValoresCusto) {
        this.outrosValoresCusto = outrosValoresCusto;
    }

    public BigDecimal getAliquotaPisCofinsSaidaPreco() {
        return aliquotaPisCofinsSaidaPreco;
    }

    public void setAliquotaPisCofinsSaidaPreco(BigDecimal aliquotaPisCofinsSaidaPreco) {
        this.aliquotaPisCofinsSaidaPreco = aliquotaPisCofinsSaidaPreco;
    }

    public BigDecimal getPercentualIPISaida() {
        return percentualIPISaida;
    }

    public void setPercentualIPISaida(BigDecimal percentualIPISaida) {
        this.percentualIPISaida = percentualIPISaida;
    }

    public TipoRetiradaEntregaItem getTipoRetiradaEntregaItem() {
        return tipoRetiradaEntregaItem;
    }

    public void setTipoRetiradaEntregaItem(TipoRetiradaEntregaItem tipoRetiradaEntregaItem) {
        this.tipoRetiradaEntregaItem = tipoRetiradaEntregaItem;
    }

    public int getBrindeImportado() {
        return brindeImportado;
    }

    public void setBrindeImportado(int brindeImportado) {
        this.brindeImportado = brindeImportado;
    }

    /**
     * Percentage and absolute minimum price are separate fields. Neither setter derives the other,
     * so they can disagree.
     */
    public BigDecimal getPercentualPrecoMinimoVenda() {
        return percentualPrecoMinimoVenda;
    }

    public void setPercentualPrecoMinimoVenda(BigDecimal percentualPrecoMinimoVenda) {
        this.percentualPrecoMinimoVenda = percentualPrecoMinimoVenda;
    }

    @Override
    public BigDecimal getPrecoMinimoVenda() {
        return precoMinimoVenda;
    }

    @Override
    public void setPrecoMinimoVenda(BigDecimal precoMinimoVenda) {
        this.precoMinimoVenda = precoMinimoVenda;
    }

    public Long getIdSupervisorVenda() {
        return idSupervisorVenda;
    }

    public void setIdSupervisorVenda(Long idSupervisorVenda) {
        this.idSupervisorVenda = idSupervisorVenda;
    }

    @Override
    public BigDecimal getPrecoProdutoOriginal() {
        return precoProdutoOriginal;
    }

    @Override
    public void setPrecoProdutoOriginal(BigDecimal precoProdutoOriginal) {
        this.precoProdutoOriginal = precoProdutoOriginal;
    }

    public BigDecimal getQuantidadepeca() {
        return quantidadepeca;
    }

    public void setQuantidadepeca(BigDecimal quantidadepeca) {
        this.quantidadepeca = quantidadepeca;
    }

    public BigDecimal getComprimento() {
        return comprimento;
    }

    public void setComprimento(BigDecimal comprimento) {
        this.comprimento = comprimento;
    }

    public BigDecimal getLargura() {
        return largura;
    }

    public void setLargura(BigDecimal largura) {
        this.largura = largura;
    }

    public BigDecimal getAltura() {
        return altura;
    }

    public void setAltura(BigDecimal altura) {
        this.altura = altura;
    }

    /**
     * Getters that write zero back into a null field make a read change state. After the first
     * get, the field is no longer null. A later set(null) restores null until the next read. The
     * same pattern applies to icms, pis, cofins, custoTotal, valorImpostosIncentivados and the
     * three impostoAproximado scopes.
     */
    public BigDecimal getFreteConhecimento() {
        if (freteConhecimento == null) {
            freteConhecimento = BigDecimal.ZERO;
        }
        return freteConhecimento;
    }

    public void setFreteConhecimento(BigDecimal freteConhecimento) {
        this.freteConhecimento = freteConhecimento;
    }

    public BigDecimal getIcmsConhecimento() {
        if (icmsConhecimento == null) {
            icmsConhecimento = BigDecimal.ZERO;
        }
        return icmsConhecimento;
    }

    public void setIcmsConhecimento(BigDecimal icmsConhecimento) {
        this.icmsConhecimento = icmsConhecimento;
    }

    /**
     * Unlike getIcmsConhecimento(), this base is not defaulted and may return null. Callers doing
     * arithmetic must guard it.
     */
    public BigDecimal getBaseIcmsConhecimento() {
        return baseIcmsConhecimento;
    }

    public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
        this.baseIcmsConhecimento = baseIcmsConhecimento;
    }

    /**
     * Defaulted to zero on read. An item that never had its cost set reports zero cost rather than
     * null.
     */
    public BigDecimal getCustoTotal() {
        if (custoTotal == null) {
            custoTotal = BigDecimal.ZERO;
        }
        return custoTotal;
    }

    public void setCustoTotal(BigDecimal custoTotal) {
        this.custoTotal = custoTotal;
    }

    @Override
    public BigDecimal getPercentualIPINaoDestacado() {
        return percentualIPINaoDestacado;
    }

    @Override
    public void setPercentualIPINaoDestacado(BigDecimal percentualIPINaoDestacado) {
        this.percentualIPINaoDestacado = percentualIPINaoDestacado;
    }

    @Override
    public BigDecimal getIpiNaoDestacado() {
        return ipiNaoDestacado;
    }

    @Override
    public void setIpiNaoDestacado(BigDecimal ipiNaoDestacado) {
        this.ipiNaoDestacado = ipiNaoDestacado;
    }

    /**
     * Not defaulted either, while pisConhecimento and cofinsConhecimento are. A null base can
     * coexist with zero tax values.
     */
    public BigDecimal getBasePisCofinsConhecimento() {
        return basePisCofinsConhecimento;
    }

    public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
        this.basePisCofinsConhecimento = basePisCofinsConhecimento;
    }

    public BigDecimal getPisConhecimento() {
        if (pisConhecimento == null) {
            pisConhecimento = BigDecimal.ZERO;
        }
        return pisConhecimento;
    }

    public void setPisConhecimento(BigDecimal pisConhecimento) {
        this.pisConhecimento = pisConhecimento;
    }

    public BigDecimal getCofinsConhecimento() {
        if (cofinsConhecimento == null) {
            cofinsConhecimento = BigDecimal.ZERO;
        }
        return cofinsConhecimento;
    }

    public void setCofinsConhecimento(BigDecimal cofinsConhecimento) {
        this.cofinsConhecimento = cofinsConhecimento;
    }

    /**
     * Widens the int field, so the result is never null. An absent pauta reads back as 0L, not
     * null.
     */
    public Long getPautaPrecoLong() {
        return (long) this.pautaPreco;
    }

    public int getPautaPreco() {
        return pautaPreco;
    }

    public void setPautaPreco(int pautaPreco) {
        this.pautaPreco = pautaPreco;
    }

    /**
     * Null maps to 0, so getPautaPrecoLong() never returns null. intValue() keeps only the low 32
     * bits, so values outside the int range wrap silently. For example, 5_000_000_000L is stored
     * as 705_032_704.
     */
    public void setPautaPreco(Long pauta) {
        int pautaPreco = pauta != null ? pauta.intValue() : 0;
        this.pautaPreco = pautaPreco;
    }

    public BigDecimal getPercentualMarkupAjustado() {
        return percentualMarkupAjustado;
    }

    public void setPercentualMarkupAjustado(BigDecimal percentualMarkupAjustado) {
        this.percentualMarkupAjustado = percentualMarkupAjustado;
    }

    public BigDecimal getPercentualLucroMinimo() {
        return percentualLucroMinimo;
    }

    public void setPercentualLucroMinimo(BigDecimal percentualLucroMinimo) {
        this.percentualLucroMinimo = percentualLucroMinimo;
    }

    public BigDecimal getPercentualLucroMaximo() {
        return percentualLucroMaximo;
    }

    public void setPercentualLucroMaximo(BigDecimal percentualLucroMaximo) {
        this.percentualLucroMaximo = percentualLucroMaximo;
    }

    public String getReferenciaFornecedor() {
        return referenciaFornecedor;
    }

    public void setReferenciaFornecedor(String referenciaFornecedor) {
        this.referenciaFornecedor = referenciaFornecedor;
    }

    public BigDecimal getPercentualMarkupCalculado() {
        return percentualMarkupCalculado;
    }

    public void setPercentualMarkupCalculado(BigDecimal percentualMarkupCalculado) {
        this.percentualMarkupCalculado = percentualMarkupCalculado;
    }

    public BigDecimal getPercentualLucroAjustado() {
        return percentualLucroAjustado;
    }

    public void setPercentualLucroAjustado(BigDecimal percentualLucroAjustado) {
        this.percentualLucroAjustado = percentualLucroAjustado;
    }

    public LocalDate getDataProgramacaoPreco() {
        return dataProgramacaoPreco;
    }

    public void setDataProgramacaoPreco(LocalDate dataProgramacaoPreco) {
        this.dataProgramacaoPreco = dataProgramacaoPreco;
    }

    public boolean isAplicaPrecoCalculado() {
        return aplicaPrecoCalculado;
    }

    public void setAplicaPrecoCalculado(boolean aplicaPrecoCalculado) {
        this.aplicaPrecoCalculado = aplicaPrecoCalculado;
    }

    public boolean isGerarCreditoIPI() {
        return gerarCreditoIPI;
    }

    public void setGerarCreditoIPI(boolean gerarCreditoIPI) {
        this.gerarCreditoIPI = gerarCreditoIPI;
    }

    public boolean isGerarCreditoIcmsST() {
        return gerarCreditoIcmsST;
    }

    public void setGerarCreditoIcmsST(boolean gerarCreditoIcmsST) {
        this.gerarCreditoIcmsST = gerarCreditoIcmsST;
    }

    /**
     * Plain flag, with no effect on any other field in this class.
     */
    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(boolean selecionado) {
        this.selecionado = selecionado;
    }

    /**
     * Lazy default chain: a null quantity falls back to getSaldoReclassificacao(), which in turn
     * falls back to getQuantidade(). The value is cached on first read, so later changes to saldo
     * or quantidade no longer reach it. Call setQuantidadeReclassificacao(null) to pick them up
     * again.
     */
    public BigDecimal getQuantidadeReclassificacao() {
        if(quantidadeReclassificacao == null){
            quantidadeReclassificacao = getSaldoReclassificacao();
        }
        return quantidadeReclassificacao;
    }

    public void setQuantidadeReclassificacao(BigDecimal quantidadeReclassificacao) {
        this.quantidadeReclassificacao = quantidadeReclassificacao;
    }

    /**
     * Caches getQuantidade() on first read. If getQuantidade() returns null, the field stays null
     * and the fallback is retried on every call until some value is set.
     */
    public BigDecimal getSaldoReclassificacao() {
        if (saldoReclassificacao == null) {
            saldoReclassificacao = getQuantidade();
        }
        return saldoReclassificacao;
    }

    public void setSaldoReclassificacao(BigDecimal saldoReclassificacao) {
        this.saldoReclassificacao = saldoReclassificacao;
    }

    /**
     * Defaulted to zero on read. The per-tax incentive values and rates below are not, so they may
     * be null even when this total reads 0.
     */
    @Override
    public BigDecimal getValorImpostosIncentivados() {
        if (valorImpostosIncentivados == null) {
            valorImpostosIncentivados = BigDecimal.ZERO;
        }
        return valorImpostosIncentivados;
    }

    @Override
    public void setValorImpostosIncentivados(BigDecimal valorImpostosIncentivados) {
        this.valorImpostosIncentivados = valorImpostosIncentivados;
    }

    @Override
    public BigDecimal getValorPisIncentivado() {
        return valorPisIncentivado;
    }

    @Override
    public void setValorPisIncentivado(BigDecimal valorPisIncentivado) {
        this.valorPisIncentivado = valorPisIncentivado;
    }

    @Override
    public BigDecimal getValorCofinsIncentivado() {
        return valorCofinsIncentivado;
    }

    @Override
    public void setValorCofinsIncentivado(BigDecimal valorCofinsIncentivado) {
        this.valorCofinsIncentivado = valorCofinsIncentivado;
    }

    @Override
    public BigDecimal getValorIcmsIncentivado() {
        return valorIcmsIncentivado;
    }

    @Override
    public void setValorIcmsIncentivado(BigDecimal valorIcmsIncentivado) {
        this.valorIcmsIncentivado = valorIcmsIncentivado;
    }

    @Override
    public BigDecimal getAliquotaPisIncentivado() {
        return aliquotaPisIncentivado;
    }

    @Override
    public void setAliquotaPisIncentivado(BigDecimal aliquotaPisIncentivado) {
        this.aliquotaPisIncentivado = aliquotaPisIncentivado;
    }

    @Override
    public BigDecimal getAliquotaCofinsIncentivado() {
        return aliquotaCofinsIncentivado;
    }

    @Override
    public void setAliquotaCofinsIncentivado(BigDecimal aliquotaCofinsIncentivado) {
        this.aliquotaCofinsIncentivado = aliquotaCofinsIncentivado;
    }

    @Override
    public BigDecimal getAliquotaIcmsIncentivado() {
        return aliquotaIcmsIncentivado;
    }

    @Override
    public void setAliquotaIcmsIncentivado(BigDecimal aliquotaIcmsIncentivado) {
        this.aliquotaIcmsIncentivado = aliquotaIcmsIncentivado;
    }

    @Override
    public MotivoDesoneracaoIcms getMotivoDesoneracaoIcms() {
        return motivoDesoneracaoIcms;
    }

    @Override
    public void setMotivoDesoneracaoIcms(MotivoDesoneracaoIcms motivoDesoneracaoIcms) {
        this.motivoDesoneracaoIcms = motivoDesoneracaoIcms;
    }

    @Override
    public MotivoDesoneracaoPisCofins getMotivoDesoneracaoPis() {
        return motivoDesoneracaoPis;
    }

    @Override
    public void setMotivoDesoneracaoPis(MotivoDesoneracaoPisCofins motivoDesoneracaoPis) {
        this.motivoDesoneracaoPis = motivoDesoneracaoPis;
    }

    @Override
    public MotivoDesoneracaoPisCofins getMotivoDesoneracaoCofins() {
        return motivoDesoneracaoCofins;
    }

    @Override
    public void setMotivoDesoneracaoCofins(MotivoDesoneracaoPisCofins motivoDesoneracaoCofins) {
        this.motivoDesoneracaoCofins = motivoDesoneracaoCofins;
    }

    /**
     * Overridden getter with a plain setter. Null is returned as is, with no zero default.
     */
    @Override
    public BigDecimal getTaxaSiscomex() {
        return taxaSiscomex;
    }

    public void setTaxaSiscomex(BigDecimal taxaSiscomex) {
        this.taxaSiscomex = taxaSiscomex;
    }

    /**
     * Stored as given. Key and source are not checked against each other.
     */
    @Override
    public String getChaveIbpt() {
        return chaveIbpt;
    }

    @Override
    public void setChaveIbpt(String chaveIbpt) {
        this.chaveIbpt = chaveIbpt;
    }

    @Override
    public BigDecimal getPercImpostoAproximadoMunicipal() {
        return percImpostoAproximadoMunicipal;
    }

    @Override
    public void setPercImpostoAproximadoMunicipal(BigDecimal percImpostoAproximadoMunicipal) {
        this.percImpostoAproximadoMunicipal = percImpostoAproximadoMunicipal;
    }

    /**
     * Defaulted to zero on read, like the estadual and federal values. The matching percentages
     * are not, and may be null.
     */
    @Override
    public BigDecimal getImpostoAproximadoMunicipal() {
        if (impostoAproximadoMunicipal == null) {
            impostoAproximadoMunicipal = BigDecimal.ZERO;
        }
        return impostoAproximadoMunicipal;
    }

    @Override
    public void setImpostoAproximadoMunicipal(BigDecimal impostoAproximadoMunicipal) {
        this.impostoAproximadoMunicipal = impostoAproximadoMunicipal;
    }

    @Override
    public BigDecimal getPercImpostoAproximadoEstadual() {
        return percImpostoAproximadoEstadual;
    }

    @Override
    public void setPercImpostoAproximadoEstadual(BigDecimal percImpostoAproximadoEstadual) {
        this.percImpostoAproximadoEstadual = percImpostoAproximadoEstadual;
    }

    @Override
    public BigDecimal getImpostoAproximadoEstadual() {
        if (impostoAproximadoEstadual == null) {
            impostoAproximadoEstadual = BigDecimal.ZERO;
        }
        return impostoAproximadoEstadual;
    }

    @Override
    public void setImpostoAproximadoEstadual(BigDecimal impostoAproximadoEstadual) {
        this.impostoAproximadoEstadual = impostoAproximadoEstadual;
    }

    @Override
    public BigDecimal getPercImpostoAproximadoFederal() {
        return percImpostoAproximadoFederal;
    }

    @Override
    public void setPercImpostoAproximadoFederal(BigDecimal percImpostoAproximadoFederal) {
        this.percImpostoAproximadoFederal = percImpostoAproximadoFederal;
    }

    @Override
    public BigDecimal getImpostoAproximadoFederal() {
        if (impostoAproximadoFederal == null) {
            impostoAproximadoFederal = BigDecimal.ZERO;
        }
        return impostoAproximadoFederal;
    }

    @Override
    public void setImpostoAproximadoFederal(BigDecimal impostoAproximadoFederal) {
        this.impostoAproximadoFederal = impostoAproximadoFederal;
    }

    /**
     * Returns the same fixed value on every call. Java serialization does not call this method;
     * only a static final field named serialVersionUID counts for that.
     */
    public static long getSerialversionuid() {
        return 0x8f0db115751d695aL ^ 27795;
    }

    @Override
    public String getFonteIbpt() {
        return fonteIbpt;
    }

    @Override
    public void setFonteIbpt(String fonteIbpt) {
        this.fonteIbpt = fonteIbpt;
    }

    /**
     * Plain boolean, so it is false until explicitly set.
     */
    @Override
    public boolean isEnviarTagsDiferimentoTotal() {
        return enviarTagsDiferimentoTotal;
    }

    @Override
    public void setEnviarTagsDiferimentoTotal(boolean enviarTagsDiferimentoTotal) {
        this.enviarTagsDiferimentoTotal = enviarTagsDiferimentoTotal;
    }

    /**
     * Plain flag. Setting it does not touch idUsuarioRetirada.
     */
    public boolean isRetirado() {
        return retirado;
    }

    public void setRetirado(boolean retirado) {
        this.retirado = retirado;
    }

    public Long getIdUsuarioRetirada() {
        return idUsuarioRetirada;
    }

}
