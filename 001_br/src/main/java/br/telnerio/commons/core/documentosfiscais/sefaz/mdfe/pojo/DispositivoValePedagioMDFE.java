/*
 * Maps one toll-voucher entry for XStream. Supplier and payer CNPJ pass through
 * XStreamCNPJConverter, the payer CPF through XStreamApenasNumeroConverter, and the type through
 * XStreamEnumConverter; the amount is a BigDecimal under vValePed. The payer may be given as a
 * CNPJ or a CPF, and the class does not check that only one is set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoValePedagio;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

public class DispositivoValePedagioMDFE {

    @XStreamAlias("CNPJForn")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String cnpjFornecedor;

    /**
     * Both payer fields are optional here; a null one is left out of the XML by XStream.
     */
    @XStreamAlias("CNPJPg")
    @XStreamConverter(XStreamCNPJConverter.class)
    private String cnpjResponsavelPagamento;

    @XStreamAlias("CPFPg")
    @XStreamConverter(XStreamApenasNumeroConverter.class)
    private String cpfResponsavelPagamento;

    @XStreamAlias("nCompra")
    private String numeroComprovante;

    /**
     * BigDecimal keeps its scale, so 10.50 is written as 10.50, not 10.5.
     */
    @XStreamAlias("vValePed")
    private BigDecimal valor;

    @XStreamAlias("tpValePed")
    @XStreamConverter(XStreamEnumConverter.class)
    private TipoValePedagio tipo;

    /**
     * Sets only the supplier CNPJ and the receipt number; the value, type and payer stay null
     * until set.
     */
    public DispositivoValePedagioMDFE(String cnpjFornecedor, String numeroComprovante) {
        this.cnpjFornecedor = cnpjFornecedor;
        this.numeroComprovante = numeroComprovante;
    }

    /**
     * The no-argument constructor is for filling the object field by field.
     */
    public DispositivoValePedagioMDFE() {
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getCnpjFornecedor() {
        return cnpjFornecedor;
    }

    public void setCnpjFornecedor(String cnpjFornecedor) {
        this.cnpjFornecedor = cnpjFornecedor;
    }

    public String getNumeroComprovante() {
        return numeroComprovante;
    }

    public void setNumeroComprovante(String numeroComprovante) {
        this.numeroComprovante = numeroComprovante;
    }

    public String getCnpjResponsavelPagamento() {
        return cnpjResponsavelPagamento;
    }

    public void setCnpjResponsavelPagamento(String cnpjResponsavelPagamento) {
        this.cnpjResponsavelPagamento = cnpjResponsavelPagamento;
    }

    public String getCpfResponsavelPagamento() {
        return cpfResponsavelPagamento;
    }

    public void setCpfResponsavelPagamento(String cpfResponsavelPagamento) {
        this.cpfResponsavelPagamento = cpfResponsavelPagamento;
    }

    public TipoValePedagio getTipo() {
        return tipo;
    }

    public void setTipo(TipoValePedagio tipo) {
        this.tipo = tipo;
    }
}
