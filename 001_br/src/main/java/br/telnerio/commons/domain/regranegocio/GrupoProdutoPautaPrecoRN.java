/*
 * Business rules for the links between a product group and PautaPreco price lists. Lookups by
 * group go through the DAO and then fill each row's list name and inactive flag from PautaPrecoRN.
 * gravarLista stamps the group id onto every item before saving the items one at a time.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.GrupoProdutoPautaPrecoDAO;
import br.telnerio.commons.domain.pojo.GrupoProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.PautaPreco;

import java.util.List;

public class GrupoProdutoPautaPrecoRN extends AbstractRegraNegocio<GrupoProdutoPautaPreco, GrupoProdutoPautaPrecoDAO> {

	public GrupoProdutoPautaPrecoRN() {
		super(new GrupoProdutoPautaPrecoDAO());
	}

	public GrupoProdutoPautaPrecoRN(GrupoProdutoPautaPrecoDAO dao) {
		super(dao);
	}

	public void excluirPorIdGrupoProduto(Sessao sessao, Long idGrupoProduto) throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdGrupoProduto(sessao, idGrupoProduto);

	}

	public List<GrupoProdutoPautaPreco> buscarListaPorIdGrupoProduto(Long idGrupoProduto) {
		List<GrupoProdutoPautaPreco> list = getDao().buscarListaPorIdGrupoProduto(idGrupoProduto);

		// A null or empty result is returned as it is; otherwise each row costs one PautaPrecoRN
		// lookup by id, and a row whose list is not found keeps its own name and flag.
		if (!Util.listNullOrEmpty(list)) {
			list.forEach(t -> {
				PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPorId(t.getIdPauta());
				if (pautaPreco != null) {
					t.setNomePauta(pautaPreco.getNome());
					t.setInativo(pautaPreco.isInativo());
				}
			});
		}
		return list;
	}

	public GrupoProdutoPautaPreco buscarPorIdGrupoProdutoPauta(Long idGrupoProduto, Long idPauta) {
		return getDao().buscarPorIdGrupoProdutoPauta(idGrupoProduto, idPauta);
	}

	public void gravarLista(Sessao sessao, Long idGrupoProduto, List<GrupoProdutoPautaPreco> listaPauta) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(listaPauta)) {

			for (GrupoProdutoPautaPreco grupoProdutoPautaPreco : listaPauta) {
				// The group id is forced onto each item, so a list built elsewhere is still saved
				// under idGrupoProduto.
				grupoProdutoPautaPreco.setIdGrupoProduto(idGrupoProduto);
				gravar(0, grupoProdutoPautaPreco, sessao);
			}
		}
	}

	public static GrupoProdutoPautaPrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoProdutoPautaPrecoRN.class);
	}

}
