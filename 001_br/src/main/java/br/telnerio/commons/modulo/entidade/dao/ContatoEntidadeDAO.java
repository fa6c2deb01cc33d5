/*
 * Fetches the contacts of one entity as a PojoDetailList, leaving query building and execution to
 * the inherited ContatoEntidadeCommonDAO helpers.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.ContatoEntidadeCommonDAO;
import br.telnerio.commons.domain.pojo.ContatoEntidade;
import br.telnerio.commons.domain.pojo.PojoDetailList;

public class ContatoEntidadeDAO extends ContatoEntidadeCommonDAO {

    /**
     * Passes an Ordem for the sort column and one equality Condicao on idEntidade to
     * buscarListaDetail, so the result is that entity's contacts in the given order.
     */
    public PojoDetailList<ContatoEntidade> buscarListaPorIdEntidade(Long idEntidade) {
        return buscarListaDetail(
                new Ordem(ClientMercafacilUrl.IiIIiiiiiiIiiI("")),
                new Condicao(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade)
        );
    }

}
