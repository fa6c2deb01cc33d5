/*
 * Turns a menu program code into the accounting window for the SPED Contribuições
 * chart-of-accounts feature, then passes that window with the code to getChamadaMenu. Codes 927
 * and 929 always build the same window. For code 928 the window depends on a boolean property read
 * for the current filial. carregarPatchs adds nothing to the list, and getFuncionalidade ties the
 * class to SPED_CONTRIBUICOES_CONTA_CONTABIL.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.contabilidade.ww.CodigoReduzidoContaContabilTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeWW;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilHierarquiaWW;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadePlanoContasSpedContribuicoesDesktop implements InterfaceFuncionalidadeDesktop {

	public ChamadaMenu getPrograma(int programa)
			throws UnicoMensagemUsuarioException {
		// Stays null for any code the switch does not match, and that null is what reaches
		// getChamadaMenu.
		Janela janela = null;
		switch (programa) {
			case 927:
				janela = new ContaContabilHierarquiaWW(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
				break;
			case 928:
				PropriedadeRN propriedadeRN = PropriedadeRN.getInstance();
				// Property 0x1F1 is read for Contexto's current filial on every call, so two
				// filials can open different windows for code 928.
				if (propriedadeRN.getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x1F1)){
					janela = new ConfiguracaoContabilidadeTransacao(null, NfseManagerView.IIiiIiiiiIIii(""));
				}else{					
					janela = new ConfiguracaoContabilidadeWW();
				}
				break;
			case 929:
				janela = new CodigoReduzidoContaContabilTransacao(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
				break;
			default:
				break;
		}
		
		// Runs for every code, so an unmatched code such as 930 still reaches getChamadaMenu, with
		// a null window.
		return getChamadaMenu(programa, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchs) {
		
	}
	
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.SPED_CONTRIBUICOES_CONTA_CONTABIL;
	}
}
