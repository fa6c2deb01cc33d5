/*
 * Shows the list window for nutritional values, backed by the ValorNutricionalRN singleton.
 * Duplication is hidden. It opens a ValorNutricionalTransacao for the child edit window.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class ValorNutricionalWW extends JanelaTrabalharCom<ValorNutricionalRN> {

    private static final long serialVersionUID = 1L;

    public ValorNutricionalWW() {
        super(null, UnicoFocusTracker.IIiiIiiiiIIii(""));
        setBtnDuplicarVisible(false);
        setRegraNegocio(ValorNutricionalRN.getInstance());
        setColunaDescricao("");
        // The window is built before the filter panel is added, so the panel lands on a header
        // that already exists.
        montaJanela();

        criaPainelDeFiltro();
    }

    private void criaPainelDeFiltro() {
        // The layout args work out to alignment 0 (FlowLayout.LEFT), horizontal gap 2 and vertical
        // gap 1. The panel goes into the header with no components in it.
        final JPanel painelFiltro = new JPanel(new FlowLayout(3 >> 2, -(-2), -(-1)));

        addComponenteCabecalho(painelFiltro);
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new ValorNutricionalTransacao(getId(), ComprovanteVasilhame.IIiiIiiiiIIii(""));
    }
}
