/*
 * Holds the full result of a TEF payment as a mutable bean. It covers identifiers, network and
 * card brand, amounts, payment type and installments, card BIN digits, PIX identifiers and receipt
 * texts. Object fields start null and the int parcelas starts at 0. No setter checks or derives
 * anything, so consistency between fields is up to whoever fills the object.
 */
package br.telnerio.tef.domain.model;

import br.telnerio.tef.domain.enums.TefFormaPagamento;
import br.telnerio.tef.domain.enums.TefParcelamento;
import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Resposta de um pagamento pelo TEF
 */
public class TefPgtoResponse {
    private String nsu;
    private String nsuHost;
    /**
     * Network and card brand each come as a code plus a name, stored independently. One can be set
     * without the other.
     */
    private String codigoRede;
    private String nomeRede;
    private String codigoBandeira;
    private String nomeBandeira;
    /**
     * A free string, separate from tefFormaPagamento. It is not tied to the CARTEIRA_DIGITAL enum
     * value.
     */
    private String carteiraDigital;
    private String autorizacao;
    /**
     * Defaults to 0, while TefRequest.parcelas defaults to 1. A response never given an
     * installment count reads as 0, not 1.
     */
    private int parcelas;
    /**
     * valor, troco and desconto are BigDecimal and null until set. Summing, for example valor
     * minus desconto, needs null checks first.
     */
    private BigDecimal valor;
    private BigDecimal troco;
    private BigDecimal desconto;
    /**
     * These two enum fields mirror the pair UniTefFormaPagamento carries. Nothing here checks that
     * they match the form of payment that was requested.
     */
    private TefFormaPagamento tefFormaPagamento;
    private TefParcelamento parcelamento;
    /**
     * These two fields match bin and ultimosDigitos in TefBinResponse, though the second is named
     * differently here.
     */
    private String bin;
    private String ultimosDigitosBin;
    /**
     * txId, endToEndId and pspPix are plain strings. They are set only when the caller fills them,
     * so they stay null for card payments unless set.
     */
    private String txId;
    private String endToEndId;
    private String pspPix;
    private LocalDateTime dataHoraTransacao;
    private String viaCliente;
    private String viaLoja;

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getNsuHost() {
        return nsuHost;
    }

    public void setNsuHost(String nsuHost) {
        this.nsuHost = nsuHost;
    }

    public String getCodigoRede() {
        return codigoRede;
    }

    public void setCodigoRede(String codigoRede) {
        this.codigoRede = codigoRede;
    }

    public String getNomeRede() {
        return nomeRede;
    }

    public void setNomeRede(String nomeRede) {
        this.nomeRede = nomeRede;
    }

    public String getCodigoBandeira() {
        return codigoBandeira;
    }

    public void setCodigoBandeira(String codigoBandeira) {
        this.codigoBandeira = codigoBandeira;
    }

    public String getNomeBandeira() {
        return nomeBandeira;
    }

    public void setNomeBandeira(String nomeBandeira) {
        this.nomeBandeira = nomeBandeira;
    }

    public String getCarteiraDigital() {
        return carteiraDigital;
    }

    public void setCarteiraDigital(String carteiraDigital) {
        this.carteiraDigital = carteiraDigital;
    }

    public String getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    public int getParcelas() {
        return parcelas;
    }

    public void setParcelas(int parcelas) {
        this.parcelas = parcelas;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getTroco() {
        return troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public TefFormaPagamento getTefFormaPagamento() {
        return tefFormaPagamento;
    }

    public void setTefFormaPagamento(TefFormaPagamento tefFormaPagamento) {
        this.tefFormaPagamento = tefFormaPagamento;
    }

    public TefParcelamento getParcelamento() {
        return parcelamento;
    }

    public void setParcelamento(TefParcelamento parcelamento) {
        this.parcelamento = parcelamento;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getUltimosDigitosBin() {
        return ultimosDigitosBin;
    }

    public void setUltimosDigitosBin(String ultimosDigitosBin) {
        this.ultimosDigitosBin = ultimosDigitosBin;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public String getEndToEndId() {
        return endToEndId;
    }

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }

    public String getPspPix() {
        return pspPix;
    }

    public void setPspPix(String pspPix) {
        this.pspPix = pspPix;
    }

    public LocalDateTime getDataHoraTransacao() {
        return dataHoraTransacao;
    }

    public void setDataHoraTransacao(LocalDateTime dataHoraTransacao) {
        this.dataHoraTransacao = dataHoraTransacao;
    }

    public String getViaCliente() {
        return viaCliente;
    }

    public void setViaCliente(String viaCliente) {
        this.viaCliente = viaCliente;
    }

    public String getViaLoja() {
        return viaLoja;
    }

    public void setViaLoja(String viaLoja) {
        this.viaLoja = viaLoja;
    }
}
