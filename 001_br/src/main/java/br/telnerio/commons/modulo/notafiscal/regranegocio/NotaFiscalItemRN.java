/*
 * Applies business rules to invoice (nota fiscal) items on top of NotaFiscalItemCommonRN, with
 * NotaFiscalItemDAO doing the queries. The rules cover converting quantities between packagings,
 * filling an item from its product, and composing the item's additional-information text, which is
 * capped at 500 characters. They also recalculate commissions, work out reclassification balances
 * and per-unit cost shares, track withdrawals, and build row maps for partial returns and
 * consignment settlement. Most reads go through getDao(). Writes go through alterar/incluir, or
 * through direct UUpdate statements that skip the item save path. Some calls depend on order:
 * gravarItens expects the note to already have its id, and removerRelacionamentoDevolucaoCompra
 * yields the map that referenciarDevolucaoCompraAnteriorAoAlterarNF later consumes.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.domain.pojo.notafiscal.UltimaCompra;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalItemDAO;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.OrigemCusto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import br.telnerio.commons.core.util.GeradorObservacao;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoCombustivel;
import br.telnerio.commons.domain.pojo.enuns.TipoExibicaoLoteVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.RoundingMode;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemComissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.produto.regranegocio.AgruparProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaItemFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusRetirada;
import br.telnerio.commons.domain.pojo.vendas.RetiradaCarregamento;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItem;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RetiradaItemBaixaRN;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.CompraItensAuxMarcaFacil;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import java.util.HashMap;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.notafiscal.DevolucaoCompraItemEmbalagem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavItemUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.modulo.vendas.regranegocio.ConferenciaDocumentoItemDivergenciaRN;
import java.util.Collection;
import java.util.stream.Collectors;
import evdemex.HashPafEcf;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.RastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.regranegocio.MovimentoNumeroSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalVariacaoCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.FormacaoPrecoPautaPreco;
import br.telnerio.commons.domain.pojo.NotaFiscalItemComposicaoPreco;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.estoque.regranegocio.LocalEstoqueRN;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoConferencia;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoVariacaoConferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaSituacao;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemVariacaoDivergencia;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import java.util.stream.Stream;

/**
 * Business-rule object for note items; callers get the pooled instance through getInstance.
 */
