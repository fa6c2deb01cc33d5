/*
 * Reads and deletes the count records of a stock adjustment, filtering on the adjustment id with
 * one equality condition through the generic AbstractDAO helpers.
 */
package br.telnerio.commons.modulo.estoque.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AjusteEstoqueContagem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;

import java.util.List;

public class AjusteEstoqueContagemDAO extends AbstractDAO<AjusteEstoqueContagem> {

    public List<AjusteEstoqueContagem> buscarListaPorAjuste(Long idAjuste) {
        // Returns every count record whose adjustment column equals idAjuste.
        return buscarLista(new Condicao(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjuste));
    }

    public void excluirListaPorAjuste(Sessao sessao, Long idAjuste) {
        // Unlike the lookup, the bulk delete runs in the caller's Sessao and filters on the column
        // named by AjusteCompetencia's call.
        excluirLista(sessao, new Condicao(AjusteCompetencia.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjuste));
    }

}
