/*
 * Shows progress while the database connection is re-established, and shuts the program down when
 * reconnection fails or the user is inactivated. The first conectando call builds a modal,
 * always-on-top dialog; later calls only rewrite its label with the attempt number and the time.
 * sucesso or erro then dispose the dialog and reset abriuJanela, so the next reconnection opens a
 * fresh one.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ReconectarBancoDadosListener;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ReconectaBancoDadosImpl implements
        ReconectarBancoDadosListener
{
    private JDialog dialog;
    private JLabel labelAcao;
    /**
     * True while the current reconnection's dialog is open; conectando reads it to decide whether
     * the dialog must still be created.
     */
    private boolean abriuJanela;

    private JDialog criaDialog()
    {
        this.dialog = new JDialog();
        this.dialog.setLayout(new FlowLayout());
        this.dialog.setIconImage(AbstractTema.getInstance().getIcone()
                .getImage());
        this.dialog.setTitle(ActionAtualizacaoInternetTransacao
                .IIiiIiiiiIIii(""));
        this.dialog.setModal(-(-1) != 0);
        // 2 & 5 is 0, the do-nothing close operation, so the title bar cannot close the dialog;
        // only sucesso or erro remove it.
        this.dialog.setDefaultCloseOperation(2 & 5);
        this.dialog.setAlwaysOnTop(-(-1) != 0);
        this.labelAcao = new JLabel();
        this.labelAcao.setPreferredSize(new Dimension(0x2bbe & 0x55d1, 0x3f & 0x5e));
        this.labelAcao.setHorizontalAlignment(3 >> 2);
        this.labelAcao.setVerticalTextPosition(3 & 4);

        JPanel contentPane = new JPanel(new BorderLayout());
        final int margem = -(-5);
        contentPane.setBorder(BorderFactory.createEmptyBorder(margem, margem,
                margem, margem));

        {
            JPanel parameters = new JPanel(new BorderLayout());
            {
                parameters.setBorder(BorderFactory.createTitledBorder(""));

                parameters.add(labelAcao, Intervalo.IIiiIiiiiIIii(""));
            }

            contentPane.add(parameters, ActionAtualizacaoInternetTransacao
                    .IIiiIiiiiIIii(""));
        }

        this.dialog.setContentPane(contentPane);
        this.dialog.pack();
        this.dialog.setLocationRelativeTo(null);
        Runnable doRun = new Runnable()
        {
            @Override
			public void run()
            {
                dialog.setVisible((3 & 5) != 0);
            }
        };
        // On a modal dialog, setVisible(true) blocks until the dialog closes, so it runs on its
        // own thread and this method can return to the caller.
        new Thread(doRun).start();
        // aguarda a janela ficar visível
        while (!this.dialog.isVisible())
        {

        }
        // The loop above spins until the other thread has made the dialog visible; the forced
        // paint then draws its contents at once instead of waiting for a repaint.
        this.dialog.paint(this.dialog.getGraphics());

        return this.dialog;
    }

    @Override
    public void conectando(int tentativa, int tempo)
    {
        if (!this.abriuJanela)
        {
            this.abriuJanela = (2 ^ 3) != 0;
            this.criaDialog();
        }

        // The label text is built from Intervalo.IIiiIiiiiIIii, the attempt number,
        // ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii and then the time; inserting at offset
        // 0 into an empty builder works the same as appending.
        this.labelAcao.setText(new StringBuilder().insert(5 >> 3, Intervalo
                .IIiiIiiiiIIii("")).append(tentativa)
                .append(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""))
                .append(tempo).toString());
        this.labelAcao.updateUI();
        // Painted directly so the new text shows without waiting for the event queue.
        this.dialog.paint(this.dialog.getGraphics());
    }

    @Override
    public void sucesso()
    {
        this.abriuJanela = (3 ^ 3) != 0;
        // Expects conectando to have created the dialog, because dialog is used here without a
        // null check.
        this.dialog.dispose();
        this.dialog = null;

    }

    @Override
    public void erro()
    {
        this.abriuJanela = 3 >> 2 != 0;
        this.dialog.dispose();
        this.dialog = null;

        MensagemSistema
                .showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""),
                        ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

        try
        {
            // shutDown receives false; a UnicoMensagemUsuarioException from it goes to
            // UnicoTratamentoExcecao.tratarErro instead of propagating.
            SairSistema.getInstance().shutDown((3 & 4) != 0);
        }
        catch (UnicoMensagemUsuarioException err)
        {
            UnicoTratamentoExcecao.tratarErro(err);
        }
    }

    @Override
    public void usuarioInativado()
    {
        // Unlike erro, this leaves abriuJanela and any open dialog untouched before it warns and
        // shuts down.
        MensagemSistema
                .showMensagemAtencao(Intervalo.IIiiIiiiiIIii(""),
                        ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));

        try
        {
            SairSistema.getInstance().shutDown(3 >> 2 != 0);
        }
        catch (UnicoMensagemUsuarioException err)
        {
            UnicoTratamentoExcecao.tratarErro(err);
        }
    }
}
