/*
 * A dialog that shows an NF-e import item's product and unit-of-measure descriptions in disabled
 * fields and asks for a required conversion factor, which callers read through getFatorConversao.
 * The getters create each field on first use, so the content panel and the deferred fill in the
 * constructor share the same instances whichever runs first. Saving runs the superclass save and
 * then validates the form panel.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.util.ExceptionHandler;

import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JanelaCadastroEmbalagem extends UnicoDialog {

	private UnicoTextField editDescricaoUnidadeMedida;
	private UnicoTextField editDescricaoProduto;
	private UnicoNumberField txtFatorConversao;

	public JanelaCadastroEmbalagem(final ItemCriticaImportacaoXmlNfe item) {
		super(ExceptionHandler.IIiiIiiiiIIii(""));

		// The item's values are written on the Swing event queue, so they land only after the
		// constructor and the superclass setup have finished.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				getEditDescricaoProduto().setValor(item.getDescricaoDadoXml());
				getEditDescricaoUnidadeMedida().setValor(item.getDescricaoUnidadeMedida());
				getTxtFatorConversao().setValor(item.getFatorConversaoUnidadeMedida());
			}
		});
		
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE & HIDE_ON_CLOSE);
	}

	@Override
	protected JPanel criarContentPanel() {
		// The same lazily created fields are placed in one form, with widths 60, 15 and 15 passed
		// to addFormComponente.
		UnicoFormPanel<?> formEmbalagem = new UnicoFormPanel();

		UnicoForm form = new UnicoForm("");
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditDescricaoProduto(), 60, false, true);
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditDescricaoUnidadeMedida(), 15, false, true);
		form.addFormComponente(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getTxtFatorConversao(), 15, false, true);
		
		formEmbalagem.add(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""), form, true);

		return formEmbalagem;
	}

	public UnicoTextField getEditDescricaoProduto() {
		if(editDescricaoProduto == null) {
			editDescricaoProduto = new UnicoTextField(150, ExceptionHandler.IIiiIiiiiIIii(""));
			// Disabled because it is display-only; only the conversion factor is meant to be
			// edited.
			editDescricaoProduto.setEnabled(false);
		}
		return editDescricaoProduto;
	}
	
	public UnicoTextField getEditDescricaoUnidadeMedida() {
		if (editDescricaoUnidadeMedida == null) {
			editDescricaoUnidadeMedida = new UnicoTextField(150, "");
			editDescricaoUnidadeMedida.setEnabled(false);
		}
		return editDescricaoUnidadeMedida;
	}

	private UnicoNumberField getTxtFatorConversao() {
		if (txtFatorConversao == null) {
			txtFatorConversao = new UnicoNumberField(15, 6, ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
			// Marked required, so an empty factor should block form validation on save.
			txtFatorConversao.setObrigatorio(true);
		}
		return txtFatorConversao;
	}
	
	@Override
	public void gravarObjeto() throws UnicoMensagemUsuarioException {
		// The superclass save runs before validation, and the cast expects the content pane to be
		// the UnicoFormPanel built in criarContentPanel.
		super.gravarObjeto();
		((UnicoFormPanel<?>) getContentPane()).validaForm();
	}
	
	public BigDecimal getFatorConversao() {
		// The value comes straight from the number field, with no check here, so it may be null if
		// the field is still empty.
		return getTxtFatorConversao().getValor();
	}
}
