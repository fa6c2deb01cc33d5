/*
 * Lists promotional coupons in a window whose header checkbox decides the flag that
 * CupomPromocionalRN.getGrid receives for the current session. The grid is loaded once before
 * montaJanela builds the window and is rebuilt and refreshed each time the checkbox changes. Child
 * transactions opened from the list are CupomPromocionalTransacao instances for the current id.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.pdv.regranegocio.CupomPromocionalRN;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class CupomPromocionalWW extends JanelaTrabalharCom<CupomPromocionalRN> {

    private UnicoCheckBox chkMostrarApenasVigentes;

    public CupomPromocionalWW() {
        super(null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
        // Loading the grid creates the checkbox in its selected state, so the first listing is
        // already filtered before the window is assembled.
        filtrarCuponsVigentes();
        montaJanela();
        setColunaDescricao(SenhaMagicaDialog.IIiiIiiiiIIii(""));
        addComponenteCabecalho(getChkMostrarApenasVigentes());
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new CupomPromocionalTransacao(getId(), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
    }

    public UnicoCheckBox getChkMostrarApenasVigentes() {
        if (chkMostrarApenasVigentes == null) {
            chkMostrarApenasVigentes = new UnicoCheckBox(SenhaMagicaDialog.IIiiIiiiiIIii(""), "");
            // The checkbox is selected before the listener is attached, so creating it does not
            // trigger a second grid load.
            chkMostrarApenasVigentes.setSelected(true);
            chkMostrarApenasVigentes.addItemListener(e -> filtrarCuponsVigentes());
        }
        return chkMostrarApenasVigentes;
    }

    private void filtrarCuponsVigentes() {
        getTablePanel().setGridControler(CupomPromocionalRN.getInstance().getGrid(Contexto.getInstance().getSessao(), getChkMostrarApenasVigentes().isSelected()));
        getTablePanel().atualizaTabela();
    }

}
