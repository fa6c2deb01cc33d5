/*
 * Action that lets the user change the query logging time limit stored in property 341. It reads
 * the current value for the context filial, offers it as the default in an input dialog, converts
 * the answer with Util.string2int and writes it back for the current session. Only the save step
 * is guarded, and its UnicoMensagemUsuarioException goes to UnicoTratamentoExcecao.tratarErro.
 */
package br.telnerio.desktop.modulo.ferramentas.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Esta rotina tem como objetivo setar o tempo para logar as queries.
 */
@SuppressWarnings("serial")
public class ActionCadastrarTempoLogarQuery implements ActionListener {
	public ActionCadastrarTempoLogarQuery() {
		super();
	}

	public void actionPerformed(ActionEvent e) {
		// The read is scoped by the filial, while the save below passes the session.
		String tempoLimite = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance().getFilial(), 341);
		// Exceptions from the dialog or the conversion are outside the try below and propagate to
		// the caller.
		int tempo = Util.string2int(MensagemSistema.showInputDialog(LicencaView.decodeString(""), tempoLimite));

		try {
			PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 341, tempo);
		} catch (UnicoMensagemUsuarioException ue) {
			UnicoTratamentoExcecao.tratarErro(ue);
		}
	}

	/**
	 * Decodifica o texto, do último ao primeiro caractere, aplicando XOR
	 * alternadamente com duas chaves.
	 */
	public static String decodeString(Object valor) {
		// Uses the same reverse alternating XOR as the other action's decoder but a different pair
		// of keys, so text made for one decoder does not decode with the other.
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int posicao = tamanho - 1;

		while (posicao >= 0) {
			caracteres[posicao] = (char) (texto.charAt(posicao) ^ 125);
			posicao--;
			if (posicao < 0) {
				break;
			}
			caracteres[posicao] = (char) (texto.charAt(posicao) ^ 119);
			posicao--;
		}

		return new String(caracteres);
	}

	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	/**
	 * Returns its argument cast to String, like the two methods above.
	 */
	public static String traduzir(Object texto) {
		return (String) texto;
	}
}
