/*
 * Combo-box renderer for TipoContribuinte entries. It lets the Swing basic renderer prepare the
 * cell first. It then replaces the text with the short description and takes the list's font. The
 * owning view is kept in a field.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

@SuppressWarnings("serial")
class RegraFiscalViewTipoContribuinteRenderer extends BasicComboBoxRenderer
{
    final RegraFiscalView view;

    RegraFiscalViewTipoContribuinteRenderer(RegraFiscalView paramRegraFiscalView)
    {
        this.view = paramRegraFiscalView;
    }

    @Override
    public Component getListCellRendererComponent(@SuppressWarnings("rawtypes") JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        // Any other value, including null, keeps the text and font the base renderer set.
        if (value instanceof TipoContribuinte)
        {
            setText(((TipoContribuinte) value).getDescricaoResumida());
            setFont(list.getFont());
        }
        
        // BasicComboBoxRenderer returns itself as the component, so the setText and setFont calls
        // above apply to the c returned here.
        return c;
    }
}
