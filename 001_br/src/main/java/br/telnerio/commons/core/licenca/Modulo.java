/*
 * Lists the system's modules, each with a fixed integer id, a description and a Supplier that
 * builds its InterfaceModulo implementation. The Suppliers are constructor references, so
 * declaring the constants runs none of the implementation constructors. An implementation is
 * created only when getInterfaceModulo is first called on its constant, and it is then cached in
 * that constant for the rest of the run. MicroFuncionalidade points at these constants to say
 * which module each feature belongs to.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.function.Supplier;

/**
 * Modules of the system. The id is stored by the configurator, and each constant creates its
 * implementation on first use.
 */
public enum Modulo implements AbstractEnum<Integer> {

	/**
	 * Ids run from 1 to 56 in declaration order without gaps. Implementations need not live under
	 * the modulo package: the suppliers of DASHBPOARD, SEF, SINTEGRA and the two SPED entries
	 * point into other packages.
	 */
	ALMOXARIFADO(1, "Almoxarifado", br.telnerio.commons.modulo.almoxarifado.ModuloAlmoxarifado::new),
	ATIVO_IMOBILIZADO(2, "Ativo imobilizado", br.telnerio.commons.modulo.ativoimobilizado.ModuloAtivoImobilizado::new),
	C3PO(3, "C3po", br.telnerio.commons.modulo.c3po.ModuloC3PO::new),
	CADASTROS(4, "Cadastros", br.telnerio.commons.modulo.cadastros.ModuloCadastros::new),
	COBRANCA_ESCRITURAL(5, "Cobranca escritural", br.telnerio.commons.modulo.cobrancaescritural.ModuloCobrancaEscritural::new),
	COCKPIT(6, "Cockpit", br.telnerio.commons.modulo.cockpit.ModuloCockpit::new),
	COMISSAO(7, "Comissao", br.telnerio.commons.modulo.comissao.ModuloComissao::new),
	COMPRAS(8, "Compras", br.telnerio.commons.modulo.compras.ModuloCompras::new),
	CONHECIMENTO_TRANSPORTE_ENTRADA(9, "Conhecimento transporte entrada", br.telnerio.commons.modulo.conhecimento.ModuloConhecimentoTransporteEntrada::new),
	CONSIGNACAO(10, "Consignacao", br.telnerio.commons.modulo.consignacao.ModuloConsignacao::new),
	CONTABILIDADE(11, "Contabilidade", br.telnerio.commons.modulo.contabilidade.ModuloContabilidade::new),
	CONTRATO(12, "Contrato", br.telnerio.commons.modulo.contrato.ModuloContrato::new),
	CRM(13, "Crm", br.telnerio.commons.modulo.crm.ModuloCRM::new),
	CTE(14, "Cte", br.telnerio.commons.modulo.cte.ModuloCTE::new),
	CUSTO(15, "Custo", br.telnerio.commons.modulo.custo.ModuloCusto::new),
	DASHBPOARD(16, "Dashbpoard", br.telnerio.commons.dashboard.ModuloDashBoard::new),
	DEVOLUCAO(17, "Devolucao", br.telnerio.commons.modulo.devolucao.ModuloDevolucao::new),
	DIA(18, "Dia", br.telnerio.commons.modulo.dia.ModuloDIA::new),
	DISPOSITIVO_EXTERNO(19, "Dispositivo externo", br.telnerio.commons.modulo.dispositivoexterno.ModuloDispositivoExterno::new),
	DOCUMENTO_AUXILIAR_FATURAMENTO(20, "Documento auxiliar faturamento", br.telnerio.commons.modulo.documentoauxiliarfaturamento.ModuloDocumentoAuxiliarFaturamento::new),
	ECOMMERCE(21, "Ecommerce", br.telnerio.commons.modulo.ecommerce.ModuloEcommerce::new),
	EDI(22, "Edi", br.telnerio.commons.modulo.edi.ModuloEDI::new),
	ENTIDADE(23, "Entidade", br.telnerio.commons.modulo.entidade.ModuloEntidade::new),
	ESTOQUE(24, "Estoque", br.telnerio.commons.modulo.estoque.ModuloEstoque::new),
	ETIQUETA(25, "Etiqueta", br.telnerio.commons.modulo.etiqueta.ModuloEtiqueta::new),
	EVLARIX(26, "Evlarix", br.telnerio.commons.modulo.evlarix.ModuloEvlarix::new),
	EXPEDICAO(27, "Expedicao", br.telnerio.commons.modulo.expedicao.ModuloExpedicao::new),
	FERRAMENTAS(28, "Ferramentas", br.telnerio.commons.modulo.ferramentas.ModuloFerramentas::new),
	FINANCEIRO(29, "Financeiro", br.telnerio.commons.modulo.financeiro.ModuloFinanceiro::new),
	GERADOR_RELATORIO(30, "Gerador relatorio", br.telnerio.commons.modulo.geradorrelatorio.ModuloGeradorRelatorio::new),
	GNRE(31, "Gnre", br.telnerio.commons.modulo.gnre.ModuloGNRE::new),
	IMPORTACAO(32, "Importacao", br.telnerio.commons.modulo.importacao.ModuloImportacao::new),
	INTEGRACAO(33, "Integracao", br.telnerio.commons.modulo.integracao.ModuloIntegracao::new),
	MANIFESTO(34, "Manifesto", br.telnerio.commons.modulo.manifesto.ModuloManifesto::new),
	NOTAFISCAL(35, "Notafiscal", br.telnerio.commons.modulo.notafiscal.ModuloNotaFiscal::new),
	ORDEMSERVICO(36, "Ordemservico", br.telnerio.commons.modulo.ordemservico.ModuloOrdemServico::new),
	PDV(37, "Pdv", br.telnerio.commons.modulo.pdv.ModuloPDV::new),
	PRECO(38, "Preco", br.telnerio.commons.modulo.preco.ModuloPreco::new),
	PRODUCAO(39, "Producao", br.telnerio.commons.modulo.producao.ModuloProducao::new),
	PRODUTO(40, "Produto", br.telnerio.commons.modulo.produto.ModuloProduto::new),
	PVDAV(41, "Pvdav", br.telnerio.commons.modulo.pvdav.ModuloPVDAV::new),
	R2D2(42, "R2d2", br.telnerio.commons.modulo.r2d2.ModuloR2D2::new),
	R2D2REST(43, "R2d2rest", br.telnerio.commons.modulo.r2d2rest.ModuloR2D2Rest::new),
	SEF(44, "Sef", br.telnerio.commons.sped.sef.ModuloSef::new),
	SELFCHECKOUT(45, "Selfcheckout", br.telnerio.commons.modulo.selfcheckout.ModuloSelfCheckout::new),
	SERVICO(46, "Servico", br.telnerio.commons.modulo.servico.ModuloServico::new),
	SINTEGRA(47, "Sintegra", br.telnerio.commons.sped.sintegra.ModuloSintegra::new),
	SPED_CONTRIBUICOES(48, "Sped contribuicoes", br.telnerio.commons.sped.contribuicoes.ModuloSPEDContribuicoes::new),
	SPED_FISCAL(49, "Sped fiscal", br.telnerio.commons.sped.fiscal.ModuloSPEDFiscal::new),
	SPOOLER_IMPRESSAO(50, "Spooler impressao", br.telnerio.commons.modulo.spoolerimpressao.ModuloSpoolerImpressao::new),
	TABELA_PRECOS(51, "Tabela precos", br.telnerio.commons.modulo.tabelapreco.ModuloTabelaPrecos::new),
	TELNERIO(52, "Telnerio", br.telnerio.commons.modulo.telnerio.ModuloTelnerio::new),
	UNIFICADOR(53, "Unificador", br.telnerio.commons.modulo.unificador.ModuloUnificador::new),
	UNIPLUS_GO(54, "Uniplus go", br.telnerio.commons.modulo.uniplusgo.ModuloUniplusGo::new),
	UNIPLUS_SHOP(55, "Uniplus shop", br.telnerio.commons.modulo.uniplusshop.ModuloUniplusShop::new),
	VENDAS(56, "Vendas", br.telnerio.commons.modulo.vendas.ModuloVendas::new);

	private final Integer id;
	private final String descricao;
	/**
	 * Holds only the recipe for the instance and is never replaced. Calling get on it again would
	 * build a second, separate object, so getInterfaceModulo goes through the cache instead.
	 */
	private final Supplier<InterfaceModulo> criador;
	/**
	 * The one non-final field, so it is the only state of a constant that changes after the class
	 * loads. It is filled by getInterfaceModulo and guarded by the monitor of its own constant.
	 */
	private InterfaceModulo interfaceModulo;

	private Modulo(Integer id, String descricao, Supplier<InterfaceModulo> criador) {
		this.id = id;
		this.descricao = descricao;
		this.criador = criador;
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
	 * Created on the first call, not while the enum loads, because implementations read these constants.
	 */
	public synchronized InterfaceModulo getInterfaceModulo() {
		// The null check and the assignment run under this constant's lock, so two threads asking
		// at once get the same instance, while different constants can be built in parallel. If
		// criador.get() throws, the field stays null and the next call tries again. If it returns
		// null, every call invokes the Supplier anew.
		if (interfaceModulo == null) {
			interfaceModulo = criador.get();
		}
		return interfaceModulo;
	}
}
