/*
 * Persists a finished point-of-sale operation in one transaction. It loads the operation's items,
 * spreads subtotal discounts, surcharges and financing charges over them, and recomputes item
 * taxes and totals. It then writes payments, receivables, financing, exchanges, container returns
 * and supervisor releases, and finally the operation row itself. State flows through the instance
 * fields: the constructor snapshots the subtotal figures from the shared OperacaoContexto, the
 * item and payment loops add totals into fields, and gravarOperacao copies those fields onto the
 * Operacao before updating it. When an NFC-e with the RPS feature active mixes goods and services,
 * the services are split off into a separate RPS operation with its own number and a proportional
 * share of the payments.
 */
package Sistema.RN.Operacao;

import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.Financiamento;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.IdentificaDadosEntrega;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.RateioOperacao;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.DocumentoCorrespondenteBancario;
import Sistema.WS.PedidoAutorizacaoEcf;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoVasilhame;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.TrocaPdv;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoGeradorPontuacaoFidelidade;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.CalculadoraFechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.CorrespondenteBancario;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.FinanciamentoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.ItemDesconto;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;
import br.telnerio.commons.domain.pojo.pafecf.TrocoTef;
import br.telnerio.commons.domain.regranegocio.CalculadoraFechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.PagamentoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.CartaoFidelidadeConfiguracaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.CorrespondenteBancarioRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinanciamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemDescontoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.NumeracaoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoVasilhameRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocoTefRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import evdemex.helper.CnpjAdmHelper;
import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.Parcela;

/**
 * Single-use worker: the totals below are only ever added to during a gravar call, so each
 * operation needs a new instance; a second gravar on the same object would add the previous sale's
 * totals into the next.
 */
public class GravarOperacao {

    /**
     * The controller, context, operation and totalizers are looked up once in the constructor, and
     * every later step reads and changes these same shared objects.
     */
    private final PdvControl pdvControl;
    private final OperacaoContexto operacaoContexto;
    private final Operacao operacao;
    private final TotalizadoresOperacao totalizadores;
    /**
     * Items of the operation, loaded inside gravar and sorted by id; after separarServicos it
     * holds only the non-service items.
     */
    private List<Item> itens;
    /**
     * Service items split off for an RPS; stays null unless all of the NFC-e, RPS-feature and
     * service conditions in gravar hold, and gerarRps treats null as no services.
     */
    private List<Item> servicos;
    /**
     * Sums over items that are neither cancelled nor kit parents, filled by atualizarTotaisItens;
     * gravarOperacao falls back to the totalizers when the bruto or líquido sum ends up zero.
     */
    private BigDecimal valorBrutoItens = BigDecimal.ZERO;
    private BigDecimal valorLiquidoItens = BigDecimal.ZERO;
    private BigDecimal descontoItem = BigDecimal.ZERO;
    private BigDecimal descontoPromocao = BigDecimal.ZERO;
    private BigDecimal acrescimoItem = BigDecimal.ZERO;
    private BigDecimal totalProdutos = BigDecimal.ZERO;
    private BigDecimal totalServicos = BigDecimal.ZERO;
    private BigDecimal totalFrete = BigDecimal.ZERO;
    /**
     * Loyalty points of the operation, built up by the per-product or per-payment calculations and
     * replaced by the negated redeemed points for a redemption operation in gravarOperacao.
     */
    private BigDecimal pontosCartaoFidelidade = BigDecimal.ZERO;
    private BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;
    private BigDecimal valorIcmsEfetivo = BigDecimal.ZERO;
    private BigDecimal totalQtdIcmsMonoRetAnterior = BigDecimal.ZERO;
    private BigDecimal totalIcmsMonoRetAnterior = BigDecimal.ZERO;
    /**
     * Cash and deferred totals, with each stored payment parcela added to one of them in
     * gravarPagamentos according to OperacaoRN.isPagamentoAVista.
     */
    private BigDecimal aVista = BigDecimal.ZERO;
    private BigDecimal aPrazo = BigDecimal.ZERO;
    /**
     * Subtotal, subtotal discount and subtotal surcharge snapshotted from the totalizers at
     * construction; valorSubTotal is reduced by the financing amount in gravarOperacao for
     * contract-financing sales.
     */
    private BigDecimal valorSubTotal;
    private BigDecimal descontoSubTotal;
    private BigDecimal acrescimoSubTotal;
    /**
     * Loyalty points of the service payments of a split RPS; only criarRps adds to it, and it is
     * written to the RPS operation, not the main one.
     */
    private BigDecimal pontosCartaoFidelidadeServico = BigDecimal.ZERO;
    /**
     * Subtotal discount and surcharge finally recorded on the operation. atualizarTotaisItens sums
     * them from the items; gravarRecebimento then replaces them with the raw subtotal figures when
     * there are no receivables, or adjusts them from the receivable split otherwise.
     */
    private BigDecimal descontoSubTotalItens = BigDecimal.ZERO;
    private BigDecimal acrescimoSubTotalItens = BigDecimal.ZERO;
    /**
     * Copied from the context at the start of gravar; selects the MEI model, numbering, tax
     * calculation and the parcela document format.
     */
    private boolean mei;

    /**
     * Construct only once the totalizers hold their final values, because the three subtotal
     * figures are read here once and are not refreshed when gravar runs.
     */
    public GravarOperacao() {
        this.pdvControl = PdvControl.getPdvControl();
        this.operacaoContexto = pdvControl.getOperacaoContexto();
        this.operacao = operacaoContexto.getOperacao();
        this.totalizadores = operacaoContexto.getTotalizadores();
        this.valorSubTotal = totalizadores.getValorSubTotal();
        this.descontoSubTotal = totalizadores.getTotalDescontosSubtotal();
        this.acrescimoSubTotal = totalizadores.getTotalAcrescimosSubtotal();
    }

    /**
     * Wraps every step in a single UnicoTransacao.persistir call; the steps depend on each other's
     * side effects, so their order below matters.
     */
    public void gravar() throws UnicoMensagemUsuarioException {
        UnicoTransacao.persistir(() -> {
            // Logs the operation type, sequence and COO before any change is made.
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi("") + operacao.getTipo() + PedidoAutorizacaoEcf.IIiiIiiIIiIi("") + operacao.getSequencia() + CancelaOperacao.IIiiIiiIIiIi("") + operacao.getCoo());

            // Promotion discounts applied at finalisation are written to the items before the item
            // list is loaded further down.
            gravarPromocoesFinalizacao();
            // May switch the operation to NF-e emission with a new COO; this runs before the MEI
            // check, so the MEI branch only numbers an operation that still lacks a COO.
            atribuirTipoOperacaoNfe();

            this.mei = operacaoContexto.isMei();

            // MEI operations use the MEI_PDV model and are not NFC-e; they draw a COO from the
            // numbering sequence only when the COO is null or zero.
            if (mei) {
                operacao.setModeloNfce(ModeloNotaFiscal.MEI_PDV.getId());
                operacao.setNfce(false);

                if (Util.intNullOuZero(operacao.getCoo())) {
                    Integer coo = NumeracaoOperacaoRN.getInstance().getProximoNumero(pdvControl.getSessao());
                    operacao.setCoo(coo);
                }

            }

            // Items are reloaded from storage rather than taken from the context, then sorted by
            // id so the proration steps and the numbering in separarServicos follow ascending id
            // order.
            itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId(), false);
            itens.sort(Comparator.comparing(Item::getId));

            // Surcharge, then discount, then financing are prorated only when there are items; the
            // financing proration reads each item's discount and surcharge fields, so it runs
            // last.
            if (!Util.collectionNullOrEmpty(itens)) {
                ratearAcrescimoItens();
                ratearDescontoItens();
                ratearFinanciamentoItens();
            }

            // Services are split off only for an NFC-e with the RPS feature licensed and at least
            // one service item that is not cancelled.
            if (operacao.isNfce()
                    && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RPS)
                    && temServico()) {
                servicos = separarServicos();
            }

