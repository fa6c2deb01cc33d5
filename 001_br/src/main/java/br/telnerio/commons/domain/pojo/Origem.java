package br.telnerio.commons.domain.pojo;

/**
 * Classe que contém as constantes que representam as origens das movimentações de estoque.
 */
public class Origem {
	/**
	 * Motivo conta saldo inicial custo médio mensal
	 */
	public static final int MOTIVO_SALDO_INICIAL_CUSTO_MEDIO_MENSAL = -1;
	
	/**
	 * Manual
	 */
	public static final int MANUAL = 0;
	
	/**
	 * PDV
	 */
	public static final int PDV = 1;
	
	/**
	 * NotaFiscal
	 */
	public static final int NOTAFISCAL = 2;
	
	/**
	 * Devolucao
	 */
	public static final int DEVOLUCAO = 3;

	/**
	 * ACERTO
	 */
	public static final int ACERTO = 4;
	
	/**
	 * PEDIDO
	 */
	public static final int PEDIDO = 5;
	
	/**
	 * ORDEMSERVICO
	 */
	public static final int ORDEMSERVICO = 6;
	
	/**
	 * ORDEMSERVICO_ENTRADA_GARANTIA
	 */
	public static final int ORDEMSERVICOGARANTIA = 7;
	
	/**
	 * ORCAMENTO
	 */
	public static final int ORCAMENTO = 8;
	
	/**
	 * PRODUTO
	 */
	public static final int PRODUTO = 9;

	/**
	 * PEDIDO_COMPRA
	 */
	public static final int PEDIDO_COMPRA = 10;
	
	/**
	 * ARQUIVO_XML
	 */
	public static final int ARQUIVO_XML = 11;
	
	/**
	 * NOTAFISCALTRANSFERENCIA
	 */
	public static final int NOTAFISCALTRANSFERENCIA = 12;
	
	/**
	 * Entrada de produção no PDV
	 */
	public static final int ENTRADA_PRODUCAO_PDV = 13;
	
	/**
	 * Saída de produção no PDV
	 */
	public static final int SAIDA_PRODUCAO_PDV = 14;

	/**
	 * Entrada de produção de venda
	 */
	public static final int ENTRADA_PRODUCAO = 15;

	/**
	 * Saida de produção de venda
	 */
	public static final int SAIDA_PRODUCAO = 16;

	/**
	 * Requisição de almoxarifado.
	 */
	public static final int REQUISICAO_ALMOXARIFADO = 17;


	/**
	 * Pedido de Faturamento.
	 */
	public static final int PEDIDO_FATURAMENTO = 18;

	/**
	 * Movimentação de estoque feita manualmente para um determinado lote.
	 */
	public static final int LOTE_MANUAL = 19;

	/**
	 * Contrato
	 */
	public static final int CONTRATO = 20;

	/**
	 * REQUISIÇÃO DE TRANSFERENCIA
	 */
	public static final int REQUISICAO_TRANSFERENCIA = 21;

	/**
	 * CONHECIMENTO_COMPLEMENTO_VIAGEM
	 */
	public static final int CONHECIMENTO_COMPLEMENTO_VIAGEM = 22;
	
	/**
	 * Every constant here is a compile-time int that Java inlines into the classes reading it.
	 * Changing a value therefore requires recompiling those classes. This code is still returned
	 * by getArrayOrigensInventario.
	 */
	@Deprecated
	public static final int AJUSTE_INVENTARIO_PARA_LEVANTAMENTO_QUANTIDADE = 23;

	public static final int PROGRAMACAO_PRECO = 24;

	public static final int ADIANTAMENTO = 25;
	
	public static final int CAIXA_BANCO = 26;

	public static final int DIVERGENCIA_ITEM = 27;
	
	public static final int DIVERGENCIA_CABECALHO = 28;
	
	public static final int CADASTRAR_DIVERGENCIA_CABECALHO= 29;

	public static final int CADASTRAR_DIVERGENCIA_ITEM = 30;

	public static final int RPS_PDV = 31;

	public static final int TRANSACAO_FINANCEIRA = 32;
	
	public static final int INUTILIZACAO_NFCE = 33;
	
	/**
	 * Has the same value as INUTILIZACAO_NFCE, so a stored 33 alone cannot tell the two apart.
	 */
	@Deprecated 
	public static final int AJUSTE_INVENTARIO_PARA_ZERAR_QUANTIDADE_POSITIVA = 33;
	
	@Deprecated
	public static final int AJUSTE_INVENTARIO_PARA_ZERAR_QUANTIDADE_NEGATIVA = 34;
	
	public static final int NFC_E = 35;
	
	/**
	 * Código utilizado para representar a desagregação de insumos.
	 */
	public static final int DESAGREGACAO_INSUMOS = 36;
	
