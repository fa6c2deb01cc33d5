/*
 * Carries the municipal part of the IBS totals as an XStream bean nested under the gIBSMun element
 * of the IBS totals group. The fields are the deferred amount, the returned-tribute amount and the
 * municipal IBS total. Next to the accessors sit a keyless two-mask character XOR decoder and
 * three static methods that only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoTotalIbsMunicipio {

    /**
     * The vDif and vDevTrib aliases match those in the state-level group, so the two classes
     * differ only in their third field.
     */
    @XStreamAlias("vDif")
    private BigDecimal totalDiferimento;

    @XStreamAlias("vDevTrib")
    private BigDecimal totalTributos;

    @XStreamAlias("vIBSMun")
    private BigDecimal totalIbsMunicipio;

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

    public BigDecimal getTotalIbsMunicipio() {
        return totalIbsMunicipio;
    }

    public void setTotalIbsMunicipio(BigDecimal totalIbsMunicipio) {
        this.totalIbsMunicipio = totalIbsMunicipio;
    }

  // Decodes a string XOR-obfuscated with two alternating masks.
  public static String decode(Object encoded){
    java.lang.String text = (java.lang.String)encoded;
    int shift = (-(-4));
    int length = text.length();char[] chars = new char[length];int oddMask = (shift<<shift)^((-(-3))<<(-(-1)));
    // 3>>1 is 1, so the pass starts at the last character. The second mask is an inline constant
    // expression applied to the earlier character of each pair.
    int index;for (index = length-(3>>1); index >= 0; ) {
    index = index-1;chars[index+1] = (char)(oddMask ^ text.charAt(index+1));
      if(index < 0)break;
    index = index-1;chars[index+1] = (char)((((-(-1))<<(-(-3)))^((5>>1)^(-(-5)))) ^ text.charAt(index+1));
    }return new String(chars);
  }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Like the two methods above, this is only a cast, and null passes through.
     */
    public static String textoGrupo(Object texto) {
        return (String) texto;
    }
}
