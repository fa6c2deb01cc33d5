/*
 * Builds a sales ranking and profitability report from invoice items, point-of-sale items and,
 * optionally, returns, and renders it through UViewer as a detailed, daily, per-group, per-client
 * or level-grouped summary. getRelatorio stores the period, cost type, price mode and report type
 * in fields that the loaders and printers read, so it must run before any of them. Each loader
 * builds a USelect, runs it and folds every row into one nested map: branch id, then hierarchy id
 * or client id, then a detail keyed by product code (plus the date in the daily type). The
 * printers only read that map, the set of dates filled while loading, and the cost and margin
 * helpers at the end. Product, client, default-nature and cache lookups live in instance fields
 * and are reused across rows.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoRelatorioRankingVendas;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.RankingVendasLucratividadeOrdem;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Response;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import com.lowagie.text.Font;
import java.math.BigDecimal;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import java.util.Iterator;
import java.math.RoundingMode;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.entidade.ListaEntidadeItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.StatusDevolucao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoValores;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.financeiro.ComissaoVendedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.regranegocio.ItemCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;

public class RankingVendasLucratividadeRelatorio extends AbstractRelatorio {

	/**
	 * Source codes for the rows being loaded; getDadosSQLAnalitico receives the same values, 0 for
	 * invoice items and 1 for point-of-sale items, as its tipo argument, and branches on them for
	 * client, tax and commission handling.
	 */
	private static final int NOTA_FISCAL = 0;
	private static final int PDV = NOTA_FISCAL + 1;
	private static final String CUSTO_MOVIMENTO_DEVOLUCAO = "";

	/**
	 * Three descriptions of the promotion filter, indexed by the promotion-mode int that
	 * getRelatorio receives as tipoAgrupamento. Every printer indexes it directly, so a mode
	 * outside 0 to 2 throws ArrayIndexOutOfBoundsException while the parameter lines are written,
	 * after all data has already been loaded.
	 */
	private final String[] comoboPromocaoDesc = new String[]{
		Response.IiIIiiiiiiIiiI(""), 
		ImpostoNFE.IiIIiiiiiiIiiI(""), 
		Response.IiIIiiiiiiIiiI("")};
	/**
	 * Previous product taxations for the report period, keyed by product id; reloaded on each
	 * getRelatorio call and scanned by getTributacaoAnteriorProduto to pick the entry valid on a
	 * sale date.
	 */
	private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
	/**
	 * Product code to Produto, created on first use by getProduto, so repeated PDV rows for one
	 * found product query ProdutoRN only once per instance.
	 */
	private Map<String, Produto> mapProdutos;
	/**
	 * Nature of operation used as the PIS/COFINS fallback when a product has neither a previous
	 * taxation nor its own CST; fetched on the first calcularPisCofins call that needs it and kept
	 * for the rest of the instance's life.
	 */
	private NaturezaOperacao tributacaoCFOP5102;
	/**
	 * Report type chosen by the caller; it decides the master key in both loaders (client or
	 * hierarchy), whether dates are tracked, which detail key is used, and which printer runs.
	 */
	private TipoRelatorioRankingVendas tipoRelatorio;
	/**
	 * Cost type; selects which cost column or per-branch cost each loader uses, and whether the
	 * returns query adds the movement-cost sub-select.
	 */
	private TipoCalculoCusto tipoCusto;
	/**
	 * Every emission date seen while loading, stored as both key and value; filled only for
	 * SINTETICO_DIARIO and sorted by the daily printer to produce one row per date. Nothing here
	 * clears it, so reusing an instance keeps earlier dates.
	 */
	private final Map<LocalDate, LocalDate> mapDatas = new HashMap<>();
	/**
	 * Local cache created lazily by getCache and passed to the commission lookups and to the
	 * branch lookup used for PDV PIS/COFINS.
	 */
	private CacheLocal cache;
	/**
	 * Report range; getRelatorio never leaves either bound null, so the null checks in the loaders
	 * always add both date conditions.
	 */
	private LocalDate periodoInicial;
	private LocalDate periodoFinal;
	/**
	 * MARKUP or MARGEM_CONTRIBUICAO; switches the formula in getPercentualLucroMarkup, decides
	 * whether contribution percentages are loaded at all, and is passed to every
	 * getDetalhesOrdenadoPor call.
	 */
	private ModoCalculoPreco modoCalculoPreco;	
	/**
	 * Client code to Entidade for PDV rows, whose client arrives as a code; a found client is
	 * stored so later rows with that code skip EntidadeRN.
	 */
	private final HashMap<String, Entidade> mapClienteCodigo = new HashMap<>();

	public RankingVendasLucratividadeRelatorio() {
	}

	/**
	 * Entry point: fills the shared fields, loads invoice and PDV rows and, when incluirDevolucoes
	 * is true, returns into one map, then chooses a printer by report type and returns its
	 * Remessa. Filters are passed on unchanged; only nivelAgrupador is tested here, and only for
	 * being above zero.
	 */
	public Remessa getRelatorio(Sessao sessao,
		LocalDate dataInicial,
		LocalDate dataFinal,
		Entidade clienteInicial,
		Entidade clienteFinal,
		Long idGrupoProduto,
		Produto produto,
		List<Filial> filiais,
		SaidaRelatorio saidaRelatorio,
		Entidade vendedor,
		Long idFamiliaProduto,
		String descricaoFiltro,
		TipoRelatorioRankingVendas tipoRelatorio,
		TipoCalculoCusto custo,
		boolean incluirDevolucoes,
		int tipoAgrupamento,
		Promocao promocao,
		RankingVendasLucratividadeOrdem ordem,
		int limite,
		boolean segundoComissionadoAtivo,
		Long idCategoria,
		Long idMarca,
		Long idFornecedor,
		Long idSecao,
		Entidade representante,
		boolean precoPorMarkup,
		Long idTabelaPreco,
		Long idCondicaoPagamento,
		Long idOperador,
		int nivelAgrupador,
		Long idFiltroExtra1,
                Long idFiltroExtra2) throws UnicoMensagemUsuarioException {
	

		// Set before any loader runs, because getDadosSQLAnalitico and the cost helpers read
		// tipoRelatorio and tipoCusto for every row.
		this.tipoRelatorio = tipoRelatorio;
		this.tipoCusto = custo;
		// A missing bound is replaced by a fixed early or far-future date, so the SQL date
		// conditions, the tax-history lookup and the commission period queries always receive a
		// closed range.
		this.periodoInicial = (dataInicial == null)
                        ? DataHoraFactory.of(1753, 1, 1)
                        : dataInicial;

		this.periodoFinal = (dataFinal == null) 
                        ? DataHoraFactory.of(9999, 12, 31) 
                        : dataFinal;

		// The flag picks the margin formula: markup over cost, or contribution margin over the
		// sale value.
		this.modoCalculoPreco = ((precoPorMarkup) ? ModoCalculoPreco.MARKUP : ModoCalculoPreco.MARGEM_CONTRIBUICAO);
		// Loaded before the loaders because calcularPisCofins consults it for PDV rows through
		// getTributacaoAnteriorProduto.
		this.tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance().buscarTributacoesParaCalculoSped(periodoInicial, periodoFinal);

		// With a group filter, the hierarchies returned for that group become the group condition;
		// null leaves the invoice and PDV queries without it, and the returns query treats null
		// like an empty list.
		List hierarquiasFilhas = (idGrupoProduto != null) ? HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto) : null;
                
		// Same idea for product families, as an id array; a null array adds no join or condition
		// in any of the three loaders.
		Long[] familiasFilhas = (idFamiliaProduto != null) ? FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(idFamiliaProduto) : null;
		// Shared accumulator: the outer key is the branch id, the inner key is the hierarchy id
		// or, for client report types, the client id; each master holds detail rows keyed by
		// product code.
		Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> vendasPorChave = new HashMap<Long, Map<Long, RegistroMestreAuxRelRankingVendas>>();

		// Only with the SEGUNDO_COMISSIONADO feature is the caller's flag written to session
		// property 751, and this happens before any query runs.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 751, segundoComissionadoAtivo);
		}
                
		//busca todos os grupos de determinado nivel se tiver que exibir por nivel agrupador, se nao traz lista vazia
		List gruposNivel = new ArrayList<>();  
		// Groups of the chosen level are fetched only when a level is given; the list stays empty
		// otherwise and is read only by the level-grouped printer.
		if (nivelAgrupador > 0) {
			gruposNivel = HierarquiaGrupoProdutoRN.getInstance().buscarListaGruposPorNivel(nivelAgrupador);
		}
		// Invoice items first, then PDV items, both merging into vendasPorChave, so a branch and
		// key found in both sources end with one master whose details add both. Arguments bind by
		// position and the callee names them differently; for example tipoAgrupamento arrives as
		// the promotion mode and limite as the IPPT filter.
		getDadosSQLNotasFiscais(sessao, vendasPorChave, filiais, clienteInicial, clienteFinal, 
                        produto, hierarquiasFilhas, vendedor, 
                        familiasFilhas, tipoAgrupamento, 
                        promocao, limite, segundoComissionadoAtivo, 
                        idCategoria, idMarca, idFornecedor, 
                        idSecao, representante, idTabelaPreco, 
                        idCondicaoPagamento, idOperador, idFiltroExtra1, 
                        idFiltroExtra2);
		getDadosSQLPDV(sessao, vendasPorChave, filiais, clienteInicial, clienteFinal, 
                        produto, hierarquiasFilhas, vendedor, 
                        familiasFilhas, tipoAgrupamento, 
                        promocao, limite, segundoComissionadoAtivo, 
                        idCategoria, idMarca, idFornecedor, 
                        idSecao, representante, idTabelaPreco, 
                        idCondicaoPagamento, idOperador, idFiltroExtra1, 
                        idFiltroExtra2);
                
		// Returns are loaded last, after every sale row exists, so their amounts land on the same
		// details when key and product code match; otherwise criarDetalheSomenteDevolucao adds a
		// detail holding only returned amounts.
		if (incluirDevolucoes) {
			getDadosSQLDev(sessao, vendasPorChave, filiais, clienteInicial, clienteFinal, 
                            produto, hierarquiasFilhas, vendedor, 
                            familiasFilhas, limite, segundoComissionadoAtivo, 
                            idCategoria, idMarca, idFornecedor, 
                            idSecao, representante, idTabelaPreco, 
                            idCondicaoPagamento, idFiltroExtra1, idFiltroExtra2);
		}
		
		// Both analytical types print every detail row with subtotals; SINTETICO_GRUPO with a
		// level groups masters under that level's groups; every other type goes to the synthetic
		// printer.
		if (TipoRelatorioRankingVendas.ANALITICO.equals(tipoRelatorio) || TipoRelatorioRankingVendas.ANALITICO_CLIENTE.equals(tipoRelatorio)) {
			return imprimirRelatorioDetalhado(sessao, vendasPorChave, clienteInicial, clienteFinal,
					produto, idGrupoProduto, saidaRelatorio, vendedor,
					idFamiliaProduto, descricaoFiltro, incluirDevolucoes,
					tipoAgrupamento, promocao, ordem, idCategoria, representante, idTabelaPreco, 
                                        idCondicaoPagamento, idOperador, idFiltroExtra1, idFiltroExtra2);
			
		} else if (TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(tipoRelatorio) && nivelAgrupador > 0) {
			// gruposNivel becomes the list of level groups and nivelAgrupador the parameter the
			// callee calls limiteRegistros; the remaining arguments also bind by position.
			return imprimirRelatorioSinteticoComNivelAgrupador(sessao, filiais,
					clienteInicial, clienteFinal, produto, idGrupoProduto,
					saidaRelatorio, vendedor, idFamiliaProduto, descricaoFiltro,
					incluirDevolucoes, tipoAgrupamento, promocao, vendasPorChave,
					ordem, idCategoria, representante, idOperador, gruposNivel, nivelAgrupador, idFiltroExtra1 , 
                                        idFiltroExtra2);
		} else {
			// todos os registros de todas as chaves, ordenados pelo nome da hierarquia
			List<RegistroMestreAuxRelRankingVendas> registros = vendasPorChave.values().stream()
					.map(map -> map.values())
					.map(ArrayList::new)
					.collect(Collectors.toList()).stream()
					.flatMap(Collection::stream)
					.sorted((registroA, registroB) -> Util.compararObjetos(registroA.getNomeHierarquia(), registroB.getNomeHierarquia()))
					.collect(Collectors.toList());

			// Both the flattened list and the map go to the synthetic printer: the list feeds the
			// daily table and the totals, the map feeds the per-key tables. Arguments bind by
			// position, so servico receives idFamiliaProduto and hierarquia the representative.
			return imprimirRelatorioSintetico(sessao, registros,
					filiais, clienteInicial, clienteFinal, produto,
					idGrupoProduto, saidaRelatorio, vendedor,
					idFamiliaProduto, descricaoFiltro, incluirDevolucoes,
					tipoAgrupamento, promocao, vendasPorChave, ordem, idCategoria, representante, 
                                        idOperador, idFiltroExtra1, idFiltroExtra2);
			
		}
	}


	/**
	 * One printed row of a grouped synthetic table: a description plus summed gross value, other
	 * values, discount, cost and profit, and the margin derived from them; filled by the two
	 * grouped printers and sorted before printing.
	 */
	public static class DadosAgrupados {
		String descricao;
		BigDecimal valorTotalBrutoGeral;
		BigDecimal outrosValoresGeral;
		BigDecimal valorDescontoGeral;
		BigDecimal custoGeral;
		BigDecimal lucroGeral;
		BigDecimal margemLucro;
	}

	/**
	 * Prints the parameters, a seven-column header, then for each branch one row per level group
	 * that has sales, followed by a totals block over all branches. Arguments bind by position, so
	 * limiteRegistros receives nivelAgrupador, which is positive on the only call path.
	 */
	private Remessa imprimirRelatorioSinteticoComNivelAgrupador(Sessao sessao, List<Filial> filiais, Entidade entidadeInicial,
	                                                            Entidade entidadeFinal, Produto produtoFiltro, Long codigoHierarquia,
	                                                            SaidaRelatorio saida, Entidade vendedor, Long codigoFiltro, String descricaoFiltro,
	                                                            boolean apenasComVendas, int ComboPromoc, Promocao promocao,
	                                                            Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> porFilial,
	                                                            RankingVendasLucratividadeOrdem ordem, Long localEstoqueId, Entidade clienteFiltro,
	                                                            Long pauta, List<HierarquiaGrupoProduto> listagemGrupoProduto, int limiteRegistros,
	                                                            Long listaProdutoId, Long listaClienteId) throws UnicoMensagemUsuarioException {

		// SINTETICO_GRUPO is the only type reaching this method, so iniciaRelatorio returns the
		// layout of seven columns of width 30.
		UViewer relatorio = this.iniciaRelatorio(saida);
		relatorio.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));

		relatorio.inicioRelatorio();
		this.imprimirParametroFilias(relatorio, filiais);
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), Util.formataDataHora(this.periodoInicial, "") + Response.IiIIiiiiiiIiiI("")
				+ Util.formataDataHora(this.periodoFinal, ""));
		if (entidadeInicial != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					entidadeInicial.getCodigo() + Response.IiIIiiiiiiIiiI("") + entidadeInicial.getNome());
		}
		if (entidadeFinal != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					entidadeFinal.getCodigo() + Response.IiIIiiiiiiIiiI("") + entidadeFinal.getNome());
		}

		if (vendedor != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					vendedor.getCodigo() + Response.IiIIiiiiiiIiiI("") + vendedor.getNome());
		}
		this.imprimirParametroGrupoProduto(relatorio, codigoHierarquia);
		if (codigoFiltro != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), codigoFiltro + Response.IiIIiiiiiiIiiI("") + descricaoFiltro);
		}
		if (produtoFiltro != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),
					produtoFiltro.getCodigo() + Response.IiIIiiiiiiIiiI("") + produtoFiltro.getNome());
		}

		if (promocao != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), promocao.toString());
		}
		if (clienteFiltro != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), clienteFiltro.getNome());
		}

		// ComboPromoc is the promotion mode, used here as an index into comoboPromocaoDesc.
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.comoboPromocaoDesc[ComboPromoc]);

		// When the flag is true, one fixed parameter line is added; the flag changes nothing else
		// in this printer.
		if (apenasComVendas) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		}

		// Report type and cost type descriptions are always printed, so both fields must be
		// non-null when a printer runs.
		relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), this.tipoRelatorio.getDescricao());
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.tipoCusto.getDescricaoVenda());

		// A null or zero id, or an id that finds nothing, writes no parameter line.
		if (!Util.longNullOuZero(localEstoqueId)) {
			LocalEstoque localEstoque = LocalEstoqueRN.getInstance().buscarPorId(localEstoqueId);
			if (localEstoque != null) {
				relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), localEstoque.getDescricao());
			}
		}

		// Price-list description: the PAUTA_PRECO_CADASTRO feature uses PautaPrecoRN; without it,
		// ids above -1 use PautaPreco and -1 or lower get a fixed text.
		if (pauta != null) {
			String pautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO) ? PautaPrecoRN
					.getInstance().getDescricaoPauta(pauta) : pauta > -1 ? PautaPreco.getInstance().getDescricaoPautaPreco(sessao,
					pauta) : ImpostoNFE.IiIIiiiiiiIiiI("");
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), pautaPreco);
		}

		if (!Util.longNullOuZero(listaProdutoId)) {
			ListaProduto listaProduto = ListaProdutoRN.getInstance().buscarPorId(listaProdutoId);
			if (listaProduto != null) {
				relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
			}
		}

		if (!Util.longNullOuZero(listaClienteId)) {
			ListaEntidade listaEntidade = ListaEntidadeRN.getInstance().buscarPorId(listaClienteId);
			if (listaEntidade != null) {
				relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), listaEntidade.getDescricao());
			}
		}

		// Ordering is printed for every type except daily and plain synthetic; on this path the
		// type is SINTETICO_GRUPO, so the line is always written.
		if (!(TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio) || TipoRelatorioRankingVendas.SINTETICO
				.equals(this.tipoRelatorio))) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), ordem.getDescricao());
		}
		// The argument here is nivelAgrupador, which is positive on this path, so this parameter
		// line is always printed.
		if (limiteRegistros > 0) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), String.valueOf(limiteRegistros));
		}
		// Header of seven titles: the first left-aligned description, then six right-aligned value
		// columns matching the rows written below.
		relatorio.saltaLinha();
		relatorio.inicioLinha();
		relatorio.inicioTitulo();
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.fimTitulo();
		relatorio.fimLinha();
		relatorio.saltaLinha();
		// One table section per branch key in the accumulator; HashMap iteration decides the
		// branch order.
		for (Map.Entry<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> porFilialEntry : porFilial.entrySet()) {
			Long filialId = porFilialEntry.getKey();
			// With more than one branch, each branch gets its own heading
			if (porFilial.size() > 1) {
				relatorio.saltaLinha();
				relatorio.escreveTexto(Response.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(filialId).toString());
			}

			// Built fresh per branch, so rows and their ranking never mix branches.
			List<DadosAgrupados> listaDadosAgrupados = new ArrayList<>();
			// Prefix match on hierarchy code: a level group collects every master whose code
			// starts with its own, so a group coded 01 also picks up masters coded 0102 and
			// 010305. A master matching no group is left out of these rows but still counts in the
			// totals below.
			for (HierarquiaGrupoProduto grupo : listagemGrupoProduto) {
				List<RegistroMestreAuxRelRankingVendas> collect = porFilialEntry.getValue().values().stream()
						.filter(val -> val.getCodigoHierarquia().startsWith(grupo.getCodigo()))
						.collect(Collectors.toList());

				// A group with no matching master gets no row rather than a row of zeros.
				if (!Util.listNullOrEmpty(collect)) {
					DadosAgrupados dadosAgrupadosGrupo = new DadosAgrupados();
					dadosAgrupadosGrupo.descricao = grupo.getNome();
					// Preenchendo atributos de valores totais do mestre no novo agrupador
					dadosAgrupadosGrupo.valorTotalBrutoGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorTotalBruto)
							.reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.outrosValoresGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getOutrosValores).reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.valorDescontoGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorDesconto).reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.custoGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getCustoTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
					dadosAgrupadosGrupo.lucroGeral = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getLucro).reduce(BigDecimal.ZERO, BigDecimal::add);
					// ICMS ST and IPI are only inputs to the margin below; they are not printed in
					// this table.
					BigDecimal totalValorIcmsSt = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorICMSST).reduce(BigDecimal.ZERO, BigDecimal::add);
					BigDecimal totalIPI = collect.stream()
							.flatMap(mestre -> mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco).stream())
							.map(RegistroDetalheAuxRelRankingVendas::getValorIPI).reduce(BigDecimal.ZERO, BigDecimal::add);

					// By position: profit, gross value, ICMS ST, IPI, cost, other values. In
					// MARKUP mode the result is (gross − cost) / cost × 100, so gross 150.00 and
					// cost 100.00 give 50.00; otherwise gross minus ICMS ST, IPI and other values
					// goes with the profit to Util.getMargemLucro.
					dadosAgrupadosGrupo.margemLucro = this
							.getPercentualLucroMarkup(dadosAgrupadosGrupo.lucroGeral, dadosAgrupadosGrupo.valorTotalBrutoGeral,
									totalValorIcmsSt, totalIPI, dadosAgrupadosGrupo.custoGeral, dadosAgrupadosGrupo.outrosValoresGeral);
					listaDadosAgrupados.add(dadosAgrupadosGrupo);
				}
			}
			// Same rule as dadosAgrupadosOrdenadoPor: PRODUTO sorts by description ascending,
			// PERC_LUCRO by margin descending, VALOR_TOTAL by gross value descending, and any
			// other order by profit descending; the descending cases swap the arguments.
			listaDadosAgrupados.sort((o1, o2) -> {
				if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
					return Util.compararObjetos(o1.descricao, o2.descricao);
				} else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
					return Util.compararObjetos(o2.margemLucro, o1.margemLucro);
				} else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
					return Util.compararObjetos(o2.valorTotalBrutoGeral, o1.valorTotalBrutoGeral);
				} else {
					return Util.compararObjetos(o2.lucroGeral, o1.lucroGeral);
				}
			});

			// Seven columns matching the header: description, then six values with two decimals
			// each.
			for (DadosAgrupados dados : listaDadosAgrupados) {
				relatorio.inicioLinha();
				relatorio.escreveColuna(dados.descricao);
				relatorio.escreveColuna(dados.valorTotalBrutoGeral, 2);
				relatorio.escreveColuna(dados.outrosValoresGeral, 2);
				relatorio.escreveColuna(dados.valorDescontoGeral, 2);
				relatorio.escreveColuna(dados.custoGeral, 2);
				relatorio.escreveColuna(dados.lucroGeral, 2);
				relatorio.escreveColuna(dados.margemLucro, 2);
				relatorio.fimLinha();
				relatorio.saltaLinha();
			}
		}

		relatorio.saltaLinha();
		// Grand totals over every branch and every master, including masters that matched no level
		// group above.
		BigDecimal totalQuantidadeSintetico = BigDecimal.ZERO;
		BigDecimal totalValorSintetico = BigDecimal.ZERO;
		BigDecimal totalValorBrutoSintetico = BigDecimal.ZERO;
		BigDecimal totalValorICMSProdutoSintetico = BigDecimal.ZERO;
		BigDecimal totalValorICMSTSynthetic = BigDecimal.ZERO;
		BigDecimal totalValorIPISynthetic = BigDecimal.ZERO;
		BigDecimal totalCustoSintetico = BigDecimal.ZERO;
		BigDecimal totalCustoTotalSintetico = BigDecimal.ZERO;
		BigDecimal totalLucroSintetico = BigDecimal.ZERO;

		BigDecimal totalValorPisSintetico = BigDecimal.ZERO;
		BigDecimal totalValorCofinsSintetico = BigDecimal.ZERO;

		BigDecimal totalOutrosValoresSintetico = BigDecimal.ZERO;

		BigDecimal totalValorLiquidoSintetico = BigDecimal.ZERO;
		BigDecimal totalValorDescontoSintetico = BigDecimal.ZERO;

		// Flattened across branches and sorted by hierarchy name; the order does not change the
		// sums.
		List<RegistroMestreAuxRelRankingVendas> mestres = porFilial.values().stream()
				.map(m -> new ArrayList<>(m.values())).collect(Collectors.toList())
				.stream()
				.flatMap(Collection::stream)
				.sorted((m1, m2) -> Util.compararObjetos(m1.getNomeHierarquia(), m2.getNomeHierarquia()))
				.collect(Collectors.toList());

		for (RegistroMestreAuxRelRankingVendas mestre : mestres) {
			for (RegistroDetalheAuxRelRankingVendas detalhe : mestre.getDetalhesOrdenadoPor(ordem, modoCalculoPreco)) {
				// Unit cost per detail, zero when the quantity is null or zero.
				BigDecimal custo = this.buscaCustoDetalheSintetico(detalhe);

				totalQuantidadeSintetico = totalQuantidadeSintetico.add(detalhe.getQuantidade());
				totalValorSintetico = totalValorSintetico.add(detalhe.getValorTotal());

				totalValorBrutoSintetico = totalValorBrutoSintetico.add(detalhe.getValorTotalBruto());
				totalValorICMSProdutoSintetico = totalValorICMSProdutoSintetico.add(detalhe.getValorICMS());
				totalValorICMSTSynthetic = totalValorICMSTSynthetic.add(detalhe.getValorICMSST());
				totalValorIPISynthetic = totalValorIPISynthetic.add(detalhe.getValorIPI());

				totalValorPisSintetico = totalValorPisSintetico.add(detalhe.getValorPis());
				totalValorCofinsSintetico = totalValorCofinsSintetico.add(detalhe.getValorCofins());

				totalCustoSintetico = totalCustoSintetico.add(custo);
				totalCustoTotalSintetico = totalCustoTotalSintetico.add(detalhe.getCustoTotal());
				totalLucroSintetico = totalLucroSintetico.add(detalhe.getLucro());

				totalOutrosValoresSintetico = totalOutrosValoresSintetico.add(detalhe.getOutrosValores());
				totalValorLiquidoSintetico = totalValorLiquidoSintetico.add(detalhe.getValorTotalLiquido());
				totalValorDescontoSintetico = totalValorDescontoSintetico.add(detalhe.getValorDesconto());
			}
		}

		// For output kind 0 the totals are placed in a separate block opened with a title.
		if (saida.getSaida() == 0) {
			relatorio.separaBloco();
			relatorio.inicioTitulo();
		}
		// Totals switch to the two-column layout of widths 40 and 140.
		relatorio.inicioNivel(new int[] { 40, 140 });
		// The type is never SINTETICO on this path, so the heading line is always written.
		if (!TipoRelatorioRankingVendas.SINTETICO.equals(this.tipoRelatorio)) {
			relatorio.inicioLinha();
			relatorio.escreveColunaComFundo(ImpostoNFE.IiIIiiiiiiIiiI(""));
			relatorio.escreveColunaComFundo(" ");
			relatorio.fimLinha();
		}

		// Twelve label and value lines; the ICMS, PIS and COFINS totals appear here although the
		// group rows above do not show them.
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorBrutoSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalOutrosValoresSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorDescontoSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalValorSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorICMSProdutoSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalValorICMSTSynthetic);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorIPISynthetic);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalValorPisSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalValorCofinsSintetico);
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalCustoTotalSintetico);
		this.escreveValorSintetico(relatorio, Response.IiIIiiiiiiIiiI(""), totalLucroSintetico);
		// Unlike the group rows, which pass the gross value, the totals margin passes the summed
		// valor total as the sale amount.
		this.escreveValorSintetico(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""),
				this.getPercentualLucroMarkup(totalLucroSintetico, totalValorSintetico, totalValorICMSTSynthetic, totalValorIPISynthetic,
						totalCustoTotalSintetico, totalOutrosValoresSintetico));
		relatorio.fimNivel();

		relatorio.fimRelatorio();
		return relatorio.getRemessa();
	}


	/**
	 * Writes a summary line with a title and its value to the viewer, followed
	 * by a blank line.
	 */
	private void escreveValorSintetico(UViewer viewer, String titulo,
			BigDecimal totalSintetico) {
		viewer.inicioLinha();
		viewer.escreveColuna(titulo);
		viewer.escreveColuna(totalSintetico, 2);
		viewer.fimLinha();
		viewer.saltaLinha();
	}


	/**
	 * Prints every detail row per master, under branch headings, with a subtotal footer for
	 * masters holding two or more details and a grand footer at the end. Arguments bind by
	 * position, so for example vendedorID receives idFamiliaProduto and vendedorNome the filter
	 * description.
	 */
	private Remessa imprimirRelatorioDetalhado(Sessao sessao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> registros, Entidade filial, Entidade fornecedor, Produto produto,
											   Long grupoPrincipal, SaidaRelatorio tipo, Entidade transportador, Long vendedorID, String vendedorNome, boolean produtoRejeitadoImportacao, int comboStatusPromocaoIndex,
											   Promocao promocao, RankingVendasLucratividadeOrdem ordemBusca, Long idLocalEstoque, Entidade vendedor, Long idEntidade,
											   Long idMarca, Long idPauta, Long idListaProduto, Long idListaEntidade) throws UnicoMensagemUsuarioException {
		// Cria o relatório viewer
		final String titulo = Response.IiIIiiiiiiIiiI("");
		// Nineteen column widths adding up to 154; the count must match the 19 titles below, the
		// 19 columns written per detail and the 19 positions used by escreverRodape.
		final int[] colFormat = new int[19];

		colFormat[0] = 10;
		colFormat[1] = 20;
		colFormat[2] = 5;
		colFormat[3] = 5;
		colFormat[4] = 8;
		colFormat[5] = 7;
		colFormat[6] = 8;
		colFormat[7] = 7;
		colFormat[8] = 6;
		colFormat[9] = 5;
		colFormat[10] = 7;
		colFormat[11] = 9;
		colFormat[12] = 9;
		colFormat[13] = 8;
		colFormat[14] = 9;
		colFormat[15] = 6;
		colFormat[16] = 8;
		colFormat[17] = 9;
		colFormat[18] = 8;

		// This printer builds its viewer directly instead of through iniciaRelatorio, so both
		// analytical types get this 19-column layout.
		final UViewer relatorio = new UViewer(tipo, titulo, colFormat);

		relatorio.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

		relatorio.inicioRelatorio();
		// The period line is written first and always; the optional filter lines follow in a fixed
		// order.
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), Util.formataDataHora(periodoInicial, "") + Response.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoFinal, ""));

		if (filial != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), filial.getCodigo() + Response.IiIIiiiiiiIiiI("") + filial.getNome());
		}
		if (fornecedor != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), fornecedor.getCodigo() + Response.IiIIiiiiiiIiiI("") + fornecedor.getNome());
		}
		if (transportador != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), transportador.getCodigo() + Response.IiIIiiiiiiIiiI("") + transportador.getNome());
		}
		imprimirParametroGrupoProduto(relatorio, grupoPrincipal);

		if (vendedorID != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), vendedorID + Response.IiIIiiiiiiIiiI("") + vendedorNome);
		}
		if (produto != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), (produto.getCodigo() + Response.IiIIiiiiiiIiiI("") + produto.getNome()));
		}
		// Entity and brand descriptions are looked up by id only when the id is neither null nor
		// zero.
		if (!Util.longNullOuZero(idEntidade)) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), "" + EntidadeRN.getInstance().buscarValorPorID(idEntidade, Response.IiIIiiiiiiIiiI("")));
		}
		if (!Util.longNullOuZero(idMarca)) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), "" + MarcaRN.getInstance().buscarValorPorID(idMarca, Response.IiIIiiiiiiIiiI("")));
		}
		if (promocao != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), promocao.toString());
		}
		if (vendedor != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), vendedor.getNome());
		}
		// Promotion mode used as an index; the same 0 to 2 range as in the other printers applies.
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), comoboPromocaoDesc[comboStatusPromocaoIndex]);
		if (produtoRejeitadoImportacao) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		}

		relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""),tipoRelatorio.getDescricao());
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""),tipoCusto.getDescricaoVenda() );

		LocalEstoque localEstoque;
		// The lookup runs only when the id is set, because && stops at the first false operand.
		if (!Util.longNullOuZero(idLocalEstoque) && (localEstoque = LocalEstoqueRN.getInstance().buscarPorId(idLocalEstoque)) != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), localEstoque.getDescricao());
		}

		// Same three-way choice of price-list description as the other printers: registration
		// feature, then ids above -1, then a fixed text.
		if (idPauta != null) {
			String nomePauta;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
				nomePauta = PautaPrecoRN.getInstance().getDescricaoPauta(idPauta);
			} else if (idPauta > -1) {
				nomePauta = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, idPauta);
			} else {
				nomePauta = ImpostoNFE.IiIIiiiiiiIiiI("");
			}
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), nomePauta);
		}

		ListaProduto listaProduto;
		if (!Util.longNullOuZero(idListaProduto) && (listaProduto = ListaProdutoRN.getInstance().buscarPorId(idListaProduto)) != null) {
			relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), listaProduto.getDescricao());
		}

		ListaEntidade listaEntidade;
		if (!Util.longNullOuZero(idListaEntidade) && (listaEntidade = ListaEntidadeRN.getInstance().buscarPorId(idListaEntidade)) != null) {
			relatorio.escreveParametro(Response.IiIIiiiiiiIiiI(""), listaEntidade.getDescricao());
		}

		// Printed for both analytical types, without the exception the synthetic printers make for
		// daily and plain types.
		relatorio.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), ordemBusca.getDescricao());

		// -----------------------------------------------------------------------------
		// Alinhamento da Coluna
		relatorio.inicioTitulo();
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
		// The product-name title takes an explicit width of 20.
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false, 20);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo("", true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
		relatorio.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
		relatorio.fimTitulo();
		relatorio.saltaLinha();
		// -----------------------------------------------------------------------------
		BigDecimal totalQtde = BigDecimal.ZERO;
		BigDecimal totalTotal = BigDecimal.ZERO;
		BigDecimal totalValorBase = BigDecimal.ZERO;
		BigDecimal totalIcms = BigDecimal.ZERO;
		BigDecimal totalIcmsST = BigDecimal.ZERO;
		BigDecimal totalIpi = BigDecimal.ZERO;
		BigDecimal totalCusto = BigDecimal.ZERO;
		BigDecimal totalCustoTotal = BigDecimal.ZERO;
		BigDecimal totalLucro = BigDecimal.ZERO;
		BigDecimal totalPis = BigDecimal.ZERO;
		BigDecimal totalCofins = BigDecimal.ZERO;
		BigDecimal totalCustoIndireto = BigDecimal.ZERO;
		BigDecimal totalOutrasDespesas = BigDecimal.ZERO;
		BigDecimal totalOutrosValores = BigDecimal.ZERO;
		BigDecimal totalOutrosImpostos = BigDecimal.ZERO;
		BigDecimal totalComissao = BigDecimal.ZERO;
		// Decimal places start at 2 and only rise, capped at 6, as details with more places are
		// met; they never fall, so rows printed after a product with 4 decimals also use 4 while
		// rows already printed keep fewer. Details with 3, then 8, then 2 set it to 3, then 6,
		// then leave 6.
		int casasDecimais = 2;
		int casasDecimaisCusto = 2;
		// One section per branch; HashMap iteration decides the branch order.
		for (Map.Entry<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> filialID_ : registros.entrySet()) {
			Long filialID = filialID_.getKey();
			relatorio.saltaLinha();

			// Light grey only for the branch heading; the level is reset to 1.0 right after so
			// detail rows are not shaded.
			relatorio.setGrauCinza(0.9f);
			relatorio.escreveTextoSemFundo(Response.IiIIiiiiiiIiiI("") + FilialRN.getInstance().buscarPorId(filialID).toString());
			relatorio.setGrauCinza(1.0f);
			for (Map.Entry<Long, RegistroMestreAuxRelRankingVendas> id_ : filialID_.getValue().entrySet()) {
				RegistroMestreAuxRelRankingVendas clienteFor = id_.getValue();
				relatorio.inicioLinha();

				// Client report types label the master with the client name; other types use the
				// hierarchy id and name, or the name alone when the id is null or zero.
				if (this.tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
					String s = clienteFor.getNomeCliente();
					relatorio.escreveTexto(ImpostoNFE.IiIIiiiiiiIiiI("") + s);
				} else {
					String s = Util.longNullOuZero(clienteFor.getIdHierarquia()) ? clienteFor.getNomeHierarquia() : clienteFor.getIdHierarquia() + Response.IiIIiiiiiiIiiI("") + clienteFor.getNomeHierarquia();
					relatorio.escreveTexto(ImpostoNFE.IiIIiiiiiiIiiI("") + s);
				}
				relatorio.fimLinha();

				BigDecimal totalQtdeLocal = BigDecimal.ZERO;
				BigDecimal totalTotalLocal = BigDecimal.ZERO;
				BigDecimal totalICMSLocal = BigDecimal.ZERO;
				BigDecimal totalICMSSTLocal = BigDecimal.ZERO;
				BigDecimal totalIPILocal = BigDecimal.ZERO;
				BigDecimal totalPISLocal = BigDecimal.ZERO;
				BigDecimal totalCOFINSLocal = BigDecimal.ZERO;
				BigDecimal totalCustoLocal = BigDecimal.ZERO;
				BigDecimal totalCustoTotalLocal = BigDecimal.ZERO;
				BigDecimal totalLucroLocal = BigDecimal.ZERO;
				BigDecimal totalCustoIndiretoLocal = BigDecimal.ZERO;
				BigDecimal totalOutrasDespesasLocal = BigDecimal.ZERO;
				BigDecimal totalOutrosValoresLocal = BigDecimal.ZERO;
				BigDecimal totalOutrosImpostosLocal = BigDecimal.ZERO;
				BigDecimal totalComissaoLocal = BigDecimal.ZERO;
				// Counts the details of this master; the subtotal footer is written only for two
				// or more, since a single row already shows its own values.
				int rodape = 0;
				// Details come back in the order ordemBusca asks for, with modoCalculoPreco passed
				// along.
				for (RegistroDetalheAuxRelRankingVendas custo_ : clienteFor.getDetalhesOrdenadoPor(ordemBusca, modoCalculoPreco)) {
					// Casas decimais limitadas a no máximo 6
					if (custo_.getCasasDecimaisProduto().intValue() > casasDecimais) {
						casasDecimais = custo_.getCasasDecimaisProduto().intValue() > 6 ? 6 : custo_.getCasasDecimaisProduto().intValue();
					}

					if (custo_.getCasasDecimaisCustoProduto().intValue() > casasDecimaisCusto) {
						casasDecimaisCusto = custo_.getCasasDecimaisCustoProduto().intValue() > 6 ? 6 : custo_.getCasasDecimaisCustoProduto().intValue();
					}

					relatorio.inicioLinha();
					relatorio.escreveColuna(custo_.getCodigoProduto());
					relatorio.escreveColuna(custo_.getNomeProduto());
					relatorio.escreveColuna(custo_.getUnidadeMedida());
					relatorio.escreveColuna(custo_.getIppt());
					relatorio.escreveColuna(custo_.getQuantidade());
					// Average price and total use the running product decimals; the tax columns
					// keep two.
					relatorio.escreveColuna(custo_.getPrecoMedio(), casasDecimais);
					relatorio.escreveColuna(custo_.getValorTotal(), casasDecimais);
					relatorio.escreveColuna(custo_.getValorICMS(), 2);
					relatorio.escreveColuna(custo_.getValorICMSST(), 2);
					relatorio.escreveColuna(custo_.getValorIPI(), 2);
					relatorio.escreveColuna(custo_.getCustoIndireto());
					// PIS and COFINS share one column, as do other expenses and other values; the
					// totals keep them apart and escreverRodape adds them the same way.
					relatorio.escreveColuna(custo_.getValorPis().add(custo_.getValorCofins()), 2);
					relatorio.escreveColuna(custo_.getOutrasDespesas().add(custo_.getOutrosValores()));
					relatorio.escreveColuna(custo_.getOutrosImpostos());
					relatorio.escreveColuna(custo_.getComissao());
					// Unit cost for the cost column; total cost and profit come from the detail
					// itself.
					BigDecimal custoLocal = buscaCustoDetalhe(custo_);
					relatorio.escreveColuna(custoLocal, casasDecimaisCusto);
					relatorio.escreveColuna(custo_.getCustoTotal(), casasDecimaisCusto);
					// Profit and margin use the product decimals, while the footer prints profit
					// with two.
					relatorio.escreveColuna(custo_.getLucro(), casasDecimais);
					relatorio.escreveColuna(custo_.getMargemLucro(modoCalculoPreco), casasDecimais);

					relatorio.fimLinha();
					totalQtdeLocal = totalQtdeLocal.add(custo_.getQuantidade());
					totalTotalLocal = totalTotalLocal.add(custo_.getValorTotal());
					totalICMSLocal = totalICMSLocal.add(custo_.getValorICMS());
					totalICMSSTLocal = totalICMSSTLocal.add(custo_.getValorICMSST());
					totalIPILocal = totalIPILocal.add(custo_.getValorIPI());
					totalPISLocal = totalPISLocal.add(custo_.getValorPis());
					totalCOFINSLocal = totalCOFINSLocal.add(custo_.getValorCofins());
					totalCustoLocal = totalCustoLocal.add(custoLocal);
					totalCustoTotalLocal = totalCustoTotalLocal.add(custo_.getCustoTotal());
					totalLucroLocal = totalLucroLocal.add(custo_.getLucro());
					totalCustoIndiretoLocal = totalCustoIndiretoLocal.add(custo_.getCustoIndireto());
					totalOutrasDespesasLocal = totalOutrasDespesasLocal.add(custo_.getOutrasDespesas());
					totalOutrosValoresLocal = totalOutrosValoresLocal.add(custo_.getOutrosValores());
					totalOutrosImpostosLocal = totalOutrosImpostosLocal.add(custo_.getOutrosImpostos());
					rodape++;
					totalComissaoLocal = totalComissaoLocal.add(custo_.getComissao());
				}
				// Base value of this master: total minus ICMS ST, IPI and other values, so 1000.00
				// − 50.00 − 30.00 − 20.00 = 900.00; it is summed into totalValorBase and passed to
				// escreverRodape.
				BigDecimal valorBase = totalTotalLocal.subtract(totalICMSSTLocal).subtract(totalIPILocal).subtract(totalOutrosValoresLocal);

				// The label differs by report type; values and decimal places are the same in both
				// calls.
				if (rodape > 1) {
					if (tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
						escreverRodape(relatorio, Response.IiIIiiiiiiIiiI(""), totalQtdeLocal, totalTotalLocal, totalICMSLocal, totalICMSSTLocal, totalIPILocal, totalCustoLocal,
								totalCustoTotalLocal, totalLucroLocal, totalPISLocal, totalCOFINSLocal,
								totalCustoIndiretoLocal, totalOutrasDespesasLocal, totalOutrosImpostosLocal, totalComissaoLocal, valorBase, casasDecimais, casasDecimaisCusto, totalOutrosValoresLocal);
					} else {
						escreverRodape(relatorio, ImpostoNFE.IiIIiiiiiiIiiI(""), totalQtdeLocal, totalTotalLocal, totalICMSLocal, totalICMSSTLocal, totalIPILocal, totalCustoLocal,
								totalCustoTotalLocal, totalLucroLocal, totalPISLocal, totalCOFINSLocal,
								totalCustoIndiretoLocal, totalOutrasDespesasLocal, totalOutrosImpostosLocal, totalComissaoLocal, valorBase, casasDecimais, casasDecimaisCusto, totalOutrosValoresLocal);
					}
				}

				// Master totals roll into the grand totals after the optional subtotal, so the
				// grand footer also covers single-detail masters.
				relatorio.saltaLinha();
				totalQtde = totalQtde.add(totalQtdeLocal);
				totalTotal = totalTotal.add(totalTotalLocal);
				totalValorBase = totalValorBase.add(valorBase);
				totalIcms = totalIcms.add(totalICMSLocal);
				totalIcmsST = totalIcmsST.add(totalICMSSTLocal);
				totalIpi = totalIpi.add(totalIPILocal);
				totalPis = totalPis.add(totalPISLocal);
				totalCofins = totalCofins.add(totalCOFINSLocal);
				totalCusto = totalCusto.add(totalCustoLocal);
				totalCustoTotal = totalCustoTotal.add(totalCustoTotalLocal);
				totalLucro = totalLucro.add(totalLucroLocal);
				totalCustoIndireto = totalCustoIndireto.add(totalCustoIndiretoLocal);
				totalOutrasDespesas = totalOutrasDespesas.add(totalOutrasDespesasLocal);
				totalOutrosValores = totalOutrosValores.add(totalOutrosValoresLocal);
				totalOutrosImpostos = totalOutrosImpostos.add(totalOutrosImpostosLocal);
				totalComissao = totalComissao.add(totalComissaoLocal);
			}
		}
		relatorio.saltaLinha();
		// Grand footer over all branches, written even when no row was loaded, in which case the
		// summed values are zero.
		escreverRodape(relatorio, Response.IiIIiiiiiiIiiI(""), totalQtde, totalTotal, totalIcms, totalIcmsST, totalIpi, totalCusto, totalCustoTotal, totalLucro, totalPis, totalCofins,
				totalCustoIndireto, totalOutrasDespesas, totalOutrosImpostos, totalComissao, totalValorBase, casasDecimais, casasDecimaisCusto, totalOutrosValores);
		relatorio.fimRelatorio();

		return relatorio.getRemessa();
	}


  /**
   * Unit cost for a detail row; returning zero for a null or zero quantity keeps
   * getCustoUnitarioDetalhe from dividing by zero.
   */
  private BigDecimal buscaCustoDetalhe(RegistroDetalheAuxRelRankingVendas vendas)
  {
    if (Util.bigDecimalNullOrZero(vendas.getQuantidade())) {
      return BigDecimal.ZERO;
    }
    return getCustoUnitarioDetalhe(vendas);
  }

  /**
   * Layout by report type: daily, group and client summaries get seven columns of width 30 for
   * their tables; any other type reaching here gets the two-column label and value layout of
   * widths 40 and 140.
   */
  private UViewer iniciaRelatorio(SaidaRelatorio sr)
  {
    if ((TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) ||
      (TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(this.tipoRelatorio)) ||
      (TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(this.tipoRelatorio))) {
      return new UViewer(sr, ImpostoNFE.IiIIiiiiiiIiiI(""), new int[] { 30, 30, 30, 30, 30, 30, 30 });
    }
    return new UViewer(sr, Response.IiIIiiiiiiIiiI(""), new int[] { 40, 140 });
  }

  /**
   * Prints the parameters, then the daily table for SINTETICO_DIARIO or the per-key table for
   * SINTETICO_GRUPO and SINTETICO_CLIENTE, and always ends with a totals block; plain SINTETICO
   * prints only parameters and totals. listaMestre feeds the daily table and the totals, the map
   * feeds the per-key table.
   */
  private Remessa imprimirRelatorioSintetico(Sessao sessao, List<RegistroMestreAuxRelRankingVendas> listaMestre, List<Filial> filiais, Entidade cliIni, Entidade cliFim, Produto produto, Long grupoId, SaidaRelatorio sr, Entidade vendedor, Long servico, String servicoDesc, boolean solLucro, int tipoPromocao, Promocao promocao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaSepHierarquia, RankingVendasLucratividadeOrdem ordem, Long estoqueId, Entidade hierarquia, Long pautaId, Long listaProdutoId, Long listaEntidadeId)
    throws UnicoMensagemUsuarioException
  {
    UViewer u = iniciaRelatorio(sr);

    // Numeric form of Helvetica, size 6, normal style, the same font as the other printers.
    u.setFonte(new Font(1, 6.0F, 0));

    u.inicioRelatorio();
    imprimirParametroFilias(u, filiais);

    u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), Util.formataDataHora(this.periodoInicial, "") + Response.IiIIiiiiiiIiiI("") + Util.formataDataHora(this.periodoFinal, ""));
    if (cliIni != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), cliIni.getCodigo() + Response.IiIIiiiiiiIiiI("") + cliIni.getNome());
    }
    if (cliFim != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), cliFim.getCodigo() + Response.IiIIiiiiiiIiiI("") + cliFim.getNome());
    }
    if (vendedor != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), vendedor.getCodigo() + Response.IiIIiiiiiiIiiI("") + vendedor.getNome());
    }
    imprimirParametroGrupoProduto(u, grupoId);
    if (servico != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), servico + Response.IiIIiiiiiiIiiI("") + servicoDesc);
    }
    if (produto != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), produto.getCodigo() + Response.IiIIiiiiiiIiiI("") + produto.getNome());
    }
    if (promocao != null) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), promocao.toString());
    }
    if (hierarquia != null) {
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), hierarquia.getNome());
    }
    u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.comoboPromocaoDesc[tipoPromocao]);
    if (solLucro) {
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
    }
    u.escreveParametro(Response.IiIIiiiiiiIiiI(""), this.tipoRelatorio.getDescricao());
    u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), this.tipoCusto.getDescricaoVenda());

    if (!Util.longNullOuZero(estoqueId)) {
      LocalEstoque le = LocalEstoqueRN.getInstance().buscarPorId(estoqueId);
      if (le != null) {
        u.escreveParametro(Response.IiIIiiiiiiIiiI(""), le.getDescricao());
      }
    }

    if (pautaId != null) {
      String descricao;
      if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
        descricao = PautaPrecoRN.getInstance().getDescricaoPauta(pautaId);
      }
      else if (pautaId > -1L) {
        descricao = PautaPreco.getInstance().getDescricaoPautaPreco(sessao, pautaId);
      }
      else {
        descricao = ImpostoNFE.IiIIiiiiiiIiiI("");
      }
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), descricao);
    }

    if (!Util.longNullOuZero(listaProdutoId)) {
      ListaProduto lp = ListaProdutoRN.getInstance().buscarPorId(listaProdutoId);
      if (lp != null) {
        u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), lp.getDescricao());
      }

    }

    if (!Util.longNullOuZero(listaEntidadeId)) {
      ListaEntidade le = ListaEntidadeRN.getInstance().buscarPorId(listaEntidadeId);
      u.escreveParametro(Response.IiIIiiiiiiIiiI(""), le.getDescricao());
    }

    // Printed only for the group and client types, the ones whose rows are sorted by this
    // ordering.
    if ((!TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) && (!TipoRelatorioRankingVendas.SINTETICO.equals(this.tipoRelatorio))) {
      u.escreveParametro(ImpostoNFE.IiIIiiiiiiIiiI(""), ordem.getDescricao());
    }

    if (TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) {
      u.inicioTitulo(true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), false);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.fimTitulo();
      u.saltaLinha();

      // Dates collected while loading, copied into a raw list and sorted ascending so the daily
      // rows run from the first date to the last.
      List datas = new ArrayList(this.mapDatas.values());
      datas.sort((data1, data2) -> {
        LocalDate date1 = (LocalDate)data1;
        LocalDate date2 = (LocalDate)data2;

        if (date1.isBefore(date2)) {
          return -1;
        }
        if (date1.isAfter(date2)) {
          return 1;
        }
        return 0;
      });

      // For each date every detail of every master is scanned and only those with that emission
      // date are summed; in the daily type each detail key includes the date, so each detail
      // counts toward exactly one date.
      for (Iterator itDatas = datas.iterator(); itDatas.hasNext(); ) { LocalDate data = (LocalDate)itDatas.next();
        BigDecimal quantidade = BigDecimal.ZERO;
        BigDecimal valorTotal = BigDecimal.ZERO;
        BigDecimal valorTotalBruto = BigDecimal.ZERO;
        BigDecimal valorIcms = BigDecimal.ZERO;
        BigDecimal valorSubstituicao = BigDecimal.ZERO;
        BigDecimal valorIpi = BigDecimal.ZERO;
        BigDecimal valorCustoUnitario = BigDecimal.ZERO;
        BigDecimal valorCustoTotal = BigDecimal.ZERO;
        BigDecimal lucro = BigDecimal.ZERO;
        BigDecimal valorPis = BigDecimal.ZERO;
        BigDecimal valorCofins = BigDecimal.ZERO;
        BigDecimal outrosValores = BigDecimal.ZERO;
        BigDecimal valorTotalLiquido = BigDecimal.ZERO;
        BigDecimal valorDesconto = BigDecimal.ZERO;

        for (Iterator itMestre = listaMestre.iterator(); itMestre.hasNext(); ) { RegistroMestreAuxRelRankingVendas registroMestre = (RegistroMestreAuxRelRankingVendas)itMestre.next();
          for (RegistroDetalheAuxRelRankingVendas detalhes : registroMestre.getDetalhesOrdenadoPor(ordem, this.modoCalculoPreco)) {
            if (detalhes.getDataEmissao().equals(data)) {
              BigDecimal custo = buscaCustoDetalheSintetico(detalhes);
              quantidade = quantidade.add(detalhes.getQuantidade());
              valorTotal = valorTotal.add(detalhes.getValorTotal());
              valorTotalBruto = valorTotalBruto.add(detalhes.getValorTotalBruto());
              valorIcms = valorIcms.add(detalhes.getValorICMS());
              valorSubstituicao = valorSubstituicao.add(detalhes.getValorICMSST());
              valorIpi = valorIpi.add(detalhes.getValorIPI());
              valorPis = valorPis.add(detalhes.getValorPis());
              valorCofins = valorCofins.add(detalhes.getValorCofins());
              valorCustoUnitario = valorCustoUnitario.add(custo);
              valorCustoTotal = valorCustoTotal.add(detalhes.getCustoTotal());
              lucro = lucro.add(detalhes.getLucro());
              outrosValores = outrosValores.add(detalhes.getOutrosValores());
              valorTotalLiquido = valorTotalLiquido.add(detalhes.getValorTotalLiquido());
              valorDesconto = valorDesconto.add(detalhes.getValorDesconto());
            }
          }
        }
        // right is the number of decimal places, 2, not an alignment flag.
        int right = 2;
        u.inicioLinha();
        u.escreveColuna(Util.formataDataHora(data, ""));
        u.escreveColuna(valorTotalBruto, right);
        u.escreveColuna(outrosValores, right);
        u.escreveColuna(valorDesconto, right);
        u.escreveColuna(valorCustoTotal, right);
        u.escreveColuna(lucro, right);
        // Margin from valor total, ICMS ST, IPI, total cost and other values, written with the
        // viewer's default decimals.
        u.escreveColuna(getPercentualLucroMarkup(lucro, valorTotal, valorSubstituicao, valorIpi, valorCustoTotal, outrosValores));
        u.fimLinha();
        u.saltaLinha();
      }

      u.saltaLinha();
    }

    // Per-key table: one row per master of each branch, described by client name for
    // SINTETICO_CLIENTE or by hierarchy name for SINTETICO_GRUPO.
    if ((TipoRelatorioRankingVendas.SINTETICO_GRUPO.equals(this.tipoRelatorio)) || (TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(this.tipoRelatorio)))
    {
      u.saltaLinha();
      u.inicioLinha();
      u.inicioTitulo();
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), false);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(Response.IiIIiiiiiiIiiI(""), true);
      u.escreveTitulo(ImpostoNFE.IiIIiiiiiiIiiI(""), true);
      u.fimTitulo();
      u.fimLinha();
      u.saltaLinha();

      // A branch heading appears only when more than one branch has data; the outer key is a
      // branch id passed to FilialRN.
      for (Iterator itHierarquia = mapaSepHierarquia.entrySet().iterator(); itHierarquia.hasNext(); ) { Map.Entry<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> separaHierarquia = (Map.Entry)itHierarquia.next();
        List<DadosAgrupados> dados = new ArrayList();
        Long hierarquiaId = (Long)separaHierarquia.getKey();
        if (mapaSepHierarquia.size() > 1) {
          u.saltaLinha();
          Filial filial = FilialRN.getInstance().buscarPorId(hierarquiaId);
          u.escreveTexto(Response.IiIIiiiiiiIiiI("") + filial.toString());
        }

        // All details of one master are summed and reduced to a single DadosAgrupados row.
        for (Iterator itAgrupamento = ((Map)separaHierarquia.getValue()).entrySet().iterator(); itAgrupamento.hasNext(); ) { Map.Entry<Long, RegistroMestreAuxRelRankingVendas> agrupamento = (Map.Entry)itAgrupamento.next();
          RegistroMestreAuxRelRankingVendas registroMestres = (RegistroMestreAuxRelRankingVendas)agrupamento.getValue();
          BigDecimal quantidade = BigDecimal.ZERO;
          BigDecimal valorTotal = BigDecimal.ZERO;
          BigDecimal valorTotalBruto = BigDecimal.ZERO;
          BigDecimal valorIcms = BigDecimal.ZERO;
          BigDecimal valorSubstituicao = BigDecimal.ZERO;
          BigDecimal valorIpi = BigDecimal.ZERO;
          BigDecimal valorCustoUnitario = BigDecimal.ZERO;
          BigDecimal valorCustoTotal = BigDecimal.ZERO;
          BigDecimal lucro = BigDecimal.ZERO;
          BigDecimal valorPis = BigDecimal.ZERO;
          BigDecimal valorCofins = BigDecimal.ZERO;
          BigDecimal outrosValores = BigDecimal.ZERO;
          BigDecimal valorTotalLiquido = BigDecimal.ZERO;
          BigDecimal valorDesconto = BigDecimal.ZERO;

          for (RegistroDetalheAuxRelRankingVendas detalhes : registroMestres.getDetalhesOrdenadoPor(ordem, this.modoCalculoPreco)) {
            BigDecimal custo = buscaCustoDetalheSintetico(detalhes);
            quantidade = quantidade.add(detalhes.getQuantidade());
            valorTotal = valorTotal.add(detalhes.getValorTotal());
            valorTotalBruto = valorTotalBruto.add(detalhes.getValorTotalBruto());
            valorIcms = valorIcms.add(detalhes.getValorICMS());
            valorSubstituicao = valorSubstituicao.add(detalhes.getValorICMSST());
            valorIpi = valorIpi.add(detalhes.getValorIPI());
            valorPis = valorPis.add(detalhes.getValorPis());
            valorCofins = valorCofins.add(detalhes.getValorCofins());
            valorCustoUnitario = valorCustoUnitario.add(custo);
            valorCustoTotal = valorCustoTotal.add(detalhes.getCustoTotal());
            lucro = lucro.add(detalhes.getLucro());
            outrosValores = outrosValores.add(detalhes.getOutrosValores());
            valorTotalLiquido = valorTotalLiquido.add(detalhes.getValorTotalLiquido());
            valorDesconto = valorDesconto.add(detalhes.getValorDesconto());
          }

          DadosAgrupados dadosAgrupados = new DadosAgrupados();
          if (TipoRelatorioRankingVendas.SINTETICO_CLIENTE.equals(this.tipoRelatorio)) {
            dadosAgrupados.descricao = registroMestres.getNomeCliente();
          } else {
            dadosAgrupados.descricao = registroMestres.getNomeHierarquia();
          }
          dadosAgrupados.valorTotalBrutoGeral = valorTotalBruto;
          dadosAgrupados.outrosValoresGeral = outrosValores;
          dadosAgrupados.valorDescontoGeral = valorDesconto;
          dadosAgrupados.custoGeral = valorCustoTotal;
          dadosAgrupados.lucroGeral = lucro;
          // Margin from valor total, as in the totals block, while the row itself shows the gross
          // value.
          dadosAgrupados.margemLucro = getPercentualLucroMarkup(lucro, valorTotal, valorSubstituicao, valorIpi, valorCustoTotal, outrosValores);

          dados.add(dadosAgrupados);
        }

        // Sorted per branch, so the ranking restarts under each branch heading.
        dadosAgrupadosOrdenadoPor(dados, ordem);

        dados.forEach(data -> {
          u.inicioLinha();
          u.escreveColuna(data.descricao);
          u.escreveColuna(data.valorTotalBrutoGeral, 2);
          u.escreveColuna(data.outrosValoresGeral, 2);
          u.escreveColuna(data.valorDescontoGeral, 2);
          u.escreveColuna(data.custoGeral, 2);
          u.escreveColuna(data.lucroGeral, 2);
          u.escreveColuna(data.margemLucro, 2);
          u.fimLinha();
          u.saltaLinha();
        });
      }

      u.saltaLinha();
    }

    // Totals across every master of every branch, printed as twelve label and value lines.
    BigDecimal quantidade = BigDecimal.ZERO;
    BigDecimal valorTotal = BigDecimal.ZERO;
    BigDecimal valorTotalBruto = BigDecimal.ZERO;
    BigDecimal valorIcms = BigDecimal.ZERO;
    BigDecimal valorSubstituicao = BigDecimal.ZERO;
    BigDecimal valorIpi = BigDecimal.ZERO;
    BigDecimal valorCustoUnitario = BigDecimal.ZERO;
    BigDecimal valorCustoTotal = BigDecimal.ZERO;
    BigDecimal lucro = BigDecimal.ZERO;
    BigDecimal valorPis = BigDecimal.ZERO;
    BigDecimal valorCofins = BigDecimal.ZERO;
    BigDecimal outrosValores = BigDecimal.ZERO;
    BigDecimal valorTotalLiquido = BigDecimal.ZERO;
    BigDecimal valorDesconto = BigDecimal.ZERO;

    for (RegistroMestreAuxRelRankingVendas registroMestre : listaMestre) {
      for (RegistroDetalheAuxRelRankingVendas detalhes : registroMestre.getDetalhesOrdenadoPor(ordem, this.modoCalculoPreco)) {
        BigDecimal custo = buscaCustoDetalheSintetico(detalhes);
        quantidade = quantidade.add(detalhes.getQuantidade());
        valorTotal = valorTotal.add(detalhes.getValorTotal());
        valorTotalBruto = valorTotalBruto.add(detalhes.getValorTotalBruto());
        valorIcms = valorIcms.add(detalhes.getValorICMS());
        valorSubstituicao = valorSubstituicao.add(detalhes.getValorICMSST());
        valorIpi = valorIpi.add(detalhes.getValorIPI());
        valorPis = valorPis.add(detalhes.getValorPis());
        valorCofins = valorCofins.add(detalhes.getValorCofins());
        valorCustoUnitario = valorCustoUnitario.add(custo);
        valorCustoTotal = valorCustoTotal.add(detalhes.getCustoTotal());
        lucro = lucro.add(detalhes.getLucro());
        outrosValores = outrosValores.add(detalhes.getOutrosValores());
        valorTotalLiquido = valorTotalLiquido.add(detalhes.getValorTotalLiquido());
        valorDesconto = valorDesconto.add(detalhes.getValorDesconto());
      }
    }

    // Output kind 0 opens a separate titled block for the totals.
    if (sr.getSaida() == 0) {
      u.separaBloco();
      u.inicioTitulo();
    }
    // Totals always use the two-column layout of widths 40 and 140, whatever the table layout
    // above.
    u.inicioNivel(new int[] { 40, 140 });
    // Plain SINTETICO has no table above, so it skips this heading line.
    if (!TipoRelatorioRankingVendas.SINTETICO.equals(this.tipoRelatorio)) {
      u.inicioLinha();
      u.escreveColunaComFundo(ImpostoNFE.IiIIiiiiiiIiiI(""));
      u.escreveColunaComFundo(" ");
      u.fimLinha();
      u.saltaLinha();
    }
    int right = 2;

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorTotalBruto, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(outrosValores, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorDesconto, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorTotal, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorIcms, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorSubstituicao, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorIpi, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorPis, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorCofins, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(valorCustoTotal, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(Response.IiIIiiiiiiIiiI(""));
    u.escreveColuna(lucro, right);
    u.fimLinha();
    u.saltaLinha();

    u.inicioLinha();
    u.escreveColuna(ImpostoNFE.IiIIiiiiiiIiiI(""));
    u.escreveColuna(getPercentualLucroMarkup(lucro, valorTotal, valorSubstituicao, valorIpi, valorCustoTotal, outrosValores));
    u.fimLinha();
    u.saltaLinha();

    u.fimNivel();
    u.fimRelatorio();
    return u.getRemessa();
  }


    // Método responsável pela busca do valor do custo para os registros sintéticos a partir do detalhe
    private BigDecimal buscaCustoDetalheSintetico(RegistroDetalheAuxRelRankingVendas auxDetalhe) {
        // A null or zero quantity yields zero, which keeps the division in getCustoUnitarioDetalhe
        // from running with a zero divisor.
        if (Util.bigDecimalNullOrZero(auxDetalhe.getQuantidade()))
            return BigDecimal.ZERO;
        else
            return getCustoUnitarioDetalhe(auxDetalhe);
    }

    // Usa o preço de custo informado; sem ele, rateia o custo calculado pela quantidade
    private BigDecimal getCustoUnitarioDetalhe(RegistroDetalheAuxRelRankingVendas auxDetalhe) {
        if (!Util.bigDecimalNullOrZero(auxDetalhe.getPrecoCusto()))
            return auxDetalhe.getPrecoCusto();
        else
            return auxDetalhe.getCustoCalculado().divide(auxDetalhe.getQuantidade(), 6, RoundingMode.HALF_EVEN);
    }

    // Escreve o rodapé do relatório com os totais
    private void escreverRodape(UViewer uviewer,String empresa,
                                BigDecimal totalQuantidade,
                                BigDecimal totalVendas,
                                BigDecimal totalFrete,
                                BigDecimal totalDesconto,
                                BigDecimal totalIcmsSt,
                                BigDecimal totalVendasAVista,
                                BigDecimal totalValorIPIRetidoNaFonte,
                                BigDecimal totalCustoMercadorias,
                                BigDecimal totalServicos,
                                BigDecimal totalValorIcmsSubstituicao,
                                BigDecimal totalIpi,
                                BigDecimal totalSeguro,
                                BigDecimal totalPISRetidoNaFonte,
                                BigDecimal totalCOFINSRetidoNaFonte,
                                BigDecimal decimal,
                                Integer colunaDecimal,
                                Integer colunaInteira,
                                BigDecimal totalCustoFinanceiro) {
        // Positions 1 to 19 line up with the detail columns; 3, 4 and 6 stay empty. By position
        // the callers pass label, quantity, total, ICMS, ICMS ST, IPI, summed unit cost, total
        // cost, profit, PIS, COFINS, indirect cost, other expenses, other taxes, commission, base
        // value, product and cost decimals, other values; read the parameters by position.
        uviewer.inicioRodape();

        uviewer.escreveRodape(1, "");
        uviewer.escreveRodape(2,empresa);
        // Quantity always with three decimals, total with the product decimals, the two cost
        // columns with the cost decimals, the rest with two.
        uviewer.escreveRodape(5, totalQuantidade,3);
        uviewer.escreveRodape(7, totalVendas,colunaDecimal);
        uviewer.escreveRodape(8, totalFrete,2);
        uviewer.escreveRodape(9, totalDesconto,2);
        uviewer.escreveRodape(10, totalIcmsSt,2);
        uviewer.escreveRodape(11, totalIpi,2);
        // PIS plus COFINS, and other expenses plus other values, to match the combined detail
        // columns.
        uviewer.escreveRodape(12, totalServicos.add(totalValorIcmsSubstituicao),2);
        uviewer.escreveRodape(13, totalSeguro.add(totalCustoFinanceiro),2);
        uviewer.escreveRodape(14, totalPISRetidoNaFonte,2);
        uviewer.escreveRodape(15, totalCOFINSRetidoNaFonte,2);
        uviewer.escreveRodape(16, totalVendasAVista,colunaInteira);
        uviewer.escreveRodape(17, totalValorIPIRetidoNaFonte,colunaInteira);
        uviewer.escreveRodape(18, totalCustoMercadorias,2);

        // Margin from the same argument pattern as the other printers: profit, total, ICMS ST,
        // IPI, total cost, other values.
        uviewer.escreveRodape(19, getPercentualLucroMarkup(totalCustoMercadorias,totalVendas,
                totalDesconto,totalIcmsSt,totalValorIPIRetidoNaFonte,totalCustoFinanceiro));

        uviewer.fimRodape();
    }


	/**
	 * Builds the point-of-sale item query: columns, per-branch or plain cost columns, joins, fixed
	 * conditions on sale type, kit, flags and authorized status, then optional filters, and hands
	 * it to getDadosSQLAnalitico as source 1. The aliases are what getDadosSQLAnalitico reads back
	 * by name, so a renamed alias must change in both places.
	 */
	private void getDadosSQLPDV(Sessao sessao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mestre,
			List<Filial> filiais, Entidade colaborador, Entidade fornecedor, Produto produto,
			List<HierarquiaGrupoProduto> hierarquiasArvoreCategoria, Entidade cliente, Long[] idsNaoUsados,
			int modoPromocao, Promocao tipoPromocao, int tipoMercadoriaFiltro, boolean mostrarDetalhado,
			Long idGrupo, Long idFabricante, Long idMarca, Long idSecao, Entidade supervisor, Long idCategoria,
			Long idSubCategoria, Long idSituacao, Long idListaProduto, Long idListaEntidade)
			throws UnicoMensagemUsuarioException {

		// The main select; columns, joins and conditions are appended to it in order and rendered
		// by Sql below.
		USelect select = new USelect(Response.IiIIiiiiiiIiiI(""));
		select.add(
				new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		select.add(
				new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		select.add(
				new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));

		// The six PIS/COFINS columns shared with the other two queries, qualified by this query's
		// sale attribute.
		this.addColunasPisCofinsRedBeneficio(select, Response.IiIIiiiiiiIiiI(""));

		// The four cost sub-queries are priced for filiais.get(0), so the list must be non-empty
		// when the feature is on; rows of other branches get their cost from the detail's
		// per-branch getters instead.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			// Custos calculados pelo preço da primeira filial informada
			ProdutoRN.getInstance().addSubQueryCusto(select, filiais.get(0).getId(),
					ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					ImpostoNFE.IiIIiiiiiiIiiI(""));
			ProdutoRN.getInstance().addSubQueryCustoMedio(select, filiais.get(0).getId(),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""));
			ProdutoRN.getInstance().addSubQueryCustoAquisicao(select, filiais.get(0).getId(),
					ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					ImpostoNFE.IiIIiiiiiiIiiI(""));
			ProdutoRN.getInstance().addSubQueryCustomedioInicial(select, filiais.get(0).getId(),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""));
		} else {
			// Without per-branch prices, three product cost columns take the place of the four
			// sub-queries.
			select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
			select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
					new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
		}
		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[] { Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
						ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL("", "", Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(new Formula(ImpostoNFE.IiIIiiiiiiIiiI("")).mais(Response.IiIIiiiiiiIiiI(""))
				.mais(ImpostoNFE.IiIIiiiiiiIiiI("")), Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(new Formula(ImpostoNFE.IiIIiiiiiiIiiI("")).mais(Response.IiIIiiiiiiIiiI("")),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", "", Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""),
				new String[] { ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""),
				new String[] { Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("") }));

		// Referencia entries add the joined tables the columns above come from.
		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(
				new Coalesce(ImpostoNFE.IiIIiiiiiiIiiI(""), ""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia("", "", ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia("", ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""),
				ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""),
				Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

		// Only operations of the two sale types are read; every other operation type is left out
		// of the report.
		select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, TipoOperacao.VENDA.getId(),
				TipoOperacao.VENDA_MANUAL.getId()));

		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));

		select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				EnumSimNao.NAO.getId().intValue()));

		// Only items without kit or kit components.
		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()));
		select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));

		// Status must be in the set StatusNfce returns for reports.
		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				StatusNfce.getStatusAutorizadasRelatorio()));

		// getRelatorio always sets both bounds, so both date conditions are always added.
		if (periodoInicial != null) {
			select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, periodoInicial));
		}
		if (periodoFinal != null) {
			select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, periodoFinal));
		}
		// Bound by position, colaborador is the caller's clienteInicial and matches by id, while
		// fornecedor and cliente below match by code.
		if (colaborador != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					colaborador.getId()));
		}
		if (fornecedor != null) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					fornecedor.getCodigo()));
		}
		// Group condition over the ids of the hierarchies collected for the chosen group.
		if (hierarquiasArvoreCategoria != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					Util.getListaIds(hierarquiasArvoreCategoria)));
		}
		// Family filter: its join is added only when the filter is used, followed by an IN over
		// the family ids.
		if (idsNaoUsados != null) {
			select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
			Condicao condicao = new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsNaoUsados);
			select.add(condicao);
		}
		if (produto != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					produto.getCodigo()));
		}
		// Restriction by formatted branch codes; a null list leaves every branch in, although the
		// cost sub-queries above need a non-empty list when per-branch prices are on.
		if (filiais != null) {
			select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
		}
		if (cliente != null) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					cliente.getCodigo()));
		}
		if (supervisor != null) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					supervisor.getId()));
		}
		// 1 = manufaturadas pelo contribuinte, 2 = manufaturadas por terceiros
		if (tipoMercadoriaFiltro == 1) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
		} else if (tipoMercadoriaFiltro == 2) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
		}
		
		// Each optional id filter adds AND ( column IS NOT NULL AND column = id ), so once set,
		// rows with a null column are dropped.
		if (!Util.longNullOuZero(idFabricante)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		if (!Util.longNullOuZero(idMarca)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		if (!Util.longNullOuZero(idSecao)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSecao));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		// A fixed flag condition present in every PDV query.
		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		// 1 = somente itens em promoção, demais valores = somente itens fora de promoção
		if (modoPromocao > 0) {
			// Adds the LENGTH reference that the promotion conditions below compare.
			select.add(new Referencia(Funcao.LENGTH, Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
			// Mode 1 keeps rows whose value is above zero; any other positive mode keeps rows
			// where it is null or zero, grouped in parentheses so the OR stays local.
			if (modoPromocao == 1) {
				select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
			} else {
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}
		// A specific promotion narrows the rows further by its code.
		if (tipoPromocao != null) {
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					tipoPromocao.getCodigo()));
		}
		if (!Util.longNullOuZero(idGrupo)) {
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idGrupo));
		}
		if (!Util.longNullOuZero(idCategoria)) {
			select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
		}
		if (!Util.longNullOuZero(idSubCategoria)) {
			select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""),
					Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubCategoria));
		}
		// -1 desativa o filtro; 0 também aceita registros com situação -1
		if (idSituacao != null && !idSituacao.equals(-1L)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					idSituacao));
			// With 0 the group reads ( column = 0 OR column = -1 ); any other id gives ( column =
			// id ).
			if (idSituacao.equals(0L)) {
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, -1));
			}
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Product and client lists are expanded to id arrays before the query runs, one extra
		// lookup each.
		if (!Util.longNullOuZero(idListaProduto)) {
			List<Long> ids = ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto);
			select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		}

		if (!Util.longNullOuZero(idListaEntidade)) {
			List<Long> ids = ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idListaEntidade);
			select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new Long[0])));
		}

		// The three margin-contribution columns, also added to the invoice query.
		this.addQueryMargemContribuicao(select);

		select.add(new Ordem(ImpostoNFE.IiIIiiiiiiIiiI("")));
		select.add(new Ordem("", true));

		Sql sql = new Sql(select);
		// Source 1 marks PDV rows: the client arrives as a code, ICMS, ISS and PIS/COFINS are
		// computed in Java, and commission uses the period's cash and term values.
		getDadosSQLAnalitico(sessao, 1, sql, mestre, filiais, mostrarDetalhado);
		// Closed once the loader has read every row.
		sql.close();
	}


    /**
     * Builds the returns query with a cost sub-select per row, fixed conditions for period,
     * branches and non-cancelled status, and optional filters, then passes it to
     * getDadosSQLAnaliticoDev. Return rows never go through getDadosSQLAnalitico, so their amounts
     * land in the detail's separate returned-amount fields.
     */
    private void getDadosSQLDev(Sessao sessao,
            Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaRegistros, List<Filial> filiais,
            Entidade entidadeA, Entidade entidadeB, Produto produto, List<HierarquiaGrupoProduto> hierarquias,
            Entidade entidadeC, Long[] ids, int tipoIppt, boolean opcao, Long idRegistro, Long idFabricante,
            Long idComponente, Long idFamilia, Entidade entidadeD, Long idCategoria, Long idSubcategoria,
            Long idListaProduto, Long idListaEntidade) throws UnicoMensagemUsuarioException {
        // subconsulta incluída como coluna da consulta principal
        USelect uSelectValorCustoDev = new USelect(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
        uSelectValorCustoDev.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        // The value 3 and three outer-reference equalities tie the sub-select to the current
        // return row.
        uSelectValorCustoDev.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3));
        uSelectValorCustoDev.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        uSelectValorCustoDev.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ImpostoNFE.IiIIiiiiiiIiiI("")));
        uSelectValorCustoDev.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ImpostoNFE.IiIIiiiiiiIiiI("")));
        // 5 >> 2 evaluates to 1, so the sub-select yields at most one row.
        uSelectValorCustoDev.setLimit(5 >> 2);
        // The main returns select; the sub-select above becomes one of its columns further down.
        USelect select = new USelect(Response.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        // The sub-select becomes one column of the main query.
        select.add(new ColunaSQL(uSelectValorCustoDev));
        // Adds the movement-cost column only for non-current cost types, the same types for which
        // getPrecoCustoDevolucao reads a row value.
        addColunaCustoMovimentoDevolucao(select);
        addColunasPisCofinsRedBeneficio(select, Response.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        // Period and branch conditions are unconditional here, so filiais must not be null for
        // returns.
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.periodoInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.periodoFinal));
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        // Keeps returns with no status or any status other than CANCELADO; the parentheses stop
        // the OR from widening the rest of the conditions.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusDevolucao.CANCELADO.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        // Bound by position, entidadeC is the caller's vendedor and entidadeA and entidadeB the
        // client range, all matched by id here.
        if (entidadeC != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeC.getId()));
        }
        if (produto != null) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }
        if (entidadeB != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeB.getId()));
        }
        if (entidadeA != null) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeA.getId()));
        }
        // A null or empty hierarchy list adds no condition.
        if (!Util.listNullOrEmpty(hierarquias)) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) hierarquias.toArray(new HierarquiaGrupoProduto[0])));
        }
        if (!Util.arrayNullOrEmpty(ids)) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
        }
        // The representative is passed as a single id to CONTIDO_EM.
        if (entidadeD != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, entidadeD.getId()));
        }
        // Same IPPT choice as the other queries: 1 and 2 pick one IPPT value each, anything else
        // adds no filter.
        if (tipoIppt == 1) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (tipoIppt == 2) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }
        // Same AND ( IS NOT NULL AND = id ) pattern as the PDV query.
        if (!Util.longNullOuZero(idFabricante)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFabricante));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.longNullOuZero(idComponente)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idComponente));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.longNullOuZero(idFamilia)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        if (!Util.longNullOuZero(idCategoria)) {
            select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
        }
        if (!Util.longNullOuZero(idSubcategoria)) {
            select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubcategoria));
        }
        if (!Util.longNullOuZero(idListaProduto)) {
            // The product list is expanded to its product ids before the query runs.
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }
        if (!Util.longNullOuZero(idListaEntidade)) {
            List idsEntidades = ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idListaEntidade);
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Long[]) idsEntidades.toArray(new Long[0])));
        }
        Sql sqlAnalitico = new Sql(select);
        // opcao and idRegistro become the commission flag and the seller id checked for each
        // return row.
        getDadosSQLAnaliticoDev(sessao, sqlAnalitico, mapaRegistros, opcao, idRegistro);
        sqlAnalitico.close();
    }

	
    // Adds the returned-movement cost as a sub-select column, unless the current cost is used
    private void addColunaCustoMovimentoDevolucao(USelect consulta) {

        // Current-cost types take their returned cost from the detail's per-branch getters, so no
        // movement column is needed.
        if (tipoCusto.isAtual())
            return;
        
        // Correlated sub-select for the cost recorded on the stock movement; the outer-reference
        // equalities tie it to the current return row.
        USelect subConsulta = new USelect(Response.IiIIiiiiiiIiiI(""), "");
        subConsulta.add(new ColunaSQL(getColunaCustoMovimentoEstoque(), ""));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        subConsulta.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3));
        subConsulta.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
        subConsulta.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Response.IiIIiiiiiiIiiI("")));
        subConsulta.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, Response.IiIIiiiiiiIiiI("")));

        // At most one movement value per return row.
        subConsulta.setLimit(1);

        consulta.add(new ColunaSQL(subConsulta));
    }
        
    /**
     * Retorna a coluna de custo do movimento de estoque conforme o tipo de custo
     * 
     * @return nome da coluna de custo
     */
    private String getColunaCustoMovimentoEstoque() {
        // Picks the movement cost column by cost type; CUSTO_MEDIO_DATA and
        // CUSTO_ULTIMA_COMPRA_DATA have their own, every other type uses the default.
        switch (this.tipoCusto) {
            case CUSTO_MEDIO_DATA:
                return ImpostoNFE.IiIIiiiiiiIiiI("");
            case CUSTO_ULTIMA_COMPRA_DATA:
                return Response.IiIIiiiiiiIiiI("");
            default:
                return ImpostoNFE.IiIIiiiiiiIiiI("");
        }
    }


    /*
     * Builds the select over the invoice items, adding the columns, the cost
     * columns, the joins and the filters, then loads the analytical data.
     */
    private void getDadosSQLNotasFiscais(Sessao sessao, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapa, List<Filial> filiais,
                                         Entidade cliente, Entidade vendedor, Produto produto, List<HierarquiaGrupoProduto> grupos,
                                         Entidade transportadora, Long[] idsFiltro, int tipoPromocao, Promocao promocao, int tipoIppt,
                                         boolean considerarDetalhes, Long idMarca, Long idCategoria, Long idSubcategoria, Long idSecao,
                                         Entidade fornecedor, Long idOrigem, Long idDestino, Long idListaPreco,
                                         Long idListaProduto, Long idEntidadeLista) throws UnicoMensagemUsuarioException {
        // Read once per query to decide which column the price-list filter compares.
        boolean isPautaPrecoItem = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);

        // The main invoice select; columns, cost columns, joins and conditions are appended in
        // order.
        USelect select = new USelect(Response.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));

        // Same six PIS/COFINS columns as the other two queries.
        addColunasPisCofinsRedBeneficio(select, Response.IiIIiiiiiiIiiI(""));

        // Custos: por filial (primeira filial da lista) ou direto do produto
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)){
            // The cost sub-queries are priced for filiais.get(0), so an empty list fails here when
            // per-branch prices are on.
            ProdutoRN.getInstance().addSubQueryCusto(select, filiais.get(0).getId(), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));

            ProdutoRN.getInstance().addSubQueryCustoMedio(select, filiais.get(0).getId(), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));

            ProdutoRN.getInstance().addSubQueryCustoAquisicao(select, filiais.get(0).getId(), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));

            ProdutoRN.getInstance().addSubQueryCustomedioInicial(select, filiais.get(0).getId(), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""));
        }
        else {
            // Without per-branch prices the product's own cost columns are read instead.
            select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
            select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        }

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", "", ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(new Formula(Response.IiIIiiiiiiIiiI(""))
                .mais(ImpostoNFE.IiIIiiiiiiIiiI(""))
                .mais(Response.IiIIiiiiiiIiiI("")), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(new Formula(Response.IiIIiiiiiiIiiI(""))
                .mais(ImpostoNFE.IiIIiiiiiiIiiI(""))
                .mais(Response.IiIIiiiiiiIiiI("")), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(new Formula(Response.IiIIiiiiiiIiiI(""))
                .mais(ImpostoNFE.IiIIiiiiiiIiiI("")), Response.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""),
                Response.IiIIiiiiiiIiiI(""),
                ImpostoNFE.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        // Referencias (joins)
        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        // A column added among the joins; its place in the list does not matter to the reader,
        // which reads by name.
        select.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")}));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia("", Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));

        // Only rows where this value is above zero are read.
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));

        // Invoice status must be NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA.
        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()));

        // Branch condition with no null check, so filiais is required here.
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        // Periodo
        if (periodoInicial != null)
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoInicial));

        if (periodoFinal != null)
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoFinal));

        // Client, seller and carrier conditions match by id; by position they carry the caller's
        // client range and seller.
        if (cliente != null)
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getId()));

        if (vendedor != null)
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));

        if (transportadora != null)
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, transportadora.getId()));

        // Group condition over the collected hierarchy ids, skipped when the list is null.
        if (grupos != null)
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.getListaIds(grupos)));

        // Family filter: its join is added only when used.
        if (idsFiltro != null) {
            select.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFiltro));
        }

        // Product and representative match by id in this query.
        if (produto != null) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }

        if (fornecedor != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
        }

        // Same IPPT choice as in the PDV and returns queries.
        if (tipoIppt == 1) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.getId()));
        } else if (tipoIppt == 2) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.getId()));
        }

        // Each optional classification filter is wrapped as AND ( column IS NOT NULL AND column =
        // id ).
        if (!Util.longNullOuZero(idCategoria)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.longNullOuZero(idSubcategoria)) {
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSubcategoria));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }

        if (!Util.longNullOuZero(idSecao)) {
        	select.add(new Condicao(OperadorLogico.E));
        	select.add(new Condicao(Separador.ABRE_PARENTESIS));
        	select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        	select.add(new Condicao(OperadorLogico.E));
        	select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSecao));
        	select.add(new Condicao(Separador.FECHA_PARENTESIS));
        }
        
        // A fixed condition with value 2 present in every invoice query.
        select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));

        select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

        // Promotion mode as in the PDV query: 1 keeps rows above zero, any other positive value
        // keeps rows where it is null or zero, 0 or less adds nothing.
        if (tipoPromocao > 0) {
            if (tipoPromocao == 1) {
                select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
            } else {
                select.add(new Condicao(OperadorLogico.E));
                select.add(new Condicao(Separador.ABRE_PARENTESIS));
                select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
                select.add(new Condicao(OperadorLogico.OU));
                select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
                select.add(new Condicao(Separador.FECHA_PARENTESIS));
            }
        }
        // A specific promotion narrows the rows by id.
        if (promocao != null) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, promocao.getId()));
        }

        if (!Util.longNullOuZero(idMarca)) {
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
        }

        // Origin and destination filters each add their join only when set.
        if (!Util.longNullOuZero(idOrigem)) {
            select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
        }

        if (!Util.longNullOuZero(idDestino)) {
            select.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDestino));
        }

        // -1 indica nenhuma lista de preço selecionada
        if (idListaPreco != null && !idListaPreco.equals(-1L)) {
            if (isPautaPrecoItem) {
        		select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idListaPreco));
            }
            else {
            	select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idListaPreco));
            }
        }

        // The product list is expanded to ids before the query runs.
        if (!Util.longNullOuZero(idListaProduto)) {
            select.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(idListaProduto).toArray(new Long[0])));
        }

        if (!Util.longNullOuZero(idEntidadeLista)) {
            List<Long> idEntidadesPorLista = ListaEntidadeItemRN.getInstance().buscarIdsEntidades(idEntidadeLista);

            select.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idEntidadesPorLista.toArray(new Long[0])));
        }

        // Margin-contribution columns, the same three added to the PDV query.
        addQueryMargemContribuicao(select);


        // Ordering entries; the second one carries the true flag.
        select.add(new Ordem(ImpostoNFE.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(Response.IiIIiiiiiiIiiI(""), true));

        Sql sqlAnalitico = new Sql(select);

        // Source 0 marks invoice rows: client id and taxes are read from the row and scaled by the
        // row factor in getDadosSQLAnalitico.
        getDadosSQLAnalitico(sessao, 0, sqlAnalitico, mapa, filiais, considerarDetalhes);

        sqlAnalitico.close();
    }


    /**
     * Six columns qualified by the caller's sale attribute, the last two with a second qualifier;
     * all three queries add them, so every source returns them.
     */
    private void addColunasPisCofinsRedBeneficio(USelect selectColunas, String idAtributoVenda) {
    	
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
    	selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda}));
		selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda, ImpostoNFE.IiIIiiiiiiIiiI("")}));
		selectColunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{idAtributoVenda, Response.IiIIiiiiiiIiiI("")}));
    }

	/**
	 * Three margin-contribution columns, each with one qualifier; added only by the invoice and
	 * PDV queries.
	 */
	private void addQueryMargemContribuicao(USelect selectColunas) {
		selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
		selectColunas.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""), new String[]{Response.IiIIiiiiiiIiiI("")}));
		selectColunas.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), new String[]{ImpostoNFE.IiIIiiiiiiIiiI("")}));
	}

		/**
		 * Sets contribution percentages on a new detail: with per-branch prices it first queries
		 * the branch row for the product and uses it when found, otherwise it reads the main row.
		 * In MARKUP mode nothing is set, and commission percentage is taken only when the COMISSAO
		 * module is off, since with it the module's lookup computes commission.
		 */
		private void buscarPercentuaisMargemContribuicaoFilial(Sql sqlPrincipal, RegistroDetalheAuxRelRankingVendas registroAux, Long idFilial, Long idProduto) {
			boolean achou = false;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				USelect selectFilial = new USelect(Response.IiIIiiiiiiIiiI(""));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(Response.IiIIiiiiiiIiiI("")));

				selectFilial.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
				selectFilial.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

				// One extra query per new detail when per-branch prices are on; only the first
				// result row is read.
				Sql sql = new Sql(selectFilial);
				sql.executaQuery();

				if (sql.next()) {
					achou = true;
					// A matching branch row with MARKUP mode still sets achou, so the fallback
					// below is skipped as well.
					if (modoCalculoPreco != ModoCalculoPreco.MARKUP) {
						registroAux.setPercentualCustoIndireto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
						registroAux.setPercentualOutrasDespesas(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						registroAux.setPercentualOutrosImpostos(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
						if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
							registroAux.setPercentualComissao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						}
					}
				}
				// Closed whether or not a row matched.
				sql.close();
			}
			// Sem registro por filial: usa os percentuais da consulta principal
			if (!achou && modoCalculoPreco != ModoCalculoPreco.MARKUP){
				registroAux.setPercentualCustoIndireto(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				registroAux.setPercentualOutrasDespesas(sqlPrincipal.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
				registroAux.setPercentualOutrosImpostos(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
					registroAux.setPercentualComissao(sqlPrincipal.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
				}

			}
		}

		/**
		 * Same lookup for returned percentages: other expenses, other taxes and, without the
		 * COMISSAO module, commission. Called for every return row rather than once per detail, so
		 * the last row for a detail leaves its values.
		 */
		private void buscarPercentuaisMargemContribuicaoFilialDevolucao(Sql sqlPrincipal, RegistroDetalheAuxRelRankingVendas registroAux, Long idFilial, Long idProduto) {

			boolean achou = false;
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
				USelect selectFilial = new USelect(ImpostoNFE.IiIIiiiiiiIiiI(""));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new ColunaSQL(ImpostoNFE.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(Response.IiIIiiiiiiIiiI("")));
				selectFilial.add(new Referencia(ImpostoNFE.IiIIiiiiiiIiiI("")));

				selectFilial.add(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
				selectFilial.add(new Condicao(ImpostoNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

				Sql sql = new Sql(selectFilial);
				sql.executaQuery();

				// Only the first branch row is read, as in the sales version.
				if (sql.next()) {
					achou = true;
					if (modoCalculoPreco != ModoCalculoPreco.MARKUP) {
						registroAux.setPercentualOutrasDespesasDevolvido(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						registroAux.setPercentualOutrosImpostosDevolvido(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
						if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
							registroAux.setPercentualComissaoDevolvido(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
						}
					}
				}
				sql.close();
			}
			// Sem registro por filial: usa os percentuais da consulta principal
			if (!achou && modoCalculoPreco != ModoCalculoPreco.MARKUP){
				registroAux.setPercentualOutrasDespesasDevolvido(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				registroAux.setPercentualOutrosImpostosDevolvido(sqlPrincipal.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
				if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
					registroAux.setPercentualComissaoDevolvido(sqlPrincipal.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
				}

			}
		}



    /**
     * Reads every row of a sales query and folds it into the map: finds or creates the master for
     * the branch and key, finds or creates the detail for the product (and date in the daily
     * type), sets its cost on creation and adds quantity, values, taxes, cost and commission for
     * each row. tipo 0 is invoices, 1 is PDV; parametroComissao goes unchanged to the commission
     * lookup.
     */
    private void getDadosSQLAnalitico(final Sessao sessao, final int tipo, final Sql sql, final Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaRegistros, final List<Filial> filiais,
            final boolean parametroComissao) throws UnicoMensagemUsuarioException {
        // Período em que a redução de benefício da LC 224/2025 é aplicada
        final LocalDate dataInicioReducao = DataHoraFactory.of(2026, 4, 1);
        // End of the reduction window; both bounds are inclusive in the check below.
        final LocalDate dataFimReducao = DataHoraFactory.of(2026, 12, 31);
        //Variaveis e Metodos para o calculo da comissão
        final OperacaoValores valoresSemComissao = new OperacaoValores();
        // For PDV the period's cash and term sale values and card fees are loaded once, before the
        // loop, and shared by every commission lookup; for invoices the object stays empty.
        if (tipo != 0) {
            final OperacaoValores valoresAprazo = OperacaoCommonRN.getInstance().buscaValorDaVendaPorTipoAVistaAPrazoPeriodo(this.periodoInicial, this.periodoFinal);
            final OperacaoValores valoresTaxaAprazo = OperacaoCommonRN.getInstance().getValorTaxaVendaComCartaoPorPeriodo(this.periodoInicial, this.periodoFinal);
            valoresSemComissao.setValoresAprazo(valoresAprazo.getValoresAprazo());
            valoresSemComissao.setValoresAvista(valoresAprazo.getValoresAvista());
            valoresSemComissao.setValoresTaxaAprazo(valoresTaxaAprazo.getValoresTaxaAprazo());
            valoresSemComissao.setValoresTaxaAvista(valoresTaxaAprazo.getValoresTaxaAvista());
        }
        sql.executaQuery();
        while (sql.next()) {
            // Branch id, hierarchy id and code, product key, IPPT text and document id, all read
            // by name from the current row.
            final Long idFilial = sql.getLong(Response.IiIIiiiiiiIiiI(""));
            final Long idRegistro = sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            final String codigo = sql.getString(Response.IiIIiiiiiiIiiI(""));
            String codigoHW = sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));
            final String ippt = sql.getString(Response.IiIIiiiiiiIiiI(""));
            final Long idNotaFiscal = sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            // Quantity with three decimals; it multiplies every per-unit cost below.
            final BigDecimal quantidade = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 3);
            BigDecimal totalComissao = BigDecimal.ZERO;
            //Calculo da comissao
            if(ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.COMISSAO)) {
                AbstractPojo objeto1,objeto2;
                // Invoice rows build a NotaFiscal and a NotaFiscalItem; PDV rows build an Operacao
                // and an Item.
                if (tipo == 0) {
                    final NotaFiscal pojo = new NotaFiscal();
                    pojo.setId(idNotaFiscal);
                    pojo.setIdRepresentante(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setIdRepresentante2(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    pojo.setPautaPreco(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setAVista(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setAPrazo(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setValorTotalNota(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setIcmsSubstituicao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setIpi(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setFrete(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setSeguro(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setOutrasDespesas(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoFaturamento(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoQuitacao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoFaturamento2(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    pojo.setPercentualComissaoQuitacao2(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    pojo.setIdCfop(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    objeto1 = pojo;
    
                    final NotaFiscalItem item = new NotaFiscalItem();
                    item.setId(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setQuantidade(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setPrecoUnitario(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setTotal(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setIcmsSubstituicao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIpi(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setFrete(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setSeguro(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setOutrasDespesas(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIdCfop(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    item.setIdnotafiscal(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoAVista(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoAPrazo(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setPrecoUnitario(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoQuitacao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setIdProduto(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIdPromocao(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    item.setPautaPreco(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    objeto2 = item;
                } else {
                    // A PDV operation needs only its id and net value for the lookup.
                    final Operacao pojo = new Operacao();
                    pojo.setId(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    pojo.setValorLiquido(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    objeto1 = pojo;
    
                    final Item item = new Item();
                    item.setQuantidade(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setPrecoUnitario(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setPrecoLiquido(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setIdVendedor(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setIdVendedor2(sql.getLong(Response.IiIIiiiiiiIiiI("")));
                    // Any positive value marks the item as cancelled.
                    item.setCancelado(sql.getInt(ImpostoNFE.IiIIiiiiiiIiiI("")) > 0 ? true : false);
                    item.setComissao(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoAVista(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoAPrazo(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoQuitacao(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissao2(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoAVista2(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setComissaoAPrazo2(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")));
                    item.setComissaoQuitacao2(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setProduto(sql.getString(Response.IiIIiiiiiiIiiI("")));
                    item.setPauta(sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI("")));
                    item.setPromocao(sql.getString(Response.IiIIiiiiiiIiiI("")));
                    objeto2 = item;
                }
                // A null result keeps the commission at zero for this row.
                final ComissaoVendedor objSalvar = ComissaoVendedorRN.getInstance().buscaComissaoVenda(sessao,objeto1,objeto2,parametroComissao,getCache(),valoresSemComissao);
                if (objSalvar != null) {
                    totalComissao = objSalvar.getValorComissao();
                }
            }
            // 5 >> 1 evaluates to 2, so total and gross value come with two decimals; the discount
            // below is read without a scale.
            BigDecimal valorTotal = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 5 >> 1);
            BigDecimal valorTotalBruto = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 2);
            final BigDecimal valorDesconto = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
            BigDecimal outrosValores = BigDecimal.ZERO;
            BigDecimal valorICMS = BigDecimal.ZERO;
            BigDecimal valorISS = BigDecimal.ZERO;
            BigDecimal valorPis = BigDecimal.ZERO;
            BigDecimal valorCofins = BigDecimal.ZERO;
            BigDecimal valorIPI = BigDecimal.ZERO;
            BigDecimal valorICMSST = BigDecimal.ZERO;
            LocalDate dataEmissao;
            String nomeHierarquia;
            Long idCliente;
            String nomeCliente;

            // The invoice client label joins two row strings with a separator; the client id comes
            // straight from the row.
            if (tipo == 0) {
                nomeCliente = new StringBuilder().append(sql.getString(Response.IiIIiiiiiiIiiI(""))).append(ImpostoNFE.IiIIiiiiiiIiiI("")).append(sql.getString(Response.IiIIiiiiiiIiiI(""))).toString();
                idCliente = sql.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));

                // With a seller on the row, the total is re-read from another column and the gross
                // value becomes that total minus the discount; -(-2) evaluates to 2.
                final Long idVendedor = sql.getLong(Response.IiIIiiiiiiIiiI(""));
                if (!Util.longNullOuZero(idVendedor)) {
                    valorTotal = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), -(-2));
                    valorTotalBruto = valorTotal.subtract(valorDesconto);
                }

                // Row factor, one by default: the ratio of two row values at 20 decimals,
                // multiplied into every amount below. A ratio of 30.00 / 120.00 gives 0.25, so an
                // ICMS of 40.00 becomes 10.00.
                BigDecimal fatMultiplicador = BigDecimal.ONE;

                // A null or zero divisor leaves the factor at one instead of dividing by zero.
                if (!Util.bigDecimalNullOrZero(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")))) {
                    fatMultiplicador = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")).divide(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")), 20, RoundingMode.HALF_EVEN);
                }

                // Each amount is multiplied by the factor and rounded half-even to two decimals; 5
                // >> 1, -(-2) and 1 ^ 3 all evaluate to 2.
                outrosValores = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")).multiply(fatMultiplicador).setScale(-(-2), RoundingMode.HALF_EVEN);
                valorICMS = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 5 >> 1).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorISS = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), -(-2)).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorPis = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), -(-2)).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorCofins = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 5 >> 1).multiply(fatMultiplicador).setScale(5 >> 1, RoundingMode.HALF_EVEN);
                valorIPI = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), -(-2)).multiply(fatMultiplicador).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
                valorICMSST = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 2).multiply(fatMultiplicador).setScale(2, RoundingMode.HALF_EVEN);
                dataEmissao = sql.getDate(Response.IiIIiiiiiiIiiI(""));
            } else {
                final Entidade pessoa = mapClienteCodigo.get(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
                idCliente = null;
                if (pessoa == null) {
                    final Entidade cliente = EntidadeRN.getInstance().buscarPorCodigo(sql.getString(Response.IiIIiiiiiiIiiI("")));
                    if (cliente != null) {
                        // A found client is cached by its code, so later rows for it skip
                        // EntidadeRN.
                        this.mapClienteCodigo.put(cliente.getCodigo(), cliente);
                        idCliente = cliente.getId();
                        nomeCliente = new StringBuilder().append(cliente.getCodigo()).append(ImpostoNFE.IiIIiiiiiiIiiI("")).append(cliente.getNome()).toString();
                    } else {
                        nomeCliente = null;
                    }
                } else {
                    idCliente = pessoa.getId();
                    nomeCliente = new StringBuilder().append(pessoa.getCodigo()).append(ImpostoNFE.IiIIiiiiiiIiiI("")).append(pessoa.getNome()).toString();
                }

                // Tax code text: a leading T outside SIMPLESNACIONAL yields ICMS, a leading S
                // yields ISS, and the rate is the rest of the text. 5 & 2 and 3 ^ 3 evaluate to 0,
                // 3 & 5 and 2 ^ 3 to 1, so the type is the first character and the rate starts at
                // the second.
                final String cr = sql.getString(Response.IiIIiiiiiiIiiI(""));
                // The regime tested is that of the session's branch, not of the row's branch; a T
                // code under SIMPLESNACIONAL yields neither tax.
                if (!Util.stringNullOrEmpty(cr) && cr.charAt(5 & 2) == 'T' && !sessao.getFilial().getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL)) {
                    final BigDecimal aliquotaICMS = Util.string2BigDecimal(cr.substring(3 & 5));
                    if (!Util.bigDecimalNullOrZero(aliquotaICMS)) {
                        // Rate divided by Util.DEZ_MIL at six decimals, half-down; 0x1f & 0x66
                        // evaluates to 6.
                        final BigDecimal percentualAliquota = aliquotaICMS.divide(Util.DEZ_MIL, 0x1f & 0x66, RoundingMode.HALF_DOWN);
                        BigDecimal vtt = valorTotal;
                        final BigDecimal desconto = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
                        // ICMS is charged on the total after discount, with 0x77 & 0xe (6) as the
                        // last argument; the ISS below uses the total without the discount.
                        if (!Util.bigDecimalNullOrZero(desconto)) {
                            vtt = Util.valorComDesconto(vtt, desconto, 0x77 & 0xe);
                        }
                        valorICMS = vtt.multiply(percentualAliquota);
                    }
                } else if(!Util.stringNullOrEmpty(cr) && cr.charAt(3 ^ 3) == 'S'){
                    BigDecimal aliquotaISS = Util.string2BigDecimal(cr.substring(2 ^ 3));
                    if (!Util.bigDecimalNullOrZero(aliquotaISS)) {
                        // 0x47 & 0x3e also evaluates to 6.
                        valorISS = valorTotal.multiply(aliquotaISS.divide(Util.DEZ_MIL,0x47 & 0x3e,RoundingMode.HALF_DOWN));
                    }
                }
                // PIS/COFINS by product code, passing quantity, total, emission date, the ICMS
                // just computed and the row's branch from the cache; an unknown product returns
                // null and both values stay zero.
                final PisCofinsAuxRelRankingVendas pisCofins = calcularPisCofins(sql.getString(Response.IiIIiiiiiiIiiI("")), quantidade, valorTotal, sql.getDate(""), valorICMS, getCache().getFilial(idFilial));
                if (pisCofins != null) {
                    valorPis = pisCofins.getPis();
                    valorCofins = pisCofins.getCofins();
                }
                dataEmissao = sql.getDate("");
            }
    
            // Reduction step: only for rows that isCst06Ou07 accepts, whose PIS and COFINS came
            // out zero, and whose emission date lies in the window; the four rates are read with
            // four decimals.
            if (isCst06Ou07(sql)) 
                if (Util.bigDecimalNullOrZero(valorPis) 
                        && Util.bigDecimalNullOrZero(valorCofins) 
                        && !dataEmissao.isBefore(dataInicioReducao) 
                        && !dataEmissao.isAfter(dataFimReducao)) {
                        
                    final ReducaoBeneficioLC_224_2025 reducao = new ReducaoBeneficioLC_224_2025(valorTotal, valorICMS, sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4),
                                    sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4), sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4), sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4));
                    valorPis = reducao.getValorPis();
                    valorCofins = reducao.getValorCofins();
                
                }

            // Branch map created on first use.
            Map<Long, RegistroMestreAuxRelRankingVendas> mapaHierarquia = mapaRegistros.computeIfAbsent(idFilial, k -> new HashMap<>());
            RegistroMestreAuxRelRankingVendas registroMestre;
            // Client report types key the master by client id, so every PDV row with an unknown
            // client shares the null key, which HashMap accepts.
            if (this.tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
                registroMestre = mapaHierarquia.get(idCliente);
            } else {
                registroMestre = mapaHierarquia.get(idRegistro);
            }
            
            // Cria Registro Mestre quando não existe
            if (registroMestre == null) {
                // The hierarchy name is read only when the master is created, so the first row for
                // a key fixes it.
                nomeHierarquia = sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));

                registroMestre = new RegistroMestreAuxRelRankingVendas();
                registroMestre.setIdHierarquia(idRegistro);
                registroMestre.setCodigoHierarquia(codigo);
                registroMestre.setIdCliente(idCliente);
                registroMestre.setNomeHierarquia(nomeHierarquia);
                registroMestre.setNomeCliente(nomeCliente);

                // A null or zero id gives a blank name; for client types a master without a client
                // therefore prints a blank label.
                if (Util.longNullOuZero(idRegistro)) {
                    registroMestre.setNomeHierarquia("");
                }
                if (Util.longNullOuZero(idCliente)) {
                    registroMestre.setNomeCliente("");
                }

                // Stored under the same key used for the lookup above.
                if (this.tipoRelatorio.in(TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE)) {
                    mapaHierarquia.put(idCliente, registroMestre);
                } else {
                    mapaHierarquia.put(idRegistro, registroMestre);
                }
            }

            // Product id is read for every row, but only the first row of a detail stores it.
            final Long idProduto = sql.getLong(Response.IiIIiiiiiiIiiI(""));
            
            // Daily type: the detail key becomes the product code followed by the date's ISO text,
            // so one product gets one detail per day, and the date joins mapDatas for the daily
            // table.
            if (TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(this.tipoRelatorio)) {
                codigoHW = new StringBuilder().append(codigoHW).append(dataEmissao.toString()).toString();
                this.mapDatas.put(dataEmissao, dataEmissao);
            }

            // A detail found here means an earlier row for the same key in this master.
            RegistroDetalheAuxRelRankingVendas registroDetalhe = registroMestre.getDetalhe(codigoHW);
            
            // Cria um Registro Detalhe quando não existe
            if (registroDetalhe == null) {
                registroDetalhe = new RegistroDetalheAuxRelRankingVendas();
                // Decimal places and descriptive fields come from the first row only.
                registroDetalhe.setCasasDecimaisCustoProduto(sql.getInt(ImpostoNFE.IiIIiiiiiiIiiI("")));
                registroDetalhe.setCasasDecimaisProduto(sql.getInt(Response.IiIIiiiiiiIiiI("")));
                registroDetalhe.setIdProduto(idProduto);
                registroDetalhe.setCodigoProduto(codigoHW);
                registroDetalhe.setNomeProduto(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
                registroDetalhe.setUnidadeMedida(sql.getString(Response.IiIIiiiiiiIiiI("")));
                registroDetalhe.setDataEmissao(dataEmissao);
                registroDetalhe.setIppt(ippt);
                
                // Percentages are fetched once per detail, from its first row.
                buscarPercentuaisMargemContribuicaoFilial(sql, registroDetalhe, idFilial, idProduto);

                // First-row cost. For current cost types with per-branch prices and two or more
                // branches, custoCalculado = quantity × unit cost, taken from the row for the
                // first branch and from the detail's per-branch getter for others; otherwise the
                // row's unit cost becomes precoCusto. -(-1) is 1, and 3 & 4, 5 >> 3 and 2 & 5 are
                // 0, so these read filiais.get(0).
                if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > -(-1)) {
                        if (idFilial.equals(filiais.get(3 & 4).getId())) {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto())).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        } else {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(registroDetalhe.getCustoFilial(idFilial)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        }
                    } else {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                    // Runs after both paths; in the per-branch path precoCusto was not set above,
                    // so it gets this column too, and getCustoUnitarioDetalhe then prefers it over
                    // the calculated cost.
                    if (Util.bigDecimalNullOrZero(registroDetalhe.getPrecoCusto())) {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_ATUAL) {
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > -(-1)) {
                        if (idFilial.equals(filiais.get(5 >> 3).getId())) {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto())).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        } else {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(registroDetalhe.getCustoMedioFilial(idFilial)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        }
                    } else {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL) {
                    // 3 >> 1 is 1, the same two-branch threshold as the other current types.
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > 3 >> 1) {
                        if (idFilial.equals(filiais.get(2 & 5).getId())) {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto())).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        } else {
                            registroDetalhe.setCustoCalculado(quantidade.multiply(registroDetalhe.getCustoAquisicaoFilial(idFilial)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                        }
                    } else {
                        registroDetalhe.setPrecoCusto(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto()));
                    }
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA) {
                    // Dated cost types: the row's unit cost is rounded to the cost decimals first
                    // and then multiplied by the quantity; 1.2345 with 2 cost decimals becomes
                    // 1.23, and a quantity of 2.500 gives 3.07500.
                    registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN)));
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_DATA) {
                    registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI("")).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN)));
                } else if (tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_DATA) {
                    registroDetalhe.setCustoCalculado(quantidade.multiply(sql.getBigDecimal(Response.IiIIiiiiiiIiiI("")).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN)));
                }
                registroMestre.addDetalhe(codigoHW, registroDetalhe);
            } else {
                // Current cost types add quantity × cost only in the per-branch case with two or
                // more branches; otherwise custoSistema stays zero, nothing is added, and the unit
                // precoCusto from the first row prices every unit.
                if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL || tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_ATUAL || tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_ATUAL) {
                    BigDecimal custoSistema = BigDecimal.ZERO;
                    if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && filiais.size() > 1) {
                        if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_ATUAL) {
                            if (idFilial.equals(filiais.get(0).getId())) {
                                custoSistema = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto());
                            } else {
                                custoSistema =  registroDetalhe.getCustoFilial(idFilial);
                            }
                        } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_ATUAL) {
                            if (idFilial.equals(filiais.get(0).getId())) {
                                custoSistema = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""),registroDetalhe.getCasasDecimaisCustoProduto());
                            } else {
                                custoSistema =  registroDetalhe.getCustoMedioFilial(idFilial);
                            }
                        } else {
                            if (idFilial.equals(filiais.get(0).getId())) {
                                // The first branch's acquisition cost is read with three decimals,
                                // while the other two types use the product's cost decimals.
                                custoSistema = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 3);
                            } else {
                                custoSistema =  registroDetalhe.getCustoAquisicaoFilial(idFilial);
                            }
                        }
                    }
                    // A null or zero branch cost adds nothing.
                    if (!Util.bigDecimalNullOrZero(custoSistema)) {
                        registroDetalhe.setCustoCalculado(registroDetalhe.getCustoCalculado().add(quantidade.multiply(custoSistema)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                    }
                } else {
                    // Dated cost types add quantity × this row's cost on every row, so rows of one
                    // detail may carry different historical costs.
                    BigDecimal custo = BigDecimal.ZERO;
                    if (tipoCusto == TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA) {
                        custo = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
                    } else if (tipoCusto == TipoCalculoCusto.CUSTO_MEDIO_DATA) {
                        custo = sql.getBigDecimal(Response.IiIIiiiiiiIiiI(""));
                    } else if (tipoCusto == TipoCalculoCusto.CUSTO_AQUISICAO_DATA) {
                        custo = sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""));
                    }
                    
                    // A null or zero cost adds nothing.
                    if (!Util.bigDecimalNullOrZero(custo)) {
                        registroDetalhe.setCustoCalculado(registroDetalhe.getCustoCalculado().add(quantidade.multiply(custo)).setScale(registroDetalhe.getCasasDecimaisCustoProduto(),RoundingMode.HALF_EVEN));
                    }
                }
            }

            // Without the COMISSAO module a stored percentage replaces this row's commission:
            // total, minus ICMS ST and IPI when branch property 180 is true, times the percentage,
            // divided by Util.CEM at 10 decimals (0x1e & 0x6b is 10), then rounded to two.
            if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && !Util.bigDecimalNullOrZero(registroDetalhe.getPercentualComissao())) {
                BigDecimal totalComissaoAux = valorTotal;
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 180)) {
                    totalComissaoAux = totalComissaoAux.subtract(valorICMSST).subtract(valorIPI);
                }
                totalComissao = totalComissaoAux.multiply(registroDetalhe.getPercentualComissao()).divide(Util.CEM, 0x1e & 0x6b, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
            }

            // Every row adds into the detail, including the row that created it.
            registroDetalhe.somaQuantidade(quantidade);
            registroDetalhe.somaValorTotal(valorTotal);
            registroDetalhe.somaValorTotalBruto(valorTotalBruto);
            registroDetalhe.somaValorDesconto(valorDesconto);
            registroDetalhe.somaOutrosValores(outrosValores);
            registroDetalhe.somaValorICMS(valorICMS);
            registroDetalhe.somaValorISS(valorISS);
            registroDetalhe.somaValorPis(valorPis);
            registroDetalhe.somaValorCofins(valorCofins);
            registroDetalhe.somaValorIPI(valorIPI);
            registroDetalhe.somaValorICMSST(valorICMSST);
            registroDetalhe.somaComissao(totalComissao);
        }
    }


    /**
     * True when the sale CST maps to TRIBUTAVEL_ALIQUOTA_ZERO or ISENTA_CONTRIBUICAO; the second
     * code is checked only when the sale code is null or empty, so a filled sale code with any
     * other value returns false without looking at it.
     */
    private boolean isCst06Ou07(Sql sql) {
        String cstPisVenda = sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));
        String cstPisAqq = sql.getString(Response.IiIIiiiiiiIiiI(""));
        if(!Util.stringNullOrEmpty(cstPisVenda)){
            if(EnumUtils.getPorId(CstPisCofins.class, cstPisVenda).equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO) || EnumUtils.getPorId(CstPisCofins.class, cstPisVenda).equals(CstPisCofins.ISENTA_CONTRIBUICAO)){
                return true;
            }
        }else if(!Util.stringNullOrEmpty(cstPisAqq)) {
            if (EnumUtils.getPorId(CstPisCofins.class, cstPisAqq).equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_ZERO) || EnumUtils.getPorId(CstPisCofins.class, cstPisAqq).equals(CstPisCofins.ISENTA_CONTRIBUICAO)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folds every return row into the map: applies the optional seller filter, finds or creates
     * the master and detail, and adds returned quantity, total, discount, taxes, indirect cost and
     * commission to the detail's returned-amount fields. aplicaComissao goes unchanged to the
     * commission lookup.
     */
    private void getDadosSQLAnaliticoDev(Sessao sessao, Sql sqlDevolucoes, Map<Long, Map<Long, RegistroMestreAuxRelRankingVendas>> mapaMestres, boolean aplicaComissao, Long idVendedor) throws UnicoMensagemUsuarioException {
        LocalDate dataInicioLei = DataHoraFactory.of(2026, 4, 1);
        LocalDate dataFimLei = DataHoraFactory.of(2026, 12, 31);
        // Cash, term and card-fee values for the period are loaded once per call, even when the
        // COMISSAO module is off.
        OperacaoValores operacaoValores = new OperacaoValores();
        OperacaoValores valoresAprazoAvista = OperacaoCommonRN.getInstance().buscaValorDaVendaPorTipoAVistaAPrazoPeriodo(periodoInicial, periodoFinal);
        OperacaoValores valorTaxaVendaComCartaoPorPeriodo = OperacaoCommonRN.getInstance().getValorTaxaVendaComCartaoPorPeriodo(periodoInicial, periodoFinal);

        operacaoValores.setValoresAprazo(valoresAprazoAvista.getValoresAprazo());
        operacaoValores.setValoresAvista(valoresAprazoAvista.getValoresAvista());
        operacaoValores.setValoresTaxaAprazo(valorTaxaVendaComCartaoPorPeriodo.getValoresTaxaAprazo());
        operacaoValores.setValoresTaxaAvista(valorTaxaVendaComCartaoPorPeriodo.getValoresTaxaAvista());

        sqlDevolucoes.executaQuery();
        while (sqlDevolucoes.next()) {
            // Branch, sale and product ids plus the product code, read by name from the return
            // row.
            Long idFilial          = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            Long idVendaInterno    = sqlDevolucoes.getLong(Response.IiIIiiiiiiIiiI(""));
            Long idTerminal        = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            Long idNotaFiscalItem  = sqlDevolucoes.getLong(Response.IiIIiiiiiiIiiI(""));
            Long idItemVenda       = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
            Long idOperacaoVenda   = sqlDevolucoes.getLong(Response.IiIIiiiiiiIiiI(""));
            String codigoProduto   = sqlDevolucoes.getString(ImpostoNFE.IiIIiiiiiiIiiI(""));

            // Packaging factor of the sale, one when null or zero.
            BigDecimal embalagemVenda = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""));
            if (Util.bigDecimalNullOrZero(embalagemVenda)) {
                embalagemVenda = BigDecimal.ONE;
            }

            // With a seller filter, a row without a seller or with a different seller is skipped
            // before anything is added.
            if (!Util.longNullOuZero(idVendedor)) {
                Long idvendedor = sqlDevolucoes.getLong(ImpostoNFE.IiIIiiiiiiIiiI(""));
                if (!Util.longNullOuZero(idvendedor)) {
                    if (!Util.longNullOuZero(idvendedor) && !idvendedor.equals(idVendedor)) {
                        continue;
                    }
                } else {
                    continue;
                }
            }

            // Returned units = returned quantity × packaging, three decimals; returning 2 packs of
            // 12 gives 24.000.
            BigDecimal quantidade = sqlDevolucoes.getBigDecimal("", 3).multiply(embalagemVenda).setScale(3, RoundingMode.HALF_EVEN);
            BigDecimal valorTotal = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 2);
            BigDecimal valorDesconto = sqlDevolucoes.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 2);
            // The sale date drives both the daily key and the reduction window.
            LocalDate datavenda = sqlDevolucoes.getDate("");

            // Master found or created under the branch, with the internal sale id as hierarchy key
            // and the sale operation id as client key.
            RegistroMestreAuxRelRankingVendas registroMestre = getMestreDevolucao(sqlDevolucoes, mapaMestres.computeIfAbsent(idFilial, k -> new HashMap<>()), idVendaInterno, idOperacaoVenda);

            // Same daily-key rule as for sales, so a return meets its sale detail only when the
            // date also matches.
            String codigoChaveSecundaria = codigoProduto;
            if(TipoRelatorioRankingVendas.SINTETICO_DIARIO.equals(tipoRelatorio)) {
                codigoChaveSecundaria += datavenda.toString();
                mapDatas.put(datavenda, datavenda);
            }

            RegistroDetalheAuxRelRankingVendas registroDetalhe = registroMestre.getDetalhe(codigoChaveSecundaria);
            // A return for a product with no sale row under this key gets a detail of its own,
            // holding only returned amounts.
            if (registroDetalhe == null) {
                registroDetalhe = criarDetalheSomenteDevolucao(sqlDevolucoes, registroMestre, codigoChaveSecundaria, datavenda, idTerminal, idFilial);
            }

            // With the COMISSAO module, the original sale item's commission is prorated by
            // returned over sold quantity: a commission of 12.00 on 6 units with 2 returned gives
            // 4.00.
            if(ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
                AbstractPojo abstractPojoPai = null;
                AbstractPojo itemVenda = null;
                BigDecimal qtdItemVenda = null;

                if (!Util.longNullOuZero(idNotaFiscalItem)) {
                    itemVenda = NotaFiscalItemRN.getInstance().buscarPorId(idNotaFiscalItem);
                    if (itemVenda != null) {
                        abstractPojoPai = NotaFiscalRN.getInstance().buscarPorId(((NotaFiscalItem) itemVenda).getIdnotafiscal());
                        qtdItemVenda = ((NotaFiscalItem) itemVenda).getQuantidade();
                    }
                } else if (!Util.longNullOuZero(idItemVenda)) {
                    itemVenda = ItemRN.getInstance().buscarPorId(idItemVenda);
                    if (itemVenda != null) {
                        abstractPojoPai = OperacaoRN.getInstance().buscarPorId(((Item) itemVenda).getIdOperacao());
                        qtdItemVenda = ((Item) itemVenda).getQuantidade();
                    }
                }

                // A missing document or a null or zero sold quantity skips the commission, which
                // also avoids a zero divisor.
                if (abstractPojoPai != null && !Util.bigDecimalNullOrZero(qtdItemVenda)) {
                    ComissaoVendedor comissaoVendedor = ComissaoVendedorRN.getInstance().buscaComissaoVenda(sessao, abstractPojoPai, itemVenda, aplicaComissao, getCache(), operacaoValores);
                    if (comissaoVendedor != null) {
                        BigDecimal comissaoDevolvido = quantidade.multiply(comissaoVendedor.getValorComissao()).divide(qtdItemVenda, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                        registroDetalhe.somaComissaoDevolvido(comissaoDevolvido);
                    }
                }
            }

            // Called for every return row, so the last row for a detail leaves its percentages.
            buscarPercentuaisMargemContribuicaoFilialDevolucao(sqlDevolucoes, registroDetalhe, idFilial, idTerminal);

            // Without the module, the returned commission percentage is applied to the returned
            // total.
            if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && !Util.bigDecimalNullOrZero(registroDetalhe.getPercentualComissaoDevolvido())) {
                BigDecimal comissaoDevolvido = valorTotal.multiply(registroDetalhe.getPercentualComissaoDevolvido()).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                registroDetalhe.somaComissaoDevolvido(comissaoDevolvido);
            }

            // Se a venda for uma nota fiscal
            BigDecimal valorICMSDevolvido = BigDecimal.ZERO;
            BigDecimal valorICMSSTDevolvido = BigDecimal.ZERO;
            BigDecimal valorIPIDevolvido = BigDecimal.ZERO;
            BigDecimal valorPISDevolvido = BigDecimal.ZERO;
            BigDecimal valorCOFINSDevolvido = BigDecimal.ZERO;

            // Invoice sale item: each tax is prorated by returned units over sold quantity ×
            // packaging; ICMS 18.00 on 3 × 12 units with 6 returned gives 3.00.
            if (!Util.longNullOuZero(idNotaFiscalItem)) {

                NotaFiscalItem notaFiscalItem = NotaFiscalItemCommonRN.getInstance().buscarPorId(idNotaFiscalItem);
                if (notaFiscalItem != null) {
                    BigDecimal valorICMS = notaFiscalItem.getIcms();
                    BigDecimal valorIPI = notaFiscalItem.getIpi();
                    BigDecimal valorICMSSubst = notaFiscalItem.getIcmsSubstituicao();
                    BigDecimal valorPIS = notaFiscalItem.getPis();
                    BigDecimal valorCOFINS = notaFiscalItem.getCofins();

                    // Valor devolvido - % do valor do pis/ cofins do item de venda de acordo com a quantidade/embalagem devolvida em relacao a quantidade vendida do item
                    valorICMSDevolvido = valorICMS.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorICMSSTDevolvido = valorICMSSubst.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorIPIDevolvido = valorIPI.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorPISDevolvido = valorPIS.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorCOFINSDevolvido = valorCOFINS.multiply(quantidade).divide(notaFiscalItem.getQuantidade().multiply(notaFiscalItem.getEmbalagem()), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                }

            } else if (!Util.longNullOuZero(idItemVenda)) {

                // PDV sale item: ICMS, PIS and COFINS prorated by returned over sold quantity
                // without packaging; ICMS ST and IPI stay zero.
                Item itemSelecionado = ItemCommonRN.getInstance().buscarPorId(idItemVenda);
                if (itemSelecionado != null) {
                    BigDecimal valorICMS = itemSelecionado.getIcms();
                    BigDecimal valorPis = itemSelecionado.getPis();
                    BigDecimal valorCofins = itemSelecionado.getCofins();

                    // Valor devolvido - % do valor do pis/ cofins do item de venda de acordo com a quantidade devolvida em relacao a quantidade vendida do item
                    valorICMSDevolvido = valorICMS.multiply(quantidade).divide(itemSelecionado.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorPISDevolvido = valorPis.multiply(quantidade).divide(itemSelecionado.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                    valorCOFINSDevolvido = valorCofins.multiply(quantidade).divide(itemSelecionado.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
                }
            }

            // Same reduction rule as for sales, using the returned total and returned ICMS; both
            // window bounds are inclusive.
            if (isCst06Ou07(sqlDevolucoes) && Util.bigDecimalNullOrZero(valorPISDevolvido) && Util.bigDecimalNullOrZero(valorCOFINSDevolvido) && (datavenda.isAfter(dataInicioLei) || datavenda.isEqual(dataInicioLei)) && (datavenda.isBefore(dataFimLei) || datavenda.isEqual(dataFimLei))){
                BigDecimal valorProduto = valorTotal;
                BigDecimal valorICMS = valorICMSDevolvido;
                BigDecimal aliquotaPis = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4);
                BigDecimal aliquotaCofins = sqlDevolucoes.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4);
                BigDecimal aliquotaPisAqq = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 4);
                BigDecimal aliquotaCofinsAqq = sqlDevolucoes.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), 4);
                ReducaoBeneficioLC_224_2025 reducaoBeneficioLC_224_2025 = new ReducaoBeneficioLC_224_2025(valorProduto, valorICMS, aliquotaPis, aliquotaCofins, aliquotaPisAqq, aliquotaCofinsAqq);
                valorPISDevolvido = reducaoBeneficioLC_224_2025.getValorPis();
                valorCOFINSDevolvido = reducaoBeneficioLC_224_2025.getValorCofins();
            }

            //custos Indiretos
            BigDecimal percentualCustosIndiretos = sqlDevolucoes.getBigDecimal(Response.IiIIiiiiiiIiiI(""), 2);
            BigDecimal custoIndireto = valorTotal.multiply(percentualCustosIndiretos).divide(Util.CEM, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

            // deduzir as devolucoes do total da venda
            registroDetalhe.setAbarterDevolucao(true);
            // The detail is marked as carrying returns before the returned amounts are added to
            // it.
            registroDetalhe.somaQuantidadeDevolvida(quantidade);

            registroDetalhe.somaValorTotalDevolvido(valorTotal);
            registroDetalhe.somaValorICMSDevolvido(valorICMSDevolvido);
            registroDetalhe.somaValorICMSSTDevolvido(valorICMSSTDevolvido);
            registroDetalhe.somaValorIPIDevolvido(valorIPIDevolvido);
            registroDetalhe.somaValorPISDevolvido(valorPISDevolvido);
            registroDetalhe.somaValorCOFINSDevolvido(valorCOFINSDevolvido);
            registroDetalhe.somaValorDescontoDevolvido(valorDesconto);
            // Gross returned is total plus discount, so 90.00 + 10.00 = 100.00.
            registroDetalhe.somaValorTotalBrutoDevolvido(valorTotal.add(valorDesconto));

            registroDetalhe.somaCustoIndiretoDevolvido(custoIndireto);
        }
    }


	/**
	 * Finds or creates the master for a return row; on creation the code and names come from this
	 * row, and later rows reuse it unchanged.
	 */
	private RegistroMestreAuxRelRankingVendas getMestreDevolucao(Sql sql, Map<Long, RegistroMestreAuxRelRankingVendas> mestres, Long idHierarquia, Long idCliente) {
		// Relatorios por cliente agrupam pelo cliente, os demais pela hierarquia
		Long chave = this.tipoRelatorio.in(new AbstractEnum[] { TipoRelatorioRankingVendas.ANALITICO_CLIENTE, TipoRelatorioRankingVendas.SINTETICO_CLIENTE }) ? idCliente : idHierarquia;

		RegistroMestreAuxRelRankingVendas mestre = null;
		if ((mestre = mestres.get(chave)) == null) {
			mestre = new RegistroMestreAuxRelRankingVendas();
			mestre.setIdHierarquia(idHierarquia);
			mestre.setCodigoHierarquia(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
			mestre.setIdCliente(idCliente);
			mestre.setNomeHierarquia(Util.longNullOuZero(idHierarquia) ? "" : sql.getString(Response.IiIIiiiiiiIiiI("")));
			mestre.setNomeCliente(Util.longNullOuZero(idCliente) ? "" : new StringBuilder().append(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""))).append(Response.IiIIiiiiiiIiiI("")).append(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI(""))).toString());
			mestres.put(chave, mestre);
		}
		return mestre;
	}

	/**
	 * Registers a new detail under the given key with descriptive fields and decimals from the
	 * return row and its unit cost from getPrecoCustoDevolucao.
	 */
	private RegistroDetalheAuxRelRankingVendas criarDetalheSomenteDevolucao(Sql sql, RegistroMestreAuxRelRankingVendas mestre, String codigoProduto, LocalDate dataEmissao, Long idProduto, Long idFilial) {
		RegistroDetalheAuxRelRankingVendas detalhe = new RegistroDetalheAuxRelRankingVendas();
		detalhe.setCasasDecimaisCustoProduto(sql.getInt(Response.IiIIiiiiiiIiiI("")));
		detalhe.setCasasDecimaisProduto(sql.getInt(ImpostoNFE.IiIIiiiiiiIiiI("")));
		detalhe.setIdProduto(idProduto);
		detalhe.setCodigoProduto(codigoProduto);
		detalhe.setNomeProduto(sql.getString(Response.IiIIiiiiiiIiiI("")));
		detalhe.setUnidadeMedida(sql.getString(ImpostoNFE.IiIIiiiiiiIiiI("")));
		detalhe.setDataEmissao(dataEmissao);
		detalhe.setIppt(sql.getString(Response.IiIIiiiiiiIiiI("")));
		// The cost reads the cost decimals set above, so those setters must run first.
		detalhe.setPrecoCusto(this.getPrecoCustoDevolucao(sql, detalhe, idFilial));
		mestre.addDetalhe(codigoProduto, detalhe);
		return detalhe;
	}

	/**
	 * Non-current cost types read a row value with the product's cost decimals; CUSTO_MEDIO_ATUAL
	 * and CUSTO_AQUISICAO_ATUAL use the detail's per-branch costs, and every other current type
	 * falls through to the last-purchase lookup.
	 */
	private BigDecimal getPrecoCustoDevolucao(Sql sql, RegistroDetalheAuxRelRankingVendas detalhe, Long idFilial) {
		if (!this.tipoCusto.isAtual()) {
			return sql.getBigDecimal("", detalhe.getCasasDecimaisCustoProduto());
		}
		switch (this.tipoCusto) {
			case CUSTO_MEDIO_ATUAL:
				return detalhe.getCustoMedioFilial(idFilial);
			case CUSTO_AQUISICAO_ATUAL:
				return detalhe.getCustoAquisicaoFilial(idFilial);
		}
		return this.getPrecoCustoUltimaCompraDevolucao(sql, detalhe, idFilial);
	}

	/**
	 * Branch cost first; a null or zero branch cost falls back to the row value.
	 */
	private BigDecimal getPrecoCustoUltimaCompraDevolucao(Sql sql, RegistroDetalheAuxRelRankingVendas detalhe, Long idFilial) {
		//Verifica onde custo esta preenchido, preferencia filial.
		BigDecimal custo = detalhe.getCustoFilial(idFilial);
		if (!Util.bigDecimalNullOrZero(custo)) {
			return custo;
		}
		return sql.getBigDecimal(ImpostoNFE.IiIIiiiiiiIiiI(""), detalhe.getCasasDecimaisCustoProduto());
	}

	/**
	 * Returns PIS and COFINS for one PDV row, or null when the product code is unknown.
	 * Precedence: a previous taxation valid on the date, then the product's own CST with its rates
	 * and output base reduction, then the default nature of operation.
	 */
	private PisCofinsAuxRelRankingVendas calcularPisCofins(String codigoProduto, BigDecimal valorBase, BigDecimal valorTotal, LocalDate data, BigDecimal valorAdicional, Filial filial) throws UnicoMensagemUsuarioException {
		Produto produto = null;
		if ((produto = this.getProduto(codigoProduto)) == null) {
			return null;
		}

		// The default nature is fetched once; if it cannot be found, UnicoMensagemUsuarioException
		// stops the whole report.
		if (this.tributacaoCFOP5102 == null) {
			this.tributacaoCFOP5102 = NaturezaOperacaoRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
		}

		if (this.tributacaoCFOP5102 == null) {
			throw new UnicoMensagemUsuarioException(Response.IiIIiiiiiiIiiI(""), ImpostoNFE.IiIIiiiiiiIiiI(""));
		}

		TributacaoAnteriorProduto tributacaoAnteriorProduto = this.getTributacaoAnteriorProduto(produto.getId(), data);
		CstPisCofins cstPis = produto.getCstPis();

		CalculoPisCofins pisCofins = null;
		if (tributacaoAnteriorProduto != null) {
			pisCofins = new CalculoPisCofins(tributacaoAnteriorProduto, valorBase, valorTotal, valorAdicional, filial);
		} else if (cstPis != null) {
			pisCofins = new CalculoPisCofins(cstPis, valorBase, valorTotal, produto.getAliquotaPis(), produto.getAliquotaCofins(), valorAdicional, filial, produto.getPercRedBasePisCofinsSaida());
		} else {
			pisCofins = new CalculoPisCofins(this.tributacaoCFOP5102, valorBase, valorTotal, valorAdicional, filial);
		}
		// Only the two values are kept from the calculation.
		return new PisCofinsAuxRelRankingVendas(pisCofins.getValorPis(), pisCofins.getValorCofins());
	}

	/**
	 * Linear scan of the product's previous taxations; bounds are inclusive and the last matching
	 * entry wins when periods overlap. With one entry for the first half of a month and one for
	 * the second, a day in the second half returns the second.
	 */
	private TributacaoAnteriorProduto getTributacaoAnteriorProduto(Long idProduto, LocalDate data) {
		TributacaoAnteriorProduto resposta = null;
		List<TributacaoAnteriorProduto> lista = null;
		if (this.tributacoesAnteriores != null && idProduto != null && (lista = this.tributacoesAnteriores.get(idProduto)) != null) {
			for (TributacaoAnteriorProduto tributacao : lista) {
				if (!data.isBefore(tributacao.getDataInicial()) && !data.isAfter(tributacao.getDataFinal())) {
					resposta = tributacao;
				}
			}
		}
		return resposta;
	}

	/**
	 * Creates the map on first use; a product found in the map is not queried again.
	 */
	private Produto getProduto(String codigo) {
		if (this.mapProdutos == null) {
			this.mapProdutos = new HashMap<>();
		}

		Produto produto = null;
		if ((produto = this.mapProdutos.get(codigo)) == null) {
			produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
			this.mapProdutos.put(codigo, produto);
		}
		return produto;
	}

	/**
	 * Public sort used by the synthetic printer: PRODUTO ascending by description; PERC_LUCRO,
	 * VALOR_TOTAL and any other order descending by margin, gross value and profit.
	 */
	public void dadosAgrupadosOrdenadoPor(List<DadosAgrupados> lista, RankingVendasLucratividadeOrdem ordem) {
		lista.sort((dados1, dados2) -> {
			if (RankingVendasLucratividadeOrdem.PRODUTO.equals(ordem)) {
				return Util.compararObjetos(dados1.descricao, dados2.descricao);
			} else if (RankingVendasLucratividadeOrdem.PERC_LUCRO.equals(ordem)) {
				return Util.compararObjetos(dados2.margemLucro, dados1.margemLucro);
			} else if (RankingVendasLucratividadeOrdem.VALOR_TOTAL.equals(ordem)) {
				return Util.compararObjetos(dados2.valorTotalBrutoGeral, dados1.valorTotalBrutoGeral);
			}
			return Util.compararObjetos(dados2.lucroGeral, dados1.lucroGeral);
		});
	}

	/**
	 * Created on first use, so every row of one instance shares the same cache.
	 */
	private CacheLocal getCache() {
		if (this.cache == null) {
			this.cache = new CacheLocal();
		}
		return this.cache;
	}

	/**
	 * Margin percentage. In MARKUP mode (totalGeral − custoGeral) / custoGeral × 100, or 0 when
	 * cost is null or zero, so a total of 150.00 and cost 100.00 give 50.00. Otherwise the first
	 * argument and the total minus the next three go to Util.getMargemLucro and custoGeral is not
	 * used. Callers pass profit, sale value, ICMS ST, IPI, cost and other values in that order.
	 */
	private BigDecimal getPercentualLucroMarkup(BigDecimal precoVenda, BigDecimal totalGeral, BigDecimal outrosValoresGeral, BigDecimal impostos, BigDecimal custoGeral, BigDecimal comissao) {
		if (this.modoCalculoPreco == ModoCalculoPreco.MARKUP) {
			if (Util.bigDecimalNullOrZero(custoGeral)) {
				return BigDecimal.ZERO;
			}
			BigDecimal lucro = totalGeral.subtract(custoGeral);
			return lucro.divide(custoGeral, 10, RoundingMode.HALF_EVEN).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_EVEN);
		}
		//fromSaleValue
		BigDecimal custoDespesas = totalGeral.subtract(outrosValoresGeral).subtract(impostos).subtract(comissao);
		// With the usual arguments, sale value minus ICMS ST, IPI and other values: 1000.00 −
		// 50.00 − 30.00 − 20.00 = 900.00.
		return Util.getMargemLucro(precoVenda, custoDespesas);
	}
}
