/*
 * Checks whether stock balances cover the quantities that orders, DAVs, outbound invoices,
 * disassemblies and production postings are about to consume. When they do not, it throws a
 * blocking, question or information exception, chosen by a per-branch negative-stock setting and
 * built from one line per short product. The DAV and invoice entry points fill one reusable
 * ValidacaoSaldoEstoque per line and pass it to the public validaEstoque. That method splits the
 * line by variation and lot and calls the private worker. The worker compares the balance with the
 * line's quantity plus the same product's quantity on every other line
 * (getQuantidadePorIdProduto). When a short product is made from a technical sheet on sale, the
 * worker checks the summed input needs of that sheet instead. The mapCfop and mapFicha caches are
 * created once per entry call and shared by all its lines.
 */
package br.telnerio.commons.modulo.estoque.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoInformacaoUsuarioException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoPerguntaUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoQuantidadeProducao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValidacaoSaldo;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoApontamentoInsumo;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.MovimentoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Singleton rule class; every check reports a shortage by throwing, so a caller that returns
 * normally has passed validation or was configured to skip it.
 */
public class EstoqueNegativoRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Lazily created shared instance, set on the first getInstance call.
	 */
	private static EstoqueNegativoRN instance;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static EstoqueNegativoRN getInstance() {
		if (instance == null) {
			instance = new EstoqueNegativoRN();
		}
		return instance;
	}

	/**
	 * Validates every stock-lowering line of a DAV-like document against property 1006. The first
	 * short line ends the loop by throwing. soBloqueio limits the check to the blocking
	 * configuration, so non-blocking modes return silently.
	 */
	public void validaEstoquePedido(Sessao sessao, AbstractDav dav, int pedidoOrcamentoParam, boolean soBloqueio) throws UnicoMensagemUsuarioException {
		// Declared outside the loop and overwritten for each line, so it never carries a value
		// from one line to the next.
		boolean itemCancelado = false;
		// An e-commerce code, the value 2 for pedidoOrcamentoParam, or the ignore flag on the
		// document skips every check.
		if (!Util.stringNullOrEmpty(dav.getCodigoECommerce()) || pedidoOrcamentoParam == 2 || dav.isIgnoraValidacaoEstoque()) {
			return;
		}

		TipoConfiguracaoEstoqueNegativo configEstoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 1006);
		// With soBloqueio set, PERGUNTAR, INFORMAR and PERMITIR all return here, and only BLOQUEAR
		// goes on.
		if (soBloqueio && !configEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR)) {
			return;
		}

		// Stays null for any AbstractDav subtype other than the three handled below, which ends
		// the method at the empty-list return.
		List<? extends AbstractDavItem> itens = null;
		if (dav instanceof Pedido) {
			itens = ((Pedido) dav).getItens();
		} else if (dav instanceof Dav) {
			itens = ((Dav) dav).getItens();
		} else if (dav instanceof VendaNfce) {
			itens = ((VendaNfce) dav).getItens();
		}

		// Only a Pedido whose line list was not loaded is reloaded from storage, without cancelled
		// lines; the other document types return on an empty list.
		if (Util.listNullOrEmpty(itens) && dav instanceof Pedido) {
			itens = PedidoItemRN.getInstance().buscarListaPorIdPedidoSemCancelados(((Pedido) dav).getId());
		}

		if (Util.listNullOrEmpty(itens)) {
			return;
		}

		// The whole line list goes into the validation object, so the worker can add the same
		// product's quantity from the other lines.
		ValidacaoSaldoEstoque validacaoEstoque = new ValidacaoSaldoEstoque(1006, new ArrayList<>(itens));
		Map<Long, Boolean> mapCfop = new HashMap<>();
		Map<Long, Boolean> mapFicha = new HashMap<>();

		// Starts at -1 and is increased before any skip, so it always equals the line's position
		// in itens, which the summing step uses to leave the current line out.
		int indexItem = -1;
		for (AbstractDavItem item : itens) {
			indexItem++;
			itemCancelado = item.isCancelado();

			if (!itemCancelado) {
				// Kit parents are skipped; their component lines come later in the list and are
				// validated one by one.
				if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
					continue;
				}

				NaturezaOperacao naturezaOperacao = null;
				boolean baixarEstoque = true;

				// The operation nature is looked up only for order lines when tax calculation on
				// orders is enabled; otherwise it stays null and the line is treated as lowering
				// stock.
				if (item instanceof PedidoItem && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO)) {
					naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(((PedidoItem) item).getIdCfop());
					if (naturezaOperacao != null) {
						baixarEstoque = !naturezaOperacao.isNaoBaixarEstoque();
					}
				}

				// A nature flagged as not lowering stock makes the line irrelevant to the balance.
				if (!baixarEstoque) {
					continue;
				}

				Long idFilial = dav.getIdFilial();
				Long idLocalEstoque = dav.getIdLocalEstoque();

				// With the expedition module, an enterprise licence and a pickup branch on the
				// line, the balance is taken from the pickup branch and its stock location instead
				// of the document's.
				if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && LicencaManager.getInstance().isEnterprise() && !Util.longNullOuZero(item.getIdFilialRetirada())) {
					idFilial = item.getIdFilialRetirada();
					idLocalEstoque = item.getIdLocalEstoqueRetirada();
				}

				// Without the stock-location feature the location is cleared, so lookups and line
				// matching use only the branch.
				if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
					idLocalEstoque = null;
				}

				Map<String, Object> dadosProduto = ProdutoCommonRN.getInstance().buscarDadosPorID(item.getIdproduto());
				// Service products have no stock and are skipped, based on the type entry of the
				// product data map.
				if (!TipoRegistroProduto.SERVICO.getId().equals(dadosProduto.get(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")))) {
					// The same validation object is overwritten with this line's data, so it holds
					// only the current line at each call.
					validacaoEstoque.setDadosDav(dav.getId(), naturezaOperacao, idFilial, idLocalEstoque, indexItem, item.getIdProduto(), item.getIdUnidadeMedida(), item.getIdEmbalagem(),
							item.getTipoKit(), item.getQuantidade(), item.getLotes(), item.getVariacoes());
					// Throws on the first shortage according to the configured mode; the later
					// lines are then not checked.
					this.validaEstoque(sessao, validacaoEstoque, mapCfop, mapFicha);
				}
			}
		}
	}

	/**
	 * Validates outbound invoice lines under property 75. It runs only when that property is
	 * BLOQUEAR and the note is an exit note; any other mode or an inbound note returns at once.
	 */
	public void validaEstoqueNotaFiscal(Sessao sessao, NotaFiscal notaFiscal, int pedidoOrcamento) throws UnicoMensagemUsuarioException {
		TipoConfiguracaoEstoqueNegativo configEstoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance()
				.getPropriedadeEnum(sessao.getFilial(), 75);
		if (!configEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR) || !notaFiscal.isNotaSaida()) {
			return;
		}

		Long idFilial = notaFiscal.getIdFilial();

		// Enterprise licence plus a boolean branch property makes the branch come from parameters
		// instead of the note.
		boolean filialPorParametro = LicencaManager.getInstance().isEnterprise()
				&& PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x5bb7 & 0x24df);

		// A null branch is passed on to the balance lookups, and getQuantidadePorIdProduto then
		// treats every line as belonging to the same branch.
		if (filialPorParametro) {
			idFilial = null;
		}

		// Decides whether lines with a different pickup or delivery branch draw stock from that
		// branch.
		boolean geraTransferencia = NotaFiscalRN.getInstance().isGeraTransferenciaExpedicao(notaFiscal, pedidoOrcamento);

		List<? extends AbstractPojo> itens = notaFiscal.getNotaFiscalItens();

		// Found once per note; when not null, every line is tied to the same originating DAV or
		// service order.
		final DoubleKeyMap<Integer, Long> davOriginalNF = this.buscarDavOrigemPdv(notaFiscal, sessao.getIdFilial());

		// Unlike the DAV path, the note's own line list is used directly, and the configuration
		// key 75 goes with it.
		ValidacaoSaldoEstoque validacaoEstoque = new ValidacaoSaldoEstoque(75, itens);
		Map<Long, Boolean> mapCfop = new HashMap<>();
		Map<Long, Boolean> mapFicha = new HashMap<>();

		int indexItem = -1;
		Long filialItem;

		for (AbstractPojo item : itens) {
			// Every line of a note is cast to NotaFiscalItem, so the list must hold only that
			// type.
			NotaFiscalItem nfItem = (NotaFiscalItem) item;
			indexItem++;
			// Only product-type lines that are not kit parents are checked; the index has already
			// been increased, so skipped lines still keep their positions.
			if (!TipoRegistroProduto.PRODUTO.getId().equals(nfItem.getTipo()) || nfItem.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
				continue;
			}

			NaturezaOperacao naturezaOperacao = CacheSistema.getInstance().getNaturezaOperacao(nfItem.getIdCfop());
			// Reset on every line so that a pickup branch from an earlier line does not carry
			// over.
			filialItem = idFilial;
			Long idLocalEstoque = null;
			// The line's pickup or delivery branch is used only when a transfer is generated, the
			// branch is not parameter-driven, and that branch is set and differs from the note's
			// own branch.
			if (geraTransferencia && !filialPorParametro && !Util.longNullOuZero(nfItem.getIdFilialRetiradaEntrega()) && !notaFiscal.getIdFilial().equals(nfItem.getIdFilialRetiradaEntrega())) {
				filialItem = nfItem.getIdFilialRetiradaEntrega();
				idLocalEstoque = MovimentoEstoqueCommonRN.getInstance().getIdLocalEstoqueNotaFiscal(sessao, nfItem.getIdLocalEstoqueRetiradaEntrega());
			} else {
				idLocalEstoque = MovimentoEstoqueCommonRN.getInstance().getIdLocalEstoqueNotaFiscal(sessao, NotaFiscalItemRN.getInstance().buscarLocalEstoqueNotaFiscal(notaFiscal, nfItem));
			}

			// Variations are turned into their string form here because ValidacaoSaldoEstoque
			// carries them as a string, and the public validaEstoque parses them back into a map.
			validacaoEstoque.setDadosNotaFiscal(notaFiscal, naturezaOperacao, filialItem, idLocalEstoque, indexItem, nfItem.getIdProduto(), nfItem.getIdUnidadeMedida(),
					nfItem.getIdEmbalagem(), nfItem.getTipoKit(), nfItem.getQuantidade(), nfItem.getLotes(), VariacaoRN.getInstance().mapToString(nfItem.getVariacoes()), null);

			// An origin of type 5 is the service-order case found by buscarDavOrigemPdv; any other
			// type sets the originating DAV id.
			if (davOriginalNF != null) {
				if (davOriginalNF.getV1() == 5) {
					validacaoEstoque.setIdOS(davOriginalNF.getV2());
				} else {
					validacaoEstoque.setIdDavOriginal(davOriginalNF.getV2());
				}
			}
			this.validaEstoque(sessao, validacaoEstoque, mapCfop, mapFicha);
		}
	}

	/**
	 * Follows the note's origin list under key 1, takes its first id as a sales operation, and
	 * returns the type and id of the first operation line whose DAV number resolves to a service
	 * order or DAV. It returns null when there is no origin, no operation id, or no match.
	 */
	private DoubleKeyMap<Integer, Long> buscarDavOrigemPdv(NotaFiscal notaFiscal, Long idFilial) {
		if (notaFiscal.getMapOrigens() == null) {
			return null;
		}

		List<Long> origem = notaFiscal.getMapOrigens().get(-(-0x1));
		if (Util.listNullOrEmpty(origem)) {
			return null;
		}

		Long idOperacao = origem.get(5 & 2);
		if (Util.longNullOuZero(idOperacao)) {
			return null;
		}

		List<Item> itensOperacao = ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao);
		// Lines without a DAV number are skipped, and a number that finds no record moves on to
		// the next line, so the first match that resolves wins.
		for (Item itemOperacao : itensOperacao) {
			if (Util.stringNullOrEmpty(itemOperacao.getNumeroDav())) {
				continue;
			}

			// Type 5 numbers are looked up as service-order codes without a branch; other types
			// are looked up as DAVs of that type in the given branch.
			if (itemOperacao.getTipoDav().intValue() == ~(~0x5)) {
				OrdemServico os = OrdemServicoRN.getInstance().buscarPorCodigo(Util.string2long(itemOperacao.getNumeroDav()));
				if (os != null) {
					return new DoubleKeyMap<Integer, Long>(itemOperacao.getTipoDav(), os.getId());
				}

			} else {
				Dav dav = DavRN.getInstance().buscarPorCodigo(itemOperacao.getTipoDav(), Util.string2Long(itemOperacao.getNumeroDav()), idFilial);
				if (dav != null) {
					return new DoubleKeyMap<Integer, Long>(itemOperacao.getTipoDav(), dav.getId());
				}
			}
		}
		return null;
	}

	/**
	 * Splits one line into per-variation and per-lot worker calls. Every call uses the same
	 * packaging factor, previous quantity and configuration key taken from ValidacaoSaldoEstoque.
	 */
	public void validaEstoque(Sessao sessao, ValidacaoSaldoEstoque validacaoSaldoEstoque, Map<Long, Boolean> mapCfop, Map<Long, Boolean> mapFicha) throws UnicoMensagemUsuarioException {

		// Defaults to 1, so a line without packaging, or with a null or zero conversion factor, is
		// counted in base units.
		BigDecimal multiLinha = BigDecimal.ONE;
		Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(validacaoSaldoEstoque.getIdEmbalagem());

		if (embalagem != null) {
			if (!Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
				multiLinha = embalagem.getFatorConversao();
			}
		}

		// Variation id to quantity. With a variation string each variation gets its own
		// whole-number quantity; without one, the line's full quantity goes under key 0.
		Map<Integer, BigDecimal> mapVariacoes = new HashMap<>();

		if (!Util.stringNullOrEmpty(validacaoSaldoEstoque.getVariacoes())) {
			for (Map.Entry<Integer, Integer> e : VariacaoRN.getInstance().stringToMap(validacaoSaldoEstoque.getVariacoes()).entrySet()) {
				mapVariacoes.put(e.getKey(), new BigDecimal(e.getValue()));
			}
		} else {
			mapVariacoes.put(3 & 4, validacaoSaldoEstoque.getQuantidade());
		}

		for (Map.Entry<Integer, BigDecimal> ee : mapVariacoes.entrySet()) {
			int idVariacao = ee.getKey();
			BigDecimal quantidadeItem = ee.getValue();
			// The quantity already counted in the balance for this line; it is added back to the
			// predicted balance in the worker.
			BigDecimal qtdAnteriorIgnorar = validacaoSaldoEstoque.getQuantidadeAnteriorParaIgnorar();

			// When no previous quantity is given and the line comes from an invoice, it is derived
			// from what the note imported from its origins for this product, variation and the
			// lots being sold.
			if (Util.bigDecimalNullOrZero(qtdAnteriorIgnorar) && validacaoSaldoEstoque.getNotaFiscal() != null) {
				List<Long> idLoteItemVendido = null;
				if (!Util.listNullOrEmpty(validacaoSaldoEstoque.getLotesItemVendido())) {
					idLoteItemVendido = validacaoSaldoEstoque.getLotesItemVendido().stream().map(abstractItemLote -> abstractItemLote.getIdLote()).collect(Collectors.toList());
				}
				qtdAnteriorIgnorar = NotaFiscalCommonRN.getInstance().getQuantidadeImportada(validacaoSaldoEstoque.getNotaFiscal().getMapOrigens(), validacaoSaldoEstoque.getIdProduto(), idVariacao,
						idLoteItemVendido);
			}

			// Lot entries are grouped by lot id and their quantities summed, so two entries of 4
			// and 6 for the same lot are validated once as 10 against that lot's balance.
			if (!Util.listNullOrEmpty(validacaoSaldoEstoque.getLotesItemVendido())) {
				for (Map.Entry<Long, List<AbstractItemLote>> entry : validacaoSaldoEstoque.getLotesItemVendido().stream().collect(Collectors.<AbstractItemLote, Long>groupingBy(AbstractItemLote::getIdLote)).entrySet()) {
					Long idLote = entry.getKey();

					BigDecimal somatoriaQuantidade = entry.getValue().stream().map(AbstractItemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);

					this.validaEstoque(sessao, validacaoSaldoEstoque.getIdProduto(), validacaoSaldoEstoque.getTipoKit(), validacaoSaldoEstoque.getIdUnidadeMedida(),
							validacaoSaldoEstoque.getIdFilialParaConsultaSaldo(), validacaoSaldoEstoque.getIdLocalEstoque(), validacaoSaldoEstoque.getIdDavOriginal(), validacaoSaldoEstoque.getListaItens(),
							idVariacao, somatoriaQuantidade, multiLinha, validacaoSaldoEstoque.getIndexItem(), qtdAnteriorIgnorar, idLote, validacaoSaldoEstoque.getCfop(), validacaoSaldoEstoque.getIdOS(),
							validacaoSaldoEstoque.getConfiguracaoComportamentoEstoqueNegativo(), mapCfop, mapFicha);
				}
			} else {
				// Without lots, one call is made per variation, with that variation's quantity and
				// no lot id.
				this.validaEstoque(sessao, validacaoSaldoEstoque.getIdProduto(), validacaoSaldoEstoque.getTipoKit(), validacaoSaldoEstoque.getIdUnidadeMedida(),
						validacaoSaldoEstoque.getIdFilialParaConsultaSaldo(), validacaoSaldoEstoque.getIdLocalEstoque(), validacaoSaldoEstoque.getIdDavOriginal(), validacaoSaldoEstoque.getListaItens(),
						idVariacao, quantidadeItem, multiLinha, validacaoSaldoEstoque.getIndexItem(), qtdAnteriorIgnorar, null, validacaoSaldoEstoque.getCfop(), validacaoSaldoEstoque.getIdOS(),
						validacaoSaldoEstoque.getConfiguracaoComportamentoEstoqueNegativo(), mapCfop, mapFicha);
			}
		}
	}

	/**
	 * Compares one product, variation and optional lot against its balance. pedidoOrcamento is the
	 * configuration key: it picks both the balance type (predicted or current) and the
	 * negative-stock mode read for idFilial. Messages for every short product or input are
	 * collected first, then one exception carries them all.
	 */
	private void validaEstoque(Sessao sessao, final Long idProduto, final int tipoKitamp, final Long idUnidadeMedida, final Long idFilial, final Long idLocalEstoque, final Long idDavOriginal,
			final List<? extends AbstractPojo> itens, final Integer variacao, final BigDecimal quantidade, final BigDecimal multiLinha, final int index, final BigDecimal quantidadeAnteriorParaIgnorar,
			final Long idLote, final NaturezaOperacao cfop, final Long idOS, final int pedidoOrcamento, final Map<Long, Boolean> mapCfop, final Map<Long, Boolean> mapFicha)
			throws UnicoMensagemUsuarioException {
		boolean kitPai = false;

		int tipoKit = tipoKitamp;

		// A nature that does not lower stock ends the check before any balance is read.
		boolean baixarEstoque = cfop == null || !cfop.isNaoBaixarEstoque();
		if (!baixarEstoque) {
			return;
		}
		TipoValidacaoSaldo tipoValidacaoSaldo;
		// Key 1006 uses the branch's balance type for service orders and orders, key 75 the
		// general one, and any other key always uses the current balance.
		if (1006 == pedidoOrcamento) {
			tipoValidacaoSaldo = ProdutoRN.getInstance().buscaTipoValidacaoSaldoOSPedidos(idFilial);
		} else if (75 == pedidoOrcamento) {
			tipoValidacaoSaldo = ProdutoRN.getInstance().buscaTipoValidacaoSaldo(idFilial);
		} else {
			tipoValidacaoSaldo = TipoValidacaoSaldo.ATUAL;
		}

		TipoConfiguracaoEstoqueNegativo configEstoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(idFilial, pedidoOrcamento);
		// Own need plus the same product on the other lines; for example 3 boxes with a factor of
		// 12 is 36, and another line of 10 units of the same product makes 46.
		BigDecimal quantidadeCalculada = quantidade.multiply(multiLinha);

		// For a kit parent, the summing step also leaves out the component lines that follow it.
		if (tipoKit == TipoKit.KIT_PAI.getId().intValue()) {
			kitPai = true;
		}

		quantidadeCalculada = quantidadeCalculada.add(this.getQuantidadePorIdProduto(itens, idProduto, variacao, index, kitPai, idLote, idFilial, idLocalEstoque, mapCfop, mapFicha));

		String titulo = "";

		StringBuilder mensagem = new StringBuilder();
		Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
		// Decimal places come from the unit of measure, with 2 when the unit is not found.
		String mask = Util.getMascaraQuantidade(unidademedida != null ? unidademedida.getCasasdecimais() : (11 - 7) >> 1);

		// PERMITIR skips every balance read, so nothing is thrown.
		if (!configEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.PERMITIR)) {
			Kit kit;
			Map<String, Object> mapValores = null;

			// For a kit, each component is checked on its own: for example 2 per kit times 5 kits
			// is 10, plus 3 on other lines is 13, and a balance of 12 adds a shortage line.
			if (tipoKit == TipoKit.KIT_PAI.getId().intValue()) {
				for (Iterator<Kit> i = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, idProduto).iterator(); i.hasNext();) {
					kit = i.next();

					mapValores = ProdutoCommonRN.getInstance().buscarValoresPorID(kit.getIdproduto(), CsrtDFe.IiIIiiiiiiIiiI(""), "");
					BigDecimal saldoEstoque;

					if (TipoValidacaoSaldo.PREVISTO.equals(tipoValidacaoSaldo)) {
						saldoEstoque = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilial, idLocalEstoque, kit.getIdproduto(), kit.getVariacao().intValue(), (Long) null, null);
					} else {
						saldoEstoque = ProdutoRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, kit.getVariacao().intValue(), kit.getIdproduto());
					}

					// Passing true as isProduto keeps the kit's own component lines out of the
					// extra quantity, since they are already counted through the kit quantity.
					BigDecimal quantidadeKit = kit.getQuantidade().multiply(quantidade).add(
							this.getQuantidadePorIdProduto(itens, kit.getIdproduto(), variacao.intValue(), index, true, idLote, idFilial, idLocalEstoque, mapCfop, mapFicha));

					// A shortage is only a negative difference, so a balance exactly equal to the
					// need passes.
					if ((saldoEstoque.subtract(quantidadeKit).compareTo(BigDecimal.ZERO) < 0)) {
						if (Util.stringNullOrEmpty(titulo)) {
							titulo = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
						}
						mensagem.append(CsrtDFe.IiIIiiiiiiIiiI("")).append(mapValores.get("")).append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
								.append(mapValores.get(CsrtDFe.IiIIiiiiiiIiiI("")))
								.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(saldoEstoque, mask)).append(CsrtDFe.IiIIiiiiiiIiiI(""))
								.append(Util.bigDecimal2String(quantidadeKit, mask)).append("\n");
					}
				}
			} else {
				// For a single product, the balance depends on both the balance type and whether a
				// lot is given.
				mapValores = ProdutoCommonRN.getInstance().buscarValoresPorID(idProduto, ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), "");
				BigDecimal qtdEstoqueAtual;

				if (TipoValidacaoSaldo.PREVISTO.equals(tipoValidacaoSaldo)) {
					if (!Util.longNullOuZero(idLote)) {
						// The predicted lot balance receives the originating DAV and service-order
						// ids as one-element lists, or null when they are unset.
						qtdEstoqueAtual = LoteRN.getInstance().getSaldoPrevisto(idFilial, idProduto, Collections.singletonList(idLote), Util.longNullOuZero(idDavOriginal) ? null : Collections.singletonList(idDavOriginal),
								Util.longNullOuZero(idOS) ? null : Collections.singletonList(idOS), idLocalEstoque);
					} else {
						qtdEstoqueAtual = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilial, idLocalEstoque, idProduto, variacao.intValue(), idDavOriginal, idOS);
					}
				} else {
					if (!Util.longNullOuZero(idLote)) {
						// The current lot balance is read per stock location only when the feature
						// is on and a location is set; otherwise it is read for the whole branch.
						if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && !Util.longNullOuZero(idLocalEstoque)) {
							qtdEstoqueAtual = LoteRN.getInstance().getSaldoLotePorLocalEstoque(idProduto, idLocalEstoque, idFilial, idLote);
						} else {
							qtdEstoqueAtual = LoteRN.getInstance().getSaldoLotePorFilial(idProduto, idFilial, idLote);
						}
					} else {
						qtdEstoqueAtual = ProdutoRN.getInstance().getSaldoEstoque(idFilial, idLocalEstoque, variacao.intValue(), idProduto);
					}
				}

				// Only the predicted balance gets the previous quantity, converted by the
				// packaging factor: a predicted 4 with a previous 6 at factor 1 is checked as 10.
				if (TipoValidacaoSaldo.PREVISTO.equals(tipoValidacaoSaldo)) {
					qtdEstoqueAtual = qtdEstoqueAtual.add(quantidadeAnteriorParaIgnorar.multiply(multiLinha));
				}

				if ((qtdEstoqueAtual.subtract(quantidadeCalculada).compareTo(BigDecimal.ZERO) < 0)) {
					boolean produzirProd = false;
					// Disassembly mode applies only when no operation nature was given and the
					// branch's boolean property is set.
					boolean desmontagem = cfop == null && PropriedadeRN.getInstance().getPropriedadeBoolean(idFilial, 0x17ff & 0x6bdd);

					// A short product can be covered by production only if it has a technical
					// sheet and either its nature registers production on sale, or there is no
					// nature, no disassembly mode, and the configuration key differs from the
					// value computed on that line.
					if (FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(idProduto) && ((cfop != null && cfop.isRegistrarProducaoVenda())
							|| (cfop == null && !desmontagem && (0x67ef & 0x1bff) != pedidoOrcamento))) {
						Object tipoGeracao = ProdutoRN.getInstance().buscarValorPorID(idProduto, CsrtDFe.IiIIiiiiiiIiiI(""));
						// A product without a generation type is treated as produced on sale, and
						// every type except manual counts as production.
						tipoGeracao = (tipoGeracao != null ? tipoGeracao : TipoGeracaoProducao.VENDA.getId());
						produzirProd = !TipoGeracaoProducao.MANUALMENTE.getId().equals(tipoGeracao);
						if (produzirProd) {
							Filial filial = sessao.getFilial();
							boolean isOrdemProducao = ProducaoOrdemRN.getInstance().isOrdemProducao(filial);
							boolean produzirSubItens = this.isRegistraProducaoSubItens(idProduto);
							List<FichaTecnicaProduto> ficha = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(idProduto, filial.getId(), false, isOrdemProducao);
							BigDecimal qtdProduzir = quantidadeCalculada;
							// When production happens only if stock is missing, only the missing
							// part is produced: a need of 46 against a balance of 30 gives 16. A
							// negative balance counts as 0, so a need of 46 against -5 gives 46.
							if (TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE.getId().equals(tipoGeracao)) {
								qtdProduzir = quantidadeCalculada.subtract(qtdEstoqueAtual.max(BigDecimal.ZERO));
							}

							// Insertion order is kept so that input shortage lines appear in the
							// order of the sheet.
							Map<String, InsumoProducao> insumos = new LinkedHashMap<>();
							this.acumulaInsumosProducao(filial, isOrdemProducao, ficha, qtdProduzir, produzirSubItens, insumos, new HashSet<>());

							ValidacaoInsumosProducao validacaoInsumosProducao = new ValidacaoInsumosProducao(idProduto, filial, isOrdemProducao);
							// Only inputs can produce a shortage message here. If every input
							// suffices, mensagem stays as it was and the short product itself
							// raises no exception.
							if (this.validaSaldoInsumosProducao(insumos.values(), validacaoInsumosProducao, itens, index, idLote, idFilial, idLocalEstoque, mapCfop, mapFicha, new HashMap<Long, String>(),
									mensagem)) {
								if (Util.stringNullOrEmpty(titulo)) {
									titulo = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
								}
							}
						}
					}

					// Without production, the product itself is listed with its balance and need,
					// plus its variation description and lot code when they exist.
					if (!produzirProd) {
						String complementoVariacao = "";
						// Variation 0 means the product has no variation, so the variation
						// description is looked up only for positive values.
						if (variacao.intValue() > 0) {
							Object objVariacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(idProduto, TipoVariacao.TIPO_VARIACAO, variacao);

							if (objVariacao != null) {
								complementoVariacao = new StringBuilder().append(CsrtDFe.IiIIiiiiiiIiiI("")).append(((Variacao) objVariacao).getDescricao())
										.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).toString();
							}
						}

						String complementoLote = "";
						if (!Util.longNullOuZero(idLote)) {
							Lote lote = LoteRN.getInstance().buscarPorId(idLote);
							if (lote != null) {
								complementoLote = new StringBuilder().append(CsrtDFe.IiIIiiiiiiIiiI("")).append(lote.getCodigo())
										.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).toString();
							}
						}

						// A title set earlier, by a kit component or an input shortage, is kept.
						titulo = Util.stringNullOrEmpty(titulo) ? CsrtDFe.IiIIiiiiiiIiiI("") : titulo;

						mensagem.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).append(mapValores.get("")).append(CsrtDFe.IiIIiiiiiiIiiI(""))
								.append(mapValores.get(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")))
								.append(complementoVariacao).append(complementoLote).append(CsrtDFe.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(qtdEstoqueAtual, mask))
								.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(quantidadeCalculada, mask)).append("\n");
					}
				}
			}

			// Both a title and message text are needed. BLOQUEAR, PERGUNTAR and INFORMAR each map
			// to their own exception type, and any other non-PERMITIR mode falls through to the
			// generic message exception at the end.
			if (!Util.stringNullOrEmpty(titulo) && mensagem.length() > 0) {
				String cabecalhoMensagem = this.mensagemErroSaldoEstoqueInsuficiente(idProduto);

				if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(configEstoqueNegativo)) {
					throw new UnicoMensagemUsuarioException(titulo, cabecalhoMensagem, null, false, mensagem.toString());
				}

				if (TipoConfiguracaoEstoqueNegativo.PERGUNTAR.equals(configEstoqueNegativo)) {
					throw new UnicoPerguntaUsuarioException(titulo, new StringBuilder().append(cabecalhoMensagem).append(Util.lineSeparator).append(CsrtDFe.IiIIiiiiiiIiiI("")).toString(),
							null, false, mensagem.toString());
				}

				if (TipoConfiguracaoEstoqueNegativo.INFORMAR.equals(configEstoqueNegativo)) {
					// The flag argument evaluates to false, as in the other two exception calls
					// above.
					throw new UnicoInformacaoUsuarioException(titulo, cabecalhoMensagem, null, (2 & 1) != 0, mensagem.toString());
				}

				throw new UnicoMensagemUsuarioException(titulo, cabecalhoMensagem, null, false, mensagem.toString());
			}
		}
	}

	/**
	 * Adds, under a product and variation key, how much of each input the sheet needs for the
	 * given quantity: a sheet amount of 0.5 times 16 adds 8. Inputs that appear on several sheets
	 * are merged into one entry. When sub-item production is on, an input with its own sheet is
	 * marked as produced and its sheet is expanded recursively.
	 */
	private void acumulaInsumosProducao(Filial filial, boolean isOrdemProducao, List<FichaTecnicaProduto> listaFicha, BigDecimal quantidade, boolean produzirSubItens,
			Map<String, InsumoProducao> mapInsumos, Set<Long> idsJaProcessados) throws UnicoMensagemUsuarioException {

		if (Util.listNullOrEmpty(listaFicha)) {
			return;
		}
		for (FichaTecnicaProduto fichaTecnicaAux : listaFicha) {
			FichaTecnicaProduto ficha = fichaTecnicaAux;
			// Uses the sheet amount for one unit multiplied by the quantity being produced at this
			// level.
			BigDecimal quantidadeNecessaria = ficha.getQuantidade().multiply(quantidade);

			InsumoProducao insumo = mapInsumos.computeIfAbsent(this.getChaveInsumoProducao(ficha.getIdProduto(), ficha.getVariacaoProduto()),
					chave -> new InsumoProducao(ficha.getIdProduto(), ficha.getVariacaoProduto(), ficha.getIdUnidadeMedida()));
			insumo.somaQuantidadeNecessaria(quantidadeNecessaria);

			List<FichaTecnicaProduto> fichaSubItens = null;

			// idsJaProcessados holds only the products on the current recursion path, so a cycle
			// where A uses B and B uses A stops, while the same input can still be expanded under
			// sibling branches.
			if (produzirSubItens && !idsJaProcessados.contains(ficha.getIdProduto())) {
				fichaSubItens = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(ficha.getIdProduto(), ficha.getVariacaoProduto(), filial.getId(), false,
						isOrdemProducao);
			}

			// Subitem produzido: soma os insumos da sua própria ficha técnica
			if (!Util.listNullOrEmpty(fichaSubItens)) {
				// A produced input keeps its accumulated need but is skipped by the balance check;
				// only the leaves of the tree are checked against stock.
				insumo.setProduzido(true);
				idsJaProcessados.add(ficha.getIdProduto());
				// The sub-item's need is converted into batches of its own sheet before its inputs
				// are multiplied.
				this.acumulaInsumosProducao(filial, isOrdemProducao, fichaSubItens, this.getQuantidadeProducaoSubItem(ficha.getIdProduto(), quantidadeNecessaria), produzirSubItens, mapInsumos,
						idsJaProcessados);
				// Removed after the recursion returns, so that the path set again holds only the
				// ancestors of the next sibling.
				idsJaProcessados.remove(ficha.getIdProduto());
			}
		}
	}

	/**
	 * Checks each input that is not produced against its predicted balance, adding the same
	 * input's use on other document lines. Every short input gets a line in mensagem. Returns true
	 * if at least one input was short; the loop never stops early, so all of them are listed.
	 */
	private boolean validaSaldoInsumosProducao(Collection<InsumoProducao> insumos, ValidacaoInsumosProducao validacaoInsumosProducao, List<? extends AbstractPojo> itens, int index, Long idLote,
			Long idFilial, Long idLocalEstoque, Map<Long, Boolean> mapCfop, Map<Long, Boolean> mapFicha, Map<Long, String> maskMap, StringBuilder mensagem) throws UnicoMensagemUsuarioException {
		boolean existeErro = false;
		for (InsumoProducao insumo : insumos) {
			if (insumo.isProduzido()) {
				continue;
			}
			BigDecimal saldoEstoqueAtual = ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilial, idLocalEstoque, insumo.getIdProduto(), insumo.getVariacao().intValue(), (Long) null, null);

			// A null variation is treated as 0 for the summing step.
			int variacao = insumo.getVariacao() == null ? 5 & 2 : insumo.getVariacao().intValue();
			// Passing the production context lets other lines that are themselves produced add the
			// amount of this input their production consumes.
			BigDecimal quantidadeAlocar = insumo.getQuantidadeNecessaria().add(
					this.getQuantidadePorIdProduto(itens, insumo.getIdProduto(), variacao, index, false, idLote,
							idFilial, idLocalEstoque, mapCfop, mapFicha, validacaoInsumosProducao));
			if (saldoEstoqueAtual.subtract(quantidadeAlocar).compareTo(BigDecimal.ZERO) < 0) {
				existeErro = true;
				// Masks are cached per unit id for this call; a missing unit gives 2 decimal
				// places.
				String mask = maskMap.computeIfAbsent(insumo.getIdUnidadeMedida(), id -> Util.getMascaraQuantidade(Util.longNullOuZero(id) ? 2 : UnidademedidaRN.getInstance().getCasasDecimais(id)));
				Map<String, Object> mapValores = ProdutoCommonRN.getInstance().buscarValoresPorID(insumo.getIdProduto(), "", ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
				mensagem.append(CsrtDFe.IiIIiiiiiiIiiI("")).append(mapValores.get("")).append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
						.append(mapValores.get(CsrtDFe.IiIIiiiiiiIiiI(""))).append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(saldoEstoqueAtual, mask))
						.append(CsrtDFe.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(quantidadeAlocar, mask)).append("\n");
			}
		}
		return existeErro;
	}

	/**
	 * Builds the merge key from the product id and its variation, with null treated as 0, so the
	 * same input at the same variation always lands in one entry.
	 */
	private String getChaveInsumoProducao(Long idProduto, Integer variacao) {
		return new StringBuilder().append(idProduto).append("").append(variacao == null ? 5 & 2 : variacao).toString();
	}

	/**
	 * Returns how much of input idProdutoProducao another document line's production consumes.
	 * That line's product is idProduto, and quantidadeSemProducao is its quantity times the
	 * packaging factor. Example: 10 units with a predicted balance of 4, when production happens
	 * only if stock is missing, gives 6 to produce; a sheet needing 2 of the input gives 12.
	 */
	private BigDecimal getQuantidadeInsumoProducaoItem(ValidacaoInsumosProducao validacaoInsumosProducao, int index, Long idProduto, BigDecimal quantidadeSemProducao, Object tipoGeracao,
			Long idProdutoProducao, int variacao, Long idFilial, Long idLocalEstoque) throws UnicoMensagemUsuarioException {
		BigDecimal quantidade = quantidadeSemProducao;
		if (TipoGeracaoProducao.VENDA_QUANDO_SEM_ESTOQUE.getId().equals(tipoGeracao)) {
			// The produced product's predicted balance at variation 0 is cached per product for
			// the whole validation context.
			BigDecimal saldoEstoqueAtual = validacaoInsumosProducao.getMapSaldoItemProducao().computeIfAbsent(idProduto,
					(idProdutoCompute) -> ProdutoRN.getInstance().getSaldoPrevistoEstoque(idFilial, idLocalEstoque, idProdutoCompute, 5 >> 3, (Long) null, null));
			quantidade = quantidade.subtract(saldoEstoqueAtual.max(BigDecimal.ZERO));
		}
		// The result is clamped at zero, so a balance larger than the line's quantity consumes
		// nothing.
		quantidade = quantidade.max(BigDecimal.ZERO);
		if (quantidade.compareTo(BigDecimal.ZERO) <= 0) {
			return BigDecimal.ZERO;
		}
		// The input tree of each line is built once, on the first input checked, and reused for
		// later inputs of the same line; the key is the line index.
		Map<String, InsumoProducao> mapInsumos = validacaoInsumosProducao.getMapInsumosPorItem().get(index);
		if (mapInsumos == null) {
			mapInsumos = new LinkedHashMap<>();
			Filial filial = validacaoInsumosProducao.getFilial();
			boolean isOrdemProducao = validacaoInsumosProducao.isOrdemProducao();

			this.acumulaInsumosProducao(filial, isOrdemProducao,
					FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProduto(idProduto, filial.getId(), false, isOrdemProducao), quantidade, this.isRegistraProducaoSubItens(idProduto),
					mapInsumos, new HashSet<>());
			validacaoInsumosProducao.getMapInsumosPorItem().put(index, mapInsumos);
		}
		InsumoProducao insumo = mapInsumos.get(this.getChaveInsumoProducao(idProdutoProducao, variacao));
		// An input that is itself produced consumes nothing directly, because its own inputs are
		// what take stock.
		if (insumo != null && !insumo.isProduzido()) {
			return insumo.getQuantidadeNecessaria();
		}
		return BigDecimal.ZERO;
	}

	/**
	 * True only when the product's stored value parses as the integer 1, which turns on recursive
	 * expansion of sub-item sheets.
	 */
	private boolean isRegistraProducaoSubItens(Long idProduto) {
		Object registrarProducaoObj = ProdutoRN.getInstance().buscarValorPorID(idProduto, ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		if (registrarProducaoObj != null && Util.string2int(registrarProducaoObj.toString()) == (3 & 5)) {
			return true;
		}
		return false;
	}

	/**
	 * Converts a sub-item's need into production batches when its quantity type is the
	 * technical-sheet yield: a need of 8 with a yield of 4 gives 2. A null or zero yield, or any
	 * other type, returns the quantity unchanged.
	 */
	private BigDecimal getQuantidadeProducaoSubItem(Long idProduto, BigDecimal quantidade) {
		Map<String, Object> mapValores = ProdutoRN.getInstance().buscarValoresPorID(idProduto, CsrtDFe.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		if (!TipoQuantidadeProducao.RENDIMENTO_FICHA_TECNICA.getId().equals(mapValores.get(CsrtDFe.IiIIiiiiiiIiiI("")))) {
			return quantidade;
		}
		BigDecimal rendimento = (BigDecimal) mapValores.get(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		if (Util.bigDecimalNullOrZero(rendimento)) {
			return quantidade;
		}
		// Ten decimal places with HALF_EVEN keep non-terminating quotients, such as 10 divided by
		// 3, from throwing.
		return quantidade.divide(rendimento, 10, RoundingMode.HALF_EVEN);
	}

	/**
	 * Sums other lines without a production context, so produced lines count only their direct
	 * sheet amount.
	 */
	public BigDecimal getQuantidadePorIdProduto(List<? extends AbstractPojo> itens, Long idProduto, int variacao, int index, boolean isProduto, Long idLote, Long idFilial, Long idLocalEstoque,
			Map<Long, Boolean> mapCfop, Map<Long, Boolean> mapFicha) throws UnicoMensagemUsuarioException {
		return this.getQuantidadePorIdProduto(itens, idProduto, variacao, index, isProduto, idLote, idFilial, idLocalEstoque, mapCfop, mapFicha, null);
	}

	public BigDecimal getQuantidadePorIdProduto(List<? extends AbstractPojo> itens, Long idProduto, int variacao, int index, boolean isProduto, Long idLote, Long idFilial, Long idLocalEstoque,
			Map<Long, Boolean> mapCfop, Map<Long, Boolean> mapFicha, ValidacaoInsumosProducao validacaoInsumosProducao) throws UnicoMensagemUsuarioException {
		Long idProdutoItem;
		BigDecimal quantidade;
		BigDecimal multiLinha;
		Map<Integer, Integer> mapVariacoes;
		List<? extends AbstractItemLote> lotesItemVendido;
		BigDecimal quantidadeCalculada = BigDecimal.ZERO;

		List<Integer> excluir = new ArrayList<>();
		// The current line is always left out, because its quantity is added by the caller.
		excluir.add(index);

		// Os componentes que seguem o item pai do kit ficam fora da soma
		if (isProduto && index >= 0) {
			// Starting at the next index, the contiguous component lines after a kit parent are
			// left out; the scan stops at the first line of another kit type.
			for (int j = index + (3 & 5); j < itens.size() && getTipoKit(itens, j) == TipoKit.KIT_COMPONENTE.getId().intValue(); j++) {
				excluir.add(j);
			}
		}

		for (int indiceItem = 0; indiceItem < itens.size(); indiceItem++) {
			if (excluir.contains(indiceItem)) {
				continue;
			}
			AbstractPojo item = itens.get(indiceItem);
			boolean isCancelado = false;
			Long idCfop = null;

			Long idFilialRetirada = null;
			Long idLocalEstoqueRetirada = null;
			// Each line type stores its fields differently. Invoice, service-order and
			// stock-adjustment lines have no cancelled flag and always count as active, and
			// service-order and adjustment lines have no pickup branch.
			if (item instanceof NotaFiscalItem) {
				idProdutoItem = ((NotaFiscalItem) item).getIdProduto();
				quantidade = ((NotaFiscalItem) item).getQuantidade();
				multiLinha = ((NotaFiscalItem) item).getEmbalagem();
				mapVariacoes = ((NotaFiscalItem) item).getVariacoes();
				idCfop = ((NotaFiscalItem) item).getIdCfop();
				lotesItemVendido = ((NotaFiscalItem) item).getLotes();

				idFilialRetirada = ((NotaFiscalItem) item).getIdFilialRetiradaEntrega();
				idLocalEstoqueRetirada = ((NotaFiscalItem) item).getIdLocalEstoqueRetiradaEntrega();
			} else if (item instanceof OrdemServicoItem) {
				idProdutoItem = ((OrdemServicoItem) item).getIdProduto();
				quantidade = ((OrdemServicoItem) item).getQuantidade();
				// Service-order lines have no stored factor, so it is taken from their packaging,
				// with 1 when there is none.
				multiLinha = BigDecimal.ONE;
				Long idEmbalagem = ((OrdemServicoItem) item).getIdEmbalagem();
				if (!Util.longNullOuZero(idEmbalagem)) {
					Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
					if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
						multiLinha = embalagem.getFatorConversao();
					}
				}
				mapVariacoes = VariacaoRN.getInstance().stringToMap(((OrdemServicoItem) item).getVariacoes());
				idCfop = ((OrdemServicoItem) item).getIdCfop();
				lotesItemVendido = ((OrdemServicoItem) item).getLotes();
			} else if (item instanceof Item) {
				idProdutoItem = ((Item) item).getIdProduto();
				quantidade = ((Item) item).getQuantidade();
				isCancelado = ((Item) item).isCancelado();
				multiLinha = ((Item) item).getFatorConversao();
				mapVariacoes = VariacaoRN.getInstance().stringToMap(((Item) item).getVariacoes());
				idFilialRetirada = ((Item) item).getIdFilialRetirada();
				idLocalEstoqueRetirada = ((Item) item).getIdLocalEstoqueRetirada();
				idCfop = ((Item) item).getIdCfop();
				// Point-of-sale lines carry no lot entries.
				lotesItemVendido = null;

			} else if (item instanceof AjusteEstoqueItem) {
				idProdutoItem = ((AjusteEstoqueItem) item).getIdProduto();
				quantidade = ((AjusteEstoqueItem) item).getQuantidade();
				multiLinha = ((AjusteEstoqueItem) item).getFatorConversao();
				mapVariacoes = VariacaoRN.getInstance().stringToMap(((AjusteEstoqueItem) item).getVariacoes());

				lotesItemVendido = ((AjusteEstoqueItem) item).getLotes();
			} else {
				idProdutoItem = ((AbstractDavItem) item).getIdproduto();
				quantidade = ((AbstractDavItem) item).getQuantidade();
				isCancelado = ((AbstractDavItem) item).isCancelado();
				multiLinha = ((AbstractDavItem) item).getFatorConversao();
				mapVariacoes = VariacaoRN.getInstance().stringToMap(((AbstractDavItem) item).getVariacoes());
				if (item instanceof AbstractFaturamentoItem) {
					idCfop = ((AbstractFaturamentoItem) item).getIdCfop();
				}
				lotesItemVendido = ((AbstractDavItem) item).getLotes();

				idFilialRetirada = ((AbstractDavItem) item).getIdFilialRetirada();
				idLocalEstoqueRetirada = ((AbstractDavItem) item).getIdLocalEstoqueRetirada();
			}
			// The stock-lowering decision for each nature is cached for the whole entry call; a
			// line with no nature, null or zero, counts as lowering stock.
			boolean baixaEstoque = mapCfop.computeIfAbsent(idCfop, (idNatOp) -> {
				boolean baixa = true;
				if (!Util.longNullOuZero(idNatOp)) {
					Object estoqueObj = NaturezaOperacaoRN.getInstance().buscarValorPorID(idNatOp, ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
					baixa = estoqueObj == null || estoqueObj.toString().equals("");
				}
				return baixa;
			});
			if (!baixaEstoque) {
				continue;
			}
			// Branch and location match when they are equal or when either side is unset, so a
			// line without a pickup branch counts against any branch.
			if (idProdutoItem != null && idProdutoItem.equals(idProduto) && (Util.longNullOuZero(idFilial) || Util.longNullOuZero(idFilialRetirada) || idFilialRetirada.equals(idFilial))
					&& (Util.longNullOuZero(idLocalEstoque) || Util.longNullOuZero(idLocalEstoqueRetirada) || idLocalEstoqueRetirada.equals(idLocalEstoque)) && !isCancelado) {
				// With a lot, only the quantities of the line's entries for that lot count, and
				// the packaging factor and variations are ignored.
				if (!Util.longNullOuZero(idLote)) {
					quantidadeCalculada = quantidadeCalculada
							.add(lotesItemVendido.stream().filter(l -> l.getIdLote().equals(idLote)).collect(Collectors.toList()).stream().map(al -> al.getQuantidade()).reduce(BigDecimal.ZERO, BigDecimal::add));
				} else if (variacao == 0) {
					quantidadeCalculada = quantidadeCalculada.add(quantidade.multiply(multiLinha));
				} else {
					if (!Util.mapNullOrEmpty(mapVariacoes)) {
						Integer quantidadeVariacao = mapVariacoes.get(variacao);
						if (quantidadeVariacao != null) {
							quantidadeCalculada = quantidadeCalculada.add(new BigDecimal(quantidadeVariacao));
						}
					}
				}
			} else if (!isCancelado && (validacaoInsumosProducao == null || !validacaoInsumosProducao.getIdProdutoPrincipal().equals(idProdutoItem))) {
				// Whether a product has a technical sheet is cached per product id for the whole
				// entry call.
				boolean possuiFicha = mapFicha.computeIfAbsent(idProdutoItem, id -> FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(id));
				Object tipoGeracaoProducao = possuiFicha ? ProdutoRN.getInstance().buscarValorPorID(idProdutoItem, CsrtDFe.IiIIiiiiiiIiiI("")) : null;
				boolean produzir = possuiFicha && !TipoGeracaoProducao.MANUALMENTE.getId().equals(tipoGeracaoProducao);
				if (produzir) {
					if (validacaoInsumosProducao != null) {
						quantidadeCalculada = quantidadeCalculada.add(this.getQuantidadeInsumoProducaoItem(validacaoInsumosProducao, indiceItem, idProdutoItem, quantidade.multiply(multiLinha),
								tipoGeracaoProducao, idProduto, variacao, idFilial, idLocalEstoque));
					} else {
						// Without a context, every sheet entry of the line's product that uses
						// idProduto adds the line quantity times the factor times the sheet
						// amount: 5 units at 0.5 adds 2.5.
						List<FichaTecnicaProduto> ficha = FichaTecnicaProdutoRN.getInstance().buscaListaPorProdutoEInsumo(idProdutoItem, idProduto);
						if (!Util.listNullOrEmpty(ficha)) {
							for (FichaTecnicaProduto f : ficha) {
								quantidadeCalculada = quantidadeCalculada.add(quantidade.multiply(multiLinha).multiply(f.getQuantidade()));
							}
						}
					}
				}
			}
		}
		return quantidadeCalculada;
	}

	/**
	 * Returns the kit type for invoice, DAV and service-order lines; any other line type throws,
	 * so a kit-parent scan over point-of-sale or adjustment lines raises a user error.
	 */
	private static int getTipoKit(List<? extends AbstractPojo> itens, int index) throws UnicoMensagemUsuarioException {

		AbstractPojo item = itens.get(index);
		if (item instanceof NotaFiscalItem) {
			return ((NotaFiscalItem) item).getTipoKit();
		} else if (item instanceof AbstractDavItem) {
			return ((AbstractDavItem) item).getTipoKit();
		} else if (item instanceof OrdemServicoItem) {
			return ((OrdemServicoItem) item).getTipoKit();
		} else {
			throw new UnicoMensagemUsuarioException(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""),
					CsrtDFe.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Checks each disassembly's product balance, read through the combined current-or-predicted
	 * lookup at variation 0, against property 75. It lists every product whose quantity is greater
	 * than its balance, so an equal quantity passes, and throws once at the end.
	 */
	public void validarEstoqueDesmontagens(Sessao sessao, List<Desmontagem> desmontagens) throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(desmontagens)) {
			return;
		}

		TipoConfiguracaoEstoqueNegativo configEstoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 75);
		if (configEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.PERMITIR)) {
			return;
		}

		StringBuilder produtosComSaldoNegativo = new StringBuilder();
		for (Desmontagem desmontagem : desmontagens) {
			BigDecimal saldoEstoqueAtualOuPrevisto = ProdutoRN.getInstance().getSaldoEstoqueAtualOuPrevisto((5 ^ 6 ^ 3) != 0, sessao, desmontagem.getIdFilial(), null, desmontagem.getIdProduto(), 2 & 5,
					null, null, null);
			if ((desmontagem.getQuantidade().compareTo(saldoEstoqueAtualOuPrevisto)) > 0) {
				Long idUnidadeMedida = (Long) ProdutoRN.getInstance().buscarValorPorID(desmontagem.getIdProduto(), CsrtDFe.IiIIiiiiiiIiiI(""));
				String mask = Util.getMascaraQuantidade(Util.longNullOuZero(idUnidadeMedida) ? 2 : UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida));
				// The separator is added only between entries, so the text has no leading blank
				// line.
				if (produtosComSaldoNegativo.length() > 0) {
					produtosComSaldoNegativo.append(Util.lineSeparator);
				}

				produtosComSaldoNegativo.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).append(desmontagem.getCodigoProduto()).append(CsrtDFe.IiIIiiiiiiIiiI(""))
						.append(desmontagem.getNomeProduto()).append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(saldoEstoqueAtualOuPrevisto, mask))
						.append(CsrtDFe.IiIIiiiiiiIiiI("")).append(Util.bigDecimal2String(desmontagem.getQuantidade(), mask));
			}
		}

		// The exception type follows the same mode mapping as validaEstoque, and non-listed modes
		// end in the generic message exception.
		if (produtosComSaldoNegativo.length() > 0) {
			String titulo = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
			String cabecalho = CsrtDFe.IiIIiiiiiiIiiI("");

			if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(configEstoqueNegativo)) {
				throw new UnicoMensagemUsuarioException(titulo, cabecalho, null, false, produtosComSaldoNegativo.toString());
			}

			if (TipoConfiguracaoEstoqueNegativo.PERGUNTAR.equals(configEstoqueNegativo)) {
				throw new UnicoPerguntaUsuarioException(titulo, new StringBuilder().append(cabecalho).append(Util.lineSeparator).append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
						.toString(), null, false, produtosComSaldoNegativo.toString());
			}

			if (TipoConfiguracaoEstoqueNegativo.INFORMAR.equals(configEstoqueNegativo)) {
				throw new UnicoInformacaoUsuarioException(titulo, cabecalho, null, false, produtosComSaldoNegativo.toString());
			}

			throw new UnicoMensagemUsuarioException(titulo, cabecalho, null, false, produtosComSaldoNegativo.toString());
		}
	}

	/**
	 * Checks production inputs unless the mode is PERMITIR. When the finished product does not
	 * lower stock, only BLOQUEAR still runs the check.
	 */
	public void validaEstoqueInsumosApontamentoProducao(Sessao sessao, List<ProducaoApontamentoInsumo> insumos, String produto, boolean naoBaixarEstoqueProduto)
			throws UnicoMensagemUsuarioException {
		if (Util.listNullOrEmpty(insumos)) {
			return;
		}

		TipoConfiguracaoEstoqueNegativo configEstoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 75);

		if (!TipoConfiguracaoEstoqueNegativo.PERMITIR.equals(configEstoqueNegativo) && (!naoBaixarEstoqueProduto || TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(configEstoqueNegativo))) {
			String descricaoInsumos = this.descreveInsumosSemSaldo(sessao, insumos);
			// An empty description means every input has enough stock, so no exception is raised.
			if (Util.stringNullOrEmpty(descricaoInsumos)) {
				return;
			}

			String cabecalho = new StringBuilder().append(CsrtDFe.IiIIiiiiiiIiiI("")).append(produto).append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).append(Util.lineSeparator)
					.append(descricaoInsumos).toString();

			// Unlike validaEstoque, a mode outside PERGUNTAR, BLOQUEAR and INFORMAR returns
			// without throwing.
			if (TipoConfiguracaoEstoqueNegativo.PERGUNTAR.equals(configEstoqueNegativo)) {
				throw new UnicoPerguntaUsuarioException(CsrtDFe.IiIIiiiiiiIiiI(""), new StringBuilder().append(cabecalho).append(Util.lineSeparator)
						.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")).toString());
			}

			if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(configEstoqueNegativo)) {
				throw new UnicoMensagemUsuarioException(CsrtDFe.IiIIiiiiiiIiiI(""), cabecalho);
			}

			if (TipoConfiguracaoEstoqueNegativo.INFORMAR.equals(configEstoqueNegativo)) {
				throw new UnicoInformacaoUsuarioException(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), cabecalho);
			}
		}
	}

	/**
	 * Builds one line per input whose posted quantity exceeds its technical-sheet balance at the
	 * input's stock location; returns an empty string when every input suffices.
	 */
	private String descreveInsumosSemSaldo(Sessao sessao, List<ProducaoApontamentoInsumo> insumos) {

		StringBuilder sb = new StringBuilder();
		for (ProducaoApontamentoInsumo insumo : insumos) {
			BigDecimal saldoInsumo = FichaTecnicaProdutoRN.getInstance().buscarSaldoEstqueFichaTecnicaProduto(sessao.getIdFilial(), insumo.getIdLocalEstoque(), insumo.getIdProduto(), 2 & 5);
			// A null balance is read as zero, so any positive need against a missing balance is
			// listed.
			saldoInsumo = Util.bigDecimalNullOrZero(saldoInsumo) ? BigDecimal.ZERO : saldoInsumo;

			// Saldo suficiente
			if (insumo.getQuantidadeInsumo().compareTo(saldoInsumo) <= 0) {
				continue;
			}

			Produto produto = CacheSistema.getInstance().getProduto(insumo.getIdProduto());
			// When the product is not in the cache, the input's code is printed instead and the
			// mask falls back to 2 decimal places.
			Long idUnidadeMedida = produto != null ? produto.getIdUnidadeMedida() : null;
			String mask = Util.getMascaraQuantidade(Util.longNullOuZero(idUnidadeMedida) ? (11 - 7) >> 1 : UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida));
			if (sb.length() > 0) {
				sb.append(Util.lineSeparator);
			}
			sb.append(CsrtDFe.IiIIiiiiiiIiiI(""))
					.append(produto != null ? (Object) produto : (Object) insumo.getCodigoProduto())
					.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(saldoInsumo, mask))
					.append(CsrtDFe.IiIIiiiiiiIiiI(""))
					.append(Util.bigDecimal2String(insumo.getQuantidadeInsumo(), mask));

		}
		return sb.toString();
	}

	/**
	 * Fills in any missing available quantity from the branch balance and stops at the first input
	 * whose need exceeds what is available. The message names only the finished product. Modes
	 * outside the three listed return without throwing.
	 */
	public void validaEstoqueInsumosRegistroProducao(Sessao sessao, List<RegistroProducaoInsumo> insumos, String nomeProduto) throws UnicoMensagemUsuarioException {
		TipoConfiguracaoEstoqueNegativo configEstoqueNegativo = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(sessao.getFilial(), 75);

		String produtoComSaldoNegativo = "";
		for (RegistroProducaoInsumo insumo : insumos) {
			// A zero available quantity is treated as not filled in and read again. The value
			// found is written back to the input object, so callers see it afterwards.
			if (Util.bigDecimalNullOrZero(insumo.getQuantidadeDisponivel())) {
				BigDecimal qtdeAtual = SaldoEstoqueRN.getInstance().getQuantidade(insumo.getIdProduto(), sessao.getIdFilial(), insumo.getVariacao());
				insumo.setQuantidadeDisponivel(Util.bigDecimalNullOrZero(qtdeAtual) ? BigDecimal.ZERO : qtdeAtual);
			}

			// The comparison passes when the need is equal to or below the available quantity.
			if ((insumo.getQuantidadeNecessaria().compareTo(insumo.getQuantidadeDisponivel()) <= 0) || !Util.stringNullOrEmpty(produtoComSaldoNegativo)) {
				continue;
			}

			produtoComSaldoNegativo = new StringBuilder().append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
					.append(nomeProduto)
					.append(CsrtDFe.IiIIiiiiiiIiiI(""))
					.toString();
			break;
		}

		if (!Util.stringNullOrEmpty(produtoComSaldoNegativo)) {
			if (TipoConfiguracaoEstoqueNegativo.PERGUNTAR.equals(configEstoqueNegativo)) {
				throw new UnicoPerguntaUsuarioException(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""),
						new StringBuilder().append(produtoComSaldoNegativo).append(Util.lineSeparator).append(CsrtDFe.IiIIiiiiiiIiiI("")).toString());
			}

			if (TipoConfiguracaoEstoqueNegativo.BLOQUEAR.equals(configEstoqueNegativo)) {
				throw new UnicoMensagemUsuarioException(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), produtoComSaldoNegativo);
			}

			if (TipoConfiguracaoEstoqueNegativo.INFORMAR.equals(configEstoqueNegativo)) {
				throw new UnicoInformacaoUsuarioException(CsrtDFe.IiIIiiiiiiIiiI(""), produtoComSaldoNegativo);
			}
		}
	}

	/**
	 * Returns a default header and replaces it with a product-specific header when the product's
	 * values map has the required entry.
	 */
	private String mensagemErroSaldoEstoqueInsuficiente(Long idProduto) {
		String mensagem = ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");

		if (!Util.longNullOuZero(idProduto)) {
			Map<String, Object> mapValores = ProdutoRN.getInstance().buscarValoresPorID(idProduto, "", CsrtDFe.IiIIiiiiiiIiiI(""));
			if (mapValores != null && mapValores.get(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("")) != null) {
				mensagem = new StringBuilder().append(CsrtDFe.IiIIiiiiiiIiiI("")).append(mapValores.get("")).append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
						.append(mapValores.get(CsrtDFe.IiIIiiiiiiIiiI("")))
						.append(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""))
						.toString();
			}
		}
		return mensagem;
	}

	/**
	 * Context for one short produced product. It is created per shortage and carries the product
	 * being produced, the branch and order-production flag used to load sheets, and caches shared
	 * by the summing of other lines.
	 */
	private static class ValidacaoInsumosProducao {

		/**
		 * Lines of this product are not expanded into inputs when other lines are summed, so its
		 * own production is not counted twice.
		 */
		private final Long idProdutoPrincipal;

		private final Filial filial;

		private final boolean isOrdemProducao;

		/**
		 * Predicted balance per produced product of other lines, read once per context.
		 */
		private final Map<Long, BigDecimal> mapSaldoItemProducao = new HashMap<>();

		/**
		 * Input tree per document line index, built on the first input checked for that line.
		 */
		private final Map<Integer, Map<String, InsumoProducao>> mapInsumosPorItem = new HashMap<>();

		ValidacaoInsumosProducao(Long idProdutoPrincipal, Filial filial, boolean isOrdemProducao) {
			this.idProdutoPrincipal = idProdutoPrincipal;
			this.filial = filial;
			this.isOrdemProducao = isOrdemProducao;
		}

		Long getIdProdutoPrincipal() {
			return this.idProdutoPrincipal;
		}

		Filial getFilial() {
			return this.filial;
		}

		boolean isOrdemProducao() {
			return this.isOrdemProducao;
		}

		Map<Long, BigDecimal> getMapSaldoItemProducao() {
			return this.mapSaldoItemProducao;
		}

		Map<Integer, Map<String, InsumoProducao>> getMapInsumosPorItem() {
			return this.mapInsumosPorItem;
		}
	}

	/**
	 * Accumulated need for one input product and variation across every sheet level where it
	 * appears.
	 */
	private static class InsumoProducao {

		private final Long idProduto;

		private final Integer variacao;

		private final Long idUnidadeMedida;

		/**
		 * Starts at zero and grows only through somaQuantidadeNecessaria, once for each occurrence
		 * in the sheet tree.
		 */
		private BigDecimal quantidadeNecessaria = BigDecimal.ZERO;

		/**
		 * Set when the input has its own sheet and was expanded; such entries are excluded from
		 * every balance check.
		 */
		private boolean produzido;

		InsumoProducao(Long idProduto, Integer variacao, Long idUnidadeMedida) {
			this.idProduto = idProduto;
			this.variacao = variacao;
			this.idUnidadeMedida = idUnidadeMedida;
		}

		Long getIdProduto() {
			return this.idProduto;
		}

		Integer getVariacao() {
			return this.variacao;
		}

		Long getIdUnidadeMedida() {
			return this.idUnidadeMedida;
		}

		BigDecimal getQuantidadeNecessaria() {
			return this.quantidadeNecessaria;
		}

		/**
		 * Adds one sheet occurrence's amount; for example 8 and then 4 from two sheets gives 12.
		 */
		void somaQuantidadeNecessaria(BigDecimal quantidade) {
			this.quantidadeNecessaria = this.quantidadeNecessaria.add(quantidade);
		}

		boolean isProduzido() {
			return this.produzido;
		}

		void setProduzido(boolean produzido) {
			this.produzido = produzido;
		}
	}
}
