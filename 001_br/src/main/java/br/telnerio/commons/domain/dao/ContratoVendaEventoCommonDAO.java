/*
 * Finds ContratoVendaEvento rows whose column is among idsArray, optionally narrowed by event
 * types and a date range, and returns them ordered by one column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaEvento;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ContratoVendaEventoCommonDAO extends AbstractDAO<ContratoVendaEvento> {

    public List<ContratoVendaEvento> buscarEventosContratosPorIdDataTipo(Long[] idsArray, LocalDate dataInicial,
                                                                         LocalDate dataFinal, Integer... tipos) {

        List<Condicao> condicoes = new ArrayList<>();
        // The ids filter is always applied, whatever the other arguments are.
        condicoes.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsArray));

        // Types arrive as varargs; a null or empty array adds no type filter, so every type
        // matches.
        if (!Util.arrayNullOrEmpty(tipos)) {
            condicoes.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipos));
        }

        if (dataInicial != null) {
            condicoes.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
                    dataInicial));
        }

        // The end date becomes that day at 23:59, so events later on the last day still pass. For
        // a day D the bound is D at 23:59, compared with MENOR_IGUAL_QUE.
        if (dataFinal != null) {
            LocalDateTime dataFinalTipoDateTime = DataHoraFactory.of(
                    dataFinal.getYear(),
                    dataFinal.getMonthValue(),
                    dataFinal.getDayOfMonth(),
                    23,
                    59);

            condicoes.add(new Condicao(TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
                    dataFinalTipoDateTime));
        }

        return buscarLista(new Ordem(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")),
                condicoes.toArray(new Condicao[condicoes.size()]));
    }
}
