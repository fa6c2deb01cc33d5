/*
 * Resolves the financial module's numeric functionality codes into desktop windows and adds the
 * module's patches to a list the caller supplies. getPrograma builds a new window for a matched
 * code and hands the code and the window to getChamadaMenu, which produces the returned
 * ChamadaMenu. Some windows are set up through constructor arguments such as a TipoFinanceiro or a
 * TipoModelo. carregarPatchs appends four PatchModel entries in a fixed order, and getModulo ties
 * all of this to Modulo.FINANCEIRO. The class has no fields, so its methods share no state and can
 * be called in any order and any number of times.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.patches.CorrigirTransacaoFinanceiraSemPedido;
import br.telnerio.desktop.impressao.ModeloImpressaoWW;
import br.telnerio.desktop.modulo.cadastros.ww.PlanoContaOperacaoTransacao;
import br.telnerio.desktop.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoView;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.financeiro.patches.ActionVerificaDocumentoFinanceiro;
import br.telnerio.desktop.modulo.financeiro.patches.CalculaValorPagoRecebidoFinanceiro;
import br.telnerio.desktop.modulo.financeiro.relatorio.DemonstrativoInadimplenciaReceberView;
import br.telnerio.desktop.modulo.financeiro.relatorio.DocumentosEndossadosView;
import br.telnerio.desktop.modulo.financeiro.relatorio.ExtratoCaixaContaCorrenteView;
import br.telnerio.desktop.modulo.financeiro.relatorio.ExtratoPrePagoView;
import br.telnerio.desktop.modulo.financeiro.relatorio.FechamentoFaturamentoView2;
import br.telnerio.desktop.modulo.financeiro.relatorio.FechamentoPdvRelatorioView;
import br.telnerio.desktop.modulo.financeiro.relatorio.FitaCaixaView;
import br.telnerio.desktop.modulo.financeiro.relatorio.FluxoDeCaixaView;
import br.telnerio.desktop.modulo.financeiro.relatorio.PagamentoPorPeriodoView;
import br.telnerio.desktop.modulo.financeiro.relatorio.PosicaoChequesReceberRelatorio;
import br.telnerio.desktop.modulo.financeiro.relatorio.PosicaoContasPagarRelatorio;
import br.telnerio.desktop.modulo.financeiro.relatorio.PosicaoContasReceberRelatorio;
import br.telnerio.desktop.modulo.financeiro.relatorio.PrevisaoPagamentoView;
import br.telnerio.desktop.modulo.financeiro.relatorio.PrevisaoRecebimentoView;
import br.telnerio.desktop.modulo.financeiro.relatorio.RecebimentoPorPeriodoView;
import br.telnerio.desktop.modulo.financeiro.relatorio.RelatorioOperacaoSPCView;
import br.telnerio.desktop.modulo.financeiro.relatorio.RelatorioPosicaoDiariaView;
import br.telnerio.desktop.modulo.financeiro.relatorio.RelatorioRapidoPagarReceberView;
import br.telnerio.desktop.modulo.financeiro.relatorio.RelatorioSituacaoClienteIrregularView;
import br.telnerio.desktop.modulo.financeiro.ww.BancoWW;
import br.telnerio.desktop.modulo.financeiro.ww.ConciliacaoRecebimentoTransacao;
import br.telnerio.desktop.modulo.financeiro.ww.ContaCorrenteLancamentoWW;
import br.telnerio.desktop.modulo.financeiro.ww.ContaCorrenteLancamentoWW2;
import br.telnerio.desktop.modulo.financeiro.ww.ContaCorrenteWW;
import br.telnerio.desktop.modulo.financeiro.ww.DdaWW;
import br.telnerio.desktop.modulo.financeiro.ww.FeriadoWW;
import br.telnerio.desktop.modulo.financeiro.ww.FinanceiroWW;
import br.telnerio.desktop.modulo.financeiro.ww.MotivoBaixaFinanceiroWW;
import br.telnerio.desktop.modulo.financeiro.ww.TipoCobrancaWW;
import br.telnerio.desktop.modulo.financeiro.ww.TipoDocumentoFinanceiroWW;
import br.telnerio.desktop.modulo.integracao.ww.conciliacaorecebimento.ConfiguracaoConciliadoraRecebimentoTransacao;
import br.telnerio.desktop.modulo.pdv.relatorio.RelatorioControleSupervisorPdvView;
import br.telnerio.desktop.modulo.pdv.relatorio.VendasPorAdmCartaoView;
import br.telnerio.desktop.modulo.pdv.ww.AdministradoraCartaoJanela;
import br.telnerio.desktop.modulo.pdv.ww.fechamento.FechamentoPdvWW;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.util.List;

/**
 * Has no fields, and every matched lookup runs a constructor, so two calls with the same code
 * produce two distinct window objects.
 */
