/*
 * Shows a strip of four status messages on the point-of-sale screen and writes most message
 * changes to the controller's log. The constructor builds four transparent rounded panels, each
 * holding one centered bold label, and lays them out left to right. The setter methods then
 * replace one label's text and reapply the theme's label color. All of them except setaStatusLink
 * also pass the text to log. Only the first label can blink, through BlinkIcone, and
 * setaStatusLink turns a status code and a latency into the text of the second placed label.
 */
package Sistema.View;

import Sistema.Componentes.BlinkIcone;
import Sistema.Componentes.RoundedPanel;
import Sistema.Control.PdvControl;
import Sistema.RN.InicioOperacao;
import Sistema.RN.Periferico.NovaBalanca;
import Sistema.Util.FontePdv;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import evdemex.AparenciaEvdeMex;

public class PainelInfo extends JPanel
{
	static final long serialVersionUID = 1L;
	
	/**
	 * Each status code is an index into the four-entry text array in setaStatusLink, so only 0
	 * through 3 work there and any other value throws ArrayIndexOutOfBoundsException.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_ONLINE = 1;
	public static final int STATUS_OFFLINE = 2;
	public static final int STATUS_REPLICACAO_FALHOU = 3;
	
	private PdvControl pdvControl;
	
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JLabel labelMensagem1;
	private JLabel labelMensagem2;
	private JLabel labelMensagem3;
	private JLabel labelMensagem4;

	/**
	 * pdvControl may be null, in which case log writes nothing. initComponents must run before the
	 * next two lines, because it creates the labels; those lines then blank the initial texts it
	 * gave labelMensagem1 and labelMensagem4.
	 */
	public PainelInfo(PdvControl pdvControl)
	{
		super();
		this.pdvControl = pdvControl;
		initComponents();
		
		labelMensagem1.setText("");
		labelMensagem4.setText("");
	}
	
	/**
	 * The text is chosen by indexing the array with status, and latency is appended only when
	 * positive. For example, STATUS_OFFLINE (2) with latencia 35 shows the third entry, then the
	 * suffix text, then "35", while latencia 0 shows the third entry alone. Unlike the other
	 * setters, this one does not call log.
	 */
	public void setaStatusLink(int status, int latencia)
	{
		String mensagem= new String[]{NovaBalanca.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi(""), NovaBalanca.IIiiIiiIIiIi(""), InicioOperacao.IIiiIiiIIiIi("")}[status];
		if(latencia > 0)
			mensagem += NovaBalanca.IIiiIiiIIiIi("") + latencia;
		labelMensagem4.setText(mensagem);
		labelMensagem4.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
	}
	
	public void setaMensagem(String mensagem)
	{
		log(mensagem);
		labelMensagem1.setText(mensagem);
		((BlinkIcone)labelMensagem1).setBlinking(false);
		// The color is re-read from the current theme on every update, so a theme switch shows up
		// with the next message.
		labelMensagem1.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
	}
	
	/**
	 * A message is silently dropped when there is no controller or it has no log. Every caller
	 * except setaMensagem(String) prepends its own text before calling this.
	 */
	private void log(String mensagem) {
		if (pdvControl != null && pdvControl.getLog() != null)
			pdvControl.getLog().escreve(InicioOperacao.IIiiIiiIIiIi(""), mensagem);
	}
    
	/**
	 * Works like setaMensagem(String), but the caller decides whether the label blinks.
	 */
	public void setaMensagem(String mensagem, boolean blinking)
    {
	    log(NovaBalanca.IIiiIiiIIiIi("") + mensagem);
		labelMensagem1.setText(mensagem);
		((BlinkIcone)labelMensagem1).setBlinking(blinking);
		labelMensagem1.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
    }
	
	public void setaMensagem2(String mensagem)
	{
	    log(InicioOperacao.IIiiIiiIIiIi("") + mensagem);
		labelMensagem2.setText(mensagem);
		labelMensagem2.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
	}
	
	public void setaMensagem3(String mensagem)
	{
	    log(NovaBalanca.IIiiIiiIIiIi("") + mensagem);
		labelMensagem3.setText(mensagem);
		labelMensagem3.setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
	}
	
