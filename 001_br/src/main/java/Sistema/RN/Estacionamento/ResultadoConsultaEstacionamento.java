package Sistema.RN.Estacionamento;

/**
 * Situacao do ticket de estacionamento consultado no sistema do estacionamento.
 */
public enum ResultadoConsultaEstacionamento {
    /** Ticket sem valor a pagar. */
    LIBERADO,
    /** Ticket com valor pendente, lancado como item na venda. */
    PENDENTE,
    /** Sistema do estacionamento fora do ar ou ticket nao consultado. */
    INDISPONIVEL
}
