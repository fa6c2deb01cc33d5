/*
 * Gathers a set of branches, a required period and a percentage, then asks
 * NotasFiscaisProdutorRuralRelatorio for the report. getFormPanelParametros builds the panel and
 * keeps it in a field. executar later validates that same panel before reading the inputs. The
 * call order is therefore fixed: the form must be built before the report is run.
 */
package br.telnerio.desktop.modulo.notafiscal.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.notafiscal.relatorio.NotasFiscaisProdutorRuralRelatorio;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

import java.math.BigDecimal;

public class NotasFiscaisProdutorRuralRelatorioView extends JanelaRelatorio2 {
	
	private UnicoPeriodoComponente editPeriodo;
	private UnicoNumberField editPercentual;
	private UnicoEscolhaEmpresaFilial comboFilial;
	/**
	 * Set only in getFormPanelParametros and used by executar for validation. It is null until the
	 * form has been built.
	 */
	private UnicoFormPanel unicoFormPanel;
	

	public NotasFiscaisProdutorRuralRelatorioView() {
		super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
	}
	
	public UnicoPeriodoComponente getEditPeriodo() {
		if (this.editPeriodo == null) {
			this.editPeriodo = new UnicoPeriodoComponente();
			this.editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			this.editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
			this.editPeriodo.setObrigatorio(true);
		}
		return this.editPeriodo;
	}
	
	/**
	 * Starts at BigDecimal.ZERO, so if the user never edits the field, the report receives zero
	 * rather than an empty value.
	 */
	public UnicoNumberField getEditPercentual() {
		if (this.editPercentual == null) {
			this.editPercentual = new UnicoNumberField("", LogCampoTab.IIiiIiiiiIIii(""));
			this.editPercentual.setValor(BigDecimal.ZERO);
		}
		return this.editPercentual;
	}
	
	/**
	 * The chooser can return more than one branch, and executar passes its getFiliais() list
	 * directly to the report.
	 */
	private UnicoEscolhaEmpresaFilial getComboFilial() {
		if (this.comboFilial == null) {
			this.comboFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.comboFilial;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Validation runs before any input is read. If executar were called before
		// getFormPanelParametros, this line would throw NullPointerException.
		this.unicoFormPanel.validaForm();
		return new NotasFiscaisProdutorRuralRelatorio().getRelatorio(this.getSaidaRelatorio(), this.getComboFilial().getFiliais(), getEditPeriodo().getDataInicial(), getEditPeriodo().getDataFinal(), getEditPercentual().getValor());
	}	
	
	@Override
	public UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException {
		// Each call replaces the stored panel, so validation always checks the most recently built
		// form.
		this.unicoFormPanel = new UnicoFormPanel();
		UnicoForm f = new UnicoForm(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		f.addFormComponente(LogCampoTab.IIiiIiiiiIIii(""), null, this.getComboFilial(), 50, false, true);
		f.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
		f.addFormComponente(MetaVendasPainelItemView.IIiiIiiiiIIii(""), LogCampoTab.IIiiIiiiiIIii(""), getEditPercentual(), 10, false, true);
		this.unicoFormPanel.add(MetaVendasPainelItemView.IIiiIiiiiIIii(""), f, true);
		return this.unicoFormPanel;
	}
	
}
