/*
 * Handles split payment of a customer account: converts between a payment detail and a stored
 * partial payment record, starts a partial or full closing operation, saves the result and undoes
 * it on cancellation. executarPagamentoAcao fills the operation context's partial-payment buffer,
 * and persistirPagamentosContexto later reads that buffer together with the context's payment
 * details and saves them in one transaction. Every partial payment saved in one call shares a
 * generated hashSessao and the same JSON list of items and quantities, which cancelar relies on to
 * cancel them as a group. getItensPagar and ratearValorPagar work out the remaining quantity of
 * each item and its share of the net value.
 */
package Sistema.evlarix;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Model.BufferPagamentoParcial;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.Remoto.Util.PingUtil;
import Sistema.Tef.ComprovanteTef;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ItemPagar;
import evlarix.pojo.PagamentoParcial;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.PagamentoParcialRN;

public class PagamentoParcialHelper {

    /**
     * Shared PDV control that supplies the session, operation context, fiscal printer and display
     * actions used by every method here.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();

    /**
     * Copies the finalizer, the payment values and, when a TEF receipt exists, the card data into
     * a new record; a receipt must then carry a card administrator, since its id is read without a
     * check.
     */
    private static PagamentoParcial converterParaPagamentoParcial(DetalhePagamento detalhe, String nomeCliente, int pessoas, BigDecimal taxaServico) {

        FinalizadorPdv finalizador = detalhe.getFinalizador();
        Pagamento pagamento = detalhe.getPagamento();
        ComprovanteTef comprovanteTef = detalhe.getComprovanteTef();

        PagamentoParcial pagamentoParcial = new PagamentoParcial();
        pagamentoParcial.setNomeCliente(nomeCliente);
        pagamentoParcial.setPessoas(pessoas);
        pagamentoParcial.setTaxaServico(taxaServico);
        pagamentoParcial.setCodigoFinalizador(finalizador.getCodigo());
        pagamentoParcial.setNomeFinalizador(finalizador.getNome());
        pagamentoParcial.setValorTotal(pagamento.getValorTotal());

        pagamentoParcial.setDataVencimento(pagamento.getDataVencimento());
        pagamentoParcial.setDocumento(pagamento.getDocumento());
        pagamentoParcial.setContaCorrente(pagamento.getContaCorrente());
        pagamentoParcial.setCarteiraDigital(pagamento.getCarteiraDigital());
        pagamentoParcial.setIdContaCorrente(pagamento.getIdContaCorrente());

        if (comprovanteTef != null) {
            pagamentoParcial.setIdAdm(comprovanteTef.getAdministradoraCartao().getId());
            pagamentoParcial.setRede(comprovanteTef.getRede());
            pagamentoParcial.setNomeRede(comprovanteTef.getNomerede());
            pagamentoParcial.setCnpjRede(comprovanteTef.getCnpjRede());
            pagamentoParcial.setFormaPagamentoTef(comprovanteTef.getFormaPagamento());
            pagamentoParcial.setNumeroParcelas(comprovanteTef.getNumeroParcelas());
            pagamentoParcial.setParcelamento(comprovanteTef.getParcelamento());
            pagamentoParcial.setNomeBandeira(comprovanteTef.getNomeBandeira());
        }

        return pagamentoParcial;
    }

