/*
 * Manages a product's intelligent-kit components: saving a replacement list, loading the list with
 * each component's price and tax data, and checking whether a product may become such a kit.
 * gravar runs validation, then deletes stored components absent from the new list, then inserts or
 * updates the rest, and finally flags the product as an intelligent kit. buscarListaCadastro
 * prices the kit in two passes: it sums the component prices, then splits that sum back by each
 * component's percentage. All persistence goes through the KitInteligenteDAO held by the base
 * class.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.KitInteligente;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.produto.dao.KitInteligenteDAO;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class KitInteligenteRN extends AbstractRegraNegocio<KitInteligente, KitInteligenteDAO> {

	/**
	 * Eagerly built shared instance; the constructor is also public, so callers can create
	 * separate instances, each with its own DAO.
	 */
	private static final KitInteligenteRN instance = new KitInteligenteRN();

	public static KitInteligenteRN getInstance() {
		return instance;
	}

	public KitInteligenteRN() {
		super(new KitInteligenteDAO());
	}

	/**
	 * Validation runs first, so a rejected list leaves stored components untouched; deletion
	 * precedes saving so stored entries dropped from the new list are gone before the rest are
	 * written.
	 */
	public void gravar(Sessao sessao, Long idProduto, List<KitInteligente> kits) throws UnicoMensagemUsuarioException {
		validacoes(kits);
		execluirKits(sessao, idProduto, kits);
		gravarLista(sessao, idProduto, kits);

		Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
		produto.setKitInteligente(true);
		ProdutoRN.getInstance().alterar(produto, sessao);
	}

	private void validacoes(List<KitInteligente> kits) throws UnicoMensagemUsuarioException {
		// A kit needs at least two components, so an empty or single-entry list is rejected.
		if (kits.size() <= 1) {
			throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), Vendedor.IiIIiiiiiiIiiI(""));
		}

		BigDecimal mil = BigDecimal.valueOf(1000L);
		// Each item must have a positive kit price and a percentage above zero and below 1000; the
		// first failing item stops the loop and names its code and product name in the message.
		for (KitInteligente intKit : kits) {
			if (intKit.getPrecoKit().compareTo(BigDecimal.ZERO) <= 0) {
				throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""),
						Vendedor.IiIIiiiiiiIiiI("") + intKit.getCodigoProduto() + "" + intKit.getNomeProduto()
								+ GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
			} else if (intKit.getPercentual().compareTo(mil) >= 0) {
				throw new UnicoMensagemUsuarioException(Vendedor.IiIIiiiiiiIiiI(""),
						GravarAuditoriaUsuario.IiIIiiiiiiIiiI("") + intKit.getCodigoProduto() + ""
								+ intKit.getNomeProduto() + Vendedor.IiIIiiiiiiIiiI(""));
			} else if (intKit.getPercentual().compareTo(BigDecimal.ZERO) <= 0) {
				throw new UnicoMensagemUsuarioException(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""),
						Vendedor.IiIIiiiiiiIiiI("") + intKit.getCodigoProduto() + "" + intKit.getNomeProduto()
								+ GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
			}
		}
	}

	private void execluirKits(Sessao sessao, Long idProduto, List<KitInteligente> kits)
			throws UnicoMensagemUsuarioException {
		for (KitInteligente intKit : buscarListaPorProduto(idProduto)) {
			// Relies on KitInteligente.equals to recognise stored entries that are still in the
			// new list; the others are deleted.
			if (!kits.contains(intKit)) {
				excluir(intKit, sessao);
			}
		}
	}

	private void gravarLista(Sessao sessao, Long idProduto, List<KitInteligente> kits)
			throws UnicoMensagemUsuarioException {
		for (KitInteligente intKit : kits) {
			// Every entry is tied to the kit product; a null id means a new row (insert),
			// otherwise the row is updated.
			intKit.setIdProdutoKit(idProduto);
			if (intKit.getId() == null) {
				incluir(intKit, sessao);
			} else {
				alterar(intKit, sessao);
			}
		}
	}

	public List<KitInteligente> buscarListaPorProduto(Long idProduto) {
		return getDao().buscarListaPorProduto(idProduto);
	}

	/**
	 * The first pass fills display fields and sums each component's current or promotional price
	 * times its quantity, for example 10.00 x 2 + 5.00 x 1 = 25.00; components whose product is
	 * not found add nothing to the sum.
	 */
	public List<KitInteligente> buscarListaCadastro(Sessao sessao, Long idProduto) {
		BigDecimal preco = BigDecimal.ZERO;
		List<KitInteligente> listaInteligentes = buscarListaPorProduto(idProduto);
		for (KitInteligente intKit : listaInteligentes) {
			Produto produto = ProdutoRN.getInstance().buscarPorId(intKit.getIdProduto());
			if (produto != null) {
				Unidademedida unid = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
				ProdutoPreco precoProduto = ProdutoRN.getInstance()
						.getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), null));
				BigDecimal precoAtual = precoProduto.getPrecoOuPromocao();
				// Despite its name this is the line total (unit price times quantity), rounded to
				// cents.
				BigDecimal precoUnidade = precoAtual.multiply(intKit.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);

				intKit.setCodigoProduto(produto.getCodigo());
				intKit.setNomeProduto(produto.getNome());
				intKit.setDecimaisPreco(produto.getCasasDecimais());
				// Quantity decimals fall back to 0 when the product has no unit of measure.
				intKit.setDecimaisQuantidade(unid != null ? unid.getCasasdecimais().intValue() : 0);
				intKit.setCstProduto(getCst(produto));
				intKit.setPrecoProduto(precoAtual);

				preco = preco.add(precoUnidade);
			}
		}

		BigDecimal precoCalculado = BigDecimal.ZERO;
		KitInteligente intKitUnidade = null;

		for (KitInteligente intKit : listaInteligentes) {
			// Unit kit price = sum x percentage / quantity / 100, rounded at the product's price
			// decimals; with sum 25.00, percentage 60 and quantity 2: 1500 / 2 = 750, / 100 =
			// 7.50, line value 15.00.
			BigDecimal val = preco.multiply(intKit.getPercentual())
					.divide(intKit.getQuantidade(), intKit.getDecimaisPreco(), RoundingMode.HALF_EVEN)
					.divide(Util.CEM, intKit.getDecimaisPreco(), RoundingMode.HALF_EVEN);
			BigDecimal valor = val.multiply(intKit.getQuantidade()).setScale(2, RoundingMode.HALF_EVEN);
			precoCalculado = precoCalculado.add(valor);
			intKit.setPrecoKit(val);
			intKit.setValorTotal(valor);

			// Tracks the quantity-one component with the highest kit price; on ties the earliest
			// one is kept because the comparison is strict.
			if (intKit.getQuantidade().compareTo(BigDecimal.ONE) == 0 && (intKitUnidade == null
					|| intKit.getPrecoKit().compareTo(intKitUnidade.getPrecoKit()) > 0)) {
				intKitUnidade = intKit;
			}
		}

		// A diferença de arredondamento vai para o item unitário de maior preço
		BigDecimal dif = preco.subtract(precoCalculado);
		// Only a difference within the parsed tolerance is absorbed; e.g. sum 10.00 split
		// 33.33/33.33/33.34 gives 3.33 each, total 9.99, so 0.01 is added, making 3.34.
		if (intKitUnidade != null && dif.abs().compareTo(new BigDecimal(Vendedor.IiIIiiiiiiIiiI(""))) <= 0) {
			BigDecimal novoPreco = intKitUnidade.getPrecoKit().add(dif);
			intKitUnidade.setPrecoKit(novoPreco);
			// Quantity is one here, so the line total equals the new unit price.
			intKitUnidade.setValorTotal(novoPreco);
		}

		return listaInteligentes;
	}

	/**
	 * A special NFC-e/SAT tax setting takes precedence; otherwise the product's tax code is mapped
	 * to a CstICMS id, with an empty string when nothing matches.
	 */
	private String getCst(Produto produto) {
		if (produto.getTributacaoEspecialNfceSat() != null) {
			return produto.getTributacaoEspecialNfceSat().getId();

		} else {
			if (produto.getTributacao().equals("")) {
				return CstICMS.TRIBUTADO_INTEGRALMENTE.getId();
			} else if (produto.getTributacao().equals("")) {
				return CstICMS.SUBSTITUICAO_TRIBUTARIA.getId();
			} else if (produto.getTributacao().equals(GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""))) {
				return CstICMS.ISENTA.getId();
			} else if (produto.getTributacao().equals("")) {
				return CstICMS.NAO_TRIBUTADO.getId();
			}
		}

		return "";
	}

	public void validarPermissaoCadastro(Sessao sessao, Produto produto) throws UnicoMensagemUsuarioException {
		// Products already flagged as intelligent kits are allowed without further checks.
		if (produto.isKitInteligente()) {
			return;
		}

		// Ordinary kits, products with an active variation and products with packaging are each
		// rejected.
		if (produto.isKit()) {
			throw new UnicoMensagemUsuarioException(Vendedor.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		}

		if (VariacaoRN.getInstance().isVariacao(produto.getId())
				&& VariacaoRN.getInstance().isVariacaoAtiva(produto.getId())) {
			throw new UnicoMensagemUsuarioException(Vendedor.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		}

		if (EmbalagemCommonRN.getInstance().isProdutoPossuiEmbalagem(produto.getId())) {
			throw new UnicoMensagemUsuarioException(Vendedor.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		}

		BigDecimal saldoPrevistoEstoque = ProdutoRN.getInstance().getSaldoPrevistoEstoque(sessao,
				sessao.getFilial().getId(), produto.getId());
		BigDecimal pedidoVenda = DavItemRN.getInstance().buscaPrevisaoVendaPorProduto(produto.getId(), null,
				sessao.getFilial().getId(), Integer.valueOf(0), null, sessao.getUsuario().getIdLocalEstoqueTrabalho(),
				true);
		// Projected stock minus forecast sales must be exactly zero; any remainder, positive or
		// negative, blocks the product.
		BigDecimal total = saldoPrevistoEstoque.subtract(pedidoVenda);
		if (total.compareTo(BigDecimal.ZERO) != 0) {
			throw new UnicoMensagemUsuarioException(Vendedor.IiIIiiiiiiIiiI(""), GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""));
		}
	}

}
