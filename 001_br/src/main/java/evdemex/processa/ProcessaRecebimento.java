/*
 * Posts a point-of-sale receipt operation into the financial module, and does nothing unless the
 * operation's type is a receipt. For an offline operation it first builds receipts from the
 * client's open documents. It then spreads the subtotal discount and the rounding surcharge across
 * them, stores them, and adds an open balance document to the event's destinations when the net
 * value is not fully covered. Next it records a separate surcharge event and fills the event's
 * interest, fine and discount accounts when the chart-of-accounts feature is active. Finally it
 * loads each receipt's financial record, splits its paid value across the event's destinations and
 * adds it to the event. All steps read and change the same operation receipt list and the event
 * given to the constructor.
 */
package evdemex.processa;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Recebimento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.helper.DocumentoReceberPdv;
import evdemex.pojo.DocumentoReceber;

public class ProcessaRecebimento {

    private Sessao sessao;
    private Operacao operacao;
    /**
     * Dereferenced in the offline path, where null aborts with a user message, and whenever a
     * positive surcharge has to be posted.
     */
    private Entidade cliente;
    /**
     * Event that collects the receipts' financial records; its destination list drives how each
     * paid value is split, and the offline path can append a balance document to it.
     */
    private EventoFinanceiro eventoFinanceiro;

    public ProcessaRecebimento(Sessao sessao, Operacao operacao, Entidade cliente, EventoFinanceiro eventoFinanceiro) {
        super();
        this.sessao = sessao;
        this.operacao = operacao;
        this.cliente = cliente;
        this.eventoFinanceiro = eventoFinanceiro;
    }

    /**
     * The offline step must come first because it replaces the receipt list and sets the
     * surcharges that lancarEventoAcrescimo sums; the value split runs last, after the account ids
     * are set.
     */
    public void processar() throws UnicoMensagemUsuarioException {
        if (operacao.getTipo() != TipoOperacao.RECEBIMENTO) {
            return;
        }

        if (operacao.isEmOffLine()) {
            processarOffLine();
        }

        lancarEventoAcrescimo();

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            // Each account id comes from a filial property through getPlanoContas, so an unset or
            // dangling property yields 0; with the feature off these ids are left untouched.
            eventoFinanceiro.setIdPlanoContasJuros(getPlanoContas(439));
            eventoFinanceiro.setIdPlanoContasMulta(getPlanoContas(438));
            eventoFinanceiro.setIdPlanoContasDesconto(getPlanoContas(440));
        }

