/*
 * Lays out the editor for a LancamentosGerais record. The constructor calls initComponents, which
 * asks each private or public getter for its component and adds sixteen of them to one UnicoForm.
 * The order is operation type, date, description, client, amount, CST, the PIS base, rate and
 * value, the same three for COFINS, then credit code, credit origin, account code and cost-center
 * code. The form is then added to the panel. Each getter creates its component on the first call
 * and returns that same instance afterwards, so outside code using the public getters works on the
 * component that is shown.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.sped.LancamentosGerais;
import br.telnerio.commons.sped.contribuicoes.OrigemCredito;
import br.telnerio.commons.sped.contribuicoes.TipoOperacaoGeradoraContribuicao;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao dos lancamentos gerais da EFD-Contribuicoes.
 */
public class LancamentosGeraisView extends UnicoFormPanel<LancamentosGerais> {

	/**
	 * Fixed serial version, so Java serialization treats instances as the same class version while
	 * this value is unchanged.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Each component field starts null and is set only by its matching getter. Because the
	 * constructor runs initComponents, which calls every getter, all sixteen fields are set once
	 * construction finishes.
	 */
	private UnicoEnumComboBox<TipoOperacaoGeradoraContribuicao> comboTipoOperacao;
	private UnicoDateField editDataOperacao;
	private UnicoTextField editDescricaoOperacao;
	private UnicoEntidadeComponente editCliente;
	private UnicoNumberField editValorOperacao;
	private UnicoEnumComboBox<CstPisCofins> comboCstPisCofins;
	/**
	 * PIS and COFINS each get a base, a rate and a value field. This view holds what is typed in
	 * each field and does no arithmetic between them.
	 */
	private UnicoNumberField editValorBasePis;
	private UnicoNumberField editAliquotaPis;
	private UnicoNumberField editValorPis;
	private UnicoNumberField editValorBaseCofins;
	private UnicoNumberField editAliquotaCofins;
	private UnicoNumberField editValorCofins;
	private UnicoNumberField editCodigoCredito;
	private UnicoEnumComboBox<OrigemCredito> comboOrigemCredito;
	private UnicoTextField editCodigoConta;
	private UnicoTextField editCodigoCentroCusto;

	/**
	 * initComponents must stay in the constructor. Code that reads the fields directly instead of
	 * through the getters relies on it having run.
	 */
	public LancamentosGeraisView() {
		initComponents();
	}

	private void initComponents() {
		// Each addFormComponente call passes two text arguments, the component, a size figure and
		// true. The size figure is 15 for the date and every number field, 50 for operation type,
		// description, client and CST, and 30 for credit origin, account and cost center.
		UnicoForm form = new UnicoForm();
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboTipoOperacao(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDataOperacao(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDescricaoOperacao(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCliente(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditValorOperacao(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboCstPisCofins(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditValorBasePis(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditAliquotaPis(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditValorPis(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditValorBaseCofins(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditAliquotaCofins(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditValorCofins(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoCredito(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboOrigemCredito(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoConta(), 30, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditCodigoCentroCusto(), 30, true);
		// The form is added to the panel only after all sixteen components are in it.
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	/**
	 * Public, like the getters for client, CST, credit code and credit origin. Outside code can
	 * therefore reach and read the exact components placed in the form.
	 */
	public UnicoEnumComboBox<TipoOperacaoGeradoraContribuicao> getComboTipoOperacao() {
		if (comboTipoOperacao == null) {
			comboTipoOperacao = new UnicoEnumComboBox<>(TipoOperacaoGeradoraContribuicao.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
			// This is the only component in this view marked obligatory. Every other field is left
			// as its class builds it.
			comboTipoOperacao.setObrigatorio(true);
		}
		return comboTipoOperacao;
	}

	private UnicoDateField getEditDataOperacao() {
		if (editDataOperacao == null) {
			editDataOperacao = new UnicoDateField(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDataOperacao;
	}

	private UnicoTextField getEditDescricaoOperacao() {
		if (editDescricaoOperacao == null) {
			// Built with 255, the same figure TipoCreditoView gives its description. The account
			// and cost-center fields below use 60.
			editDescricaoOperacao = new UnicoTextField(255, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDescricaoOperacao;
	}

	public UnicoEntidadeComponente getEditCliente() {
		if (editCliente == null) {
			// Built for TipoEntidade.CLIENTE, not for another entity type.
			editCliente = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
		}
		return editCliente;
	}

	private UnicoNumberField getEditValorOperacao() {
		if (editValorOperacao == null) {
			// All eight number fields in this view are created the same way. Nothing in this class
			// sets a scale, range or format for any of them.
			editValorOperacao = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editValorOperacao;
	}

	public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofins() {
		if (comboCstPisCofins == null) {
			// One CST combo serves both PIS and COFINS. The same enum is used in
			// TributacaoAnteriorProdutoView, but there its getter is private.
			comboCstPisCofins = new UnicoEnumComboBox<>(CstPisCofins.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboCstPisCofins;
	}

	private UnicoNumberField getEditValorBasePis() {
		if (editValorBasePis == null) {
			editValorBasePis = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editValorBasePis;
	}

	private UnicoNumberField getEditAliquotaPis() {
		if (editAliquotaPis == null) {
			editAliquotaPis = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editAliquotaPis;
	}

	private UnicoNumberField getEditValorPis() {
		if (editValorPis == null) {
			editValorPis = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editValorPis;
	}

	private UnicoNumberField getEditValorBaseCofins() {
		if (editValorBaseCofins == null) {
			editValorBaseCofins = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editValorBaseCofins;
	}

	private UnicoNumberField getEditAliquotaCofins() {
		if (editAliquotaCofins == null) {
			editAliquotaCofins = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editAliquotaCofins;
	}

	private UnicoNumberField getEditValorCofins() {
		if (editValorCofins == null) {
			editValorCofins = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editValorCofins;
	}

	public UnicoNumberField getEditCodigoCredito() {
		if (editCodigoCredito == null) {
			// The credit code is a number field here, whereas TipoCreditoView keeps its code in a
			// text field built with 3.
			editCodigoCredito = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigoCredito;
	}

	public UnicoEnumComboBox<OrigemCredito> getComboOrigemCredito() {
		if (comboOrigemCredito == null) {
			comboOrigemCredito = new UnicoEnumComboBox<>(OrigemCredito.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboOrigemCredito;
	}

	private UnicoTextField getEditCodigoConta() {
		if (editCodigoConta == null) {
			// The account and cost-center codes share the figure 60 and the form size 30.
			editCodigoConta = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigoConta;
	}

	private UnicoTextField getEditCodigoCentroCusto() {
		if (editCodigoCentroCusto == null) {
			editCodigoCentroCusto = new UnicoTextField(60, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editCodigoCentroCusto;
	}
}
