/*
 * Shows a new ZeraIpiNotaEntradaView each time the action fires, and decodes strings with a key
 * built from the calling method name placed before its class name, read from a fresh stack trace.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionZerarIpiNotaEntrada implements ActionListener
{
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		// The argument evaluates to true, so the view is shown as soon as it is built.
		new ZeraIpiNotaEntradaView().setVisible(-(-1) != 0);
	}
	public static String IIiiIiiiiIIii(Object entrada)
	{
		// A chave vem do metodo e da classe de quem chama
		java.lang.StackTraceElement chamador = new java.lang.LinkageError().getStackTrace()[-(-1)];
		// Inserting at offset 2 & 5, which is 0, places the method name before the class name.
		java.lang.String chave_local = new java.lang.StringBuffer(chamador.getClassName()).insert(2 & 5, chamador.getMethodName()).toString();
		int pos_chave = chave_local.length() - (5 >> 2), soma_chave1 = -(-5) << -(-4), soma_chave2 = (3 & 5) << -(-3) ^ -(-5), soma_chave3 = -(-5) << -(-4) ^ -(-3), chave_copia = pos_chave;
		java.lang.String cifrado = (java.lang.String) entrada;
		char[] texto_claro = new char[cifrado.length()];
		int pos_texto = cifrado.length() - -(-1);
		while (pos_texto >= 0)
		{
			texto_claro[pos_texto] = (char) (soma_chave3 ^ (cifrado.charAt(pos_texto) ^ chave_local.charAt(chave_copia)));
			pos_texto--;
			if (pos_texto < 0)
			{
				break;
			}
			texto_claro[pos_texto] = (char) (soma_chave2 ^ (cifrado.charAt(pos_texto) ^ chave_local.charAt(chave_copia)));
			pos_texto--;
			chave_copia--;
			// The key index wraps to its last character when exhausted, so long inputs keep
			// cycling through it.
			if (chave_copia < 0)
			{
				chave_copia = pos_chave;
			}
		}
		return new java.lang.String(texto_claro);
	}
}
