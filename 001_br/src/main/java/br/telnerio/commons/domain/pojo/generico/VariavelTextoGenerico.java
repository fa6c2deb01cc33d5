/*
 * Catalogue of 147 placeholder tokens, each constant keeping its token as the id together with a
 * readable label. getById looks tokens up by id. getListaVariaveisPorLocalUsoTextoGenerico picks
 * the set for a place of use: the contract report gets only a contiguous block of constants taken
 * by EnumSet.range, and every other place gets all of them. Because that block is defined by
 * declaration order, the position of each constant is part of the behaviour. toString shows the
 * label, not the token.
 */
package br.telnerio.commons.domain.pojo.generico;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * Implements AbstractEnum with String ids, so getId returns the token itself rather than a number.
 */
public enum VariavelTextoGenerico implements AbstractEnum<String> {

	/**
	 * Every id here is the constant name wrapped in '#', for example RAZAO_SOCIAL gives
	 * #RAZAO_SOCIAL#. getById matches the whole token exactly, '#' signs and case included.
	 */
	RAZAO_SOCIAL("#RAZAO_SOCIAL#", "Razao Social"),
	CNPJ_EMPRESA("#CNPJ_EMPRESA#", "Cnpj Empresa"),
	NOME_FILIAL_PEDIDO_OU_ORCAMENTO("#NOME_FILIAL_PEDIDO_OU_ORCAMENTO#", "Nome Filial Pedido Ou Orcamento"),
	INSCRICAO_ESTADUAL_FILIAL_PEDIDO_OU_ORCAMENTO("#INSCRICAO_ESTADUAL_FILIAL_PEDIDO_OU_ORCAMENTO#", "Inscricao Estadual Filial Pedido Ou Orcamento"),
	ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO("#ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO#", "Endereco Filial Pedido Ou Orcamento"),
	NUMERO_ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO("#NUMERO_ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO#", "Numero Endereco Filial Pedido Ou Orcamento"),
	CIDADE_FILIAL_PEDIDO_OU_ORCAMENTO("#CIDADE_FILIAL_PEDIDO_OU_ORCAMENTO#", "Cidade Filial Pedido Ou Orcamento"),
	CEP_FILIAL_PEDIDO_OU_ORCAMENTO("#CEP_FILIAL_PEDIDO_OU_ORCAMENTO#", "Cep Filial Pedido Ou Orcamento"),
	UF_FILIAL_PEDIDO_OU_ORCAMENTO("#UF_FILIAL_PEDIDO_OU_ORCAMENTO#", "Uf Filial Pedido Ou Orcamento"),
	DATA_ATUAL("#DATA_ATUAL#", "Data Atual"),
	TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO("#TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO#", "Total Documentos Pedido Ou Orcamento"),
	CODIGO_DOCUMENTOS_PEDIDO_OU_ORCAMENTO("#CODIGO_DOCUMENTOS_PEDIDO_OU_ORCAMENTO#", "Codigo Documentos Pedido Ou Orcamento"),
	NOME_CLIENTE_PEDIDO_OU_ORCAMENTO("#NOME_CLIENTE_PEDIDO_OU_ORCAMENTO#", "Nome Cliente Pedido Ou Orcamento"),
	VENDEDOR_PEDIDO_OU_ORCAMENTO("#VENDEDOR_PEDIDO_OU_ORCAMENTO#", "Vendedor Pedido Ou Orcamento"),
	VALOR_TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO("#VALOR_TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO#", "Valor Total Documentos Pedido Ou Orcamento"),
	VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO_PEDIDO_OU_ORCAMENTO("#VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO_PEDIDO_OU_ORCAMENTO#", "Valor Total Documentos Por Extenso Pedido Ou Orcamento"),
	RAZAO_SOCIAL_ENTIDADE_PEDIDO_OU_ORCAMENTO("#RAZAO_SOCIAL_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Razao Social Entidade Pedido Ou Orcamento"),
	CNPJ_CPF_ENTIDADE_PEDIDO_OU_ORCAMENTO("#CNPJ_CPF_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Cnpj Cpf Entidade Pedido Ou Orcamento"),
	INSCRICAO_ESTADUAL_ENTIDADE_PEDIDO_OU_ORCAMENTO("#INSCRICAO_ESTADUAL_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Inscricao Estadual Entidade Pedido Ou Orcamento"),
	ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO("#ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Endereco Entidade Pedido Ou Orcamento"),
	BAIRRO_ENTIDADE_PEDIDO_OU_ORCAMENTO("#BAIRRO_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Bairro Entidade Pedido Ou Orcamento"),
	COMPLEMENTO_ENTIDADE_PEDIDO_OU_ORCAMENTO("#COMPLEMENTO_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Complemento Entidade Pedido Ou Orcamento"),
	NUMERO_ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO("#NUMERO_ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Numero Endereco Entidade Pedido Ou Orcamento"),
	CIDADE_ENTIDADE_PEDIDO_OU_ORCAMENTO("#CIDADE_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Cidade Entidade Pedido Ou Orcamento"),
	CEP_ENTIDADE_PEDIDO_OU_ORCAMENTO("#CEP_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Cep Entidade Pedido Ou Orcamento"),
	UF_ENTIDADE_PEDIDO_OU_ORCAMENTO("#UF_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Uf Entidade Pedido Ou Orcamento"),
	PROFISSAO_ENTIDADE_PEDIDO_OU_ORCAMENTO("#PROFISSAO_ENTIDADE_PEDIDO_OU_ORCAMENTO#", "Profissao Entidade Pedido Ou Orcamento"),
	LINK_TEXTO_COTACAO_ONLINE("#LINK_TEXTO_COTACAO_ONLINE#", "Link Texto Cotacao Online"),
	LINK_HTML_COTACAO_COMPRA("#LINK_HTML_COTACAO_COMPRA#", "Link Html Cotacao Compra"),
	NOME_CLIENTE_ORDEM_SERVICO("#NOME_CLIENTE_ORDEM_SERVICO#", "Nome Cliente Ordem Servico"),
	ATENDENTE("#ATENDENTE#", "Atendente"),
	CODIGO_OS("#CODIGO_OS#", "Codigo Os"),
	ABERTURA("#ABERTURA#", "Abertura"),
	PROBLEMA_DESCRITO("#PROBLEMA_DESCRITO#", "Problema Descrito"),
	PREVISAO_CONCLUSAO("#PREVISAO_CONCLUSAO#", "Previsao Conclusao"),
	DESCRICAO_ITEM("#DESCRICAO_ITEM#", "Descricao Item"),
	VALOR("#VALOR#", "Valor"),
	EXTRA1_ORDEM_SERVICO("#EXTRA1_ORDEM_SERVICO#", "Extra1 Ordem Servico"),
	EXTRA2_ORDEM_SERVICO("#EXTRA2_ORDEM_SERVICO#", "Extra2 Ordem Servico"),
	EXTRA3_ORDEM_SERVICO("#EXTRA3_ORDEM_SERVICO#", "Extra3 Ordem Servico"),
	EXTRA4_ORDEM_SERVICO("#EXTRA4_ORDEM_SERVICO#", "Extra4 Ordem Servico"),
	EXTRA5_ORDEM_SERVICO("#EXTRA5_ORDEM_SERVICO#", "Extra5 Ordem Servico"),
	EXTRA6_ORDEM_SERVICO("#EXTRA6_ORDEM_SERVICO#", "Extra6 Ordem Servico"),
	EXTRA7_ORDEM_SERVICO("#EXTRA7_ORDEM_SERVICO#", "Extra7 Ordem Servico"),
	EXTRA8_ORDEM_SERVICO("#EXTRA8_ORDEM_SERVICO#", "Extra8 Ordem Servico"),
	EXTRA9_ORDEM_SERVICO("#EXTRA9_ORDEM_SERVICO#", "Extra9 Ordem Servico"),
	EXTRA10_ORDEM_SERVICO("#EXTRA10_ORDEM_SERVICO#", "Extra10 Ordem Servico"),
	EXTRA11_ORDEM_SERVICO("#EXTRA11_ORDEM_SERVICO#", "Extra11 Ordem Servico"),
	EXTRA12_ORDEM_SERVICO("#EXTRA12_ORDEM_SERVICO#", "Extra12 Ordem Servico"),
	EXTRA13_ORDEM_SERVICO("#EXTRA13_ORDEM_SERVICO#", "Extra13 Ordem Servico"),
	EXTRA14_ORDEM_SERVICO("#EXTRA14_ORDEM_SERVICO#", "Extra14 Ordem Servico"),
	EXTRA15_ORDEM_SERVICO("#EXTRA15_ORDEM_SERVICO#", "Extra15 Ordem Servico"),
	EXTRA16_ORDEM_SERVICO("#EXTRA16_ORDEM_SERVICO#", "Extra16 Ordem Servico"),
	AGENDAR_PARA_ORDEM_SERVICO("#AGENDAR_PARA_ORDEM_SERVICO#", "Agendar Para Ordem Servico"),
	DESC_OBJETO_ORDEM_SERVICO_CONF("#DESC_OBJETO_ORDEM_SERVICO_CONF#", "Desc Objeto Ordem Servico Conf"),
	DESC_ORDEM_SERVICO_CONF("#DESC_ORDEM_SERVICO_CONF#", "Desc Ordem Servico Conf"),
	GERENCIAR_POR_ORDEM_SERVICO_CONF("#GERENCIAR_POR_ORDEM_SERVICO_CONF#", "Gerenciar Por Ordem Servico Conf"),
	VALOR_TOTAL_PEDIDO_COMPRA("#VALOR_TOTAL_PEDIDO_COMPRA#", "Valor Total Pedido Compra"),
	CODIGO_PEDIDO_COMPRA("#CODIGO_PEDIDO_COMPRA#", "Codigo Pedido Compra"),
	NOME_FORNECEDOR_PEDIDO_COMPRA("#NOME_FORNECEDOR_PEDIDO_COMPRA#", "Nome Fornecedor Pedido Compra"),
	CHAVE_NFSE("#CHAVE_NFSE#", "Chave Nfse"),
	CODIGO_VALIDACAO("#CODIGO_VALIDACAO#", "Codigo Validacao"),
	LINK_NFSE("#LINK_NFSE#", "Link Nfse"),
	NOME_CLIENTE_NFSE("#NOME_CLIENTE_NFSE#", "Nome Cliente Nfse"),
	NUMERO_NFSE("#NUMERO_NFSE#", "Numero Nfse"),
	NUMERO_RPS("#NUMERO_RPS#", "Numero Rps"),
	VALOR_TOTAL_NFSE("#VALOR_TOTAL_NFSE#", "Valor Total Nfse"),
	MODELO_NFSE("#MODELO_NFSE#", "Modelo Nfse"),
	SERIE_NFSE("#SERIE_NFSE#", "Serie Nfse"),
	/**
	 * The *_CANCELADA tokens mirror the *_NFSE tokens above with distinct ids, so each pair
	 * resolves to two different constants.
	 */
	CHAVE_NFSE_CANCELADA("#CHAVE_NFSE_CANCELADA#", "Chave Nfse Cancelada"),
	CODIGO_VALIDACAO_CANCELADA("#CODIGO_VALIDACAO_CANCELADA#", "Codigo Validacao Cancelada"),
	LINK_NFSE_CANCELADA("#LINK_NFSE_CANCELADA#", "Link Nfse Cancelada"),
	NOME_CLIENTE_NFSE_CANCELADA("#NOME_CLIENTE_NFSE_CANCELADA#", "Nome Cliente Nfse Cancelada"),
	NUMERO_NFSE_CANCELADA("#NUMERO_NFSE_CANCELADA#", "Numero Nfse Cancelada"),
	NUMERO_RPS_CANCELADA("#NUMERO_RPS_CANCELADA#", "Numero Rps Cancelada"),
	VALOR_TOTAL_NFSE_CANCELADA("#VALOR_TOTAL_NFSE_CANCELADA#", "Valor Total Nfse Cancelada"),
	MODELO_NFSE_CANCELADA("#MODELO_NFSE_CANCELADA#", "Modelo Nfse Cancelada"),
	SERIE_NFSE_CANCELADA("#SERIE_NFSE_CANCELADA#", "Serie Nfse Cancelada"),
	CHAVE_NFE("#CHAVE_NFE#", "Chave Nfe"),
	NOME_CLIENTE_NFE("#NOME_CLIENTE_NFE#", "Nome Cliente Nfe"),
	NUMERO_NFE("#NUMERO_NFE#", "Numero Nfe"),
	VALOR_TOTAL_NFE("#VALOR_TOTAL_NFE#", "Valor Total Nfe"),
	MODELO_NFE("#MODELO_NFE#", "Modelo Nfe"),
	SERIE_NFE("#SERIE_NFE#", "Serie Nfe"),
	CODIGO_PEDIDO_SHOP("#CODIGO_PEDIDO_SHOP#", "Codigo Pedido Shop"),
	ITEM_SHOP("#ITEM_SHOP#", "Item Shop"),
	VALOR_FRETE_SHOP("#VALOR_FRETE_SHOP#", "Valor Frete Shop"),
	VALOR_TOTAL_PEDIDO_SHOP("#VALOR_TOTAL_PEDIDO_SHOP#", "Valor Total Pedido Shop"),
	ENDERECO_ENTREGA("#ENDERECO_ENTREGA#", "Endereco Entrega"),
	COMPLEMENTO_ENTREGA("#COMPLEMENTO_ENTREGA#", "Complemento Entrega"),
	BAIRRO_ENTREGA("#BAIRRO_ENTREGA#", "Bairro Entrega"),
	CIDADE_ENTREGA("#CIDADE_ENTREGA#", "Cidade Entrega"),
	ESTADO_ENTREGA("#ESTADO_ENTREGA#", "Estado Entrega"),
	CEP_ENTREGA("#CEP_ENTREGA#", "Cep Entrega"),
	LINK_PEDIDO("#LINK_PEDIDO#", "Link Pedido"),
	NOME_CLIENTE("#NOME_CLIENTE#", "Nome Cliente"),
	ENDERECO_ENTREGA_ENVIO("#ENDERECO_ENTREGA_ENVIO#", "Endereco Entrega Envio"),
	COMPLEMENTO_ENTREGA_ENVIO("#COMPLEMENTO_ENTREGA_ENVIO#", "Complemento Entrega Envio"),
	BAIRRO_ENTREGA_ENVIO("#BAIRRO_ENTREGA_ENVIO#", "Bairro Entrega Envio"),
	CIDADE_ENTREGA_ENVIO("#CIDADE_ENTREGA_ENVIO#", "Cidade Entrega Envio"),
	ESTADO_ENTREGA_ENVIO("#ESTADO_ENTREGA_ENVIO#", "Estado Entrega Envio"),
	CEP_ENTREGA_ENVIO("#CEP_ENTREGA_ENVIO#", "Cep Entrega Envio"),
	LINK_PEDIDO_ENVIO("#LINK_PEDIDO_ENVIO#", "Link Pedido Envio"),
	TIPO_ENVIO("#TIPO_ENVIO#", "Tipo Envio"),
	RASTREIO("#RASTREIO#", "Rastreio"),
	/**
	 * NOME_DO_CLIENTE is the last constant before the contract block, so it is offered only
	 * outside the contract report.
	 */
	NOME_DO_CLIENTE("#NOME_DO_CLIENTE#", "Nome Do Cliente"),
	/**
	 * This is the first constant of VARIAVEIS_CONTRATO, where EnumSet.range starts. Inserting a
	 * constant above this one adds nothing to the set, but inserting one between here and
	 * DOCUMENTOS_CONTRATO_SEM_ENCARGOS adds it to the contract report's list.
	 */
	VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO("#VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO#", "Valor Total Documentos Por Extenso"),
	VALOR_TOTAL_DOCUMENTOS("#VALOR_TOTAL_DOCUMENTOS#", "Valor Total Documentos"),
	OBSERVACAO_DOCUMENTOS("#OBSERVACAO_DOCUMENTOS#", "Observacao Documentos"),
	/**
	 * The nine filial tokens fall inside the contract block.
	 */
	RAZAO_SOCIAL_FILIAL("#RAZAO_SOCIAL_FILIAL#", "Razao Social Filial"),
	NOME_FILIAL("#NOME_FILIAL#", "Nome Filial"),
	CNPJ_FILIAL("#CNPJ_FILIAL#", "Cnpj Filial"),
	INSCRICAO_ESTADUAL_FILIAL("#INSCRICAO_ESTADUAL_FILIAL#", "Inscricao Estadual Filial"),
	ENDERECO_FILIAL("#ENDERECO_FILIAL#", "Endereco Filial"),
	NUMERO_ENDERECO_FILIAL("#NUMERO_ENDERECO_FILIAL#", "Numero Endereco Filial"),
	CIDADE_FILIAL("#CIDADE_FILIAL#", "Cidade Filial"),
	CEP_FILIAL("#CEP_FILIAL#", "Cep Filial"),
	UF_FILIAL("#UF_FILIAL#", "Uf Filial"),
	/**
	 * The twelve entidade tokens are also inside the block. They are separate constants from the
	 * earlier *_ENTIDADE_PEDIDO_OU_ORCAMENTO ones, which the contract report does not get.
	 */
	RAZAO_SOCIAL_ENTIDADE("#RAZAO_SOCIAL_ENTIDADE#", "Razao Social Entidade"),
	NOME_ENTIDADE("#NOME_ENTIDADE#", "Nome Entidade"),
	CNPJ_CPF_ENTIDADE("#CNPJ_CPF_ENTIDADE#", "Cnpj Cpf Entidade"),
	INSCRICAO_ESTADUAL_ENTIDADE("#INSCRICAO_ESTADUAL_ENTIDADE#", "Inscricao Estadual Entidade"),
	ENDERECO_ENTIDADE("#ENDERECO_ENTIDADE#", "Endereco Entidade"),
	BAIRRO_ENTIDADE("#BAIRRO_ENTIDADE#", "Bairro Entidade"),
	COMPLEMENTO_ENTIDADE("#COMPLEMENTO_ENTIDADE#", "Complemento Entidade"),
	NUMERO_ENDERECO_ENTIDADE("#NUMERO_ENDERECO_ENTIDADE#", "Numero Endereco Entidade"),
	CIDADE_ENTIDADE("#CIDADE_ENTIDADE#", "Cidade Entidade"),
	UF_ENTIDADE("#UF_ENTIDADE#", "Uf Entidade"),
	CEP_ENTIDADE("#CEP_ENTIDADE#", "Cep Entidade"),
	PROFISSAO_ENTIDADE("#PROFISSAO_ENTIDADE#", "Profissao Entidade"),
	/**
	 * DATA is inside the contract block, while DATA_ATUAL, declared much earlier, is not.
	 */
	DATA("#DATA#", "Data"),
	DOCUMENTOS_CONTRATO("#DOCUMENTOS_CONTRATO#", "Documentos Contrato"),
	/**
	 * This is the last constant of the range and is included, so the contract block runs from
	 * VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO to here, 27 constants in all. Moving this constant above
	 * the start would make EnumSet.range throw during class initialization, so every use of the
	 * enum would fail.
	 */
	DOCUMENTOS_CONTRATO_SEM_ENCARGOS("#DOCUMENTOS_CONTRATO_SEM_ENCARGOS#", "Documentos Contrato Sem Encargos"),
	/**
	 * DOCUMENTOS and DOCUMENTOS_SEM_ENCARGOS sit just past the end of the range, so the contract
	 * report gets only the _CONTRATO variants.
	 */
	DOCUMENTOS("#DOCUMENTOS#", "Documentos"),
	DOCUMENTOS_SEM_ENCARGOS("#DOCUMENTOS_SEM_ENCARGOS#", "Documentos Sem Encargos"),
	/**
	 * The inadimplencia and notificacao tokens after the block appear only in the full list.
	 */
	NOME_CLIENTE_INADIMPLENCIA("#NOME_CLIENTE_INADIMPLENCIA#", "Nome Cliente Inadimplencia"),
	ENDERECO_COMPLETO_CLIENTE_INADIMPLENCIA("#ENDERECO_COMPLETO_CLIENTE_INADIMPLENCIA#", "Endereco Completo Cliente Inadimplencia"),
	TOTAL_DOCUMENTOS_SEM_ENCARGOS("#TOTAL_DOCUMENTOS_SEM_ENCARGOS#", "Total Documentos Sem Encargos"),
	TOTAL_DOCUMENTOS("#TOTAL_DOCUMENTOS#", "Total Documentos"),
	TOTAL_JUROS("#TOTAL_JUROS#", "Total Juros"),
	TOTAL_MULTA("#TOTAL_MULTA#", "Total Multa"),
	NOME_FILIAL_NOTIFICACAO("#NOME_FILIAL_NOTIFICACAO#", "Nome Filial Notificacao"),
	NOME_CLIENTE_NOTIFICACAO("#NOME_CLIENTE_NOTIFICACAO#", "Nome Cliente Notificacao"),
	DESCRICAO_ITEM_NOTIFICACAO("#DESCRICAO_ITEM_NOTIFICACAO#", "Descricao Item Notificacao"),
	ULTIMA_COMPRA_NOTIFICACAO("#ULTIMA_COMPRA_NOTIFICACAO#", "Ultima Compra Notificacao"),
	DIAS_PARA_NOTIFICACAO("#DIAS_PARA_NOTIFICACAO#", "Dias Para Notificacao"),
	/**
	 * Constants appended after LINK stay outside the contract block and are offered only in the
	 * full list.
	 */
	LINK("#LINK#", "Link");

