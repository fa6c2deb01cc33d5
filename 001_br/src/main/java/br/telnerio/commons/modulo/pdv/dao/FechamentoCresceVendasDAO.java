/*
 * Reads the fechamentocrescevendas table, one closing per date. It offers a lookup by day and the
 * list of closings still marked pending.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoCresceVendas;

import java.time.LocalDate;
import java.util.List;

public class FechamentoCresceVendasDAO extends AbstractDAO<FechamentoCresceVendas> {

    @Override
    public String getTabela() {
        return "fechamentocrescevendas";
    }

    public FechamentoCresceVendas buscarPorData(LocalDate data) {
        return buscarPor(new Condicao("data", Operador.IGUAL, data));
    }

    /** Closings still to be sent, oldest first. */
    public List<FechamentoCresceVendas> buscarListaPendentes() {
        // There is no filial filter, so the pending closings of every filial come back, in data
        // order.
        return buscarLista(new Ordem("data"), new Condicao("pendente", Operador.IGUAL, 1));
    }
}
