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

	/** Prices are worked from the gross profit (functionality of gross profit) instead of the net profit. */
	public boolean isPrecificarPorLucroBruto() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LUCRO_BRUTO_PEDIDOS);
	}

	/** How a profit typed by hand is read in the margin pricing: gross or net profit. */
	public TipoCalculoPrecoMargem getTipoCalculoLucroManual() {
		return isPrecificarPorLucroBruto() ? TipoCalculoPrecoMargem.LUCRO_BRUTO_MANUAL : TipoCalculoPrecoMargem.LUCRO_MANUAL;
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

	/** How a pricing is replicated to the products of the family (preference 891 of the filial). */
	public br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia getReplicacaoFamilia(Filial filial) {
		br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia replicacao = br.telnerio.commons.domain.pojo.enuns.EnumUtils.getPorId(
				br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia.class, PropriedadeRN.getInstance().getPropriedadeInt(filial, 891));
		return replicacao != null ? replicacao : br.telnerio.commons.domain.pojo.enuns.ReplicacaoFamilia.NAO_REPLICAR;
	}

	/** Whether the antagonist pricing is configured (preference 946 holds its type). */
	public boolean isPrecificacaoAntagonista() {
		String tipo = PropriedadeRN.getInstance().getPropriedadeString((Filial) null, 946);
		return tipo != null && !tipo.trim().isEmpty();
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