            // Totals and taxes are computed before payments so that gravarOperacao sees them.
            // Loyalty points are set on the context payments before gravarPagamentos inserts them.
            // gerarRps runs after gravarPagamentos because it reads the stored payments back, and
            // gravarOperacao comes near the end so it writes every accumulated total.
            gerarNumeroValePresente();
            setDadosConsumidor();
            calcularPontosCartaoFidelidadePorProduto();
            atualizarTotaisItens();
            ajustarMeiosPagamentoTef();
            calcularPontosCartaoFidelidadeAbatidos();
            calcularPontosCartaoFidelidadePorMeioPagamento();
            new SeparaPagamentos().separar();
            gravarPagamentos();
            // Runs after atualizarTotaisItens and may replace the subtotal discount and surcharge
            // sums that step accumulated.
            gravarRecebimento();
            gravarFinanciamento();
            gravarCalculadoraFechamentoPdv();
            gravarTroca();
            gerarRps();
            gravarControlesSupervisor();
            gravarVasilhames();
            gravarOperacao();
            gravarFechamento();
            // Marks the operation this one was recovered from, if any, after the operation itself
            // has been updated.
            finalizarOperacaoRecuperada();

        });

    }

    /**
     * For NF-e emission the operation always gets a new COO from the numbering sequence, replacing
     * any existing one, and takes the fiscal operation id chosen in the context.
     */
    private void atribuirTipoOperacaoNfe() throws UnicoMensagemUsuarioException {
        if (operacaoContexto.isEmitirNfe()) {
            operacao.setNfce(false);
            operacao.setTipo(TipoOperacao.EMISSAO_NFE);
            Integer coo = NumeracaoOperacaoRN.getInstance().getProximoNumero(pdvControl.getSessao());
            operacao.setCoo(coo);
            operacao.setIdOperacaoFiscal(operacaoContexto.getIdOperacaoFiscal());
        }
    }

    private void ajustarMeiosPagamentoTef() {
        ComprovanteTef comprovanteTef;

        for (DetalhePagamento dp : operacaoContexto.getDetalhePagamentos()) {

            // Payments without a TEF receipt, and receipts with transaction type 4, are skipped;
            // the same type 4 also stops gravarPagamentos from storing the PDV's TEF integration
            // on the payment.
            if ((comprovanteTef = dp.getComprovanteTef()) == null || comprovanteTef.getTipoTransacao() == 4) {
                continue;
            }

            // A network CNPJ missing from the receipt is looked up by TEF integration and network
            // code, before gravarPagamentos copies it into the stored payment.
            if (Util.stringNullOrEmpty(comprovanteTef.getCnpjRede())) {
                comprovanteTef.setCnpjRede(CnpjAdmHelper.getInstance().getCnpj(pdvControl.getTef().getIntegracao(), comprovanteTef.getRede()));
            }

            // Logs each receipt field as its own entry, followed by a final entry that has no
            // value.
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""), comprovanteTef.getRede());
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""), comprovanteTef.getNomerede());
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""), comprovanteTef.getCnpjRede());
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""), comprovanteTef.getCodigoBandeira());
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""), comprovanteTef.getNomeBandeira());
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""), comprovanteTef.getFormaPagamento());
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""), comprovanteTef.getDataPagamento());
            pdvControl.getLog().escreve(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), CancelaOperacao.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Returns true at the first service item that is not cancelled; cancelled services alone do
     * not trigger the RPS split.
     */
    private boolean temServico() {
        for (Item item : itens) {
            if (item.getTipo() == TipoRegistroProduto.SERVICO
                    && !item.isCancelado()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses between two RPS paths once cancelled items are dropped: goods and services together
     * create a second RPS operation, while services alone turn this operation into an RPS.
     */
    private void gerarRps() throws UnicoMensagemUsuarioException {
        // filtrarItensCancelados passes null through, so a null servicos (no split) counts as no
        // services.
        List<Item> itensVendidos = filtrarItensCancelados(itens);
        List<Item> itensServico = filtrarItensCancelados(servicos);

        boolean temItens = !Util.listNullOrEmpty(itensVendidos);
        boolean temServico = !Util.listNullOrEmpty(itensServico);

        if (temServico && temItens) {
            criarRps();
        } else if (temServico) {
            transformarRps();
        }
    }

    /**
     * Returns the input list itself when it is null or empty, and otherwise a new list of the
     * items that are not cancelled; the input is not modified.
     */
    private static List<Item> filtrarItensCancelados(List<Item> itens) {
        if (Util.listNullOrEmpty(itens)) {
            return itens;
        }

        List<Item> validos = new ArrayList<>();

        for (Item item : itens) {
            if (!item.isCancelado()) {
                validos.add(item);
            }
        }

        return validos;
    }

    /**
     * Turns this operation into a standalone RPS with a new COO, the RPS type, the avulso flag and
     * NFC-e off; its stored crediário payments get documents built from that new COO.
     */
    private void transformarRps() throws UnicoMensagemUsuarioException {
        int cooRps = NumeracaoOperacaoRN.getInstance().getProximoNumero(pdvControl.getSessao());
        operacao.setCoo(cooRps);
        operacao.setTipo(TipoOperacao.RPS);
        operacao.setRpsAvulso(true);
        operacao.setNfce(false);

        // Payments are read back from storage, which is why gerarRps must run after
        // gravarPagamentos; every payment is updated, whether or not its document changed.
        List<Pagamento> pagamentos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
        geraDocumentoCrediario(pagamentos, cooRps);

        for (Pagamento pagamento : pagamentos) {
            PagamentoRN.getInstance().alterar(pagamento, pdvControl.getSessao());
        }
    }

    /**
     * Splits one mixed sale into the goods operation and a cloned RPS operation. Service totals
     * are summed, and every stored payment is divided between goods and services in the ratio of
     * goods value to the whole sale. Rounding drift goes to the first payment pair, loyalty points
     * are recomputed, and the RPS is then inserted with the service items and payments re-pointed
     * to it.
     */
    private void criarRps() throws UnicoMensagemUsuarioException {
        BigDecimal precoBruto = BigDecimal.ZERO;
        BigDecimal precoLiquido = BigDecimal.ZERO;
        BigDecimal descontoSubtotal = BigDecimal.ZERO;
        BigDecimal arredondamento = BigDecimal.ZERO;

        // The RPS number is drawn before anything changes, so the crediário documents and the
        // clone share it.
        int cooRps = NumeracaoOperacaoRN.getInstance().getProximoNumero(pdvControl.getSessao());

        CalculoImpostoOperacao calculo = new CalculoImpostoOperacao(pdvControl.getSessao());
        // Taxes are calculated on every service item, cancelled ones included, but only items that
        // are not cancelled add to the RPS totals.
        for (Item item : servicos) {
            calculo.calcular(item);
            if (!item.isCancelado()) {
                precoBruto = precoBruto.add(item.getPrecoBruto());
                precoLiquido = precoLiquido.add(item.getPrecoLiquido());
                descontoSubtotal = descontoSubtotal.add(item.getDescontoSubtotal());
                arredondamento = arredondamento.add(item.getArredondamento());
            }
        }

        // Both lists come from the same lookup and are paired by index, so this relies on the
        // lookup returning payments in the same order each time; the second list is later inserted
        // as the RPS payments.
        List<Pagamento> pagamentosProdutos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
        List<Pagamento> pagamentosServicos = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());

        // razao is the goods share of the sale, kept to 10 decimal places; goods of 10.00 and
        // services of 20.00 give 0.3333333333.
        BigDecimal totalVendaValor = valorLiquidoItens.add(precoLiquido);
        BigDecimal razao = valorLiquidoItens.divide(totalVendaValor, 10, RoundingMode.HALF_EVEN);

        // Each goods payment keeps razao times its total, parcela and change, rounded half-even to
        // cents. The paired service payment gets the remainder, computed from the goods payment
        // before its setters overwrite it, so each pair adds back to the original amounts. Three
        // payments of 10.00 at razao 0.3333333333 give goods parcelas of 3.33 and service parcelas
        // of 6.67.
        for (int i = 0; i < pagamentosProdutos.size(); i++) {
            Pagamento pagamentoProduto = pagamentosProdutos.get(i);
            Pagamento pagamentoServico = pagamentosServicos.get(i);

            BigDecimal novoValorTotalProduto = pagamentoProduto.getValorTotal().multiply(razao).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal novoValorParcelaProduto = pagamentoProduto.getValorParcela().multiply(razao).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal novoTrocoProduto = pagamentoProduto.getTroco().multiply(razao).setScale(2, RoundingMode.HALF_EVEN);

            BigDecimal novoValorParcelaServico = pagamentoProduto.getValorParcela().subtract(novoValorParcelaProduto);
            BigDecimal novoValorTotalServico = pagamentoProduto.getValorTotal().subtract(novoValorTotalProduto);
            BigDecimal novoTrocoServico = pagamentoProduto.getTroco().subtract(novoTrocoProduto);

            pagamentoProduto.setValorParcela(novoValorParcelaProduto);
            pagamentoProduto.setValorTotal(novoValorTotalProduto);
            pagamentoProduto.setTroco(novoTrocoProduto);

            pagamentoServico.setValorParcela(novoValorParcelaServico);
            pagamentoServico.setValorTotal(novoValorTotalServico);
            pagamentoServico.setTroco(novoTrocoServico);
        }

        // Rounding drift check: the goods parcelas must add up to valorLiquidoItens, and in the
        // example above they total 9.99 against 10.00, a difference of -0.01.
        BigDecimal totalParcelas = BigDecimal.ZERO;

        for (Pagamento pagamentoProduto : pagamentosProdutos) {
            totalParcelas = totalParcelas.add(pagamentoProduto.getValorParcela());
        }

        BigDecimal diferencaValorLiquido = totalParcelas.subtract(valorLiquidoItens);

        if (diferencaValorLiquido.compareTo(BigDecimal.ZERO) != 0) {

            // The drift is pushed onto the first pair: the first goods parcela of 3.33 minus -0.01
            // becomes 3.34, and its service partner of 6.67 becomes 6.66, so the pair still sums
            // to the original parcela.
            Pagamento primeiroPagamentoProduto = pagamentosProdutos.get(0);
            Pagamento primeioPagamentoServico = pagamentosServicos.get(0);

            primeiroPagamentoProduto.setValorParcela(primeiroPagamentoProduto.getValorParcela().subtract(diferencaValorLiquido));
            primeioPagamentoServico.setValorParcela(primeioPagamentoServico.getValorParcela().add(diferencaValorLiquido));

            // Totals are corrected for every pair in the first payment's finalizer group, since
            // the parcelas of one group were stored with a shared total; the other groups keep
            // their rounded totals.
            Integer grupoPagamento = primeiroPagamentoProduto.getGrupoFinalizador();

            for (int i = 0; i < pagamentosProdutos.size(); i++) {
                Pagamento pagamentoProduto = pagamentosProdutos.get(i);

                if (pagamentoProduto.getGrupoFinalizador().compareTo(grupoPagamento) != 0) {
                    continue;
                }

                Pagamento pagamentoServico = pagamentosServicos.get(i);

                pagamentoProduto.setValorTotal(pagamentoProduto.getValorTotal().subtract(diferencaValorLiquido));
                pagamentoServico.setValorTotal(pagamentoServico.getValorTotal().add(diferencaValorLiquido));
            }
        }

        // When loyalty points apply, the operation total is rebuilt from zero. Per-product mode
        // sums the goods items only, because services are no longer in itens. Payment mode scores
        // only the first parcela of each payment, adding goods payments to the main total and
        // service payments to pontosCartaoFidelidadeServico.
        if (isCalcularPontosCartaoFidelidade()) {
            pontosCartaoFidelidade = BigDecimal.ZERO;
            if (isCalcularPontosCartaoFidelidade()) {
                CartaoFidelidadeConfiguracao configuracao;
                if ((configuracao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar()) != null && TipoGeradorPontuacaoFidelidade.PRODUTO.equals(configuracao.getTipoGeradorPontuacao())) {
                    for (Item itemSave : itens) {
                        BigDecimal pontosProduto = getPontosCartaoFidelidadePorProduto(itemSave);
                        pontosCartaoFidelidade = pontosCartaoFidelidade.add(pontosProduto);
                        if (!TipoOperacao.RESGATE_CARTAO_FIDELIDADE.equals(operacao.getTipo())) {
                            itemSave.setCartaoFidelidadePontos(pontosProduto.intValue());
                        }
                    }
                } else {
                    BigDecimal pontosPagamento;
                    for (Pagamento p : pagamentosProdutos) {
                        if (p.getNumeroParcela().compareTo(1) != 0) {
                            continue;
                        }
                        FinalizadorPdv finalizadorPdv;
                        // A payment whose finalizer code is not found scores zero points.
                        pontosPagamento = (finalizadorPdv = FinalizadorPdv.getFinalizador(pdvControl, p.getFinalizador())) != null
                                ? getPontosCartaoFidelidade(finalizadorPdv, p) : BigDecimal.ZERO;

                        pontosCartaoFidelidade = pontosCartaoFidelidade.add(pontosPagamento);
                        p.setCartaoFidelidadePontos(pontosPagamento);
                    }
                    for (Pagamento p : pagamentosServicos) {
                        if (p.getNumeroParcela().compareTo(1) != 0) {
                            continue;
                        }
                        FinalizadorPdv finalizadorPdv;
                        pontosPagamento = (finalizadorPdv = FinalizadorPdv.getFinalizador(pdvControl, p.getFinalizador())) != null
                                ? getPontosCartaoFidelidade(finalizadorPdv, p) : BigDecimal.ZERO;

                        pontosCartaoFidelidadeServico = pontosCartaoFidelidadeServico.add(pontosPagamento);
                        p.setCartaoFidelidadePontos(pontosPagamento);
                    }
                }
            }
        }

        // Only the goods payments are updated here; the service list is inserted for the RPS
        // further down, once its operation id is known.
        for (Pagamento pagamentoProduto : pagamentosProdutos) {
            PagamentoRN.getInstance().alterar(pagamentoProduto, pdvControl.getSessao());
        }

        // Crediário documents of the service payments use the RPS number, while the goods payments
        // keep their existing documents.
        geraDocumentoCrediario(pagamentosServicos, cooRps);

        // The clone starts from the goods operation and has every NFC-e model, series, number,
        // access key and XML cleared, both current and pending, since the RPS is not an NFC-e.
        Operacao rps = (Operacao) operacao.clonar();
        rps.setCoo(cooRps);
        rps.setTipo(TipoOperacao.RPS);
        rps.setNfce(false);
        rps.setModeloNfce("");
        rps.setSerieNfce("");
        rps.setNumeroNfce("");
        rps.setChaveAcessoNfce("");
        rps.setXmlNfceAutorizado(null);
        rps.setSerieNfcePendente("");
        rps.setNumeroNfcePendente("");
        rps.setChaveAcessoNfcePendente("");
        rps.setXmlNfceAutorizadoPendente(null);

        rps.setHoraFinal(DataHoraFactory.getDataHora());
        // The RPS takes the sequence after the goods operation and its value totals from the
        // service sums computed above.
        rps.setSequencia(operacao.getSequencia() + 1);
        rps.setValorBruto(precoBruto);
        rps.setValorLiquido(precoLiquido);
        rps.setDescontoSubtotal(descontoSubtotal);
        rps.setArredondamento(arredondamento);

        rps.setCartaoFidelidadePontos(pontosCartaoFidelidadeServico);
        rps.setItens(servicos);
        rps.setPagamentos(pagamentosServicos);
        rps.setUuid(UUID.randomUUID());

        // The id of the inserted RPS is set on the goods operation as idRps, and gravarOperacao
        // persists it later.
        Long idRps = OperacaoRN.getInstance().incluir(rps, pdvControl.getSessao());
        operacao.setIdRps(idRps);
        // Service items, cancelled ones included, are moved to the RPS by rewriting their
        // operation id.
        for (Item item : servicos) {
            item.setIdOperacao(idRps);
            ItemRN.getInstance().alterar(item, pdvControl.getSessao());
        }

        // Service payments are inserted as RPS payments only now that idRps exists.
        for (Pagamento pagamentoServico : pagamentosServicos) {
            pagamentoServico.setIdOperacao(idRps);
            PagamentoCommonRN.getInstance().incluir(pagamentoServico, pdvControl.getSessao());
        }
    }

    /**
     * Only payments whose finalizer has the CREDIARIO document type get a document number. It is
     * made of filial, PDV, the given COO, parcela number and parcela count, passed to
     * Util.zeroEsquerda with widths 3, 3, 9, 2 and 2; other payments keep their document.
     */
    private void geraDocumentoCrediario(List<Pagamento> pagamentos, int coo) {
        for (Pagamento p : pagamentos) {
            if (FinalizadorRN.getInstance().buscarPorCodigo(p.getFinalizador()).getTipoDocumento() != TipoDocumentoFinalizador.CREDIARIO) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Util.zeroEsquerda(operacao.getFilial(), 3));
            sb.append(Util.zeroEsquerda(operacao.getPdv(), 3));
            sb.append(Util.zeroEsquerda(coo, 9));
            sb.append(Util.zeroEsquerda(p.getNumeroParcela(), 2));
            sb.append(Util.zeroEsquerda(p.getTotalParcelas(), 2));

            p.setDocumento(sb.toString());
        }
    }

    /**
     * Removes the service items from itens in place and returns them, then numbers each list from
     * 1 through contador and itemEcf; for items goods, service, goods, the goods become 1 and 2
     * and the service becomes 1.
     */
    private List<Item> separarServicos() {
        List<Item> servicos = new ArrayList<>();
        Iterator<Item> iterator = itens.iterator();

        int sequrncia = 1;
        while (iterator.hasNext()) {
            Item item = iterator.next();
            if (item.getTipo() == TipoRegistroProduto.SERVICO) {
                iterator.remove();
                servicos.add(item);
            } else {
                item.setContador(sequrncia);
                item.setItemEcf(sequrncia);
                sequrncia++;
            }
        }

        if (!servicos.isEmpty()) {
            sequrncia = 1;
            for (Item item : servicos) {
                item.setContador(sequrncia);
                item.setItemEcf(sequrncia);
                sequrncia++;
            }

            sequrncia = 1;
            for (Item item : itens) {
                item.setContador(sequrncia);
                item.setItemEcf(sequrncia);
                sequrncia++;
            }
        }

        return servicos;
    }

    /**
     * Copies the identified customer onto the operation. Full consumer data is copied only for a
     * customer other than the default one, and only when the consumer was not yet identified, one
     * of two configuration values equals 1, or the PDV is NFC-e or SAT. The customer code,
     * dependent and integration id are recorded for any identified customer, the default one
     * included.
     */
    private void setDadosConsumidor() {
        Cliente cliente;
        if ((cliente = operacaoContexto.getClienteIdentificado()) != null) {

            boolean isAlterarCampo615 = pdvControl.getConfiguracao().getInt(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), 0) == 1
                    || pdvControl.getConfiguracao().getInt(CancelaOperacao.IIiiIiiIIiIi(""), 0) == 1;

            if ((!operacaoContexto.isConsumidorIdentificado() || isAlterarCampo615 || pdvControl.isNfceOuSat())
                    && !operacaoContexto.isClienteIdentificadoDefault()) {

                if (!Util.stringNullOrEmpty(cliente.getCpfCnpj())) {
                    operacao.setConsumidorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCpfCnpj()));
                }
                operacao.setConsumidorNome(cliente.getNome());
                operacao.setConsumidorEndereco(cliente.getEndereco());
                operacao.setConsumidorNumero(cliente.getNumero());
                operacao.setConsumidorComplemento(cliente.getComplemento());
                operacao.setConsumidorBairro(cliente.getBairro());
                operacao.setConsumidorIE(cliente.getInscricaoEstadual());
                operacao.setTipoContribuinte(cliente.getTipoContribuinte());
                operacao.setConsumidorCep(Util.apenasNumeros(cliente.getCep()));
                // The customer's e-mail only fills an empty operation e-mail, and never for a
                // gift-voucher operation.
                if (Util.stringNullOrEmpty(operacao.getEmail())
                        && operacao.getTipo() != TipoOperacao.VALE_PRESENTE) {
                    operacao.setEmail(cliente.getEmail());
                }

                operacao.setConsumidorTelefone(getTelefoneCliente(cliente));

                operacao.setConsumidorIdCidade(cliente.getIdCidade());
                operacao.setConsumidorIdEstado(cliente.getIdEstado());
                operacao.setConsumidorIdPais(cliente.getIdPais());

                operacaoContexto.setConsumidorIdentificado(true);
            }
            operacao.setCliente(cliente.getCodigo());
            operacao.setIdDependente(cliente.getIdDependente());

            // An integration id already on the operation is kept; only an empty one takes the
            // customer's CPF token.
            if (Util.stringNullOrEmpty(operacao.getIdClienteIntegracao())) {
                operacao.setIdClienteIntegracao(cliente.getCpfToken());
            }
        }
    }

    /**
     * Prefers the mobile number and falls back to the landline when the mobile has no digits,
     * keeping at most the first 12 digits, so a 13-digit number loses its last digit.
     */
    private String getTelefoneCliente(Cliente cliente) {
        String telefone = Util.apenasNumeros(cliente.getCelular());

        if (telefone.isEmpty()) {
            telefone = Util.apenasNumeros(cliente.getTelefone());
        }

        if (telefone.length() > 12) {
            telefone = telefone.substring(0, 12);
        }

        return telefone;
    }

    /**
     * Copies every total accumulated by the earlier steps onto the operation and updates it, so it
     * has to run after atualizarTotaisItens, gravarPagamentos, gravarRecebimento,
     * gravarFinanciamento and gerarRps, whose results it reads.
     */
    private void gravarOperacao() throws UnicoMensagemUsuarioException {
        LocalDateTime horaFinal = DataHoraFactory.getDataHora();

        // For contract-financing sales, the financing amount set by gravarFinanciamento is taken
        // out of the subtotal and zeroed on the operation, so the subtotal fallback for valorBruto
        // excludes it.
        if (operacao.getTipo() == TipoOperacao.VENDA_CONTRATO_FINANCIAMENTO
                || operacao.getTipo() == TipoOperacao.VENDA_ENTREGA_FUTURA_CONTRATO_FINANCIAMENTO) {
            valorSubTotal = valorSubTotal.subtract(operacao.getFinanciamento());
            operacao.setFinanciamento(BigDecimal.ZERO);
        }

        // The discount order and indicator codes come from whichever subtotal adjustment is
        // positive, with the discount taking precedence; when neither is positive, both are left
        // untouched.
        if (descontoSubTotalItens.compareTo(BigDecimal.ZERO) > 0) {
            operacao.setOrdemDescontoAcrescimo(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
            operacao.setIndDescontoSubtotal(CancelaOperacao.IIiiIiiIIiIi(""));
        } else if (acrescimoSubTotalItens.compareTo(BigDecimal.ZERO) > 0) {
            operacao.setOrdemDescontoAcrescimo(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));
            operacao.setIndAcrescimoSubtotal(CancelaOperacao.IIiiIiiIIiIi(""));
        }
        // A loyalty redemption records the redeemed points as a negative total, replacing any
        // points earned.
        if (operacao.getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
            pontosCartaoFidelidade = totalizadores.getPontosResgatadosCartaoFidelidade().negate();
        }

        if (operacaoContexto.getGuia() != null) {
            operacao.setGuia(operacaoContexto.getGuia().getCodigo());
        }

        // The item sums are used when non-zero; otherwise bruto falls back to the subtotal
        // (reduced by financing above) and líquido to the totalizers' net value.
        operacao.setValorBruto(!Util.bigDecimalNullOrZero(valorBrutoItens) ? valorBrutoItens : valorSubTotal);
        operacao.setDescontoItem(descontoItem);
        operacao.setDescontoPromocao(descontoPromocao);
        operacao.setAcrescimoItem(acrescimoItem);
        // The subtotal surcharge is stored in the arredondamento field, matching the item-level
        // sum of getArredondamento in atualizarTotaisItens.
        operacao.setArredondamento(acrescimoSubTotalItens);
        operacao.setDescontoSubtotal(descontoSubTotalItens);
        operacao.setFrete(totalFrete);
        operacao.setTotalProdutos(totalProdutos);
        operacao.setTotalServicos(totalServicos);
        operacao.setBaseIcmsEfetivo(baseIcmsEfetivo);
        operacao.setValorIcmsEfetivo(valorIcmsEfetivo);
        // Only the monophasic quantity total is rounded to two places here; the value total is
        // stored as summed.
        operacao.setTotalQtdIcmsMonoRetAnterior(totalQtdIcmsMonoRetAnterior.setScale(2, RoundingMode.HALF_EVEN));
        operacao.setTotalIcmsMonoRetAnterior(totalIcmsMonoRetAnterior);
        operacao.setDescontoIntegracao(totalizadores.getValorDescontoSubtotalIntegracao());
        operacao.setValorLiquido(!Util.bigDecimalNullOrZero(valorLiquidoItens) ? valorLiquidoItens : totalizadores.getValorLiquido());
        operacao.setCartaoFidelidadePontos(pontosCartaoFidelidade);
        operacao.setHoraFinal(horaFinal);
        operacao.setAVista(aVista);
        operacao.setAPrazo(aPrazo);

        // The points-accumulation flag survives only when it was already set and the consumer
        // CPF/CNPJ still has characters once its mask is removed.
        operacao.setAcumularPontosDotz((operacao.isAcumularPontosDotz()
                && !CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(operacao.getConsumidorCpfCnpj()).isEmpty()));

        // An NFC-e takes its date from the final timestamp, so the stored date matches the closing
        // time.
        if (operacao.isNfce()) {
            operacao.setData(horaFinal.toLocalDate());
        }

        if (operacaoContexto.getUsuarioDescontoSubtotal() != null) {
            operacao.setUsuarioDescontoSubtotal(operacaoContexto.getUsuarioDescontoSubtotal().getCodigo());
        }

        MensagemCupomFiscal mensagemCupomFiscal = new MensagemCupomFiscal();
        operacao.setMsgAdicional(mensagemCupomFiscal.getMsgAdicional());
        operacao.setMsgNfe(mensagemCupomFiscal.getMensagemNfe());

        // IBS, CBS and IS totals are accumulated from itens, which no longer holds the services
        // once they are split off.
        operacao.accumulateAllIbsCbsIs(itens);
        IdentificaDadosEntrega.carregaDadosEntrega(this.operacaoContexto);

        OperacaoRN.getInstance().alterar(operacao, pdvControl.getSessao());
    }

    /**
     * Stores one Pagamento row per parcela of each payment detail. Details are numbered as
     * finalizer groups from 1, and a running contador spans all rows. A detail without parcelas
     * gets a single parcela for its full total, due no earlier than today. TEF receipts override
     * the parcela data, change and card fields, and every row adds its parcela value to aVista or
     * aPrazo.
     */
    private void gravarPagamentos() throws UnicoMensagemUsuarioException {
        int contadorPag = 1;
        int grupoPagamento = 0;

        for (DetalhePagamento dt : operacaoContexto.getDetalhePagamentos()) {
            grupoPagamento++;

            // Supervisor releases for digital-wallet payments without confirmation are recorded
            // for each detail before its rows are written.
            gravarLiberacoesPagamento(dt);

            Pagamento pag = dt.getPagamento();

            if (Util.collectionNullOrEmpty(dt.getParcelas())) {

                List<Parcela> parcelas = new ArrayList<>();
                LocalDate dataAtual = DataHoraFactory.getData();
                LocalDate dataVencimento = pag.getDataVencimento();

                // A due date in the past is moved to today for the generated single parcela.
                if (dataVencimento.compareTo(dataAtual) < 0) {
                    dataVencimento = dataAtual;
                }

                Parcela parcela = new Parcela(1, dataVencimento, pag.getValorTotal(), pag.getDocumento());

                parcelas.add(parcela);
                dt.setParcelas(parcelas);
            }

            ComprovanteTef comprovanteTef;
            // contemTroco is true when the receipt's payment form is 0; the receipt's change is
            // then stored as change, and otherwise it is added into the payment amounts below.
            boolean contemTroco = (comprovanteTef = dt.getComprovanteTef()) != null
                    && comprovanteTef.getFormaPagamento() == 0;

            int numParcela = 0;
            int totalParcelas = dt.getParcelas().size();
            for (Parcela parcela : dt.getParcelas()) {
                numParcela++;

                // For MEI with finalizer document type 5, each parcela's document is rebuilt from
                // filial, PDV, COO, parcela number and parcela count, passed to Util.zeroEsquerda
                // with widths 3, 3, 6, 2 and 2.
                if (mei && dt.getFinalizador().getTipoDocumento() == 5) {
                    StringBuilder documento = new StringBuilder();

                    documento.append(Util.zeroEsquerda(operacao.getFilial(), 3));
                    documento.append(Util.zeroEsquerda(Integer.toString(operacao.getPdv()), 3));
                    documento.append(Util.zeroEsquerda(Integer.toString(operacao.getCoo()), 6));
                    documento.append(Util.zeroEsquerda(numParcela, 2));
                    documento.append(Util.zeroEsquerda(totalParcelas, 2));

                    parcela.setDocumento(documento.toString());
                }

                // Only the first parcela can be linked: either through a TEF receipt with
                // printable lines and transaction type 0, 11 or 12, or through a detail flagged as
                // a credit receipt.
                boolean verificarVinculado = numParcela == 1
                        && comprovanteTef != null
                        && comprovanteTef.getNumeroLinhasComprovante() > 0 && (comprovanteTef.getTipoTransacao() == 0
                        || comprovanteTef.getTipoTransacao() == 11
                        || comprovanteTef.getTipoTransacao() == 12);
                boolean verificarComprovanteTef = numParcela == 1 && dt.isComprovanteCredito();

                boolean vinculado = verificarVinculado || verificarComprovanteTef;

                // The detail's single Pagamento instance is reused for every parcela, so its id is
                // cleared and each per-parcela field is set again before each incluir.
                pag.setId(null);
                pag.setContador(contadorPag++);
                pag.setGrupoFinalizador(grupoPagamento);
                pag.setIdOperacao(operacao.getId());
                pag.setValorParcela(parcela.getValor());
                pag.setDocumento(parcela.getDocumento());
                pag.setVinculado(vinculado);
                pag.setCoo(operacao.getCoo());
                pag.setEcfSerie(operacao.getEcfSerie());
                pag.setEcfModelo(operacao.getEcfModelo());
                pag.setEcfMfAdicional(operacao.getEcfMfAdicional());
                pag.setEcfProprietario(operacao.getEcfProprietario());
                pag.setHash2(ImpressoraFiscalControle.encriptaNumeroSerie(pag.getEcfSerie()));
                pag.setFinalizador(dt.getFinalizador().getCodigo());
                pag.setNomeFinalizador(dt.getFinalizador().getNome());
                pag.setTxId(dt.getTxId());
                pag.setEnd2End(dt.getEnd2End());
                pag.setIndicadorEstorno(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""));

                // Cupom-fiscal operation types store the operation counter as CCF with GNF 0, and
                // every other type stores it as GNF with CCF 0.
                if (operacao.getTipo().isCupomFiscal()) {
                    pag.setCcf(operacao.getCcfgnf());
                    pag.setGnf(0);
                } else {
                    pag.setGnf(operacao.getCcfgnf());
                    pag.setCcf(0);
                }

                // Change and loyalty points stay only on the first parcela; later parcelas reset
                // them to zero.
                if (numParcela > 1) {
                    pag.setTroco(BigDecimal.ZERO);
                    pag.setCartaoFidelidadePontos(BigDecimal.ZERO);
                }

                if (comprovanteTef != null) {

                    // Without contemTroco, the TEF change is added to the payment total and
                    // parcela value, so a parcela of 50.00 with change of 5.00 is stored as 55.00.
                    if (contemTroco) {
                        pag.setTroco(comprovanteTef.getTroco());
                    } else {
                        pag.setValorTotal(pag.getValorTotal().add(comprovanteTef.getTroco()));
                        pag.setValorParcela(pag.getValorParcela().add(comprovanteTef.getTroco()));
                    }

                    // With a receipt, the parcela count, due date and card details come from the
                    // receipt rather than from the parcela list.
                    pag.setNumeroParcela(numParcela);
                    pag.setTotalParcelas(comprovanteTef.getNumeroParcelas());
                    pag.setDataVencimento(comprovanteTef.getDataPagamento());
                    pag.setTefFormaPagamento(comprovanteTef.getFormaPagamento());
                    pag.setTefParcelamento(comprovanteTef.getParcelamento());
                    pag.setTefDataHora(comprovanteTef.getDataHora());
                    pag.setRede(comprovanteTef.getRede());
                    pag.setNomeRede(comprovanteTef.getNomerede());
                    pag.setNomeBandeira(comprovanteTef.getNomeBandeira());
                    pag.setCodigoBandeira(comprovanteTef.getCodigoBandeira());
                    pag.setAutorizacao(comprovanteTef.getAutorizacao());
                    pag.setCodigoBinCartao(comprovanteTef.getCodigoBinCartao());
                    pag.setUltimosDigitosBin(comprovanteTef.getUltimosDigitosBin());
                    pag.setCnpjRede(comprovanteTef.getCnpjRede());
                    pag.setNsu(comprovanteTef.getNsu());
                    pag.setSmartPosTransactionId(comprovanteTef.getSmartPosTransactionId());
                    pag.setSmartPosTransactionCode(comprovanteTef.getSmartPosTransactionCode());
                    pag.setNsuHost(comprovanteTef.getNsuHost());
                    pag.setNsuOriginal(comprovanteTef.getNsuOriginal());
                    pag.setTxId(comprovanteTef.getTxId());

                    if (!Util.stringNullOrEmpty(comprovanteTef.getEndToEndId())) {
                        pag.setEnd2End(comprovanteTef.getEndToEndId());
                    }

                    pag.setComprovanteTef(comprovanteTef.getComprovanteString());

                    // A receipt tied to an integrated POS marks the payment POS_INTEGRADO;
                    // otherwise, unless the transaction type is 4, the PDV's configured TEF
                    // integration is stored.
                    if (!Util.longNullOuZero(comprovanteTef.getIdPosIntegrado())) {
                        pag.setIntegracaoTef(IntegracaoTef.POS_INTEGRADO);
                        pag.setIdPosIntegrado(comprovanteTef.getIdPosIntegrado());
                    } else if (comprovanteTef.getTipoTransacao() != 4) {
                        pag.setIntegracaoTef(pdvControl.getTef().getIntegracao());
                    }
                } else {
                    pag.setNumeroParcela(numParcela);
                    pag.setTotalParcelas(totalParcelas);
                    pag.setDataVencimento(parcela.getData());
                }

                // The cash or deferred decision uses the filial, operation date, due date, TEF
                // payment form and parcela count, and adds the parcela value, not the total, to
                // one of the two totals.
                TipoFormaPagamentoTef tipoFormaPagTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, pag.getTefFormaPagamento());

                boolean isPagamentoAvista = OperacaoRN.getInstance().isPagamentoAVista(operacao.getFilial(), operacao.getData(), pag.getDataVencimento(), tipoFormaPagTef, pag.getTotalParcelas());

                if (isPagamentoAvista) {
                    aVista = aVista.add(pag.getValorParcela());
                } else {
                    aPrazo = aPrazo.add(pag.getValorParcela());
                }

                PagamentoRN.getInstance().incluir(pag, pdvControl.getSessao());

                // Banking-correspondent documents and a change record are written once per TEF
                // detail, on its first parcela; the change record is written only when the change
                // was added into the amount.
                if (comprovanteTef != null && numParcela == 1) {
                    gravarCorrespondenteBacario(comprovanteTef);

                    if (!contemTroco) {
                        gravarTrocoTef(pag);
                    }
                }
            }
        }

        // Receivable operations and MEI operations get their cupom-fiscal document numbers
        // generated once all their payments are stored.
        if (operacao.getTipo() == TipoOperacao.RECEBIMENTO
                || mei) {
            PagamentoRN.getInstance().gerarNumeroDocumentoCupomFiscal(operacao, pdvControl.getSessao());
        }
    }

    /**
     * Writes one CorrespondenteBancario per banking-correspondent document on the receipt, using
     * its barcode and value; a null or empty list writes nothing.
     */
    private void gravarCorrespondenteBacario(ComprovanteTef comprovanteTef) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(comprovanteTef.getListaDocumentoCorrespondenteBancario())) {
            for (DocumentoCorrespondenteBancario d : comprovanteTef.getListaDocumentoCorrespondenteBancario()) {
                CorrespondenteBancario corrBancario = new CorrespondenteBancario();

                corrBancario.setIdOperacao(operacao.getId());
                corrBancario.setDocumento(d.getCodigoBarras());
                corrBancario.setValor(d.getValor());

                CorrespondenteBancarioRN.getInstance().incluir(corrBancario, pdvControl.getSessao());
            }

        }
    }

    /**
     * Records only positive change, with the operation's ECF identification and the COO and CCF
     * already stamped on the payment; the card administrator's unmasked CNPJ is added when
     * getAdmCartao finds one.
     */
    private void gravarTrocoTef(Pagamento pagamento) throws UnicoMensagemUsuarioException {
        if (pagamento.getTroco().compareTo(BigDecimal.ZERO) > 0) {
            TrocoTef trocoTef = new TrocoTef();

            trocoTef.setIdOperacao(operacao.getId());
            trocoTef.setNumeroSerie(operacao.getEcfSerie());
            trocoTef.setLetraIndicativaMf(operacao.getEcfMfAdicional());
            trocoTef.setTipoEcf(operacao.getEcfTipo());
            trocoTef.setEcfMarca(operacao.getEcfMarca());
            trocoTef.setEcfModelo(operacao.getEcfModelo());
            trocoTef.setCoo(pagamento.getCoo());
            trocoTef.setCcf(pagamento.getCcf());
            trocoTef.setValor(pagamento.getTroco());
            trocoTef.setData(operacao.getData());
            trocoTef.setRede(pagamento.getNomeRede());
            AdministradoraCartao admCartao;

            if ((admCartao = getAdmCartao(pagamento.getRede(), pagamento.getNomeRede())) != null) {
                trocoTef.setCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(admCartao.getCnpj()));
            }

            TrocoTefRN.getInstance().incluir(trocoTef, pdvControl.getSessao());
        }
    }

    /**
     * With receivables, the subtotal discount and surcharge are first spread over the documents,
     * then each document is converted and stored with a running contador from 1. Without
     * receivables, the raw subtotal discount and surcharge become the recorded values, replacing
     * the sums atualizarTotaisItens gathered from the items.
     */
    private void gravarRecebimento() throws UnicoMensagemUsuarioException {
        List<DocumentoReceber> documentos;

        if (!Util.collectionNullOrEmpty(documentos = operacaoContexto.getRecebimentos())) {
            ratearDescontoSubTotalRecebimento();
            ratearAcrescimoSubTotalRecebimento();

            int contadorRec = 1;

            for (DocumentoReceber doc : documentos) {
                Recebimento documento = doc.toRecebimento();

                documento.setContador(contadorRec++);
                documento.setIdOperacao(operacao.getId());

                RecebimentoRN.getInstance().incluir(documento, pdvControl.getSessao());
            }
        } else {
            descontoSubTotalItens = descontoSubTotal;
            acrescimoSubTotalItens = acrescimoSubTotal;
        }
    }

    /**
     * Spreads the subtotal surcharge over the receivables in proportion to their paid value,
     * truncating each share to cents, then gives the leftover to the document with the highest
     * original paid value. A surcharge of 1.00 on a subtotal of 3.00, over documents of 1.00 and
     * 2.00, gives shares of 0.33 and 0.66, and the leftover 0.01 raises the second share to 0.67.
     */
    private void ratearAcrescimoSubTotalRecebimento() {
        if (acrescimoSubTotal.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        BigDecimal valorTotalAcrescimo = acrescimoSubTotal;
        BigDecimal valorTotalVenda = operacaoContexto.getTotalizadores().getValorSubTotal();
        BigDecimal maiorValorPagamento = BigDecimal.ZERO;
        BigDecimal totalRateado = BigDecimal.ZERO;
        DocumentoReceber documentoMaisPago = null;

        for (DocumentoReceber recebimento : operacaoContexto.getRecebimentos()) {
            BigDecimal valorPago = recebimento.getValorPago();

            BigDecimal acrescimoProduto = valorPago.multiply(valorTotalAcrescimo)
                    .divide(valorTotalVenda, 2, RoundingMode.DOWN);

            totalRateado = totalRateado.add(acrescimoProduto);
            recebimento.setAcrescimoSubtotal(acrescimoProduto);
            recebimento.setValorPago(valorPago.add(acrescimoProduto));

            // On a tie the first document found is kept, since only a strictly greater value
            // replaces it; the comparison uses the value from before the surcharge was added.
            if (valorPago.compareTo(maiorValorPagamento) > 0) {
                maiorValorPagamento = valorPago;
                documentoMaisPago = recebimento;
            }
        }

        if (totalRateado.compareTo(valorTotalAcrescimo) != 0 && documentoMaisPago != null) {
            BigDecimal diferenca = valorTotalAcrescimo.subtract(totalRateado);
            documentoMaisPago.setAcrescimoSubtotal(documentoMaisPago.getAcrescimoSubtotal().add(diferenca));
            documentoMaisPago.setValorPago(documentoMaisPago.getValorPago().add(diferenca));
        }

        // The recorded surcharge is set to the sum over all documents, replacing whatever the item
        // pass accumulated.
        acrescimoSubTotalItens = operacaoContexto.getRecebimentos().stream()
                .map(DocumentoReceber::getAcrescimoSubtotal)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Applies the same proportional split, truncated to cents, to the subtotal discount. Each
     * share is added to the document's manual discount, set as its subtotal discount and taken off
     * its paid value. A 10.00 discount on a 30.00 subtotal, over documents of 10.00 and 20.00,
     * gives 3.33 and 6.66; the leftover 0.01 raises the larger share to 6.67 and lowers that
     * document's paid value to 13.33.
     */
    private void ratearDescontoSubTotalRecebimento() {
        if (descontoSubTotal.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal valorTotalDesconto = this.descontoSubTotal;
            BigDecimal valorTotalVenda = operacaoContexto.getTotalizadores().getValorSubTotal();
            BigDecimal maiorValorPagamento = BigDecimal.ZERO;
            BigDecimal totalRateado = BigDecimal.ZERO;
            DocumentoReceber documentoComMaiorPagamento = null;

            for (DocumentoReceber recebimento : operacaoContexto.getRecebimentos()) {
                BigDecimal valorPago = recebimento.getValorPago();

                BigDecimal descontoProduto = valorPago.multiply(valorTotalDesconto)
                        .divide(valorTotalVenda, 2, RoundingMode.DOWN);

                totalRateado = totalRateado.add(descontoProduto);
                recebimento.setDescontoManual(recebimento.getDescontoManual().add(descontoProduto));
                recebimento.setDescontoSubtotal(descontoProduto);
                recebimento.setValorPago(valorPago.subtract(descontoProduto));

                if (valorPago.compareTo(maiorValorPagamento) > 0) {
                    maiorValorPagamento = valorPago;
                    documentoComMaiorPagamento = recebimento;
                }
            }

            if (totalRateado.compareTo(valorTotalDesconto) != 0 && documentoComMaiorPagamento != null) {
                BigDecimal diferenca = valorTotalDesconto.subtract(totalRateado);
                documentoComMaiorPagamento.setDescontoManual(documentoComMaiorPagamento.getDescontoManual().add(diferenca));
                documentoComMaiorPagamento.setDescontoSubtotal(documentoComMaiorPagamento.getDescontoSubtotal().add(diferenca));
                documentoComMaiorPagamento.setValorPago(documentoComMaiorPagamento.getValorPago().subtract(diferenca));
            }

            // Unlike the surcharge, the document discounts are added onto descontoSubTotalItens,
            // keeping what the item pass already summed.
            for (DocumentoReceber recebimento : operacaoContexto.getRecebimentos()) {
                descontoSubTotalItens = descontoSubTotalItens.add(recebimento.getDescontoSubtotal());
            }
        }
    }

    /**
     * Stores one FinanciamentoOperacao per financing entry and sets the operation's financing to
     * the sum of their financial charges; a null list leaves the operation's financing untouched,
     * while an empty list sets it to zero.
     */
    private void gravarFinanciamento() throws UnicoMensagemUsuarioException {
        List<Financiamento> financiamentos;
        if ((financiamentos = operacaoContexto.getFinanciamentos()) != null) {
            BigDecimal encargoFinanceiro = BigDecimal.ZERO;

            for (Financiamento financiamento : financiamentos) {
                encargoFinanceiro = encargoFinanceiro.add(financiamento.getEncargoFinanceiro());
                BigDecimal custoFinanciamentoTributado = financiamento.getValorCustoFinanciamentoTributado();
                BigDecimal custoFinanciamentoNaoTributado = financiamento.getValorCustoFinanciamentoNaoTributado();

                // In contract-financing sales, the taxed financing cost is moved into the untaxed
                // cost, so nothing is stored as taxed.
                if (operacao.getTipo() == TipoOperacao.VENDA_CONTRATO_FINANCIAMENTO
                        || operacao.getTipo() == TipoOperacao.VENDA_ENTREGA_FUTURA_CONTRATO_FINANCIAMENTO) {
                    custoFinanciamentoNaoTributado = custoFinanciamentoNaoTributado.add(custoFinanciamentoTributado);
                    custoFinanciamentoTributado = BigDecimal.ZERO;
                }

                FinanciamentoOperacao fin = new FinanciamentoOperacao();

                fin.setIdOperacao(operacao.getId());
                fin.setTabelaFinanciamento(financiamento.getTabelaFinanciamento());
                fin.setTipoTabela(financiamento.getTipoTabela());
                fin.setValorVista(financiamento.getValor());
                fin.setPlano(financiamento.getPlano());
                fin.setParcelas(financiamento.getParcelas());
                fin.setValorEntrada(financiamento.getEntrada());
                fin.setValorPrestacao(financiamento.getPrestacao());
                fin.setValorAcrescimosTributado(custoFinanciamentoTributado);
                fin.setValorAcrescimosNaoTributado(custoFinanciamentoNaoTributado);
                fin.setCondicaoPagamento(financiamento.getCondicaoPagamento());
                fin.setMotivoDesconto(financiamento.getMotivoDesconto());
                fin.setValorDesconto(financiamento.getValorDesconto());

                FinanciamentoOperacaoRN.getInstance().incluir(fin, pdvControl.getSessao());
            }

            operacao.setFinanciamento(encargoFinanceiro);
        }
    }

    private void ratearAcrescimoItens() throws UnicoMensagemUsuarioException {
        // Prorated through RateioOperacao only when the subtotal surcharge is positive; the flag
        // passed is false here and true in ratearDescontoItens.
        if (acrescimoSubTotal.compareTo(BigDecimal.ZERO) > 0) {
            new RateioOperacao().ratear(itens, false, acrescimoSubTotal);
        }
    }

    private void ratearDescontoItens() throws UnicoMensagemUsuarioException {
        // Prorated only when the subtotal discount is positive, so zero or negative discounts
        // leave the items as loaded.
        if (descontoSubTotal.compareTo(BigDecimal.ZERO) > 0) {
            new RateioOperacao().ratear(itens, true, descontoSubTotal);
        }
    }

    /**
     * For sale types with financing, each financing table's charge is spread over the items on
     * that table that are neither cancelled nor kit parents. Each share is proportional to the
     * item's net price and truncated to cents, and the leftover goes to the item with the highest
     * net price. A charge of 10.00 on a financed value of 30.00, over items of 10.00 and 20.00,
     * gives 3.33 and 6.66, and then 6.67 for the larger item.
     */
    private void ratearFinanciamentoItens() {
        if ((operacao.getTipo() == TipoOperacao.VENDA
                || operacao.getTipo() == TipoOperacao.VENDA_ENTREGA_FUTURA
                || operacao.getTipo() == TipoOperacao.VENDA_CONTRATO_FINANCIAMENTO
                || operacao.getTipo() == TipoOperacao.VENDA_ENTREGA_FUTURA_CONTRATO_FINANCIAMENTO
                || operacao.getTipo() == TipoOperacao.VENDA_GARANTIA_ESTENDIDA)
                && !Util.collectionNullOrEmpty(operacaoContexto.getFinanciamentos())) {

            for (Financiamento fin : operacaoContexto.getFinanciamentos()) {
                BigDecimal valorTotalFinanciamento = fin.getEncargoFinanceiro();
                BigDecimal valorTotalVenda = fin.getValor();

                BigDecimal maiorValorPagamento = BigDecimal.ZERO;
                BigDecimal totalRateado = BigDecimal.ZERO;
                Item itemComMaiorPagamento = null;
                BigDecimal acrescimoItemMaisPagoSalvo = BigDecimal.ZERO;

                for (Item item : itens) {
                    if (item.isCancelado() || item.getKit() == TipoKit.KIT_PAI) {
                        continue;
                    }

                    // Items are matched to the financing entry by calling equals on the item's own
                    // financing table.
                    if (!item.getTabelaFinanciamento().equals(fin.getTabelaFinanciamento())) {
                        continue;
                    }

                    // Net price: gross price minus the item, promotion-subtotal, promotion and
                    // subtotal discounts, plus the item surcharge.
                    BigDecimal precoCorrigido = item.getPrecoBruto()
                            .subtract(item.getDescontoItem())
                            .subtract(item.getDescontoPromocaoSubtotal())
                            .subtract(item.getDescontoPromocao())
                            .subtract(item.getDescontoSubtotal())
                            .add(item.getAcrescimoItem());

                    BigDecimal encargoProduto = precoCorrigido.multiply(valorTotalFinanciamento)
                            .divide(valorTotalVenda, 2, RoundingMode.DOWN);

                    totalRateado = totalRateado.add(encargoProduto);
                    item.setFinanciamento(encargoProduto);

                    if (precoCorrigido.compareTo(maiorValorPagamento) > 0) {
                        maiorValorPagamento = precoCorrigido;
                        itemComMaiorPagamento = item;
                        acrescimoItemMaisPagoSalvo = encargoProduto;
                    }
                }

                // The correction overwrites the largest item's share with its saved share plus the
                // difference; when no item matched the table, no share is stored on any item.
                if (itemComMaiorPagamento != null) {
                    if (totalRateado.compareTo(valorTotalFinanciamento) != 0) {
                        BigDecimal diferenca = valorTotalFinanciamento.subtract(totalRateado);
                        itemComMaiorPagamento.setFinanciamento(acrescimoItemMaisPagoSalvo.add(diferenca));
                    }
                }
            }
        }
    }

    /**
     * Finishes every item and accumulates the operation totals. Each item, cancelled ones and kit
     * parents included, gets its fiscal-incentive discount and other expenses added in and its
     * discount and surcharge totals recalculated. It then has its taxes calculated with the MEI
     * flag and is updated together with its discounts. Only items that are neither cancelled nor
     * kit parents add to the totals, which are split into goods or services by type.
     */
    private void atualizarTotaisItens() throws UnicoMensagemUsuarioException {
        CalculoImpostoOperacao impostosOperacaoCalc = new CalculoImpostoOperacao(pdvControl.getSessao());
        CalculoIncentivoFiscal incentivoFiscal = new CalculoIncentivoFiscal();

        for (Item item : itens) {
            // The incentive is added onto the existing item discount before calcularTotalDescontos
            // is called.
            item.setDescontoItem(incentivoFiscal.calcular(item).add(item.getDescontoItem()));
            // Other expenses are added into the item surcharge before calcularTotalAcrescimo is
            // called.
            item.setAcrescimoItem(item.getAcrescimoItem().add(item.getOutrasDespesas()));
            item.setTotalDesconto(item.calcularTotalDescontos());
            item.setTotalAcrescimo(item.calcularTotalAcrescimo());
            impostosOperacaoCalc.calcular(item, mei);
            ItemRN.getInstance().alterar(item, pdvControl.getSessao());

            gravarDescontosDoItem(item);

            if (item.isCancelado()) {
                continue;
            }

            if (item.getKit().equals(TipoKit.KIT_PAI)) {
                continue;
            }

            valorLiquidoItens = valorLiquidoItens.add(item.getPrecoLiquido());
            valorBrutoItens = valorBrutoItens.add(item.getPrecoBruto());
            descontoItem = descontoItem.add(item.getDescontoItem());
            descontoPromocao = descontoPromocao.add(item.getDescontoPromocao());
            acrescimoItem = acrescimoItem.add(item.getAcrescimoItem());
            descontoSubTotalItens = descontoSubTotalItens.add(item.getDescontoSubtotal());
            acrescimoSubTotalItens = acrescimoSubTotalItens.add(item.getArredondamento());
            baseIcmsEfetivo = baseIcmsEfetivo.add(item.getBaseIcmsEfetivo());
            valorIcmsEfetivo = valorIcmsEfetivo.add(item.getValorIcmsEfetivo());
            totalFrete = totalFrete.add(item.getFrete());

            totalQtdIcmsMonoRetAnterior = totalQtdIcmsMonoRetAnterior.add(item.getBaseIcmsMonoRetAnterior());
            totalIcmsMonoRetAnterior = totalIcmsMonoRetAnterior.add(item.getValorIcmsMonoRetAnterior());

            // Any type other than PRODUTO counts toward the service total.
            if (item.getTipo() == TipoRegistroProduto.PRODUTO) {
                totalProdutos = totalProdutos.add(item.getPrecoLiquido());
            } else {
                totalServicos = totalServicos.add(item.getPrecoLiquido());
            }
        }
    }

    /**
     * Discounts with a null id are inserted under the item's id; the ones that already have an id
     * are updated.
     */
    private void gravarDescontosDoItem(Item itemSave) throws UnicoMensagemUsuarioException {
        for (ItemDesconto desconto : itemSave.getDescontos()) {
            if (desconto.getId() == null) {
                desconto.setIdItem(itemSave.getId());
                ItemDescontoRN.getIntance().incluir(desconto, pdvControl.getSessao());
            } else {
                ItemDescontoRN.getIntance().alterar(desconto, pdvControl.getSessao());
            }
        }
    }

    /**
     * Per-product loyalty points apply only when points are enabled and configured for PRODUTO,
     * and are skipped entirely if any payment uses a points-redemption finalizer. Each item,
     * cancelled ones included, adds its points to the total. The item keeps them as an int, so
     * 90.50 points are stored as 90.
     */
    private void calcularPontosCartaoFidelidadePorProduto() {
        CartaoFidelidadeConfiguracao configuracao;
        if (isCalcularPontosCartaoFidelidade()
                && (configuracao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar()) != null
                && TipoGeradorPontuacaoFidelidade.PRODUTO.equals(configuracao.getTipoGeradorPontuacao())) {

            BigDecimal pontosProduto;
            boolean outroPagamento = true;
            // The loop stops at the first redemption finalizer; with no payment details,
            // outroPagamento stays true.
            for (DetalhePagamento dp : operacaoContexto.getDetalhePagamentos()) {
                outroPagamento = !TipoDocumentoFinalizador.ABATIMENTO_PONTOS.getId().equals(dp.getFinalizador().getTipoDocumento());
                if (!outroPagamento) {
                    break;
                }
            }

            if (outroPagamento) {
                for (Item item : itens) {
                    pontosProduto = getPontosCartaoFidelidadePorProduto(item);
                    pontosCartaoFidelidade = pontosCartaoFidelidade.add(pontosProduto);
                    if (!TipoOperacao.RESGATE_CARTAO_FIDELIDADE.equals(operacao.getTipo())) {
                        item.setCartaoFidelidadePontos(pontosProduto.intValue());
                    }
                }
            }
        }
    }

    /**
     * In MEIO_PAGAMENTO mode every payment detail is scored by its finalizer, and the points are
     * set on its Pagamento before gravarPagamentos stores it.
     */
    private void calcularPontosCartaoFidelidadePorMeioPagamento() {
        CartaoFidelidadeConfiguracao configuracao;
        if (isCalcularPontosCartaoFidelidade()
                && (configuracao = CartaoFidelidadeConfiguracaoRN.getInstance().buscar()) != null
                && TipoGeradorPontuacaoFidelidade.MEIO_PAGAMENTO.equals(configuracao.getTipoGeradorPontuacao())) {

            for (DetalhePagamento dp : operacaoContexto.getDetalhePagamentos()) {
                BigDecimal pontosPagamento = getPontosCartaoFidelidade(dp.getFinalizador(), dp.getPagamento());
                pontosCartaoFidelidade = pontosCartaoFidelidade.add(pontosPagamento);
                dp.getPagamento().setCartaoFidelidadePontos(pontosPagamento);
            }
        }
    }

    /**
     * Only plain VENDA operations earn points, and only for a customer with a loyalty card or for
     * the default identified customer.
     */
    private boolean isCalcularPontosCartaoFidelidade() {
        return (operacao.getTipo() == TipoOperacao.VENDA)
                && ((operacaoContexto.getClienteIdentificado() != null && operacaoContexto.getClienteIdentificado().isCartaofidelidade())
                || operacaoContexto.isClienteIdentificadoDefault());
    }

    /**
     * Points per unit come from the product. Without a package value, quantity times points is
     * rounded half-even to a whole number; otherwise it is also multiplied by the package value
     * and kept at two places. Three units at 5 points give 15, and with a package value of 6 they
     * give 90.00. A product with no code or no points scores zero.
     */
    private BigDecimal getPontosCartaoFidelidadePorProduto(Item itemRef) {
        BigDecimal pontos = BigDecimal.ZERO;

        if (!Util.stringNullOrEmpty(itemRef.getProduto())) {
            Integer pontosFidelidadePoduto;
            if (!Util.intNullOuZero(pontosFidelidadePoduto = ProdutoRN.getInstance().buscaPontosFidelidadePorUnidade(null, itemRef.getProduto(), false))) {
                BigDecimal valorPorEmbalagem;
                if (Util.bigDecimalNullOrZero(valorPorEmbalagem = (BigDecimal) EmbalagemRN.getInstance().buscarValorPorID(itemRef.getIdEmbalagem(), CancelaOperacao.IIiiIiiIIiIi("")))) {
                    // Half-even rounding to whole points sends a tie to the even neighbour, so 2.5
                    // becomes 2 and 3.5 becomes 4.
                    pontos = itemRef.getQuantidade().multiply(BigDecimal.valueOf(pontosFidelidadePoduto)).setScale(0, RoundingMode.HALF_EVEN);
                } else {
                    pontos = valorPorEmbalagem.multiply(itemRef.getQuantidade()).multiply(BigDecimal.valueOf(pontosFidelidadePoduto)).setScale(2, RoundingMode.HALF_EVEN);
                }
            }
        }
        return pontos;
    }

    /**
     * Points per interval of value: the payment total divided by the finalizer's interval value,
     * kept to two places, times the finalizer's points. A total of 55.00 at 10.00 per interval and
     * 2 points gives 5.50 times 2, which is 11.00. A zero or negative interval or points value
     * gives zero.
     */
    private BigDecimal getPontosCartaoFidelidade(FinalizadorPdv finalizadorPdv, Pagamento pagamentoRef) {
        FinalizadorPdv finalizador = finalizadorPdv;
        Pagamento pagamento = pagamentoRef;
        BigDecimal valorPorCadaIntervalo = finalizador.getCartaoFidelidadeValor();

        BigDecimal pontos = new BigDecimal(finalizador.getCartaoFidelidadePontos());

        if (valorPorCadaIntervalo.compareTo(BigDecimal.ZERO) > 0 && pontos.compareTo(BigDecimal.ZERO) > 0) {
            return pagamento.getValorTotal().divide(valorPorCadaIntervalo, 2, RoundingMode.HALF_EVEN).multiply(pontos);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Sums the absolute values of the negative point amounts on the payments as points redeemed;
     * intValue drops any fraction, so 12.5 redeemed points are stored as 12.
     */
    private void calcularPontosCartaoFidelidadeAbatidos() {
        BigDecimal pontosCartaoFidAbatidos = BigDecimal.ZERO;
        for (DetalhePagamento dp : operacaoContexto.getDetalhePagamentos()) {
            Pagamento pag = dp.getPagamento();
            if (!Util.bigDecimalNullOrZero(pag.getCartaoFidelidadePontos()) && pag.getCartaoFidelidadePontos().compareTo(BigDecimal.ZERO) < 0) {
                pontosCartaoFidAbatidos = pontosCartaoFidAbatidos.add(pag.getCartaoFidelidadePontos().abs());
            }
        }
        operacao.setPontosAbatidos(pontosCartaoFidAbatidos.intValue());
    }

    /**
     * Looks the card administrator up by network code first, and by network name only when that
     * finds nothing.
     */
    private AdministradoraCartao getAdmCartao(String rede, String nomeRede) {
        AdministradoraCartao admCartao = null;
        if (!Util.stringNullOrEmpty(rede)) {
            admCartao = AdministradoraCartaoRN.getInstance().buscarPorRede(rede);
        }
        if (admCartao == null && !Util.stringNullOrEmpty(nomeRede)) {
            admCartao = AdministradoraCartaoRN.getInstance().buscarPorNome(nomeRede);
        }
        return admCartao;
    }

    /**
     * A closing calculator, when present, is tied to this operation and date and stored, flagged
     * to replicate when the PDV runs in network mode and as already replicated otherwise.
     */
    private void gravarCalculadoraFechamentoPdv() throws UnicoMensagemUsuarioException {
        CalculadoraFechamentoPdv calc;
        if ((calc = pdvControl.getCalculadora()) != null) {
            calc.setData(operacao.getData());
            calc.setIdOperacao(operacao.getId());

            calc.setReplicacao(pdvControl.isModoOperacaoRede()
                    ? StatusReplicacao.REPLICAR_OPERACAO : StatusReplicacao.OPERACAO_REPLICADA);

            CalculadoraFechamentoPdvCommonRN.getInstance().incluir(calc, pdvControl.getSessao());
        }
    }

    /**
     * Stores the exchange header first so that its id exists, then stores only the selected
     * exchange items under that id.
     */
    private void gravarTroca() throws UnicoMensagemUsuarioException {
        TrocaPdv trocaPdv;
        if ((trocaPdv = operacaoContexto.getTrocaPdv()) != null) {
            trocaPdv.setIdOperacao(operacao.getId());
            TrocaPdvRN.getInstance().incluir(trocaPdv, pdvControl.getSessao());
            for (TrocaPdvItem trocaPdvItem : trocaPdv.getItens()) {
                if (trocaPdvItem.isSelecionado()) {
                    trocaPdvItem.setIdTrocaPdv(trocaPdv.getId());
                    TrocaPdvItemRN.getInstance().incluir(trocaPdvItem, pdvControl.getSessao());
                }
            }
        }
    }

    /**
     * Acts only for cash-closing operations and runs after gravarOperacao, which sets the final
     * time and net value read here. With the PDV closing feature active, only the current user's
     * closing gets the final timestamp. Otherwise the closing referenced by the operation is
     * marked FECHADO, with the operation's net value as its informed and checked balance and the
     * computed balance as its apurado balance.
     */
    private void gravarFechamento() throws UnicoMensagemUsuarioException {
        if (!operacao.isFechamentoCaixa()) {
            return;
        }

        if (pdvControl.fechamentoPdvAtivo()) {
            FechamentoPdv fechamento;
            if ((fechamento = pdvControl.getUsuario().getFechamento()) != null) {
                fechamento.setDataHoraFechamento(operacao.getHoraFinal());
            }
        } else {
            FechamentoPdv fechamento = FechamentoPdvCommonRN.getInstance().buscarPorId(operacao.getIdFechamento());
            BigDecimal saldoApurado = FechamentoPdvCommonRN.getInstance().getSaldo(fechamento);
            fechamento.setStatus(StatusFechamentoPdv.FECHADO);
            fechamento.setSaldoInformado(operacao.getValorLiquido());
            fechamento.setSaldoConferido(operacao.getValorLiquido());
            fechamento.setSaldoApurado(saldoApurado);
            fechamento.setIdOperacao(operacao.getId());
            fechamento.setDataHoraFechamento(operacao.getHoraFinal());

            FechamentoPdvCommonRN.getInstance().alterar(fechamento, pdvControl.getSessao());
        }
    }

    /**
     * Applies five sources of finalisation-time promotions in turn through the same per-item
     * update.
     */
    private void gravarPromocoesFinalizacao() {
        gravarDescontoFinalizacao(operacaoContexto.getDescontoFinalizacao());
        gravarDescontoFinalizacao(operacaoContexto.getPromocoesQuota());
        gravarDescontoFinalizacao(operacaoContexto.getPromocaoIntegracao());
        gravarDescontoFinalizacao(operacaoContexto.getPromocoesBinCartao());
        gravarDescontoFinalizacao(operacaoContexto.getPromocoesFinalizador());
    }

    /**
     * The list itself must be non-null; null entries are skipped by the single-promotion overload.
     */
    private void gravarDescontoFinalizacao(List<DescontoAplicado> promocoes) {
        for (DescontoAplicado promocao : promocoes) {
            gravarDescontoFinalizacao(promocao);
        }
    }

    /**
     * Adds the promotion's item and promotion discounts onto the stored item values, copies its
     * promotion fields, saves the item through AlteraItem and sends the discount to the fiscal
     * printer; itemOriginal and itemSave refer to the same object.
     */
    private void gravarDescontoFinalizacao(DescontoAplicado promocao) {
        if (promocao == null
                || !promocao.isAplicarFinalizacao()) {
            return;

        }
        for (ItemDescontoAplicada itemPromocao : promocao.getItens()) {
            Item itemOriginal = ItemRN.getInstance().buscarPorId(itemPromocao.getId());
            Item itemSave = itemOriginal;

            BigDecimal descontoPromocao = itemOriginal.getDescontoPromocao().add(itemPromocao.getDescontoPromocao());
            BigDecimal descontoItem = itemOriginal.getDescontoItem().add(itemPromocao.getDescontoItem());

            itemOriginal.setPauta(itemPromocao.getPauta());
            itemSave.setDescontoItem(descontoItem);
            itemSave.setDescontoPromocao(descontoPromocao);
            itemSave.setPromocao(itemPromocao.getPromocao());
            itemSave.setPercentualDescontoPromocao(itemPromocao.getPercentualDescontoPromocao());
            itemSave.setPromocaoMercafacil(itemPromocao.getPromocaoMercafacil());
            itemSave.setQuantidadePromocao(itemPromocao.getQuantidadePromocao());
            itemSave.setTipoDesconto(itemPromocao.getTipoDesconto());

            new AlteraItem(itemSave).alterar();
            pdvControl.getImpressoraFiscal().descontoItem(itemSave);
        }
    }

    /**
     * Records the container supervisor release for the operation, then one DAV-item discount
     * release for each item whose DAV item number has a release in the context; items without a
     * DAV item number are skipped.
     */
    private void gravarControlesSupervisor() {
        if (operacaoContexto.getSupervisorVasilhame() != null) {
            GravaSupervisorControlePdv.gravar(operacaoContexto.getSupervisorVasilhame(), operacao.getId(), null, TipoLiberacaoSupervisorPdv.VASILHAME);
        }

        if (!operacaoContexto.getLiberacoesItemDav().isEmpty()) {
            for (Item item : itens) {
                if (Util.intNullOuZero(item.getItemDav())) {
                    continue;
                }
                if (!operacaoContexto.getLiberacoesItemDav().containsKey(item.getItemDav())) {
                    continue;
                }
                GravaSupervisorControlePdv.gravar(operacaoContexto.getLiberacoesItemDav().get(item.getItemDav()),
                        item.getIdOperacao(), item.getId(), TipoLiberacaoSupervisorPdv.DESCONTO_ITEM_DAV, true);
            }
        }
    }

    /**
     * Writes one OperacaoVasilhame per returned container, all sharing the observation held in the
     * context.
     */
    private void gravarVasilhames() throws UnicoMensagemUsuarioException {
        for (Vasilhame vasilhame : operacaoContexto.getVasilhames()) {
            OperacaoVasilhame operacaoVasilhame = new OperacaoVasilhame();

            operacaoVasilhame.setIdOperacao(operacao.getId());
            operacaoVasilhame.setIdVasilhame(vasilhame.getId());
            operacaoVasilhame.setObservacao(operacaoContexto.getObservacaoVasilhame());

            OperacaoVasilhameRN.getInstance().incluir(operacaoVasilhame, pdvControl.getSessao());
        }
    }

    /**
     * Gift-voucher operations get a document made of filial, PDV and COO, passed to
     * Util.zeroEsquerda with widths 3, 3 and 6, followed by four digits from
     * SecureRandom.nextInt(9). Failure to obtain the strong generator is rethrown as
     * UnicoException.
     */
    private void gerarNumeroValePresente() {
        if (operacao.getTipo() != TipoOperacao.VALE_PRESENTE) {
            return;
        }

        StringBuilder numeroValePresente = new StringBuilder(16);

        numeroValePresente.append(Util.zeroEsquerda(operacao.getFilial(), 3));
        numeroValePresente.append(Util.zeroEsquerda(operacao.getPdv(), 3));
        numeroValePresente.append(Util.zeroEsquerda(operacao.getCoo(), 6));

        try {
            SecureRandom strong = SecureRandom.getInstanceStrong();

            for (int i = 0; i < 4; i++) {
                numeroValePresente.append(strong.nextInt(9));
            }

            operacao.setDocumento(numeroValePresente.toString());
        } catch (NoSuchAlgorithmException ex) {
            throw new UnicoException(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), ex);
        }
    }

    /**
     * A recovered operation is looked up by UUID first, and the numeric id is tried only when
     * there is no UUID or it finds nothing. The pending operation found is marked RECUPERADA; when
     * neither lookup finds one, nothing changes.
     */
    private void finalizarOperacaoRecuperada() throws UnicoMensagemUsuarioException {
        Operacao operacaoPendente;
        if (operacao.getUuidOperacaoRecuperada() != null
                && (operacaoPendente = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuidOperacaoRecuperada())) != null) {
            operacaoPendente.setStatusAguardarVenda(StatusAguardarVenda.RECUPERADA);
            OperacaoRN.getInstance().alterar(operacaoPendente, pdvControl.getSessao());
            return;
        }

        Long idOperacaoRecuperada = operacao.getIdOperacaoRecuperada();
        if (Util.longNullOuZero(idOperacaoRecuperada)
                || (operacaoPendente = OperacaoRN.getInstance().buscarPorId(idOperacaoRecuperada)) == null) {
            return;
        }

        operacaoPendente.setStatusAguardarVenda(StatusAguardarVenda.RECUPERADA);
        OperacaoRN.getInstance().alterar(operacaoPendente, pdvControl.getSessao());
    }

    /**
     * Writes one supervisor release per user who approved a digital-wallet payment without
     * confirmation; a null or empty list writes nothing.
     */
    private void gravarLiberacoesPagamento(DetalhePagamento dt) {
        if (Util.collectionNullOrEmpty(dt.getCarteiraDigitalSemConfirmacao())) {
            return;
        }

        for (UsuarioPdv usuario : dt.getCarteiraDigitalSemConfirmacao()) {
            GravaSupervisorControlePdv.gravar(usuario, operacao.getId(), null, TipoLiberacaoSupervisorPdv.PAGAMENTO_CARTEIRA_DIGITAL_SEM_CONFIRMACAO);
        }

    }

    // Decodes a string using the calling method and class names as the key.
    public static String IIiiIiiIIiIi(Object codificado) {
        // Frame 1 of a fresh stack trace is the caller, so the key is the calling method's name
        // followed by its class name; the same input gives a different result when called from
        // another method or class.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        char[] chave = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString().toCharArray();

        // The key, the input and the output are all walked from their last character backwards.
        int indiceChave = chave.length - 1;

        char[] origem = ((String) codificado).toCharArray();
        char[] destino = new char[origem.length];
        int indiceDestino = destino.length - 1;
        int indiceOrigem = origem.length - 1;

        int mascaraPar = 10;
        int mascaraImpar = 118;
        // Characters are handled in pairs. The first of a pair is XORed with the current key
        // character and 118, the second with the same key character and 10, and only then does the
        // key index move back, wrapping to the end when it passes the start. An odd-length input
        // ends after a single first-of-pair character.
        while (indiceOrigem >= 0) {
            destino[indiceDestino--] = (char) ((int) origem[indiceOrigem--] ^ chave[indiceChave] ^ mascaraImpar);
            if (indiceOrigem < 0) {
                break;
            }

            destino[indiceDestino--] = (char) ((int) origem[indiceOrigem--] ^ chave[indiceChave--] ^ mascaraPar);

            if (indiceChave < 0) {
                indiceChave = chave.length - 1;
            }
        }
        return (new String(destino));
    }
}
