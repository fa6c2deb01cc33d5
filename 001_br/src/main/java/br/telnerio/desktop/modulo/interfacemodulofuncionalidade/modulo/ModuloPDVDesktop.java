/*
 * Maps numeric menu program ids to windows of the PDV module and registers the module's correction
 * patches. getPrograma picks one Janela per id in a switch, builds it fresh on each call, and
 * hands the id and window to getChamadaMenu, which comes from InterfaceModuloDesktop.
 * carregarPatchs appends sixteen PatchModel entries to a list owned by the caller. getModulo tags
 * both methods' output as belonging to Modulo.PDV. No state is kept between calls, so the three
 * methods can be called in any order and any number of times.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.modulo.cadastros.ww.CategoriaConsultaPdvWW;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ConfiguracaoDanfeNfceWW;
import br.telnerio.desktop.modulo.integracao.ww.ParametrosIntegracaoPinbankTransacao;
import br.telnerio.desktop.modulo.pdv.patches.ActioinRecalculaTotalItemCupomZerado;
import br.telnerio.desktop.modulo.pdv.patches.AnaliseMovimentoEcfView;
import br.telnerio.desktop.modulo.pdv.patches.CalcularPontosCartaoFidelidade;
import br.telnerio.desktop.modulo.pdv.patches.CalcularTotalAVistAPrazoOperacoes;
import br.telnerio.desktop.modulo.pdv.patches.CorrigeAssinaturaNfce;
import br.telnerio.desktop.modulo.pdv.patches.CorrigeRateioDescontoSubtotalComServico;
import br.telnerio.desktop.modulo.pdv.patches.CorrigeRateioDescontoSubtotalNegativo;
import br.telnerio.desktop.modulo.pdv.patches.CorrigeRateioSubtotalView;
import br.telnerio.desktop.modulo.pdv.patches.CorrigeSangriaSuprimento;
import br.telnerio.desktop.modulo.pdv.patches.CorrigeValoresTotaisOperacao;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirProcessamentoDuplicado;
import br.telnerio.desktop.modulo.pdv.patches.RecalculaImpostoOperacaoView;
import br.telnerio.desktop.modulo.pdv.patches.RegistrarKitPaiDasContasCliente;
import br.telnerio.desktop.modulo.pdv.patches.RegistrarKitPaiDasVendasDAV;
import br.telnerio.desktop.modulo.pdv.patches.ReprocessaOperacaoView;
import br.telnerio.desktop.modulo.pdv.ww.AlterarSequenciaNumeracaoDocumentosTransacao;
import br.telnerio.desktop.modulo.pdv.ww.ConfiguracaoPdvWW;
import br.telnerio.desktop.modulo.pdv.ww.EnvioDotzWW;
import br.telnerio.desktop.modulo.pdv.ww.FinalizadorWW;
import br.telnerio.desktop.modulo.pdv.ww.ImagemPDVTransacao;
import br.telnerio.desktop.modulo.pdv.ww.MaquininhaPagamentoWW;
import br.telnerio.desktop.modulo.pdv.ww.MotivoCancelamentoOperacaoWW;
import br.telnerio.desktop.modulo.pdv.ww.MotivoSangriaSuprimentoWW;
import br.telnerio.desktop.modulo.pdv.ww.MotivoUtilizacaoPosWW;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoNfceWW;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoSatWW;
import br.telnerio.desktop.modulo.pdv.ww.OperacaoWW;
import br.telnerio.desktop.modulo.pdv.ww.ParametroNfceSatTransacao;
import br.telnerio.desktop.modulo.pdv.ww.ParametroPafTransacao;
import br.telnerio.desktop.modulo.pdv.ww.PendenciaNfceWW;
import br.telnerio.desktop.modulo.pdv.ww.PendenciaPdvFilialJanela;
import br.telnerio.desktop.modulo.pdv.ww.PontosExtraDotzWW;
import br.telnerio.desktop.modulo.pdv.ww.ReducaoZWW;
import br.telnerio.desktop.modulo.pdv.ww.ReprocessaVendaCartaoCreditoDebitoTransacao;
import br.telnerio.desktop.modulo.pdv.ww.StatusNfceJanela;
import br.telnerio.desktop.modulo.pdv.ww.StatusPdvJanela;
import br.telnerio.desktop.modulo.pdv.ww.blocox.BlocoXEstoqueTransacao;
import br.telnerio.desktop.modulo.pdv.ww.blocox.BlocoXPendenciaWW;
import br.telnerio.desktop.modulo.pdv.ww.blocox.BlocoxReducaozTransacao;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaProcessamentoWW;
import br.telnerio.desktop.modulo.produto.ww.CentralLiberacaoRemotaWW;
import br.telnerio.desktop.modulo.produto.ww.DispositivoLiberacaoRemotaWW;
import br.telnerio.desktop.modulo.produto.ww.PosIntegradoWW;
import br.telnerio.desktop.modulo.evlarix.ww.ParametrosCatracaTransacao;
import br.telnerio.desktop.modulo.evlarix.ww.PontoImpressaoFolhaWW;
import br.telnerio.desktop.modulo.evlarix.ww.PontoImpressaoRaizWW;
import br.telnerio.desktop.modulo.evlarix.ww.TipoImpressaoUCFWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.util.List;

import evdemex.view.importacao.ImportacaoAtoCotepeAnaliseTransacao;
import evdemex.view.importacao.ImportacaoAtoCotepeOperacoesTransacao;
import evdemex.view.importacao.ImportacaoAtoCotepeReducoesTransacao;
import evdemex.view.nfce.importacao.ImportacaoNfcePorXMLTransacao;
import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * Holds no fields, so one instance can serve repeated menu lookups and patch loading without any
 * setup step.
 */
