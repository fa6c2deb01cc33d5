/*
 * Wraps a Swing radio button as a form field that keeps a hint, field name, required flag and
 * default value, and reports its selection as the integer 1 or 0. Both constructors run
 * iniciaComponente. It installs key handling that moves focus forward on Enter or Down and
 * backward on Up, and copies the hint into UnicoStatusBar while the button has focus. setValor
 * accepts a Boolean or an Integer, and aplicaValorDefault sends the stored default through it. The
 * validator and colouring methods of the form interface do nothing here, so validar and isValido
 * always report true.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JRadioButton;

/**
 * <!-- Descrição da Classe --> Radio button de formulário, com tabulação por Enter e setas
 */
public class UnicoRadioButton extends JRadioButton implements UnicoFormComponent {

    public static final long serialVersionUID = 4758513016192001780L;

    /**
     * Hint shown as the tooltip and, while focused, in the status bar; getMsgObrigatorio also
     * falls back to it.
     */
    private String dica;

    private String nomeCampo;

    private String msgObrigatorio;

    private boolean obrigatorio;

    /**
     * Null at start, so aplicaValorDefault changes nothing until a Boolean or Integer is stored,
     * since setValor ignores any other value.
     */
    private Object valorDefault = null;

    /**
     * Read by setEnabled: while false, the button stays disabled whatever setEnabled is given.
     */
    private boolean editavel = true;

    private boolean campoNaoConfiguravel;

    /**
     * Construtor
     *
     * @param dica
     */
    public UnicoRadioButton(final String dica) {
        super();
        this.dica = dica;

        // Runs after dica is assigned, because it copies the current hint into the tooltip.
        iniciaComponente();
    }

    /**
     * Construtor
     *
     * @param dica
     * @param titulo
     */
    public UnicoRadioButton(final String dica, final String titulo) {
        super(titulo);
        this.dica = dica;

        iniciaComponente();
    }

