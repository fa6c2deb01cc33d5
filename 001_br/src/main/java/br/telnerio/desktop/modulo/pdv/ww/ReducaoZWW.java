/*
 * A list window over ReducaoZRN records, with the totals row switched on and one extra action
 * button. The button runs corrigirGt as a task. corrigirGt opens the correction dialog only when
 * the current session has serial numbers, and it reloads the table when the dialog ends confirmed.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.pdv.regranegocio.ReducaoZRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class ReducaoZWW extends JanelaTrabalharCom<ReducaoZRN> {

    private UnicoButton botaoCorrigirGt;

    public ReducaoZWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        setRegraNegocio(ReducaoZRN.getInstance());
        setColunaDescricao(GeraDocumentacao.IIiiIiiiiIIii(""));
        montaJanela();
        // (3 & 5) evaluates to 1, so true is passed and the table's totalizer is enabled.
        getTablePanel().doUseTotalizador((3 & 5) != 0);
        addButtonAcao(getBotaoCorrigirGt());
    }

    protected JanelaTransacao<ReducaoZView> criaTransacaoFilha() {
        return new ReducaoZTransacao(getId(), ChamadaMenu.IIiiIiiiiIIii(""));
    }
    
    public UnicoButton getBotaoCorrigirGt() {
        if (botaoCorrigirGt == null) {
            botaoCorrigirGt = new UnicoButton(GeraDocumentacao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            // A click does not call corrigirGt directly; it wraps the call in tarefa.
            botaoCorrigirGt.addActionListener(event -> tarefa(() -> corrigirGt()));
        }
        return botaoCorrigirGt;
    }    
    
    public void corrigirGt() {
        // When the session has no serial numbers, only an information message appears, and no
        // dialog is created.
        if (Util.listNullOrEmpty(ReducaoZRN.getInstance().buscarListaNumerosSerie(Contexto.getInstance().getSessao()))) {
            MensagemSistema.showMensagemInformacao(GeraDocumentacao.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            return;
        }
        final ReducaoZCorrigitGTJanela janela = new ReducaoZCorrigitGTJanela();
        // (3 & 5) != 0 is true, so the dialog is shown. The table is refreshed only when isOk then
        // reports true.
        janela.setVisible((3 & 5) != 0);
        if (janela.isOk()) {
            atualizaTabela();
        }
    }    
}
