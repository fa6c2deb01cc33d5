/*
 * Business rules for report parameters, built on the generic rule base with a default or given DAO
 * and a pooled instance from getInstance. Deleting by report loads that report's parameters and
 * removes them one at a time through the inherited excluir with the caller's session.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.RelatorioParametroCommonDAO;
import br.telnerio.commons.domain.pojo.relatorio.RelatorioParametro;

import java.util.Iterator;
import java.util.List;

public class RelatorioParametroCommonRN extends AbstractRegraNegocio<RelatorioParametro, RelatorioParametroCommonDAO>{
	
	public RelatorioParametroCommonRN() {
		super(new RelatorioParametroCommonDAO());
	}

	public RelatorioParametroCommonRN(RelatorioParametroCommonDAO dao) {
		super(dao);
	}

	public void excluirPorIdRelatorio(Sessao sessao, Long idRelatorio) throws UnicoMensagemUsuarioException {
		List<RelatorioParametro> listaRelatorioParametro = getDao().buscarListaPorIdRelatorio(idRelatorio);
		// A null list means there is nothing to delete; an empty one just skips the loop.
		if(listaRelatorioParametro != null){
			for (Iterator<RelatorioParametro> iterator = listaRelatorioParametro.iterator(); iterator.hasNext();) {
				RelatorioParametro relatorioParametro = (RelatorioParametro) iterator.next();
				excluir(relatorioParametro, sessao);
			}
		}
	}

	public static RelatorioParametroCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RelatorioParametroCommonRN.class);
	}

}
