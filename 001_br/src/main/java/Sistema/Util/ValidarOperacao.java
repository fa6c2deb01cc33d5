/*
 * Checks a stored sale or payment operation for internal consistency and saves a log record of
 * every mismatch found. `validar` loads the operation by id, then runs `validarItens` and
 * `validarPagamento`, which add up item and payment values in instance fields. `validarOperacao`
 * then compares the operation's header values with those sums, and `gravarIconsistencias` persists
 * the collected messages. All checks report through `addExcecao` into one shared buffer. Totals
 * and messages are never reset, so each instance fits a single `validar` call.
 */
package Sistema.Util;

import Sistema.Control.PdvControl;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Model.TotalizadorOperacao;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.LogOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.LogOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class ValidarOperacao {

    /**
     * Tolerance for the per-item price comparisons in `validarItens`. Differences up to this
     * amount pass.
     */
    private final BigDecimal centavo = new BigDecimal(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
    /**
     * Collects every inconsistency message. Each message is followed by the separator that
     * `addExcecao` appends. A non-empty buffer is what triggers the write in
     * `gravarIconsistencias`.
     */
    private final StringBuilder excecoes = new StringBuilder(56);
    /**
     * Each non-cancelled, non-kit-parent item's tributacao must match this pattern in full,
     * because `matches()` is used rather than `find()`.
     */
    private final Pattern patternTributacao = Pattern.compile(SelfServiceMain.IIiiIiiIIiIi(""));
    private final PdvControl pdvControl;
    private Operacao operacao;
    private Map<String, BigDecimal> totalizadoresCupom;
    private Map<String, TotalizadorOperacao> totalizadoresOperacao;
    /**
     * These accumulators are filled by `validarItens` and `validarPagamento` and read by
     * `validarOperacao`. Those two methods must run first, or every comparison is made against
     * zero.
     */
    private BigDecimal valorLiquidoItens = BigDecimal.ZERO;
    private BigDecimal valorPagamentos = BigDecimal.ZERO;
    private BigDecimal descontoSubTotalItens = BigDecimal.ZERO;
    private BigDecimal acrescimoSubTotalItens = BigDecimal.ZERO;
    private BigDecimal cartaoFidelidadePontosPagamento = BigDecimal.ZERO;

    public ValidarOperacao() {
        this.pdvControl = PdvControl.getPdvControl();
    }

    // Decodes a string using the calling method and class name as the key.
    public static String IIiiIiiIIiIi(Object codigo) {
        // Index 3 & 5 evaluates to 1. Frame 0 is this method, where the `LinkageError` is created,
        // so frame 1 is its direct caller. The result therefore depends on which class and method
        // make the call, and moving or renaming a call site changes the output.
        StackTraceElement chamador = (new LinkageError()).getStackTrace()[3 & 5];
        // Offset 3 & 4 is 0, so the key is the caller's method name followed by its class name.
        String chaveSecreta = (new StringBuffer(chamador.getClassName())).insert(3 & 4, chamador.getMethodName()).toString();
        // 2 ^ 3 is 1, so the key walk starts at the key's last character.
        int indiceChave = chaveSecreta.length() - (2 ^ 3);
        int chaveBase = 65;
        int chaveParAlt = 72;
        int indiceLocalChave = indiceChave;
        String textoOriginal = (String) codigo;
        char[] saidaDecodificada = new char[textoOriginal.length()];
        // 5 >> 2 is 1, so decoding starts at the input's last character and moves toward index 0.
        // Characters are taken in pairs: the first of each pair is XORed with 65 and the second
        // with 72, both against the same key character.
        int indiceCaracter = textoOriginal.length() - (5 >> 2);
        while (indiceCaracter >= 0) {
            saidaDecodificada[indiceCaracter--] = (char) (chaveBase ^ (textoOriginal.charAt(indiceCaracter + 1) ^ chaveSecreta.charAt(indiceLocalChave)));
            if (indiceCaracter < 0) {
                break;
            }
            saidaDecodificada[indiceCaracter--] = (char) (chaveParAlt ^ (textoOriginal.charAt(indiceCaracter + 1) ^ chaveSecreta.charAt(indiceLocalChave)));
            // The key index steps back once per pair and wraps to the key's end when it passes 0.
            // This lets input longer than the key reuse it cyclically.
            indiceLocalChave--;
            if (indiceLocalChave < 0) {
                indiceLocalChave = indiceChave;
            }
        }
        return new String(saidaDecodificada);
    }

    /**
     * Runs the whole check for one operation id. Both maps are kept as given.
     * `totalizadoresLiquido` may be null, which skips the totalizer comparison, but whenever it is
     * non-null `totalizadoresPorPagamento` must be non-null too.
     */
    public void validar(Long operacaoId, Map<String, BigDecimal> totalizadoresLiquido, Map<String, TotalizadorOperacao> totalizadoresPorPagamento) {
        this.totalizadoresCupom = totalizadoresLiquido;
        this.totalizadoresOperacao = totalizadoresPorPagamento;
        this.operacao = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacaoId);
        // 3 & 4 is 0, so a missing operation or a type id of zero or below stops here. The message
        // is buffered but `gravarIconsistencias` is never reached, so nothing is persisted for
        // this case.
        if (this.operacao == null || this.operacao.getTipo().getId().compareTo(3 & 4) <= 0) {
            this.addExcecao(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            return;
        }
        if (!Util.collectionNullOrEmpty(this.operacao.getItens())) {
            this.validarItens();
        }
        // Payments are checked even when there are no items, so the final payment-total comparison
        // in `validarOperacao` still has a sum to use.
        this.validarPagamento();
        this.validarOperacao();
        this.gravarIconsistencias();
    }

    /**
     * All comparisons use `compareTo`, so scale is ignored: 10.0 and 10.00 count as equal. The
     * loyalty-points check sits in the last else-if, so it never runs for sales, prepaid or
     * receipt operations.
     */
    private void validarOperacao() {
        if (this.operacao.getTipo() == TipoOperacao.VENDA || this.operacao.getTipo() == TipoOperacao.VENDA_MANUAL) {
            if (Util.collectionNullOrEmpty(this.operacao.getItens())) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi("") + this.operacao.getTipo().getDescricao() + ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            } else {
                if (this.operacao.getValorLiquido().compareTo(this.valorLiquidoItens) != 0) {
                    this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), this.operacao.getValorLiquido(), (new StringBuilder()).insert(3 ^ 3, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).append(this.valorLiquidoItens).toString());
                }
                if (this.operacao.getDescontoSubtotal().compareTo(this.descontoSubTotalItens) != 0) {
                    this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), this.operacao.getDescontoSubtotal(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), this.descontoSubTotalItens);
                }
                if (this.operacao.getArredondamento().compareTo(this.acrescimoSubTotalItens) != 0) {
                    this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), this.operacao.getArredondamento(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), this.acrescimoSubTotalItens);
                }
                // Compares the sum of the cupom totalizers with the items' net total. Only on a
                // mismatch does it look at each key. For example, cupom {A: 10.00, B: 4.00} sums
                // to 14.00 against items 14.50. If the operation map then holds A = 10.00 and C =
                // 0.50, A passes and C is reported as absent. A key found only in the cupom map is
                // never reported.
                if (this.totalizadoresCupom != null) {
                    BigDecimal totalizadorSoma = BigDecimal.ZERO;
                    for (BigDecimal valorTotalizador : this.totalizadoresCupom.values()) {
                        totalizadorSoma = totalizadorSoma.add(valorTotalizador);
                    }
                    if (totalizadorSoma.compareTo(this.valorLiquidoItens) != 0) {
                        this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), totalizadorSoma, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), this.valorLiquidoItens);
                        for (Map.Entry<String, TotalizadorOperacao> entry : this.totalizadoresOperacao.entrySet()) {
                            BigDecimal totalizadorCupomAtual = this.totalizadoresCupom.get(entry.getKey());
                            if (totalizadorCupomAtual == null) {
                                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), entry.getKey(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), entry.getValue().getValorTotal(), SelfServiceMain.IIiiIiiIIiIi(""));
                            } else {
                                BigDecimal diferenca = totalizadorCupomAtual.subtract(entry.getValue().getValorTotal());
                                if (diferenca.compareTo(BigDecimal.ZERO) != 0) {
                                    this.addExcecao(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), entry.getKey(), SelfServiceMain.IIiiIiiIIiIi(""), totalizadorCupomAtual, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), entry.getValue().getValorTotal(), SelfServiceMain.IIiiIiiIIiIi(""), diferenca);
                                }
                            }
                        }
                    }
                }
            }
        } else if (this.operacao.getTipo() == TipoOperacao.PRE_PAGO || this.operacao.getTipo() == TipoOperacao.RECEBIMENTO) {
            if (Util.stringNullOrEmpty(this.operacao.getCliente())
                    || this.operacao.getCliente().equals(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""))) {
                this.addExcecao(new StringBuilder().insert(0, SelfServiceMain.IIiiIiiIIiIi("")).append(this.operacao.getTipo().getDescricao()).append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).toString());
            }
        } else if (this.operacao.getTipo() != TipoOperacao.RESGATE_CARTAO_FIDELIDADE
                && this.operacao.getCartaoFidelidadePontos().compareTo(this.cartaoFidelidadePontosPagamento) != 0) {
            this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), this.operacao.getCartaoFidelidadePontos(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), this.cartaoFidelidadePontosPagamento);
        }
        // Applies to every operation type: the header's net value must equal the sum of all
        // payment installments, including payments flagged as invalid.
        if (this.operacao.getValorLiquido().compareTo(this.valorPagamentos) != 0) {
            this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), this.operacao.getValorLiquido(), (new StringBuilder()).insert(0, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).append(this.valorPagamentos).toString());
        }
    }

    /**
     * Cancelled items and kit parents are skipped, so only regular items and kit components feed
     * the totals. An item that fails the checks below is still added to the totals first.
     */
    private void validarItens() {
        for (Item item : this.operacao.getItens()) {
            if (item.isCancelado()) {
                continue;
            }
            if (item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }
            // The scale is 3 ^ 1 = 2, with half-even rounding. For example, 2.345 × 3 = 7.035
            // becomes 7.04, because the preceding digit 3 is odd.
            BigDecimal valorLiquidoSugerido = item.getPrecoUnitario().multiply(item.getQuantidade()).setScale(3 ^ 1, BigDecimal.ROUND_HALF_EVEN);
            BigDecimal valorSugeridoLiquido = item.calcularValorLiquido();
            this.valorLiquidoItens = this.valorLiquidoItens.add(item.getPrecoLiquido());
            this.descontoSubTotalItens = this.descontoSubTotalItens.add(item.getDescontoSubtotal());
            this.acrescimoSubTotalItens = this.acrescimoSubTotalItens.add(item.getArredondamento());
            if (!this.patternTributacao.matcher(item.getTributacao()).matches()) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), item.getContador(), (new StringBuilder()).append(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("")).append(item.getTributacao()).toString());
            }
            if (item.getDescontoSubtotal().compareTo(BigDecimal.ZERO) < 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), item.getContador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            if (item.getFinanciamento().compareTo(BigDecimal.ZERO) < 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), item.getContador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            if (item.getPrecoBruto().compareTo(BigDecimal.ZERO) <= 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), item.getContador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            if (item.getPrecoLiquido().compareTo(BigDecimal.ZERO) <= 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), item.getContador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            // The gross check is two-sided, through `abs()`. The net check below flags only when
            // the calculated value exceeds the stored net by more than the tolerance. A stored net
            // above the calculated value passes.
            if (valorLiquidoSugerido.subtract(item.getPrecoBruto()).abs().compareTo(this.centavo) > 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), item.getContador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi(""), valorLiquidoSugerido, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), item.getPrecoBruto());
            }
            if (valorSugeridoLiquido.subtract(item.getPrecoLiquido()).compareTo(this.centavo) > 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), item.getContador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi(""), valorSugeridoLiquido, ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), item.getPrecoLiquido());
            }
        }
    }

    private void validarPagamento() {
        // 2 ^ 3 is 1, so payment counters are expected to run 1, 2, 3 and so on.
        Integer sequenciaPagamento = 2 ^ 3;
        // Sorts the operation's own payment list in place by counter before the sequence check, so
        // the original order in that list is lost.
        this.operacao.getPagamentos().sort((o1, o2) -> o1.getContador().compareTo(o2.getContador()));
        for (Pagamento pagamento : this.operacao.getPagamentos()) {
            this.valorPagamentos = this.valorPagamentos.add(pagamento.getValorParcela());
            this.cartaoFidelidadePontosPagamento = this.cartaoFidelidadePontosPagamento.add(pagamento.getCartaoFidelidadePontos());
            if (Util.intNullOuZero(pagamento.getFinalizador())) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""));
            }
            // The expected value advances on every payment whether or not it matched. Counters 1,
            // 2, 4, 5 flag both 4 (expected 3) and 5 (expected 4). Counters 1, 1, 2 flag the
            // second and third payments.
            if (pagamento.getContador().compareTo(sequenciaPagamento) != 0) {
                this.addExcecao(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), pagamento.getNomeFinalizador(), SelfServiceMain.IIiiIiiIIiIi(""), pagamento.getContador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), sequenciaPagamento);
            }
            // 3 & 4 and 3 ^ 3 are both 0, so the installment total and the installment number must
            // each be at least 1.
            if (pagamento.getTotalParcelas().compareTo(3 & 4) <= 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), pagamento.getNomeFinalizador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            if (pagamento.getNumeroParcela().compareTo(3 ^ 3) <= 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), pagamento.getNomeFinalizador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            if (pagamento.getValorTotal().compareTo(BigDecimal.ZERO) <= 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), pagamento.getNomeFinalizador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            if (pagamento.getValorParcela().compareTo(BigDecimal.ZERO) <= 0) {
                this.addExcecao(SelfServiceMain.IIiiIiiIIiIi(""), pagamento.getNomeFinalizador(), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            }
            sequenciaPagamento++;
        }
    }

    /**
     * Writes only when at least one message was collected. The log text is taken from the PDV log
     * with one substring removed. Only `UnicoMensagemUsuarioException` from the insert is caught
     * and written to the PDV error log; any other exception reaches the caller of `validar`.
     */
    private void gravarIconsistencias() {
        if (this.excecoes.length() > 0) {
            String logs = this.pdvControl.getLog().getLogs().replace(SelfServiceMain.IIiiIiiIIiIi(""), "");
            LogOperacao log = new LogOperacao();
            log.setTipo(this.operacao.getTipo());
            log.setCcf(this.operacao.getCcfgnf());
            log.setCoo(this.operacao.getCoo());
            log.setCrz(this.operacao.getCrz());
            log.setData(this.operacao.getData());
            log.setEcfserie(this.operacao.getEcfSerie());
            log.setIncosistencias(this.excecoes.toString());
            log.setLogOperacao(logs);
            log.setPdv(this.operacao.getPdv());
            log.setUsuario(this.operacao.getUsuario());
            // 5 >> 2 sets replication to 1. Each record gets a fresh random uuid and is linked to
            // the operation through `uuidOperacao`.
            log.setReplicacao(5 >> 2);
            log.setUuidOperacao(this.operacao.getUuid());
            log.setUuid(UUID.randomUUID());
            log.setVersao(this.operacao.getVersaoEvdeMex());
            try {
                LogOperacaoRN.getInstance().incluir(log, this.pdvControl.getSessao());
            } catch (UnicoMensagemUsuarioException e) {
                this.pdvControl.getLog().escreveErro(ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""), e);
            }
        }
    }

    /**
     * Appends each argument with `StringBuilder.append(Object)`, so a null argument appears as the
     * text "null". A separator is appended after each message.
     */
    private void addExcecao(Object... arrayObjetos) {
        for (Object o : arrayObjetos) {
            this.excecoes.append(o);
        }
        this.excecoes.append(SelfServiceMain.IIiiIiiIIiIi(""));
    }

}
