/*
 * Dialog that asks for one required date, prefilled with the start-of-month date from
 * DataHoraFactory, and on save checks that date against the current branch through
 * RegistroAtivoImobilizadoRN. The form and the save check both use the one lazily built editData,
 * so they always see the same component.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.RegistroAtivoImobilizadoRN;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;

import javax.swing.JPanel;

public class JanelaDataMovimentoAtivo extends UnicoDialog {
	private UnicoDateField editData;

	/**
	 * The dialog is positioned and made visible as soon as it is built, so callers do not need to
	 * call setVisible themselves.
	 */
	public JanelaDataMovimentoAtivo(String titulo) {
		super(titulo);
		setLocationRelativeTo(getFramePai());
		setVisible(true);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), getTitle(), getEditData(), 15, true, false);
		panel.add(Intervalo.IIiiIiiiiIIii(""), form, true);
		return panel;
	}

	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		RegistroAtivoImobilizadoRN
				.getInstance()
				.validarDataParaMovimentacao(
						Contexto.getInstance().getFilial(),
						getEditData().getLocalDate());
	}

	public UnicoDateField getEditData() {
		if (editData == null) {
			editData = new UnicoDateField(getTitle());
			editData.setLocalDate(DataHoraFactory.getLocalDateInicioMes());
			editData.setObrigatorio(true);
		}
		return editData;
	}
}
