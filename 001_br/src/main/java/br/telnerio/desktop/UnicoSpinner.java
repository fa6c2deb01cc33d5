/*
 * Wraps a Swing spinner as an integer form field with a hint, two required flags, a default value
 * and an ordered list of validators, much like the slider. Both constructors run iniciaComponente.
 * It builds the validator list, moves focus on Enter, copies the hint into UnicoStatusBar while
 * focused, and passes the spinner to UtilDesktop.configuraCampo. validar turns the value into a
 * string, runs the validators in order and stores the first error in dicaErro, which isValido,
 * getErro and paint read. The second flag, obrigatorioPorVisao, gates setObrigatorio(boolean), so
 * setObrigatorioPorVisao must update obrigatorio before it updates the flag itself.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;

/**
 * <!-- Descrição da Classe --> Spinner para números
 *
 */
public class UnicoSpinner extends JSpinner implements UnicoFormComponent<Integer> {

    public static final long serialVersionUID = 4573188029570223225L;

    private String dica;

    /**
     * Current error message; null means valid. validar and marcarInvalido set it, and only
     * marcarValido clears it.
     */
    protected String dicaErro;

    private String nomeCampo;

    private String msgObrigatorio;

    private boolean obrigatorio;

    /**
     * Changed only through setObrigatorioPorVisao; while true, setObrigatorio(boolean) cannot
     * change obrigatorio.
     */
    private boolean obrigatorioPorVisao;

    /**
     * 3 >> 1 is 1, so aplicaValorDefault sets the spinner to 1 unless another default is stored.
     */
    private Integer valorDefault = 3 >> 1;

    private List<UnicoValidadorListener> listaValidadores;

    /**
     * 3 >> 1 is 1, nonzero, so this starts true; setValidaComponenteAoGravar ignores its argument,
     * so it stays true.
     */
    private boolean validaComponenteAoGravar = 3 >> 1 != 0;

    /**
     * 8 >> 2 is 2, nonzero, so the field starts editable.
     */
    private boolean editavel = 8 >> 2 != 0;

    private boolean campoNaoConfiguravel;

    /**
     * Construtor
     *
     */
    public UnicoSpinner() {
        super();
        iniciaComponente();
    }

    /**
     * Construtor
     *
     * @param dica
     */
    public UnicoSpinner(final String dica) {
        super();
        this.dica = dica;
        iniciaComponente();
    }

