/*
 * Dialog that shows the given problem text, wrapped between two fixed strings, above a column of
 * fixed message rows. One of those rows is a link label that opens SITE_SEFAZ in the default
 * browser when clicked. The constructor relabels OK and moves focus to cancel.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.UtilExcecao;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class JanelaContingenciaFSDA extends UnicoDialog {

	/**
	 * Read twice: once as the link text when the label is first built, and again on every click as
	 * the address to open.
	 */
	private static String SITE_SEFAZ = "";

	private UnicoLabel labelSefaz;

	private UnicoLabel labelProblemaOriginal;

	public JanelaContingenciaFSDA(String problemaOriginal) {
		super(LogCampoTab.IIiiIiiiiIIii(""));
		// The size is fixed here rather than computed with pack(); the widest rows use 500, the
		// same as the dialog width.
		setSize(new Dimension(500, 260));

		getLabelProblemaOriginal().setText(MdfeManagerView.IIiiIiiiiIIii("") + problemaOriginal + LogCampoTab.IIiiIiiiiIIii(""));

		getBotaoOk().setText(MdfeManagerView.IIiiIiiiiIIii(""));
		// Focus is requested on cancel, so the keyboard starts on cancel rather than on the
		// relabeled OK.
		getBotaoCancelar().requestFocus();
	}

	@Override
	protected JPanel criarContentPanel() {

		UnicoForm panel = new UnicoForm();

		// 1 ^ 3 is a bitwise XOR and evaluates to 2, the value passed as the label alignment.
		panel.setAlignmentLabel(1 ^ 3);
		panel.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", getLabelProblemaOriginal(), 400, false, true);
		panel.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", new UnicoLabel(LogCampoTab.IIiiIiiiiIIii("")), 400, false, true);
		panel.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", new UnicoLabel(LogCampoTab.IIiiIiiiiIIii("")), 400, false, true);
		panel.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", new UnicoLabel(LogCampoTab.IIiiIiiiiIIii("")), 400, false, true);
		panel.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", new UnicoLabel(LogCampoTab.IIiiIiiiiIIii("")), 500, false, true);
		panel.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", new UnicoLabel(LogCampoTab.IIiiIiiiiIIii("")), 500, false, true);
		panel.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", new UnicoLabel(LogCampoTab.IIiiIiiiiIIii("")), 400, false, true);
		panel.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), "", getLabelSefaz(), 500, false, true);
		// The last row's text joins fixed strings around the result of
		// UtilExcecao.formatarMensagemExcecao called with three fixed arguments.
		panel.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), "", new UnicoLabel(MdfeManagerView.IIiiIiiiiIIii("")

				+ UtilExcecao.formatarMensagemExcecao(LogCampoTab.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""))
				+ MdfeManagerView.IIiiIiiiiIIii("")), 400, false, true);

		return panel;
	}

	/**
	 * Builds the link label once and attaches a single listener, so any click on it, with any
	 * button, opens the address.
	 */
	public UnicoLabel getLabelSefaz() {
		if (labelSefaz == null) {
			labelSefaz = new UnicoLabel();
			labelSefaz.setLinkText(true);
			labelSefaz.setText(SITE_SEFAZ);
			labelSefaz.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					UtilDesktop.abrirUrlBrowserPadrao(SITE_SEFAZ);
				}

			});
		}
		return labelSefaz;
	}

	/**
	 * Lazy creation returns one shared label, so the constructor's setText and the form row show
	 * the same instance in whichever order they run.
	 */
	public UnicoLabel getLabelProblemaOriginal() {
		if (labelProblemaOriginal == null) {
			labelProblemaOriginal = new UnicoLabel();
		}
		return labelProblemaOriginal;
	}
}