	public static final int RECLASSIFICACAO = 37;	

	public static final int NOTA_FISCAL_TRANSFERENCIA_EXPEDICAO = 38;
	
	/**
	 * Nota fiscal de transferencia gerada de forma automática.
	 */
	public static final int NOTA_FISCAL_TRANSFERENCIA_AUTOMATICA = 39;
	
	public static final int CONSIGNACAO_ENTRADA = 40;
	
	public static final int CONSIGNACAO_SAIDA = 41;
	
	public static final int SAT = 42;
	
	public static final int ORCAMENTO_FATURAMENTO = 43;
	
	public static final int REQUISICAO_COMPRA = 44;
	
	public static final int COTACAO_COMPRA = 45;

	/**
	 * Nota fiscal gerada por pré-venda.
	 */
	public static final int PRE_VENDA = 48;
	
	public static final int FECHAMENTO_PDV = 49;

	//------------------------ ORIGENS DO ESTOQUE ----------------------------
	/**
	 * AJUSTE_ESTOQUE_LEVANTAMENTO_QUANTIDADE
	 */
	public static final int AJUSTE_ESTOQUE_LEVANTAMENTO_QUANTIDADE = -4;
	
	/**
	 * AJUSTE_ESTOQUE_ZERAR_QUANTIDADE_POSITIVA
	 */
	public static final int AJUSTE_ESTOQUE_ZERAR_QUANTIDADE_POSITIVA = -5;
	
	/**
	 * AJUSTE_ESTOQUE_ZERAR_QUANTIDADE_NEGATIVA
	 */
	public static final int AJUSTE_ESTOQUE_ZERAR_QUANTIDADE_NEGATIVA = -6;
	
	/**
	 * COMISSAO
	 */
	public static final int COMISSAO = -7;
	
	/**
	 * CONHECIMENTO
	 */
	public static final int CONHECIMENTO = -8;
	
	/**
	 * CTE
	 */
	public static final int CTE = -9;
	
	/**
	 * GNRE
	 */
	public static final int GNRE = -10;
	
	/**
	 * IMPORTACAO
	 */
	public static final int IMPORTACAO = -11;

	/**
	 * SUBSTITUICAO
	 */
	public static final int SUBSTITUICAO = -12;
	
	/**
	 * From here the codes keep counting down from -13, continuing the negative stock-origin block.
	 */
	public static final int AJUSTE_ESTOQUE_CONTROLE_PERDA = -13;
	
	public static final int INVENTARIO_ESTOQUE_CONTROLE_PERDA = -14;
	
	public static final int MOVIMENTACAO_ESTOQUE_IMPORTACAO_BASE = -15;
	
	public static final int CONHECIMENTO_TERCEIROS = -16;

	public static final int NOTA_FISCAL_REMESSA = -17;

	public static final int NOTAFISCAL_SAIDA = -18;

	public static final int NOTAFISCAL_ENTRADA_SERVICO = -19;

	public static final int NOTAFISCAL_SAIDA_SERVICO = -20;

	public static final int NOTAFISCAL_ENTRADA = -21;

	public static final int VENDA_NFCE = -22;

	public static final int AJUSTE_PRODUCAO = -23;

	public static final int NF_SAIDA_TRANSF_GERADA_A_PARTIR_NF_COMPRA = -24;

	public static final int DESMONTAGEM_PRODUTO = -27;

	public static final int VASILHAME = -25;

	public static final int PEDIDO_FATURADO_EXPEDICAO = -26;

	public static final int RODIZIO = -28;

	public static final int ARQUIVO_XML_DESPACHANTE = -27;

	public static final int CARGA = -29;

	public static final int ORDEM_PRODUCAO_PERDA = -30;

	public static final int CONCILIACAO_RECEBIMENTO = -31;

	/**
	 * Positive, even though it is declared inside the negative stock-origin block.
	 */
	public static final int AJUSTE_ESTOQUE_MOTIVO = 50;

	private Origem() {
		//construtor particular para impedir instanciação
		//pois esta é uma classe utilitária.
	}
	
	/**
	 * Retorna as origens do tipo inventário.
	 * @return as origens do tipo inventário.
	 */
	@Deprecated()
	public static Integer[] getArrayOrigensInventario() {
		// Builds a new array on every call, so a caller may modify it without affecting other
		// callers. It holds 23, 34 and 33, in that order.
		Integer[] array = new Integer[3];
		array[0] = Origem.AJUSTE_INVENTARIO_PARA_LEVANTAMENTO_QUANTIDADE;
		array[1] = Origem.AJUSTE_INVENTARIO_PARA_ZERAR_QUANTIDADE_NEGATIVA;
		array[2] = Origem.AJUSTE_INVENTARIO_PARA_ZERAR_QUANTIDADE_POSITIVA;		

		return array;
	}
	
}
