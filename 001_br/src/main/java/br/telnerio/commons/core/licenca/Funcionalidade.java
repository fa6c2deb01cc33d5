/*
 * Lists the switchable functionalities as enum constants, each holding a fixed numeric id, a
 * description literal, a constructor reference for its implementation and a flag for checks after
 * activation. Callers identify a functionality through the id and description that the
 * AbstractEnum contract exposes. When they need its behaviour, they ask the constant for its
 * implementation. The stored supplier builds that implementation on the first request, and the
 * constant keeps it, so every later call on the same constant returns that one object. The
 * after-activation flag is only stored and handed back, and callers decide what to do with it.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.function.Supplier;

/**
 * Functionalities that can be switched on or off per installation. The id is stored by the
 * configurator, and each constant creates its implementation on first use.
 */
public enum Funcionalidade implements AbstractEnum<Integer> {

	/**
	 * The constants are listed in ASCII order of their names and numbered consecutively, from 1
	 * here to 235 on VISAO_CADASTRO, so each id currently equals the ordinal plus one: ACESSO_IP
	 * has ordinal 0 and id 1. Code that persists or compares values should still use getId,
	 * because the ordinal would shift if a constant were inserted and the id would not. Each
	 * implementation is named by its fully qualified class, so the file needs no import for them.
	 */
	ACESSO_IP(1, "Acesso ip", br.telnerio.commons.modulo.cadastros.funcionalidades.FuncionalidadeAcessoPorIP::new, false),
	/**
	 * Every entry has the same shape: an id, a description literal, a no-argument constructor
	 * reference used as a Supplier<InterfaceFuncionalidade>, and the after-activation flag. The
	 * method reference compiles only if that class has an accessible no-argument constructor and
	 * is a subtype of InterfaceFuncionalidade. A wrong class here is therefore rejected when the
	 * code is compiled, not at first use.
	 */
	ADIANTAMENTO(2, "Adiantamento", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeAdiantamento::new, false),
	AJUDA(3, "Ajuda", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeAjuda::new, false),
	ALTERAR_CODIGO_ENTIDADE(4, "Alterar codigo entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeAlterarCodigoEntidade::new, false),
	ALTERAR_DADOS_PRODUTO_IMPORTADO(5, "Alterar dados produto importado", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeAlterarDadosImportacaoXML::new, false),
	ALTERA_PRECO_PDV(6, "Altera preco pdv", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeAlteraPrecoPDV::new, false),
	APOGEUS(7, "Apogeus", br.telnerio.commons.modulo.dispositivoexterno.funcionalidades.FuncionalidadeApogeus::new, false),
	APURACAO_ASSISTIDA_CBS(8, "Apuracao assistida cbs", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeApuracaoAssistidaCbs::new, false),
	ASSISTENTE_VIRTUAL(9, "Assistente virtual", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeAssistenteVirtual::new, false),
	ATACAREJO(10, "Atacarejo", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeAtacarejo::new, false),
	ATUALIZAR_ARQUIVOS_FTP(11, "Atualizar arquivos ftp", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeAtualizarArquivosFTP::new, false),
	BANCO_ONLINE(12, "Banco online", br.telnerio.commons.modulo.cobrancaescritural.funcionalidades.FuncionalidadeBancoOnline::new, false),
	BANDEIRA_CARTAO(13, "Bandeira cartao", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeBandeiraCartao::new, false),
	BEEMORE(14, "Beemore", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeBeemore::new, false),
	BRINDE(15, "Brinde", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeBrinde::new, false),
	CADASTRO_VALORES_NUTRICIONAIS(16, "Cadastro valores nutricionais", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeCadastroValoresNutricionais::new, false),
	CALCULAR_IMPOSTOS_PEDIDO_COMPRA(17, "Calcular impostos pedido compra", br.telnerio.commons.modulo.compras.funcionalidades.FuncionalidadeCalcularImpostoPedidoCompra::new, false),
	CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO(18, "Calcular impostos pedido orcamento faturamento", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeCalcularImpostosPedidoOrcamentoFaturamento::new, false),
	CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF(19, "Calcular peso volume nota fiscal daf", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeCalcularPesoVolumeNotaFiscal::new, false),
	CARTAO_FIDELIDADE(20, "Cartao fidelidade", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeCartaoFidelidade::new, false),
	CARTA_COBRANCA(21, "Carta cobranca", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeCartaCobranca::new, false),
	CENTRO_CUSTO(22, "Centro custo", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeCentroCusto::new, false),
	/**
	 * CFOP_ESTADO, and CFOP_PRODUTO on the next line, are built by classes named with
	 * NaturezaOperacao rather than Cfop. Searching for the implementation by the constant name
	 * will not find it; the constructor reference is the link to follow.
	 */
	CFOP_ESTADO(23, "Cfop estado", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeNaturezaOperacaoEstado::new, false),
	CFOP_PRODUTO(24, "Cfop produto", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeNaturezaOperacaoProduto::new, false),
	CIOT(25, "Ciot", br.telnerio.commons.modulo.manifesto.funcionalidades.FuncionalidadeCiot::new, false),
	COMISSAO(26, "Comissao", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeComissao::new, false),
	COMPROVANTE_ENTREGA(27, "Comprovante entrega", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeComprovanteEntrega::new, false),
	CONCILIACAO_BANCARIA(28, "Conciliacao bancaria", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeConciliacaoBancaria::new, false),
	CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO(29, "Condicao pagamento por tipo documento", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeCondicaoPagamentoPorTipoDocumento::new, false),
	CONFERENCIA(30, "Conferencia", br.telnerio.commons.modulo.expedicao.funcionalidades.FuncionalidadeConferencia::new, false),
	CONFIGURADOR_CAMPOS_ADICIONAIS(31, "Configurador campos adicionais", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeConfiguradorCamposAdicionais::new, false),
	CONSIGNACAO_ENTRADA(32, "Consignacao entrada", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeConsignacaoEntrada::new, false),
	CONSIGNACAO_SAIDA(33, "Consignacao saida", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeConsignacaoSaida::new, false),
	CONSULTAR_REFERENCIAS(34, "Consultar referencias", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeConsultaReferencias::new, false),
	CONTATOS_ENTIDADE(35, "Contatos entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeContatoEntidade::new, false),
	CONTINGENCIA_FSDA(36, "Contingencia fsda", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeContingenciaFSDA::new, false),
	CONTROLAR_SALDO_PEDIDO_COMPRA(37, "Controlar saldo pedido compra", br.telnerio.commons.modulo.compras.funcionalidades.FuncionalidadeControlaSaldoPedidoCompra::new, false),
	/**
	 * CONTROLE_PERDA (id 38) is the first constant in listing order whose last argument is true,
	 * so isVerificacaoAposAtivacao returns true for it. The flag does not change how or when its
	 * implementation is built.
	 */
	CONTROLE_PERDA(38, "Controle perda", br.telnerio.commons.modulo.estoque.funcionalidades.FuncionalidadeControlePerda::new, true),
	CONVERSOR_SISTEMAS(39, "Conversor sistemas", br.telnerio.commons.modulo.importacao.funcionalidades.FuncionalidadeConversorSistema::new, false),
	CUPOM_FISCAL_POR_PERIODO(40, "Cupom fiscal por periodo", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeCupomFiscalPorPeriodo::new, false),
	CUPOM_PROMOCIONAL(41, "Cupom promocional", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeCupomPromocional::new, false),
	CUSTOS_ADICIONAIS(42, "Custos adicionais", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeCustosAdicionais::new, false),
	CUSTO_MEDIO_MENSAL(43, "Custo medio mensal", br.telnerio.commons.modulo.custo.funcionalidades.FuncionalidadeCustoMedioMensal::new, false),
	DADOS_TRABALHO(44, "Dados trabalho", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeDadosTrabalho::new, false),
	DADOS_TRIBUTARIOS(45, "Dados tributarios", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeDadosTributarioEntidade::new, false),
	DASHBOARD(46, "Dashboard", br.telnerio.commons.modulo.dashboard.funcionalidades.FuncionalidadeDashboard::new, false),
	DEPENDENTES_ENTIDADE(47, "Dependentes entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeDependenteEntidade::new, false),
	DESCONTO(48, "Desconto", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeDesconto::new, false),
	DESCONTO_POR_CLIENTE(49, "Desconto por cliente", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeDescontoCliente::new, false),
	DESCONTO_PRODUTO(50, "Desconto produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeDescontoProduto::new, false),
	DEVOLUCAO_FINANCEIRO(51, "Devolucao financeiro", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeDevolucaoFinanceiro::new, false),
	DIMENSAO(52, "Dimensao", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeDimensao::new, false),
	/**
	 * DRE_CONFIGURAVEL (id 53) also sets the after-activation flag. Its implementation comes from
	 * the same financeiro package as ADIANTAMENTO and BANDEIRA_CARTAO.
	 */
	DRE_CONFIGURAVEL(53, "Dre configuravel", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeDREConfiguravel::new, true),
	DUPLICAR_PRODUTO(54, "Duplicar produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeDuplicarProduto::new, false),
	ECOMMERCE(55, "Ecommerce", br.telnerio.commons.modulo.c3po.funcionalidades.FuncionalidadeECommerce::new, false),
	EMAILS_ADICIONAIS(56, "Emails adicionais", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeEmailAdicional::new, false),
	EMBALAGEM(57, "Embalagem", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeEmbalagem::new, false),
	EMISSAO_CERTIFICADO_DIGITAL(58, "Emissao certificado digital", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeEmissaoCertificado::new, false),
	EMISSAO_NFE_PDV(59, "Emissao nfe pdv", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeEmissaoNfePdv::new, false),
	ENDERECO_COBRANCA(60, "Endereco cobranca", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeEnderecoCobranca::new, false),
	ENDERECO_ENTREGA(61, "Endereco entrega", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeEnderecoEntrega::new, false),
	ENTIDADE_CIDADES_ATENDIDAS(62, "Entidade cidades atendidas", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeCidadeAtendida::new, false),
	ENTREGA_DIRETA(63, "Entrega direta", br.telnerio.commons.modulo.expedicao.funcionalidades.FuncionalidadeEntregaDireta::new, false),
	ENVIAR_EMAIL_DAF(64, "Enviar email daf", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeEnviarEmailDAF::new, false),
	ENVIAR_EMAIL_DAV(65, "Enviar email dav", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeEnviarEmailDAV::new, false),
	ENVIO_NFES_POR_SELECAO(66, "Envio nfes por selecao", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeEnvioNfeSelecao::new, false),
	ENVIO_SMS(67, "Envio sms", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeEnvioSMS::new, false),
	ESTOQUE_PRODUTO(68, "Estoque produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeEstoqueProduto::new, false),
	/**
	 * ESTOQUE_PRODUTO_FILIAL (id 69) sets the flag, while ESTOQUE_PRODUTO just above (id 68) does
	 * not. Constants whose names share a prefix can still differ here, so each constant's flag has
	 * to be read on its own line.
	 */
	ESTOQUE_PRODUTO_FILIAL(69, "Estoque produto filial", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeEstoqueProdutoFilial::new, true),
	ESTOQUE_TERCEIROS(70, "Estoque terceiros", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeEstoqueTerceiros::new, false),
	ESTORNAR_AJUSTE_ESTOQUE(71, "Estornar ajuste estoque", br.telnerio.commons.modulo.estoque.funcionalidades.FuncionalidadeEstornarAjusteEstoque::new, false),
	ESTORNAR_EVENTO_FINANCEIRO_PARCIALMENTE(72, "Estornar evento financeiro parcialmente", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeEstornarEventoParcialmente::new, false),
	ETIQUETA_CODIGO_BARRAS(73, "Etiqueta codigo barras", br.telnerio.commons.modulo.etiqueta.funcionalidades.FuncionalidadeEtiquetasCodigoBarras::new, false),
	/**
	 * This entry takes its class from a sped.fiscal package rather than a modulo subpackage, as do
	 * GERACAO_SPED_FISCAL_BLOCO_K, REGIME_ESPECIAL and SPED_FISCAL_E116. getClasseImplementacao
	 * drops the package, so it returns "FuncionalidadeSpedFiscalContabilidade" here.
	 */
	EXPORTACAO_SPED_FISCAL_CONTABILIDADE(74, "Exportacao sped fiscal contabilidade", br.telnerio.commons.sped.fiscal.FuncionalidadeSpedFiscalContabilidade::new, false),
	EXPORTAR_BALANCA(75, "Exportar balanca", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeExportarBalanca::new, false),
	/**
	 * EXPORTAR_DOCUMENTO_XML (id 76) is flagged true.
	 */
	EXPORTAR_DOCUMENTO_XML(76, "Exportar documento xml", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeExportarDocumentoXML::new, true),
	EXTRA_COMPONENTES_ENTIDADE(77, "Extra componentes entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeExtraComponenteEntidade::new, false),
	EXTRA_COMPONTES_PRODUTO(78, "Extra compontes produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeExtraComponentesProduto::new, false),
	FAMILIA_PRODUTO(79, "Familia produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeFamiliaProduto::new, false),
	FECHAMENTO_ESTOQUE(80, "Fechamento estoque", br.telnerio.commons.modulo.estoque.funcionalidades.FuncionalidadeFechamentoEstoque::new, false),
	/**
	 * FECHAMETNO_PDV (id 81) is flagged true. It is built by FuncionalidadeFechamentoPdv, so a
	 * text search for the constant name and one for its class need different strings.
	 */
	FECHAMETNO_PDV(81, "Fechametno pdv", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeFechamentoPdv::new, true),
	FILTROS_AVANCADO_DAV(82, "Filtros avancado dav", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeFiltrosAvancadoDAV::new, false),
	FILTRO_DATA_ATUAL_DEVOLUCAO(83, "Filtro data atual devolucao", br.telnerio.commons.modulo.devolucao.funcionalidades.FuncionalidadeFiltroDataAtualDevolucao::new, false),
	FINALIDADE_CFOP_CUPOM_FISCAL(84, "Finalidade cfop cupom fiscal", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeFinalidadeImportacaoCupomFiscal::new, false),
	FINANCEIRO_CONHECIMENTO_ENTRADA(85, "Financeiro conhecimento entrada", br.telnerio.commons.modulo.conhecimento.funcionalidades.FuncionalidadeFinanceiroConhecimentoEntrada::new, false),
	FINANCEIRO_DAV(86, "Financeiro dav", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeFinanceiroDAV::new, false),
	FINANCEIRO_DETALHADO_PEDIDO(87, "Financeiro detalhado pedido", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeFinanceiroPedidoDetalhado::new, false),
	FINANCEIRO_ENTIDADE(88, "Financeiro entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeFinanceiroEntidade::new, false),
	FINANCEIRO_PEDIDO(89, "Financeiro pedido", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeFinanceiroPedido::new, false),
	FORNECEDOR_CLIENTE(90, "Fornecedor cliente", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeFornecedorCliente::new, false),
	FRANQUEADO(91, "Franqueado", br.telnerio.commons.modulo.c3po.funcionalidades.FuncionalidadeFranqueado::new, false),
	FRANQUIA(92, "Franquia", br.telnerio.commons.modulo.r2d2rest.funcionalidades.FuncionalidadeFranquia::new, false),
	GERACAO_SPED_FISCAL_BLOCO_K(93, "Geracao sped fiscal bloco k", br.telnerio.commons.sped.fiscal.FuncionalidadeSpedFiscalGeracaoBlocoK::new, false),
	/**
	 * GESTAO_CUSTO_PRECO (id 94) is flagged true.
	 */
	GESTAO_CUSTO_PRECO(94, "Gestao custo preco", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeGestaoCustoPreco::new, true),
	GOURMET_SELF_SERVICE_DISPOSITIVO(95, "Gourmet self service dispositivo", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeGourmetSelfServiceDispositivo::new, false),
	GRADE_PADRAO(96, "Grade padrao", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeGradePadrao::new, false),
	GRID_PAGINADA(97, "Grid paginada", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeGridPaginada::new, false),
	/**
	 * GRUPO_SERVICO maps to FuncionalidadeHierarquiaGrupoServico. Further down,
	 * PREFIXO_GRUPO_PRODUTO maps to FuncionalidadePrefixoHierarquiaGrupoProduto. In both cases the
	 * class name adds a word that the constant lacks.
	 */
	GRUPO_SERVICO(98, "Grupo servico", br.telnerio.commons.modulo.servico.funcionalidades.FuncionalidadeHierarquiaGrupoServico::new, false),
	GS1(99, "Gs1", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeGS1::new, false),
	HISTORICO_BLOQUEIO_CLIENTE(100, "Historico bloqueio cliente", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeHistoricoBloqueioCliente::new, false),
	HISTORICO_ENTIDADE(101, "Historico entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeHistoricoEntidade::new, false),
	HISTORICO_OCORRENCIAS_ENTIDADE(102, "Historico ocorrencias entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeHistoricoOcorrencias::new, false),
	HISTORICO_PRECO(103, "Historico preco", br.telnerio.commons.modulo.preco.funcionalidades.FuncionalidadeHistoricoPreco::new, false),
	IMAGEM_ENTIDADE(104, "Imagem entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeImagemEntidade::new, false),
	IMAGEM_PRODUTO(105, "Imagem produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeImagemProduto::new, false),
	IMPORTAR_COLETOR_DADOS(106, "Importar coletor dados", br.telnerio.commons.modulo.edi.funcionalidades.FuncionalidadeImportarColetorDados::new, false),
	IMPORTAR_DOCUMENTO_DEVOLUCAO(107, "Importar documento devolucao", br.telnerio.commons.modulo.devolucao.funcionalidades.FuncionalidadeImportarDocumentoDevolucao::new, false),
	IMPORTAR_XML_CONHECIMENTO_ENTRADA(108, "Importar xml conhecimento entrada", br.telnerio.commons.modulo.conhecimento.funcionalidades.FuncionalidadeImportarXMLConhecimentoEntrada::new, false),
	IMPORTAR_XML_FICHA_TECNICA(109, "Importar xml ficha tecnica", br.telnerio.commons.modulo.producao.funcionalidades.FuncionalidadeImportarXmlFichaTecnica::new, false),
	IMPORTAR_XML_NFE(110, "Importar xml nfe", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeImportarXMLNFE::new, false),
	IMPORTAR_XML_NFE_SEFAZ(111, "Importar xml nfe sefaz", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeImportarXMLNFESefaz::new, false),
	INCENTIVO_FISCAL(112, "Incentivo fiscal", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeIncentivoFiscal::new, false),
	INCLUIR_POR_PRECO_ALTERADO(113, "Incluir por preco alterado", br.telnerio.commons.modulo.etiqueta.funcionalidades.FuncionalidadeIncluirPorPrecoAlterado::new, false),
	INFORMAR_CHAVE_NFE_EXPORTACAO_DAF(114, "Informar chave nfe exportacao daf", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeInformarChaveNfeExportacao::new, false),
	INFORMAR_SERVICOS_PEDIDO_FATURAMENTO(115, "Informar servicos pedido faturamento", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeInformarServicosPedidoFaturamento::new, false),
	INTEGRACAO_ACCERA(116, "Integracao accera", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoACCERA::new, false),
	INTEGRACAO_ALERTA_FISCAL(117, "Integracao alerta fiscal", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoAlertaFiscal::new, false),
	INTEGRACAO_BOA_VISTA(118, "Integracao boa vista", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoBoaVista::new, false),
	INTEGRACAO_COM_CONTABILIDADE(119, "Integracao com contabilidade", br.telnerio.commons.modulo.contabilidade.funcionalidades.FuncionalidadeIntegracaoContabilidade::new, false),
	INTEGRACAO_COTACAO(120, "Integracao cotacao", br.telnerio.commons.modulo.compras.funcionalidades.FuncionalidadeIntegracaoCotacao::new, false),
	INTEGRACAO_CRESCE_VENDAS(121, "Integracao cresce vendas", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoCresceVendas::new, false),
	INTEGRACAO_FISCAL(122, "Integracao fiscal", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoFiscal::new, false),
	INTEGRACAO_GESTOR_MATRIZ(123, "Integracao gestor matriz", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoGestorMatriz::new, false),
	INTEGRACAO_MERCAFACIL_TEMPO_REAL(124, "Integracao mercafacil tempo real", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoMercaFacilTempoReal::new, false),
	INTEGRACAO_MERCA_FACIL(125, "Integracao merca facil", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoMercaFacil::new, false),
	INTEGRACAO_ORCAMENTO_E_ORCAMENTO_FATURAMENTO(126, "Integracao orcamento e orcamento faturamento", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeIntegracaoOrcamento::new, false),
	INTEGRACAO_PEDIDO_E_PEDIDO_FATURAMENTO(127, "Integracao pedido e pedido faturamento", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeIntegracaoPedido::new, false),
	INTEGRACAO_SELFPARKING(128, "Integracao selfparking", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeIntegracaoSelfParking::new, false),
	INTEGRACAO_SYSTAX(129, "Integracao systax", br.telnerio.commons.modulo.integracao.funcionalidades.FuncionalidadeIntegracaoSystax::new, false),
	IPI_ESTADO(130, "Ipi estado", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeIPIEstado::new, false),
	ITEM_RAPIDO(131, "Item rapido", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeItemRapido::new, false),
	KIT(132, "Kit", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeKit::new, false),
	LIBERACAO_REMOTA(133, "Liberacao remota", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeLiberacaoRemota::new, false),
	/**
	 * LIMITE_CREDITO (id 134) is built by FuncionalidadeHistoricoLimiteCredito, while
	 * LIMITE_CREDITO_FORMA_PGMTO (id 135) has a class matching its name. They are separate
	 * constants, each with its own cached implementation.
	 */
	LIMITE_CREDITO(134, "Limite credito", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeHistoricoLimiteCredito::new, false),
	LIMITE_CREDITO_FORMA_PGMTO(135, "Limite credito forma pgmto", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeLimiteCreditoFormaPgmto::new, false),
	/**
	 * LOCAL_ESTOQUE (id 136) is flagged true.
	 */
	LOCAL_ESTOQUE(136, "Local estoque", br.telnerio.commons.modulo.estoque.funcionalidades.FuncionalidadeLocalEstoque::new, true),
	LOG_EMAIL(137, "Log email", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeLogEmail::new, false),
	LOTE(138, "Lote", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeLote::new, false),
	LUCRO_BRUTO_PEDIDOS(139, "Lucro bruto pedidos", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeLucroBrutoPedidos::new, false),
	MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO(140, "Manipular datas entrada baixa financeiro", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeManipularDatasFinanceiro::new, false),
	MANIPULAR_VENCIMENTO_FINANCIAMENTO(141, "Manipular vencimento financiamento", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeManipularVencimentoFinanciamento::new, false),
	MEIOS_PAGAMENTO_ENTIDADE(142, "Meios pagamento entidade", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeMeioPagamento::new, false),
	MENU_INTELIGENTE(143, "Menu inteligente", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeMenuInteligente::new, false),
	META_VENDA(144, "Meta venda", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeMetaVenda::new, false),
	MODELO_IMPRESSAO_ORCAMENTO(145, "Modelo impressao orcamento", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeModeloImpressaoOrcamento::new, false),
	MULTIPLOS_CODIGOS_BARRAS(146, "Multiplos codigos barras", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeMultiplosCodigosBarras::new, false),
	MVA_PAUTA_ESTADO(147, "Mva pauta estado", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeMVAEstado::new, false),
	NEGOCIACAO(148, "Negociacao", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeNegociacao::new, false),
	NFE_ECOMMERCE(149, "Nfe ecommerce", br.telnerio.commons.modulo.ecommerce.funcionalidades.FuncionalidadeEmissaoNfeEcommerce::new, false),
	NOTA_FISCAL_EM_LOTE(150, "Nota fiscal em lote", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeNotaFiscalLote::new, false),
	NOTIFICACAO_POSVENDA(151, "Notificacao posvenda", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeNotificacaoPosVenda::new, false),
	NUMERO_PEDIDO_CLIENTE(152, "Numero pedido cliente", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeNumeroPedidoCliente::new, false),
	NUMERO_PEDIDO_REPRESENTANTE(153, "Numero pedido representante", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeNumeroPedidoRepresentante::new, false),
	NUMERO_SERIE(154, "Numero serie", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeNumeroSerie::new, false),
	OBSERVACOES_ENTIDADE(155, "Observacoes entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeObservacaoEntidade::new, false),
	OBSERVACOES_PRODUTO(156, "Observacoes produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeObservacoesProduto::new, false),
	OPCOES_AVANCADAS_IMPORTACAO_XML(157, "Opcoes avancadas importacao xml", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeOpcoesAvancadasXML::new, false),
	OPERACAO_FISCAL(158, "Operacao fiscal", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeOperacaoFiscal::new, false),
	OPERACAO_PRODUCAO(159, "Operacao producao", br.telnerio.commons.modulo.producao.funcionalidades.FuncionalidadeOperacaoProducao::new, false),
	OS_ORCAMENTO(160, "Os orcamento", br.telnerio.commons.modulo.ordemservico.funcionalidades.FuncionalidadeOrdemServicoOrcamento::new, false),
	OUTRAS_INFORMACOES_CTE(161, "Outras informacoes cte", br.telnerio.commons.modulo.cte.funcionalidades.FuncionalidadeOutrasInformacoesCTE::new, false),
	OUTROS_ECOMMERCE(162, "Outros ecommerce", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeOutrosEcommerce::new, false),
	PAUTA_PRECO(163, "Pauta preco", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadePautaPreco::new, false),
	/**
	 * PAUTA_PRECO_CADASTRO (id 164) is flagged true and takes its class from the cadastros
	 * package. The other three PAUTA_PRECO constants around it use vendas classes and are false.
	 */
	PAUTA_PRECO_CADASTRO(164, "Pauta preco cadastro", br.telnerio.commons.modulo.cadastros.funcionalidades.FuncionalidadeCadastroPautaPreco::new, true),
	PAUTA_PRECO_ITEM(165, "Pauta preco item", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadePautaPrecoItem::new, false),
	PAUTA_PRECO_USUARIO(166, "Pauta preco usuario", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadePautaPrecoUsuario::new, false),
	PERIODO_CONTABIL(167, "Periodo contabil", br.telnerio.commons.modulo.contabilidade.funcionalidades.FuncionalidadePeriodoContabil::new, false),
	PERMISSAO_ACAO(168, "Permissao acao", br.telnerio.commons.modulo.cadastros.funcionalidades.FuncionalidadePermissaoAcao::new, false),
	PERMISSAO_ESPECIAL(169, "Permissao especial", br.telnerio.commons.modulo.cadastros.funcionalidades.FuncionalidadePermissaoEspecial::new, false),
	PETROCARD(170, "Petrocard", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadePetrocard::new, false),
	PLANO_DE_CONTAS(171, "Plano de contas", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadePlanoContas::new, false),
	PRECIFICAO(172, "Precificao", br.telnerio.commons.modulo.preco.funcionalidades.FuncionalidadePrecificacao::new, false),
	PRECO_MININO_VENDA(173, "Preco minino venda", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadePrecoMinimoVenda::new, false),
	PRECO_POR_FILIAL(174, "Preco por filial", br.telnerio.commons.modulo.preco.funcionalidades.FuncionalidadePrecoPorFilial::new, false),
	/**
	 * PREFERENCIA_ENTIDADE is built by FuncionalidadePropriedadeEntidade. This is another case
	 * where the name from getClasseImplementacao differs from the constant name.
	 */
	PREFERENCIA_ENTIDADE(175, "Preferencia entidade", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadePropriedadeEntidade::new, false),
	PREFIXO_GRUPO_PRODUTO(176, "Prefixo grupo produto", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadePrefixoHierarquiaGrupoProduto::new, false),
	PRE_PAGO(177, "Pre pago", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadePrePago::new, false),
	PRIORIZAR_REFERENCIA_FORNECEDOR_CONS_PRODUTO_NF_ENTRADA(178, "Priorizar referencia fornecedor cons produto nf entrada", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadePriorizarRefFornecedorProdutoEntrada::new, false),
	PRODUTO_BRINDE(179, "Produto brinde", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeProdutoBrinde::new, false),
	PRODUTO_EMPRESA(180, "Produto empresa", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeProdutoEmpresa::new, false),
	PRODUTO_ESPECIFICO_VEICULO(181, "Produto especifico veiculo", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeProdutoEspecificoVeiculo::new, false),
	PRODUTO_SIMILAR(182, "Produto similar", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeProdutoSimilar::new, false),
	PROGRAMAR_PRECO(183, "Programar preco", br.telnerio.commons.modulo.preco.funcionalidades.FuncionalidadeProgramacaoPreco::new, false),
	PROMOCAO_COMBINACAO(184, "Promocao combinacao", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadePromocaoCombinacao::new, false),
	PROMOCAO_COMPRE_N_PAGUE_X(185, "Promocao compre n pague x", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadePromocaoCompreNPagueX::new, false),
	PROMOCAO_POR_DIAS_SEMANA(186, "Promocao por dias semana", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadePromocaoDiasSemana::new, false),
	PROMOCAO_POR_EMBALGEM(187, "Promocao por embalgem", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadePromocaoPorEmbalagem::new, false),
	PROMOCAO_POR_FORNECEDOR(188, "Promocao por fornecedor", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadePromocaoFornecedor::new, false),
	PROMOCAO_POR_GRUPO(189, "Promocao por grupo", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadePromocaoGrupo::new, false),
	PROMOCAO_PREFERENCIAL(190, "Promocao preferencial", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadePromocaoPreferencial::new, false),
	PROMOCAO_QUOTA(191, "Promocao quota", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadePromocaoQuota::new, false),
	REABRIR_CHEQUE(192, "Reabrir cheque", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeReabrirCheque::new, false),
	REABRIR_PEDIDO_CANCELADO(193, "Reabrir pedido cancelado", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeReabrirPedidoCancelado::new, false),
	RECEITA(194, "Receita", br.telnerio.commons.modulo.producao.funcionalidades.FuncionalidadeReceita::new, false),
	RECLASSIFICACAO(195, "Reclassificacao", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeReclassificacao::new, false),
	REGIAO(196, "Regiao", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeRegiao::new, false),
	REGIME_ESPECIAL(197, "Regime especial", br.telnerio.commons.sped.fiscal.FuncionalidadeRegimeEspecial::new, false),
	REGRA_FISCAL(198, "Regra fiscal", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeRegraFiscal::new, false),
	REPOSITOR(199, "Repositor", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeRepositor::new, false),
	RESUMO_VENDA(200, "Resumo venda", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeResumoVendas::new, false),
	RETIRADA_MERCADORIA_SHOP(201, "Retirada mercadoria shop", br.telnerio.commons.modulo.uniplusshop.funcionalidades.FuncionalidadeLocalRetiradaShop::new, false),
	RPS(202, "Rps", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeRps::new, false),
	SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO(203, "Saldo devolucao controlado financeiro", br.telnerio.commons.modulo.devolucao.funcionalidades.FuncionalidadeSaldoDevolucaoFinanceiro::new, false),
	SCANNTECH(204, "Scanntech", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeScanntech::new, false),
	SEGUNDO_COMISSIONADO(205, "Segundo comissionado", br.telnerio.commons.modulo.comissao.funcionalidades.FuncionalidadeSegundoComissionado::new, false),
	SELFCHECKOUT_DISPOSITIVO(206, "Selfcheckout dispositivo", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeSelfCheckoutDispositivo::new, false),
	SINONIMO_UNIDADE_MEDIDA(207, "Sinonimo unidade medida", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeSinonimoUnidadeMedida::new, false),
	/**
	 * SMS (id 208) is the last constant flagged true. It is distinct from ENVIO_SMS (id 67): each
	 * has its own id and implementation class and caches its own object.
	 */
	SMS(208, "Sms", br.telnerio.commons.modulo.c3po.funcionalidades.FuncionalidadeSMS::new, true),
	SPED_CONTRIBUICOES_CONTA_CONTABIL(209, "Sped contribuicoes conta contabil", br.telnerio.commons.modulo.contabilidade.funcionalidades.FuncionalidadePlanoContasSpedContribuicoes::new, false),
	SPED_FISCAL_CONTA_CONTABIL(210, "Sped fiscal conta contabil", br.telnerio.commons.modulo.contabilidade.funcionalidades.FuncionalidadePlanoContasSpedFiscal::new, false),
	SPED_FISCAL_E116(211, "Sped fiscal e116", br.telnerio.commons.sped.fiscal.FuncionalidadeSpedFiscalE116::new, false),
	TABELA_FINANCIAMENTO(212, "Tabela financiamento", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeTabelaFinanciamento::new, false),
	TABELA_MVA_COM_PAUTA(213, "Tabela mva com pauta", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeTabelaMVAComPauta::new, false),
	TAGS_EXTRAS_NFE(214, "Tags extras nfe", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeTagsExtraNFE::new, false),
	TAREFAS_AGENDADAS(215, "Tarefas agendadas", br.telnerio.commons.modulo.ferramentas.funcionalidades.FuncionalidadeTarefaAgendada::new, false),
	TICKET_REFEICAO(216, "Ticket refeicao", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeTicketRefeicao::new, false),
	TIPO_ACESSO(217, "Tipo acesso", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeTipoAcesso::new, false),
	TIPO_DOCUMENTO_FINANCEIRO_DAV(218, "Tipo documento financeiro dav", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeTipoDocumentoFinanceiroDAV::new, false),
	TIPO_PRECO_CUSTO_MEDIO_CFOP(219, "Tipo preco custo medio cfop", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeTipoPrecoCustoMedioCFOP::new, false),
	TRANSFERIR_CLIENTES_REPRESENTANTE(220, "Transferir clientes representante", br.telnerio.commons.modulo.entidade.funcionalidades.FuncionalidadeTransferirClientesRepresentante::new, false),
	TRANSPORTADORA_DAV(221, "Transportadora dav", br.telnerio.commons.modulo.pvdav.funcionalidades.FuncionalidadeTransportadoraDAV::new, false),
	TRANSPORTADORA_PEDIDO(222, "Transportadora pedido", br.telnerio.commons.modulo.documentoauxiliarfaturamento.funcionalidades.FuncionalidadeTransportadoraPedido::new, false),
	TRIBUTACAO_ESPECIAL(223, "Tributacao especial", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeTributacaoEspecial::new, false),
	TROCA_ENDOSSO(224, "Troca endosso", br.telnerio.commons.modulo.financeiro.funcionalidades.FuncionalidadeTrocaEndosso::new, false),
	TURNO(225, "Turno", br.telnerio.commons.modulo.cadastros.funcionalidades.FuncionalidadeTurno::new, false),
	VALE_GAS_PDV(226, "Vale gas pdv", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeValeGasPdv::new, false),
	VALE_PRESENTE(227, "Vale presente", br.telnerio.commons.modulo.pdv.funcionalidades.FuncionalidadeValePresente::new, false),
	VARIACAO(228, "Variacao", br.telnerio.commons.modulo.produto.funcionalidades.FuncionalidadeVariacao::new, false),
	VASILHAME(229, "Vasilhame", br.telnerio.commons.modulo.estoque.funcionalidades.FuncionalidadeVasilhame::new, false),
	VENDA_ENTREGA_FUTURA(230, "Venda entrega futura", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeVendaEntregaFutura::new, false),
	VENDA_PROGRAMADA(231, "Venda programada", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeVendaProgramada::new, false),
	VENDA_SACOLA(232, "Venda sacola", br.telnerio.commons.modulo.selfcheckout.funcionalidades.FuncionalidadeVendaSacola::new, false),
	VENDER_PRECO_TOTAL(233, "Vender preco total", br.telnerio.commons.modulo.vendas.funcionalidades.FuncionalidadeVenderPrecoTotal::new, false),
	VERIFICA_NOTAS_PENDENTES_TRANSMISSAO(234, "Verifica notas pendentes transmissao", br.telnerio.commons.modulo.notafiscal.funcionalidades.FuncionalidadeVerificaNotasPendentesTransmissao::new, false),
	/**
	 * VISAO_CADASTRO ends the list with id 235 and the semicolon that closes the constants. A new
	 * constant goes before this semicolon, with a comma after the previous entry, and its id must
	 * not repeat any number from 1 to 235.
	 */
	VISAO_CADASTRO(235, "Visao cadastro", br.telnerio.commons.modulo.cadastros.funcionalidades.FuncionalidadeVisaoCadastro::new, false);

	/**
	 * The numeric key returned by getId. The enum's doc comment says the configurator stores this
	 * value, so an existing constant's id must not change or be reused by another constant.
	 * Nothing here checks that ids are distinct, so the next new constant would take 236.
	 */
	private final Integer id;
	/**
	 * The text returned by getDescricao. It is a literal passed by each constant, not computed
	 * from name(), so renaming a constant leaves its description unchanged. Each current value is
	 * the constant name with underscores turned into spaces and only the first letter upper case:
	 * CONFIGURADOR_CAMPOS_ADICIONAIS gives "Configurador campos adicionais".
	 */
	private final String descricao;
	/**
	 * The factory for the implementation; in every constant it is a constructor reference such as
	 * FuncionalidadeKit::new. Keeping the factory instead of an instance means no implementation
	 * constructor runs while the enum is being initialised. getInterfaceFuncionalidade calls it
	 * until one call succeeds and never again after that.
	 */
	private final Supplier<InterfaceFuncionalidade> criador;
	/**
	 * Fixed per constant. It is true for CONTROLE_PERDA, DRE_CONFIGURAVEL, ESTOQUE_PRODUTO_FILIAL,
	 * EXPORTAR_DOCUMENTO_XML, FECHAMETNO_PDV, GESTAO_CUSTO_PRECO, LOCAL_ESTOQUE,
	 * PAUTA_PRECO_CADASTRO and SMS, and false for every other constant. Nothing in this enum reads
	 * it apart from isVerificacaoAposAtivacao.
	 */
	private final boolean verificacaoAposAtivacao;
	/**
	 * The only mutable field: the cached implementation, null until the first successful
	 * getInterfaceFuncionalidade call on this constant. An enum constant is a single instance, so
	 * this one object is handed to every caller on every thread. The field is read and written
	 * only inside the synchronized getter; that lock is what makes the assignment visible to other
	 * threads, and reading the field elsewhere would lose that guarantee.
	 */
	private InterfaceFuncionalidade interfaceFuncionalidade;

	/**
	 * Enum constructors are implicitly private, and this one only copies its four arguments. No
	 * implementation constructor runs here, so an implementation that fails to construct surfaces
	 * only at the first getInterfaceFuncionalidade call for its constant.
	 */
	private Funcionalidade(Integer id, String descricao, Supplier<InterfaceFuncionalidade> criador, boolean verificacaoAposAtivacao) {
		this.id = id;
		this.descricao = descricao;
		this.criador = criador;
		this.verificacaoAposAtivacao = verificacaoAposAtivacao;
	}

	/**
	 * Satisfies the AbstractEnum contract with the Integer type argument declared on the enum. It
	 * returns the id as given in the constant, such as 136 for LOCAL_ESTOQUE. The result is never
	 * null, because every constant passes an int literal that is autoboxed.
	 */
	@Override
	public Integer getId() {
		return id;
	}

	/**
	 * Returns the stored literal, such as "Local estoque" for LOCAL_ESTOQUE. The result is never
	 * null, because every constant passes a string literal.
	 */
	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Created on the first call, not while the enum loads, because implementations read these constants.
	 */
	public synchronized InterfaceFuncionalidade getInterfaceFuncionalidade() {
		// Null means this constant has not built its implementation yet. The method is
		// synchronized on the constant itself, so two threads asking at once cannot both create
		// one: the second waits, then finds the stored object. Each constant locks only itself, so
		// building one functionality's implementation does not hold the lock of any other
		// constant.
		if (interfaceFuncionalidade == null) {
			// If the constructor behind criador throws, the exception reaches the caller and the
			// field stays null. The next call then tries to build the implementation again instead
			// of returning a half-made object.
			interfaceFuncionalidade = criador.get();
		}
		// Every call after the first successful one returns the same instance for this constant,
		// so any state held in the implementation lasts as long as the enum class is loaded.
		return interfaceFuncionalidade;
	}

	/**
	 * Name of the class that implements the functionality.
	 */
	public String getClasseImplementacao() {
		// Goes through getInterfaceFuncionalidade, so asking for the name builds the
		// implementation if that has not happened yet, under the same lock and with the same
		// exceptions. The name comes from the object's runtime class, without its package, and
		// need not match the constant. CFOP_ESTADO yields "FuncionalidadeNaturezaOperacaoEstado"
		// and LIMITE_CREDITO yields "FuncionalidadeHistoricoLimiteCredito".
		return getInterfaceFuncionalidade().getClass().getSimpleName();
	}

	/**
	 * True when the implementation has tasks to run right after it is switched on.
	 */
	public boolean isVerificacaoAposAtivacao() {
		// A plain read of the final flag set by the constructor. Unlike getClasseImplementacao, it
		// never triggers creation of the implementation, so it can be checked for a constant whose
		// implementation has not been built yet.
		return verificacaoAposAtivacao;
	}
}
