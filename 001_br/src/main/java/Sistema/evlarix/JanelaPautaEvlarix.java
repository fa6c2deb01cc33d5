/*
 * Lets the user pick a price list from a combo box and exposes the chosen id. The constructor
 * stores the incoming id, fills the combo through carregarPautas so that the matching entry is
 * preselected, and wires Save (button or F10) and Cancel (button or ESC). Save copies the id of
 * the selected list into the pauta field before hiding. Cancel only hides, so getPauta then still
 * returns the id that was passed in. Callers read getPauta after the dialog is hidden.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class JanelaPautaEvlarix extends Dialog {

    private ComboBox combo;
    /**
     * Id of the chosen list. It starts as the constructor argument and is replaced only by
     * salvarPautaSelecionada, which writes 0L when nothing valid is selected.
     */
    private Long pauta;
    /**
     * Kept in the same order as the combo items, so a combo index is also an index into this list.
     */
    private List<PautaPreco> pautas;

    public JanelaPautaEvlarix( Long pauta ) {
        super( getPC().getFrame(), VerificaOperacaoInterrompida.IIiiIiiIIiIi("") );

        BotaoEvlarix btnSalvar = new BotaoEvlarix( LogaDadosFechamento.IIiiIiiIIiIi("") );
        BotaoEvlarix btnCancel = new BotaoEvlarix( VerificaOperacaoInterrompida.IIiiIiiIIiIi("") );

        JPanel painelBotoes = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        painelBotoes.add( btnSalvar );
        painelBotoes.add( btnCancel );

        // Must be set before carregarPautas, which compares each list id against it to preselect
        // an entry.
        this.pauta = pauta;

        // Form
        combo = new ComboBox( false, false, false );
        combo.setEnviaTeclaAcao( false );
        FormPanel formPainel = new FormPanel( LogaDadosFechamento.IIiiIiiIIiIi(""), 14, Densidade.ALTA );
        formPainel.addComponent( combo, "", true );

        // Must run after combo is created, since it adds the items to it.
        this.carregarPautas();


        JPanel painelPrincipal = new JPanel();
        painelPrincipal.setOpaque( false );
        painelPrincipal.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        painelPrincipal.setLayout( new BorderLayout() );
        painelPrincipal.add( formPainel, VerificaOperacaoInterrompida.IIiiIiiIIiIi("") );
        painelPrincipal.add( painelBotoes, LogaDadosFechamento.IIiiIiiIIiIi("") );
        this.add( painelPrincipal );

        // Placed again relative to the frame after setSize, so the position uses the final 300x150
        // size.
        setLocationRelativeTo( null );
        setSize( new Dimension( 300, 150 ) );
        setLocationRelativeTo( getPC().getFrame() );
        desabilitaMenuFiscal();
        setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
        // Default ESC handling is switched off; ESC is bound below to the cancel action instead.
        setHabilitaESC( false );

        ActionListener acaoSalvar = new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                salvarPautaSelecionada();
                setVisible( false );
            }
        };
        btnSalvar.addActionListener( acaoSalvar );

        ActionListener acaoCancelar = new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
                setVisible( false );
            }
        };
        btnCancel.addActionListener( acaoCancelar );
        getRootPane().registerKeyboardAction( acaoCancelar, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
        getRootPane().registerKeyboardAction( acaoSalvar, KeyStroke.getKeyStroke( KeyEvent.VK_F10, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );

        // Deferred so the focus request runs after the constructor and the current event have
        // finished.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                combo.requestFocus();
            }
        });

    }

    private void carregarPautas() {

        // The lists come from one of two sources, chosen by whether the price-list registration
        // feature is active: a query by the session's filial id, or the lists enabled for this PDV
        // session.
        if( FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)){
            pautas = PautaPrecoRN.getInstance().buscarListaPautasPDV(getPC().getSessao().getIdFilial());

        }else {
            pautas = PautaPreco.getInstance().getPautasAtivadasParaOPDV( getPC().getSessao() );
        }

        for ( int i = 0; i < pautas.size(); i++ ) {

            PautaPreco p = pautas.get( i );
            combo.addItem( p.getNome() );

            // Compares Long ids with equals. If several lists matched, the last one would stay
            // selected. Example: ids [5, 9] with pauta 9 selects index 1.
            if ( p.getId().equals( pauta ) ) {
                combo.setSelectedIndex( i );
            }
        }
    }

    final void salvarPautaSelecionada() {
        int indice = combo.getSelectedIndex();
        // getSelectedIndex is -1 for an empty combo or no selection, which falls through to 0L.
        if ( indice >= 0 && indice < pautas.size() ) {
            pauta = pautas.get( indice ).getId();
        } else {
            pauta = 0L;
        }
    }

    public Long getPauta() {
        return pauta;
    }

}
