/*
 * Holds one financial entry together with the parameters used to compute its charges: dates,
 * amounts, percentages for interest, fine and early-payment discount, day counts and weekend
 * flags. The three date fields are read from JSON through LocalDateDeserializer. The charge
 * parameters can be set one by one or copied in bulk with setParametroCalculoEncargo, which
 * overwrites all nine of them in one call. Setters called afterwards change only their own field,
 * so the order of calls decides which value wins.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import br.telnerio.commons.core.util.LocalDateDeserializer;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Responsável por definir os atributos utilizados na regra de cálculo de juros.
 */
public class FinanceiroREST {

    private Long idRepresentada;
    private Long idCliente;
    private Long idFilial;
    private String tipo;
    private String status;
    private String nrDocumento;
    private String historico;

    /**
     * Each LocalDate field in this class is deserialized with the project's LocalDateDeserializer
     * instead of Jackson's default date handling.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate emissao;

    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate vencimento;

    /**
     * Kept apart from vencimento; nothing in this class derives one date from the other, so each
     * must be supplied on its own.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate vencimentoCalculoEncargos;

    /**
     * valor and saldo are stored independently; nothing here keeps saldo within valor or
     * recomputes it.
     */
    private BigDecimal valor;
    private BigDecimal saldo;
    /**
     * The three percentages start at BigDecimal.ZERO, so an entry that never receives charge
     * parameters carries zero rates instead of null; the setters accept null, however, and will
     * replace the zero.
     */
    private BigDecimal percentualJuros = BigDecimal.ZERO;
    private BigDecimal percentualMulta = BigDecimal.ZERO;
    private BigDecimal percentualDescontoAntecipacao = BigDecimal.ZERO;
    /**
     * Primitive fields default to false or 0 when they are never set.
     */
    private boolean desconsideraSabado;
    private boolean desconsideraDomingo;
    private int diasJuros;
    private int diasMulta;
    private int diasDescontoAntecipado;
    /**
     * Plain int code for the interest calculation method, stored exactly as received with no range
     * check.
     */
    private int formaCalculoJuros;

    public Long getIdRepresentada() {
        return idRepresentada;
    }

    public void setIdRepresentada(Long idRepresentada) {
        this.idRepresentada = idRepresentada;
    }

    public Long getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Long idCliente) {
        this.idCliente = idCliente;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        this.nrDocumento = nrDocumento;
    }

    public String getHistorico() {
        return historico;
    }

    public void setHistorico(String historico) {
        this.historico = historico;
    }

    public LocalDate getEmissao() {
        return emissao;
    }

    public void setEmissao(LocalDate emissao) {
        this.emissao = emissao;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }
    
    public LocalDate getVencimentoCalculoEncargos() {
        return vencimentoCalculoEncargos;
    }
    
    /**
     * The parameter name differs only in case from the field, and it is assigned to
     * vencimentoCalculoEncargos.
     */
    public void setVencimentoCalculoEncargos(LocalDate vencimentocalculoencargos) {
        this.vencimentoCalculoEncargos = vencimentocalculoencargos;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public BigDecimal getPercentualJuros() {
        return percentualJuros;
    }

    public void setPercentualJuros(BigDecimal percentualJuros) {
        this.percentualJuros = percentualJuros;
    }

    public BigDecimal getPercentualMulta() {
        return percentualMulta;
    }

    public void setPercentualMulta(BigDecimal percentualMulta) {
        this.percentualMulta = percentualMulta;
    }

    public BigDecimal getPercentualDescontoAntecipacao() {
        return percentualDescontoAntecipacao;
    }

    public void setPercentualDescontoAntecipacao(BigDecimal percentualDescontoAntecipacao) {
        this.percentualDescontoAntecipacao = percentualDescontoAntecipacao;
    }

    public boolean isDesconsideraSabado() {
        return desconsideraSabado;
    }

    public void setDesconsideraSabado(boolean desconsideraSabado) {
        this.desconsideraSabado = desconsideraSabado;
    }

    public boolean isDesconsideraDomingo() {
        return desconsideraDomingo;
    }

    public void setDesconsideraDomingo(boolean desconsideraDomingo) {
        this.desconsideraDomingo = desconsideraDomingo;
    }

    public int getDiasJuros() {
        return diasJuros;
    }

    public void setDiasJuros(int diasJuros) {
        this.diasJuros = diasJuros;
    }

    public int getDiasMulta() {
        return diasMulta;
    }

    public void setDiasMulta(int diasMulta) {
        this.diasMulta = diasMulta;
    }

    public int getDiasDescontoAntecipado() {
        return diasDescontoAntecipado;
    }

    public void setDiasDescontoAntecipado(int diasDescontoAntecipado) {
        this.diasDescontoAntecipado = diasDescontoAntecipado;
    }

    public int getFormaCalculoJuros() {
        return formaCalculoJuros;
    }

    public void setFormaCalculoJuros(int formaCalculoJuros) {
        this.formaCalculoJuros = formaCalculoJuros;
    }

    /**
     * Copies every charge parameter from the given object in one call. A null argument is ignored
     * and leaves the current values, including the zero defaults, untouched. If the source returns
     * null percentages, those nulls replace the defaults.
     */
    public void setParametroCalculoEncargo(ParametroCalculoEncargo parametroCalculoEncargo){
        if(parametroCalculoEncargo != null) {
            this.setPercentualJuros(parametroCalculoEncargo.getPercentualJuros());
            this.setPercentualMulta(parametroCalculoEncargo.getPercentualMulta());
            this.setPercentualDescontoAntecipacao
            	(parametroCalculoEncargo.getPercentualDescontoAntecipacao());
            this.setDesconsideraSabado(parametroCalculoEncargo.isDesconsideraSabado());
            this.setDesconsideraDomingo(parametroCalculoEncargo.isDesconsideraDomingo());
            this.setDiasJuros(parametroCalculoEncargo.getDiasJuros());
            this.setDiasMulta(parametroCalculoEncargo.getDiasMulta());
            this.setDiasDescontoAntecipado(parametroCalculoEncargo.getDiasDescontoAntecipado());
            this.setFormaCalculoJuros(parametroCalculoEncargo.getFormaCalculoJuros());
        }
    }



}
