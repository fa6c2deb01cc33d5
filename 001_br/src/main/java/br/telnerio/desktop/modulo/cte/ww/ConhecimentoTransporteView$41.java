package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;

class ConhecimentoTransporteView$41 extends FocusAdapter
{
    private BigDecimal oldValuePrestacaoServico;
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$41(ConhecimentoTransporteView view) {
        this.view = view;
        this.oldValuePrestacaoServico = BigDecimal.ZERO;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        this.oldValuePrestacaoServico = this.view.editValorPrestacaoServico.getValor();
    }
    
    @Override
    public void focusLost(final FocusEvent e) {
        // Compares signs. For example, 0 to 150 gives 0 against 1 and regenerates, while 100 to
        // 150 gives 1 against 1 and does not.
        if (this.oldValuePrestacaoServico.compareTo(BigDecimal.ZERO) != this.view.editValorPrestacaoServico.getValor().compareTo(BigDecimal.ZERO)) {
            this.view.gerarObservacaoFixa();
        }
        // equals counts scale, so 10.0 to 10.00 still recalculates. 4 ^ 5 is 1, so true goes to
        // geraFinanceiro.
        if (!this.view.editValorPrestacaoServico.getValor().equals(this.oldValuePrestacaoServico)) {
            try {
                this.view.calcularImpostos();
                this.view.geraFinanceiro((4 ^ 5) != 0);
            }
            catch (UnicoMensagemUsuarioException ex) {
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        }
    }
}
