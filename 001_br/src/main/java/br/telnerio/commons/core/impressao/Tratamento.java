package br.telnerio.commons.core.impressao;

/**
 * How the value of a print-model variable is treated before it is printed.
 */
public enum Tratamento {

	OUTROS("Outros"),
	INFO_LOTE("Info lote"),
	DESCRICAO_PRODUTO("Descricao produto"),
	UNIDADE_MEDIDA("Unidade medida"),
	QUANTIDADE("Quantidade"),
	PRECO("Preco"),
	RAZAO_SOCIAL_CLIENTE("Razao social cliente"),
	HORA_IMPRESSAO("Hora impressao"),
	DATA_IMPRESSAO("Data impressao"),
	COLUNA_BIGDECIMAL_ZERADA("Coluna bigdecimal zerada"),
	TIPO_FRETE("Tipo frete"),
	CODIGO("Codigo"),
	GRADE_VARIACAO("Grade variacao"),
	ENCARGOS("Encargos"),
	INFORMACOES_COMPLEMENTARES("Informacoes complementares"),
	TOTAL_BRUTO_DOCUMENTO("Total bruto documento"),
	TOTAL_PESO_BRUTO_ITEM("Total peso bruto item"),
	TOTAL_PESO_LIQUIDO_ITEM("Total peso liquido item"),
	EMAIL("Email"),
	CODIGO_PRODUTO("Codigo produto"),
	IMAGEM_PRODUTO("Imagem produto"),
	TOTAL_BRUTO("Total bruto"),
	TOTAL_LIQUIDO("Total liquido"),
	ENDERECO_PRODUTO_FILIAL("Endereco produto filial"),
	RESUMO_UNIDADES_MEDIDA("Resumo unidades medida"),
	STATUS("Status"),
	TOTAL_PARCELAS("Total parcelas"),
	VENDEDOR("Vendedor"),
	TIPO_SUBSTITUICAO_PRODUCAO("Tipo substituicao producao"),
	X_SAIDA("X saida"),
	X_ENTRADA("X entrada"),
	CFOP_CABECALHO("Cfop cabecalho"),
	CFOP_ITEM("Cfop item"),
	PAUTA_PRECO("Pauta preco"),
	VALOR_PRODUTOS("Valor produtos"),
	PERCENTUAL_DESCONTO_SUBTOTAL("Percentual desconto subtotal"),
	TOTAL_DESCONTOS("Total descontos"),
	DOCUMENTOS_REFERENCIADOS("Documentos referenciados"),
	NUMERO_SERIE("Numero serie"),
	NCM("Ncm");

	private final String descricao;

	private Tratamento(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
