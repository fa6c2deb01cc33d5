/*
 * Builds one outgoing NotaFiscal from one or more Pedido records selected for invoicing. The
 * constructor rejects some selections and may store the chosen fiscal operation as a session
 * property. getNotaFiscal then lazily builds a GeradorNotaFiscal whose header, delivery, transport
 * and payment data come from the first Pedido, adds an item for each invoiceable PedidoItem of
 * every listed Pedido, and finishes the note, optionally forcing tax values. When origem is -26,
 * quantities, variations, the series and the per-item CFOP fallback come from the supplied
 * CargaItem list instead of the order balances. Lookups are cached in fields, and the generator is
 * built once per instance and reused.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItemSerie;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.vendas.CargaItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.AtacarejoCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroAVistaAgrupado;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImpostoIbsCbsIs;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaDocumentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import evdemex.nfce.GeraDanfeNfce;

/**
 * Business rule that turns the listed Pedido ids into a NotaFiscal; the order of lazy loads
 * matters because several helpers read the pedido and filial fields directly.
 */
public class GeradorPedidoNotaFiscalRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Ids of the pedidos to invoice; the first id supplies the header Pedido, and every id is
	 * iterated for items, timestamps and financial sums.
	 */
	private final List<Long> listaPedidos;
	/**
	 * Fiscal operation picked by the user; when null, getIdOperacaoFiscal may fall back to the
	 * Pedido's own operation.
	 */
	private final Long idOperacaoFiscalEscolhidaUsuario;
	/**
	 * Numeric text parsed into a CFOP id by getIdCfop; empty or null means no default CFOP.
	 */
	private final String idNaturezaOperacaoProperties;
	/**
	 * Switches the quantity, variation, series and CFOP rules; -26 makes itensCarga the source of
	 * quantities.
	 */
	private final int origem;
	private final List<CargaItem> itensCarga;

	/**
	 * Built once by getGerador and then reused, so later calls keep adding to the same generator.
	 */
	private GeradorNotaFiscal gerador;
	/**
	 * First Pedido of listaPedidos, loaded by getPedido; several methods read this field directly
	 * and rely on getGerador having loaded it first.
	 */
	private Pedido pedido;
	private List<Pedido> pedidos;
	private Entidade entidade;
	private final Sessao sessao;
	/**
	 * Cached answer to whether the pedidos were already partially invoiced; null means not yet
	 * queried.
	 */
	private Boolean faturamentoParcialAnterior;
	/**
	 * CargaItem lookup keyed by PedidoItem id, built on first use from itensCarga.
	 */
	private Map<Long, CargaItem> mapCargaItemPorIdPedidoItem;
	private Estado estadoEntidade;
	/**
	 * Set inside getGerador before the generator is constructed, because the series, complementary
	 * text and item rules read it.
	 */
	private Filial filial;

	/**
	 * Cached per instance; null means not yet looked up.
	 */
	private Boolean atacarejoHabilitado;

	public GeradorPedidoNotaFiscalRN(Sessao sessao, List<Long> listaPedidos, Long idOperacaoFiscal, String idNaturezaOperacao, int origem,
																	 List<CargaItem> itensCarga)
			throws UnicoMensagemUsuarioException {
		super();
		this.listaPedidos = listaPedidos;
		this.idOperacaoFiscalEscolhidaUsuario = idOperacaoFiscal;
		this.idNaturezaOperacaoProperties = idNaturezaOperacao;
		this.origem = origem;
		this.itensCarga = itensCarga;
		this.sessao = sessao;
		// Outside origem -26, pedidos already linked to any carga are refused, and the message
		// lists each carga code once.
		if (origem != -26) {
			List<String> codigosCarga = CargaDocumentoRN.getInstance().buscarListaCodigoCarga(listaPedidos);
			if (!Util.listNullOrEmpty(codigosCarga)) {
				throw new UnicoMensagemUsuarioException(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
						ConsultaDataCertificado.IiIIiiiiiiIiiI("") + codigosCarga.stream().distinct().collect(Collectors.joining(GeraDanfeNfce.IiIIiiiiiiIiiI("")))
								+ ConsultaDataCertificado.IiIIiiiiiiIiiI(""));

			}
		}
		// The transaction check is skipped for an empty list, so it never reaches the lookup with
		// no ids.
		if (!listaPedidos.isEmpty()) {
			List<? extends Map> idsTransacaoFinanceira = PedidoRN.getInstance().buscarListaIdTransacaoFinanceira(listaPedidos);
			// Throws only when more than one row comes back and at least one row has a non-zero
			// transaction id; for example rows with ids 0 and 5 fail, while a single row with id 5
			// passes.
			if (idsTransacaoFinanceira.size() > 1 && idsTransacaoFinanceira.stream().anyMatch(registro -> !Util.longNullOuZero(
					(Long) registro.get(ConsultaDataCertificado.IiIIiiiiiiIiiI(""))))) {
				throw new UnicoMensagemUsuarioException(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
						ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
			}
		}
		// A null or zero operation leaves property 359 unchanged for this session.
		if (!Util.longNullOuZero(idOperacaoFiscal)) {
			PropriedadeRN.getInstance().setPropriedade(this.sessao, 359, idOperacaoFiscal);
		}
	}

	public NotaFiscal getNotaFiscal() throws UnicoMensagemUsuarioException {
		return importarPedidosFaturamento();
	}

	/**
	 * Walks every item of every pedido, adds each invoiceable one to the shared generator, fixes
	 * kit parent discounts per pedido, then finishes the note; also decides whether pre-computed
	 * order taxes can be trusted.
	 */
	private NotaFiscal importarPedidosFaturamento() throws UnicoMensagemUsuarioException {
		// Building the generator first loads pedido and filial, which the loop below reads through
		// the fields.
		GeradorNotaFiscal gerador = getGerador();
		// Becomes true once any item's invoiced quantity differs from its ordered quantity and
		// stays true; it is checked before cancelled or zero items are skipped.
		boolean saldoCanceladoAlterado = false;
		// Starts from the feature flag and is cleared by the first item whose order taxes cannot
		// be reused.
		boolean calcularImpostos = calcularImpostosNoPedido();
		for (Long id : listaPedidos) {
			// Kit parents of this pedido keyed by product id; recreated per pedido so kits never
			// mix across orders.
			Map<Long, NotaFiscalItem> kits = new HashMap<Long, NotaFiscalItem>();
			for (PedidoItem item : PedidoItemRN.getInstance().buscarListaPorIdFaturamento(id)) {
				BigDecimal quantidade = getQuantidadeParaFaturamento(item, item.getCodigoDav() != null ? item.getCodigoDav().toString() : null);
				if (!saldoCanceladoAlterado) {
					saldoCanceladoAlterado = quantidade.compareTo(item.getQuantidade()) != 0;
				}
				// Cancelled items and items with nothing left to invoice add no line.
				if (item.isCancelado() || quantidade.compareTo(BigDecimal.ZERO) == 0) {
					continue;
				}

				// With origem -26 only items present in the carga are invoiced; this skip also
				// keeps buscarSaldoVariacoes from looking up an absent key.
				if (origem == -26 && !getMapCargaItemPorIdPedidoItem().containsKey(item.getId())) {
					continue;
				}

				// Price list comes from the item when per-item pricing is enabled, otherwise from
				// the first Pedido for all items of all pedidos.
				Long pautaPreco = isHabilitadoPautaPrecoItem() ? item.getPautaPreco() : pedido.getPautaPreco();
				String informacaoAdicional = isConsiderarInformacaoAdicionaProduto() ? item.getInformacaoAdicional() : null;
				// Proportional totals for the invoiced quantity, read back by fixed keys and
				// passed into the item in the generator's argument order.
				Map<String, BigDecimal> mapValoresParciais = PedidoItemRN.getInstance().getTotalParcial(item, quantidade);
				BigDecimal valorParcial1 = mapValoresParciais.get(GeraDanfeNfce.IiIIiiiiiiIiiI(""));
				BigDecimal valorParcial2 = mapValoresParciais.get(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
				BigDecimal valorParcial3 = mapValoresParciais.get(GeraDanfeNfce.IiIIiiiiiiIiiI(""));
				BigDecimal valorParcial4 = mapValoresParciais.get(ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
				BigDecimal valorParcial5 = mapValoresParciais.get(GeraDanfeNfce.IiIIiiiiiiIiiI(""));
				String variacoes = buscarSaldoVariacoes(item);
				// True when part of the item is cancelled or already invoiced, which later turns
				// off reuse of the order's taxes.
				boolean isPossuiPedidoCancelado = item.getQuantidade().compareTo(quantidade) != 0;
				BigDecimal percentualdesconto = item.getPercentualdesconto();
				List<String> listaNumeroSerie = getListaNumeroSerie(item);
				Produto produto = CacheSistema.getInstance().getProduto(item.getIdproduto());

				GeradorNotaFiscalItem itemNota = gerador.adicionarItem(produto, quantidade, item.getPreco(), valorParcial5, item.getIdPromocao(),
						item.getIdUnidadeMedida(), item.getIdEmbalagem(), valorParcial1, percentualdesconto, valorParcial2,
						valorParcial3, valorParcial4, item.getTipoKit(), item.getIdProdutoKit(), item.getLotes(),
						item.getFatorConversao(), null, informacaoAdicional, true, pautaPreco, 0, variacoes, item.getBrinde() == 1, item,
						listaNumeroSerie, item.getIdMotivoDesconto(), getIdCfopItem(item), null);

				// Marked only when atacarejo is enabled for the filial and client and the item's
				// price list qualifies under AtacarejoCommonRN.
				itemNota.getItem().setPautaAtacarejoAplicada(isAtacarejoHabilitado() && (AtacarejoCommonRN.getInstance()
						.isPautaAtacarejoAplicada(this.filial, item.getIdproduto(), item.getPautaPreco())));
				itemNota.setDadosDimensao(item.getQuantidadepeca(), item.getAltura(), item.getLargura(), item.getComprimento());
				itemNota.setDadosPrecoMinimo(item.getIdSupervisorVenda(), item.getPrecoMinimoVenda());
				itemNota.setDadosControleEntrega(item.getTipoRetiradaEntregaItem(), item.getIdFilialRetirada(), item.getIdLocalEstoqueRetirada());
				itemNota.setDadosPedidoCompra(item.getNumeroPedidoCompra(), item.getNumeroItemPedidoCompra());
				itemNota.setTipoProdutoEspecifico(item.getTipoProdutoEspecifico());
				itemNota.setDadosProdutoEspecifico(item);

				BigDecimal vFrete = item.getFrete();
				BigDecimal vOutrasDespezas = item.getOutrasDespesas();
				// Freight and other expenses are dropped only when at least one is non-zero and an
				// earlier partial invoice exists; for example frete 10 and outras 0 after a
				// partial invoice become 0 and 0, and taxes are then recalculated.
				boolean resetarFreteOutros = !(Util.bigDecimalNullOrZero(vFrete) && Util.bigDecimalNullOrZero(vOutrasDespezas))
						&& isFaturamentoParcialAnterior();
				if (resetarFreteOutros) {
					vFrete = BigDecimal.ZERO;
					vOutrasDespezas = BigDecimal.ZERO;
				}
				// Insurance is always sent as zero here.
				itemNota.setDadosFreteSeguroOutrasDespesas(vFrete, BigDecimal.ZERO, vOutrasDespezas);

				NotaFiscalItem item2 = itemNota.getItem();
				item2.setChaveNfeRecebidaExportacao(item.getChaveNfeRecebidaExportacao());
				item2.setIdUnidadeMedidaTributavel(item.getIdUnidadeMedidaTributavel());
				item2.setIdEmbalagemTributavel(item.getIdEmbalagemTributavel());
				item2.setQuantidadeTributavel(item.getQuantidadeTributavel());
				item2.setDecimaisQuantidade(item.getDecimaisQuantidade());

				// A kit parent is remembered so that its children can add their subtotal discount
				// to it; only a parent already seen in this pedido's item list receives a child's
				// discount.
				if (TipoKit.KIT_PAI.getId().equals(item2.getTipoKit())) {
					kits.put(item2.getIdProduto(), item2);
				} else if (!Util.longNullOuZero(item2.getIdProdutoKit())) {
					NotaFiscalItem itemKit = kits.get(item2.getIdProdutoKit());
					if (itemKit != null) {
						itemKit.setDesconto(itemKit.getDesconto().add(item.getDescontoSubTotal()));
					}
				}

				// Any item whose taxes were not stored, whose quantity changed or whose freight
				// was reset disables reuse of the order taxes for the whole note.
				if (!item.isImpostosCalculados() || isPossuiPedidoCancelado || (resetarFreteOutros)) {
					calcularImpostos = false;
				}
			}

			// Recomputes each kit parent's discount percentage from unit price times quantity and
			// the accumulated discount; for example price 50, quantity 2 and discount 10 give
			// Util.percentual(100, 10).
			for (Iterator<Map.Entry<Long, NotaFiscalItem>> iterator = kits.entrySet().iterator(); iterator.hasNext(); ) {
				NotaFiscalItem item = iterator.next().getValue();
				item.setPercentualDesconto(Util.percentual(item.getPrecoUnitario().multiply(item.getQuantidade()), item.getDesconto()));
			}
		}

		// When every item is invoiced at its full ordered quantity, the generator is told not to
		// recalculate the carga.
		if (!saldoCanceladoAlterado) {
			gerador.setRecalcularCarga(false);
		}
		return getNotaFiscal(gerador, calcularImpostos);
	}

	/**
	 * Finishes the note from the generator, stamps each pedido's stored date-time so concurrent
	 * edits can be compared later, fills the order reference and carga, and forces tax values when
	 * order taxes are reused.
	 */
	private NotaFiscal getNotaFiscal(GeradorNotaFiscal gerador, boolean calcularImpostos) throws UnicoMensagemUsuarioException {
		// The second argument is the negation of calcularImpostos, so the generator's own
		// calculation runs only when the order taxes are not reused.
		NotaFiscal nf = gerador.getNotaFiscal(false, !calcularImpostos);

		for (Long id : listaPedidos) {
			nf.getCurrentTimeMillisPedidosImportados().put(id, SGBDManager.getInstance().buscarDataHoraObjeto(PedidoRN.getInstance().getTabela(), id));
		}
		nf.setPedido(PedidoCommonRN.getInstance().buscarNumeroPedidoXPed(listaPedidos));
		// Overdue documents are validated only when no user on the first Pedido released the
		// delay.
		nf.setValidarDocumentosEmAtraso(Util.longNullOuZero(getPedido().getIdUsuarioLiberouAtraso()));

		// Reusing order taxes forces IPI and ICMS values while leaving substitution values off,
		// then computes IBS, CBS and IS per item as an own-issue electronic note.
		if (calcularImpostos) {
			boolean calcularIPI = true;
			boolean calcularSubstituicaoTributaria = false;
			boolean calcularST = false;
			boolean calcularIcmsWithCreditoIcmsDFalse = true;
			gerador.forcarValoresImpostos(calcularIPI, calcularSubstituicaoTributaria, calcularST, calcularIcmsWithCreditoIcmsDFalse);

			for (NotaFiscalItem item : nf.getNotaFiscalItens()) {
				new CalculoImpostoIbsCbsIs(this.filial, nf.getEmissao(), item, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, TipoEmissaoNotaFiscal.PROPRIA)
						.calcular();
			}
		}
		// The carga id comes from the first carga item; an empty or null list leaves it unset.
		if (!Util.listNullOrEmpty(itensCarga)) {
			nf.setIdCarga(itensCarga.get(0).getIdCarga());
		}

		return nf;
	}

	/**
	 * Builds the generator on first call from the first Pedido's data; later calls return the same
	 * instance untouched.
	 */
	private GeradorNotaFiscal getGerador() throws UnicoMensagemUsuarioException {
		if (gerador == null) {
			Pedido pedido = getPedido();
			// Must precede the constructor call, since getSerie and
			// getInformacaoComplementarPersonalizada read the filial field.
			filial = FilialRN.getInstance().buscarPorId(pedido.getIdFilial());

			gerador = new GeradorNotaFiscal(getEntidade(), pedido.getIdcondicaopagamento(), pedido.getIdRepresentante(),
					pedido.getIdRepresentante2(), getInformacaoComplementarPersonalizada(), TipoNotaFiscal.SAIDA, getIdOperacaoFiscal(), 18,
					18, 18, TipoEmissaoNotaFiscal.PROPRIA, pedido.getIdFilial(), getSerie(), sessao.getIdUsuario(), null, null, getIdCfop(),
					null, pedido.getIdTipoDocumentoFinanceiro(), pedido.getPautaPreco(), getMapOrigens());

			gerador.setDadosEntregaManualmente(pedido.getIdEstadoEntrega(), pedido.getIdCidadeEntrega(), pedido.getEnderecoEntrega(),
					pedido.getNumeroEnderecoEntrega(), pedido.getComplementoEntrega(), pedido.getBairroEntrega(), pedido.getCepentrega(),
					pedido.getTelefoneEntrega(), pedido.getCelularEntrega(), pedido.getNomeRazaoSocialEntrega(), pedido.getEmailEntrega(),
					pedido.getTipoPessoaEntrega(), pedido.getCnpjCpfEntrega());

			gerador.setDadosTransporte(pedido.getTipoFrete(), BigDecimal.ZERO, pedido.getIdTransportadora(), pedido.getCnpjCpfTransportadora(),
					pedido.getIdEstadoTransportadora(), pedido.getIdCidadeTransportadora(), pedido.getEnderecoTransportadora(),
					pedido.getIeTransportadora(), pedido.getNumeroEnderecoTransportadora(), pedido.getPlacaVeiculoTransportadora(),
					pedido.getIdEstadoVeiculoTransportadora(), pedido.getQuantidadeTransportadora(), pedido.getPesoBrutoTransportadora(),
					pedido.getPesoLiquidoTransportadora(), pedido.getEspecieTransportadora(), pedido.getMarcaTransportadora(),
					pedido.getNumeroTransportadora());

			gerador.setLocalEstoque(pedido.getIdLocalEstoque());
			gerador.setTransacaoFinanceira(pedido.getIdTransacaoFinanceira());
			gerador.setLocalRetirada(pedido.getIdLocalRetiradaNf());

			// Needs gerador assigned, because gerarFinanceiro writes into the field rather than a
			// parameter.
			gerarFinanceiro();

			// Weight and volume come from the combined carga information of all pedidos, and only
			// when the feature is on and the lookup returns a row.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF)) {
				MapResultSet informacoesCarga = PedidoRN.getInstance().buscarInformacoesCarga(listaPedidos);
				if (informacoesCarga != null) {
					gerador.setInformacoesCarga((BigDecimal) informacoesCarga.get(ConsultaDataCertificado.IiIIiiiiiiIiiI("")),
							(BigDecimal) informacoesCarga.get(GeraDanfeNfce.IiIIiiiiiiIiiI("")),
							(BigDecimal) informacoesCarga.get(ConsultaDataCertificado.IiIIiiiiiiIiiI("")));
				}
			}
		}
		return gerador;
	}

	// Gerar Respectiva Forma de Pagamento
	private void gerarFinanceiro() {
		// A settled financial transaction adds no payment data at all.
		if (!TransacaoFinanceiraRN.getInstance().isFinanceiroQuitado(pedido.getIdTransacaoFinanceira())) {
			// The detailed path needs both the feature and a non-zero financial total on the first
			// Pedido; otherwise the simple per-pedido sums are used.
			boolean possuiFinanceiroDetalhado = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO) && !Util
					.bigDecimalNullOrZero(pedido.getValorTotalFinanceiro());

			if (possuiFinanceiroDetalhado) {
				final Pedido pedido = this.getPedido();
				// se tiver mais de um
				if (listaPedidos.size() != 1) {
					this.agruparFinanceiroPedidos();
				} else { // um só
					this.gerador.setDadosFinanceiroDetalhado(pedido.getAVista(), pedido.getAPrazo(), pedido.getDinheiro(), pedido.getCheque(),
							pedido.getDevolucao(), pedido.getOutros(), pedido.getPosAVista(), pedido.getPosAPrazo(), pedido.getValorTotalFinanceiro(),
							pedido.getNumeroCheque(), pedido.getVencimentoCheque(), pedido.getIdBancoCheque(), pedido.getAgenciaBancoCheque(),
							pedido.getNumeroContaCorrenteBancoCheque(), pedido.getCpfCnpjEmitenteCheque(), pedido.getNomeEmitenteCheque(),
							pedido.getDeposito(), pedido.getIdContaCorrenteDeposito(), pedido.getPix(), pedido.getIdContaCorrentePix(),
							pedido.getCarteiraDigital(), pedido.getIdAdmCarteiraDigital(), pedido.getCodigoAutorizacaoPix());

					final LocalDate dataAtual = DataHoraFactory.getData();
					final LocalDate dataPedido = pedido.getData();
					for (PedidoDocumentoFinanceiro documento : PedidoDocumentoFinanceiroCommonRN.getInstance()
							.buscarListaPorIdPedido(pedido.getId())) {
						// Fora de cartão, o vencimento é deslocado pelo intervalo entre a data do pedido e a data atual
						LocalDate vencimento = documento.getVencimento();
						// Card documents keep their due date, as do all documents when filial
						// property 149 is true; for example a pedido dated on the 1st with a due
						// date on the 31st keeps its 30 days, so invoiced on the 10th it becomes
						// due on the 40th day.
						if (!documento.isCartaoDebitoCredito() && !PropriedadeRN.getInstance()
								.getPropriedadeBoolean(pedido.getIdFilial(), 149)) {
							final long days = ChronoUnit.DAYS.between(dataPedido, vencimento);
							vencimento = dataAtual.plusDays(days);
						}

						this.gerador.adicionarDocumentoFinanceiro(vencimento, documento.getValor(), documento.getCodigoBanco(),
								documento.getIdBanco(), documento.getAgencia(), documento.getNumeroContaCorrente(), documento.getNumeroCheque(),
								documento.getCpfCnpjEmitente(), documento.getNomeEmitente(), documento.getIdAdministradoraPOS(),
								documento.getIdBandeiraPOS(), documento.getAutorizacaoPOS(), documento.getParcelasPOS(), documento.getTipoPOS(),
								documento.getTipoPagamentoPOS(), documento.getNomeAdministradoraPOS(), documento.getNomeBandeiraPOS());

					}
				}
			} else {
				// Adds each pedido's payment amounts into the generator, so the note carries the
				// sum over all listed pedidos.
				for (Pedido pedido : this.getPedidos()) {
					gerador.somaDadosFinanceiro(pedido.getAVista(), pedido.getAPrazo(), pedido.getDinheiro(), pedido.getCheque(),
							pedido.getDevolucao(), pedido.getOutros(), pedido.getPix(), pedido.getCarteiraDigital(), pedido.getPosAVista(),
							pedido.getPosAPrazo());
				}
			}
		}
	}

	/**
	 * Merges the cash-side amounts of several pedidos through FinanceiroAVistaAgrupado and moves
	 * what that merge discards into the term amount.
	 */
	private void agruparFinanceiroPedidos() {
		final List<Pedido> pedidos = this.getPedidos();
		final FinanceiroAVistaAgrupado<Pedido> financeiroAgrupado = new FinanceiroAVistaAgrupado<Pedido>(pedidos);
		final Pedido documentoCheque = financeiroAgrupado.getDocumentoCheque();
		// Sums the term amounts of every pedido before the discarded part is added; for example
		// 100 and 50 with 20 discarded give 170, and with 30 at sight the total sent is 200.
		final BigDecimal aPrazo = pedidos.stream().map(Pedido::getAPrazo).reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal aPrazoTotal = aPrazo.add(financeiroAgrupado.getDescartado());

		gerador.setAvisoFinanceiroOrigem(financeiroAgrupado.getAviso());
		// POS amounts are sent as zero, and the cheque fields come from the single cheque document
		// picked by the merge, or are all null when there is none.
		gerador.setDadosFinanceiroDetalhado(financeiroAgrupado.getAVista(), aPrazoTotal, financeiroAgrupado.getDinheiro(),
				financeiroAgrupado.getCheque(), financeiroAgrupado.getDevolucao(), financeiroAgrupado.getOutros(), BigDecimal.ZERO, BigDecimal.ZERO,
				financeiroAgrupado.getAVista().add(aPrazoTotal),
				documentoCheque != null ? documentoCheque.getNumeroCheque() : null,
				documentoCheque != null ? documentoCheque.getVencimentoCheque() : null, documentoCheque != null ? documentoCheque.getIdBancoCheque() : null,
				documentoCheque != null ? documentoCheque.getAgenciaBancoCheque() : null,
				documentoCheque != null ? documentoCheque.getNumeroContaCorrenteBancoCheque() : null,
				documentoCheque != null ? documentoCheque.getCpfCnpjEmitenteCheque() : null,
				documentoCheque != null ? documentoCheque.getNomeEmitenteCheque() : null, financeiroAgrupado.getDeposito(),
				financeiroAgrupado.getIdContaCorrenteDeposito(), financeiroAgrupado.getPix(), financeiroAgrupado.getIdContaCorrentePix(),
				financeiroAgrupado.getCarteiraDigital(), financeiroAgrupado.getIdAdmCarteiraDigital(), financeiroAgrupado.getCodigoAutorizacaoPix());
	}

	private boolean isConsiderarInformacaoAdicionaProduto() {
		// Reads filial property 37, so filial must already be loaded by getGerador.
		return PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 37);
	}

	/**
	 * Loads only the first id and caches it; an empty listaPedidos makes this throw from List.get.
	 */
	private Pedido getPedido() {
		if (pedido == null) {
			pedido = PedidoRN.getInstance().buscarPorId(listaPedidos.get(0));
		}
		return pedido;
	}

	/**
	 * Loads every listed Pedido once, in list order, and keeps the list for later calls.
	 */
	public List<Pedido> getPedidos() {
		if (pedidos == null) {
			pedidos = new ArrayList<Pedido>();
			for (Long id : listaPedidos) {
				pedidos.add(PedidoRN.getInstance().buscarPorId(id));
			}
		}
		return pedidos;
	}

	private Entidade getEntidade() {
		if (entidade == null) {
			entidade = CacheSistema.getInstance().getEntidade(getPedido().getIdCliente());
		}
		return entidade;
	}

	private boolean calcularImpostosNoPedido() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO);
	}

	/**
	 * The user's choice wins whenever it is not null; otherwise the Pedido's operation is used
	 * only when order taxes are enabled, else null.
	 */
	private Long getIdOperacaoFiscal() {
		Long idOperacaoFiscal = idOperacaoFiscalEscolhidaUsuario;
		if (idOperacaoFiscal == null && calcularImpostosNoPedido()) {
			idOperacaoFiscal = pedido.getIdOperacaoFiscal();
		}
		return idOperacaoFiscal;
	}

	/**
	 * With order taxes enabled the Pedido's CFOP replaces the parsed value, even when that CFOP is
	 * null; non-numeric text makes Long.parseLong throw NumberFormatException.
	 */
	private Long getIdCfop() {
		Long idCfop = null;
		if (!Util.stringNullOrEmpty(idNaturezaOperacaoProperties)) {
			idCfop = Long.parseLong(idNaturezaOperacaoProperties);
		}
		if (calcularImpostosNoPedido()) {
			idCfop = pedido.getIdCfop();
		}
		return idCfop;
	}

	/**
	 * Uses the item's CFOP under order taxes; with origem -26 and neither a CFOP nor a fiscal
	 * operation, falls back to the product's preferred CFOP for the client's state and the filial.
	 */
	private Long getIdCfopItem(PedidoItem pedidoItem) throws UnicoMensagemUsuarioException {
		Long idCfop = null;
		if (calcularImpostosNoPedido()) {
			idCfop = pedidoItem.getIdCfop();
		}
		if (Util.longNullOuZero(idCfop) && Util.longNullOuZero(getIdOperacaoFiscal()) && origem == -26) {
			Estado estadoEntidade = getEstadoEntidade();
			NaturezaOperacao naturezaOperacao = ProdutoRN.getInstance()
					.getCFOPPreferencialTributacaoEspecial(pedidoItem.getIdProduto(), estadoEntidade != null ? estadoEntidade.getCodigo() : null,
							getGerador().getEstadoFilial(), true, true, 18, null, false,
							getEntidade().getTipoContribuinte(), getGerador().getFilial(), getEntidade(), null, null);
			idCfop = naturezaOperacao != null ? naturezaOperacao.getId() : null;
		}
		return idCfop;
	}

	/**
	 * Uses the first Pedido's observation as complementary text only when filial property 148 is
	 * true.
	 */
	private String getInformacaoComplementarPersonalizada() {
		Pedido pedido = getPedido();
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 148)) {
			return pedido.getObservacao();
		}
		return null;
	}

	/**
	 * Registers all listed pedidos under origin key 18 for the generator.
	 */
	private Map<Integer, List<Long>> getMapOrigens() {
		Map<Integer, List<Long>> mapOrigens = new HashMap<Integer, List<Long>>();
		mapOrigens.put(18, listaPedidos);
		return mapOrigens;
	}

	/**
	 * Returns null rather than an empty list when the item has no serial numbers.
	 */
	private List<String> getListaNumeroSerie(PedidoItem pedidoItem) {
		List<String> listaNumeroSerie = null;
		List<? extends AbstractDavItemSerie> itensSerie = pedidoItem.getItensNumeroSerie();
		if (!Util.listNullOrEmpty(itensSerie)) {
			listaNumeroSerie = itensSerie.stream().map(AbstractDavItemSerie::getNumeroSerie).collect(Collectors.toList());
		}
		return listaNumeroSerie;
	}

	private boolean isHabilitadoPautaPrecoItem() {
		return FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
	}

	/**
	 * Evaluated once for the filial and the first Pedido's client, then reused for every item.
	 */
	private boolean isAtacarejoHabilitado() {
		if (atacarejoHabilitado == null) {
			atacarejoHabilitado = AtacarejoCommonRN.getInstance().isAtacarejoHabilitado(filial, getPedido().getIdCliente());
		}
		return atacarejoHabilitado;
	}

	/**
	 * Queried once for the whole list of pedidos, not per pedido.
	 */
	private Boolean isFaturamentoParcialAnterior() throws UnicoMensagemUsuarioException {
		if (faturamentoParcialAnterior == null) {
			faturamentoParcialAnterior = PedidoCommonRN.getInstance().isPedidoFaturadoParcial(listaPedidos);
		}
		return faturamentoParcialAnterior;
	}

	/**
	 * Carga items without a PedidoItem id are left out; two carga items with the same PedidoItem
	 * id make Collectors.toMap throw IllegalStateException.
	 */
	public Map<Long, CargaItem> getMapCargaItemPorIdPedidoItem() {
		if (mapCargaItemPorIdPedidoItem == null) {
			mapCargaItemPorIdPedidoItem = itensCarga.stream().filter(cargaItem -> !Util.longNullOuZero(cargaItem.getIdPedidoItem()))
					.collect(Collectors.toMap(CargaItem::getIdPedidoItem, Function.identity()));
		}
		return mapCargaItemPorIdPedidoItem;
	}

	/**
	 * With origem -26 the quantity is the carga item's, or zero when the item is not in the carga,
	 * and it may not exceed the item balance; for example carga 12 against balance 10 throws with
	 * the DAV code and product. Otherwise the full remaining balance is invoiced.
	 */
	public BigDecimal getQuantidadeParaFaturamento(PedidoItem item, String codigoDav) throws UnicoMensagemUsuarioException {
		BigDecimal quantidade = BigDecimal.ZERO;

		if (origem == -26) {
			if (getMapCargaItemPorIdPedidoItem().containsKey(item.getId())) {
				quantidade = getMapCargaItemPorIdPedidoItem().get(item.getId()).getQuantidade();
				if (quantidade.compareTo(item.getSaldoItem()) > 0) {
					throw new UnicoMensagemUsuarioException(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
							ConsultaDataCertificado.IiIIiiiiiiIiiI("") + codigoDav + GeraDanfeNfce.IiIIiiiiiiIiiI("") + item.getProduto()
									+ ConsultaDataCertificado.IiIIiiiiiiIiiI(""));
				}
			}
		} else {
			quantidade = item.getSaldoItem();
		}

		return quantidade;
	}

	/**
	 * With origem -26 variations come from the carga item, which the caller has already checked
	 * exists.
	 */
	private String buscarSaldoVariacoes(PedidoItem item) {
		if (origem == -26) {
			return getMapCargaItemPorIdPedidoItem().get(item.getId()).getVariacoesItemPedido();
		} else {
			return PedidoItemRN.getInstance().buscaSaldoVariacaoItemPedido(item);
		}
	}
	/**
	 * Stays null when the client's address has no state, so the lookup is tried again on each
	 * call.
	 */
	public Estado getEstadoEntidade() {
		if (estadoEntidade == null) {
			if (!Util.longNullOuZero(getEntidade().getEndereco().getIdEstado())) {
				estadoEntidade = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
			}
		}
		return estadoEntidade;
	}

	/**
	 * Only origem -26 picks the filial's default note series and requires one to exist; every
	 * other origin returns null.
	 */
	public Serie getSerie() throws UnicoMensagemUsuarioException {
		Serie serieNota = null;
		if (origem == -26) {
			serieNota = SerieRN.getInstance().buscaSerieDefaultNotaFiscal(filial);
			if (serieNota == null) {
				throw new UnicoMensagemUsuarioException(GeraDanfeNfce.IiIIiiiiiiIiiI(""),
						ConsultaDataCertificado.IiIIiiiiiiIiiI("") + filial.getCodigo() + GeraDanfeNfce.IiIIiiiiiiIiiI(""));
			}
		}
		return serieNota;
	}
}
