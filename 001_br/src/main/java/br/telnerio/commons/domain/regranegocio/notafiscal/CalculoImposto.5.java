package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para cálculo de impostos não possuem break, pois devem executar a partir do tipo enviado até o último.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

    @AnotacaoItemTributavel(nomeAtributo = "percentualReducaoIcmsVirtual", zerarAtributoNumericoParaRateio = true)
    private BigDecimal percentualReducaoBaseCalculoIcmsVirtual;
    @AnotacaoItemTributavel(nomeAtributo = "baseIcmsVirtual", zerarAtributoNumericoParaRateio = true)
    private BigDecimal baseCalculoIcmsVirtual;
    @AnotacaoItemTributavel(nomeAtributo = "percentualIcmsVirtual", zerarAtributoNumericoParaRateio = true)
    private BigDecimal aliquotaIcmsVirtual;
    @AnotacaoItemTributavel(nomeAtributo = "icmsVirtual", zerarAtributoNumericoParaRateio = true)
    private BigDecimal valorIcmsVirtual;

    @AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
    private BigDecimal baseFundoPobrezaInterno;
    @AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
    private BigDecimal percIcmsFundoPobrezaInterno;
    @AnotacaoItemTributavel(nomeAtributo = "percRedFcpInterno", zerarAtributoNumericoParaRateio = true)
    private BigDecimal percentualReducaoBaseFundoPobrezaInterno;
    @AnotacaoItemTributavel(nomeAtributo = "icmsFundoPobrezaInterno", zerarAtributoNumericoParaRateio = true)
    private BigDecimal valorIcmsFundoPobrezaInterno;
    @AnotacaoItemTributavel(nomeAtributo = "percFcpInternoDiferido", zerarAtributoNumericoParaRateio = true)
    private BigDecimal aliquotaFcpInternoDiferido;
    @AnotacaoItemTributavel(nomeAtributo = "valorFcpInternoDiferido", zerarAtributoNumericoParaRateio = true)
    private BigDecimal valorFcpInternoDiferido;
    @AnotacaoItemTributavel(nomeAtributo = "", zerarAtributoNumericoParaRateio = true)
    private BigDecimal valorFcpInternoSemDif;

    @AnotacaoItemTributavel(zerarAtributoNumericoParaRateio = true)
    private BigDecimal baseFundoPobrezaInternoVirtual;
    @AnotacaoItemTributavel(nomeAtributo = "percIcmsFundoPobInternoVirtual", zerarAtributoNumericoParaRateio = true)
    private BigDecimal percIcmsFundoPobrezaInternoVirtual;
    @AnotacaoItemTributavel(nomeAtributo = "icmsFundoPobrezaInternoVirtual", zerarAtributoNumericoParaRateio = true)
    private BigDecimal valorIcmsFundoPobrezaInternoVirtual;

    @AnotacaoItemTributavel(nomeAtributo = "valorIcmsMonoRetencao")
    private BigDecimal valorIcmsMonoRetencao;
    @AnotacaoItemTributavel(nomeAtributo = "baseIcmsMonoRetAnterior")
    private BigDecimal baseIcmsMonoRetAnterior;
    @AnotacaoItemTributavel(nomeAtributo = "aliquotaIcmsMonoRetAnterior")
    private BigDecimal aliquotaIcmsMonoRetAnterior;
    @AnotacaoItemTributavel(nomeAtributo = "valorIcmsMonoRetAnterior")
    private BigDecimal valorIcmsMonoRetAnterior;

    public void setPercentualReducaoBaseCalculoIcmsVirtual(BigDecimal percentualReducaoBaseCalculoIcmsVirtual) {
        this.percentualReducaoBaseCalculoIcmsVirtual = percentualReducaoBaseCalculoIcmsVirtual;
    }

    public BigDecimal getBaseCalculoIcmsVirtual() {
        if (baseCalculoIcmsVirtual == null) baseCalculoIcmsVirtual = BigDecimal.ZERO;
        return baseCalculoIcmsVirtual;
    }

    public void setBaseCalculoIcmsVirtual(BigDecimal baseCalculoIcmsVirtual) {
        this.baseCalculoIcmsVirtual = baseCalculoIcmsVirtual;
    }

    public BigDecimal getAliquotaIcmsVirtual() {
        if (aliquotaIcmsVirtual == null) aliquotaIcmsVirtual = BigDecimal.ZERO;
        return aliquotaIcmsVirtual;
    }

    public void setAliquotaIcmsVirtual(BigDecimal aliquotaIcmsVirtual) {
        this.aliquotaIcmsVirtual = aliquotaIcmsVirtual;
    }

    public BigDecimal getValorIcmsVirtual() {
        if (valorIcmsVirtual == null) valorIcmsVirtual = BigDecimal.ZERO;
        return valorIcmsVirtual;
    }

    public void setValorIcmsVirtual(BigDecimal valorIcmsVirtual) {
        this.valorIcmsVirtual = valorIcmsVirtual;
    }

    public BigDecimal getBaseFundoPobrezaInterno() {
        if (baseFundoPobrezaInterno == null) baseFundoPobrezaInterno = BigDecimal.ZERO;
        return baseFundoPobrezaInterno;
    }

    public void setBaseFundoPobrezaInterno(BigDecimal baseFundoPobrezaInterno) {
        this.baseFundoPobrezaInterno = baseFundoPobrezaInterno;
    }

    public BigDecimal getPercIcmsFundoPobrezaInterno() {
        if (percIcmsFundoPobrezaInterno == null) percIcmsFundoPobrezaInterno = BigDecimal.ZERO;
        return percIcmsFundoPobrezaInterno;
    }

    public void setPercIcmsFundoPobrezaInterno(BigDecimal percIcmsFundoPobrezaInterno) {
        this.percIcmsFundoPobrezaInterno = percIcmsFundoPobrezaInterno;
    }

    public BigDecimal getValorIcmsFundoPobrezaInterno() {
        if (valorIcmsFundoPobrezaInterno == null) valorIcmsFundoPobrezaInterno = BigDecimal.ZERO;
        return valorIcmsFundoPobrezaInterno;
    }

    public void setValorIcmsFundoPobrezaInterno(BigDecimal valorIcmsFundoPobrezaInterno) {
        this.valorIcmsFundoPobrezaInterno = valorIcmsFundoPobrezaInterno;
    }

    public BigDecimal getAliquotaFcpInternoDiferido() {
        if (aliquotaFcpInternoDiferido == null) aliquotaFcpInternoDiferido = BigDecimal.ZERO;
        return aliquotaFcpInternoDiferido;
    }

    public void setAliquotaFcpInternoDiferido(BigDecimal aliquotaFcpInternoDiferido) {
        this.aliquotaFcpInternoDiferido = aliquotaFcpInternoDiferido;
    }

    public BigDecimal getValorFcpInternoDiferido() {
        if (valorFcpInternoDiferido == null) valorFcpInternoDiferido = BigDecimal.ZERO;
        return valorFcpInternoDiferido;
    }

    public void setValorFcpInternoDiferido(BigDecimal valorFcpInternoDiferido) {
        this.valorFcpInternoDiferido = valorFcpInternoDiferido;
    }

    public BigDecimal getValorFcpInternoSemDif() {
        if (valorFcpInternoSemDif == null) valorFcpInternoSemDif = BigDecimal.ZERO;
        return valorFcpInternoSemDif;
    }

    public void setValorFcpInternoSemDif(BigDecimal valorFcpInternoSemDif) {
        this.valorFcpInternoSemDif = valorFcpInternoSemDif;
    }

    public BigDecimal getBaseFundoPobrezaInternoVirtual() {
        if (baseFundoPobrezaInternoVirtual == null) baseFundoPobrezaInternoVirtual = BigDecimal.ZERO;
        return baseFundoPobrezaInternoVirtual;
    }

    public void setBaseFundoPobrezaInternoVirtual(BigDecimal baseFundoPobrezaInternoVirtual) {
        this.baseFundoPobrezaInternoVirtual = baseFundoPobrezaInternoVirtual;
    }

    public BigDecimal getPercIcmsFundoPobrezaInternoVirtual() {
        if (percIcmsFundoPobrezaInternoVirtual == null) percIcmsFundoPobrezaInternoVirtual = BigDecimal.ZERO;
        return percIcmsFundoPobrezaInternoVirtual;
    }

    public void setPercIcmsFundoPobrezaInternoVirtual(BigDecimal percIcmsFundoPobrezaInternoVirtual) {
        this.percIcmsFundoPobrezaInternoVirtual = percIcmsFundoPobrezaInternoVirtual;
    }

    public BigDecimal getValorIcmsFundoPobrezaInternoVirtual() {
        if (valorIcmsFundoPobrezaInternoVirtual == null) valorIcmsFundoPobrezaInternoVirtual = BigDecimal.ZERO;
        return valorIcmsFundoPobrezaInternoVirtual;
    }

    public void setValorIcmsFundoPobrezaInternoVirtual(BigDecimal valorIcmsFundoPobrezaInternoVirtual) {
        this.valorIcmsFundoPobrezaInternoVirtual = valorIcmsFundoPobrezaInternoVirtual;
    }

    public BigDecimal getValorIcmsMonoRetencao() {
        if (valorIcmsMonoRetencao == null) valorIcmsMonoRetencao = BigDecimal.ZERO;
        return valorIcmsMonoRetencao;
    }

    public void setValorIcmsMonoRetencao(BigDecimal valorIcmsMonoRetencao) {
        this.valorIcmsMonoRetencao = valorIcmsMonoRetencao;
    }

    public BigDecimal getBaseIcmsMonoRetAnterior() {
        return baseIcmsMonoRetAnterior;
    }

    public void setBaseIcmsMonoRetAnterior(BigDecimal baseIcmsMonoRetAnterior) {
        this.baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior;
    }

    public BigDecimal getAliquotaIcmsMonoRetAnterior() {
        return aliquotaIcmsMonoRetAnterior;
    }

    public void setAliquotaIcmsMonoRetAnterior(BigDecimal aliquotaIcmsMonoRetAnterior) {
        this.aliquotaIcmsMonoRetAnterior = aliquotaIcmsMonoRetAnterior;
    }

    public BigDecimal getValorIcmsMonoRetAnterior() {
        return valorIcmsMonoRetAnterior;
    }

    public void setValorIcmsMonoRetAnterior(BigDecimal valorIcmsMonoRetAnterior) {
        this.valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior;
    }

    // The "...Calculado" accessors pick the regular or the virtual attribute by name and access it through reflection.
    public void setPercentualReducaoBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public BigDecimal getPercentualReducaoBaseCalculoIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    public void zerarPercentualReducaoBaseCalculoIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public void setBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public void zerarBaseCalculoIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public void somaBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        BigDecimal valorAtual = getBaseCalculoIcmsCalculado(virtual);
        BigDecimal valorCorrigido = valorAtual.add(valor);
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valorCorrigido);
    }

    public void diminuiBaseCalculoIcmsCalculado(BigDecimal valor, boolean virtual) {
        BigDecimal valorAtual = getBaseCalculoIcmsCalculado(virtual);
        BigDecimal valorCorrigido = valorAtual.subtract(valor);
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valorCorrigido);
    }

    public BigDecimal getBaseCalculoIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    // Getters e Setters

    public BigDecimal getPercentualReducaoBaseFundoPobrezaInterno() {
        if (percentualReducaoBaseFundoPobrezaInterno == null) percentualReducaoBaseFundoPobrezaInterno = BigDecimal.ZERO;
        return percentualReducaoBaseFundoPobrezaInterno;
    }

    public void setPercentualReducaoBaseFundoPobrezaInterno(BigDecimal percentualReducaoBaseFundoPobrezaInterno) {
        this.percentualReducaoBaseFundoPobrezaInterno = percentualReducaoBaseFundoPobrezaInterno;
    }

    public BigDecimal getAliquotaIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    public void setAliquotaIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public void zerarValorIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public BigDecimal getValorIcmsCalculado(boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

    public void setValorIcmsCalculado(BigDecimal valor, boolean virtual) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isCSTCalculaIcmsVirtual(virtual) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public void zerarAliquotaIcms() {
        BeanUtil.set(this, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
        BeanUtil.set(this, InformacoesDesconto.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
    }

    public void setPercIcmsFundoPobrezaInternoCalculado(BigDecimal valor, TipoEnquadramentoFilial tipoEnquadramento) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isFCPInternoVirtual(tipoEnquadramento) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BeanUtil.set(this, nomeAtributo, valor);
    }

    public BigDecimal getPercIcmsFundoPobrezaInternoCalculado(TipoEnquadramentoFilial tipoEnquadramento) {
        String nomeAtributo = PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + (isFCPInternoVirtual(tipoEnquadramento) ? InformacoesDesconto.IiIIiiiiiiIiiI("") : "");
        BigDecimal valor = (BigDecimal) BeanUtil.get(this, nomeAtributo, new Object[0]);
        return (valor == null) ? BigDecimal.ZERO : valor;
    }

}
