package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.Model.Promocao;
import Sistema.RN.CorrigeMovimento;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.RN.VendaManual;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

/**
 * Campo de entrada para números de telefone, com formatação automática e validação.
 * 
 * Características:
 * - Formatação dinâmica baseada no tamanho do número
 * - Integração com teclado virtual
 * - Decide automaticamente a máscara com base no comprimento da string
 */
@SuppressWarnings("serial")
public class TelefoneInput extends JFormattedTextField {
	private boolean obrigatorio;
	boolean ignoraTecla;

        protected Dimension arcs;
    private Color corMoldura;
    private Color foreground;
    private Color background;
    private Color corGradienteFinal;
    private int efeito;

     @Override
    protected void paintComponent(Graphics g) {
    	Graphics2D g2d;
        int width  = getWidth();
        int height = getHeight();
        
        g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON);
        

        if (efeito == 1) {
            g2d.setColor(background);
            g2d.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        }
        else if (efeito == 2) {
            g2d.setPaint(new GradientPaint(0, 0, background, width - 1, height - 1, corGradienteFinal, false));
            g2d.fillRoundRect(0, 0, width - 1, height -1, arcs.width, arcs.height);
        }

        g2d.setColor( corMoldura );
        g2d.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);

		super.paintComponent(g);		
	}


    public void setEfeito(int efeito){
        this.efeito = efeito;
    }

    public void setCorMoldura(Color cor) {
        corMoldura = cor;
    }

    public void setCorGradienteFinal(Color cor) {
        corGradienteFinal = cor;
    }

     @Override
    public void setForeground(Color color) {
       super.setForeground(color);
       foreground = color;
    }
    
    @Override
    public void setBackground(Color color) {
       super.setBackground(color);
       background = color;
    }


	boolean enviaTeclaAcao;
	TelefoneInput eu = this;

	// Formatadores de máscaras
	private MaskFormatter noveDigitosFormatter;
	private MaskFormatter oitoDigitosFormatter;
	
	// Fábricas de formatadores
	DefaultFormatterFactory noveDigitosFormatterFactory;
	private DefaultFormatterFactory oitoDigitosFormatterFactory;

	/**
	 * Construtor padrão do TelefoneInput
	 * @param obrigatorio Define se o campo é obrigatório
	 */
	public TelefoneInput(boolean obrigatorio) {
		super();

        arcs = new Dimension(10, 10);

		enviaTeclaAcao = true;
		
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(90, 23));
		this.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

        efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
        foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
        background = AparenciaEvdeMex.getTema().getCorCampoFundo();
        corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
        corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();

        if (efeito == 0)
            setBackground(new Color(0, true));

   	    setForeground(foreground);
    	setCaretColor(foreground);

        this.obrigatorio = obrigatorio;
		ignoraTecla = false;
 
		// Cria os formatadores de máscara
		construirMascaras();
		
		// Configura o formatador dinâmico
		configurarMascaraDinamica();

		this.setInputVerifier(new TelefoneVerifier());

		// Configuração do teclado virtual (se habilitado)
		if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {
			// Teclado virtual para mouse
			this.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					TecladoVirtualUnicoManager.getInstance()
						 .habilitarTecladoVirtualViaComponente(
							 true, 
							 false, 
							 true,
							 eu.getLocationOnScreen(), 
							 40);
				}
			});
			
			// Teclado virtual para foco
			this.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					TecladoVirtualUnicoManager.getInstance()
						 .habilitarTecladoVirtualViaComponente(
							 false, 
							 false, 
							 true, 
							 eu.getLocationOnScreen(), 
							 40);
				}

				@Override
				public void focusLost(FocusEvent e) {
					TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
				}
			});
		} 

		// Listener para seleção de texto ao receber foco
		addFocusListener(new FocusListener() {
			@Override
			public void focusGained(final FocusEvent e) {
				final JFormattedTextField jtf = (JFormattedTextField) (e.getSource());
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						jtf.selectAll();
					}
				});
			}

			@Override
			public void focusLost(FocusEvent e) {
				PdvControl.getPdvControl().getLog()
					.escreve(VendaManual.IIiiIiiIIiIi(""),
						VerificaSuprimentoInicial.IIiiIiiIIiIi("") + getValue());
			}
		});

		// Listener para teclas pressionadas
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				try {
					if (PdvControl.getPdvControl() == null)
						return;

					if (PdvControl.getPdvControl().getTeclado() != null) {
						int c = e.getKeyCode();
						int novoCodigoTecla;
						if ((novoCodigoTecla = PdvControl.getPdvControl().getTeclado()
								.converte(c)) != c) {
							e.consume();
							UIUtil.enviaTecla(novoCodigoTecla);

							// Se a tecla consumida for uma tecla de função
							if ((c >= KeyEvent.VK_F1 && c <= KeyEvent.VK_F12)) {
								return;
							}
			
							ignoraTecla = true;
							return;
						}
					}

					// Pula para o próximo componente com a tecla Enter
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						((JFormattedTextField) (e.getSource())).transferFocus();
						return;
					}

					// Tecla Esc
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						if (enviaTeclaAcao) {
							PdvControl
								.getPdvControl()
								.teclaPressionada(e.getKeyCode());
						}
						return;
					}

					// Teclas de função F1-F12
					if (e.getKeyCode() >= KeyEvent.VK_F1
							&& e.getKeyCode() <= KeyEvent.VK_F12) {
						if (enviaTeclaAcao) {
							PdvControl
								.getPdvControl()
								.teclaFuncaoPressionada(e.getKeyCode() - KeyEvent.VK_F1 + 1);

						}
					}

				} catch (UnicoMensagemUsuarioException ex) {
					PdvControl.getPdvControl().getLog()
						.escreveErro(Promocao.IIiiIiiIIiIi(""), ex);
				}
			}

			@Override
			public void keyTyped(KeyEvent e) {
				if (ignoraTecla) {
					e.consume();
					ignoraTecla = false;
					return;
				}

				if (PdvControl.getPdvControl() == null){
					return;
				}

				if (PdvControl.getPdvControl().getTeclado() != null) {
					char c = e.getKeyChar();
					int novoCodigoTecla;
					if ((novoCodigoTecla = PdvControl.getPdvControl().getTeclado()
							.converte(c)) != c) {
						e.consume();
						UIUtil.enviaTecla(novoCodigoTecla);
					}
				}
			}
		});

	}

	/**
	 * Constrói as máscaras para diferentes formatos de número de telefone
	 */
	private void construirMascaras() {
		try {
			noveDigitosFormatter = new MaskFormatter(CorrigeMovimento.IIiiIiiIIiIi(""));
			oitoDigitosFormatter = new MaskFormatter(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""));
			
			// Configurações dos formatadores
			noveDigitosFormatter.setValueContainsLiteralCharacters(false);
			oitoDigitosFormatter.setValueContainsLiteralCharacters(false);
			noveDigitosFormatter.setCommitsOnValidEdit(true);
			oitoDigitosFormatter.setCommitsOnValidEdit(true);
			
			// Criação das fábricas de formatadores
			noveDigitosFormatterFactory = new DefaultFormatterFactory(noveDigitosFormatter);
			oitoDigitosFormatterFactory = new DefaultFormatterFactory(oitoDigitosFormatter);
			
		} catch (ParseException e) {
			PdvControl.getPdvControl().getLog().escreveErro(CorrigeMovimento.IIiiIiiIIiIi(""), e);
		}
	}

	@Override
	public void setText(String t) {
	    super.setText(t);
	}
	

	/**
	 * Define o telefone, formatando automaticamente conforme o tamanho
	 * @param telefone String contendo o telefone (pode estar formatado ou não)
	 */
    public void setTelefone(String telefone) {       

        super.setText(getTelefoneLimpo(telefone));
        determinarMascara(); // Aplica a máscara correta
    }

	/**
	 * Determina qual máscara aplicar baseado na quantidade de caracteres do telefone limpo
	 */
    final void determinarMascara() {

        String telefoneLimpo = getTelefoneLimpo();
        
        if (telefoneLimpo.isEmpty()) {
            this.setValue(null);
            return;
        }

        // Decide a máscara com base no comprimento
        if (telefoneLimpo.length() <= 10) {
            this.setFormatterFactory(oitoDigitosFormatterFactory);
        } else {
            this.setFormatterFactory(noveDigitosFormatterFactory);
        }
        // Força a reformatação do texto existente
        this.setText(telefoneLimpo);    
    }


	/**
	 * Configura a máscara dinâmica para o campo
	 */
	private void configurarMascaraDinamica() {
		// Inicia com a máscara de nove dígitos
		this.setFormatterFactory(noveDigitosFormatterFactory);
		
		// Adiciona listener para perder foco e redeterminar máscara
		addFocusListener(new FocusListener() {
					
			@Override
			public void focusLost(FocusEvent e) {				
				determinarMascara();
			}
			
			@Override
			public void focusGained(FocusEvent e) {

		        String telefoneLimpo = getTelefoneLimpo();
        
		        if (telefoneLimpo.isEmpty()) {
		            setValue(null);
		            return;
		        }
		        
		   		setFormatterFactory(noveDigitosFormatterFactory);
		        setText(telefoneLimpo);
			}
		});
	}
	
	/**
	 * Retorna o texto do campo limpo
	 */
	public String getTelefoneLimpo() {

		return getTelefoneLimpo(getText());
	}


	/**
	 * Retorna o telefone informado limpo; vazio quando nulo
	 */
	private String getTelefoneLimpo(String telefone) {
		if (telefone == null)
			return "";
		return telefone.replaceAll(IncluiFreteOutrasDespesas.IIiiIiiIIiIi(""), "");
	}

	/**
	 * Retorna o valor do componente
	 */
	public String getValor() {
		return getText();
	}

	/**
	 * Define se o componente deve enviar teclas de ação (Esc, F1-F12)
	 */
	public void setEnviaTeclaAcao(boolean enviaTeclaAcao) {
		this.enviaTeclaAcao = enviaTeclaAcao;
	}

	/**
	 * Define manualmente a máscara de nove dígitos
	 */
	public void setMascaraNoveDigitos() {
		this.setFormatterFactory(noveDigitosFormatterFactory);
	}
	
	/**
	 * Define manualmente a máscara de oito dígitos
	 */
	public void setMascaraOitoDigitos() {
		this.setFormatterFactory(oitoDigitosFormatterFactory);
	}

	/**
	 * Verificador de campo obrigatório
	 */
	class TelefoneVerifier extends InputVerifier {

		@Override
		public boolean verify(JComponent arg0) {
			String s = ((JTextField) arg0).getText();
			if (getTelefoneInput().obrigatorio) {
				// Mínimo de 13 caracteres no texto formatado
				return s.trim().length() >= 13;
			} else return true;
		}

		private TelefoneInput getTelefoneInput() {
			return TelefoneInput.this;
		}
	}
}
