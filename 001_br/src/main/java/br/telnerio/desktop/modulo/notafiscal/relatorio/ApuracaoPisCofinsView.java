/*
 * A parameter panel with a company/branch selector and a date period that defaults to the current
 * month. Both components are created lazily by their getters and laid out once by initComponents,
 * which the constructor calls.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;

public class ApuracaoPisCofinsView extends UnicoFormPanel {

	/**
	 * uid
	 */
	public static final long serialVersionUID = 2803828698796078976L;

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPeriodoComponente editPeriodo;

	public ApuracaoPisCofinsView() {
		super();
		// Layout runs before setComponentDefault. Both go through getCbxFilial, so they share the
		// same selector instance.
		initComponents();
		
		this.setComponentDefault(getCbxFilial());
	}

	/**
	 * @return Returns the editPeriodo
	 */
	public UnicoPeriodoComponente getEditPeriodo() {
		// The default period runs from the first to the last day of the current month, as computed
		// by DataHoraFactory.
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	/**
	 * @return Returns the cbxFilial
	 */
	public UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}

	/**
	 * Metodo de inicializacao de componentes
	 * 
	 */
	private void initComponents() {
		// The branch selector is added with size 0 and the period with size 50, both inside a
		// single filter form.
		UnicoForm formFiltros = new UnicoForm(ImpressaoOSUtil.IIiiIiiiiIIii(""));
		formFiltros.addFormComponente(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), null,
				this.getCbxFilial(), 0,true);
		formFiltros.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""),
				this.getEditPeriodo(),50,true);
		
		this.add(ImpressaoOSUtil.IIiiIiiiiIIii(""), formFiltros,true);
		// Packs the forms once all components have been added.
		this.packAllForms();
	}
	
	
}
