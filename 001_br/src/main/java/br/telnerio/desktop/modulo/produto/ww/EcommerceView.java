/*
 * Wraps a PanelEcommerceView in a form panel and binds two of that panel's tables to this form
 * panel under separate keys, so both tables are tied to this form panel.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

public class EcommerceView extends UnicoFormPanel<AbstractPojo> {

    private PanelEcommerceView panelEcommerce;
    
    public EcommerceView() {
        initComponents();
    }

    private void initComponents() {
        add(ConfiguracaoVendas.IIiiIiiiiIIii(""), getPanelEcommerce(), false);
    }
    
    public PanelEcommerceView getPanelEcommerce() {
        if(panelEcommerce == null) {
            panelEcommerce = new PanelEcommerceView();
            // Both bindings are registered once, inside the null check, so repeated getter calls
            // never add duplicate bindings.
            addTableBinding(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), panelEcommerce.getCadastroListaProdutoFrete().getTable());
            addTableBinding(ConfiguracaoVendas.IIiiIiiiiIIii(""), panelEcommerce.getCadastroProdutoEcommerce().getTable());
        }
        return panelEcommerce;        
    }
}
