/*
 * Maps the Ret element, which holds five withheld amounts: IR, PIS/PASEP, COFINS, CSLL and INSS.
 * XStreamBigDecimalComPontoConverter converts each amount between text and BigDecimal. The class
 * also has three static methods that only cast an Object to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Ret")
public class RetencaoInfisc {

    /**
     * Every amount in this class uses the same converter. A new amount field added without this
     * annotation would fall back to XStream's default BigDecimal handling.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vRetIR;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vRetPISPASEP;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vRetCOFINS;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vRetCSLL;

    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal vRetINSS;

    public BigDecimal getvRetIR() {
        return vRetIR;
    }

    public void setvRetIR(BigDecimal vRetIR) {
        this.vRetIR = vRetIR;
    }

    public BigDecimal getvRetPISPASEP() {
        return vRetPISPASEP;
    }

    public void setvRetPISPASEP(BigDecimal vRetPISPASEP) {
        this.vRetPISPASEP = vRetPISPASEP;
    }

    public BigDecimal getvRetCOFINS() {
        return vRetCOFINS;
    }

    public void setvRetCOFINS(BigDecimal vRetCOFINS) {
        this.vRetCOFINS = vRetCOFINS;
    }

    public BigDecimal getvRetCSLL() {
        return vRetCSLL;
    }

    public void setvRetCSLL(BigDecimal vRetCSLL) {
        this.vRetCSLL = vRetCSLL;
    }

    public BigDecimal getvRetINSS() {
        return vRetINSS;
    }

    public void setvRetINSS(BigDecimal vRetINSS) {
        this.vRetINSS = vRetINSS;
    }

    /**
     * This is a cast only. Null passes through as null, and a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * The body is the same as IiIIiiiiiiIiiI and decifra. No transformation takes place; the
     * argument is simply returned cast to String.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * This is the same cast. A caller that passes an Integer or any other non-String gets a
     * ClassCastException, not a conversion.
     */
    public static String decifra(Object texto) {
        return (String) texto;
    }
}
