/*
 * Resolves a menu index to a window for the fixed-asset module, and the cases here also open
 * accounting configuration, chart-of-accounts and cost-centre screens. Each case builds one
 * Janela, and getPrograma passes it with the index to getChamadaMenu. Index 904 reads boolean
 * property 497 of the current branch from PropriedadeRN to choose between two configuration
 * screens. Index 4008 opens the parameter transaction for the current branch's id.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.modulo.ativoimobilizado.ww.BemWW;
import br.telnerio.desktop.modulo.ativoimobilizado.ww.ComponenteWW;
import br.telnerio.desktop.modulo.ativoimobilizado.ww.EspecieAtivoWW;
import br.telnerio.desktop.modulo.ativoimobilizado.ww.GrupoAtivoWW;
import br.telnerio.desktop.modulo.ativoimobilizado.ww.LocalizacaoAtivoWW;
import br.telnerio.desktop.modulo.ativoimobilizado.ww.ParametroAtivoImobilizadoTransacao;
import br.telnerio.desktop.modulo.ativoimobilizado.ww.RegistroAtivoImobilizadoWW;
import br.telnerio.desktop.modulo.contabilidade.ww.CodigoReduzidoContaContabilTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeWW;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilHierarquiaWW;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.CentroCustoWW;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.CodigoReduzidoCentroCustoTransacao;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.ConfiguracaoCentroCustoTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloAtivoImobilizadoDesktop implements InterfaceModuloDesktop {
	public ChamadaMenu getPrograma(int indice) throws UnicoMensagemUsuarioException {
		// Left null when no case matches the index, and the null window is still handed to
		// getChamadaMenu.
		Janela janela = null;
		switch (indice) {

			case 904:
				// a propriedade 497 da filial escolhe entre a lista e a transação de configuração
				if (!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497)) {
					janela = new ConfiguracaoContabilidadeWW();
				} else {
					janela = new ConfiguracaoContabilidadeTransacao(null, NfseManagerView.IIiiIiiiiIIii(""));
				}
				break;
			case 905:
				janela = new ContaContabilHierarquiaWW(null, ImpressaoOSUtil.IIiiIiiiiIIii(""));
				break;
			case 911:
				janela = new CodigoReduzidoContaContabilTransacao(null, ImpressaoOSUtil.IIiiIiiiiIIii(""));
				break;
			case 1337:
				janela = new ConfiguracaoCentroCustoTransacao();
				break;

			case 1338:
				janela = new CodigoReduzidoCentroCustoTransacao();
				break;

			case 1339:
				janela = new CentroCustoWW();
				break;
			// Indices 4001 to 4006 and 4008 open the fixed-asset screens themselves. No case
			// exists for 4007, so that index reaches getChamadaMenu with a null window.
			case 4001:
				janela = new GrupoAtivoWW();
				break;

			case 4002:
				janela = new EspecieAtivoWW();
				break;

			case 4003:
				janela = new BemWW();
				break;

			case 4004:
				janela = new LocalizacaoAtivoWW();
				break;

			case 4005:
				janela = new RegistroAtivoImobilizadoWW();
				break;

			case 4006:
				janela = new ComponenteWW();
				break;

			case 4008:
				// The parameter transaction is bound to the id of the branch held in Contexto at
				// the moment this menu entry is opened.
				janela = new ParametroAtivoImobilizadoTransacao(Contexto.getInstance().getFilial().getId());
				break;
		}

		return getChamadaMenu(indice, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchModels) {

	}

	@Override
	public Modulo getModulo() {
		// Ties this provider to the ATIVO_IMOBILIZADO module, even though it also opens the
		// accounting and cost-centre screens above.
		return Modulo.ATIVO_IMOBILIZADO;
	}

}
