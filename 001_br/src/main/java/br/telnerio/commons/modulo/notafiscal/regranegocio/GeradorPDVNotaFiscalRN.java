/*
 * Builds one outgoing fiscal note (NotaFiscal) from a list of point-of-sale operations by driving
 * a GeradorNotaFiscal. gerarNotaFiscal first finds a common seller across every non-cancelled
 * item, then walks the operation ids. The first id that resolves to an operation fixes the branch,
 * the operation, the fiscal operation and the generator. Each operation found then adds its
 * referenced fiscal document and its non-cancelled items. Afterwards the fiscal operation is
 * stored as property 353 and the coupons' payment data is added. The protected hooks can be
 * overridden, but they rely on the fields set in that order.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

public class GeradorPDVNotaFiscalRN extends AbstractRegraNegocioSimplificada {

	private final Sessao sessao;
	private final List<Long> idsCupons;
	/**
	 * Not final because gerarNotaFiscal replaces it with the result of resolverOperacaoFiscal
	 * before the generator is created.
	 */
	private Long idOperacaoFiscal;

	/**
	 * Stays null until the first id that resolves to an operation. The methods that add
	 * references, items, order notes and payments all dereference it, so they only run after it is
	 * set.
	 */
	private GeradorNotaFiscal gerador;
	private Filial filialOperacao;
	private Operacao operacao;

	/**
	 * Created lazily by getItens. gerarNotaFiscal never clears it, so on the same instance it
	 * keeps items from every call.
	 */
	private List<Item> itens;

	/**
	 * Compared with the gap between the recomputed and the recorded item total when the item's IAT
	 * is TRUNCAMENTO.
	 */
	private static final BigDecimal umCentavo = new BigDecimal(EnderecoSimples.IiIIiiiiiiIiiI(""));

	public GeradorPDVNotaFiscalRN(Sessao sessao, List<Long> idsCupons, Long idOperacaoFiscal) {
		this.sessao = sessao;
		this.idsCupons = idsCupons;
		this.idOperacaoFiscal = idOperacaoFiscal;
	}

	public NotaFiscal gerarNotaFiscal() throws UnicoMensagemUsuarioException {
		// Reset so that each call builds its generator from the first operation it finds.
		gerador = null;

		Map<Integer, List<Long>> origens = getOrigens();
		Long idVendedor = buscarIdVendedorUnico(idsCupons);

		// Ids with no operation are skipped. Operations after the first add references and items
		// under the customer and fiscal operation taken from the first.
		for (Long idCupom : idsCupons) {
			Operacao operacao = OperacaoRN.getInstance().buscarPorId(idCupom);
			if (operacao != null) {
				if (gerador == null) {
					filialOperacao = FilialCommonRN.getInstance().buscarPorCodigo(operacao.getFilial());
					this.operacao = operacao;
					// Resolved once, before the generator is built. Overrides can already use
					// getFilialOperacao and getOperacao here.
					idOperacaoFiscal = resolverOperacaoFiscal(idOperacaoFiscal);
					gerador = criarGeradorNotaFiscal(sessao, idOperacaoFiscal, origens, operacao, idVendedor);
				}
				adicionarDocumentoFiscalReferenciado(operacao);
				adicionarItens(sessao, idsCupons, operacao);
			}
		}

		// Runs even when no operation was found, so the property is saved whenever
		// idOperacaoFiscal is non-null and non-zero.
		gravarUltimaOpFiscalUtilizada();

		NotaFiscal nf = null;
		// When no id matched an operation, the result is null.
		if (gerador != null) {
			adicionarFinanceiroNasObservacoes();
			nf = gerador.getNotaFiscal();
		}

		return nf;
	}

	/**
	 * Returns an entity id only when all non-cancelled items that have a seller code share it.
	 * Codes A, empty, A give A. Codes A, B return null at once. No codes at all also give null.
	 * This loads the items separately from adicionarItens.
	 */
	protected Long buscarIdVendedorUnico(List<Long> idsOperacoes) throws UnicoMensagemUsuarioException {
		String codigo = null;
		for (Long idOperacao : idsOperacoes) {
			List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao);
			for (Item item : itens) {
				if (item.isCancelado()) {
					continue;
				}
				if (Util.stringNullOrEmpty(item.getVendedor())) {
					continue;
				} else if (codigo == null) {
					codigo = item.getVendedor();
				} else if (!codigo.equals(item.getVendedor())) {
					return null;
				}
			}
		}
		if (Util.stringNullOrEmpty(codigo)) {
			return null;
		}
		// Only the first entity id found for the code is used.
		List<Long> entidades = EntidadeRN.getInstance().buscaIdsPorCodigos(Collections.singletonList(codigo));
		if (Util.listNullOrEmpty(entidades)) {
			return null;
		} else {
			return entidades.get(0);
		}
	}

	protected Map<Integer, List<Long>> getOrigens() {
		Map<Integer, List<Long>> origens = new HashMap<Integer, List<Long>>();
		origens.put(1, idsCupons);
		return origens;
	}

	protected GeradorNotaFiscal criarGeradorNotaFiscal(Sessao sessao, Long idOperacaoFiscal,
		Map<Integer, List<Long>> origens, Operacao operacao, Long idVendedor) throws UnicoMensagemUsuarioException {

		// The branch passed here is the session's branch, not filialOperacao. The customer comes
		// from the operation given.
		GeradorNotaFiscal gerador = new GeradorNotaFiscal(operacao.getCliente(), null, idVendedor, null, null,
			TipoNotaFiscal.SAIDA, idOperacaoFiscal, 1, 1, 1,
			TipoEmissaoNotaFiscal.PROPRIA, sessao.getFilial().getId(), origens);

		return gerador;
	}

	/**
	 * NFC-e with the SAT model is referenced as SAT, and any other NFC-e as NFC-e. Operations that
	 * are not NFC-e are referenced as fiscal coupons, except the MEI_PDV model, which gets no
	 * reference.
	 */
	protected void adicionarDocumentoFiscalReferenciado(Operacao operacao) {
		if (operacao.isNfce()) {
			if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(operacao.getModeloNfce())) {
				gerador.adicionarSatReferenciado(operacao);
			} else {
				gerador.adicionarNfceReferenciada(operacao);
			}
		} else if (!ModeloNotaFiscal.MEI_PDV.getId().equals(operacao.getModeloNfce())) {
			gerador.adicionarCupomFiscalReferenciado(operacao);
		}
	}

	protected void adicionarItens(Sessao sessao, List<Long> idsOperacoes, Operacao operacao) throws UnicoMensagemUsuarioException {
		List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
		for (Item item : itens) {
			if (item.isCancelado()) {
				continue;
			}

			// Added before the product lookup, so the item is already in the list if that lookup
			// throws.
			getItens().add(item);

			adicionarInformacaoPedido(sessao, idsOperacoes, item);

			Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
			// A missing product aborts the whole note. The message names the product code and the
			// document.
			if (produto == null) {
				throw new UnicoMensagemUsuarioException(EnderecoSimples.IiIIiiiiiiIiiI(""),
					ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + item.getProduto() + " "
					+ getDescricaoDocumento(operacao) + EnderecoSimples.IiIIiiiiiiIiiI(""));
			}

			// Rounded to the product's decimal places. With 2 places, 10.125 becomes 10.12 and
			// 10.135 becomes 10.14 under HALF_EVEN.
			BigDecimal precoUnitario = item.getPrecoUnitario().setScale(
				ProdutoRN.getInstance().getCasasDecimais(produto), RoundingMode.HALF_EVEN);
			BigDecimal precoBruto = item.getPrecoBruto();
			BigDecimal acrescimo = item.getAcrescimoItem();

			BigDecimal desconto = item.getDescontoItem().add(item.getDescontoSubtotal()).add(item.getDescontoPromocao())
				.add(item.getDescontoPromocaoSubtotal());

			// Se existir valor de arredondamento, alocar no acréscimo
			// ou desconto do item
			if (item.getArredondamento().compareTo(BigDecimal.ZERO) > 0) {
				acrescimo = acrescimo.add(item.getArredondamento());
			}
			if (item.getArredondamento().compareTo(BigDecimal.ZERO) < 0) {
				desconto = desconto.add(item.getArredondamento().multiply(new BigDecimal(-1)));
			}

			// Scaled only after the rounding value is folded in, so the sum is what gets rounded.
			desconto = desconto.setScale(2, RoundingMode.HALF_EVEN);

			Long idMotivoDesconto = null;
			MotivoDesconto motivo = MotivoDescontoRN.getInstance().buscarPorCodigo(item.getMotivoDescontoItem());
			if (motivo != null) {
				idMotivoDesconto = motivo.getId();
			}

			// Recomputes unit price times quantity at two places. When that exceeds the recorded
			// gross price by exactly umCentavo, the gap is added to the discount, which lowers the
			// net value passed below.
			if (IAT.TRUNCAMENTO.equals(item.getIat())) {
				BigDecimal totalItem = item.getPrecoUnitario().multiply(item.getQuantidade())
					.setScale(2, RoundingMode.HALF_EVEN);
				BigDecimal diferenca = totalItem.subtract(item.getPrecoBruto());
				if (diferenca.compareTo(umCentavo) == 0) {
					desconto = desconto.add(umCentavo);
				}
			}

			// A non-empty serial number is prefixed with text. A description is appended with no
			// separator, or stands alone when there is no serial. If neither is present, the
			// result is null.
			String complemento = null;
			if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
				complemento = ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + item.getNumeroSerie();
			}
			if (!Util.stringNullOrEmpty(item.getDescricaoAdicional())) {
				if (complemento == null) {
					complemento = item.getDescricaoAdicional();
				} else {
					complemento = complemento + "" + item.getDescricaoAdicional();
				}
			}

			Long idUnidadeMedida = null;
			Unidademedida unidadeMedida;
			// The id stays null when the code is empty or not found.
			if (!Util.stringNullOrEmpty(item.getUnidadeMedida()) &&
				// Unidade de Medida do item do DAV
				(unidadeMedida = UnidademedidaCommonRN.getInstance().buscarPorCodigo(item.getUnidadeMedida())) != null) {
				idUnidadeMedida = unidadeMedida.getId();
			}

			// A null or zero factor becomes ONE.
			BigDecimal fatorConversao = !Util.bigDecimalNullOrZero(item.getFatorConversao()) ? item.getFatorConversao()
				: BigDecimal.ONE;

			// The net value is the gross price minus the full discount, and the percentage is
			// taken over the gross price. The serial number goes in as a one-element list.
			GeradorNotaFiscalItem itemNotaFiscal = gerador.adicionarItem(produto, item.getQuantidade(),
				precoUnitario, item.getDescontoPromocao(),
				null, idUnidadeMedida,
				item.getIdEmbalagem(), desconto, Util.percentual(desconto, precoBruto),
				null,
				precoBruto, precoBruto.subtract(desconto), TipoKit.SEM_KIT.getId(), null,
				getLotes(item), fatorConversao, null, complemento, false, 0L, item.getVariacao(),
				item.getVariacoes(), false, item, !Util.stringNullOrEmpty(item.getNumeroSerie()) ?
				Collections.singletonList(item.getNumeroSerie()) : null, idMotivoDesconto,
				buscarNaturezaOperacaoItem(produto, item), null);

			// Freight comes from the item, insurance is zero, and other expenses carry the extra
			// charge, including any positive rounding.
			itemNotaFiscal.setDadosFreteSeguroOutrasDespesas(item.getFrete(), BigDecimal.ZERO, acrescimo);
			if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO)) {
				itemNotaFiscal.setDadosControleEntrega(item.getTipoRetiradaEntregaItem(), item.getIdFilialRetirada(),
					item.getIdLocalEstoqueRetirada());
			}

			NotaFiscalItem nfItem = itemNotaFiscal.getItem();
			// Only when the item's CFOP needs a taxable unit. If no COMPRAVENDA or VENDA package
			// is found, the item is left as it is.
			if (UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(
				CacheSistema.getInstance().getNaturezaOperacao(nfItem.getIdCfop()), null, produto)) {
				Embalagem embalagemTributavel = EmbalagemRN.getInstance().buscarUnidadeMedidaTributavel(
					produto.getId(), TipoEmbalagem.COMPRAVENDA, TipoEmbalagem.VENDA);
				if (embalagemTributavel != null) {
					nfItem.setIdUnidadeMedidaTributavel(embalagemTributavel.getIdUnidadeMedida());
					nfItem.setIdEmbalagemTributavel(embalagemTributavel.getId());

					BigDecimal quantTribut = NotaFiscalItemCommonRN.getInstance().calcularQuantidadeTributavel(
						nfItem.getQuantidade(), embalagemTributavel.getId(), nfItem.getIdEmbalagem());
					nfItem.setQuantidadeTributavel(quantTribut);
				}
			}
		}
	}

	/**
	 * Used only in the missing-product message. SAT and NFC-e show getNumeroNfce; any other
	 * operation shows getCoo.
	 */
	private String getDescricaoDocumento(Operacao operacao) {
		if (operacao.isNfce()) {
			if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(operacao.getModeloNfce())) {
				return EnderecoSimples.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce();
			} else {
				return ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("") + operacao.getNumeroNfce();
			}
		} else {
			return EnderecoSimples.IiIIiiiiiiIiiI("") + operacao.getCoo() + ConfiguracaoBandoDadosImportacao.IiIIiiiiiiIiiI("");
		}
	}

	/**
	 * Returns null when the lot id is null or zero. Otherwise it returns one lot that carries the
	 * item's full quantity.
	 */
	private List<NotaFiscalItemLote> getLotes(Item item) {
		List<NotaFiscalItemLote> lotes = null;
		if (!Util.longNullOuZero(item.getIdLote())) {
			NotaFiscalItemLote l = new NotaFiscalItemLote();
			l.setIdLote(item.getIdLote());
			l.setCodigoLote(item.getNumeroLote());
			l.setVencimento(item.getVencimentoLote());
			l.setEmissao(item.getFabricacaoLote());
			l.setQuantidade(item.getQuantidade());

			lotes = new ArrayList<NotaFiscalItemLote>();
			lotes.add(l);
		}
		return lotes;
	}

	protected List<Item> getItens() {
		if (itens == null) {
			itens = new ArrayList<Item>();
		}
		return itens;
	}

	/**
	 * Applies only to PEDIDO_FATURAMENTO items with a DAV number, when property 148 is true and
	 * exactly one id was given. Each matching item overwrites the note's text, so the last one
	 * wins. Long.valueOf throws NumberFormatException on a non-numeric DAV number.
	 */
	protected void adicionarInformacaoPedido(Sessao sessao, List<Long> idsOperacoes, Item item) {
		if (item.getTipoDav().equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId())
			&& !Util.stringNullOrEmpty(item.getNumeroDav())) {

			Boolean imprimirNaNota = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 148);

			if (imprimirNaNota && idsOperacoes.size() == 1) {
				Pedido pedido = PedidoRN.getInstance().buscarPorCodigoLong(Long.valueOf(item.getNumeroDav()));
				gerador.setInfoCompPersonalizada(pedido.getObservacao());
			}
		}
	}

	protected void gravarUltimaOpFiscalUtilizada() throws UnicoMensagemUsuarioException {
		// A null or zero fiscal operation is not stored.
		if (!Util.longNullOuZero(idOperacaoFiscal)) {
			PropriedadeRN.getInstance().setPropriedade(sessao, 353, idOperacaoFiscal);
		}
	}

	protected void adicionarFinanceiroNasObservacoes() {
		// Passes every requested id, including ids that resolved to no operation.
		gerador.buscarFormaPagamentoCuponsFiscais(idsCupons);
	}

	/**
	 * Hook. Returning null here passes no item-level nature of operation to adicionarItem.
	 */
	protected Long buscarNaturezaOperacaoItem(Produto produto, Item item) throws UnicoMensagemUsuarioException {
		return null;
	}

	/**
	 * Hook. By default it keeps the id given to the constructor.
	 */
	protected Long resolverOperacaoFiscal(Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
		return idOperacaoFiscal;
	}

	protected Long getIdOperacaoFiscal() {
		return idOperacaoFiscal;
	}

	public Sessao getSessao() {
		return sessao;
	}

	/**
	 * Null until gerarNotaFiscal finds its first operation; the same holds for getOperacao.
	 */
	public Filial getFilialOperacao() {
		return filialOperacao;
	}

	public Operacao getOperacao() {
		return operacao;
	}

}
