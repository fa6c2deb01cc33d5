/*
 * Mutable holder pairing one remote menu item with the local product its external id resolves to,
 * plus the sync status. SincronizadorAnotaAI creates and fills these, and every field stays null
 * until a setter runs.
 */
package evlarix.integracao.anotaai.sincronizacao;

import evlarix.integracao.anotaai.json.MenuItem;

public class SincItem {

    private MenuItem menuItem;
    private String descricaoProdutoUnico;
    private SincItemStatus status;
    /**
     * Set only when carregarSincItems finds a product by the item's code; setExternalId fills the
     * description but leaves this id unchanged.
     */
    private Long idProdutoUnico;

    public SincItem() {
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public String getDescricaoProdutoUnico() {
        return descricaoProdutoUnico;
    }

    public void setDescricaoProdutoUnico(String descricaoProdutoUnico) {
        this.descricaoProdutoUnico = descricaoProdutoUnico;
    }

    public SincItemStatus getStatus() {
        return status;
    }

    public void setStatus(SincItemStatus status) {
        this.status = status;
    }

    public Long getIdProdutoUnico() {
        return idProdutoUnico;
    }

    public void setIdProdutoUnico(Long idProdutoUnico) {
        this.idProdutoUnico = idProdutoUnico;
    }

}
