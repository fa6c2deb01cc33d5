/*
 * Request body for the ConsultaNotaporRPS call, built by calling setters and serialized by XStream
 * with each field as a child element named after it. The xmlns field becomes an attribute on the
 * root element, and the date goes through XStreamLocalDateConverter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("ConsultaNotaporRPS")
public class GefiscoConsultaPorRpsRequest {
    /**
     * Written as an attribute of the root element, not as a child element. It has no getter or
     * setter, so every request carries this initial value.
     */
    @XStreamAsAttribute
    private String xmlns = "http://tempuri.org";
    /**
     * The int fields are written as 0 when never set, while null String fields are omitted from
     * the XML.
     */
    private int iCMC;
    private String sLogin;
    private String sSenha;
    private int iRPS;
    private String sCPFCNPJ;

    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate dDataRecibo;

    public int getiCMC() {
        return iCMC;
    }

    public void setiCMC(int iCMC) {
        this.iCMC = iCMC;
    }

    public String getsLogin() {
        return sLogin;
    }

    public void setsLogin(String sLogin) {
        this.sLogin = sLogin;
    }

    public String getsSenha() {
        return sSenha;
    }

    public void setsSenha(String sSenha) {
        this.sSenha = sSenha;
    }

    public int getiRPS() {
        return iRPS;
    }

    public void setiRPS(int iRPS) {
        this.iRPS = iRPS;
    }

    public String getsCPFCNPJ() {
        return sCPFCNPJ;
    }

    public void setsCPFCNPJ(String sCPFCNPJ) {
        this.sCPFCNPJ = sCPFCNPJ;
    }

    public LocalDate getdDataRecibo() {
        return dDataRecibo;
    }

    public void setdDataRecibo(LocalDate dDataRecibo) {
        this.dDataRecibo = dDataRecibo;
    }
}