    /**
     * Builds each rounded panel with a GroupLayout that keeps a 20-pixel gap above its label and
     * at least 20 below it, inside a 50-pixel preferred height.
     */
    private void initComponents()
    {
    	jPanel1 = new JPanel();
    	jPanel5 = new RoundedPanel();
    	labelMensagem1 = new BlinkIcone(true);
    	jPanel4 = new RoundedPanel();
    	labelMensagem4 = new JLabel();
    	jPanel2 = new RoundedPanel();
    	labelMensagem2 = new JLabel();
    	jPanel3 = new RoundedPanel();
    	labelMensagem3 = new JLabel();

    	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    	jPanel1.setLayout(jPanel1Layout);
    	jPanel1Layout.setHorizontalGroup(
    			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGap(0, 100, Short.MAX_VALUE)
    			);
    	jPanel1Layout.setVerticalGroup(
    			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGap(0, 100, Short.MAX_VALUE)
    			);

    	// Being non-opaque lets the parent's background show through. LINE_AXIS places the panels
    	// in the order they are added: jPanel5, jPanel4, jPanel2, jPanel3.
    	setOpaque(false);
    	setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

    	jPanel5.setOpaque(false);
    	jPanel5.setPreferredSize(new Dimension(110, 50));

    	labelMensagem1.setFont(FontePdv.derivar(Font.BOLD, 11.0F));
    	labelMensagem1.setHorizontalAlignment(SwingConstants.CENTER);
    	labelMensagem1.setText(InicioOperacao.IIiiIiiIIiIi(""));
    	labelMensagem1.setFocusable(false);
    	labelMensagem1.setVerifyInputWhenFocusTarget(false);

    	GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    	jPanel5.setLayout(jPanel5Layout);
    	// labelMensagem1 is held at exactly 122 pixels wide because its minimum and maximum are
    	// PREFERRED_SIZE. Any extra width goes to the trailing container gap.
    	jPanel5Layout.setHorizontalGroup(
    			jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel5Layout.createSequentialGroup()
    					.addContainerGap()
    					.addComponent(labelMensagem1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
    					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    					)
    			);
    	jPanel5Layout.setVerticalGroup(
    			jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel5Layout.createSequentialGroup()
    					.addGap(20, 20, 20)
    					.addComponent(labelMensagem1)
    					.addContainerGap(20, Short.MAX_VALUE)
    					)
    			);

    	add(jPanel5);

    	jPanel4.setOpaque(false);
    	jPanel4.setPreferredSize(new Dimension(50, 50));

    	labelMensagem4.setFont(FontePdv.derivar(Font.BOLD, 11.0F));
    	labelMensagem4.setHorizontalAlignment(SwingConstants.CENTER);
    	labelMensagem4.setText(NovaBalanca.IIiiIiiIIiIi(""));

    	GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    	jPanel4.setLayout(jPanel4Layout);
    	// Unlike labelMensagem1, labelMensagem4 can shrink to its own minimum and grow without
    	// limit, with a preferred width of 55 and container gaps on both sides.
    	jPanel4Layout.setHorizontalGroup(
    			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel4Layout.createSequentialGroup()
    					.addContainerGap()
    					.addComponent(labelMensagem4, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
    					.addContainerGap()
    					)
    			);
    	jPanel4Layout.setVerticalGroup(
    			jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel4Layout.createSequentialGroup()
    					.addGap(20, 20, 20)
    					.addComponent(labelMensagem4)
    					.addContainerGap(20, Short.MAX_VALUE)
    					)
    			);

    	add(jPanel4);

    	jPanel2.setOpaque(false);
    	jPanel2.setPreferredSize(new Dimension(40, 50));

    	labelMensagem2.setFont(FontePdv.derivar(Font.BOLD, 11.0F));
    	labelMensagem2.setHorizontalAlignment(SwingConstants.CENTER);
    	labelMensagem2.setText(InicioOperacao.IIiiIiiIIiIi(""));

    	GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    	jPanel2.setLayout(jPanel2Layout);
    	// Same stretchable pattern as labelMensagem4, but with a preferred width of 45.
    	jPanel2Layout.setHorizontalGroup(
    			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel2Layout.createSequentialGroup()
    					.addContainerGap()
    					.addComponent(labelMensagem2, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
    					.addContainerGap()
    					)
    			);
    	jPanel2Layout.setVerticalGroup(
    			jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel2Layout.createSequentialGroup()
    					.addGap(20, 20, 20)
    					.addComponent(labelMensagem2)
    					.addContainerGap(20, Short.MAX_VALUE)
    					)
    			);

    	add(jPanel2);


    	jPanel3.setOpaque(false);
    	jPanel3.setPreferredSize(new Dimension(70, 50));

    	labelMensagem3.setFont(FontePdv.derivar(Font.BOLD, 11.0F));
    	labelMensagem3.setHorizontalAlignment(SwingConstants.CENTER);
    	labelMensagem3.setText(NovaBalanca.IIiiIiiIIiIi(""));
    	labelMensagem3.setFocusable(false);

    	GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    	jPanel3.setLayout(jPanel3Layout);
    	// Same stretchable pattern, but with a preferred width of 74 for the rightmost label.
    	jPanel3Layout.setHorizontalGroup(
    			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel3Layout.createSequentialGroup()
    					.addContainerGap()
    					.addComponent(labelMensagem3, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
    					.addContainerGap()
    					)
    			);
    	jPanel3Layout.setVerticalGroup(
    			jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(jPanel3Layout.createSequentialGroup()
    					.addGap(20, 20, 20)
    					.addComponent(labelMensagem3)
    					.addContainerGap(20, Short.MAX_VALUE)
    					)
    			);
    	// Because this panel is added last, it is the rightmost in the row.
    	add(jPanel3);
    }
}
