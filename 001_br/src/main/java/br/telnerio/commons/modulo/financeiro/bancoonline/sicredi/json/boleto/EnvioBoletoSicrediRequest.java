/*
 * Gathers the fields of a boleto submission: beneficiary and payer objects, due, interest, fine
 * and discount dates, amounts, type codes, automatic protest and negativation days, messages and
 * identifiers. It extends UniRestRequest and declares setters only, with no getters of its own.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.boleto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.util.List;
import java.math.BigDecimal;
import java.time.LocalDate;
public class EnvioBoletoSicrediRequest extends UniRestRequest {
    private BeneficiarioFinalSicredi beneficiarioFinal;
    private String codigoBeneficiario;
    /**
     * LocalDate and BigDecimal fields stay null until set. No setter requires a date to come with
     * its amount, so dataDesconto1 can be set without valorDesconto1 and the reverse.
     */
    private LocalDate dataDesconto1;
    private LocalDate dataInicioJuros;
    private LocalDate dataInicioMulta;
    private LocalDate dataVencimento;
    /**
     * These are int fields, so an unset day count reads 0 and cannot be told apart from an
     * explicit 0.
     */
    private int diasNegativacaoAuto;
    private int diasProtestoAuto;
    private String especieDocumento;
    private String idTituloEmpresa;
    /**
     * juros and multa are stored exactly as given; no scale or rounding is applied here.
     */
    private BigDecimal juros;
    private List<String> mensagens;
    private BigDecimal multa;
    /**
     * A long field, so an unset nossoNumero is 0; the response classes, by contrast, hold
     * nossoNumero as a String.
     */
    private long nossoNumero;
    private PagadorSicredi pagador;
    private String seuNumero;
    /**
     * The type codes are free strings. especieDocumento, for example, is not typed as
     * EspecieDocumentoSicrediEnum, so any text is accepted.
     */
    private String tipoCobranca;
    private String tipoDesconto;
    private String tipoJuros;
    private String tipoJurosPercentual;
    private String tipoMulta;
    private BigDecimal valor;
    private BigDecimal valorDesconto1;

    public void setBeneficiarioFinal(BeneficiarioFinalSicredi beneficiarioFinal) {
        this.beneficiarioFinal = beneficiarioFinal;
    }

    public void setCodigoBeneficiario(String codigoBeneficiario) {
        this.codigoBeneficiario = codigoBeneficiario;
    }

    public void setDataDesconto1(LocalDate dataDesconto1) {
        this.dataDesconto1 = dataDesconto1;
    }

    public void setDataInicioJuros(LocalDate dataInicioJuros) {
        this.dataInicioJuros = dataInicioJuros;
    }

    public void setDataInicioMulta(LocalDate dataInicioMulta) {
        this.dataInicioMulta = dataInicioMulta;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public void setDiasNegativacaoAuto(int diasNegativacaoAuto) {
        this.diasNegativacaoAuto = diasNegativacaoAuto;
    }

    public void setDiasProtestoAuto(int diasProtestoAuto) {
        this.diasProtestoAuto = diasProtestoAuto;
    }

    public void setEspecieDocumento(String especieDocumento) {
        this.especieDocumento = especieDocumento;
    }

    public void setIdTituloEmpresa(String idTituloEmpresa) {
        this.idTituloEmpresa = idTituloEmpresa;
    }

    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }

    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show up in this request.
     */
    public void setMensagens(List<String> mensagens) {
        this.mensagens = mensagens;
    }

    public void setMulta(BigDecimal multa) {
        this.multa = multa;
    }

    public void setNossoNumero(long nossoNumero) {
        this.nossoNumero = nossoNumero;
    }

    /**
     * Stores the PagadorSicredi reference as it is, so edits made to that object afterwards appear
     * here too.
     */
    public void setPagador(PagadorSicredi pagador) {
        this.pagador = pagador;
    }

    public void setSeuNumero(String seuNumero) {
        this.seuNumero = seuNumero;
    }

    public void setTipoCobranca(String tipoCobranca) {
        this.tipoCobranca = tipoCobranca;
    }

    public void setTipoDesconto(String tipoDesconto) {
        this.tipoDesconto = tipoDesconto;
    }

    public void setTipoJuros(String tipoJuros) {
        this.tipoJuros = tipoJuros;
    }

    public void setTipoJurosPercentual(String tipoJurosPercentual) {
        this.tipoJurosPercentual = tipoJurosPercentual;
    }

    public void setTipoMulta(String tipoMulta) {
        this.tipoMulta = tipoMulta;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public void setValorDesconto1(BigDecimal valorDesconto1) {
        this.valorDesconto1 = valorDesconto1;
    }
}
