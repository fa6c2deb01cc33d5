/*
 * Returns the single update-control record, creating and storing one with starting values when
 * none exists yet. Reading and writing go through the inherited buscarLista and incluir, and the
 * pool instance is cached in a static field.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.crm.ControleAtualizacao;
import br.telnerio.commons.domain.regranegocio.ControleAtualizacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.Iterator;
import java.util.List;

public class ControleAtualizacaoRN extends ControleAtualizacaoCommonRN {

    private static ControleAtualizacaoRN instance;


    public static ControleAtualizacaoRN getInstance() {
    	if (instance == null) {
    		instance = PoolRegraNegocio.getInstance().getRegraNegocio(ControleAtualizacaoRN.class);
    	}
    	return instance;
    }
	
	public ControleAtualizacao getControleAtualizacao(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Only the first element of the list is used; any further records are ignored.
		List<ControleAtualizacao> lista = buscarLista();
		ControleAtualizacao controleAtualizacao = null;
		
		Iterator<ControleAtualizacao> iterator = lista.iterator();
		if (iterator.hasNext()) {
			controleAtualizacao = (ControleAtualizacao)iterator.next();
		}
		
		if (controleAtualizacao == null){
			// nenhum controle gravado: cria o registro inicial
			controleAtualizacao = new ControleAtualizacao();
			// Fixed starting values for a newly created record.
			controleAtualizacao.setPropriedade(181);
			controleAtualizacao.setVersaoDB(769);
			// The id returned by incluir is written back so the caller receives a stored object;
			// if incluir throws, no record is returned.
			controleAtualizacao.setId(incluir(controleAtualizacao, sessao));
		}
		
		return controleAtualizacao;
	}
}
