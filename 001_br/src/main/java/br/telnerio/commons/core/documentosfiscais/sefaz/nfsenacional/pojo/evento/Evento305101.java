/*
 * Holds the text fields of one event payload: a description, an agent's CPF and two
 * administrative-process fields. Getters and setters only store and return values. XStream maps
 * each field to an XML element of the same name, except the one aliased below.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class Evento305101 {

    private String xDesc;

    /**
     * The alias makes XStream read and write this field as the element CPFAgTrib, not under the
     * Java field name.
     */
    @XStreamAlias("CPFAgTrib")
    private String cpfAgTrib;

    private String nProcAdm;

    private String xProcAdm;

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

    public String getnProcAdm() {
        return nProcAdm;
    }

    public void setnProcAdm(String nProcAdm) {
        this.nProcAdm = nProcAdm;
    }

    public String getxProcAdm() {
        return xProcAdm;
    }

    public void setxProcAdm(String xProcAdm) {
        this.xProcAdm = xProcAdm;
    }
}
