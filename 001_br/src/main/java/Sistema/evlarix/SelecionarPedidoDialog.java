/*
 * Modal dialog that asks for one order number through a numeric input. The confirm button stores
 * the input's value in pedidoSelecionado, sets clicouOK and hides the dialog. Closing the window
 * only hides it, leaving clicouOK false and pedidoSelecionado null, so callers check clicouOK
 * before reading the value.
 */
package Sistema.evlarix;

import Sistema.Componentes.Button;
import Sistema.Componentes.Densidade;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.FormPanel;
import Sistema.Componentes.NumericInput;
import Sistema.Control.PdvControl;
import Sistema.Control.Selfcheckout.Gourmet.MetricasGourmetSelfCheckout;
import Sistema.Periferico.ImpressorasCheque.ImpressoraChequeFactory;
import Sistema.Util.FontePdv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class SelecionarPedidoDialog extends  Dialog
{
	private static PdvControl pdvControl = PdvControl.getPdvControl();
	public boolean clicouOK = false;
	/**
	 * Null until confirmation; afterwards it holds exactly what the input's getValor returned.
	 */
	public BigDecimal pedidoSelecionado = null;
	
	public SelecionarPedidoDialog()
	{
		super( pdvControl.getFrame(), MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), true, false );
		clicouOK = false;
		
		//painel operações
		final Button btnConfirmar = new Button(ImpressoraChequeFactory.IIiiIiiIIiIi(""));
		JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panelButtons.add(btnConfirmar);
		panelButtons.setOpaque(false);
		
		//inputs
		final NumericInput pedido = new NumericInput(MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""), 1);
		pedido.requestFocus();
		pedido.setFont(FontePdv.derivar(Font.BOLD, 23f));
		pedido.setPreferredSize(new Dimension(200, 40));
		pedido.enviaTeclaAcao(false);
		
		//painel inputs
		FormPanel painelInputs = new FormPanel(Densidade.ALTA);
		// The form is drawn without its border here, unlike the titled form in the reprint dialog.
		painelInputs.setComBorda(false);
		// Keeps the panel's maximum width but lifts its height limit.
		painelInputs.setMaximumSize(new Dimension(painelInputs.getMaximumSize().width, Integer.MAX_VALUE));
		painelInputs.addComponent(pedido, ImpressoraChequeFactory.IIiiIiiIIiIi(""));
		
		//painel alocacao
		JPanel panelAlocar = new JPanel();
		panelAlocar.setOpaque(false);
		panelAlocar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panelAlocar.setLayout(new BorderLayout());
		panelAlocar.add(painelInputs, MetricasGourmetSelfCheckout.IIiiIiiIIiIi(""));
		panelAlocar.add(panelButtons, ImpressoraChequeFactory.IIiiIiiIIiIi(""));
		
		this.add(panelAlocar); 
		this.setLocationRelativeTo(null);  
		// The size is set before the final centering because the position depends on the current
		// size; the 400x160 window ends up centered over the main frame.
		this.setSize(new Dimension(400, 160));
		this.setLocationRelativeTo(pdvControl.getFrame());
		desabilitaMenuFiscal();
		// Hiding instead of disposing lets the caller read clicouOK and pedidoSelecionado after a
		// close.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		btnConfirmar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0)
			{
				// The value is read only on confirm, so typing and then closing the window leaves
				// pedidoSelecionado null.
				pedidoSelecionado = pedido.getValor();
				clicouOK = true;
				setVisible(false);
			}
		});
		
	}
	
	
	
}
