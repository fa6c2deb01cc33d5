/*
 * Data access for the NCM entries of a RegimeEspecial, with a list and a delete that both select
 * by the parent regime id.
 */
package br.telnerio.commons.domain.dao.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecialNcm;

import java.util.List;

public class RegimeEspecialNcmDAO extends AbstractDAO<RegimeEspecialNcm> {
  
  /**
   * Returns every NCM entry whose regime column equals idRegime.
   */
  public List<RegimeEspecialNcm> buscarPorIdRegime(Long idRegime) {
    return buscarLista(new Condicao(TpNFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegime));
  }
  
  /**
   * Deletes all NCM entries of the regime within the caller's Sessao.
   */
  public void excluirPorIdRegime(Sessao sessao, Long idRegime) {
    excluir(sessao, new Condicao(UF.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRegime));
  }
}
