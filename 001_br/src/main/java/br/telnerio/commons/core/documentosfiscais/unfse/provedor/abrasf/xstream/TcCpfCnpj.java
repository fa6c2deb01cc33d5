/*
 * Maps a CpfCnpj element to two separate text fields, Cpf and Cnpj, and does not check that only
 * one of them is set.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CpfCnpj")
public class TcCpfCnpj {

    private String Cpf;
    private String Cnpj;

    public String getCpf() {
        return Cpf;
    }

    public void setCpf(String cpf) {
        this.Cpf = cpf;
    }

    public String getCnpj() {
        return Cnpj;
    }

    public void setCnpj(String cnpj) {
        this.Cnpj = cnpj;
    }

}
