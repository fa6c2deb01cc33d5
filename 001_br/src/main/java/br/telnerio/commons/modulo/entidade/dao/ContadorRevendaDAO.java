/*
 * Looks up one ContadorRevenda record by two id filters, using the query helpers inherited from
 * AbstractDAO.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ContadorRevenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.VariacaoAtributoEcommerceWooCommerce;

public class ContadorRevendaDAO extends AbstractDAO<ContadorRevenda> {

    /**
     * Builds one equality condition on idEntidade and one on idRevenda, and hands both to the
     * inherited buscarPor, which returns a single ContadorRevenda.
     */
    public ContadorRevenda buscarContador(Long idEntidade, Long idRevenda) {
        return buscarPor(
                new Condicao(VariacaoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade),
                new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRevenda)
        );
    }
}
