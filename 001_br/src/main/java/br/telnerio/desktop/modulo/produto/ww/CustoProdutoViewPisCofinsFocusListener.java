package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.enuns.CalcularCustoPor;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoCusto;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * Classe listener para recalcular o custo quando o tipo de calculo do PIS/COFINS for alterado.
 *
 */
class CustoProdutoViewPisCofinsFocusListener extends FocusAdapter {
    
    /**
     * Armazena o tipo de calculo no momento em que o combo recebe o foco
     */
    CalcularCustoPor valorAnterior = null;
    
    /**
     * Referencia para painel de edicao
     */
    final CustoProdutoView view;
    
    
    /**
     * Construtor para acesso a mesmas variaveis de instancia de painel de edicao
     */
    CustoProdutoViewPisCofinsFocusListener (final CustoProdutoView view){
        this.view = Objects.requireNonNull(view);
    }
    
    /**
     * (non-Javadoc)
     * @see
     * java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent) */
    @Override
    public void focusGained(final FocusEvent e) {
        this.valorAnterior = this.view.comboTipoCalculoPisCofins.getValor();
    }
    
    /**
     * (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent) */
    @Override
    public void focusLost(final FocusEvent e) {
        CalcularCustoPor valorAtual = this.view.comboTipoCalculoPisCofins.getValor();
        if (valorAtual == null) {
            valorAtual = CalcularCustoPor.VALOR;
        }
        if (!valorAtual.equals(this.valorAnterior)) {
            this.view.calcular(TipoCalculoCusto.PIS_COFINS, this.view.comboTipoCalculoPisCofins);
        }
    }
}
