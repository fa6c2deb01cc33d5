/*
 * Reads DavItem rows and computes sales figures from them through the USelect query builder and
 * the Sql runner. getObjeto overrides the base loader to fill each item with product, unit, NCM,
 * serial-number, maker, lot and discount-user data. The forecast and quantity methods build a
 * SELECT whose joins and filters depend on which modules (ModuloManager) and features
 * (FuncionalidadeManager) are active. They then fold the rows into a BigDecimal or a per-product
 * map, replacing PARCIAL rows with a remaining balance looked up elsewhere. The only instance
 * state is a ProdutoCommonDAO created on first use.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.domain.regranegocio.DavItemBaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemLoteCommonRN;
import br.telnerio.commons.domain.regranegocio.DavItemSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.UsuarioCommonRN;
import br.telnerio.commons.domain.regranegocio.VariacaoCommonRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most queries start from getTabela(), the table the base DAO maps to DavItem;
 * getPrecoUltimaVendaNfPorCliente and montarSQLDavOS start from other tables.
 */
public class DavItemCommonDAO extends AbstractDAO<DavItem> {

	/**
	 * Only read through getProdutoDAO, which creates it on first call, so it is never null where
	 * it is used.
	 */
	private ProdutoCommonDAO produtoDAO;

	/**
	 * Lists the items whose DAV reference equals idDav, ordered by one column, with the row
	 * mapping left to the base buscarLista.
	 */
	public List<DavItem> buscarListaPorIdDav(Long idDav) {
		return buscarLista(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));
	}

	@Override
	protected DavItem getObjeto(Sql sql) {
		// The base class maps the row first; everything after only fills derived fields on the
		// returned object, and a null result is passed back unchanged.
		DavItem item = super.getObjeto(sql);

		if (item != null) {
			Produto produto = getProdutoDAO().buscarPorId(item.getIdproduto());
			Unidademedida unidade;
			DavItemSerie itemSerie;
			List<DavItemSerie> serieList;

			// When the product row cannot be found, the product-derived fields stay as loaded, and
			// only precoComAcrecimo and the discount-user name below are set.
			if (produto != null) {
				// A null or zero unit on the item falls back to the product's unit, so the cache
				// lookup on the next step always has the product's unit for such items.
				if (Util.longNullOuZero(item.getIdUnidadeMedida())) {
					item.setIdUnidadeMedida(produto.getIdUnidadeMedida());
				}

				// Unit code and quantity decimals come from the system cache; when the cache has
				// no entry, decimaisQuantidade keeps the value it had after loading and is still
				// used to scale the quantity.
				if ((unidade = CacheSistema.getInstance().getUnidadeMedida(item.getIdUnidadeMedida())) != null) {
					item.setUnidadeMedida(unidade.getCodigo());
					item.setDecimaisQuantidade(unidade.getCasasdecimais());
				}

				item.setProduto(produto.getCodigo());
				item.setReferencia(produto.getReferencia());
				// The price is rounded half-even to the product's decimal places, e.g. 10.125 at 2
				// places becomes 10.12 and 10.135 becomes 10.14. decimaisPreco is then taken from
				// ProdutoCommonRN, not from the scale just applied.
				item.setPreco(item.getPreco().setScale(produto.getCasasDecimais(), RoundingMode.HALF_EVEN));
				item.setDecimaisPreco(ProdutoCommonRN.getInstance().getCasasDecimais(produto));
				// Quantity is rescaled to the unit's decimals with the same half-even rule, so 2.5
				// with 0 decimals becomes 2 and 3.5 becomes 4.
				item.setQuantidade(item.getQuantidade().setScale(item.getDecimaisQuantidade(), RoundingMode.HALF_EVEN));
				item.setIdFamilia(produto.getIdFamilia());
				item.setNomeProduto(produto.getNome());
				item.setIatProduto(produto.getIat());

				// The NCM code is only set when the product's NCM is found; otherwise the item
				// keeps what it had.
				Ncm ncm = NcmCommonRN.getInstance().buscarPorId(produto.getIdNcm());
				if (ncm != null) {
					item.setNcm(ncm.getCodigo());
				}
				// Stored DavItemSerie rows take priority. With none, one in-memory entry is built
				// from the item's own numeroSerie, and with that empty too, itensNumeroSerie is
				// left untouched.
				if (produto.isNumeroSerie()) {
					if(Util.listNullOrEmpty((serieList = DavItemSerieCommonRN.getInstance().buscarListaPorIdDavItem(item.getId())))){
						if(!Util.stringNullOrEmpty(item.getNumeroSerie())){
							itemSerie = new DavItemSerie();

							itemSerie.setIdDavItem(item.getId());
							itemSerie.setNumeroSerie(item.getNumeroSerie());

							// Collections.singletonList is immutable, so code that later needs to
							// add serials to this item has to replace the list rather than append
							// to it.
							item.setItensNumeroSerie(Collections.singletonList(itemSerie));
						}
					}else {
						item.setItensNumeroSerie(serieList);
					}
				}

				// The maker name is read from the value map returned for the product's maker id;
				// getOrDefault gives an empty string when that key is missing from the map.
				item.setNomeFabricante((String) EntidadeCommonRN.getInstance()
						.buscarValoresPorID(produto.getIdFabricante(), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
						.getOrDefault(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), ""));
				// Lots are loaded per item id, only on the branch where the product exists.
				item.setLotes(DavItemLoteCommonRN.getInstance().buscarPorIdDavItem(item.getId()));
			}

			// precoComAcrecimo starts as a copy of the price (already rounded when the product was
			// found); no surcharge is added here.
			item.setPrecoComAcrecimo(item.getPreco());

			// The discount user's name is fetched only for a non-null, non-zero user id.
			if (!Util.longNullOuZero(item.getIdUsuarioDesconto()))
				item.setNomeUsuarioDesconto((String) UsuarioCommonRN.getInstance().buscarValorPorID(item.getIdUsuarioDesconto(), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		}

		return item;
	}

	/**
	 * Totals how much of idProduto is committed in sales documents. With idVariacao not positive
	 * the quantity is summed in SQL with the conversion factor. Otherwise each row's variation
	 * string is parsed and the count for that variation is added in Java. idVariacao is unboxed in
	 * the comparison, so it must not be null.
	 */
	public BigDecimal buscaPrevisaoVendaPorProduto(Long idProduto, List<Long> idsExcluidos, Long idCliente, Integer idVariacao, List<Long> idsDav, Long idLocalEstoque, boolean incluirOrcamento, TipoVenda tipoVenda) {

		BigDecimal totalPrevisto = BigDecimal.ZERO;
		final boolean usarVariacao = idVariacao > 0;

		USelect select = new USelect(getTabela());

		// Under the billing-auxiliary module an extra aliased column is selected; this is also the
		// only case where the non-variation result loop compares a row value with
		// StatusDAV.PARCIAL.
		if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
			select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		}

		select.add(new ColunaSQL(""));

		if (!usarVariacao) {
			// With idsDav, the summed quantity is a subquery limited to those DAVs and tied to the
			// outer row by IGUAL_REFERENCIA_EXTERNA; its value also caps the PARCIAL balance in
			// the result loop.
			if (!Util.listNullOrEmpty(idsDav)) {
				USelect sub = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), "");
				sub.add(new ColunaSQL(Funcao.SUM, "", "", new Object[]{}));
				sub.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				sub.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				sub.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsDav.toArray(new Long[idsDav.size()])));
				sub.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

				// SOMA_COM_FATOR_CONVERSAO wraps the subquery so the converted sum is produced by
				// the database, not in Java.
				ColunaSQL quantidadeFracionada = new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
				quantidadeFracionada.setSubquery(sub);

				select.add(quantidadeFracionada);
				select.add(new Referencia("", ""));
				select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			} else {
				// Without idsDav the converted sum runs over the joined rows of the main query
				// directly.
				select.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				select.add(new Referencia("", ""));
				select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			}
		} else {
			// The variation path selects raw values instead of a sum; the loop reads a variation
			// string and a conversion factor from each row.
			select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		}

		// These joins are shared by both paths and must come before the conditions that filter on
		// their columns.
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		// Keeps only rows of the requested product and excludes those whose flag equals SIM.
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));

		// FECHADO, AGUARDANDO_PAGAMENTO and AGUARDANDO_FATURAMENTO always count; PARCIAL only with
		// the billing module; ABERTO only when future-delivery sales are enabled and a tipoVenda
		// was passed.
		List<StatusDAV> status = new ArrayList<>();
		status.add(StatusDAV.FECHADO);
		status.add(StatusDAV.AGUARDANDO_PAGAMENTO);
		status.add(StatusDAV.AGUARDANDO_FATURAMENTO);

		if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
			status.add(StatusDAV.PARCIAL);
		}

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)) {
			if (tipoVenda != null) {
				status.add(StatusDAV.ABERTO);
			}
		}

		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, status));

		// PEDIDO, PREVENDA and DAV_OS always count; the two budget types only with
		// incluirOrcamento; PEDIDO_FATURAMENTO only with the billing module.
		List<TipoDocumentoDAV> tiposDocumentosDAV = new ArrayList<>();
		tiposDocumentosDAV.add(TipoDocumentoDAV.PEDIDO);
		tiposDocumentosDAV.add(TipoDocumentoDAV.PREVENDA);
		tiposDocumentosDAV.add(TipoDocumentoDAV.DAV_OS);

		if (incluirOrcamento) {
			tiposDocumentosDAV.add(TipoDocumentoDAV.ORCAMENTO);
			tiposDocumentosDAV.add(TipoDocumentoDAV.ORCAMENTO_FATURAMENTO);
		}

		if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
			tiposDocumentosDAV.add(TipoDocumentoDAV.PEDIDO_FATURAMENTO);
		}

		// Wrapped in parentheses so the OR cannot widen the other ANDed filters: a row passes when
		// one column is in the type list, or when a column equals VENDA_NFCE and another is NULL
		// or 0.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposDocumentosDAV));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.VENDA_NFCE.getId().intValue()));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));

		// Client filter, applied only for a non-null, non-zero idCliente. With expedition or
		// future delivery, a row passes when one column equals idCliente and another is 0 or NULL,
		// or when a third column equals idCliente. Otherwise only the direct equality applies.
		if (!Util.longNullOuZero(idCliente)) {
			select.add(new Referencia("", "", PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

			if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) || FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)) {
				select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));

				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao("", Operador.IGUAL, idCliente));
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0l));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));

				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));

				select.add(new Condicao(Separador.FECHA_PARENTESIS));

				// Sale-type narrowing happens only inside this client branch. With no tipoVenda,
				// rows typed ENTREGA_FUTURA or PROGRAMADA are dropped but a NULL type is kept.
				// ENTREGA_FUTURA and PROGRAMADA each restrict the rows to their own type with
				// extra document rules.
				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_ENTREGA_FUTURA)
						|| FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VENDA_PROGRAMADA)) {

					select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

					if (tipoVenda == null) {
						select.add(new Condicao(OperadorLogico.E));
						select.add(new Condicao(Separador.ABRE_PARENTESIS));
						select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
						select.add(new Condicao(OperadorLogico.OU));
						select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{TipoVenda.ENTREGA_FUTURA.getId(), TipoVenda.PROGRAMADA.getId()}));
						select.add(new Condicao(Separador.FECHA_PARENTESIS));
					} else if (tipoVenda == TipoVenda.ENTREGA_FUTURA) {
						select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVenda.getId().intValue()));
						select.add(new Condicao(OperadorLogico.E));
						select.add(new Condicao(Separador.ABRE_PARENTESIS));
						select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
						select.add(new Condicao(OperadorLogico.OU));
						select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PREVENDA.getId().intValue()));
						select.add(new Referencia("", "", PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
						select.add(new Condicao("", Operador.IGUAL, DataHoraFactory.getData()));
						select.add(new Condicao(Separador.FECHA_PARENTESIS));
					} else if (tipoVenda == TipoVenda.PROGRAMADA) {
						select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoVenda.getId().intValue()));
						select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId().intValue()));
					}
				}
			} else {
				select.add(new Condicao("", Operador.IGUAL, idCliente));
			}
		}

		// Excluded ids need one more join, then a NOT IN over the given list; an empty or null
		// list adds neither.
		if (!Util.listNullOrEmpty(idsExcluidos)) {
			select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsExcluidos.toArray(new Long[idsExcluidos.size()])));
		}

		// Grouping is needed only when SQL computes the sum. With the billing module a second key
		// splits the total into one row per group, which lets the loop treat PARCIAL rows
		// separately.
		if (!usarVariacao) {
			select.add(new Agrupamento(""));

			if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO) && !usarVariacao) {
				select.add(new Agrupamento(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			}
		}

		// The CFOP stock-movement filter is added only when tax calculation for billing orders and
		// budgets is enabled.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO))
			adicionarCondicaoCfopBaixaEstoque(select);

		// Local-stock filter, only for a non-zero idLocalEstoque with LOCAL_ESTOQUE on. Without
		// expedition, a row passes when a column equals the id or is 0 or NULL. With expedition,
		// that test must also find another column 0 or NULL, and a third column equal to
		// idLocalEstoque is accepted as an alternative.
		if (!Util.longNullOuZero(idLocalEstoque) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			if(ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0l));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));

				select.add(new Condicao(OperadorLogico.E));

				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0l));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));

				select.add(new Condicao(Separador.FECHA_PARENTESIS));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0l));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Under the billing module every grouped row is added. A PARCIAL row contributes the
		// balance still owed on its PedidoItem, converted by that item's factor. When idsDav was
		// given, the balance is capped with min by the row's subquery sum, e.g. a balance of 5
		// against a row value of 3 adds 3.
		if (!usarVariacao) {
			if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
				while (sql.next()) {
					if (sql.getInt(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")) == StatusDAV.PARCIAL.getId()) {
						PedidoItem pedidoItem = PedidoItemCommonRN.getInstance().buscarPorId(sql.getLong(""));
						BigDecimal qtdeSaldo = DavItemBaixaCommonRN.getInstance().buscaSaldoPorItemPedido(pedidoItem);
						qtdeSaldo = Util.calculaFatorConversaoQuantidade(qtdeSaldo, pedidoItem.getFatorConversao());

						if (!Util.listNullOrEmpty(idsDav)) {
							qtdeSaldo = qtdeSaldo.min(sql.getBigDecimal(""));
						}

						totalPrevisto = totalPrevisto.add(qtdeSaldo);
					} else {
						totalPrevisto = totalPrevisto.add(sql.getBigDecimal(""));
					}
				}
			} else if (sql.next()) {
				totalPrevisto = sql.getBigDecimal("");
			}
		} else {
			// For each row the count for idVariacao is taken from a variation string, then
			// converted by the row's factor; for example, a parsed map {3=4, 7=2} with idVariacao
			// 7 adds 2 before conversion.
			while (sql.next()) {
				BigDecimal quantidadePorVariacao;

				if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)
						&& sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == StatusDAV.PARCIAL.getId()) {
					// A bare PedidoItem holding only the id and the row's variation string is
					// passed to the balance lookup; it is not loaded from the database.
					PedidoItem pedidoItem = new PedidoItem();
					pedidoItem.setId(sql.getLong(""));
					pedidoItem.setVariacoes(sql.getString(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

					String variacoes = PedidoItemRN.getInstance().buscaSaldoVariacaoItemPedido(pedidoItem);

					quantidadePorVariacao = defineQuantidadePorVariacaoStringDoItem(variacoes, idVariacao);
				} else {
					quantidadePorVariacao = defineQuantidadePorVariacaoStringDoItem(sql.getString(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), idVariacao);
				}

				quantidadePorVariacao = Util.calculaFatorConversaoQuantidade(quantidadePorVariacao, sql.getBigDecimal(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

				totalPrevisto = totalPrevisto.add(quantidadePorVariacao);
			}
		}

		sql.close();
		return totalPrevisto;
	}

	/**
	 * Returns the count that the parsed variation map holds for idVariacao, or ZERO when that key
	 * is absent.
	 */
	private BigDecimal defineQuantidadePorVariacaoStringDoItem(String variacoes, Integer idVariacao) {
		BigDecimal totalPrevisto = BigDecimal.ZERO;
		Map<Integer, Integer> parse = VariacaoCommonRN.getInstance().stringToMap(variacoes);
		if ((parse.get(idVariacao)) != null) {
			totalPrevisto = totalPrevisto.add(BigDecimal.valueOf(parse.get(idVariacao)));
		}

		return totalPrevisto;
	}

	/**
	 * Calcula a quantidade já vendida por um determinado produto em uma
	 * ordernação de DAVs
	 *
	 * @param idProduto   Id do produto
	 * @param idsPedido   Ids do DAVs que serão considerados o cálculo
	 * @param idsExcluido Ids do DAVs que não serão considerados no cálculo
	 * @return Quantidade vendida do produto nos pedidos
	 */
	public BigDecimal getQuantidadeProdutoPorIdDav(Long idProduto, Integer idVariacao, List<Long> idsPedido, Long[] idsExcluido, Long... idsTipo) {
		// Delegates with no client, no local stock and the CFOP filter off.
		return getQuantidadeProdutoPorIdDav(idProduto, idVariacao, idsPedido, idsExcluido, null, null, false, idsTipo);
	}

	public BigDecimal getQuantidadeProdutoPorIdDav(Long idProduto, Integer idVariacao, List<Long> idsPedido, Long[] idsExcluido, boolean aplicarFiltroCfop, Long... idsTipo) {
		// Same as the overload above, but lets the caller switch the CFOP filter on.
		return getQuantidadeProdutoPorIdDav(idProduto, idVariacao, idsPedido, idsExcluido, null, null, aplicarFiltroCfop, idsTipo);
	}

	@SneakyThrows
	public BigDecimal getQuantidadeProdutoPorIdDav(Long idProduto, Integer idVariacao, List<Long> idsPedido, Long[] idsExcluido, Long idCliente, Long idLocalEstoque, boolean aplicarFiltroCfop, Long... idsTipo) {
		BigDecimal qtdeTotal = BigDecimal.ZERO;
		Integer qtdeVariacao;
		USelect select = new USelect(getTabela());

		// Unlike the forecast methods, which test idVariacao > 0, this method treats only null or
		// zero as "no variation", so a negative id takes the per-variation path.
		if (Util.intNullOuZero(idVariacao)) {
			// With idsPedido, the converted sum comes from a subquery over those DAVs correlated
			// to the outer row; otherwise it is summed over the joined rows directly.
			if (!Util.listNullOrEmpty(idsPedido)) {
				USelect sub = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
				sub.add(new ColunaSQL(Funcao.SUM, "", "", new Object[]{}));
				sub.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				sub.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				sub.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsPedido.toArray(new Long[0])));
				sub.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

				ColunaSQL quantidadeFracionada = new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
				quantidadeFracionada.setSubquery(sub);

				select.add(quantidadeFracionada);
			} else {
				select.add(new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			}

		} else {
			// The variation path selects a variation string and a conversion factor per row
			// instead of a sum.
			select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		}

		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(""));
		select.add(new Referencia("", ""));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsTipo));

		// Exclusion is skipped for a null or empty array, so every DAV of the product counts.
		if (!Util.arrayNullOrEmpty(idsExcluido))
			select.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsExcluido));

		// Client and local stock each add one join, then keep rows whose column is NULL, 0 or the
		// given id, so rows with no value set still count.
		if (!Util.longNullOuZero(idCliente)) {
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			adicionaCondicaoRetiradaNulaOuIgual(select, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), idCliente);
		}

		if (!Util.longNullOuZero(idLocalEstoque)){
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			adicionaCondicaoRetiradaNulaOuIgual(select, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), idLocalEstoque);
		}

		// Only callers that pass aplicarFiltroCfop=true get the CFOP stock-movement restriction.
		if (aplicarFiltroCfop)
			adicionarCondicaoCfopBaixaEstoque(select);

		try(Sql sql = new Sql(select)){
			sql.executaQuery();
			// The whole-product path reads one row; when the query returns none, the total stays
			// ZERO.
			if (Util.intNullOuZero(idVariacao)) {
				if (sql.next())
					qtdeTotal = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
			} else {
				// Rows without an entry for idVariacao add nothing; each match is converted by its
				// own row factor before being added.
				while (sql.next()) {
					Map<Integer, Integer> mapParse = VariacaoCommonRN.getInstance().stringToMap(sql.getString(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
					if ((qtdeVariacao = mapParse.get(idVariacao)) != null) {
						qtdeTotal = qtdeTotal.add(Util.calculaFatorConversaoQuantidade(new BigDecimal(qtdeVariacao), sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))));
					}
				}
			}
		}

		return qtdeTotal;
	}

	/**
	 * Appends AND (column IS NULL OR column = 0 OR column = id). The leading AND assumes earlier
	 * conditions exist, which holds for both callers.
	 */
	private void adicionaCondicaoRetiradaNulaOuIgual(USelect select, String coluna, Long id){
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(coluna, Operador.IS_NULL));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(coluna, Operador.IGUAL, 0l));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(coluna, Operador.IGUAL, id));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
	}

	/**
	 * Joins two tables, then appends AND ((a column = 0 OR another IS NULL) OR (a column = NAO OR
	 * another IS NULL)); a row passes when either inner group holds.
	 */
	private void adicionarCondicaoCfopBaixaEstoque(USelect select) {
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0l));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
	}

	/**
	 * Creates the product DAO on first call and reuses it for the lifetime of this DAO.
	 */
	private ProdutoCommonDAO getProdutoDAO() {
		if (produtoDAO == null) {
			produtoDAO = new ProdutoCommonDAO();
		}

		return produtoDAO;
	}

	/**
	 * Builds a forecast per product id instead of one total, for the products whose sale type is
	 * in tipoVendaProduto. Rows for the same product accumulate through getOrDefault. Only
	 * FECHADO, plus PARCIAL with the billing module, count here. idVariacao must not be null
	 * because it is unboxed.
	 */
	public Map<Long, BigDecimal> buscaPrevisaoVendaPorProdutoMobile(List<Long> idsExcluidos, Long idCliente, Long idLocalEstoque,	Integer idVariacao, Long idProduto, boolean incluirOrcamento, Long... tipoVendaProduto) {
		Map<Long, BigDecimal> previsoesPorProduto = new HashMap<>();

		boolean isVerificaPorVariacao = idVariacao > 0;

		USelect select = new USelect(getTabela());

		if (!isVerificaPorVariacao) {
			select.add(new ColunaSQL("", ""));
			if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
				ColunaSQL puAlias = new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
				select.add(puAlias);
			}

			// With idProduto, the quantity is a scalar subquery summing that product, tied to the
			// outer row; otherwise the converted sum over the joined rows is selected, with extra
			// joins.
			if (!Util.longNullOuZero(idProduto)) {
				USelect selectSoma = new USelect(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), "");
				selectSoma.add(new ColunaSQL(Funcao.SUM, "", "", new Object[]{}));
				selectSoma.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				selectSoma.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				selectSoma.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
				selectSoma.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));

				select.add(new ColunaSQL(selectSoma));
			} else {
				ColunaSQL quantidadeFracionada = new ColunaSQL(FuncaoUnico.SOMA_COM_FATOR_CONVERSAO, "", "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
				select.add(quantidadeFracionada);
				select.add(new Referencia("", ""));
				select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			}

		} else {
			select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		}
		select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

		// Filters on the sale-type list given as varargs and excludes rows whose flag equals SIM.
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tipoVendaProduto));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));

		List<StatusDAV> statusDAV = new ArrayList<StatusDAV>();
		statusDAV.add(StatusDAV.FECHADO);

		if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
			statusDAV.add(StatusDAV.PARCIAL);
		}

		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, statusDAV));

		List<TipoDocumentoDAV> tiposDocumentosDAV = new ArrayList<TipoDocumentoDAV>();
		tiposDocumentosDAV.add(TipoDocumentoDAV.PEDIDO);
		tiposDocumentosDAV.add(TipoDocumentoDAV.PREVENDA);
		tiposDocumentosDAV.add(TipoDocumentoDAV.DAV_OS);

		if (incluirOrcamento) {
			tiposDocumentosDAV.add(TipoDocumentoDAV.ORCAMENTO);
			tiposDocumentosDAV.add(TipoDocumentoDAV.ORCAMENTO_FATURAMENTO);
		}

		if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
			tiposDocumentosDAV.add(TipoDocumentoDAV.PEDIDO_FATURAMENTO);
		}

		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposDocumentosDAV));

		// Same client rule as buscaPrevisaoVendaPorProduto, but only the expedition module enables
		// the wider match; future delivery plays no part here.
		if (!Util.longNullOuZero(idCliente)) {
			select.add(new Referencia("", "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

			if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));

				select.add(new Condicao("", Operador.IGUAL, idCliente));
				select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0l));
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));

				select.add(new Condicao(Separador.FECHA_PARENTESIS));

				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			} else {
				select.add(new Condicao("", Operador.IGUAL, idCliente));
			}
		}

		if (!Util.listNullOrEmpty(idsExcluidos)) {
			select.add(new Referencia("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idsExcluidos.toArray(new Long[idsExcluidos.size()])));
		}
		// The extra grouping key applies only under the billing module and only for the summed
		// path.
		if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO) && !isVerificaPorVariacao) {
			select.add(new Agrupamento(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		}

		// Unlike buscaPrevisaoVendaPorProduto, which needs a non-zero id, this check only rejects
		// null, so idLocalEstoque 0 still adds the filter.
		if (idLocalEstoque != null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLocalEstoque));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0l));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// These three grouping keys are added on every path, so each result row covers one group
		// per product.
		select.add(new Agrupamento(""));
		select.add(new Agrupamento(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Agrupamento(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();

		// Starts from what the map already holds for the row's product, so several grouped rows of
		// one product are summed before being stored.
		while (sql.next()) {
			BigDecimal quantidadePrevisaoEntregarItem = (previsoesPorProduto.getOrDefault(sql.getLong(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")), BigDecimal.ZERO));
			if (!isVerificaPorVariacao) {
				if (ModuloManager.getInstance().isAtivo(Modulo.DOCUMENTO_AUXILIAR_FATURAMENTO)) {
					// A PARCIAL row contributes the outstanding balance of its PedidoItem. That
					// balance is converted by the item's factor, with an extra integer read from
					// the row passed as the third argument.
					if (sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")) == StatusDAV.PARCIAL.getId()) {
						PedidoItem pedidoItem = PedidoItemCommonRN.getInstance().buscarPorId(sql.getLong(""));

						BigDecimal quantidadeFaltaEntregarPorItemPedido = DavItemBaixaCommonRN.getInstance().buscaSaldoPorItemPedido(pedidoItem);
						quantidadeFaltaEntregarPorItemPedido = Util.calculaFatorConversaoQuantidade(quantidadeFaltaEntregarPorItemPedido, pedidoItem.getFatorConversao(),
								sql.getInt(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));

						quantidadePrevisaoEntregarItem = quantidadePrevisaoEntregarItem.add(quantidadeFaltaEntregarPorItemPedido);
					} else {
						quantidadePrevisaoEntregarItem = quantidadePrevisaoEntregarItem.add(sql.getBigDecimal("", sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))));
					}
				}
			} else {

				// The variation path adds the count for idVariacao from the row's string,
				// converted by the row's factor and extra integer; rows without that variation
				// leave the entry unchanged.
				Map<Integer, Integer> parse = VariacaoCommonRN.getInstance().stringToMap(sql.getString(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				if ((parse.get(idVariacao)) != null) {
					BigDecimal quantidadePorVariacao = new BigDecimal(parse.get(idVariacao));
					quantidadePrevisaoEntregarItem = quantidadePrevisaoEntregarItem.add(Util.calculaFatorConversaoQuantidade(quantidadePorVariacao, sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), sql.getInt(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))));
				}

			}

			// The entry is written back on every row, even when nothing was added, so each product
			// that appears in the result has a key.
			previsoesPorProduto.put(sql.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")), quantidadePrevisaoEntregarItem);
		}

		sql.close();

		return previsoesPorProduto;
	}

	/**
	 * Returns the price from the first row after ordering by two keys with limit 1. Only
	 * non-cancelled PEDIDO or PEDIDO_FATURAMENTO items for this client and product are considered.
	 * The result is ZERO when either id is null or no row matches.
	 */
	public BigDecimal getPrecoUltimaVendaPorCliente(Long idCliente, Long idProduto) {
		BigDecimal valor = BigDecimal.ZERO;

		if (idCliente != null && idProduto != null) {
			USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new Referencia("", "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
			select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[]{StatusDAV.CANCELADO.getId(), StatusDAV.CANCELADO_PDV.getId()}));
			select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
			select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
			select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{TipoDocumentoDAV.PEDIDO.getId(), TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId()}));
			select.add(new Ordem("", true));
			select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));
			select.setLimit(1);

			Sql sql = new Sql(select);
			sql.executaQuery();

			if (sql.next()) {
				valor = sql.getBigDecimal(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
			}

			sql.close();
		}

		return valor;
	}

	@SneakyThrows
	public BigDecimal getPrecoUltimaVendaNfPorCliente(Long idCliente, Long idProduto) {
		BigDecimal preco = BigDecimal.ZERO;
		BigDecimal descontoRateado;
		BigDecimal quantidade;
		BigDecimal descontoPorItem;
		int casasDecimais;

		if (!Util.longNullOuZero(idCliente) && !Util.longNullOuZero(idProduto)) {
			String idProdutoDFe = (String) ProdutoCommonRN.getInstance().buscarValorPorID(idProduto, "");
			String idClienteDFe = (String) EntidadeRN.getInstance().buscarValorPorID(idCliente, "");
			if (!Util.stringNullOrEmpty(idProdutoDFe) && !Util.stringNullOrEmpty(idClienteDFe)) {
				USelect select = new USelect(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
				select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), ""));
				select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
				select.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
				select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idClienteDFe));
				select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoDFe));
				select.add(new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), true));
				select.add(new Ordem(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), true));
				select.setLimit(1);

				try(Sql sql = new Sql(select)){
					sql.executaQuery();

					if (sql.next()) {
						preco = sql.getBigDecimal(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

						descontoRateado = sql.getBigDecimal(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));

						if (!Util.bigDecimalNullOrZero(descontoRateado)) {
							quantidade = sql.getBigDecimal("");

							casasDecimais = sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));

							// A zero decimal count from the row is replaced by 2, so the division
							// and rounding below always have a usable scale.
							casasDecimais = Util.intNullOuZero(casasDecimais) ? 2 : casasDecimais;

							// The discount is spread over the quantity, with 1 used when the
							// quantity is null or zero. Example: price 10.00, discount 3.00,
							// quantity 4, 2 decimals gives 0.75 per unit and a result of 9.25.
							descontoPorItem = descontoRateado.divide(Util.bigDecimalNullOrZero(quantidade) ? new BigDecimal(1) : quantidade, casasDecimais, RoundingMode.HALF_EVEN);

							preco = preco.subtract(descontoPorItem).setScale(casasDecimais, RoundingMode.HALF_EVEN);
						}
					}
				}
			}
		}

		return preco;
	}

	/**
	 * Returns the highest counter among the items of idDav, through a MAX over one joined column,
	 * or 0 when the query yields no row.
	 */
	public Integer getUltimoContadorPorDav(Long idDav) {
		Integer ultimoContador = 0;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Funcao.MAX, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), new Object[]{}));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			ultimoContador = sql.getInt(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}

		sql.close();

		return ultimoContador;
	}

	/**
	 * Recupera lista de itens de DAV, sem os componentes de kit.
	 *
	 * @param id Id da venda (DAV)
	 * @return Lista de itens
	 */
	public List<DavItem> buscarListaPorIdDavSemKitsFilhosWeb(Long id) {
		// Orders by one column and drops rows marked as KIT_COMPONENTE, so only top-level and
		// parent-kit items of the DAV come back.
		return buscarLista(
				new Ordem(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")),
				new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, id),
				new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_COMPONENTE.getId().intValue()));
	}

	/**
	 * Recupera lista de itens filhos de um kit (quando existir).
	 *
	 * @return Lista de itens
	 */
	public List<DavItem> buscarKitsFilhosWeb(Long idPai, Long id) {
		// Both conditions must match: one column equal to idPai and another equal to id.
		return buscarLista(
				new Ordem(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")),
				new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPai),
				new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}

	/**
	 * Joins three tables and returns the id of the first row matching the DAV, child product and
	 * kit product, or null when none matches.
	 */
	public Long buscarIdItemKitFilhoWeb(Long idDav, Long idProdutoFilho, Long idProdutoKit) {
		Long id = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDav));
		select.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoFilho));
		select.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoKit));

		Sql sql = new Sql(select);
		sql.executaQuery();

		if (sql.next()) {
			id = sql.getLong("");
		}

		sql.close();

		return id;
	}

	/**
	 * Retorna a lista de ids de vendedores através de itens especificados
	 *
	 * @param idDavItens Ids de itens
	 * @return Lista de Ids de vendedores
	 */
	public List<Long> buscarIdVendedoresPorItensWeb(Long[] idDavItens) {
		// Collects distinct seller ids for the given item ids, leaving out NULL and 0; an item
		// with no seller adds nothing.
		List<Long> idsVendedores = new ArrayList<Long>();

		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(""));
		sql.add(new Condicao("", Operador.CONTIDO_EM, idDavItens));
		sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
		sql.add(new Condicao(OperadorLogico.E));
		sql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
		sql.setDistinct(true);

		Sql query = new Sql(sql);
		query.executaQuery();

		while (query.next()) {
			idsVendedores.add(query.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		}

		query.close();

		return idsVendedores;
	}

	/**
	 * Verifica se um produto foi vendido.
	 *
	 * @param idProduto ID do produto.
	 * @return Booleano indicando se o produto foi vendido ou não.
	 */
	public boolean verificarProdutoFoiVendido(Long idProduto) {
		// Objeto de consulta a API.
		USelect sql = new USelect(getTabela());
		// Reports whether at least one joined row exists for idProduto; only the presence of a row
		// is checked, not its contents.
		sql.add(new ColunaSQL(""));
		sql.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));

		// Objeto de consulta ao banco de dados.
		Sql query = new Sql(sql);
		query.executaQuery();

		boolean existe = query.next();

		query.close();

		return existe;
	}

	/**
	 * Retorna o último valor em milissegundos registrado nos itens de DAV
	 * vinculados ao produto.
	 *
	 * @param idProduto Id do produto
	 * @return milissegundos do item de DAV vinculado ao produto, ou 0
	 */
	public Long getUltimoMillisDavPorIdProduto(Long idProduto) {
		// Reads one value from the first row after ordering with limit 1, and returns 0 when the
		// product has no items.
		Long millis = 0l;

		// Objeto de consulta ao banco de dados.
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(""));
		sql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		sql.add(new Ordem("", true));
		sql.setLimit(1);

		// Executa consulta
		Sql query = new Sql(sql);
		query.executaQuery();

		if (query.next()) {
			millis = query.getLong(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""));
		}

		query.close();

		return millis;
	}

	/**
	 * Builds, but does not run, a query over DAV items in active statuses and selling document
	 * types. The item part is joined by union with the service-order select from
	 * OrdemServicoItemCommonRN, which receives the same filters. Callers must execute and close it
	 * themselves.
	 */
	public USelect montarSQLDavOS(List<Long> idsDav, List<Long> idsEntidade, Long... tiposDavOS) {
		USelect sql = new USelect(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
		sql.add(new ColunaSQL("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia("", "", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusDAV.ABERTO.getId(),
				StatusDAV.FECHADO.getId(), StatusDAV.PARCIAL.getId(),
				StatusDAV.AGUARDANDO_FATURAMENTO.getId(),
				StatusDAV.AGUARDANDO_PAGAMENTO.getId()}));

		sql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{
				TipoDocumentoDAV.PEDIDO.getId(),
				TipoDocumentoDAV.PREVENDA.getId(),
				TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId(),
				TipoDocumentoDAV.DAV_OS.getId()}));

		// Each optional filter is added only when its list or array is non-empty, so null inputs
		// widen the result instead of emptying it.
		if (!Util.listNullOrEmpty(idsDav)) {
			sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsDav.toArray(new Long[idsDav.size()])));
		}

		sql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));

		if (!Util.arrayNullOrEmpty(tiposDavOS)) {
			sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposDavOS));
		}

		// With entities given, rows pass when one column is 0, another is NULL, or a column is in
		// idsEntidade, so items with no entity set are kept.
		if (!Util.listNullOrEmpty(idsEntidade)) {
			sql.add(new Condicao(OperadorLogico.E));
			sql.add(new Condicao(Separador.ABRE_PARENTESIS));

			sql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0L));
			sql.add(new Condicao(OperadorLogico.OU));
			sql.add(new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			sql.add(new Condicao(OperadorLogico.OU));
			sql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsEntidade.toArray(new Long[idsEntidade.size()])));

			sql.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		sql.setUniao(OrdemServicoItemCommonRN.getInstance().montaSelectOS(idsDav, idsEntidade, tiposDavOS), true);

		return sql;
	}
}
