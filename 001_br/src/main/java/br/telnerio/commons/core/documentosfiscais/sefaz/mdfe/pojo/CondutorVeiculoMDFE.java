/*
 * Plain bean with a name and a CPF string that XStream maps to and from the XML elements xNome and
 * CPF through reflection on its two fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class CondutorVeiculoMDFE {

    @XStreamAlias("xNome")
    private String nome;

    /**
     * On conversion this field goes through XStreamApenasNumeroConverter rather than the default
     * String conversion.
     */
    @XStreamAlias("CPF")
    @XStreamConverter(value = XStreamApenasNumeroConverter.class)
    private String cpf;

    public CondutorVeiculoMDFE() {
    }

    /**
     * Stores both values as given, with no null or format checks.
     */
    public CondutorVeiculoMDFE(String nome, String cpf) {
        this.nome = nome;
        this.cpf = cpf;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }
}
