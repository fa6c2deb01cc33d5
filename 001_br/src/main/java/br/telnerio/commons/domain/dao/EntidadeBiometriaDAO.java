/*
 * Removes or lists the biometric records tied to an entity, each through one equality condition on
 * the entity id given to the inherited AbstractDAO methods.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.EntidadeBiometria;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;

import java.util.List;

import evlarix.integracao.anotaai.json.Response;

public class EntidadeBiometriaDAO extends AbstractDAO<EntidadeBiometria> {

    public void excluirPorEntidade(Sessao session, Long idEntidade) {
        // Deletion needs the caller's Sessao, while the lookup below runs without one.
        excluir(session, new Condicao(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));

    }

    public List<EntidadeBiometria> buscarListaPorEntidade(Long idEntidade) {
        return buscarLista(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
    }

}
