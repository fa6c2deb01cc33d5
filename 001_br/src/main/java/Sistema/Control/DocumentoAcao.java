/*
 * Collects the document data for the payment held in the operation context's payment buffer, and
 * picks the input flow from the finalizer's document type. The flow is one of these: installments
 * only, a free-text or numeric document read, a step-by-step cheque read, or a meal-ticket read.
 * Panel input comes back through trataEntradaDados, which sends it to the matching handler; each
 * handler either re-prompts with an error or stores the value and hands control to the next
 * finalization action. Cheque documents may be checked through ScopeTef or TefDiscado, and
 * abreParcelas builds installments and enforces the minimum installment value and the client's
 * credit limit. executa must run first, because it loads the configuration the cheque check uses
 * and fills the cheque read sequence.
 */
package Sistema.Control;

import Sistema.Model.BufferPagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.GeraParcela;
import Sistema.RN.InicioOperacao;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.PagamentoUtil;
import Sistema.RN.TicketRefeicao;
import Sistema.RN.VendaManual;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.ScopeTef;
import Sistema.Tef.TefDiscado;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;

import tellevia.jni.FISCAL;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import evdemex.pojo.Cliente;
import evdemex.pojo.DividaMensal;
import evdemex.pojo.Parcela;

/**
 * State in the fields is shared between executa, the input handlers and the SwingWorker callback,
 * so it belongs to one run of this action.
 */
public class DocumentoAcao extends AbstractAcao {

    /**
     * Captured when the action is built; every handler reads and writes the same BufferPagamento
     * through it.
     */
    final OperacaoContexto contexto = getPC().getOperacaoContexto();
    /**
     * Always true, so the ESC branch in trataRequisicaoControle depends only on the key code.
     */
    private final boolean podeCancelar = true;

    /**
     * Both values stay 0 until executa reads them from the configuration, so verificaDocumento
     * compares against 0 if it is reached before executa.
     */
    private int gerenciadorConsultaChequeTefDiscado;
    private int finalizadorConsultaChequeTefDiscado;

    /**
     * Index into leiturasCheque of the step being read. trataCheque advances it after a valid
     * value, and the background check resets it to 0 when it rejects the document.
     */
    int leituraChequeAtual;

    /**
     * Step codes stored in leiturasCheque. No code is 0, so a 0 slot marks an unused position.
     */
    private static final int LEITURA_BANCO = 1;
    private static final int LEITURA_AGENCIA = 2;
    private static final int LEITURA_CONTA = 3;
    private static final int LEITURA_EMITENTE = 4;
    private static final int LEITURA_DOCUMENTO = 5;

    /**
     * The five slots hold at most four optional steps plus the document step, which is always
     * last. For example, with only bank and account enabled it holds {1, 3, 5, 0, 0}.
     */
    private final int leiturasCheque[] = new int[5];

