/*
 * Fetches every opinion for one product with AbstractDAO.buscarLista, using an equality test on
 * the product id column.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.b2c.ProdutoOpiniao;

import java.util.List;

public class ProdutoOpiniaoDAO extends AbstractDAO<ProdutoOpiniao> {

    public List<ProdutoOpiniao> buscarListaPorProduto(Long idProduto) {
        // Returns a list rather than one record, since a product can have several opinions.
        return this.buscarLista(new Condicao(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
    }
}
