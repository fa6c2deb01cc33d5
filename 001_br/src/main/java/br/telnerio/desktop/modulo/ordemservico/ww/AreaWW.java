/*
 * Provides the list-style window for Area records using the shared AreaRN instance. It opens a new
 * AreaTransacao whenever the base class asks for a child transaction.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.modulo.ordemservico.regranegocio.AreaRN;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class AreaWW extends JanelaTrabalharCom<AreaRN> {

	public static final long serialVersionUID = 6695732241296457056L;
	
	public AreaWW() {
		super(null, FilialItem.IIiiIiiiiIIii(""));
		setRegraNegocio(AreaRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Each call builds a fresh AreaTransacao with this window's id, and that transaction has
		// its own AreaRN rather than the shared instance.
		return new AreaTransacao(getId(), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
	}

}