    /**
     * Reverse of converterParaPagamentoParcial: rebuilds a payment detail at the given index from
     * a stored record, looking the finalizer up by its code in the current PDV.
     */
    public static DetalhePagamento converterParaDetalhePagamento(Integer indice, PagamentoParcial pagamentoParcial) throws UnicoMensagemUsuarioException {

        Pagamento pagamento = new Pagamento();
        pagamento.setFinalizador(pagamentoParcial.getCodigoFinalizador());
        pagamento.setNomeFinalizador(pagamentoParcial.getNomeFinalizador());
        pagamento.setValorTotal(pagamentoParcial.getValorTotal());
        pagamento.setDataVencimento(pagamentoParcial.getDataVencimento());
        pagamento.setDocumento(pagamentoParcial.getDocumento());
        pagamento.setContaCorrente(pagamentoParcial.getContaCorrente());
        pagamento.setCarteiraDigital(pagamentoParcial.getCarteiraDigital());
        pagamento.setIdContaCorrente(pagamentoParcial.getIdContaCorrente());

        Integer codigoFinalizador = pagamentoParcial.getCodigoFinalizador();
        String nomeFinalizador = pagamentoParcial.getNomeFinalizador();

        FinalizadorPdv finalizador = FinalizadorPdv.getFinalizador(PC, codigoFinalizador);

        // A record whose finalizer code no longer exists here cannot be rebuilt, so the error
        // message carries both the stored code and name.
        if (finalizador == null) {
            String detalhePagamento = codigoFinalizador + PingUtil.IIiiIiiIIiIi("") + nomeFinalizador;
            throw new UnicoMensagemUsuarioException(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), PingUtil.IIiiIiiIIiIi("")
                    + detalhePagamento + PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }

        // A receipt is always attached, even for non-card payments, filled only with the stored
        // network and installment data.
        ComprovanteTef comprovanteTef = new ComprovanteTef(4);
        comprovanteTef.setRede(pagamentoParcial.getRede());
        comprovanteTef.setNomerede(pagamentoParcial.getNomeRede());
        comprovanteTef.setCnpjRede(pagamentoParcial.getCnpjRede());
        comprovanteTef.setFormaPagamento(pagamentoParcial.getFormaPagamentoTef());
        comprovanteTef.setNumeroParcelas(pagamentoParcial.getNumeroParcelas());
        comprovanteTef.setParcelamento(pagamentoParcial.getParcelamento());

        // The card administrator is looked up only when a non-null, non-zero id was stored.
        if (!Util.longNullOuZero(pagamentoParcial.getIdAdm())) {
            comprovanteTef.setAdministradoraCartao(AdministradoraCartaoRN.getInstance().buscarPorId(pagamentoParcial.getIdAdm()));
        }

        DetalhePagamento detalhePagamento = new DetalhePagamento();
        detalhePagamento.setIndice(indice);
        detalhePagamento.setPagamento(pagamento);
        detalhePagamento.setFinalizador(finalizador);
        detalhePagamento.setComprovanteTef(comprovanteTef);

        return detalhePagamento;
    }

