/*
 * Registers client accounts for integration processing, keyed by the account hash. gravar adds a
 * ControleContaIntegracao record for an account only when none exists for its hash.
 * buscarListaParaProcessar returns whatever records the DAO selects for processing.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

import evlarix.dao.ControleContaIntegracaoDAO;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ControleContaIntegracao;

public class ControleContaIntegracaoRN
        extends AbstractRegraNegocio<ControleContaIntegracao, ControleContaIntegracaoDAO> {

    public ControleContaIntegracaoRN() {
        super(new ControleContaIntegracaoDAO());
    }

    
    /**
     * Lets a caller supply the DAO instead of the one the no-argument constructor builds.
     */
    public ControleContaIntegracaoRN(ControleContaIntegracaoDAO dao) {
		super(dao);
	}

	public static ControleContaIntegracaoRN getInstance() {
        return (ControleContaIntegracaoRN) PoolRegraNegocio.getInstance().getRegraNegocio(ControleContaIntegracaoRN.class);
    }

	/**
	 * Only inserts when no record exists for the account's hash: calling twice for the same
	 * account leaves one record, and an existing record is not updated. A new record copies only
	 * the hash and the branch id.
	 */
	public void gravar(ContaCliente contaCliente, Sessao sessao) throws UnicoMensagemUsuarioException {
		ControleContaIntegracao controle = getDao().buscarPorHashConta(contaCliente.getHash());
		
		if(controle == null) {
			controle = new ControleContaIntegracao();
			controle.setHashConta(contaCliente.getHash());
			controle.setIdFilial(contaCliente.getIdFilial());
			incluir(controle, sessao);
			
		}
	}

	public List<ControleContaIntegracao> buscarListaParaProcessar() {
		return getDao().buscarListaParaProcessar();
	}
}
