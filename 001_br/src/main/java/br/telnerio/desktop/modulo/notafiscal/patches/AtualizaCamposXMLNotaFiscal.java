/*
 * Builds a dialog where the user picks a directory: a labelled text field pre-filled from
 * Util.getArquivo, and a button that opens a directories-only chooser and writes the chosen path
 * back into the field. Both components are created lazily by their getters, so criarContentPanel
 * and the button listener share the same instances. The dialog title, labels and button texts come
 * from the static string helpers.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class AtualizaCamposXMLNotaFiscal extends UnicoDialog
{

	public static final long serialVersionUID = -5380880223708795704L;

	private UnicoTextField editFile;

	private UnicoButton botaoEscolherDiretorio;

	public AtualizaCamposXMLNotaFiscal()
	{
		super(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel()
	{
		UnicoFormPanel panel = new UnicoFormPanel();

		panel.setTitulo("");
		// The third argument evaluates to false for this row and the field row, and to true for
		// the button row.
		panel.add(GerenciadorBackup
				.IIiiIiiiiIIii(""),
				new UnicoLabel(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")), 5 >> 3 != 0);
		panel.add(GerenciadorBackup
				.IIiiIiiiiIIii(""), getEditFile(), (3 ^ 3) != 0);
		panel.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), getBotaoEscolherDiretorio(), 5 >> 2 != 0);

		return panel;
	}

	public UnicoTextField getEditFile()
	{
		if (editFile == null)
		{
			editFile = new UnicoTextField(0x64 & 0x7f, GerenciadorBackup.IIiiIiiiiIIii(""));
			editFile.setText(Util.getArquivo(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));
			// The masks give a preferred size of 500 by 20 pixels.
			editFile.setPreferredSize(new Dimension((0x3fd & 0x7df6), (0x1e & 0x75)));
		}
		return editFile;
	}

	public UnicoButton getBotaoEscolherDiretorio()
	{
		if (botaoEscolherDiretorio == null)
		{
			botaoEscolherDiretorio = new UnicoButton(GerenciadorBackup
					.IIiiIiiiiIIii(""), ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);

			botaoEscolherDiretorio.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					escolherDiretorio();
				}
			});
		}
		return botaoEscolherDiretorio;
	}

	public void escolherDiretorio()
	{
		JFileChooser chooser = new JFileChooser();
		// 4 ^ 5 is 1, which is JFileChooser.DIRECTORIES_ONLY, and the all-files filter is turned
		// off.
		chooser.setFileSelectionMode(4 ^ 5);
		chooser.setAcceptAllFileFilterUsed((2 & 5) != 0);

		// 0 is APPROVE_OPTION; cancelling or closing the chooser leaves the field's text
		// unchanged.
		if (chooser.showOpenDialog(null) == 0)
		{
			getEditFile().setText(chooser.getSelectedFile().getPath());
		}
	}

}
