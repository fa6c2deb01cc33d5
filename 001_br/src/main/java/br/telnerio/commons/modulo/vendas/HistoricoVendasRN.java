/*
 * Builds a product's sales history for one branch and splits it into single-day periods or
 * Sunday-to-Saturday weeks, each with summed quantity, summed total and average unit price.
 * buscaHistoricoPorPeriodoDoProduto loads the matching sale rows through
 * buscaHistoricoCompletoPorData and fills a missing start or end date from the first or last row.
 * It then asks montaPeriodo for consecutive periods covering that range and adds the rows that
 * fall into each period. montaPeriodo relies on diasAcrescentarSemana to close each week on the
 * next Saturday. transformaListaHistoricoSemanalEmMapResultSet turns the finished periods into
 * maps holding start, end, quantity, total and average price.
 */
package br.telnerio.commons.modulo.vendas;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.produto.AgrupadorHistoricoProdutoVenda;
import br.telnerio.commons.domain.pojo.vendas.HistoricoPeriodo;
import br.telnerio.commons.domain.pojo.vendas.HistoricoVenda;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.EtiquetaEnvioEcommerce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.pojo.ContainerContaRest;

/**
 * Holds no fields, so every call builds its own query and lists and nothing is shared between
 * calls.
 */
public class HistoricoVendasRN extends AbstractRegraNegocioSimplificada {


