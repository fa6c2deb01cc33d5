/*
 * Lists and deletes CustoProdutoProducao rows linked to a cost id, each through one inherited
 * AbstractDAO call with an equality Condicao.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProdutoProducao;

import java.util.List;

import evlarix.unimobile.pojo.ProdutoEanRP;

public class CustoProdutoProducaoDAO extends AbstractDAO<CustoProdutoProducao> {

    public List<CustoProdutoProducao> buscarListaPorIdCustoProduto(Long idCustoProduto) {
        // The Ordem with its flag set to true is passed along, so the list comes back sorted by
        // that ordering, not in whatever order the query yields.
        return buscarLista(new Ordem("", true), new Condicao(ProdutoEanRP.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCustoProduto));
    }

    public void excluirListaPorIdCusto(Sessao sessao, Long idCusto) {
        excluirLista(sessao, new Condicao(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCusto));
    }

}
