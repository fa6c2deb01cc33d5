/*
 * Lists the command tokens a print model's text may contain and, for each, the kinds of printing
 * that support it. The id is the literal bracketed token, so getId returns the text to look for in
 * the model, while getTipoImpressao returns the supported kinds. No constant lists
 * TipoImpressao.DEFAULT, so no command is marked as supported by default printing.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Commands a configured print model may carry in its text, with the kinds of printing that
 * understand each. The id is the token written in the model.
 */
public enum ComandoImpressao implements AbstractEnum<String> {

	/**
	 * The four image, line and frame commands list only GRAFICO and IREPORT_CONFIGURADO, which
	 * leaves out matrix and non-fiscal printers.
	 */
	COMANDO_IMPRIMIR_IMG("[IMPRIMIR_IMG]", "Imprimir img", TipoImpressao.GRAFICO, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIMIR_TRACO("[IMPRIMIR_TRACO]", "Imprimir traco", TipoImpressao.GRAFICO, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIMIR_MOLDURA("[IMPRIMIR_MOLDURA]", "Imprimir moldura", TipoImpressao.GRAFICO, TipoImpressao.IREPORT_CONFIGURADO),
	/**
	 * Every token ends in a closing bracket, so [IMPRIMIR_MOLDURA] is not a prefix of this token,
	 * and a plain text search for one does not match the other.
	 */
	COMANDO_IMPRIMIR_MOLDURA_CABECALHO("[IMPRIMIR_MOLDURA_CABECALHO]", "Imprimir moldura cabecalho", TipoImpressao.GRAFICO, TipoImpressao.IREPORT_CONFIGURADO),
	/**
	 * From here on, the style, date, time, bar code and layout commands also accept MATRICIAL and
	 * IMPRESSORA_NAO_FISCAL, with TAMANHO_FONTE as the one exception.
	 */
	COMANDO_IMPRIMIR_NEGRITO("[IMPRIMIR_NEGRITO]", "Imprimir negrito", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIMIR_EXPANDIDO("[IMPRIMIR_EXPANDIDO]", "Imprimir expandido", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIMIR_CONDENSADO("[IMPRIMIR_CONDENSADO]", "Imprimir condensado", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIMIR_DATA("[IMPRIMIR_DATA]", "Imprimir data", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIMIR_HORA("[IMPRIMIR_HORA]", "Imprimir hora", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIMIR_CODIGO_BARRAS("[IMPRIMIR_CODIGO_BARRAS]", "Imprimir codigo barras", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	/**
	 * Font size is limited to the graphic and configured iReport kinds, like the image commands.
	 */
	COMANDO_TAMANHO_FONTE("[TAMANHO_FONTE]", "Tamanho fonte", TipoImpressao.GRAFICO, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_ALINHAR_DIREITA("[ALINHAR_DIREITA]", "Alinhar direita", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_PULAR_LINHAS_BRANCO("[PULAR_LINHAS_BRANCO]", "Pular linhas branco", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_REPLICAR("[REPLICAR]", "Replicar", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_GENERICO("[GENERICO]", "Generico", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO),
	COMANDO_IMPRIME_SE_CAMPO_NAO_FOR_BRANCO_OU_ZERO("[IMPRIME_SE_CAMPO_NAO_FOR_BRANCO_OU_ZERO]", "Imprime se campo nao for branco ou zero", TipoImpressao.GRAFICO, TipoImpressao.MATRICIAL, TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);

	private final String id;
	private final String descricao;
	/**
	 * Filled from the constructor's varargs and never handed out directly; see getTipoImpressao.
	 */
	private final TipoImpressao[] tipoImpressao;

	private ComandoImpressao(String id, String descricao, TipoImpressao... tipoImpressao) {
		this.id = id;
		this.descricao = descricao;
		this.tipoImpressao = tipoImpressao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public TipoImpressao[] getTipoImpressao() {
		// Returns a copy, so callers cannot reorder or overwrite the array that every use of this
		// constant shares.
		return tipoImpressao.clone();
	}
}
