package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.sql.usql.ColunaSQL;

/**
 * Valor que uma tela impoe a uma coluna da grade na impressao; null mantem o valor da linha.
 */
public interface ImpressaoConfigurarColuna {

	Object getValorConfigurado(Object[] valoresLinha, boolean isDezena, ColunaSQL colunaSql);
}