    /**
     * Inicia componente
     */
    private void iniciaComponente() {
        // In the no-argument constructor dica is still null here, so the spinner starts with no
        // tooltip.
        this.setToolTipText(this.dica);
        this.listaValidadores = new ArrayList<UnicoValidadorListener>();
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent pEvent) {
                // Only Enter is handled, moving focus forward to the next component.
                if (pEvent.getKeyCode() == KeyEvent.VK_ENTER)
                    ((JSpinner) pEvent.getSource()).transferFocus();
            }
        });

        this.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(final FocusEvent pEvent) {
                // Writes this hint to the shared status bar on focus, and the handler below blanks
                // the hint and size text when focus leaves.
                UnicoStatusBar.setDica(UnicoSpinner.this.dica);
                UnicoStatusBar.setTamanho("");
            }

            @Override
            public void focusLost(final FocusEvent pEvent) {
                UnicoStatusBar.setDica("");
                UnicoStatusBar.setTamanho("");
            }
        });
        UtilDesktop.configuraCampo(this);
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
     * @see br.telnerio.desktop.UnicoFormComponent#getErro()
     */
    public String getErro() {
        return this.dicaErro;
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

    @Override
    public void setNomeCampo(final String pNomeCampo) {
        this.nomeCampo = pNomeCampo;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setValor(java.lang.Object)
     */
    public void setValor(final Integer pVaValor) {
        // JSpinner.setValue hands the value to the spinner's model, which decides whether to
        // accept it.
        this.setValue(pVaValor);
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#getValor()
     */
    @Override
    public Integer getValor() {
        // The number model of a plain JSpinner holds Integer values, and this cast relies on that;
        // validar reads the value through here too.
        return (Integer) this.getValue();
    }

    /**
     * Marca o campo como obrigatório
     *
     * @param pMensagem mensagem do campo obrigatório
     */
    public void setObrigatorio(final String pMensagem) {
        // The expression works out to 6 + 33 * 1 * 7 * 16 = 3702, which is nonzero, so this always
        // sets obrigatorio to true.
        this.obrigatorio = (2 >= 4 ? 10 % 62 : 6 % 8) + (2 << 4 & 36 ^ 1) * (43 >= 18 ? 11 % 5 : 29 - 26) * (52 >= 23 ? 30 >> 2 : 18) * (32 ^ 48) != 0;
        this.msgObrigatorio = pMensagem;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setObrigatorio(boolean)
     */
    public void setObrigatorio(final boolean pObrigatorio) {
        // Ignored while obrigatorioPorVisao is set. setObrigatorio(String) has no such guard.
        if (!this.obrigatorioPorVisao)
            this.obrigatorio = pObrigatorio;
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
        // Returns null when no message was given; there is no fallback to the hint.
        return this.msgObrigatorio;
    }

    @Override
    public void setValorDefault(final Integer pValorDefault) {
        this.valorDefault = pValorDefault;
    }

    @Override
    public Integer getValorDefault() {
        return this.valorDefault;
    }

    @Override
    public void aplicaValorDefault() {
        // Goes through setValor, so the spinner's model receives the default exactly as a normal
        // value would be.
        this.setValor(this.valorDefault);
    }

    /**
     * Pinta o componente e o indicador de status
     *
     * @param pSecondaryGraphic
     */
    @Override
    public void paint(final Graphics pSecondaryGraphic) {
        super.paint(pSecondaryGraphic);

        // 68 ^ 79 is 11, and 79 ^ 38 (105) differs from 25 ^ 31 (6), so the validity flag is true
        // exactly when dicaErro is null.
        UtilDesktop.paintStatus(pSecondaryGraphic, this, this.dicaErro == null ? (68 ^ 79) != 0 : (79 ^ 38) == (25 ^ 31), this.isObrigatorio());

    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#validar()
     */
    public boolean validar() {
        // Util.all2Atring turns the boxed value into the string the validators receive.
        String l_sValor = Util.all2Atring(this.getValor());
        return this.validar(l_sValor);
    }

    /**
     * Valida
     *
     * @param pValor
     */
    protected boolean validar(final String pValor) {
        boolean resultado = true;
        UnicoValidadorListener l_UnicoValidador = null;
        // 57 ^ 57 is 0, so the validators run from the first, in list order.
        for (int i = +(57 ^ 57); i < this.listaValidadores.size(); i++) {
            l_UnicoValidador = this.listaValidadores.get(i);
            try {
                // A validator reports failure by throwing UnicoMensagemUsuarioException; its
                // message becomes dicaErro and the loop stops at the first failure.
                l_UnicoValidador.validaCampo(this, pValor);
            } catch (UnicoMensagemUsuarioException e) {
                this.dicaErro = e.getMessage();
                // 41 / 27 is 1, and (21 & 36) ^ 1 is 5, so this compares 1 == 5 and a failing
                // validator always makes the result false.
                resultado = (37 >= 41 ? 14 % 42 : 41 / 27) == (41 - 20 & 36 ^ 1);
                break;
            }
        }
        // Repaints in both outcomes; a pass leaves any earlier dicaErro in place, so the error
        // mark stays until marcarValido.
        this.repaint();
        return resultado;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#addValidador(br.telnerio.desktop.UnicoValidadorListener)
     */
    public void addValidador(final UnicoValidadorListener pValidador) {
        this.listaValidadores.add(pValidador);
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#insereValidador(int, br.telnerio.desktop.UnicoValidadorListener)
     */
    public void insereValidador(final int pIndice, final UnicoValidadorListener pValidador) {
        // ArrayList.add at an index throws IndexOutOfBoundsException unless 0 <= pIndice <= size.
        this.listaValidadores.add(pIndice, pValidador);
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#removeValidador(int)
     */
    public UnicoValidadorListener removeValidador(final int pIndice) {
        // ArrayList.remove throws IndexOutOfBoundsException for an index outside 0 to size - 1,
        // and otherwise returns the removed validator.
        return this.listaValidadores.remove(pIndice);
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#isValido()
     */
    public boolean isValido() {
        // 51 ^ 60 is 15, nonzero, so this returns true exactly when dicaErro is null.
        return this.dicaErro == null ? (51 ^ 60) != 0 : false;
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#marcarInvalido(java.lang.String)
     */
    public void marcarInvalido(final String pDicaErro) {
        this.dicaErro = pDicaErro;
        this.repaint();
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#marcarValido()
     */
    public void marcarValido() {
        // The only place dicaErro is cleared; validar never resets it on success.
        this.dicaErro = null;
        this.repaint();
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setPermiteSairCampoQuandoInvalido(boolean)
     */
    @Deprecated
    public void setPermiteSairCampoQuandoInvalido(final boolean pValor) {
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#setValidaComponenteAoGravar(boolean)
     */
    public void setValidaComponenteAoGravar(final boolean pValor) {
    }

    /*
     * (non-Javadoc)
     * @see br.telnerio.desktop.UnicoFormComponent#isValidaComponenteAoGravar()
     */
    public boolean isValidaComponenteAoGravar() {
        return this.validaComponenteAoGravar;
    }

    @Override
    public boolean isColorirComponenteComFoco() {
        // -(-1) is 1, so this always returns true; the setter below has no effect.
        return -(-1) != 0;
    }

    @Override
    public void setColorirComponenteComFoco(final boolean pColorirComponente) {
    }

    public void setEditavel(final boolean pEditavel) {
        // Only stores the flag; it is read in setEnabled, so set it before enabling.
        this.editavel = pEditavel;
    }

    public boolean isEditavel() {
        return this.editavel;
    }

    /**
     * Atribui "enabled"
     *
     * @param pEnabled "enabled"
     */
    @Override
    public void setEnabled(final boolean pEnabled) {
        // The spinner is enabled only when pEnabled and editavel are both true; setEnabled(true)
        // with editavel false disables it.
        super.setEnabled(pEnabled && this.editavel ? true : false);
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
        return this.obrigatorioPorVisao;
    }

    @Override
    public void setObrigatorioPorVisao(final boolean pObrigatorioPorVisao) {
        // Order matters because setObrigatorio sees the old flag. Turning the flag on marks the
        // field required, since the old false flag lets the call through. Turning it off while it
        // was on leaves obrigatorio unchanged, since the old true flag blocks the call.
        this.setObrigatorio(pObrigatorioPorVisao);
        this.obrigatorioPorVisao = pObrigatorioPorVisao;
    }

}
