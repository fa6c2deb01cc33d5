/*
 * Wraps a Swing check box as a form field whose value is the integer 1 when ticked and 0 when not.
 * Its hint shows as the tooltip, and it appears in the status bar while the box has focus.
 * setValor accepts null, Boolean or Integer input and then runs every registered value listener.
 * The validation methods keep no state: validar and isValido return true and getErro returns null,
 * so the form treats the box as always valid.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;

public class UnicoCheckBox extends JCheckBox implements UnicoFormComponent {

    public static final long serialVersionUID = 6049539708052342383L;

    private String dica;
    private String nomeCampo;
    private String msgObrigatorio;
    private boolean obrigatorio;
    private Object valorDefault = null;
    private boolean editavel = true;
    /**
     * Kept in a HashSet, so the same listener added twice is registered once, and the order in
     * which listeners run is not fixed.
     */
    private Set<ValorListener> listenersValor = new HashSet<ValorListener>();
    private boolean campoNaoConfiguravel;
    
    public UnicoCheckBox(String dica) {
        super();
        this.dica = dica;
        iniciaComponente();
    }

    public UnicoCheckBox(String label, String dica) {
        super(label);
        this.dica = dica;
        iniciaComponente();
    }

    private void iniciaComponente() {
        setToolTipText(dica);
        // Enter moves focus to the next component
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    ((JCheckBox) e.getSource()).transferFocus();
                }
            }
        });
        // Focus in puts this box's hint in the status bar and focus out blanks it. The size area
        // is cleared in both cases because a check box has no length to show.
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                UnicoStatusBar.setDica(dica);
                UnicoStatusBar.setTamanho("");
            }

            public void focusLost(FocusEvent e) {
                UnicoStatusBar.setDica("");
                UnicoStatusBar.setTamanho("");
            }
        });
    }

    /**
     * Backs getValor, so a value stored with setValor(Boolean.TRUE) reads back as Integer 1, not
     * as a Boolean.
     */
    public int getValorInteiro() {
        if (isSelected())
            return 1;
        return 0;
    }
    
    private void setValorInteiro(Integer valor) {
        // Any nonzero number ticks the box, for example 5 or -1, and only 0 unticks it.
        // fireStateChanged then notifies the ChangeListeners explicitly.
        setSelected(valor == 0 ? false : true);
        fireStateChanged();
    }

    public String getDica() {
        return dica;
    }

    public void setDica(String dica) {
        this.dica = dica;
        setToolTipText(dica);
    }

    public String getNomeCampo() {
        return nomeCampo;
    }

    public void setNomeCampo(String nomeCampo) {
        this.nomeCampo = nomeCampo;
    }

    /**
     * A null value unticks the box. A value of any type other than Boolean or Integer leaves the
     * box unchanged, but the listeners still run. If a listener throws, the remaining listeners
     * are skipped and the error goes to the shared error handler.
     */
    public void setValor(Object valor) {
        try {
            if (valor == null) {
                setSelected(false);
            } else if (valor instanceof Boolean){
                setSelected((Boolean) valor);
            }else{
                if (valor instanceof Integer) {
                    setValorInteiro((Integer) valor);
                }
            }
            executaListenersValor();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    public Object getValor() {
        return getValorInteiro();
    }

    public boolean getValorBoolean(){
    	return isSelected();
    }

    /**
     * Marks the field as required and stores the message, which getMsgObrigatorio returns in place
     * of the hint.
     */
    public void setObrigatorio(String msg) {
        msgObrigatorio = msg;
        obrigatorio = true;
        repaint();
    }

    public void setObrigatorio(boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
        repaint();
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public String getMsgObrigatorio() {
        return (msgObrigatorio != null) ? msgObrigatorio : dica;
    }

    public void setValorDefault(Object valorDefault) {
        this.valorDefault = valorDefault;
    }

    public Object getValorDefault() {
        return valorDefault;
    }

    /**
     * With no default set the value is null, so this unticks the box.
     */
    public void aplicaValorDefault() {
        setValor(valorDefault);
    }

    /**
     * No validators are stored; addValidador, insereValidador and removeValidador do nothing.
     */
    public boolean validar() {
        return true;
    }

    public void addValidador(UnicoValidadorListener validador) {
    }
    
    public void addValorListener(ValorListener valorListener){
        listenersValor.add(valorListener);
    }
    
    private void executaListenersValor() throws UnicoMensagemUsuarioException{
        for (ValorListener valorListener : listenersValor) {
            valorListener.afterSetValor();
        }
    }

    public void insereValidador(int index, UnicoValidadorListener validador) {
    }

    public UnicoValidadorListener removeValidador(int index) {
        return null;
    }

    public boolean isValido() {
        return true;
    }

    public void marcarInvalido(String mensagemUsuario) {
    }

    public void marcarValido() {
    }

    @Deprecated
    public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido) {
    }

    public void setValidaComponenteAoGravar(boolean validaComponenteAoGravar) {
    }

    public boolean isValidaComponenteAoGravar() {
        return true;
    }

    public boolean isColorirComponenteComFoco() {
        return true;
    }

    public void setColorirComponenteComFoco(boolean colorirComponenteComFoco) {
    }

    public String getErro() {
        return null;
    }

    public void setEditavel(boolean editavel) {
        this.editavel = editavel;
    }

    public boolean isEditavel() {
        return editavel;
    }

    /**
     * A box made non-editable stays disabled even after setEnabled(true). setEditavel by itself
     * does not change the current enabled state, so call setEnabled after it for the change to
     * show.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && editavel);
    }

	@Override
	public boolean isCampoNaoConfiguravel() {
		return campoNaoConfiguravel;
	}

	@Override
	public void setCampoNaoConfiguravel(boolean campoNaoConfiguravel) {
		this.campoNaoConfiguravel = campoNaoConfiguravel;
	}

	/**
	 * Always false for this box, and the matching setter ignores its argument.
	 */
	@Override
	public boolean isObrigatorioPorVisao() {
		return false;
	}

	@Override
	public void setObrigatorioPorVisao(boolean obrigatorioPorVisao) {
	}
}
