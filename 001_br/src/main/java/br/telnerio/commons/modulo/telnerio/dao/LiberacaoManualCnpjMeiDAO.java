/*
 * Fetches the LiberacaoManualCnpjMei record matching a given CNPJ through the inherited buscarPor.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.LiberacaoManualCnpjMei;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

public class LiberacaoManualCnpjMeiDAO extends AbstractDAO<LiberacaoManualCnpjMei> {
    
   /**
    * A single-object lookup in which cnpj is compared by equality exactly as passed, so formatting
    * must match.
    */
   public LiberacaoManualCnpjMei buscarPorCnpj(String cnpj) {
        
        return buscarPor(new Condicao(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpj));
    }
}
