/*
 * Business rules for web widget configuration over WebWidgetConfigDAO. They add a lookup of the
 * configurations that belong to one user, and instances are obtained from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.pojo.WebWidgetConfig;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.WebWidgetConfigCommonRN;
import br.telnerio.commons.modulo.cadastros.dao.WebWidgetConfigDAO;

import java.util.List;

/**
 * Regra de negócio para web widget config
 *
 */
public class WebWidgetConfigRN extends WebWidgetConfigCommonRN {

    public WebWidgetConfigRN() {
        super(new WebWidgetConfigDAO());
    }

    @Override
    protected WebWidgetConfigDAO getDao() {
        // Narrowed to WebWidgetConfigDAO, the type the constructor passes, so buscaPorIdUsuario
        // can reach its query.
        return (WebWidgetConfigDAO) super.getDao();
    }

    public static WebWidgetConfigRN getInstance() {
        WebWidgetConfigRN instance = PoolRegraNegocio.getInstance().getRegraNegocio(WebWidgetConfigRN.class);
        return instance;
    }

    public List<WebWidgetConfig> buscaPorIdUsuario(Long idUsuario){
      return getDao().buscaPorIdUsuario(idUsuario);
    }

}
