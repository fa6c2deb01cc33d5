/*
 * Lists the finalizador records tied to one entity, passing a single equality condition to the
 * inherited buscarLista.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.EntidadeFinalizadorCommonDAO;
import br.telnerio.commons.domain.pojo.EntidadeFinalizador;

import java.util.List;

public class EntidadeFinalizadorDAO extends EntidadeFinalizadorCommonDAO {

    /**
     * Returns every row whose entity column equals idEntidade.
     */
    public List<EntidadeFinalizador> buscaFinalizadorPorEntidade(Long idEntidade) {
        return this.buscarLista(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

}
