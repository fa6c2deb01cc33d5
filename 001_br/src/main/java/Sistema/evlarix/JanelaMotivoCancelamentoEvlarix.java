/*
 * Shows a dialog that lists the descriptions of the operation cancellation reasons returned by
 * MotivoCancelamentoOperacaoRN in a non-editable combo box. Confirming, by button or F10, copies
 * the selected description into the public field motivoSelecionado and hides the dialog. Closing,
 * by button or ESC, hides it without touching that field. Callers read motivoSelecionado once the
 * dialog is no longer visible.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.ComboBox;
import Sistema.Componentes.Dialog;
import Sistema.Control.PdvControl;
import Sistema.RN.Estacionamento.ConfiguracaoEstacionamentoPdv;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;

import br.telnerio.commons.domain.pojo.pafecf.MotivoCancelamentoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class JanelaMotivoCancelamentoEvlarix extends Dialog
{    
	/**
	 * Only the confirm listener assigns this field, so it stays null after a close or ESC, or when
	 * the combo has no selection. It is never cleared, so a reused instance keeps an earlier
	 * choice.
	 */
	public String motivoSelecionado;

    public JanelaMotivoCancelamentoEvlarix(PdvControl pdv)
    {
    	super(pdv.getFrame(), "");
        
        final BotaoEvlarix btn_fechar = new BotaoEvlarix(ConsultaClubeMercafacil.obterTexto(""));
        btn_fechar.setFocusable(true);
        final BotaoEvlarix btn_confirmar = new BotaoEvlarix(ConfiguracaoEstacionamentoPdv.obterTexto(""));
        btn_confirmar.setFocusable(true);        
        
        final JPanel pnPainelBotoes = new JPanel(new FlowLayout(FlowLayout.CENTER));
        pnPainelBotoes.add(btn_fechar);
        pnPainelBotoes.add(btn_confirmar);

        final ComboBox cmbMotivo = new ComboBox(false);
        
		// Only each reason's description is added, in list order, so the selected item is a String
		// and the cast in the confirm listener holds. An empty list leaves the combo empty, and
		// confirming then sets nothing.
		Iterator<MotivoCancelamentoOperacao> it = MotivoCancelamentoOperacaoRN.getInstance().buscarLista().iterator();
		while (it.hasNext()) 
		{
			MotivoCancelamentoOperacao motivo = (MotivoCancelamentoOperacao) it.next();
			cmbMotivo.addItem(motivo.getDescricao());
		}
        
        cmbMotivo.setPreferredSize(new Dimension(380, 28));
        cmbMotivo.setEditable(false);
        cmbMotivo.setEnviaTeclaAcao(false);
        
        final JPanel pnDados = new JPanel();
        pnDados.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        pnDados.setLayout(new FlowLayout(FlowLayout.CENTER));
        pnDados.setOpaque(false);
        pnDados.add(cmbMotivo);
                        
        final JPanel painel = new JPanel();
        painel.setOpaque(false);
        painel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        painel.setLayout(new BorderLayout());
        painel.add(pnDados, ConsultaClubeMercafacil.obterTexto(""));
        painel.add(pnPainelBotoes, ConfiguracaoEstacionamentoPdv.obterTexto(""));

        
        add(painel);
        // This first call centers on the screen before any size is set. The later call, made after
        // setSize, recenters the final 420x150 window over the frame.
        setLocationRelativeTo(null);
        setSize(new Dimension(420, 150));
        setLocationRelativeTo(pdv.getFrame());

        desabilitaMenuFiscal();

        setDefaultCloseOperation(JanelaMotivoCancelamentoEvlarix.DISPOSE_ON_CLOSE);
        setTitle(ConsultaClubeMercafacil.obterTexto(""));
        setHabilitaESC(true);
        
        //Define um ActionListner para o clique do mouse e da tecla F10
        ActionListener confirmaClique = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
            	// This guard avoids overwriting the field with null when the combo is empty.
            	if (cmbMotivo.getSelectedItem() != null)
            		motivoSelecionado = (String) cmbMotivo.getSelectedItem();
            	
				// Hiding rather than disposing keeps the instance alive, so the caller can still
				// read motivoSelecionado.
				setVisible(false);
            }
        };

        //Define um ActionListner para o cancelar do teclado e botao esc
        ActionListener keyESC = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
            }
        };

        //Adiciona o ActionListner para os botoes Confirma e Cancela
        btn_confirmar.addActionListener(confirmaClique);
        // The close button reuses the ESC listener, so both paths behave the same.
        btn_fechar.addActionListener(keyESC);

        //Coloca o cancela para os esc
        getRootPane().registerKeyboardAction(keyESC, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        //Coloca o confirma para o F10
        getRootPane().registerKeyboardAction(confirmaClique, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
