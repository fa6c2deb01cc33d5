/*
 * Lets the user pick branches, note fiscal models, a day of the week and a date period, then
 * produces ProgressaoVendasDiariaGestaoRelatorio's report from them. The four inputs are built
 * lazily by public getters and cached in fields. getFormPanelParametros therefore places the same
 * instances that executar later reads. executar passes these values straight to the report's
 * getRelatorio and returns its Remessa: the current session from Contexto, the start and end
 * dates, the selected branches, the output choice, the chosen day and the selected models.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.EnumDeDias;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.ProgressaoVendasDiariaGestaoRelatorio;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.view.UnicoModeloNotaFiscalCheckBoxListComboBox;

public class ProgressaoVendasDiariaGestaoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 1L;

	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoPeriodoComponente  editPeriodo;
	private UnicoEnumComboBox<EnumDeDias> comboDiasDaSemana;
	private UnicoModeloNotaFiscalCheckBoxListComboBox cbxModelosNotaFiscal;

	public ProgressaoVendasDiariaGestaoView() {
		super(null, UnicoFormItem.IIiiIiiiiIIii(""), true);
	}

	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {
		
		ProgressaoVendasDiariaGestaoRelatorio pendenciaRelatorio = new ProgressaoVendasDiariaGestaoRelatorio();
		// Arguments are positional and must follow getRelatorio's parameter order; the period goes
		// as two separate dates rather than one component.
		return pendenciaRelatorio.getRelatorio(Contexto.getInstance().getSessao(), getEditPeriodo().getDataInicial(),
				getEditPeriodo().getDataFinal(), getComboFilial().getFiliais(), getSaidaRelatorio(), getComboDiasDaSemana().getValor(),
				getCbxModelosNotaFiscalFiscal().getValor());
	}

	@Override
	public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {

		UnicoFormPanel<?> formPanelParametros = new UnicoFormPanel<>();

		UnicoForm form = new UnicoForm(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		// The constant expressions in these rows evaluate as 5 & 0x2 = 0, 0x68 & 0x3f = 40, 0x6f &
		// 0x38 = 40, 0x3f & 0x72 = 50, (5 >> 3) != 0 = false and (-(-1)) != 0 = true.
		form.addFormComponente(UnicoFormItem.IIiiIiiiiIIii(""), null, getComboFilial(), 5 & 0x2, false, (-(-1)) != 0);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getCbxModelosNotaFiscalFiscal(),
				0x68 & 0x3f, (5 >> 3) != 0, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getComboDiasDaSemana(),
				0x6f&0x38, false, true);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), UnicoFormItem.IIiiIiiiiIIii(""), getEditPeriodo(),
				0x3f & 0x72, false, true);
		formPanelParametros.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), form, (-(-1)) != 0);

		return formPanelParametros;
	}

	public UnicoEscolhaEmpresaFilial getComboFilial() {
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
			// When companies are enabled, the company combo is set to the current branch's company
			// and disabled (3 >> 2 is 0, so setEnabled gets false). atualizaDados runs only after
			// that value is set, so the multi-branch combo refreshes with the company already
			// fixed.
			if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
				comboFilial.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
				comboFilial.getComboEmpresa().setEnabled(3 >> 2 != 0);
				comboFilial.getComboMultiFilial().atualizaDados();
			}
		}
		return comboFilial;
	}

	public UnicoPeriodoComponente getEditPeriodo() {
		if (editPeriodo == null) {
			editPeriodo = new UnicoPeriodoComponente();
			// Defaults to the first through the last day of the current month, as given by
			// DataHoraFactory.
			editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
			editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
		}
		return editPeriodo;
	}

	public UnicoEnumComboBox<EnumDeDias> getComboDiasDaSemana() {
		if (comboDiasDaSemana == null) {
			comboDiasDaSemana = new UnicoEnumComboBox<>(EnumDeDias.class, UnicoFormItem.IIiiIiiiiIIii(""));
			// 3 >> 2 is 0, so the first constant of EnumDeDias starts selected.
			comboDiasDaSemana.setSelectedIndex(3 >> 2);
		}
		return comboDiasDaSemana;
	}

	public UnicoModeloNotaFiscalCheckBoxListComboBox getCbxModelosNotaFiscalFiscal() {
		if (cbxModelosNotaFiscal == null) {
			cbxModelosNotaFiscal = new UnicoModeloNotaFiscalCheckBoxListComboBox();
		}
		return cbxModelosNotaFiscal;
	}

}
