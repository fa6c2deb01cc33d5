/*
 * Bean for the tribMun element with two string fields, plus static helpers: decodeText applies a
 * fixed XOR pair, and the remaining three return their argument cast to String, throwing
 * ClassCastException for other types.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("tribMun")
public class TribMunTinus {
	
	private String tribISSQN;
	private String tpRetISSQN;
	
	
	public String getTribISSQN() {
		return tribISSQN;
	}
	public void setTribISSQN(String tribISSQN) {
		this.tribISSQN = tribISSQN;
	}
	public String getTpRetISSQN() {
		return tpRetISSQN;
	}
	public void setTpRetISSQN(String tpRetISSQN) {
		this.tpRetISSQN = tpRetISSQN;
	}
	
	// decodifica o texto com XOR alternado, de trás para frente
	public static String decodeText(Object textoCryptografado){
		int xorKey = 3;
		int xkey = 67;
		String textoString = (String) textoCryptografado;
		int tamanhoString = textoString.length();
		char[] vetorInvertido = new char[tamanhoString];
		// Counting from the end, the last char uses 3 and the one before it 67, and so on: for
		// "abcd", d and b take 3 while c and a take 67. Since XOR undoes itself, passing the
		// result through again gives back the input.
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

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String campo(Object texto) {
		return (String) texto;
	}
}
