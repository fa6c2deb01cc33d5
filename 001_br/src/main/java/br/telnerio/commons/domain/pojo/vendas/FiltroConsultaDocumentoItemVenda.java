/*
 * Holds four text filters for finding a sales document item, plus static helpers that turn an
 * Object into a String. decodeText rebuilds the text with XOR; the other three helpers only cast.
 */
package br.telnerio.commons.domain.pojo.vendas;

public class FiltroConsultaDocumentoItemVenda {

	private String codigoFilial; 
	private String numeroDocumento;
	private String serieDocumento;
	private String numeroPdv;
	
	public String getCodigoFilial() {
		return codigoFilial;
	}
	
	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}
	
	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	
	public String getSerieDocumento() {
		return serieDocumento;
	}
	
	public void setSerieDocumento(String serieDocumento) {
		this.serieDocumento = serieDocumento;
	}
	
	public String getNumeroPdv() {
		return numeroPdv;
	}
	
	public void setNumeroPdv(String numeroPdv) {
		this.numeroPdv = numeroPdv;
	}

	// Decodes a string by XOR-ing its characters from the end, alternating two keys
	public static String decodeText(Object input) {
		// A non-String input throws ClassCastException here, and a null input throws
		// NullPointerException at text.length().
		String text = (String) input;
	
		final int keySecond = ((3^5)<<3)^4;
		final int keyFirst = 5<<3;
		final int len = text.length();
		char[] result = new char[len];
	
		// The start expression reduces to len-1, and each pass steps back by two, writing index i
		// with keyFirst and index i-1 with keySecond. For length 5 the indexes go 4,3,2,1,0; for
		// length 4 they go 3,2,1,0.
		for (int i = (len-1)/((~(~((~(-2))))))*(4>>2);i >= 0; i -= (1<<1)) {
	
			final int index = i;		
		    result[index] = (char) (text.charAt(index) ^ keyFirst);
	
		    // Odd lengths end on index 0. Without this break index2 would be -1 and charAt would
		    // throw.
		    if ((i - (3-2)) < 0) {
		    	break;
		    }
	
			final int index2 = i - (1<<0);
		    result[index2] = (char) (text.charAt(index2) ^ keySecond);
		}
	
	    return new String(result);
	}
	

	/**
	 * Like nome and obterTexto below, this only casts: null comes back as null and a non-String
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
