/*
 * Handles business rules for Embalagem records of a product, on top of the inherited
 * EmbalagemCommonRN, which the constructor gives an EmbalagemDAO. Many methods pass their
 * arguments straight to that DAO. The rest add checks on top of its queries: whether a COMPRA-type
 * Embalagem exists for a unit, whether an EAN differs from theirs, and whether any Embalagem in a
 * list has a barcode. Others save a list one item at a time and build an active list with its
 * additional data filled in. Callers get the shared instance from PoolRegraNegocio through
 * getInstance.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.EmbalagemDAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EmbalagemRN extends EmbalagemCommonRN {

	public EmbalagemRN() {
		super(new EmbalagemDAO());
	}

	/**
	 * Narrows the inherited DAO to EmbalagemDAO so its own queries can be called; the cast holds
	 * while the inherited getter returns the DAO passed to the constructor.
	 */
	@Override
	protected EmbalagemDAO getDao() {
		return (EmbalagemDAO) super.getDao();
	}

	public static EmbalagemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EmbalagemRN.class);
	}

	/**
	 * Gives null when no record has that id; only a record that was found gets its additional
	 * data, wrapped in a one-element list because populaDadosAdicionais takes a list.
	 */
	public Embalagem buscarPorIdPopulada(Long idEmbalagem) {
		Embalagem embalagem = buscarPorId(idEmbalagem);
		if (embalagem != null) {
			populaDadosAdicionais(Collections.singletonList(embalagem));
		}
		return embalagem;
	}

	/**
	 * Same query as the four-argument form, with a null conversion factor.
	 */
	public Embalagem buscarPorIdProdutoIdUnidadeTipo(Long idProduto, Long idUnidadeMedida, TipoEmbalagem tipoEmbalagem) {
		return getDao().buscarPorIdProdutoIdUnidadeTipo(idProduto, idUnidadeMedida, tipoEmbalagem, null);
	}

	public Embalagem buscarPorIdProdutoIdUnidadeTipo(Long idProduto, Long idUnidadeMedida, TipoEmbalagem tipoEmbalagem, BigDecimal fatorConversao) {
		return getDao().buscarPorIdProdutoIdUnidadeTipo(idProduto, idUnidadeMedida, tipoEmbalagem, fatorConversao);
	}

	public List<Embalagem> buscarListaPorIdProdutoIdUnidadeTipo(Long idProduto, Long idUnidadeMedida, TipoEmbalagem tipoEmbalagem) {
		return getDao().buscarListaPorIdProdutoIdUnidadeTipo(idProduto, idUnidadeMedida, tipoEmbalagem);
	}

	public List<Embalagem> buscarListaAtivaPorTipo(Long idProduto, boolean ativo, TipoEmbalagem... tipos) {
		return getDao().buscarListaAtivaPorTipo(idProduto, ativo, tipos);
	}

	public List<Embalagem> buscarListaPorTipo(TipoEmbalagem... tipos) {
		return getDao().buscarListaPorTipo(tipos);
	}

	public Embalagem buscaEmbalagemEtiqueta(Long idProduto) {
		return getDao().buscaEmbalagemEtiqueta(idProduto);
	}

	public Embalagem buscarUnidadeMedidaTributavel(Long idProduto, TipoEmbalagem... tipos) {
		return getDao().buscarUnidadeMedidaTributavel(idProduto, tipos);
	}

	public boolean possuiEmbalagemVenda(Long idProduto) {
		return getDao().possuiEmbalagemVenda(idProduto);
	}

	public List<Embalagem> buscarListaEmbalagemEcommerce(Long idProduto) {
		return getDao().buscarListaEmbalagemEcommerce(idProduto);
	}

	public List<Embalagem> buscarListaEmbalagemEcommerce(List<Long> ids) {
		return getDao().buscarListaEmbalagemEcommerce(ids);
	}

	public Embalagem buscarEmbalagemIdProdutoCodigoBarras(Long idProduto, String codigoBarras) {
		return getDao().buscarEmbalagemIdProdutoCodigoBarras(idProduto, codigoBarras);
	}

	public Map<String, Map<String, Object>> buscarInformacoesMargemBrustaPorListaProduto(List<Long> idsProduto) {
		return getDao().buscarInformacoesMargemBrustaPorListaProduto(idsProduto);
	}

	/**
	 * Does nothing for a null or empty list; otherwise each Embalagem goes through the inherited
	 * gravar with the same operation and session, and an exception stops the loop after the
	 * earlier ones were already saved.
	 */
	public void gravarEmbalagens(int operacao, List<Embalagem> embalagens, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(embalagens)) {
			for (Embalagem embalagem : embalagens) {
				gravar(operacao, embalagem, sessao);
			}
		}
	}

	/**
	 * False for a null unit or a null or zero product id; otherwise true when at least one
	 * COMPRA-type Embalagem exists for that product and unit.
	 */
	public boolean isEmbalagemExiste(Unidademedida unidadeMedida, Long idProduto, String codigoUnidade) {
		if (unidadeMedida == null || Util.longNullOuZero(idProduto)) {
			return false;
		}
		return !Util.listNullOrEmpty(buscarListaPorIdProdutoIdUnidadeTipo(idProduto, unidadeMedida.getId(), TipoEmbalagem.COMPRA));
	}

	/**
	 * False when any input is missing or when one COMPRA Embalagem of that product and unit has
	 * exactly this barcode (case-sensitive equals); true otherwise, including when no such
	 * Embalagem exists.
	 */
	public boolean isEanDiferenteEmbalagem(Unidademedida unidadeMedida, Long idProduto, String codigoUnidade, String ean) {
		if (unidadeMedida == null || Util.longNullOuZero(idProduto) || Util.stringNullOrEmpty(ean)) {
			return false;
		}
		for (Embalagem embalagem : buscarListaPorIdProdutoIdUnidadeTipo(idProduto, unidadeMedida.getId(), TipoEmbalagem.COMPRA)) {
			if (ean.equals(embalagem.getCodigoBarras())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stops at the first Embalagem with a non-empty barcode; a null or empty list gives false.
	 */
	public boolean isPossuiCodBarraEmbalagem(List<Embalagem> embalagens) {
		if (!Util.listNullOrEmpty(embalagens)) {
			for (Embalagem embalagem : embalagens) {
				if (!Util.stringNullOrEmpty(embalagem.getCodigoBarras())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Always returns a new mutable list; it stays empty when isEmbalagemAtivaSistema is false or
	 * the product id is null or zero.
	 */
	public List<Embalagem> montarEmbalagensProdutoWeb(Long idProduto, Long idUnidadeMedida, List<TipoEmbalagem> tipos) {
		List<Embalagem> embalagens = new ArrayList<>();
		if (isEmbalagemAtivaSistema() && !Util.longNullOuZero(idProduto)) {
			// A null type list becomes a null varargs array handed on to the DAO as is.
			TipoEmbalagem[] arrayTipos = tipos == null ? null : tipos.toArray(new TipoEmbalagem[0]);
			embalagens.addAll(buscarListaAtivaPorTipo(idProduto, true, arrayTipos));
			populaDadosAdicionais(embalagens);
		}
		return embalagens;
	}
}
