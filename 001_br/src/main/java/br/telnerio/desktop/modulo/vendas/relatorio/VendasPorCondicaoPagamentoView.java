/*
 * Gathers branches and a date period and hands them to VendasPorCondicaoPagamentoRelatorio when
 * run, returning the resulting Remessa. Both widgets are created lazily by private getters and
 * cached. The constructor calls getCbxFilial to set the default component, so the branch selector
 * exists before getFormPanelParametros places it. executar reads the same cached instances.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorCondicaoPagamentoRelatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class VendasPorCondicaoPagamentoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 650547259080386800L;
	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPeriodoComponente editPeriodo;

	public VendasPorCondicaoPagamentoView() {
		super(null, Fontes.IIiiIiiiiIIii(""), true);
		setComponenteDefault(getCbxFilial());
	}

	/**
	 * Built once, with DataHoraFactory's month-start and month-end dates as the default range.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Reads the current values of the cached widgets, so the report uses what the user last
		// entered.
		return new VendasPorCondicaoPagamentoRelatorio().getRelatorio(
				getSaidaRelatorio(), getCbxFilial().getFiliais(),
				getEditPeriodo().getDataInicial(),
				getEditPeriodo().getDataFinal());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		// Each call builds a fresh panel around the same cached branch selector and period
		// widgets.
		UnicoFormPanel formPanel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm(
				ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
		form.addFormComponente(Fontes.IIiiIiiiiIIii(""), null, getCbxFilial(),
				0, true);
		form.addFormComponente(
				ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""),
				Fontes.IIiiIiiiiIIii(""), getEditPeriodo(), 0x32, true);
		formPanel.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}
}