    @Override
    public void executa() {

        getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(FISCAL.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaDEL(VendaManual.IIiiIiiIIiIi(""));

        // Gerenciador and finalizer numbers for the TEF cheque check, reread on every executa
        // call.
        gerenciadorConsultaChequeTefDiscado = getPC()
                .getConfiguracao()
                .getInt(FISCAL.IIiiIiiIIiIi(""));
        finalizadorConsultaChequeTefDiscado = getPC()
                .getConfiguracao()
                .getInt(VendaManual.IIiiIiiIIiIi(""));

        FinalizadorPdv finalizador = contexto.getBufferPagamento().getFinalizador();

        // When the totalizers name a restricted financing network, document capture is skipped:
        // control passes to FinalizaAcao and an error message is shown.
        if (contexto.getTotalizadores().getRedeRestringidaFinanciamento() == null) {
            switch (finalizador.getTipoDocumento()) {
                case 2:
                    // Defaults to one installment when none was chosen, so GeraParcela always gets
                    // a count.
                    if (contexto.getBufferPagamento().getNumeroParcelas() == null) {
                        contexto.getBufferPagamento().setNumeroParcelas(1);
                    }
                    // If abreParcelas fails, it has either started its own action (minimum value
                    // or limit screen) or returned because no parcels were generated, so nothing
                    // more happens here.
                    if (abreParcelas(FISCAL.IIiiIiiIIiIi(""), 0)) {
                        getPC().executaAcao(new CapturaChequeAcao(1));
                    }
                    break;
                case 3:
                case 4:
                    String label = VendaManual.IIiiIiiIIiIi("");
                    // The label text depends on isUnico; both document types 3 and 4 use the same
                    // read.
                    if (!getPC().isUnico()) {
                        label = FISCAL.IIiiIiiIIiIi("");
                    }

                    // A configuration value of 1 selects an alphanumeric read and any other value
                    // a numeric one. Either way, the answer comes back through trataEntradaDados
                    // to trataOutroDocumentos.
                    if (getPC().getConfiguracao().getInt(VendaManual.IIiiIiiIIiIi("")) == 1) {
                        getPC().getPainelEntradaSaida()
                                .leituraAlfanumerica(label, label, 20, false);
                    } else {
                        getPC().getPainelEntradaSaida()
                                .leituraNumerica(label, 20, 0, false, false, false);
                    }
                    break;
                case 5:
                    // The document number is generated rather than read, and installments are
                    // built with 0 as the month argument.
                    if (abreParcelas(PagamentoUtil.getInstance().geraNumeroDocumentoPagamento(),
                            0)) {
                        // proximaAcao replaces the buffer's document with its argument before
                        // moving on. The non-NFC-e branch keeps the generated number that
                        // abreParcelas stored.
                        if (contexto.getOperacao().isNfce()) {
                            proximaAcao(FISCAL.IIiiIiiIIiIi(""));
                        } else {
                            getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(this.contexto));
                        }
                    }
                    break;
                case 8:
                    // For a dial-up TEF with a configured gerenciador (> 0) and this finalizer
                    // code, bank, agency and account reads are forced on. This sets the flags on
                    // the finalizer object kept in the buffer, not on a copy made here.
                    if (getPC().getTef() instanceof TefDiscado
                            && gerenciadorConsultaChequeTefDiscado > 0
                            && (finalizador.getCodigo() == finalizadorConsultaChequeTefDiscado)) {
                        finalizador.setBanco(true);
                        finalizador.setAgencia(true);
                        finalizador.setConta(true);
                    }

                    // Fills the sequence in the fixed order bank, agency, account, issuer. pos
                    // ends between 0 and 4, so the document step always fits in the last used
                    // slot.
                    int pos = 0;
                    if (finalizador.isBanco()) {
                        leiturasCheque[pos++] = LEITURA_BANCO;
                    }
                    if (finalizador.isAgencia()) {
                        leiturasCheque[pos++] = LEITURA_AGENCIA;
                    }
                    if (finalizador.isConta()) {
                        leiturasCheque[pos++] = LEITURA_CONTA;
                    }
                    if (finalizador.isEmitente()) {
                        leiturasCheque[pos++] = LEITURA_EMITENTE;
                    }
                    leiturasCheque[pos] = LEITURA_DOCUMENTO;

                    // Restarts from the first step on every executa call; leCheque prompts for it.
                    leituraChequeAtual = 0;
                    leCheque();
                    break;
                case 18:
                    // Meal-ticket code, read numerically and passed as 12; the input goes to
                    // trataTicketRefeicao.
                    getPC().getPainelEntradaSaida()
                                    .leituraNumerica(VendaManual.IIiiIiiIIiIi(""),
                                                     12, 0, false, false, false);
                    break;
                default:
                    // Any other type reads free text and also turns on the serial barcode reader,
                    // so a scanned code arrives as input. The reader is turned off again when the
                    // document is accepted or the screen is left with DEL or ESC.
                    getPC().getPainelEntradaSaida()
                            .leituraAlfanumerica(FISCAL.IIiiIiiIIiIi(""),
                                                 20);
                    getPC().getLeitorCodigoBarrasSerial().setHabilitado(true);
                    break;
            }
        } else {
            getPC().executaAcao(new FinalizaAcao());
            getPC().getPainelEntradaSaida()
                    .habilitaMensagemErro(VendaManual.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Prompts only for the current step. An index past the array gives -1 and an unused slot holds
     * 0; neither matches a step code, so no prompt is issued, which is how the sequence stops
     * after the document step.
     */
    final void leCheque() {

        int tipoLeitura = leituraChequeAtual >= leiturasCheque.length
                ? -1
                : leiturasCheque[leituraChequeAtual];

        if (tipoLeitura == LEITURA_DOCUMENTO) {
            getPC().getPainelEntradaSaida()
                    .leituraAlfanumerica(FISCAL.IIiiIiiIIiIi(""),
                                         20);
        } else if (tipoLeitura == LEITURA_BANCO) {
            getPC().getPainelEntradaSaida()
                    .leituraAlfanumerica(VendaManual.IIiiIiiIIiIi(""),
                                         3);
        } else if (tipoLeitura == LEITURA_CONTA) {
            getPC().getPainelEntradaSaida()
                    .leituraAlfanumerica(VendaManual.IIiiIiiIIiIi(""),
                                         10);
        } else if (tipoLeitura == LEITURA_AGENCIA) {
            getPC().getPainelEntradaSaida()
                    .leituraAlfanumerica(FISCAL.IIiiIiiIIiIi(""),
                                         10);
        } else if (tipoLeitura == LEITURA_EMITENTE) {
            getPC().getPainelEntradaSaida()
                    .leituraAlfanumerica(FISCAL.IIiiIiiIIiIi(""),
                                         60);
        }

    }

    /**
     * Validates the value for the current step and stores it in the buffer. On an invalid value it
     * re-prompts with an error and returns without advancing, so the same step is asked again.
     */
    private void trataCheque(String leitura) {
        if (leiturasCheque[leituraChequeAtual] == LEITURA_BANCO) {
            // The bank must be found by BancoRN under the typed code; only the code string is
            // stored in the buffer.
            Banco banco = (Banco) BancoRN.getInstance().buscarPorCodigo(leitura);
            if (banco == null) {
                getPC().getPainelEntradaSaida()
                        .retomaLeituraComErro(VendaManual.IIiiIiiIIiIi(""), true);
                return;
            }
            contexto.getBufferPagamento().setBanco(leitura);

        } else if (leiturasCheque[leituraChequeAtual] == LEITURA_AGENCIA) {
            // A blank agency is refused; account and issuer below follow the same rule.
            if (Util.stringNullOrEmpty(leitura)) {
                getPC().getPainelEntradaSaida()
                        .retomaLeituraComErro(FISCAL.IIiiIiiIIiIi(""),
                                                                         true);
                return;
            }
            contexto.getBufferPagamento().setAgencia(leitura);

        } else if (leiturasCheque[leituraChequeAtual] == LEITURA_CONTA) {
            if (Util.stringNullOrEmpty(leitura)) {
                getPC().getPainelEntradaSaida()
                        .retomaLeituraComErro(VendaManual.IIiiIiiIIiIi(""),
                                                                         true);
                return;

            }
            contexto.getBufferPagamento().setConta(leitura);

        } else if (leiturasCheque[leituraChequeAtual] == LEITURA_EMITENTE) {
            if (Util.stringNullOrEmpty(leitura)) {
                getPC().getPainelEntradaSaida()
                        .retomaLeituraComErro(FISCAL.IIiiIiiIIiIi(""),
                                                                         true);
                return;

            }
            contexto.getBufferPagamento().setEmitente(leitura);

        } else if (leiturasCheque[leituraChequeAtual] == LEITURA_DOCUMENTO) {
            // The document must convert to a non-zero int through Util.string2int, so for example
            // "0" is refused.
            if (Util.string2int(leitura) == 0) {
                getPC().getPainelEntradaSaida()
                        .retomaLeituraComErro(VendaManual.IIiiIiiIIiIi(""),
                                                                         true);
                return;
            }

            // Refuses a document that PagamentoUtil reports as already used.
            if (PagamentoUtil.getInstance().isUtilizado(leitura)) {
                getPC().getPainelEntradaSaida()
                        .retomaLeituraComErro(FISCAL.IIiiIiiIIiIi(""),
                                                                         true);
                return;
            }

            // Stored before the background check; done() clears it again if the check returns an
            // error message.
            contexto.getBufferPagamento().setDocumento(leitura);

            // consulta o cheque em segundo plano
             new SwingWorker<String, Void>() {
                    @Override
                    protected String doInBackground() throws UnicoMensagemUsuarioException {
                         // verificaDocumento runs off the Swing event thread, so a TEF query does
                         // not block the panel while it waits.
                         return verificaDocumento();
                     }

                     @Override
                     protected void done() {
                            try {

                                // get() returns null when the check approves the document or does
                                // not apply, and the TEF message otherwise.
                                String erro = get();
                                if (erro == null) {
                                    // On approval, installments are built with 1 as the month
                                    // argument. proximaAcao then stores its own argument as the
                                    // document and starts the next finalization action.
                                    if (abreParcelas(leitura, 1)) {
                                        proximaAcao(SelfServiceMain.IIiiIiiIIiIi(""));
                                    }
                                } else {
                                    // On rejection, the whole cheque sequence restarts at step 0,
                                    // not just the document step. Bank, agency, account and issuer
                                    // already stored remain in the buffer until they are typed
                                    // again.
                                    contexto.getBufferPagamento().setDocumento(null);
                                    leituraChequeAtual = 0;
                                    leCheque();
                                }

                            } catch (ExecutionException | InterruptedException e) {
                                // A failed or interrupted check is rethrown as UnicoException from
                                // done(), which runs on the event thread.
                                throw new UnicoException(InicioOperacao.IIiiIiiIIiIi(""), e);
                            }
                        }
                    }.execute();


        }

        // Reached for every valid step, including the document step, because execute() returns at
        // once. The index then moves past the document slot, so leCheque issues no prompt while
        // the worker runs.
        leituraChequeAtual += 1;
        leCheque();
    }

    /**
     * Handles document types other than cheque and meal ticket: it checks for blank and
     * already-used values, then runs verificaDocumento on the calling thread.
     */
    private void trataOutroDocumentos(String leitura) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(leitura)) {
            getPC().getPainelEntradaSaida()
                    .retomaLeituraComErro(VendaManual.IIiiIiiIIiIi(""),
                                                                     true);
            return;
        }
        if (PagamentoUtil.getInstance().isUtilizado(leitura)) {
            getPC().getPainelEntradaSaida()
                    .retomaLeituraComErro(FISCAL.IIiiIiiIIiIi(""),
                                                                     true);
            return;
        }

        String erro = verificaDocumento();
        if (erro == null) {
            // Accepted: the barcode reader is turned off so no further scan is taken as input, and
            // control moves on.
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
            proximaAcao(leitura);
        } else {
            // The TEF message itself is shown as the error, and the same field is read again.
            getPC().getPainelEntradaSaida().retomaLeituraComErro(erro, true);
        }
    }

    /**
     * A meal ticket is accepted only if it is non-blank, passes TicketRefeicao.ticketValido and is
     * not already used. No TEF check is made.
     */
    private void trataTicketRefeicao(String leitura) {
        if (Util.stringNullOrEmpty(leitura)
                || !TicketRefeicao.ticketValido(leitura, getPC())) {
            getPC().getPainelEntradaSaida()
                    .retomaLeituraComErro(VendaManual.IIiiIiiIIiIi(""),
                                                                     true);
            return;
        }

        if (PagamentoUtil.getInstance().isUtilizado(leitura)) {
            getPC().getPainelEntradaSaida()
                    .retomaLeituraComErro(FISCAL.IIiiIiiIIiIi(""),
                                                                     true);
            return;
        }

        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);

        proximaAcao(leitura);
    }

