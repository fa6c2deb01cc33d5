/*
 * Handles one menu program code, 6007, by building a new AgendamentoGestorTransacao window and
 * returning the menu call that the interface's getChamadaMenu makes from it. The patch hook adds
 * nothing, and getFuncionalidade returns the feature constant.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.integracaogestor.AgendamentoGestorTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeIntegracaoGestorMatrizDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		AgendamentoGestorTransacao janela = null;

		// Other codes leave janela null; the third getChamadaMenu argument is null in every case.
		switch (codigoPrograma) {
		case 6007: 
			janela = new AgendamentoGestorTransacao();
			break;
		}
		return getChamadaMenu(codigoPrograma, janela, null);

	}

	@Override
	public void carregarPatchs(List<PatchModel> incrementos) {
	 // sem patchs nesta funcionalidade

	}
	
	
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INTEGRACAO_GESTOR_MATRIZ;
	}

}
