/*
 * Holds one document line of a billing closing: identifiers, customer code and name, date, payment
 * forms, status, nomeAdministradora and the document, interest and penalty amounts. Two
 * constructors fill either a short set of fields or the full set with event, financial and
 * payment-option data. status, idNotaFiscal and the payment forms are set only through setters or
 * addMeioPagamento. The amount getters turn a null into BigDecimal.ZERO and store it, while equals
 * reads the raw field, so equality can depend on whether a getter ran first.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FechamentoFaturamentoDetalhe extends AbstractPojo {

    private Long idDocumento;
    private String documento;
    private String codEntidade;
    private String nomeEntidade;
    private List<FechamentoFaturamentoFormaPagamento> meioPagamento;
    private StatusDocumentoFinanceiro status;
    private LocalDate data;
    private BigDecimal valorDocumento;
    private BigDecimal valorJuros;
    private BigDecimal valorMulta;
    private Integer opcaoPagamento;
    private Long idNotaFiscal;
    private Long idFinanceiro;
    private Long idTipoDocFinanceiro;
    private Long idEvento;
    private String nomeAdministradora;

    public FechamentoFaturamentoDetalhe() {
    }

    /**
     * Short form: valorJuros and valorMulta stay null here and read as zero through their getters,
     * while opcaoPagamento, idFinanceiro, idEvento and nomeAdministradora stay null.
     */
    public FechamentoFaturamentoDetalhe(Long idDocumento, String documento, String codEntidade,
                                        String nomeEntidade, LocalDate data,
                                        Long idTipoDocFinanceiro,
                                        BigDecimal valorDocumento) {
        this.idDocumento = idDocumento;
        this.documento = documento;
        this.codEntidade = codEntidade;
        this.nomeEntidade = nomeEntidade;
        this.data = data;
        this.idTipoDocFinanceiro = idTipoDocFinanceiro;
        this.valorDocumento = valorDocumento;
    }

    public FechamentoFaturamentoDetalhe(Long idDocumento, String documento, String codEntidade,
                                        String nomeEntidade, LocalDate data,
                                        Integer opcaoPagamento, Long idFinanceiro,
                                        Long idEvento, Long idTipoDocFinanceiro,
                                        String nomeAdministradora,
                                        BigDecimal valorDocumento, BigDecimal valorJuros, BigDecimal valorMulta) {
        this.idDocumento = idDocumento;
        this.documento = documento;
        this.codEntidade = codEntidade;
        this.nomeEntidade = nomeEntidade;
        this.data = data;
        this.opcaoPagamento = opcaoPagamento;
        this.idFinanceiro = idFinanceiro;
        this.idEvento = idEvento;
        this.idTipoDocFinanceiro = idTipoDocFinanceiro;
        this.nomeAdministradora = nomeAdministradora;
        this.valorDocumento = valorDocumento;
        this.valorJuros = valorJuros;
        this.valorMulta = valorMulta;
    }

    /**
     * The identity exposed through AbstractPojo is idDocumento, so setId and each constructor's
     * first argument write the same field.
     */
    @Override
    public Long getId() {
        return idDocumento;
    }

    @Override
    public void setId(Long id) {
        this.idDocumento = id;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getCodEntidade() {
        return codEntidade;
    }

    public void setCodEntidade(String codEntidade) {
        this.codEntidade = codEntidade;
    }

    public String getNomeEntidade() {
        return nomeEntidade;
    }

    public void setNomeEntidade(String nomeEntidade) {
        this.nomeEntidade = nomeEntidade;
    }

    public List<FechamentoFaturamentoFormaPagamento> getMeioPagamento() {
        return meioPagamento;
    }

    public void setMeioPagamento(List<FechamentoFaturamentoFormaPagamento> meioPagamento) {
        this.meioPagamento = meioPagamento;
    }

    /**
     * When Util.listNullOrEmpty reports the list as null or empty, a fresh ArrayList replaces it
     * before the add, which detaches an empty list given earlier to setMeioPagamento. Otherwise
     * the item is appended in place, so a list passed to the setter is changed by this call and
     * must accept additions. Duplicates are kept.
     */
    public void addMeioPagamento(FechamentoFaturamentoFormaPagamento meioPagamento){
        if (Util.listNullOrEmpty(this.meioPagamento)) {
            this.meioPagamento = new ArrayList<>();
            this.meioPagamento.add(meioPagamento);
        } else {
            this.meioPagamento.add(meioPagamento);
        }
    }

    public StatusDocumentoFinanceiro getStatus() {
        return status;
    }

    public void setStatus(StatusDocumentoFinanceiro status) {
        this.status = status;
    }

    public Long getIdTipoDocFinanceiro() {
        return idTipoDocFinanceiro;
    }

    public void setIdTipoDocFinanceiro(Long idTipoDocFinanceiro) {
        this.idTipoDocFinanceiro = idTipoDocFinanceiro;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    /**
     * Lazily replaces a null amount with BigDecimal.ZERO and keeps it, so this getter never
     * returns null and calling it changes the field. For example, after the short constructor
     * receives a null value, the first call stores ZERO.
     */
    public BigDecimal getValorDocumento() {
        if (this.valorDocumento == null) this.valorDocumento = BigDecimal.ZERO;
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    /**
     * Same null-to-zero rule as getValorDocumento; the short constructor leaves this field null
     * until it is first read here.
     */
    public BigDecimal getValorJuros() {
        if (this.valorJuros == null) this.valorJuros = BigDecimal.ZERO;
        return valorJuros;
    }

    public void setValorJuros(BigDecimal valorJuros) {
        this.valorJuros = valorJuros;
    }

    /**
     * Same null-to-zero rule; a value set to null through the setter becomes ZERO again on the
     * next read.
     */
    public BigDecimal getValorMulta() {
        if (this.valorMulta == null) this.valorMulta = BigDecimal.ZERO;
        return valorMulta;
    }

    public void setValorMulta(BigDecimal valorMulta) {
        this.valorMulta = valorMulta;
    }

    public Integer getOpcaoPagamento() {
        return opcaoPagamento;
    }

    public void setOpcaoPagamento(Integer opcaoPagamento) {
        this.opcaoPagamento = opcaoPagamento;
    }

    public Long getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(Long idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public Long getIdFinanceiro() {
        return idFinanceiro;
    }

    public void setIdFinanceiro(Long idFinanceiro) {
        this.idFinanceiro = idFinanceiro;
    }

    public Long getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(Long idEvento) {
        this.idEvento = idEvento;
    }

    public String getNomeAdministradora() {
        return nomeAdministradora;
    }

    public void setNomeAdministradora(String nomeAdministradora) {
        this.nomeAdministradora = nomeAdministradora;
    }

    /**
     * Equality first needs super.equals to pass. It then matches idEvento, the raw valorDocumento
     * field and the description of the first payment form on each side. Both objects must hold at
     * least one payment form, because a null or empty meioPagamento makes the list access throw.
     * Since valorDocumento is read without its getter, an unset amount (null) and one already
     * turned into ZERO compare unequal. BigDecimal.equals also compares scale, so 10.0 and 10.00
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(super.equals(o))) return false;
        FechamentoFaturamentoDetalhe that = (FechamentoFaturamentoDetalhe) o;
        return Objects.equals(this.idEvento, that.idEvento)
                && Objects.equals(this.valorDocumento, that.valorDocumento)
                && Objects.equals(this.meioPagamento.get(0).getDescricao(), that.getMeioPagamento().get(0).getDescricao());
    }
}
