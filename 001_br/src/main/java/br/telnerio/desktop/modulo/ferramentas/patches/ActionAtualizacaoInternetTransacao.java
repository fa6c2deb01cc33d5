/*
 * Action that opens an AtualizacaoInternetTransacao document through TrabalharComFrame.addDocument
 * and passes any UnicoMensagemUsuarioException to UnicoTratamentoExcecao.tratarErro. Static
 * helpers follow: one reverse XOR decoder, and three methods that only cast their argument.
 */
package br.telnerio.desktop.modulo.ferramentas.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.AtualizacaoInternetTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe com a action atualização internet transacao
 */

@SuppressWarnings("serial")
public class ActionAtualizacaoInternetTransacao implements ActionListener {
	public ActionAtualizacaoInternetTransacao() {
		super();
	}

	public void actionPerformed(ActionEvent arg0) {
		try {
			TrabalharComFrame.addDocument(new AtualizacaoInternetTransacao());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Decodifica o texto, do último ao primeiro caractere, aplicando XOR
	 * alternadamente com duas chaves.
	 */
	public static String decodeString(Object valor) {
		// The key depends on distance from the end: the last char uses the first key, the one
		// before it the second, and so on. A null argument fails at length(), and a non-String
		// fails the cast.
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int posicao = tamanho - 1;

		while (posicao >= 0) {
			caracteres[posicao] = (char) (texto.charAt(posicao) ^ 23);
			posicao--;
			if (posicao < 0) {
				break;
			}
			caracteres[posicao] = (char) (texto.charAt(posicao) ^ 109);
			posicao--;
		}

		return new String(caracteres);
	}

	/**
	 * Returns the argument cast to String unchanged, as do the two methods below.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}
}
