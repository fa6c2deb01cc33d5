/*
 * Business rules for ControllerBI: wires the specialised DAO into the inherited base, passes
 * pending-control lookups through to it, and marks a batch of controls as synchronised. Each
 * control in the batch is saved through the inherited alterar.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.StatusBI;
import br.telnerio.commons.domain.pojo.integracao.ControllerBI;
import br.telnerio.commons.domain.regranegocio.ControllerBICommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.dao.ControllerBIDAO;

import java.util.List;

/**
 * BI Regra de Negócio
 */
public class ControllerBIRN extends ControllerBICommonRN {

  public ControllerBIRN() {
    // getDao casts this DAO back to ControllerBIDAO, so the cast holds only while this constructor
    // supplies that type.
    super(new ControllerBIDAO());
  }

  @Override
  protected ControllerBIDAO getDao() {
    return (ControllerBIDAO) super.getDao();
  }

  public static ControllerBIRN getInstance() {
    // Retrieves the instance registered in PoolRegraNegocio under this class.
    return PoolRegraNegocio.getInstance().getRegraNegocio(ControllerBIRN.class);
  }

  public List<ControllerBI> buscaControlesPendentes(Long... ids) {
    return getDao().buscaControlesPendentes(ids);
  }

  public void atualizaControles(Sessao sessao, List<ControllerBI> controles) throws UnicoMensagemUsuarioException {
    // Each control is set to SINCRONIZADO and saved one at a time; if alterar throws, the loop
    // stops and later controls are left untouched. A null list throws NullPointerException.
    for (ControllerBI controle : controles) {
      controle.setStatus(StatusBI.SINCRONIZADO);
      alterar(controle, sessao);
    }
  }

}
