/*
 * Bean for a Valores element whose five string fields become child elements under their field
 * names, plus a static decodeText using a fixed XOR pair and a cast helper that passes its
 * argument through.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Valores")
public class ValoresNfseTinus {
	
	private String vBC;
	private String pAliqAplic;
	private String vISSQN;
	private String vTotalRet;
	private String vLiq;
	
	public String getvBC() {
		return vBC;
	}
	public void setvBC(String vBC) {
		this.vBC = vBC;
	}
	public String getpAliqAplic() {
		return pAliqAplic;
	}
	public void setpAliqAplic(String pAliqAplic) {
		this.pAliqAplic = pAliqAplic;
	}
	public String getvISSQN() {
		return vISSQN;
	}
	public void setvISSQN(String vISSQN) {
		this.vISSQN = vISSQN;
	}
	public String getvTotalRet() {
		return vTotalRet;
	}
	public void setvTotalRet(String vTotalRet) {
		this.vTotalRet = vTotalRet;
	}
	public String getvLiq() {
		return vLiq;
	}
	public void setvLiq(String vLiq) {
		this.vLiq = vLiq;
	}
	
	// decodifica o texto com XOR alternado, de trás para frente
	public static String decodeText(Object textoCryptografado){
		int xorKey = 120;
		String textoString = (String) textoCryptografado;
		int tamanhoString = textoString.length();
		char[] vetorInvertido = new char[tamanhoString];
		int xkey = 81;
		// From the end, chars alternate between XOR 120 and XOR 81; for length 1 only index 0 is
		// set, with 120, and the loop leaves at the break. Empty input skips the loop and returns
		// an empty string, and null throws at length().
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
}
