/*
 * Adds a lookup of the operation numbering record by branch to the shared numbering DAO.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.NumeracaoOperacaoCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.NumeracaoOperacao;

public class NumeracaoOperacaoDAO extends NumeracaoOperacaoCommonDAO {

    public NumeracaoOperacao buscarPorFilial(String filial) {
        // The branch is matched as text on the filial column, by exact equality.
        return this.buscarPor(new Condicao("filial", Operador.IGUAL, filial));
    }
}
