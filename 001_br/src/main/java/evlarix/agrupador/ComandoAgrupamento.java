package evlarix.agrupador;

/**
 * O que fazer com as contas de um agrupamento ao imprimir a conta.
 */
public enum ComandoAgrupamento {
	/** Conta sem agrupamento: imprime só ela. */
	UNICA,
	/** Conta agrupada: imprime todas as contas do agrupamento. */
	UNIFICAR,
	IMPRIMIR_APENAS_CONTA_ATUAL,
	IMPRIMIR_TODAS_AS_CONTAS,
	NAO_IMPRIMIR
}
