/*
 * Lists the dates a financial document filter can use, pairing each numeric id and display text
 * with the name of the financial table column that the filter applies to.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.desktop.logcampos.LogCampoItem;

/**
 * Data usada para filtrar o periodo dos documentos financeiros.
 */
public enum TipoPeriodoFiltro implements AbstractEnum<Integer> {

	/**
	 * Each constant's column name is the value LogCampoItem.IIiiIiiiiIIii returns, computed once
	 * when the enum is initialised and fixed afterwards.
	 */
	EMISSAO(0, "Emissão", LogCampoItem.IIiiIiiiiIIii("")),
	PAGAMENTO(1, "Pagamento", LogCampoItem.IIiiIiiiiIIii("")),
	VENCIMENTO(2, "Vencimento", LogCampoItem.IIiiIiiiiIIii("")),
	REFERENCIA(3, "Referência", LogCampoItem.IIiiIiiiiIIii("")),
	ENTRADA(4, "Entrada", LogCampoItem.IIiiIiiiiIIii(""));

	private final Integer id;

	private final String descricao;

	private final String campoFiltroTabelaFinanceiro;

	TipoPeriodoFiltro(Integer id, String descricao, String campoFiltroTabelaFinanceiro) {
		this.id = id;
		this.descricao = descricao;
		this.campoFiltroTabelaFinanceiro = campoFiltroTabelaFinanceiro;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @return a coluna da tabela do financeiro filtrada por este periodo
	 */
	public String getCampoFiltroTabelaFinanceiro() {
		return campoFiltroTabelaFinanceiro;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
