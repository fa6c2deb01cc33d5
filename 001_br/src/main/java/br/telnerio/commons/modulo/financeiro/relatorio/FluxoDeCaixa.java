/*
 * Builds a cash-flow report from open financial entries of the given branches. getRelatorio
 * assembles one grouped USelect, joins a correlated counting subselect into it, and hands it to
 * either imprimirResumido or imprimirDetalhado. Both run the query through Sql and may push one
 * kind of entry forward by diasUteisPax calendar days, rolling weekends forward. They then drop
 * entries whose resulting date passes the optional cut-off, aggregate the amounts, and render them
 * through UViewer with a running balance that starts at saldoInicial. escreveParametros writes the
 * header, escreveParametroDetalhada writes footer blocks, and the viewer's Remessa is the result.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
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
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.SituacaoDescontoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class FluxoDeCaixa extends AbstractRelatorio {


    /**
     * Precondition: filiais and saldoInicial must be non-null, because filiais.toArray and later
     * saldoInicial.add are called without checks. A null data means no upper date bound, both in
     * the query and in the later filtering. subtotalPorDia is used only by the detailed layout,
     * while subtotalPorPeriodo reaches both layouts.
     */
    public Remessa getRelatorio(SaidaRelatorio saida,
                                List<Filial> filiais,
                                BigDecimal saldoInicial,
                                boolean resumido,
                                boolean subtotalPorDia,
                                boolean subtotalPorPeriodo,
                                int diasUteisPax,
                                LocalDate data) throws UnicoMensagemUsuarioException {

        // The subselect counts matching rows and is tied to the outer query through
        // IGUAL_REFERENCIA_EXTERNA; it is joined into the outer select as a reference further
        // down.
        USelect subselect = new USelect(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""));
        subselect.add(new ColunaSQL(Funcao.COUNT, "", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new Object[0]));
        subselect.add(new Referencia(Customer.IiIIiiiiiiIiiI("")));
        subselect.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        subselect.add(new Referencia(Customer.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{Customer.IiIIiiiiiiIiiI("")}));
        subselect.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, SituacaoDescontoFinanceiro.EFETIVADO.getId().intValue()));
        subselect.add(new Condicao(Customer.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));

        USelect select = new USelect(Customer.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(Funcao.SUM, Customer.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new ColunaSQL("", Customer.IiIIiiiiiiIiiI(""), new String[]{InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Customer.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new String[]{Customer.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Customer.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(subselect, Customer.IiIIiiiiiiIiiI("")));
        // Only entries whose status equals StatusFinanceiro.ABERTO are read, dated no earlier than
        // the value returned by DataHoraFactory.getData().
        select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusFinanceiro.ABERTO.getId()));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()));
        // The branch list is turned into an AbstractPojo array so that CONTIDO_EM can match any of
        // the given branches.
        select.add(new Condicao(Customer.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // This bound applies to the stored date. Both printers filter again after shifting dates,
        // because the shift can move an entry past it.
        if (data != null) {
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, data));
        }
        // Grouping makes each result row one summed amount per group; the printers merge these
        // rows further in memory.
        select.add(new Agrupamento(Customer.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(""));
        select.add(new Agrupamento(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
        select.add(new Agrupamento(Customer.IiIIiiiiiiIiiI("")));
        if (resumido) {
            return imprimirResumido(saida, select, saldoInicial, subtotalPorPeriodo, data, diasUteisPax);
        } else {
            return imprimirDetalhado(saida, select, saldoInicial, subtotalPorDia, subtotalPorPeriodo, data, diasUteisPax);
        }
    }

    /**
     * Aggregates rows into one FluxoDetalhado per raw date, entity code and kind, then sorts them
     * by effective date, kind and entity name. It prints one line per entry with a running
     * balance, optional day and period subtotals, and a grand-total footer.
     */
    private Remessa imprimirDetalhado(SaidaRelatorio saida,
                                      USelect select,
                                      BigDecimal saldoInicial,
                                      boolean subtotalPorDia,
                                      boolean subtotalPorPeriodo,
                                      LocalDate data,
                                      int diasUteisPax) throws UnicoMensagemUsuarioException {
        // Several query rows with the same key add into one entry through somarSaldo.
        Map<String, FluxoDetalhado> map = new TreeMap<>();
        Sql rs = new Sql(select);
        rs.executaQuery();
        while (rs.next()) {
            String codigo = rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            String nome = rs.getString(Customer.IiIIiiiiiiIiiI(""));
            String tipo = rs.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            LocalDate dt = rs.getDate("");
            BigDecimal sa = rs.getBigDecimal(Customer.IiIIiiiiiiIiiI(""));
            // The key uses the unshifted date, and dt.toString() fails if the row's date is null.
            String key = dt.toString() + codigo + tipo;
            FluxoDetalhado dr = map.get(key);
            if (dr == null) {
                dr = new FluxoDetalhado();
                dr.codigoEntidade = codigo;
                dr.nomeEntidade = nome;
                // Worked example with diasUteisPax = 3: a Saturday first rolls to Monday, and
                // adding 3 gives Thursday, which needs no roll. A Friday with 1 becomes Saturday
                // and then Monday. The added days are calendar days, so a weekend inside the span
                // is not skipped.
                if (tipo.equals(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) && !Util.intNullOuZero(diasUteisPax)) {
                    // Leva a data para dia útil, soma os dias e leva o resultado de novo para dia útil
                    if (dt.getDayOfWeek() == DayOfWeek.SATURDAY) {
                        dt = dt.plusDays(2);
                    } else if (dt.getDayOfWeek() == DayOfWeek.SUNDAY) {
                        dt = dt.plusDays(1);
                    }
                    dt = dt.plusDays(diasUteisPax);
                    if (dt.getDayOfWeek() == DayOfWeek.SATURDAY) {
                        dt = dt.plusDays(2);
                    } else if (dt.getDayOfWeek() == DayOfWeek.SUNDAY) {
                        dt = dt.plusDays(1);
                    }
                }
                dr.data = dt;
                if (tipo.equals(Customer.IiIIiiiiiiIiiI(""))) {
                    dr.tipo = "";
                    // An entry whose shifted date passes the cut-off is skipped before it is
                    // stored. A later row with the same key therefore goes through the shift and
                    // the check again, instead of summing into a dropped entry.
                    if (data != null && dr.data.isAfter(data)) {
                        continue;
                    }
                } else {
                    dr.tipo = "";
                    if (data != null && dr.data.isAfter(data)) {
                        continue;
                    }
                }
                map.put(key, dr);
            }
            // This runs for new and existing entries alike, so the first row's amount is counted
            // too.
            dr.somarSaldo(sa);
        }
        rs.close();
        // The list is re-sorted because the TreeMap order follows the raw date in the key. The
        // printed order and the subtotal breaks must follow the shifted date.
        List<FluxoDetalhado> list = new ArrayList<>(map.values());
        Collections.sort(list, new Comparator<FluxoDetalhado>() {
            // These arrays are fields of the comparator and are overwritten on every compare call,
            // so the instance holds state between calls.
            Comparable[] objs1 = new Comparable[3];
            Comparable[] objs2 = new Comparable[3];

            @Override
            public int compare(FluxoDetalhado o1, FluxoDetalhado o2) {
                objs1[0] = o1.data;
                objs1[1] = o1.tipo;
                objs1[2] = o1.nomeEntidade;
                objs2[0] = o2.data;
                objs2[1] = o2.tipo;
                objs2[2] = o2.nomeEntidade;
                return Util.compararObjetos(objs1, objs2);
            }
        });
        // The seven widths match the seven titles and the seven escreveColuna calls made for each
        // detail line.
        UViewer viewer = new UViewer(saida, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), new int[]{10, 15, 40, 11, 11, 11, 20});
        viewer.inicioRelatorio();
        // This is called before the loop, so the header shows the opening balance; saldoInicial is
        // reassigned below as the running balance.
        escreveParametros(viewer, saldoInicial, data);
        viewer.inicioTitulo();
        viewer.escreveTitulo(Customer.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(Customer.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo("", true);
        viewer.escreveTitulo(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", true);
        viewer.fimTitulo();
        // ttr_ values feed the grand total, ssr_ the period subtotal and ssd_ the day subtotal.
        // Each _rec value goes to the receber argument and each _pag value to pagar.
        BigDecimal ttr_rec = BigDecimal.ZERO;
        BigDecimal ttr_pag = BigDecimal.ZERO;
        BigDecimal ssr_rec = BigDecimal.ZERO;
        BigDecimal ssr_pag = BigDecimal.ZERO;
        BigDecimal ssd_rec = BigDecimal.ZERO;
        BigDecimal ssd_pag = BigDecimal.ZERO;
        // c1 tracks the day label and c2 the period label of the group being summed. Both are
        // seeded from the first sorted entry, so no break fires on the first line.
        String c1 = "";
        String c2 = "";
        if (!list.isEmpty()) {
            c1 = Util.formataDataHora(list.get(0).data, "");
            c2 = Util.formataDataHora(list.get(0).data, Customer.IiIIiiiiiiIiiI(""));

            for (FluxoDetalhado dr : list) {
                String c1r = Util.formataDataHora(dr.data, "");
                String c2r = Util.formataDataHora(dr.data, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
                // A break is detected when the formatted text changes. The subtotal printed
                // carries the previous label and sums, and then they reset. For example, entries
                // on days A, A, B print A's subtotal just before B's first line, and B's subtotal
                // after the loop. When both labels change at once, the day subtotal is printed
                // before the period subtotal.
                if (subtotalPorDia && !c1.equals(c1r)) {
                    escreveParametroDetalhada(viewer, Customer.IiIIiiiiiiIiiI("") + c1, ssd_rec, ssd_pag, ssd_rec.subtract(ssd_pag));
                    c1 = c1r;
                    ssd_rec = BigDecimal.ZERO;
                    ssd_pag = BigDecimal.ZERO;
                }
                if (subtotalPorPeriodo && !c2.equals(c2r)) {
                    escreveParametroDetalhada(viewer, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + c2, ssr_rec, ssr_pag, ssr_rec.subtract(ssr_pag));
                    c2 = c2r;
                    ssr_rec = BigDecimal.ZERO;
                    ssr_pag = BigDecimal.ZERO;
                }
                viewer.inicioLinha();
                viewer.escreveColuna(dr.data);
                viewer.escreveColuna(dr.codigoEntidade);
                viewer.escreveColuna(dr.nomeEntidade);
                // The first branch adds the amount to the running balance and to the _rec sums;
                // the other branch subtracts it and adds it to the _pag sums. The amount lands in
                // the fourth or fifth column accordingly.
                if (dr.tipo.equals("")) {
                    viewer.escreveColuna(dr.saldo);
                    viewer.escreveColuna("");
                    saldoInicial = saldoInicial.add(dr.saldo);
                    ssd_rec = ssd_rec.add(dr.saldo);
                    ssr_rec = ssr_rec.add(dr.saldo);
                    ttr_rec = ttr_rec.add(dr.saldo);
                } else {
                    viewer.escreveColuna("");
                    viewer.escreveColuna(dr.saldo);
                    saldoInicial = saldoInicial.subtract(dr.saldo);
                    ssd_pag = ssd_pag.add(dr.saldo);
                    ssr_pag = ssr_pag.add(dr.saldo);
                    ttr_pag = ttr_pag.add(dr.saldo);
                }
                // The running balance equals the opening balance plus all first-branch amounts so
                // far, minus all second-branch amounts.
                viewer.escreveColuna(saldoInicial);
                viewer.escreveColuna("");
                viewer.fimLinha();
            }
            // These calls flush the last open groups, which no later line would trigger. With an
            // empty list nothing is flushed.
            if (subtotalPorDia) {
                escreveParametroDetalhada(viewer, Customer.IiIIiiiiiiIiiI("") + c1, ssd_rec, ssd_pag, ssd_rec.subtract(ssd_pag));
            }
            if (subtotalPorPeriodo) {
                escreveParametroDetalhada(viewer, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("") + c2, ssr_rec, ssr_pag, ssr_rec.subtract(ssr_pag));
            }
        }
        viewer.saltaLinha();
        // The third value here is the final running balance, not receber minus pagar as in the
        // subtotals. With no rows it equals the opening balance, and both totals are zero.
        escreveParametroDetalhada(viewer, Customer.IiIIiiiiiiIiiI(""), ttr_rec, ttr_pag, saldoInicial);
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes one footer block: the label at position 3 and the three amounts at positions 4 to 6.
     * Subtotal callers pass receber minus pagar as saldo, while the grand total passes the running
     * balance.
     */
    public void escreveParametroDetalhada(UViewer viewer, String titulo, BigDecimal receber, BigDecimal pagar, BigDecimal saldo) {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(3, titulo);
        viewer.escreveRodape(4, receber);
        viewer.escreveRodape(5, pagar);
        viewer.escreveRodape(6, saldo);
        viewer.fimRodape();
    }

    /**
     * Collapses rows into one FluxoResumido per formatted date key, with separate receber and
     * pagar sums. It prints them in key order with a running balance and a totals footer.
     */
    private Remessa imprimirResumido(SaidaRelatorio saida,
                                     USelect select,
                                     BigDecimal saldoInicial,
                                     boolean subtotalPorPeriodo,
                                     LocalDate data,
                                     int diasUteisPax) throws UnicoMensagemUsuarioException {
        Map<String, FluxoResumido> rs_map = new TreeMap<>();
        Sql resultList = new Sql(select);
        resultList.executaQuery();
        while (resultList.next()) {
            LocalDate dt = resultList.getDate("");
            String tp = resultList.getString(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            BigDecimal sa = resultList.getBigDecimal(Customer.IiIIiiiiiiIiiI(""));
            // This is the same date shift as in the detailed layout, applied here to each row
            // before it is bucketed.
            if (tp.equals(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")) && !Util.intNullOuZero(diasUteisPax)) {
                // Leva a data para dia útil, soma os dias e leva o resultado de novo para dia útil
                if (dt.getDayOfWeek() == DayOfWeek.SATURDAY) {
                    dt = dt.plusDays(2);
                } else if (dt.getDayOfWeek() == DayOfWeek.SUNDAY) {
                    dt = dt.plusDays(1);
                }
                dt = dt.plusDays(diasUteisPax);
                if (dt.getDayOfWeek() == DayOfWeek.SATURDAY) {
                    dt = dt.plusDays(2);
                } else if (dt.getDayOfWeek() == DayOfWeek.SUNDAY) {
                    dt = dt.plusDays(1);
                }
            }
            String key, datatxt;
            // The key decides both the merging and the printed order, since the TreeMap iterates
            // in key string order; datatxt is only the printed label.
            if (subtotalPorPeriodo) {
                key = Util.formataDataHora(dt, Customer.IiIIiiiiiiIiiI(""));
                datatxt = Util.formataDataHora(dt, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
            } else {
                key = Util.formataDataHora(dt, Customer.IiIIiiiiiiIiiI(""));
                datatxt = Util.formataDataHora(dt, "");
            }
            FluxoResumido dr = rs_map.get(key);
            // The filter runs after the lookup but before any entry is created, so a dropped row
            // never leaves an empty bucket.
            if (data != null && dt.isAfter(data)) {
                continue;
            }
            if (dr == null) {
                dr = new FluxoResumido();
                dr.data = datatxt;
                rs_map.put(key, dr);
            }
            // Amounts of the compared kind go to receber, and all others go to pagar.
            if (tp.equals(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""))) {
                dr.somarReceber(sa);
            } else {
                dr.somarPagar(sa);
            }
        }
        resultList.close();
        UViewer viewer = new UViewer(saida, Customer.IiIIiiiiiiIiiI(""), new int[]{11, 11, 11, 11, 50});
        viewer.inicioRelatorio();
        escreveParametros(viewer, saldoInicial, data);
        viewer.inicioTitulo();
        viewer.escreveTitulo(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(Customer.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo(Customer.IiIIiiiiiiIiiI(""), true);
        viewer.escreveTitulo("", false);
        viewer.fimTitulo();
        BigDecimal totrec = BigDecimal.ZERO;
        BigDecimal totpag = BigDecimal.ZERO;
        for (Iterator iterator = rs_map.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, FluxoResumido> e = (Map.Entry<String, FluxoResumido>) iterator.next();
            FluxoResumido dr = e.getValue();
            // Each line's balance is the previous balance plus receber minus pagar. For example,
            // an opening balance of 100 with receber 30 and pagar 50 prints 80.
            saldoInicial = saldoInicial.add(dr.receber).subtract(dr.pagar);
            viewer.inicioLinha();
            viewer.escreveColuna(dr.data);
            viewer.escreveColuna(dr.receber, false);
            viewer.escreveColuna(dr.pagar, false);
            viewer.escreveColuna(saldoInicial);
            viewer.escreveColuna("");
            viewer.fimLinha();
            totrec = totrec.add(dr.receber);
            totpag = totpag.add(dr.pagar);
        }

        // The footer shows the receber total, the pagar total and the final running balance, which
        // equals the opening balance when no rows remain.
        viewer.inicioRodape();
        viewer.escreveRodape(1, InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
        viewer.escreveRodape(2, totrec);
        viewer.escreveRodape(3, totpag);
        viewer.escreveRodape(4, saldoInicial);
        viewer.fimRodape();

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * The cut-off date parameter is written only when present. The balance passed in is always the
     * opening one, because both callers call this before their loops.
     */
    private void escreveParametros(UViewer viewer, BigDecimal saldoInicial, LocalDate data) {
        if (data != null) {
            viewer.escreveParametro(Customer.IiIIiiiiiiIiiI(""), Util.formataDataHora(data, ""));
        }
        viewer.escreveParametro(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Util.formataNumero(saldoInicial, "", 20));
    }

}
