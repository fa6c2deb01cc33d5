/*
 * Combo box of TipoFiltro values limited to filters that are not tied to a relative date window,
 * by removing each issued, settled, overdue and due-soon option after the parent has loaded all
 * enum values.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.UnicoEnumComboBox;

public class ComboStatusFiltro extends UnicoEnumComboBox<TipoFiltro> {

    public ComboStatusFiltro(String rotuloDoCampo) {
        super(TipoFiltro.class, rotuloDoCampo);
        
        // Removal must follow the super call, which fills the combo with every TipoFiltro
        // constant.
        removeItem(TipoFiltro.EMITIDOS_HOJE);        
        removeItem(TipoFiltro.EMITIDOS_ONTEM);        
        removeItem(TipoFiltro.EMITIDOS_ULTIMOS_30_DIAS);        
        removeItem(TipoFiltro.QUITADOS_HOJE);
        removeItem(TipoFiltro.QUITADOS_ONTEM);        
        removeItem(TipoFiltro.QUITADOS_ULTIMOS_30_DIAS);
        removeItem(TipoFiltro.QUITADOS_ULTIMOS_60_DIAS);
        removeItem(TipoFiltro.QUITADOS_ULTIMOS_90_DIAS);
        removeItem(TipoFiltro.VENCIDOS); 
        removeItem(TipoFiltro.VENCENDO_AMANHA);        
        removeItem(TipoFiltro.VENCENDO_HOJE);        
        removeItem(TipoFiltro.VENCENDO_PROXIMOS_30_DIAS);
        removeItem(TipoFiltro.VENCENDO_PROXIMOS_60_DIAS);
        removeItem(TipoFiltro.VENCENDO_PROXIMOS_90_DIAS);
    }
    
}
