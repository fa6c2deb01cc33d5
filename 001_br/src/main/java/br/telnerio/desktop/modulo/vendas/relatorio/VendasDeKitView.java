/*
 * Report window that gathers parameters for VendasDeKitRelatorio: a company/branch chooser, a date
 * period, a representative prompt and a check box. Each component is built lazily by its getter
 * and cached in a field, so the constructor, getFormPanelParametros and executar all work on the
 * same instances, and executar reads whatever the user left in them. Which component gets initial
 * focus depends on the licence, and the representative prompt is shown only when
 * UnicoSistema.isGnio() is true.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.vendas.relatorio.VendasDeKitRelatorio;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.UtilDesktop;

public class VendasDeKitView extends JanelaRelatorio2 {
	
	public static final long serialVersionUID = -6007513955734635728L;
	
	private UnicoEscolhaEmpresaFilial cbxFilial;
	
	private UnicoPeriodoComponente editPeriodo;
	
	private UnicoPromptTextFieldEntidade editVendedor;
	
	private UnicoCheckBox checkMostrarKits;

	/**
	 * Calling the getter here creates the focused component before the form is built; the form
	 * later reuses that same cached instance.
	 */
	public VendasDeKitView() {
		super(null, ActionEncerrarMdfe.IIiiIiiiiIIii(""), true);
		if (LicencaManager.getInstance().isEnterprise()) {
			UtilDesktop.setFocoNoComponente(getCbxFilial());
		} else {
			UtilDesktop.setFocoNoComponente(getEditPeriodo());
		}
	}

	/**
	 * Built once, with the period preset to the month-start and month-end dates from
	 * DataHoraFactory; later calls return the same instance, so user edits survive.
	 */
	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	public UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (cbxFilial == null) {
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return cbxFilial;
	}
	
	/**
	 * The prompt is bound to TipoEntidade.REPRESENTANTE, so getValor yields a representative
	 * entity value.
	 */
	public UnicoPromptTextFieldEntidade getEditVendedor() {
		if (editVendedor == null) {
			editVendedor = new UnicoPromptTextFieldEntidade(TipoEntidade.REPRESENTANTE);
		}
		return editVendedor;
	}

	public UnicoCheckBox getCheckMostrarKits() {
		if (checkMostrarKits == null) {
			checkMostrarKits = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""));
			checkMostrarKits.setText(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		}
		return checkMostrarKits;
	}

	/**
	 * Values are read at run time, with the period split into its start and end dates. The
	 * representative prompt is created and read here even when it was never placed on the form.
	 */
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		return new VendasDeKitRelatorio().getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getEditVendedor().getValor(), getCheckMostrarKits().isSelected());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel painelFormulario = new UnicoFormPanel();
		
		UnicoForm formParametros = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		// The branch chooser, period and check box are added unconditionally. Only the
		// representative rows further down depend on the system check.
		formParametros.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getCbxFilial(), 0, true);
		formParametros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ActionEncerrarMdfe.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
		formParametros.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getCheckMostrarKits(), 50, true);
		
		if (UnicoSistema.isGnio()) {
			formParametros.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getEditVendedor(), 25, false, false);
			// Adds the prompt's display text as a separate component. It belongs to the same
			// cached prompt, so it stays in step with the value executar reads.
			formParametros.addFormComponente(ActionEncerrarMdfe.IIiiIiiiiIIii(""), null, getEditVendedor().getTextDisplay(), 50, false, true);
		}
		
		painelFormulario.add(ChamadaMenu.IIiiIiiiiIIii(""), formParametros, true);
		
		return painelFormulario;
	}

}
