package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.sql.usql.ColunaSQL;

import java.util.List;

/**
 * Colunas que uma tela acrescenta a impressao da sua grade, e o valor de cada uma por registro.
 */
public interface ImpressaoColunaAdicionalListener {

	List<ColunaSQL> getColunas();

	Object getValorColuna(Long id, ColunaSQL coluna);
}
