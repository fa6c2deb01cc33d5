/*
 * Reads and deletes PrecoProdutoDerivado rows through the AbstractDAO helpers, keyed by a price id
 * or a main product id. Two list lookups send the same pair of conditions to buscarLista: a column
 * equal to the price id and a second column greater than zero. buscarIdsIncluidos builds a USelect
 * by hand and gathers one long column from every row into a set. excluirPorPreco deletes by price
 * id inside the caller's session.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

import java.util.HashSet;
import java.util.List;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class PrecoProdutoDerivadoDAO extends AbstractDAO<PrecoProdutoDerivado>
{
    public List<PrecoProdutoDerivado> buscarPautas(Long idPreco) 
    {
        // Both conditions go to buscarLista together, so a row must match idPreco and have the
        // second column above 0L; idPreco is not checked for null here.
        return buscarLista(new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPreco),
                           new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
    }
    
    /**
     * @return Lista de {@link PrecoProdutoDerivado} do tipo embalagem.
     */
    public List<PrecoProdutoDerivado> buscarEmbalagens(Long idPreco) 
    {
        // The conditions are the same as in buscarPautas, so for the same idPreco both methods
        // return the same rows.
        return buscarLista(new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPreco),
                           new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L)
                );
    }
    
    /**
     * Retorna os IDs dos produtos derivados do produto principal na tabela Preco Produto Derivado
     */
    public HashSet<Long> buscarIdsIncluidos(final Long idProdutoPrincipal) 
    {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(""));
        select.add(new Referencia(FechamentoPdvOrigem.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoPrincipal));
        Sql sql = new Sql(select);
        sql.executaQuery();
        // A HashSet keeps a value found in several rows only once, and the set is empty when no
        // row matches idProdutoPrincipal.
        HashSet<Long> listaIds = new HashSet<>();
        while(sql.next()) 
        {
            listaIds.add(sql.getLong(""));
        }
        // The close comes after the loop, because sql.next and getLong read from the open query
        // result.
        sql.close();
        return listaIds;
    }
    
    public void excluirPorPreco(Sessao sessao, final Long idPrecoProduto) 
    {
        // Every row whose column equals idPrecoProduto is removed, and the delete runs inside the
        // given sessao.
        excluir(sessao, new Condicao(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPrecoProduto));
    }
}
