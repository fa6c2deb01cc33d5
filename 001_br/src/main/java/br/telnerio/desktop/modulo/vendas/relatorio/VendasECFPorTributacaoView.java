/*
 * Report window that passes a company/branch selection and a date period to
 * VendasECFPorTributacaoRelatorio when executed. Components are created lazily by private getters
 * and cached in fields. The constructor therefore already instantiates the branch chooser when it
 * registers it as the default component, and the form and executar reuse that instance.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.vendas.relatorio.VendasECFPorTributacaoRelatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class VendasECFPorTributacaoView extends JanelaRelatorio2 {
	
	private UnicoEscolhaEmpresaFilial cbxFilial;
	
	private UnicoPeriodoComponente editPeriodo;

	public VendasECFPorTributacaoView() {
		super(null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), true);
		// Calling getCbxFilial here forces the chooser to exist during construction, before
		// getFormPanelParametros adds the same instance to the form.
		setComponenteDefault(getCbxFilial());
		
	}
	
	/**
	 * Created once with the month-start and month-end dates from DataHoraFactory. Later calls
	 * return the cached instance, so the dates the user changed are what executar reads.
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
		// Unlike the hourly report view, no session is passed; only the output target, the
		// selected branches and the period bounds are sent.
		return new VendasECFPorTributacaoRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm formConsulta = new UnicoForm(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
		
		// The chooser added here is the same instance registered as the default component in the
		// constructor.
		formConsulta.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
		formConsulta.addFormComponente(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
		
		painel.add(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), formConsulta, true);
		return painel;
	}

}