    /**
     * Validates the number of people and the amount, then chooses between closing the whole
     * account and registering a partial payment of valorPagamento.
     */
    public static void executarPagamentoAcao(BigDecimal valorPagamento, ContaCliente conta, List<ContaClienteItem> itens, List<ItemPagar> itensPagar, String nomeCliente, int pessoas, BigDecimal taxaServico) throws UnicoMensagemUsuarioException {

        // The number of people paying must be at least one and no more than the account's current
        // count.
        if (pessoas <= 0) {
            throw new UnicoMensagemUsuarioException(PingUtil.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }

        if (pessoas > conta.getNumeroPessoas()) {
            throw new UnicoMensagemUsuarioException(PingUtil.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }

        if (Util.bigDecimalNullOrZero(valorPagamento)) {
            throw new UnicoMensagemUsuarioException(PingUtil.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        }

        // Only an exact match of earlier partial payments plus this amount with the account total
        // counts as full payment; a larger amount also takes the partial path.
        boolean atingiuValorTotal = pagamentoParcialAtingiuValorConta(valorPagamento, conta);

        if (atingiuValorTotal) {

            // Full payment: a normal sale is started and the account is closed locally, with the
            // cover charge product taken from the account's fees.
            TaxasEvlarix taxasEvlarix = new TaxasEvlarix(PC.getSessao());

            PC.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);

            OperacoesEvlarix.fecharContaLocal(conta, itens, taxasEvlarix.getProdutoCouvertArtistico(conta), true, true);

        } else {

            // Partial payment: the operation total is forced to the amount being paid so
            // finalization asks for exactly that value.
            PC.restauraPainelAreaDisplay();
            PC.setaAreaAuxiliar1Default();

            PC.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
            new InicioOperacao().iniciaNovaOperacao(TipoOperacao.PAGAMENTO_PARCIAL);

            OperacaoContexto operacaoContexto = PC.getOperacaoContexto();
            operacaoContexto.getTotalizadores().setValorTotalVenda(valorPagamento);

            SubtotalizarOperacao.getInstance().subtotalizaVenda(null, true, true);

            // The buffer keeps what persistirPagamentosContexto needs after finalization, because
            // the finalize action itself receives none of these values.
            BufferPagamentoParcial bufferPagamentoParcial = operacaoContexto.getBufferPagamentoParcial();
            bufferPagamentoParcial.setConta(conta);
            bufferPagamentoParcial.setItens(itensPagar);
            bufferPagamentoParcial.setNomeCliente(nomeCliente);
            bufferPagamentoParcial.setPessoas(pessoas);
            bufferPagamentoParcial.setTaxaServico(taxaServico);

            PC.executaAcao(new FinalizaAcao());
        }
    }

    /**
     * Saves the payments chosen during finalization against the account in the buffer, marks the
     * chosen quantities as paid and lowers the account's number of people.
     */
    public static void persistirPagamentosContexto() throws UnicoMensagemUsuarioException {

        OperacaoContexto operacaoContexto = PC.getOperacaoContexto();

        List<DetalhePagamento> pagamentos = operacaoContexto.getDetalhePagamentos();

        BufferPagamentoParcial bufferPagamentoParcial = operacaoContexto.getBufferPagamentoParcial();
        ContaCliente conta = bufferPagamentoParcial.getConta();
        List<ItemPagar> itens = bufferPagamentoParcial.getItens();

        UUID hashConta = conta.getHash();
        String nomeCliente = bufferPagamentoParcial.getNomeCliente();
        int pessoas = bufferPagamentoParcial.getPessoas();
        BigDecimal taxaServico = bufferPagamentoParcial.getTaxaServico();
        Sessao sessao = PC.getSessao();
        // One id per call groups all payments made in this finalization; cancelar uses it to
        // cancel the whole group together.
        UUID idPersistencia = UUID.randomUUID();
        // The items JSON is built once, before the transaction, and stored as the same string on
        // each payment of the group.
        JSONArray jsonItens = criarJsonItens(itens);

        // Payments, item quantities and the account are written in one transaction so a failure
        // leaves none of them half updated.
        UnicoTransacao.persistir(() -> {

            for (DetalhePagamento pagamento : pagamentos) {
                PagamentoParcial pagamentoParcial = converterParaPagamentoParcial(pagamento, nomeCliente, pessoas, taxaServico);
                pagamentoParcial.setHashSessao(idPersistencia);
                pagamentoParcial.setJsonItens(jsonItens.toString());

                //adiciona o pagamento na conta
                conta.getPagamentosParciais().add(pagamentoParcial);

                PagamentoParcialRN.getInstance().gravar(pagamentoParcial, hashConta, sessao);
            }

            for (ItemPagar item : itens) {

                ContaClienteItem contaClienteItem = item.getItem();

                // Adds the quantity chosen now to what was already paid; for example 1 already
                // paid plus 0.5 chosen gives 1.5.
                BigDecimal totalPago = contaClienteItem.getQuantidadePaga().add(item.getQuantidadeEscolhida());
                contaClienteItem.setQuantidadePaga(totalPago);

                ContaClienteItemRN.getInstance().alterar(contaClienteItem, sessao);
            }

            //Atualiza o número de pessoas da conta.
            conta.setNumeroPessoas(Math.max(conta.getNumeroPessoas() - pessoas, 1));

            ContaClienteRN.getInstance().alterar(conta, PC.getSessao());
        });

        PC.retomaPainelCaptura();
    }

    /**
     * Each entry pairs the item's hash with the chosen quantity, the same pair cancelar reads back
     * to restore paid quantities.
     */
    private static JSONArray criarJsonItens(List<ItemPagar> itens) throws UnicoMensagemUsuarioException {

        try {

            JSONArray jsonArray = new JSONArray();

            for (ItemPagar item : itens) {
                ContaClienteItem contaClienteItem = item.getItem();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(PingUtil.IIiiIiiIIiIi(""), contaClienteItem.getHash());
                jsonObject.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), item.getQuantidadeEscolhida());
                jsonArray.put(jsonObject);
            }

            return jsonArray;

        } catch (JSONException ex) {
            throw new UnicoMensagemUsuarioException(PingUtil.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ex);
        }
    }

