/*
 * Focus listener on the view's application nature-of-operation combo. It records the combo's value
 * when focus arrives. When focus leaves, it asks the view to refresh the application CFOP code
 * only if the value has changed.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RegraFiscalViewNaturezaFocusListener extends FocusAdapter
{
    private Long valorAnterior;
    final RegraFiscalView view;

    RegraFiscalViewNaturezaFocusListener(RegraFiscalView paramRegraFiscalView)
    {
        valorAnterior = 0L;
        this.view = paramRegraFiscalView;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        valorAnterior = view.comboNaturezaOperacaoAplicacao.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        Long valor = view.comboNaturezaOperacaoAplicacao.getValorLong();
        
        // A null value, or an unchanged one (5 on entry and 5 on exit), triggers no refresh; 5
        // followed by 8 calls atualizarCodigoCFOPAplicacao(8).
        if ((valor != null) && (!valor.equals(valorAnterior)))
        {
            view.atualizarCodigoCFOPAplicacao(valor);
        }
    }
}
