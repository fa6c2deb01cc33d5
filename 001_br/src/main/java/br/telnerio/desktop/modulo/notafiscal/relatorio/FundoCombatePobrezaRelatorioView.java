/*
 * Builds the parameter window for the poverty-fund report, whose only input is a required date
 * period that defaults to the current month. When run, it passes the report output setting, the
 * session from Contexto and the two period dates to FundoCombatePobrezaRelatorio. The lazy getter
 * means the form and executar share one period component.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.notafiscal.relatorio.FundoCombatePobrezaRelatorio;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

/**
 * Relatório do Fundo Combate a Pobreza
 */

public class FundoCombatePobrezaRelatorioView extends JanelaRelatorio2{

	private UnicoPeriodoComponente editPeriodo;
	
	public FundoCombatePobrezaRelatorioView() {
		super(null, CPTerminalProtocolo.IIiiIiiiiIIii(""));
	}
	
	/**
	 * Marks the period as required, so the form can flag it when either date is left empty. Both
	 * dates start at the current month's bounds from DataHoraFactory.
	 */
	public UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			this.editPeriodo.setObrigatorio(true);
		}
		return this.editPeriodo;
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		return new FundoCombatePobrezaRelatorio().getRelatorio(this.getSaidaRelatorio(), Contexto.getInstance().getSessao(), 
		getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
		UnicoFormPanel ufpAbas = new UnicoFormPanel();
		
		UnicoForm ufPrincipal = new UnicoForm(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
		ufPrincipal.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), 
		ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
		
		ufpAbas.add(CPTerminalProtocolo.IIiiIiiiiIIii(""), ufPrincipal, true);
		
		return ufpAbas;
	}
}
