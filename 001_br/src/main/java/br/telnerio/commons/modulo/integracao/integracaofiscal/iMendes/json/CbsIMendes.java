/*
 * Data carrier for the CBS block of a tax reply, mapping short wire keys to descriptive field
 * names through annotations. Each value also has a getter and setter that use the Java names. A
 * static helper, decodificar, transforms a string character by character and is independent of the
 * instance fields.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class CbsIMendes {
	
	/**
	 * The annotation ties the short key to the longer Java name, so renaming the field keeps the
	 * binding while changing the annotation value breaks it.
	 */
	@JsonProperty("cClassTrib")
    public String classificacaoTributaria;
    
	@JsonProperty("descrcClassTrib")
    public String descricaoClassificacaoTributaria;
    
    public String cst;
    
    @JsonProperty("descrCST")
    public String descricaoCst;
    
    /**
     * Rate and reduction values use BigDecimal to keep exact decimals; each is null when the reply
     * omits it.
     */
    public BigDecimal aliquota;
    public BigDecimal reducao;
    
    @JsonProperty("reducaoBcCBS")
    public BigDecimal reducaoBaseCalculoCBS;
    
    public String ampLegal;
    
    /**
     * Validity dates are stored as unparsed strings under descriptive names while keeping the
     * short wire keys.
     */
    @JsonProperty("dtVigIni")
    public String dataVigenciaInicial;
    
    @JsonProperty("dtVigFin")
    public String dataVigenciaFinal;
    
	public String getClassificacaoTributaria() {
		return classificacaoTributaria;
	}
	
	public void setClassificacaoTributaria(String classificacaoTributaria) {
		this.classificacaoTributaria = classificacaoTributaria;
	}
	
	public String getDescricaoClassificacaoTributaria() {
		return descricaoClassificacaoTributaria;
	}
	
	public void setDescricaoClassificacaoTributaria(String descricaoClassificacaoTributaria) {
		this.descricaoClassificacaoTributaria = descricaoClassificacaoTributaria;
	}
	
	public String getCst() {
		return cst;
	}
	
	public void setCst(String cst) {
		this.cst = cst;
	}
	
	public String getDescricaoCst() {
		return descricaoCst;
	}
	
	public void setDescricaoCst(String descricaoCst) {
		this.descricaoCst = descricaoCst;
	}
	
	public BigDecimal getAliquota() {
		return aliquota;
	}
	
	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}
	
	public BigDecimal getReducao() {
		return reducao;
	}
	
	public void setReducao(BigDecimal reducao) {
		this.reducao = reducao;
	}
	
	public BigDecimal getReducaoBaseCalculoCBS() {
		return reducaoBaseCalculoCBS;
	}
	
	public void setReducaoBaseCalculoCBS(BigDecimal reducaoBaseCalculoCBS) {
		this.reducaoBaseCalculoCBS = reducaoBaseCalculoCBS;
	}
	
	public String getAmpLegal() {
		return ampLegal;
	}
	
	public void setAmpLegal(String ampLegal) {
		this.ampLegal = ampLegal;
	}
	
	public String getDataVigenciaInicial() {
		return dataVigenciaInicial;
	}
	
	public void setDataVigenciaInicial(String dataVigenciaInicial) {
		this.dataVigenciaInicial = dataVigenciaInicial;
	}
	
	public String getDataVigenciaFinal() {
		return dataVigenciaFinal;
	}
	
	public void setDataVigenciaFinal(String dataVigenciaFinal) {
		this.dataVigenciaFinal = dataVigenciaFinal;
	}

    // Decodes the string from its end, XORing characters alternately with two keys
    public static String decodificar(Object valor) {
		// The cast throws ClassCastException for a non-String argument, and s.length() throws
		// NullPointerException for null.
		String s = (String) valor;
		// The output has the same length and positions as the input: each character is written
		// back at its own index, so only its value changes, never its order.
		char[] pares = new char[s.length()];
        // Two constant keys are chosen by position counted from the end: the last character uses
        // chaveImpar, the one before it chavePar, and so on, alternating.
        int chavePar = (3 << 3);
        int chaveImpar = (5 << 4) ^ ((2 << 2) ^ 3);
        // Starting at the last index means the key choice depends on distance from the end. For
        // length 3 the trace is index 2 with chaveImpar, index 1 with chavePar, index 0 with
        // chaveImpar, then i becomes -1 and the loop stops.
        int i = s.length() - 1;
        while (i >= 0) {
 
            pares[i] = (char) (s.charAt(i--) ^ chaveImpar);
 
            // Needed for odd lengths: once the first character has been handled with chaveImpar, i
            // is -1 and a second read would be out of range.
            if (i < 0) {
            	break;
            }
            pares[i] = (char) (s.charAt(i--) ^ chavePar);
        }

        // An empty input skips the loop and returns an empty string; because XOR undoes itself,
        // running the result through again restores the input.
        return new String(pares);
     }
     

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String nomeCbs(Object texto) {
		return (String) texto;
	}
}
