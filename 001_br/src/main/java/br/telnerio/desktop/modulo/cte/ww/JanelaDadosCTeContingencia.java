/*
 * Dialog that gathers the data for a contingency authorization: a mandatory reason text and a
 * mandatory date-time, under a message label. The date starts at the current date-time from
 * DataHoraFactory. A validator rejects a reason that is blank or shorter than 15 characters after
 * trimming, raising UnicoMensagemUsuarioException. The window close control is set to do nothing,
 * so the dialog's own actions decide how it closes.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDateTimeField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.util.ProcessoManager;

import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

/**
 * Janela que exibe as informações a serem informadas na autorização em modo contingencia
 */
public class JanelaDadosCTeContingencia extends UnicoDialog {
	/**
	 * Serial Version id
	 **/
	public static final long serialVersionUID = 4941835956018894436L;
	/**
	 * Created and prefilled in the constructor, so it already holds the current date-time when
	 * criarContentPanel lays it out.
	 */
	private UnicoDateTimeField editData;
	private UnicoTextField editMotivo;
	private UnicoLabel labelMensagem1;

	public JanelaDadosCTeContingencia() {
		super(WrapLayout.IIiiIiiiiIIii(""));
		// Clicking the window's close control has no effect.
		setDefaultCloseOperation(UnicoDialog.DO_NOTHING_ON_CLOSE);
		getEditData().setLocalDateTime(DataHoraFactory.getDataHora());
	}

	@Override
	protected JPanel criarContentPanel() {
		final UnicoFormPanel panForm = new UnicoFormPanel();
		panForm.setTitulo("");
		panForm.add(ProcessoManager.IIiiIiiiiIIii(""), getLabelMensagem1(), true);
		final UnicoForm form = new UnicoForm();
		form.addFormComponente(
			WrapLayout.IIiiIiiiiIIii(""),
			ProcessoManager.IIiiIiiiiIIii(""),
			getEditMotivo(),
			80,
			true
		);
		form.addFormComponente(
			WrapLayout.IIiiIiiiiIIii(""),
			ProcessoManager.IIiiIiiiiIIii(""),
			getEditData(),
			20,
			false
		);
		panForm.add(WrapLayout.IIiiIiiiiIIii(""),
			form,
			true
		);
		return panForm;
	}

	public UnicoDateTimeField getEditData() {
		if (editData == null) {
			editData = new UnicoDateTimeField(
				ProcessoManager.IIiiIiiiiIIii("")
			);
			// Marked mandatory, so an empty date is not accepted alongside the required reason.
			editData.setObrigatorio(true);
		}
		return editData;
	}

	public UnicoTextField getEditMotivo() {
		if (editMotivo == null) {
			editMotivo = new UnicoTextField(
				256,
				WrapLayout.IIiiIiiiiIIii("")
			);
			editMotivo.setObrigatorio(true);
			// The validator receives the field's text. Null or empty fails before trim is reached.
			// For example, "  short reason  " trims to 12 characters and is rejected, while 15 or
			// more characters pass.
			editMotivo.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(final UnicoFormComponent formComponent, final String valor) throws UnicoMensagemUsuarioException {

					// motivo obrigatório com no mínimo 15 caracteres
					if (Util.stringNullOrEmpty(valor) || valor.trim().length() < 15) {
						throw new UnicoMensagemUsuarioException(
							ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
							ImplantarHashPafNfce.IIiiIiiiiIIii("")
						);
					}
				}
			});
		}
		return editMotivo;
	}

	public UnicoLabel getLabelMensagem1() {
		if (labelMensagem1 == null) {
			labelMensagem1 = new UnicoLabel();
			// The text is set once, when the label is first created, and this class never changes
			// it afterwards.
			labelMensagem1.setText(ProcessoManager.IIiiIiiiiIIii(""));
		}
		return labelMensagem1;
	}
}
