/*
 * A form panel with one text field holding a file path and a button that opens a file chooser
 * restricted to files. A chosen file's path is written into the field. RestaurarBaseTransacao
 * reads the field through getTxtDiretorio to decide what to restore. Both components are created
 * lazily by their getters, so initComponents and later callers share the same instances.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;

import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class RestaurarBaseView extends UnicoFormPanel {

	public static final long serialVersionUID = 1383003571317459179L;

	private UnicoTextField txtDiretorio;
	private UnicoButton btnEscolher;

	public RestaurarBaseView() {

		initComponents();

		// Passes the field to setComponentDefault, through the same lazy getter the form used, so
		// the same instance is shared.
		setComponentDefault(getTxtDiretorio());
	}

	private void initComponents() {

		UnicoForm form = new UnicoForm("");

		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
				getTxtDiretorio(), 50, false);

		form.addFormComponente(NotaFiscalTransmissao.IIiiIiiiiIIii(""), null, getBtnEscolher(), 20, true);

		add(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), form, true);

		packAllForms();
	}

	private UnicoButton getBtnEscolher() {

		// Created on first call only; later calls return the same button with its single listener.
		if (btnEscolher == null) {

			btnEscolher = new UnicoButton(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);

			btnEscolher.setText(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			btnEscolher.setFocusable(false);
			btnEscolher.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {

					btnEscolherActionPerformed(evt);
				}
			});
		}

		return btnEscolher;
	}

	public UnicoTextField getTxtDiretorio() {

		if (txtDiretorio == null) {

			txtDiretorio = new UnicoTextField(256, ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""));
			// The default value comes from property 18 of the session's current filial, the same
			// property the chooser uses as its start directory.
			txtDiretorio.setValorDefault(PropriedadeRN.getInstance().getPropriedade(
					Contexto.getInstance().getSessao().getFilial(), 18));
		}

		return txtDiretorio;
	}

	private void btnEscolherActionPerformed(java.awt.event.ActionEvent evt) {

		JFileChooser fileChooser = new JFileChooser();

		// Only files can be picked, and the list is limited by an extension filter.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new FileNameExtensionFilter(NotaFiscalTransmissao.IIiiIiiiiIIii(""),
				ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")));

		String diretorio = (String) PropriedadeRN.getInstance().getPropriedade(
				Contexto.getInstance().getSessao().getFilial(), 18);

		// The start directory is set only when the property is non-null and non-empty; otherwise
		// the chooser keeps its own default.
		if ((diretorio != null) && !diretorio.equalsIgnoreCase("")) {

			fileChooser.setCurrentDirectory(new File(diretorio));
		}

		// On cancel or close the field keeps its current text.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {

			getTxtDiretorio().setText(fileChooser.getSelectedFile().getPath());
		}
	}
}
