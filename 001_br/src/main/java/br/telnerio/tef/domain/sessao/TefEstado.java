package br.telnerio.tef.domain.sessao;

/**
 * Estado de uma {@link TefSessaoPagamento}
 */
public enum TefEstado {
    /** Fluxo em execução. */
    EM_ANDAMENTO,
    /** Aguardando resposta do cliente a uma interação. */
    AGUARDANDO_RESPOSTA,
    /** Pagamento aprovado e confirmado. */
    CONCLUIDO,
    /** Pagamento negado. */
    NEGADO,
    /** Pagamento cancelado. */
    CANCELADO,
    /** Pagamento encerrado com erro. */
    ERRO
}
