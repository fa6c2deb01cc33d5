/*
 * Read-only history window for one EcfAutorizada. The grid comes from EcfAutorizadaHistoricoRN for
 * the current session. The window is built first; then a description column is set and the alter,
 * delete, include and audit buttons are hidden. criaTransacaoFilha returns null.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.telnerio.regranegocio.EcfAutorizadaHistoricoRN;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class EcfAutorizadaHistoricoWW extends JanelaTrabalharCom<EcfAutorizadaHistoricoRN> {

	public EcfAutorizadaHistoricoWW(Long idEcfAutorizada, String nomeJanela) {
		super(null, ComprovanteVasilhame.IIiiIiiiiIIii("") + nomeJanela);

		getTablePanel().setGridControler(EcfAutorizadaHistoricoRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idEcfAutorizada));
		// Here montaJanela runs first. The button changes below use the built components through
		// their getters, not visibility flags set before the build.
		montaJanela();
		// Names the grid's description column with a helper string after the window is built.
		setColunaDescricao(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""));
		getBtnAlterar().setVisible(false);
		getBtnExcluir().setVisible(false);
		getBtnIncluir().setVisible(false);
		getBtnAuditoria().setVisible(false);

	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// Returns null, so this history window has no child transaction.
		return null;
	}

}
