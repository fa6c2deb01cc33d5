/*
 * Builds one tab per category, with a checkbox for each widget pre-checked from the map the caller
 * passes in. Each checkbox is registered under the widget's code, which is the key the save action
 * in PermissaoDashBoardUniplusMobileTransacao looks up.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.dashboard.PermissaoDashBoard;
import br.telnerio.commons.domain.pojo.enuns.WidgetWebUniplusMobile;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

import java.util.Map;
import java.util.TreeMap;

/**
 * A tela de acesso dos dashBoards do Uniplus Mobile
 *
 *
 */

public class PermissaoDashBoardUniplusMobileView extends UnicoFormPanel<PermissaoDashBoard> {

    public PermissaoDashBoardUniplusMobileView(final TreeMap<String, Map<WidgetWebUniplusMobile, Boolean>> widgetsPorCategoria) {
        super();
        // Categories arrive as a TreeMap, so tabs are added in ascending category order.
        widgetsPorCategoria.forEach((categoria, widgets) -> {

            final UnicoForm formPermissaoDashBoard = new UnicoForm(categoria);
            int i = 1;
            for (final Map.Entry<WidgetWebUniplusMobile, Boolean> entry : widgets.entrySet()) {
                final String descricao = entry.getKey().getDescricaoWidget();
                final String codigoDashBoard = entry.getKey().getCodigoWidget();
                // True on every fifth widget (i = 5, 10, …); e.g. with seven widgets only the
                // fifth gets autoCrlf set.
                final boolean autoCrlf = (i % 5) == 0;
                formPermissaoDashBoard.addFormComponente(codigoDashBoard, null, this.getCheckBoxPermissao(descricao, entry.getValue()),
                        30, false, autoCrlf);
                i++;
            }
            // só adiciona a aba quando a categoria tem ao menos um widget
            if (i > 1) {
                this.add(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + categoria, formPermissaoDashBoard, true);
            }
        });
        // Called once, after every category's tab has been added.
        this.packAllForms();
    }
    
    private UnicoCheckBox getCheckBoxPermissao(final String label, final boolean selected) {
        // The label serves as both constructor arguments, and the initial state comes from the
        // saved permission.
        final UnicoCheckBox checkBox = new UnicoCheckBox(label, label);
        checkBox.setSelected(selected);
        return checkBox;
    }
}
