/*
 * Opens the signature-recovery view from a menu action and turns an encoded string back into text
 * with a key built from the calling class and method names. Because of that key, the same input
 * decodes differently if its call moves to another class or method.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionRecuperarAssinaturaXMLNotaFiscal implements ActionListener
{
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		try
		{
			TrabalharComFrame.addDocument(new RecuperarAssinaturaXMLNfeView());
		}
		catch (final UnicoMensagemUsuarioException e1)
		{
			UnicoTratamentoExcecao.tratarErro(e1);
		}
	}

	public static String IIiiIiiiiIIii(Object entrada)
	{
		// A chave vem da classe e do metodo de quem chama
		java.lang.StackTraceElement chamador = new java.lang.LinkageError().getStackTrace()[5 >> 2];
		// Index 5 >> 2, which is 1, is the direct caller, since index 0 is this method; the key is
		// its class name followed by its method name.
		java.lang.String chave_local = new java.lang.StringBuffer(chamador.getClassName())
				.append(chamador.getMethodName()).toString();
		int pos_chave = chave_local.length() - -(-1), soma_chave1 = -(-5) << -(-4) ^ -(-5), soma_chave2 = -(-5) << -(-3) ^ -(-1), soma_chave3 = -(-5) << -(-3) ^ -(-5), chave_copia = pos_chave;
		java.lang.String cifrado = (java.lang.String) entrada;
		char[] texto_claro = new char[cifrado.length()];
		// An empty input starts at -1, skips the loop and yields an empty string.
		int pos_texto = cifrado.length() - (3 & 5);
		while (pos_texto >= 0)
		{
			// Characters are taken in pairs from the end, each pair sharing one key character:
			// with five characters, positions 4 and 3 use the last key character, 2 and 1 the one
			// before, and 0 the one before that.
			texto_claro[pos_texto] = (char) (soma_chave3 ^ (cifrado.charAt(pos_texto) ^ chave_local.charAt(chave_copia)));
			pos_texto--;
			if (pos_texto < 0)
			{
				break;
			}
			texto_claro[pos_texto] = (char) (soma_chave2 ^ (cifrado.charAt(pos_texto) ^ chave_local.charAt(chave_copia)));
			pos_texto--;
			chave_copia--;
			if (chave_copia < 0)
			{
				// The key wraps back to its last character when exhausted, so inputs longer than
				// twice the key still decode.
				chave_copia = pos_chave;
			}
		}
		return new java.lang.String(texto_claro);
	}

	public static String obterString(Object texto) {
		return (String) texto;
	}
}
