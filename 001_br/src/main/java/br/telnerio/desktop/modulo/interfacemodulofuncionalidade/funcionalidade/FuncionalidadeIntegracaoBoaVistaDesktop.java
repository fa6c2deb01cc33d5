/*
 * Answers a single menu program code, 1332, with a transaction window configured by a newly built
 * integration object, and passes that window to the interface's getChamadaMenu. No patches are
 * registered, and getFuncionalidade returns the feature constant.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.integracaoboavista.IntegracaoBoaVista;
import br.telnerio.desktop.modulo.integracao.ww.IntegracaoTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeIntegracaoBoaVistaDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		IntegracaoTransacao janela = null;

		// Any code other than 1332 skips the case and leaves janela null, which is still passed on
		// below.
		switch (codigoPrograma) {
		case 1332: 
			janela = new IntegracaoTransacao(new IntegracaoBoaVista());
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
		return Funcionalidade.INTEGRACAO_BOA_VISTA;
	}

}
