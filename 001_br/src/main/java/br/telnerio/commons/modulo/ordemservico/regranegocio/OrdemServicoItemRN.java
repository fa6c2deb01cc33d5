/*
 * Business rules for service-order items, built on the shared item rules and an
 * OrdemServicoItemDAO. It builds a customer's item grid limited to the session's branch, and it
 * lists items whose products need serial numbers or lots that were not given. It decides whether
 * an item's price must be recalculated at invoicing by resolving a CFOP and checking its
 * financial-integration type. Price lookups go to the product rules, and item queries and deletes
 * go to the DAO and the inherited list delete.
 */
package br.telnerio.commons.modulo.ordemservico.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemCriticaFaturamento;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.dao.OrdemServicoItemDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evdemex.pojo.Tributacao;
import java.util.HashMap;

public class OrdemServicoItemRN extends OrdemServicoItemCommonRN {

	/**
	 * Narrows the inherited DAO to the type this class passes to super in its constructor, so
	 * DAO-specific queries can be called.
	 */
	@Override
	public OrdemServicoItemDAO getDao() {
		return (OrdemServicoItemDAO) super.getDao();
	}

	public OrdemServicoItemRN() {
		super(new OrdemServicoItemDAO());
	}
	
	/**
	 * Returns the instance kept by PoolRegraNegocio for this class, so callers share one object.
	 */
	public static OrdemServicoItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(OrdemServicoItemRN.class);
	}
	

	/**
	 * Builds the grid for one customer's items; columns appear in the order they are added to the
	 * list given to GridControler.
	 */
	public GridControler getGridPorIdCliente(Sessao sessao, Long idCliente) {

		List<ColunaSQL> colunasGridSQL = new ArrayList<ColunaSQL>();
		colunasGridSQL
				.add(new ColunaSQL("", PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), 0, false,
						new String[] { PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") }));
		colunasGridSQL.add(new ColunaSQL("", Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 80, true,
				new String[] { Tributacao.IiIIiiiiiiIiiI("") }));
		
		colunasGridSQL.add(new ColunaSQL("", "", PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 80, true,
				new String[] { Tributacao.IiIIiiiiiiIiiI("") }));
		colunasGridSQL.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 80, true, new String[] {
				Tributacao.IiIIiiiiiiIiiI("") }));
		
		ColunaSQL colunaStatus = new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 0, false,
				new String[] { Tributacao.IiIIiiiiiiIiiI("") });
		// The enum flag is set before the column is added, so it is in place when the grid is
		// built.
		colunaStatus.setNaoAlterarValorEnum(true);
		colunasGridSQL.add(colunaStatus);
		colunasGridSQL.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 150, true,
				new String[] { Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("") }));
		colunasGridSQL.add(new ColunaSQL("", Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 100, true, new String[] {
				Tributacao.IiIIiiiiiiIiiI("") }));
		colunasGridSQL.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 100, true, new String[] {
				Tributacao.IiIIiiiiiiIiiI("") }));
		// The boolean comes from the logged-in user's isPermiteVisualizarPrecoOS preference, read
		// on every call, so these price columns follow the current user.
		colunasGridSQL.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), 100,
				sessao.getUsuario().getPreferenciaUsuario().isPermiteVisualizarPrecoOS()));
		colunasGridSQL.add(new ColunaSQL("", PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 100, true));
		colunasGridSQL.add(new ColunaSQL(Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 100,
				sessao.getUsuario().getPreferenciaUsuario().isPermiteVisualizarPrecoOS()));

		GridControler controle = new GridControler(sessao, this, colunasGridSQL);
		// Paging is not fixed here; it is read from property 183 of the session's branch.
		controle.setPaginado(PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 183));
		// Each default join is followed by its equality filter: the first limits rows to the
		// session branch id, the second to idCliente.
		controle.addReferenciaDefault(new Referencia(Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
		controle.addCodicaoDefault(new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getFilial().getId()));
		controle.addReferenciaDefault(new Referencia(Tributacao.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI("")));
		controle.addCodicaoDefault(new Condicao(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		controle.setOrdemDefault(new Ordem(""));
		return controle;
	}

	/**
	 * Returns one entry per item still missing tracking data; an empty input list gives an empty
	 * result, and a null list throws NullPointerException at the loop.
	 */
	public List<ItemCriticaFaturamento> gerarCriticasFaturamento(List<OrdemServicoItem> listaOrdemServicoItem) {
		List<ItemCriticaFaturamento> retorno = new ArrayList<ItemCriticaFaturamento>();

		for (OrdemServicoItem ordemServicoItem : listaOrdemServicoItem) {
			Produto produto = ProdutoRN.getInstance().buscarPorId(ordemServicoItem.getIdProduto());
			// Items whose product is not found are skipped, with no entry and no error.
			if (produto == null) {
				continue;
			}

			boolean lotePendente = false, serialPendente = false;

			// A null or empty serial list counts as missing, but only for products that require
			// serial numbers.
			if (produto.isNumeroSerie() && Util.listNullOrEmpty(ordemServicoItem.getListaNumeroSeries())) {
				serialPendente = true;
			}

			if (produto.isPossuiLote() && Util.listNullOrEmpty(ordemServicoItem.getLotes())) {
				lotePendente = true;
			}

			// An item goes on only when at least one flag is set, so a product needing neither
			// serials nor lots never yields an entry.
			if (serialPendente == false && lotePendente == false) {
				continue;
			}

			// Example: a product needing both, with serials given but no lots, sets only
			// lotePendente and still yields one entry; the entry holds the item and product, not
			// which flag was set.
			ItemCriticaFaturamento itemCriticaFaturamento = new ItemCriticaFaturamento(ordemServicoItem, produto);

			retorno.add(itemCriticaFaturamento);
		}

		return retorno;
	}

	/**
	 * Returns true only when a CFOP can be resolved for the item and that CFOP's
	 * financial-integration type is something other than NENHUM.
	 */
	public boolean isRecalcarPrecoItemFaturamento(Sessao sessao, OrdemServicoItem item, OrdemServico ordem,
			ConfiguracaoOrdemServico ConfiguracaoOrdemServico) {

		// Items with getBrinde() equal to 1 return false before any lookup.
		if (item.getBrinde() == 1) {
			return false;
		}

		Entidade entidadeCliente = EntidadeRN.getInstance().buscarPorId(ordem.getIdCliente());

		if (entidadeCliente == null) {
			return false;
		}

		Long idCFOP = null;

		// Same state for branch and customer address picks internal CFOPs, otherwise external.
		// PRODUTO items take the product CFOP; others take the service CFOP, or its ST variant
		// when the customer isSubstitutoTributarioISS. Example: a service item for an out-of-state
		// ISS-substitute customer uses getIdCFOPExternaServicoST.
		if (sessao.getFilial().getIdEstado().equals(entidadeCliente.getEndereco().getIdEstado())) {
			idCFOP = item.getTipoProduto().equals(TipoRegistroProduto.PRODUTO)
					? ConfiguracaoOrdemServico.getIdCFOPInternaProduto()
					: entidadeCliente.isSubstitutoTributarioISS() ? ConfiguracaoOrdemServico.getIdCFOPInternaServicoST()
							: ConfiguracaoOrdemServico.getIdCFOPInternaServico();
		} else {
			idCFOP = item.getTipoProduto().equals(TipoRegistroProduto.PRODUTO)
					? ConfiguracaoOrdemServico.getIdCFOPExternaProduto()
					: entidadeCliente.isSubstitutoTributarioISS() ? ConfiguracaoOrdemServico.getIdCFOPExternaServicoST()
							: ConfiguracaoOrdemServico.getIdCFOPExternaServico();
		}

		// When branch property 204 is on, the product's preferred special-taxation CFOP may
		// replace the configured one.
		boolean senderToUseTributarioEspecial = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(),
				204);

		if (senderToUseTributarioEspecial) {

			String siglaEstado = EstadoRN.getInstance().buscarValoresPorID(entidadeCliente.getEndereco().getIdEstado(),
					new String[] { "" }).getOrDefault("", "").toString();

			// The override is tried only when the customer's state value is non-empty; a null
			// result keeps the configured CFOP.
			if (!siglaEstado.isEmpty()) {
				NaturezaOperacao cfopEspecialPreferencial = ProdutoRN.getInstance()
						.getCFOPPreferencialTributacaoEspecial(item.getIdProduto(), siglaEstado,
								sessao.getFilial().getEstado(), true, false, 6, null, false,
								entidadeCliente.getTipoContribuinte(), sessao.getFilial(), entidadeCliente, null, null);

				if (cfopEspecialPreferencial != null) {
					idCFOP = cfopEspecialPreferencial.getId();
				}
			}
		}

		// No configured CFOP and no override means no recalculation.
		if (idCFOP == null) {
			return false;
		}

		Map objetoCfop = NaturezaOperacaoCommonRN.getInstance().buscarValoresPorID(idCFOP,
				new String[] { Tributacao.IiIIiiiiiiIiiI("") });

		// An integration value that maps to no TipoIntegracaoFinanceiro defaults to NENHUM, and so
		// does not trigger recalculation.
		if (objetoCfop != null && !EnumUtils
				.getPorId(TipoIntegracaoFinanceiro.class,
						objetoCfop.get(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")), TipoIntegracaoFinanceiro.NENHUM)
				.equals(TipoIntegracaoFinanceiro.NENHUM)) {
			return true;
		}

		return false;
	}

	/**
	 * Converts the item's variation string to a map with VariacaoRN and passes it with the
	 * packaging id, so the comparison uses the item's exact variant.
	 */
	public boolean isPrecoAlteradoPelaTrocaCliente(Filial filial, OrdemServicoItem item, Long idTabela,
			Long idClienteAnterior, Long idClienteNovo) {
		return ProdutoCommonRN.getInstance().isPrecoAlteradoPelaTrocaCliente(filial, item.getIdProduto(), idTabela,
				VariacaoRN.getInstance().stringToMap(item.getVariacoes()), item.getIdEmbalagem(), idClienteAnterior,
				idClienteNovo);
	}

	/**
	 * Uses the same variation and packaging conversion as the comparison above, so both look up
	 * the same price entry.
	 */
	public BigDecimal getPrecoTabelaPorCliente(Filial filial, OrdemServicoItem item, Long idtabelaPreco, Long idCliente) {

		return ProdutoCommonRN.getInstance().getPrecoTabelaPorCliente(filial, item.getIdProduto(),
				idtabelaPreco, VariacaoRN.getInstance().stringToMap(item.getVariacoes()), item.getIdEmbalagem(),
				idCliente);
	}

	public List<OrdemServicoItem> buscarListaPorIdOrdemServico(Long idOrdemServico) {
		return getDao().buscarListaPorIdOrdemServico(idOrdemServico);
	}

	/**
	 * Deletes the saved items of the service order.
	 */
	public void excluirPorIdOrdemServico(Sessao sessao, Long idOrdemServico) throws UnicoMensagemUsuarioException {
		// A null id returns before any query.
		if (idOrdemServico == null) {
			return;
		}
		// Reuses the list lookup; excluirLista runs only when it returns a non-empty list, so an
		// order with no items does nothing.
		List<OrdemServicoItem> itens = buscarListaPorIdOrdemServico(idOrdemServico);
		if (itens != null && !itens.isEmpty()) {
			excluirLista(sessao, itens);
		}
	}

	/**
	 * Passes all four arguments unchanged; the row keys and values are whatever the DAO query
	 * returns.
	 */
	public List<HashMap<String, Object>> buscaOSEmAbertoPorProduto(Long idProduto, Long idLocal, Long idDavIgnorar, int decimal) {
		return getDao().buscaOSEmAbertoPorProduto(idProduto, idLocal, idDavIgnorar, decimal);
	}
}
