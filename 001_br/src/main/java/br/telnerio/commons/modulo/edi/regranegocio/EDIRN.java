/*
 * Reads a collector file stored in a remessa and turns it into the items of one target document,
 * laid out by an EDI definition. The target can be a stock adjustment, document check, labels,
 * transfer request, billing, DAV, purchase quote or purchase order. Each public builder calls
 * buscaListaItemColetorDados. That method splits the file lines into field maps, by fixed width or
 * by separator, resolves a product for each map through several lookups, attaches packaging and
 * merges repeated entries. Problems are recorded as critiques on the EDIProcessado that is passed
 * down the whole chain, and the offending line is skipped. Only a broken field index or a read
 * failure aborts the process with an exception. Within one call, a map from code to the product
 * already found is shared by all lookups.
 */
package br.telnerio.commons.modulo.edi.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.MascaraCodigoBarras;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ItemVendaInterface;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.edi.EDI;
import br.telnerio.commons.domain.pojo.edi.EDIItem;
import br.telnerio.commons.domain.pojo.edi.EDIProcessado;
import br.telnerio.commons.domain.pojo.edi.ItemColetorDados;
import br.telnerio.commons.domain.pojo.edi.TipoEDI;
import br.telnerio.commons.domain.pojo.edi.TipoSeparadorEDI;
import br.telnerio.commons.domain.pojo.edi.TipoVariavelEDI;
import br.telnerio.commons.domain.pojo.enuns.MovimentacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.StatusProdutoNumeroSerie;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoRetiradaEntregaItem;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItem;
import br.telnerio.commons.domain.regranegocio.DescontoRN;
import br.telnerio.commons.domain.regranegocio.EDICommonRN;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ProdutoNumeroSerieCommonRN;
import br.telnerio.commons.modulo.edi.dao.EDIDAO;
import br.telnerio.commons.modulo.etiqueta.EtiquetaProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class EDIRN extends EDICommonRN {

	/**
	 * Holds the instance taken from PoolRegraNegocio on the first getInstance call and reused
	 * afterwards.
	 */
	private static EDIRN instance;

	/**
	 * Fills the cache lazily without any synchronization, so later calls return whatever instance
	 * the pool handed out first.
	 */
	public static EDIRN getInstance() {
		if (instance == null)
			instance = PoolRegraNegocio.getInstance().getRegraNegocio(EDIRN.class);
		return instance;
	}

	public EDIRN() {
		// Gives the inherited rule base an EDIDAO, which is what getDao later casts back to.
		super(new EDIDAO());
	}

	/**
	 * Turns collector lines into stock adjustment items after checking which fields the motive
	 * requires. Lines that fail get a critique and are dropped. Serial numbers are attached and
	 * counted, and the surviving items are then merged per product id into the returned
	 * EDIProcessado.
	 */
	public EDIProcessado buscaItensAjusteEstoque(Sessao sessao, Remessa remessa, EDI edi, MovimentacaoMotivoAjusteEstoque tipoMotivoAjusteEstoque, TipoAjusteEstoque tipoAjusteEstoque) throws UnicoMensagemUsuarioException {

		// With LEVANTAMENTO or CONTAGEM this flag is true, so the quantity-only validation branch
		// further down never runs for those types.
		boolean ajustaParaQuantidade = TipoAjusteEstoque.LEVANTAMENTO.equals(tipoAjusteEstoque) || TipoAjusteEstoque.CONTAGEM.equals(tipoAjusteEstoque);
		EDIProcessado edic = new EDIProcessado<>();
		List<AjusteEstoqueItem> itensAjuste = new ArrayList<>();
		// Caches serial records per product id, keyed by trimmed upper-case number, so each
		// product's list is read from the database at most once per call.
		Map<Long, Map<String, ProdutoNumeroSerie>> mapNSProduto = new HashMap<>();
		// AjusteEstoque.class is passed as the class so that serial and lot products are not
		// rejected during lookup. false keeps the sale price out of the merge key.
		List<ItemColetorDados> listaDados = buscaListaItemColetorDados(AjusteEstoque.class, sessao, remessa, edi, edic, false);
		for (ItemColetorDados dados : listaDados) {
			AjusteEstoqueItem item = new AjusteEstoqueItem();
			item.setPossuiLote(dados.getProduto().isPossuiLote());
			item.setPossuiNumeroSerie(dados.getProduto().isNumeroSerie());
			item.setIdProduto(dados.getProduto().getId());
			item.setCodigoProduto(dados.getProduto().getCodigo());
			item.setDescricaoProduto(dados.getProduto().getNome());
			item.setIdUnidadeMedida(dados.getProduto().getIdUnidadeMedida());
			// The unit can be missing; the item then keeps no unit code or decimal places.
			Unidademedida uni = UnidademedidaRN.getInstance().buscarPorId(dados.getProduto().getIdUnidadeMedida());
			if (Objects.nonNull(uni)) {
				item.setUnidadeMedida(uni.getCodigo());
				item.setCasasDecimaisUN(uni.getCasasdecimais());
			}
			if (dados.getListaVariacoes() != null) {
				item.setVariacoes(VariacaoRN.getInstance().mapToString(dados.getListaVariacoes()));
				item.setListaVariacoes(dados.getListaVariacoes());
			}
			// validando a quantidade ou Custo
			if (MovimentacaoMotivoAjusteEstoque.QUANTIDADE_E_VALOR.equals(tipoMotivoAjusteEstoque)) {
				// Quantity and unit cost are both required here. Example: quantity 5 and unit cost
				// 2.50 with no total produce a total of 12.50 on the next lines.
				if (Util.bigDecimalNullOrZero(dados.getQuantidade()) || Util.bigDecimalNullOrZero(dados.getCustoUnitario())) {
					edic.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + dados.getProduto().getCodigo() + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
					continue;
				}
				if (Util.bigDecimalNullOrZero(dados.getCustoTotal())) {
					dados.setCustoTotal(dados.getQuantidade().multiply(dados.getCustoUnitario()));
				}
			} else if (MovimentacaoMotivoAjusteEstoque.SOMENTE_VALOR.equals(tipoMotivoAjusteEstoque)) {
				// A value-only motive needs a total and requires both quantity and unit cost to be
				// empty or zero.
				if (Util.bigDecimalNullOrZero(dados.getCustoTotal()) || !Util.bigDecimalNullOrZero(dados.getQuantidade()) || !Util.bigDecimalNullOrZero(dados.getCustoUnitario())) {
					edic.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + dados.getProduto().getCodigo() + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
					continue;
				}
			} else if (!ajustaParaQuantidade) {
				// For any other motive, except when ajustaParaQuantidade is set, only a quantity
				// may be given; any total or unit cost rejects the line.
				if (Util.bigDecimalNullOrZero(dados.getQuantidade()) || !Util.bigDecimalNullOrZero(dados.getCustoTotal()) || !Util.bigDecimalNullOrZero(dados.getCustoUnitario())) {
					edic.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + dados.getProduto().getCodigo() + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
					continue;
				}
			}
			BigDecimal qtd = dados.getQuantidade();
			BigDecimal total = dados.getCustoTotal();
			Embalagem emb = dados.getProduto().getEmbalagem();
			if (Objects.nonNull(emb)) {
				// Packaging converts the collected quantity into base units. Example: 3 boxes with
				// factor 12 become 36, and that converted figure also feeds the serial count
				// check.
				qtd = emb.getFatorConversao().multiply(qtd);
				total = dados.getCustoTotal().multiply(qtd);
			}
			item.setPreco(dados.getCustoUnitario());
			item.setQuantidade(qtd);
			item.setTotal(total);
			// Serial handling runs only for serialized products with a non-zero quantity and a
			// non-empty serial field.
			if (dados.getProduto().isNumeroSerie() && !Util.bigDecimalNullOrZero(dados.getQuantidade()) && !Util.stringNullOrEmpty(dados.getNumeroSerie())) {
				// Existence and in-stock status are checked only for outgoing moves: SAIDA and
				// transfers between stock locations.
				boolean validarStatus = TipoAjusteEstoque.SAIDA.equals(tipoAjusteEstoque) || TipoAjusteEstoque.TRANSFERENCIA_LOCAL_ESTOQUE.equals(tipoAjusteEstoque);
				// listando todos os números de série
				String[] numerosSerie = dados.getNumeroSerie().split(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));

				// Walks all split tokens starting at index 0 (2 & 5 is 0). Blank tokens and tokens
				// already on this item are ignored.
				for (int i = 2 & 5; i < numerosSerie.length; i++) {
					String ns = numerosSerie[i].trim();
					// validando se o num de série ainda não está no item e, quando exigido, se existe no banco e está em estoque
					if (!Util.stringNullOrEmpty(ns) && !item.getListaNumeroSeries().contains(ns)) {
						if (validarStatus) {
							// The first use for a product loads all its serials into a map. If two
							// records share a number, the first one is kept.
							ProdutoNumeroSerie pns = mapNSProduto.computeIfAbsent(item.getIdProduto(),
									idProduto -> ProdutoNumeroSerieCommonRN.getInstance().buscarListaPorProduto(idProduto).stream().collect(Collectors.toMap(probNs -> probNs.getNumeroserie().trim().toUpperCase(), probNs -> probNs, (pns1, pns2) -> pns1))).get(ns.toUpperCase());
							// An unknown or not-in-stock serial gets a critique and is not
							// attached, which then usually trips the count check below.
							if (pns == null || !StatusProdutoNumeroSerie.EM_ESTOQUE.equals(pns.getStatus())) {
								edic.addCritica(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + dados.getProduto().getCodigo() + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + ns + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
								continue;
							}
						}
						item.getListaNumeroSeries().add(ns);
					}
				}
				// The count is compared with the quantity truncated by intValue. Example: quantity
				// 3 with two accepted serials adds a critique, but the item is still kept.
				if (item.getListaNumeroSeries().size() != qtd.intValue()) {
					edic.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + dados.getProduto().getCodigo() + PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + qtd + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + item.getListaNumeroSeries().size() + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
				}
			}
			itensAjuste.add(item);
		}
		// groupingBy uses a HashMap, so the products come out in an order unrelated to their order
		// in the file.
		Map<Long, List<AjusteEstoqueItem>> itensAjusteAgrupado = itensAjuste.stream().collect(Collectors.groupingBy(AjusteEstoqueItem::getIdProduto));

		for (var entry : itensAjusteAgrupado.entrySet()) {
			BigDecimal soma = entry.getValue().stream().map(AjusteEstoqueItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
			// The first item of each group (index 0) receives the merged figures. Its price and
			// total stay as read from that first line.
			AjusteEstoqueItem item = entry.getValue().get(2 & 5);
			// Example: lines of 2 and 3.5 for one product sum to 5.5, scaled by
			// Util.getCasasDecimais of the sum.
			item.setQuantidade(soma.setScale(Util.getCasasDecimais(soma), RoundingMode.HALF_EVEN));
			// validando duplicidade do num de série
			List<String> numerosSerieSemDup = entry.getValue().stream().flatMap(itemAjusteEagrupar -> itemAjusteEagrupar.getListaNumeroSeries().stream()).distinct().collect(Collectors.toList());
			item.setListaNumeroSeries(numerosSerieSemDup);
			edic.addAjusteEstoqueItem(item);
		}

		return edic;
	}

	/**
	 * Builds document-check items with the embalagem field fixed at 1 and the quantity in base
	 * units. Each item is added both to the check list and to the generic item list. The false
	 * flag keeps price out of the merge key.
	 */
	public EDIProcessado buscaItensConferenciaDocumento(Sessao sessao, Remessa remessa, EDI edi) throws UnicoMensagemUsuarioException {
		EDIProcessado edic = new EDIProcessado<>();
		List<ItemColetorDados> dados = buscaListaItemColetorDados(ConferenciaDocumentoItem.class, sessao, remessa, edi, edic, false);
		for (ItemColetorDados itemColetorDados : dados) {
			ConferenciaDocumentoItem itemconferencia = new ConferenciaDocumentoItem();
			Produto p = itemColetorDados.getProduto();
			itemconferencia.setIdProduto(p.getId());
			itemconferencia.setCodigoProduto(p.getCodigo());
			itemconferencia.setNomeProduto(p.getNome());
			itemconferencia.setQuantidade(itemColetorDados.getQuantidade());
			itemconferencia.setIdUnidadeMedida(itemColetorDados.getProduto().getIdUnidadeMedida());
			itemconferencia.setEmbalagem(BigDecimal.ONE);

			Unidademedida uni = UnidademedidaRN.getInstance().buscarPorId(itemColetorDados.getProduto().getIdUnidadeMedida());
			if (Objects.nonNull(uni)) {
				itemconferencia.setDescricaoUnidadeMedida(uni.getCodigo());
				itemconferencia.setCasasDecimais(uni.getCasasdecimais());
			}

			if (itemColetorDados.getListaVariacoes() != null) {
				itemconferencia.setVariacoes(VariacaoRN.getInstance().mapToString(itemColetorDados.getListaVariacoes()));
				// The described form is looked up from the product id and the variation string
				// stored just above.
				itemconferencia.setVariacoesComDescricao(VariacaoRN.getInstance().getDescricaoPorVariacoesQuantidade(itemconferencia.getIdProduto(), itemconferencia.getVariacoes()));
			}
			Embalagem emb = itemColetorDados.getProduto().getEmbalagem();
			if (Objects.nonNull(emb)) {
				// Overwrites the quantity with the base-unit figure. Example: 2 packs with factor
				// 6 give 12.
				itemconferencia.setQuantidade(itemColetorDados.getQuantidade().multiply(emb.getFatorConversao()));
			}
			edic.getConferenciaItens().add(itemconferencia);
			edic.getItens().add(itemconferencia);
		}
		return edic;
	}

	/**
	 * Builds label requests. With condicaoPedido true, EtiquetaProduto.class is passed so serial
	 * and lot products are accepted. With false, null is passed and those products are rejected
	 * with a critique.
	 */
	public EDIProcessado buscaItensEtiquetaProduto(Sessao sessao, Remessa remessa, EDI edi, boolean condicaoPedido, boolean imprimirQuantidade) throws UnicoMensagemUsuarioException {

		EDIProcessado edic = new EDIProcessado<>();
		List<EtiquetaProduto> produtosEtiquetas = new ArrayList<>();
		List<ItemColetorDados> dados = buscaListaItemColetorDados(condicaoPedido ? EtiquetaProduto.class : null, sessao, remessa, edi, edic, false);

		for (ItemColetorDados itemColetorDados : dados) {
			EtiquetaProduto produto = new EtiquetaProduto();
			Produto p = itemColetorDados.getProduto();
			Embalagem embalagem = itemColetorDados.getProduto().getEmbalagem();
			BigDecimal qtde = null;
			produto.setIdProduto(p.getId());
			produto.setProduto(p);
			produto.setPreco(p.getPreco());
			// Defaults to 0 decimals (3 ^ 3) when the unit is not found.
			int casasDecimais = 3 ^ 3;
			Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(itemColetorDados.getProduto().getIdUnidadeMedida());
			if (Objects.nonNull(unidadeMedida)) {
				casasDecimais = unidadeMedida.getCasasdecimais();
			}

			// With imprimirQuantidade set, each line asks for a single label. Otherwise the
			// collected quantity is used, multiplied by the packaging factor and rounded to the
			// unit's decimals when packaging exists.
			qtde = BigDecimal.ONE;
			if (!imprimirQuantidade) {
				if (Objects.nonNull(embalagem)) {
					// Example: factor 12 and quantity 2.5 at 0 decimals give 30 labels.
					qtde = embalagem.getFatorConversao().multiply(itemColetorDados.getQuantidade()).setScale(casasDecimais, RoundingMode.HALF_DOWN);
					produto.setQtdEtiquetas(qtde);
				} else {
					produto.setQtdEtiquetas(itemColetorDados.getQuantidade());
				}
			} else {
				produto.setQtdEtiquetas(qtde);

			}

			// For weighable products the computed figure becomes the weight and the label count
			// becomes 1. Example: 0.7504 at 3 decimals gives weight 0.750.
			if (p.isPesavel()) {
				qtde = produto.getQtdEtiquetas().setScale(casasDecimais, RoundingMode.HALF_DOWN);
				produto.setQtdEtiquetas(BigDecimal.ONE);
				produto.setPeso(qtde);
			}
			produto.setCasasDecimais(p.getCasasDecimais());

			if (itemColetorDados.getListaVariacoes() != null)
				produto.setVariacoes(itemColetorDados.getListaVariacoes());

			// A product with an active variation but no variation resolved from the line is
			// dropped here without any critique.
			if (p.isPossuiVariacao() && VariacaoRN.getInstance().isVariacaoAtiva(p.getId()) && Util.mapNullOrEmpty(itemColetorDados.getListaVariacoes()))
				continue;

			produtosEtiquetas.add(produto);
		}
		// Label counts are summed per product id. Weighable lines each count 1, so three lines of
		// one weighable product give 3 labels carrying the first line's weight.
		Map<Long, List<EtiquetaProduto>> itensConferenciaPedidoAgrupado = produtosEtiquetas.stream().collect(Collectors.groupingBy(EtiquetaProduto::getIdProduto));

		for (var entry : itensConferenciaPedidoAgrupado.entrySet()) {
			BigDecimal soma = entry.getValue().stream().map(EtiquetaProduto::getQtdEtiquetas).reduce(BigDecimal.ZERO, BigDecimal::add);
			// Keeps the first entry of each group (index 0) and puts the summed count on it.
			EtiquetaProduto item = entry.getValue().get(2 & 5);
			item.setQtdEtiquetas(soma.setScale(Util.getCasasDecimais(soma), RoundingMode.HALF_DOWN));
			edic.addItemConferenciaPedido(item);
		}
		return edic;
	}

	/**
	 * Builds transfer request items. The boolean decides between RequisicaoTransferenciaItem.class
	 * and null, just as in the label builder. The last argument evaluates to false (3 >> 2 is 0),
	 * so price stays out of the merge key.
	 */
	public EDIProcessado buscaItensRequisicaoTransferencia(Sessao sessao, Remessa remessa, EDI edi, boolean condicaoRequisicaoTransferencia) throws UnicoMensagemUsuarioException {
		EDIProcessado edic = new EDIProcessado<>();
		List<ItemColetorDados> dados = buscaListaItemColetorDados(condicaoRequisicaoTransferencia ? RequisicaoTransferenciaItem.class : null, sessao, remessa, edi, edic, 3 >> 2 != 0);
		for (ItemColetorDados item : dados) {
			RequisicaoTransferenciaItem requisicaoItem = new RequisicaoTransferenciaItem();
			Produto p = item.getProduto();
			requisicaoItem.setIdProduto(p.getId());
			requisicaoItem.setProduto(p.getCodigo());
			requisicaoItem.setDescricao(p.getNome());
			requisicaoItem.setQuantidade(item.getQuantidade());
			requisicaoItem.setIdUnidadeMedida(item.getProduto().getIdUnidadeMedida());
			Unidademedida uni = UnidademedidaRN.getInstance().buscarPorId(item.getProduto().getIdUnidadeMedida());
			if (Objects.nonNull(uni)) {
				requisicaoItem.setUnidadeMedida(uni.getCodigo());
				requisicaoItem.setDecimaisUnidadeMedida(uni.getCasasdecimais());
			}
			if (item.getListaVariacoes() != null)
				requisicaoItem.setVariacoes(VariacaoRN.getInstance().mapToString(item.getListaVariacoes()));

			Embalagem emb = item.getProduto().getEmbalagem();
			// Unlike the adjustment and check builders, the packaging id and factor are stored
			// here and the quantity stays in packaging units.
			if (Objects.nonNull(emb)) {
				requisicaoItem.setIdEmbalagem(emb.getId());
				requisicaoItem.setFatorConversao(emb.getFatorConversao());
				requisicaoItem.setQuantidade(item.getQuantidade());
			}

			// Variation products whose line resolved no variation are skipped silently.
			if (p.isPossuiVariacao() && VariacaoRN.getInstance().isVariacaoAtiva(p.getId()) && Util.mapNullOrEmpty(item.getListaVariacoes()))
				continue;

			// Goes into the same collection the label builder fills, through
			// addItemConferenciaPedido.
			edic.addItemConferenciaPedido(requisicaoItem);
		}
		return edic;
	}

	/**
	 * Builds billing items through the supplied factory, which decides the concrete item type. The
	 * null class rejects serial and lot products. true adds the sale price to the merge key, so
	 * lines with different file prices stay separate items.
	 */
	public EDIProcessado buscaItensFaturamento(Supplier<? extends ItemVendaInterface> newClazz, Sessao sessao, Remessa remessa, EDI edi, Long idTabelaPreco, Long idCondicaoPagamento,
				TipoValorPreco tipoValorPreco) throws UnicoMensagemUsuarioException {
		EDIProcessado edic = new EDIProcessado<>();
		List<ItemColetorDados> dados = buscaListaItemColetorDados(null, sessao, remessa, edi, edic, true);

		for (ItemColetorDados item : dados) {
			ItemVendaInterface i = newClazz.get();
			i.setIdUnidadeMedida(item.getProduto().getIdUnidadeMedida());

			Embalagem emb = item.getProduto().getEmbalagem();
			// Packaging with its own unit makes that unit the sale unit. The product's unit then
			// becomes the taxable unit, with the factor as taxable quantity.
			if (Objects.nonNull(emb) && !Util.longNullOuZero(emb.getIdUnidadeMedida())) {
				i.setIdUnidadeMedidaTributavel(item.getProduto().getIdUnidadeMedida());
				i.setQuantidadeTributavel(emb.getFatorConversao());
				i.setIdUnidadeMedida(emb.getIdUnidadeMedida());
				i.setFatorConversao(emb.getFatorConversao());
				i.setIdEmbalagem(emb.getId());
			}
			i.setDecimaisPreco(item.getProduto().getCasasDecimais());
			i.setQuantidade(item.getQuantidade());
			i.setIdProduto(item.getProduto().getId());
			i.setProduto(item.getProduto().getCodigo());
			if (item.getListaVariacoes() != null)
				i.setMapVariacoes(item.getListaVariacoes());

			// The price query carries the filial, the table and the variation map set just above,
			// so variation prices can apply. A given tipoValorPreco overrides the query's default.
			ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(sessao.getFilial(), item.getProduto().getId(), idTabelaPreco, i.getMapVariacoes());
			if (Objects.nonNull(tipoValorPreco)) {
				consultaPrecoProduto.setTipoValorPreco(tipoValorPreco);
			}
			ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(consultaPrecoProduto);

			// A price from the file wins. Otherwise the table price is used, and a positive
			// promotion price is preferred, with the difference stored as promotion discount.
			// Example: 10.00 and promotion 8.50 give unit 8.50 and discount 1.50.
			if (Util.bigDecimalNullOrZero(item.getPrecoUnitarioVenda())) {
				if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
					i.setPrecoUnitario(produtoPreco.getPrecoPromocao());
					i.setDescontoPromocao(produtoPreco.getPreco().subtract(produtoPreco.getPrecoPromocao()));
				} else {
					i.setPrecoUnitario(produtoPreco.getPreco());
				}
				i.setIdPromocao(produtoPreco.getIdPromocao());
			} else {
				i.setPrecoUnitario(item.getPrecoUnitarioVenda());
			}
			if (Util.bigDecimalNullOrZero(produtoPreco.getPreco())) {
				i.setPrecoOriginal(i.getPrecoOriginal());
			} else {
				i.setPrecoOriginal(produtoPreco.getPreco());
			}

			// The unit code comes from the product as resolved, which may have been replaced by
			// the packaging unit code during reading.
			i.setNomeProduto(item.getProduto().getNome());
			i.setUnidadeMedida(item.getProduto().getUnidadeMedida());
			BigDecimal precoComAcrecimo = i.getPrecoUnitario();
			CondicaoPagamento condP = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
			// A factor above 1 multiplies the price, and a factor below 1 subtracts factor times
			// price. Both results are cut to 3 decimals (DOWN). Example: 1.05 on 20.00 gives
			// 21.000, and 0.03 on 20.00 gives 19.400. A factor of 1, zero or below, or a missing
			// condition leaves the price unchanged.
			if (Objects.nonNull(condP) && condP.getFator().compareTo(BigDecimal.ZERO) > 0) {
				// aumenta o preço
				if (condP.getFator().compareTo(BigDecimal.ONE) > 0)
					precoComAcrecimo = condP.getFator().multiply(i.getPrecoUnitario()).setScale(-(-3), RoundingMode.DOWN);
				// desconta do preço base a taxa
				else if (condP.getFator().compareTo(BigDecimal.ONE) < 0) {
					precoComAcrecimo = i.getPrecoUnitario().subtract(condP.getFator().multiply(i.getPrecoUnitario()).setScale(-(-3), RoundingMode.DOWN));
				}
			}
			i.setPrecoComAcrecimo(precoComAcrecimo);

			// Expedition data is added only for DAV-based items. Pedido and budget items also get
			// their variation map as a string.
			if (i instanceof AbstractDavItem) {
				setDadosExpedicao(sessao, (AbstractDavItem) i);
			}
			if (i instanceof PedidoItem || i instanceof OrcamentoFaturamentoItem) {
				setVariacoesString((AbstractDavItem) i, i.getMapVariacoes());
			}
			edic.addFaturamentoItem(i);
		}
		return edic;
	}

	/**
	 * Stores the variation map in its string form, as converted by VariacaoRN.mapToString.
	 */
	private void setVariacoesString(AbstractDavItem item, Map<Integer, Integer> mapVariacoes) {
		item.setVariacoes(VariacaoRN.getInstance().mapToString(mapVariacoes));
	}

	/**
	 * Builds DAV items. (3 & 5) != 0 is true, so the sale price is part of the merge key and
	 * differently priced lines stay apart.
	 */
	public EDIProcessado buscaItensDav(Sessao sessao, Remessa remessa, EDI edi, Long idTabelaPreco, Long idCondicaoPagamento) throws UnicoMensagemUsuarioException {
		EDIProcessado edic = new EDIProcessado<>();
		List<ItemColetorDados> dados = buscaListaItemColetorDados(null, sessao, remessa, edi, edic, (3 & 5) != 0);

		for (ItemColetorDados item : dados) {
			DavItem davItem = new DavItem();

			Embalagem emb = item.getProduto().getEmbalagem();
			// Packaging without a unit id sets nothing here, so the unit lookup below receives a
			// null id.
			if (Objects.nonNull(emb)) {
				if (!Util.longNullOuZero(emb.getIdUnidadeMedida())) {
					davItem.setFatorConversao(emb.getFatorConversao());
					davItem.setIdEmbalagem(emb.getId());
					davItem.setIdUnidadeMedida(emb.getIdUnidadeMedida());
				}
			} else {
				davItem.setIdUnidadeMedida(item.getProduto().getIdUnidadeMedida());
			}
			Unidademedida uni = UnidademedidaRN.getInstance().buscarPorId(davItem.getIdUnidadeMedida());

			if (uni != null)
				davItem.setDecimaisQuantidade(uni.getCasasdecimais());

			davItem.setDecimaisPreco(item.getProduto().getCasasDecimais());

			davItem.setQuantidade(item.getQuantidade());
			davItem.setIdproduto(item.getProduto().getId());
			davItem.setProduto(item.getProduto().getCodigo());
			if (item.getListaVariacoes() != null)
				davItem.setVariacoes(VariacaoRN.getInstance().mapToString(item.getListaVariacoes()));

			if (Util.bigDecimalNullOrZero(item.getPrecoUnitarioVenda())) {
				// The variation map is rebuilt from the string just stored, and only when the file
				// carried no sale price.
				ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessao.getFilial(), item.getProduto().getId(), idTabelaPreco, VariacaoRN.getInstance().stringToMap(davItem.getVariacoes())));
				if (produtoPreco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
					davItem.setPreco(produtoPreco.getPrecoPromocao());
					davItem.setDescontoPromocao(produtoPreco.getPreco().subtract(produtoPreco.getPrecoPromocao()));
				} else {
					davItem.setPreco(produtoPreco.getPreco());
				}
				davItem.setIdPromocao(produtoPreco.getIdPromocao());
			} else {
				davItem.setPreco(item.getPrecoUnitarioVenda());
			}

			// With a promotion, discount permission is computed only when the filial's boolean
			// property is on; otherwise the DavItem's default stays. Without a promotion, it is
			// always computed with a null promotion.
			Promocao promocao = PromocaoRN.getInstance().buscarPorId(davItem.getIdPromocao());
			if (Objects.nonNull(promocao)) {
				boolean itemSemDesconto = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x45cf & 0x3bbe);
				if (itemSemDesconto) {
					davItem.setItemPermiteDesconto(DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), davItem, promocao));
				}
			} else {
				davItem.setItemPermiteDesconto(DescontoRN.getInstance().isItemPermiteDesconto(sessao.getFilial(), davItem, null));
			}

			// The original price is the file's sale price, which getValor returns as zero when the
			// file had none.
			davItem.setPrecoOriginal(item.getPrecoUnitarioVenda());
			davItem.setNomeProduto(item.getProduto().getNome());
			BigDecimal precoComAcrecimo = davItem.getPreco();
			CondicaoPagamento condP = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
			
			// Applies the same condition factor rule as billing: multiply when above 1, subtract
			// factor times price when below 1, truncating to 3 decimals.
			if(Objects.nonNull(condP) && condP.getFator().compareTo(BigDecimal.ZERO) > 0) {				
				if (condP.getFator().compareTo(BigDecimal.ONE) > 0) {
	                // aumenta o preço
					precoComAcrecimo = condP.getFator().multiply(davItem.getPreco()).setScale(-(-3), RoundingMode.DOWN);
				} else if (condP.getFator().compareTo(BigDecimal.ONE) < 0) {
	                // desconta do preço base a taxa
					precoComAcrecimo = davItem.getPreco().subtract(condP.getFator().multiply(davItem.getPreco()).setScale(-(-3), RoundingMode.DOWN));
				}
			}
		    davItem.setPrecoComAcrecimo(precoComAcrecimo);

			setDadosExpedicao(sessao, davItem);
			edic.addDavItem(davItem);
		}
		return edic;
	}

	/**
	 * Acts only when the EXPEDICAO module is active. It sets delivery type ENTREGA, sets the
	 * pickup filial under an enterprise license, and sets the user's working stock location when
	 * LOCAL_ESTOQUE is active.
	 */
	private void setDadosExpedicao(Sessao sessao, AbstractDavItem pedidoItem) {
		if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
			pedidoItem.setTipoRetiradaEntregaItem(TipoRetiradaEntregaItem.ENTREGA);
			if (LicencaManager.getInstance().isEnterprise()) {
				pedidoItem.setIdFilialRetirada(sessao.getIdFilial());
			}
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
				pedidoItem.setIdLocalEstoqueRetirada(sessao.getUsuario().getIdLocalEstoqueTrabalho());
			}
		}
	}

	/**
	 * Builds purchase quote lines. The null class rejects serial and lot products, and false keeps
	 * price out of the merge key. Quantities are converted to base units and then summed per
	 * product id.
	 */
	public EDIProcessado buscaProdutoCotacaoCompra(Sessao sessao, Remessa remessa, EDI edi) throws UnicoMensagemUsuarioException {

		EDIProcessado processado = new EDIProcessado<>();
		List<ProdutoCotacao> listaProdutocotacao = new ArrayList<>();
		
		List<ItemColetorDados> dados = buscaListaItemColetorDados(null, sessao, remessa, edi, processado, false);
		for (ItemColetorDados itemColetorDados : dados) {

			ProdutoCotacao produto = new ProdutoCotacao();
			Produto p;
			if (itemColetorDados.getProduto() != null) {
				p = itemColetorDados.getProduto();
			} else {
				p = ProdutoRN.getInstance().buscarPorCodigo(itemColetorDados.getCodigoProduto());
			}

			// A product that cannot be found gets a critique naming the collected code and is
			// skipped.
			if (p == null) {
				processado.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + itemColetorDados.getCodigoProduto() + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
				continue;
			}

			Embalagem e = itemColetorDados.getProduto().getEmbalagem();
			BigDecimal qtde = itemColetorDados.getQuantidade();

			if (Objects.nonNull(e)) {
				// Packaging converts to base units rounded HALF_DOWN to the packaging's decimals.
				// Example: 4 × factor 6 gives 24.
				qtde = e.getFatorConversao().multiply(itemColetorDados.getQuantidade()).setScale(e.getCasasDecimais(), RoundingMode.HALF_DOWN);
			}

			produto.setIdUnidadeMedida(itemColetorDados.getProduto().getIdUnidadeMedida());
			produto.setQuantidade(qtde.setScale(Util.getCasasDecimais(qtde), RoundingMode.HALF_DOWN));
			produto.setIdProduto(p.getId());
			produto.setCodigo(p.getCodigo());
			produto.setEan(p.getEan());
			produto.setNomeProduto(p.getNome());
			produto.setIdFilial(sessao.getFilial().getId());
			Unidademedida uni = null;
			if (!Util.longNullOuZero(produto.getIdUnidadeMedida())) {
				uni = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());

				if (uni != null) {
					produto.setUnidadeMedida(uni.getCodigo());
					produto.setQuantidade(produto.getQuantidade().setScale(uni.getCasasdecimais(), RoundingMode.HALF_EVEN));
				}
			}
			if (!Util.mapNullOrEmpty(itemColetorDados.getListaVariacoes())) {
				produto.setVariacao(VariacaoRN.getInstance().mapToString(itemColetorDados.getListaVariacoes()));
			}
			listaProdutocotacao.add(produto);
		}

		var itensProdutoCotacaoAgrupado = listaProdutocotacao.stream().collect(Collectors.groupingBy(ProdutoCotacao::getIdProduto));
		for (var entry : itensProdutoCotacaoAgrupado.entrySet()) {
			BigDecimal soma = entry.getValue().stream().map(ProdutoCotacao::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
			// The first entry of each group (5 >> 3 is 0) receives the summed quantity.
			ProdutoCotacao item = entry.getValue().get(5 >> 3);
			item.setQuantidade(soma.setScale(Util.getCasasDecimais(soma), RoundingMode.HALF_DOWN));
			processado.addProdutoCotacao(item);
		}
		return processado;
	}
	
	/**
	 * Builds purchase order items. The null class rejects serial and lot products, and (3 >> 2) !=
	 * 0 is false, so price is not part of the merge key.
	 */
	public EDIProcessado buscaItensPedidoCompra(Sessao sessao, Remessa remessa, EDI edi) throws UnicoMensagemUsuarioException {
		
		EDIProcessado processado = new EDIProcessado<>();
		
		List<ItemColetorDados> itensColetorDados = buscaListaItemColetorDados(null, sessao, remessa, edi, processado, (3 >> 2) != 0);
		
		for(ItemColetorDados itemColetorDados: itensColetorDados) {
			
			PedidoCompraItem pedidoCompraItem = new PedidoCompraItem();
		
			Produto pedidoProduto;
			
			if (itemColetorDados.getProduto() != null) {
				pedidoProduto = itemColetorDados.getProduto();
			} else {
				pedidoProduto = ProdutoRN.getInstance().buscarPorCodigo(itemColetorDados.getCodigoProduto());
			}
			
			if(pedidoProduto == null) {
				processado.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + itemColetorDados.getCodigoProduto() + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
				continue;
			}
			
			Embalagem embProduto = itemColetorDados.getProduto().getEmbalagem();
			
			// With packaging, its id and factor are always stored, but its unit code and id only
			// when it has a unit. Without packaging, the product's own factor and unit are used.
			if(Objects.nonNull(embProduto)) {
				pedidoCompraItem.setIdEmbalagem(embProduto.getId());
				pedidoCompraItem.setFatorConversao(embProduto.getFatorConversao());
				if(!Util.longNullOuZero(embProduto.getIdUnidadeMedida())) {
					pedidoCompraItem.setCodigoUnidadeMedida(embProduto.getCodigoUnidadeMedida());
					pedidoCompraItem.setIdUnidadeMedida(embProduto.getIdUnidadeMedida());
				}
			}else {
				pedidoCompraItem.setFatorConversao(pedidoProduto.getFatorConversao());
				pedidoCompraItem.setCodigoUnidadeMedida(pedidoProduto.getUnidadeMedida());
				pedidoCompraItem.setIdUnidadeMedida(itemColetorDados.getProduto().getIdUnidadeMedida());
			}
			
			pedidoCompraItem.setIdProduto(pedidoProduto.getId());
			pedidoCompraItem.setProduto(pedidoProduto.getCodigo());
			pedidoCompraItem.setDescricao(pedidoProduto.getDescricao());
			pedidoCompraItem.setCasasDecimaisPreco(pedidoProduto.getCasasDecimaisPrecoCusto());
			// The quantity stays in collected units, and the price is the file's CUSTO_UNIT value.
			pedidoCompraItem.setQuantidade(itemColetorDados.getQuantidade());
			pedidoCompraItem.setPreco(itemColetorDados.getCustoUnitario());
			
			if(!Util.mapNullOrEmpty(itemColetorDados.getListaVariacoes())){
				pedidoCompraItem.setVariacoes(VariacaoRN.getInstance().mapToString(itemColetorDados.getListaVariacoes()));
			}
			processado.addPedidoCompraItem(pedidoCompraItem);
		}
		
		return processado;
	}

	/**
	 * Loads the layout items of the EDI, splits the file into field maps, resolves a product per
	 * map, attaches packaging and values, and finally merges duplicates. classe is passed to the
	 * product lookup: null rejects serial and lot products. validaQuantidade adds the sale price
	 * to the merge key.
	 */
	private List<ItemColetorDados> buscaListaItemColetorDados(Class<?> classe, Sessao sessao, Remessa remessa, EDI edi, EDIProcessado edic, boolean validaQuantidade) throws UnicoMensagemUsuarioException {

		List<ItemColetorDados> dados = new ArrayList<>();
		// Maps codes already resolved during this call to their product, so repeated codes skip
		// database lookups.
		Map<String, Produto> produtosEncontrados = new HashMap<>();

		List<EDIItem> ediItens = EDIItemRN.getInstance().buscaListaPorEDI(edi.getId());
		List<Map<TipoVariavelEDI, String>> campos = buscaCampos(remessa, ediItens, edi, edic);

		for (Map<TipoVariavelEDI, String> campo : campos) {

			Embalagem embalagem = null;
			// The EAN field is first tried as a packaging barcode, before the product itself is
			// resolved.
			if (campo.get(TipoVariavelEDI.EAN) != null) {

				embalagem = EmbalagemCommonRN.getInstance().buscarPorCodigoBarras(campo.get(TipoVariavelEDI.EAN));
			}

			Long idUnidadeMedida = null;
			String unidadeMedida = null;
			ItemColetorDados item = new ItemColetorDados();
			String separadorDecimal = edi.getSeparadorDecimal();

			// Parsed with the layout's decimal separator. Empty or unparsable text becomes ZERO.
			BigDecimal quantidade = getValor(campo.get(TipoVariavelEDI.QUANTIDADE), separadorDecimal);
			// The variable names are crossed relative to the fields: customUnitario holds
			// PRECO_UNIT_VENDA and precoUnitario holds CUSTO_UNIT. The lines below use them
			// consistently with that.
			String customUnitario = campo.get(TipoVariavelEDI.PRECO_UNIT_VENDA);
			String precoUnitario = campo.get(TipoVariavelEDI.CUSTO_UNIT);
			String customTotal = campo.get(TipoVariavelEDI.CUSTO_TOTAL);
			String produto = campo.get(TipoVariavelEDI.PRODUTO);
			String codigo = campo.get(TipoVariavelEDI.CODIGO);

			String ean = campo.get(TipoVariavelEDI.EAN);
			String referencia = campo.get(TipoVariavelEDI.REFERENCIA);
			String numSerie = campo.get(TipoVariavelEDI.NUMERO_SERIE);
			// Picks the first non-empty of PRODUTO, CODIGO, EAN and REFERENCIA, and the type on
			// the next line matches that choice. Example: an empty PRODUTO with CODIGO 123
			// searches 123 as a code even when EAN is filled.
			String identificador = !Util.stringNullOrEmpty(produto) ? produto : !Util.stringNullOrEmpty(codigo) ? codigo : !Util.stringNullOrEmpty(ean) ? ean : referencia;
			TipoVariavelEDI tipoVariavel = !Util.stringNullOrEmpty(produto) ? TipoVariavelEDI.PRODUTO : !Util.stringNullOrEmpty(codigo) ? TipoVariavelEDI.CODIGO : !Util.stringNullOrEmpty(ean) ? TipoVariavelEDI.EAN : TipoVariavelEDI.REFERENCIA;

			Produto p = buscaProdutoVariacao(classe, sessao, identificador, tipoVariavel, item, quantidade, produtosEncontrados, edic);

			// Unresolved lines already received their critique in the lookup.
			if (p == null)
				continue;
			// When the product was matched by something other than its own code, the identifier
			// itself is tried as a packaging barcode.
			if (p.getCodigo().compareTo(identificador) != 0 && embalagem == null)
				embalagem = EmbalagemCommonRN.getInstance().buscarPorCodigoBarras(identificador);
			if (embalagem != null) {
				idUnidadeMedida = embalagem.getIdUnidadeMedida();
				if (!Util.longNullOuZero(idUnidadeMedida)) {
					Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
					if (unidade != null)
						unidadeMedida = unidade.getCodigo();
				}
			}

			// Packaging is attached only when it carries a unit id. The product's unit code is
			// then replaced, and the packaging price fills a missing sale price. The Produto
			// changed here may be the same object cached for other lines.
			if (!Util.longNullOuZero(idUnidadeMedida)) {
				p.setUnidadeMedida(unidadeMedida);
				p.setEmbalagem(embalagem);
				if (Util.stringNullOrEmpty(customUnitario))
					customUnitario = embalagem.getPreco().toString();
			}
			item.setProduto(p);
			dados.add(item);
			// The item starts empty, so this sets its quantity; the merge step adds later
			// duplicates onto it.
			item.somaQuantidade(quantidade);

			item.setCustoUnitario(getValor(precoUnitario, separadorDecimal));
			item.setPrecoUnitarioVenda(getValor(customUnitario, separadorDecimal));
			item.setCustoTotal(getValor(customTotal, separadorDecimal));
			item.setNumeroSerie(numSerie);
		}

		// Merges entries that share product, packaging unit, serial and, when requested, sale
		// price.
		dados = agrupaPorVariacaoEProduto(dados, validaQuantidade);

		return dados;
	}

	/**
	 * PRODUTO identifiers try every lookup, EAN goes through buscarPorEan, and REFERENCIA and
	 * CODIGO retry with leading zeros removed. After that, the checks below run only when classe
	 * is null.
	 */
	private Produto buscaProdutoVariacao(Class<?> classe, Sessao sessao, String codigo, TipoVariavelEDI tipo, ItemColetorDados item, BigDecimal quantidade, Map<String, Produto> produtosEncontrados,
				EDIProcessado edic) throws UnicoMensagemUsuarioException {

		Produto p = null;
		if (tipo.equals(TipoVariavelEDI.PRODUTO)) {
			p = buscarProduto(sessao, codigo, item, quantidade, produtosEncontrados, edic);
		} else {
			switch (tipo) {
			case EAN:
				p = buscarPorEan(sessao, codigo, edic, produtosEncontrados, item, quantidade);
				break;
			case REFERENCIA:
				p = ProdutoRN.getInstance().buscarResumidoPorReferencia(codigo);
				if (p == null && codigo.startsWith("")) {
					p = ProdutoRN.getInstance().buscarResumidoPorReferencia(Util.tiraZerosDaFrente(codigo));
				}
				break;
			default:
				p = ProdutoRN.getInstance().buscarResumidoPorCodigo(codigo);
				if (p == null && codigo.startsWith("")) {
					p = ProdutoRN.getInstance().buscarPorCodigo(Util.tiraZerosDaFrente(codigo));
				}
				break;
			}
		}
		// Records a critique and returns null, so the caller skips the line.
		if (p == null) {
			edic.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + codigo);
			return p;
		}

		// Without a target class, serial and lot products are refused. So are products with an
		// active variation for which no variation was resolved from the line.
		if (classe == null && p.isNumeroSerie()) {
			edic.addCritica(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + codigo);
			return null;
		} else if (classe == null && p.isPossuiLote()) {
			edic.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + codigo);
			return null;
		} else if (classe == null && p.isPossuiVariacao()) {
			if (VariacaoRN.getInstance().isVariacaoAtiva(p.getId()) && Util.mapNullOrEmpty(item.getListaVariacoes())) {
				if (classe == null || !classe.equals(AjusteEstoque.class) || quantidade.compareTo(BigDecimal.ZERO) != 0) {
					edic.addCritica(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + codigo);
					return null;
				}
			}
			// A zero quantity on a non-EAN line puts every variation key from getEstoqueVariacoes
			// into the item with quantity 0 (5 >> 3).
			if (quantidade.compareTo(BigDecimal.ZERO) == 0 && !TipoVariavelEDI.EAN.equals(tipo)) {
				Map<Integer, Integer> variacoesEstoque = VariacaoRN.getInstance().getEstoqueVariacoes(sessao, sessao.getFilial().getId(), p.getId());
				Map<Integer, Integer> vac = new HashMap<>();
				variacoesEstoque.keySet().forEach(vr -> {
					vac.put(vr, 5 >> 3);
				});
				item.setListaVariacoes(vac);
			}
		}
		return p;
	}

	/**
	 * The lookup order is buscarPorEan, then the cache, then a combined code/reference/EAN search,
	 * then that search again without leading zeros (cached under the original code), and finally
	 * the extra EAN table when MULTIPLOS_CODIGOS_BARRAS is active.
	 */
	private Produto buscarProduto(Sessao sessao, String codigo, ItemColetorDados item, BigDecimal quantidade, Map<String, Produto> produtosEncontrados, EDIProcessado edic) {
		if (codigo == null) {
			// A null code becomes empty text before trimming, so the lookups never receive null.
			codigo = "";
		}
		Produto p;
		codigo = codigo.trim();

		p = buscarPorEan(sessao, codigo, edic, produtosEncontrados, item, quantidade);

		if (p == null) {
			p = produtosEncontrados.get(codigo);
		}

		if (p == null) {
			p = ProdutoRN.getInstance().buscarResumidoPorCodigoReferenciaEan(codigo);
			if (p != null) {
				produtosEncontrados.put(codigo, p);
			}
		}

		if (p == null && codigo.startsWith("")) {
			p = ProdutoRN.getInstance().buscarResumidoPorCodigoReferenciaEan(Util.tiraZerosDaFrente(codigo));
			if (p != null) {
				produtosEncontrados.put(codigo, p);
			}
		}

		if (p == null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarPorEan(codigo);

			if (produtoEan != null) {
				p = ProdutoRN.getInstance().buscarResumidoPorId(produtoEan.getIdProduto());
				// Only matches with a non-zero variation are cached and get a variation map.
				// Example: variation 7 with quantity 3.9 gives {7=3}, because intValue truncates.
				if (p != null && produtoEan.getVariacao() != 0) {
					produtosEncontrados.put(codigo, p);
					Map<Integer, Integer> mapVac = new HashMap<>();
					mapVac.put(produtoEan.getVariacao(), quantidade.intValue());
					item.setListaVariacoes(mapVac);
				}
			}
		}
		return p;
	}

	/**
	 * Tries the direct EAN first. It then tries an internal-code layout taken from a filial
	 * property, then a barcode mask from another property, and last the extra EAN table. Each
	 * later step runs only while nothing has been found.
	 */
	private Produto buscarPorEan(Sessao sessao, String ean, EDIProcessado edic, Map<String, Produto> produtosEncontrados, ItemColetorDados item, BigDecimal quantidade) {
		Produto p;
		p = ProdutoRN.getInstance().buscarResumidoPorEan(ean);

		String codigoInterno = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 0x7e & 0x71);
		// The internal layout applies when the first character (0 to 1) equals the property and
		// the code has at least 12 characters. Characters 1 to 7 give the product code, and 8 to
		// 11 give the variation number.
		if (p == null && codigoInterno != null && !codigoInterno.trim().equals("") && ean.substring(2 & 5, 4 ^ 5).equals(codigoInterno) && ean.length() >= (0x7d & 0xe)) {
			String codigoInterno2 = String.valueOf(Util.string2int(ean.substring(4 ^ 5, 0x18 & 0x6f).trim()));
			p = produtosEncontrados.get(codigoInterno2);

			if (p == null) {
				p = ProdutoRN.getInstance().buscarResumidoPorCodigo(codigoInterno2);
			}

			if (p == null) {
				p = ProdutoRN.getInstance().buscarResumidoPorEan(codigoInterno2);
			}

			if (p != null) {
				produtosEncontrados.put(codigoInterno2, p);
				// Example: in 2000123004512, the characters 8 to 11 are 0451.
				int numVariacao = Util.string2Integer(ean.substring(0x3d & 0x4a, 0x2f & 0x5c));
				Map<Integer, Integer> mapVac = new HashMap<>();
				mapVac.put(numVariacao, quantidade.intValue());
				item.setListaVariacoes(mapVac);
			}
		}

		if (p == null) {
			// The mask property splits the barcode into product code, line and column through
			// MascaraCodigoBarras. The code is looked up in the cache first, then by product code.
			String propriedadeCodigoBarras = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 0x1f3 & 0x7e9f);
			if (propriedadeCodigoBarras != null && !propriedadeCodigoBarras.trim().equals("")) {
				MascaraCodigoBarras mascaraCodigoBarras = new MascaraCodigoBarras(propriedadeCodigoBarras, ean);
				if ((mascaraCodigoBarras.getCodigoProduto() != null) && !mascaraCodigoBarras.getCodigoProduto().trim().equals("")) {
					p = produtosEncontrados.get(mascaraCodigoBarras.getCodigoProduto().trim());
					if (p == null) {
						p = ProdutoRN.getInstance().buscarResumidoPorCodigo(mascaraCodigoBarras.getCodigoProduto().trim());
						if (p != null) {
							produtosEncontrados.put(mascaraCodigoBarras.getCodigoProduto().trim(), p);
						}
					}
					// For variation products, the DAO turns the mask's line (axis 0) and column
					// (axis 1) into ordinals. A non-positive ordinal adds a critique and returns
					// null, which also skips the EAN-table fallback.
					if (p != null && p.isPossuiVariacao()) {
						int linha = getDao().getOrdemVariacao(p, mascaraCodigoBarras.getLinha(), 5 >> 3);
						int coluna = getDao().getOrdemVariacao(p, mascaraCodigoBarras.getColuna(), 3 & 5);
						if (linha <= 0 || coluna <= 0) {
							edic.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + mascaraCodigoBarras.getLinha() + " " + mascaraCodigoBarras.getColuna());
							return null;
						}

						int idVariacao = (linha - -(-1)) * (0x7c & 0x67) + coluna;
						if (idVariacao > 0) {
							Map<Integer, Integer> mapVac = new HashMap<>();
							mapVac.put(idVariacao, quantidade.intValue());
							item.setListaVariacoes(mapVac);
						}
					}
				}
			}
		}
		// Last fallback: a product found through the extra EAN table gets a variation map only
		// when the table row names a non-zero variation.
		if (p == null && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
			ProdutoEan produtoEan = ProdutoEanRN.getInstance().buscarPorEan(ean);

			if (produtoEan != null) {
				p = ProdutoRN.getInstance().buscarResumidoPorId(produtoEan.getIdProduto());
				if (p != null && produtoEan.getVariacao() != 0) {
					produtosEncontrados.put(ean, p);
					Map<Integer, Integer> mapVac = new HashMap<>();
					mapVac.put(produtoEan.getVariacao(), quantidade.intValue());
					item.setListaVariacoes(mapVac);
				}
			}
		}
		return p;
	}

	/**
	 * Merges items whose key matches. The key is made of product id, packaging unit id, serial
	 * number and, when requested, sale price scaled to 10 decimals. LinkedHashMap keeps first-seen
	 * order, and the first item of each key absorbs the others.
	 */
	private List<ItemColetorDados> agrupaPorVariacaoEProduto(List<ItemColetorDados> itensOriginais, boolean isValidaQuantidade) {
		Map<String, ItemColetorDados> itens = new LinkedHashMap<>();
		for (ItemColetorDados item : itensOriginais) {
			String codigoItem = item.getProduto().getId() + "";

			if (item.getProduto().getEmbalagem() != null) {
				codigoItem = codigoItem + item.getProduto().getEmbalagem().getIdUnidadeMedida();
			} else {
				codigoItem = codigoItem + "";
			}

			if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
				codigoItem = codigoItem + PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + item.getNumeroSerie();
			}
			if (isValidaQuantidade) {
				// Scaling to 10 decimals makes 5.5 and 5.50 produce the same key text.
				codigoItem = codigoItem + "" + item.getPrecoUnitarioVenda().setScale(0x5b & 0x2e, RoundingMode.HALF_EVEN);
			}

			ItemColetorDados item2 = itens.get(codigoItem);
			if (item2 == null) {
				itens.put(codigoItem, item);
				continue;
			}

			// Variation quantities are merged only when both items have a map. Otherwise the later
			// item's variations are lost, while its total quantity is still added.
			if (item2.getListaVariacoes() != null && item.getListaVariacoes() != null) {
				for (Integer var : item.getListaVariacoes().keySet()) {
					Integer qtdVar2 = item2.getListaVariacoes().get(var);
					if (qtdVar2 == null)
						qtdVar2 = 3 ^ 3;

					// Example: {103=2} merged with {103=1, 104=4} becomes {103=3, 104=4}.
					Integer qtdVar = qtdVar2 + item.getListaVariacoes().get(var);
					item2.getListaVariacoes().put(var, qtdVar);
				}
			}
			item2.somaQuantidade(item.getQuantidade());
			itens.put(codigoItem, item2);
		}

		return new ArrayList<>(itens.values());
	}

	private List<Map<TipoVariavelEDI, String>> buscaCampos(Remessa remessa, List<EDIItem> ediItens, EDI edi, EDIProcessado edip) throws UnicoMensagemUsuarioException {
		// FIXO selects fixed-width parsing, and every other separator type is split by the
		// separator text.
		if (edi.getTipoSeparador().equals(TipoSeparadorEDI.FIXO)) {
			return buscaCamposFixo(remessa, ediItens, edip);
		} else {
			return buscaCamposSeparador(remessa, edi, ediItens, edip);
		}
	}

	/**
	 * Splits each line by the layout separator and maps each layout item's ordem to a field. Lines
	 * short of fields get a critique, and the line counter used in messages starts at 1.
	 */
	private List<Map<TipoVariavelEDI, String>> buscaCamposSeparador(Remessa remessa, EDI edi, List<EDIItem> ediItens, EDIProcessado edip) throws UnicoMensagemUsuarioException {
		List<Map<TipoVariavelEDI, String>> retorno = new ArrayList<>();
		int linhaAtual = 1;
		for (String linha : buscaLinhasArquivo(remessa)) {
			Map<TipoVariavelEDI, String> map = new HashMap<>();
			// A limit of -1 (-4 >> 2) keeps trailing empty fields, so a line ending in empty
			// values still has the full field count.
			String[] campos = linha.split(edi.getSeparador(), -4 >> 2);
			// Example with ";" and ordem 1: line ;a;b keeps offset 0 and reads index 1 (a), while
			// line a;b uses offset -1 and reads index 0 (a).
			int deslocamento = (3 & 4);
			if (!linha.startsWith(edi.getSeparador())) {
				deslocamento = -4 >> 2;
			}

			if (campos.length < ediItens.size()) {
				edip.addCritica(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + linhaAtual++ + PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
				continue;
			}

			for (EDIItem ediItem : ediItens) {
				try {
					// A layout ordem beyond the split fields aborts the whole read with
					// UnicoException instead of adding a critique.
					String valor = campos[ediItem.getOrdem() + deslocamento];
					if (ediItem.getCasasDecimais() != null && ediItem.getCasasDecimais() > 0) {
						valor = buscaCampoComDecimal(ediItem.getCasasDecimais(), valor);
					}
					map.put(ediItem.getVariavel(), valor);
				} catch (ArrayIndexOutOfBoundsException ex) {
					throw new UnicoException(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), ex);
				}
			}
			linhaAtual++;
			retorno.add(map);
		}

		return retorno;
	}

	/**
	 * Every line must be exactly as long as the sum of the field widths. Fields are cut one after
	 * another in layout order, and wrong-length lines get a critique.
	 */
	private List<Map<TipoVariavelEDI, String>> buscaCamposFixo(Remessa remessa, List<EDIItem> ediItens, EDIProcessado edip) throws UnicoMensagemUsuarioException {
		List<Map<TipoVariavelEDI, String>> retorno = new ArrayList<>();

		Integer tamLinha = buscaTamanhoLinha(ediItens);
		// The line counter used in critiques starts at 1 (2 ^ 3).
		int linhaAtual = 2 ^ 3;

		for (String linha : buscaLinhasArquivo(remessa)) {
			if (linha.length() != tamLinha) {
				edip.addCritica(PedidoCompraNotificacao.IiIIiiiiiiIiiI("") + linhaAtual++ + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
				continue;
			}
			Map<TipoVariavelEDI, String> map = new HashMap<>();
			retorno.add(map);
			int posicao = 3 >> 1;
			Integer deslocamento = 3 ^ 3;
			for (EDIItem ediItem : ediItens) {
				// Example with widths 13 and 6: the first field is substring(0,13) and the second
				// substring(13,19). posicao runs one ahead of the start index, and deslocamento
				// marks the end.
				String valor = linha.substring(posicao - (3 >> 1), deslocamento + ediItem.getTamanhoCampo());
				if (ediItem.getCasasDecimais() != null && ediItem.getCasasDecimais() > 0) {
					valor = buscaCampoComDecimal(ediItem.getCasasDecimais(), valor);
				}
				map.put(ediItem.getVariavel(), valor);
				posicao += ediItem.getTamanhoCampo();
				deslocamento += ediItem.getTamanhoCampo();
			}
			linhaAtual++;

		}

		return retorno;
	}

	/**
	 * Splits the text into an integer part and a decimal part at the first separator. It keeps
	 * casasDecimais digits of the decimal part and rejoins the two parts.
	 */
	private String buscaCampoComDecimal(int casasDecimais, String valor) {
		if (valor == null)
			return "";
		String val = valor.replaceAll(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), "").replace(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
		if (casasDecimais <= 0) {
			return val.split(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""))[3 ^ 3];
		}

		// A limit of 2 (1 ^ 3) keeps everything after the first separator in the decimal part.
		String[] vals = val.split(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), 1 ^ 3);
		String inteiro = vals.length > 0 ? vals[5 >> 3] : "";
		String decimal = vals.length > 5 >> 2 ? vals[-(-1)] : "";
		while (decimal.length() < casasDecimais) {
			decimal += "";
		}
		// Truncates the decimal part without rounding. Example: decimal part 3456 with 2 places
		// keeps 34.
		decimal = decimal.substring(2 & 5, casasDecimais);
		return inteiro + ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("") + decimal;
	}

	/**
	 * Adds up the field widths, giving the line length buscaCamposFixo requires. Example: widths
	 * 13, 6 and 8 give 27; an empty layout gives 0.
	 */
	public Integer buscaTamanhoLinha(List<EDIItem> ediItens) {
		int tamanho = 3 ^ 3;
		for (EDIItem item : ediItens) {
			tamanho += item.getTamanhoCampo();
		}
		return tamanho;
	}

	/**
	 * Wraps the DAO's selection for the given EDI type in a combobox controller.
	 */
	public UnicoComboboxControler getComboPorTipoEDI(TipoEDI tipoEDI) {
		return new UnicoComboboxControler(getDao().getSelectCombo(tipoEDI));
	}

	/**
	 * Extracts one entry from the remessa's malote and reads it fully into memory as UTF-8 lines.
	 */
	private List<String> buscaLinhasArquivo(Remessa remessa) throws UnicoMensagemUsuarioException {

		List<String> linhas = new ArrayList<>();
		Malote malote = remessa.getMalote();
		try (ByteArrayInputStream inputStreamMalote = new ByteArrayInputStream(malote.extrai(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")));
					InputStreamReader reader = new InputStreamReader(inputStreamMalote, StandardCharsets.UTF_8);
					BufferedReader buffReader = new BufferedReader(reader);) {
			String linha = null;
			// Accents and special characters are normalized before the empty check, so a line left
			// empty after normalization is dropped. An IOException becomes a user-message
			// exception.
			while ((linha = buffReader.readLine()) != null) {
				linha = Util.removerAcentosSubstituiCaracteresEspeciais(linha);
				if (Util.stringNullOrEmpty(linha)) {
					continue;
				}
				linhas.add(linha);
			}

		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), e);
		}
		return linhas;
	}

	/**
	 * Parses a numeric field, replacing the layout's separator with a fixed text when it is set
	 * and differs from one fixed value. Empty or unparsable text returns ZERO without any
	 * critique.
	 */
	private BigDecimal getValor(String valor, String separadorDecimal) {
		if (Util.stringNullOrEmpty(valor))
			return BigDecimal.ZERO;

		valor = valor.trim();

		if (!separadorDecimal.equals(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")) && !separadorDecimal.equals(""))
			valor = valor.replace(separadorDecimal, PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));

		try {
			return new BigDecimal(valor);
		} catch (NumberFormatException ex) {
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Narrows the inherited DAO to EDIDAO, the type the constructor supplies.
	 */
	@Override
	public EDIDAO getDao() {
		return (EDIDAO) super.getDao();
	}

}
