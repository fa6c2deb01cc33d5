/*
 * Maps five menu program codes to accounting windows and returns the menu call that the
 * interface's getChamadaMenu builds from the chosen one. Most cases just construct a window. Code
 * 928 also reads a boolean property from the PropriedadeRN singleton for the current filial taken
 * from the Contexto singleton, so that case depends on both being set up before the call. The
 * patch hook adds nothing.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.contabilidade.ww.CodigoReduzidoContaContabilTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeWW;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilHierarquiaWW;
import br.telnerio.desktop.modulo.contabilidade.ww.ExportarLancamentosContabilidadeTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.IntegracaoContabilidadeConfiguracaoTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeIntegracaoContabilidadeDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		
		// Declared as the general Janela because the cases produce different window types.
		Janela janela = null;

		switch (codigoPrograma) {
		case 923:
			janela = new IntegracaoContabilidadeConfiguracaoTransacao();
			break;
		case 924:
			janela = new ExportarLancamentosContabilidadeTransacao();
			break;
		case 928:
			// a propriedade 497 da filial decide qual tela de configuracao abrir
			final PropriedadeRN instance = PropriedadeRN.getInstance();
			// False selects ConfiguracaoContabilidadeWW; true selects
			// ConfiguracaoContabilidadeTransacao, built with null and a period created from an
			// empty string.
			final boolean contabilidade = instance.getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497);
			if (!contabilidade)
				janela = new ConfiguracaoContabilidadeWW();
			else
				janela = new ConfiguracaoContabilidadeTransacao(null, ActionComissaoVendedorRecalculoBase.criarPeriodo(""));
			break;
		case 927:
			// Codes 927 and 929 both pass null and an Intervalo created from an empty string to
			// their window constructors.
			janela = new ContaContabilHierarquiaWW(null, Intervalo.criarIntervalo(""));
			break;
		case 929:
			janela = new CodigoReduzidoContaContabilTransacao(null, Intervalo.criarIntervalo(""));
			break;
		}

		// Any code outside 923, 924, 927, 928 and 929 arrives here with janela null.
		return getChamadaMenu(codigoPrograma, janela, null);

	}

	@Override
	public void carregarPatchs(List<PatchModel> incrementos) {
	 // sem patchs nesta funcionalidade

	}
	
	
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INTEGRACAO_COM_CONTABILIDADE;
	}

}
