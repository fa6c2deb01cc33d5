/*
 * Holds an event payload with a description, an agent's CPF and a reason text. XStream maps the
 * fields to XML elements, and cpfAgTrib appears as CPFAgTrib because of its alias. The accessors
 * do no checking.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class Evento305102 {

    private String xDesc;

    @XStreamAlias("CPFAgTrib")
    private String cpfAgTrib;

    private String xMotivo;

    public String getxDesc() {
        return xDesc;
    }

    public void setxDesc(String xDesc) {
        this.xDesc = xDesc;
    }

    public String getCpfAgTrib() {
        return cpfAgTrib;
    }

    public void setCpfAgTrib(String cpfAgTrib) {
        this.cpfAgTrib = cpfAgTrib;
    }

    public String getxMotivo() {
        return xMotivo;
    }

    public void setxMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }
}
