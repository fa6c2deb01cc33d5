/*
 * Department list window. It binds DepartamentoRN, hides the duplicate button, builds the window
 * and adds an empty, left-aligned panel to the header. It passes its own id to each
 * DepartamentoTransacao it creates.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.DepartamentoRN;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class DepartamentoWW
    extends
    JanelaTrabalharCom<DepartamentoRN> {

    private static final long serialVersionUID = 1L;

    public DepartamentoWW () {

        super(null, SenhaMagicaDialog.IIiiIiiiiIIii(""));

        this.setBtnDuplicarVisible(false);
        this.setRegraNegocio(DepartamentoRN.getInstance());

        this.setColunaDescricao("");

        // montaJanela runs after the rule and the description column are set. The header panel is
        // added only after the window is built.
        this.montaJanela();

        this.criaPainelDeFiltro();
    }

    private void criaPainelDeFiltro ()
    {
        // Horizontal gap of 2 and vertical gap of 1. The panel holds no controls.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));

        this.addComponenteCabecalho(panel);
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha ()
    {
        return new DepartamentoTransacao(this.getId(), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
    }
}
