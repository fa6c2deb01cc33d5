/*
 * Exposes ControleChave lookups by passing calls straight to ControleChaveDAO, with one shared
 * instance created when the class loads.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ControleChaveDAO;
import br.telnerio.commons.domain.pojo.ControleChave;

import java.util.List;

public class ControleChaveRN
    extends AbstractRegraNegocio<ControleChave, ControleChaveDAO> {

  /**
   * Created eagerly, unlike the pool lookup the other rules use. The public constructor still
   * allows further instances.
   */
  private static final ControleChaveRN instance = new ControleChaveRN();

  public static ControleChaveRN getInstance() {
        return instance;
   }

  public ControleChaveRN() {
    super(new ControleChaveDAO());
  }

  public List<ControleChave> buscarLista(String[] args) {
    return getDao().buscarLista(args);
  }

  public ControleChave buscarPorChave(String chave) {
	    return getDao().buscarPorChave(chave);
	  }
}
