/*
 * Reads rows of the enviocrescevendas table through the condition and ordering helpers of
 * AbstractDAO. It finds one sending by operation id, or a filial's pending sendings split into
 * cancellations and sales.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.pafecf.EnvioCresceVendas;

import java.util.List;

public class EnvioCresceVendasDAO extends AbstractDAO<EnvioCresceVendas> {

    @Override
    public String getTabela() {
        return "enviocrescevendas";
    }

    /**
     * The lookup uses idoperacao alone; the filial is not part of this filter.
     */
    public EnvioCresceVendas buscarPorOperacao(Long idOperacao) {
        return buscarPor(new Condicao("idoperacao", Operador.IGUAL, idOperacao));
    }

    /** Pending sendings of the filial: the cancellations or the sales. */
    public List<EnvioCresceVendas> buscarListaPendentes(Filial filial, boolean cancelamento) {
        // The boolean becomes the stored flag: true filters cancelar = 1 and false filters
        // cancelar = 0. filial must not be null, since its id is read.
        return buscarLista(new Ordem(COLUNA_ID),
                new Condicao("pendente", Operador.IGUAL, 1),
                new Condicao("idfilial", Operador.IGUAL, filial.getId()),
                new Condicao("cancelar", Operador.IGUAL, cancelamento ? 1 : 0));
    }
}