public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {
	/**
	 * The DAO handed to the base class here is the one getDao casts back to NotaFiscalItemDAO, so
	 * the cast relies on this constructor.
	 */
	public NotaFiscalItemRN() {
		super(new NotaFiscalItemDAO());
	}

	/**
	 * Returns the instance that PoolRegraNegocio keeps for this class, so callers share one object
	 * rather than creating their own.
	 */
	public static NotaFiscalItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalItemRN.class);
	}

	/**
	 * Builds the item listing grid from a fixed column list and a single filter condition.
	 */
	@Override
	public GridControler getGrid(Sessao sessao) {
		// Column order matters to the grid. The first two columns are created with width 0 and a
		// false flag, while the rest have widths from 20 to 250 and a true flag.
		List<ColunaSQL> campos = new ArrayList<ColunaSQL>();
		campos.add(new ColunaSQL("", "", 0, false));
		campos.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 0, false));
		// This column and the one at 170 each get a foreign-key column array and an explicit
		// display name before they are added.
		ColunaSQL colunaSQL = new ColunaSQL("", StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 20, true);
		colunaSQL.setChavesEstrangeiras(new String[] {AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")});
		colunaSQL.setNome("");
		campos.add(colunaSQL);
		campos.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 250, true));
		colunaSQL = new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 20, true);
		colunaSQL.setChavesEstrangeiras(new String[] {StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")});
		colunaSQL.setNome("");
		campos.add(colunaSQL);
		campos.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 20, true));
		campos.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 80, true));
		campos.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), 25, true));
		campos.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "", 25, true));
		campos.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), 80, true));

		// The trailing true is passed to GridControler together with the session and this rule
		// object, so the grid reads its rows through this class.
		GridControler grid = new GridControler(sessao, this, campos, true);
		// The grid only lists rows that meet this equality condition against 0.
		grid.addCondicao(new Condicao("", Operador.IGUAL, 0));
		return grid;
	}

	/**
	 * Quantity in the taxable packaging: the quantity in the item's packaging (units when it has
	 * none) turned into units and divided by the units of the taxable packaging.
	 */
	public BigDecimal calcularQuantidadeTributavel(BigDecimal quantidade, Long idEmbalagemTributavel, Long idEmbalagemItem) {
		// The quantity comes back unchanged when it is null, when there is no taxable packaging,
		// or when the taxable packaging is the item's own packaging.
		if (quantidade == null || idEmbalagemTributavel == null || idEmbalagemTributavel.equals(idEmbalagemItem)) {
			return quantidade;
		}
		// Converts to units first. For example, 2 of a packaging with factor 12 gives 24 units.
		BigDecimal unidades = quantidade.multiply(getFatorEmbalagem(idEmbalagemItem));
		// Divides the units by the taxable packaging factor at 6 decimals, half-even. For example,
		// 24 units into a packaging of 6 gives 4.000000.
		return unidades.divide(getFatorEmbalagem(idEmbalagemTributavel), 6, RoundingMode.HALF_EVEN);
	}

	/**
	 * Returns the packaging's conversion factor, or 1 when the id is null, the packaging is
	 * missing, or its factor is null or zero, so the division above never gets a zero divisor.
	 */
	private BigDecimal getFatorEmbalagem(Long idEmbalagem) {
		Embalagem embalagem = idEmbalagem != null ? EmbalagemRN.getInstance().buscarPorId(idEmbalagem) : null;
		return embalagem == null || Util.bigDecimalNullOrZero(embalagem.getFatorConversao()) ? BigDecimal.ONE : embalagem.getFatorConversao();
	}

	/** Items of the note that carry the product. */
	public List<NotaFiscalItem> buscarListaByIdNotaFiscalProduto(Long idNotaFiscal, Long idProduto) {
		// Loads every item of the note and keeps those with the product. A null product id gives
		// an empty list.
		return buscarListaByIdNotaFiscal(idNotaFiscal).stream()
				.filter(item -> idProduto != null && idProduto.equals(item.getIdProduto()))
				.collect(Collectors.toList());
	}

	/**
	 * Passes the filial, product and supplier to the DAO and returns the price it finds, which may
	 * be null.
	 */
	public BigDecimal buscarPrecoUltimaCompraFornecedor(Long idFilial, Long idProduto, Long idFornecedor) {
		return getDao().buscarPrecoUltimaCompraFornecedor(idFilial, idProduto, idFornecedor);
	}

	/**
	 * Stock place the item moves: the place of delivery/withdrawal of the item when it has one,
	 * otherwise the note's place (the transfer entry place for an entry transfer note).
	 */
	public Long buscarLocalEstoqueNotaFiscal(NotaFiscal notaFiscal, NotaFiscalItem item) {
		// An item-level delivery/withdrawal place wins over anything on the note, and a zero id
		// counts as absent.
		if (item != null && !Util.longNullOuZero(item.getIdLocalEstoqueRetiradaEntrega())) {
			return item.getIdLocalEstoqueRetiradaEntrega();
		}
		// The transfer-entry place applies only to entry notes that have it set; otherwise the
		// note's own place is used.
		if (notaFiscal.isNotaEntrada() && !Util.longNullOuZero(notaFiscal.getIdLocalEstoqueEntradaTransf())) {
			return notaFiscal.getIdLocalEstoqueEntradaTransf();
		}
		return notaFiscal.getIdLocalEstoque();
	}

	/**
	 * Latest purchase of the product in the filial's company: note, unit price, price decimals,
	 * packaging and issue date; an empty one when the product was never bought.
	 */
	public UltimaCompra buscaUltimaCompra(Filial filial, Long idProduto) {
		// The search is by the filial's company id, so a purchase made in any filial of that
		// company counts.
		NotaFiscalItem item = getDao().buscarDadosUltimaCompraPorProduto(idProduto, filial.getIdEmpresa());
		if (item == null) {
			return new UltimaCompra();
		}
		// The note is loaded only to read its issue date; an item without a note id yields a
		// purchase with a null date.
		NotaFiscal nota = item.getIdnotafiscal() != null ? NotaFiscalRN.getInstance().buscarPorId(item.getIdnotafiscal()) : null;
		return new UltimaCompra(item.getIdnotafiscal(), idProduto, item.getPrecoUnitario(), item.getDecimaisPreco(), item.getEmbalagem(),
				nota != null ? nota.getEmissao() : null);
	}

	public Long buscaUltimaNotaPorProdutoData(Long idProduto, LocalDate data, Long idFilial) {
		return getDao().buscaUltimaNotaPorProdutoData(idProduto, data, idFilial);
	}

	/**
	 * Latest item of the product in a note of the filial up to today: its single-phase (monofásico) IBS/CBS retained before.
	 */
	public NotaFiscalItem buscarUltimaEntradaMonofasicoRetIbsCbs(String codigoProduto, Long idProduto, Filial filial) {
		// Without a product or a filial there is nothing to search, so null is returned before the
		// DAO is called.
		if (idProduto == null || filial == null) {
			return null;
		}
		// Uses today's date from DataHoraFactory as the cutoff, and reads the id returned by the
		// DAO as an item id for buscarPorId.
		Long idItem = getDao().buscaUltimaNotaPorProdutoData(idProduto, DataHoraFactory.getData(), filial.getId());
		return idItem != null ? buscarPorId(idItem) : null;
	}

	/** Only the item records, without their dependent lists. */
	public List<NotaFiscalItem> buscarApenasNotaFiscalItemPorId(Long[] ids) {
		return getDao().buscaItensPorIds(ids);
	}

	public List<Long> buscaProdutosCompradosPorPeriodo(List<Long> idsProdutos, LocalDate dataInicial, LocalDate dataFinal, List<Long> idsFiliais) {
		return getDao().buscaProdutosCompradosPorPeriodo(idsProdutos, dataInicial, dataFinal, idsFiliais);
	}

	/**
	 * Recomputes the taxes of the entry-note items that the DAO reports as zeroed for the session
	 * filial, then saves each one.
	 */
	public void recalculaItemZeradoNotaFiscalEntrada(Sessao sessao) throws UnicoMensagemUsuarioException {
		// The DAO gives ids only, so each item is reloaded with its current values.
		for (Long idItem : getDao().buscaListaItemZeradoNotaFiscalEntrada(sessao.getIdFilial())) {
			NotaFiscalItem item = buscarPorId(idItem);
			// Skips items that have disappeared or whose total is no longer zero. compareTo treats
			// 0.00 and 0 as equal. The total must not be null.
			if (item == null || item.getTotal().compareTo(BigDecimal.ZERO) != 0) {
				continue;
			}

			// Entity, filial, dates, state, emission type and parameters are all taken from the
			// item's note, so the recalculation uses the note's context rather than the session's.
			NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(item.getIdnotafiscal());
			Entidade entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
			Filial filial = FilialRN.getInstance().buscarPorId(notaFiscal.getIdFilial());
			LocalDate dataEmissao = notaFiscal.getEmissao();
			String estado = notaFiscal.getEstado();
			TipoEmissaoNotaFiscal tipoEmissao = notaFiscal.getTipoEmissao();
			TipoNotaFiscal tipoNotaFiscal = notaFiscal.getTipoDocumento();
			ParametrosNotaFiscalInterface parametrosNotaFiscal = NotaFiscalRN.getInstance().getParametrosNotaFiscal(notaFiscal);
			CalculoImposto calculoImposto = new CalculoImposto();
			// TOTAL_ITEM mode recalculates from the item's total. The last argument is passed as
			// 0.
			calculoImposto.calcularImpostos(item, entidade, TipoCalculoImposto.TOTAL_ITEM, tipoNotaFiscal, dataEmissao, estado, tipoEmissao, parametrosNotaFiscal, filial, 0);
			// Saves through alterar, so the normal item update rules run for each recalculated
			// item.
			this.alterar(item, sessao);
		}
	}

	public USelect buscarProdutosVendidos(LocalDate dataInicial, LocalDate dataFinal, List<String> codigosEmpresa, Long idFilial, Long idRegiao, Filial filial, Long idGrupoEntidade,
			boolean ignoralCliente, boolean ignoraDevolucao, Long idEntidade, Long idTipoDocumento, Long idNotaFiscal) {
		return getDao().buscarProdutosVendidos(dataInicial, dataFinal, codigosEmpresa, idFilial, idRegiao, filial, idGrupoEntidade, ignoralCliente, ignoraDevolucao, idEntidade, idTipoDocumento, idNotaFiscal);
	}

	/**
	 * Copies product data onto the item. A null product leaves the item untouched.
	 */
	public void populaNotaFiscalItem(Produto produto, NotaFiscalItem item, boolean tributacaoEspecial, Filial filial, ParametrosNotaFiscalInterface parametros, TipoNotaFiscal tipoNotaFiscal) {
        if (produto != null) {
            item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
            item.setUnidade(produto.getUnidadeMedida());
            item.setIdProduto(produto.getId());
            // produto.getTipo() must not be null, because its id is read without a check.
            item.setTipo(produto.getTipo().getId());
            item.setProduto(produto.getCodigo());
            item.setDescricao(produto.getNome());
            // With TRIBUTACAO_ESPECIAL active, passing false clears the item's special taxation to
            // null instead of keeping its old value.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.TRIBUTACAO_ESPECIAL)) {
                item.setTributacaoEspecial(tributacaoEspecial ? produto.getTributacaoEspecial() : null);
            }

            // Filial property 37 fills the product's formatted text only when the item has none,
            // so text already typed by the user is kept.
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 37) && Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
                item.setInformacaoAdicional(produto.getInformacaoAdicionalFormatado());
            }

            // These defaults apply only when GESTAO_CUSTO_PRECO is off. Each one is filled only if
            // the formation rules allow it and the item's value is null or zero.
            if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                if (FormacaoPrecoRN.getInstance().isPermiteOutrosValoresCusto(filial) && Util.bigDecimalNullOrZero(item.getPercentualOutrosValoresCusto())) {
                    item.setPercentualOutrosValoresCusto(produto.getPercentualOutrosValoresCusto());
                }

                if (FormacaoPrecoRN.getInstance().isPermiteOutrosImpostosCusto(filial) && Util.bigDecimalNullOrZero(item.getOutrosImpostosCusto())) {
                    item.setOutrosImpostosCusto(produto.getOutrosImpostosCusto());
                }
            }

            // When the product has no NCM, the NCM of its product-group hierarchy is used. The
            // item's NCM stays null if neither has one.
            Long idNcm = produto.getIdNcm();
            if (idNcm == null) {
                HierarquiaGrupoProduto grupo = CacheSistema.getInstance().getGrupoProduto(produto.getIdHierarquia());
                if (grupo != null) {
                    idNcm = grupo.getIdNcm();
                }
            }

            item.setIdNcm(idNcm);
            if (produto.getOrigem() != null) {
                item.setOrigem(produto.getOrigem().getId());
            }

            // An item tied to a kit product is a kit component. Any other item is a kit parent
            // when the product is a kit, or has no kit otherwise.
            if (!Util.longNullOuZero(item.getIdProdutoKit())) {
                item.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
            } else {
                item.setTipoKit(produto.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
            }

            // The NCM cache is looked up by the product's complementary-law id, and its code fills
            // the LC 116/03 list field; nothing is set when the lookup fails.
            Ncm _ncm = CacheSistema.getInstance().getNcm(produto.getIdLeiComplementar());
            if(_ncm != null) {
                item.setCodigoListaLC11603(_ncm.getCodigo());
            }
            if (produto.getProdutoEspecifico() != null) {
                item.setProdutoEspecifico(produto.getProdutoEspecifico().getId());
            }

            // Vehicle fields are copied only when the vehicle feature is active and the
            // specific-product type set just above is VEICULO. Enum-valued fields become their
            // ids, or null.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_ESPECIFICO_VEICULO) && TipoProdutoEspecifico.VEICULO.getId().equals(item.getProdutoEspecifico())) {
                item.setTipoOperacao(produto.getTipoOperacao() != null ? produto.getTipoOperacao().getId() : null);
                item.setChassi(produto.getChassi());
                item.setNumeroMotor(produto.getNumeroMotor());
                item.setSerial(produto.getSerial());
                item.setCmkg(produto.getCmkg());
                item.setPotenciaMotor(produto.getPotenciaMotor());
                item.setPesoLiquidoVeiculo(produto.getPesoLiquidoVeiculo());
                item.setPesoBrutoVeiculo(produto.getPesoBrutoVeiculo());
                item.setTipoCombustivel(produto.getTipoCombustivel() != null ? produto.getTipoCombustivel().getId() : null);
                item.setDistanciaEixos(produto.getDistanciaEixos());
                item.setRenavam(produto.getRenavam());
                item.setCodigoMarcaModelo(produto.getCodigoMarcaModelo());
                item.setAnoModeloFabricacao(produto.getAnoModeloFabricacao());
                item.setAnoFabricacao(produto.getAnoFabricacao());
                item.setTipoVeiculo(produto.getTipoVeiculo() != null ? produto.getTipoVeiculo().getId() : null);
                item.setEspecieVeiculo(produto.getEspecieVeiculo() != null ? produto.getEspecieVeiculo().getId() : null);
                item.setTipoPintura(produto.getTipoPintura());
                item.setCor(produto.getCor());
                item.setDescricaoCor(produto.getDescricaoCor());
                item.setCondicaoVeiculo(produto.getCondicaoVeiculo() != null ? produto.getCondicaoVeiculo().getId() : null);
                item.setCnpjConcessionaria(produto.getCnpjConcessionaria());
                item.setIdEstadoConcessionaria(produto.getIdEstadoConcessionaria());
                item.setVeiculoNovo(produto.isVeiculoNovo());
                item.setVim(produto.getVim() != null ? produto.getVim().getId() : null);
                item.setCorDenatran(produto.getCorDenatran() != null ? produto.getCorDenatran().getId() : null);
                item.setTipoRestricao(produto.getTipoRestricao() != null ? produto.getTipoRestricao().getId() : null);
                item.setLotacao(produto.getLotacao());
                item.setCilindrada(produto.getCilindrada());
                item.setPlacaVeiculo(produto.getPlacaVeiculo());
                item.setMarcaVeiculo(produto.getMarcaVeiculo());
            }

			// The taxable unit is filled only when the CFOP rules require it. The lookup passes
			// null as the second argument.
			if(UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(parametros, null, produto)) {
				// Searches the compra/venda packaging together with the sale packaging on outgoing
				// notes or the purchase packaging otherwise. If nothing is found, the taxable
				// fields keep their previous values.
				Embalagem emb = EmbalagemRN.getInstance().buscarUnidadeMedidaTributavel(produto.getId(), new TipoEmbalagem[] {TipoEmbalagem.COMPRAVENDA, TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)?TipoEmbalagem.VENDA:TipoEmbalagem.COMPRA});

				if(emb != null) {
					item.setIdUnidadeMedidaTributavel(emb.getIdUnidadeMedida());
					item.setIdEmbalagemTributavel(emb.getId());
				}
			}
        }

    }

	/**
	 * Returns the DAO's raw row maps for the note's items.
	 */
	public List<Map<String, Object>> buscaPorIdNotaFiscal(Long idNotaFiscal) {
		return getDao().buscaPorIdNotaFiscal(idNotaFiscal);
	}

	/**
	 * Loads the CFOP's NaturezaOperacao by the item's CFOP id and passes obrigatoria through as
	 * the last flag of the full overload.
	 */
	public String gerarInformacaoAdicional(NotaFiscalItem notaFiscalItem, Produto produto, Entidade entidade, TipoNotaFiscal tipoNotaFiscal, Filial filial, boolean obrigatoria) throws UnicoMensagemUsuarioException {
		return gerarInformacaoAdicional(notaFiscalItem, produto, entidade, tipoNotaFiscal, filial, NaturezaOperacaoRN.getInstance().buscarPorId(notaFiscalItem.getIdCfop()), obrigatoria);
	}


    // **************** INFORMAÇÃO ADICIONAL DO PRODUTO ***************************

    /**
     * INFORMAÇÃO ADICIONAL DO PRODUTO
     */
    public String gerarInformacaoAdicional(
            NotaFiscalItem item, Produto produto, Entidade entidade, TipoNotaFiscal tipoNotaFiscal,
            Filial filial, NaturezaOperacao naturezaOperacao, boolean ignorarLocalEstoque) throws UnicoMensagemUsuarioException {
        // Builds the text in a fixed order: lots, serials, packaging, returned note, benefit,
        // per-unit ST base, vehicle, variations, customer reference, dimensions, FCI, poverty-fund
        // values, CFOP observation, and the item's own text. Filial properties switch each
        // optional part on or off.
        String sbInfAdicional = "";
        // The poverty-fund pieces are gathered separately here and appended near the end, after
        // the FCI number.
        String informacaoFundoPobrezaInterno = "";

        // Each of the six fund values adds a label followed by the formatted value. Null or zero
        // values are skipped, so the block can be empty.
        if (!Util.bigDecimalNullOrZero(item.getBaseFundoPobrezaInterno())) {
            informacaoFundoPobrezaInterno += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getBaseFundoPobrezaInterno(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getPercIcmsFundoPobrezaInterno())) {
            informacaoFundoPobrezaInterno += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getPercIcmsFundoPobrezaInterno(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getIcmsFundoPobrezaInterno())) {
            informacaoFundoPobrezaInterno += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getIcmsFundoPobrezaInterno(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getBaseFundoPobrezaST())) {
            informacaoFundoPobrezaInterno += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getBaseFundoPobrezaST(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getPercentualIcmsFundoPobrezaST())) {
            informacaoFundoPobrezaInterno += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getPercentualIcmsFundoPobrezaST(), "");
        }

        if (!Util.bigDecimalNullOrZero(item.getIcmsFundoPobrezaST())) {
            informacaoFundoPobrezaInterno += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    Util.bigDecimal2String(item.getIcmsFundoPobrezaST(), "");
        }

        // Filial property 1010 decides whether lots are printed, and whether their dates go with
        // them.
        TipoExibicaoLoteVendas tipoExibicaoLoteVendas = (TipoExibicaoLoteVendas) PropriedadeRN.getInstance()
                .getPropriedadeEnum(filial, 1010);

        // Both printing modes list the lots. Only IMPRIMIR adds manufacture and expiry dates, and
        // it adds them only on the saída paths.
        if (TipoExibicaoLoteVendas.IMPRIMIR.equals(tipoExibicaoLoteVendas) || TipoExibicaoLoteVendas.IMPRIMIR_SEM_VENCIMENTO.equals(tipoExibicaoLoteVendas)) {
            if (!Util.listNullOrEmpty(item.getLotes())) {
                StringBuilder sbLote = new StringBuilder();

                for (NotaFiscalItemLote lote : item.getLotes()) {
                    sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(lote.getCodigoLote());

                    // On outgoing notes each lot also shows its quantity, formatted with the
                    // decimals of the item's unit; entry notes list lot codes only.
                    if (tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)) {
                        sbLote.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                .append(Util.bigDecimal2String(lote.getQuantidade(), Util.getMascaraQuantidade(UnidademedidaRN.getInstance().getCasasDecimais(item.getIdUnidadeMedida()))));
                        // The Lote record is loaded only for its dates, and a missing record
                        // simply leaves the dates out.
                        Lote loteEntity = LoteRN.getInstance().buscarPorId(lote.getIdLote());

                        if (loteEntity != null && TipoExibicaoLoteVendas.IMPRIMIR.equals(tipoExibicaoLoteVendas)) {
                            if (loteEntity.getFabricacao() != null) {
                                sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(loteEntity.getFabricacao(), ""));
                            }
                            if (loteEntity.getVencimento() != null) {
                                sbLote.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(loteEntity.getVencimento(), ""));
                            }
                        }
                    }
                }

                sbInfAdicional += sbLote.toString();

            } else if (item.isItemPeps() && !Util.longNullOuZero(item.getIdnotafiscal()) && !Util.longNullOuZero(item.getId())) {
                // With no lots on the item, a PEPS item already saved, with both note id and item
                // id, takes its lots from the stock movements of origin type 2 for this note and
                // item.
                List<String> listLote = new ArrayList<>();
                // Here the quantity shown is each lot's balance (saldo), not a quantity stored on
                // the item.
                List<Lote> lotes = MovimentoEstoqueRN.getInstance().buscarListaLote(2, item.getIdnotafiscal(), item.getId());

                if (!Util.listNullOrEmpty(lotes)) {
                    for (Lote lote : lotes) {
                        StringBuilder sbLote = new StringBuilder();
                        sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(lote.getCodigo())
                                .append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                .append(Util.bigDecimal2String(lote.getSaldo(), Util.getMascaraQuantidade(UnidademedidaRN.getInstance().getCasasDecimais(item.getIdUnidadeMedida()))));

                        // The date rule is the same as for attached lots: dates only in IMPRIMIR
                        // mode and only when present.
                        if (TipoExibicaoLoteVendas.IMPRIMIR.equals(tipoExibicaoLoteVendas)) {
                            if (lote.getFabricacao() != null) {
                                sbLote.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(lote.getFabricacao(), ""));
                            }

                            if (lote.getVencimento() != null) {
                                sbLote.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                                        .append(Util.formataDataHora(lote.getVencimento(), ""));
                            }
                        }

                        listLote.add(sbLote.toString());
                    }
                }

                // The PEPS lot entries are joined with a separator label.
                sbInfAdicional += String.join(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listLote);
            }
        }

        // A null list adds nothing, but an empty list still reaches the append at 510.
        if (item.getListaNumeroSeries() != null) {
            StringBuilder sbNumeroSerie = new StringBuilder();
            for (String numeroSerie : item.getListaNumeroSeries()) {
                // Only the first serial number gets the label prefix; the others are appended
                // after it.
                if (sbNumeroSerie.length() == 0) {
                    sbNumeroSerie = new StringBuilder(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + numeroSerie);
                } else {
                    sbNumeroSerie.append("").append(numeroSerie);
                }
            }

            // A line break is put before the serials only when there is at least one.
            sbInfAdicional += ((sbNumeroSerie.length() == 0) ? "" : Util.newLine()) + sbNumeroSerie;
        }

        // Line breaks gathered so far are replaced and the text is trimmed, so the parts below are
        // joined by their own separators.
        sbInfAdicional = sbInfAdicional.replace(Util.newLine(), "").trim();

        // Filial property 598 shows the packaging only when the item has a non-zero packaging
        // factor.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 598) && !Util.bigDecimalNullOrZero(item.getEmbalagem())) {
            // A factor of exactly 1 with no packaging id is the plain unit and is not printed. For
            // example, factor 1 with packaging id 7 is printed, and factor 12 is always printed.
            if (item.getEmbalagem().compareTo(BigDecimal.ONE) != 0 || !Util.longNullOuZero(item.getIdEmbalagem())) {
                String descricaoEmbalagem = null;
                // Filial property 1078 adds the packaging description, but not when the
                // ignorarLocalEstoque flag is set.
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1078)) {
                    if (!ignorarLocalEstoque) {
                        Embalagem embVenda = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem());
                        if (embVenda != null) {
                            descricaoEmbalagem = embVenda.getDescricao();
                        }
                    }
                }

                sbInfAdicional += ((sbInfAdicional.isEmpty()) ? "" : "")
                        + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")
                        + Util.formataNumero(item.getEmbalagem(), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                        + ((descricaoEmbalagem == null) ? "" : AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + descricaoEmbalagem + "");
            }
        }

        // Filial property 964 names the note that holds the item this item returns. It is added
        // only when a description is found.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 964) &&
                !Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido())) {

            String descricaoNotaFiscalDevolvida = NotaFiscalRN.getInstance().buscarDescricaoNFPorIdItem(item.getIdNotaFiscalItemDevolvido());
            if (!Util.stringNullOrEmpty(descricaoNotaFiscalDevolvida)) {
                sbInfAdicional += ((sbInfAdicional.isEmpty()) ? "" : "") +
                        StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                        descricaoNotaFiscalDevolvida + "";
            }
        }

        // Filial property 826 appends the description of the item's tax benefit, when the item has
        // one and it still exists.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 826)) {
            if (!Util.longNullOuZero(item.getIdBeneficioFiscal())) {
                BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarPorId(item.getIdBeneficioFiscal());
                if (beneficioFiscal != null) {
                    sbInfAdicional += (sbInfAdicional.isEmpty() || sbInfAdicional.endsWith("") ? "" : "") +
                            beneficioFiscal.getDescricao() + "";
                }
            }
        }

        // Filial property 737 prints the ST base per unit. The quantity must be non-zero so the
        // division below cannot fail.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 737) &&
                !Util.bigDecimalNullOrZero(item.getBaseIcmsSubstituicao()) &&
                !Util.bigDecimalNullOrZero(item.getQuantidade())) {

            // Divides at 10 decimals and then rounds to 2, half-even. For example, a base of
            // 100.00 over quantity 3 gives 33.3333333333, which becomes 33.33.
            BigDecimal valorBaseST = item.getBaseIcmsSubstituicao()
                    .divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN)
                    .setScale(2, RoundingMode.HALF_EVEN);

            sbInfAdicional += ((sbInfAdicional.isEmpty()) ? "" : "") +
                    AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    Util.formataNumero(valorBaseST, "");
        }

        // Specific-product id 1 adds vehicle data. Motor, chassis, colour, fuel and both years are
        // always written, even when null.
        if (item.getProdutoEspecifico() != null && item.getProdutoEspecifico().intValue() == 1) {

            String informacaoVeiculo = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + item.getNumeroMotor();
            informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + item.getChassi();
            informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + item.getDescricaoCor();

            // RENAVAM, plate and brand are added only when filled in.
            if (!Util.stringNullOrEmpty(item.getRenavam())) {
                informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + item.getRenavam();
            }


            // EnumUtils returns null for an unknown id, and in that case the raw stored value is
            // printed instead of a description.
            TipoCombustivel tipoCombustivel = EnumUtils.getPorId(TipoCombustivel.class, item.getTipoCombustivel());

            informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    ((tipoCombustivel != null) ? tipoCombustivel.getDescricao() : item.getTipoCombustivel());

            informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                    item.getAnoModeloFabricacao();

            informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                    item.getAnoFabricacao();

            if (!Util.stringNullOrEmpty(item.getPlacaVeiculo())) {
                informacaoVeiculo += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") +
                        item.getPlacaVeiculo();
            }

            if (!Util.stringNullOrEmpty(item.getMarcaVeiculo())) {
                informacaoVeiculo += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") +
                        item.getMarcaVeiculo();
            }

            informacaoVeiculo += "" +
                    ((!Util.stringNullOrEmpty(sbInfAdicional)) ? "" : "");

            sbInfAdicional += informacaoVeiculo;
        }

        // Variations are written as description, count and closing label for each entry, with a
        // line break before them when text already exists.
        Map<Integer, ?> variacoes = item.getVariacoes();
        if (variacoes != null && variacoes.values().size() > 0) {
            String stringVariacoes = "";
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<Integer, ?> me : variacoes.entrySet()) {
                // Each key is a variation order, resolved for the item's product with the
                // TIPO_VARIACAO type.
                Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(item.getIdProduto(), TipoVariacao.TIPO_VARIACAO.getId(), me.getKey(), null, true);
                // When no variation matches the order, the key number itself is printed.
                String descricao = me.getKey().toString();
                if (variacao != null)
                    descricao = variacao.getDescricao();
                builder.append(" " + descricao + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + me.getValue() + StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
            }
            if (builder.length() != 0)
                stringVariacoes = builder.toString();

            sbInfAdicional += (!sbInfAdicional.isEmpty() ? Util.newLine() : "") + stringVariacoes;
        }

        // Filial property 330 adds the product's reference for the customer, only on outgoing
        // notes that have an entity.
        if (entidade != null && tipoNotaFiscal.equals(TipoNotaFiscal.SAIDA)
                && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 330)) {
            // Looks up the product-supplier record with the customer as supplier (with the
            // generation flag false and the filial lookup on); when it has no reference, the
            // product's own field with a prefix is used.
            String codigoEntidade = getReferenciaFornecedor(produto.getId(), entidade.getId(), false, true);
            if (!Util.stringNullOrEmpty(codigoEntidade)) {
                if (!sbInfAdicional.isEmpty())
                    sbInfAdicional += "";
                sbInfAdicional += codigoEntidade;
            }
        }

        // Filial property 318 writes the item's piece/weight value with its dimensions. The piece
        // value and the dimensions read below must not be null.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 318)) {
            BigDecimal pesoItem = item.getQuantidadepeca();
            // Nothing is written unless the piece value is greater than zero.
            if (pesoItem.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal largura = item.getLargura();
                BigDecimal altura = item.getAltura();
                BigDecimal comprimento = item.getComprimento();

                sbInfAdicional = AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + pesoItem;
                // Length is written only when positive, while width and height are always written.
                if (comprimento.compareTo(BigDecimal.ZERO) > 0) {
                    sbInfAdicional += StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + comprimento;
                }
                sbInfAdicional += AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + largura +
                        StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + altura;
            }
        }

        // The product's FCI number goes on its own line when text already exists.
        if (!Util.stringNullOrEmpty(produto.getNumeroFCI())) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : Util.newLine()) + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + produto.getNumeroFCI();
        }

        // The fund block is trimmed before it is appended, and a space is put before it when there
        // is earlier text.
        if (!Util.stringNullOrEmpty(informacaoFundoPobrezaInterno)) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : " ") + informacaoFundoPobrezaInterno.trim() + "";
        }

        // The CFOP's item observation is a template, and GeradorObservacao fills it with values
        // from this item.
        if (naturezaOperacao != null && !Util.stringNullOrEmpty(naturezaOperacao.getObservacaoItemNotaFiscal())) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : " ") + GeradorObservacao.getObservacao(naturezaOperacao.getObservacaoItemNotaFiscal(), item);
        }

        // The item's own text comes last, with accents removed. The separator before it depends on
        // the ignorarLocalEstoque flag.
        if (!Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
            sbInfAdicional += (sbInfAdicional.isEmpty() ? "" : (ignorarLocalEstoque ? "" : " ")) + Util.removerAcentos(item.getInformacaoAdicional());
        }

        // The result is capped at 500 characters by a plain cut. For example, 620 characters keep
        // only the first 500, even in the middle of a word.
        if (sbInfAdicional.length() > 500) {
            sbInfAdicional = sbInfAdicional.substring(0, 500);
        }

        return sbInfAdicional;
    }

    
    /**
     * Builds the service text as the item description, then a label and the combined info when
     * there is any.
     */
    public String gerarDescricaoServicoNFSe(final NotaFiscalItem item) {
        String info = "";
        // The CFOP comes from the system cache, and its observation template is filled with this
        // item and trimmed.
        NaturezaOperacao natureza = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
        if (natureza != null && !Util.stringNullOrEmpty(natureza.getObservacaoItemNotaFiscal())) {
            info = GeradorObservacao.getObservacao(natureza.getObservacaoItemNotaFiscal(), (item)).trim();
        }
        if (!Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
            info += (info.isEmpty() ? "" : " ") + item.getInformacaoAdicional();
        }

        // The label between description and info appears only when the info is not empty.
        return item.getDescricao() + (info.isEmpty() ? "" : StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                + info;
    }
    
    /**
     * Recomputes the commission rates of each item for the note's representative and saves them.
     * With the second-commissioned feature it also updates or creates the second representative's
     * commission rows.
     */
    public void atualizaComissaoItensNota(final Sessao sessao, final NotaFiscal nota, final List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
        if (itens == null) {
            return;
        }

        NotaFiscalItemComissaoRN notaFiscalItemComissaoRN = NotaFiscalItemComissaoRN.getInstance();
        // With per-item price lists the item's own list drives the commission; otherwise the
        // note's list is used for every item.
        boolean isPautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);

        for (NotaFiscalItem item : itens) {
            // The filial is reloaded by id on each commission lookup, and getComissao must return
            // an object because its fields are read without a check.
            Comissao comissao = ComissaoRN.getInstance().getComissao(FilialRN.getInstance().buscarPorId(nota.getIdFilial()),
                    nota.getIdRepresentante(), item.getIdProduto(), item.getIdPromocao(),
                    isPautaPreco ? item.getPautaPrecoLong() : nota.getPautaPreco(), item);

            item.setComissao(comissao.getComissao());
            item.setComissaoAVista(comissao.getComissaoAVista());
            item.setComissaoAPrazo(comissao.getComissaoAPrazo());
            item.setComissaoQuitacao(comissao.getComissaoQuitacao());
            // The item is saved before its extra commission rows are touched, so they always refer
            // to a stored item.
            alterar(item, sessao);

            // Second-representative handling runs only with the feature active and a second
            // representative set on the note.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)
                    && !Util.longNullOuZero(nota.getIdRepresentante2())) {
                // Existing commission rows are each recalculated for their own representative, not
                // for the note's second one.
                if (!Util.listNullOrEmpty(item.getListaComissoes())) {
                    for (NotaFiscalItemComissao comissaoItem : item.getListaComissoes()) {
                        Comissao comissaoObj = ComissaoRN.getInstance().getComissao(FilialRN.getInstance().buscarPorId(nota.getIdFilial()),
                                comissaoItem.getIdRepresentante(), item.getIdProduto(), item.getIdPromocao(),
                                isPautaPreco ? item.getPautaPrecoLong() : nota.getPautaPreco(), item);

                        comissaoItem.setComissao(comissaoObj.getComissao());
                        comissaoItem.setComissaoAVista(comissaoObj.getComissaoAVista());
                        comissaoItem.setComissaoAPrazo(comissaoObj.getComissaoAPrazo());
                        comissaoItem.setComissaoQuitacao(comissaoObj.getComissaoQuitacao());
                        notaFiscalItemComissaoRN.alterar(comissaoItem, sessao);
                    }
                } else {
                    // With no rows yet, one row is created for the note's second representative.
                    // It is linked by item id, so the item must already have an id.
                    Comissao comissaoObj2 = ComissaoRN.getInstance().getComissao(FilialRN.getInstance().buscarPorId(nota.getIdFilial()),
                            nota.getIdRepresentante2(), item.getIdProduto(), item.getIdPromocao(),
                            isPautaPreco ? item.getPautaPrecoLong() : nota.getPautaPreco(), item);

                    NotaFiscalItemComissao cmv2 = new NotaFiscalItemComissao();
                    cmv2.setIdNotaFiscalItem(item.getId());
                    cmv2.setIdRepresentante(nota.getIdRepresentante2());
                    cmv2.setComissao(comissaoObj2.getComissao());
                    cmv2.setComissaoAVista(comissaoObj2.getComissaoAVista());
                    cmv2.setComissaoAPrazo(comissaoObj2.getComissaoAPrazo());
                    cmv2.setComissaoQuitacao(comissaoObj2.getComissaoQuitacao());

                    notaFiscalItemComissaoRN.incluir(cmv2, sessao);
                }
            }
        }
    }
    
    /**
     * Returns the product-supplier reference for the pair. When none exists and generation is off,
     * it falls back to a product field with a prefix label, or an empty string.
     */
    private String getReferenciaFornecedor(final Long idProduto, final Long idFornecedor,
            boolean geraReferenciaFornecedor, final boolean buscaFornecedorFilial) throws UnicoMensagemUsuarioException {
        String referenciaFornecedor = "";
        // The null argument is passed straight to the lookup, and buscaFornecedorFilial controls
        // whether the search is done by filial.
        ProdutoFornecedor produtoFornecedor = ProdutoFornecedorRN.getInstance().buscarPor(idProduto, idFornecedor, null, buscaFornecedorFilial);
        if (produtoFornecedor != null && !Util.stringNullOrEmpty(produtoFornecedor.getReferenciaFornecedor())) {
            referenciaFornecedor = produtoFornecedor.getReferenciaFornecedor();
        }
        // With geraReferenciaFornecedor true, a missing reference is returned as an empty string
        // with no fallback.
        if (!geraReferenciaFornecedor && Util.stringNullOrEmpty(referenciaFornecedor)) {
            Map campos = ProdutoRN.getInstance().buscarValoresPorID(idProduto,
                    new String[] { AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") });
            // A null field map or a missing key both count as no value, so the result becomes
            // empty.
            String valorCampo = campos != null
                    ? (String) campos.getOrDefault(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "") : "";
            referenciaFornecedor = !Util.stringNullOrEmpty(valorCampo)
                    ? AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + valorCampo : "";
        }
        return referenciaFornecedor;
    }
    
    /**
     * Schedules a daily average-cost recalculation when at least one item's CFOP computes average
     * cost; a null note does nothing.
     */
    public void verificaCalculoCustoMedio(final Sessao sessao, final NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        if (notaFiscal == null) {
            return;
        }

        boolean existeItemComCalculoCustoMedio = false;
        // Stops at the first qualifying item, because one is enough to register the recalculation.
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            if (NaturezaOperacaoRN.getInstance().isCalculaCustoMedio(item.getIdCfop())) {
                existeItemComCalculoCustoMedio = true;
                break;
            }
        }

        if (existeItemComCalculoCustoMedio) {
            // Own-issued entry notes start from their entry date, and every other note from its
            // issue date.
            LocalDate dataEntradaSaida = notaFiscal.isNotaEntrada() && notaFiscal.getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA ? notaFiscal.getEntradaSaida()
                    : notaFiscal.getEmissao();
            String observacao = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal();
            // Registers the recalculation for the session's filial with a label and the note
            // number as the observation.
            CustoMedioDiarioRN.getInstance().registraCalculoCustoMedioDiario(sessao, sessao.getFilial(), dataEntradaSaida, observacao);
        }
    }
    
    /**
     * Loads the note's items eligible for reclassification and merges them per product (the false
     * argument), then works out each one's remaining balance.
     */
    public List<NotaFiscalItem> buscarItensParaReclassificacao(final Long idNotaFiscal) {
        List<NotaFiscalItem> itens = this.getDao().buscarListaItensReclassificacaoPorNotaFiscal(idNotaFiscal);

        if (!Util.listNullOrEmpty(itens)) {
            // Grouping runs before the balance is computed, so each balance is taken against the
            // merged quantity of the product.
            itens = AgruparProdutoRN.getInstance().agrupaProdutosNotaFiscalItem(itens, false);

            // Sets saldoReclassificacao on each grouped item in place.
            itens.forEach(i -> _lambda$buscarItensParaReclassificacao$0(idNotaFiscal, i));

        }

        return itens;
    }
    
    /**
     * Balance = item quantity minus what notes with this note as origin (tracking type 37) already
     * reclassified for the product.
     */
    public BigDecimal buscarSaldoReclassificacaoItem(final Long idNotaFiscalOrigem, final NotaFiscalItem item) {
        BigDecimal saldo = item.getQuantidade();
        // The trailing true is passed to the origin lookup as given.
        List<NotaFiscalOrigem> origens = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdOrigem(idNotaFiscalOrigem, 37,
                true);

        if (!Util.listNullOrEmpty(origens)) {
            for (NotaFiscalOrigem origem : origens) {
                // Finds the items of that origin note that carry the same product.
                List<NotaFiscalItem> itensReclassificacao = buscarListaByIdNotaFiscalProduto(origem.getIdNotaFiscal(), item.getIdProduto());

                // With several items of the product in one note, only those whose price matches
                // this item are subtracted; with one item (or none), every quantity found is
                // subtracted.
                if (!Util.listNullOrEmpty(itensReclassificacao) && itensReclassificacao.size() > 1) {
                    for (NotaFiscalItem v : itensReclassificacao) {
                        boolean temReclassificacao = false;
                        int casasDecimais;

                        NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(v.getIdCfop());
                        // Price-type CFOPs compare at the product's price decimals, and any other
                        // type at its cost decimals.
                        if (naturezaOperacao != null && TipoValorPreco.PRECO.equals(naturezaOperacao.getTipoValorPreco())) {
                            casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(item.getIdProduto());
                        } else {
                            casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(item.getIdProduto());
                        }

                        // The reclassified item's own price scale gives a second precision to
                        // compare at.
                        int casasSel = Util.getCasasDecimais(v.getPrecoUnitario());

                        BigDecimal qtde = item.getQuantidade();
                        BigDecimal preco = item.getPrecoUnitario();

                        // CALCULA PRECO COM C/ST PARA COMPARAR E BUSCAR A RECLASSIFICACAO

                        BigDecimal valorTotal = qtde.multiply(preco)
                                .setScale(2, RoundingMode.HALF_EVEN).add(item.getIcmsSubstituicao())
                                .add(item.getValorFcpSTAnterior())
                                .add(item.getFrete())
                                .add(item.getSeguro())
                                .add(item.getOutrasDespesas())
                                .add(item.getIpi())
                                .add(item.getValorVendor());

                        // Unit price with ST is (quantity × price rounded to 2, plus ST, prior
                        // FCP-ST, freight, insurance, other costs, IPI and vendor) ÷ quantity. For
                        // example, 10 × 5.00 + 3.00 ST = 53.00, giving 5.30. All added values must
                        // be non-null and the quantity non-zero.
                        BigDecimal precoUnitarioST = valorTotal.divide(qtde, 20, RoundingMode.HALF_EVEN)
                                .setScale(casasDecimais, RoundingMode.HALF_EVEN);

                        BigDecimal precoUnitarioStSel = valorTotal.divide(qtde, 20, RoundingMode.HALF_EVEN)
                                .setScale(casasSel, RoundingMode.HALF_EVEN);

                        // A match is either the plain price at the reclassified item's scale, or
                        // the ST price at product decimals or at that scale.
                        if (v.getPrecoUnitario().compareTo(preco.setScale(casasSel, RoundingMode.HALF_EVEN)) == 0
                                || v.getPrecoUnitario().compareTo(precoUnitarioST) == 0
                                || v.getPrecoUnitario().compareTo(precoUnitarioStSel) == 0) {
                            temReclassificacao = true;
                        }

                        if (temReclassificacao) {
                            saldo = saldo.subtract(v.getQuantidade());
                        }
                    }
                } else {
                    // In the single-item case the quantity is subtracted without any price check,
                    // so the balance can go negative.
                    for (NotaFiscalItem v : itensReclassificacao) {
                        saldo = saldo.subtract(v.getQuantidade());
                    }
                }
            }
        }

        return saldo;
    }
    
    /**
     * Freight per base unit. The quantity is turned into units (quantity × packaging) at the
     * unit's decimals.
     */
    public BigDecimal getFreteUnitarioConhecimento(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getFreteConhecimento())) {
            // divide with only a rounding mode keeps the freight's scale. For example, 10.00 over
            // 3 units gives 3.33. Zero units with non-zero freight would make divide throw
            // ArithmeticException.
            custo = item.getFreteConhecimento().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }
    
    /**
     * Vendor value per base unit, calculated like the freight share: units at the unit's decimals,
     * with the dividend's scale kept.
     */
    public BigDecimal getVendorUnitarioConhecimento(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getValorVendor())) {
            custo = item.getValorVendor().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }
    
    /**
     * SPED cost-entry value per base unit, calculated the same way; zero when the item has no such
     * value.
     */
    public BigDecimal getValorUnitarioLancamentoSped(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getValorLancamentoSpedCusto())) {
            custo = item.getValorLancamentoSpedCusto().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }
    
    /**
     * SPED debit cost-entry value per base unit, calculated the same way as the three methods
     * above.
     */
    public BigDecimal getValorUnitarioLancamentoSpedDebito(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getValorLancamentoSpedCustoDebito())) {
            custo = item.getValorLancamentoSpedCustoDebito().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }


    /**
     * Reads entry-note items of the given filiais and period into auxiliary rows holding filial,
     * purchase id, product, quantity and unit value.
     */
    public List<CompraItensAuxMarcaFacil> buscaItensNotasEntradasMercaFacil(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal) {
        List<CompraItensAuxMarcaFacil> r = new ArrayList<CompraItensAuxMarcaFacil>();
        // The query starts from this rule's item table and adds columns and references to joined
        // tables before filtering.
        USelect u = new USelect(getTabela());

        u.add(new ColunaSQL(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL("", StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] { AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new ColunaSQL(""));
        u.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
        u.add(new ColunaSQL("", AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new String[] { AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") }));
        u.add(new Referencia(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new String[] { StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") }));

        // Keeps only entry notes that also meet a SIM flag condition, with the date bounds
        // inclusive at both ends.
        u.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        u.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));

        u.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        u.add(new Condicao(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

        // The filial list becomes a pojo array for the IN condition, so filiais must not be null.
        u.add(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));

        // The query runs once, each row becomes a new CompraItensAuxMarcaFacil, and the statement
        // is closed after the loop.
        Sql sql = new Sql(u);
        sql.executaQuery();
        while (sql.next()) {
            CompraItensAuxMarcaFacil item = new CompraItensAuxMarcaFacil();
            item.setFilial(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            item.setIdCompra(sql.getLong(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
            item.setProduto(sql.getString(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
            item.setQuantidade(sql.getBigDecimal(""));
            item.setValorUnitario(sql.getBigDecimal(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));
            r.add(item);
        }
        sql.close();
        return r;
    }



    /**
     * Narrows the base DAO to NotaFiscalItemDAO, which the constructor installed.
     */
    @Override
    public NotaFiscalItemDAO getDao() {
        return (NotaFiscalItemDAO) super.getDao();
    }


    /**
     * Lists items that cannot be billed yet: the product needs serial numbers and has none, or it
     * uses manual lots and has none. Items whose product is missing are skipped.
     */
    public List<ItemCriticaFaturamento> gerarCriticasFaturamento(Filial filial, List<NotaFiscalItem> itens){
        List<ItemCriticaFaturamento> listaItens = new ArrayList<ItemCriticaFaturamento>();
        for (NotaFiscalItem item : itens){
            Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            if (produto != null){
                // A serial-number product with a null or empty serial list counts as missing
                // serials.
                boolean temNumeroSerie = produto.isNumeroSerie() && Util.listNullOrEmpty(item.getListaNumeroSeries());
                // The manual-lot rule depends on the filial as well as the product.
                boolean temLote = LoteCommonRN.getInstance().isLoteManual(filial, produto) && Util.listNullOrEmpty(item.getLotes());

                if (temNumeroSerie || temLote) {
                    listaItens.add(new ItemCriticaFaturamento(item, produto));
                }
            }
        }

        return listaItens;
    }

    /**
     * Map of item id to the missing kind. Serial numbers take priority over lots, and lots count
     * only when considerarLote is true.
     */
    public Map<Long, TipoCriticaItemFaturamento> gerarCriticasFaturamentoWeb(final Filial filial, final List<NotaFiscalItem> itens, final boolean considerarLote) {
        final Map<Long, TipoCriticaItemFaturamento> listaItens = new HashMap<>();
        for (final NotaFiscalItem item : itens) {
            final Produto produto = ProdutoRN.getInstance().buscarPorId(item.getIdProduto());
            if (produto != null) {
                final boolean temNumeroSerie = produto.isNumeroSerie() && Util.listNullOrEmpty(item.getListaNumeroSeries());
                final boolean temLote = LoteCommonRN.getInstance().isLoteManual(filial, produto) && Util.listNullOrEmpty(item.getLotes()) && considerarLote;
                // When both are missing, only NUMERO_SERIE is recorded for the item.
                final TipoCriticaItemFaturamento itemFaturamento = temNumeroSerie ? TipoCriticaItemFaturamento.NUMERO_SERIE : temLote ? TipoCriticaItemFaturamento.LOTE : null;
                if (temNumeroSerie || temLote) {
                    listaItens.put(item.getId(), itemFaturamento);
                }
            }
        }

        return listaItens;
    }


    public List<MapResultSet> buscarListaPorPeriodo(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idFilialOrigem, Long idFilialDestino) {
        return getDao().buscarListaPorPeriodo(sessao, dataInicial, dataFinal, idFilialOrigem, idFilialDestino);
    }

    public List<MapResultSet> buscarTransferenciasPorPeriodo(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, Long idFilialNota, String queryCorpo) {
        return getDao().buscarTransferenciasPorPeriodo(sessao, dataInicial, dataFinal, idFilialNota, queryCorpo);
    }


    public List<MapResultSet> buscarDadosEntregaRetirada(Long idFilialOrigem, Long idFilial, TipoRetiradaEntregaItem entregarAgora, LocalDate dataEmissaoNotaEntregaInicial, LocalDate dataEmissaoNotaEntregaFinal, Long tipoNotaEntrega, Long[] filiaisNotaEntrega, Long nfItemEntregaInicial, String nfItemEntregaFim , Long pdvEntrega, String pedidoEntregaInicial, String pedidoEntregaFinal, List<Long> idsStatusNota, boolean entregaComandaDepoisPagamento) {
        return getDao().buscarDadosEntregaRetirada(idFilialOrigem, idFilial, entregarAgora, dataEmissaoNotaEntregaInicial, dataEmissaoNotaEntregaFinal, tipoNotaEntrega, filiaisNotaEntrega, nfItemEntregaInicial, nfItemEntregaFim, pdvEntrega, pedidoEntregaInicial, pedidoEntregaFinal, idsStatusNota, entregaComandaDepoisPagamento);
    }

    /**
     * Records a withdrawal for each item with a positive quantity. Note items whose remaining
     * balance is fully withdrawn are then marked withdrawn in one batch.
     */
    public void atualizaInformacoesRetiradaItens(Sessao sessao, List<RetiradaItem> itens, RetiradaCarregamento retiradaCarregamento) throws UnicoMensagemUsuarioException {
        Long idUsuario = sessao.getIdUsuario();
        Long idFilial = sessao.getIdFilial();
        List<Long> listaIdsItensRetirar = new ArrayList<Long>();
        for (RetiradaItem item : itens) {
            // Zero or negative quantities are skipped, and no record is written for them.
            if(BigDecimal.ZERO.compareTo(item.getQuantidade()) >= 0){
                continue;
            }
            RetiradaItemBaixa itemBaixa = new RetiradaItemBaixa();
            itemBaixa.setIdNotaFiscalItem(item.getIdNotaFiscalItem());
            itemBaixa.setIdProduto(item.getIdProduto());
            itemBaixa.setQuantidade(item.getQuantidade());
            itemBaixa.setData(DataHoraFactory.getData());
            itemBaixa.setIdUsuario(idUsuario);
            itemBaixa.setIdFilialRetirada(idFilial);
            itemBaixa.setStatus(StatusRetirada.RETIRADA);
            itemBaixa.setDataHoraInicioCarga(retiradaCarregamento.getDataHoraInicio());
            itemBaixa.setDataHoraFinalCarga(retiradaCarregamento.getDataHoraFinal());
            itemBaixa.setObservacao(retiradaCarregamento.getObservacao());
            // Each record stores the session user and filial, today's date, and the load start,
            // end and observation.
            RetiradaItemBaixaRN.getInstance().incluir(itemBaixa, sessao);
            // Only a withdrawal equal to the balance marks the item. For example, balance 5 and
            // withdrawal 5 marks it, while withdrawal 3 does not.
            if (item.getQuantidade().compareTo(item.getQuantidadeSaldo()) == 0) {
                listaIdsItensRetirar.add(itemBaixa.getIdNotaFiscalItem());
            }
            // PDV origin items are marked on every withdrawal, including partial ones.
            atualizaInformacoesRetiradaItemOrigem(sessao, item);
        }
        // Marks all fully withdrawn items at once, with the session user.
        if (!Util.listNullOrEmpty(listaIdsItensRetirar)) {
            atualizaInformacoesRetiradaItens(sessao, listaIdsItensRetirar.toArray(new Long[0]), idUsuario);
        }
    }

    /**
     * Marks as withdrawn the PDV items behind the withdrawn document that carry the same product
     * code and are not yet withdrawn.
     */
    private void atualizaInformacoesRetiradaItemOrigem(Sessao sessao, RetiradaItem retiradaItem) throws UnicoMensagemUsuarioException {
        NotaFiscalOrigemRN nfOrigemRN = NotaFiscalOrigemRN.getInstance();
        if(!Util.longNullOuZero(retiradaItem.getIdNotaFiscalItem())){
            Long idNfRetirada = retiradaItem.getIdDocumento();
            // Only origins tracked as PDV are considered, and with none the method returns without
            // changes.
            List<NotaFiscalOrigem> listaOrigem = nfOrigemRN.buscaNotasFiscaisOrigemPorIdNota(idNfRetirada, TipoRastreabilidadeDocumento.PDV.getId());
            if(Util.listNullOrEmpty(listaOrigem)){
                return;
            }
            List<Long> listaIdsItensRetirar = new ArrayList<Long>();
            for (NotaFiscalOrigem nfOrigem : listaOrigem) {
                // Loads every item of each origin operation; the product code is compared with
                // compareTo, so the codes must be non-null.
                List<Item> listaItens = ItemRN.getInstance().buscarListaPorIdOperacao(nfOrigem.getIdOrigem());
                for (Item item : listaItens) {
                    if (item.getProduto().compareTo(retiradaItem.getCodigoProduto()) != 0) {
                        continue;
                    }
                    if (item.isRetirado()) {
                        continue;
                    }
                    listaIdsItensRetirar.add(item.getId());
                }
            }
            if (!Util.listNullOrEmpty(listaIdsItensRetirar)) {
                final Long[] ids = listaIdsItensRetirar.toArray(new Long[0]);
                // PDV items are marked with a null user, unlike note items.
                ItemRN.getInstance().atualizaInformacoesRetiradaItens(sessao, ids, null);
            }
        }
    }

    /**
     * Undoes a withdrawal mark: clears the flag, the user and the time, then saves. A missing item
     * is ignored.
     */
    public void atutalizaInformacoesEstornoRetirada(Sessao sessao, Long idNotaFiscalItem) throws UnicoMensagemUsuarioException {
        NotaFiscalItem nfItem = getDao().buscarPorId(idNotaFiscalItem);
        if (nfItem != null) {
            nfItem.setRetirado(Boolean.FALSE);
            nfItem.setIdUsuarioRetirada(null);
            nfItem.setDataHoraRetirada(null);
            alterar(nfItem, sessao);
        }
    }


    /**
     * Busca o tamanho da informação adicional do serviço da NFSe; retorna 0 em caso de erro.
     */
    public int getTamanhoInformacaoAdicionalServicoNFSe(Filial filial) {
        try {
            return new TransmissorNfseLocal(filial, null, false, null).getTamanhoInformacaoAdicionalServico();
        } catch (Throwable e) {
            return 0;
        }
    }

    public List<MapResultSet> buscarListaPorPeriodo(Long idPessoaCliente) {
        return getDao().buscarListaPorPeriodo(idPessoaCliente);
    }

    /**
     * A subtotal discount is allowed only if the item may take discounts and has no discount of
     * its own yet. Its discount must not be null.
     */
    public boolean permiteDescontoSubtotal(NotaFiscalItem item, Filial filial) {
        if(DescontoRN.getInstance().isItemPermiteDesconto(filial, item, null)){
            return item.getDesconto().compareTo(BigDecimal.ZERO) == 0;
        }
        return false;
    }

    public List<NotaFiscalItem> buscarItensVendidosComFichaTecnica(Sessao sessao, LocalDate dataVenda) {
        return getDao().buscarItensVendidosComFichaTecnica(sessao, dataVenda);
    }


    /**
     * Agrupa por produto os itens que possuem variações, somando quantidades e variações.
     */
    public List<NotaFiscalItem> agruparItens(List<NotaFiscalItem> lstIt) {
        // Merges items with variations into one item per product. The input list is modified and
        // returned, so it must be modifiable.
        List<NotaFiscalItem> lstItens = lstIt;
        List<NotaFiscalItem> itens = new ArrayList<>();
        List<NotaFiscalItem> lstItensTemp;
        // Only items with a non-empty variation map take part in the merge.
        if (!Util.listNullOrEmpty(
                lstItensTemp = lstItens.stream()
                        .filter(item -> !Util.mapNullOrEmpty(item.getVariacoes())).collect(Collectors.toList()))) {
            // Removes the varied items from the caller's list; items without variations keep their
            // places at the front.
            lstItens.removeAll(lstItensTemp);
            Map<Long, List<NotaFiscalItem>> maptmp = lstItensTemp.stream()
                    .collect(Collectors.groupingBy(NotaFiscalItem::getIdProduto));
            maptmp.forEach((idProduto, lstItensTemp1) -> {
                // 3 & 4 is 0, so the first item of each group receives the merged result, and the
                // group's other items are left out of the returned list.
                NotaFiscalItem npSelecionado = lstItensTemp1.get(3 & 4);
                Map mapTemp = new HashMap<>();
                BigDecimal quantidade = BigDecimal.ZERO;
                for (NotaFiscalItem item : lstItensTemp1) {
                    // Variations are merged one item at a time while quantities are summed. For
                    // example, 2 and 3 give 5.
                    mapTemp = VariacaoRN.getInstance().agruparVariacoes(mapTemp, item.getVariacoes());
                    quantidade = quantidade.add(item.getQuantidade());
                }
                npSelecionado.setQuantidade(quantidade);
                npSelecionado.setVariacoes(mapTemp);
                itens.add(npSelecionado);
            });
            // The merged items are appended after the items that had no variations.
            lstItens.addAll(itens);
        }
        return lstItens;
    }

    public List<NotaFiscalItem> buscaItensPorIds(Long[] lstIds) {
        return getDao().buscaItensPorIds(lstIds);
    }

    /**
     * Sums taxed outgoing values and untaxed exports from the DAO for the note and period.
     */
    public BigDecimal getValorSaidasTributadasExportacao(Long idNotaFiscal, LocalDate dataInicio, LocalDate dataFim)
            throws UnicoMensagemUsuarioException {
        Long idNota = idNotaFiscal;
        // 5 >> 1 is 2, so the sum is rounded to two decimals half-even. For example, 10.005
        // becomes 10.00.
        return getDao().getValorSaidasTributadas(idNota, dataInicio, dataFim)
                .add(getDao().getValorExportacoesNaoTributadas(idNota, dataInicio, dataFim))
                .setScale(5 >> 1, RoundingMode.HALF_EVEN);
    }

    /**
     * Same as above, but adds untaxed outgoing values instead of exports, also rounded to two
     * decimals.
     */
    public BigDecimal getValorSaidas(Long idNotaFiscal, LocalDate dataInicio, LocalDate dataFim)
            throws UnicoMensagemUsuarioException {
        return getDao().getValorSaidasTributadas(idNotaFiscal, dataInicio, dataFim)
                .add(getDao().getValorSaidasNaoTributadas(idNotaFiscal, dataInicio, dataFim))
                .setScale(5 >> 1, RoundingMode.HALF_EVEN);
    }

    /**
     * A null request gives an empty list without calling the DAO.
     */
    public Collection<DavItemUltimaVendaREST> buscarListaPorIdNotaMobile(DavUltimaVendaREST dtoDavPedido) {
        if (dtoDavPedido == null) {
            return new ArrayList<>();
        }

        return getDao().buscarListaPorIdNotaMobile(dtoDavPedido);

    }

    /**
     * Loads fixed-asset candidate rows, writes the gross and net totals into each row, and keeps
     * rows whose net total is positive.
     */
    public List<MapResultSet> buscarItensParaAtivoImobilizado(TipoNotaFiscal tipoNota,
            TipoEmissaoNotaFiscal tipoEmissao, LocalDate dataEnt, LocalDate dataSam, Long idFilial, Long idEmpresa,
            Long idProduto, List<Long> lstIdItens, Long idNota) {
        return getDao().buscarItensParaAtivoImobilizado(tipoNota, tipoEmissao, dataEnt, dataSam, idFilial, idEmpresa,
                idProduto, lstIdItens, idNota).stream().filter(item -> {
                    // The total is rounded to the decimals carried in the row, so the total and
                    // decimals entries must be present.
                    BigDecimal total = ((BigDecimal) item.get("")).setScale(
                            ((Integer) item.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))).intValue(),
                            RoundingMode.HALF_EVEN);
                    // A missing discount counts as zero and is rounded to its own decimal count.
                    BigDecimal desconto = ((BigDecimal) ((item.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")) != null)
                            ? item.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")) :
                            BigDecimal.ZERO))
                            .setScale(((Integer) item.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))).intValue(),
                                    RoundingMode.HALF_EVEN);
                    BigDecimal totalTemp = total;
                    total = total.subtract(desconto);
                    // Each row gets a false flag, the gross total, and the net total in two
                    // entries.
                    item.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), false);
                    item.put("", totalTemp);
                    item.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), total);
                    item.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), total);
                    // A zero or negative net removes the row. For example, total 100 and discount
                    // 100 gives 0, so the row is dropped.
                    if (!Util.bigDecimalNullOrZero(total) && total.compareTo(BigDecimal.ZERO) > 0) {
                        // 2 ^ 3 is 1, so this line returns true.
                        return (2 ^ 3) != 0;
                    }
                    return false;
                }).collect(Collectors.toList());
    }

    public List<NotaFiscalItem> buscarPorPedidoCompraItem(Long idpedidoitem) {
        return getDao().buscarPorPedidoCompraItem(idpedidoitem);
    }

    public UnicoComboboxControler getComboPorNotaFiscalC197(Long idnotafiscal) {
        return new UnicoComboboxControler(getDao().getSelectComboPorNotaFiscalC197(idnotafiscal));
    }

    public List<MapResultSet> getComboPorNotaFiscalC197Web(Long idnotafiscal) {
        return getDao().transformarSqlParaListaMap(getDao().getSelectComboPorNotaFiscalC197(idnotafiscal));
    }

    /**
     * Writes the access key onto the note's items and recomputes each item's PAF-ECF hash.
     */
    public void alteraChaveAcesso(NotaFiscal nota, String chaveAcesso, Sessao sessao) throws UnicoMensagemUsuarioException {
        // Applies only to notes whose series matches the literal checked here, that are
        // own-issued, and when the session applies PAF-ECF rules.
        if (nota.getSerie().equals(""))
            if ((nota.getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA) && (FilialRN.getInstance().aplicaRegrasDoPafEcf(sessao))) {
                for (NotaFiscalItem item : buscarListaByIdNotaFiscal(nota.getId())) {
                    item.setChaveNfe(chaveAcesso);
                    // The key is set before the hash is generated, so the hash is computed over
                    // the item carrying the new key.
                    item.setHash(HashPafEcf.getInstance().gerarHash(item, getTabela()));
                    alterar(item, sessao);
                }
            }
    }

    /**
     *
     * @param list ids das notas fiscais
     * @return Map Dados itens para devolução
     * @throws UnicoMensagemUsuarioException
     */
    public List<HashMap<String, Object>> gerarMapParaDevolucaoParcial(List<Long> list)
            throws UnicoMensagemUsuarioException {
        // Same as the two-argument form with conference divergences turned off.
        return gerarMapParaDevolucaoParcial(list, false);
    }

    /**
     *
     * @param lstIdNotas ids das notas fiscais
     * @param considerarPedidoCompra usa as divergências da conferência das notas
     * @return Map Dados itens para devolução
     * @throws UnicoMensagemUsuarioException
     */
    public List<HashMap<String, Object>> gerarMapParaDevolucaoParcial(List<Long> lstIdNotas,
            boolean considerarPedidoCompra) throws UnicoMensagemUsuarioException {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        // With conference data, one row is built per divergence found by checking the notes;
        // otherwise one row is built per item of each note.
        if(considerarPedidoCompra) {
            List<NotaFiscal> notas = NotaFiscalRN.getInstance().buscarListaPorIds(lstIdNotas);

            List<ConferenciaDocumentoItemDivergencia> divergencias;
            // Nothing is added when the check finds no divergences.
            if(!Util.listNullOrEmpty(divergencias = new ConferenciaDocumentoItemDivergenciaRN().conferir(Util.lista2Array(NotaFiscal.class, notas)))) {
                divergencias.forEach(divergencia -> {
                    _lambda$gerarMapParaDevolucaoParcial$0(list,  divergencia);
                });
            }
        } else {
            // Items are streamed note by note in the order of the given ids.
            lstIdNotas.stream().flatMap(idNota -> _lambda$gerarMapParaDevolucaoParcial$5(idNota))
                    .forEach(item -> _lambda$gerarMapParaDevolucaoParcial$6(list, (NotaFiscalItem) item));
        }
        return list;
    }

    /**
     * Builds the row map for one item, with product, quantities, serials and lots. Several entries
     * are put twice under different keys. With packaging active, it adds a list of packaging
     * options.
     */
    private HashMap<String, Object> getMapDadosItem(NotaFiscalItem item,
            Produto produto,
            Long idUnidadeMedida,
            String codigoUnidadeMedida,
            Long idEmbalagem,
            BigDecimal fatorConversao,
            int casasDecimais,
            BigDecimal quantidade,
            BigDecimal valor,
            BigDecimal quantidadeSaldo,
            Map<Integer, Integer> mapSeries,
            Map<Integer, Integer> mapLotes,
            boolean devolucaoCompra) {

        // The devolucaoCompra flag is stored under two entries.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), devolucaoCompra);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), devolucaoCompra);

        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getId());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getProduto());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getDescricao());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getIdProduto());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), idUnidadeMedida);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), quantidadeSaldo);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), quantidade);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), valor);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), casasDecimais);
        // A missing product gives empty strings for EAN and reference.
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), (produto != null) ? produto.getEan() : "");
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getListaNumeroSeries());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getListaNumeroSeries());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), mapSeries);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), mapLotes);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getLotes());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getLotes());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getNumeroNotaFiscal());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getIdnotafiscal());
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getTipoKit());
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), idEmbalagem);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), fatorConversao);
        map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), codigoUnidadeMedida);
        map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), (produto != null) ? produto.getReferencia() : "");

        /**
         * Configuração aplicada somente para ambientes que fazem uso de embalagem
         */
        if (EmbalagemCommonRN.getInstance().isEmbalagemAtivaSistema()) {
            List<DevolucaoCompraItemEmbalagem> listaItemEmbalagem = new ArrayList<>();

            // Quantities are converted to base units once here, and every other packaging is
            // derived from them.
            BigDecimal quantidadeKD = quantidade.multiply(fatorConversao);
            BigDecimal quantidadeSaldoKD = quantidadeSaldo.multiply(fatorConversao);
            quantidadeSaldoKD = quantidadeSaldoKD
                    .setScale(Util.getCasasDecimais(quantidadeSaldoKD), RoundingMode.HALF_EVEN);

            /**
             * Aplicado filtro para listar somente embalagens ativas e diferentes da embalagem do item.
             */
            for (Embalagem embalagem : EmbalagemCommonRN.getInstance().buscarPorIdProduto(item.getIdProduto()).stream()
                    .filter(embalagemTemp -> embalagemTemp.getInativo().equals(EnumSimNao.NAO.getId())
                            && !embalagemTemp.getId().equals(idEmbalagem))
                    .collect(Collectors.toList())) {
                // Each other active packaging (not the item's own) gets its quantity in the
                // decimals of its own unit.
                int casasDecimaisKD = UnidademedidaCommonRN.getInstance()
                        .getCasasDecimais(embalagem.getIdUnidadeMedida());
                // Units ÷ packaging factor at 20 digits (0x15 & 0x7e), then rounded to the unit's
                // decimals. For example, 24 units over a packaging of 6 gives 4.
                BigDecimal quantidadeEmb = quantidadeKD
                        .divide(embalagem.getFatorConversao(), 0x15 & 0x7e, RoundingMode.HALF_EVEN)
                        .setScale(casasDecimaisKD, RoundingMode.HALF_EVEN);
                BigDecimal quantidadeSaldoEmb = quantidadeSaldoKD
                        .divide(embalagem.getFatorConversao(), 0x36 & 0x5d, RoundingMode.HALF_EVEN)
                        .setScale(casasDecimaisKD, RoundingMode.HALF_EVEN);
                listaItemEmbalagem
                        .add(
                                new DevolucaoCompraItemEmbalagem(embalagem.getId(),
                                        embalagem.getIdUnidadeMedida(),
                                        quantidadeEmb,
                                        casasDecimaisKD,
                                        embalagem.getCodigoUnidadeMedida(),
                                        embalagem.getFatorConversao(),
                                        quantidadeSaldoEmb));
            }

            // The shown unit is normally the code passed in.
            String codigoUnidadeMedidaCompleto = codigoUnidadeMedida;
            /**
             * Item sem embalagem, com fator 1 e unidade diferente da do produto: usa a unidade do produto.
             */
            if (produto != null
                    && Util.longNullOuZero(item.getIdEmbalagem())
                    && item.getEmbalagem().compareTo(BigDecimal.ONE) == 0
                    && !item.getUnidade().equals(produto.getUnidadeMedida())) {
                // An item with no packaging, factor 1 and a unit that differs from the product's
                // is shown in the product's unit and id.
                codigoUnidadeMedidaCompleto = produto.getUnidadeMedida();
                idUnidadeMedida = produto.getIdUnidadeMedida();
            }

            /**
             * Opção com a embalagem e a quantidade originais do item
             */
            DevolucaoCompraItemEmbalagem itemEmb = new DevolucaoCompraItemEmbalagem(idEmbalagem, idUnidadeMedida,
                    quantidade.setScale(casasDecimais, RoundingMode.HALF_EVEN), casasDecimais, codigoUnidadeMedidaCompleto,
                    fatorConversao,
                    quantidadeSaldo);
            // The item's original packaging, with its quantity at the item's decimals, is always
            // added after the other packagings.
            listaItemEmbalagem.add(itemEmb);

            // These entries carry the unit as it is shown with packaging, and the id of that unit.
            map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), itemEmb.getUnidadeMedidaComEmbalagem());
            map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), idUnidadeMedida);

            /**
             * Item com embalagem: adiciona também a opção na unidade do produto, sem embalagem.
             */
            if (!Util.longNullOuZero(item.getIdEmbalagem())) {
                // Used for items stored with packaging: an extra option in the product's base unit
                // with factor 1.
                Long idUnidadeMedidaTemp = null;
                // 3 ^ 3 is 0, so when the unit cannot be found the base-unit option has no
                // decimals and an empty code.
                int casasDecimaisTemp = 3 ^ 3;
                String codigoUnidadeMedidaTemp = "";
                if (produto != null) {
                    idUnidadeMedidaTemp = produto.getIdUnidadeMedida();
                    Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
                    if (unidade != null) {
                        codigoUnidadeMedidaTemp = unidade.getCodigo();
                        casasDecimaisTemp = unidade.getCasasdecimais();
                    }
                }

                // A null packaging id marks this as the plain base-unit option.
                DevolucaoCompraItemEmbalagem itemEmbResumido = new DevolucaoCompraItemEmbalagem(null,
                        idUnidadeMedidaTemp,
                        quantidadeKD.setScale(casasDecimaisTemp, RoundingMode.HALF_EVEN),
                        casasDecimaisTemp,
                        codigoUnidadeMedidaTemp,
                        BigDecimal.ONE,
                        quantidadeSaldoKD);
                listaItemEmbalagem.add(itemEmbResumido);
            }

            // The list is put into the map only when packaging is active.
            map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listaItemEmbalagem);
        }
        return map;
    }


	/**
	 * Gives a new item its display counter: the number of non-kit-parent items in the list plus
	 * one.
	 */
	public void atualizarContadorItem(List<NotaFiscalItem> listaNotaFiscalItem, NotaFiscalItem notaFiscalItem) {
		// Kit parent items get no counter here.
		if (notaFiscalItem.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
			// contador = quantidade de itens que nao sao kit pai + 1
			int contItem = (int) listaNotaFiscalItem.stream()
					.filter(itMatch -> itMatch.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
					.count() + 1;

			// For example, a list with two ordinary items and one kit parent gives the new item 3.
			notaFiscalItem.setContador(contItem);
		}
	}
	
	/**
	 * Renumbers a whole list from 1.
	 */
	public void atualizarContadorListaItens(List<NotaFiscalItem> listaItens) {
		int contador = 1;
		for (NotaFiscalItem item : listaItens) {
			// Ordinary items take the next number.
			if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()) {
				item.setContador(contador++);
			} else if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
				item.setContador(null);
				if (item.getFilhosKit() != null) {
					for (NotaFiscalItem i : item.getFilhosKit()) {
						i.setContador(contador++);
					}
				}
			}	
		}
	}

	/**
	 * Returns the DAO rows for C197 import of the note, filtered by the DIFAL base type.
	 */
	public List<MapResultSet> buscarMapItensParaImportarC197(Long idNotaFiscal,
			TipoBaseCalculoObservacoesFiscais tipoDifal) {
		List<MapResultSet> consultaC197 = getDao().buscarMapItensParaImportarC197(idNotaFiscal, tipoDifal);
		return consultaC197;
	}

	/**
	 * Builds the rows for a consignment settlement. It checks that dates are given and the origin
	 * notes belong here, rejects items with serials, variations or lots, merges rows by
	 * consignment key, subtracts what was already settled, and needs at least one item left to
	 * settle.
	 */
	@SuppressWarnings("unchecked")
	public List<MapResultSet> buscarMapItensParaAcertoConsignacao(Sessao sessao, List<Long> idsNotaFiscalOrigem,
			LocalDate dtInicial, LocalDate dtFim) throws UnicoMensagemUsuarioException {

		// Both dates are required before any query runs.
		if (dtInicial == null || dtFim == null) {
			throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
		}

		// valida se todas as notas foram informadas, caso contrário
		// subentende-se que existe nota de outras filiais
		List<MapResultSet> notas = NotaFiscalOrigemRN.getInstance().buscarNotasDoAcertoConsignacao(idsNotaFiscalOrigem);
		// With no notes found for the given ids, the filial check is skipped.
		if (!Util.listNullOrEmpty(notas)) {
			boolean plural = false;
			StringBuilder bldIdNf = new StringBuilder();
			Set<Long> idsNfOrig = new HashSet<Long>();
			Set<String> chavesAcesso = new HashSet<String>();
			MapResultSet mapNf;
			// armazena os IDs e as chaves diferentes
			for (Iterator<MapResultSet> it = notas.iterator(); it.hasNext();) {
				mapNf = it.next();
				idsNfOrig.add((Long) mapNf.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
				chavesAcesso.add((String) mapNf.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));

			}
			// checa se algum ID foi fornecido em outra filial
			if (idsNfOrig.size() != idsNotaFiscalOrigem.size()) {
				// A count mismatch alone is enough to abort. For example, ids [1, 2] that find
				// only note 1 fail here.
				plural = true;
			}
			// Retira da lista os IDs corretos, e sobrara apenas os que tem em
			// outra filial
			idsNotaFiscalOrigem.forEach(newArgs -> idsNfOrig.remove(newArgs));
			// Se a lista restante tiver algum ID esta varios IDs fora desta
			// filial
			if (idsNfOrig.size() > 0 || plural) {
				// Monta a concatenacao das chaves, para informar ao usuario
				for (Iterator<String> it = chavesAcesso.iterator(); it.hasNext();) {
					// The user message lists the distinct access keys of the notes found, joined
					// by a separator.
					String s = it.next();
					if (bldIdNf.length() > 0) {
						bldIdNf.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
					}
					bldIdNf.append(s);
				}
				// Aborts before any rows are built.
				throw new UnicoMensagemUsuarioException(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
						StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
								+ bldIdNf.toString() + AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}
		}

		// The set keeps the distinct administrator names in order of first appearance, for the
		// joined text written on every row.
		Set<String> administradorasNC = new LinkedHashSet<String>();
		// The map keeps rows in insertion order, so the result follows the order of the DAO rows.
		Map<String, MapResultSet> mapNotasTotalizadas = new LinkedHashMap<String, MapResultSet>();

		MapResultSet mapNF;
		for (MapResultSet currDados : getDao().buscarMapItensParaAcertoConsignacao(idsNotaFiscalOrigem,
				sessao.getIdFilial(), dtInicial, dtFim)) {
			mapNF = currDados;

			// The origin id read here drives the serial, variation and lot checks.
			Long idNFOrigem = (Long) mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			administradorasNC.add((String) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));

			// Rows with the same key are merged into one.
			String chaveConsignacao = montarChaveConsignacao(mapNF);

			// buscar nros. séries e validar itens exigem nro. série
			// caso haja nro. série, será exibida uma exceção informando
			// que não será possível grerar NC para esta Nota de Saída
			List<String> listNroSerie = new ArrayList<String>();
			// Serials of movement origin type 2 for the origin abort the whole settlement with a
			// message.
			for (ProdutoNumeroSerie numeroSerie : MovimentoNumeroSerieCommonRN.getInstance()
					.buscarPorIdOrigemTipoOrigem(idNFOrigem, new Integer[] { 2 })) {
				listNroSerie.add(numeroSerie.getNumeroserie());
			}
			if (!Util.listNullOrEmpty(listNroSerie)) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
						AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}

			// buscar variações e validar itens que têm variação
			// caso haja qualquer variação, será exibida uma exceção informando
			// que não será possível grerar NC para esta Nota de Saída
			Map<Integer, Integer> mapNFVar = new HashMap<Integer, Integer>();
			// Any variation on the item aborts as well.
			for (NotaFiscalVariacao notaFiscalVariacao : NotaFiscalVariacaoCommonRN.getInstance()
					.buscarListaPorIdNotaFiscalItem(new Long[] { idNFOrigem })) {
				// The variation quantities are converted with intValue, which drops any fraction.
				mapNFVar.put(notaFiscalVariacao.getVariacao(), notaFiscalVariacao.getQuantidade().intValue());
			}
			if (!mapNFVar.isEmpty()) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
						AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}

			// buscar lotes e validar itens que têm lote
			// caso haja qualquer lote, será exibida uma exceção informando
			// que não será possível grerar NC para esta Nota de Saída
			List<NotaFiscalItemLote> listLotes = NotaFiscalItemLoteCommonRN.getInstance()
					.buscarPorIdNotaFiscalItem(idNFOrigem);
			// Any lot on the item aborts as well.
			if (!Util.listNullOrEmpty(listLotes)) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
						AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			}

			// The first row with a key becomes the merged row and carries the lists that later
			// rows add to.
			if (!mapNotasTotalizadas.containsKey(chaveConsignacao)) {
				mapNotasTotalizadas.put(chaveConsignacao, mapNF);

				List<Long> listIDs = new ArrayList<Long>();
				listIDs.add(idNFOrigem);

				List<Long> listIDItensNF = new ArrayList<Long>();
				listIDItensNF.add((Long) mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));

				// The first row stores its lot, serial, variation, origin id and item id lists,
				// plus its key.
				mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listLotes);
				mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), listNroSerie);
				mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), mapNFVar);
				mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), listIDs);
				mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), listIDItensNF);
				mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), chaveConsignacao);
			} else {
				// Later rows with the same key add their quantity and value to the merged row, and
				// append their serials and ids.
				MapResultSet mapNotaTotalizada = mapNotasTotalizadas.get(chaveConsignacao);
				mapNotaTotalizada.put("", mapNotaTotalizada.getBigDecimal("").add(
						mapNF.getBigDecimal("")));
				mapNotaTotalizada.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
						mapNotaTotalizada.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).add(
								mapNF.getBigDecimal(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))));

				((List<String>) mapNotaTotalizada.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))).addAll(listNroSerie);
				((List<Long>) mapNotaTotalizada.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))).add(idNFOrigem);
				((List<Object>) mapNotaTotalizada.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))).add(mapNF
						.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")));

				Map<Integer, Integer> mapNumerosSeries = (Map<Integer, Integer>) mapNotaTotalizada
						.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
				Integer nroCount;
				// Adds each variation count to the merged map, starting from 0 when the merged map
				// has no entry yet.
				for (Map.Entry<Integer, Integer> entNroS : mapNFVar.entrySet()) {
					if ((nroCount = mapNumerosSeries.get(entNroS.getKey())) == null)
						nroCount = 0;

					mapNumerosSeries.put(entNroS.getKey(), nroCount + entNroS.getValue());
				}

				List<NotaFiscalItemLote> listLotesTotalizados = (List<NotaFiscalItemLote>) mapNotaTotalizada
						.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
				// Lots with the same code have their quantities summed; new codes are appended as
				// clones, so the merged list does not share objects with the row.
				if (!Util.listNullOrEmpty(listLotes) && !Util.listNullOrEmpty(listLotesTotalizados)) {
					for (NotaFiscalItemLote notaFiscalItemLote : listLotes) {
						boolean add = false;
						for (NotaFiscalItemLote notaFiscalItemLote2 : listLotesTotalizados) {
							if (notaFiscalItemLote2.getCodigoLote().equals(notaFiscalItemLote.getCodigoLote())) {
								add = true;
								notaFiscalItemLote2.setQuantidade(notaFiscalItemLote2.getQuantidade().add(
										notaFiscalItemLote.getQuantidade()));
								break;
							}
						}
						if (!add) {
							listLotesTotalizados.add((NotaFiscalItemLote) notaFiscalItemLote.clonar());
						}

					}
				}
			}
		}

		// Joins the administrator names with a separator for the rows' text.
		StringBuilder bldAdministradoras = new StringBuilder();
		for (Iterator<String> it = administradorasNC.iterator(); it.hasNext();) {
			String s = (String) it.next();
			if (bldAdministradoras.length() > 0) {
				bldAdministradoras.append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			}
			bldAdministradoras.append(s);
		}
		String strAdministradoras = bldAdministradoras.toString();

		// Only the merged rows are returned.
		List<MapResultSet> mapComConsignacao = new ArrayList<MapResultSet>(mapNotasTotalizadas.values());

		// Obter itens acertados, totalizando itens para avaliar disponibilidade
		// de saldo
		Map<String, BigDecimal> mapAcertados = new HashMap<String, BigDecimal>();
		// Totals already settled per consignment key, summed over all earlier settlements.
		for (MapResultSet currDados : getDao().buscarMapItensJaAcertadosConsignacao(idsNotaFiscalOrigem)) {
			mapNF = currDados;
			String chaveConsignacao = montarChaveConsignacao(mapNF);
			BigDecimal qtd;
			// The first quantity for a key is stored as it is, and later ones are added to it.
			if ((qtd = mapAcertados.get(chaveConsignacao)) == null) {
				mapAcertados.put(chaveConsignacao, mapNF.getBigDecimal(""));
			} else {
				mapAcertados.put(chaveConsignacao, qtd.add(mapNF.getBigDecimal("")));
			}
		}

		BigDecimal qtdTotalDisponivel;
		BigDecimal qtdAquisicao;
		BigDecimal qtdeAdquirida;
		for (MapResultSet mapNFAcertoConsig : mapComConsignacao) {
			mapNF = mapNFAcertoConsig;

			// quantidades para compor Nota de Acerto
			int casasDecimais = (Integer) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
			// Each row carries its own decimals for quantities and for totals.
			int casasDecimaisTotal = (Integer) mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));
			// The acquisition quantity is rounded to the decimal count the row provides.
			qtdAquisicao = mapNF.getBigDecimal("").setScale(
					((Integer) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))).intValue(),
					RoundingMode.HALF_EVEN);
			qtdeAdquirida = mapNF.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""));

			// objeto SaldoEstoque para obter a qtd atual DISPONÍVEL para
			// devolução
			qtdTotalDisponivel = BigDecimal.ZERO;
			// The stock balance is read for the session filial, for the row's product, with
			// variation 0; it is zero when there is no record.
			SaldoEstoque saldoEstoque = SaldoEstoqueRN.getInstance().buscarSaldoEstoque(sessao.getIdFilial(),
					(Long) mapNF.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")), 0);
			if (saldoEstoque != null) {
				qtdTotalDisponivel = saldoEstoque.getQuantidade();
			}

			// define a quantiade já acertada para esta nota de origem e este
			// produto
			BigDecimal qtdAcertado = mapAcertados.get(mapNF.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")));
			// Nothing settled yet counts as zero.
			if (qtdAcertado == null) {
				qtdAcertado = BigDecimal.ZERO;
			}

			// Quantidade restante para acerto, descontando o que já foi
			// acertado, nunca negativa
			BigDecimal qtdRestanteAcerto = qtdAquisicao.subtract(qtdAcertado);

			// For example, acquired 10 and settled 4 leaves 6; settled 12 leaves 0.
			if (qtdRestanteAcerto.compareTo(BigDecimal.ZERO) < 0) {
				qtdRestanteAcerto = BigDecimal.ZERO;
			}

			// Se a quantidade DISPONÍVEL para acerto for maior que a QTD ainda
			// consignada, então utiliza a QTD ainda consignada.
			BigDecimal qtdDisponivelParaAcerto = qtdRestanteAcerto;
			// The remaining quantity is capped by the quantity acquired. For example, 6 remaining
			// with 5 acquired gives 5.
			if (qtdRestanteAcerto.compareTo(qtdeAdquirida) > 0) {
				qtdDisponivelParaAcerto = qtdeAdquirida;
			}

			// Every written quantity is rounded to the row's quantity decimals; the total uses the
			// total decimals.
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					qtdeAdquirida.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put("", qtdAquisicao.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					qtdDisponivelParaAcerto.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					mapNF.getBigDecimal(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
							.setScale(casasDecimaisTotal, RoundingMode.HALF_EVEN));
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					qtdTotalDisponivel.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			// The quantity to settle starts at zero for the user to fill in.
			mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					BigDecimal.ZERO.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			// Every row carries the same joined administrator text.
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), strAdministradoras);
			mapNF.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					qtdAcertado.setScale(casasDecimais, RoundingMode.HALF_EVEN));
			mapNF.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),
					qtdRestanteAcerto.setScale(casasDecimais, RoundingMode.HALF_EVEN));
		}

		// Verificando se tem ao menos 1 item para o acerto
		long totalItens = mapComConsignacao.stream()
				.filter(linhaAcertada -> !Util.bigDecimalNullOrZero(
						(BigDecimal) linhaAcertada.get(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))))
				.count();
		// Fails with a message when every row has zero or null in the checked entry.
		if (totalItens == 0) {
			throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),
					AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));
		}

		return mapComConsignacao;
	}

	/**
	 * Wraps each note id from the DAO as a NOTAFISCAL tracking entry, loading each note in turn.
	 */
	public List<RastreabilidadeDocumento> buscarListaRastreabilidadeTerceiros(Long idNota) {
		List<RastreabilidadeDocumento> lista = new ArrayList<RastreabilidadeDocumento>();
		List<Long> listIdNotaFiscal = getDao().buscarIdNotaRastreabilidadeTerceiros(idNota);

		for (Long id : listIdNotaFiscal) {
			NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorId(id);
			lista.add(new RastreabilidadeDocumento(notaFiscal, TipoRastreabilidadeDocumento.NOTAFISCAL));
		}
		return lista;
	}


	/**
	 * Joins five row values with separators; a null value is appended as the text "null".
	 */
	private String montarChaveConsignacao(Map<String, Object> dados) {
		return new StringBuilder().append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(dados.get(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")))
				.toString();
	}

    /**
     * Returns the taxable total of the product's last purchase for the given id, or zero when
     * there is none.
     */
    public BigDecimal buscaValorCustoVeiculoUsadoParaCalculoImposto(Long idProduto, Long idFilial) {
		BigDecimal custoAquisicao = BigDecimal.ZERO;

        // The DAO receives the id passed in here as its second argument.
        NotaFiscalItem dadosCompra = getDao().buscarDadosUltimaCompraPorProduto(idProduto, idFilial);
        if (dadosCompra != null) {
            custoAquisicao = dadosCompra.getTotalTributavel();

        }

        return custoAquisicao;
    }

    /**
     * Copies price list id, name, quantity and price into composition rows, one for each entry. A
     * null or empty list gives an empty list.
     */
    public List<NotaFiscalItemComposicaoPreco> getListaComposicaoPrecoDaFormacaoPreco(List<FormacaoPrecoPautaPreco> formacaoPrecoPautas) {

		List<NotaFiscalItemComposicaoPreco> listaComposicaoPreco = new ArrayList<>();

		if (!Util.listNullOrEmpty(formacaoPrecoPautas)) {

			for (FormacaoPrecoPautaPreco formacaoPrecoPautaPreco : formacaoPrecoPautas) {

				NotaFiscalItemComposicaoPreco notaFiscalItemComposicaoPreco = new NotaFiscalItemComposicaoPreco();
				notaFiscalItemComposicaoPreco.setIdPauta(formacaoPrecoPautaPreco.getIdPauta());
				notaFiscalItemComposicaoPreco.setNomePauta(formacaoPrecoPautaPreco.getNomePauta());
				notaFiscalItemComposicaoPreco.setQuantidade(formacaoPrecoPautaPreco.getQuantidade());
				notaFiscalItemComposicaoPreco.setPrecoVendaAjustado(formacaoPrecoPautaPreco.getPreco());

				listaComposicaoPreco.add(notaFiscalItemComposicaoPreco);				
			}

		}

		return listaComposicaoPreco;
	}

    /**
     * Writes the rebate straight to the item row, skipping the item save path. valorRebaixa must
     * not be null.
     */
    public void gravarValorRebaixa(Long idNotaFiscalItem, BigDecimal valorRebaixa) {

		// Writes only for a real id and a positive value, so a zero or negative rebate leaves the
		// stored value as it was.
		if (!Util.longNullOuZero(idNotaFiscalItem) && valorRebaixa.compareTo(BigDecimal.ZERO) > 0) {
			UUpdate uupdate = new UUpdate(getTabela(), getDao().getClazz(), idNotaFiscalItem, new ColunaUPD(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), valorRebaixa));
			Sql sql = new Sql(uupdate);
			sql.executaUpdate();
			sql.close();
		}
	}

    public BigDecimal buscarQuantidadeEntradaPorProdutoNotaFiscal(Long produtoId, Long notaFiscalId) {
		return getDao().buscarQuantidadeEntradaPorProdutoNotaFiscal(produtoId, notaFiscalId);
	}

    public boolean isNotaFiscalPossuiRetiradaExpedicao(Long idNotaFiscal){
		return getDao().isNotaFiscalPossuiRetiradaExpedicao(idNotaFiscal);
	}

    /**
     * Prepares collector-imported items: fills them from the product, picks the CFOP, sets the
     * price from cost, and calculates taxes. The same list is returned after being changed in
     * place.
     */
    public List<NotaFiscalItem> processarItensColetor(Filial filial, TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface configuracaoVenda, boolean possuiOperacao,
													  List<NotaFiscalItem> notaFiscalItems, TipoContribuinte tipoContribuinte, String codigoModalidade, TipoEmissaoNotaFiscal tipoEmissao, String tipoAmbienteNFE,
													  Entidade entidade, boolean isImportacaoEmLote, LocalDate dataEmissao,
													  int crt)
			throws UnicoMensagemUsuarioException {
		// The local cache is shared across the items, so each product and CFOP is loaded once per
		// call.
		CacheLocal cacheLocal = new CacheLocal();
		boolean naoConsideraTributacaoEspecialProduto = configuracaoVenda.isNaoConsideraTribEspecProduto();
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		for (NotaFiscalItem notaFiscalItemProcessado : notaFiscalItems) {

			Produto produto = cacheLocal.getProduto(notaFiscalItemProcessado.getIdProduto());

			NaturezaOperacao naturezaOperacao;

			// Products are filled in before the CFOP search. The possuiOperacao flag is passed in
			// the special-taxation slot.
			populaNotaFiscalItem(produto, notaFiscalItemProcessado, possuiOperacao, filial, configuracaoVenda, tipoNotaFiscal);

			// With a fiscal operation the CFOP comes from that operation for the entity; otherwise
			// the product's preferred special-taxation CFOP is used. In that case batch import
			// passes CRT 12 instead of the given one.
			if (possuiOperacao) {
				naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(notaFiscalItemProcessado.getIdProduto(), configuracaoVenda.getId(), tipoContribuinte, codigoModalidade, isSaida, false, tipoAmbienteNFE, filial, entidade.getId(), crt);
			} else {
				naturezaOperacao = ProdutoRN.getInstance().getCFOPPreferencialTributacaoEspecial(notaFiscalItemProcessado.getIdProduto(), codigoModalidade, filial.getEstado(), isSaida, naoConsideraTributacaoEspecialProduto, isImportacaoEmLote ? 12 : crt, configuracaoVenda, isImportacaoEmLote, tipoContribuinte, filial, entidade, null, null);
			}

			if (naturezaOperacao != null) {
				notaFiscalItemProcessado.setIdCfop(naturezaOperacao.getId());
				notaFiscalItemProcessado.setCfop(naturezaOperacao.getCodigo());
			}

			// When no CFOP was found and the parameters are themselves a NaturezaOperacao, that
			// one is used.
			if (Util.longNullOuZero(notaFiscalItemProcessado.getIdCfop()) && configuracaoVenda instanceof NaturezaOperacao) {
				notaFiscalItemProcessado.setIdCfop(configuracaoVenda.getId());
				notaFiscalItemProcessado.setCfop(((NaturezaOperacao) configuracaoVenda).getCodigo());
			}

			// Still no CFOP aborts the whole list with a message naming the product code.
			if (Util.longNullOuZero(notaFiscalItemProcessado.getIdCfop())) {
				throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(produto.getCodigo()).append(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")).toString());
			}

			// Cost is read per product and filial.
			CustoInterface custo = CustoFactory.getCusto(notaFiscalItemProcessado.getIdProduto(), filial);

			// Cost, average cost or acquisition cost replace the price, at the product's cost
			// decimals; any other price type keeps the item's own price.
			if (TipoValorPreco.CUSTO.equals(configuracaoVenda.getTipoValorPreco())) {
				notaFiscalItemProcessado.setPrecoUnitario(custo.getCusto().setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
			} else if (TipoValorPreco.CUSTO_MEDIO.equals(configuracaoVenda.getTipoValorPreco())) {
				notaFiscalItemProcessado.setPrecoUnitario(custo.getCustoMedio().setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
			} else if (TipoValorPreco.CUSTO_AQUISICAO.equals(configuracaoVenda.getTipoValorPreco())) {
				notaFiscalItemProcessado.setPrecoUnitario(custo.getCustoAquisicao().setScale(produto.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
			}

			// A null or zero price aborts with the product code and the lower-cased price type, or
			// a fallback label when the type is null.
			if (Util.bigDecimalNullOrZero(notaFiscalItemProcessado.getPrecoUnitario())) {
				throw new UnicoMensagemUsuarioException(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
						.append(produto.getCodigo()).append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).append(configuracaoVenda.getTipoValorPreco() == null ? StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") : configuracaoVenda.getTipoValorPreco().getDescricao().toLowerCase()).append(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")).toString());
			}

			CalculoImposto calculoImposto = new CalculoImposto();
			// Taxes are calculated in CST_IPI mode. The modality code takes the slot used for the
			// state, and the false flag comes before the CRT.
			calculoImposto.calcularImpostos(notaFiscalItemProcessado, entidade, TipoCalculoImposto.CST_IPI, tipoNotaFiscal, dataEmissao, codigoModalidade, tipoEmissao, configuracaoVenda, filial, false, crt);
		}
		return notaFiscalItems;
	}

    public List<OrigemCalculoBonificacao> buscarOrigensBonificacao(List<Long> idsNotaFiscalItem) {
		return getDao().buscarOrigensBonificacao(idsNotaFiscalItem);
	}

    public BigDecimal buscarQuantidadeEntrada(Long idProduto, Long idFilial) {
		return getDao().buscarQuantidadeEntrada(idProduto, idFilial);
	}

    public List<NotaFiscalItem> buscarItensParaCalculoAliquotaMediaPrevistaCreditoPresumidoPE(LocalDate dataInicial, LocalDate dataFinal, Long idFilial){
		return getDao().buscarItensParaCalculoAliquotaMediaPrevistaCreditoPresumidoPE(dataInicial, dataFinal, idFilial);
	}

    /**
     * Builds one row per item of the note for the delivery/withdrawal screen, with product data,
     * totals, kit type, ids and, with an enterprise licence, the withdrawal filial and stock
     * place.
     */
    public List<HashMap<String,Object>> gerarMapParaEntregaRetirada(Long idNotaFiscal) throws UnicoMensagemUsuarioException{
		List<HashMap<String, Object>> list  = new ArrayList<>();

		List<NotaFiscalItem> listaItem = buscarListaByIdNotaFiscal(idNotaFiscal);
		for (NotaFiscalItem item : listaItem) {
			// The product field map must not be null, because it is read without a check.
			Map<String,Object> produto = ProdutoRN.getInstance().buscarValoresPorID(item.getIdProduto(),"",StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""),AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""));

			HashMap<String, Object> map = new HashMap<>();
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getIdProduto());
			map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), produto.getOrDefault("",""));
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), produto.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),""));
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), produto.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""),""));

			map.put("", item.getTotal());
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getTipoRetiradaEntregaItem() != null ? item.getTipoRetiradaEntregaItem().getId() : "");
			map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getTipoRetiradaEntregaItem());
			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getTipoKit());
			map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getId());

			map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), idNotaFiscal);

			// Withdrawal filial and stock place are added only with an enterprise licence.
			if(LicencaManager.getInstance().isEnterprise()) {
				String filialRetirada = "";
				// The filial text joins three fields with separators; with no filial, an empty
				// string is shown.
				if (!Util.longNullOuZero(item.getIdFilialRetiradaEntrega())) {
					Map<String, Object> dados = FilialRN.getInstance().buscarValoresPorID(item.getIdFilialRetiradaEntrega(), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "");
					if (dados != null) {
						filialRetirada = dados.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "")
								+ StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + dados.getOrDefault(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), "")
								+ StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + dados.getOrDefault("", "");
					}
				}
				map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), item.getIdFilialRetiradaEntrega());
				map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), filialRetirada);

				// The stock place columns are added only when the LOCAL_ESTOQUE feature is active.
				if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)){
					String localEstoqueRetirada = "";

					if (!Util.longNullOuZero(item.getIdLocalEstoqueRetiradaEntrega())) {
						localEstoqueRetirada = LocalEstoqueRN.getInstance().buscarValorPorID(item.getIdLocalEstoqueRetiradaEntrega(), AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""))
								.toString();
					}

					map.put(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), item.getIdLocalEstoqueRetiradaEntrega());
					map.put(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI(""), localEstoqueRetirada);
				}
			}
			list.add(map);
		}

		return list;
	}

    public void atualizaEntregaRetiradaItem(Long idNotaFiscalItem, Integer tipoEntregaRetirada, 
    		Long idFilialRetirada, Long idLocalEstoqueRetirada, Long idEntregaRetirada) {
    	
    	getDao().atualizaEntregaRetiradaItem(idNotaFiscalItem, tipoEntregaRetirada, idFilialRetirada, idLocalEstoqueRetirada, idEntregaRetirada);
	}


	/**
	 * Throws when the note's delivery/withdrawal cannot be changed: it has no such items, all of
	 * its items are already withdrawn, or it is already in a load.
	 */
	public void verificaPermiteAlterarEntregaRetirada(Long idNotaFiscal)
			throws UnicoMensagemUsuarioException {
		HashMap itens = getDao().verificaItensEntregaRetirada(idNotaFiscal);
		String mensagemErro = "";

		// No items and all-withdrawn items produce different messages.
		if (itens.size() == 0) {
			mensagemErro = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("");
		} else if (itens.values().stream().allMatch(
				statusFinalizado -> TipoRetiradaSituacao.RETIRADO.getId().equals(statusFinalizado))) {
			mensagemErro = AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("");
		}

		// The load check runs only if the earlier checks passed, and the message includes the
		// load's stored value.
		if (Util.stringNullOrEmpty(mensagemErro)) {
			CargaDocumento documento = CargaDocumentoRN.getInstance().getDao()
					.buscarDocumentoPorNotaFiscal(idNotaFiscal);
			if (documento != null) {
				mensagemErro = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
						+ CargaRN.getInstance().buscarValorPorID(documento.getIdCarga(), "").toString()
						+ AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("");
			}

		}
		if (!Util.stringNullOrEmpty(mensagemErro)) {
			throw new UnicoMensagemUsuarioException(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), mensagemErro);
		}
	}

	/**
	 * Adds the return row for one note item, with the quantity already returned subtracted from
	 * the balance.
	 */
	private void _lambda$gerarMapParaDevolucaoParcial$6(
			List mapDadosItem,
			NotaFiscalItem notaFiscalItem) {
		
		NotaFiscalItem item = notaFiscalItem;
		NotaFiscalItemRN notaFiscalItemRN = this;
		
		// Decimals come from the item's unit, not the product's.
		int casasDecimaisItem = UnidademedidaCommonRN
				.getInstance().getCasasDecimais(item.getIdUnidadeMedida());

		Produto produto = ProdutoRN.getInstance()
				.buscarPorId(item.getIdProduto());

		BigDecimal quantidadeOriginal = item.getQuantidade();
		BigDecimal quantidadeConferida = item
				.getQuantidade().setScale(
						Util.getCasasDecimais(item
								.getQuantidade()),
						RoundingMode.HALF_EVEN);
		// The returned quantity is read in base units.
		BigDecimal quantidadeDevolvida = notaFiscalItemRN.getDao()
				.buscarQuantidadeDevolvida(item.getId());

		if (quantidadeDevolvida
				.compareTo(BigDecimal.ZERO) > 0) {

			// Balance = (quantity × packaging − returned units) ÷ packaging at 10 decimals. For
			// example, 3 boxes of 12 with 12 units returned gives (36 − 12) ÷ 12 = 2.
			BigDecimal saldo = quantidadeConferida
					.multiply(item
							.getEmbalagem())
					.subtract(quantidadeDevolvida)
					.divide(item
							.getEmbalagem(),
							10, RoundingMode.HALF_EVEN);

			// More returned than bought leaves a balance of zero rather than a negative one.
			if (saldo.compareTo(BigDecimal.ZERO) < 0) {
				saldo = BigDecimal.ZERO;
			}
			quantidadeConferida = saldo
					.setScale(
							Util
									.getCasasDecimais(
											saldo),
							RoundingMode.HALF_EVEN);
		}

		// The original quantity fills the quantity and value slots, the balance fills the saldo
		// slot, and the item's variations fill both map slots.
		mapDadosItem.add(notaFiscalItemRN
				.getMapDadosItem(item, produto, item.getIdUnidadeMedida(), item
						.getUnidade(), item.getIdEmbalagem(), item.getEmbalagem(),
						casasDecimaisItem, quantidadeOriginal, quantidadeOriginal,
						quantidadeConferida, item.getVariacoes(),
						item.getVariacoes(), false));
	}

	/**
	 * Streams the items of one note.
	 */
	private Stream _lambda$gerarMapParaDevolucaoParcial$5(Long idNotaFiscal) {
		return buscarListaByIdNotaFiscal(idNotaFiscal).stream();
	}

	/**
	 * Adds the return row for one conference divergence. It works out whether the item's packaging
	 * can be kept, and how much is missing.
	 */
	private void _lambda$gerarMapParaDevolucaoParcial$0(
			List mapDadosItem,
			ConferenciaDocumentoItemDivergencia cdid) {
		
		ConferenciaDocumentoItemDivergencia cdidIdem = cdid;
		NotaFiscalItemRN notaFiscalItemRN = this;
		
		Produto produto = ProdutoRN.getInstance().buscarPorId(cdidIdem.getIdProduto());	
		Long idUnidadeMedida =  cdidIdem.getIdUnidadeMedida();
		String unidade =  cdidIdem.getDescricaoUnidadeMedida();
		Long idEmbalagem = cdidIdem.getIdEmbalagem();
		BigDecimal embalagem = cdidIdem.getEmbalagem();
		Map variacoesOriginais = 
				(cdidIdem.getNotaFiscalItem() != null) ? cdidIdem.getNotaFiscalItem().getVariacoes() : null;
		Map variacoes = 
				(cdidIdem.getNotaFiscalItem() != null) ? cdidIdem.getNotaFiscalItem().getVariacoes() : null;
		BigDecimal quantidadeOriginal = cdidIdem.getQuantidadeOriginal();
		BigDecimal quantidadeReferencia = cdidIdem.getQuantidadeOriginal();
		boolean limitarEmbalagem = false;
		
		// Units still missing = original units − conferred quantity × packaging.
		BigDecimal quantidadeRestante = cdidIdem.getQuantidadeOriginalUnidadePrincipal()
				.subtract(cdidIdem.getQuantidadeConferidaUsuario().multiply(cdidIdem.getEmbalagem()));
		
		// A embalagem so e mantida quando o restante fecha embalagens inteiras
		if(cdidIdem.getNotaFiscalItem() != null) {
			// Packaging is kept only when it is larger than 1 and the missing units fill whole
			// packages. For example, 24 units, packaging 12 and 1 box conferred leaves 12, and 12
			// mod 12 = 0, so the packaging is kept.
			if(cdidIdem.getNotaFiscalItem().getEmbalagem().compareTo(BigDecimal.ONE) > 0) {
				BigDecimal saldoQuebra = quantidadeRestante.remainder(cdidIdem.getNotaFiscalItem().getEmbalagem());
				
				limitarEmbalagem = saldoQuebra.compareTo(BigDecimal.ZERO) == 0;
			}
		}	
		// Otherwise the row switches to the product's unit with factor 1 and base-unit quantities;
		// the product must exist.
		if(!limitarEmbalagem) {
			quantidadeOriginal = cdidIdem.getQuantidadeOriginalUnidadePrincipal();
			quantidadeReferencia = cdidIdem.getQuantidadeOriginalUnidadePrincipal();
			idUnidadeMedida =  produto.getIdUnidadeMedida();
			unidade= produto.getUnidadeMedida();
			idEmbalagem = null;
			embalagem = BigDecimal.ONE;
		}
		
		int casasDecimaisItem = UnidademedidaCommonRN
				.getInstance().getCasasDecimais(idUnidadeMedida);		
		
		// The starting balance is the original quantity at the chosen decimals.
		BigDecimal quantidadeConferida = quantidadeOriginal.setScale(casasDecimaisItem, RoundingMode.HALF_EVEN);

		boolean possuiDivergencia;
		BigDecimal quantidadeFinal;

		// Only unconferred products and quantity or variation divergences that have a note item
		// produce a return quantity.
		if (cdidIdem.getStatus().in(new AbstractEnum[] { StatusDocumentoConferencia.PRODUTO_NAO_CONFERIDO,
				StatusDocumentoConferencia.DIVERGENCIA_NA_QUANTIDADE,
				StatusDocumentoConferencia.DIVERGENCIA_NAS_VARIACOES })
				&& cdidIdem.getNotaFiscalItem() != null) {

			// The conferred quantity is taken in units first.
			BigDecimal quantidadeConferidaUsuario = cdidIdem
					.getQuantidadeConferidaUsuario()
					.multiply(cdidIdem.getEmbalagem());

			// With the packaging kept, the conferred quantity goes back to packages so it matches
			// the original quantity.
			if (limitarEmbalagem) {
				quantidadeConferidaUsuario = quantidadeConferidaUsuario.divide(
						cdidIdem.getNotaFiscalItem().getEmbalagem(),
						10,
						RoundingMode.HALF_EVEN);
			}

			possuiDivergencia = true;
			// Missing = reference quantity − conferred quantity, at the item's decimals.
			quantidadeFinal = quantidadeReferencia
					.subtract(quantidadeConferidaUsuario)
					.setScale(
							casasDecimaisItem,
							RoundingMode.HALF_EVEN);

			if (!Util.listNullOrEmpty(cdidIdem.getVariacoesDivergencia())) {
				// With variation divergences the missing quantity becomes the sum of each short
				// variation's units. Only variations conferred below their original count are
				// counted.
				quantidadeFinal = cdidIdem
						.getVariacoesDivergencia()
						.stream()
						.filter(variacao -> variacao
								.getStatus().in(new AbstractEnum[] {
										StatusDocumentoVariacaoConferencia.DIVERGENCIA_NA_QUANTIDADE,
										StatusDocumentoVariacaoConferencia.VARIACAO_NAO_CONFERIDA }))
						.filter(variacao -> variacao
								.getQuantidadeOriginal()
								.compareTo(
										variacao
												.getQuantidadeConferidaUsuario()) > 0)
						.map(variacao -> variacao
								.getQuantidadeOriginalUnidadePrincipal()
								.subtract(variacao
										.getQuantidadeConferidaUsuario()
										.multiply(variacao.getEmbalagem())
										.setScale(
												casasDecimaisItem,
												RoundingMode.HALF_EVEN)))
						.reduce(BigDecimal.ZERO, BigDecimal::add);

				// Each short variation maps to its shortfall, truncated by intValue.
				// Collectors.toMap throws IllegalStateException if two entries share a variation.
				variacoes = cdidIdem.getVariacoesDivergencia().stream()
						.filter(variacao -> variacao.getStatus().in(new AbstractEnum[] {
								StatusDocumentoVariacaoConferencia.DIVERGENCIA_NA_QUANTIDADE, 
								StatusDocumentoVariacaoConferencia.VARIACAO_NAO_CONFERIDA }))
						.filter(v -> v.getQuantidadeOriginal().compareTo(v.getQuantidadeConferidaUsuario()) > 0)
						.collect(Collectors.toMap(ConferenciaDocumentoItemVariacaoDivergencia::getVariacao, 
								variacao -> variacao.getQuantidadeOriginalUnidadePrincipal()
								.subtract(variacao.getQuantidadeConferidaUsuario())
								.intValue()));
			}

			//Buscar quantidade devolvida anteriormente
			BigDecimal quantidadeDevolvida = notaFiscalItemRN.getDao()
					.buscarQuantidadeDevolvida(cdidIdem.getNotaFiscalItem().getId());

			// Earlier returns lower the balance by the same formula used for plain items, floored
			// at zero.
			if (quantidadeDevolvida
					.compareTo(BigDecimal.ZERO) > 0) {

				BigDecimal saldo = quantidadeConferida
						.multiply(cdidIdem
								.getEmbalagem())
						.subtract(quantidadeDevolvida)
						.divide(cdidIdem
								.getEmbalagem(),
								10, RoundingMode.HALF_EVEN);

				if (saldo.compareTo(BigDecimal.ZERO) < 0) {
					saldo = BigDecimal.ZERO;
				}
				quantidadeConferida = saldo
						.setScale(
								Util
										.getCasasDecimais(
												saldo),
								RoundingMode.HALF_EVEN);
			}
		} else {
			// Items that were not divergent return nothing.
			possuiDivergencia = false;
			quantidadeFinal = BigDecimal.ZERO;
		}
		
		// Both quantities are rounded to the chosen decimals before the map is built.
		BigDecimal quantidadeOriginalItem = quantidadeOriginal.setScale(casasDecimaisItem,
				RoundingMode.HALF_EVEN);
		
		quantidadeFinal = quantidadeFinal.setScale(casasDecimaisItem, RoundingMode.HALF_EVEN);
		
		// A negative missing quantity means nothing to return and no divergence.
		if(quantidadeFinal.compareTo(BigDecimal.ZERO) < 0) {
			possuiDivergencia = false;
			quantidadeFinal = BigDecimal.ZERO;
		}

		// Divergences without a note item are dropped from the list.
		if (cdidIdem.getNotaFiscalItem() != null) {

			mapDadosItem.add(
					notaFiscalItemRN.getMapDadosItem(cdidIdem.getNotaFiscalItem(), produto, idUnidadeMedida, unidade,
							idEmbalagem, embalagem,
						casasDecimaisItem, quantidadeOriginalItem,
						quantidadeFinal, quantidadeConferida,
						variacoesOriginais, variacoes,
						possuiDivergencia));
		}
	}


    /**
     * Marks the items with the given ids as withdrawn, by the given user, at the current time, and
     * saves each one.
     */
    public void atualizaInformacoesRetiradaItens(Sessao sessao, Long[] ids, Long idUsuario) throws UnicoMensagemUsuarioException {
        List<NotaFiscalItem> lista = getDao().buscaItensPorIds(ids);
        for (NotaFiscalItem nfItem : lista) {
            nfItem.setRetirado(Boolean.TRUE);
            nfItem.setIdUsuarioRetirada(idUsuario);
            nfItem.setDataHoraRetirada(DataHoraFactory.getDataHora());
            alterar(nfItem, sessao);
        }
    }

	
	/**
	 * Stores the item's reclassification balance against the given note.
	 */
	private void _lambda$buscarItensParaReclassificacao$0(Long idNotaFiscal, NotaFiscalItem notaFiscalItem) {
		NotaFiscalItem idItem = notaFiscalItem;
		BigDecimal saldo = buscarSaldoReclassificacaoItem(idNotaFiscal, idItem);
		idItem.setSaldoReclassificacao(saldo);
	}

	/** Frees the third-party items that the given items had taken as remittance returns. */
	public void estornaRemessaTerceiros(Sessao sessao, List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
		// A null or empty list does nothing.
		if (Util.listNullOrEmpty(itens)) {
			return;
		}
		for (NotaFiscalItem item : itens) {
			// Items not linked to a third-party item are skipped.
			if (Util.longNullOuZero(item.getIdNotaFiscalItemTerceiros())) {
				continue;
			}
			NotaFiscalItem itemTerceiros = buscarPorId(item.getIdNotaFiscalItemTerceiros());
			// Only items that still have a remittance status are changed, so repeated calls make
			// no further writes.
			if (itemTerceiros != null && itemTerceiros.getStatusRemessaTerceiros() != null) {
				itemTerceiros.setStatusRemessaTerceiros(null);
				alterar(itemTerceiros, sessao);
			}
		}
	}

	/** Clears, on the items of other notes, the reference to the items of the given note. */
	public void removerReferenciaItemNotaFiscal(Long idNotaFiscal) {
		// Collects the note's item ids first; a note without items returns at once.
		List<NotaFiscalItem> itens = getDao().buscarLista(new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal));
		if (Util.listNullOrEmpty(itens)) {
			return;
		}
		List<Long> ids = itens.stream().map(NotaFiscalItem::getId).collect(Collectors.toList());
		// Each item of another note that points to one of these items has its reference set to
		// null.
		for (NotaFiscalItem referente : getDao().buscarLista(new Condicao("idnotafiscalitemreferenciado", Operador.CONTIDO_EM, ids))) {
			// Every referencing row gets its own UPDATE, without passing through alterar.
			Sql sql = new Sql(new UUpdate(getTabela(), getDao().getClazz(), referente.getId(), new ColunaUPD("idnotafiscalitemreferenciado", (Object) null)));
			sql.executaUpdate();
			sql.close();
		}
	}

	/** Sets the product's last sale date to the latest other sale note that still holds it. */
	public void atualizarDataUltimaVendaProduto(Long idNotaFiscal, Long idProduto) throws UnicoMensagemUsuarioException {
		// Without a product there is nothing to update.
		if (Util.longNullOuZero(idProduto)) {
			return;
		}
		// Stays null when no qualifying sale remains, and the null is then written to the product.
		LocalDate ultimaVenda = null;
		// Looks at every item of the product outside the given note, loading each item's note.
		for (NotaFiscalItem item : getDao().buscarLista(new Condicao("idproduto", Operador.IGUAL, idProduto),
				new Condicao("idnotafiscal", Operador.DIFERENTE, idNotaFiscal))) {
			NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(item.getIdnotafiscal());
			// Only outgoing notes with NORMAL status and an issue date count; the latest date
			// wins.
			if (nota != null && nota.isNotaSaida() && StatusNotaFiscal.NORMAL.equals(nota.getStatus()) && nota.getEmissao() != null
					&& (ultimaVenda == null || nota.getEmissao().isAfter(ultimaVenda))) {
				ultimaVenda = nota.getEmissao();
			}
		}
		// Writes the date directly to the product row, skipping the product save path.
		Sql sql = new Sql(new UUpdate(ProdutoRN.getInstance().getTabela(), Produto.class, idProduto, new ColunaUPD("dataultimavenda", (Object) ultimaVenda)));
		sql.executaUpdate();
		sql.close();
	}

	/** When a production entry note is undone, the product takes again the cost of its last purchase. */
	public void atualizaCustoUltimaNota(Sessao sessao, NotaFiscal notaFiscal, NotaFiscalItem item, Produto produto, LocalDate emissao,
			TipoAcaoExcluir tipoAcao, Filial filial, String numeroNotaFiscal, LocalDate entradaSaida, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
		// NENHUMA means there is nothing to undo.
		if (TipoAcaoExcluir.NENHUMA.equals(tipoAcao)) {
			return;
		}
		UltimaCompra ultimaCompra = buscaUltimaCompra(filial, produto.getId());
		// Nothing changes when there is no last purchase, the last purchase is this note, or it
		// has no price.
		if (ultimaCompra.getIdNotaFiscal() == null || ultimaCompra.getIdNotaFiscal().equals(notaFiscal.getId()) || ultimaCompra.getPreco() == null) {
			return;
		}
		// A null or zero packaging counts as 1.
		BigDecimal embalagem = Util.bigDecimalNullOrZero(ultimaCompra.getEmbalagem()) ? BigDecimal.ONE : ultimaCompra.getEmbalagem();
		// Unit cost = price ÷ packaging, using at least 2 decimals or the price's own decimals if
		// more. For example, 24.00 over 12 gives 2.00.
		BigDecimal custo = ultimaCompra.getPreco().divide(embalagem, Math.max(ultimaCompra.getCasasDecimais(), 2), RoundingMode.HALF_EVEN);
		// Price formation is applied again with the last purchase's note and issue date as the
		// source of the cost.
		FormacaoPrecoRN.getInstance().aplicaFormacaoPrecoProducao(sessao, produto, custo, null, OrigemCusto.NOTA_FISCAL,
				numeroNotaFiscal, ultimaCompra.getIdNotaFiscal(), ultimaCompra.getEmissao(), null);
	}

	/** Unlinks the items of the note from the purchase items they returned; gives product -> returned item, to link them again. */
	public Map<Long, Long> removerRelacionamentoDevolucaoCompra(Long idNotaFiscal) {
		// Call this before the note's items are rewritten; the map it returns feeds
		// referenciarDevolucaoCompraAnteriorAoAlterarNF afterwards.
		Map<Long, Long> devolvidos = new HashMap<>();
		for (NotaFiscalItem item : getDao().buscarLista(new Condicao("idnotafiscal", Operador.IGUAL, idNotaFiscal))) {
			// Only items linked to a returned purchase item are touched.
			if (!Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido())) {
				// The map key is the product, so for two items of the same product only the last
				// link is kept.
				devolvidos.put(item.getIdProduto(), item.getIdNotaFiscalItemDevolvido());
				Sql sql = new Sql(new UUpdate(getTabela(), getDao().getClazz(), item.getId(), new ColunaUPD("idnotafiscalitemdevolvido", (Object) null)));
				sql.executaUpdate();
				sql.close();
			}
		}
		return devolvidos;
	}

	/** Gives the rewritten items back the purchase item each one returned before the note was changed. */
	public void referenciarDevolucaoCompraAnteriorAoAlterarNF(List<NotaFiscalItem> itens, Map devolvidos) {
		// Matches the rewritten items by product with the map built by
		// removerRelacionamentoDevolucaoCompra.
		for (NotaFiscalItem item : itens) {
			Object idDevolvido = devolvidos.get(item.getIdProduto());
			// Only saved items without a link already take the old one; the map value must be a
			// Long.
			if (idDevolvido != null && Util.longNullOuZero(item.getIdNotaFiscalItemDevolvido()) && !Util.longNullOuZero(item.getId())) {
				item.setIdNotaFiscalItemDevolvido((Long) idDevolvido);
				// The link is set on the object and also written directly to the row.
				Sql sql = new Sql(new UUpdate(getTabela(), getDao().getClazz(), item.getId(), new ColunaUPD("idnotafiscalitemdevolvido", (Long) idDevolvido)));
				sql.executaUpdate();
				sql.close();
			}
		}
	}

	/** Writes the items of the note and moves the stock of the products when its operation moves stock. */
	public void gravarItens(Sessao sessao, NotaFiscal notaFiscal, FinalidadeEmissaoNfeCFOP finalidade, int transacao, Filial filial,
			CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
		// Writes every item of the note in order and moves stock only for items that qualify.
		for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
			// The note must already have its id, because each item is stored under it.
			item.setIdnotafiscal(notaFiscal.getId());
			// The generated id is kept on the item, because lots and the stock movement below
			// refer to it.
			item.setId(incluir(item, sessao));
			// A note whose status is not NORMAL still has its items written, but moves no stock; a
			// null status counts as normal.
			if (notaFiscal.getStatus() != null && !StatusNotaFiscal.NORMAL.equals(notaFiscal.getStatus())) {
				continue;
			}
			NaturezaOperacao natureza = item.getIdCfop() != null ? cacheLocal.getNaturezaOperacao(item.getIdCfop()) : null;
			Produto produto = cacheLocal.getProduto(item.getIdProduto());
			// Stock moves only when the CFOP moves stock and the product exists and is of type
			// PRODUTO; services and unknown products are skipped.
			if (natureza == null || !natureza.isMovimentaEstoque() || produto == null || !TipoRegistroProduto.PRODUTO.equals(produto.getTipo())) {
				continue;
			}
			// The unit must be in the cache, because its decimals are read without a check.
			int casasDecimais = cacheLocal.getUnidadeMedida(produto.getIdUnidadeMedida()).getCasasdecimais().intValue();
			// Quantity in base units at the unit's decimals. For example, 2 × 12 gives 24.
			BigDecimal quantidade = item.getQuantidade().multiply(item.getEmbalagem()).setScale(casasDecimais, RoundingMode.HALF_EVEN);
			// Stock is moved with the note's issue date and time.
			geraMovimentoEstoqueNotaFiscal(sessao, notaFiscal, item, produto, notaFiscal.getDataHoraEmissao(), item.getId(), quantidade,
					item.getEmbalagem(), cacheLocal, filial);
		}
	}

	/** Stock movement of one item of the note: out for an outgoing note, in for an incoming one. */
	public void geraMovimentoEstoqueNotaFiscal(Sessao sessao, NotaFiscal notaFiscal, NotaFiscalItem item, Produto produto, LocalDateTime dataHora,
			Long idItem, BigDecimal quantidade, BigDecimal embalagem, CacheLocal cacheLocal, Filial filial) throws UnicoMensagemUsuarioException {
		// The CFOP is looked up again here, so the method also works when called on its own.
		NaturezaOperacao natureza = item.getIdCfop() != null ? cacheLocal.getNaturezaOperacao(item.getIdCfop()) : null;
		int casasDecimais = cacheLocal.getUnidadeMedida(produto.getIdUnidadeMedida()).getCasasdecimais().intValue();
		// Goes out on outgoing notes and in otherwise, with origin type 2, variation 0 when none,
		// the item total as value, and the stock place chosen by buscarLocalEstoqueNotaFiscal.
		MovimentoEstoqueRN.getInstance().movimenta(sessao, notaFiscal.isNotaSaida(), filial, dataHora, produto, 2,
				item.getVariacao() == null ? 0 : item.getVariacao(), quantidade, item.getTotal(), notaFiscal.getId(), idItem, notaFiscal.getNumeroNotaFiscal(),
				null, item.getLotes(), buscarLocalEstoqueNotaFiscal(notaFiscal, item), embalagem, notaFiscal, natureza, item, casasDecimais);
	}

	/**
	 * Item importado como brinde: so e aceito quando o CFOP da nota (ou do proprio item) e de
	 * bonificacao. @return a mensagem de aviso, ou null quando o item e valido
	 */
	public String validarItemBrinde(Filial filial, ParametrosNotaFiscalInterface parametros, NotaFiscalItem item, boolean notaEntrada) {
		// Items not imported as a gift pass without any check.
		if (item == null || item.getBrindeImportado() != 1) {
			return null;
		}
		// An item already flagged as a gift is accepted.
		if (item.isBrinde()) {
			return null;
		}
		// The CFOP check runs only when the parameters are a NaturezaOperacao.
		if (parametros instanceof NaturezaOperacao) {
			NaturezaOperacao natureza = (NaturezaOperacao) parametros;
			// Entry notes compare their SPED entry CFOP, and outgoing notes their SPED exit CFOP.
			String cfop = notaEntrada ? natureza.getCfopEntradaSped() : natureza.getCfopSaidaSped();
			if (cfop != null && NaturezaOperacao.LISTA_CFOP_BONIFICACAO.contains(cfop)) {
				return null;
			}
		}
		// The warning is a label followed by the product code.
		return StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + item.getProduto();
	}

	/**
	 * Rateia o valor do vendor entre os itens, proporcional ao total de cada um; o ultimo item
	 * recebe a diferenca de arredondamento.
	 */
	public void ratearVendor(BigDecimal valorVendor, List<NotaFiscalItem> itens) {
		// A null or empty list does nothing; a null vendor value is shared out as zero.
		if (itens == null || itens.isEmpty()) {
			return;
		}
		BigDecimal valor = valorVendor == null ? BigDecimal.ZERO : valorVendor;
		BigDecimal totalItens = BigDecimal.ZERO;
		// Null item totals count as zero in the sum.
		for (NotaFiscalItem item : itens) {
			totalItens = totalItens.add(item.getTotal() == null ? BigDecimal.ZERO : item.getTotal());
		}
		BigDecimal rateado = BigDecimal.ZERO;
		for (int i = 0; i < itens.size(); i++) {
			NotaFiscalItem item = itens.get(i);
			BigDecimal parte;
			// The last item gets whatever is left. For example, 10.00 over equal totals gives
			// 3.33, 3.33 and 3.34.
			if (i == itens.size() - 1) {
				parte = valor.subtract(rateado);
			} else if (totalItens.signum() == 0) {
				parte = BigDecimal.ZERO;
			} else {
				BigDecimal totalItem = item.getTotal() == null ? BigDecimal.ZERO : item.getTotal();
				// Share = value × item total ÷ sum, at 2 decimals half-even. For example, 10.00
				// with totals 30, 30 and 40 gives 3.00, 3.00, and 4.00 for the last.
				parte = valor.multiply(totalItem).divide(totalItens, 2, RoundingMode.HALF_EVEN);
			}
			item.setValorVendor(parte);
			// Adds up what has been handed out, so the last item's share closes the exact value.
			rateado = rateado.add(parte);
		}
	}
}
