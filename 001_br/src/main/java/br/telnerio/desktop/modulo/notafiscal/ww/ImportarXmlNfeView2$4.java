/*
 * Table of import details that draws column 2 with a combo renderer built from the row's action
 * type. In unselected rows it paints column 5 with its status colour and every other column white,
 * with black text.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.desktop.UnicoTable;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class ImportarXmlNfeView2$4 extends UnicoTable<DetalheImportacaoXML> {
private static final long serialVersionUID = 1L;

    final ImportarXmlNfeView2 view;

    ImportarXmlNfeView2$4(ImportarXmlNfeView2 view, List fonteDados) {
        super(fonteDados);
        this.view = view;
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row,
                                     int column) {

        Component componentBase = super.prepareRenderer(renderer, row, column);
        
        if (column == 2) {
               
               TipoAcaoDetalheImportacaoXML tipo = (TipoAcaoDetalheImportacaoXML)getValueAt(row,column);

               // A new component is prepared from the combo renderer and returned, so the base
               // component is discarded for this column and the selection colouring below never
               // applies to it.
               return super.prepareRenderer(new ImportarXmlNfeView2.ComboTipoAcaoRenderer(tipo), row, column);
                 
                
        } else {
            if (!isRowSelected(row)) {

                if (column == 5) {

                    StatusDetalheItemImportacaoXML status =
                        (StatusDetalheItemImportacaoXML)getValueAt(row, column);

                    // A null status falls back to a white background.
                    if (status != null) {
                        componentBase.setBackground(status.getPaleta().getCor());
                    } else {
                        componentBase.setBackground(Color.WHITE);
                    }
                } else {
                    componentBase.setBackground(Color.WHITE);
                }

                componentBase.setForeground(Color.BLACK);

            }
        }
        return componentBase;
    }
}
