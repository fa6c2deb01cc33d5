package br.telnerio.desktop.modulo.cockpit.core.api.widget.config.view;

import br.telnerio.commons.domain.pojo.Widget;

/**
 * Visão de configuração de um widget do cockpit.
 */
public interface IWidgetConfigView {

	/**
	 * Exibe a configuração do widget para edição.
	 */
	void carregarWidget(Widget widget);

	/**
	 * @return o widget com a configuração editada
	 */
	Widget getWidgetModificado();
}
