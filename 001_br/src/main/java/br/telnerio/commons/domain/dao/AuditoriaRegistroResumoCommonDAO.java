/*
 * Looks up the single audit summary record for a table name and record id through the inherited
 * buscarPor, returning early when the id is missing.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.AuditoriaRegistroResumo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

public class AuditoriaRegistroResumoCommonDAO extends AbstractDAO<AuditoriaRegistroResumo> {

    public AuditoriaRegistroResumo buscarPorTabelaIdRegistro(String tabela, Long idRegistro) {
        // A null id returns null before any query is built or run.
        if (idRegistro == null) {
            return null;
        }
        return buscarPor(
                new Condicao(RetornoTokenApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela),
                new Condicao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegistro)
        );
    }

}
