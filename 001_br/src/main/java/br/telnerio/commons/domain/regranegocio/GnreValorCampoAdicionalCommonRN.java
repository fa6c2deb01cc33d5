/*
 * Business rules for the additional-field values of a GNRE, delegating reads and bulk deletion by
 * GNRE id to a GnreValorCampoAdicionalCommonDAO. gravarLista stamps the GNRE id onto each item
 * before inserting it through the inherited incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.GnreValorCampoAdicionalCommonDAO;
import br.telnerio.commons.domain.pojo.gnre.GnreValorCampoAdicional;

import java.util.List;

public class GnreValorCampoAdicionalCommonRN
		extends AbstractRegraNegocio<GnreValorCampoAdicional, GnreValorCampoAdicionalCommonDAO> {

	public GnreValorCampoAdicionalCommonRN() {
		super(new GnreValorCampoAdicionalCommonDAO());
	}

	public GnreValorCampoAdicionalCommonRN(GnreValorCampoAdicionalCommonDAO dao) {
		super(dao);
	}

	public List<GnreValorCampoAdicional> buscarListaPorIdGnre(Long idGnre) {
		return getDao().buscarListaPorIdGnre(idGnre);
	}

	public void excluirPorIdGnre(Sessao sessao, Long idGnre) {
		getDao().excluirPorIdGnre(sessao, idGnre);
	}

	/**
	 * A null list does nothing. Each item's idGnre is overwritten with the argument. If incluir
	 * throws, the loop stops, and items before the failing one have already been passed to incluir
	 * in this session.
	 */
	public void gravarLista(Long idGnre, List<GnreValorCampoAdicional> itens, Sessao sessao) throws UnicoMensagemUsuarioException {
		if (itens != null) {
			for (GnreValorCampoAdicional item : itens) {
				item.setIdGnre(idGnre);
				incluir(item, sessao);
			}
		}
	}

	public static GnreValorCampoAdicionalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GnreValorCampoAdicionalCommonRN.class);
	}
}
