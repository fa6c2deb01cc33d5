/*
 * Reads the enviolayoutdotz table, where each layout is keyed by its date. It returns the layout
 * of an exact date, or the pending one that comes first in data order.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioLayoutDotz;

import java.time.LocalDate;

public class EnvioLayoutDotzDAO extends AbstractDAO<EnvioLayoutDotz> {

    @Override
    public String getTabela() {
        return "enviolayoutdotz";
    }

    public EnvioLayoutDotz buscarPorData(LocalDate data) {
        return buscarPor(new Condicao("data", Operador.IGUAL, data));
    }

    /** Oldest layout still pending. */
    public EnvioLayoutDotz buscarLayoutPendenteDeEnvio() {
        // Only rows with pendente = 1 qualify, and they are ordered by the data column.
        return buscarPor(1, new Ordem("data"), new Condicao("pendente", Operador.IGUAL, 1));
    }
}
