/*
 * Maps two menu program codes to transaction windows for one integration feature and returns the
 * menu call that the interface's getChamadaMenu builds. Code 1333 wraps a newly created
 * integration object in its transaction window, while 1334 builds its window with no arguments.
 * Every call creates new objects.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.integracaomercafacil.AgendamentoMercaFacilTransacao;
import br.telnerio.desktop.modulo.integracao.integracaomercafacil.IntegracaoMercaFacil;
import br.telnerio.desktop.modulo.integracao.integracaomercafacil.IntegracaoMercaFacilTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class FuncionalidadeIntegracaoMercaFacilDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		JanelaTransacao janela = null;

		switch (codigoPrograma) {
		case 1333: 
			janela = new IntegracaoMercaFacilTransacao(new IntegracaoMercaFacil());
			break;
		case 1334: 
			janela = new AgendamentoMercaFacilTransacao();
			break;
		}
		// Codes other than 1333 and 1334 arrive here with janela null.
		return getChamadaMenu(codigoPrograma, janela, null);

	}

	@Override
	public void carregarPatchs(List<PatchModel> incrementos) {
	 // sem patchs nesta funcionalidade

	}

	/**
	 * Returns the fixed Funcionalidade constant from the licensing package that identifies this
	 * feature.
	 */
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INTEGRACAO_MERCA_FACIL;
	}

}
