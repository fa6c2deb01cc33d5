/*
 * Focus listener on the header CFOP combo. When focus leaves after a new value was chosen, it
 * looks up that operation nature and, once the user confirms, writes its id and code into every
 * row of the items table. focusGained stores the value that focusLost compares against, so the
 * comparison depends on a gain arriving before each loss.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPServidor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;

class JanelaEscolhaItensPedidoFaturamento$5 extends FocusAdapter {
    /**
     * Holds the combo value captured on the last focus gain. It starts as null, so the first loss
     * counts as a change.
     */
    Long idCfopAnterior = null;
    final JanelaEscolhaItensPedidoFaturamento janela;

    JanelaEscolhaItensPedidoFaturamento$5(JanelaEscolhaItensPedidoFaturamento janela) {
        this.janela = janela;
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.idCfopAnterior = this.janela.comboCfopCabecalho.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // The value counts as changed when the stored value is null or zero, or differs from the
        // current one. For example, stored 5 and current 5 gives false, while stored null gives
        // true whatever the current value is.
        boolean foiAlterado = (!Util.longNullOuZero(this.idCfopAnterior) && this.idCfopAnterior.equals(this.janela.comboCfopCabecalho.getValorLong())) ? false : true;
        if (!Util.isTemporary(e) && foiAlterado) {
            Long idCfop = this.janela.comboCfopCabecalho.getValorLong();
            if (idCfop != null) {
                NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
                if (naturezaOperacao != null) {
                    List<HashMap<String, Object>> fonteDados = this.janela.getTableItens().getFonteDados();
                    if (fonteDados != null) {
                        // Only a return of 0 applies the new CFOP, and then to every row. Any
                        // other answer leaves the rows unchanged.
                        if (MensagemSistema.showMensagemPerguntaYESNO(ExceptionHandler.IIiiIiiiiIIii(""), CPServidor.IIiiIiiiiIIii("")) == 0) {
                            for (HashMap<String, Object> itemAux : fonteDados) {
                                itemAux.put(ExceptionHandler.IIiiIiiiiIIii(""), idCfop);
                                itemAux.put(CPServidor.IIiiIiiiiIIii(""), naturezaOperacao.getCodigo());
                            }
                            this.janela.getTableItens().fireTableDataChanged();
                        }
                    }
                }
            }
        }
    }
}
