package Sistema.Control.Selfcheckout.Gourmet.Pojo;

/**
 * Situacao do lancamento de um produto no autoatendimento gourmet.
 */
public enum LancarProdutoStatus {
    CONCLUIDO,
    PERSONALIZAR,
    PERGUNTAR_SOBRE_PERSONALIZAR,
    COMBINAR
}
