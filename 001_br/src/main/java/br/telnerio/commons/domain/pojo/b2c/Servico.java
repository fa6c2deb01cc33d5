/*
 * Maps one service entry of an XML reply, read or written with XStream, where each entry is an
 * element aliased cServico. The capitalised field names follow XStream's default rule of matching
 * element names to field names, so renaming a field changes which element it binds to. The
 * monetary fields go through a custom BigDecimal converter, while delivery time, the delivery
 * flags and the error fields stay raw strings with no parsing.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias(value = "cServico")
public class Servico {

    /**
     * Capitalised so that it binds to a Codigo element. Because of this the setters assign without
     * "this.", since each parameter name differs in case from its field.
     */
    private String Codigo;

    /**
     * Each BigDecimal field uses the converter named in the annotation instead of XStream's
     * default BigDecimal handling, so the text format both ways is set by that converter.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal Valor;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal ValorSemAdicionais;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal ValorMaoPropria;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal ValorAvisoRecebimento;

    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    private BigDecimal ValorValorDeclarado;

    /**
     * Kept as a String, so no numeric or date parsing happens on binding; any interpretation is
     * left to callers.
     */
    private String PrazoEntrega;

    private String EntregaSabado;

    private String EntregaDomiciliar;

    /**
     * The only lower-case field here, so it binds to an obsFim element; matching is
     * case-sensitive.
     */
    private String obsFim;

    /**
     * Erro and MsgErro hold the reply's error code and message as raw text; nothing in this class
     * checks them.
     */
    private String Erro;

    private String MsgErro;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public BigDecimal getValor() {
        return Valor;
    }

    public void setValor(BigDecimal valor) {
        Valor = valor;
    }

    public BigDecimal getValorSemAdicionais() {
        return ValorSemAdicionais;
    }

    public void setValorSemAdicionais(BigDecimal valorSemAdicionais) {
        ValorSemAdicionais = valorSemAdicionais;
    }

    public BigDecimal getValorMaoPropria() {
        return ValorMaoPropria;
    }

    public void setValorMaoPropria(BigDecimal valorMaoPropria) {
        ValorMaoPropria = valorMaoPropria;
    }

    public BigDecimal getValorAvisoRecebimento() {
        return ValorAvisoRecebimento;
    }

    public void setValorAvisoRecebimento(BigDecimal valorAvisoRecebimento) {
        ValorAvisoRecebimento = valorAvisoRecebimento;
    }

    public BigDecimal getValorValorDeclarado() {
        return ValorValorDeclarado;
    }

    public void setValorValorDeclarado(BigDecimal valorValorDeclarado) {
        ValorValorDeclarado = valorValorDeclarado;
    }

    public String getPrazoEntrega() {
        return PrazoEntrega;
    }

    public void setPrazoEntrega(String prazoEntrega) {
        PrazoEntrega = prazoEntrega;
    }

    public String getEntregaSabado() {
        return EntregaSabado;
    }

    public void setEntregaSabado(String entregaSabado) {
        EntregaSabado = entregaSabado;
    }

    public String getEntregaDomiciliar() {
        return EntregaDomiciliar;
    }

    public void setEntregaDomiciliar(String entregaDomiciliar) {
        EntregaDomiciliar = entregaDomiciliar;
    }

    public String getObsFim() {
        return obsFim;
    }

    public void setObsFim(String obsFim) {
        this.obsFim = obsFim;
    }

    public String getErro() {
        return Erro;
    }

    public void setErro(String erro) {
        Erro = erro;
    }

    public String getMsgErro() {
        return MsgErro;
    }

    public void setMsgErro(String msgErro) {
        MsgErro = msgErro;
    }
}
