/*
 * Handles license package items. It lists them by package id in a set order and deletes them by
 * package id within a Sessao. Each mapped item is also given its product name through ProdutoRN,
 * the same way AjusteLicencaItemDAO does it.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.PacoteLicencaItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.Token;

public class PacoteLicencaItemDAO extends AbstractDAO<PacoteLicencaItem> {

    /**
     * Every returned item goes through getObjeto, so listing N items makes N product lookups.
     */
    public List<PacoteLicencaItem> buscarPorIdPacote(Long idPacote) {

        return buscarLista(new Ordem(""),
                           new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPacote));
    }

    /**
     * The delete runs through the caller's Sessao and matches on idPacote alone.
     */
    public void excluirPorIdPacote(final Sessao sessao, final Long idPacote) {

        excluir(sessao, new Condicao(Token.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPacote));
    }

    @Override
    protected PacoteLicencaItem getObjeto(Sql sql) {

        // A null row from the base class is returned without any product lookup.
        final PacoteLicencaItem objeto = super.getObjeto(sql);

        if (objeto != null) {

            final Produto produto = ProdutoRN.getInstance().buscarPorId(objeto.getIdProduto());

            // If the product is not found, descricaoProduto stays unset instead of raising an
            // error.
            if (produto != null) {
                objeto.setDescricaoProduto(produto.getNome());
            }
        }

        return objeto;
    }

}
