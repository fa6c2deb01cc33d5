/*
 * Asks for a period, preset to the current month, and an optional representative, then runs
 * ComissoesPorGarcomRelatorio with those values and the chosen output. The lazy getters keep one
 * instance per field, so the panel built by getFormPanelParametros and the call in executar read
 * the same controls.
 */
package br.telnerio.desktop.modulo.comissao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.comissao.relatorio.ComissoesPorGarcomRelatorio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Comissoes dos garcons no periodo, de todos ou de um so.
 */
@SuppressWarnings({"serial"})
public class ComissoesPorGarcomView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente editPeriodo;
	private UnicoPromptTextFieldEntidade txtGarcom;

	public ComissoesPorGarcomView() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""), true);
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// The period starts as the first through the last day of the current month.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	public UnicoPromptTextFieldEntidade getTxtGarcom() {
		if (txtGarcom == null) {
			// The prompt accepts only REPRESENTANTE entities.
			txtGarcom = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
		}
		return txtGarcom;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Nothing is validated here: the dates and the waiter value go to the report exactly as
		// the controls return them.
		return new ComissoesPorGarcomRelatorio().getRelatorio(getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(),
				getTxtGarcom().getValor(), getSaidaRelatorio());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getEditPeriodo(), 50, false, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), this.getTxtGarcom(), 20, false, false);
		// The display text of the chosen representative is placed next to its code field.
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), null, this.getTxtGarcom().getTextDisplay(), 50, false, true);
		panel.add(ChamadaMenu.IIiiIiiiiIIii(""), form, true);
		return panel;
	}
}
