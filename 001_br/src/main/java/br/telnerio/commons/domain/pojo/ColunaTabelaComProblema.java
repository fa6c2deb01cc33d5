package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.sql.model.Tabela;

public class ColunaTabelaComProblema {

	private final Tabela tabela;

	private final String valor;

	private int quantidade;

	private final String nomeColuna;

	private String tabelaReferencia;

	private String nomeColunaReferencia;

	/**
	 * Construtor da classe.
	 * 
	 * @param tabela
	 *            Tabela que apresentou o problema.
	 * @param valor
	 *            Valor do problema.
	 * @param quantidade
	 *            Quantidade referente ao problema.
	 * @param nomeColuna
	 *            Nome da coluna onde houve o problema.
	 */
	public ColunaTabelaComProblema(Tabela tabela, String valor,
			int quantidade, String nomeColuna) {
		this.tabela = tabela;
		this.valor = valor;
		this.quantidade = quantidade;
		this.nomeColuna = nomeColuna;
	}

	/**
	 * Construtor da classe.
	 * 
	 * @param tabela
	 *            Tabela onde houve o problema.
	 * @param nomeColuna
	 *            Nome da coluna onde houve o problema.
	 * @param valor
	 *            Valor do problema.
	 * @param tabelaReferencia
	 *            Nome da tabela de referência.
	 * @param nomeColunaReferencia
	 *            Nome da coluna de referência.
	 */
	public ColunaTabelaComProblema(Tabela tabela, String nomeColuna,
			String valor, String tabelaReferencia,
			String nomeColunaReferencia) {
		this.tabela = tabela;
		this.nomeColuna = nomeColuna;
		this.valor = valor;
		this.tabelaReferencia = tabelaReferencia;
		this.nomeColunaReferencia = nomeColunaReferencia;
	}

	/**
	 * Método que recupera a tabela onde houve o problema.
	 * 
	 * @return Tabela onde houve o problema.
	 */
	public Tabela getTabela() {
		return tabela;
	}

	/**
	 * Método que recupera o valor do problema encontrado.
	 * 
	 * @return Valor do problema.
	 */
	public String getValor() {
		return valor;
	}

	/**
	 * Método que recupera a quantidade de valores com problemas na coluna.
	 * 
	 * @return Quantidade da coluna com problema.
	 */
	public int getQuantidade() {
		return quantidade;
	}

	/**
	 * Recupera o nome da coluna com problema.
	 * 
	 * @return Nome da coluna que foi encontrado o problema
	 */
	public String getNomeColuna() {
		return nomeColuna;
	}

	/**
	 * Recupera o nome da tabela de referencia.
	 * 
	 * @return Nome da tabela que possui a chave primária da tabela de
	 *         referência.
	 */
	public String getTabelaReferencia() {
		return tabelaReferencia;
	}

	/**
	 * Método que recupera o nome da coluna de referência.
	 * 
	 * @return Nome da chave primária da tabela de referencia.
	 */
	public String getNomeColunaReferencia() {
		return nomeColunaReferencia;
	}

}
