/*
 * Edit panel for a TributacaoAnteriorProduto record. It holds an initial and a final date, one CST
 * combo for PIS/COFINS, and the PIS and COFINS rates. initComponents, run by the constructor,
 * takes each component from its lazy getter and adds them to one form in that order. It then adds
 * the form to the panel.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao do cadastro.
 */
public class TributacaoAnteriorProdutoView extends UnicoFormPanel<TributacaoAnteriorProduto> {

	public static final long serialVersionUID = 1L;

	/**
	 * All five component fields are set once the constructor has run initComponents. Before that,
	 * they are null.
	 */
	private UnicoDateField editDataInicial;
	private UnicoDateField editDataFinal;
	/**
	 * Every getter here is private, unlike several in LancamentosGeraisView. Outside code reaches
	 * these components only through what the panel itself exposes.
	 */
	private UnicoEnumComboBox<CstPisCofins> comboCstPisCofins;
	private UnicoNumberField editAliquotaPis;
	private UnicoNumberField editAliquotaCofins;

	public TributacaoAnteriorProdutoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm();
		// Dates and rates use size figure 15 and the CST combo uses 50, the same figures
		// LancamentosGeraisView gives those kinds of field.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDataInicial(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditDataFinal(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getComboCstPisCofins(), 50, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditAliquotaPis(), 15, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), getEditAliquotaCofins(), 15, true);
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

	private UnicoDateField getEditDataInicial() {
		if (editDataInicial == null) {
			editDataInicial = new UnicoDateField(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDataInicial;
	}

	private UnicoDateField getEditDataFinal() {
		if (editDataFinal == null) {
			editDataFinal = new UnicoDateField(WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editDataFinal;
	}

	private UnicoEnumComboBox<CstPisCofins> getComboCstPisCofins() {
		if (comboCstPisCofins == null) {
			comboCstPisCofins = new UnicoEnumComboBox<>(CstPisCofins.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboCstPisCofins;
	}

	private UnicoNumberField getEditAliquotaPis() {
		if (editAliquotaPis == null) {
			// This panel has rates only, with no base or value fields, so nothing is derived from
			// these numbers here.
			editAliquotaPis = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editAliquotaPis;
	}

	private UnicoNumberField getEditAliquotaCofins() {
		if (editAliquotaCofins == null) {
			editAliquotaCofins = new UnicoNumberField("", WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return editAliquotaCofins;
	}
}
