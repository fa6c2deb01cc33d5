/*
 * Each constant pairs a numeric CliSiTef command with a log text, and toString joins the two as
 * "id - descricao".
 */
package br.telnerio.commons.core.util;

/**
 * Comandos devolvidos pela CliSiTef a cada passo da transacao (ProximoComando), com a descricao
 * usada no log; um codigo sem constante vira NAO_MAPEADO (ver CodigosSitef.getComandoSitef).
 */
public enum CodigosComandoRetornoSitef {

	/**
	 * This is the only negative id; it stands for any command code that has no constant of its
	 * own.
	 */
	NAO_MAPEADO(-1, "Comando não mapeado"),
	ARMAZENAR_RESULTADO(0, "Armazenar o resultado e continuar"),
	MENSAGEM_OPERADOR(1, "Mensagem no visor do operador"),
	MENSAGEM_CLIENTE(2, "Mensagem no visor do cliente"),
	MENSAGEM_AMBOS(3, "Mensagem nos visores do operador e do cliente"),
	TITULO_MENU(4, "Título do menu"),
	REMOVE_MENSAGEM_OPERADOR(11, "Remove a mensagem do visor do operador"),
	REMOVE_MENSAGEM_CLIENTE(12, "Remove a mensagem do visor do cliente"),
	REMOVE_MENSAGEM_AMBOS(13, "Remove as mensagens dos visores"),
	LIMPA_TITULO_MENU(14, "Limpa o título do menu"),
	CABECALHO(15, "Cabeçalho"),
	REMOVE_CABECALHO(16, "Remove o cabeçalho"),
	/**
	 * The codes are not contiguous: 5 to 10, 17 to 19, 24 to 29, 32, 33 and 36 to 40 have no
	 * constant.
	 */
	PERGUNTA_SIM_NAO(20, "Pergunta de sim ou não"),
	MENU_OPCOES(21, "Menu de opções"),
	AGUARDA_TECLA(22, "Aguarda uma tecla"),
	VERIFICA_INTERRUPCAO(23, "Verifica se a operação foi interrompida"),
	OBTER_CAMPO(30, "Obter um campo"),
	OBTER_CHEQUE(31, "Obter os dados do cheque"),
	OBTER_VALOR(34, "Obter um valor monetário"),
	OBTER_CODIGO_BARRAS(35, "Obter um código de barras"),
	OBTER_CAMPO_MASCARADO(41, "Obter um campo mascarado");

	private final Integer id;
	private final String descricao;

	private CodigosComandoRetornoSitef(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	public Integer getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return id + " - " + descricao;
	}
}
