/*
 * Lists GNRE guides through GnreRN in a work-with window and adds a button that processes the
 * selected guides in a JanelaProcessoGNRE, then reloads the table. A child transaction for one
 * guide opens as a GeracaoGnreTransacao with this window's id.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.List;

public class GeracaoGnreWW extends JanelaTrabalharCom<GnreRN> {

    private UnicoButton btnProcessar;

    public GeracaoGnreWW() {
        super(null, ChamadaMenu.IIiiIiiiiIIii(""));
        setRegraNegocio(GnreRN.getInstance());
        setColunaDescricao(ChamadaMenu.IIiiIiiiiIIii(""));
        montaJanela();
        addButtonAcao(getBtnProcessar());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new GeracaoGnreTransacao(getId(), ChamadaMenu.IIiiIiiiiIIii(""));
    }

    private UnicoButton getBtnProcessar() {
        if (btnProcessar == null) {
            btnProcessar = new UnicoButton(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
            btnProcessar.addActionListener(evento -> {
                List<Long> ids = getTablePanel().getIdsSelecionados("");
                // With nothing selected, the button returns at once and no process window opens.
                if (ids == null || ids.isEmpty()) {
                    return;
                }
                JanelaProcessoGNRE janela = new JanelaProcessoGNRE(ids);
                // The process type is set before doProcesso so the window runs guide processing,
                // and atualizaTabela comes last so the list shows each guide's status after
                // processing.
                janela.setTipoProcesso(TipoProcessoJanelaGNRE.PROCESSAR_GNRES);
                janela.doProcesso();
                janela.setVisible(true);
                atualizaTabela();
            });
        }
        return btnProcessar;
    }

}
