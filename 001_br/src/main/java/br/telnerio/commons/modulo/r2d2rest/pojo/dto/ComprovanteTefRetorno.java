/*
 * Carries the outcome of a card or electronic payment transaction: operation identifiers, the
 * approval flag and message, network and card data, amounts, dates, and receipt text and images.
 * It holds mutable fields that are set one by one through setters. Only getComprovante and
 * getComprovanteLojista do more than return a field: each replaces every match of a pattern with
 * "-" before handing the text out. The int constants form two code sets, but nothing in the class
 * checks any field against them.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ComprovanteTefRetorno {
    /**
     * Codes 0 to 6 and 9 form one set, and 7 and 8 have no constant here. setFormaPagamento
     * accepts any int without comparing it to these values.
     */
    public static final int DINHEIRO = 0;
    public static final int CHEQUE = 1;
    public static final int DEBITO = 2;
    public static final int CREDITO = 3;
    public static final int VOUCHER = 4;
    public static final int PIX = 5;
    public static final int CARTEIRA_DIGITAL = 6;
    public static final int OUTROS = 9;
    /**
     * A second code set that starts again at 0, so AVISTA equals DINHEIRO and PRE_DATADO equals
     * CHEQUE numerically. The compiler cannot tell the two sets apart, so keep them separate when
     * comparing.
     */
    public static final int AVISTA = 0;
    public static final int PRE_DATADO = 1;
    public static final int PARCELADO_ESTABELECIMENTO = 2;
    public static final int PARCELADO_ADMINISTRADORA = 3;
    private Long id;
    private Integer pdv;
    private String codigoUsuario;
    private String uuidOperacao;
    private String uuidPagamento;
    /**
     * tipoTransacao, parcelamento, formaPagamento and numeroParcelas are primitives, so an unset
     * value reads as 0 rather than null. That 0 is indistinguishable from the codes DINHEIRO and
     * AVISTA.
     */
    private int tipoTransacao;
    private int parcelamento;
    private boolean aprovado;
    private String mensagem;
    private String rede;
    private String nomerede;
    private String nsu;
    private String nsuHost;
    private String autorizacaoCheque;
    private boolean reImpressao;
    /**
     * comprovanteReduzido is returned exactly as stored, while comprovante below is rewritten by
     * its getter.
     */
    private List<String> comprovanteReduzido;
    private List<String> comprovante;
    private String comprovanteCliente;
    /**
     * valor, troco, desconto and the two redemption amounts are BigDecimal objects with no
     * default, so they stay null until set. Callers doing arithmetic on them must check for null
     * first.
     */
    private BigDecimal valor;
    private BigDecimal troco;
    private BigDecimal desconto;
    private String nsuCancelamento;
    private String dadosCheque;
    private int formaPagamento;
    private int numeroParcelas;
    /**
     * dataHora keeps a time of day, while dataPagamento holds only a date.
     */
    private LocalDateTime dataHora;
    private LocalDate dataPagamento;
    private boolean reduzidoVaiSerImpressoMensagemCupom;
    private String codigoBandeira;
    private String nomeBandeira;
    private String autorizacao;
    private String codigoBinCartao;
    private String ultimosDigitosBin;
    private String carteiraDigital;
    private String cnpjRede;
    private BigDecimal valorResgatado;
    private BigDecimal dotzResgatados;
    /**
     * 2 ^ 3 is bitwise XOR and gives 1, so the comparison is true. Every new instance therefore
     * starts with formaPagamentoNula set to true until setFormaPagamentoNula(false) is called.
     */
    private boolean formaPagamentoNula = (2 ^ 3) != 0; // NOSONAR
    private String txId;
    private String end2End;
    private String comprovanteLojista;
    /**
     * Both image arrays are stored and returned as the same reference. Changes a caller makes to
     * an array show through this object.
     */
    private byte[] comprovanteBmpCliente;
    private byte[] comprovanteBmpLojista;
    private boolean comprovanteImpresso;
    private String smartPosTransactionCode;
    private String smartPosTransactionId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPdv() {
        return pdv;
    }

    public void setPdv(Integer pdv) {
        this.pdv = pdv;
    }

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public String getUuidOperacao() {
        return uuidOperacao;
    }

    public void setUuidOperacao(String uuidOperacao) {
        this.uuidOperacao = uuidOperacao;
    }

    public String getUuidPagamento() {
        return uuidPagamento;
    }

    public void setUuidPagamento(String uuidPagamento) {
        this.uuidPagamento = uuidPagamento;
    }

    public int getTipoTransacao() {
        return tipoTransacao;
    }

    public void setTipoTransacao(int tipoTransacao) {
        this.tipoTransacao = tipoTransacao;
    }

    public int getParcelamento() {
        return parcelamento;
    }

    public void setParcelamento(int parcelamento) {
        this.parcelamento = parcelamento;
    }

    public boolean isAprovado() {
        return aprovado;
    }

    public void setAprovado(boolean aprovado) {
        this.aprovado = aprovado;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getNsu() {
        return nsu;
    }

    public void setNsu(String nsu) {
        this.nsu = nsu;
    }

    public String getRede() {
        return rede;
    }

    public void setRede(String rede) {
        this.rede = rede;
    }

    public String getNomerede() {
        return nomerede;
    }

    public void setNomerede(String nomerede) {
        this.nomerede = nomerede;
    }

    public String getNsuHost() {
        return nsuHost;
    }

    public void setNsuHost(String nsuHost) {
        this.nsuHost = nsuHost;
    }

    public String getAutorizacaoCheque() {
        return autorizacaoCheque;
    }

    public void setAutorizacaoCheque(String autorizacaoCheque) {
        this.autorizacaoCheque = autorizacaoCheque;
    }

    public boolean isReImpressao() {
        return reImpressao;
    }

    public void setReImpressao(boolean reImpressao) {
        this.reImpressao = reImpressao;
    }

    public List<String> getComprovanteReduzido() {
        return comprovanteReduzido;
    }

    public void setComprovanteReduzido(List<String> comprovanteReduzido) {
        this.comprovanteReduzido = comprovanteReduzido;
    }

    /**
     * Rewrites the stored list in place, replacing every match of the pattern from
     * CobrancaMercadoLivre.IiIIiiiiiiIiiI("") with "-" in each element, then returns that same
     * list. Because the field itself changes, each call reapplies the replacement to
     * already-rewritten text. The list given to setComprovante must therefore support set.
     */
    public List<String> getComprovante() {
        // A null list is passed through as null rather than becoming an empty list.
        if (this.comprovante == null) {
            return null;
        }
        for (int i = 0; i < this.comprovante.size(); i++) {
            // replaceAll treats the pattern as a regular expression. A null element would throw
            // NullPointerException here, so every line must be non-null.
            this.comprovante.set(i, this.comprovante.get(i).replaceAll(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), "-"));
        }
        return comprovante;
    }

    public void setComprovante(List<String> comprovante) {
        this.comprovante = comprovante;
    }

    public String getComprovanteCliente() {
        return comprovanteCliente;
    }

    public void setComprovanteCliente(String comprovanteCliente) {
        this.comprovanteCliente = comprovanteCliente;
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

    public String getNsuCancelamento() {
        return nsuCancelamento;
    }

    public void setNsuCancelamento(String nsuCancelamento) {
        this.nsuCancelamento = nsuCancelamento;
    }

    public String getDadosCheque() {
        return dadosCheque;
    }

    public void setDadosCheque(String dadosCheque) {
        this.dadosCheque = dadosCheque;
    }

    public int getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(int formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public int getNumeroParcelas() {
        return numeroParcelas;
    }

    public void setNumeroParcelas(int numeroParcelas) {
        this.numeroParcelas = numeroParcelas;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public LocalDate getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(LocalDate dataPagamento) {
        this.dataPagamento = dataPagamento;
    }

    public boolean isReduzidoVaiSerImpressoMensagemCupom() {
        return reduzidoVaiSerImpressoMensagemCupom;
    }

    public void setReduzidoVaiSerImpressoMensagemCupom(boolean reduzidoVaiSerImpressoMensagemCupom) {
        this.reduzidoVaiSerImpressoMensagemCupom = reduzidoVaiSerImpressoMensagemCupom;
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

    public String getAutorizacao() {
        return autorizacao;
    }

    public void setAutorizacao(String autorizacao) {
        this.autorizacao = autorizacao;
    }

    public String getCodigoBinCartao() {
        return codigoBinCartao;
    }

    public void setCodigoBinCartao(String codigoBinCartao) {
        this.codigoBinCartao = codigoBinCartao;
    }

    public String getUltimosDigitosBin() {
        return ultimosDigitosBin;
    }

    public void setUltimosDigitosBin(String ultimosDigitosBin) {
        this.ultimosDigitosBin = ultimosDigitosBin;
    }

    public String getCarteiraDigital() {
        return carteiraDigital;
    }

    public void setCarteiraDigital(String carteiraDigital) {
        this.carteiraDigital = carteiraDigital;
    }

    public String getCnpjRede() {
        return cnpjRede;
    }

    public void setCnpjRede(String cnpjRede) {
        this.cnpjRede = cnpjRede;
    }

    public BigDecimal getValorResgatado() {
        return valorResgatado;
    }

    public void setValorResgatado(BigDecimal valorResgatado) {
        this.valorResgatado = valorResgatado;
    }

    public BigDecimal getDotzResgatados() {
        return dotzResgatados;
    }

    public void setDotzResgatados(BigDecimal dotzResgatados) {
        this.dotzResgatados = dotzResgatados;
    }

    public boolean isFormaPagamentoNula() {
        return formaPagamentoNula;
    }

    public void setFormaPagamentoNula(boolean formaPagamentoNula) {
        this.formaPagamentoNula = formaPagamentoNula;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public String getEnd2End() {
        return end2End;
    }

    public void setEnd2End(String end2End) {
        this.end2End = end2End;
    }

    /**
     * Unlike getComprovante, this builds a new string on each call and leaves the field unchanged.
     * The raw text stays stored, and the replacement with "-" is applied afresh each time, using
     * the pattern from GenericMercaFacilResponse.IiIIiiiiiiIiiI("").
     */
    public String getComprovanteLojista() {
        if (comprovanteLojista == null) {
            return null;
        }
        return comprovanteLojista.replaceAll(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), "-");
    }

    public void setComprovanteLojista(String comprovanteLojista) {
        this.comprovanteLojista = comprovanteLojista;
    }

    public byte[] getComprovanteBmpCliente() {
        return comprovanteBmpCliente;
    }

    public void setComprovanteBmpCliente(byte[] comprovanteBmpCliente) {
        this.comprovanteBmpCliente = comprovanteBmpCliente;
    }

    public byte[] getComprovanteBmpLojista() {
        return comprovanteBmpLojista;
    }

    public void setComprovanteBmpLojista(byte[] comprovanteBmpLojista) {
        this.comprovanteBmpLojista = comprovanteBmpLojista;
    }

    public boolean isComprovanteImpresso() {
        return comprovanteImpresso;
    }

    public void setComprovanteImpresso(boolean comprovanteImpresso) {
        this.comprovanteImpresso = comprovanteImpresso;
    }

    public String getSmartPosTransactionCode() {
        return smartPosTransactionCode;
    }

    public void setSmartPosTransactionCode(String smartPosTransactionCode) {
        this.smartPosTransactionCode = smartPosTransactionCode;
    }

    public String getSmartPosTransactionId() {
        return smartPosTransactionId;
    }

    public void setSmartPosTransactionId(String smartPosTransactionId) {
        this.smartPosTransactionId = smartPosTransactionId;
    }
}
