/*
 * Business-rule wrapper for WebWidgetConfig whose only code is its constructors, which create a
 * default WebWidgetConfigCommonDAO or take one given.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.WebWidgetConfigCommonDAO;
import br.telnerio.commons.domain.pojo.WebWidgetConfig;

public class WebWidgetConfigCommonRN extends AbstractRegraNegocio<WebWidgetConfig, WebWidgetConfigCommonDAO>
{
   public WebWidgetConfigCommonRN() {
      super(new WebWidgetConfigCommonDAO());
   }

   public WebWidgetConfigCommonRN(WebWidgetConfigCommonDAO dao) {
      super(dao);
   }
}
