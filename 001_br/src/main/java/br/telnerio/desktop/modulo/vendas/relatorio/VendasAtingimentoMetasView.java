/*
 * Collects the parameters for the VendasAtingimentoMetasRelatorio report and runs it. The form
 * asks for a required sales-target prompt, a branch chooser, a representative prompt and a pair of
 * radio buttons choosing per-branch or per-salesperson output. executar reads those controls,
 * which each getter creates lazily and reuses, and returns nothing when no target was chosen. The
 * constructor switches the print output to landscape.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.vendas.relatorio.VendasAtingimentoMetasRelatorio;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPromptTextFieldEntidade;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldMetaVendas;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class VendasAtingimentoMetasView extends JanelaRelatorio2 {

	private UnicoEscolhaEmpresaFilial cbxFilial;
	private UnicoPromptTextFieldMetaVendas txtMetaVendas;
	private UnicoPromptTextFieldEntidade txtVendedor;

	private UnicoButtonGroup buttonGroup;
	private UnicoRadioButton radPorFilial;
	private UnicoRadioButton radPorVendedor;

	public VendasAtingimentoMetasView() {
		super(null, SpoolerApp.IIiiIiiiiIIii(""), true);
		// Selects the landscape radio of the inherited output panel, so this report defaults to
		// landscape rather than the panel's own default.
		this.getSaidaImpressaoPanel().getRadPaisagem().setSelected(true);
	}

	public UnicoEscolhaEmpresaFilial getCbxFilial() {
		if (this.cbxFilial == null) {
			this.cbxFilial = new UnicoEscolhaEmpresaFilial();
		}
		return this.cbxFilial;
	}

	public UnicoPromptTextFieldEntidade getTxtVendedor() {
		if (this.txtVendedor == null) {
			this.txtVendedor = new UnicoPromptTextFieldEntidade(new TipoEntidade[] { TipoEntidade.REPRESENTANTE });
		}
		return this.txtVendedor;
	}

	public UnicoPromptTextFieldMetaVendas getTxtMetaVendas() {
		if (this.txtMetaVendas == null) {
			this.txtMetaVendas = new UnicoPromptTextFieldMetaVendas();
			// The target is marked required, and executar also refuses to run without it, so the
			// report always receives a chosen target.
			this.txtMetaVendas.setObrigatorio(true);
		}

		return this.txtMetaVendas;
	}

	public UnicoButtonGroup getButtonGroup() {
		if (this.buttonGroup == null) {
			this.buttonGroup = new UnicoButtonGroup(ImpressaoOSUtil.IIiiIiiiiIIii(""));

			// The two radios share one group, so selecting one deselects the other, and exactly
			// one of the two flags passed to the report is true.
			this.buttonGroup.addRadioButton(SpoolerApp.IIiiIiiiiIIii(""), this.getRadPorFilial(), 34,
					false);
			this.buttonGroup.addRadioButton(ImpressaoOSUtil.IIiiIiiiiIIii(""), this.getRadPorVendedor(), 34,
					true);
		}

		return this.buttonGroup;
	}

	public UnicoRadioButton getRadPorFilial() {
		if (this.radPorFilial == null) {
			this.radPorFilial = new UnicoRadioButton(SpoolerApp.IIiiIiiiiIIii(""));
			// Per-branch output is the default; the per-salesperson radio is explicitly created
			// unselected.
			this.radPorFilial.setSelected(true);
			this.radPorFilial.setText(ImpressaoOSUtil.IIiiIiiiiIIii(""));
		}

		return this.radPorFilial;
	}

	public UnicoRadioButton getRadPorVendedor() {
		if (this.radPorVendedor == null) {
			this.radPorVendedor = new UnicoRadioButton(SpoolerApp.IIiiIiiiiIIii(""));
			this.radPorVendedor.setSelected(false);
			this.radPorVendedor.setText(ImpressaoOSUtil.IIiiIiiiiIIii(""));
		}

		return this.radPorVendedor;
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		// With no target chosen the method returns null instead of a Remessa, so no report is
		// produced.
		if (this.getTxtMetaVendas().getValor() == null) {
			return null;
		}

		// The two radio states go to the report as separate booleans in the order per-branch, then
		// per-salesperson, after the output, branches, salesperson and target.
		return new VendasAtingimentoMetasRelatorio().getRelatorio(this.getSaidaRelatorio(),
				this.getCbxFilial().getFiliais(true), this.getTxtVendedor().getValor(),
				this.getTxtMetaVendas().getValor(), this.getRadPorFilial().isSelected(),
				this.getRadPorVendedor().isSelected());
	}

	@Override
	public UnicoFormPanel getFormPanelParametros() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		// The target prompt is registered as the default component before the form is built, since
		// it is the one required field.
		this.setComponenteDefault(this.getTxtMetaVendas());
		UnicoForm frm = new UnicoForm(SpoolerApp.IIiiIiiiiIIii(""));

		frm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtMetaVendas(),
				20, false, false);

		// Each prompt's text display is added right after the prompt itself, so the code field and
		// its description appear together.
		frm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, this.getTxtMetaVendas().getTextDisplay(),
				50, true);

		frm.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), null, this.getCbxFilial(), 0, false, true);

		frm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""),
				this.getTxtVendedor(), 20, false, false);

		frm.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), null, this.getTxtVendedor().getTextDisplay(),
				50, false, true);

		frm.addFormComponente(SpoolerApp.IIiiIiiiiIIii(""), "", this.getButtonGroup(), 70, false, true);

		formPanel.add(ImpressaoOSUtil.IIiiIiiiiIIii(""), frm, true);

		return formPanel;
	}

}
