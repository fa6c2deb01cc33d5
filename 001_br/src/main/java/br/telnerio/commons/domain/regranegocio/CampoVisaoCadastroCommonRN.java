/*
 * Business rules for CampoVisaoCadastro records grouped under a view id: the whole set for a view
 * is replaced in one call and can be listed by that id.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CampoVisaoCadastroCommonDAO;
import br.telnerio.commons.domain.pojo.CampoVisaoCadastro;

import java.util.List;

public class CampoVisaoCadastroCommonRN extends AbstractRegraNegocio<CampoVisaoCadastro, CampoVisaoCadastroCommonDAO> {

	public CampoVisaoCadastroCommonRN() {

		super(new CampoVisaoCadastroCommonDAO());
	}

	public CampoVisaoCadastroCommonRN(CampoVisaoCadastroCommonDAO dao) {

		super(dao);
	}

	/**
	 * Replaces every record of idVisao. The DAO deletes the existing records first, then each
	 * entry is given idVisao and inserted. An empty list leaves the view with no records. If an
	 * insert throws, the deletion has already been issued.
	 */
	public void gravarColunas(Sessao sessao, Long idVisao, List<CampoVisaoCadastro> lista) throws UnicoMensagemUsuarioException {

		this.getDao().excluirPorIdVisao(sessao, idVisao);
		for (CampoVisaoCadastro campoVisaoCadastro : lista) {
			campoVisaoCadastro.setIdVisaoCadastro(idVisao);
			this.incluir(campoVisaoCadastro, sessao);
		}

	}

	public List<CampoVisaoCadastro> buscarListaPorIdVisao(Long idVisao) {

		return this.getDao().buscarListaPorIdVisao(idVisao);
	}

	public static CampoVisaoCadastroCommonRN getInstance() {

		return PoolRegraNegocio.getInstance().getRegraNegocio(CampoVisaoCadastroCommonRN.class);
	}
}
