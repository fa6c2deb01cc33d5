/*
 * Data access for AjusteLicencaItem rows. buscarPorIdAjuste loads the items of one adjustment
 * through the inherited buscarLista, and each row mapped by the overridden getObjeto is given its
 * product's name, looked up through ProdutoRN.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AjusteLicencaItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

public class AjusteLicencaItemDAO extends AbstractDAO<AjusteLicencaItem> {

    /**
     * Returns the items matching an equality test on idAjuste, sorted by the given Ordem, and each
     * one passes through getObjeto below.
     */
    public List<AjusteLicencaItem> buscarPorIdAjuste(Long idAjuste) {
        return buscarLista(new Ordem(""),
                new Condicao(ConsultaDataCertificado.IiIIiiiiiiIiiI(""), Operador.IGUAL, idAjuste));
    }

    @Override
    protected AjusteLicencaItem getObjeto(Sql sql) {

        // The base class maps the row first, and a null result is returned as is.
        final AjusteLicencaItem objeto = super.getObjeto(sql);

        if (objeto != null) {

            // Each mapped row costs one product lookup.
            final Produto produto = ProdutoRN.getInstance().buscarPorId(objeto.getIdProduto());

            // If the product is not found, descricaoProduto is left unset and no error is raised.
            if (produto != null) {
                objeto.setDescricaoProduto(produto.getNome());
            }
        }

        return objeto;
    }

}
