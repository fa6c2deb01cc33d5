package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import java.util.Collections;
import java.time.LocalDateTime;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMargem;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.PrecoProdutoDAO;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.OrigemPrecificacao;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.PrecoProdutoDerivado;
import java.math.BigDecimal;
import br.telnerio.commons.domain.pojo.ColunaVisaoGrid;
import br.telnerio.commons.domain.pojo.VisaoGrid;
import br.telnerio.commons.domain.pojo.enuns.TipoColunaPrecificacaoMargem;
import br.telnerio.commons.domain.regranegocio.VisaoGridCommonRN;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PrecoProdutoRN extends AbstractRegraNegocio<PrecoProduto, PrecoProdutoDAO> {

	public PrecoProdutoRN() {
		super(new PrecoProdutoDAO());
	}

	@Override
	protected PrecoProdutoDAO getDao() {
		return (PrecoProdutoDAO) super.getDao();
	}

	public String buscaCodigoProdutoPorPreco(Long idPreco) {
		return getDao().buscaCodigoProdutoPorPreco(idPreco);
	}

	public BigDecimal buscaUltimoPrecoAplicadoProduto(Long idProduto, Long idTabelaPreco) {
		return getDao().buscaUltimoPrecoAplicadoProduto(idProduto, idTabelaPreco);
	}

	public ColunaSQL getSubQueryPercentualLucroMargemAtual(Long idProduto, String aliasTabela, String nomeColuna, String colunaReferencia) {
		return getDao().getSubQueryPercentualLucroMargemAtual(idProduto, aliasTabela, nomeColuna, colunaReferencia);
	}

	public ColunaSQL getSubQueryPercentualMarkupAtual(Long idProduto, String aliasTabela, String nomeColuna, String colunaReferencia) {
		return getDao().getSubQueryPercentualMarkupAtual(idProduto, aliasTabela, nomeColuna, colunaReferencia);
	}

	/**
	 * With price per filial in the cost/price management the sale price is read from the price formation of the filial.
	 */
	public boolean isBuscarPrecoFormacaoPrecoProduto() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
				&& FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
	}

	/**
	 * Pricing each cost of the branches leads to (the pricing generated for the cost, the latest one when there are
	 * several): price, cost of goods sold and the margin, markup or markdown of its pricing mode with their limits.
	 */
	public List<br.telnerio.commons.domain.pojo.PrecoProdutoFuturo> buscarMargemFutura(Sessao sessao, java.util.Map<Long, List<Long>> mapFilialIdsCustos) {
		List<br.telnerio.commons.domain.pojo.PrecoProdutoFuturo> futuros = new ArrayList<>();
		for (java.util.Map.Entry<Long, List<Long>> entrada : mapFilialIdsCustos.entrySet()) {
			if (entrada.getValue() == null || entrada.getValue().isEmpty()) {
				continue;
			}
			Filial filial = FilialRN.getInstance().buscarPorId(entrada.getKey());
			java.util.Map<Long, PrecoProduto> precosPorCusto = new java.util.LinkedHashMap<>();
			for (PrecoProduto preco : getDao().buscarLista(new br.telnerio.commons.core.sql.usql.Ordem(br.telnerio.commons.domain.dao.AbstractDAO.COLUNA_ID, true),
					new br.telnerio.commons.core.sql.usql.Condicao("idcusto", br.telnerio.commons.core.sql.usql.Operador.CONTIDO_EM, entrada.getValue().toArray(new Long[0])))) {
				precosPorCusto.putIfAbsent(preco.getIdCusto(), preco);
			}
			for (PrecoProduto preco : precosPorCusto.values()) {
				ModoCalculoPreco modo = preco.getModoCalculo() != null ? preco.getModoCalculo() : getModoCalculoPreco(filial);
				BigDecimal percentual = preco.getPercentualLucroMargem();
				BigDecimal minimo = preco.getPercentualMinimoMargem();
				BigDecimal maximo = preco.getPercentualMaximoMargem();
				if (ModoCalculoPreco.MARKUP.equals(modo)) {
					percentual = preco.getPercentualMarkup();
					minimo = preco.getPercentualMinimoMarkup();
					maximo = preco.getPercentualMaximoMarkup();
				} else if (ModoCalculoPreco.MARKDOWN.equals(modo)) {
					percentual = preco.getPercentualMarkdown();
					minimo = preco.getPercentualMinimoMarkdown();
					maximo = preco.getPercentualMaximoMarkdown();
				}
				br.telnerio.commons.domain.pojo.PrecoProdutoFuturo futuro = new br.telnerio.commons.domain.pojo.PrecoProdutoFuturo(entrada.getKey(),
						filial != null ? filial.getCodigo() : null, preco.getIdProduto(), preco.getCasasDecimaisPreco(), preco.getIdCusto(),
						preco.getPercentualLucroMargem(), preco.getLucroMargem(), preco.getCustoMercadoriaVendida(), preco.getPreco(),
						percentual, minimo, maximo);
				futuro.setPrecoProduto(preco);
				futuros.add(futuro);
			}
		}
		return futuros;
	}

	/** The price lists (pautas) of the product are priced automatically with it (preference 892). */
	public boolean isPautaAutomatica(Filial filial) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 892);
	}

	/** How a price is carried to the other products of the family (preference 891). */
	public br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia getReplicacaoFamilia(Filial filial) {
		return br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia.class,
				PropriedadeRN.getInstance().getPropriedadeInt(filial, 891));
	}

	/** The opposite pricing (markdown beside markup) is worked too (preference 946 set to price it). */
	public boolean isPrecificacaoAntagonista() {
		String id = PropriedadeRN.getInstance().getPropriedadeString((Filial) null, 946);
		return !br.telnerio.commons.core.util.Util.stringNullOrEmpty(id) && br.telnerio.commons.domain.pojo.enuns.TipoPrecificacaoAntagonista.PRECIFICAR
				.equals(br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(br.telnerio.commons.domain.pojo.enuns.TipoPrecificacaoAntagonista.class, Integer.valueOf(id.trim())));
	}

	/** Prices are worked from the gross profit (functionality of gross profit) instead of the net profit. */
	public boolean isPrecificarPorLucroBruto() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS);
	}

	/** How a profit typed by hand is read in the margin pricing: gross or net profit. */
	public TipoCalculoPrecoMargem getTipoCalculoLucroManual() {
		return isPrecificarPorLucroBruto() ? TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL : TipoCalculoPrecoMargem.LUCRO_MANUAL;
	}

	/** A cost typed in the margin pricing keeps the price (preference 816) or keeps the margin and works the price. */
	public TipoCalculoPrecoMargem getTipoCalculoCustoMargem() {
		return isManterPrecoAlterarCusto() ? TipoCalculoPrecoMargem.PRECO_MANUAL : TipoCalculoPrecoMargem.MARGEM;
	}

	public br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup getTipoCalculoCustoMarkup() {
		return isManterPrecoAlterarCusto() ? br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup.PRECO_MANUAL
				: br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkup.MARKUP;
	}

	public br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown getTipoCalculoCustoMarkdown() {
		return isManterPrecoAlterarCusto() ? br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown.PRECO_MANUAL
				: br.telnerio.commons.domain.pojo.enuns.TipoCalculoPrecoMarkdown.MARKDOWN;
	}

	private boolean isManterPrecoAlterarCusto() {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(br.telnerio.commons.core.sistema.Contexto.getInstance().getFilial(), 816);
	}

	/** Pricing mode of the filial (property 203): markup, otherwise contribution margin. */
	public ModoCalculoPreco getModoCalculoPreco(Filial filial) {
		Object modoCalculo = PropriedadeRN.getInstance().getPropriedadeEnum(filial, 203);
		if (modoCalculo != null && ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo.toString())) {
			return ModoCalculoPreco.MARKUP;
		}
		return ModoCalculoPreco.MARGEM_CONTRIBUICAO;
	}

	/**
	 * Pricing figures of a promotional price against the product's current cost at the session's
	 * filial: margin and markup of the price. With a packaging, the packaging price (price times
	 * the packaging factor) comes in the packaging list.
	 */
	public PrecoProduto gerarPrecificacaoCalculadaPromocao(Sessao sessao, Long idProduto, ModoCalculoPreco modoCalculo, BigDecimal preco,
			Long idEmbalagem, TipoCalculoPrecoMargem tipoCalculo) throws UnicoMensagemUsuarioException {
		CustoProduto custoProduto = CustoProdutoRN.getInstance().buscarCustoAtualProduto(idProduto, sessao.getIdFilial());
		BigDecimal custo = custoProduto != null && custoProduto.getCusto() != null ? custoProduto.getCusto() : BigDecimal.ZERO;
		BigDecimal valor = preco != null ? preco : BigDecimal.ZERO;
		BigDecimal lucro = valor.subtract(custo);
		PrecoProduto precificacao = new PrecoProduto();
		precificacao.setIdProduto(idProduto);
		precificacao.setModoCalculo(modoCalculo);
		precificacao.setPreco(valor);
		precificacao.setCusto(custo);
		precificacao.setCustoMercadoriaVendida(custo);
		precificacao.setPontoEquilibrioMargem(custo);
		precificacao.setCustoAquisicao(custoProduto != null ? custoProduto.getCustoAquisicao() : null);
		precificacao.setPercentualLucroMargem(valor.signum() == 0 ? BigDecimal.ZERO
				: lucro.multiply(BigDecimal.valueOf(100)).divide(valor, 4, RoundingMode.HALF_EVEN));
		precificacao.setPercentualMarkup(custo.signum() == 0 ? BigDecimal.ZERO
				: lucro.multiply(BigDecimal.valueOf(100)).divide(custo, 4, RoundingMode.HALF_EVEN));
		List<PrecoProdutoDerivado> embalagens = new ArrayList<>();
		Embalagem embalagem = idEmbalagem != null ? EmbalagemRN.getInstance().buscarPorId(idEmbalagem) : null;
		if (embalagem != null) {
			PrecoProdutoDerivado precoEmbalagem = new PrecoProdutoDerivado();
			precoEmbalagem.setIdProduto(idProduto);
			precoEmbalagem.setIdEmbalagem(idEmbalagem);
			precoEmbalagem.setPreco(embalagem.getFatorConversao() != null ? valor.multiply(embalagem.getFatorConversao()) : valor);
			embalagens.add(precoEmbalagem);
		}
		precificacao.setEmbalagens(embalagens);
		return precificacao;
	}

	/**
	 * Prepares the prices of the new branches (those flagged to have their prices updated): with prices per
	 * branch, each new branch gets the prices that apply to idFilialCopiarPreco; then the flag is cleared.
	 */
	public void atualizarPrecoFilialNova(Sessao sessao, List<br.telnerio.commons.core.util.MapResultSet> filiaisNovas, Long idFilialCopiarPreco)
			throws UnicoMensagemUsuarioException {
		if (filiaisNovas == null) {
			return;
		}
		List<br.telnerio.commons.domain.pojo.PrecoProdutoFilial> precosOrigem = idFilialCopiarPreco == null ? new ArrayList<>()
				: PrecoProdutoFilialRN.getInstance().getDao().buscarLista(new br.telnerio.commons.core.sql.usql.Condicao("idfilial",
						br.telnerio.commons.core.sql.usql.Operador.IGUAL, idFilialCopiarPreco));
		for (br.telnerio.commons.core.util.MapResultSet linha : filiaisNovas) {
			Object valorId = linha.get(br.telnerio.commons.domain.dao.AbstractDAO.COLUNA_ID);
			if (!(valorId instanceof Number)) {
				continue;
			}
			Long idFilial = ((Number) valorId).longValue();
			if (!idFilial.equals(idFilialCopiarPreco)) {
				for (br.telnerio.commons.domain.pojo.PrecoProdutoFilial origem : precosOrigem) {
					br.telnerio.commons.domain.pojo.PrecoProdutoFilial copia = new br.telnerio.commons.domain.pojo.PrecoProdutoFilial();
					copia.setIdPrecoProduto(origem.getIdPrecoProduto());
					copia.setIdFilial(idFilial);
					PrecoProdutoFilialRN.getInstance().incluir(copia, sessao);
				}
			}
			Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
			if (filial != null) {
				filial.setAtualizarPreco(false);
				FilialRN.getInstance().getDao().alterar(sessao, filial);
			}
		}
	}

	public boolean isPrecoPorFilial(Filial filial) {
		return filial != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);
	}

	/**
	 * Records a price typed on the mobile app as an individual pricing, released at once.
	 */
	public void gerarPrecoMobile(Sessao sessao, Long idProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {
		PrecoProduto precoProduto = new PrecoProduto();
		precoProduto.setIdProduto(idProduto);
		precoProduto.setPreco(preco);
		precoProduto.setOrigem(OrigemPrecificacao.INDIVIDUAL);
		precoProduto.setStatusLiberacaoPreco(StatusLiberacaoPreco.IMEDIATO);
		precoProduto.setDataHora(DataHoraFactory.getDataHora());
		precoProduto.setIdUltimoUsuario(sessao.getIdUsuario());
		precoProduto.setPrecoAlterado(true);
		incluir(precoProduto, sessao);
	}

	/**
	 * Records the sale price of the product at the filial as an individual pricing released at
	 * once (an imported or typed price), with its time and origin when given.
	 */
	public void gravarFormacaoPreco(Sessao sessao, Long idFilial, Long idProduto, BigDecimal preco, LocalDateTime dataHora,
			OrigemPrecificacao origem) throws UnicoMensagemUsuarioException {
		PrecoProduto precoProduto = new PrecoProduto();
		precoProduto.setIdProduto(idProduto);
		precoProduto.setPreco(preco);
		precoProduto.setOrigem(origem != null ? origem : OrigemPrecificacao.INDIVIDUAL);
		precoProduto.setStatusLiberacaoPreco(StatusLiberacaoPreco.IMEDIATO);
		precoProduto.setDataHora(dataHora != null ? dataHora : DataHoraFactory.getDataHora());
		precoProduto.setIdUltimoUsuario(sessao.getIdUsuario());
		precoProduto.setPrecoAlterado(true);
		precoProduto.setFiliais(Collections.singletonList(FilialRN.getInstance().buscarPorId(idFilial)));
		incluir(precoProduto, sessao);
	}

	/**
	 * Records the sale price typed in the service register as the individual pricing of the
	 * session's filial, released at once.
	 */
	public void gerarPrecoCadastroServico(Sessao sessao, Long idProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {
		gravarFormacaoPreco(sessao, sessao.getIdFilial(), idProduto, preco, null, OrigemPrecificacao.INDIVIDUAL);
	}

	/**
	 * Records the sale price typed in the product register as the individual pricing of the
	 * session's filial, released at once.
	 */
	public void gerarPrecoCadastroProduto(Sessao sessao, Long idProduto, BigDecimal preco) throws UnicoMensagemUsuarioException {
		gravarFormacaoPreco(sessao, sessao.getIdFilial(), idProduto, preco, null, OrigemPrecificacao.INDIVIDUAL);
	}

	/**
	 * Records a price computed by the cost/price patch; the patch built it from the price
	 * formation already, so it is stored without the object validation. Returns its id.
	 */
	public Long incluirPrecoPatch(PrecoProduto precoProduto, Sessao sessao) throws UnicoMensagemUsuarioException {
		setValidarObjetoAoGravar(false);
		return incluir(precoProduto, sessao);
	}

	public static PrecoProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PrecoProdutoRN.class);
	}

	/** Customizable (virtual) columns of the pricings window: the filiais, price lists and packagings of each pricing. */
	public List<br.telnerio.commons.core.sql.model.Coluna> getColunaGridCustomizaveisWW() {
		List<br.telnerio.commons.core.sql.model.Coluna> colunas = new ArrayList<>();
		colunas.add(br.telnerio.commons.core.sql.model.Coluna.character("filiais", "", 512).virtual().get());
		colunas.add(br.telnerio.commons.core.sql.model.Coluna.character("pautas", "", 512).virtual().get());
		colunas.add(br.telnerio.commons.core.sql.model.Coluna.character("embalagens", "", 512).virtual().get());
		return colunas;
	}

	public void excluirListaId(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		excluirLista(sessao, buscarListaPorIds(ids));
	}

	/** Prices are released per filial (preference 884). */
	public boolean isLiberacaoPrecoPorFilial(Filial filial) {
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 884);
	}

	/**
	 * Releases the pricings not yet released: the price becomes the product's sale price (the filial's price
	 * formation, with price per filial) and the pricing is marked released.
	 */
	public void liberarPreco(Sessao sessao, List<Long> ids) throws UnicoMensagemUsuarioException {
		for (PrecoProduto preco : buscarListaPorIds(ids)) {
			if (StatusLiberacaoPreco.LIBERADO.equals(preco.getStatusLiberacaoPreco()) || preco.getIdProduto() == null || preco.getPreco() == null) {
				continue;
			}
			if (isPrecoPorFilial(sessao.getFilial())) {
				br.telnerio.commons.domain.regranegocio.ProdutoCommonRN.getInstance().gerarPrecoDaReplicaoPorFilial(sessao, sessao.getIdFilial(),
						preco.getIdProduto(), preco.getPreco());
			} else {
				br.telnerio.commons.domain.pojo.Produto produto = ProdutoRN.getInstance().buscarPorId(preco.getIdProduto());
				if (produto != null) {
					produto.setPreco(preco.getPreco());
					produto.setDataAlteracao(DataHoraFactory.getData());
					ProdutoRN.getInstance().alterar(produto, sessao);
				}
			}
			preco.setStatusLiberacaoPreco(StatusLiberacaoPreco.LIBERADO);
			preco.setIdUltimoUsuario(sessao.getIdUsuario());
			alterar(preco, sessao);
		}
	}

	/**
	 * Pricings to print price labels for; when only released prices are printed, the others are left out and
	 * listed (product code and name) as invalid.
	 */
	public br.telnerio.commons.domain.pojo.ImpressaoEtiquetaPrecoProduto buscarPrecosParaImpressaoEtiqueta(boolean somenteLiberados, List<Long> ids)
			throws UnicoMensagemUsuarioException {
		List<PrecoProduto> precos = new ArrayList<>();
		java.util.Map<String, String> invalidos = new java.util.LinkedHashMap<>();
		for (PrecoProduto preco : buscarListaPorIds(ids)) {
			if (somenteLiberados && !StatusLiberacaoPreco.LIBERADO.equals(preco.getStatusLiberacaoPreco())
					&& !StatusLiberacaoPreco.IMEDIATO.equals(preco.getStatusLiberacaoPreco())) {
				invalidos.put(preco.getCodigoProduto() != null ? preco.getCodigoProduto() : String.valueOf(preco.getIdProduto()),
						preco.getNomeProduto() != null ? preco.getNomeProduto() : "");
				continue;
			}
			precos.add(preco);
		}
		return new br.telnerio.commons.domain.pojo.ImpressaoEtiquetaPrecoProduto(invalidos.isEmpty() ? null : String.join(", ", invalidos.keySet()),
				invalidos, precos);
	}

	/** Marks the price labels of the pricings as printed. */
	public void marcarEtiquetaComoImpressa(List<Long> ids) {
		getDao().marcarEtiquetaComoImpressa(ids);
	}

	/**
	 * Copies an individual pricing to the other products of the family of its product when the family replication
	 * asks for it; returns the ids of the pricings recorded.
	 */
	public List<Long> replicarParaFamiliaPrecoIndividual(Sessao sessao, int operacao, PrecoProduto preco,
			br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia replicacao) throws UnicoMensagemUsuarioException {
		List<Long> ids = new ArrayList<>();
		if (preco == null || preco.getIdProduto() == null || replicacao == null || !replicacao.isReplica()) {
			return ids;
		}
		br.telnerio.commons.domain.pojo.Produto produto = ProdutoRN.getInstance().buscarPorId(preco.getIdProduto());
		if (produto == null || produto.getIdFamilia() == null) {
			return ids;
		}
		for (br.telnerio.commons.domain.pojo.Produto produtoFamilia : ProdutoRN.getInstance().buscaListaPorFamilia(produto.getIdFamilia())) {
			if (produtoFamilia.getId() == null || produtoFamilia.getId().equals(produto.getId())) {
				continue;
			}
			PrecoProduto copia = (PrecoProduto) preco.clonar();
			copia.setId(null);
			copia.setIdProduto(produtoFamilia.getId());
			copia.setCodigoProduto(produtoFamilia.getCodigo());
			copia.setNomeProduto(produtoFamilia.getNome());
			copia.setOrigem(OrigemPrecificacao.INDIVIDUAL);
			ids.add(gravar(operacao, copia, sessao));
		}
		return ids;
	}

	/**
	 * Prices generated in batch for the costs given (the costs of the products in the filiais, in the pricing group),
	 * with the commands of the price management.
	 */
	public List<PrecoProduto> gerarPrecosPorCusto(Sessao sessao, Long idGrupoPrecificacao, List<Filial> filiais, List<Long> idsCustos,
			br.telnerio.commons.domain.pojo.ComandoGestaoPreco comandos, OrigemPrecificacao origem) throws UnicoMensagemUsuarioException {
		if (idsCustos == null || idsCustos.isEmpty()) {
			return new ArrayList<>();
		}
		List<br.telnerio.commons.domain.pojo.CustoParaCalculoPreco> custos = new br.telnerio.commons.modulo.produto.dao.CustoProdutoDAO()
				.buscarCustosParaPrecificacao(sessao, idsCustos, origem);
		return new GeradorPrecoProdutoEmLote(br.telnerio.commons.domain.pojo.enuns.TipoGeradorPrecoProdutoEmLote.PRECIFICACAO, sessao, custos,
				idGrupoPrecificacao, new ArrayList<>(filiais), comandos).getPrecosGerados();
	}

	/**
	 * Prices generated in batch to readjust the products found by the filters (description terms, product, supplier,
	 * group hierarchy, family and gourmet group) from their last cost in the filiais.
	 */
	public List<PrecoProduto> gerarPrecosPorProduto(Sessao sessao, Long idGrupoPrecificacao, List<Filial> filiais, String descricao, Long idProduto,
			Long idFornecedor, Long idHierarquia, Long idFamilia, Long idGrupoGourmet, br.telnerio.commons.domain.pojo.ComandoGestaoPreco comandos)
			throws UnicoMensagemUsuarioException {
		List<Long> idsFiliais = new ArrayList<>();
		for (Filial filial : filiais) {
			idsFiliais.add(filial.getId());
		}
		List<br.telnerio.commons.domain.pojo.CustoParaCalculoPreco> custos = new br.telnerio.commons.modulo.produto.dao.CustoProdutoDAO()
				.buscarCustosParaReajuste(sessao, idsFiliais, descricao, idFornecedor, null, idHierarquia, idFamilia, idGrupoGourmet);
		if (idProduto != null) {
			custos.removeIf(custo -> !idProduto.equals(custo.getIdProduto()));
		}
		if (custos.isEmpty()) {
			return new ArrayList<>();
		}
		return new GeradorPrecoProdutoEmLote(br.telnerio.commons.domain.pojo.enuns.TipoGeradorPrecoProdutoEmLote.PRECIFICACAO, sessao, custos,
				idGrupoPrecificacao, new ArrayList<>(filiais), comandos).getPrecosGerados();
	}

	/** Default date of a programmed price release: the next day, as prices of the current day are released at once. */
	public java.time.LocalDate getDataPadraoProgramacao(Sessao sessao) {
		return br.telnerio.commons.core.util.DataHoraFactory.getData().plusDays(1);
	}

	/** How new prices of the filial are released (preference 868); pending when not configured. */
	public StatusLiberacaoPreco getStatusLiberacaoPrecoConfigurado(Filial filial) {
		String valor = br.telnerio.commons.core.util.Util.apenasNumeros(PropriedadeRN.getInstance().getPropriedadeString(filial, 868));
		StatusLiberacaoPreco status = valor == null || valor.isEmpty() ? null
				: br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(StatusLiberacaoPreco.class, Integer.valueOf(valor));
		return status != null ? status : StatusLiberacaoPreco.PENDENTE;
	}

	/** Marks the pricings whose product has a promotion in force. */
	public void atualizarPromocaoPreco(List<PrecoProduto> precos) {
		if (precos == null) {
			return;
		}
		java.util.Map<Long, Boolean> emPromocao = new java.util.HashMap<>();
		for (PrecoProduto preco : precos) {
			if (preco.getIdProduto() == null) {
				continue;
			}
			boolean promocao = emPromocao.computeIfAbsent(preco.getIdProduto(), idProduto -> {
				List<?> promocoes = br.telnerio.commons.domain.regranegocio.PromocaoCommonRN.getInstance().montaListaPromocaoPorProduto(idProduto, true);
				return promocoes != null && !promocoes.isEmpty();
			});
			preco.setPromocao(promocao ? br.telnerio.commons.core.util.EnumSimNao.SIM : br.telnerio.commons.core.util.EnumSimNao.NAO);
		}
	}

	/**
	 * Quick pricing of the product at the session's filial: its current sale price against its current cost, in the
	 * filial's pricing mode, with the product's decimal places.
	 */
	public PrecoProduto gerarPrecificacaoRapida(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
		br.telnerio.commons.domain.pojo.Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
		BigDecimal preco = null;
		if (isPrecoPorFilial(sessao.getFilial())) {
			preco = br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(sessao.getIdFilial(), idProduto);
		}
		if (preco == null && produto != null) {
			preco = produto.getPreco();
		}
		PrecoProduto precificacao = gerarPrecificacaoCalculadaPromocao(sessao, idProduto, getModoCalculoPreco(sessao.getFilial()), preco, null,
				getTipoCalculoLucroManual());
		precificacao.setEmbalagens(new ArrayList<>());
		if (produto != null) {
			if (produto.getCasasDecimais() != null) {
				precificacao.setCasasDecimaisPreco(produto.getCasasDecimais());
			}
			if (produto.getCasasDecimaisPrecoCusto() != null) {
				precificacao.setCasasDecimaisCusto(produto.getCasasDecimaisPrecoCusto());
			}
		}
		precificacao.setFiliais(new ArrayList<>(Collections.singletonList(sessao.getFilial())));
		return precificacao;
	}

	/**
	 * Whether the pricing grid of the filial's pricing mode shows the column, in the current view of the
	 * user's profile; with no view, the default columns are shown.
	 */
	public boolean isCampoConfiguradoPrecificacao(Sessao sessao, TipoColunaPrecificacaoMargem coluna) {
		String tabela = getModoCalculoPreco(sessao.getFilial()).getTabelaVisaoGrid();
		VisaoGrid visao = sessao.getUsuario() == null ? null
				: VisaoGridCommonRN.getInstance().getVisaoAtualTabelaPorIdPerfilTabela(sessao.getUsuario().getIdPerfil(), tabela);
		if (visao == null || visao.getColunas() == null) {
			return coluna.isPadrao();
		}
		for (ColunaVisaoGrid colunaVisao : visao.getColunas()) {
			if (coluna.getId().equals(colunaVisao.getCodigo())) {
				return colunaVisao.isVisivel();
			}
		}
		return false;
	}
}
