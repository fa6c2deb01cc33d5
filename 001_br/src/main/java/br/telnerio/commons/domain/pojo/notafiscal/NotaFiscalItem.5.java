package br.telnerio.commons.domain.pojo.notafiscal;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamentoInterface;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.LeitorItemInterface;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.ProdutoItem;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;

import java.math.BigDecimal;

/**
 * Invoice item carrying ICMS, ICMS-mono, IPI, import, income tax, social contribution and INSS
 * values, plus cost and purchase-order references. Getters for BigDecimal fields follow one of two
 * rules: some replace null with BigDecimal.ZERO, others return null as stored. Callers must check
 * which rule a field follows.
 */
public class NotaFiscalItem extends AbstractPojo implements ProdutoItem, DescontoInterface,
        ItemReclassificacaoInterface, LeitorItemInterface, ItemCriticaFaturamentoInterface<NotaFiscalItemLote>,
        ProdutoEspecificoInterface, ItemVendaInterface, ItemKit<NotaFiscalItem>, ItemTributavelIbsCbsIs {

    private Long idEmbalagem;
    /**
     * Starts at ZERO, but setBaseIpi accepts null. getBaseIpi restores ZERO in that case.
     */
    private BigDecimal baseIpi = BigDecimal.ZERO;
    private String situacaotributariaDigitada;
    private String placaVeiculo;
    private String marcaVeiculo;
    /**
     * Primitive int: defaults to 0 and can never be null, unlike the BigDecimal tax fields.
     */
    private int tipoValorICMS;
    private String numeroPedidoCompra;
    private String numeroItemPedidoCompra;

    /**
     * Of the import fields, only impostoImportacao has a zero default. The getters for the import
     * base, despesasAduaneiras and iof return null when unset, so sums over them must check for
     * null.
     */
    private BigDecimal baseImpostoImportacao;
    private BigDecimal despesasAduaneiras;
    private BigDecimal impostoImportacao;
    private BigDecimal iof;
    /**
     * Primitive ints read 0 when never set, so an unset adicao number cannot be told apart from an
     * explicit 0.
     */
    private int numeroAdicaoImp;
    private int numeroSequencialAdicaoImp;
    private String codigoFabricanteImp;
    private BigDecimal valorICMSSaida;

    private ModoCalculoPreco modoCalculoPreco;

    /**
     * Every getter in this ICMS-mono group (base, aliquota, valor for proprio, retencao, diferido
     * and ret anterior) applies the null-to-ZERO default. These twelve values never reach callers
     * as null.
     */
    private BigDecimal baseIcmsMonoProprio;
    private BigDecimal aliquotaIcmsMonoProprio;
    private BigDecimal valorIcmsMonoProprio;
    private BigDecimal baseIcmsMonoRetencao;
    private BigDecimal aliquotaIcmsMonoRetencao;
    private BigDecimal valorIcmsMonoRetencao;
    private BigDecimal baseIcmsMonoDiferido;
    private BigDecimal aliquotaIcmsMonoDiferido;
    private BigDecimal valorIcmsMonoDiferido;
    private BigDecimal baseIcmsMonoRetAnterior;
    private BigDecimal aliquotaIcmsMonoRetAnterior;
    private BigDecimal valorIcmsMonoRetAnterior;

    /**
     * Deprecated, but its getter still applies the zero default, so existing callers never receive
     * null.
     */
    @Deprecated
    private BigDecimal precoCusto;
    private BigDecimal custoAquisicao;
    private BigDecimal pontoEquilibrio;
    /**
     * custoMedio has no zero default, unlike custoAquisicao and pontoEquilibrio beside it.
     */
    private BigDecimal custoMedio;


    private Long idBaseCalculoCredito;
    private Long idContribuicaoSocialApurada;
    private Long idContribuicaoSocialApurCofins;
    private Long idReceitaSemContribuicao;
    private Long idTipoCredito;
    /**
     * Both ICMS-ST-anterior getters apply the zero default.
     */
    private BigDecimal baseICMSSTAnterior;
    private BigDecimal valorICMSSTAnterior;

    /**
     * None of these four ICMS-nao-aproveitado getters applies a default. Each may return null.
     */
    private BigDecimal percentualIcmsNaoAproveitado;
    private BigDecimal percentualReducaoIcmsNaoAprov;
    private BigDecimal icmsNaoAproveitado;
    private BigDecimal baseIcmsNaoAproveitado;

    /**
     * Fields marked BDTransient. The booleans default to false and naturezaOperacao to null.
     */
    @BDTransient
    private boolean bloquearCampoDesconto;
    private Long idFilialRetiradaEntrega;
    private Long idLocalEstoqueRetiradaEntrega;
    @BDTransient
    private boolean permiteItemSemValor;
    @BDTransient
    private boolean incluindoItem;
    @BDTransient
    private NaturezaOperacao naturezaOperacao;

    /**
     * For income tax and social contribution, only the computed values (impostoRenda,
     * contribuicaoSocial) are zero-filled. The percentage and base getters may return null.
     */
    private BigDecimal percImpostoRenda;
    private BigDecimal baseImpostoRenda;
    private BigDecimal impostoRenda;
    private BigDecimal percContribuicaoSocial;
    private BigDecimal baseContribuicaoSocial;
    private BigDecimal contribuicaoSocial;

    /**
     * For INSS, the reduction, base and value getters are zero-filled. percInss is not.
     */
    private BigDecimal aliquotaReducaoBaseCalculoInss;
    private BigDecimal baseInss;
    private BigDecimal percInss;
    private BigDecimal inss;

    public void setValorICMSSaida(BigDecimal valorICMSSaida) {
        this.valorICMSSaida = valorICMSSaida;
    }

    public ModoCalculoPreco getModoCalculoPreco() {
        return modoCalculoPreco;
    }

    public void setModoCalculoPreco(ModoCalculoPreco modoCalculoPreco) {
        this.modoCalculoPreco = modoCalculoPreco;
    }

    /**
     * Lazy default: a null field is replaced with BigDecimal.ZERO and the replacement is stored,
     * so this getter changes the object. For example, setBaseIcmsMonoProprio(null) followed by a
     * get returns 0, and the field then holds 0 rather than null.
     */
    @Override
    public BigDecimal getBaseIcmsMonoProprio() {
        if (baseIcmsMonoProprio == null) {
            baseIcmsMonoProprio = BigDecimal.ZERO;
        }
        return baseIcmsMonoProprio;
    }

    @Override
    public void setBaseIcmsMonoProprio(BigDecimal baseIcmsMonoProprio) {
        this.baseIcmsMonoProprio = baseIcmsMonoProprio;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoProprio() {
        if (aliquotaIcmsMonoProprio == null) {
            aliquotaIcmsMonoProprio = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoProprio;
    }

    @Override
    public void setAliquotaIcmsMonoProprio(BigDecimal aliquotaIcmsMonoProprio) {
        this.aliquotaIcmsMonoProprio = aliquotaIcmsMonoProprio;
    }

    @Override
    public BigDecimal getValorIcmsMonoProprio() {
        if (valorIcmsMonoProprio == null) {
            valorIcmsMonoProprio = BigDecimal.ZERO;
        }
        return valorIcmsMonoProprio;
    }

    @Override
    public void setValorIcmsMonoProprio(BigDecimal valorIcmsMonoProprio) {
        this.valorIcmsMonoProprio = valorIcmsMonoProprio;
    }

    @Override
    public BigDecimal getBaseIcmsMonoRetencao() {
        if (baseIcmsMonoRetencao == null) {
            baseIcmsMonoRetencao = BigDecimal.ZERO;
        }
        return baseIcmsMonoRetencao;
    }

    @Override
    public void setBaseIcmsMonoRetencao(BigDecimal baseIcmsMonoRetencao) {
        this.baseIcmsMonoRetencao = baseIcmsMonoRetencao;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoRetencao() {
        if (aliquotaIcmsMonoRetencao == null) {
            aliquotaIcmsMonoRetencao = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoRetencao;
    }

    @Override
    public void setAliquotaIcmsMonoRetencao(BigDecimal aliquotaIcmsMonoRetencao) {
        this.aliquotaIcmsMonoRetencao = aliquotaIcmsMonoRetencao;
    }

    @Override
    public BigDecimal getValorIcmsMonoRetencao() {
        if (valorIcmsMonoRetencao == null) {
            valorIcmsMonoRetencao = BigDecimal.ZERO;
        }
        return valorIcmsMonoRetencao;
    }

    @Override
    public void setValorIcmsMonoRetencao(BigDecimal valorIcmsMonoRetencao) {
        this.valorIcmsMonoRetencao = valorIcmsMonoRetencao;
    }

    @Override
    public BigDecimal getBaseIcmsMonoDiferido() {
        if (baseIcmsMonoDiferido == null) {
            baseIcmsMonoDiferido = BigDecimal.ZERO;
        }
        return baseIcmsMonoDiferido;
    }

    @Override
    public void setBaseIcmsMonoDiferido(BigDecimal baseIcmsMonoDiferido) {
        this.baseIcmsMonoDiferido = baseIcmsMonoDiferido;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoDiferido() {
        if (aliquotaIcmsMonoDiferido == null) {
            aliquotaIcmsMonoDiferido = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoDiferido;
    }

    @Override
    public void setAliquotaIcmsMonoDiferido(BigDecimal aliquotaIcmsMonoDiferido) {
        this.aliquotaIcmsMonoDiferido = aliquotaIcmsMonoDiferido;
    }

    @Override
    public BigDecimal getValorIcmsMonoDiferido() {
        if (valorIcmsMonoDiferido == null) {
            valorIcmsMonoDiferido = BigDecimal.ZERO;
        }
        return valorIcmsMonoDiferido;
    }

    @Override
    public void setValorIcmsMonoDiferido(BigDecimal valorIcmsMonoDiferido) {
        this.valorIcmsMonoDiferido = valorIcmsMonoDiferido;
    }

    @Override
    public BigDecimal getBaseIcmsMonoRetAnterior() {
        if (baseIcmsMonoRetAnterior == null) {
            baseIcmsMonoRetAnterior = BigDecimal.ZERO;
        }
        return baseIcmsMonoRetAnterior;
    }

    @Override
    public void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior) {
        this.baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior;
    }

    @Override
    public BigDecimal getAliquotaIcmsMonoRetAnterior() {
        if (aliquotaIcmsMonoRetAnterior == null) {
            aliquotaIcmsMonoRetAnterior = BigDecimal.ZERO;
        }
        return aliquotaIcmsMonoRetAnterior;
    }

    @Override
    public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
        this.aliquotaIcmsMonoRetAnterior = aliquotaIcmsMonoRetAnterior;
    }

    @Override
    public BigDecimal getValorIcmsMonoRetAnterior() {
        if (valorIcmsMonoRetAnterior == null) {
            valorIcmsMonoRetAnterior = BigDecimal.ZERO;
        }
        return valorIcmsMonoRetAnterior;
    }

    @Override
    public void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior) {
        this.valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior;
    }


    /**
     * Zero-filled like the other cost getters except getCustoMedio.
     */
    @Deprecated
    public BigDecimal getPrecoCusto() {
        if (precoCusto == null) {
            precoCusto = BigDecimal.ZERO;
        }
        return precoCusto;
    }

    @Deprecated
    public void setPrecoCusto(final BigDecimal precoCusto) {
        this.precoCusto = precoCusto;
    }

    public BigDecimal getCustoAquisicao() {
        if (custoAquisicao == null) {
            custoAquisicao = BigDecimal.ZERO;
        }
        return custoAquisicao;
    }

    public void setCustoAquisicao(BigDecimal custoAquisicao) {
        this.custoAquisicao = custoAquisicao;
    }

    public BigDecimal getPontoEquilibrio() {
        if (pontoEquilibrio == null) {
            pontoEquilibrio = BigDecimal.ZERO;
        }
        return pontoEquilibrio;
    }

    public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
        this.pontoEquilibrio = pontoEquilibrio;
    }

    /**
     * May return null.
     */
    public BigDecimal getCustoMedio() {
        return custoMedio;
    }

    public void setCustoMedio(BigDecimal custoMedio) {
        this.custoMedio = custoMedio;
    }

    public Long getIdBaseCalculoCredito() {
        return idBaseCalculoCredito;
    }

    public void setIdBaseCalculoCredito(Long idBaseCalculoCredito) {
        this.idBaseCalculoCredito = idBaseCalculoCredito;
    }

    @Override
    public Long getIdContribuicaoSocialApurada() {
        return idContribuicaoSocialApurada;
    }

    @Override
    public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
        this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
    }

    @Override
    public Long getIdReceitaSemContribuicao() {
        return idReceitaSemContribuicao;
    }

    @Override
    public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
        this.idReceitaSemContribuicao = idReceitaSemContribuicao;
    }

    @Override
    public Long getIdTipoCredito() {
        return idTipoCredito;
    }

    @Override
    public void setIdTipoCredito(Long idTipoCredito) {
        this.idTipoCredito = idTipoCredito;
    }

    public String getNumeroItemPedidoCompra() {
        return numeroItemPedidoCompra;
    }

    public void setNumeroItemPedidoCompra(String numeroItemPedidoCompra) {
        this.numeroItemPedidoCompra = numeroItemPedidoCompra;
    }

    public String getNumeroPedidoCompra() {
        return numeroPedidoCompra;
    }

    public void setNumeroPedidoCompra(String numeroPedidoCompra) {
        this.numeroPedidoCompra = numeroPedidoCompra;
    }

    /**
     * May return null, unlike getImpostoImportacao.
     */
    @Override
    public BigDecimal getBaseImpostoImportacao() {
        return baseImpostoImportacao;
    }

    public void setBaseImpostoImportacao(BigDecimal baseImpostoImportacao) {
        this.baseImpostoImportacao = baseImpostoImportacao;
    }

    @Override
    public BigDecimal getDespesasAduaneiras() {
        return despesasAduaneiras;
    }

    public void setDespesasAduaneiras(BigDecimal despesasAduaneiras) {
        this.despesasAduaneiras = despesasAduaneiras;
    }

    /**
     * Returns ZERO when unset, so it can be added without a null check.
     */
    @Override
    public BigDecimal getImpostoImportacao() {
        if (impostoImportacao == null) {
            impostoImportacao = BigDecimal.ZERO;
        }
        return impostoImportacao;
    }

    public void setImpostoImportacao(BigDecimal impostoImportacao) {
        this.impostoImportacao = impostoImportacao;
    }

    @Override
    public BigDecimal getIof() {
        return iof;
    }

    public void setIof(BigDecimal iof) {
        this.iof = iof;
    }

    public int getNumeroAdicaoImp() {
        return numeroAdicaoImp;
    }

    public void setNumeroAdicaoImp(int numeroAdicaoImp) {
        this.numeroAdicaoImp = numeroAdicaoImp;
    }

    public int getNumeroSequencialAdicaoImp() {
        return numeroSequencialAdicaoImp;
    }

    public void setNumeroSequencialAdicaoImp(int numeroSequencialAdicaoImp) {
        this.numeroSequencialAdicaoImp = numeroSequencialAdicaoImp;
    }

    public String getCodigoFabricanteImp() {
        return codigoFabricanteImp;
    }

    public void setCodigoFabricanteImp(String codigoFabricanteImp) {
        this.codigoFabricanteImp = codigoFabricanteImp;
    }

    @Override
    public Long getIdEmbalagem() {
        return idEmbalagem;
    }

    @Override
    public void setIdEmbalagem(Long idEmbalagem) {
        this.idEmbalagem = idEmbalagem;
    }

    public String getSituacaotributariaDigitada() {
        return situacaotributariaDigitada;
    }

    public void setSituacaotributariaDigitada(String situacaotributariaDigitada) {
        this.situacaotributariaDigitada = situacaotributariaDigitada;
    }

    @Override
    public BigDecimal getBaseICMSSTAnterior() {
        if (baseICMSSTAnterior == null) {
            baseICMSSTAnterior = BigDecimal.ZERO;
        }
        return baseICMSSTAnterior;
    }

    @Override
    public void setBaseICMSSTAnterior(BigDecimal baseICMSSTAnterior) {
        this.baseICMSSTAnterior = baseICMSSTAnterior;
    }

    @Override
    public BigDecimal getValorICMSSTAnterior() {
        if (valorICMSSTAnterior == null) {
            valorICMSSTAnterior = BigDecimal.ZERO;
        }
        return valorICMSSTAnterior;
    }

    @Override
    public void setValorICMSSTAnterior(BigDecimal valorICMSSTAnterior) {
        this.valorICMSSTAnterior = valorICMSSTAnterior;
    }

    public boolean isBloquearCampoDesconto() {
        return bloquearCampoDesconto;
    }

    public void setBloquearCampoDesconto(boolean bloquearCampoDesconto) {
        this.bloquearCampoDesconto = bloquearCampoDesconto;
    }

    public BigDecimal getPercentualIcmsNaoAproveitado() {
        return percentualIcmsNaoAproveitado;
    }

    public void setPercentualIcmsNaoAproveitado(
            final BigDecimal percentualIcmsNaoAproveitado) {
        this.percentualIcmsNaoAproveitado = percentualIcmsNaoAproveitado;
    }

    public BigDecimal getPercentualReducaoIcmsNaoAprov() {
        return percentualReducaoIcmsNaoAprov;
    }

    public void setPercentualReducaoIcmsNaoAprov(
            final BigDecimal percentualReducaoIcmsNaoAprov) {
        this.percentualReducaoIcmsNaoAprov = percentualReducaoIcmsNaoAprov;
    }

    public BigDecimal getIcmsNaoAproveitado() {
        return icmsNaoAproveitado;
    }

    public void setIcmsNaoAproveitado(BigDecimal icmsNaoAproveitado) {
        this.icmsNaoAproveitado = icmsNaoAproveitado;
    }

    public BigDecimal getBaseIcmsNaoAproveitado() {
        return baseIcmsNaoAproveitado;
    }

    public void setBaseIcmsNaoAproveitado(BigDecimal baseIcmsNaoAproveitado) {
        this.baseIcmsNaoAproveitado = baseIcmsNaoAproveitado;
    }

    public Long getIdFilialRetiradaEntrega() {
        return idFilialRetiradaEntrega;
    }

    public void setIdFilialRetiradaEntrega(Long idFilialRetiradaEntrega) {
        this.idFilialRetiradaEntrega = idFilialRetiradaEntrega;
    }

    public Long getIdLocalEstoqueRetiradaEntrega() {
        return idLocalEstoqueRetiradaEntrega;
    }

    public void setIdLocalEstoqueRetiradaEntrega(Long idLocalEstoqueRetiradaEntrega) {
        this.idLocalEstoqueRetiradaEntrega = idLocalEstoqueRetiradaEntrega;
    }

    public String getPlacaVeiculo() {
        return placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public String getMarcaVeiculo() {
        return marcaVeiculo;
    }

    public void setMarcaVeiculo(String marcaVeiculo) {
        this.marcaVeiculo = marcaVeiculo;
    }

    public boolean isPermiteItemSemValor() {
        return permiteItemSemValor;
    }

    public void setPermiteItemSemValor(boolean permiteItemSemValor) {
        this.permiteItemSemValor = permiteItemSemValor;
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    @Override
    public Long getIdContribuicaoSocialApurCofins() {
        return idContribuicaoSocialApurCofins;
    }

    @Override
    public void setIdContribuicaoSocialApurCofins(Long idContribuicaoSocialApurCofins) {
        this.idContribuicaoSocialApurCofins = idContribuicaoSocialApurCofins;
    }

    /**
     * BigDecimal.ZERO has scale 0, so ZERO.equals(new BigDecimal("0.00")) is false. Test these
     * defaults with compareTo or signum, not equals.
     */
    @Override
    public BigDecimal getBaseIpi() {
        if (baseIpi == null) {
            baseIpi = BigDecimal.ZERO;
        }
        return baseIpi;
    }

    @Override
    public void setBaseIpi(BigDecimal baseIpi) {
        this.baseIpi = baseIpi;
    }

    /**
     * Returns 0 for an item whose ICMS value type was never set.
     */
    @Override
    public int getTipoValorICMS() {
        return tipoValorICMS;
    }

    @Override
    public void setTipoValorICMS(int tipoValorICMS) {
        this.tipoValorICMS = tipoValorICMS;
    }

    public boolean isIncluindoItem() {
        return incluindoItem;
    }

    public void setIncluindoItem(boolean incluindoItem) {
        this.incluindoItem = incluindoItem;
    }

    @Override
    public BigDecimal getPercImpostoRenda() {
        return percImpostoRenda;
    }

    @Override
    public void setPercImpostoRenda(BigDecimal percImpostoRenda) {
        this.percImpostoRenda = percImpostoRenda;
    }

    @Override
    public BigDecimal getBaseImpostoRenda() {
        return baseImpostoRenda;
    }

    @Override
    public void setBaseImpostoRenda(BigDecimal baseImpostoRenda) {
        this.baseImpostoRenda = baseImpostoRenda;
    }

    @Override
    public BigDecimal getBaseContribuicaoSocial() {
        return baseContribuicaoSocial;
    }

    @Override
    public void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial) {
        this.baseContribuicaoSocial = baseContribuicaoSocial;
    }

    /**
     * Zero-filled while getPercImpostoRenda and getBaseImpostoRenda may return null. A product
     * such as perc × base / 100 therefore needs a null check on both inputs, even though this
     * result is never null.
     */
    @Override
    public BigDecimal getImpostoRenda() {
        if (impostoRenda == null) {
            impostoRenda = BigDecimal.ZERO;
        }
        return impostoRenda;
    }

    @Override
    public void setImpostoRenda(BigDecimal impostoRenda) {
        this.impostoRenda = impostoRenda;
    }

    @Override
    public BigDecimal getPercContribuicaoSocial() {
        return percContribuicaoSocial;
    }

    @Override
    public void setPercContribuicaoSocial(BigDecimal percContribuicaoSocial) {
        this.percContribuicaoSocial = percContribuicaoSocial;
    }

    /**
     * Zero-filled. getPercContribuicaoSocial and getBaseContribuicaoSocial are not, and may return
     * null.
     */
    @Override
    public BigDecimal getContribuicaoSocial() {
        if (contribuicaoSocial == null) {
            contribuicaoSocial = BigDecimal.ZERO;
        }
        return contribuicaoSocial;
    }

    @Override
    public void setContribuicaoSocial(BigDecimal contribuicaoSocial) {
        this.contribuicaoSocial = contribuicaoSocial;
    }

    /**
     * Returns ZERO when unset, so an unset reduction reads as no reduction rather than null.
     */
    @Override
    public BigDecimal getAliquotaReducaoBaseCalculoInss() {
        if (aliquotaReducaoBaseCalculoInss == null) {
            aliquotaReducaoBaseCalculoInss = BigDecimal.ZERO;
        }
        return aliquotaReducaoBaseCalculoInss;
    }

    @Override
    public void setAliquotaReducaoBaseCalculoInss(BigDecimal aliquotaReducaoBaseCalculoInss) {
        this.aliquotaReducaoBaseCalculoInss = aliquotaReducaoBaseCalculoInss;
    }

    @Override
    public BigDecimal getBaseInss() {
        if (baseInss == null) {
            baseInss = BigDecimal.ZERO;
        }
        return baseInss;
    }

    @Override
    public void setBaseInss(BigDecimal baseInss) {
        this.baseInss = baseInss;
    }

    /**
     * May return null, unlike the other INSS getters.
     */
    @Override
    public BigDecimal getPercInss() {
        return percInss;
    }

    @Override
    public void setPercInss(BigDecimal percInss) {
        this.percInss = percInss;
    }

    /**
     * Zero-filled like the other INSS value getters.
     */
    @Override
    public BigDecimal getInss() {
        if (inss == null) {
            inss = BigDecimal.ZERO;
        }
        return inss;
    }
}
