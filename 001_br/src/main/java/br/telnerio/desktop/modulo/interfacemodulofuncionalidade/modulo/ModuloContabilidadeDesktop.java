/*
 * Maps accounting and cost-center program codes to their windows and reports Modulo.CONTABILIDADE.
 * For code 904 it picks one of two configuration windows from a property. getPrograma reads the
 * PropriedadeRN and Contexto singletons only in that case; every other case constructs its window
 * directly. The cost-center codes 1337 to 1339 are served here alongside the accounting codes in
 * the 900s. carregarPatchs registers nothing.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.contabilidade.ww.BalanceteRelatorio;
import br.telnerio.desktop.modulo.contabilidade.ww.CodigoReduzidoContaContabilTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ConfiguracaoContabilidadeWW;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilHierarquiaWW;
import br.telnerio.desktop.modulo.contabilidade.ww.ContaContabilReferencialWW;
import br.telnerio.desktop.modulo.contabilidade.ww.EncerramentoExercicioTransacao;
import br.telnerio.desktop.modulo.contabilidade.ww.ExercicioContabilWW;
import br.telnerio.desktop.modulo.contabilidade.ww.HistoricoContabilWW;
import br.telnerio.desktop.modulo.contabilidade.ww.LoteContabilizadoWW;
import br.telnerio.desktop.modulo.contabilidade.ww.LoteManualWW;
import br.telnerio.desktop.modulo.contrato.relatorios.RelatorioDiarioRazaoView;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.CentroCustoWW;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.CodigoReduzidoCentroCustoTransacao;
import br.telnerio.desktop.modulo.financeiro.centrocusto.ww.ConfiguracaoCentroCustoTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sped.contabil.GeracaoSpedContabilView;
import br.telnerio.desktop.sped.contabil.ImportacaoLoteContabilTransacao;

import java.util.List;

public class ModuloContabilidadeDesktop implements InterfaceModuloDesktop {

	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		Janela janela = null;
		switch (codigoPrograma) {
		case 905:
			// Codes 905, 911 and 916, and 904 when the property is set, build their windows with a
			// null first argument plus the result of an IIiiIiiiiIIii call on ImportarPedidoRN or
			// LicencaView. The other cases use no-argument constructors.
			janela = new ContaContabilHierarquiaWW(null, ImportarPedidoRN.IIiiIiiiiIIii(""));
			break;
		case 902:
			janela = new HistoricoContabilWW();
			break;
		case 903:
			janela = new ExercicioContabilWW();
			break;
		case 904: {
			// A propriedade 497 define se a configuração contábil é feita por filial
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 497)) {
				janela = new ConfiguracaoContabilidadeTransacao(null, LicencaView.IIiiIiiiiIIii(""));
			} else {
				// When property 497 is false, the no-argument ConfiguracaoContabilidadeWW is
				// opened instead.
				janela = new ConfiguracaoContabilidadeWW();
			}
			break;
		}
		case 906:
			janela = new LoteManualWW();
			break;
		case 907:
			janela = new LoteContabilizadoWW();
			break;
		case 911:
			janela = new CodigoReduzidoContaContabilTransacao(null, ImportarPedidoRN.IIiiIiiiiIIii(""));
			break;
		case 912:
			janela = new BalanceteRelatorio();
			break;
		case 916:
			janela = new ContaContabilReferencialWW(null, LicencaView.IIiiIiiiiIIii(""));
			break;
		case 915:
			janela = new EncerramentoExercicioTransacao();
			break;
         case 913:
                janela = new RelatorioDiarioRazaoView();
                break;
         case 914:
              janela = new GeracaoSpedContabilView();
              break;
         case 917:
        	 janela = new ImportacaoLoteContabilTransacao();
        	 break;
                 
                 //Centro de custo
            case 1337:
				janela = new ConfiguracaoCentroCustoTransacao();
				break;
			case 1338:
			    janela = new CodigoReduzidoCentroCustoTransacao();
			    break;
			case 1339:
				janela = new CentroCustoWW();
				break;

			default:
				break;
		}
		return getChamadaMenu(codigoPrograma, janela, null);
	}
        
        @Override
        public void carregarPatchs(List<PatchModel> patchs) {                                                   
        }        

	@Override
	public Modulo getModulo() {
		return Modulo.CONTABILIDADE;
	}
}
