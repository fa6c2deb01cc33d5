/*
 * Resolves two menu program codes to transaction windows for one integration feature and hands the
 * result, with a null third argument, to the interface's getChamadaMenu. Each call builds new
 * window objects, so nothing is shared between calls, and the patch hook adds nothing.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.integracaoaccera.AgendamentoAcceraTransacao;
import br.telnerio.desktop.modulo.integracao.integracaoaccera.IntegracaoAccera;
import br.telnerio.desktop.modulo.integracao.integracaoaccera.IntegracaoAcceraTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class FuncionalidadeIntegracaoACCERADesktop implements InterfaceFuncionalidadeDesktop {
	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		JanelaTransacao janela = null;

		switch (codigoPrograma) {
		case 1386: 
			// Code 1386 wraps a newly built integration object in its transaction window, while
			// code 1385 needs no such object.
			janela = new IntegracaoAcceraTransacao(new IntegracaoAccera());
			break;
		case 1385: 
			janela = new AgendamentoAcceraTransacao();
			break;
		}
		// An unmatched code reaches here with janela still null.
		return getChamadaMenu(codigoPrograma, janela, null);

	}

	@Override
	public void carregarPatchs(List<PatchModel> incrementos) {
	 // sem patchs nesta funcionalidade

	}
	
	
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INTEGRACAO_ACCERA;
	}

}
