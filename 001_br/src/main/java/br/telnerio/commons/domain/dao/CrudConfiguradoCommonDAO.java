/*
 * Looks up a CrudConfigurado for a profile. It matches by alias when a non-empty alias is given
 * and by table name otherwise, so the alias takes precedence over tabela.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CrudConfigurado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria.CadastrarProdutoCategoriaCommerceHub2bEcommerce;

import java.util.ArrayList;
import java.util.List;

public class CrudConfiguradoCommonDAO extends AbstractDAO<CrudConfigurado>{
    public CrudConfigurado buscarCrudPorPerfilTabelaAlias(Long idPerfil, String tabela, String alias) {
        List<Condicao> condicoes = new ArrayList<Condicao>();
        condicoes.add(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
        if (!Util.stringNullOrEmpty(alias)) {
            condicoes.add(new Condicao(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias));    
        } 
        else {
            condicoes.add(new Condicao(CadastrarProdutoCategoriaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
        }
        // 3 & 4 is 0; the empty array only fixes the element type, and toArray allocates one sized
        // to the two conditions.
        return buscarPor(condicoes.toArray(new Condicao[3 & 4]));
    }
}
