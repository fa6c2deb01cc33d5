/*
 * Business rules for pauta price records tied to a price-formation log, with queries and deletion
 * passed straight to FormacaoPrecoLogPautaPrecoDAO. gravarLista stamps the log id onto every item
 * before saving each one through the inherited gravar. Instances come from the shared pool via
 * getInstance or from the constructors, one of which accepts a DAO supplied by the caller.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.FormacaoPrecoLogPautaPrecoDAO;
import br.telnerio.commons.domain.pojo.FormacaoPrecoLogPautaPreco;

import java.util.List;

public class FormacaoPrecoLogPautaPrecoRN extends AbstractRegraNegocio<FormacaoPrecoLogPautaPreco, FormacaoPrecoLogPautaPrecoDAO>{

	
	public FormacaoPrecoLogPautaPrecoRN(){
		super(new FormacaoPrecoLogPautaPrecoDAO());
	}

	
	public FormacaoPrecoLogPautaPrecoRN(FormacaoPrecoLogPautaPrecoDAO dao){
		super(dao);
	}
	
	public void excluirPorIdFormacaoPrecoLog(Sessao sessao, Long idFormacaoPrecoLog) throws UnicoMensagemUsuarioException {
		getDao().excluirPorIdFormacaoPrecoLog(sessao, idFormacaoPrecoLog);
	}

	public List<FormacaoPrecoLogPautaPreco> buscarListaPorIdFormacaoPrecoLog(Long idFormacaoPrecoLog) {
		return getDao().buscarListaPorIdFormacaoPrecoLog(idFormacaoPrecoLog);
	}

	public FormacaoPrecoLogPautaPreco buscarPorIdFormacaoPrecoLogPauta(Long idFormacaoPrecoLog, Long idPauta) {
		return getDao().buscarPorIdFormacaoPrecoLogPauta(idFormacaoPrecoLog, idPauta);
	}
	
	public void gravarLista(Sessao sessao, Long idFormacaoPrecoLog, List<FormacaoPrecoLogPautaPreco> lista) throws UnicoMensagemUsuarioException {
		// A null or empty list saves nothing. Each item's log id is overwritten with
		// idFormacaoPrecoLog even if it held another, then saved with mode 0. An exception from
		// any item stops the loop before the remaining items are saved.
		if(!Util.listNullOrEmpty(lista)) {
			for(FormacaoPrecoLogPautaPreco item : lista) {
				item.setIdFormacaoPrecoLog(idFormacaoPrecoLog);
				gravar(0, item, sessao);
			}
		}
	}

	public static FormacaoPrecoLogPautaPrecoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FormacaoPrecoLogPautaPrecoRN.class);
	}

}
