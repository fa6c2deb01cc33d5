/*
 * Report window that takes a date period and a set of branches and hands them to
 * RelatorioScanntech to build the report output. getFormPanelParametros lays out the form from
 * components made lazily by their getters. executar later reads those same instances, so it always
 * sees what the user entered.
 */
package br.telnerio.desktop.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio.RelatorioScanntech;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

@SuppressWarnings("serial")
public class RelatorioScanntechView extends JanelaRelatorio2 {

	private UnicoPeriodoComponente txtPeriodo;
	private UnicoEscolhaEmpresaFilial cbxFilial;

	public RelatorioScanntechView() {
		// (5 ^ 3) is 6, so the third constructor argument evaluates to true.
		super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""), (5 ^ 3) != 0);
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Only the start and end dates of the period are passed, with no time part, together with
		// the branches picked in the chooser.
		return new RelatorioScanntech().getRelatorio(getSaidaRelatorio(), getTxtPeriodo().getDataInicial(),
				getTxtPeriodo().getDataFinal(), getCbxFilial().getFiliais());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm();

		form.addFormComponente(Controle.IIiiIiiiiIIii(""), "", this.getTxtPeriodo(), 50, (( 2 & 5) != 0),
				(( 4 ^ 7) != 0));
		form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), null,
				this.getCbxFilial(), 0, (( 6 >> 1) != 0));

		formPanel.add(Controle.IIiiIiiiiIIii(""), form, (( 5 ^ 4) != 0));

		return formPanel;
	}

	public UnicoPeriodoComponente getTxtPeriodo() {

		// Built once on the first call, so the form and executar share one component. It starts
		// with today as both start and end, and since 40 & 13 is 8, it is marked mandatory.
		if (this.txtPeriodo == null) {

			this.txtPeriodo = new UnicoPeriodoComponente(false);

			this.txtPeriodo.setDataInicial(DataHoraFactory.getData());
			this.txtPeriodo.setDataFinal(DataHoraFactory.getData());
			this.txtPeriodo.setObrigatorio((( 40 & 13) != 0));
		}

		return this.txtPeriodo;
	}

	private UnicoEscolhaEmpresaFilial getCbxFilial() {

		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}
}
