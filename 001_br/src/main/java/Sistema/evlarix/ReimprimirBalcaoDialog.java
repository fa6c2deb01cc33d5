/*
 * Modal dialog where the operator edits an order's observation text and two checkbox flags before
 * reprinting it. The caller passes in the current values, shows the dialog, then reads the public
 * fields. Only the reprint button copies the widget states back into those fields and sets
 * clicouOK. Closing the window just hides it, so the fields keep the values passed in and clicouOK
 * stays false.
 */
package Sistema.evlarix;

import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.EvlarixCheckbox;
import Sistema.Control.PdvControl;
import Sistema.Model.KitProduto;
import Sistema.RN.EnviaValePresenteEmail;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ReimprimirBalcaoDialog extends Dialog
{
	/**
	 * Static, so it is read from the shared PdvControl once, when the class loads; it supplies the
	 * parent frame used for placement.
	 */
	private static PdvControl pdvControl = PdvControl.getPdvControl();
	/**
	 * Public result fields that the caller reads after the dialog is hidden; they hold the
	 * constructor arguments until the button is pressed.
	 */
	public boolean clicouOK = false;
	public String novaObservacao = "";
	public boolean retirarDepois;
	public boolean paraViagem;
	
	public ReimprimirBalcaoDialog( String observacaoAtual, boolean retirarN, boolean paraViagemN, Long numeroPedido)
	{
		super( pdvControl.getFrame(), KitProduto.IIiiIiiIIiIi(""), true, false );
		clicouOK = false;
		novaObservacao = observacaoAtual;
		retirarDepois = retirarN;
		paraViagem = paraViagemN;
		
		//painel operações
		final Button btnReimprimir = new Button(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panelButtons.add(btnReimprimir);
		panelButtons.setOpaque(false);
		
		//inputs
		final TextInput observacao = new TextInput(255);
		observacao.enviaTeclaAcao(false);
		observacao.requestFocus();
		observacao.setFont(observacao.getFont().deriveFont(18f));
		observacao.setPreferredSize(new Dimension(200, 40));
		// Pre-filling with the current observation means confirming without typing keeps the old
		// text.
		observacao.setText(novaObservacao);
		final EvlarixCheckbox retirar = new EvlarixCheckbox(KitProduto.IIiiIiiIIiIi(""));
		retirar.setPreferredSize(new Dimension(200, 40));
		retirar.setSelected(retirarDepois);
		final EvlarixCheckbox viagem = new EvlarixCheckbox(EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		viagem.setPreferredSize(new Dimension(200, 40));
		viagem.setSelected(paraViagem);
		
		//painel inputs
		FormPanel painelInputs = new FormPanel(Densidade.ALTA);
		// The title is a fixed label followed by the order number; a null numeroPedido is
		// concatenated as the text "null".
		painelInputs.setTitle(KitProduto.IIiiIiiIIiIi("")+numeroPedido, 24);
		// Keeps the panel's own maximum width but removes any height limit, so the form can grow
		// vertically.
		painelInputs.setMaximumSize(new Dimension(painelInputs.getMaximumSize().width, Integer.MAX_VALUE));
		painelInputs.addComponent(observacao, EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		painelInputs.addComponent(retirar, "");
		painelInputs.addComponent(viagem, "");
		
		//painel alocacao
		JPanel panelAlocar = new JPanel();
		panelAlocar.setOpaque(false);
		panelAlocar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panelAlocar.setLayout(new BorderLayout());
		panelAlocar.add(painelInputs, KitProduto.IIiiIiiIIiIi(""));
		panelAlocar.add(panelButtons, EnviaValePresenteEmail.IIiiIiiIIiIi(""));
		
		this.add(panelAlocar); 
		this.setLocationRelativeTo(null);  
		// Centering is repeated after setSize because the position is computed from the dialog's
		// current size; the last call centers the 400x290 window over the main frame.
		this.setSize(new Dimension(400, 290));
		this.setLocationRelativeTo(pdvControl.getFrame());
		desabilitaMenuFiscal();
		// HIDE_ON_CLOSE keeps the instance alive after the window is closed, so the caller can
		// still read the result fields.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		btnReimprimir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				// Results are copied only here, so edits made before a plain close are discarded.
				novaObservacao = observacao.getText();
				retirarDepois = retirar.isSelected();
				paraViagem = viagem.isSelected();
				clicouOK = true;
				setVisible(false);
			}
		});
		
	}
	
	
}
