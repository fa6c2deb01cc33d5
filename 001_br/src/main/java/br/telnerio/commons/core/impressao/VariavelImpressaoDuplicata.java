/*
 * Enumerates the variables a duplicata print layout can fill, grouped as branch data, then
 * customer data, then the duplicata and invoice values. Each id is identical to its constant name,
 * so name() and getId give the same key.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Variables of the duplicata print layout: id is the variable key used in the layout, descricao its label.
 */
public enum VariavelImpressaoDuplicata implements AbstractEnum<String> {

	/**
	 * Branch fields: name, legal name, full address, tax ids and phone, each ending in _FILIAL.
	 */
	NOME_FILIAL("NOME_FILIAL", "Nome da filial"),
	RAZAO_SOCIAL_FILIAL("RAZAO_SOCIAL_FILIAL", "Razão social da filial"),
	ENDERECO_FILIAL("ENDERECO_FILIAL", "Endereço da filial"),
	NUMERO_FILIAL("NUMERO_FILIAL", "Número do endereço da filial"),
	COMPLEMENTO_FILIAL("COMPLEMENTO_FILIAL", "Complemento do endereço da filial"),
	BAIRRO_FILIAL("BAIRRO_FILIAL", "Bairro da filial"),
	CIDADE_FILIAL("CIDADE_FILIAL", "Cidade da filial"),
	UF_FILIAL("UF_FILIAL", "UF da filial"),
	CEP_FILIAL("CEP_FILIAL", "CEP da filial"),
	CNPJ_FILIAL("CNPJ_FILIAL", "CNPJ da filial"),
	IE_FILIAL("IE_FILIAL", "Inscrição estadual da filial"),
	FONE_FILIAL("FONE_FILIAL", "Telefone da filial"),
	/**
	 * The customer fields repeat the branch ones with the _CLIENTE suffix and add CODIGO_CLIENTE
	 * and CELULAR_CLIENTE.
	 */
	CODIGO_CLIENTE("CODIGO_CLIENTE", "Código do cliente"),
	NOME_CLIENTE("NOME_CLIENTE", "Nome do cliente"),
	RAZAO_SOCIAL_CLIENTE("RAZAO_SOCIAL_CLIENTE", "Razão social do cliente"),
	ENDERECO_CLIENTE("ENDERECO_CLIENTE", "Endereço do cliente"),
	NUMERO_CLIENTE("NUMERO_CLIENTE", "Número do endereço do cliente"),
	COMPLEMENTO_CLIENTE("COMPLEMENTO_CLIENTE", "Complemento do endereço do cliente"),
	BAIRRO_CLIENTE("BAIRRO_CLIENTE", "Bairro do cliente"),
	CIDADE_CLIENTE("CIDADE_CLIENTE", "Cidade do cliente"),
	UF_CLIENTE("UF_CLIENTE", "UF do cliente"),
	CEP_CLIENTE("CEP_CLIENTE", "CEP do cliente"),
	/**
	 * Its label covers both CPF and CNPJ under the single CNPJ_CLIENTE key.
	 */
	CNPJ_CLIENTE("CNPJ_CLIENTE", "CPF/CNPJ do cliente"),
	IE_CLIENTE("IE_CLIENTE", "Inscrição estadual do cliente"),
	FONE_CLIENTE("FONE_CLIENTE", "Telefone do cliente"),
	CELULAR_CLIENTE("CELULAR_CLIENTE", "Celular do cliente"),
	ID("ID", "ID da duplicata"),
	NUMERO_DUPLICATA("NUMERO_DUPLICATA", "Número da duplicata"),
	EMISSAO("EMISSAO", "Data de emissão"),
	VENCIMENTO("VENCIMENTO", "Data de vencimento"),
	VALOR("VALOR", "Valor"),
	/**
	 * The amount in words is split across three variables, one per layout line, so a model can
	 * place each part separately.
	 */
	VALOR_1("VALOR_1", "Valor por extenso (linha 1)"),
	VALOR_2("VALOR_2", "Valor por extenso (linha 2)"),
	VALOR_3("VALOR_3", "Valor por extenso (linha 3)"),
	ENCARGOS("ENCARGOS", "Encargos"),
	OBSERVACAO("OBSERVACAO", "Observação"),
	HORA_IMPRESSAO("HORA_IMPRESSAO", "Hora da impressão"),
	DATA_IMPRESSAO("DATA_IMPRESSAO", "Data da impressão"),
	TOTAL_PARCELAS("TOTAL_PARCELAS", "Total de parcelas"),
	VENDEDOR("VENDEDOR", "Vendedor"),
	NUMERO_FATURA("NUMERO_FATURA", "Número da fatura"),
	VALOR_FATURA("VALOR_FATURA", "Valor da fatura");

	private final String id;
	private final String descricao;

	private VariavelImpressaoDuplicata(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
