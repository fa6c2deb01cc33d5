/*
 * Maps two menu program codes to windows of the JanelaTrabalharCom type and hands the chosen one
 * to the interface's getChamadaMenu. A new window is built on every call. carregarPatchs adds
 * nothing, and getFuncionalidade returns the feature constant.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.ww.crescevendas.EnvioCresceVendasWW;
import br.telnerio.desktop.modulo.integracao.ww.crescevendas.FechamentoCresceVendasWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import java.util.List;

public class FuncionalidadeIntegracaoCresceVendasDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		JanelaTrabalharCom janelaTrabalhar = null;

		// Only 1000079 and 1000080 are matched, and the variable's type requires both windows to
		// be JanelaTrabalharCom; other codes leave it null.
		switch (codigoPrograma) {
		case 1000079:
			janelaTrabalhar = new FechamentoCresceVendasWW();
			break;
		case 1000080:
			janelaTrabalhar = new EnvioCresceVendasWW();
			break;
		}
		return getChamadaMenu(codigoPrograma, janelaTrabalhar, null);

	}

	@Override
	public void carregarPatchs(List<PatchModel> incrementos) {
	 // sem patchs nesta funcionalidade

	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INTEGRACAO_CRESCE_VENDAS;
	}

}
