/*
 * Rule layer for SPED inventory items, reached through the pool's shared instance. Reads, deletion
 * and the per-product lookups all take an inventory id and are passed straight to
 * InventarioSpedItemDAO.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSpedItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.InventarioSpedItemDAO;

import java.util.List;
import java.util.Map;

public class InventarioSpedItemRN extends AbstractRegraNegocio<InventarioSpedItem, InventarioSpedItemDAO> {

    public InventarioSpedItemRN() {
        super(new InventarioSpedItemDAO());
    }

    public static InventarioSpedItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(InventarioSpedItemRN.class);
    }

    public List<InventarioSpedItem> buscaLista(Long idInventario) {
        return getDao().buscaLista(idInventario);
    }

    /**
     * Each item gets the inventory id before its own incluir call, so callers need not set it; an
     * exception ends the loop with earlier items already processed.
     */
    public void incluirItens(Long idInventario, List<InventarioSpedItem> itens, Sessao sessao) throws UnicoMensagemUsuarioException {
        for (InventarioSpedItem item : itens) {
            item.setIdInventario(idInventario);
            this.incluir(item, sessao);
        }
    }

    public void excluirItensPorId(Long idInventario, Sessao sessao) {
        getDao().excluirItensPorId(idInventario, sessao);
    }

    /**
     * Returns a map keyed by product id with the string values supplied by the DAO.
     */
    public Map<Long, String> buscaListaIdProdutos(Long idInventario) {
        return this.getDao().buscaListaIdProdutos(idInventario);
    }

    /**
     * Returns one MapResultSet row of tax data per product id in the inventory.
     */
    public Map<Long, MapResultSet> buscaTributacaoProdutos(Long idInventario) {
        return this.getDao().buscaTributacaoProdutos(idInventario);
    }

}
