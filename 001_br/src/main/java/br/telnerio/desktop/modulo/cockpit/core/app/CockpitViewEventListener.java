/*
 * Callbacks the cockpit view uses to report user actions; in CockpitController the widget methods
 * return whether persistence succeeded.
 */
package br.telnerio.desktop.modulo.cockpit.core.app;

import br.telnerio.commons.domain.pojo.Widget;

public interface CockpitViewEventListener {

    boolean adicionarWidget(Widget w);

    boolean alterarWidget(Widget w);

    boolean excluirWidget(Widget w);

    void alterarFeedUrl(String url);

    void pausarGaleria();

    void avancarGaleria();

    void retrocederGaleria();

}
