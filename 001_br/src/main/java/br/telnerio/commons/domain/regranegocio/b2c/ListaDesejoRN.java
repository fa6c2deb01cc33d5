/*
 * Wish list rules on top of ListaDesejoDAO. update adds to or reduces one line identified by key,
 * product, item type and variation, and creates the key when the caller has none. It deletes the
 * line once its quantity reaches zero or below. The other methods pass straight to the DAO: they
 * list items, rebind a key's items to an entity, and delete in bulk by key or by entity, each
 * filtered by item type.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.b2c.ListaDesejoDAO;
import br.telnerio.commons.domain.pojo.b2c.ListaDesejo;
import br.telnerio.commons.domain.pojo.enuns.TipoItemCarrinhoCompras;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class ListaDesejoRN extends AbstractRegraNegocio<ListaDesejo, ListaDesejoDAO> {

    public ListaDesejoRN() {
        super(new ListaDesejoDAO());
    }

    public static ListaDesejoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ListaDesejoRN.class);
    }

    /**
     * Returns the key the caller must keep for later calls. That is the given key, unless
     * Util.stringNullOrEmpty rejects it; then a new random UUID string is returned.
     */
    public String update(Sessao sessao, String key, Long idUsuarioNavegador, Long idProduto, BigDecimal quantidade, TipoItemCarrinhoCompras tipoItemCarrinhoCompras, int variacao, boolean somar) throws UnicoMensagemUsuarioException {
        ListaDesejo listaDesejo = null;
        boolean incluir = false;
        if (!Util.stringNullOrEmpty(key)) {
            listaDesejo = getDao().buscarPorProduto(key, idProduto, tipoItemCarrinhoCompras, variacao);
        } else {
            // A fresh key cannot match any stored line, so the lookup is skipped and a new line is
            // inserted.
            key = UUID.randomUUID().toString();
        }
        if (listaDesejo == null) {
            incluir = true;
            listaDesejo = new ListaDesejo();
            listaDesejo.setChave(key);
            listaDesejo.setIdProduto(idProduto);
            listaDesejo.setQuantidade(quantidade);
            listaDesejo.setVariacao(variacao);
            listaDesejo.setIdEntidade(idUsuarioNavegador);
            listaDesejo.setTipoItem(tipoItemCarrinhoCompras);
        } else {
            // An existing line is reassigned to the current entity before its quantity changes.
            listaDesejo.setIdEntidade(idUsuarioNavegador);
            if (somar) {
                listaDesejo.setQuantidade(listaDesejo.getQuantidade().add(quantidade));
            } else {
                listaDesejo.setQuantidade(listaDesejo.getQuantidade().subtract(quantidade));
            }
        }
        if (incluir) {
            getDao().incluir(sessao, listaDesejo);
        } else {
            // Example: a stored quantity of 3 reduced by 3 gives 0, so the line is deleted;
            // reduced by 1, it is saved as 2. New lines never reach this check.
            if (listaDesejo.getQuantidade().compareTo(BigDecimal.ZERO) <= 0) {
                getDao().excluir(sessao, listaDesejo);
            } else {
                getDao().alterar(sessao, listaDesejo);
            }
        }
        return key;
    }

    public List<ListaDesejo> getItens(Long idEntidade, String chave, Long idProduto, TipoItemCarrinhoCompras... tipoItens ){
        return getDao().getItens(idEntidade, chave, idProduto, tipoItens);
    }

    public void updateEntidade(String chave, Long idEntidade) {
        getDao().updateEntidade(chave, idEntidade);
    }

    public void excluirPorChave(Sessao sessao, String chave, TipoItemCarrinhoCompras tipoItem){
        getDao().excluirPorChave(sessao, chave, tipoItem);
    }

    public void excluirPorEntidade(Sessao sessao, Long idEntidade, TipoItemCarrinhoCompras tipoItem){
        getDao().excluirPorEntidade(sessao, idEntidade, tipoItem);
    }
}
