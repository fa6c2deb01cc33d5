/*
 * Holds the IBS totals of an NF-e totals section as an XStream-mapped bean. The XML element names
 * in the aliases map onto a state-level subgroup, a municipal subgroup and three decimal amounts.
 * Each is read and written through plain getters and setters with no validation, so any field is
 * null when its element is absent. A static helper also rebuilds a string by XOR-ing each
 * character with a fixed mask and with a character of a key built from the calling method's class
 * and method name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoTotalIbs {

    /**
     * State-level subgroup (gIBSUF); by default XStream writes it as a child element only when it
     * is non-null.
     */
    @XStreamAlias("gIBSUF")
    private GrupoTotalIbsUF grupoTotalIbsUF;

    @XStreamAlias("gIBSMun")
    private GrupoTotalIbsMunicipio grupoTotalIbsMunicipio;

    /**
     * BigDecimal keeps the exact scale read from the XML, so amounts round-trip without
     * floating-point drift.
     */
    @XStreamAlias("vIBS")
    private BigDecimal totalIbs;

    @XStreamAlias("vCredPres")
    private BigDecimal creditoPresumido;

    @XStreamAlias("vCredPresCondSus")
    private BigDecimal creditoPresumidoCondicaoSuspensiva;

    public GrupoTotalIbsUF getGrupoTotalIbsUF() {
        return grupoTotalIbsUF;
    }

    public void setGrupoTotalIbsUF(GrupoTotalIbsUF grupoTotalIbsUF) {
        this.grupoTotalIbsUF = grupoTotalIbsUF;
    }

    public GrupoTotalIbsMunicipio getGrupoTotalIbsMunicipio() {
        return grupoTotalIbsMunicipio;
    }

    public void setGrupoTotalIbsMunicipio(GrupoTotalIbsMunicipio grupoTotalIbsMunicipio) {
        this.grupoTotalIbsMunicipio = grupoTotalIbsMunicipio;
    }

    public BigDecimal getTotalIbs() {
        return totalIbs;
    }

    public void setTotalIbs(BigDecimal totalIbs) {
        this.totalIbs = totalIbs;
    }

    public BigDecimal getCreditoPresumido() {
        return creditoPresumido;
    }

    public void setCreditoPresumido(BigDecimal creditoPresumido) {
        this.creditoPresumido = creditoPresumido;
    }

    public BigDecimal getCreditoPresumidoCondicaoSuspensiva() {
        return creditoPresumidoCondicaoSuspensiva;
    }

    public void setCreditoPresumidoCondicaoSuspensiva(BigDecimal creditoPresumidoCondicaoSuspensiva) {
        this.creditoPresumidoCondicaoSuspensiva = creditoPresumidoCondicaoSuspensiva;
    }

 // Decodes a string XOR-obfuscated with two alternating masks and a key built from the caller's class and method name.
 public static java.lang.String decode(java.lang.Object encoded) {
  // Frame 0 of the trace is decode itself, so index 1 (2^3) selects the method that called it, and
  // the output changes with the call site.
  java.lang.StackTraceElement caller = new java.lang.LinkageError().getStackTrace()[2^3];
  java.lang.String key = new java.lang.StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
  // lastKeyIndex is key.length()-1, where the backward walk through the key starts.
  int lastKeyIndex = key.length()-(-(-1));int unusedMask = (((-(-3))^(-(-5)))<<(-(-4)));int index;
  java.lang.String text = (java.lang.String)encoded;
  int length = text.length(); char[] chars = new char[length];
  int evenMask = (-(-4));
  int oddMask = (((-(-3))^(-(-5)))<<(-(-4)));
  int keyIndex = lastKeyIndex;
  // Walks from the last character toward the first, two characters per pass. The later character
  // of each pair is XOR-ed with oddMask, the earlier one with evenMask, and both with the same key
  // character. For length 3: chars[2] takes oddMask, chars[1] takes evenMask, the key steps back,
  // then chars[0] takes oddMask and the break ends the loop. An empty string skips the loop and
  // returns "".
  for (index = (length-(-(-1))); index >= 0; ) {
    index = index-1;chars[index+1] = (char)(oddMask^(text.charAt(index+1) ^ key.charAt(keyIndex)));
      // With an odd length the last pass runs out after the oddMask step, and this check stops
      // before index -1 would be read.
      if(index < 0)break;
    index = index-1;chars[index+1] = (char)(evenMask^(text.charAt(index+1) ^ key.charAt(keyIndex)));
    // The key moves back one character per pair and wraps to its last character after index 0, so
    // a key shorter than half the text repeats.
    keyIndex = keyIndex-1 < 0 ? lastKeyIndex : keyIndex-1;
  }
return String.valueOf(chars);
}
}
