package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.SignatarioCommonDAO;
import br.telnerio.commons.domain.pojo.Signatario;

import java.util.List;

/**
 * <b>Description:</b> Regra de Negócio Signatário Assinaturas<br>
 * <b>Do ponto de vista do sistema:</b> Classe que realiza a persistência do
 * Signatario<br>
 */
public class SignatarioCommonRN extends AbstractRegraNegocio<Signatario, SignatarioCommonDAO> {

	public SignatarioCommonRN() {
		super(new SignatarioCommonDAO());
	}

	public SignatarioCommonRN(SignatarioCommonDAO dao) {
		super(dao);
	}

	public List<Signatario> buscaPorIdFilial(Long idFilial) {
		return this.getDao().buscaPorIdFilial(idFilial);
	}

	/**
	 * @return the instance
	 */
	public static SignatarioCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SignatarioCommonRN.class);
	}

	/**
	 * Grava lista de signatários pela filial
	 * @param sessao
	 * @param idFilial
	 * @param signatarios
	 * @throws UnicoMensagemUsuarioException
	 */
	public void incluirLista(Sessao sessao, Long idFilial, List<Signatario> signatarios) throws UnicoMensagemUsuarioException {
		if (signatarios != null) {
			for (Signatario signatarioCommons : signatarios) {
				signatarioCommons.setIdFilial(idFilial);
				this.incluir(signatarioCommons, sessao);
			}
		}
	}
	
	public void excluirListaPorFilial(Long idFilial, Sessao sessao) {
		this.getDao().excluirListaPorFilial(idFilial, sessao);
	}

}