public class ModuloPDVDesktop implements InterfaceModuloDesktop {

	/**
	 * A new window object is constructed on every call, so opening the same id twice yields two
	 * independent instances that share nothing through this class.
	 */
	@Override
	public ChamadaMenu getPrograma(int idPrograma) throws UnicoMensagemUsuarioException {
		Janela janela = null;
		
		// The case values are not contiguous and mix small ids with ids above one million. Any id
		// without a case skips the switch, and janela stays null.
		switch (idPrograma) {
			case 63:
				janela = new FinalizadorWW();
				break;
				
			case 64:
				janela = new MotivoSangriaSuprimentoWW();
				break;
				
			case 70:
				janela = new PontoImpressaoFolhaWW();
				break;
				
			case 76:
				// The first constructor argument is null, and the second is the string that
				// FilaSMSUtil.IIiiIiiiiIIii returns when given an empty input.
				janela = new ImagemPDVTransacao(null, FilaSMSUtil.IIiiIiiiiIIii(""));
				break;
				
			case 99:
				janela = new AlterarSequenciaNumeracaoDocumentosTransacao();
				break;
				
			case 214:
				janela = new ReducaoZWW();
				break;
			
			case 533:
				janela = new ImportacaoAtoCotepeOperacoesTransacao();
				break;
				
			case 534:
				janela = new ImportacaoAtoCotepeReducoesTransacao();
				break;
				
			case 535:
				janela = new ImportacaoAtoCotepeAnaliseTransacao();
				break;
				
			case 919:
				janela = new TipoImpressaoUCFWW();
				break;
			
			case 930:
				janela = new PosIntegradoWW();
				break;
				
			case 1315:
				janela = new PontoImpressaoRaizWW();
				break;
			
			case 1377:
				janela = new ReprocessaVendaCartaoCreditoDebitoTransacao();
				break;
			
			case 1444:
				janela = new MotivoCancelamentoOperacaoWW();
				break;
	
			case 1445:
				// This constructor receives null as its only argument.
				janela = new BlocoxReducaozTransacao(null);
				break;
				
			case 1446:
				janela = new BlocoXEstoqueTransacao();
				break;
			
			case 1448:
				janela = new StatusPdvJanela();
				break;
			
			case 1449:
				janela = new StatusNfceJanela();
				break;
			
			case 1450:
				janela = new PendenciaPdvFilialJanela();
				break;
			
			case 1451:
				janela = new PendenciaNfceWW();
				break;
			
			case 1452:
				janela = new BlocoXPendenciaWW();
				break;
			
			case 1456:
				janela = new ImportacaoNfcePorXMLTransacao();
				break;
				
			case 1462:
				janela = new ConfiguracaoDanfeNfceWW();
				break;
			
			case 1473:
				// The current filial id is read from the shared Contexto singleton at open time,
				// so the window is bound to whichever filial is active when the item is chosen.
				// getFilial must return an object here, or the chained getId call throws a
				// NullPointerException.
				janela = new ParametrosCatracaTransacao(Contexto.getInstance().getFilial().getId());
				break;
				
			case 1484:
				// This case uses the same open-time filial-id binding as id 1473.
				janela = new ParametrosIntegracaoPinbankTransacao(Contexto.getInstance().getFilial().getId());
				break;
				
			case 1514:
				janela = new MotivoUtilizacaoPosWW();
				break;
				
			case 1519:
				janela = new MaquininhaPagamentoWW();
				break;
				
			case 1000016:
				// This case uses the same filial-id binding as id 1473.
				janela = new ParametroNfceSatTransacao(Contexto.getInstance().getFilial().getId());
				break;
			
			case 1000032:
				janela = new OperacaoNfceWW();
				break;
			
			case 1000033:
				janela = new PendenciaProcessamentoWW();
				break;
	
			case 1000035:
				janela =  new OperacaoSatWW();
				break;
				
			case 1000038:
				janela = new OperacaoWW();
				break;
				
			case 1000058:
				// This case uses the same filial-id binding as id 1473, read fresh on each call.
				janela =  new ParametroPafTransacao(Contexto.getInstance().getFilial().getId());
				break;
			
			case 1000060:
				janela = new EnvioDotzWW();
				break;
				
			case 1000061:
				janela = new PontosExtraDotzWW();
				break;
				
			case 1000077:
				janela = new CategoriaConsultaPdvWW();
				break;
				
			case 9000040:
				janela = new DispositivoLiberacaoRemotaWW();
				break;
	
			case 9000050:
				janela = new CentralLiberacaoRemotaWW();
				break;
			// This is the only case that can end without a window. ConfiguracaoPdvWW is created
			// only after SenhaMagicaDialog.isSenhaOK() returns true.
			case 1000088:
				boolean senhaOK = false;
				// senhaOK was just set to false, so this test always passes and the password
				// dialog check runs on every request for this id.
				if(!senhaOK){
					senhaOK = SenhaMagicaDialog.isSenhaOK();
				}
				if(senhaOK){
					janela = new ConfiguracaoPdvWW();
				}
				else{
					// When the password is refused, the exception carries two strings from the
					// IIiiIiiiiIIii helpers. It propagates to the caller, so getChamadaMenu is
					// never reached for this call.
					throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), FilaSMSUtil.IIiiIiiiiIIii(""));
				}
			break;
		}
		
		// The third argument is always null in this module. janela is still null here for any id
		// with no case.
		return getChamadaMenu(idPrograma, janela, null);
	}

	/**
	 * Entries are added to the given list without clearing it, so any entries already present stay
	 * ahead of these sixteen. A null list throws on the first add.
	 */
	@Override
	public void carregarPatchs(List<PatchModel> patches) {
		
		// Four entries pass an object that is built now, at registration: this one and those for
		// RegistrarKitPaiDasContasCliente, RegistrarKitPaiDasVendasDAV and
		// ExcluirMovimentoNfceAutorizadaComPendencia. The other twelve pass a lambda that builds
		// its object only when it is invoked with an evento.
		patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new ActioinRecalculaTotalItemCupomZerado(), new ProdutoLicenca[0]));
		// The first argument alternates between LicencaDispositivoPdvConf.IIiiIiiiiIIii and
		// FilaSMSUtil.IIiiIiiiiIIii, each called with an empty string. Every entry gets an empty
		// ProdutoLicenca array.
		patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), evento -> new CalcularPontosCartaoFidelidade(), new ProdutoLicenca[0]));
		
		// Each time this lambda is invoked, it builds a fresh RecalculaImpostoOperacaoView, so no
		// instance is shared between invocations.
		patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), evento -> new RecalculaImpostoOperacaoView(), new ProdutoLicenca[0]));
		patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), evento -> new ExcluirProcessamentoDuplicado(), new ProdutoLicenca[0]));
		patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), evento -> new CorrigeSangriaSuprimento(), new ProdutoLicenca[0]));
		patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), evento -> new CorrigeRateioSubtotalView(), new ProdutoLicenca[0]));
		patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), evento -> new CorrigeRateioDescontoSubtotalComServico(), new ProdutoLicenca[0]));
		patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), evento -> new CorrigeRateioDescontoSubtotalNegativo(), new ProdutoLicenca[0]));
		patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), evento -> new CorrigeAssinaturaNfce(), new ProdutoLicenca[0]));
	    patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), evento -> new CorrigeValoresTotaisOperacao(), new ProdutoLicenca[0]));
	    patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), evento -> new AnaliseMovimentoEcfView(), new ProdutoLicenca[0])); 
	    // This RegistrarKitPaiDasContasCliente instance is created once, here, and the same object
	    // is held by the PatchModel for its whole life.
	    patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), new RegistrarKitPaiDasContasCliente(), new ProdutoLicenca[0])); 
	    
	    patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), new RegistrarKitPaiDasVendasDAV(), new ProdutoLicenca[0]));
	    patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), new ExcluirMovimentoNfceAutorizadaComPendencia(), new ProdutoLicenca[0])); 
	    patches.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), evento -> new CalcularTotalAVistAPrazoOperacoes(), new ProdutoLicenca[0]));
	    // This is the last of the sixteen entries. A consumer that iterates the list sees the
	    // entries in the order they are appended above.
	    patches.add(new PatchModel(FilaSMSUtil.IIiiIiiiiIIii(""), evento -> new ReprocessaOperacaoView(), new ProdutoLicenca[0]));
	}

	/**
	 * The return value is a constant that does not depend on any program id or on the patch list.
	 */
	@Override
	public Modulo getModulo() {
		
		return Modulo.PDV;
	}

}
