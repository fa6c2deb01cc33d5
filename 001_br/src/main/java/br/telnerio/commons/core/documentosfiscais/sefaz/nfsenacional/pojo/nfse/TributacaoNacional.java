/*
 * Holds a nested TributacaoPisCofins node and three decimal amounts, each mapped by XStream to an
 * element with the same name as its field. BigDecimal values are kept exactly as set, with no
 * scale or rounding applied, and any null field is omitted when XStream writes the XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class TributacaoNacional {

    private TributacaoPisCofins piscofins;

    private BigDecimal vRetCP;

    private BigDecimal vRetIRRF;

    private BigDecimal vRetCSLL;

    public TributacaoPisCofins getPiscofins() {
        return piscofins;
    }

    public void setPiscofins(TributacaoPisCofins piscofins) {
        this.piscofins = piscofins;
    }

    public BigDecimal getvRetCP() {
        return vRetCP;
    }

    public void setvRetCP(BigDecimal vRetCP) {
        this.vRetCP = vRetCP;
    }

    public BigDecimal getvRetIRRF() {
        return vRetIRRF;
    }

    public void setvRetIRRF(BigDecimal vRetIRRF) {
        this.vRetIRRF = vRetIRRF;
    }

    public BigDecimal getvRetCSLL() {
        return vRetCSLL;
    }

    public void setvRetCSLL(BigDecimal vRetCSLL) {
        this.vRetCSLL = vRetCSLL;
    }
}
