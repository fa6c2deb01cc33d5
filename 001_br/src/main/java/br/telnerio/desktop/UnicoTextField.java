/*
 * A Swing text field with per-field input limits, a list of validators and error and mandatory
 * state that it paints on itself. Every insert passes through the inner document, which filters,
 * converts case and enforces the maximum length, then reports the new length to the status bar.
 * Validation runs on Enter, through the input verifier and on explicit validar() calls; the first
 * failing validator's message is kept in dicaErro. A null dicaErro means valid, and paint() and
 * isValido() both read it.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class UnicoTextField extends JTextField implements UnicoFormComponent {

    public static final long serialVersionUID = 67989730456602584L;

    /**
     * Upper bound on document length; the String-only constructor leaves it at 0, so every
     * non-empty insert is rejected until setTamanhoMaximo is called.
     */
    private int tamanhoMaximo;
    private String dica;
    /**
     * Utilizar este campo só em caso em que o componente todos os usos são dentro da classe.
     * Caso o contrário, utilizar os metodos:
     * {@link #marcarInvalido(String)} e {@link #marcarValido()})
     */
    protected String dicaErro = null;
    private String nomeCampo;


    private String msgObrigatorio;
    private boolean obrigatorio;
    /**
     * While true, setObrigatorio(boolean) ignores calls, so the mandatory flag is held by the
     * view.
     */
    private boolean obrigatorioPorVisao;
    
    private Object valorDefault = null;
    
    private List<UnicoValidadorListener> listaValidadores;
    
    private boolean permiteSairCampoQuandoInvalido;
    private boolean permiteSairCampoComEnterTabQuandoInvalido;
    private boolean validaComponenteAoGravar;
    private boolean colorirComponenteComFoco;
    private boolean executarValidacaoNoEnter = false; // executa a validacao ao apertar enter.
    // 0 = normal, 1 = forca minusculo, 2 = forca maiusculo
    private int comportamentoDigitacao;
    private JTextFieldLimit textFieldLimit;
    private boolean pularCampoComEnter;
    private boolean selecionarTextoAoGanharFoco;
    private boolean editavel;
    private boolean apenasNumeros;
    private String caracteresPermitidos;
    public void setNaoPermitirAcentos(boolean naoPermitirAcentos) {
		this.naoPermitirAcentos = naoPermitirAcentos;
	}

	private boolean naoPermitirAcentos;
    private boolean campoNaoConfiguravel;

    public UnicoTextField(int tamanhoMaximo, String dica) {
        this.tamanhoMaximo = tamanhoMaximo;
        this.dica = dica;
        this.permiteSairCampoQuandoInvalido = true;
        this.permiteSairCampoComEnterTabQuandoInvalido = true;
        this.validaComponenteAoGravar = true;
        this.colorirComponenteComFoco = true;
        this.executarValidacaoNoEnter = true;
        this.comportamentoDigitacao = 0;
        this.pularCampoComEnter = true;
        this.editavel = true;
        initComponente();
    }

    public UnicoTextField(String dica) {
        this.permiteSairCampoQuandoInvalido = true;
        this.permiteSairCampoComEnterTabQuandoInvalido = true;
        this.validaComponenteAoGravar = true;
        this.colorirComponenteComFoco = true;
        this.executarValidacaoNoEnter = true;
        this.comportamentoDigitacao = 0;
        this.pularCampoComEnter = true;
        this.editavel = true;
        this.dica = dica;
        initComponente();
    }

    /** Detalhe do conteudo do campo, aberto com duplo clique; os campos que tem detalhe o sobrescrevem. */
    protected void showDetalhe() {
    }

    private void initComponente() {
    	// The validator list and document must exist before the mandatory validator is added and
    	// before UtilDesktop.configuraCampo runs.
    	listaValidadores = new ArrayList<UnicoValidadorListener>();
    	textFieldLimit = new JTextFieldLimit();
        setDocument(textFieldLimit);
    	
		setToolTipText(this.dica);
		
		addKeyListener(new KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent e) {
				// substitui o dicaErro para null, caso esta aconteça enquando o usuario digita.
				dicaErro = null;

				// Enter runs the validators on the raw text; on failure the key is consumed and,
				// if leaving is allowed, focus moves on in a later event-queue turn rather than
				// inside the key event.
				if (executarValidacaoNoEnter) {
					int cod = e.getKeyChar();
					if (cod == KeyEvent.VK_ENTER
							&& !validar(getText())) {
						e.consume();
						if (permiteSairCampoQuandoInvalido) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									transferFocus();
								}
							});
						}
					}
				}
			};
		});
		addFocusListener(new FocusAdapter() {
    		public void focusGained(java.awt.event.FocusEvent e) {
    			// substitui o dicaErro para null, caso esta aconteça enquando o usuario digita.
    			dicaErro = null;
    			if (selecionarTextoAoGanharFoco) {
    				selectAll();
    			}
    		}
    		public void focusLost(java.awt.event.FocusEvent e) {
    			// Clears the selection when focus leaves, so selection only shows while the field
    			// is focused.
    			setSelectionEnd(0);
    			setSelectionStart(0);
    		};
    	});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					showDetalhe();
				}
			}
		});
		// The manager is asked once, at construction, so a later change there does not add or
		// remove this listener.
		if (TecladoVirtualUnicoManager.getInstance().isUltilizaTecladoVirtual()) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtual(e.getComponent());
				}
			});
        }
		
		setInputVerifier(new InputVerifier() {
			public boolean verify(JComponent input) {
				// With permiteSairCampoQuandoInvalido false, Swing keeps focus in the field until
				// every validator passes.
				return permiteSairCampoQuandoInvalido ? true : validar();
			}
		});
		// Mandatory check, registered first so it sits at index 0 unless it is removed or
		// something is inserted before it; blank input such as "   " counts as empty.
		addValidador((component, valor) -> {
			if (isObrigatorio() && (valor == null || valor.trim().isEmpty())) {
				throw new UnicoMensagemUsuarioException(NfeManagerView.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii("") + getMsgObrigatorio() + NfeManagerView.IIiiIiiiiIIii(""));
			}
		});
		UtilDesktop.configuraCampo(this);
	}
    
    private class JTextFieldLimit extends PlainDocument {
        JTextFieldLimit() {
        }

        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
            // Filters run in this order: drop null, drop blocked text, numeric check, accent
            // removal, case conversion, allowed characters, then length, so each later check sees
            // the converted text.
            if (str == null) return;
            
            // Inserts whose text appears inside the string returned by
            // GerenciadorBackup.IIiiIiiiiIIii are dropped whole.
            if (GerenciadorBackup.IIiiIiiiiIIii("").contains(str)) {
            	return;
            }
            
            // validacao apenas numeros
            if (isApenasNumeros() && !Character.isDigit(str.charAt(2 & 5))) {
            	return;
            }
            
            if (naoPermitirAcentos) {
            	str = Util.removerAcentos(str);
            }
                        
            if (getComportamentoDigitacao() == 2) {
            	str = str.toUpperCase();                              
            } else if (getComportamentoDigitacao() == 1) {
                str = str.toLowerCase();                              
            }
            
            // validacao em cima de caracteres permitidos pelo campo.
            if (caracteresPermitidos != null && !caracteresPermitidos.contains(str)) {
            	return;
            }
            
            // Oversized inserts are rejected, not cut: with a limit of 10 and 8 characters
            // present, "abc" gives 11 and nothing is inserted.
            if ((getLength() + str.length()) <= tamanhoMaximo) {
                super.insertString(offset, str, attr);
                mostraTamanho();
            }
        }

        public void remove(int offset, int len) throws BadLocationException {
            // Zero-length removals are skipped, so they do not update the status bar.
            if (len > 0) {
                super.remove(offset, len);
                mostraTamanho();
            }
        }
    }
	
	final void mostraTamanho(){
		// Sends the current length and the limit, joined by a string from NfeManagerView, to the
		// status bar after every accepted change.
		UnicoStatusBar.setTamanho(getDocument().getLength() + NfeManagerView.IIiiIiiiiIIii("") + tamanhoMaximo);
	}
    


	@Override
    public String getDica() {
        return dica;
    }

    @Override
    public void setDica(String dica) {
        this.dica = dica;
        this.setToolTipText(dica);
    }

    @Override
    public String getNomeCampo() {
        return nomeCampo;
    }

    @Override
    public void setNomeCampo(String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

    @Override
    public void setValor(final Object valor) {
    	// The old text is captured before setText so the property change carries old and new
    	// values; the value must be a String or null, and null clears the text without clearing
    	// the error.
    	final String v = getText();
        this.setText((String) valor);
        if (valor != null) {
            dicaErro = null;
        }
        this.firePropertyChange(VendasDAO.IIiiIiiiiIIii(""), v, valor);
    }

    @Override
    public Object getValor() {
        // Only exactly empty text maps to null; whitespace-only text returns "" after trimming.
        if (this.getText() != null && this.getText().isEmpty()) {
            return null;
        }
        return this.getText().trim();
    }

    public String getValorString() {
        if (this.getText() != null && this.getText().isEmpty()) {
            return null;
        }
        return this.getText().trim();
    }

    @Override
    public void setObrigatorio(String msg) {
    	this.msgObrigatorio = msg;
    	// (4 ^ 5) is 1, so this always marks the field mandatory with the given message.
    	setObrigatorio((4 ^ 5) != 0);
    }

    @Override
    public void setObrigatorio(boolean obrigatorio) {
    	if (!obrigatorioPorVisao) {
    		this.obrigatorio = obrigatorio;
    		this.repaint();
    	}
    }

    @Override
    public boolean isObrigatorio() {
    	return this.obrigatorio;
    }
    
    @Override
    public String getMsgObrigatorio() {
    	// Without a message of its own, the hint text is used in the mandatory error.
    	if (msgObrigatorio != null) {
    		return this.msgObrigatorio;
    	}
        return this.dica;
    }
	
	@Override
    public void setValorDefault(Object valorDefault) {
        this.valorDefault = valorDefault;
    }
	
	@Override
    public Object getValorDefault() {
        return this.valorDefault;
    }
	
	@Override
    public void aplicaValorDefault() {
        this.setValor(this.valorDefault);
    }
	
	@Override
    public boolean validar() {
    	return validar(getText());
    }
	
    @Override
    public void paint(Graphics g) {
    	super.paint(g);
    	// Drawn after the normal paint so the valid and mandatory markers overlay the text.
    	UtilDesktop.paintStatus(g, this, dicaErro == null, this.isObrigatorio());
	}
    
    protected boolean validar(String value) {
    	// Validators run in insertion order and the first exception stops the loop. The first one
    	// sees the raw text; after each success, value is reread through getValorString, so later
    	// validators get trimmed text or null.
    	dicaErro = null;
    	boolean retorno = true;
    	for (UnicoValidadorListener listener: listaValidadores) {
    		try {
    			listener.validaCampo(this, value);
    			value = getValorString();
    		} catch (UnicoMensagemUsuarioException e) {
    			dicaErro = e.getMessage();
    			retorno = false;
    			break;
    		}
    	}
    	
    	// Repaints whether or not validation passed so the marker matches the new dicaErro.
    	repaint();
    	return retorno;
    }

	@Override
	public void addValidador(UnicoValidadorListener validador) {
		listaValidadores.add(validador);
	}

	@Override
	public void insereValidador(int indice, UnicoValidadorListener validador) {
		// Only indices already occupied are accepted; indice equal to size, including 0 on an
		// empty list, is ignored rather than appended.
		if (indice < listaValidadores.size()) {
			listaValidadores.add(indice, validador);
		}
	}

	@Override
	public UnicoValidadorListener removeValidador(int indice) {
		// Throws IndexOutOfBoundsException for an index outside the list; index 0 is the mandatory
		// check added at construction.
		return listaValidadores.remove(indice);
	}

	public boolean isValido() {
		if (this.dicaErro == null)
			return 3 >> 1 != 0;
		return false;
	}
	
	@Override
	public void marcarInvalido(String mensagem) {
		dicaErro = mensagem;
		repaint();
	}

	@Override
	public void marcarValido() {
		dicaErro = null;
		repaint();
	}

	/**
	 * Marca o campo com a mensagem de erro informada.
	 */
	public void setErro(String mensagem) {
		marcarInvalido(mensagem);
	}

	/**
	 * Retira a marcacao de erro do campo.
	 */
	public void removeErro() {
		marcarValido();
	}

	@Deprecated
	public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido) {
		this.permiteSairCampoQuandoInvalido = permiteSairCampoQuandoInvalido;
	}
	
	@Override
	public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
		this.validaComponenteAoGravar = validaComponenteAoGravar;
	}
	
	@Override
	public boolean isValidaComponenteAoGravar() {
		return this.validaComponenteAoGravar;
	}
	
	@Override
	public boolean isColorirComponenteComFoco() {
		return colorirComponenteComFoco;
	}
	

	@Override
	public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
		this.colorirComponenteComFoco = colorirComponenteComFoco;
	}
	
	public int getComportamentoDigitacao() {
		return comportamentoDigitacao;
	}
	public void setComportamentoDigitacao(int comportamentoDigitacao) {
		this.comportamentoDigitacao = comportamentoDigitacao;
	}
	
	public int getTamanhoMaximo() {
		return tamanhoMaximo;
	}

	public void setTamanhoMaximo(int tamanhoMaximo) {
		this.tamanhoMaximo = tamanhoMaximo;
	}
	
	@Override
	public String getErro() {
		return dicaErro;
	}

	public boolean isPermiteSairCampoComEnterTabQuandoInvalido() {
		return permiteSairCampoComEnterTabQuandoInvalido;
	}

	public void setPermiteSairCampoComEnterTabQuandoInvalido(
			boolean permiteSairCampoComEnterTabQuandoInvalido) {
		this.permiteSairCampoComEnterTabQuandoInvalido = permiteSairCampoComEnterTabQuandoInvalido;
	}
	
	public boolean isExecutarValidacaoNoEnter() {
		return executarValidacaoNoEnter;
	}

	public void setExecutarValidacaoNoEnter(boolean executarValidacaoNoKeyRelease) {
		this.executarValidacaoNoEnter = executarValidacaoNoKeyRelease;
	}
	
	public boolean isPularCampoComEnter() {
		return pularCampoComEnter;
	}

	public void setPularCampoComEnter(boolean pularCampoComEnter) {
		this.pularCampoComEnter = pularCampoComEnter;
	}
	
	public void setSelecionarTextoAoGanharFoco(boolean selecionarTextoAoGanharFoco) {
		this.selecionarTextoAoGanharFoco = selecionarTextoAoGanharFoco;
	}
	
	@Override
	public boolean isEditavel() {
		return editavel;
	}
	
	@Override
	public void setEditavel(boolean editavel) {
		this.editavel = editavel;		
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enabling takes effect only while editavel is true; setEditavel does not call this, so
		// toggling editavel applies at the next setEnabled call.
		super.setEnabled(enabled && editavel);
	}

	public boolean isApenasNumeros() {
		return apenasNumeros;
	}

	public void setApenasNumeros(boolean apenasNumeros) {
		this.apenasNumeros = apenasNumeros;
	}

	public void setCaracteresPermitidos(String caracteresPermitidos) {
		this.caracteresPermitidos = caracteresPermitidos;
	}
	
	@Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}
	
	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	@Override
	public boolean isObrigatorioPorVisao() {
		return obrigatorioPorVisao;
	}

	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
		// setObrigatorio runs while the old flag still holds: when the flag was false, turning it
		// on sets obrigatorio and then locks it; when the flag was already true, this call is
		// ignored and obrigatorio keeps its value.
		this.setObrigatorio(obrigatorioPorVisao);
		this.obrigatorioPorVisao = obrigatorioPorVisao;
	}

}
