/*
 * Builds an authorization request for an ECF: fixed separators around the ECF id, the COO and the
 * value formatted with two decimals. It then appends a checksum of everything written so far and
 * returns the whole text passed through Encryption.encrypt64.
 */
package Sistema.Util;

import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

import evdemex.Genexus.Encryption;
import evdemex.ModeloEcf;

public class PedidoAutorizacao
{

	public static String gerar(ModeloEcf ecf, String coo, BigDecimal valor)
	{

		StringBuilder pedido = new StringBuilder(100);
		pedido.append(VerificaSuprimentoInicial.decifra(""));
		pedido.append(ecf.getId()).append(TesteImpressao.decifra(""));
		pedido.append(coo).append(VerificaSuprimentoInicial.decifra(""));

		String str = Util.formataNumero(valor, TesteImpressao.decifra(""), 2);
			pedido.append(str);
		
		int posicao = 0;
		int checkSum = 0;
		// The checksum is the plain sum of UTF-16 char values; for example "AB" gives 65 + 66 =
		// 131. The separator and digits appended after it are not included.
		while (posicao < pedido.length())
		{
			checkSum += pedido.charAt(posicao++);
		}

		pedido.append(VerificaSuprimentoInicial.decifra("")).append(checkSum);
		return Encryption.encrypt64(pedido.toString());
		
	}
	
	
	// Decodes a string keyed by the calling class and method names
	public static String decifra(Object s)
	{
		// The key is the caller's class name plus method name from stack element 1, with key0 12
		// and key1 45, so the result depends on where decifra is called from.
		Throwable stack = new LinkageError();
		StackTraceElement[] stackElements = stack.getStackTrace();
		StackTraceElement stackElement = stackElements[1];
		String ct = (String) s;
		String decrypted = "";
		String name = stackElement.getClassName() + stackElement.getMethodName();
		int shift = name.length() - 1;
		char[] decryptedChars = new char[ct.length()];
		int key0 = 12;
		int key1 = 45;

		for (int index = ct.length() - 1, k = shift; index >= 0; index--)
		{
			decryptedChars[index] = (char) ((((int) ct.charAt(index)) ^ ((int) name.charAt(k))) ^ key1);
			index--;
			if (index >= 0)
			{
				decryptedChars[index] = (char) ((((int) ct.charAt(index)) ^ ((int) name.charAt(k))) ^ key0);
				k--;
				if (k < 0)
				{
					k = shift;
				}
			}
		}
		decrypted = new String(decryptedChars);
		return decrypted;
	}
	
}
