/*
 * Handles one menu program code, 9000047, by building a new parameters window and returning the
 * menu call that the interface's getChamadaMenu makes from it. The patch hook adds nothing, and
 * getFuncionalidade returns the feature constant.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.ww.ParametrosIntegracaoCotacaoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeIntegracaoCotacaoDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		ParametrosIntegracaoCotacaoWW janelaTrabalhar = null;

		// For any other code janelaTrabalhar stays null and is passed on unchanged.
		switch (codigoPrograma) {
		case 9000047:
			janelaTrabalhar = new ParametrosIntegracaoCotacaoWW();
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
		return Funcionalidade.INTEGRACAO_COTACAO;
	}

}
