/*
 * Reads the last execution time stored for a scheduler type: it queries EventoYoda rows whose id
 * column matches the scheduler's numeric id and whose second column equals 1, orders them by a
 * column, and returns getUltimaExecucao of the first row, or null when none match.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.EventoYoda;
import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.time.LocalDateTime;
import java.util.List;

public class EventoYodaCommonDAO extends AbstractDAO<EventoYoda> {

    /**
     * Busca ultima data de execucao com sucesso por tipo de scheduler.
     *
     * @param scheduler O scheduler.
     * @return the LocalDateTime retorna data de execucao do scheduler com sucesso.
     */
    public LocalDateTime buscarUltimaDataExecucaoSucessoPorTipo(TipoScheduler scheduler) {
        // Stays null when the query returns no rows, so callers must handle a null result.
        LocalDateTime retorno = null;

        Ordem ordem = new Ordem(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), true);
        // Throws NullPointerException if scheduler or its id is null, and the Long id is narrowed
        // with intValue before the comparison.
        Condicao[] condicoes = new Condicao[]{
                new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, scheduler.getId().intValue()),
                new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
        };

        List<EventoYoda> listaRetorno = buscarLista(ordem, 1, condicoes);

        if (!listaRetorno.isEmpty()) {
            retorno = listaRetorno.get(0).getUltimaExecucao();
        }

        return retorno;
    }

}
