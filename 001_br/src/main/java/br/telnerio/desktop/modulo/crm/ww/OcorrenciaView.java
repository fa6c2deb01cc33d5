/*
 * Shows one Ocorrencia's description in a read-only dialog. The constructor fills the text area,
 * and criarContentPanel places it in a form. That form hides the OK button and gives the cancel
 * button a new text, so closing is the only action the dialog offers.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.Ocorrencia;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import javax.swing.JPanel;

public class OcorrenciaView extends UnicoDialog {

	public static final long serialVersionUID = 3337391527374544730L;
	private UnicoTextArea editDescricao;

	/**
	 * ocorrencia must not be null, because its description is read as soon as super returns.
	 */
	public OcorrenciaView(Ocorrencia ocorrencia) {
		super(WhatsAppEnvio.IIiiIiiiiIIii(""));
		this.getEditDescricao().setValor(ocorrencia.getDescricao());
	}

	@Override
	protected JPanel criarContentPanel() {
		getBotaoOk().setVisible(false);
		getBotaoCancelar().setText(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		UnicoFormPanel fGeral = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""),
				ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
				getEditDescricao(), 70, 5, false, false);
		fGeral.add(WhatsAppEnvio.IIiiIiiiiIIii(""), form, true);
		return fGeral;
	}

	/**
	 * Creates the text area on the first call and returns that same instance on every later call,
	 * so the constructor and criarContentPanel fill and place one shared component whichever of
	 * them runs first. The field has no initializer, so an instance created before the constructor
	 * body runs is kept.
	 */
	public UnicoTextArea getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextArea("");
			editDescricao.setEditable(false);
		}
		return editDescricao;
	}
}
