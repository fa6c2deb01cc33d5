/*
 * Business rules for CrudConfigurado entities, adding a lookup of the configuration for a profile,
 * table and alias on top of AbstractRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CrudConfiguradoCommonDAO;
import br.telnerio.commons.domain.pojo.CrudConfigurado;

public class CrudConfiguradoCommonRN 
    extends AbstractRegraNegocio<CrudConfigurado, CrudConfiguradoCommonDAO> {

  public CrudConfiguradoCommonRN() {
    super(new CrudConfiguradoCommonDAO());
  }
  
  public CrudConfiguradoCommonRN(CrudConfiguradoCommonDAO dao) {
      super(dao);
	}

  /**
   * Passes all three keys unchanged to the DAO and returns its result.
   */
  public CrudConfigurado buscarCrudPorPerfilTabelaAlias(Long idPerfil, String tabela, String alias) {
		return getDao().buscarCrudPorPerfilTabelaAlias(idPerfil, tabela, alias);
  }
  
  public static CrudConfiguradoCommonRN getInstance() {		
		return (CrudConfiguradoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CrudConfiguradoCommonRN.class);
  }
}
