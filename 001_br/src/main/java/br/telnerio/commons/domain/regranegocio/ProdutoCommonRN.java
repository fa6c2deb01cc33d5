package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.dao.SaldoLocalEstoqueCommonDAO;
import br.telnerio.commons.domain.dao.SaldoEstoqueCommonDAO;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.dao.ColunaVisaoGridCommonDAO;
import br.telnerio.commons.core.util.BeanUtil;
import java.util.ArrayList;
import br.telnerio.commons.domain.dao.FormacaoPrecoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import java.math.BigDecimal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.produto.dao.CustoProdutoDAO;
import br.telnerio.commons.sped.fiscal.TipoCusto;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;

public class ProdutoCommonRN extends AbstractRegraNegocio<Produto, ProdutoCommonDAO> {

	public ProdutoCommonRN() {
		super(new ProdutoCommonDAO());
	}

	public ProdutoCommonRN(ProdutoCommonDAO dao) {
		super(dao);
	}

	public static ProdutoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoCommonRN.class);
	}

	/**
	 * Without a pricing mode chosen for the filial (property 203), records the default one,
	 * contribution margin.
	 */
	public void verificarPreferenciaModoCalculoPrecoDefault(Sessao sessao) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		br.telnerio.commons.core.sistema.PropriedadeRN propriedades = br.telnerio.commons.core.sistema.PropriedadeRN.getInstance();
		if (propriedades.getPropriedadeEnum(sessao.getFilial(), 203) == null) {
			propriedades.setPropriedade(sessao, 203,
					br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco.MARGEM_CONTRIBUICAO.getId(), false);
		}
	}

	public void addSubQueryCMV(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryCMV(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	public void addSubQueryCusto(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryCusto(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	public void addSubQueryCustoAquisicao(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryCustoAquisicao(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	public void addSubQueryPreco(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryPreco(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	public List<Long> buscarIdsPorNCM(Long idExcluido, String ncm, String cest) {
		return getDao().buscarIdsPorNCM(idExcluido, ncm, cest);
	}

	public List<Produto> buscarListaPorDataCadastroAlteracao(LocalDate dataInicial, LocalDate dataFinal) {
		return getDao().buscarListaPorDataCadastroAlteracao(dataInicial, dataFinal);
	}

	public List<Produto> buscarListaPorGrupo(List<HierarquiaGrupoProduto> grupos) {
		return getDao().buscarListaPorGrupo(grupos);
	}

	/** Products of the product group idGrupo. */
	public List<Produto> buscarListaPorGrupo(Long idGrupo) {
		HierarquiaGrupoProduto grupo = new HierarquiaGrupoProduto();
		grupo.setId(idGrupo);
		return buscarListaPorGrupo(java.util.Collections.singletonList(grupo));
	}

	public List<Produto> buscarListaPorNcm(String ncm, String cest) {
		return getDao().buscarListaPorNcm(ncm, cest);
	}

	public List<Produto> buscarListaPorNcm(Long id) {
		return getDao().buscarListaPorNcm(id);
	}

	public Produto buscarPorEan(String ean) {
		return getDao().buscarPorEan(ean);
	}

	public Produto buscarPorEan(String ean, boolean considerarEmbalagem) {
		return getDao().buscarPorEan(ean, considerarEmbalagem);
	}

	public List<MapResultSet> buscarProdutosComST() {
		return getDao().buscarProdutosComST();
	}

	public Produto buscarResumidoPorCodigo(String codigoProduto) {
		return getDao().buscarResumidoPorCodigo(codigoProduto);
	}

	public int countHierarquiaGrupoServicoUsados(Long idGrupoServico) {
		return getDao().countHierarquiaGrupoServicoUsados(idGrupoServico);
	}

	public int getCasasDecimaisCusto(Long idProduto) {
		return getDao().getCasasDecimaisCusto(idProduto);
	}

	public Map<Long, String> getEanProdutos() {
		return getDao().getEanProdutos();
	}

	/** Ids of all products of the company. */
	public List<Long> getIdsProdutos(Long idEmpresa) {
		return getIdsProdutos(idEmpresa, null, null, false);
	}

	/** Ids of all products of the company, optionally expanding the system products' child hierarchy. */
	public List<Long> getIdsProdutos(Long idEmpresa, boolean flgExpandirHierarquiaFilhaProdutosSistema) {
		return getIdsProdutos(idEmpresa, null, null, flgExpandirHierarquiaFilhaProdutosSistema);
	}

	public List<Long> getIdsProdutos(Long idEmpresa, List<Long> listaIdProdutos, String[] codigosProdutos, boolean flgExpandirHierarquiaFilhaProdutosSistema) {
		return getDao().getIdsProdutos(idEmpresa, listaIdProdutos, codigosProdutos, flgExpandirHierarquiaFilhaProdutosSistema);
	}

	public List<Long> getIdsProdutos(Long idEmpresa, List<Long> listaIdProdutos, String[] codigosProdutos, boolean flgExpandirHierarquiaFilhaProdutosSistema, boolean somenteProdutosNoAccSemRelacionados) {
		return getDao().getIdsProdutos(idEmpresa, listaIdProdutos, codigosProdutos, flgExpandirHierarquiaFilhaProdutosSistema, somenteProdutosNoAccSemRelacionados);
	}

	public void setProdutoPossuiVariacao(Sessao sessao, Long idProduto, boolean flag) {
		getDao().setProdutoPossuiVariacao(sessao, idProduto, flag);
	}

	public void zerarCustosServicos() {
		getDao().zerarCustosServicos();
	}

	public Map<String, Object> buscarDadosPorID(Long id) {
		return getDao().buscarDadosPorID(id);
	}

	/**
	 * Decimal places of the product price (2 when the product does not say).
	 */
	public int getCasasDecimais(Long idProduto) {
		return getCasasDecimais(idProduto == null ? null : buscarPorId(idProduto));
	}

	public int getCasasDecimais(Produto produto) {
		if (produto == null || produto.getCasasDecimais() == null || produto.getCasasDecimais().intValue() == 0) {
			return 2;
		}
		return produto.getCasasDecimais().intValue();
	}

	/**
	 * Sale price of the product at the filial of the query, with its decimal places; zero when it has none.
	 */
	public ProdutoPreco getPreco(ConsultaPrecoProduto consulta) {
		Long idFilial = consulta.getFilial() != null ? consulta.getFilial().getId() : null;
		FormacaoPrecoProdutoCommonDAO formacaoPrecoDAO = new FormacaoPrecoProdutoCommonDAO();
		BigDecimal preco = formacaoPrecoDAO.getPrecoProduto(consulta.getIdProduto(), idFilial);
		ProdutoPreco produtoPreco = new ProdutoPreco(preco != null ? preco : BigDecimal.ZERO, getCasasDecimais(consulta.getIdProduto()));
		BigDecimal original = formacaoPrecoDAO.getPrecoOriginal(consulta.getIdProduto(), idFilial);
		produtoPreco.setPrecoProdutoOriginal(original != null ? original : produtoPreco.getPreco());
		return produtoPreco;
	}

	/**
	 * Look-up of the products of the given kind by code, name, reference or EAN. Inactive products are offered only
	 * on an entry note or where the sale of inactive products is allowed.
	 */
	public br.telnerio.commons.domain.prompt.PromptControlerProduto getPrompt(TipoRegistroProduto tipoRegistro, boolean permiteVendaInativo, boolean mostrarApenasVendaveis,
			boolean notaEntrada, TipoEmbalagem embalagem) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("codigo", "C\u00f3digo", 60, true));
		colunas.add(new ColunaSQL("nome", "Nome", 250, true));
		colunas.add(new ColunaSQL("referencia", "Refer\u00eancia", 80, true));
		colunas.add(new ColunaSQL("ean", "EAN", 100, true));
		GridControler<ProdutoCommonRN> grid = new GridControler<>(null, this, colunas);
		grid.addOrdemDefault(new Ordem("nome"));
		br.telnerio.commons.domain.prompt.PromptControlerProduto prompt = new br.telnerio.commons.domain.prompt.PromptControlerProduto(grid,
				new ColunaSQL("codigo"), new ColunaSQL("nome"), new ColunaSQL("referencia"), new ColunaSQL("ean"));
		if (tipoRegistro != null) {
			prompt.addCondicaoBase(new Condicao("tipo", Operador.IGUAL, tipoRegistro.getId()));
		}
		if (!permiteVendaInativo && !notaEntrada) {
			prompt.addCondicaoBase(new Condicao("inativo", Operador.IGUAL, 0));
		}
		return prompt;
	}

	/** Look-up of the active products that are items of a rodizio (served in the all-you-can-eat service). */
	public br.telnerio.commons.core.prompt.PromptControler<Produto, ProdutoCommonRN> getPromptItemRodizio() {
		return getPromptProdutosGourmet(new Condicao("tiporodizio", Operador.IGUAL,
				br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio.ITEM_RODIZIO.getId().intValue()));
	}

	/** Look-up of the active products that are optional additions to other products. */
	public br.telnerio.commons.core.prompt.PromptControler<Produto, ProdutoCommonRN> getPromptOpcional() {
		return getPromptProdutosGourmet(new Condicao("opcional", Operador.IGUAL, 1));
	}

	private br.telnerio.commons.core.prompt.PromptControler<Produto, ProdutoCommonRN> getPromptProdutosGourmet(Condicao condicao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("codigo", "C\u00f3digo", 60, true));
		colunas.add(new ColunaSQL("nome", "Nome", 250, true));
		GridControler<ProdutoCommonRN> grid = new GridControler<>(null, this, colunas);
		grid.addCodicaoDefault(condicao);
		grid.addCodicaoDefault(new Condicao("inativo", Operador.IGUAL, 0));
		grid.addOrdemDefault(new Ordem("nome"));
		br.telnerio.commons.core.prompt.PromptControler<Produto, ProdutoCommonRN> prompt = new br.telnerio.commons.core.prompt.PromptControler<>(grid,
				new ColunaSQL("codigo"), new ColunaSQL("nome"));
		prompt.addCondicao(condicao);
		prompt.addCondicao(new Condicao("inativo", Operador.IGUAL, 0));
		return prompt;
	}

	/** Columns of the product table the user may add to the product prompt (those shown in grids). */
	public List<br.telnerio.commons.core.sql.model.Coluna> getColunasCustomizaveisPrompt() {
		List<br.telnerio.commons.core.sql.model.Coluna> colunas = new ArrayList<>();
		br.telnerio.commons.core.sql.model.Tabela tabela = br.telnerio.commons.core.sql.DicionarioDados.getInstance().getTabela(getTabela());
		if (tabela != null) {
			for (br.telnerio.commons.core.sql.model.Coluna coluna : tabela.getColunas().values()) {
				if (coluna.isMostrarGrid() && !coluna.isVirtual()) {
					colunas.add(coluna);
				}
			}
		}
		return colunas;
	}

	/**
	 * Price of the product (variations, packaging) in the price table for the customer, whose category may have its
	 * own price.
	 */
	public BigDecimal getPrecoTabelaPorCliente(Filial filial, Long idProduto, Long idTabelaPreco, Map<Integer, Integer> variacoes, Long idEmbalagem, Long idCliente) {
		ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(filial, idProduto, idTabelaPreco, variacoes, idEmbalagem);
		Entidade cliente = idCliente != null ? EntidadeCommonRN.getInstance().buscarPorId(idCliente) : null;
		consulta.setIdCategoriaCliente(cliente != null ? cliente.getIdCategoriaCliente() : null);
		return getPreco(consulta).getPreco();
	}

	/**
	 * True when the product costs something else in the price table for the new customer than for the previous one.
	 */
	public boolean isPrecoAlteradoPelaTrocaCliente(Filial filial, Long idProduto, Long idTabelaPreco, Map<Integer, Integer> variacoes, Long idEmbalagem, Long idClienteAnterior, Long idClienteNovo) {
		if (Objects.equals(idClienteAnterior, idClienteNovo)) {
			return false;
		}
		return getPrecoTabelaPorCliente(filial, idProduto, idTabelaPreco, variacoes, idEmbalagem, idClienteAnterior)
				.compareTo(getPrecoTabelaPorCliente(filial, idProduto, idTabelaPreco, variacoes, idEmbalagem, idClienteNovo)) != 0;
	}

	public void addSubQueryCustoMedio(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		getDao().addSubQueryCustoMedio(sql, idEmpresa, table, campoFilha, tabelaMae);
	}

	/** Cost production works from: the average cost when the filial says so (property 890), else the current cost. */
	public void addSubQueryCustoProducao(USelect sql, Long idEmpresa, String table, String campoFilha, String tabelaMae) {
		br.telnerio.commons.domain.pojo.Filial filial = br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN.getInstance().buscarPorId(idEmpresa);
		if (filial != null && br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN.getInstance().buscarCustoMedioProducao(filial)) {
			addSubQueryCustoMedio(sql, idEmpresa, table, campoFilha, tabelaMae);
		} else {
			addSubQueryCusto(sql, idEmpresa, table, campoFilha, tabelaMae);
		}
	}

	/**
	 * PIS plus COFINS rate on sales used by pricing: the product's own pricing rate when set, else the sum of its
	 * PIS and COFINS rates.
	 */
	public BigDecimal getAliquotaPisCofinsSaida(Produto produto) {
		if (produto == null) {
			return BigDecimal.ZERO;
		}
		if (produto.getAliquotaPisCofinsSaidaPreco() != null && produto.getAliquotaPisCofinsSaidaPreco().signum() != 0) {
			return produto.getAliquotaPisCofinsSaidaPreco();
		}
		BigDecimal pis = produto.getAliquotaPis() != null ? produto.getAliquotaPis() : BigDecimal.ZERO;
		BigDecimal cofins = produto.getAliquotaCofins() != null ? produto.getAliquotaCofins() : BigDecimal.ZERO;
		return pis.add(cofins);
	}

	/**
	 * True when the product is registered as a kit.
	 */
	public boolean isProdutoUmKit(Long idProduto) {
		Produto produto = idProduto == null ? null : buscarPorId(idProduto);
		return produto != null && produto.isKit();
	}

	/**
	 * Stock of the product at the filial (type 0, the physical stock); zero when there is none.
	 */
	public BigDecimal getSaldoEstoque(Sessao sessao, Long idFilial, Long idProduto) {
		BigDecimal saldo = new SaldoEstoqueCommonDAO().getQuantidade(idFilial, idProduto, 0);
		return saldo != null ? saldo : BigDecimal.ZERO;
	}

	/** Expected stock of the product at the filial: the stock less what open DAVs and service orders reserve (rules of the product RN). */
	public BigDecimal getSaldoPrevistoEstoque(Sessao sessao, Long idFilial, Long idProduto) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		return br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao, idFilial, idProduto);
	}

	/** Expected stock of one grid variation of the product at the filial (variation 0: the whole product). */
	public BigDecimal getSaldoPrevistoEstoque(Sessao sessao, Long idFilial, Long idProduto, int variacao) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		return br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao, idFilial, idProduto, variacao, (Long) null, (Long) null);
	}

	/**
	 * Stock of the product at a stock place of the filial, or at the whole filial when no place is given.
	 */
	public BigDecimal getSaldoEstoque(Long idFilial, Long idLocalEstoque, int tipo, Long idProduto) {
		BigDecimal saldo;
		if (idLocalEstoque == null) {
			saldo = new SaldoEstoqueCommonDAO().getQuantidade(idFilial, idProduto, tipo);
		} else {
			SaldoLocalEstoque saldoLocal = new SaldoLocalEstoqueCommonDAO().buscarSaldoLocalEstoque(idProduto, idFilial,
					idLocalEstoque.intValue());
			saldo = saldoLocal != null ? saldoLocal.getQuantidade() : null;
		}
		return saldo != null ? saldo : BigDecimal.ZERO;
	}

	/**
	 * Average cost of the product in the filial at the date/time of the referenced tables, as a column of the select.
	 */
	public void addSubQueryCustoMedioPorProdutoFilialDataHora(USelect select, String produto, String apelido,
			String tabelaProdutoOrigem, String tabelaFilialOrigem, String tabelaDataHora) {
		addSubQueryCampoPorProdutoFilialDataHora(TipoCusto.CUSTO_MEDIO, select, produto, apelido, tabelaProdutoOrigem, tabelaFilialOrigem, tabelaDataHora);
	}

	public void addSubQueryCustoAquisicaoPorProdutoFilialDataHora(USelect select, String produto, String apelido,
			String tabelaProdutoOrigem, String tabelaFilialOrigem, String tabelaDataHora) {
		addSubQueryCampoPorProdutoFilialDataHora(TipoCusto.CUSTO_AQUISICAO, select, produto, apelido, tabelaProdutoOrigem, tabelaFilialOrigem, tabelaDataHora);
	}

	public void addSubQueryCustoPorProdutoFilialDataHora(USelect select, String produto, String apelido,
			String tabelaProdutoOrigem, String tabelaFilialOrigem, String tabelaDataHora) {
		addSubQueryCampoPorProdutoFilialDataHora(TipoCusto.CUSTO, select, produto, apelido, tabelaProdutoOrigem, tabelaFilialOrigem, tabelaDataHora);
	}

	private void addSubQueryCampoPorProdutoFilialDataHora(TipoCusto tipoCusto, USelect select, String produto, String apelido,
			String tabelaProdutoOrigem, String tabelaFilialOrigem, String tabelaDataHora) {
		select.add(new CustoProdutoDAO().getSubQueryCampoPorProdutoFilialDataHora(tipoCusto.getNomeCampoGestao(), produto, apelido,
				tabelaProdutoOrigem, tabelaFilialOrigem, tabelaDataHora));
	}

	/**
	 * Removes from the grid views of the products the columns of extra fields that have no label
	 * configured for the product table any more.
	 */
	public void verificaCamposExtrasVisoesProduto(Sessao sessao) {
		Extras extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(getTabela());
		List<String> colunasSemUso = new ArrayList<>();
		for (int i = 1; i <= 10; i++) {
			Object rotulo = extras == null ? null : BeanUtil.get(extras, "extra" + i);
			if (rotulo == null || rotulo.toString().trim().isEmpty()) {
				colunasSemUso.add("extra" + i);
			}
		}
		if (colunasSemUso.isEmpty()) {
			return;
		}
		ColunaVisaoGridCommonDAO dao = new ColunaVisaoGridCommonDAO();
		List<Long> ids = dao.buscarListaPorTabelaColuna(getTabela(), colunasSemUso.toArray(new String[0]));
		if (ids != null && !ids.isEmpty()) {
			dao.excluirPorListaId(sessao, ids);
		}
	}

	/**
	 * The EAN check on saving a product (preference 276, read by ProdutoRN.validarCodigoEAN) holds for the
	 * whole company: every filial gets the value of the session's filial.
	 */
	public void ajustarPreferenciasValidacaoCodigo(Sessao sessao) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		boolean validarEan = br.telnerio.commons.core.sistema.PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 276);
		br.telnerio.commons.core.sistema.PropriedadeRN.getInstance().setPropriedade(sessao, 276, validarEan, true);
	}

	/**
	 * Price typed on the mobile app when cost/price management is off: becomes the product's sale price.
	 */
	public void gerarPrecoMobile(Sessao sessao, Long idProduto, BigDecimal preco) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		Produto produto = idProduto != null ? buscarPorId(idProduto) : null;
		if (produto == null || preco == null) {
			return;
		}
		produto.setPreco(preco);
		produto.setDataAlteracao(br.telnerio.commons.core.util.DataHoraFactory.getData());
		alterar(produto, sessao);
	}

	/**
	 * Price replicated to a filial: the product's price formation in the filial gets the price (created when the
	 * filial has none yet).
	 */
	public void gerarPrecoDaReplicaoPorFilial(Sessao sessao, Long idFilial, Long idProduto, BigDecimal preco) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (idFilial == null || idProduto == null || preco == null) {
			return;
		}
		FormacaoPrecoProdutoCommonRN formacaoPrecoProdutoRN = PoolRegraNegocio.getInstance().getRegraNegocio(FormacaoPrecoProdutoCommonRN.class);
		br.telnerio.commons.domain.pojo.FormacaoPrecoProduto precoFilial = formacaoPrecoProdutoRN.buscarFormacaoPrecoPorProdutoFilial(idProduto, idFilial);
		if (precoFilial == null) {
			precoFilial = new br.telnerio.commons.domain.pojo.FormacaoPrecoProduto();
			precoFilial.setIdProduto(idProduto);
			precoFilial.setIdFilial(idFilial);
		}
		precoFilial.setPrecoOriginal(preco);
		precoFilial.setPreco(preco);
		precoFilial.setDataAlteracaoPreco(br.telnerio.commons.core.util.DataHoraFactory.getDataHora());
		if (precoFilial.getId() == null) {
			formacaoPrecoProdutoRN.incluir(precoFilial, sessao);
		} else {
			formacaoPrecoProdutoRN.alterar(precoFilial, sessao);
		}
	}

	/**
	 * Applies the price formation to the product (scheduled for the date when given); the product rule of the
	 * modulo keeps the logic (kits, scheduling and price per filial).
	 */
	public void aplicarAlteracaoPreco(Sessao sessao, Long idFilial, br.telnerio.commons.domain.pojo.FormacaoPreco formacaoPreco,
			LocalDate dataProgramada, boolean alterarKits, boolean programarPreco, boolean precoPorFilial)
			throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN.getInstance().aplicarAlteracaoPreco(sessao, idFilial, formacaoPreco,
				dataProgramada, alterarKits, programarPreco, precoPorFilial);
	}

	/** Whether a price for the date is scheduled: the date is after today. */
	public boolean isProgramarPreco(LocalDate data, Sessao sessao) {
		return data != null && data.isAfter(br.telnerio.commons.core.util.DataHoraFactory.getData());
	}

	/**
	 * Prices of the product per filial on saving: a filial without a price (none or zero) gets the default sale
	 * price; the list becomes the product's prices per filial.
	 */
	public void verificaPrecoFiliais(Sessao sessao, BigDecimal precoPadrao, List<br.telnerio.commons.domain.pojo.FormacaoPrecoProduto> precosFiliais,
			Produto produto) throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException {
		if (precosFiliais == null) {
			return;
		}
		for (br.telnerio.commons.domain.pojo.FormacaoPrecoProduto precoFilial : precosFiliais) {
			if (precoFilial.getPreco() == null || precoFilial.getPreco().signum() == 0) {
				precoFilial.setPreco(precoPadrao);
			}
		}
		if (produto != null) {
			produto.setFormacaoPrecosPorFilial(precosFiliais);
		}
	}

	/**
	 * Product types of the inventory of the filial: the types of the products that have a stock balance in the
	 * filial, in the order of the types.
	 */
	public List<br.telnerio.commons.domain.pojo.enuns.TipoProduto> buscarListaTipoProdutoInventario(br.telnerio.commons.domain.pojo.Filial filial) {
		java.util.Set<String> ids = new java.util.HashSet<>();
		br.telnerio.commons.core.sql.SqlNativo sql = new br.telnerio.commons.core.sql.SqlNativo("select distinct p.tipoproduto from produto p "
				+ "join saldoestoque s on s.idproduto = p.id where s.idfilial = ? and p.tipoproduto is not null");
		sql.setLong(1, filial != null ? filial.getId() : null);
		sql.executaQuery();
		while (sql.next()) {
			ids.add(sql.getString("tipoproduto"));
		}
		sql.close();
		List<br.telnerio.commons.domain.pojo.enuns.TipoProduto> tipos = new ArrayList<>();
		for (br.telnerio.commons.domain.pojo.enuns.TipoProduto tipo : br.telnerio.commons.domain.pojo.enuns.TipoProduto.values()) {
			if (ids.contains(tipo.getId())) {
				tipos.add(tipo);
			}
		}
		return tipos;
	}
}
