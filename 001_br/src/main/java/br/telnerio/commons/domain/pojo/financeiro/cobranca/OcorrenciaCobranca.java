/*
 * Holds the data of one occurrence read from a collection return, tied to its return file by
 * idArquivoRetorno, as a mutable bean on top of AbstractPojo. It carries identifiers, occurrence
 * and due dates, bank account fields, returned monetary amounts, a conciliation status with its
 * message, and extra fields tagged @BDTransient, such as the document value, a flag for settlement
 * and a list of matched FinanceiroDado records. Most accessors read and write fields directly. A
 * few getters replace a null field with a default and store it, so reading them can change the
 * object's state.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusConciliacaoRetorno;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class OcorrenciaCobranca extends AbstractPojo {

    public static final long serialVersionUID = 4929376098200338513L;

    private Long id;

    private String codigoOcorrencia;

    private String motivosOcorrencia;

    private LocalDate dataOcorrencia;

    private String codigoCedente;

    private String agencia;

    private String banco;

    private String numeroContaCorrente;

    private String numeroDocumento;

    private String nossoNumero;

    private String carteira;

    private String numeroControle;

    private LocalDate dataVencimento;

    private LocalDate dataCredito;

    private String acaoProcessamentoRetorno;

    private Long idArquivoRetorno;

    private boolean pagamento;

    private String urlQrCode;

    private String jsonRetorno;

    private StatusConciliacaoRetorno statusConciliacao;

    private String mensagemConciliacao;

    /**
     * Only a plain flag with a getter and setter; nothing in this class reads it together with
     * urlQrCode or changes it when urlQrCode is set.
     */
    @BDTransient
    private boolean urlQrCodeCompleta;

    /**
     * Kept apart from nossoNumero; no method here joins the two, so callers that need the full
     * value must combine them.
     */
    @BDTransient
    private String dvNossoNumero;

    // Dados Financeiros Retornados

    private BigDecimal valorAbatimento = BigDecimal.ZERO;

    @BDTransient
    private BigDecimal valorDocumento = BigDecimal.ZERO;

    private BigDecimal valorDesconto = BigDecimal.ZERO;

    private BigDecimal valorIOF = BigDecimal.ZERO;

    private BigDecimal valorJurosPago = BigDecimal.ZERO;

    private BigDecimal valorMultaPaga = BigDecimal.ZERO;

    private BigDecimal valorOutrosAcrescimos = BigDecimal.ZERO;

    private BigDecimal valorOutrasDespesas = BigDecimal.ZERO;

    private BigDecimal valorPago = BigDecimal.ZERO;

    private BigDecimal valorTaxaCobranca = BigDecimal.ZERO;

    /**
     * Stored as a bare id; the class never resolves it or checks it against the entries in
     * documentosEncontrados.
     */
    private Long idFinanceiroDado;

    @BDTransient
    private boolean foiBaixado;

    @BDTransient
    private String nomeSacado;

    /**
     * Null until a setter call; no default empty list is created, so callers must handle null.
     */
    @BDTransient
    private List<FinanceiroDado> documentosEncontrados;

    /**
     * Overrides the AbstractPojo accessor, so the base type reads and writes the id through this
     * field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdArquivoRetorno() {
        return idArquivoRetorno;
    }

    public void setIdArquivoRetorno(Long idArquivoRetorno) {
        this.idArquivoRetorno = idArquivoRetorno;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getCarteira() {
        return carteira;
    }

    public void setCarteira(String carteira) {
        this.carteira = carteira;
    }

    public String getCodigoCedente() {
        return codigoCedente;
    }

    public void setCodigoCedente(String codigoCedente) {
        this.codigoCedente = codigoCedente;
    }

    public String getCodigoOcorrencia() {
        return codigoOcorrencia;
    }

    public void setCodigoOcorrencia(String codigoOcorrencia) {
        this.codigoOcorrencia = codigoOcorrencia;
    }

    public String getNumeroContaCorrente() {
        return numeroContaCorrente;
    }

    public void setNumeroContaCorrente(String numeroContaCorrente) {
        this.numeroContaCorrente = numeroContaCorrente;
    }

    public LocalDate getDataCredito() {
        return dataCredito;
    }

    public void setDataCredito(LocalDate dataCredito) {
        this.dataCredito = dataCredito;
    }

    public LocalDate getDataOcorrencia() {
        return dataOcorrencia;
    }

    public void setDataOcorrencia(LocalDate dataOcorrencia) {
        this.dataOcorrencia = dataOcorrencia;
    }

    public String getNossoNumero() {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    public String getDvNossoNumero() {
        return dvNossoNumero;
    }

    public void setDvNossoNumero(String dvNossoNumero) {
        this.dvNossoNumero = dvNossoNumero;
    }

    public String getNumeroControle() {
        return numeroControle;
    }

    public void setNumeroControle(String numeroControle) {
        this.numeroControle = numeroControle;
    }

    /**
     * Lazily replaces null with an empty string and writes it back, so a read can change the
     * field. For example, after setNumeroDocumento(null), this returns "" and the field now holds
     * "" rather than null.
     */
    public String getNumeroDocumento() {
        if (numeroDocumento == null) {
            numeroDocumento = "";
        }
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public boolean isPagamento() {
        return pagamento;
    }

    public void setPagamento(boolean pagamento) {
        this.pagamento = pagamento;
    }

    /**
     * Same fallback as getValorPago: a null set through the setter becomes BigDecimal.ZERO on the
     * next read and is stored. The field's own initializer already starts it at zero.
     */
    public BigDecimal getValorAbatimento() {
        if (valorAbatimento == null) {
            valorAbatimento = BigDecimal.ZERO;
        }
        return valorAbatimento;
    }

    public void setValorAbatimento(BigDecimal valorAbatimento) {
        this.valorAbatimento = valorAbatimento;
    }

    /**
     * Returns the field as it is, so the starting ZERO can be overwritten with null.
     */
    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    /**
     * Falls back to BigDecimal.ZERO on null and stores it. Only the discount, rebate and paid
     * getters do this; IOF, interest, fine, other additions, other expenses and fee return null if
     * null was set.
     */
    public BigDecimal getValorDesconto() {
        if (valorDesconto == null) {
            valorDesconto = BigDecimal.ZERO;
        }
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    /**
     * No null guard. Sums that mix this with getValorPago or getValorDesconto can meet null here
     * even though those two never return null.
     */
    public BigDecimal getValorIOF() {
        return valorIOF;
    }

    public void setValorIOF(BigDecimal valorIOF) {
        this.valorIOF = valorIOF;
    }

    public BigDecimal getValorJurosPago() {
        return valorJurosPago;
    }

    public void setValorJurosPago(BigDecimal valorJurosPago) {
        this.valorJurosPago = valorJurosPago;
    }

    public BigDecimal getValorMultaPaga() {
        return valorMultaPaga;
    }

    public void setValorMultaPaga(BigDecimal valorMultaPaga) {
        this.valorMultaPaga = valorMultaPaga;
    }

    public BigDecimal getValorOutrasDespesas() {
        return valorOutrasDespesas;
    }

    public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) {
        this.valorOutrasDespesas = valorOutrasDespesas;
    }

    public BigDecimal getValorOutrosAcrescimos() {
        return valorOutrosAcrescimos;
    }

    public void setValorOutrosAcrescimos(BigDecimal valorOutrosAcrescimos) {
        this.valorOutrosAcrescimos = valorOutrosAcrescimos;
    }

    /**
     * For example, after setValorPago(null), getValorPago() returns 0 and the field holds ZERO.
     * Arithmetic on the result therefore never fails with a NullPointerException. Here that is
     * true for the paid, discount and rebate getters only.
     */
    public BigDecimal getValorPago() {
        if (valorPago == null) {
            valorPago = BigDecimal.ZERO;
        }
        return valorPago;
    }

    public void setValorPago(BigDecimal valorPago) {
        this.valorPago = valorPago;
    }

    public BigDecimal getValorTaxaCobranca() {
        return valorTaxaCobranca;
    }

    public void setValorTaxaCobranca(BigDecimal valorTaxaCobranca) {
        this.valorTaxaCobranca = valorTaxaCobranca;
    }

    public Long getIdFinanceiroDado() {
        return idFinanceiroDado;
    }

    public void setIdFinanceiroDado(Long idFinanceiroDado) {
        this.idFinanceiroDado = idFinanceiroDado;
    }

    public String getMotivosOcorrencia() {
        return motivosOcorrencia;
    }

    public void setMotivosOcorrencia(String motivosOcorrencia) {
        this.motivosOcorrencia = motivosOcorrencia;
    }

    public String getNomeSacado() {
        return nomeSacado;
    }

    public void setNomeSacado(String nomeSacado) {
        this.nomeSacado = nomeSacado;
    }

    public boolean isFoiBaixado() {
        return foiBaixado;
    }

    public void setFoiBaixado(boolean foiBaixado) {
        this.foiBaixado = foiBaixado;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public String getAcaoProcessamentoRetorno() {
        return acaoProcessamentoRetorno;
    }

    public void setAcaoProcessamentoRetorno(String acaoProcessamentoRetorno) {
        this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
    }

    public StatusConciliacaoRetorno getStatusConciliacao() {
        return statusConciliacao;
    }

    public void setStatusConciliacao(StatusConciliacaoRetorno statusConciliacao) {
        this.statusConciliacao = statusConciliacao;
    }

    /**
     * Derived on each call from the enum's getDescricao. When no status is set it returns an empty
     * string instead of null, so display code needs no null check.
     */
    public String getDescricaoStatusConciliacao() {
        if (statusConciliacao != null) {
            return statusConciliacao.getDescricao();
        }

        return "";
    }

    public String getMensagemConciliacao() {
        return mensagemConciliacao;
    }

    public void setMensagemConciliacao(String mensagemConciliacao) {
        this.mensagemConciliacao = mensagemConciliacao;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes are seen by this
     * object.
     */
    public List<FinanceiroDado> getDocumentosEncontrados() {
        return documentosEncontrados;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show through this object.
     */
    public void setDocumentosEncontrados(List<FinanceiroDado> documentosEncontrados) {
        this.documentosEncontrados = documentosEncontrados;
    }

    public String getUrlQrCode() {
        return urlQrCode;
    }

    public void setUrlQrCode(String urlQrCode) {
        this.urlQrCode = urlQrCode;
    }

    public String getJsonRetorno() {
        return jsonRetorno;
    }

    public void setJsonRetorno(String jsonRetorno) {
        this.jsonRetorno = jsonRetorno;
    }

    public boolean isUrlQrCodeCompleta() {
        return urlQrCodeCompleta;
    }

    public void setUrlQrCodeCompleta(boolean urlQrCodeCompleta) {
        this.urlQrCodeCompleta = urlQrCodeCompleta;
    }


}
