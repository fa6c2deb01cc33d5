package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoCalculoCusto;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

/**
 * Classe listener que recalcula o custo ao digitar ou apagar valores
 * 
 */
class CustoProdutoViewTipoCalculoKeyListener extends KeyAdapter {
    
    /**
     * Referencia de tipo de calculo (ICMS / PIS_COFINS)
     */
    final TipoCalculoCusto tipoCalculo;
    
    /**
     * Referencia para painel de edicao
     */
    final CustoProdutoView view;
    
    /**
     * Construtor para acesso a mesmas variaveis de instancia de painel de edicao
     */
    CustoProdutoViewTipoCalculoKeyListener (final CustoProdutoView view,
        final TipoCalculoCusto tipoCalculo){
        
        this.tipoCalculo = tipoCalculo;
        this.view = Objects.requireNonNull(view);
    }
    
    /**
     * (non-Javadoc)
     * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent) */
    @Override
    public void keyReleased(final KeyEvent e) {
        if (WrapLayout.IIiiIiiiiIIii("")
            .contains(String.valueOf(e.getKeyChar()))
            || e.getKeyCode() == KeyEvent.VK_DELETE
            || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            this.view.calcular(this.tipoCalculo, e.getComponent());
        }
    }
    
}
