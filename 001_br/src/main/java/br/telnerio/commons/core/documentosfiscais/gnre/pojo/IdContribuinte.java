/*
 * Holds a taxpayer identifier as two independent string fields that XStream maps to the elements
 * CNPJ and CPF. Each field passes through XStreamApenasNumeroConverter. Values come from the
 * two-argument constructor or the setters.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IdContribuinte {

    @XStreamAlias("CNPJ")
    @XStreamConverter(value = XStreamApenasNumeroConverter.class)
    private String cnpj;

    @XStreamAlias("CPF")
    @XStreamConverter(value = XStreamApenasNumeroConverter.class)
    private String cpf;

    public IdContribuinte() {
    }

    /**
     * Both arguments are stored as given, and either or both may be null.
     */
    public IdContribuinte(String cnpj, String cpf) {
        this.cnpj = cnpj;
        this.cpf = cpf;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

}
