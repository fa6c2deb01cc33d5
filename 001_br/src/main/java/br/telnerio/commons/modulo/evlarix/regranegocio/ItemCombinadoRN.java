/*
 * Business rules for ItemCombinado records, meaning item combinations grouped by a combination
 * reference and a repetition number. Every method passes straight to ItemCombinadoDAO, with no
 * checks of its own. Lookups are keyed by an item hash or a customer account hash. Deletions take
 * the session, which is handed on to the DAO.
 */
package br.telnerio.commons.modulo.evlarix.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ItemCombinado;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ItemCombinadoDAO;

import java.util.List;
import java.util.UUID;

public class ItemCombinadoRN extends AbstractRegraNegocio<ItemCombinado, ItemCombinadoDAO> {

    public ItemCombinadoRN() {
        super(new ItemCombinadoDAO());
    }

    /**
     * Takes a caller-supplied DAO instead of building one. This lets a different ItemCombinadoDAO
     * instance be used, such as one made elsewhere.
     */
    public ItemCombinadoRN(ItemCombinadoDAO itemCombinadoDAO){
        super(itemCombinadoDAO);
    }

    public static ItemCombinadoRN getInstance() {
        // Returns the instance kept by PoolRegraNegocio. That instance is built with the
        // no-argument constructor, not the DAO-taking one.
        return PoolRegraNegocio.getInstance().getRegraNegocio(ItemCombinadoRN.class);
    }
    
 
    public Long buscarQuantidadeCombinada(UUID hash) {
        return getDao().buscarQuantidadeCombinada(hash);
    }

    /**
     * Returns whatever the DAO gives for the last repetition of one combination reference under a
     * main item's hash.
     */
    public Long getUltimaRepeticao(UUID hashItemPrincipal, String codigoRefCombinacao) {
        return getDao().getUltimaRepeticao(hashItemPrincipal, codigoRefCombinacao);
    }

    /**
     * Removes the combinations linked to the given item hash, passing the session on to the DAO.
     */
    public void excluirCombinacoesDoItem(UUID hash, Sessao sessao) {
        getDao().excluirCombinacoesDoItem(hash, sessao);
    }

    public String getPrimeiraCombinacaoDoItem(UUID hash) {
        return getDao().getPrimeiraCombinacaoDoItem(hash);
    }

    public List<ItemCombinado> buscarPorHashConta(UUID idContaCliente) {
        return getDao().buscarPorHashConta(idContaCliente);
    }

    public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
        getDao().excluirPorHashConta(hashConta, sessao);
    }

    /**
     * The three keys together (account hash, combination reference and repetition) pick which
     * combination rows the DAO removes.
     */
    public void excluir(UUID hashConta, String refCombinacao, Long repeticao, Sessao sessao) {
        getDao().excluir(hashConta, refCombinacao, repeticao, sessao);
    }

    /**
     * Uses the same three keys as excluir, so it lists exactly the rows that excluir would target
     * with the same arguments.
     */
    public List<ItemCombinado> buscarLista(String refCombinacao, Long repeticao, UUID hashContaCliente) {
        return getDao().buscarLista(refCombinacao, repeticao, hashContaCliente);
    }
}
