/*
 * A dialog that shows a unit code, received by the constructor, in a required read-only text
 * field, next to a required combo for the unit-of-measure type that defaults to UNIDADE.
 * criarContentPanel puts both fields into one form inside one panel. The getters create each field
 * lazily, so the constructor and the panel share the same instances.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoUnidadeMedida;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;

import javax.swing.JPanel;

public class JanelaCadatraTipoUnidade extends UnicoDialog{

	public static final long serialVersionUID = -6631343455895435010L;

	private UnicoEnumComboBox<TipoUnidadeMedida> comboTipoUnidadeMedida;
	private UnicoTextField editCodigoUnidade;
	
	public JanelaCadatraTipoUnidade(String string) {
		super(FilialItem.IIiiIiiiiIIii(""));
		// The field is disabled by its getter, so this value cannot be edited in the dialog.
		getEditCodigoUnidade().setValor(string);
	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel;
		panel = new UnicoFormPanel<>();
		UnicoForm form;
		form = new UnicoForm(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		// 0x7C & 0xF evaluates to 12.
		form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getEditCodigoUnidade(), 0x7C&0xF, false, true);
		// 0x2F & 0x5E evaluates to 14, unlike the 12 used for the code field.
		form.addFormComponente(FilialItem.IIiiIiiiiIIii(""), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), getComboTipoUnidadeMedida(), 0x2F&0x5E, false, false);
		panel.add(FilialItem.IIiiIiiiiIIii(""), form, true);
		return panel;
	}

	public UnicoEnumComboBox<TipoUnidadeMedida> getComboTipoUnidadeMedida() {
		if (comboTipoUnidadeMedida == null) {
			comboTipoUnidadeMedida = new UnicoEnumComboBox<TipoUnidadeMedida>(TipoUnidadeMedida.class, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			// 5>>2>0 is true, so the combo is required.
			comboTipoUnidadeMedida.setObrigatorio(5>>2>0);
			comboTipoUnidadeMedida.setValor(TipoUnidadeMedida.UNIDADE);
		}
		return comboTipoUnidadeMedida;
	}

	public UnicoTextField getEditCodigoUnidade() {
		if (editCodigoUnidade == null) {
			// 0xE & 0x77 evaluates to 6.
			editCodigoUnidade = new UnicoTextField(0xE&0x77, FilialItem.IIiiIiiiiIIii(""));
			editCodigoUnidade.setObrigatorio(true);
			editCodigoUnidade.setEnabled(false);
		}
		return editCodigoUnidade;
	}

}