	private final String id;
	private final String descricao;

	/**
	 * Both values are fixed when the class loads and there is no setter, so a token cannot change
	 * at run time.
	 */
	VariavelTextoGenerico(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Returns the '#'-wrapped token, which is the value getById accepts back.
	 */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/** Variaveis que o relatorio de contrato preenche (da filial, da entidade e dos documentos do contrato). */
	private static final EnumSet<VariavelTextoGenerico> VARIAVEIS_CONTRATO = EnumSet.range(VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO,
			DOCUMENTOS_CONTRATO_SEM_ENCARGOS);

	/** Variaveis disponiveis no local de uso: as do contrato para o relatorio de contrato, todas nos demais. */
	public static List<VariavelTextoGenerico> getListaVariaveisPorLocalUsoTextoGenerico(LocalUsoTextoGenerico localUso) {
		// Calls RELATORIO_CONTRATO.equals(localUso), so a null localUso falls through to the full
		// list instead of throwing.
		if (LocalUsoTextoGenerico.RELATORIO_CONTRATO.equals(localUso)) {
			// Copies the EnumSet into a new ArrayList in declaration order, so callers can add or
			// remove entries without altering the shared static set. The result has 27 entries.
			return new ArrayList<>(VARIAVEIS_CONTRATO);
		}
		// Any other place, null included, gets all 147 constants in declaration order, again in a
		// fresh mutable list.
		return new ArrayList<>(Arrays.asList(values()));
	}

	/** Variaveis oferecidas na tela de cadastro do texto para o local de uso escolhido. */
	public static List<VariavelTextoGenerico> getListaVariaveisDisponiveisPorLocalUso(LocalUsoTextoGenerico localUso) {
		// Delegates unchanged, so both methods return equal lists for the same argument, and
		// changing the filtering in one changes both.
		return getListaVariaveisPorLocalUsoTextoGenerico(localUso);
	}

	/**
	 * Linear scan over the tokens. The argument must be the full token, such as #DATA#; a bare
	 * name like DATA, an unknown token or null returns null.
	 */
	public static VariavelTextoGenerico getById(String id) {
		for (VariavelTextoGenerico valor : values()) {
			// valor.id is non-null for every constant, so a null argument simply fails the
			// comparison.
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the label, so any display that uses toString shows text such as Razao Social, while
	 * getId gives the token and name() gives the constant name.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}