    /**
     * Busca histórico de vendas.
     * Retorna uma lista de objtos <code>HistoricoPeriodo</code>
     * Período pode ser por dia ou por semana.
     */
    public List<HistoricoPeriodo> buscaHistoricoPorPeriodoDoProduto(Sessao sessao, String codigoProduto,
                                                                    String filial,
                                                                    LocalDate dataInicio, LocalDate dataFim,
                                                                    AgrupadorHistoricoProdutoVenda periodo) {
        List<HistoricoPeriodo> historicoPeriodos = new ArrayList<HistoricoPeriodo>();

        // With no product code the query is never run and an empty list comes back.
        if (Util.stringNullOrEmpty(codigoProduto)) {
            return historicoPeriodos;
        }

        // An empty branch falls back to the session's branch, so the session must be non-null in
        // that case.
        if (Util.stringNullOrEmpty(filial)) {
            filial = sessao.getFilial().getCodigo();
        }

        // A null start or end date adds no bound to the query, so the missing side of the range is
        // left open.
        List<HistoricoVenda> vendas = this.buscaHistoricoCompletoPorData(dataInicio, dataFim, codigoProduto, filial);

        // Open bounds are taken from the first and last rows' emission dates, which depends on the
        // order set by the query's Ordem clause. With no rows and a null date, montaPeriodo gets a
        // null bound and returns no periods.
        if (dataInicio == null && !Util.listNullOrEmpty(vendas)) {
            dataInicio = vendas.get(0).getEmissao();
        }

        if (dataFim == null && !Util.listNullOrEmpty(vendas)) {
            dataFim = vendas.get(vendas.size() - 1).getEmissao();
        }

        historicoPeriodos = this.montaPeriodo(periodo, dataInicio, dataFim);

        for (HistoricoPeriodo historico : historicoPeriodos) {
            List<HistoricoVenda> vendasPeriodo;
            // Day periods start and end on the same date, so an equality test on the start date is
            // enough. Week periods need the inclusive start-to-end range.
            if (AgrupadorHistoricoProdutoVenda.DIA.equals(periodo)) {
                vendasPeriodo = vendas.stream().filter(x -> x.getEmissao().equals(historico.getInicioPeriodo())).collect(Collectors.toList());
                // Reducing from zero gives an empty period a quantity and total of 0 instead of
                // leaving them null.
                historico.setQuantidade(vendasPeriodo.stream().map(HistoricoVenda::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
                historico.setTotal(vendasPeriodo.stream().map(HistoricoVenda::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
            } else {
                vendasPeriodo = vendas.stream().filter(x -> x.getEmissao().compareTo(historico.getInicioPeriodo()) >= 0 && x.getEmissao().compareTo(historico.getFimPeriodo()) <= 0).collect(Collectors.toList());
                historico.setQuantidade(vendasPeriodo.stream().map(HistoricoVenda::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
                historico.setTotal(vendasPeriodo.stream().map(HistoricoVenda::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add));
            }

            // Division runs at scale 10 and is then rounded to 2 places, both half-even. For
            // example, a total of 25.00 over a quantity of 3 gives 8.3333333333, which becomes
            // 8.33.
            historico.setPrecoMedioVendas(BigDecimal.ZERO);
            // Skipping a null or zero quantity avoids dividing by zero, so such periods keep an
            // average of 0.
            if (!Util.bigDecimalNullOrZero(historico.getQuantidade())) {
                historico.setPrecoMedioVendas(
                        historico.getTotal().divide(historico.getQuantidade(), 10, RoundingMode.HALF_EVEN)
                                .setScale(2, RoundingMode.HALF_EVEN));
            }
        }

        return historicoPeriodos;
    }

    /**
     * Busca historico de vendas do produto
     */
    public List<HistoricoVenda> buscaHistoricoCompletoPorData(LocalDate dataInicio, LocalDate dataFim, String codigoProduto, String filial) {
        List<HistoricoVenda> historico = new ArrayList<HistoricoVenda>();

        // Columns are added in this order and read back below by name, one setter per column.
        USelect select = new USelect(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ContainerContaRest.IiIIiiiiiiIiiI("")));

        // Each filter is added only when its argument is present, so a null or empty value drops
        // that restriction entirely.
        if (!Util.stringNullOrEmpty(filial))
            select.add(new Condicao("", Operador.IGUAL, filial));

        if (!Util.stringNullOrEmpty(codigoProduto))
            select.add(new Condicao(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoProduto));

        // Both date bounds are inclusive, so sales on the first and last day are kept.
        if (dataInicio != null)
            select.add(new Condicao(ContainerContaRest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));

        if (dataFim != null)
            select.add(new Condicao(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

        select.add(new Ordem(ContainerContaRest.IiIIiiiiiiIiiI("")));

        Sql sql = new Sql(select);
        sql.executaQuery();
        // Each result row becomes one HistoricoVenda, and rows keep the order in which the query
        // returns them.
        while (sql.next()) {
            HistoricoVenda historicoVenda = new HistoricoVenda();
            historicoVenda.setId(sql.getLong(""));
            historicoVenda.setIdItem(sql.getLong(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setDocumento(sql.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setModelo(sql.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setPdv(sql.getInt(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setCodigocliente(sql.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setNomecliente(sql.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setCodigovendedor(sql.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setEmissao(sql.getDate(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setDatahoraemissao(sql.getDate(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setValorprodutos(sql.getBigDecimal(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setValortotal(sql.getBigDecimal(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setCfop(sql.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setProduto(sql.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setDescricao(sql.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setQuantidade(sql.getBigDecimal(""));
            historicoVenda.setPrecounitario(sql.getBigDecimal(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setDesconto(sql.getBigDecimal(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setTotal(sql.getBigDecimal(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setFilial(sql.getString(""));
            historicoVenda.setStatus(sql.getInt(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setIdpromocao(sql.getInt(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historicoVenda.setCondicaopagamento(sql.getString(ContainerContaRest.IiIIiiiiiiIiiI("")));
            historicoVenda.setDocumento_unique(sql.getString(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI("")));
            historico.add(historicoVenda);
        }
        sql.close();
        return historico;
    }

    /**
     * Monta o periodo de históricos das vendas
     * Vai da data de início até a data de fim
     * Pode ser por período de dia ou por período de semana (até o sábado seguinte)
     */
    private List<HistoricoPeriodo> montaPeriodo(AgrupadorHistoricoProdutoVenda agrupador, LocalDate inicio, LocalDate fim) {
        List<HistoricoPeriodo> periodos = new ArrayList<HistoricoPeriodo>();

        // Without both bounds no periods can be built, so an empty list is returned.
        if (inicio == null || fim == null) {
            return periodos;
        }
        int semana = 1;
        // Each pass starts the next period on the day after the previous period's end. A start
        // later than the end produces no periods.
        for (LocalDate data = inicio; !data.isAfter(fim); ) {
            HistoricoPeriodo periodo = new HistoricoPeriodo();
            periodo.setInicioPeriodo(data);
            LocalDate fimPeriodo = data;
            // Any grouping other than SEMANA leaves the end equal to the start, which gives one
            // period per day.
            if (AgrupadorHistoricoProdutoVenda.SEMANA.equals(agrupador)) {
                // A Wednesday gets 3 days added and ends on Saturday. A Sunday gets 6 days added.
                // A Saturday gets 0 and forms a one-day week.
                int nrDiasAcrescentar = diasAcrescentarSemana(data);
                fimPeriodo = data.plusDays(nrDiasAcrescentar);
                // The last week is cut at the requested end date, so it may be shorter than seven
                // days.
                if (fimPeriodo.isAfter(fim)) {
                    fimPeriodo = fim;
                }
            }
            periodo.setFimPeriodo(fimPeriodo);
            // Numbering starts at 1 and counts every period produced, day periods included.
            periodo.setSemana(semana++);
            periodos.add(periodo);
            data = fimPeriodo.plusDays(1);
        }
        return periodos;
    }

    /**
     * Static, so it can be called without an instance. Each period becomes one map with its start,
     * end, quantity, total and average price, kept in the list's order.
     */
    public static List<MapResultSet> transformaListaHistoricoSemanalEmMapResultSet(List<HistoricoPeriodo> historico) {
        List<MapResultSet> retorno = new ArrayList<MapResultSet>();

        for (HistoricoPeriodo periodo : historico) {
            MapResultSet mapa = new MapResultSet();
            mapa.put(ContainerContaRest.IiIIiiiiiiIiiI(""), periodo.getInicioPeriodo());
            mapa.put(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), periodo.getFimPeriodo());
            mapa.put("", periodo.getQuantidade());
            mapa.put(ContainerContaRest.IiIIiiiiiiIiiI(""), periodo.getTotal());
            mapa.put(EtiquetaEnvioEcommerce.IiIIiiiiiiIiiI(""), periodo.getPrecoMedioVendas());
            retorno.add(mapa);
        }
        return retorno;
    }

    /**
     * Por motivo de estar mapeando as semanas, vai do domingo ao sabado.
     * Se chegar no sabado, retorna 0 para somar em nada.
     */
    private static int diasAcrescentarSemana(LocalDate data) {
        // getValue uses ISO numbering, with Monday as 1 and Sunday as 7.
        int diaSemana = data.getDayOfWeek().getValue();
        // Only Sunday (7) is above 6. It returns 6 so the week runs from Sunday through the
        // following Saturday.
        if (diaSemana > 6) {
            return 6;
        }
        // Monday through Saturday (1 to 6) get the number of days left until Saturday. For
        // example, Thursday (4) gives 2.
        return 6 - data.getDayOfWeek().getValue();
    }

}
