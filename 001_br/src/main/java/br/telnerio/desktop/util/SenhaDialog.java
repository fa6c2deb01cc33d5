/*
 * Provides two static helpers. One shows a password prompt and returns the typed text. The other
 * decodes a string by XOR with a key built from the calling class and method names, plus two
 * constants that alternate from character to character.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;

import javax.swing.JPanel;

/**
 * Pede uma senha ao usuário em um diálogo.
 * Não deve ser confundido com o {@link SenhaMagicaDialog}.
 * */
public class SenhaDialog {

	public static String getSenha() {
		// The field is final so the anonymous dialog can place it in its form. It is read back
		// after the dialog is shown.
		final UnicoPasswordField pwd = new UnicoPasswordField(20, "");
		new UnicoDialog(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii("")) {
			@Override
			protected JPanel criarContentPanel() {
				UnicoForm form = new UnicoForm("");
				form.addFormComponente(FilaSMSUtil.IIiiIiiiiIIii(""),
					ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), pwd,
					30, false, true != false);
				UnicoFormPanel panel = new UnicoFormPanel();
				panel.add(FilaSMSUtil.IIiiIiiiiIIii(""), form, (4 ^ 5-2) != 0);
				panel.packAllForms();
				return panel;
			}
		}.setVisible(false|true);
		return new String(pwd.getPassword());
	}

	/**
	 * Decodifica um texto usando como chave o nome da classe e do método que chamou este método.
	 */
	public static String transformar(Object code) {
		// Index 1 of a fresh stack trace is the method that called this one. The same input
		// therefore yields different output depending on the caller.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int keyLimit = key.length() - 1;
		// A non-String argument fails here with ClassCastException.
		String text = (String) code;
		int size = text.length();
		char[] chars = new char[size];
		int even = 72;
		int odd = 123;
		int i = size - 1;
		// The key is walked from its last character backwards, one key character per pair of text
		// characters, and wraps to the end. With text length 5 and key length 3, indices 4 and 3
		// use key[2], indices 2 and 1 use key[1], and index 0 uses key[0].
		int counter = keyLimit;
		while (i >= 0) {
			chars[i] = (char) (text.charAt(i) ^ key.charAt(counter) ^ odd);
			i--;
			// For text of odd length, the loop ends here after the first character.
			if (i < 0) {
				break;
			}
			chars[i] = (char) (text.charAt(i) ^ key.charAt(counter) ^ even);
			i--;
			counter--;
			if (counter < 0) {
				counter = keyLimit;
			}
		}
		return new String(chars);
	}
}