    /**
     * Compares with compareTo, so scale differences such as 50.0 and 50.00 still count as equal.
     */
    public static boolean pagamentoParcialAtingiuValorConta(BigDecimal valorPagamento, ContaCliente conta) {

        ContaClienteRN contaClienteRN = ContaClienteRN.getInstance();
        BigDecimal soma = contaClienteRN.getSomaPagamentoParcial(conta).add(valorPagamento);
        return soma.compareTo(conta.getValorTotal()) == 0;
    }

    /**
     * True only when the partial payments already saved exceed the account total; reaching the
     * total exactly gives false.
     */
    public static boolean vaiGerarTroco(ContaCliente conta) {

        ContaClienteRN contaClienteRN = ContaClienteRN.getInstance();
        BigDecimal soma = contaClienteRN.getSomaPagamentoParcial(conta);
        return soma.compareTo(conta.getValorTotal()) <= 0 ? false : true;
    }

    /**
     * Cancels a payment and every other payment in the list sharing its hashSessao, gives the item
     * quantities back and returns its people to the account, all in one transaction.
     */
    public static void cancelar(PagamentoParcial pagamentoParcial, List<PagamentoParcial> pagamentosParciais, ContaCliente conta, List<ContaClienteItem> itensDaConta) throws UnicoMensagemUsuarioException {

        UnicoTransacao.persistir(() -> {

            pagamentoParcial.setCancelado(true);
            PagamentoParcialRN.getInstance().alterar(pagamentoParcial, PC.getSessao());

            // The list may contain the payment passed in, in which case it is simply marked and
            // saved again.
            for (PagamentoParcial p : pagamentosParciais) {
                if (p.getHashSessao().equals(pagamentoParcial.getHashSessao())) {
                    p.setCancelado(true);
                    PagamentoParcialRN.getInstance().alterar(p, PC.getSessao());
                }
            }

            try {

                // Only this payment's items JSON is read; every payment in the group holds the
                // same JSON, so the quantities are given back once and not once per payment.
                if (!Util.stringNullOrEmpty(pagamentoParcial.getJsonItens())) {

                    JSONArray jsonArray = new JSONArray(pagamentoParcial.getJsonItens());

                    for (int contador = 0; contador < jsonArray.length(); ++contador) {
                        JSONObject jsonObject = jsonArray.getJSONObject(contador);

                        String idItemString = jsonObject.getString(PingUtil.IIiiIiiIIiIi(""));

                        String quantidadePagaString = jsonObject.getString(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
                        BigDecimal quantidadePaga = JSONUtil.getObject(quantidadePagaString, BigDecimal.class);

                        UUID idItem = UUID.fromString(idItemString);

                        cancelarPagamentoItem(idItem, quantidadePaga, itensDaConta);
                    }
                }

            } catch (JSONException ex) {
                throw new UnicoMensagemUsuarioException(PingUtil.IIiiIiiIIiIi(""), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), ex);
            }

            // Adds back the number of people stored on this payment only, not the sum over the
            // group.
            conta.setNumeroPessoas(conta.getNumeroPessoas() + pagamentoParcial.getPessoas());
            ContaClienteRN.getInstance().alterar(conta, PC.getSessao());
        });
    }

