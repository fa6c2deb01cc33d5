/*
 * Resolves two menu program codes for a fiscal integration feature into windows and returns the
 * menu call built by the interface's getChamadaMenu. The parameters window for code 1123 is tied
 * to the current filial read from the Contexto singleton, so that context must hold a filial
 * before the call. The patch hook adds nothing.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.modulo.integracao.integracaofiscal.RetornoIntegracaoFiscalWW;
import br.telnerio.desktop.modulo.integracao.ww.ParametrosIntegracaoFiscalTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeIntegracaoFiscalDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		Janela janelaTrabalhar = null;

		switch (codigoPrograma) {
		case 1123:
			// Only the filial's id is passed, and it is read at the moment the window is built.
			janelaTrabalhar = new ParametrosIntegracaoFiscalTransacao(Contexto.getInstance().getFilial().getId());
			break;
		case 1411:
			janelaTrabalhar = new RetornoIntegracaoFiscalWW();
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
		return Funcionalidade.INTEGRACAO_FISCAL;
	}

}
