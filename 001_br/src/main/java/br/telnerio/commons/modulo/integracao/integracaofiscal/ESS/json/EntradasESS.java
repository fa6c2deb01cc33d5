/*
 * Groups ICMSESS, PISESS, CofinsESS and IPIESS blocks under one id and UF, together with a status
 * and mensagem. Each nested block is a reference that stays null when it is not provided.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EntradasESS {
    public String id;
    /**
     * Jackson reads and writes this field under the key UF, while the accessors getuF and setuF
     * keep the lowercase u of the field name.
     */
    @JsonProperty("UF")
    public String uF;

    public ICMSESS icms;
    public PISESS  pis;
    public CofinsESS cofins;
    public IPIESS ipi;
    /**
     * status is a primitive int, so an entry without it reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    public int status;
    public String mensagem;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getuF() {
        return uF;
    }

    public void setuF(String uF) {
        this.uF = uF;
    }

    public ICMSESS getIcms() {
        return icms;
    }

    public void setIcms(ICMSESS icms) {
        this.icms = icms;
    }

    public PISESS getPis() {
        return pis;
    }

    public void setPis(PISESS pis) {
        this.pis = pis;
    }

    public CofinsESS getCofins() {
        return cofins;
    }

    public void setCofins(CofinsESS cofins) {
        this.cofins = cofins;
    }

    public IPIESS getIpi() {
        return ipi;
    }

    public void setIpi(IPIESS ipi) {
        this.ipi = ipi;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
