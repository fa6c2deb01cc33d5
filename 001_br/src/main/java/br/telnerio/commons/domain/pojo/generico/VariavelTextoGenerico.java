package br.telnerio.commons.domain.pojo.generico;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum VariavelTextoGenerico implements AbstractEnum<Integer> {

	RAZAO_SOCIAL(1, "Razao Social"),
	CNPJ_EMPRESA(2, "Cnpj Empresa"),
	NOME_FILIAL_PEDIDO_OU_ORCAMENTO(3, "Nome Filial Pedido Ou Orcamento"),
	INSCRICAO_ESTADUAL_FILIAL_PEDIDO_OU_ORCAMENTO(4, "Inscricao Estadual Filial Pedido Ou Orcamento"),
	ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO(5, "Endereco Filial Pedido Ou Orcamento"),
	NUMERO_ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO(6, "Numero Endereco Filial Pedido Ou Orcamento"),
	CIDADE_FILIAL_PEDIDO_OU_ORCAMENTO(7, "Cidade Filial Pedido Ou Orcamento"),
	CEP_FILIAL_PEDIDO_OU_ORCAMENTO(8, "Cep Filial Pedido Ou Orcamento"),
	UF_FILIAL_PEDIDO_OU_ORCAMENTO(9, "Uf Filial Pedido Ou Orcamento"),
	DATA_ATUAL(10, "Data Atual"),
	TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO(11, "Total Documentos Pedido Ou Orcamento"),
	CODIGO_DOCUMENTOS_PEDIDO_OU_ORCAMENTO(12, "Codigo Documentos Pedido Ou Orcamento"),
	NOME_CLIENTE_PEDIDO_OU_ORCAMENTO(13, "Nome Cliente Pedido Ou Orcamento"),
	VENDEDOR_PEDIDO_OU_ORCAMENTO(14, "Vendedor Pedido Ou Orcamento"),
	VALOR_TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO(15, "Valor Total Documentos Pedido Ou Orcamento"),
	VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO_PEDIDO_OU_ORCAMENTO(16, "Valor Total Documentos Por Extenso Pedido Ou Orcamento"),
	RAZAO_SOCIAL_ENTIDADE_PEDIDO_OU_ORCAMENTO(17, "Razao Social Entidade Pedido Ou Orcamento"),
	CNPJ_CPF_ENTIDADE_PEDIDO_OU_ORCAMENTO(18, "Cnpj Cpf Entidade Pedido Ou Orcamento"),
	INSCRICAO_ESTADUAL_ENTIDADE_PEDIDO_OU_ORCAMENTO(19, "Inscricao Estadual Entidade Pedido Ou Orcamento"),
	ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO(20, "Endereco Entidade Pedido Ou Orcamento"),
	BAIRRO_ENTIDADE_PEDIDO_OU_ORCAMENTO(21, "Bairro Entidade Pedido Ou Orcamento"),
	COMPLEMENTO_ENTIDADE_PEDIDO_OU_ORCAMENTO(22, "Complemento Entidade Pedido Ou Orcamento"),
	NUMERO_ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO(23, "Numero Endereco Entidade Pedido Ou Orcamento"),
	CIDADE_ENTIDADE_PEDIDO_OU_ORCAMENTO(24, "Cidade Entidade Pedido Ou Orcamento"),
	CEP_ENTIDADE_PEDIDO_OU_ORCAMENTO(25, "Cep Entidade Pedido Ou Orcamento"),
	UF_ENTIDADE_PEDIDO_OU_ORCAMENTO(26, "Uf Entidade Pedido Ou Orcamento"),
	PROFISSAO_ENTIDADE_PEDIDO_OU_ORCAMENTO(27, "Profissao Entidade Pedido Ou Orcamento"),
	LINK_TEXTO_COTACAO_ONLINE(28, "Link Texto Cotacao Online"),
	LINK_HTML_COTACAO_COMPRA(29, "Link Html Cotacao Compra"),
	NOME_CLIENTE_ORDEM_SERVICO(30, "Nome Cliente Ordem Servico"),
	ATENDENTE(31, "Atendente"),
	CODIGO_OS(32, "Codigo Os"),
	ABERTURA(33, "Abertura"),
	PROBLEMA_DESCRITO(34, "Problema Descrito"),
	PREVISAO_CONCLUSAO(35, "Previsao Conclusao"),
	DESCRICAO_ITEM(36, "Descricao Item"),
	VALOR(37, "Valor"),
	EXTRA1_ORDEM_SERVICO(38, "Extra1 Ordem Servico"),
	EXTRA2_ORDEM_SERVICO(39, "Extra2 Ordem Servico"),
	EXTRA3_ORDEM_SERVICO(40, "Extra3 Ordem Servico"),
	EXTRA4_ORDEM_SERVICO(41, "Extra4 Ordem Servico"),
	EXTRA5_ORDEM_SERVICO(42, "Extra5 Ordem Servico"),
	EXTRA6_ORDEM_SERVICO(43, "Extra6 Ordem Servico"),
	EXTRA7_ORDEM_SERVICO(44, "Extra7 Ordem Servico"),
	EXTRA8_ORDEM_SERVICO(45, "Extra8 Ordem Servico"),
	EXTRA9_ORDEM_SERVICO(46, "Extra9 Ordem Servico"),
	EXTRA10_ORDEM_SERVICO(47, "Extra10 Ordem Servico"),
	EXTRA11_ORDEM_SERVICO(48, "Extra11 Ordem Servico"),
	EXTRA12_ORDEM_SERVICO(49, "Extra12 Ordem Servico"),
	EXTRA13_ORDEM_SERVICO(50, "Extra13 Ordem Servico"),
	EXTRA14_ORDEM_SERVICO(51, "Extra14 Ordem Servico"),
	EXTRA15_ORDEM_SERVICO(52, "Extra15 Ordem Servico"),
	EXTRA16_ORDEM_SERVICO(53, "Extra16 Ordem Servico"),
	AGENDAR_PARA_ORDEM_SERVICO(54, "Agendar Para Ordem Servico"),
	DESC_OBJETO_ORDEM_SERVICO_CONF(55, "Desc Objeto Ordem Servico Conf"),
	DESC_ORDEM_SERVICO_CONF(56, "Desc Ordem Servico Conf"),
	GERENCIAR_POR_ORDEM_SERVICO_CONF(57, "Gerenciar Por Ordem Servico Conf"),
	VALOR_TOTAL_PEDIDO_COMPRA(58, "Valor Total Pedido Compra"),
	CODIGO_PEDIDO_COMPRA(59, "Codigo Pedido Compra"),
	NOME_FORNECEDOR_PEDIDO_COMPRA(60, "Nome Fornecedor Pedido Compra"),
	CHAVE_NFSE(61, "Chave Nfse"),
	CODIGO_VALIDACAO(62, "Codigo Validacao"),
	LINK_NFSE(63, "Link Nfse"),
	NOME_CLIENTE_NFSE(64, "Nome Cliente Nfse"),
	NUMERO_NFSE(65, "Numero Nfse"),
	NUMERO_RPS(66, "Numero Rps"),
	VALOR_TOTAL_NFSE(67, "Valor Total Nfse"),
	MODELO_NFSE(68, "Modelo Nfse"),
	SERIE_NFSE(69, "Serie Nfse"),
	CHAVE_NFSE_CANCELADA(70, "Chave Nfse Cancelada"),
	CODIGO_VALIDACAO_CANCELADA(71, "Codigo Validacao Cancelada"),
	LINK_NFSE_CANCELADA(72, "Link Nfse Cancelada"),
	NOME_CLIENTE_NFSE_CANCELADA(73, "Nome Cliente Nfse Cancelada"),
	NUMERO_NFSE_CANCELADA(74, "Numero Nfse Cancelada"),
	NUMERO_RPS_CANCELADA(75, "Numero Rps Cancelada"),
	VALOR_TOTAL_NFSE_CANCELADA(76, "Valor Total Nfse Cancelada"),
	MODELO_NFSE_CANCELADA(77, "Modelo Nfse Cancelada"),
	SERIE_NFSE_CANCELADA(78, "Serie Nfse Cancelada"),
	CHAVE_NFE(79, "Chave Nfe"),
	NOME_CLIENTE_NFE(80, "Nome Cliente Nfe"),
	NUMERO_NFE(81, "Numero Nfe"),
	VALOR_TOTAL_NFE(82, "Valor Total Nfe"),
	MODELO_NFE(83, "Modelo Nfe"),
	SERIE_NFE(84, "Serie Nfe"),
	CODIGO_PEDIDO_SHOP(85, "Codigo Pedido Shop"),
	ITEM_SHOP(86, "Item Shop"),
	VALOR_FRETE_SHOP(87, "Valor Frete Shop"),
	VALOR_TOTAL_PEDIDO_SHOP(88, "Valor Total Pedido Shop"),
	ENDERECO_ENTREGA(89, "Endereco Entrega"),
	COMPLEMENTO_ENTREGA(90, "Complemento Entrega"),
	BAIRRO_ENTREGA(91, "Bairro Entrega"),
	CIDADE_ENTREGA(92, "Cidade Entrega"),
	ESTADO_ENTREGA(93, "Estado Entrega"),
	CEP_ENTREGA(94, "Cep Entrega"),
	LINK_PEDIDO(95, "Link Pedido"),
	NOME_CLIENTE(96, "Nome Cliente"),
	ENDERECO_ENTREGA_ENVIO(97, "Endereco Entrega Envio"),
	COMPLEMENTO_ENTREGA_ENVIO(98, "Complemento Entrega Envio"),
	BAIRRO_ENTREGA_ENVIO(99, "Bairro Entrega Envio"),
	CIDADE_ENTREGA_ENVIO(100, "Cidade Entrega Envio"),
	ESTADO_ENTREGA_ENVIO(101, "Estado Entrega Envio"),
	CEP_ENTREGA_ENVIO(102, "Cep Entrega Envio"),
	LINK_PEDIDO_ENVIO(103, "Link Pedido Envio"),
	TIPO_ENVIO(104, "Tipo Envio"),
	RASTREIO(105, "Rastreio"),
	NOME_DO_CLIENTE(106, "Nome Do Cliente"),
	VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO(107, "Valor Total Documentos Por Extenso"),
	VALOR_TOTAL_DOCUMENTOS(108, "Valor Total Documentos"),
	OBSERVACAO_DOCUMENTOS(109, "Observacao Documentos"),
	RAZAO_SOCIAL_FILIAL(110, "Razao Social Filial"),
	NOME_FILIAL(111, "Nome Filial"),
	CNPJ_FILIAL(112, "Cnpj Filial"),
	INSCRICAO_ESTADUAL_FILIAL(113, "Inscricao Estadual Filial"),
	ENDERECO_FILIAL(114, "Endereco Filial"),
	NUMERO_ENDERECO_FILIAL(115, "Numero Endereco Filial"),
	CIDADE_FILIAL(116, "Cidade Filial"),
	CEP_FILIAL(117, "Cep Filial"),
	UF_FILIAL(118, "Uf Filial"),
	RAZAO_SOCIAL_ENTIDADE(119, "Razao Social Entidade"),
	NOME_ENTIDADE(120, "Nome Entidade"),
	CNPJ_CPF_ENTIDADE(121, "Cnpj Cpf Entidade"),
	INSCRICAO_ESTADUAL_ENTIDADE(122, "Inscricao Estadual Entidade"),
	ENDERECO_ENTIDADE(123, "Endereco Entidade"),
	BAIRRO_ENTIDADE(124, "Bairro Entidade"),
	COMPLEMENTO_ENTIDADE(125, "Complemento Entidade"),
	NUMERO_ENDERECO_ENTIDADE(126, "Numero Endereco Entidade"),
	CIDADE_ENTIDADE(127, "Cidade Entidade"),
	UF_ENTIDADE(128, "Uf Entidade"),
	CEP_ENTIDADE(129, "Cep Entidade"),
	PROFISSAO_ENTIDADE(130, "Profissao Entidade"),
	DATA(131, "Data"),
	DOCUMENTOS_CONTRATO(132, "Documentos Contrato"),
	DOCUMENTOS_CONTRATO_SEM_ENCARGOS(133, "Documentos Contrato Sem Encargos"),
	DOCUMENTOS(134, "Documentos"),
	DOCUMENTOS_SEM_ENCARGOS(135, "Documentos Sem Encargos"),
	NOME_CLIENTE_INADIMPLENCIA(136, "Nome Cliente Inadimplencia"),
	ENDERECO_COMPLETO_CLIENTE_INADIMPLENCIA(137, "Endereco Completo Cliente Inadimplencia"),
	TOTAL_DOCUMENTOS_SEM_ENCARGOS(138, "Total Documentos Sem Encargos"),
	TOTAL_DOCUMENTOS(139, "Total Documentos"),
	TOTAL_JUROS(140, "Total Juros"),
	TOTAL_MULTA(141, "Total Multa"),
	NOME_FILIAL_NOTIFICACAO(142, "Nome Filial Notificacao"),
	NOME_CLIENTE_NOTIFICACAO(143, "Nome Cliente Notificacao"),
	DESCRICAO_ITEM_NOTIFICACAO(144, "Descricao Item Notificacao"),
	ULTIMA_COMPRA_NOTIFICACAO(145, "Ultima Compra Notificacao"),
	DIAS_PARA_NOTIFICACAO(146, "Dias Para Notificacao"),
	LINK(147, "Link");

	private final Integer id;
	private final String descricao;

	VariavelTextoGenerico(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public static VariavelTextoGenerico getById(Integer id) {
		for (VariavelTextoGenerico valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}
