/*
 * Chooses between two windows by menu program code for a fiscal alert feature and returns the menu
 * call built by the interface's getChamadaMenu. The variable is typed as the general Janela so
 * both window kinds fit. The patch hook adds nothing, and getFuncionalidade returns the feature
 * constant.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww.AlertaFiscalWW;
import br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww.JanelaConfiguracaoAlertaFiscal;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeIntegracaoAlertaFiscalDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		Janela janela = null;

		// 1351 and 1350 are the only codes handled; any other code leaves janela null for
		// getChamadaMenu.
		switch (codigoPrograma) {
		case 1351:
			janela = new AlertaFiscalWW();
			break;
		case 1350:
			janela = new JanelaConfiguracaoAlertaFiscal();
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
		return Funcionalidade.INTEGRACAO_ALERTA_FISCAL;
	}

}
