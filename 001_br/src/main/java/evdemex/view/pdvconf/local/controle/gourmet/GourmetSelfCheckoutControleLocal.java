/*
 * Fills the self-checkout path field from a file chooser opened by the select button, and empties
 * it with the delete button. The path text is the only state this controller changes.
 */
package evdemex.view.pdvconf.local.controle.gourmet;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class GourmetSelfCheckoutControleLocal extends PanelControle<GourmetSelfCheckoutPanelLocal>
{
	public GourmetSelfCheckoutControleLocal(GourmetSelfCheckoutPanelLocal panel)
	{
		super(panel);
	}

	@Override
	protected void registrarListeners()
	{
		// The buttons come from the panel's cached getters, so these listeners attach to the same
		// instances that the form shows.
		panel.getBtnSelecionar().addActionListener(acao -> selecionarListener());
		panel.getBtnExcluir().addActionListener(acao -> excluir());
	}

	private void excluir()
	{
		// Clearing only empties the text; no file on disk is touched.
		panel.getTxtCaminho().setText("");
	}

	private void selecionarListener()
	{
		File file = chamarDialogoArquivo();
		// A null result means the dialog was not approved. A path that does not exist, or that is
		// a directory, is ignored too, and the previous path stays.
		if (file != null && file.exists() && !file.isDirectory())
			panel.getTxtCaminho().setText(file.getPath());
	}

	private File chamarDialogoArquivo()
	{
		JFileChooser arquivo = new JFileChooser();
		// Only files can be selected, and browsing starts in the application directory.
		arquivo.setFileSelectionMode(JFileChooser.FILES_ONLY);
		arquivo.setCurrentDirectory(new File(Util.getDiretorioAplicacao()));

		String descricao = SwingExceptionHandler.IIiiIiiiiIIii("");
		// The filter lists three extensions under one description.
		String[] extensoes = new String[] {TesteImpressao.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii("")};
		arquivo.setFileFilter(new FileNameExtensionFilter(descricao, extensoes));

		// Any result other than approval returns null, which the caller treats as no selection.
		if (arquivo.showDialog(null, SwingExceptionHandler.IIiiIiiiiIIii("")) == JFileChooser.APPROVE_OPTION)
			return arquivo.getSelectedFile();
		return null;
	}
}