        efetuaLancamentosDosValores();
    }

    /**
     * Sums the surcharge of every receipt and, only when the total is positive, saves one RECEBER
     * event of type ACRESCIMO for that total. The event carries one document per receipt with a
     * positive surcharge whose financial record exists. Receipts without a record are skipped but
     * still count in the total.
     */
    private void lancarEventoAcrescimo() throws UnicoMensagemUsuarioException {
        BigDecimal totalAcrescimo = operacao.getRecebimentos().stream()
                .map(Recebimento::getAcrescimo)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        if (totalAcrescimo.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        EventoFinanceiro eventoAcrescimo = new EventoFinanceiro(
                DataHoraFactory.getDataHora(), this.operacao.getData(), "", 1, totalAcrescimo, cliente.getId(),
                StatusEvento.NORMAL.getId(), operacao.getId(), sessao.getIdUsuario(), TipoFinanceiro.RECEBER
                        .getId(), TipoEventoFinanceiro.ACRESCIMO.getId());
        eventoAcrescimo.setIdPlanoContasAcrescimo(getPlanoContas(474));

        for (Recebimento recebimento : operacao.getRecebimentos()) {
            if (recebimento.getAcrescimo().compareTo(BigDecimal.ZERO) > 0) {
                FinanceiroDado financeiroAcrescimo = FinanceiroDadoRN.getInstance().buscarPorId(recebimento.getIdFinanceiro());

                if (financeiroAcrescimo != null) {
                    // Payment fields are zeroed so this document carries only the surcharge and
                    // the payment date.
                    financeiroAcrescimo.setDesconto(BigDecimal.ZERO);
                    financeiroAcrescimo.setJuros(BigDecimal.ZERO);
                    financeiroAcrescimo.setMulta(BigDecimal.ZERO);
                    financeiroAcrescimo.setValorPago(BigDecimal.ZERO);
                    financeiroAcrescimo.setAcrescimo(recebimento.getAcrescimo());
                    financeiroAcrescimo.setPagamento(operacao.getData());
                    eventoAcrescimo.addDocumento(financeiroAcrescimo);
                }
            }
        }

        // Saved at once, before the main event's documents are built.
        EventoFinanceiroRN.getInstance().grava(eventoAcrescimo, true, sessao);
    }

    /**
     * Groups the destinations by document number with summed values, and the map then acts as each
     * document's remaining balance across all receipts, so earlier receipts consume first.
     * Example: destinations A=60 and B=40, receipts of 70 and 30. The first takes 60 from A and 10
     * from B, and the second takes the remaining 30 from B. Destinations sharing a document number
     * share one balance.
     */
    private void efetuaLancamentosDosValores() throws UnicoMensagemUsuarioException {
        Map<String, BigDecimal> mapaDocumentos = eventoFinanceiro.getListaDestinos().stream()
                .collect(Collectors.groupingBy(FinanceiroDado::getDocumento, Collectors.mapping(FinanceiroDado::getValor, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))));

        for (Recebimento recebimento : operacao.getRecebimentos()) {
            BigDecimal valorRestante = recebimento.getValorPago();
            FinanceiroDado financeiro = FinanceiroDadoRN.getInstance().buscarPorId(recebimento.getIdFinanceiro());

            // A missing financial record aborts the whole posting with a message naming the
            // receipt's document and id.
            if (financeiro == null) {
                throw new UnicoMensagemUsuarioException(Parametros.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("") + recebimento.getDocumento() + Parametros.IiIIiiiiiiIiiI("") + recebimento.getId() + TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
            }

            // Interest, fine and discount replace the record's values rather than accumulate.
            financeiro.setJuros(recebimento.getJuros());
            financeiro.setMulta(recebimento.getMulta());
            financeiro.setDesconto(recebimento.getDesconto());
            financeiro.setPagamento(operacao.getData());

            // When every destination balance is zero, or there are no destinations, the whole paid
            // value goes straight to valorPago.
            if (!Util.bigDecimalNullOrZero(mapaDocumentos.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add))) {
                // distribui o valor pago entre os destinos ainda com saldo
                for (FinanceiroDado destino : eventoFinanceiro.getListaDestinos()) {
                    // Once the receipt is fully spread the loop stops, leaving later destinations'
                    // balances for the next receipts.
                    if (!Util.bigDecimalNullOrZero(valorRestante)) {
                        BigDecimal valorDestino = mapaDocumentos.get(destino.getDocumento());

                        if (!Util.bigDecimalNullOrZero(valorDestino)) {
                            // Uses the smaller of the destination's remaining balance and the
                            // receipt's remaining value.
                            BigDecimal valorUtilizado = valorDestino.compareTo(valorRestante) > 0 ? valorRestante : valorDestino;

                            if (destino.getTipoDocumento() != null) {
                                TipoDocumentoFinanceiro tipoDocumento = destino.getTipoDocumento();

                                // The destination's document action decides which field
                                // accumulates the share. Receive, digital wallet, card and cheque
                                // actions add to valorSubstituido, DEVOLUCAO adds to devolucao,
                                // BAIXA adds to valorBaixado, and any other action adds to
                                // valorPago.
                                if (TipoAcaoFinanceiro.RECEBER.equals(tipoDocumento.getAcao()) ||
                                    TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(tipoDocumento.getAcao()) ||
                                    TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(tipoDocumento.getAcao()) ||
                                    TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(tipoDocumento.getAcao()) ||
                                    TipoAcaoFinanceiro.CHEQUE.equals(tipoDocumento.getAcao()) ||
                                    TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipoDocumento.getAcao())) {
                                    financeiro.setValorSubstituido(financeiro.getValorSubstituido().add(valorUtilizado));
                                }else if (tipoDocumento.getAcao().equals(TipoAcaoFinanceiro.DEVOLUCAO)) {
                                    financeiro.setDevolucao(financeiro.getDevolucao().add(valorUtilizado));
                                } else if (TipoAcaoFinanceiro.BAIXA.equals(tipoDocumento.getAcao())) {
                                    financeiro.setValorBaixado(financeiro.getValorBaixado().add(valorUtilizado));
                                } else {
                                    financeiro.setValorPago(financeiro.getValorPago().add(valorUtilizado));
                                }
                            } else {
                                // Without a document type, valorPago is set to the receipt's full
                                // paid value, while the balances below are still reduced only by
                                // the share used.
                                financeiro.setValorPago(recebimento.getValorPago());
                            }

                            mapaDocumentos.put(destino.getDocumento(), mapaDocumentos.get(destino.getDocumento()).subtract(valorUtilizado));
                            valorRestante = valorRestante.subtract(valorUtilizado);
                        }
                    } else {
                        break;
                    }
                }

                // Value left after all balances are used goes to valorPago; a receipt of 100
                // against destinations totalling 80 adds 20 there.
                if (!Util.bigDecimalNullOrZero(valorRestante)) {
                    financeiro.setValorPago(financeiro.getValorPago().add(valorRestante));
                }
            } else {
                financeiro.setValorPago(recebimento.getValorPago());
            }

            eventoFinanceiro.addDocumento(financeiro);
        }
    }

    /**
     * Discount is spread before surcharge, so the surcharge rate is computed over values already
     * reduced by the discount. Both run before the receipts are stored, so the stored values
     * include them. The balance is computed last, from the adjusted receipts.
     */
    private void processarOffLine() throws UnicoMensagemUsuarioException {
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(Parametros.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(operacao.getConsumidorCpfCnpj()));
        }

        operacao.setRecebimentos(getRecebimentoOffLine());

        ratearDescontoSubTotalOffLine();
        ratearAcrescimoSubTotalOffLine();
        gravarRecebimentoOffLine();

        FinanceiroDado financeiro = getSaldoRecebimentoOffLine();

        if (financeiro != null) {
            financeiro.setIdEntidade(cliente.getId());
            eventoFinanceiro.addListaDestinos(financeiro);
        }
    }

    /**
     * Asks for the client's receivable documents covering the operation's gross value at its date,
     * with partial receipt allowed. Each document is converted into a receipt linked to the
     * operation and numbered from 1 in list order.
     */
    private List<Recebimento> getRecebimentoOffLine() {
        ListaDocumentoReceberRequest request = new ListaDocumentoReceberRequest();
        request.setAceitaRecebimentoParcial(true);
        request.setCodigoCliente(cliente.getCodigo());
        request.setValor(operacao.getValorBruto());
        request.setData(operacao.getData());
        request.setSessao(sessao);

        List<DocumentoReceber> lista = new DocumentoReceberPdv().getLista(request);
        List<Recebimento> recebimentos = new ArrayList<>(lista.size());

        int contador = 1;
        
        for (DocumentoReceber documentoReceber : lista) {
            Recebimento recebimento = documentoReceber.toRecebimento();
            recebimento.setContador(contador++);
            recebimento.setIdOperacao(operacao.getId());
            recebimentos.add(recebimento);
        }

        return recebimentos;
    }

    /**
     * Treats the operation's rounding value as a surcharge spread in proportion to each receipt's
     * paid value. The rate keeps 10 decimals and each share is rounded to 2 places HALF_EVEN. The
     * surcharge replaces any earlier one, and a zero paid total makes the division throw
     * ArithmeticException.
     */
    private void ratearAcrescimoSubTotalOffLine() {
        BigDecimal acrescimoTotal = operacao.getArredondamento();

        if (acrescimoTotal.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        BigDecimal valor = operacao.getRecebimentos().stream().map(Recebimento::getValorPago).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal percentualRateioAcrescimo = acrescimoTotal.divide(valor, 10, RoundingMode.HALF_EVEN);
        BigDecimal acrescimo = BigDecimal.ZERO;
        Recebimento maior = null;

        for (Recebimento recebimento : operacao.getRecebimentos()) {
            BigDecimal rateio = recebimento.getValorPago().multiply(percentualRateioAcrescimo).setScale(2, RoundingMode.HALF_EVEN);
            recebimento.setAcrescimo(rateio);
            recebimento.setValorPago(recebimento.getValorPago().add(rateio));

            acrescimo = acrescimo.add(rateio);

            // Strict comparison keeps the first receipt on ties. Example: a surcharge of 0.10 over
            // three receipts of 10.00 gives a rate of 0.0033333333 and shares of 0.03 each. That
            // sums to 0.09, so the 0.01 variation goes to the first receipt.
            if (maior == null || recebimento.getValorPago().compareTo(maior.getValorPago()) > 0) {
                maior = recebimento;
            }
        }

        // diferença de arredondamento vai para o recebimento de maior valor
        BigDecimal variacao = acrescimoTotal.subtract(acrescimo);

        if (maior != null && variacao.compareTo(BigDecimal.ZERO) != 0) {
            maior.setAcrescimo(maior.getAcrescimo().add(variacao));
            maior.setValorPago(maior.getValorPago().add(variacao));
        }
    }

    /**
     * Spreads the operation's subtotal discount the same way, adding to each receipt's existing
     * discount and lowering its paid value.
     */
    private void ratearDescontoSubTotalOffLine() throws UnicoMensagemUsuarioException {
        BigDecimal descontoTotal = operacao.getDescontoSubtotal();

        if (descontoTotal.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        BigDecimal valor = operacao.getRecebimentos().stream().map(Recebimento::getValorPago).reduce(BigDecimal.ZERO, BigDecimal::add);

        // A discount that equals or exceeds the total paid aborts with a message showing both
        // values, which also keeps the divisor below positive.
        if (descontoTotal.compareTo(valor) >= 0) {
            throw new UnicoMensagemUsuarioException(Parametros.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI("") + descontoTotal + Parametros.IiIIiiiiiiIiiI("") + valor + TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
        }

        BigDecimal percentualRateioDesconto = descontoTotal.divide(valor, 10, RoundingMode.HALF_EVEN);
        BigDecimal desconto = BigDecimal.ZERO;
        Recebimento maior = null;

        for (Recebimento recebimento : operacao.getRecebimentos()) {
            // Example: a discount of 1.00 over three receipts of 10.00 gives a rate of
            // 0.0333333333 and shares of 0.33 each. The sum is 0.99, so 0.01 more is taken from
            // the first receipt, which wins the tie at 9.67.
            BigDecimal rateio = recebimento.getValorPago().multiply(percentualRateioDesconto).setScale(2, RoundingMode.HALF_EVEN);
            recebimento.setDesconto(recebimento.getDesconto().add(rateio));
            recebimento.setValorPago(recebimento.getValorPago().subtract(rateio));

            desconto = desconto.add(rateio);

            if (maior == null || recebimento.getValorPago().compareTo(maior.getValorPago()) > 0) {
                maior = recebimento;
            }
        }

        // Rounding remainder, positive or negative, settled on the largest receipt so the shares
        // add up exactly to the discount.
        BigDecimal var = descontoTotal.subtract(desconto);

        if (maior != null && var.compareTo(BigDecimal.ZERO) != 0) {
            maior.setDesconto(maior.getDesconto().add(var));
            maior.setValorPago(maior.getValorPago().subtract(var));
        }
    }

    private void gravarRecebimentoOffLine() throws UnicoMensagemUsuarioException {
        for (Recebimento recebimento : operacao.getRecebimentos()) {
            RecebimentoRN.getInstance().incluir(recebimento, sessao);
        }
    }

    /**
     * The balance is the net value minus the rounding value minus each receipt's value plus
     * interest and fine; zero or less returns null and no destination is added. Example: a net
     * value of 150 against one receipt of 100 with 2 interest leaves an open document of 48.
     */
    private FinanceiroDado getSaldoRecebimentoOffLine() throws UnicoMensagemUsuarioException {
        BigDecimal totalRecebido = operacao.getRecebimentos().stream().map(item -> item.getValor().add(item.getJuros()).add(item.getMulta()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal saldoReceber = operacao.getValorLiquido().subtract(operacao.getArredondamento()).subtract(totalRecebido);

        if (saldoReceber.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }

        Long idTipoDocumentoFinanceiro = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 782);
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoFinanceiro);

        // The document type comes from a filial property, and when it points to no type the
        // posting aborts.
        if (tipoDocumentoFinanceiro == null) {
            throw new UnicoMensagemUsuarioException(Parametros.IiIIiiiiiiIiiI(""), TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
        }

        // Document number built from the filial code, PDV and COO passed through Util.zeroEsquerda
        // with widths 3, 3 and 9, plus a fixed suffix.
        String documento = Util.zeroEsquerda(sessao.getCodigoFilial(), 3) +
                           Util.zeroEsquerda(operacao.getPdv(), 3) +
                           Util.zeroEsquerda(operacao.getCoo(), 9) +
                           Parametros.IiIIiiiiiiIiiI("");

        FinanceiroDado financeiro = new FinanceiroDado();
        financeiro.setStatus(StatusFinanceiro.ABERTO.getId());
        financeiro.setParcela(1);
        financeiro.setIdOrigem(operacao.getId());
        financeiro.setIdFilial(sessao.getIdFilial());
        financeiro.setTipo(TipoFinanceiro.PAGAR.getId());
        financeiro.setTipoOrigem(1);
        financeiro.setDocumento(documento);
        financeiro.setTipoDocumento(tipoDocumentoFinanceiro);
        financeiro.setEmissao(operacao.getData());
        financeiro.setEntrada(operacao.getData());
        financeiro.setVencimento(operacao.getData());
        financeiro.setRegistro(DataHoraFactory.getDataHora());
        financeiro.setValor(saldoReceber);
        financeiro.setHistorico(TcInfRps2Tecnos.IiIIiiiiiiIiiI(""));
        return financeiro;
    }

    /**
     * Reads the given Long property of the session's filial and looks up that chart-of-accounts
     * node, returning its id, or 0 when none is found.
     */
    private Long getPlanoContas(int idPropriedade) {
        HierarquiaPlanoContas hierarquiaPlanoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(
                PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), idPropriedade));
        return hierarquiaPlanoContas != null ? hierarquiaPlanoContas.getId() : 0L;
    }
}