    /**
     * Inicia componente
     */
    private void iniciaComponente() {
        this.setToolTipText(this.dica);
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                int l_iKeyCode = e.getKeyCode();
                // Enter and Down both pass focus to the next component, and Up passes it back, so
                // the keyboard can walk a column of these buttons.
                if (l_iKeyCode == KeyEvent.VK_ENTER || l_iKeyCode == KeyEvent.VK_DOWN)
                    ((JRadioButton) e.getSource()).transferFocus();
                if (l_iKeyCode == KeyEvent.VK_UP)
                    ((JRadioButton) e.getSource()).transferFocusBackward();
            }
        });
        this.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(final FocusEvent pEvent) {
                // The status bar is shared by all fields, so gaining focus writes this hint and
                // losing focus blanks both the hint and the size text.
                UnicoStatusBar.setDica(UnicoRadioButton.this.dica);
                UnicoStatusBar.setTamanho("");
            }

            @Override
            public void focusLost(final FocusEvent pEvent) {
                UnicoStatusBar.setDica("");
                UnicoStatusBar.setTamanho("");
            }
        });
    }

    /**
     * Captura o valor inteiro
     *
     * @return
     */
    private int getValorInteiro() {
        // Selected maps to 1 and anything else to 0; getValor returns this, so callers get an
        // Integer even after setValor was given a Boolean.
        if (this.isSelected())
            return 1;
        return -(-0);
    }

    /**
     * Atribui valor inteiro
     *
     * @param pValor
     */
    private void setValorInteiro(final Integer pValor) {
        // Any nonzero value selects: 5 or -1 selects, 0 clears.
        this.setSelected(pValor.intValue() == 0 ? false : true);
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#getDica()
     */
    public String getDica() {
        return this.dica;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setDica(java.lang.String)
     */
    public void setDica(final String pDica) {
        this.dica = pDica;
        this.setToolTipText(pDica);
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#getNomeCampo()
     */
    public String getNomeCampo() {
        return this.nomeCampo;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setNomeCampo(java.lang.String)
     */
    public void setNomeCampo(final String pNomeCampo) {
        this.nomeCampo = pNomeCampo;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setValor(java.lang.Object)
     */
    public void setValor(final Object pVaValor) {
        // A value of any other type, null included, fails both checks and leaves the selection
        // unchanged.
        if (pVaValor instanceof Boolean)
            this.setSelected(((Boolean) pVaValor).booleanValue());
        else if (pVaValor instanceof Integer)
            this.setValorInteiro((Integer) pVaValor);
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#getValor()
     */
    public Object getValor() {
        return this.getValorInteiro();
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setObrigatorio(java.lang.String)
     */
    public void setObrigatorio(final String pDica) {
        this.msgObrigatorio = pDica;
        // 29 ^ 50 is 47, which is nonzero, so this always marks the field required while storing
        // the message.
        this.obrigatorio = (29 ^ 50) != 0;
        this.repaint();
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setObrigatorio(boolean)
     */
    public void setObrigatorio(final boolean obrigatorio) {
        this.obrigatorio = obrigatorio;
        this.repaint();
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#isObrigatorio()
     */
    public boolean isObrigatorio() {
        return this.obrigatorio;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#getMsgObrigatorio()
     */
    public String getMsgObrigatorio() {
        // When setObrigatorio(String) never supplied a message, the hint serves as the
        // required-field message.
        if (this.msgObrigatorio != null)
            return this.msgObrigatorio;
        return this.dica;
    }

    @Override
    public void setValorDefault(Object pValorDefault) {
        this.valorDefault = pValorDefault;
    }

    @Override
    public Object getValorDefault() {
        return valorDefault;
    }

    @Override
    public void aplicaValorDefault() {
        setValor(valorDefault);
    }

    /**
     * No validators are kept: addValidador and insereValidador drop their argument,
     * removeValidador returns null, and this and isValido always report valid.
     */
    @Override
    public boolean validar() {
        return true;
    }

    @Override
    public void addValidador(final UnicoValidadorListener pValidador) {
    }

    @Override
    public void insereValidador(final int pIndice, final UnicoValidadorListener pValidador) {
    }

    @Override
    public UnicoValidadorListener removeValidador(final int pIndice) {
        return null;
    }

    @Override
    public boolean isValido() {
        return true;
    }

    @Override
    public void marcarInvalido(final String pDicaErro) {
    }

    @Override
    public void marcarValido() {
    }

    @Override
    @Deprecated
    public void setPermiteSairCampoQuandoInvalido(final boolean pValor) {
    }

    @Override
    public void setValidaComponenteAoGravar(final boolean pValor) {
    }

    @Override
    public boolean isValidaComponenteAoGravar() {
        // 51 & 56 is 48, so this always returns true, and setValidaComponenteAoGravar does not
        // change it.
        return (51 & 56) != 0;
    }

    @Override
    public String getErro() {
        return null;
    }

    @Override
    public boolean isColorirComponenteComFoco() {
        // 41 ^ 32 is 9, so this always returns true; the setter below has no effect.
        return (41 ^ 32) != 0;
    }

    @Override
    public void setColorirComponenteComFoco(final boolean pColorirComponente) {
    }

    @Override
    public void setEditavel(final boolean pEditavel) {
        // Only stores the flag; it takes effect on the next setEnabled call, so set it before
        // enabling.
        this.editavel = pEditavel;
    }

    @Override
    public boolean isEditavel() {
        return this.editavel;
    }

    @Override
    public void setEnabled(final boolean pEnabled) {
        // 51 & 56 is nonzero, so the button is enabled only when pEnabled and editavel are both
        // true; setEnabled(true) with editavel false disables it.
        super.setEnabled(pEnabled && this.editavel ? (51 & 56) != 0 : false);
    }

    @Override
    public boolean isCampoNaoConfiguravel() {
        return this.campoNaoConfiguravel;
    }

    @Override
    public void setCampoNaoConfiguravel(final boolean pCampoNaoConfiguravel) {
        this.campoNaoConfiguravel = pCampoNaoConfiguravel;
    }

    @Override
    public boolean isObrigatorioPorVisao() {
        // Always false; the setter below ignores its argument.
        return false;
    }

    @Override
    public void setObrigatorioPorVisao(final boolean pObrigatorioPorVisao) {
    }

}
