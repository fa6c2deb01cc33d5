/*
 * Queries ContratoVendaAgendamento rows. Active here means two columns both differ from 1, and the
 * lookups by type and by contract repeat that same pair of conditions. A native SQL query also
 * collects contract ids, with 0 or 1 spliced into its text depending on apenasAtivos.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ContratoVendaAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TipoAgendamentoContratoVenda;

import java.util.ArrayList;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class ContratoVendaAgendamentoDAO extends AbstractDAO<ContratoVendaAgendamento> {

    /**
     * Each of the two conditions requires its column to differ from 1, so a row where either
     * column equals 1 is left out.
     */
    public List<ContratoVendaAgendamento> buscarAgendamentosAtivos() {

        return buscarLista(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1),
                           new Condicao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
    }

    public ContratoVendaAgendamento buscarAtivoPorTipoIdContrato(TipoAgendamentoContratoVenda tipo, Long idContrato) {

        // tipo must not be null, because its id is read and converted with intValue. The last two
        // conditions repeat the "different from 1" checks of buscarAgendamentosAtivos.
        return buscarPor(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipo.getId().intValue()),
                         new Condicao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato),
                         new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1),
                         new Condicao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
    }

    public boolean existeAgendamentoAtivoPorIdContrato(Long idContrato) {

        // Fetches the whole list only to test whether it is empty, so size() > 0 is true for one
        // or more matches.
        return buscarLista(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idContrato),
                           new Condicao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1),
                           new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1)).size() > 0;
    }

    public List<Long> buscarIdsContratosAgendadosWidgetWeb(boolean apenasAtivos) {

        final List<Long> idsContratos = new ArrayList<>();

        // The query text gets 0 between its two fragments when apenasAtivos is true and 1
        // otherwise. For example, apenasAtivos=false inserts 1.
        final Sql sql = new SqlNativo(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")
                + (apenasAtivos ? 0 : 1)
                + CacheTemporario.IiIIiiiiiiIiiI(""));

        sql.executaQuery();
        // Each row's long value is appended in result order, and duplicates are kept because a
        // List is used.
        while (sql.next()) {
            idsContratos.add(sql.getLong(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("")));
        }
        // Closes the query after the last row has been read.
        sql.close();

        return idsContratos;
    }

}
