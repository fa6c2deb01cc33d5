/*
 * Report window that collects a company/branch selection and a date period and hands them to
 * VendasECFHoraRelatorio. The session from Contexto is passed along with them. Both components are
 * lazily created and cached, so the form built in getFormPanelParametros and the later executar
 * call share the same instances. Unlike the other report views here, the constructor sets no
 * default or focused component.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.vendas.relatorio.VendasECFHoraRelatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class VendasECFHoraView extends JanelaRelatorio2 {
	
	private UnicoEscolhaEmpresaFilial cbxFilial;
	
	private UnicoPeriodoComponente editPeriodo;

	public VendasECFHoraView() {
		super(null, Intervalo.IIiiIiiiiIIii(""), true);
	}
	
	/**
	 * Private, created on first use with the period preset to the month-start and month-end dates
	 * from DataHoraFactory. The cached instance keeps the user's edits.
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
		// The current session is fetched from the Contexto singleton at execution time rather than
		// stored, so it reflects the session active when the report runs.
		return new VendasECFHoraRelatorio().getRelatorio(Contexto.getInstance().getSessao(), getSaidaRelatorio(), getCbxFilial().getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm formConsulta = new UnicoForm(GerenciadorTarefas.IIiiIiiiiIIii(""));
		
		// Both rows use the six-argument overload, unlike the five-argument calls in the sibling
		// views.
		formConsulta.addFormComponente(Intervalo.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, false, true);
		formConsulta.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getEditPeriodo(), 50, false, true);
		
		painel.add(GerenciadorTarefas.IIiiIiiiiIIii(""), formConsulta, true);
		return painel;
	}

}
