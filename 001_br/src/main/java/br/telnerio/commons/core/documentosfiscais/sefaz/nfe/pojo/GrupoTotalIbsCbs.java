/*
 * Groups the combined IBS and CBS totals of an NF-e: the vBCIBSCBS base plus the IBS, CBS,
 * single-phase and credit-reversal subgroups. XStream aliases map them to XML, and they are
 * exposed through unchecked getters and setters. The static decode reverses a fixed two-mask XOR
 * over a string without any key. The other two static methods only cast their argument to String,
 * so a non-String argument throws ClassCastException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoTotalIbsCbs {

    /**
     * Calculation base shared by the IBS and CBS totals nested below it.
     */
    @XStreamAlias("vBCIBSCBS")
    private BigDecimal base;
    @XStreamAlias("gIBS")
    private GrupoTotalIbs grupoTotalIbs;
    @XStreamAlias("gCBS")
    private GrupoTotalCbs grupoTotalCbs;
    @XStreamAlias("gMono")
    private GrupoTotalMonofasia grupoTotalMonofasia;
    @XStreamAlias("gEstornoCred")
    private EstornoCredito estornoCredito;

    public BigDecimal getBase() {
        return base;
    }

    public void setBase(BigDecimal base) {
        this.base = base;
    }

    public GrupoTotalIbs getGrupoTotalIbs() {
        return grupoTotalIbs;
    }

    public void setGrupoTotalIbs(GrupoTotalIbs grupoTotalIbs) {
        this.grupoTotalIbs = grupoTotalIbs;
    }

    public GrupoTotalCbs getGrupoTotalCbs() {
        return grupoTotalCbs;
    }

    public void setGrupoTotalCbs(GrupoTotalCbs grupoTotalCbs) {
        this.grupoTotalCbs = grupoTotalCbs;
    }

    public GrupoTotalMonofasia getGrupoTotalMonofasia() {
        return grupoTotalMonofasia;
    }

    public void setGrupoTotalMonofasia(GrupoTotalMonofasia grupoTotalMonofasia) {
        this.grupoTotalMonofasia = grupoTotalMonofasia;
    }

    public EstornoCredito getEstornoCredito() {
        return estornoCredito;
    }

    public void setEstornoCredito(EstornoCredito estornoCredito) {
        this.estornoCredito = estornoCredito;
    }

    // Decodes a string XOR-obfuscated with two alternating masks.
    public static String decode(Object encoded) {
        int shift = (-(-4));int index; int unusedMask = (shift<<shift);
        String text = (java.lang.String)encoded; int length = text.length();char[] chars = new char[length];
        int evenMask = (((1^3)<<(-(-3)))^((-(-3))^(-(-5))));int oddMask = (((-(-5))<<(-(-3)))^(-(-5)));
            // Same backward, pairwise pass as the keyed decoders: from the last character,
            // alternating oddMask and evenMask, with the break stopping odd lengths. No key or
            // caller is involved, so the output depends only on the input.
            for (index = length-(-(-1)); index >= 0; ) {
              index = index-1;chars[index+1] = (char)(text.charAt(index+1) ^ oddMask);
            if(index < 0)break;
              index = index-1;chars[index+1] = (char)(text.charAt(index+1) ^ evenMask);
            }return String.valueOf(chars);
    }

    /**
     * Returns its argument unchanged, just cast to String; null stays null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