public class ModuloFinanceiroDesktop implements InterfaceModuloDesktop {

    /**
     * Chooses the window with a switch on codFuncionalidade and leaves the wrapping to
     * getChamadaMenu. For example, 403 builds FinanceiroWW(TipoFinanceiro.PAGAR) and 402 builds
     * the same class with RECEBER, so one class serves both cases and only the constructor
     * argument differs. A code with no case, such as 1, leaves programa null and still reaches
     * getChamadaMenu. There is no try block, so any exception a window constructor throws
     * propagates out of this method.
     */
    @Override
    public ChamadaMenu getPrograma(int codFuncionalidade) throws UnicoMensagemUsuarioException {
        // Starts as null so that codes without a case reach getChamadaMenu with no window.
        Janela programa = null;
        // The case labels are not in numeric order and range from two-digit values up to
        // seven-digit ones such as 9000033. Order has no effect in a switch, but a label that
        // already exists will not compile, so check the whole list before adding a code.
        switch (codFuncionalidade) {
            case 402:
                programa = new FinanceiroWW(TipoFinanceiro.RECEBER);
                break;
            case 403:
                programa = new FinanceiroWW(TipoFinanceiro.PAGAR);
                break;
            case 74:
                programa = new BancoWW();
                break;
            case 49:
                programa = new TipoCobrancaWW();
                break;
            case 24:
                programa = new TipoDocumentoFinanceiroWW();
                break;
            case 37:
                programa = new AdministradoraCartaoJanela();
                break;
            case 59:
                programa = new FeriadoWW();
                break;
            case 404:
                programa = new ContaCorrenteWW();
                break;
            case 406:
                programa = new PrevisaoRecebimentoView();
                break;
            case 408:
                programa = new PrevisaoPagamentoView();
                break;
            case 407:
                programa = new DemonstrativoInadimplenciaReceberView();
                break;
            // 410 and 411 open the same RelatorioRapidoPagarReceberView class and differ only in
            // the TipoFinanceiro passed, RECEBER or PAGAR.
            case 410:
                programa = new RelatorioRapidoPagarReceberView(TipoFinanceiro.RECEBER);
                break;
            case 411:
                programa = new RelatorioRapidoPagarReceberView(TipoFinanceiro.PAGAR);
                break;
            case 412:
                programa = new FluxoDeCaixaView();
                break;
            case 413:
                programa = new PosicaoContasReceberRelatorio();
                break;
            case 414:
                programa = new PosicaoContasPagarRelatorio();
                break;
            case 1437:
                programa = new FechamentoPdvWW();
                break;
            case 417:
                programa = new FechamentoPdvRelatorioView();
                break;
            // 405 uses the no-argument ContaCorrenteLancamentoWW constructor. 433 uses the same
            // class but passes the value returned by UnicoTratamentoExcecao.IIiiIiiiiIIii("")
            // together with Boolean.TRUE.
            case 405:
                programa = new ContaCorrenteLancamentoWW();
                break;
            case 433:
                programa = new ContaCorrenteLancamentoWW(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), Boolean.TRUE);
                break;
            // 434 builds the separate class ContaCorrenteLancamentoWW2 and passes the value from
            // AtualizacaoBase.IIiiIiiiiIIii("") with a primitive false, not a Boolean object.
            case 434:
                programa = new ContaCorrenteLancamentoWW2(AtualizacaoBase.IIiiIiiiiIIii(""), false);
                break;
            case 424:
                programa = new ExtratoCaixaContaCorrenteView();
                break;
            case 430:
                programa = new DocumentosEndossadosView();
                break;
            case 432:
                programa = new PosicaoChequesReceberRelatorio();
                break;
            // 33 and 1429 both open ModeloImpressaoWW. The TipoModelo argument picks between
            // DUPLICATA and RECIBO_PAGAMENTO.
            case 33:
                programa = new ModeloImpressaoWW(TipoModelo.DUPLICATA);
                break;
            case 1429:
                programa = new ModeloImpressaoWW(TipoModelo.RECIBO_PAGAMENTO);
                break;
            case 435:
                programa = new RecebimentoPorPeriodoView();
                break;
            case 436:
                programa = new DdaWW();
                break;
            case 1130:
                programa = new ConfiguracaoConciliadoraRecebimentoTransacao();
                break;
            case 84:
                programa = new MotivoBaixaFinanceiroWW();
                break;
            case 442:
                programa = new PagamentoPorPeriodoView();
                break;
            // 117 and 145 open views whose classes are imported from the pdv relatorio package,
            // not the financeiro packages, yet this module still resolves them.
            case 117:
                programa = new VendasPorAdmCartaoView();
                break;
            case 145:
                programa = new RelatorioControleSupervisorPdvView();
                break;
            case 443:
                programa = new FitaCaixaView();
                break;
            case 438:
                programa = new ExtratoPrePagoView();
                break;
            case 1439:
                programa = new RelatorioOperacaoSPCView();
                break;
            case 1440:
                programa = new RelatorioSituacaoClienteIrregularView();
                break;
            case 1522:
                programa = new ConciliacaoRecebimentoTransacao();
                break;
            case 1442:
                programa = new RelatorioPosicaoDiariaView();
                break;
            case 9000033:
                programa = new FechamentoFaturamentoView2();
                break;
            case 1000089:
                programa = new PlanoContaOperacaoTransacao();
                break;
            case 9000056:
                programa = new FluxoCaixaProjecaoView();
                break;
            // An unmatched code leaves programa null, and no exception is raised for it here.
            default:
                break;
        }
        // The third argument is null in every call in this class. The code is passed through even
        // when no window was built, so getChamadaMenu always receives the requested code.
        return getChamadaMenu(codFuncionalidade, programa, null);
    }

    /**
     * Adds to the list it is given instead of returning a new one, so entries the caller put in
     * earlier stay in place. The list must accept add, and an unmodifiable list throws
     * UnsupportedOperationException. Calling this twice on the same list adds each of the four
     * patches twice.
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
        // The first and third entries pass a patch class, and the second and fourth pass an action
        // instance built on the spot. Each entry's first argument comes from an IIiiIiiiiIIii call
        // on either UnicoTratamentoExcecao or AtualizacaoBase.
        patchs.add(new PatchModel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), CalculaValorPagoRecebidoFinanceiro.class, new ProdutoLicenca[0]));
        // This is the only entry with a non-empty ProdutoLicenca array, which holds
        // ProdutoLicenca.GNIO alone. The other three entries pass new ProdutoLicenca[0].
        patchs.add(new PatchModel(AtualizacaoBase.IIiiIiiiiIIii(""), new ActionVerificaDocumentoFinanceiro(), new ProdutoLicenca[]{ProdutoLicenca.GNIO}));
        // CorrigirTransacaoFinanceiraSemPedido is imported from the commons ecommerce patches
        // package. The other three patch types come from the desktop financeiro patches package.
        patchs.add(new PatchModel(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), CorrigirTransacaoFinanceiraSemPedido.class, new ProdutoLicenca[0]));
        patchs.add(new PatchModel(AtualizacaoBase.IIiiIiiiiIIii(""), new ActionCorrigeContaCorrenteLancamentoSemFilial(), new ProdutoLicenca[0]));
    }

    /**
     * Returns a fixed constant, so the code mapping and the patch list above are always reported
     * under Modulo.FINANCEIRO.
     */
    @Override
    public Modulo getModulo() {
        return Modulo.FINANCEIRO;
    }
}
