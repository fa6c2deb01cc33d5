/*
 * Holds the value block of an issued NFS-e as read from or written to XML; field names match the
 * element names, so no aliases are needed. BigDecimal keeps amounts and the rate exact, with the
 * scale of the parsed text. The class computes nothing, so vLiq is stored as received, not derived
 * from the other fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

/**
 * Values computed for the NFS-e (valores): ISSQN base, rate and amount, withholdings and net value.
 */
public class ValoresNFSe {

    private BigDecimal vBC;
    private BigDecimal pAliqAplic;
    private BigDecimal vISSQN;
    private BigDecimal vTotalRet;
    private BigDecimal vLiq;

    public BigDecimal getvBC() {
        return vBC;
    }

    public void setvBC(BigDecimal vBC) {
        this.vBC = vBC;
    }

    public BigDecimal getpAliqAplic() {
        return pAliqAplic;
    }

    public void setpAliqAplic(BigDecimal pAliqAplic) {
        this.pAliqAplic = pAliqAplic;
    }

    public BigDecimal getvISSQN() {
        return vISSQN;
    }

    public void setvISSQN(BigDecimal vISSQN) {
        this.vISSQN = vISSQN;
    }

    public BigDecimal getvTotalRet() {
        return vTotalRet;
    }

    public void setvTotalRet(BigDecimal vTotalRet) {
        this.vTotalRet = vTotalRet;
    }

    public BigDecimal getvLiq() {
        return vLiq;
    }

    public void setvLiq(BigDecimal vLiq) {
        this.vLiq = vLiq;
    }
}
