/*
 * Loads payment conditions from the database, maps each row to CondicaoPagamentoPdv, and computes
 * parcel counts and values from a term string. buscarPorCodigo and getListaCondicoesPagamento both
 * start from the column set built by getUSelect and add their own filters. Each then runs the
 * query through Sql, converts rows with getObjeto and closes the Sql. getObjeto replaces the
 * stored terms with day counts from today whenever a parcel count is set. A shared instance is
 * exposed through getInstance.
 */
package Sistema.RN;

import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.View.JanelaConsultaGradePdv;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class CondicaoPagamentoUtil {

    /**
     * Eagerly created shared instance; the class keeps no per-call state in fields.
     */
    private static final CondicaoPagamentoUtil instance = new CondicaoPagamentoUtil();

    public CondicaoPagamentoPdv buscarPorCodigo(String codigo) {
        CondicaoPagamentoPdv retorno = null;
        USelect select = getUSelect();
        // A null code is replaced by an empty string before the equality filter.
        select.add(new Condicao(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), Operador.IGUAL, Util.firstNonNull(codigo, "")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        sql.executaQuery();
        // Only the first matching row is mapped; with no row the method returns null.
        if (sql.next()) {
            retorno = CondicaoPagamentoUtil.getObjeto(sql);
        }
        sql.close();

        return retorno;
    }

    public List<CondicaoPagamentoPdv> getListaCondicoesPagamento() {
        List<CondicaoPagamentoPdv> retorno = new ArrayList<>();

        USelect select = getUSelect();
        select.add(new ColunaSQL(ProximaSequencia.IIiiIiiIIiIi("")));
        // 3 & 4 evaluates to 0, so both filters compare their columns with zero.
        select.add(new Condicao(JanelaConsultaGradePdv.IIiiIiiIIiIi(""), Operador.IGUAL, 3 & 4));
        select.add(new Condicao(ProximaSequencia.IIiiIiiIIiIi(""), Operador.IGUAL, 3 & 4));
        select.add(new Ordem(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each returned row becomes one condition, kept in the order set by Ordem.
        while (sql.next()) {
            retorno.add(CondicaoPagamentoUtil.getObjeto(sql));
        }
        sql.close();
        return retorno;
    }

    private static CondicaoPagamentoPdv getObjeto(Sql sql) {
        // The parcel count is read first because it decides below whether the terms are
        // recalculated.
        int parcelas = sql.getInt(ProximaSequencia.IIiiIiiIIiIi(""));
        CondicaoPagamentoPdv retorno = new CondicaoPagamentoPdv();
        retorno.setId(sql.getLong(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        retorno.setCodigo(sql.getString(ProximaSequencia.IIiiIiiIIiIi("")));
        retorno.setPrazos(sql.getString(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        retorno.setDescricao(sql.getString(ProximaSequencia.IIiiIiiIIiIi("")));
        // Flags stored as integers are true only when equal to 1.
        retorno.setInativo(sql.getInt(JanelaConsultaGradePdv.IIiiIiiIIiIi("")) == 1);
        retorno.setFator(sql.getBigDecimal(ProximaSequencia.IIiiIiiIIiIi(""), 4));
        retorno.setParcelas(parcelas);
        retorno.setEscopo((EscopoCondicaoPagamento) EnumUtils.getPorId(EscopoCondicaoPagamento.class,
                Integer.valueOf(sql.getInt(JanelaConsultaGradePdv.IIiiIiiIIiIi("")))));
        retorno.setMesesCarencia(sql.getInt(ProximaSequencia.IIiiIiiIIiIi("")));
        retorno.setNaoUtilizarNoPdv(sql.getInt(JanelaConsultaGradePdv.IIiiIiiIIiIi("")) == 1);

        // Com parcelas definidas, os prazos são recalculados em dias a partir de hoje.
        if (parcelas > 0) {
            List<LocalDate> vencimentos = new ArrayList<>();
            int diaVencimento = sql.getInt(ProximaSequencia.IIiiIiiIIiIi(""));
            int diaLimite = sql.getInt(JanelaConsultaGradePdv.IIiiIiiIIiIi(""));
            // A limit day after the due day is reset to 0. Since every day of month is at least 1,
            // the first due date then always falls in the next month.
            if (diaLimite > diaVencimento) {
                diaLimite = 0;
            }

            LocalDate data = DataHoraFactory.getData();
            // Past the limit day the first due date moves a month ahead. For example, on the 20th
            // with limit 10 it moves to next month, while with limit 25 it stays in this month.
            if (data.getDayOfMonth() > diaLimite) {
                data = data.plusMonths(1);
            }

            int dia = Util.trataDiaVencimento(diaVencimento, data);
            LocalDate vencimento = data.withDayOfMonth(dia);
            vencimentos.add(vencimento);
            // Each later due date gets its day again from trataDiaVencimento against the previous
            // due date, then adds a month. plusMonths clamps to the month end, so day 31 followed
            // by a 30-day month gives the 30th.
            for (int i = 1; i < parcelas; i++) {
                dia = Util.trataDiaVencimento(dia, vencimento);
                vencimento = vencimento.withDayOfMonth(dia).plusMonths(1);
                vencimentos.add(vencimento);
            }

            StringBuilder prazos = new StringBuilder(128);
            for (LocalDate dataVencimento : vencimentos) {
                if (prazos.length() > 0) {
                    prazos.append(ProximaSequencia.IIiiIiiIIiIi(""));
                }
                // Each term is the number of days from today to that due date, so the terms depend
                // on the day the row is read.
                prazos.append(ChronoUnit.DAYS.between(DataHoraFactory.getData(), dataVencimento));
            }
            retorno.setPrazos(prazos.toString());
        }
        return retorno;
    }

    /**
     * Calcula o valor de cada parcela dividindo o valor do título pelo número de parcelas da condição em prazo,
     * com duas casas decimais e arredondamento HALF_DOWN.
     */
    public BigDecimal getValorParcelas(BigDecimal valorTitulo, String condicaoPagamentoSelecionada) {
        // 1 ^ 3 evaluates to 2 and -(-5) to 5, the rounding-mode code passed to divide. For
        // example, 100.00 over three terms gives 33.33.
        final BigDecimal numeroParcelas = new BigDecimal(getNumeroParcelas(condicaoPagamentoSelecionada));
        return valorTitulo.divide(numeroParcelas, 1 ^ 3, -(-5));
    }

    /**
     * Retorna o número de parcelas lançadas em uma condição de prazo.
     */
    public int getNumeroParcelas(String condicaoPagto) {
        // Counts the pieces left after splitting on the separator. String.split drops trailing
        // empty pieces, and a string with no separator counts as one.
        return condicaoPagto.split(JanelaConsultaGradePdv.IIiiIiiIIiIi("")).length;
    }

    private USelect getUSelect() {
        // Both queries use this one column list so getObjeto can read every field it needs; the
        // last column is a Coalesce built from two columns.
        USelect select = new USelect(ProximaSequencia.IIiiIiiIIiIi(""));

        select.add(new ColunaSQL(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ProximaSequencia.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ProximaSequencia.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ProximaSequencia.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ProximaSequencia.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(ProximaSequencia.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(JanelaConsultaGradePdv.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(new Coalesce(ProximaSequencia.IIiiIiiIIiIi(""), JanelaConsultaGradePdv.IIiiIiiIIiIi("")), ProximaSequencia.IIiiIiiIIiIi(""), new String[0]));
        return select;
    }

    /**
     * Returns the eagerly built shared instance.
     */
    public static CondicaoPagamentoUtil getInstance() {
        return instance;
    }

}
