/*
 * Business rules for product images. The main job is syncing a product's stored images with an
 * edited list, using the inherited compararLista and gravarLista. It also builds the list of image
 * types the installation may offer, based on active modules and licenses. The rest are single-call
 * DAO lookups and deletes by product, type, variation or ecommerce control id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoImagemCommonDAO;
import br.telnerio.commons.domain.pojo.ComparativoLista;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProdutoImagemCommonRN extends AbstractRegraNegocio<ProdutoImagem, ProdutoImagemCommonDAO> {

	public ProdutoImagemCommonRN() {
		super(new ProdutoImagemCommonDAO());
	}

	public ProdutoImagemCommonRN(ProdutoImagemCommonDAO dao) {
		super(dao);
	}

	public void gravarImagens(Sessao sessao, List<ProdutoImagem> imagensProdutoList, Long idProduto) throws UnicoMensagemUsuarioException {
		ComparativoLista<ProdutoImagem> comparativoListaProdutoImagem;

		if (imagensProdutoList == null) {
			// A null list is treated as empty, so the stored images are compared against nothing.
			imagensProdutoList = Collections.emptyList();
		}

		// PADRAO and ICONE images are dropped from the incoming list and never reach the
		// comparison. peek stamps idProduto on each kept element, which changes the caller's
		// objects.
		imagensProdutoList = imagensProdutoList.stream().filter(produtoImagem -> (produtoImagem.getTipoImagem() != TipoProdutoImagem.PADRAO && produtoImagem.getTipoImagem() != TipoProdutoImagem.ICONE)).peek(produtoImagem -> {
			produtoImagem.setIdProduto(idProduto);
		}).collect(Collectors.toList());

		// The images stored for the product are compared against the filtered list. Only the
		// included and excluded groups are then written, each with its own operation code for
		// gravarLista. Inclusions are written before exclusions.
		comparativoListaProdutoImagem = this.compararLista(this.buscarListaPorIdProduto(idProduto), imagensProdutoList);

		if (comparativoListaProdutoImagem != null) {
			gravarLista(0, comparativoListaProdutoImagem.getIncluidos(), sessao);
			gravarLista(2, comparativoListaProdutoImagem.getExcluidos(), sessao);
		}
	}

	public List<ProdutoImagem> buscarListaPorIdProduto(Long idProduto) throws UnicoMensagemUsuarioException {
		return getDao().buscarListaPorIdProduto(idProduto);
	}

	public void excluirPorProduto(Sessao sessao, Long idProduto) throws UnicoMensagemUsuarioException {
		getDao().excluirPorProduto(sessao, idProduto);
	}

	public void excluirPorProdutoTipo(Sessao sessao, Long idProduto, TipoProdutoImagem tipoProdutoImagem) {
		getDao().excluirPorProdutoTipo(sessao, idProduto, tipoProdutoImagem);
	}

	public List<TipoProdutoImagem> getListaTipoProdutoImagem() {
		// The copy into an ArrayList is needed because the list returned by Arrays.asList is
		// fixed-size and would reject remove. The remaining types keep the enum's declaration
		// order.
		List<TipoProdutoImagem> listaTipoProdutoImagem = new ArrayList<>(Arrays.asList(TipoProdutoImagem.values()));
		if (!ModuloManager.getInstance().isAtivo(Modulo.EVLARIX)) {
			listaTipoProdutoImagem.remove(TipoProdutoImagem.ICONE);
		}
		// UNIMOBVEN is dropped only when neither the UNIMOB nor the MOBPDV license is present;
		// either license alone keeps it.
		if (!LicencaManager.getInstance().contemLicenca(ProdutoLicenca.UNIMOB) && !LicencaManager.getInstance().contemLicenca(ProdutoLicenca.MOBPDV)) {
			listaTipoProdutoImagem.remove(TipoProdutoImagem.UNIMOBVEN);
		}
		// Both ecommerce types depend on the same module and are removed together.
		if (!ModuloManager.getInstance().isAtivo(Modulo.ECOMMERCE)) {
			listaTipoProdutoImagem.remove(TipoProdutoImagem.ECOMMERCE);
			listaTipoProdutoImagem.remove(TipoProdutoImagem.CAPA_ECOMMERCE);
		}
		if (!ModuloManager.getInstance().isAtivo(Modulo.PRODUCAO)) {
			listaTipoProdutoImagem.remove(TipoProdutoImagem.FICHA_TECNICA);
		}
		return listaTipoProdutoImagem;
	}

	/**
	 * This runs two queries, so cover images always come before regular ecommerce images in the
	 * result.
	 */
	public List<ProdutoImagem> buscarImagensEcommerce(Long idProduto) {
		List<ProdutoImagem> imagens = new ArrayList<>();
		imagens.addAll(getDao().buscarImagensEcommerce(idProduto, TipoProdutoImagem.CAPA_ECOMMERCE));
		imagens.addAll(getDao().buscarImagensEcommerce(idProduto, TipoProdutoImagem.ECOMMERCE));
		return imagens;
	}

	public List<ProdutoImagem> buscarImagensEcommerceCodigoVariacao(Long idProduto, int codigoVariacao) {
		// When Util.intNullOuZero reports false for the variation code, only that variation's
		// images are queried. Otherwise this falls back to all of the product's ecommerce images,
		// covers first.
		if (!Util.intNullOuZero(codigoVariacao)) {
			return getDao().buscarImagensEcommerceProdutoCodigoVariacao(idProduto, codigoVariacao);
		}
		return buscarImagensEcommerce(idProduto);
	}

	public List<ProdutoImagem> buscarImagensSyncShop(Long idProduto) {
		return getDao().buscarImagensSyncShop(idProduto);
	}

	public List<String> buscarImagensShop(Long idProduto) {
		return getDao().buscarImagensShop(idProduto);
	}

	public static ProdutoImagemCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoImagemCommonRN.class);
	}

	public boolean isTipoProdutoImagem(Long idProduto, TipoProdutoImagem tipoProdutoImagem) {
		return getDao().isTipoProdutoImagem(idProduto, tipoProdutoImagem);
	}

	public List<ProdutoImagem> buscarImagensPorIdsProdutos(final List<Long> idsProdutos, TipoProdutoImagem tipoProdutoImagem) {
		return getDao().buscarImagensPorIdsProdutos(idsProdutos, tipoProdutoImagem);
	}

	public Map<Long, String> buscarCaminhosImagemPorIdsProdutos(final List<Long> idsProdutos, TipoProdutoImagem tipoProdutoImagem) {
		return getDao().buscarCaminhosImagemPorIdsProdutos(idsProdutos, tipoProdutoImagem);
	}

	public List<ProdutoImagem> buscarImagensPorTipoProduto(final TipoProdutoImagem tipoProduto) {
		return getDao().buscarImagensPorTipoProduto(tipoProduto);
	}

	public List<ProdutoImagem> buscaListaIdProdutoIdControleEcommerce(Long idProduto, String idControleEcommerce) {
		return getDao().buscaListaIdProdutoIdControleEcommerce(idProduto, idControleEcommerce);
	}
	
}
