/*
 * Holds the cancellation-request body that XStream writes as a Pedido element, plus a static
 * decoder whose key comes from its caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Pedido")
public class TcPedidoCancelamentoTinus {
	
	private TcInfPedidoCancelamentoTinus InfPedidoCancelamento;

	public TcInfPedidoCancelamentoTinus getInfPedidoCancelamento() {
		return InfPedidoCancelamento;
	}

	public void setInfPedidoCancelamento(TcInfPedidoCancelamentoTinus infPedidoCancelamento) {
		this.InfPedidoCancelamento = infPedidoCancelamento;
	}

	// decodifica o texto com XOR alternado, de trás para frente, usando como chave
	// o nome do método chamador seguido do nome da sua classe
	public static String decodeText(Object textoCryptografado){
		// Frame 1 is the direct caller, so renaming or moving the calling method changes the key
		// and so the output.
		StackTraceElement metodo = new Throwable().getStackTrace()[1];
		String chave = new StringBuffer(metodo.getMethodName()).append(metodo.getClassName()).toString();
		int chaveInicialIndex = chave.length() - 1;
		int chaveCorrenteIndex = chaveInicialIndex;
		int xorKey = 93;
		int xkey = 25;
		String textoString = (String) textoCryptografado;
		int tamanhoString = textoString.length();
		char[] vetorInvertido = new char[tamanhoString];
		// Chars are handled in pairs from the end: the upper one uses 93 and the lower 25, both
		// with the same key char, then the key index steps back and wraps to its end. For length
		// 5, indexes 4 and 3 use the last key char, 2 and 1 the one before, and 0 the next.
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
