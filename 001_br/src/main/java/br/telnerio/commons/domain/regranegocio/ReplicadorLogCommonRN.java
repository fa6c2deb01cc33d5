/*
 * Writes replication log entries and can empty the log table, on the generic rule base with a
 * pooled instance. incluiLog builds an entry from action, table, key and field values, stamps it
 * with the current epoch milliseconds and saves it with the session.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.domain.dao.ReplicadorLogCommonDAO;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

public class ReplicadorLogCommonRN extends AbstractRegraNegocio<ReplicadorLog, ReplicadorLogCommonDAO> {

	public ReplicadorLogCommonRN() {
		super(new ReplicadorLogCommonDAO());
	}

	public ReplicadorLogCommonRN(ReplicadorLogCommonDAO dao) {
		super(dao);
	}

	public void incluiLog(Sessao sessao, String acao, String tabela, Long pk, String campos_valores){
		ReplicadorLog log = new ReplicadorLog();
		log.setAcao(acao);
		log.setTabela(tabela);
		// The key is stored as text, a prefix from a helper call followed by the number; a null pk
		// appends the text null.
		log.setPrimaryKey(new StringBuilder().append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")).append(pk).toString());
		log.setCamposValores(campos_valores);
		log.setMiles(System.currentTimeMillis());
		try {
			incluir(log, sessao);
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(Remessa.IiIIiiiiiiIiiI(""), e);
		}
	}


	/**
	 * Takes no session and clears the whole log table through the DAO.
	 */
	public void truncarTabela(){
		getDao().truncarTabela();
	}
	
	public static ReplicadorLogCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ReplicadorLogCommonRN.class);
	}	
}
