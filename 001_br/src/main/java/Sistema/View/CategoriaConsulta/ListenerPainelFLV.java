package Sistema.View.CategoriaConsulta;

/**
 * Quem usa o painel de frutas, legumes e verduras: recebe o produto escolhido e o estado da paginacao.
 */
public interface ListenerPainelFLV {

    /**
     * Produto escolhido no painel.
     *
     * @param idGrupo grupo exibido
     * @param codigoBarras codigo do produto
     */
    void vender(Long idGrupo, String codigoBarras);

    /**
     * @param pag se ha pagina anterior/proxima de grupos
     * @param itens se ha pagina anterior/proxima de itens
     */
    void habilitarBotoes(boolean pag, boolean itens);
}
