/*
 * Looks up ProdutoNumeroSerie rows for a product through AbstractDAO. buscarPor returns the single
 * row matching both a product id and a serial number, and buscarLista returns the product's rows
 * in an ordered list.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;

import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class ProdutoNumeroSerieCommonDAO
        extends AbstractDAO<ProdutoNumeroSerie> {

    public ProdutoNumeroSerie buscarPorIdProdutoNumeroSerie(final Long idProduto, final String numeroSerie) {
        return buscarPor(
                new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroSerie));
    }

    public List<ProdutoNumeroSerie> buscarListaPorProduto(final Long idProduto) {
        // The Ordem argument sets the sort column of the returned list, and the Condicao restricts
        // the rows to idProduto.
        return buscarLista(new Ordem(CacheTemporario.IiIIiiiiiiIiiI("")),
                new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }

}
