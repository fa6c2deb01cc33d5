/*
 * Holds an event block with a description, the tax agent's CPF, an administrative process number
 * and a reason code and text. The fields are protected, so subclasses in the same package can read
 * them directly. None has a default or a check.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class Evento105104 {
    protected String xDesc;
    /*
    CPF do agente tributário, serializado como CPFAgTrib.
    */
    @XStreamAlias("CPFAgTrib")
    protected String cpfAgTrib;
    /**
     * Process number kept as a String, so leading zeros and any formatting survive unchanged.
     */
    protected String nProcAdm;
    /**
     * Unlike Evento101101, the reason code is a plain String and not an enum.
     */
    protected String cMotivo;
    protected String xMotivo;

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

    public String getcMotivo() {
        return cMotivo;
    }

    public void setcMotivo(String cMotivo) {
        this.cMotivo = cMotivo;
    }

    public String getxMotivo() {
        return xMotivo;
    }

    public void setxMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }
}
