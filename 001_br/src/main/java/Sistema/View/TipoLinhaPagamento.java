package Sistema.View;

/**
 * Tipo de cada linha exibida no painel de pagamento.
 */
public enum TipoLinhaPagamento {
    GENERICO,
    PAGAMENTO,
    TROCO,
    PROMOCAO,
    PROMOCAO_FINALIZADOR,
    INCENTIVO_FISCAL,
    DESC_ACRESC,
    COND_PGTO
}
