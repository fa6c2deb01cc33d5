/*
 * Dialog that collects an issue date, a due date and a financial document type for a duplicate.
 * Each field is created lazily on its first get and marked mandatory, and getPanelGeral places
 * those same instances on one form, so the constructor that takes a date can fill the issue field
 * before the panel exists. The document-type combo loads its entries through a listener that asks
 * TipoDocumentoFinanceiroRN for the payable document combo of the current session.
 * getTipoDocumento turns the chosen id back into an entity.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.sistema.DicaDoDia;

import java.time.LocalDate;

import javax.swing.JPanel;

public class JanelaEscolhaDadosDuplicata extends UnicoDialog {
	public static final long serialVersionUID = -6106758101841142325L;
	private UnicoFormPanel panelGeral;
	private UnicoDateField editDataEmissaoDuplicata;
	private UnicoDateField editDataVencimentoDuplicata;
	private UnicoAutoCompletionComboBox comboTipoDocumento;

	public JanelaEscolhaDadosDuplicata(LocalDate dataEmissao) {
		super(DicaDoDia.IIiiIiiiiIIii(""));
		// Creates the issue-date field early; getPanelGeral later reuses it, so the preset date
		// shows in the form.
		getEditDataEmissaoDuplicata().setValor(dataEmissao);
	}

	public JanelaEscolhaDadosDuplicata() {
		// No date is preset here, so the issue field starts empty while still mandatory.
		super(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		return getPanelGeral();
	}
	
	@Override
	public UnicoFormPanel getPanelGeral() {
		// Built once; later calls return the same panel.
		if (panelGeral==null) {
			panelGeral = new UnicoFormPanel();
			UnicoForm formDadosDocumento = new UnicoForm();
			formDadosDocumento.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditDataEmissaoDuplicata(), 15, false);
			formDadosDocumento.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getEditDataVencimentoDuplicata(), 15, true);
			formDadosDocumento.addFormComponente(DicaDoDia.IIiiIiiiiIIii(""), ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), getComboTipoDocumento(), 50, true);
			panelGeral.add(DicaDoDia.IIiiIiiiiIIii(""), formDadosDocumento, true);
		}
		return panelGeral;
	}

	public UnicoDateField getEditDataEmissaoDuplicata() {
		if (editDataEmissaoDuplicata==null) {
			editDataEmissaoDuplicata = new UnicoDateField(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			editDataEmissaoDuplicata.setObrigatorio(true);
		}
		return editDataEmissaoDuplicata;
	}

	public UnicoDateField getEditDataVencimentoDuplicata() {
		if (editDataVencimentoDuplicata==null) {
			editDataVencimentoDuplicata = new UnicoDateField(DicaDoDia.IIiiIiiiiIIii(""));
			editDataVencimentoDuplicata.setObrigatorio(true);
		}
		return editDataVencimentoDuplicata;
	}
	
	public UnicoAutoCompletionComboBox getComboTipoDocumento() {
		if (comboTipoDocumento==null) {
			comboTipoDocumento = new UnicoAutoCompletionComboBox(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), null);
			// The controller is fetched when the combo calls getCombo, using the session current
			// at that call.
			comboTipoDocumento.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {
				@Override
				public UnicoComboboxControler getCombo() {
					return TipoDocumentoFinanceiroRN.getInstance().getComboTipoDocumentoPagar(Contexto.getInstance().getSessao());
				}
			});
			comboTipoDocumento.setRegraNegocio(TipoDocumentoFinanceiroRN.getInstance());
			comboTipoDocumento.setObrigatorio(true);
		}
		return comboTipoDocumento;
	}
	
	public LocalDate getDataEmissao() {
		return getEditDataEmissaoDuplicata().getLocalDate();
	}
	
	public LocalDate getDataVencimento() {
		return getEditDataVencimentoDuplicata().getLocalDate();
	}
	
	public TipoDocumentoFinanceiro getTipoDocumento() {
		// Returns null when nothing is selected; otherwise the entity is read by its id.
		Long id = getComboTipoDocumento().getValorLong();
		if (id != null) {
			return TipoDocumentoFinanceiroRN.getInstance().buscarPorId(id);
		}
		return null;
	}
}
