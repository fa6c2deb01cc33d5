/*
 * Asks a point-of-sale terminal to run a transaction. It names the terminal, checkout, user,
 * operation and transaction ids, payment type, installments and amount, plus flags and content
 * controlling which receipt forms come back and what gets printed. It is a JSON-mapped holder that
 * Jackson reads and writes through the getters and setters. The PosIntegrado link is left out of
 * the JSON and must be attached in code.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.TipoTransacaoPosIntegrado;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.math.BigDecimal;
import java.util.List;

/**
 * Unknown JSON properties are skipped when reading, so payloads carrying extra fields still
 * deserialize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PosIntegradoTransacaoRequest {

    /**
     * Excluded from JSON in both directions, so posIntegrado is null after deserialization and
     * must be set in code. uuidPos is not excluded and does travel in the JSON.
     */
    @JsonIgnore
    private PosIntegrado posIntegrado;
    private String uuidPos;
    private Integer pdv;
    private String codigoUsuario;
    private String uuidOperacao;
    private String uuidTransacao;

    private TipoTransacaoPosIntegrado formaPagamentoTef;
    /**
     * numParcelas is primitive, so a payload that omits it yields 0 rather than null.
     */
    private int numParcelas;
    private BigDecimal valor;
    /**
     * These three flags are primitives and read as false when absent from the payload.
     */
    private boolean retornarBitMapComprovante;
    private boolean retornarStringComprovante;
    private boolean impressao;
    /**
     * printRequest, listaImpressao and textoImpressao are independent fields. Nothing here checks
     * that only one of them is filled, or that impressao is true when any of them is.
     */
    private PrintRequest printRequest;
    private List<String> listaImpressao;
    private String textoImpressao;

    /**
     * objTransaction and versaoImpressao are public and also have accessors, so code can write
     * them directly without going through the setters.
     */
    public String objTransaction;

    public Integer versaoImpressao;
    
    public PosIntegrado getPosIntegrado() {
        return posIntegrado;
    }

    public void setPosIntegrado(PosIntegrado posIntegrado) {
        this.posIntegrado = posIntegrado;
    }

    public String getUuidPos() {
        return uuidPos;
    }

    public void setUuidPos(String uuidPos) {
        this.uuidPos = uuidPos;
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

    public String getUuidTransacao() {
        return uuidTransacao;
    }

    public void setUuidTransacao(String uuidTransacao) {
        this.uuidTransacao = uuidTransacao;
    }

    public TipoTransacaoPosIntegrado getFormaPagamentoTef() {
        return formaPagamentoTef;
    }

    public void setFormaPagamentoTef(TipoTransacaoPosIntegrado formaPagamentoTef) {
        this.formaPagamentoTef = formaPagamentoTef;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public int getNumParcelas() {
        return numParcelas;
    }

    public void setNumParcelas(int numParcelas) {
        this.numParcelas = numParcelas;
    }

    public String getObjTransaction() {
        return objTransaction;
    }

    public void setObjTransaction(String objTransaction) {
        this.objTransaction = objTransaction;
    }

    public boolean isRetornarBitMapComprovante() {
        return retornarBitMapComprovante;
    }

    public void setRetornarBitMapComprovante(boolean retornarBitMapComprovante) {
        this.retornarBitMapComprovante = retornarBitMapComprovante;
    }

    public boolean isRetornarStringComprovante() {
        return retornarStringComprovante;
    }

    public void setRetornarStringComprovante(boolean retornarStringComprovante) {
        this.retornarStringComprovante = retornarStringComprovante;
    }

    public boolean isImpressao() {
        return impressao;
    }

    public void setImpressao(boolean impressao) {
        this.impressao = impressao;
    }

    public PrintRequest getPrintRequest() {
        return printRequest;
    }

    public void setPrintRequest(PrintRequest printRequest) {
        this.printRequest = printRequest;
    }

    public List<String> getListaImpressao() {
        return listaImpressao;
    }

    public void setListaImpressao(List<String> listaImpressao) {
        this.listaImpressao = listaImpressao;
    }

    public String getTextoImpressao() {
        return textoImpressao;
    }

    public void setTextoImpressao(String textoImpressao) {
        this.textoImpressao = textoImpressao;
    }

    public Integer getVersaoImpressao() {
        return versaoImpressao;
    }

    public void setVersaoImpressao(Integer versaoImpressao) {
        this.versaoImpressao = versaoImpressao;
    }
}
