/*
 * Complement panel for sizes that edits entries with a ComplementoTamanhoForm built with false. It
 * lists them in a three-column table in which every column uses the default rendering.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;

import java.util.ArrayList;
import java.util.List;

public class TamanhosFormPanel extends AbstractComplementosFormPanel<ComplementoTamanhoForm> {

	@Override
	protected ComplementoTamanhoForm construirForm() {
		return new ComplementoTamanhoForm(false);
	}

	@Override
	protected List<UnicoTableModelTwoColuna> getColunasTableComplementos() {
		List<UnicoTableModelTwoColuna> colunas = new ArrayList<UnicoTableModelTwoColuna>();
		// All three columns use the two-argument constructor, with no width or custom renderer,
		// unlike the second column of the crust panel.
		colunas.add(new UnicoTableModelTwoColuna(Intervalo.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(Intervalo.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii("")));
		colunas.add(new UnicoTableModelTwoColuna(Intervalo.IIiiIiiiiIIii(""), Controle.IIiiIiiiiIIii("")));
		return colunas;
	}
}
