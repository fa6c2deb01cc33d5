/*
 * Queries the envioestacionamento table. It returns one sending by operation id, or the
 * still-pending sendings of one filial, using AbstractDAO's condition and ordering helpers.
 */
package br.telnerio.commons.modulo.pdv.dao;

import java.util.List;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.EnvioEstacionamento;

public class EnvioEstacionamentoDAO extends AbstractDAO<EnvioEstacionamento> {

    @Override
    public String getTabela() {
        return "envioestacionamento";
    }

    public EnvioEstacionamento buscarPorOperacao(Long idOperacao) {
        return buscarPor(new Condicao("idoperacao", Operador.IGUAL, idOperacao));
    }

    /** Sendings of the filial still pending, oldest first. */
    public List<EnvioEstacionamento> buscarListaPendentes(Long idFilial) {
        // Takes the filial as a bare id rather than a Filial object; results are ordered by
        // COLUNA_ID.
        return buscarLista(new Ordem(COLUNA_ID), new Condicao("pendente", Operador.IGUAL, 1),
                new Condicao("idfilial", Operador.IGUAL, idFilial));
    }
}