    @Override
    public void trataEntradaDados(String leitura) throws UnicoMensagemUsuarioException {
        // Dispatches on the finalizer's document type: 8 goes to cheque steps, 18 to the meal
        // ticket, and every other type to the generic document check.
        if (contexto.getBufferPagamento().getFinalizador().getTipoDocumento() == 8) {
            trataCheque(leitura);
        } else if (contexto.getBufferPagamento().getFinalizador().getTipoDocumento() == 18) {
            trataTicketRefeicao(leitura);
        } else {
            trataOutroDocumentos(leitura);
        }
    }

    @Override
    public void trataRequisicaoControle(int teclado) throws UnicoMensagemUsuarioException {
        // DEL abandons document entry and passes control to FinalizaAcao.
        if (teclado == getPC().getTeclaDelete()) {
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
            getPC().executaAcao(new FinalizaAcao());
        }
        // tecla ESC
        if (teclado == 27 && podeCancelar) {
            // ESC returns to the capture panel; the reader is turned off first in both branches.
            getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
            getPC().retomaPainelCaptura();
        }
    }

    /**
     * Stores the document, builds the installments, stores them and applies the credit-limit
     * rules. It returns false when the caller must not continue; in most false cases it has
     * already started the action that explains why.
     */
    final boolean abreParcelas(String leitura,
            int meses) {
        boolean continua = true;

        // The document stays in the buffer even when this method later returns false.
        contexto.getBufferPagamento().setDocumento(leitura);

        List<Parcela> parcelas = new GeraParcela().getParcelas(contexto,
                meses,
                               false,
                               null);
        // A null list from GeraParcela returns false without starting any other action.
        if (parcelas == null) {
            return false;
        }

        BufferPagamento buffer = contexto.getBufferPagamento();
        FinalizadorPdv finalizador = buffer.getFinalizador();

        BigDecimal valorMinimoParcela = finalizador.getValorMinimoParcela();

        // The minimum installment check applies only with a non-zero minimum, a credit-account
        // finalizer, no payment condition and more than one installment. For example, with a
        // minimum of 50 and installments 30, 30, 30, the first one fails, the credit-account
        // installment count is reset to 0 and the minimum-value screen opens.
        if (!Util.bigDecimalNullOrZero(valorMinimoParcela)
                && finalizador.isCrediario()
                && buffer.getCondicaoPagamento() == null
                && parcelas.size() > 1) {
            for (Parcela parcela : parcelas) {
                BigDecimal valorParcela = parcela.getValor();
                if (valorParcela.compareTo(valorMinimoParcela) < 0) {
                    getPC().getOperacaoContexto().setNumeroParcelaCrediario(0);
                    getPC().executaAcao(new ValorParcelaAbaixoDoMinimoAcao(valorParcela, valorMinimoParcela));
                    return false;
                }
            }
        }

        // Installments are stored only after they pass the minimum check.
        contexto.getBufferPagamento().setParcelas(parcelas);
        Cliente cliente = contexto.getClienteIdentificado();
        // Limit checks run only when the retaguarda type is 1 and a client is identified;
        // otherwise continua stays true.
        if (contexto.getBufferPagamento().getFinalizador().getTipoRetaguarda() == 1) {

            if (cliente != null) {
                // Limit type 1 is a monthly limit, checked for every operation except a receipt.
                if (cliente.getTipoLimiteCredito() == 1
                        && contexto.getOperacao().getTipo() != TipoOperacao.RECEBIMENTO) {

                    // compara a dívida de cada mês, somada à parcela, com o limite de crédito
                    BigDecimal maiorExtrapolado = BigDecimal.ZERO;
                    getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""),
                                             FISCAL.IIiiIiiIIiIi("")
                            + cliente.getCodigo());
                    getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""),
                                             FISCAL.IIiiIiiIIiIi("")
                            + cliente.getValorLimiteCredito());

