/*
 * Asks the user for one line of text in a dialog and returns it. mostraJanelaTexto stores the
 * label and minimum length in static fields, then builds the dialog. The lazy getters read those
 * fields when they first build the form and text field. It returns the typed text if the dialog
 * ends with isOk true, and null otherwise.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

import javax.swing.JPanel;

public class JanelaEntradaTexto extends UnicoDialog {

	public static final long serialVersionUID = 7862841215392936391L;

	private UnicoTextField txtTexto;

	private UnicoFormPanel formDados;

	/**
	 * These are static, so every instance shares them, and each call of mostraJanelaTexto
	 * overwrites them before the dialog is built.
	 */
	private static int tamanhoMinimoTexto;
	private static String textoCampo;

	public JanelaEntradaTexto() {
		super(UnicoSistema.getTituloSistema());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	@Override
	protected JPanel criarContentPanel() {
		return getFormDados();
	}

	public UnicoFormPanel getFormDados() {
		if (formDados == null) {
			formDados = new UnicoFormPanel();

			UnicoForm form = new UnicoForm("");

			// The form builds the text field through getTxtTexto, so the field sits inside this
			// form.
			form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), textoCampo, getTxtTexto(), 70, true);
			formDados.add(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), form, true);
		}
		return formDados;
	}

	public UnicoTextField getTxtTexto() {
		if (txtTexto == null) {
			txtTexto = new UnicoTextField(255, textoCampo);
			// A minimum of 0 or less leaves the field optional, and the validator below then never
			// rejects it.
			txtTexto.setObrigatorio(tamanhoMinimoTexto > 0);
			txtTexto.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent componente, String valor) throws UnicoMensagemUsuarioException {
					// With a minimum of 5, "abc" has length 3, so it is rejected and the message
					// includes the 5.
					if (tamanhoMinimoTexto > 0 && valor.length() < tamanhoMinimoTexto)
						throw new UnicoMensagemUsuarioException(ActionEncerrarMdfe.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii("") + tamanhoMinimoTexto + ActionEncerrarMdfe.IIiiIiiiiIIii(""));
				}
			});
		}
		return txtTexto;
	}

	public static String mostraJanelaTexto(String titulo, int tamanhoMinimo) {

		textoCampo = titulo;
		tamanhoMinimoTexto = tamanhoMinimo;

		JanelaEntradaTexto janela = new JanelaEntradaTexto();
		janela.setVisible(true);

		// The dialog's isOk flag is read right after setVisible returns. When it is false, the
		// method returns null instead of the field's text.
		if (janela.isOk()) {
			return janela.getTxtTexto().getValorString();
		}
		return null;
	}
}
