/*
 * Adds a bulk lookup to the shared purchase requisition DAO that fetches the rows matching any of
 * the given ids.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.RequisicaoCompraCommonDAO;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;

import java.util.List;

public class RequisicaoCompraDAO extends RequisicaoCompraCommonDAO {

        /**
         * The whole ids array goes into one CONTIDO_EM condition, so a single query returns the
         * list.
         */
        public List<RequisicaoCompra> buscaListaPorIds(Long[] ids) {
            return this.buscarLista(new Condicao[] {
                new Condicao("", Operador.CONTIDO_EM, ids) });
        }
        
}
