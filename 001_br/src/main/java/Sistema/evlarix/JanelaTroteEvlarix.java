/*
 * Modal dialog that either collects free text or shows a given message. With an empty msg the text
 * area is editable and Save and Cancel buttons are shown. Save sets salvou to true and texto to
 * the typed text, while Cancel sets false and an empty string. With a non-empty msg the text is
 * read-only and no buttons are added, so salvou stays false and texto stays null. msg must not be
 * null, since isEmpty is called on it.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.TextAreaInput;
import Sistema.Componentes.EvlarixScroll;
import Sistema.Control.PdvControl;
import Sistema.RN.Model.NovoParamComprovanteCredito;
import Sistema.WS.VersaoPafEcfAutorizada;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class JanelaTroteEvlarix extends Dialog {

    /**
     * Public result fields, read by the caller once the modal dialog has been hidden.
     */
    public boolean salvou;
    public String texto;

    public JanelaTroteEvlarix( PdvControl pc, String msg ) {
        super( pc.getFrame(), "" );

        BotaoEvlarix btnSalvar = new BotaoEvlarix( VersaoPafEcfAutorizada.IIiiIiiIIiIi("") );
        BotaoEvlarix btnCancelar = new BotaoEvlarix( NovoParamComprovanteCredito.IIiiIiiIIiIi("") );

        final JPanel painelBotoes = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        painelBotoes.add( btnSalvar );
        painelBotoes.add( btnCancelar );

        final TextAreaInput txtObs = new TextAreaInput();
        txtObs.setLineWrap( true );
        txtObs.setWrapStyleWord( true );
        txtObs.requestFocus();
        txtObs.setText( msg );
        // A supplied message is for display only, so the user cannot edit it.
        if ( !msg.isEmpty() ) {
            txtObs.setEditable( false );
        }

        EvlarixScroll scroll = new EvlarixScroll(txtObs);
        scroll.setPreferredSize(new Dimension(250, 100));

        final JPanel painelPrincipal = new JPanel();
        painelPrincipal.setOpaque( false );
        painelPrincipal.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
        painelPrincipal.setLayout( new BorderLayout() );
        painelPrincipal.add( scroll, VersaoPafEcfAutorizada.IIiiIiiIIiIi("") );
        // Buttons are added only in input mode.
        if ( msg.isEmpty() ) {
            painelPrincipal.add( painelBotoes, NovoParamComprovanteCredito.IIiiIiiIIiIi("") );
        }
        this.add( painelPrincipal );

        setLocationRelativeTo( null );
        setSize( new Dimension( 450, 250 ) );
        setLocationRelativeTo( pc.getFrame() );
        // Closing the window only hides it, leaving salvou and texto as they were.
        setDefaultCloseOperation( WindowConstants.HIDE_ON_CLOSE );
        setTitle( VersaoPafEcfAutorizada.IIiiIiiIIiIi("") );
        setHabilitaESC( false );
        // Modal, so showing the dialog blocks the caller until a button or the window close hides
        // it.
        setModal( true );
        desabilitaMenuFiscal();

        btnSalvar.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                salvou = true;
                texto = txtObs.getText();
                setVisible( false );
            }
        } );
        btnCancelar.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                salvou = false;
                texto = "";
                setVisible( false );
            }
        } );
    }

    @Override
    protected void addKeyAndContainerListenerRecursively( Component c ) {
        // sobrescrita para impedir qualquer tratamento
    }

}