                    // Indexes the client's monthly debts by month and year; a later entry with the
                    // same key replaces an earlier one.
                    Map<String, DividaMensal> mapaDividaMensal = new HashMap<>();
                    for (DividaMensal dividaMensal : cliente.getListaDividaMensal()) {
                        String chave = dividaMensal.getMes() + VendaManual.IIiiIiiIIiIi("") + dividaMensal.getAno();
                        mapaDividaMensal.put(chave, dividaMensal);
                    }

                    // Each installment is checked on its own, so two installments falling in the
                    // same month are not added together.
                    for (Parcela parcela : contexto.getBufferPagamento()
                                            .getParcelas()) {
                        String chave = parcela.getData().getMonthValue() + FISCAL.IIiiIiiIIiIi("")
                                + parcela.getData().getYear();

                        BigDecimal tomado = BigDecimal.ZERO;
                        DividaMensal dividaMensal = mapaDividaMensal.get(chave);
                        if (dividaMensal != null) {
                            tomado = dividaMensal.getTomado();
                        }

                        BigDecimal dividaComParcela = parcela.getValor().add(tomado);
                        getPC().getLog().escreve(VendaManual.IIiiIiiIIiIi(""),
                                                 FISCAL.IIiiIiiIIiIi("")
                                + chave + VendaManual.IIiiIiiIIiIi("") + parcela.getValor()
                                + FISCAL.IIiiIiiIIiIi("") + tomado + VendaManual.IIiiIiiIIiIi("")
                                + dividaComParcela);

                        // For example, with a limit of 1000, an installment of 300 in a month that
                        // already owes 800 gives 1100 and an excess of 100. A month owing 500
                        // gives -200, so the largest excess stays 100.
                        BigDecimal extrapolado = dividaComParcela.subtract(cliente.getValorLimiteCredito());
                        if (extrapolado.compareTo(maiorExtrapolado) > 0) {
                            maiorExtrapolado = extrapolado;
                        }
                    }

