package evlarix.integracao.ifood.jsonv2;

/**
 * Estado da loja ou de uma validação no iFood.
 */
public enum State {
	OK,
	WARNING,
	CLOSED,
	ERROR
}
