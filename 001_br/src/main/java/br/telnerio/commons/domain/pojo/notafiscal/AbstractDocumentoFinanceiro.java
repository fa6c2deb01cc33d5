/*
 * Holds one financial document as a mutable bean: due date, amount, the issuer's bank and cheque
 * details, and card-terminal payment data such as administrator, brand, authorization,
 * instalments, and terminal and payment types. Callers fill it through setters and read it through
 * getters. Two getters, for the amount and the instalment count, write a default back into the
 * field when it is empty, so reading can change state. isCartaoDebitoCredito decides the card case
 * from tipoPOS alone.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Not declared abstract, so it can be instantiated directly as well as extended. The id comes from
 * the AbstractPojo contract through the overridden getId and setId.
 */
public class AbstractDocumentoFinanceiro extends AbstractPojo {


    private Long id;
    private LocalDate vencimento;
    private BigDecimal valor;
    private String codigoBanco;
    private Long idBanco;
    private String agencia;
    private String numeroContaCorrente;
    private String numeroCheque;
    private String cpfCnpjEmitente;
    private String nomeEmitente;
    private Long idAdministradoraPOS;
    private Long idBandeiraPOS;
    private String autorizacaoPOS;
    private Integer parcelasPOS;
    private TipoPOS tipoPOS;
    private TipoPagamentoPOS tipoPagamentoPOS;
    @BDTransient
    private String nomeAdministradoraPOS;
    @BDTransient
    private String nomeBandeiraPOS;
    /**
     * Plain booleans, so an instance that has not been set reads false for both tef and
     * emissaoPdv.
     */
    private boolean tef;
    private boolean emissaoPdv;
    private ParcelamentoPosDebCred tipoParcelamento;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public LocalDate getVencimento() {
        return vencimento;
    }

    public void setVencimento(LocalDate vencimento) {
        this.vencimento = vencimento;
    }

    public BigDecimal getValor() {
        // A null amount is replaced by BigDecimal.ZERO and stored, so this getter never returns
        // null and the field is no longer null after the first read. setValor(null) brings the
        // null back until the next read.
        if(this.valor == null) {
            this.valor = BigDecimal.ZERO;
        }
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(String codigoBanco) {
        this.codigoBanco = codigoBanco;
    }

    public Long getIdBanco() {
        return idBanco;
    }

    public void setIdBanco(Long idBanco) {
        this.idBanco = idBanco;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getNumeroContaCorrente() {
        return numeroContaCorrente;
    }

    public void setNumeroContaCorrente(String numeroContaCorrente) {
        this.numeroContaCorrente = numeroContaCorrente;
    }

    public String getNumeroCheque() {
        return numeroCheque;
    }

    public void setNumeroCheque(String numeroCheque) {
        this.numeroCheque = numeroCheque;
    }

    public String getCpfCnpjEmitente() {
        return cpfCnpjEmitente;
    }

    public void setCpfCnpjEmitente(String cpfCnpjEmitente) {
        this.cpfCnpjEmitente = cpfCnpjEmitente;
    }

    public String getNomeEmitente() {
        return nomeEmitente;
    }

    public void setNomeEmitente(String nomeEmitente) {
        this.nomeEmitente = nomeEmitente;
    }

    public Long getIdAdministradoraPOS() {
        return idAdministradoraPOS;
    }

    public void setIdAdministradoraPOS(Long idAdministradoraPOS) {
        this.idAdministradoraPOS = idAdministradoraPOS;
    }

    public Long getIdBandeiraPOS() {
        return idBandeiraPOS;
    }

    public void setIdBandeiraPOS(Long idBandeiraPOS) {
        this.idBandeiraPOS = idBandeiraPOS;
    }

    public String getAutorizacaoPOS() {
        return autorizacaoPOS;
    }

    public void setAutorizacaoPOS(String autorizacaoPOS) {
        this.autorizacaoPOS = autorizacaoPOS;
    }

    public Integer getParcelasPOS() {
        // When Util.intNullOuZero(parcelasPOS) is true, the getter stores 3 >> 1, which shifts
        // binary 11 right by one to give 1. The count read back is then 1, and that value stays in
        // the field afterwards.
        if(Util.intNullOuZero(this.parcelasPOS)) {
            this.parcelasPOS = 3 >> 1;
        }
        return parcelasPOS;
    }

    public void setParcelasPOS(Integer parcelasPOS) {
        this.parcelasPOS = parcelasPOS;
    }

    public TipoPOS getTipoPOS() {
        return tipoPOS;
    }

    public void setTipoPOS(TipoPOS tipoPOS) {
        this.tipoPOS = tipoPOS;
    }

    public String getNomeAdministradoraPOS() {
        return nomeAdministradoraPOS;
    }

    public void setNomeAdministradoraPOS(String nomeAdministradoraPOS) {
        this.nomeAdministradoraPOS = nomeAdministradoraPOS;
    }

    public String getNomeBandeiraPOS() {
        return nomeBandeiraPOS;
    }

    public void setNomeBandeiraPOS(String nomeBandeiraPOS) {
        this.nomeBandeiraPOS = nomeBandeiraPOS;
    }

    public TipoPagamentoPOS getTipoPagamentoPOS() {
        return tipoPagamentoPOS;
    }

    public void setTipoPagamentoPOS(TipoPagamentoPOS tipoPagamentoPOS) {
        this.tipoPagamentoPOS = tipoPagamentoPOS;
    }

    public boolean isTef() {
        return tef;
    }

    public void setTef(boolean tef) {
        this.tef = tef;
    }

    public boolean isEmissaoPdv() {
        return emissaoPdv;
    }

    public void setEmissaoPdv(boolean emissaoPdv) {
        this.emissaoPdv = emissaoPdv;
    }

    public ParcelamentoPosDebCred getTipoParcelamento() {
        return tipoParcelamento;
    }

    public void setTipoParcelamento(ParcelamentoPosDebCred tipoParcelamento) {
        this.tipoParcelamento = tipoParcelamento;
    }

    /**
     * True whenever a terminal type is set, whatever tipoPagamentoPOS, tef or parcelasPOS hold; a
     * null tipoPOS gives false.
     */
    public boolean isCartaoDebitoCredito() {
        return this.tipoPOS != null;
    }
}
