/*
 * Opens the list window for stock locations, backed by the LocalEstoqueRN singleton. Each edit
 * opens a LocalEstoqueTransacao child window that receives this window's id.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.ProcessoManager;

public class LocalEstoqueWW extends JanelaTrabalharCom<LocalEstoqueRN> {
	
	public static final long serialVersionUID = -7024057380819743575L;

	public LocalEstoqueWW() {
		
		super(null, ProcessoManager.IIiiIiiiiIIii(""));
		setRegraNegocio(LocalEstoqueRN.getInstance());
		montaJanela();
		setColunaDescricao("");
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new LocalEstoqueTransacao(getId(), ActionEncerrarMdfe.IIiiIiiiiIIii(""));
	}

}
