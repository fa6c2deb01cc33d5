/*
 * Business rule for product packagings. DAO lookups are enriched by populaDadosAdicionais, which
 * fills the unit-of-measure name, code and decimal places and the branch name. The list queries
 * then sort by unit code and conversion factor. gravarListaPorIdProduto reconciles a product's
 * stored packagings with a new list and logs the new list when price history is licensed. The
 * helper getters resolve a factor, a unit code or decimal places from a packaging id or a unit id,
 * with defaults.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.EmbalagemCommonDAO;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemLogRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmbalagemCommonRN extends AbstractRegraNegocio<Embalagem, EmbalagemCommonDAO> {

	public EmbalagemCommonRN() {
		super(new EmbalagemCommonDAO());
	}

	public EmbalagemCommonRN(EmbalagemCommonDAO mainDao) {
		super(mainDao);
	}
	
	public void popularEmbalagemComDadosProdutos(Sessao sessao) {
		getDao().popularEmbalagemComDadosProdutos(sessao);
	}

	/**
	 * Does nothing for a null or empty list. The per-call maps cache lookups, so packagings
	 * sharing a unit or branch trigger one lookup each. Ids that are null or zero are skipped, and
	 * a lookup returning null leaves the fields unset. computeIfAbsent stores no null result, so a
	 * missing id is looked up again for every packaging.
	 */
	protected void populaDadosAdicionais(List<Embalagem> lista) {
		if (!Util.listNullOrEmpty(lista)) {
			Map<Long, Unidademedida> idsUnidadeMedida = new HashMap<>();
			Map<Long, Filial> idsFiliais = new HashMap<>();
			Unidademedida unidade;
			Filial filial;
			for (Embalagem em : lista) {
				if (!Util.longNullOuZero(em.getIdUnidadeMedida())) {
					unidade = idsUnidadeMedida.computeIfAbsent(em.getIdUnidadeMedida(),
							i -> UnidademedidaCommonRN.getInstance().buscarPorId(em.getIdUnidadeMedida()));
					if (unidade != null) {
						em.setNomeUnidadeMedida(unidade.getNome());
						em.setCodigoUnidadeMedida(unidade.getCodigo());
						em.setCasasDecimais(unidade.getCasasdecimais());
					}
				}
				if (!Util.longNullOuZero(em.getIdFilial())) {
					filial = idsFiliais.computeIfAbsent(em.getIdFilial(),
							i -> FilialRN.getInstance().buscarPorId(em.getIdFilial()));
					if (filial != null) {
						em.setNomeFilial(filial.toString());
					}
				}
			}
		}
	}
	
	public List<Embalagem> buscarPorIdProduto(Long idProduto) {
		// Passes true for isIncluirEmbalagensInativas.
		List<Embalagem> lista = this.buscarPorIdProduto(idProduto, true);
		populaDadosAdicionais(lista);
		return lista;
	}
	
	public List<Embalagem> buscarEmbalagensVendaPorIdProduto(Long idProduto) {
		List<Embalagem> lista = this.buscarEmbalagensVendaPorIdProduto(idProduto, true);
		populaDadosAdicionais(lista);
		return lista;
	}

	public List<Embalagem> buscarEmbalagensVendaPorIdProduto(Long idProduto, boolean isIncluirEmbalagensInativas) {
		List<Embalagem> lista = getDao().buscarEmbalagensVendaPorIdProduto(idProduto, isIncluirEmbalagensInativas);
		populaDadosAdicionais(lista);
		// The sort must follow populaDadosAdicionais, since the unit code it compares is only set
		// there. Util.compararObjetos receives the unit codes and then the conversion factors of
		// both packagings.
		lista.sort((em1, em2) -> Util.compararObjetos(em1.getCodigoUnidadeMedida(), em2.getCodigoUnidadeMedida(),
				em1.getFatorConversao(), em2.getFatorConversao()));
		return lista;
	}

	public List<Embalagem> buscarPorIdProduto(Long idProduto, boolean isIncluirEmbalagensInativas) {
		List<Embalagem> lista = getDao().buscarPorIdProduto(idProduto, isIncluirEmbalagensInativas);
		populaDadosAdicionais(lista);
		lista.sort((em1, em2) -> Util.compararObjetos(em1.getCodigoUnidadeMedida(), em2.getCodigoUnidadeMedida(),
				em1.getFatorConversao(), em2.getFatorConversao()));
		return lista;
	}

	public boolean isProdutoPossuiEmbalagem(Long idProduto) {
		return getDao().isProdutoPossuiEmbalagem(idProduto);
	}

	public Embalagem buscarPorCodigoBarras(String cdBarras) {
		// A null tipo is passed through to the DAO lookup.
		Embalagem emb = buscarPorCodigoBarras(cdBarras, null);
		if (emb != null) {
			populaDadosAdicionais(Collections.singletonList(emb));
		}
		return emb;
	}

	public Embalagem buscarPorCodigoBarras(String cdBarras, TipoEmbalagem tipo) {
		Embalagem emb = getDao().buscarPorCodigoBarras(cdBarras, tipo);
		if (emb != null) {
			populaDadosAdicionais(Collections.singletonList(emb));
		}
		return emb;
	}

	public boolean isEmbalagemAtivaSistema() {
		return br.telnerio.commons.core.licenca.FuncionalidadeManager.getInstance()
				.isAtiva(br.telnerio.commons.core.licenca.Funcionalidade.EMBALAGEM);
	}

	public void gravarListaPorIdProduto(Sessao sessao, Long idProduto, List<Embalagem> novaLista)
			throws UnicoMensagemUsuarioException {
		// Every new packaging gets the product id before comparison, so compararGravarLista sees
		// it as belonging to this product.
		for (Embalagem em : novaLista) {
			em.setIdProduto(idProduto);
		}

		// The baseline is the stored list loaded with false for isIncluirEmbalagensInativas, and
		// the new list is compared against it.
		List<Embalagem> antiga = buscarPorIdProduto(idProduto, false);
		compararGravarLista(antiga, novaLista, sessao);
		// The log receives the submitted list and runs only after the comparison and save have
		// finished.
		if (br.telnerio.commons.core.licenca.FuncionalidadeManager.getInstance()
				.isAtiva(br.telnerio.commons.core.licenca.Funcionalidade.HISTORICO_PRECO)) {
			EmbalagemLogRN.getInstance().insert(sessao, novaLista);
		}
	}

	public List<Embalagem> buscarEmbalagensExportarBalanca() {
		// Passes null as the product id to the overload.
		List<Embalagem> lista = this.buscarEmbalagensExportarBalanca(null);
		populaDadosAdicionais(lista);
		return lista;
	}

	public List<Embalagem> buscarEmbalagensExportarBalanca(Long idProduto) {
		List<Embalagem> lista = getDao().buscarEmbalagensExportarBalanca(idProduto);
		populaDadosAdicionais(lista);
		return lista;
	}

	public Embalagem buscarEmbalagemPorIdProdutoidUnidade(Long idProduto, Long idUnidade) {
		return getDao().buscarEmbalagemPorIdProdutoidUnidade(idProduto, idUnidade);
	}

	public static EmbalagemCommonRN getInstance() {
		return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance()
				.getRegraNegocio(EmbalagemCommonRN.class);
	}

	/**
	 * Returns 1 when the id is null or zero or no packaging is found, so a quantity multiplied by
	 * the result stays unchanged. For example, id 0 gives 1. A found packaging's factor is
	 * returned as stored.
	 */
	public BigDecimal getEmbalagemFatorConversao(Long idEmbalagem) {
		BigDecimal fatorConversao = BigDecimal.ONE;
		if (!Util.longNullOuZero(idEmbalagem)) {
			Embalagem embalagem = buscarPorId(idEmbalagem);
			if (embalagem != null) {
				fatorConversao = embalagem.getFatorConversao();
			}
		}
		return fatorConversao;
	}

	/**
	 * The packaging id takes precedence. When it is set, the unit id is ignored even if no
	 * packaging is found, and the result is null. The unit id is consulted only when the packaging
	 * id is null or zero.
	 */
	public String getCodigoUnidadeMedida(Long idEmbalagem, Long idUnidadeMedida) {
		String codigoUnidadeMedida = null;
		if (!Util.longNullOuZero(idEmbalagem)) {
			Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdPopulada(idEmbalagem);
			if (embalagem != null) {
				codigoUnidadeMedida = embalagem.getCodigoUnidadeMedida();
			}
		} else if (!Util.longNullOuZero(idUnidadeMedida)) {
			Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida);
			if (unidade != null) {
				codigoUnidadeMedida = unidade.getCodigo();
			}
		}
		return codigoUnidadeMedida;
	}

	/**
	 * Starts at 3 decimal places and follows the same precedence as getCodigoUnidadeMedida. For
	 * example, idEmbalagem 0 with idUnidadeMedida 5 returns UnidademedidaRN's value for unit 5. A
	 * packaging id whose lookup returns null keeps the default of 3.
	 */
	public Integer getCasasDecimaisEmbalagemUnidadeMedida(Long idEmbalagem, Long idUnidadeMedida) {
		int casasDecimais = 3;
		if (!Util.longNullOuZero(idEmbalagem)) {
			Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
			if (embalagem != null) {
				casasDecimais = embalagem.getCasasDecimais();
			}
		} else if (!Util.longNullOuZero(idUnidadeMedida)) {
			casasDecimais = UnidademedidaRN.getInstance().getCasasDecimais(idUnidadeMedida);
		}
		return casasDecimais;
	}

}
