/*
 * Builds the edit form for a TipoContrato record. It has a required code field, a required
 * description field, and fiscal-operation inputs whose kind depends on a branch property. Each
 * input is created lazily by its getter on first call. initComponents, run from the constructor,
 * is therefore what creates the inputs placed on the form. The inputs of the layout not chosen
 * stay null until their getter is called.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.vendas.TipoContrato;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

public class TipoContratoView extends UnicoFormPanel<TipoContrato> {

	public static final long serialVersionUID = 274421428987795172L;

	private UnicoTextField editCodigo;
	private UnicoTextField editDescricao;
	private UnicoTableComboBox comboCfopDentroEstado;
	private UnicoTableComboBox comboCfopForaEstado;
	private UnicoAutoCompletionComboBox comboOperacaoFiscal;

	public TipoContratoView() {
		initComponents();
	}

	private void initComponents() {
		final UnicoForm form = new UnicoForm("");
		// Every (a ^ b) != 0 flag passed to the form in this method evaluates to true, e.g. 1 ^ 6
		// = 7 and 3 ^ 6 = 5.
		form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), "", getEditCodigo(), 10, (1 ^ 6) != 0);
		form.addFormComponente("", GoConfigCampo.IIiiIiiiiIIii(""), getEditDescricao(), 50, (3 ^ 6) != 0);

		// Boolean property 372 of getFilial() picks the layout. When it is true, only the operacao
		// fiscal combo is added. Otherwise the in-state and out-of-state CFOP combos are added,
		// each with 20 as its numeric argument instead of 50.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 372)) {
			form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboOperacaoFiscal(), 50,
					(6 ^ 1) != 0);
		} else {
			form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCfopDentroEstado(), 20,
					(7 ^ 4) != 0);
			form.addFormComponente(Intervalo.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCfopForaEstado(), 20,
					(5 ^ 6) != 0);
		}

		// The form is added to the panel only after all of its components are in it.
		add(Intervalo.IIiiIiiiiIIii(""), form, (6 ^ 1) != 0);
	}

	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField("");
			// (6 ^ 1) = 7, so the code is required. It is also registered as the sequencer
			// component and as the default component.
			editCodigo.setObrigatorio((6 ^ 1) != 0);
			setComponenteSequenciador(editCodigo);
			setComponentDefault(editCodigo);
		}
		return editCodigo;
	}

	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(GoConfigCampo.IIiiIiiiiIIii(""));
			// (3 ^ 6) = 5, so the description is required.
			editDescricao.setObrigatorio((3 ^ 6) != 0);
		}
		return editDescricao;
	}

	public UnicoTableComboBox getComboCfopDentroEstado() {
		if (comboCfopDentroEstado == null) {
			comboCfopDentroEstado = new UnicoTableComboBox(Intervalo.IIiiIiiiiIIii(""), 18);
			// The grid controller comes from NaturezaOperacaoRN, filtered by CFOP prefix for the
			// current session. The out-of-state combo is built the same way.
			comboCfopDentroEstado.setGridControler(NaturezaOperacaoRN.getInstance()
					.getGridCFOPPorPrefixo(Contexto.getInstance().getSessao(), GoConfigCampo.IIiiIiiiiIIii("")));
			// Lookup uses column 1 while typed text is matched against columns 1 and 2. The table
			// is not resized to fit its columns, and focus traversal keys are turned off.
			comboCfopDentroEstado.setColunaPesquisa(1);
			comboCfopDentroEstado.setSearchColumnIndices(new int[] { 1, 2 });
			comboCfopDentroEstado.setAjustarTableConformeColunas(false);
			comboCfopDentroEstado.setFocusTraversalKeysEnabled(false);
			// (5 & 4) = 4, so this combo is required, as is the out-of-state one where (2 | 6) =
			// 6.
			comboCfopDentroEstado.setObrigatorio((5 & 4) != 0);
		}
		return comboCfopDentroEstado;
	}

	public UnicoTableComboBox getComboCfopForaEstado() {
		if (comboCfopForaEstado == null) {
			comboCfopForaEstado = new UnicoTableComboBox(Intervalo.IIiiIiiiiIIii(""), 18);
			comboCfopForaEstado.setGridControler(NaturezaOperacaoRN.getInstance()
					.getGridCFOPPorPrefixo(Contexto.getInstance().getSessao(), GoConfigCampo.IIiiIiiiiIIii("")));
			comboCfopForaEstado.setColunaPesquisa(1);
			comboCfopForaEstado.setSearchColumnIndices(new int[] { 1, 2 });
			comboCfopForaEstado.setAjustarTableConformeColunas(false);
			// (0 & 6) = 0, so focus traversal keys are disabled here too, matching the in-state
			// combo's literal false.
			comboCfopForaEstado.setFocusTraversalKeysEnabled((0 & 6) != 0);
			comboCfopForaEstado.setObrigatorio((2 | 6) != 0);
		}
		return comboCfopForaEstado;
	}

	public UnicoAutoCompletionComboBox getComboOperacaoFiscal() {
		if (comboOperacaoFiscal == null) {
			comboOperacaoFiscal = new UnicoAutoCompletionComboBox(Intervalo.IIiiIiiiiIIii(""), 226);
			// Options come from OperacaoFiscalRN, and (2 | 6) = 6 makes the combo required.
			comboOperacaoFiscal.setRegraNegocio(OperacaoFiscalRN.getInstance());
			comboOperacaoFiscal.setObrigatorio(((2 | 6) != 0));
		}
		return comboOperacaoFiscal;
	}

}
