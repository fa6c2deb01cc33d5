/*
 * Collects the parameters for AnaliseComportamentoGestaoCustoPrecoRelatorio (branches, invoice
 * models, a month and a year) and runs that report into a Remessa. getFormPanelParametros lays out
 * components obtained from lazy getters. executar later reads the very same instances through
 * those getters, so the values the user set on the form are the ones passed on. Each getter builds
 * its component once on first call and caches it in a field, and month and year start at the
 * current date.
 */
package br.telnerio.desktop.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseComportamentoGestaoCustoPrecoRelatorio;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.view.UnicoModeloNotaFiscalCheckBoxListComboBox;

public class AnaliseComportamentoGestaoView extends JanelaRelatorio2 {

	public static final long serialVersionUID = 1L;

	private UnicoEscolhaEmpresaFilial comboFilial;
	private UnicoEnumComboBox<EnumMeses> comboMeses;
	private UnicoTextField textFieldAno;
	private UnicoModeloNotaFiscalCheckBoxListComboBox cbxModelosNotaFiscal;
	
	public AnaliseComportamentoGestaoView() {
		super(null, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), true);
	}
	
	@Override
	public UnicoFormPanel<?> getFormPanelParametros() throws UnicoMensagemUsuarioException {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		// The flag expressions reduce to constants: 5 >> 3 is 0 and 3 >> 1 is 1, so this row
		// passes 0, false and true.
		form.addFormComponente(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null, getComboFilial(), 5 >> 3, 5 >> 3 != 0, 3 >> 1 != 0);
		form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getCbxModelosNotaFiscalFiscal(), 0x72 & 0x3f, (3 ^3) != 0, 5 >> 2 != 0);
		form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboMeses(), 0x75 & 0x1e, (3 & 4) != 0, (3 & 5) != 0);
		form.addFormComponente(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getTextFieldAno(), 0x15 & 0x7e, (3 ^3) != 0, (3 & 5) != 0);
		panel.add(ImportarAtivacaoRN.IIiiIiiiiIIii(""), form, -(-1) != 0);
		return panel;
	
	}
	
	public UnicoEscolhaEmpresaFilial getComboFilial() {
		// Built only once, so the form and executar share one instance and the branch selection is
		// still there when the report runs.
		if (comboFilial == null) {
			comboFilial = new UnicoEscolhaEmpresaFilial();
			// When companies are enabled, the company is fixed to the session branch's company,
			// and (2 & 5) is 0, so setEnabled receives false. The multi-branch list is reloaded
			// only after the company is set, so the reload sees the preset company.
			if (EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema()) {
				comboFilial.getComboEmpresa().setValor(Contexto.getInstance().getFilial().getIdEmpresa());
				comboFilial.getComboEmpresa().setEnabled((2 & 5) != 0);
				comboFilial.getComboMultiFilial().atualizaDados();
			}
		}
		return comboFilial;
	}
	
	public UnicoEnumComboBox<EnumMeses> getComboMeses() {
		if (comboMeses == null) {
			comboMeses = new UnicoEnumComboBox<EnumMeses>(EnumMeses.class, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			// Defaults to the current month: getMonthValue is 1 to 12, e.g. 3 in March, and
			// EnumMeses.getMes maps that number to the constant.
			comboMeses.setValor(EnumMeses.getMes(DataHoraFactory.getData().getMonthValue()));
		}
		return comboMeses;
	}
	
	public UnicoTextField getTextFieldAno() {
		if (textFieldAno == null) {
			textFieldAno = new UnicoTextField(-(-4), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
			// The field is required and digits-only (-(-1) and 3 & 5 are both non-zero, so both
			// setters get true), which executar counts on when it calls Integer.parseInt on this
			// text. The default is the current year, turned into a String by concatenating it with
			// an empty string.
			textFieldAno.setObrigatorio(-(-1) != 0);
			textFieldAno.setApenasNumeros((3 & 5) != 0);
			textFieldAno.setValor(DataHoraFactory.getData().getYear() + "");
		}
		return textFieldAno;
	}
	
	
	public UnicoModeloNotaFiscalCheckBoxListComboBox getCbxModelosNotaFiscalFiscal() {
		if (cbxModelosNotaFiscal == null) {
			cbxModelosNotaFiscal = new UnicoModeloNotaFiscalCheckBoxListComboBox();
		}
		return cbxModelosNotaFiscal;
	}
	
	@Override
	public Remessa executar() throws UnicoMensagemUsuarioException {	
		// Passes the session, the output choice, the chosen branches, the month's id, the year
		// parsed from text and the selected invoice models. The month value is cast to EnumMeses
		// to reach getId.
		return new AnaliseComportamentoGestaoCustoPrecoRelatorio().getRelatorio(
				Contexto.getInstance().getSessao(), 
				getSaidaRelatorio(), 
				getComboFilial().getFiliais(), 
				((EnumMeses) getComboMeses().getValor()).getId(),
				Integer.parseInt(getTextFieldAno().getValorString()), 
				getCbxModelosNotaFiscalFiscal().getValor()); 
	}
	
}
