/*
 * Shows a dialog that asks for one required state, chosen from an auto-completing combo filled
 * through EstadoRN, and gives back its id through getIdEstado. The combo is created lazily by
 * getComboBoxCadastroEstado, so the form built in criarContentPanel and the getter share one
 * instance. Closing the window does nothing by itself. Saving runs the base save and then
 * validates the panel, and any user-message exception goes to the error handler.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import javax.swing.JPanel;

public class JanelaCadastroEstadoTransportadora extends UnicoDialog {

	private UnicoAutoCompletionComboBox cadastroEstado;
	
	public JanelaCadastroEstadoTransportadora() {
		super(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Retorna o estado selecionado
	 * @return Long
	 */
	public Long getIdEstado(){
		// Reads the id of whatever entry is currently selected in the shared combo.
		return getComboBoxCadastroEstado().getValorLong();
	}
	

	@Override
	protected JPanel criarContentPanel() {

		UnicoFormPanel painel = new UnicoFormPanel();

		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ConsultaPreco.IIiiIiiiiIIii(""), AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), this.getComboBoxCadastroEstado(), 20, false, true);

		painel.add(ConsultaPreco.IIiiIiiiiIIii(""), form, true);

		return painel;
	}

	private UnicoAutoCompletionComboBox getComboBoxCadastroEstado() {
		if (cadastroEstado == null) {
			cadastroEstado = new UnicoAutoCompletionComboBox(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), 16);
			cadastroEstado.setRegraNegocio(EstadoRN.getInstance());
			// Starts with no entry selected, so the user has to pick a state; setObrigatorio marks
			// the field as required.
			cadastroEstado.setSelectedIndex(-1);
			cadastroEstado.setObrigatorio(true);
		}
		return cadastroEstado;
	}


	@Override
	public void gravarObjeto() {
		try {
			super.gravarObjeto();

			// Casts the content pane to the UnicoFormPanel returned by criarContentPanel so that
			// its form can be validated after the base save.
			UnicoFormPanel panel = (UnicoFormPanel) getContentPane();
			panel.validaForm();

		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

}
