/*
 * A menu button that stacks a title label above a shortcut label inside a transparent BorderLayout
 * panel. setAtalho(int) turns a key code into shortcut text, setTipo takes the background colour
 * from the theme, and setEnabled recolours both labels. The labels take their colours and font
 * from the button when it is built. Afterwards only setFont, setFontAtalho and setEnabled keep
 * them in step.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Label;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Model.TotalizadorOperacao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import evdemex.AparenciaEvdeMex;

public class BotaoMenu extends Button {

    /**
     * setAtalho(int) compares against this value before any of its generic numeric branches.
     */
    public static final int TECLA_ESC = 1027;

    private TipoBotaoPdv tipo= TipoBotaoPdv.NEUTRO;
    private String titulo;
    private int atalho;
    private Label labelTitulo;
    private Label labelAtalho;

//-----------------------------------------------------------------------------

    public BotaoMenu() {
        this(null);
    }

//-----------------------------------------------------------------------------

    public BotaoMenu(String titulo) {
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

        JPanel painel = new JPanel(new BorderLayout());
        painel.setOpaque(false);

        labelTitulo = new Label();
        // The colour is copied once here, so a later setForeground on the button does not reach
        // the labels. Only setEnabled recolours them.
        labelTitulo.setForeground(super.getForeground());
        labelTitulo.setFont(super.getFont());
        labelTitulo.setHorizontalAlignment(SwingConstants.CENTER);
        labelTitulo.setHorizontalTextPosition(SwingConstants.CENTER);

        painel.add(labelTitulo, TentarNovamente.IIiiIiiIIiIi(""));

        // Alpha 32 out of 255 gives a faint divider line above the shortcut text in the button's
        // own text colour.
        final Color cor = new Color(super.getForeground().getRed(), super.getForeground().getGreen(), super.getForeground().getBlue(), 32);
        labelAtalho = new Label();
        labelAtalho.setBorder(BorderFactory.createMatteBorder(1 , 0, 0, 0, cor));
        labelAtalho.setForeground(super.getForeground());
        labelAtalho.setFont(super.getFont().deriveFont(Font.BOLD, 14.0f));
        labelAtalho.setHorizontalAlignment(SwingConstants.CENTER);

        painel.add(labelAtalho, TotalizadorOperacao.IIiiIiiIIiIi(""));
        add(painel);

        // With a null title the label stays empty and `titulo` stays null.
        if(titulo != null)  {
            setTitulo(titulo);
        }
    }

//-----------------------------------------------------------------------------
// SETTERS AND GETTERS
//-----------------------------------------------------------------------------

    public String getTitulo() { return titulo; }
    public int getAtalho() { return atalho; }

//-----------------------------------------------------------------------------

	public void setTitulo(String titulo) {
		this.titulo = titulo;
		// The title is always wrapped between a fixed prefix and a fixed suffix.
		this.labelTitulo.setText(new StringBuilder().append(TentarNovamente.IIiiIiiIIiIi("")).append(titulo).append(TotalizadorOperacao.IIiiIiiIIiIi("")).toString());
	}

//-----------------------------------------------------------------------------

	public void setAtalho(String atalho) {
		// This overload changes only the label. The `atalho` field and getAtalho keep their
		// previous value.
		this.labelAtalho.setText(atalho);
	}

//-----------------------------------------------------------------------------

	public void setAtalho(int atalho) {
		// The order of the checks matters, because VK_HOME (36) and VK_END (35) are above 12 and
		// would otherwise reach the last branch. For example, 5 gives the first prefix plus "5",
		// and 20 gives the second prefix plus "8", since 20 minus 12 is 8.
		this.atalho = atalho;

		String atalhoDescricao;
		if(atalho == TECLA_ESC) 	  			atalhoDescricao = TentarNovamente.IIiiIiiIIiIi("");
		else if(atalho == 1127) 				atalhoDescricao = TotalizadorOperacao.IIiiIiiIIiIi("");
		else if(atalho == KeyEvent.VK_HOME)    	atalhoDescricao = TentarNovamente.IIiiIiiIIiIi("");
		else if(atalho == KeyEvent.VK_END)		atalhoDescricao = TotalizadorOperacao.IIiiIiiIIiIi("");
		else if(atalho < 13)                   	atalhoDescricao = new StringBuilder().append(TentarNovamente.IIiiIiiIIiIi("")).append(atalho).toString();
		else								  	atalhoDescricao = new StringBuilder().append(TotalizadorOperacao.IIiiIiiIIiIi("")).append(atalho - 12).toString();

		this.labelAtalho.setText(atalhoDescricao);
	}

    @Override
	public void setFont(Font fonte) {
        super.setFont(fonte);
        // labelTitulo is null if setFont runs before the constructor has created it. The shortcut
        // label keeps its own font and is changed through setFontAtalho.
        if(labelTitulo != null) {
        	labelTitulo.setFont(fonte);
        }
    }

//-----------------------------------------------------------------------------

    public void setFontAtalho(Font fonte) {
        labelAtalho.setFont(fonte);
    }

//-----------------------------------------------------------------------------

    public void setTipo(TipoBotaoPdv tipo) {
    	this.tipo = tipo;
    	// When the inherited `efeito` is 0, the type is only stored and the background is left as
    	// it is. DISABLE uses a fixed mid grey instead of a theme colour.
    	if(efeito == 0) return;
    	switch(tipo) {
	        case NEGATIVO: 		 setBackground(AparenciaEvdeMex.getTema().getCorBotaoNegativoFundo());        break;
	        case POSITIVO: 		 setBackground(AparenciaEvdeMex.getTema().getCorBotaoPositivoFundo());        break;
	        case NEUTRO: 		 setBackground(AparenciaEvdeMex.getTema().getCorBotaoNeutroFundo());          break;
	        case AUTOATENDIMENTO:setBackground(AparenciaEvdeMex.getTema().getCorBotaoAutoatendimentoFundo()); break;
	        case DISABLE: 		 setBackground(new Color(127, 127, 127)); 									 break;
    	}
    }

//-----------------------------------------------------------------------------

    public TipoBotaoPdv getTipo() {
    	return this.tipo;
    }

//-----------------------------------------------------------------------------

    @Override
    public void setEnabled(boolean status) {
        super.setEnabled(status);
        Color cor;
        if(!status) {
        	// A disabled button takes its label colour from a UIManager key, and an enabled one
        	// takes the theme's button front colour. Both labels are recoloured so that they
        	// match.
        	cor = UIManager.getColor(TentarNovamente.IIiiIiiIIiIi(""));
        } else {
        	cor = AparenciaEvdeMex.getTema().getCorBotaoFrente();
        }
    	this.labelTitulo.setForeground(cor);
        this.labelAtalho.setForeground(cor);
    }

}
