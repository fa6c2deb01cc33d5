/*
 * Finds the e-commerce synchronization control record for one integration, store and
 * synchronization type by combining three equality conditions in a single buscarPor call.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.ControleEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoSincronizacaoIntegracaoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import evlarix.integracao.ifood.jsonv2.Token;

public class ControleEcommerceCommonDAO extends AbstractDAO<ControleEcommerce> {
    
    public ControleEcommerce buscar(final Long idIntegracaoEcommerce, final Long idLoja, final TipoSincronizacaoIntegracaoEcommerce tipoSincronizacao)
    {
        // All three conditions must match. The type is compared by its numeric id as an int, so a
        // null tipoSincronizacao or a null id makes this line throw NullPointerException.
        return buscarPor(new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, idIntegracaoEcommerce), 
                         new Condicao(ConversorGarconREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLoja),
                         new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoSincronizacao.getId().intValue()));
    }
}
