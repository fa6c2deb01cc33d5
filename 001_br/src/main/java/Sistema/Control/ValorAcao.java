/*
 * Collects the amount for the payment method held in the sale's payment buffer, checks it, stores
 * it in that buffer and then runs the next finalization action. executa sets up the menu and
 * either opens numeric entry or posts the remaining balance at once. trataRequisicaoFuncao
 * switches the entry currency or opens the card-machine change. trataEntradaDados turns the typed
 * text into a local amount, and lancaValor applies the checks: TEF promotion, maximum per method,
 * change rules, payment-condition adjustment and credit limit. The context, totalizer, buffer and
 * payment method are read once when the object is built, and numeroMoedaSelecionada carries the
 * chosen currency from the key press through to the stored payment.
 */
package Sistema.Control;

import Sistema.Componentes.InformacoesCliente;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.MercadoPago.AlteraMaquininhaAcao;
import Sistema.Model.BufferPagamento;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.DescontoAcrescimoFinalizador;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.OperacaoUtil;
import Sistema.RN.Operacao.PagamentoUtil;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;
import Sistema.RN.SaldoDia;
import Sistema.RN.ValidaLimiteCredito;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.MercadoPago.MercadoPagoTef;
import Sistema.Tef.TefDiscado;
import Sistema.View.TipoLinhaPagamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ControleSupervisorPdv;
import br.telnerio.commons.domain.pojo.CotacaoMoeda;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoFatorConversao;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoTroco;
import br.telnerio.commons.modulo.vendas.regranegocio.CotacaoMoedaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import evdemex.pojo.Cliente;

/**
 * Overrides AbstractAcao's hooks: executa starts the entry, and trataRequisicaoFuncao,
 * trataEntradaDados and trataRequisicaoControle react to option keys, typed values and control
 * keys.
 */
public class ValorAcao extends AbstractAcao {

    private static final String MSG_LIMITE_BASE_LOCAL = DestaxaClient.IIiiIiiIIiIi("");
    private static final String NOME_MOEDA_DEFAULT = CriticaFinanciamentoTef.IIiiIiiIIiIi("");

    /**
     * These four fields are taken from getPC() when the object is built, so the instance stays
     * bound to the payment method already in the buffer at that time.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    private final TotalizadoresOperacao totalizador = contexto.getTotalizadores();
    private final BufferPagamento bufferPagamento = contexto.getBufferPagamento();
    private final FinalizadorPdv finalizador = bufferPagamento.getFinalizador();
    /**
     * True only when the configuration value read in the constructor equals 1; then an entry of
     * zero posts the balance instead of being rejected.
     */
    private final boolean finalizadorValorZeroAssumeSaldo;
    /**
     * Stays empty unless currency quotes are enabled, so the currency menu and the currency hint
     * text appear only when quotes were loaded.
     */
    private List<CotacaoMoeda> cotacoesMoeda = Collections.emptyList();
    /**
     * Holds 6 for the local currency, or the getMoeda code of the chosen quotation; it is also
     * stored in the buffer as the payment's currency.
     */
    private int numeroMoedaSelecionada;
    private final DescontoAcrescimoFinalizador daf = new DescontoAcrescimoFinalizador();
    private final TotalizaPromocaoFinalizador tpf = new TotalizaPromocaoFinalizador();

    /**
     * Expressions below that evaluate to 6 and 7 carry the same meaning as these two constants: 6
     * selects the local currency and 7 opens the card-machine change.
     */
    private static final int MOEDA_DEFAULT = 6;
    private static final int ALTERAR_MAQUININHA = 7;

