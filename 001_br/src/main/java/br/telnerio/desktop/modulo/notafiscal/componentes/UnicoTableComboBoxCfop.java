/*
 * Table combo box whose getJanelaTrabalharCom override builds a new NaturezaOperacaoWW on each
 * call, tied to the inherited gridControler field and put in prompt mode with an empty string
 * before it is returned.
 */
package br.telnerio.desktop.modulo.notafiscal.componentes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.modulo.notafiscal.ww.NaturezaOperacaoWW;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

public class UnicoTableComboBoxCfop extends UnicoTableComboBox {
	public UnicoTableComboBoxCfop(String dataBinding, Integer columnSize) {
		super(dataBinding, columnSize);
	}

	@Override
	protected JanelaTrabalharCom getJanelaTrabalharCom() throws UnicoMensagemUsuarioException {
		NaturezaOperacaoWW naturezaOperacaoWW = new NaturezaOperacaoWW(gridControler);
		naturezaOperacaoWW.setModoPrompt("");

		return naturezaOperacaoWW;
	}
}
