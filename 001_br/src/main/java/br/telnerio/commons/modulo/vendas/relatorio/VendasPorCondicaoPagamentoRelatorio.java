/*
 * Builds a sales report that sums invoice and ECF coupon sales by payment condition and prints
 * them with UViewer. getRelatorio fills missing date bounds and runs two queries, one for invoices
 * and one for coupon payment rows. It then merges both into the condicoesPagamento map, keyed by
 * condition description, so invoice and coupon sales with the same description share one row.
 * geraRelatorio then sorts the rows by average term and description, prints one line per condition
 * with totals, and returns the Remessa. The map field is rebuilt on every getRelatorio call and
 * must be filled before geraRelatorio reads it.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendasPorCondicaoPagamentoRelatorio extends AbstractRelatorio {

    /**
     * Description-keyed accumulator shared by both monta methods and read by geraRelatorio; each
     * row keeps the average term of the first sale that created it.
     */
    private Map<String, CondicaoPagamento> condicoesPagamento;

    /**
     * Entry point; filiais feeds the CONTIDO_EM filter of both queries, and null date bounds are
     * widened so the range covers every date.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, List<Filial> filiais,
                                LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {

        // A null start becomes the smallest year-1 date, so the MAIOR_IGUAL_QUE filter keeps every
        // row.
        if (dataInicial == null) {
            dataInicial = DataHoraFactory.of(1, 1, 1);
        }
        // A null end becomes the last day of year 9999, so the MENOR_IGUAL_QUE filter keeps every
        // row.
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.of(9999, 12, 31);
        }
        List<VendaNotaFiscal> vendasNF = buscaDadosViewNotaFiscal(dataInicial, dataFinal, filiais);
        Map<Long, VendaECF> vendasECF = buscaDadosEcf(dataInicial, dataFinal, filiais);
        // Invoices must be merged first because the invoice method writes to the field directly,
        // while the ECF method receives the same map as a parameter.
        condicoesPagamento = new HashMap<>();
        montaCondicoesPagamenetoNotaFiscal(vendasNF);
        montaCondicoesPagamenetoECF(vendasECF, condicoesPagamento);
        return geraRelatorio(dataInicial, dataFinal, filiais, saidaRelatorio);
    }

    private Remessa geraRelatorio(LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais,
                                  SaidaRelatorio saidaRelatorio) throws UnicoMensagemUsuarioException {
        // Five report columns of equal width 20, matching the five escreveColuna calls per line
        // below.
        UViewer uViewer = new UViewer(saidaRelatorio, AjusteCompetencia.IiIIiiiiiiIiiI(""), new int[]{20, 20, 20, 20, 20});

        uViewer.inicioRelatorio();
        imprimirParametroFilias(uViewer, filiais);
        uViewer.escreveParametro(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),
                Util.formataDataHora(dataInicial, "") + AjusteCompetencia.IiIIiiiiiiIiiI("") +
                        Util.formataDataHora(dataFinal, ""));

        uViewer.inicioTitulo();
        uViewer.escreveTitulo(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), false);
        uViewer.escreveTitulo(AjusteCompetencia.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo("", true);
        uViewer.escreveTitulo(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), true);
        uViewer.escreveTitulo("", true);
        uViewer.fimTitulo();

        // Sort key is average term first and then description, both compared through
        // Util.compararObjetos; the two arrays are refilled on every compare instead of being
        // allocated each time.
        List<CondicaoPagamento> condicoes = new ArrayList<>(condicoesPagamento.values());
        condicoes.sort(new Comparator<CondicaoPagamento>() {
            Comparable[] objs1 = new Comparable[2];
            Comparable[] objs2 = new Comparable[2];

            @Override
            public int compare(CondicaoPagamento o1, CondicaoPagamento o2) {
                objs1[0] = o1.prazoMedio;
                objs1[1] = o1.descricao;
                objs2[0] = o2.prazoMedio;
                objs2[1] = o2.descricao;
                return Util.compararObjetos(objs1, objs2);
            }
        });
        // Running totals across all conditions; totalTroca is summed here but printed only in the
        // optional block further down.
        BigDecimal totalAvista = BigDecimal.ZERO;
        BigDecimal totalAprazo = BigDecimal.ZERO;
        BigDecimal totalGeral = BigDecimal.ZERO;
        BigDecimal totalTroca = BigDecimal.ZERO;
        for (CondicaoPagamento condicao : condicoes) {
            uViewer.inicioLinha();
            uViewer.escreveColuna(condicao.descricao, false);
            uViewer.escreveColuna(condicao.prazoMedio);
            uViewer.escreveColuna(condicao.valorTotalAvista, 2, true);
            uViewer.escreveColuna(condicao.valorTotalAprazo, 2, true);
            uViewer.escreveColuna(condicao.valorTotal, 2, true);
            uViewer.fimLinha();
            totalAvista = totalAvista.add(condicao.valorTotalAvista);
            totalAprazo = totalAprazo.add(condicao.valorTotalAprazo);
            totalGeral = totalGeral.add(condicao.valorTotal);
            totalTroca = totalTroca.add(condicao.valorTotalTroca);
        }

        uViewer.saltaLinha();
        // Footer places the label in column 1 and the cash, term and grand totals in columns 3, 4
        // and 5, each rounded to two decimals; column 2, the average term, has no total.
        uViewer.inicioRodape();
        uViewer.escreveRodape(1, AjusteCompetencia.IiIIiiiiiiIiiI(""));
        uViewer.escreveRodape(3, totalAvista.setScale(2, RoundingMode.HALF_EVEN));
        uViewer.escreveRodape(4, totalAprazo.setScale(2, RoundingMode.HALF_EVEN));
        uViewer.escreveRodape(5, totalGeral.setScale(2, RoundingMode.HALF_EVEN));
        uViewer.fimRodape();

        // The exchange block appears only when some coupon carried exchange-of-goods payments; it
        // prints that sum and then the grand total minus it, so 500.00 total with 50.00 exchange
        // shows 450.00.
        if (BigDecimal.ZERO.compareTo(totalTroca) != 0) {
            uViewer.saltaLinha();
            uViewer.inicioRodape();
            uViewer.escreveRodape(1, GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
            uViewer.escreveRodape(5, totalTroca);
            uViewer.fimRodape();

            uViewer.saltaLinha();
            uViewer.inicioRodape();
            uViewer.escreveRodape(1, AjusteCompetencia.IiIIiiiiiiIiiI(""));
            uViewer.escreveRodape(5, totalGeral.subtract(totalTroca));
            uViewer.fimRodape();
        }

        uViewer.fimRelatorio();

        return uViewer.getRemessa();
    }

    /**
     * One report line: a condition description, its average term in days, and the cash, term,
     * overall and exchange sums accumulated over every sale mapped to it.
     */
    private static class CondicaoPagamento {
        protected String descricao;
        /**
         * Set once, from the first sale that creates this condition; later sales with the same
         * description do not change it.
         */
        int prazoMedio;
        protected BigDecimal valorTotal = BigDecimal.ZERO;
        protected BigDecimal valorTotalAvista = BigDecimal.ZERO;
        protected BigDecimal valorTotalAprazo = BigDecimal.ZERO;
        /**
         * Only ECF sales add to this; invoice sales leave it at zero.
         */
        protected BigDecimal valorTotalTroca = BigDecimal.ZERO;

        public void somaValorTotal(BigDecimal valorTotal) {
            this.valorTotal = this.valorTotal.add(valorTotal);
        }

        public void somaValorTotalAvista(BigDecimal valorTotal) {
            this.valorTotalAvista = this.valorTotalAvista.add(valorTotal);
        }

        public void somaValorTotalAprazo(BigDecimal valorTotal) {
            this.valorTotalAprazo = this.valorTotalAprazo.add(valorTotal);
        }

        public void somaValorTotalTroca(BigDecimal valorTotal) {
            this.valorTotalTroca = this.valorTotalTroca.add(valorTotal);
        }
    } // CONDICAO PAGAMENTO

    /**
     * One invoice as read from the invoice query; the cash and term parts are either copied or
     * prorated in buscaDadosViewNotaFiscal.
     */
    private static class VendaNotaFiscal {
        protected BigDecimal valorTotal = BigDecimal.ZERO;
        protected String condicaoPagamento;
        protected Long idNotaFiscal;
        protected LocalDate dataEmissao;
        protected BigDecimal valorTotalAvista = BigDecimal.ZERO;
        protected BigDecimal valorTotalAprazo = BigDecimal.ZERO;
    } // NOTA FISCAL

    /**
     * One coupon built from several payment rows; amounts are summed per row and due dates
     * collected to derive the term and description.
     */
    private static class VendaECF {
        protected LocalDate dataEmissao;
        protected BigDecimal valorTotal = BigDecimal.ZERO;
        /**
         * Sums a different per-row amount than valorAvista, and this one feeds the report's cash
         * column, while valorAvista only decides whether the description gets the cash prefix.
         */
        protected BigDecimal avistaPorVenda = BigDecimal.ZERO;
        protected BigDecimal aprazoPorVenda = BigDecimal.ZERO;
        protected BigDecimal valorTroca = BigDecimal.ZERO;
        BigDecimal valorAvista = BigDecimal.ZERO;
        /**
         * Due dates of term payments, either read from the row or generated in 30-day steps;
         * sorted before use in montaCondicoesPagamenetoECF.
         */
        List<LocalDate> vencimentos = new ArrayList<>();

        void somaValorAvista(BigDecimal valor) {
            this.valorAvista = this.valorAvista.add(valor);
        }

        public void somaValorTotal(BigDecimal valorTotal) {
            this.valorTotal = this.valorTotal.add(valorTotal);
        }

        void addVencimento(LocalDate data) {
            vencimentos.add(data);
        }

        public void somaValorAvistaPorVenda(BigDecimal valorTotal) {
            this.avistaPorVenda = this.avistaPorVenda.add(valorTotal);
        }

        public void somaValorAprazoPorVenda(BigDecimal valorTotal) {
            this.aprazoPorVenda = this.aprazoPorVenda.add(valorTotal);
        }

        public void somaValorTroca(BigDecimal valorTotal) {
            this.valorTroca = this.valorTroca.add(valorTotal);
        }
    } // ECF

    /**
     * Reads coupon payment rows for the period and branches, restricted to faturada operation
     * types and reportable NFC-e statuses, and groups them per coupon id.
     */
    private Map<Long, VendaECF> buscaDadosEcf(LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais) {
        Map<Long, VendaECF> ecfs = new HashMap<>();

        USelect usTotalFinalizador = new USelect(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        usTotalFinalizador.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL("", "", GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL("", "", AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL("", "", GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new Referencia(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new Referencia(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new Referencia("", "", GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new Referencia(new Coalesce(AjusteCompetencia.IiIIiiiiiiIiiI(""), ""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("")));
        // Both bounds are inclusive, so sales on the first and last day are kept.
        usTotalFinalizador.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        usTotalFinalizador.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        usTotalFinalizador.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        usTotalFinalizador.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        usTotalFinalizador.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.getListaFaturadas()));
        usTotalFinalizador.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));

        Sql sql = new Sql(usTotalFinalizador);
        sql.executaQuery();

        // Several rows can share one coupon id; the emission date is taken only from the first row
        // seen for that id.
        while (sql.next()) {
            Long cupomfiscal = sql.getLong("");
            VendaECF vendaECF = ecfs.get(cupomfiscal);

            if (vendaECF == null) {
                vendaECF = new VendaECF();
                vendaECF.dataEmissao = sql.getDate("");
                ecfs.put(cupomfiscal, vendaECF);
            }

            // Every row adds to the coupon total, whether it ends up counted as cash or term.
            vendaECF.somaValorTotal(sql.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI("")));

            String tipoDocumento = sql.getString("");
            LocalDate vencimento = sql.getDate(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
            int diasVencimento = sql.getInt(AjusteCompetencia.IiIIiiiiiiIiiI(""));
            TipoFormaPagamentoTef tipoFormaTef = EnumUtils.getPorId(TipoFormaPagamentoTef.class, sql.getInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));

            // OperacaoRN decides from the document type, emission and due dates, TEF form and day
            // count whether this payment row counts as cash.
            if (OperacaoRN.getInstance().isPagamentoAVista(tipoDocumento, vendaECF.dataEmissao, vencimento,
                    tipoFormaTef, diasVencimento)) {
                vendaECF.somaValorAvista(sql.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                vendaECF.somaValorAvistaPorVenda(sql.getBigDecimal(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
            } else {
                vendaECF.somaValorAprazoPorVenda(sql.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI("")));
                // When the column is empty the row's own due date is kept; otherwise
                // diasVencimento is treated as an installment count and one due date is generated
                // per installment.
                if (sql.getString(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")).isEmpty()) {
                    vendaECF.addVencimento(vencimento);
                } else {
                    // CALCULA AS PARCELAS
                    LocalDate venc = vendaECF.dataEmissao;
                    // Each installment is 30 days after the previous one, starting from emission;
                    // a count of 3 yields emission plus 30, 60 and 90 days, and a count of 0 or
                    // less adds nothing.
                    for (int i = 1; i <= diasVencimento; i++) {
                        venc = venc.plusDays(30);
                        vendaECF.addVencimento(venc);
                    }
                }
            }

            // Independent of the cash or term choice above, so an exchange row is also counted in
            // one of those sums.
            if (TipoDocumentoFinalizador.TROCA_MERCADORIA.getId().equals(
                    sql.getInt(AjusteCompetencia.IiIIiiiiiiIiiI("")))) {
                vendaECF.somaValorTroca(sql.getBigDecimal(GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
            }

        }
        sql.close();
        return ecfs;
    }

    /**
     * Reads invoice totals for the period and branches, with three correlated subqueries as extra
     * columns, and splits each invoice into cash and term parts.
     */
    private List<VendaNotaFiscal> buscaDadosViewNotaFiscal(LocalDate dataInicial, LocalDate dataFinal, List<Filial> filiais) {
        List<VendaNotaFiscal> vendas = new ArrayList<>();
        USelect temPedido = new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        temPedido.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        temPedido.add(new Referencia("", AjusteCompetencia.IiIIiiiiiiIiiI("")));
        temPedido.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        USelect cfop = new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        cfop.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        cfop.add(new Referencia("", AjusteCompetencia.IiIIiiiiiiIiiI("")));
        cfop.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        USelect tipoOperacao = new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
        tipoOperacao.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
        tipoOperacao.add(new Referencia("", AjusteCompetencia.IiIIiiiiiiIiiI("")));
        tipoOperacao.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

        // Main query sums one amount per group; the subqueries use IGUAL_REFERENCIA_EXTERNA to
        // bind to the outer row.
        USelect usTotalFinalizador = new USelect(AjusteCompetencia.IiIIiiiiiiIiiI(""));
        usTotalFinalizador.add(new ColunaSQL(""));
        usTotalFinalizador.add(new ColunaSQL(Funcao.SUM, GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), ""));
        usTotalFinalizador.add(new ColunaSQL(AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new ColunaSQL(temPedido));
        usTotalFinalizador.add(new ColunaSQL(cfop));
        usTotalFinalizador.add(new ColunaSQL(tipoOperacao));
        usTotalFinalizador.add(new Referencia("", ""));
        usTotalFinalizador.add(new Referencia(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("")));
        usTotalFinalizador.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        usTotalFinalizador.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        usTotalFinalizador.add(new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        usTotalFinalizador.add(new Condicao(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        // Grouping by two columns makes each result row one invoice with its summed value.
        usTotalFinalizador.add(new Agrupamento(""));
        usTotalFinalizador.add(new Agrupamento(AjusteCompetencia.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(usTotalFinalizador);
        sql.executaQuery();
        // Cache of condition id to description, local to this call, so each id is looked up
        // through CondicaoPagamentoCommonRN at most once when it has a non-empty description.
        HashMap<Long, String> condicoesExistentes = new HashMap<>();

        while (sql.next()) {
            BigDecimal valorNota = sql.getBigDecimal("");
            VendaNotaFiscal nota = new VendaNotaFiscal();

            nota.idNotaFiscal = sql.getLong("");
            nota.valorTotal = valorNota;
            nota.dataEmissao = sql.getDate(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));

            BigDecimal valorPedido = sql.getBigDecimal(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
            BigDecimal valorReceitaBruta = sql.getBigDecimal(AjusteCompetencia.IiIIiiiiiiIiiI(""));

            // When the invoice value equals the order value the whole invoice is cash under a
            // fixed condition label, and no condition lookup is done.
            if (valorNota.compareTo(valorPedido) == 0) {
                nota.condicaoPagamento = "";
                nota.valorTotalAvista = valorNota;
            } else {
                Long condPagamento = sql.getLong(AjusteCompetencia.IiIIiiiiiiIiiI(""));
                String condicao = GrupoTotalIbsUF.IiIIiiiiiiIiiI("");

                // A null or zero condition id keeps the fallback label set just above.
                if (!Util.longNullOuZero(condPagamento)) {
                    condicao = getDescricaoCondicaoPagamento(condicoesExistentes, condPagamento);
                }

                nota.condicaoPagamento = condicao;

                // Only the two split amounts of the returned helper object are used; its other
                // fields stay at their defaults.
                VendaNotaFiscal vlrsVendaNF =
                        getValoresVendaNotaFiscal(valorPedido, valorReceitaBruta, valorNota);
                nota.valorTotalAvista = vlrsVendaNF.valorTotalAvista;
                nota.valorTotalAprazo = vlrsVendaNF.valorTotalAprazo;
            }

            vendas.add(nota);
        }
        sql.close();
        return vendas;
    }

    /**
     * Cache-first lookup; a null or empty cached entry triggers a fetch from
     * CondicaoPagamentoCommonRN.
     */
    private String getDescricaoCondicaoPagamento(Map<Long, String> condicoesExistentes, Long condPagamento) {
        String condicao = condicoesExistentes.get(condPagamento);

        if (Util.stringNullOrEmpty(condicao)) {
            condicao = CondicaoPagamentoCommonRN.getInstance().buscarPorId(condPagamento).getDescricao();
            // Empty descriptions are not cached, so an id with no description is fetched again
            // each time it appears.
            if (!Util.stringNullOrEmpty(condicao)) {
                condicoesExistentes.put(condPagamento, condicao);
            }
        }
        return condicao;
    }

    /**
     * Splits valorNota into a cash part, the order share, and a term part, the gross-revenue
     * share.
     */
    private VendaNotaFiscal getValoresVendaNotaFiscal(BigDecimal valorPedido, BigDecimal valorBruto,
                                                      BigDecimal valorNota) {
        VendaNotaFiscal venda = new VendaNotaFiscal();
        BigDecimal totalPedidoBruto = valorPedido.add(valorBruto);

        // Exact match: order 60 plus gross 40 against an invoice of 100 gives 60 cash and 40 term.
        if (totalPedidoBruto.compareTo(valorNota) == 0) {
            venda.valorTotalAvista = valorPedido;
            venda.valorTotalAprazo = valorBruto;
        } else { // CALCULA PROPORCIONAL

            // Swapping a zero sum for one avoids division by zero; the ratio then equals
            // valorPedido itself.
            if (totalPedidoBruto.compareTo(BigDecimal.ZERO) == 0) totalPedidoBruto = BigDecimal.ONE;
            // Ratio keeps 10 decimals; order 60, gross 40 and invoice 80 give 0.6, so cash is
            // 48.00 and term 32.00.
            BigDecimal ivaPedido =
                    valorPedido.divide(totalPedidoBruto, 10, RoundingMode.HALF_EVEN);
            BigDecimal totalAvista =
                    valorNota.multiply(ivaPedido).setScale(2, RoundingMode.HALF_EVEN);
            // Term is taken as the remainder, so cash plus term always equals valorNota despite
            // rounding.
            BigDecimal valorAprazo = valorNota.subtract(totalAvista);
            venda.valorTotalAvista = totalAvista;
            venda.valorTotalAprazo = valorAprazo;
        }

        return venda;
    }

    /**
     * Turns each invoice into an average term from its financial records and adds its amounts to
     * the condition row with the same description.
     */
    private void montaCondicoesPagamenetoNotaFiscal(List<VendaNotaFiscal> vendas) {

        for (VendaNotaFiscal venda : vendas) {
            List<FinanceiroDado> finDados = FinanceiroDadoRN.getInstance()
                    .buscarListaPorIdOrigemTipoOrigem(2, venda.idNotaFiscal);
            // Without financial records the average term defaults to 1.
            int prazoMedio = 1;
            if (!Util.listNullOrEmpty(finDados)) {

                int dias = 0;
                prazoMedio = 0;
                // The fixed label counts as one extra entry with a one-day term; with dues at 30
                // and 60 days this gives (1 + 30 + 60) / 3 = 30, versus 90 / 2 = 45 without it.
                if (venda.condicaoPagamento.equalsIgnoreCase("")) {
                    prazoMedio++;
                    dias++;
                }

                for (FinanceiroDado financeiro : finDados) {
                    // Days from invoice emission to each due date; a due date before emission
                    // gives a negative count.
                    dias += (int) ChronoUnit.DAYS.between(venda.dataEmissao, financeiro.getVencimento());
                    prazoMedio++;
                }
                // Integer division truncates; the divisor is at least 1 because the list is
                // non-empty.
                prazoMedio = dias / prazoMedio;
            }


            // Matching is by description text, so invoices whose conditions share a description
            // merge into one row.
            CondicaoPagamento condicao = condicoesPagamento.get(venda.condicaoPagamento);
            if (condicao == null) {
                condicao = new CondicaoPagamento();
                condicao.descricao = venda.condicaoPagamento;
                condicao.prazoMedio = prazoMedio;
                condicoesPagamento.put(venda.condicaoPagamento, condicao);
            }
            condicao.somaValorTotalAvista(venda.valorTotalAvista);
            condicao.somaValorTotalAprazo(venda.valorTotalAprazo);
            condicao.somaValorTotal(venda.valorTotal);
        }

    }

    /**
     * Same merge as for invoices, but here the description is built from the coupon's own due-date
     * offsets instead of a stored condition.
     */
    private void montaCondicoesPagamenetoECF(Map<Long, VendaECF> ecfs,
                                             Map<String, CondicaoPagamento> condicoes) {

        StringBuilder vencimento = new StringBuilder("");

        for (VendaECF ecf : ecfs.values()) {

            int prazoMedio;
            // A coupon with no term payments gets the default description and an average term of
            // 1.
            if (ecf.vencimentos.size() == 0) {
                vencimento = new StringBuilder("");
                prazoMedio = 1; // No Caso de Cupom e Todos AVISTA
            } else {
                prazoMedio = 0;
                int quantidade = 0;
                vencimento = new StringBuilder();

                // A positive cash amount adds a fixed prefix to the description and counts as one
                // entry with a one-day term.
                if (ecf.valorAvista.compareTo(BigDecimal.ZERO) > 0) {
                    vencimento = new StringBuilder(AjusteCompetencia.IiIIiiiiiiIiiI(""));
                    quantidade++;
                    prazoMedio++;
                }

                // Sorting makes the description independent of row order, so coupons with the same
                // terms produce the same key.
                Collections.sort(ecf.vencimentos);
                for (LocalDate venc : ecf.vencimentos) {
                    // With cash present and dues at 30 and 60 days the sum is 1 + 30 + 60 = 91
                    // over 3 entries, giving an average of 30.
                    int prazoDias = (int) ChronoUnit.DAYS.between(ecf.dataEmissao, venc);
                    quantidade++;
                    prazoMedio += prazoDias;

                    vencimento.append(String.valueOf(prazoDias)).append(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""));
                }
                // Drops the last character of the built string, which follows the final day count.
                vencimento.delete(vencimento.length() - 1, vencimento.length());
                // quantidade is at least 1 here because this branch requires a non-empty due-date
                // list.
                prazoMedio = prazoMedio / quantidade;
            }

            String string = vencimento.toString();
            // The key may equal a description already added from invoices, in which case coupon
            // sums are added to that row.
            CondicaoPagamento condicao = condicoes.get(string);
            if (condicao == null) {
                condicao = new CondicaoPagamento();
                condicao.descricao = string;
                condicao.prazoMedio = prazoMedio;
                condicoes.put(string, condicao);
            }
            condicao.somaValorTotalAvista(ecf.avistaPorVenda);
            condicao.somaValorTotalAprazo(ecf.aprazoPorVenda);
            condicao.somaValorTotal(ecf.valorTotal);
            condicao.somaValorTotalTroca(ecf.valorTroca);
        }
    }
}
