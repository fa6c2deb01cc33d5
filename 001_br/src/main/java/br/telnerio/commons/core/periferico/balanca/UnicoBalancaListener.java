package br.telnerio.commons.core.periferico.balanca;

import java.math.BigDecimal;

/**
 * Receives the weights a scale reads, its errors and its log lines.
 */
public interface UnicoBalancaListener {

	void setPeso(BigDecimal peso);

	void erro(String mensagem);

	void logar(String origem, String mensagem);
}
