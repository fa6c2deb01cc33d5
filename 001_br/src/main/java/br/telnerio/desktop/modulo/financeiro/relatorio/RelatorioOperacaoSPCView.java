/*
 * Collects the parameters for the SPC operation report. These are a company-branch chooser and a
 * combo of RelatorioOperacaoSPCTipo values, each created lazily on first access so the form layout
 * and executar share the same instances. getFormPanelParametros lays both out, and executar reads
 * their current choices and hands them to RelatorioOperacaoSPCRelatorio.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.RelatorioOperacaoSPCRelatorio;
import br.telnerio.commons.modulo.financeiro.relatorio.RelatorioOperacaoSPCTipo;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.ProcessoManager;

import java.util.List;

public class RelatorioOperacaoSPCView extends JanelaRelatorio2 {

	public static final long serialVersionUID = -6885443609081784301L;

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoEnumComboBox<RelatorioOperacaoSPCTipo> cbxOperacaoSPC;

	public RelatorioOperacaoSPCView() {
		// The third argument evaluates to true, since 3>>1 is 1. Making the branch chooser the
		// default component also creates it before the form is built.
		super(null, GoConfigCampo.IIiiIiiiiIIii(""), 3>>1 != 0);
		setComponenteDefault(getComboFilial());
	}

	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (cbxFilial == null)
			cbxFilial = new UnicoEscolhaEmpresaFilial();
		return cbxFilial;
	}

	public UnicoEnumComboBox<RelatorioOperacaoSPCTipo> getComboOperacaoSPC() {
		if (cbxOperacaoSPC == null)
			cbxOperacaoSPC = new UnicoEnumComboBox<>(RelatorioOperacaoSPCTipo.class,
					ProcessoManager.IIiiIiiiiIIii(""));
		return cbxOperacaoSPC;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// Reads the branches picked in the same lazily created chooser that getFormPanelParametros
		// placed on the form.
		List listaFilial = getComboFilial().getFiliais();

		RelatorioOperacaoSPCRelatorio emp = new RelatorioOperacaoSPCRelatorio();
		// The third argument evaluates to 0 (2&5), and the chosen operation type is cast from the
		// combo's untyped value.
		return emp.getRelatorio(getSaidaRelatorio(), listaFilial, 2&5,
				(RelatorioOperacaoSPCTipo) getComboOperacaoSPC().getValor());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanelCentro = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
		// The branch row passes 0 (3^3) and true. The operation row below passes 40 (0x2B&0x7C)
		// and true, since 5>>2 is 1.
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), null, getComboFilial(), 3^3, -(-1) != 0);
		form.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""),
				ProcessoManager.IIiiIiiiiIIii(""), getComboOperacaoSPC(), 0x2B&0x7C, 5>>2 != 0);
		formPanelCentro.add(GoConfigCampo.IIiiIiiiiIIii(""), form, -(-1) != 0);
		return formPanelCentro;
	}

}
