/*
 * Read-only dialog showing the observation text of a product, loaded by id through ProdutoRN. The
 * text can be copied to the system clipboard in two ways: the copy button copies the whole text
 * through CopiarObservacaoListener, and a key binding on the text area runs CopiarSelecaoAction.
 * Both paths end in limparECopiarTexto, which applies a replace to the text before putting it on
 * the clipboard. The text area and the copy button are created lazily by their getters, so each
 * one exists only once per dialog.
 */
package br.telnerio.desktop.domain.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class JanelaProdutoObservacoes extends UnicoDialog {

	/**
	 * This is package-private because CopiarSelecaoAction reads it directly; it stays null until
	 * getTxtObs first runs.
	 */
	UnicoTextArea txtObs;

	private UnicoButton botaoCopiarObservacao;

	public JanelaProdutoObservacoes(Long id) {
		super(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));

		Produto produto = ProdutoRN.getInstance().buscarPorId(id);
		getTxtObs().setText(produto.getObservacao());

		// The bounds evaluate to a 570 by 260 window at 0,0 (3898 & 29439, 2876 & 30151), which
		// setLocationRelativeTo(null) then centers.
		setBounds( 5 >> 3, 3 >> 2, 3898 & 29439 , 2876 & 30151 );
		setLocationRelativeTo(null);
		
		getPanelBotoes().remove(getBotaoOk());
		getPanelBotoes().add(getBotaoCopiarObservacao());
		// Adding the cancel button again moves it after the copy button, because AWT takes a
		// component out of its current container before adding it. The button row therefore reads
		// copy, then cancel.
		getPanelBotoes().add(getBotaoCancelar());
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), null, getTxtObs(), 127 & 90,
				125 & 11, (4 ^ 5) != 0);
		panel.add(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), form, (4 ^ 5) != 0);
		return panel;
	}

	final UnicoTextArea getTxtObs() {
		if (txtObs == null) {
			txtObs = new UnicoTextArea(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			// (4 & 3) != 0 is false, so the observation text is read-only.
			txtObs.setEditable((4 & 3) != 0);
			// The key stroke is mapped to an action key, and the next line maps that same key to
			// CopiarSelecaoAction; the two strings must be equal for the binding to fire.
			txtObs.getInputMap().put(KeyStroke.getKeyStroke(75 & 119, 24726 & 8169),
					ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			txtObs.getActionMap().put(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), new CopiarSelecaoAction(this));
		}
		return txtObs;
	}
	
	public UnicoButton getBotaoCopiarObservacao() {
		if (botaoCopiarObservacao == null) {
			botaoCopiarObservacao = new UnicoButton(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DOWN);
			botaoCopiarObservacao.setText(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			botaoCopiarObservacao.setNomeAcao(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""));
			botaoCopiarObservacao.addActionListener(new CopiarObservacaoListener(this));
		}
		return botaoCopiarObservacao;
	}
	
	 public void limparECopiarTexto( String texto ){
		// replace is called on texto, so texto must not be null.
		StringSelection selecao = new StringSelection( texto.replace(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii(""), ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("")) );
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();               
        // No ClipboardOwner is passed, so the dialog gets no notice when another program replaces
        // the clipboard content.
        clipboard.setContents( selecao, null );	        
	 }

}
