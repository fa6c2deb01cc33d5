/*
 * Rule layer for Sintegra inventory items, reached through the pool's shared instance. It reads,
 * deletes and lists product ids by inventory id, passing each call straight to
 * InventarioSintegraItemDAO.
 */
package br.telnerio.commons.sped.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegraItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.sped.dao.InventarioSintegraItemDAO;

import java.util.List;

public class InventarioSintegraItemRN extends AbstractRegraNegocio<InventarioSintegraItem, InventarioSintegraItemDAO> {

    public InventarioSintegraItemRN() {
        super(new InventarioSintegraItemDAO());
    }

    public static InventarioSintegraItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(InventarioSintegraItemRN.class);
    }

    public List<InventarioSintegraItem> buscaLista(Long idInventario) {
        return getDao().buscaLista(idInventario);
    }

    /**
     * Each item is stamped with the inventory id and included one by one; an exception stops the
     * loop, after earlier items have already gone through incluir.
     */
    public void incluirItens(Long idInventario, List<InventarioSintegraItem> itens, Sessao sessao) throws UnicoMensagemUsuarioException {
        for (InventarioSintegraItem item : itens) {
            item.setIdInventario(idInventario);
            this.incluir(item, sessao);
        }
    }

    public void excluirItensPorId(Long idInventario, Sessao sessao) {
        getDao().excluirItensPorId(idInventario, sessao);
    }

    public List<Long> buscaListaIdProdutos(Long idInventario) {
        return getDao().buscaListaIdProdutos(idInventario);
    }

}
