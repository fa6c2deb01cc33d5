/*
 * Form panel that builds one UnicoForm with no components and adds it under a caption; because it
 * holds no fields, a window using it collects no input from it.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;

public class ImportarMantisView extends UnicoFormPanel {

    public ImportarMantisView() {
        super();
        UnicoForm form = new UnicoForm(ItemFiltro.IIiiIiiiiIIii(""));

        add(GeraHelpSet.IIiiIiiiiIIii(""), form, true);
    }

}
