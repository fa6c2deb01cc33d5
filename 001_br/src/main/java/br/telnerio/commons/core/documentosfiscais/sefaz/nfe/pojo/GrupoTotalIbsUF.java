/*
 * Carries the state-level part of the IBS totals as an XStream bean nested under gIBSUF. It has
 * the same deferred and returned amounts as the municipal group, plus the state IBS total. Its
 * static decode XORs a string's characters from the end, alternating two constant masks. A further
 * static method casts its argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoTotalIbsUF {

    @XStreamAlias("vDif")
    private BigDecimal totalDiferimento;

    @XStreamAlias("vDevTrib")
    private BigDecimal totalTributos;

    /**
     * State IBS total, written as the vIBSUF element.
     */
    @XStreamAlias("vIBSUF")
    private BigDecimal totalIbsUf;

    public BigDecimal getTotalDiferimento() {
        return totalDiferimento;
    }

    public void setTotalDiferimento(BigDecimal totalDiferimento) {
        this.totalDiferimento = totalDiferimento;
    }

    public BigDecimal getTotalTributos() {
        return totalTributos;
    }

    public void setTotalTributos(BigDecimal totalTributos) {
        this.totalTributos = totalTributos;
    }

    public BigDecimal getTotalIbsUf() {
        return totalIbsUf;
    }

    public void setTotalIbsUf(BigDecimal totalIbsUf) {
        this.totalIbsUf = totalIbsUf;
    }

   // Decodes a string XOR-obfuscated with two alternating masks.
   public static String decode(Object encoded){
      int shift=(-(-4));
     int index;
  java.lang.String text;
     int length=(text =(java.lang.String)encoded).length();char[] chars = new char[length];
  int evenMask = ((-(-2))<<(-(-3))) ^(4^5);
  int oddMask=(shift<<shift)^(((-(-2))^(-(-5)))<<(2^3));
      // 3&5 is 1, so index starts at the last character. Each pass fills that character using
      // oddMask and, unless the string is used up, the character before it using evenMask.
      for (index = length-(3&5); index >= 0; ) {
    index = index-1;chars[index+1] = (char)(text.charAt(index+1) ^ oddMask);
    if(index < 0)break;
    index = index-1;chars[index+1] = (char)(text.charAt(index+1) ^ evenMask);
      }
    return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
