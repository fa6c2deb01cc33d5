/*
 * Contract for copying point-of-sale movement files to a replication target, plus a string decoder
 * whose key mixes two constants with the calling class and method name.
 */
package Sistema.BaseRemota;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.File;

public abstract class MonitorArquivosPaf
{
	public abstract boolean replicarArquivoMovimentEcf(File file);

	public abstract void replicarArquivo(String dest, File file) throws UnicoMensagemUsuarioException;

	// Undoes the XOR obfuscation of a string; the key also depends on the calling class and method
	public static String IIiiIiiIIiIi(Object texto)
	{
		// Element 1 of the new error's stack trace is the method that called this one, so the same
		// input gives a different result at each call site.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int ultimaPosicaoChave = chave.length() - 1;
		String origem = (String) texto;
		int tamanho = origem.length();
		char[] resultado = new char[tamanho];
		int chavePrimeira = 72;
		int chaveSegunda = 51;
		int posicaoChave = ultimaPosicaoChave;
		int posicao = tamanho - 1;
		while(posicao >= 0)
		{
			// Each key character serves two output characters, the later with 72 and the earlier
			// with 51; the key index wraps back to its end when it passes zero.
			resultado[posicao] = (char) (chavePrimeira ^ (origem.charAt(posicao) ^ chave.charAt(posicaoChave)));
			posicao--;
			if(posicao < 0)
			{
				break;
			}
			resultado[posicao] = (char) (chaveSegunda ^ (origem.charAt(posicao) ^ chave.charAt(posicaoChave)));
			posicao--;
			posicaoChave--;
			if(posicaoChave < 0)
				posicaoChave = ultimaPosicaoChave;
		}
		return new String(resultado);
	}

}
