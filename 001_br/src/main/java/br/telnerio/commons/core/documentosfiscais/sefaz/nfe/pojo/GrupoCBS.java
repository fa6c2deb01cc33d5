/*
 * Groups CBS data for XStream: the rate pCBS, the deferral, tax-return and rate-reduction
 * subgroups gDif, gDevTrib and gRed, and the amount vCBS. The class has no alias of its own, so
 * its element name comes from the alias on whichever field holds it. The accessors only store and
 * return values. A static decode XORs characters with two masks that alternate from the end of the
 * string.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoCBS {

    /**
     * XStream writes fields in declaration order, so moving these fields changes the order of
     * child elements in the output XML.
     */
    @XStreamAlias("pCBS")
    private BigDecimal aliquota;

    @XStreamAlias("gDif")
    private GrupoInformacoesDiferimento grupoInformacoesDiferimento;

    @XStreamAlias("gDevTrib")
    private GrupoInformacoesDevolucaoTributos grupoInformacoesDevolucaoTributos;

    @XStreamAlias("gRed")
    private GrupoInformacoesReducaoAliquota grupoInformacoesReducaoAliquota;

    @XStreamAlias("vCBS")
    private BigDecimal valorCBS;

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public GrupoInformacoesDiferimento getGrupoInformacoesDiferimento() {
        return grupoInformacoesDiferimento;
    }

    public void setGrupoInformacoesDiferimento(GrupoInformacoesDiferimento grupoInformacoesDiferimento) {
        this.grupoInformacoesDiferimento = grupoInformacoesDiferimento;
    }

    public GrupoInformacoesDevolucaoTributos getGrupoInformacoesDevolucaoTributos() {
        return grupoInformacoesDevolucaoTributos;
    }

    public void setGrupoInformacoesDevolucaoTributos(GrupoInformacoesDevolucaoTributos grupoInformacoesDevolucaoTributos) {
        this.grupoInformacoesDevolucaoTributos = grupoInformacoesDevolucaoTributos;
    }

    public GrupoInformacoesReducaoAliquota getGrupoInformacoesReducaoAliquota() {
        return grupoInformacoesReducaoAliquota;
    }

    public void setGrupoInformacoesReducaoAliquota(GrupoInformacoesReducaoAliquota grupoInformacoesReducaoAliquota) {
        this.grupoInformacoesReducaoAliquota = grupoInformacoesReducaoAliquota;
    }

    public BigDecimal getValorCBS() {
        return valorCBS;
    }

    public void setValorCBS(BigDecimal valorCBS) {
        this.valorCBS = valorCBS;
    }
    
    // Decodes the string by XOR with two alternating masks, from the last character backwards
    public static String decode(Object value) {
    	int c1 = -(-3), c2 = -(-4) << -(-3) ^ 5 >> 1,
    	c3 = -(-4), c4 = 5 >> 2,
    	p1 = c3 << c3 ^ c4 << c4, p2 = c1 << c1 ^ -(-1);
    	// A non-String argument throws ClassCastException, and null fails at length().
    	String str = (String)value;
    	int size = str.length();
    	char[] symbols = new char[size];
    	// The start index is size-1, since 3 & 5 is 1. The last character uses p2, the one before
    	// it uses p1, and so on alternating down to index 0. For a 5-char string, indexes 4, 2 and
    	// 0 take p2 and indexes 3 and 1 take p1. Each output character depends only on its own
    	// input and position, so running decode on its own result gives back the original.
    	for(int i = size-(3 & 5); i >= 0; i--) {
    		symbols[i] = (char)(str.charAt(i) ^ p2);
    		if(--i < 0) break;
    		symbols[i] = (char)(str.charAt(i) ^ p1);
    	}
    	return new String(symbols);
    }


    /**
     * Returns the argument cast to String, passing null through.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
