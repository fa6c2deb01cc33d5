/*
 * Prompts for a special password and checks it against the two values that SenhaMagicaUtil
 * supplies. The file also holds a keyless version of the alternating XOR transform and two methods
 * that only cast their argument to String.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.util.SenhaMagicaUtil;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;

import javax.swing.JPanel;

/**
 * Pede uma senha especial para o usuário.
 */
public class SenhaMagicaDialog {

	public static boolean isSenhaOK() {
		// Stays false unless the dialog is confirmed and one of the two values matches.
		boolean ok = false;
		final UnicoPasswordField pwd = new UnicoPasswordField(20, "");
		UnicoDialog dialog = new UnicoDialog(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), false) {
			@Override
			protected JPanel criarContentPanel() {
				UnicoForm form = new UnicoForm("");
				form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					GerenciadorTarefas.IIiiIiiiiIIii(""), pwd,
					30, false, true);
				UnicoFormPanel panel = new UnicoFormPanel();
				panel.add(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), form, true);
				panel.packAllForms();
				return panel;
			}
		};
		// 2 - ~(-1) is 2 - 0, so this shows the dialog.
		dialog.setVisible(2 -~-(1) != 0);
		// If the dialog is cancelled, the result stays false and no message is shown.
		if (dialog.isOk()) {
			String senha = new String(pwd.getPassword());
			if (senha.equals(SenhaMagicaUtil.getSenhaValida1()) 
					|| senha.equals(SenhaMagicaUtil.getSenhaValida2()) ) {
				ok = (3!=2)&&(8>4);
			} else {
				// 2 ^ (0+1) is 3, so the flag is set for the warning. It is cleared right after,
				// so it does not carry over to later messages.
				MensagemSistema.setNaoValidarTransacao((2 ^ 0+1) != 0);
				MensagemSistema.showMensagemAtencao(ExceptionHandler.IIiiIiiiiIIii(""),
						ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

				MensagemSistema.setNaoValidarTransacao(false);
			}
		}
		return ok;
	}

	/**
	 * Decodifica um texto aplicando XOR alternado nos caracteres, do fim para o início.
	 */
	public static String transformar(Object code) {
		// Goes from the end of the text: the last character is XORed with 101, the one before it
		// with 14, and so on alternating. For length 3, indices 2 and 0 use 101 and index 1 uses
		// 14. XOR undoes itself, so applying the method twice gives back the input.
		String text = (String) code;
		int size = text.length();
		char[] chars = new char[size];
		int odd = 101;
		int even = 14;
		int i = size - 1;
		while (i >= 0) {
			chars[i] = (char) (text.charAt(i) ^ odd);
			i--;
			if (i < 0) {
				break;
			}
			chars[i] = (char) (text.charAt(i) ^ even);
			i--;
		}
		return new String(chars);
	}


	/**
	 * Returns the same object cast to String. A non-String argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
