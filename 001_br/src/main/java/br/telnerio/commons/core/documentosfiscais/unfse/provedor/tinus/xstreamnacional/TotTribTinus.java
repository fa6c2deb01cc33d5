/*
 * Bean for the totTrib element holding one string field, plus static text helpers: decodeText
 * undoes a fixed pair of XOR values and the other two only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("totTrib")
public class TotTribTinus {
	
	private String indTotTrib;
	
	
	public String getIndTotTrib() {
		return indTotTrib;
	}

	public void setIndTotTrib(String indTotTrib) {
		this.indTotTrib = indTotTrib;
	}

	// decodifica o texto com XOR alternado, de trás para frente
	public static String decodeText(Object textoCryptografado){
		int xorKey = 32;
		int xkey = 50;
		String textoString = (String) textoCryptografado;
		int tamanhoString = textoString.length();
		char[] vetorInvertido = new char[tamanhoString];
		
		// From the last char back, chars alternate between XOR 32 and XOR 50, so for length 3
		// indexes 2 and 0 use 32 and index 1 uses 50.
		for(int i = tamanhoString - 1; i >= 0; i-- ){
			vetorInvertido[i] = (char)(textoString.charAt(i) ^ xorKey);
			i--;
			if(i < 0){
				break;
			}
			vetorInvertido[i] = (char)(textoString.charAt(i) ^ xkey);
		}
		
		String textoDescriptografado = new String(vetorInvertido);
		return textoDescriptografado;
	}
	


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String valor(Object texto) {
		return (String) texto;
	}
}
