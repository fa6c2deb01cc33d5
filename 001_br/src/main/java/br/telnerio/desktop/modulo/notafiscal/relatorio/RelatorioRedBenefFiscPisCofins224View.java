/*
 * Builds a report window for ReducaoBeneficioLC_224_2025Relatorio that collects a branch selection
 * and a required date period. getFormPanelParametros puts both components on one form. executar
 * later reads the selected filiais and the period dates from those same lazily created instances.
 * It passes them, with the session and output choice, to the report and returns its Remessa.
 * Neither component exists until its getter is first called.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.notafiscal.relatorio.ReducaoBeneficioLC_224_2025Relatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasFaixaView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class RelatorioRedBenefFiscPisCofins224View extends JanelaRelatorio2 {

	public RelatorioRedBenefFiscPisCofins224View() {
		super(null, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), true);
	}

	/**
	 * Lazily built and reused like cbxFilial, so the dates the form shows are the ones executar
	 * reads. Its defaults come from getLocalDateInicioMes and getLocalDateFimMes.
	 */
	private UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			editPeriodo.setObrigatorio(true);
		}
		return editPeriodo;
	}

	private UnicoPeriodoComponente editPeriodo;
	private UnicoEscolhaEmpresaFilial cbxFilial;

	/**
	 * Created on first call and kept, so the branches chosen on the form are what executar later
	 * passes to the report.
	 */
	private UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {

		// Session comes before output here, the reverse of ReceitaBrutaMEIView. getFiliais and the
		// period dates are read when the report runs.
		return new ReducaoBeneficioLC_224_2025Relatorio().getRelatorio(Contexto.getInstance().getSessao(),
				getSaidaRelatorio(), this.getCbxFilial().getFiliais(), this.getEditPeriodo().getDataInicial(),
				this.getEditPeriodo().getDataFinal());

	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel<>();
		UnicoForm form = new UnicoForm(MetaVendasFaixaView.IIiiIiiiiIIii(""));

		// Unlike the period row, this row passes null as its second argument and 0 instead of 50.
		form.addFormComponente(PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, true);
		form.addFormComponente(MetaVendasFaixaView.IIiiIiiiiIIii(""), PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""),
				this.getEditPeriodo(), 50, true);

		// This uses the three-argument add overload, whereas ReceitaBrutaMEIView adds its form
		// with a plain add(form).
		formPanel.add(MetaVendasFaixaView.IIiiIiiiiIIii(""), form, true);
		return formPanel;
	}
}