                    // Only a positive excess blocks the payment; LimiteExtrapoladoAcao receives
                    // the largest excess found.
                    if (maiorExtrapolado.compareTo(BigDecimal.ZERO) > 0) {
                        getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                 VendaManual.IIiiIiiIIiIi("")
                                + maiorExtrapolado);
                        continua = false;
                        getPC().executaAcao(new LimiteExtrapoladoAcao(maiorExtrapolado));
                    } else {
                        getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                 VendaManual.IIiiIiiIIiIi(""));
                    }
                } else if (cliente.getTipoLimiteCredito() == 2
                        || cliente.getTipoLimiteCredito() == 3) {

                    // Limit types 2 and 3 compare the total of all installments with the limit,
                    // and skip receipts and extended-warranty sales.
                    if (contexto.getOperacao().getTipo() != TipoOperacao.RECEBIMENTO
                            && contexto.getOperacao().getTipo() != TipoOperacao.VENDA_GARANTIA_ESTENDIDA) {
                        FinanciamentoPretendido finPret = new FinanciamentoPretendido();
                        for (Parcela parcela : contexto.getBufferPagamento()
                                                .getParcelas()) {
                            finPret.add(new ParcelaFinanciamentoPretendido(parcela.getData(),
                                                                           parcela.getValor()));
                        }

                        BigDecimal valorTotal = BigDecimal.ZERO;
                        for (ParcelaFinanciamentoPretendido parcelaFinPret :
                                finPret.getListaParcelaFinanciamentoPretendido()) {
                            valorTotal = valorTotal.add(parcelaFinPret.getValor());
                        }

                        getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                 VendaManual.IIiiIiiIIiIi(""));
                        // For example, installments of 400, 400 and 400 total 1200; against a
                        // limit of 1000 the excess passed on is 200.
                        if (valorTotal.compareTo(cliente.getValorLimiteCredito()) > 0) {
                            continua = false;
                            getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                     VendaManual.IIiiIiiIIiIi(""));
                            getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                     VendaManual.IIiiIiiIIiIi("")
                                    + cliente.getValorLimiteCredito());
                            getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                     VendaManual.IIiiIiiIIiIi("")
                                    + valorTotal);
                            BigDecimal limiteCreditoExtrapolado = valorTotal.subtract(cliente.getValorLimiteCredito());
                            getPC().executaAcao(new LimiteExtrapoladoAcao(limiteCreditoExtrapolado));
                        } else {
                            continua = true;
                            getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                     VendaManual.IIiiIiiIIiIi("")
                                    + cliente.getValorLimiteCredito());
                            getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                     VendaManual.IIiiIiiIIiIi("")
                                    + valorTotal);
                            getPC().getLog().escreve(FISCAL.IIiiIiiIIiIi(""),
                                                     VendaManual.IIiiIiiIIiIi(""));
                        }
                    }
                } else if (cliente.getTipoLimiteCredito() == 0) {
                    // Limit type 0 imposes no check when isUnico is true.
                    if (getPC().isUnico()) {
                        return true;
                    }

                    if (contexto.getOperacao().getTipo() != TipoOperacao.RECEBIMENTO) {
                        // Uses the financed total from the totalizers against the available
                        // credit, not the installment values. For example, 1500 financed against
                        // 1000 available gives 500.
                        BigDecimal limiteGeralExtrapolado = contexto.getTotalizadores().getValorFinanciado().subtract(
                                cliente.getLimiteCreditoDisponivel());
                        if (limiteGeralExtrapolado.compareTo(BigDecimal.ZERO) > 0) {
                            // Offline, a supervisor login can release the sale. A null supervisor
                            // sends the operator to CpfAcao(2) and stops here.
                            if (contexto.getOperacao().isEmOffLine()) {
                                UsuarioPdv supervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_VENDA_OFF_LINE,
                                                                               3,
                                                                               FISCAL.IIiiIiiIIiIi(""));
                                if (supervisor == null) {
                                    getPC().executaAcao(new CpfAcao(2));
                                    continua = false;
                                } else {
                                    continua = true;
                                }
                            } else {
                                getPC().executaAcao(new LimiteExtrapoladoAcao(limiteGeralExtrapolado));
                                continua = false;
                            }
                        }
                    }
                }
            }
        }
        // Also true when no limit rule applied or the check passed; the installments are already
        // stored by then.
        return continua;
    }

    /**
     * Stores the given text as the document and starts the next finalization action chosen by
     * FinalizaAcao from the context.
     */
    final void proximaAcao(String documento) {
        contexto.getBufferPagamento().setDocumento(documento);
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(this.contexto));
    }

    /**
     * Returns null when the finalizer code differs from the configured cheque-check finalizer,
     * meaning nothing to verify. Otherwise it queries the TEF and returns null if the query is
     * approved or the TEF message if it is not.
     */
    final String verificaDocumento() throws UnicoMensagemUsuarioException {
        if (contexto.getBufferPagamento().getFinalizador()
                .getCodigo() == finalizadorConsultaChequeTefDiscado) {

            ComprovanteTef comprovantTef;
            if (getPC().getTef() instanceof ScopeTef) {
                comprovantTef = consultaChequeScope();
            } else {
                comprovantTef = consultaChequeTefDiscado();
            }

            if (comprovantTef.isAprovado()) {
                return null;
            } else {
                return comprovantTef.getMensagem();
            }
        }

        return null;
    }

    /**
     * Runs the dial-up TEF transaction through the configured gerenciador, passing 6 and the
     * payment value. An approved receipt is stored in the buffer, and its message is shown when it
     * carries no receipt lines.
     */
    private ComprovanteTef consultaChequeTefDiscado() throws UnicoMensagemUsuarioException {
        TefDiscadoAcao tefDiscadoAcao = new TefDiscadoAcao();
        tefDiscadoAcao.setaPdvControl(getPC());
        tefDiscadoAcao.executaTransacao(gerenciadorConsultaChequeTefDiscado,
                                        6,
                                        contexto.getBufferPagamento().getValor(),
                                        0);
        ComprovanteTef comprovanteTef = tefDiscadoAcao.getComprovanteTef();
        if (comprovanteTef.isAprovado()) {
            contexto.getBufferPagamento().setComprovanteTef(comprovanteTef);
            if (comprovanteTef.getNumeroLinhasComprovante() == 0) {
                getPC().exibeMensagem(VendaManual.IIiiIiiIIiIi(""),
                                      comprovanteTef.getMensagem());
            }
        }

        return comprovanteTef;
    }

    /**
     * Runs the query on the ScopeTef instance the control holds; the cast relies on
     * verificaDocumento having checked the type.
     */
    private ComprovanteTef consultaChequeScope() {

        ScopeTef tef = (ScopeTef) getPC().getTef();
        tef.inicializaTransacao(6, -1, contexto.getBufferPagamento().getValor(), "");
        ComprovanteTef comprovanteTef;
        if (tef.isInicializado()) {
            // A configuration value of 0 selects consultaCheque and any other value selects
            // consultaGarantiaCheque, both for the payment value.
            if (getPC().getConfiguracao().getInt(FISCAL.IIiiIiiIIiIi(""))
                    == 0) {
               tef.consultaCheque(contexto.getBufferPagamento().getValor());
            } else {
               tef.consultaGarantiaCheque(contexto.getBufferPagamento().getValor());
            }
            comprovanteTef = tef.getComprovanteTef();
        } else {
            // When the transaction could not be initialized, a new receipt with a message is
            // returned instead, and its message reaches the caller if it is not approved.
            comprovanteTef = new ComprovanteTef(6);
            comprovanteTef.setMensagem(VendaManual.IIiiIiiIIiIi(""));
        }

        // Re-executes this action on the event thread, from here or through invokeLater. This runs
        // executa again, which rebuilds the menu and, for cheques, resets the read sequence to
        // step 0 before done() handles the result.
        if (SwingUtilities.isEventDispatchThread()) {
            getPC().executaAcao(this);
        } else {
            SwingUtilities.invokeLater(() -> getPC().executaAcao(this));
        }

        // Only an approved receipt is kept in the buffer.
        if (comprovanteTef.isAprovado()) {
            contexto.getBufferPagamento().setComprovanteTef(comprovanteTef);
        }

        return comprovanteTef;
    }

}
