/*
 * Holds IPI data: entry and exit CST codes, the aliqipi rate, and the codenq and ex strings. Each
 * field is public and has a plain getter and setter.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import java.math.BigDecimal;

public class IpiIMendes {

    public String cstEnt;
    public String cstSai;
    /**
     * The rate is a BigDecimal that stays null when unset, so callers must check for null before
     * doing arithmetic with it.
     */
    public BigDecimal aliqipi;
    public String codenq;
    public String ex;

    public String getCstEnt() {
        return cstEnt;
    }

    public void setCstEnt(String cstEnt) {
        this.cstEnt = cstEnt;
    }

    public String getCstSai() {
        return cstSai;
    }

    public void setCstSai(String cstSai) {
        this.cstSai = cstSai;
    }

    public BigDecimal getAliqipi() {
        return aliqipi;
    }

    public void setAliqipi(BigDecimal aliqipi) {
        this.aliqipi = aliqipi;
    }

    public String getCodenq() {
        return codenq;
    }

    public void setCodenq(String codenq) {
        this.codenq = codenq;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }
}
