/*
 * Reads and writes a product's prices per price list (pauta) and branch (filial). Read methods
 * fill display-only fields such as pauta name, base percentage, branch code and inactive flag by
 * looking up PautaPreco and Filial through their rule singletons. buscarListaPorIdProduto returns
 * the rows grouped by branch id, gravarLista writes such a map back, and
 * atualizaComissaoListaDoProdutoComListaDoGrupo fills that map from the product group's pautas and
 * commissions. alterarPrecoPauta inserts or updates a single price identified by product, branch
 * and pauta.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoPautaPrecoDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GrupoProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProdutoPautaPrecoRN extends AbstractRegraNegocio<ProdutoPautaPreco, ProdutoPautaPrecoDAO> {

	public ProdutoPautaPrecoRN() {
		super(new ProdutoPautaPrecoDAO());
	}

	public ProdutoPautaPrecoRN(ProdutoPautaPrecoDAO daoGenerico) {
		super(daoGenerico);
	}

	public void excluirPorIdProduto(Sessao sessao, Long idProduto) {
		getDao().excluirPorIdProduto(sessao, idProduto);
	}

	/**
	 * Rows from the DAO are enriched in place by carregaNomeDosProdutoPautaPreco before being
	 * returned.
	 */
	public List<ProdutoPautaPreco> buscarListaPorIdProdutoFilial(Long idProduto, Long idFilial) {
		List<ProdutoPautaPreco> lista = getDao().buscarListaPorIdProdutoFilial(idProduto, idFilial);
		carregaNomeDosProdutoPautaPreco(lista);
		return lista;
	}

	/**
	 * Same enrichment as buscarListaPorIdProdutoFilial, over the DAO's PDV query.
	 */
	public List<ProdutoPautaPreco> buscarListaPorIdProdutoFilialParaPDV(Long idProduto, Long idFilial) {
		List<ProdutoPautaPreco> lista = getDao().buscarListaPorIdProdutoFilialParaPDV(idProduto, idFilial);
		carregaNomeDosProdutoPautaPreco(lista);
		return lista;
	}

	public List<ProdutoPautaPreco> buscarListIdProduto(Long idproduto) {
		List<ProdutoPautaPreco> lista = getDao().buscarListaPorIdProduto(idproduto);
		carregaNomeDosProdutoPautaPreco(lista);
		return lista;
	}

	/**
	 * Returns null, not an empty map, when the product has no rows. A missing pauta leaves the
	 * name null and inativo false, and a missing branch leaves the branch code null.
	 */
	public Map<Long, List<ProdutoPautaPreco>> buscarListaPorIdProduto(Long idProduto) {

		Map<Long, List<ProdutoPautaPreco>> mapaPautaPreco = null;
		List<ProdutoPautaPreco> produtoPautaPrecos = this.getDao().buscarListaPorIdProduto(idProduto);

		if (!Util.listNullOrEmpty(produtoPautaPrecos)) {
			Map<Long, Filial> mapFiliais = new HashMap<>();
			Filial filial;
			PautaPreco pautaPreco;
			for (ProdutoPautaPreco produtoPautaPreco : produtoPautaPrecos) {

				// Branches are cached in mapFiliais so each id is queried once per call; a null
				// result is stored but reads as a miss, so that id is queried again.
				if ((filial = mapFiliais.get(produtoPautaPreco.getIdFilial())) == null) {
					filial = FilialCommonRN.getInstance().buscarPorId(produtoPautaPreco.getIdFilial());
					mapFiliais.put(produtoPautaPreco.getIdFilial(), filial);
				}

				pautaPreco = PautaPrecoRN.getInstance().buscarPorId(produtoPautaPreco.getIdPauta());
				produtoPautaPreco.setNomePauta(pautaPreco != null ? pautaPreco.getNome() : null);
				produtoPautaPreco.setCodigoFilial(filial != null ? filial.getCodigo() : null);
				produtoPautaPreco.setInativo(pautaPreco != null ? pautaPreco.isInativo() : false);

			}
			// Rows without a branch go under key 0L, e.g. branch ids 5, 5 and null give {5: two
			// rows, 0: one row}.
			mapaPautaPreco = produtoPautaPrecos.stream().collect(Collectors.groupingBy(o -> o.getIdFilial() != null ? o.getIdFilial() : 0l));

		}

		return mapaPautaPreco;
	}

	public ProdutoPautaPreco buscarPorIdProdutoPauta(Long idProduto, Long idFilial, Long idPauta) {
		return getDao().buscarPorIdProdutoPauta(idProduto, idFilial, idPauta);
	}

	/**
	 * If the row does not exist, a new one is built. Price and derived-price id are always
	 * overwritten, quantity only when ATACAREJO is active and a value is given; a null or zero id
	 * then means incluir, otherwise alterar.
	 */
	public void alterarPrecoPauta(Sessao sessao, Long idProduto, Long idFilial, Long idPauta, BigDecimal valorPreco, Long idPrecoDerivado,
			BigDecimal quantidadeMinimaAtento) throws UnicoMensagemUsuarioException {
		ProdutoPautaPreco preco = null;

		if ((preco = buscarPorIdProdutoPauta(idProduto, idFilial, idPauta)) == null) {
			preco = new ProdutoPautaPreco();
			preco.setIdPauta(idPauta);
			preco.setIdProduto(idProduto);
			preco.setIdFilial(idFilial);
		}
		preco.setPreco(valorPreco);
		preco.setIdUltimoPrecoDerivadoAplicado(idPrecoDerivado);

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO) && quantidadeMinimaAtento != null)
			preco.setQuantidade(quantidadeMinimaAtento);

		if (Util.longNullOuZero(preco.getId())) {
			incluir(preco, sessao);
		} else {
			alterar(preco, sessao);
		}
	}

	/**
	 * Only updates an existing row; with no match nothing is written.
	 */
	public void alterarDataImpressaoEtiquetaPauta(Sessao sessao, Long idProduto, Long idFilial, Long idPauta, LocalDateTime dataImpressao)
			throws UnicoMensagemUsuarioException {
		ProdutoPautaPreco preco = null;

		if ((preco = buscarPorIdProdutoPauta(idProduto, idFilial, idPauta)) != null) {
			preco.setDataImpEtiquetaPreco(dataImpressao);
			alterar(preco, sessao);
		}
	}

	/**
	 * Each map key is stamped onto its rows as idFilial, along with idProduto, before each row
	 * goes to gravar with code 0; a null map or empty lists write nothing.
	 */
	public void gravarLista(Sessao sessao, Long idProduto, Map<Long, List<ProdutoPautaPreco>> mapPreco) throws UnicoMensagemUsuarioException {
		if (mapPreco != null) {
			for (Map.Entry<Long, List<ProdutoPautaPreco>> value : mapPreco.entrySet()) {
				Long idFilial = value.getKey();
				List<ProdutoPautaPreco> pautaPrecos = value.getValue();
				if (!Util.listNullOrEmpty(pautaPrecos)) {
					for (ProdutoPautaPreco produtoPautaPreco : pautaPrecos) {
						produtoPautaPreco.setIdProduto(idProduto);
						produtoPautaPreco.setIdFilial(idFilial);
						gravar(0, produtoPautaPreco, sessao);
					}
				}
			}

		}
	}

	/**
	 * Mutates and returns the given map. When it is null or empty, a new map gets an empty list
	 * for each branch marked InativoFilial.NAO. For each branch, group pautas the branch has not
	 * released are skipped, a product row with the same idPauta is reused or created, and the
	 * group's four commission fields are copied onto it.
	 */
	public Map<Long, List<ProdutoPautaPreco>> atualizaComissaoListaDoProdutoComListaDoGrupo(Sessao sessao,
			Map<Long, List<ProdutoPautaPreco>> listasPrecoPorFilial, Long idGrupoProduto) {

		if (Util.mapNullOrEmpty(listasPrecoPorFilial)) {

			listasPrecoPorFilial = new HashMap<Long, List<ProdutoPautaPreco>>();
			List<Filial> listaFiliais = FilialRN.getInstance().buscarLista();
			if (!Util.listNullOrEmpty(listaFiliais)) {
				for (Filial filial : listaFiliais) {

					if (filial.getInativo().equals(InativoFilial.NAO))
						listasPrecoPorFilial.put(filial.getId(), new ArrayList<ProdutoPautaPreco>());

				}
			}
		}

		for (Map.Entry<Long, List<ProdutoPautaPreco>> value : listasPrecoPorFilial.entrySet()) {
			Long idFilial = value.getKey();
			Filial filial = null;
			// Only a non-null, non-zero id is looked up, so rows created for other keys get a null
			// branch code.
			if (!Util.longNullOuZero(idFilial))
				filial = FilialCommonRN.getInstance().buscarPorId(idFilial);

			List<ProdutoPautaPreco> listaProdutoPauta = value.getValue();
			if (Util.listNullOrEmpty(listaProdutoPauta))
				listaProdutoPauta = new ArrayList<>();

			// The group's pautas are queried again for every branch, always with the same
			// idGrupoProduto.
			List<GrupoProdutoPautaPreco> listaGrupoProdutoPauta = GrupoProdutoPautaPrecoRN.getInstance().buscarListaPorIdGrupoProduto(idGrupoProduto);
			if (!Util.listNullOrEmpty(listaGrupoProdutoPauta)) {
				for (GrupoProdutoPautaPreco grupoProdutoPautaPreco : listaGrupoProdutoPauta) {

					if (!PautaPrecoRN.getInstance().isFilialPossuiPautaLiberada(idFilial, grupoProdutoPautaPreco.getIdPauta())) {
						continue;
					}

					ProdutoPautaPreco produtoPautaPrecoEncontrado = null;

					// Takes the first row with the same idPauta; each row's idPauta is
					// dereferenced, so it must be set.
					Optional<ProdutoPautaPreco> optProdutoPautaPreco = listaProdutoPauta.stream()
							.filter(pautaPreco -> pautaPreco.getIdPauta().equals(grupoProdutoPautaPreco.getIdPauta())).findFirst();
					if (optProdutoPautaPreco.isPresent()) {
						produtoPautaPrecoEncontrado = optProdutoPautaPreco.get();
					} else {
						produtoPautaPrecoEncontrado = new ProdutoPautaPreco();
						produtoPautaPrecoEncontrado.setIdFilial(idFilial);
						produtoPautaPrecoEncontrado.setCodigoFilial(filial != null ? filial.getCodigo() : null);
						listaProdutoPauta.add(produtoPautaPrecoEncontrado);
						produtoPautaPrecoEncontrado.setIdPauta(grupoProdutoPautaPreco.getIdPauta());
						produtoPautaPrecoEncontrado.setNomePauta(grupoProdutoPautaPreco.getNomePauta());
					}
					produtoPautaPrecoEncontrado.setComissao(grupoProdutoPautaPreco.getComissao());
					produtoPautaPrecoEncontrado.setComissaoAVista(grupoProdutoPautaPreco.getComissaoAVista());
					produtoPautaPrecoEncontrado.setComissaoAPrazo(grupoProdutoPautaPreco.getComissaoAPrazo());
					produtoPautaPrecoEncontrado.setComissaoQuitacao(grupoProdutoPautaPreco.getComissaoQuitacao());
				}
				// Writing under an existing key only replaces its value, so the entrySet loop goes
				// on; when the group has no pautas, a list created above is not stored and the key
				// keeps its old value.
				listasPrecoPorFilial.put(idFilial, listaProdutoPauta);
			}

		}
		return listasPrecoPorFilial;
	}

	public boolean isPossuiQuantidadeMinima(Long idProduto, Long idFilial) {
		return getDao().isPossuiQuantidadeMinima(idProduto, idFilial);
	}

	public static ProdutoPautaPrecoRN getInstance() {
		return (ProdutoPautaPrecoRN) PoolRegraNegocio.getInstance().getRegraNegocio(ProdutoPautaPrecoRN.class);
	}

	/**
	 * Every row's idPauta is expected to resolve, since the PautaPreco found is dereferenced
	 * directly to copy its name and base percentage.
	 */
	private void carregaNomeDosProdutoPautaPreco(List<ProdutoPautaPreco> lista) {
		if (!Util.listNullOrEmpty(lista)) {
			for (ProdutoPautaPreco vo : lista) {
				PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPorId(vo.getIdPauta());
				vo.setNomePauta(pautaPreco.getNome());
				vo.setPercentualPrecoBase(pautaPreco.getPercentualPrecoBase());
			}
		}
	}
}
