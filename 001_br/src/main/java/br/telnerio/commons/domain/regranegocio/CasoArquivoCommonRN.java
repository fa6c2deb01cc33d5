/*
 * Manages files attached to a case. The DAO lists and deletes them by case id. incluirArquivos
 * tags each file with the case id and inserts it through the inherited incluir.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CasoArquivoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.CasoArquivo;

import java.util.List;

public class CasoArquivoCommonRN extends AbstractRegraNegocio<CasoArquivo, CasoArquivoCommonDAO> {

	public CasoArquivoCommonRN() {
		super(new CasoArquivoCommonDAO());
	}

	public CasoArquivoCommonRN(CasoArquivoCommonDAO dao) {
		super(dao);
	}

	public static CasoArquivoCommonRN getInstance() {
		return (CasoArquivoCommonRN)PoolRegraNegocio.getInstance().getRegraNegocio(CasoArquivoCommonRN.class);
	}

	public List<CasoArquivo> buscarPorIdCaso(Long idCaso) {
		return getDao().buscarPorIdCaso(idCaso);
	}

	public void excluirPorIdCaso(Sessao sessao, Long idCaso) {
		getDao().excluirPorIdCaso(sessao, idCaso); 
	}

	/**
	 * A null list throws NullPointerException at the loop. Each file gets idCaso before incluir,
	 * so the stored row points at the case, and a failing insert stops the rest.
	 */
	public void incluirArquivos(Sessao sessao, Long idCaso, List<CasoArquivo> casoArquivoList) throws UnicoMensagemUsuarioException {

		for (CasoArquivo casoArquivo : casoArquivoList) {
			
			casoArquivo.setIdCaso(idCaso);
			incluir(casoArquivo, sessao);
		}
	}
}
