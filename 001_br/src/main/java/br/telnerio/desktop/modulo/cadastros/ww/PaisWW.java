/*
 * Lists countries in the generic work-with window bound to the PaisRN singleton and opens a
 * PaisTransacao for the record being edited.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PaisWW extends JanelaTrabalharCom<PaisRN> {
	public static final long serialVersionUID = -1661847089748661684L;

	public PaisWW() {
		super(null, UnicoFormItem.IIiiIiiiiIIii(""));
		// The rule is set before montaJanela runs, and the description column is set only after
		// it.
		setRegraNegocio(PaisRN.getInstance());
		montaJanela();
		setColunaDescricao(FormUtil.IIiiIiiiiIIii(""));
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child transaction gets this window's id and a string.
		return new PaisTransacao(getId(), UnicoFormItem.IIiiIiiiiIIii(""));
	}
}
