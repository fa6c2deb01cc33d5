/*
 * Builds a fixed-size "about" dialog owned by the PdvControl frame. The constructor fills a label
 * with lines from the system information, the MD5 value, and the ECF brand, model and SB version
 * when the PDV runs with an ECF. Both buttons simply dispose the dialog.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.RoundedPanel;
import Sistema.Control.PdvControl;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.Tef.Elgin.ElginTefClient;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import evdemex.AparenciaEvdeMex;

public class JanelaSobre extends Dialog {

	private final PdvControl pdvControl;

	private JButton btnCancela;
	private JButton jButton1;
	private JLabel lblInfo;

	public JanelaSobre() {

		// The owner frame and data come from the PdvControl singleton, which must already exist.
		super(PdvControl.getPdvControl().getFrame(), ElginTefClient.IIiiIiiIIiIi(""));

		pdvControl = PdvControl.getPdvControl();

		desabilitaMenuFiscal();

		// Has to come before the label colour and text are set, since it creates lblInfo.
		initComponents();

		UIUtil.setCorRotulos(this);

		// Runs after setCorRotulos so this foreground overrides the general label colour for the
		// info text.
		lblInfo.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());

		// Initial capacity of 512 characters.
		StringBuilder informacao = new StringBuilder(512);

		informacao.append(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));

		// Each piece of the system information, split on the given separator, becomes its own line
		// with the same suffix appended.
		for (String linha : pdvControl.getInformacaoSistema().split(ElginTefClient.IIiiIiiIIiIi(""))) {
			informacao.append(linha).append(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		}

		informacao.append(ElginTefClient.IIiiIiiIIiIi("")).append(pdvControl.getMd5()).append(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));

		// ECF brand, model and SB version are added only for an ECF PDV; otherwise the text goes
		// from the MD5 line straight to the closing part.
		if (pdvControl.isPdvEcf()) {
			informacao.append(ElginTefClient.IIiiIiiIIiIi("")).append(pdvControl.getEcfMarca()).append(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
			informacao.append(ElginTefClient.IIiiIiiIIiIi("")).append(pdvControl.getEcfModelo()).append(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
			informacao.append(ElginTefClient.IIiiIiiIIiIi("")).append(pdvControl.getEcfVersaoSB()).append(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		}
		informacao.append(ElginTefClient.IIiiIiiIIiIi(""));

		// This replaces the placeholder text set in initComponents.
		lblInfo.setText(informacao.toString());

		// Packs again so the dialog is sized to the final text rather than the placeholder.
		this.pack();
		this.setLocationRelativeTo(null);
	}

	private void initComponents() {

		jButton1 = new Button();
		lblInfo = new JLabel();
		btnCancela = new Button();

		// Evaluates to 2, the DISPOSE_ON_CLOSE value, so closing the window disposes it like the
		// buttons do.
		setDefaultCloseOperation((5 >> 1));
		setResizable((3 >> 2) != 0);

		jButton1.setText(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		// Evaluates to 0, the SwingConstants CENTER value.
		jButton1.setHorizontalTextPosition((3 & 4));
		jButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				fechaSobre(evt);
			}
		});

		lblInfo.setText(ElginTefClient.IIiiIiiIIiIi(""));

		btnCancela.setFont(FontePdv.NORMAL_14);
		btnCancela.setText(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
		btnCancela.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnCancelaActionPerformed(evt);
			}
		});

		RoundedPanel panel = new RoundedPanel();

		GroupLayout layout = new GroupLayout(panel);
		panel.setLayout(layout);
		// Label on top, buttons in one row below; the preferred gap of 256 pushes btnCancela to
		// the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(lblInfo).addGap(0, 0, Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addComponent(jButton1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 256, Short.MAX_VALUE).addComponent(btnCancela))).addContainerGap()));
		// A stretchable vertical gap with preferred size 238 separates the label from the
		// baseline-aligned button row.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(lblInfo).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 238, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButton1).addComponent(btnCancela)).addContainerGap()));

		JPanel decorator = new JPanel();
		// Evaluates to false, so the rounded panel shows over the dialog background, framed by a
		// 5-pixel empty border.
		decorator.setOpaque(((5 >> 3) != 0));
		decorator.setBorder(BorderFactory.createEmptyBorder((-(-5)), (-(-5)), (-(-5)), (-(-5))));
		decorator.add(panel);

		getContentPane().add(decorator);

		pack();
	}

	private void fechaSobre(ActionEvent evt) {
		this.dispose();
	}

	private void btnCancelaActionPerformed(ActionEvent evt) {
		this.dispose();
	}

}
