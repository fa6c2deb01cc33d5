/*
 * Loads product replenishment summaries for one branch and sequence, optionally narrowed to a set
 * of group ids, ordered by one column. getObjeto overrides the inherited per-row builder and
 * attaches the branch's text form to each object it builds.
 */
package br.telnerio.commons.modulo.compras.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.regranegocio.ResumoReposicaoProdutoCommonDAO;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.ArrayList;
import java.util.List;

public class ResumoReposicaoProdutoDAO extends ResumoReposicaoProdutoCommonDAO {

    @Override
    protected ResumoReposicaoProduto getObjeto(Sql sql) {
        ResumoReposicaoProduto po = super.getObjeto(sql);
        if (po != null) {
            // One branch lookup is made per built row. When the branch is not found, the filial
            // text stays as the parent set it.
            Filial filial = FilialRN.getInstance().buscarPorId(po.getIdFilial());
            if (filial != null) {
                po.setFilial(filial.toString());
            }
        }
        return po;
    }

    /**
     * sequencia must not be null, because it is unboxed with intValue(). A null or empty idsGrupo
     * adds no group filter, so idsGrupo = {} gives only the branch and sequence conditions.
     */
    public List<ResumoReposicaoProduto> buscaDados(Long[] idsGrupo, Long idFilial, Integer sequencia) {
        List<Condicao> filtros = new ArrayList<>();
        filtros.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
        filtros.add(new Condicao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, sequencia.intValue()));
        if(!Util.arrayNullOrEmpty(idsGrupo)){
            filtros.add(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsGrupo));
        }
        // The conditions are collected in a list because their count varies (two or three). The
        // list is then converted to the array form that buscarLista is called with here.
        return this.buscarLista(new Ordem(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")), filtros.toArray(new Condicao[filtros.size()]));
    }
    

}
