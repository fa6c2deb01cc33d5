/*
 * Binds AbstractDAO to WebWidgetConfig; everything comes from the base class.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.domain.pojo.WebWidgetConfig;

public class WebWidgetConfigCommonDAO extends AbstractDAO<WebWidgetConfig> {
}
