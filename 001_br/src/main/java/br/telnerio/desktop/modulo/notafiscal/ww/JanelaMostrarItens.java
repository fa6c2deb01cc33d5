/*
 * Shows a read-only text in a scroll pane between two labels, one above and one below. Callers
 * fill the labels through getMsgItens1 and getMsgItens2 and the text through setTexto.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.util.JanelaMostraTexto;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Mostra uma lista de itens (um por linha) entre duas mensagens, para o usuario confirmar ou desistir da operacao que
 * afeta esses itens.
 */
@SuppressWarnings("serial")
public class JanelaMostrarItens extends JanelaMostraTexto {

	private UnicoLabel msgItens1;
	private UnicoLabel msgItens2;

	public JanelaMostrarItens() {
		super(NfseManagerView.IIiiIiiiiIIii(""));
		// The text area only displays; the user cannot edit the list shown.
		getTxtTexto().setEditable(false);
		setPreferredSize(new Dimension(600, 300));
		// pack runs after the preferred size is set, so the window opens at 600 by 300.
		pack();
		setLocationRelativeTo(getFramePai());
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel painel = new UnicoPanel(new BorderLayout(5, 5));
		painel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		UnicoPanel painelMensagem1 = new UnicoPanel();
		painelMensagem1.setLayout(new BoxLayout(painelMensagem1, BoxLayout.Y_AXIS));
		painelMensagem1.add(getMsgItens1());

		UnicoPanel painelMensagem2 = new UnicoPanel();
		painelMensagem2.setLayout(new BoxLayout(painelMensagem2, BoxLayout.Y_AXIS));
		painelMensagem2.add(getMsgItens2());

		painel.add(painelMensagem1, BorderLayout.NORTH);
		painel.add(new JScrollPane(getTxtTexto()), BorderLayout.CENTER);
		painel.add(painelMensagem2, BorderLayout.SOUTH);
		return painel;
	}

	public void setTexto(String texto) {
		getTxtTexto().setText(texto);
		// Moves the caret to the start so a long text opens scrolled to its first line rather than
		// its end.
		getTxtTexto().setCaretPosition(0);
	}

	public UnicoLabel getMsgItens1() {
		if (msgItens1 == null) {
			// Created empty; the label's text comes from whoever opens the dialog.
			msgItens1 = new UnicoLabel();
		}
		return msgItens1;
	}

	public UnicoLabel getMsgItens2() {
		if (msgItens2 == null) {
			msgItens2 = new UnicoLabel();
		}
		return msgItens2;
	}
}
