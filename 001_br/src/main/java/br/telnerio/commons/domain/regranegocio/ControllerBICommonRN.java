/*
 * Keeps a ControllerBI control record per branch and date. When the INTEGRACAO_MERCA_FACIL feature
 * is active, verificaController creates that record or moves it back to pending for the branch and
 * date it is given. Records are found through buscaControle and written with incluir or alterar.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.ControllerBICommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusBI;
import br.telnerio.commons.domain.pojo.integracao.ControllerBI;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;

import java.time.LocalDate;

public class ControllerBICommonRN extends AbstractRegraNegocio<ControllerBI, ControllerBICommonDAO> {

	public ControllerBICommonRN() {
		super(new ControllerBICommonDAO());
	}

	public ControllerBICommonRN(ControllerBICommonDAO dao) {
		super(dao);
	}

	public static ControllerBICommonRN getInstance() {		                                    
		return (ControllerBICommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(ControllerBICommonRN.class);
	}

    public ControllerBI buscaControle(Long idFilial, LocalDate data) {
        return getDao().buscaControle(idFilial, data);
    }

    public void verificaController(Sessao sessao, ControllerBIInterface controllerBI) throws UnicoMensagemUsuarioException {
        // With the feature inactive the call does nothing. With it active, getFilialController
        // must return a branch, since its id is read without a null check.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCA_FACIL)) {
            Filial filial = controllerBI.getFilialController();
            ControllerBI bi = buscaControle(filial.getId(), controllerBI.getData());
            if (bi == null) {
                bi = new ControllerBI(filial.getId(), controllerBI.getData());
                incluir(bi, sessao);
            } else if (bi.getStatus() == StatusBI.SINCRONIZADO) {
                bi.setStatus(StatusBI.PENDENTE);
                alterar(bi, sessao);
            }
        }
    }
}
