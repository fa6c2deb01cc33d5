/*
 * Enum of the possible outcomes when one menu item is synchronized, each with a Portuguese
 * description for display.
 */
package evlarix.integracao.anotaai.sincronizacao;

/**
 * Resultado da sincronização de um item do cardápio do Anota AI.
 */
public enum SincItemStatus {
    SINCRONIZADO("Sincronizado"),
    PRODUTO_NAO_IDENTIFICADO("Produto não identificado"),
    PRODUTO_NAO_ENCONTRADO("Produto não encontrado"),
    ERRO_NA_SINCRONIZACAO("Erro na sincronização");

    private final String descricao;

    SincItemStatus(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns the description instead of the constant name, so string concatenation and UI lists
     * show the readable text.
     */
    @Override
    public String toString() {
        return descricao;
    }
}