    /**
     * Subtracts the cancelled quantity from each item whose hash matches, clamped at zero; an id
     * matching no item in the list changes nothing.
     */
    private static void cancelarPagamentoItem(UUID idItem, BigDecimal quantidadePaga, List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {

        for (ContaClienteItem item : itens) {

            if (item.getHash().equals(idItem)) {
                BigDecimal quantidadePagaAtual = item.getQuantidadePaga().subtract(quantidadePaga);
                if (quantidadePagaAtual.compareTo(BigDecimal.ZERO) < 0) {
                    quantidadePagaAtual = BigDecimal.ZERO;
                }
                item.setQuantidadePaga(quantidadePagaAtual);
                ContaClienteItemRN.getInstance().alterar(item, PC.getSessao());
            }
        }
    }

    /**
     * Builds one selectable entry per non-cancelled item that still has a quantity left, starting
     * unselected with zero chosen.
     */
    public static List<ItemPagar> getItensPagar(List<ContaClienteItem> itens) {

        List<ItemPagar> itensPagar = new ArrayList<>();

        for (ContaClienteItem item : itens) {

            if (item.isCancelado()) {
                continue;
            }

            // For example quantity 2 with 0.5 paid leaves 1.5, stored as 1.500; items fully paid
            // or overpaid are skipped.
            BigDecimal resta = item.getQuantidade().subtract(item.getQuantidadePaga());
            if (resta.compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }

            BigDecimal quantidadeDisponivel = resta.setScale(3, RoundingMode.HALF_EVEN);
            // Pricing the whole remainder makes this the item's last share, so ratearValorPagar
            // applies its rounding correction here.
            BigDecimal valorDisponivel = ratearValorPagar(item, quantidadeDisponivel);

            ItemPagar itemPagar = new ItemPagar();

            itemPagar.setItem(item);
            itemPagar.setPagar(false);
            itemPagar.setQuantidadeDisponivel(quantidadeDisponivel);
            itemPagar.setQuantidadeEscolhida(BigDecimal.ZERO);
            itemPagar.setValorDisponivel(valorDisponivel);

            itensPagar.add(itemPagar);
        }

        return itensPagar;
    }

    /**
     * Returns the part of the item's net value for the chosen quantity, net value times quantity
     * divided by the item quantity, rounded half-even to cents.
     */
    public static BigDecimal ratearValorPagar(ContaClienteItem item, BigDecimal quantidadeEscolhida) {

        BigDecimal valorLiquido = item.getValorLiquido();
        BigDecimal quantidadeItem = item.getQuantidade();

        BigDecimal valorQuantidadePesquisada = quantidadeEscolhida.multiply(valorLiquido);
        BigDecimal valorPagar = valorQuantidadePesquisada.divide(quantidadeItem, 2, RoundingMode.HALF_EVEN);

        // Checks whether this share, with what was already paid, covers the whole item quantity.
        boolean somaEhIgualQuantidadeItem = quantidadeEscolhida.add(item.getQuantidadePaga())
                .compareTo(item.getQuantidade()) == 0;

        // no último rateio do item, desconta a diferença de arredondamento para fechar o valor líquido
        if (somaEhIgualQuantidadeItem) {

            // The error is the rounded value of the quantity already paid plus this share minus
            // the net value, each rounded at two decimals. Example: net 0.05, quantity 2, first
            // share of 1 gives 0.025, rounded to 0.02; the second share also rounds to 0.02, the
            // error is 0.02 + 0.02 - 0.05 = -0.01, so it becomes 0.03 and the two shares add to
            // 0.05.
            BigDecimal erro = item.getQuantidadePaga()
                    .multiply(valorLiquido)
                    .divide(quantidadeItem, 2, RoundingMode.HALF_EVEN)
                    .add(valorPagar)
                    .subtract(valorLiquido);

            if (erro.compareTo(BigDecimal.ZERO) != 0) {
                valorPagar = valorPagar.subtract(erro);
            }
        }

        return valorPagar;
    }
}