    public ValorAcao() {
        // 5 >> 2 is 1, so the flag is set only when the setting is exactly 1.
        finalizadorValorZeroAssumeSaldo = getPC().getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi("")) == 5 >> 2;
        // 3 & 5 is 1; quotes are fetched from CotacaoMoedaRN for the current session only when
        // this setting is 1.
        if (getPC().getConfiguracao().getInt(CriticaFinanciamentoTef.IIiiIiiIIiIi("")) == (3 & 5)) {
            cotacoesMoeda = CotacaoMoedaRN.getInstance().getUltimasCotacoes(getPC().getSessao());
        }
        // 0x4e & 0x37 is 6, so entry starts in the local currency.
        numeroMoedaSelecionada = 0x4e & 0x37;
    }

    @Override
    public void executa() {
        getPC().getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPainelMenu().habilitaESC(CriticaFinanciamentoTef.IIiiIiiIIiIi(""));
        getPC().getPainelMenu().habilitaDEL(DestaxaClient.IIiiIiiIIiIi(""));
        // Option 7 (0x6f & 0x17) is enabled only for a TEF payment method when a payment machine
        // is set and the TEF in use is MercadoPagoTef; in every other case the last argument is
        // false.
        getPC().getPainelMenu().habilitaOpcao(0x6f & 0x17, CriticaFinanciamentoTef.IIiiIiiIIiIi(""), TipoBotaoPdv.POSITIVO, finalizador.isTef() && getPC().getMaquininhaPagamento() != null && getPC().getTef() instanceof MercadoPagoTef ? 3 >> 1 != 0 : false);
        habilitarMoedas();
        // Any mismatch with the fiscal incentive cancels this step and returns to FinalizaAcao
        // before any total is calculated.
        if (temIncompatibilidadeComIncentivoFiscal()) {
            getPC().executaAcao(new FinalizaAcao());
            return;
        }
        // Promotion totals and the discount or surcharge for the payment method are worked out on
        // the current balance before the amount is asked for.
        tpf.totalizar(finalizador);
        daf.calcular(totalizador.getValorSaldo());
        // Numeric entry is opened only for an amount-type method whose document type is not 18
        // (0x5e & 0x33); otherwise the whole balance is posted without asking.
        if (finalizador.isValor() && finalizador.getTipoDocumento() != (0x5e & 0x33)) {
            final String texto = montarTextoFinalizador(null);
            // The third argument, 2, is the slot that trataRequisicaoFuncao fills with
            // casasDecimais, so entry opens with two decimals.
            getPC().getPainelEntradaSaida().leituraNumerica(texto, 0x6d & 0x1e, 5 >> 1, -(-1) != 0, 3 >> 2 != 0);
        } else {
            lancaValor(totalizador.getValorSaldo());
        }
    }

    /**
     * Joins the highlighted method name, the TEF network name when a TEF receipt exists, and a
     * currency part through Util.joinSemVazios, which takes the empty parts out. With a quotation
     * given, the currency part is its description, the formatted rate and a suffix; with no
     * quotation but loaded quotes, a fixed hint is used. When zero means the balance, the
     * formatted balance is appended.
     */
    private String montarTextoFinalizador(final CotacaoMoeda cotacaoMoedaSelecionada) {
        final String nomeFinalizador = destacar(finalizador.getNome());
        String acquirer = "";
        String cotacao = "";
        if (bufferPagamento.getComprovanteTef() != null) {
            acquirer = destacar(bufferPagamento.getComprovanteTef().getNomerede());
        }
        if (cotacaoMoedaSelecionada != null) {
            final int casasDecimais = cotacaoMoedaSelecionada.getCasasDecimaisValor();
            // insert at position 0 on an empty builder behaves like append, so the description
            // comes first.
            cotacao = new StringBuilder().insert(3 & 4, cotacaoMoedaSelecionada.getDescricaoMoeda()).append(DestaxaClient.IIiiIiiIIiIi("")).append(Util.formataNumero(cotacaoMoedaSelecionada.getValor(), Util.getMascaraPreco(casasDecimais))).append(CriticaFinanciamentoTef.IIiiIiiIIiIi("")).toString();
        } else if (!cotacoesMoeda.isEmpty()) {
            cotacao = DestaxaClient.IIiiIiiIIiIi("");
        }
        String texto = Util.joinSemVazios(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new String[]{DestaxaClient.IIiiIiiIIiIi(""), nomeFinalizador, acquirer, cotacao});
        if (finalizadorValorZeroAssumeSaldo) {
            texto = texto + CriticaFinanciamentoTef.IIiiIiiIIiIi("") + Util.formataNumero(totalizador.getValorSaldo(), DestaxaClient.IIiiIiiIIiIi(""), 5 >> 3) + CriticaFinanciamentoTef.IIiiIiiIIiIi("");
        }
        return texto;
    }

    /**
     * Wraps the text between two fixed markers; insert at 5 >> 3, which is 0, puts the first
     * marker at the start.
     */
    private static String destacar(final String string) {
        return new StringBuilder().insert(5 >> 3, DestaxaClient.IIiiIiiIIiIi("")).append(string).append(CriticaFinanciamentoTef.IIiiIiiIIiIi("")).toString();
    }

    /**
     * Digital-wallet methods get no currency options. Otherwise each quotation becomes a menu
     * option keyed by its currency code, and an option keyed 6 (0x6f & 0x16) for going back to the
     * local currency is added once any quote exists.
     */
    private void habilitarMoedas() {
        if (!finalizador.isCarteiraDigital()) {
            Iterator iterator;
            for (Iterator it = iterator = cotacoesMoeda.iterator(); it.hasNext(); it = iterator) {
                final CotacaoMoeda cotacaoMoeda = (CotacaoMoeda) iterator.next();
                getPC().getPainelMenu().habilitaOpcao(cotacaoMoeda.getMoeda().intValue(), cotacaoMoeda.getDescricaoMoeda());
            }
            if (!cotacoesMoeda.isEmpty()) {
                getPC().getPainelMenu().habilitaOpcao(0x6f & 0x16, DestaxaClient.IIiiIiiIIiIi(""));
            }
        }
    }

    @Override
    public void trataRequisicaoFuncao(final int teclaFuncao) {
        final String texto;
        if (teclaFuncao == (0x77 & 0xf)) {
            getPC().executaAcao(new AlteraMaquininhaAcao());
            return;
        }
        numeroMoedaSelecionada = teclaFuncao;
        // 1 ^ 3 is 2, the default number of decimals for local-currency entry.
        int casasDecimais = 1 ^ 3;
        // Key 6 returns to the local currency: the plain prompt is shown and escreveSaldo(null)
        // shows the balance without conversion.
        if (teclaFuncao == (0x1f & 0x66)) {
            texto = montarTextoFinalizador(null);
            getPC().getPainelPagamento().escreveSaldo(null);
        } else {
            // The key is looked up among the loaded quotations by currency code.
            final CotacaoMoeda cotacaoMoeda = getCotacaoPorMoeda(teclaFuncao);
            casasDecimais = cotacaoMoeda.getCasasDecimaisValor();
            texto = montarTextoFinalizador(cotacaoMoeda);
            // Decimals are capped at 2: a quote with 3 decimals is entered with 2, while one with
            // 0 keeps 0.
            if (casasDecimais > (5 >> 1)) {
                casasDecimais = 1 ^ 3;
            }
            getPC().getPainelPagamento().escreveSaldo(cotacaoMoeda);
        }
        // 0x5f & 0x2c is 12 and (3 & 4) != 0 is false, the same arguments executa uses apart from
        // the decimals.
        getPC().getPainelEntradaSaida().leituraNumerica(texto, 0x5f & 0x2c, casasDecimais, -(-1) != 0, (3 & 4) != 0);
    }

    @Override
    public void trataEntradaDados(final String string) {
        // The typed text is read with 2 (1 ^ 3) as the second argument.
        BigDecimal valor = Util.string2BigDecimal(string, 1 ^ 3);
        // A foreign-currency amount is converted against the balance using the quote's rate. The
        // factor type passed is the opposite of the quote's own: a DIVISAO quote is converted with
        // MUTIPLICACAO, and any other type with DIVISAO.
        if (numeroMoedaSelecionada != (0x4e & 0x37)) {
            final CotacaoMoeda cotacaoMoeda = getCotacaoPorMoeda(numeroMoedaSelecionada);
            TipoFatorConversao tipoFatorConversao = TipoFatorConversao.DIVISAO;
            if (TipoFatorConversao.DIVISAO.equals(cotacaoMoeda.getTipoFatorConversao())) {
                tipoFatorConversao = TipoFatorConversao.MUTIPLICACAO;
            }
            valor = OperacaoUtil.getInstance().converteMoeda(totalizador.getValorSaldo(), valor, cotacaoMoeda.getValor(), tipoFatorConversao);
        }
        // Positive amounts are posted. Zero posts getValorSaldoOuEntrada only when
        // finalizadorValorZeroAssumeSaldo is set. Negative values, and zero without that flag,
        // reopen the entry with an error.
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            lancaValor(valor);
        } else if (finalizadorValorZeroAssumeSaldo && valor.compareTo(BigDecimal.ZERO) == 0) {
            lancaValor(totalizador.getValorSaldoOuEntrada());
        } else {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), (4 ^ 5) != 0);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure reopens entry with an error and returns:
     * positive value, TEF promotion rule, maximum per method, change rules, then credit limit.
     * Only after all of them pass is the buffer written and the next finalization action run. When
     * executa posts a zero balance directly, the first check rejects it.
     */
    private void lancaValor(final BigDecimal valor) {
        if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(DestaxaClient.IIiiIiiIIiIi(""), 3 >> 1 != 0);
            return;
        }
        if (precisaLancarValorTef(valor)) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), (2 ^ 3) != 0);
            return;
        }
        final BigDecimal valorMaximo = finalizador.getValorMaximo();
        // Example: maximum 500, 300 already posted with this method, new entry 250; 550 > 500, so
        // a supervisor login of type LIBERAR_VALOR_FINALIZADOR is required. The login is attempted
        // only when the limit is exceeded, and a null result rejects the amount.
        if (valorMaximo.compareTo(BigDecimal.ZERO) > 0 && valor.add(totalizador.getValorFinalizadorLancado(finalizador)).compareTo(valorMaximo) > 0 && LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERAR_VALOR_FINALIZADOR, 4 ^ 5, DestaxaClient.IIiiIiiIIiIi("")) == null) {
            getPC().getPainelEntradaSaida().retomaLeituraComErro(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), (4 ^ 5) != 0);
            return;
        }
        BigDecimal troco = null;
        BigDecimal trocoRepique = null;
        final BigDecimal saldo = totalizador.getValorSaldo();
        BigDecimal valorLancamento;
        // Change exists only for amount-type methods when the entry exceeds the balance; for
        // example, balance 80 and entry 100 give change 20.
        if (finalizador.isValor() && valor.compareTo(saldo) > 0) {
            troco = valor.subtract(saldo);
            if (isTrocoInvalidoSefaz(troco)) {
                getPC().getPainelEntradaSaida().retomaLeituraComErro(DestaxaClient.IIiiIiiIIiIi(""), (3 & 5) != 0);
                return;
            }
            // Troco 0 means the method gives no change. The excess is then accepted only as a
            // repique surcharge: the full value is posted and the change is kept in trocoRepique.
            if (finalizador.getTroco() == 0) {
                if (!deveLancarTrocoComoRepique(troco)) {
                    getPC().getPainelEntradaSaida().retomaLeituraComErro(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), -(-1) != 0);
                    return;
                }
                trocoRepique = troco;
                valorLancamento = valor;
            } else {
                // Troco type 1 (3 & 5) is refused for NF-e, refused with TefDiscado when the entry
                // covers the subtotal and TEF payments exist, and refused for document type 8
                // (0x49 & 0x3e) when the day's cash balance cannot cover the change. Only after
                // these checks can a credit-note voucher be added.
                if (finalizador.getTroco() == (3 & 5)) {
                    if (contexto.isEmitirNfe()) {
                        getPC().getPainelEntradaSaida().retomaLeituraComErro(DestaxaClient.IIiiIiiIIiIi(""), -(-1) != 0);
                        return;
                    }
                    if (getPC().getTef() instanceof TefDiscado && valor.compareTo(totalizador.getValorSubTotal()) >= 0 && totalizador.getNumeroPagamentosTef() > 0) {
                        getPC().getPainelEntradaSaida().retomaLeituraComErro(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), (2 ^ 3) != 0);
                        return;
                    }
                    if (finalizador.getTipoDocumento() == (0x49 & 0x3e) && !temTrocoEmCaixa(troco)) {
                        getPC().getPainelEntradaSaida().retomaLeituraComErro(DestaxaClient.IIiiIiiIIiIi(""), -(-1) != 0);
                        return;
                    }
                    addComprovanteContraVale(troco);
                    valorLancamento = valor;
                } else {
                    valorLancamento = valor;
                }
            }
        } else {
            valorLancamento = valor;
        }
        // Every branch above sets valorLancamento to valor, so the stored value is the entry plus
        // the payment-condition adjustment worked out from it.
        final BigDecimal valorCondicao = lancarValorCondicaoPagamento(valor);
        final BigDecimal valorGrava = valorLancamento.add(valorCondicao);
        // The method's discount or surcharge is recalculated on the amount actually stored against
        // the balance from before this payment.
        daf.recalcular(valorGrava, saldo);
        if (!isLimiteCreditoOk(valorGrava)) {
            // For a local-base customer the limit action gets a message. Otherwise, an available
            // limit equal to the amount parsed from a fixed string opens the offline-limit action,
            // and any other value opens the limit action with zero.
            if (contexto.getClientePagamento().isBaseLocal()) {
                getPC().executaAcao(new LimiteExtrapoladoAcao(CriticaFinanciamentoTef.IIiiIiiIIiIi("")));
            } else if (contexto.getClientePagamento().getLimiteCreditoDisponivel().compareTo(new BigDecimal(DestaxaClient.IIiiIiiIIiIi(""))) == 0) {
                getPC().executaAcao(new LimiteCreditoOffLineAcao());
            } else {
                getPC().executaAcao(new LimiteExtrapoladoAcao(BigDecimal.ZERO));
            }
            return;
        }
        bufferPagamento.setValor(valorGrava);
        bufferPagamento.setMoeda(numeroMoedaSelecionada);
        // This stays null unless the change was accepted as repique.
        bufferPagamento.setTrocoLancarComoAcrescimoRepique(trocoRepique);
        getPC().executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
    }

    /**
     * Outside NFC-e change is never limited. From the cutoff date, counted from that day itself,
     * change above 300000.0 is refused; for example, 300000.01 is refused while 300000.00 passes.
     */
    private boolean isTrocoInvalidoSefaz(final BigDecimal trocoValor) {
        if (!getPC().isNfce()) {
            return 5 >> 3 != 0;
        }
        final LocalDate hoje = DataHoraFactory.getData();
        // Limite de troco na NFC-e vale a partir de 01/10/2024
        final LocalDate dataLimite = DataHoraFactory.of(0x5ffa & 0x27ed, 0x4e & 0x3b, 3 >> 1);
        if (hoje.isEqual(dataLimite) || hoje.isAfter(dataLimite)) {
            return trocoValor.compareTo(BigDecimal.valueOf(300000.0)) > 0;
        }
        return 3 >> 2 != 0;
    }

    /**
     * Returns the signed adjustment from the payment condition and adds it to the buffer and the
     * totalizer's running condition total. Example: entry 100 with factor 1.05 gives 105.00 − 100
     * = 5.00 as a surcharge line; a condition factor of 0.1 becomes 0.9 in getFator, giving 90.00
     * − 100 = −10.00, shown as a 10.00 discount line. A zero factor returns zero and writes
     * nothing.
     */
    private BigDecimal lancarValorCondicaoPagamento(final BigDecimal valor) {
        final BigDecimal fator;
        if ((fator = getFator(bufferPagamento.getCondicaoPagamento())).compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Rounded to 2 places (5 >> 1) with HALF_DOWN before the entry is subtracted.
        final BigDecimal condicaoValor = valor.multiply(fator).setScale(5 >> 1, RoundingMode.HALF_DOWN).subtract(valor);
        final BigDecimal novoTotalGravado = totalizador.getValorCondicaoPagamento().add(condicaoValor);
        bufferPagamento.setValorCondicaoPagamento(condicaoValor);
        totalizador.setValorCondicaoPagamento(novoTotalGravado);
        if (condicaoValor.compareTo(BigDecimal.ZERO) < 0) {
            getPC().getPainelPagamento().escreveItem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), condicaoValor.abs(), 5 >> 3 != 0, TipoLinhaPagamento.COND_PGTO);
        } else if (condicaoValor.compareTo(BigDecimal.ZERO) > 0) {
            getPC().getPainelPagamento().escreveItem(DestaxaClient.IIiiIiiIIiIi(""), condicaoValor, (3 & 5) != 0, TipoLinhaPagamento.COND_PGTO);
        }
        return condicaoValor;
    }

    private void addComprovanteContraVale(final BigDecimal trocoValor) {
        // A voucher is built only on an ECF PDV and only when the method's change type matches
        // TipoTroco.CONTRA_VALE. It gets a newly generated document number and the operation's
        // date, and its receipt lines and number are stored in the buffer.
        if (getPC().isPdvEcf() && finalizador.getTroco() == TipoTroco.CONTRA_VALE.getId()) {
            final String numeroContraVale = PagamentoUtil.getInstance().geraNumeroDocumentoPagamento();
            final Operacao operacao = contexto.getOperacao();
            final LocalDate dataEmissao = operacao.getData();
            final ComprovanteContraVale comprovanteContraVale = new ComprovanteContraVale(contexto.getClienteIdentificado(), operacao, numeroContraVale, trocoValor, dataEmissao);
            final List comprovanteContraValeLista = comprovanteContraVale.getComprovante((2 & 5) != 0);
            bufferPagamento.setComprovante(comprovanteContraValeLista);
            bufferPagamento.setDocumentoContraVale(numeroContraVale);
        }
    }

    /**
     * A local-base customer is checked against the branch limit when validation is on. Otherwise
     * the result runs as follows: a limit check that passes returns true; action 2 (5 >> 1)
     * blocks; actions −1 and 0 let the sale go on; any other action asks the operator to confirm.
     * After a confirmation, a setting of 0 accepts at once and any other value requires a
     * supervisor.
     */
    private boolean isLimiteCreditoOk(final BigDecimal valorPretendidoTotal) {
        final Cliente clienteSat = contexto.getClientePagamento();
        final ValidaLimiteCredito validaLimiteCredito = new ValidaLimiteCredito();
        if (clienteSat.isBaseLocal() && validaLimiteCredito.isValidarLimiteCredito()) {
            return isLimiteCreditoBaseLocalOk(clienteSat, valorPretendidoTotal, validaLimiteCredito);
        }
        if (validaLimiteCredito.isLimiteCreditoOk(valorPretendidoTotal)) {
            return 3 >> 1 != 0;
        }
        final int acaoLimiteExtrapolado = clienteSat.getAcaoLimiteExtrapolado();
        if (acaoLimiteExtrapolado == 5 >> 1) {
            return (3 & 4) != 0;
        }
        if (acaoLimiteExtrapolado != -4 >> 2 && acaoLimiteExtrapolado != 0) {
            final String msgLimiteExtrapolado = PropriedadeRN.getInstance().getPropriedadeString(getPC().getSessao().getFilial(), 0x5357 & 0x2fef);
            if (!getPC().confirma(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), new StringBuilder().insert(3 & 4, msgLimiteExtrapolado).append(CriticaFinanciamentoTef.IIiiIiiIIiIi("")).toString())) {
                return 3 >> 2 != 0;
            }
            if (getPC().getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi("")) == 0) {
                return -(-1) != 0;
            }
            return supervisorLiberouLimiteExtrapolado(clienteSat, valorPretendidoTotal);
        } else {
            return true;
        }
    }

    /**
     * Passes without a supervisor only when the branch limit is set and non-zero and the projected
     * amount from ValidaLimiteCredito does not exceed it. A missing or zero branch limit always
     * sends the case to the supervisor.
     */
    private boolean isLimiteCreditoBaseLocalOk(final Cliente clienteSat, final BigDecimal valorPretendidoTotal, final ValidaLimiteCredito validaLimiteCredito) {
        final BigDecimal limiteCreditoBaseLocal = PropriedadeRN.getInstance().getPropriedadeBigDecimal(getPC().getSessao().getFilial(), 0x4f59 & 0x33b6);
        final BigDecimal limiteCreditoProspective = validaLimiteCredito.getValorPretendido(valorPretendidoTotal);
        getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
        getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Object[]{DestaxaClient.IIiiIiiIIiIi(""), limiteCreditoProspective});
        getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new Object[]{DestaxaClient.IIiiIiiIIiIi(""), limiteCreditoBaseLocal});
        if (!Util.bigDecimalNullOrZero(limiteCreditoBaseLocal) && limiteCreditoProspective.compareTo(limiteCreditoBaseLocal) <= 0) {
            return 5 >> 2 != 0;
        }
        // Arguments are positional: the callee's valorPretendido receives the raw total, and its
        // valorPretendidoTotal receives the projected value.
        return supervisorLiberouLimiteBaseLocal(clienteSat, valorPretendidoTotal, limiteCreditoProspective, limiteCreditoBaseLocal);
    }

    /**
     * With flags equal to 1, all three customer-detail switches are on. A successful
     * LIMITE_CREDITO_OFF_LINE login is recorded with the login's user before true is returned; a
     * null login returns false and records nothing.
     */
    private boolean supervisorLiberouLimiteBaseLocal(final Cliente clienteSat, final BigDecimal valorPretendido, final BigDecimal valorPretendidoTotal, final BigDecimal limiteCreditoBaseLocal) {
        final int flags = 3 >> 1;
        final String infoCliente = InformacoesCliente.getInformacoes(clienteSat, flags != 0, flags != 0, flags != 0, valorPretendido).trim();
        final UsuarioPdv usuarioLogin;
        if ((usuarioLogin = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIMITE_CREDITO_OFF_LINE, 3 >> 1, CriticaFinanciamentoTef.IIiiIiiIIiIi(""), infoCliente, 3 ^ 3)) == null) {
            return (3 ^ 3) != 0;
        }
        gravarLiberacaoLimiteBaseLocal(usuarioLogin, valorPretendidoTotal, limiteCreditoBaseLocal);
        return (4 ^ 5) != 0;
    }

    /**
     * Records the release against the current operation id, with its note cut by Util.left to 50
     * (0x32 & 0x7f) characters.
     */
    private void gravarLiberacaoLimiteBaseLocal(final UsuarioPdv usuarioLogin, final BigDecimal valorPretendidoTotal, final BigDecimal limiteCreditoBaseLocal) {
        final ControleSupervisorPdv liberacao = new ControleSupervisorPdv();
        liberacao.setTipoLiberacao(TipoLiberacaoSupervisorPdv.LIMITE_CREDITO_OFF_LINE);
        liberacao.setIdOperacao(contexto.getOperacao().getId());
        liberacao.setComplemento(Util.left(getComplementoLiberacao(valorPretendidoTotal, limiteCreditoBaseLocal), 0x32 & 0x7f));
        GravaSupervisorControlePdv.gravar(liberacao, usuarioLogin);
    }

    /**
     * The note always holds the formatted amount, with 0 as the third format argument. When the
     * branch limit is missing or zero a fixed suffix is added; otherwise the formatted limit is
     * added.
     */
    private String getComplementoLiberacao(final BigDecimal valorPretendidoTotal, final BigDecimal limiteCreditoBaseLocal) {
        String complemento = String.join("", new CharSequence[]{DestaxaClient.IIiiIiiIIiIi(""), Util.formataNumero(valorPretendidoTotal, CriticaFinanciamentoTef.IIiiIiiIIiIi(""), 3 >> 2)});
        if (Util.bigDecimalNullOrZero(limiteCreditoBaseLocal)) {
            complemento += DestaxaClient.IIiiIiiIIiIi("");
        } else {
            complemento = String.join("", new CharSequence[]{complemento, CriticaFinanciamentoTef.IIiiIiiIIiIi(""), Util.formataNumero(limiteCreditoBaseLocal, DestaxaClient.IIiiIiiIIiIi(""), 3 ^ 3)});
        }
        return complemento;
    }

    /**
     * On a successful LIMITE_EXTRAPOLADO login, the release is recorded with
     * getPC().getSupervisor() and the operation id.
     */
    private boolean supervisorLiberouLimiteExtrapolado(final Cliente clienteSat, final BigDecimal valorPretendidoTotal) {
        final int flags = 5 >> 2;
        final String infoCliente = InformacoesCliente.getInformacoes(clienteSat, flags != 0, flags != 0, flags != 0, valorPretendidoTotal).trim();
        final String msgLimiteExtrapolado = PropriedadeRN.getInstance().getPropriedadeString(getPC().getSessao().getFilial(), 0x1bcf & 0x6777);
        if (LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIMITE_EXTRAPOLADO, 3 >> 1, msgLimiteExtrapolado, infoCliente, 5 >> 3) != null) {
            GravaSupervisorControlePdv.gravar(getPC().getSupervisor(), contexto.getOperacao().getId(), null, TipoLiberacaoSupervisorPdv.LIMITE_EXTRAPOLADO);
            return (4 ^ 5) != 0;
        }
        return false;
    }

    /**
     * Repique is allowed only when setting 1 is active, the method is POS, no repique has been
     * posted yet, and the change is positive but smaller than the subtotal; the operator must then
     * confirm. Any false result makes lancaValor refuse the excess for a method that gives no
     * change.
     */
    private boolean deveLancarTrocoComoRepique(final BigDecimal trocoValor) {
        final boolean exibePergunta = getPC().getConfiguracao().getInt(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), 3 ^ 3) == -(-1);
        if (!exibePergunta) {
            return (2 & 5) != 0;
        }
        if (!finalizador.isPos()) {
            return (2 & 5) != 0;
        }
        if (!Util.bigDecimalNullOrZero(totalizador.getValorAcrescimoRepique())) {
            return (3 ^ 3) != 0;
        }
        if (trocoValor.compareTo(BigDecimal.ZERO) <= 0) {
            return (3 & 4) != 0;
        }
        if (trocoValor.compareTo(totalizador.getValorSubTotal()) >= 0) {
            return (3 & 4) != 0;
        }
        return getPC().confirma(DestaxaClient.IIiiIiiIIiIi(""), CriticaFinanciamentoTef.IIiiIiiIIiIi(""), new StringBuilder().insert(3 ^ 3, DestaxaClient.IIiiIiiIIiIi("")).append(Util.formataNumero(trocoValor, CriticaFinanciamentoTef.IIiiIiiIIiIi(""), 5 >> 3)).append(DestaxaClient.IIiiIiiIIiIi("")).toString());
    }

    /**
     * Returns the first quotation whose currency code matches, or null when none does.
     */
    private CotacaoMoeda getCotacaoPorMoeda(final int numeroMoedaSelecionada) {
        for (final CotacaoMoeda cotacaoMoeda : cotacoesMoeda) {
            if (cotacaoMoeda.getMoeda().intValue() == numeroMoedaSelecionada) {
                return cotacaoMoeda;
            }
        }
        return null;
    }

    /**
     * Change fits when it is at most the day's cash movement balance, so change equal to the
     * balance passes. The inputs and the result are logged.
     */
    private boolean temTrocoEmCaixa(BigDecimal troco) {
        final BigDecimal saldoMovimentoCaixa = new SaldoDia().getValor();
        final boolean temTroco = troco.compareTo(saldoMovimentoCaixa) <= 0;
        getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
        getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi("") + troco);
        getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi("") + saldoMovimentoCaixa);
        getPC().getLog().escreve(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi("") + temTroco);
        return temTroco;
    }

    @Override
    public void trataRequisicaoControle(int ctrlTecla) throws UnicoMensagemUsuarioException {
        if (ctrlTecla == getPC().getTeclaDelete()) {
            getPC().executaAcao(new FinalizaAcao());
        }
        if (ctrlTecla == (0x7f & 0x1b)) {
            getPC().retomaPainelCaptura();
        }
    }

    /**
     * Only applies when a fiscal incentive is present. Then a method discount, a method surcharge,
     * or a condition factor in (0, 1) or above 1 each shows a message and blocks this step. A
     * factor of exactly 1 or 0 passes.
     */
    private boolean temIncompatibilidadeComIncentivoFiscal() {
        if (totalizador.getIncentivoFiscal().compareTo(BigDecimal.ZERO) > 0) {
            if (finalizador.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
                getPC().exibeMensagem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
                return 5 >> 2 != 0;
            }
            if (finalizador.getPercentualAcrescimo().compareTo(BigDecimal.ZERO) > 0) {
                getPC().exibeMensagem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
                return (2 ^ 3) != 0;
            }
            final BigDecimal fator;
            if ((fator = getFator(bufferPagamento.getCondicaoPagamento())).compareTo(BigDecimal.ZERO) > 0 && fator.compareTo(BigDecimal.ONE) < 0) {
                getPC().exibeMensagem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
                return -(-1) != 0;
            }
            if (fator.compareTo(BigDecimal.ONE) > 0) {
                getPC().exibeMensagem(CriticaFinanciamentoTef.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
                return (3 & 5) != 0;
            }
        }
        return false;
    }

    /**
     * Conditions are ignored, returning zero, when there is none or the context already holds a
     * DAV condition. A factor strictly between 0 and 1 is turned into its complement, so 0.1
     * becomes 0.9. Values of 0, 1 and above 1 are returned unchanged.
     */
    private BigDecimal getFator(final CondicaoPagamentoPdv condicaoPagamento) {
        if (condicaoPagamento != null && contexto.getCondicaoPagamentoDav() == null) {
            BigDecimal porcentagem = condicaoPagamento.getFator();
            if (porcentagem.compareTo(BigDecimal.ZERO) > 0 && porcentagem.compareTo(BigDecimal.ONE) < 0) {
                porcentagem = BigDecimal.ONE.subtract(porcentagem);
            }
            return porcentagem;
        }
        return BigDecimal.ZERO;
    }

    /**
     * True only when neither this method nor any earlier payment is TEF, a card-BIN promotion
     * discount exists, and the entry covers the whole balance; lancaValor then rejects the amount.
     */
    private boolean precisaLancarValorTef(BigDecimal valor) {
        final boolean existeTefAnterior = contexto.getDetalhePagamentos().stream().anyMatch(detalhePagamento -> detalhePagamento.getFinalizador().isTef());
        return !finalizador.isTef() && !existeTefAnterior && totalizador.getDescontoPromocaoBinCartao().compareTo(BigDecimal.ZERO) > 0 && valor.compareTo(totalizador.getValorSaldo()) >= 0 ? 5 >> 2 != 0 : false;
    }
}
