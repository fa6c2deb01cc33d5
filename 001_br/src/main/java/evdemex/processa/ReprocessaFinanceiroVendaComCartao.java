/*
 * Re-runs the financial posting of card-paid operations (TEF, POS credit and POS debit finalizers)
 * for the session's branch within an inclusive date range. reprocessar first clears reconciliation
 * records for the range and then queries the distinct matching operation ids. For each id it loads
 * the operation with its payments, and with its receipts when the operation is a RECEBIMENTO.
 * Operations whose existing financial can be reversed go through processarOperacao: fix the POS
 * credit installment mode, reverse the old financial, post it again. The others become lines in
 * erros, which imprimirErrosProcessamento turns into a text report.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ConsumerMensagem;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConciliacaoRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import evdemex.CriarSessao;
import evdemex.pojo.ComprovanteEntrega;

public class ReprocessaFinanceiroVendaComCartao {
    /**
     * One line per operation that consegueEstornar refused, built from getInfoOperacao. It is
     * filled across the whole run and never cleared, so a second reprocessar call on the same
     * instance also reports the earlier entries.
     */
    private List<String> erros = new ArrayList<String>();

    /**
     * Returns the error report only when at least one row was read and at least one was refused.
     * It returns null otherwise, and when the query finds nothing the consumer receives a message
     * instead.
     */
    public Remessa reprocessar(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, ConsumerMensagem<String> consumer) throws UnicoMensagemUsuarioException {
        // Both dates are checked before anything is touched, so a null date throws without
        // removing reconciliation records.
        if (dataInicial == null) {
            throw new UnicoMensagemUsuarioException(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));
        } else if (dataFinal == null) {
            throw new UnicoMensagemUsuarioException(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));
        }

        // Runs before the query, so reconciliation records in the range are removed even when no
        // operation matches.
        ConciliacaoRecebimentoRN.getInstance().removerRegistros(sessao, dataInicial, dataFinal);

        // An AtomicInteger is used because the row callback cannot assign a local int. It counts
        // every row, processed or refused.
        AtomicInteger cont = new AtomicInteger();

        USelect select = new USelect(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", new String[]{AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(ComprovanteEntrega.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[]{AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "", new String[]{ComprovanteEntrega.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(new Coalesce(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), ""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), new String[]{AlteracaoMultaSicoob.IiIIiiiiiiIiiI("")}));
        // The filters keep authorized NFC-e statuses, finalizer document types TEF, POS credit or
        // POS debit, the session branch's code, and dates between dataInicial and dataFinal
        // inclusive. Distinct plus ordering means each operation id arrives once.
        select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
        select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 0));
        select.add(new Condicao(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoDocumentoFinalizador.TEF.getId(), TipoDocumentoFinalizador.POS_CREDITO.getId(), TipoDocumentoFinalizador.POS_DEBITO.getId()}));
        select.add(new Condicao("", Operador.IGUAL, sessao.getFilial().getCodigo()));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        select.add(new Ordem(ComprovanteEntrega.IiIIiiiiiiIiiI("")));
        select.setDistinct(true);

        // The callback runs once per result row and may throw, which propagates out of reprocessar
        // and stops the run.
        UnicoQueryExecutor.executarEx(select, 1024, (rs) -> {
            Long idOperacao = rs.getLong(ComprovanteEntrega.IiIIiiiiiiIiiI(""));
            Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
            // Payments are attached here because alterarFormaParcelamentoPOSCreditoDebito iterates
            // over them later.
            operacao.setPagamentos(PagamentoRN.getInstance().buscarListaPorOperacao(idOperacao));

            if (operacao.getTipo() == TipoOperacao.RECEBIMENTO) {
                operacao.setRecebimentos(RecebimentoRN.getInstance().buscarListaPorOperacao(idOperacao));
            }

            // A refused operation is neither reversed nor re-posted; it is only reported.
            if (consegueEstornar(operacao)) {
                processarOperacao(operacao);
            } else {
                erros.add(getInfoOperacao(operacao) + AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
            }

            // Incremented in both branches, so cont is the number of rows seen, not the number
            // processed.
            cont.getAndIncrement();
        });

        if (cont.get() > 0) {
            if (!erros.isEmpty()) {
                return imprimirErrosProcessamento();
            }
        } else {
            consumer.accept(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
        }

        return null;
    }

    private void processarOperacao(Operacao operacao) throws UnicoMensagemUsuarioException {
        // Receipt operations are re-posted as a BAIXA event; every other type is re-posted as
        // CADASTRO.
        TipoEventoFinanceiro tipoEventoFinanceiro = operacao.getTipo() == TipoOperacao.RECEBIMENTO ? TipoEventoFinanceiro.BAIXA : TipoEventoFinanceiro.CADASTRO;

        // The session used for every step below comes from the operation, not from the caller's
        // session.
        Sessao sessao = CriarSessao.get(operacao);

        // The installment fix runs before the reversal and re-posting, so ProcessaFinanceiro sees
        // the payment's updated installment mode.
        alterarFormaParcelamentoPOSCreditoDebito(sessao, operacao);

        // The existing financial is reversed before the new posting, so the operation is not
        // posted twice.
        new ProcessaCancelamento().estornarFinanceiro(operacao, sessao);

        new ProcessaFinanceiro(sessao, operacao, null, tipoEventoFinanceiro).processar();

        ConnectionSql.commitAndContinue();
    }

    /**
     * Only POS_CREDITO payments are touched. A payment is saved only when an administrator is
     * found by the payment's network name and that administrator has a non-null POS credit mode
     * different from the payment's. For example, a payment holding mode A whose administrator
     * holds B is set to B's id and saved.
     */
    private void alterarFormaParcelamentoPOSCreditoDebito(Sessao sessao, Operacao operacao) throws UnicoMensagemUsuarioException {
        for (Pagamento pagamento : operacao.getPagamentos()) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());

            if (finalizador != null) {
                if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.POS_CREDITO) {
                    // If the stored id matches no enum value, parcelamento is null. Any non-null
                    // administrator mode then counts as different and overwrites it.
                    ParcelamentoPosDebCred parcelamento = EnumUtils.getPorId(ParcelamentoPosDebCred.class, pagamento.getTefParcelamento());

                    AdministradoraCartao administradora = AdministradoraCartaoRN.getInstance().buscarPorNome(pagamento.getNomeRede());

                    if (administradora != null) {
                        if (administradora.getParcelamentoPosCred() != null) {
                            if (administradora.getParcelamentoPosCred() != parcelamento) {
                                pagamento.setTefParcelamento(administradora.getParcelamentoPosCred().getId());
                                PagamentoRN.getInstance().alterar(pagamento, sessao);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With no origin event there is nothing to reverse, so the operation is allowed. A CADASTRO
     * origin checks only its destinations. Any other type goes through podeEstornarBaixa.
     */
    private boolean consegueEstornar(Operacao operacao) {
        EventoFinanceiro eventoFinanceiroOrigem = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(operacao.getId(), 1);

        if (eventoFinanceiroOrigem != null) {
            if (eventoFinanceiroOrigem.getTipoevento().equals(TipoEventoFinanceiro.CADASTRO.getId())) {
                return podeEstornarDocumento(eventoFinanceiroOrigem);
            } else {
                return podeEstornarBaixa(eventoFinanceiroOrigem);
            }
        }

        return true;
    }

    private Remessa imprimirErrosProcessamento() throws UnicoMensagemUsuarioException {
        // A formatted-text report with a single column of width 100: one line per error, then a
        // blank line.
        UViewer viewer = new UViewer(SaidaRelatorio.TEXTO_FORMATADO, ComprovanteEntrega.IiIIiiiiiiIiiI(""), new int[] {100});

        viewer.inicioRelatorio();
        for (String mensagem : erros) {
            viewer.inicioLinha();
            viewer.escreveColuna(mensagem);
            viewer.fimLinha();
        }
        viewer.saltaLinha();
        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    /**
     * NFC-e operations are identified by PDV, series and number; other operations by PDV and COO.
     * Both forms end with the operation's formatted date and time.
     */
    private String getInfoOperacao(Operacao operacao) {
        if (operacao.isNfce()) {
            return AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + operacao.getPdv() + ComprovanteEntrega.IiIIiiiiiiIiiI("") + operacao.getSerieNfce() + AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce() + ComprovanteEntrega.IiIIiiiiiiIiiI("") + Util.formataDataHora(operacao.getData(), "");
        }

        return AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + operacao.getPdv() + ComprovanteEntrega.IiIIiiiiiiIiiI("") + operacao.getCoo() + AlteracaoMultaSicoob.IiIIiiiiiiIiiI("") + Util.formataDataHora(operacao.getData(), "");
    }

    /**
     * Each source document is blocked when existeLancamentoPosterior returns a non-null, non-zero
     * value, tested against the settlement's entry and its timestamp. Only the BAIXA type also
     * needs its destinations checked, which separates BAIXA from the other non-CADASTRO types
     * routed here.
     */
    private boolean podeEstornarBaixa(EventoFinanceiro eventoFinanceiroOrigem) {
        for (FinanceiroDado financeiroDado : eventoFinanceiroOrigem.getListaDocumentos()) {
            Long idFinanceiro = financeiroDado.getIdBaixaFinanceiroLancamento();
            Long millis = getMillisBaixa(financeiroDado);

            if (!Util.longNullOuZero(FinanceiroDadoRN.getInstance().existeLancamentoPosterior(financeiroDado, idFinanceiro, millis))) {
                return false;
            }
        }

        if (eventoFinanceiroOrigem.getTipoevento().equals(TipoEventoFinanceiro.BAIXA.getId())) {
            return podeEstornarDocumento(eventoFinanceiroOrigem);
        }

        return true;
    }

    /**
     * Falls back to 0 when the settlement entry is not found, so the later-entry check compares
     * against zero millis.
     */
    private Long getMillisBaixa(FinanceiroDado financeiroDado) {
        Long millis = 0L;
        FinanceiroLancamento lancamento = FinanceiroLancamentoRN.getInstance().buscarPorId(financeiroDado.getIdBaixaFinanceiroLancamento());

        if (lancamento != null) {
            millis = lancamento.getCurrentTimeMillis();
        }

        return millis;
    }

    /**
     * Any entry on a destination whose event exists and is not DESCONTO_TAXA_CARTAO blocks the
     * reversal. Card-fee discounts are tolerated, entries whose event is missing are skipped, and
     * an event without destinations passes.
     */
    private boolean podeEstornarDocumento(EventoFinanceiro eventoFinanceiroOrigem) {
        for (FinanceiroDado financeiroDado : eventoFinanceiroOrigem.getListaDestinos()) {
            List<FinanceiroLancamento> listaLancamento = FinanceiroLancamentoRN.getInstance().buscarPorIdFinanceiro(financeiroDado.getId(), true);

            for (FinanceiroLancamento financeiroLancamento : listaLancamento) {
                EventoFinanceiro eventoFinanceiroAbatimento = EventoFinanceiroRN.getInstance().buscarPorId(financeiroLancamento.getEvento());

                if (eventoFinanceiroAbatimento != null) {
                    if (!eventoFinanceiroAbatimento.getTipoevento().equals(TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId())) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Decodes a string using a key built from the calling class and method names,
     * walking the text backwards and alternating two xor masks per key character.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        // Frame 1 is the immediate caller, so the same input yields different output depending on
        // which class and method calls it.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // The key is the class name followed by the method name.
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        // A non-String argument fails here with ClassCastException.
        String codificado = (String) texto;
        int tamanho = codificado.length();
        char[] decodificado = new char[tamanho];
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;

        // Example with text length 5 and key length 3: index 4 uses key char 2 with 31, index 3
        // uses key char 2 with 32, index 2 uses key char 1 with 31, index 1 uses key char 1 with
        // 32, and index 0 uses key char 0 with 31.
        while (indice >= 0) {
            decodificado[indice] = (char) (31 ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            // With an odd length the loop ends here, after a char masked with 31.
            if (indice < 0) {
                break;
            }

            decodificado[indice] = (char) (32 ^ (codificado.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            // When the text needs more key chars than the key has, the key index wraps back to its
            // last char.
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }

        return new String(decodificado);
    }

}
