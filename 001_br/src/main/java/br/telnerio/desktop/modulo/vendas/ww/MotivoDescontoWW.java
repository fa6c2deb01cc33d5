/*
 * Work-with list of discount reasons backed by MotivoDescontoRN. criaTransacaoFilha opens a record
 * in a MotivoDescontoTransacao that carries this window's id.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class MotivoDescontoWW extends JanelaTrabalharCom<MotivoDescontoRN> {

	public static final long serialVersionUID = -8230741019736910908L;

	public MotivoDescontoWW() {
		super(null, ParametrosLF.IIiiIiiiiIIii(""));
		setRegraNegocio(MotivoDescontoRN.getInstance());
		// The rule object is set before montaJanela, in the same order the other windows here use.
		montaJanela();
	}
	
	protected JanelaTransacao criaTransacaoFilha() {
		return new MotivoDescontoTransacao(getId(), FormUtil.IIiiIiiiiIIii(""));
	}
	
}
