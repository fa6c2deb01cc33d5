/*
 * Complement panel that edits its entries with a ComplementoForm whose description field is
 * hidden. It lists entries in a three-column table, and the second column is rendered as a
 * BigDecimal with two decimal places.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;

import java.util.ArrayList;
import java.util.List;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

public class MassaBordaFormPanel extends AbstractComplementosFormPanel<ComplementoForm> {

	@Override
	protected ComplementoForm construirForm() {
		ComplementoForm form = new ComplementoForm(false);
		// The form is built with false and its description field hidden before it is handed to the
		// base panel.
		form.getTxtDescricao().setVisible(false);
		return form;
	}

	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTableComplementos() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""), 
				TesteImpressao.IIiiIiiiiIIii(""), 100));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii(""), 
				new BigDecimalCellRenderer(2, 2)));
		colunas.add(new UnicoTableModelTwoColuna(ConfiguracaoVendas.IIiiIiiiiIIii(""), TesteImpressao.IIiiIiiiiIIii("")));
		return colunas;
	}
}
