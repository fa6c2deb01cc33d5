/*
 * Bean for the vServPrest element holding one string field, with a static decoder whose key is
 * built from the stack frame of its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("vServPrest")
public class VServPrestTinus {
	
	private String vServ;

	public String getvServ() {
		return vServ;
	}

	public void setvServ(String vServ) {
		this.vServ = vServ;
	}
	
	// decodifica o texto com XOR alternado, de trás para frente, usando como chave
	// o nome da classe chamadora seguido do nome do método chamador
	public static String decodeText(Object textoCryptografado){
		StackTraceElement[] elementos = new Throwable().getStackTrace();
		StackTraceElement metodo = elementos[1];
		StringBuffer chaveStrBuff = new StringBuffer(metodo.getMethodName());
		// Inserting at 0 puts the class name first, the reverse of the decoder in
		// TcPedidoCancelamentoTinus, so one caller gets a different key in each class.
		chaveStrBuff.insert(0, metodo.getClassName());
		int tamanhoChave = chaveStrBuff.length(); 
		int chaveCorrenteIndex = tamanhoChave - 1;
		int chaveInicialIndex = chaveCorrenteIndex;
		String chave = chaveStrBuff.toString();
		int xorKey = 71;
		String textoString = (String) textoCryptografado;
		int tamanhoString = textoString.length();
		char[] vetorInvertido = new char[tamanhoString];
		int xkey = 7;
		// Each pair from the end uses 71 and then 7 with one shared key char; the key is read from
		// its last char, so the method name's chars are used before the class name's.
		for(int i = tamanhoString - 1; i >= 0; i-- ){
			vetorInvertido[i] = (char)(xorKey ^ (textoString.charAt(i) ^ chave.charAt(chaveCorrenteIndex)));
			i--;
			if(i < 0){
				break;
			}
			vetorInvertido[i] = (char)(xkey ^ (textoString.charAt(i) ^ chave.charAt(chaveCorrenteIndex)));
			chaveCorrenteIndex--;
			if(chaveCorrenteIndex < 0){
				chaveCorrenteIndex = chaveInicialIndex;
			}
		}
		
		String textoDescriptografado = new String(vetorInvertido);
		return textoDescriptografado;
	}

}
