/*
 * Carries the data used to print an NFC-e DANFE. This covers header data (number, series, access
 * key, authorization protocol), totals, item and payment lists, cancellation details and printing
 * flags. The constants are label texts for the totals block. Most dates and times are kept as
 * already-formatted Strings, except horaFinal. xmlAutorizado is copied on both set and get. The
 * lists and the Operacao are stored by reference, so later changes a caller makes to them are
 * visible here.
 */
package evdemex.pojo.nfce;

import br.telnerio.commons.domain.pojo.Operacao;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public class DanfeNfce {

    /**
     * These are fixed label texts for the totals block. The CBS, IBS and IS labels already end
     * with the currency sign R$, so the amount is printed right after them.
     */
    public static final String QUANTIDADE_ITEM = "QTD total de itens";
    public static final String SUBTOTAL = "Subtotal";
    public static final String ACRESCIMO = "Acréscimo";
    public static final String DESCONTO = "Desconto";
    public static final String VALOR_A_PAGAR = "Valor total";
    public static final String CBS = "(+) CBS R$";
    public static final String IBS = "(+) IBS R$";
    public static final String IMPOSTO_SELETIVO = "(+) IS R$";

    /**
     * This is a nullable Long, so it is null until setIdOperacao is called.
     */
    private Long idOperacao;
    /**
     * Number and series are kept as Strings, so any padding or formatting is whatever the caller
     * supplied.
     */
    private String numero;
    private String serie;
    /**
     * All the date-time fields of type String are stored without parsing. Producing the text to
     * print is up to the caller.
     */
    private String dataHora;
    private String chaveAcesso;
    private String urlChaveAcesso;
    private String informacoesAdicionais;
    private String consumidor;
    private String protocoloAutorizacao;
    private String dataHoraAutorizacao;
    private String mensagemProtocolo;
    private String qrCode;
    private String email;
    /**
     * No total is computed in this class. valorAPagar, valorTotal, acrescimo, desconto and frete
     * are stored as given and may be null.
     */
    private BigDecimal valorAPagar;
    private BigDecimal valorTotal;
    private BigDecimal acrescimo;
    private BigDecimal desconto;
    private BigDecimal frete;
    /**
     * This array is held privately and copied on every set and get, so outside code never shares
     * it.
     */
    private byte[] xmlAutorizado;
    /**
     * These are primitive flags, so they are false until their setters are called.
     */
    private boolean contigencia;
    private boolean homologacao;
    /**
     * Both lists are null until set. Their setters keep the caller's list itself, not a copy.
     */
    private List<DanfeNfceItem> itens;
    private List<DanfeNfcePagamento> pagamentos;
    private LocalDateTime horaFinal;
    private Operacao rps;
    /**
     * This field carries the is prefix, so its accessors are isCancelamento and setCancelamento.
     * The cancellation text fields below are filled only through their setters.
     */
    private boolean isCancelamento;
    private String protocoloCancelamento;
    private String dataHoraCancelamento;
    private String motivoCancelamento;
    private String operadorCancelamento;
    /**
     * This is a primitive flag, false by default. No logic in this class reads it; it is only
     * carried to the printing side.
     */
    private boolean imprimirValorLiquidoItens;
    private boolean nfe;
    /**
     * The CBS, IBS and IS amounts go with the matching label constants above. Each is null until
     * set.
     */
    private BigDecimal cbs;
    private BigDecimal ibs;
    private BigDecimal impostoSeletivo;


    public Long getIdOperacao() {
        return idOperacao;
    }

    public void setIdOperacao(Long idOperacao) {
        this.idOperacao = idOperacao;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getDataHora() {
        return dataHora;
    }

    public void setDataHora(String dataHora) {
        this.dataHora = dataHora;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getUrlChaveAcesso() {
        return urlChaveAcesso;
    }

    public void setUrlChaveAcesso(String urlChaveAcesso) {
        this.urlChaveAcesso = urlChaveAcesso;
    }

    public String getInformacoesAdicionais() {
        return informacoesAdicionais;
    }

    public void setInformacoesAdicionais(String informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

    public String getConsumidor() {
        return consumidor;
    }

    public void setConsumidor(String consumidor) {
        this.consumidor = consumidor;
    }

    public String getProtocoloAutorizacao() {
        return protocoloAutorizacao;
    }

    public void setProtocoloAutorizacao(String protocoloAutorizacao) {
        this.protocoloAutorizacao = protocoloAutorizacao;
    }

    public String getDataHoraAutorizacao() {
        return dataHoraAutorizacao;
    }

    public void setDataHoraAutorizacao(String dataHoraAutorizacao) {
        this.dataHoraAutorizacao = dataHoraAutorizacao;
    }

    public String getMensagemProtocolo() {
        return mensagemProtocolo;
    }

    public void setMensagemProtocolo(String mensagemProtocolo) {
        this.mensagemProtocolo = mensagemProtocolo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public BigDecimal getValorAPagar() {
        return valorAPagar;
    }

    public void setValorAPagar(BigDecimal valorAPagar) {
        this.valorAPagar = valorAPagar;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public boolean isContigencia() {
        return contigencia;
    }

    public void setContigencia(boolean contigencia) {
        this.contigencia = contigencia;
    }

    public boolean isHomologacao() {
        return homologacao;
    }

    public void setHomologacao(boolean homologacao) {
        this.homologacao = homologacao;
    }

    public List<DanfeNfceItem> getItens() {
        return itens;
    }

    public void setItens(List<DanfeNfceItem> itens) {
        this.itens = itens;
    }

    public List<DanfeNfcePagamento> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<DanfeNfcePagamento> pagamentos) {
        this.pagamentos = pagamentos;
    }

    public BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getFrete() {
        return frete;
    }

    public void setFrete(BigDecimal frete) {
        this.frete = frete;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public byte[] getXmlAutorizado() {
        // Returns a fresh clone on every call, so modifying the result never changes the stored
        // XML. Each call allocates a copy of the whole array.
        return xmlAutorizado != null ? xmlAutorizado.clone() : null;
    }

    public void setXmlAutorizado(byte[] xml) {
        // The array is cloned on the way in, so later writes to the caller's array do not reach
        // this object. A null argument clears the field.
        this.xmlAutorizado = (xml != null) ? xml.clone() : null;
    }

    public LocalDateTime getHoraFinal() {
        return horaFinal;
    }

    public void setHoraFinal(LocalDateTime horaFinal) {
        this.horaFinal = horaFinal;
    }

    public Operacao getRps() {
        return rps;
    }

    public void setRps(Operacao rps) {
        this.rps = rps;
    }

    public boolean isCancelamento() {
        return isCancelamento;
    }

    public void setCancelamento(boolean cancelamento) {
        isCancelamento = cancelamento;
    }

    public String getProtocoloCancelamento() {
        return protocoloCancelamento;
    }

    public void setProtocoloCancelamento(String protocoloCancelamento) {
        this.protocoloCancelamento = protocoloCancelamento;
    }

    public String getDataHoraCancelamento() {
        return dataHoraCancelamento;
    }

    public void setDataHoraCancelamento(String dataHoraCancelamento) {
        this.dataHoraCancelamento = dataHoraCancelamento;
    }

    public String getMotivoCancelamento() {
        return motivoCancelamento;
    }

    public void setMotivoCancelamento(String motivoCancelamento) {
        this.motivoCancelamento = motivoCancelamento;
    }

    public String getOperadorCancelamento() {
        return operadorCancelamento;
    }

    public void setOperadorCancelamento(String operadorCancelamento) {
        this.operadorCancelamento = operadorCancelamento;
    }

    public boolean isImprimirValorLiquidoItens() {
        return imprimirValorLiquidoItens;
    }

    public void setImprimirValorLiquidoItens(boolean imprimirValorLiquidoItens) {
        this.imprimirValorLiquidoItens = imprimirValorLiquidoItens;
    }

    public boolean isNfe() {
        return nfe;
    }

    public void setNfe(boolean nfe) {
        this.nfe = nfe;
    }

    public BigDecimal getCbs() {
        return cbs;
    }

    public void setCbs(BigDecimal cbs) {
        this.cbs = cbs;
    }

    public BigDecimal getIbs() {
        return ibs;
    }

    public void setIbs(BigDecimal ibs) {
        this.ibs = ibs;
    }

    public BigDecimal getImpostoSeletivo() {
        return impostoSeletivo;
    }

    public void setImpostoSeletivo(BigDecimal impostoSeletivo) {
        this.impostoSeletivo = impostoSeletivo;
    }
}
