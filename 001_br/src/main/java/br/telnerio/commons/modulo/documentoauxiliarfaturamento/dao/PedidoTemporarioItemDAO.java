/*
 * Reads and deletes a temporary order's items by order id. It also fills each loaded item with
 * product details taken from CacheSistema and with the code of its unit of measure.
 */
package br.telnerio.commons.modulo.documentoauxiliarfaturamento.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.PedidoTemporarioItemCommonDAO;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.vendas.PedidoTemporarioItem;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.util.List;

public class PedidoTemporarioItemDAO extends PedidoTemporarioItemCommonDAO {

    public List<PedidoTemporarioItem> buscaListaPorIdPedidoTemporario(Long idPedidoTemporario) {
        // Returns every item whose order field equals idPedidoTemporario.
        return buscarLista(new Condicao(ImportadorTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoTemporario));
    }

    public void excluiListaPorIdPedidoTemporario(Sessao sessao, Long idPedidoTemporario) {
        // Deletes, under the given session, every item that matches the id. The condition column
        // comes from a different helper than the one used in buscaListaPorIdPedidoTemporario.
        excluirLista(sessao, new Condicao(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoTemporario));
    }

    @Override
    protected PedidoTemporarioItem getObjeto(Sql sql) {

        PedidoTemporarioItem objeto = super.getObjeto(sql);

        Produto produto = CacheSistema.getInstance().getProduto(objeto.getIdproduto());

        if (produto != null) {
            // Falls back to the product's unit only when the item has none of its own, so a unit
            // stored on the item takes priority.
            if (Util.longNullOuZero(objeto.getIdUnidadeMedida())) {
                objeto.setIdUnidadeMedida(produto.getIdUnidadeMedida());
            }
            // Looks up the unit after the fallback above, so an item with no unit of its own gets
            // the code of its product's unit.
            Unidademedida unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(objeto.getIdUnidadeMedida());
            if (unidademedida != null) {
                objeto.setUnidadeMedida(unidademedida.getCodigo());
            }
            objeto.setProduto(produto.getCodigo());
            objeto.setNomeProduto(produto.getNome());
            objeto.setTipo(produto.getTipo().getId());
        }

        // Always sets precoComAcrecimo to the plain price, even when no product was found.
        objeto.setPrecoComAcrecimo(objeto.getPreco());

        return objeto;

    }

}
