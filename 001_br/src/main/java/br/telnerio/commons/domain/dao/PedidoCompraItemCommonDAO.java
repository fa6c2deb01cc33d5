/*
 * Loads purchase order items and fills each loaded item with product, unit, CFOP, requisition,
 * quote, analysis and balance data. The getObjeto override runs carregaDadosItem on every object
 * it builds. The two list methods also run it explicitly over their results. carregaDadosItem
 * rescales price and quantity to the decimal places taken from the product and the unit of
 * measure. buscarIdsItensEmAbertoPorProduto bypasses object loading and returns only ids.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusPedidoCompra;
import br.telnerio.commons.domain.regranegocio.AnaliseCompraItemPedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCompraItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.RequisicaoCompraItemCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.TomadaPrecoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PedidoCompraItemCommonDAO extends AbstractDAO<PedidoCompraItem> {

    /**
     * Finds a single item by product, order and item number; numeroItem must be non-null because
     * intValue is called on it.
     */
    public PedidoCompraItem buscaPorIdProdutoNumeroItem(Long idProduto, Long idPedidoCompra, Integer numeroItem) {
        return this.buscarPor(
                new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto),
                new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompra),
                new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroItem.intValue()));
    }
    
	/**
	 * Takes any number of order ids, matched with CONTIDO_EM, and runs carregaDadosItem over each
	 * returned item.
	 */
	public List<PedidoCompraItem> buscarListaPorIdPedidoCompra(Long... idsPedidoCompra) {
		List<PedidoCompraItem> itens = this.buscarLista(
				new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) idsPedidoCompra));
		itens.forEach(this::carregaDadosItem);
		return itens;
    }
	
	/**
	 * numeroItem must be non-null because intValue is called on it.
	 */
	public PedidoCompraItem buscaPorIdPedidoCompraNumeroItem(Long idPedidoCompra, Integer numeroItem) {
        return this.buscarPor(
                new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedidoCompra),
                new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroItem.intValue()));
	}
	
    /**
     * Collects item ids for a product and the second id, joined through Referencia to the related
     * tables, keeping only items in the open or partial status.
     */
    public List<Long> buscarIdsItensEmAbertoPorProduto(Long idProduto, Long idFaturamentoEspecial) {
        List<Long> ids = new ArrayList<>();

        USelect select = new USelect(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        
        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(TributacaoFederal.IiIIiiiiiiIiiI("")));
        
        select.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        select.add(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFaturamentoEspecial));
        // Only ABERTO and PARCIAL statuses count as open; closed or other statuses are excluded.
        select.add(new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[] { StatusPedidoCompra.ABERTO.getId(), StatusPedidoCompra.PARCIAL.getId() }));

        Sql sql = new Sql(select);
        sql.executaQuery();

        // Each row contributes one id, in query order, with duplicates kept.
        while  (sql.next()) {
            ids.add(sql.getLong(""));
        }

        sql.close();
        return ids;
    }

    /**
     * Busca os itens de um documento de origem que contenham os produtos informados.
     */
	public List<PedidoCompraItem> buscaItensPorProdutosPedido(Long idDocumentoOrigem, Long... idsProdutos) {
		List<PedidoCompraItem> itens = this.buscarLista(new Condicao(TributacaoFederal.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idDocumentoOrigem),
				new Condicao(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (Object[]) idsProdutos));
		// Each item of the list is enriched before it is returned.
		itens.forEach(this::carregaDadosItem);
		return itens;
	}

	@Override
    protected PedidoCompraItem getObjeto(Sql sql) {
        PedidoCompraItem pedidoCompraItem = super.getObjeto(sql);
        this.carregaDadosItem(pedidoCompraItem);
        return pedidoCompraItem;
    }

	/**
	 * Fills derived and display fields on the item in place.
	 */
	private void carregaDadosItem(PedidoCompraItem item) {
		if (item == null) {
			return;
		}

		// Both scales default to 2 when no product or unit is found.
		int casasDecimaisPreco = 2;
		int casasDecimaisQuantidade = 2;

		Produto produto;
		if ((produto = ProdutoCommonRN.getInstance().buscarPorId(item.getIdProduto())) != null) {
			casasDecimaisPreco = ProdutoCommonRN.getInstance().getCasasDecimaisCusto(produto.getId());

			item.setProduto(produto.getCodigo());
			item.setDescricao(produto.getNome());
			item.setNomeProduto(produto.getNome());
			item.setReferencia(produto.getReferencia());
			item.setCasasDecimaisPreco(casasDecimaisPreco);
		}

		Unidademedida unidadeMedida = null;
		Embalagem embalagem;
		// A unit reached through the item's packaging takes precedence; the item's own unit is
		// used only when no packaging unit was found.
		if (!Util.longNullOuZero(item.getIdEmbalagem())
				&& (embalagem = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem())) != null) {
			unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(embalagem.getIdUnidadeMedida());
		}

		if (unidadeMedida == null && !Util.longNullOuZero(item.getIdUnidadeMedida())) {
			unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorId(item.getIdUnidadeMedida());
		}

		if (unidadeMedida != null) {
			// The quantity scale comes from the unit, e.g. casasdecimais 3 turns quantity 1.5 into
			// 1.500.
			casasDecimaisQuantidade = unidadeMedida.getCasasdecimais();

			item.setCodigoUnidadeMedida(unidadeMedida.getCodigo());
			item.setCasasDecimaisQuantidade(casasDecimaisQuantidade);
		}

		// getPreco and getQuantidade must be non-null. HALF_EVEN rounding at 2 places turns 10.125
		// into 10.12 and 10.135 into 10.14.
		item.setPreco(item.getPreco().setScale(casasDecimaisPreco, RoundingMode.HALF_EVEN));
		item.setQuantidade(item.getQuantidade().setScale(casasDecimaisQuantidade, RoundingMode.HALF_EVEN));

		// Copies the already rounded price, so precoComAcrecimo has the same scale.
		item.setPrecoComAcrecimo(item.getPreco());

		// Requisition and quote links are loaded only while the COMPRAS module is active;
		// otherwise those fields are left as they were.
		if (ModuloManager.getInstance().isAtivo(Modulo.COMPRAS)) {
			item.setItensRequisicaoCompra(RequisicaoCompraItemCommonRN.getInstance().buscarPorPedidoCompraItem(item.getId()));
			item.setTomadaPrecoItems(TomadaPrecoItemRN.getInstance().buscarPorPedidoCompraItem(item.getId()));
		}

		NaturezaOperacao natureza;
		// The CFOP code is set only for a nonzero id that resolves to an existing
		// NaturezaOperacao.
		if ((!Util.longNullOuZero(item.getIdCfop()))
				&& (natureza = NaturezaOperacaoCommonRN.getInstance().buscarPorId(item.getIdCfop())) != null) {
			item.setCodigoCfop(natureza.getCodigo());
		}

        item.setItensAnaliseCompra(AnaliseCompraItemPedidoCommonRN.getInstance().buscaItensAnalisePorItemPedido(item.getId()));
        
        // The balance is computed last, after all other fields of the item have been filled.
        item.setSaldo(PedidoCompraItemCommonRN.getInstance().buscaSaldoItemPedido(item));
	}
}
