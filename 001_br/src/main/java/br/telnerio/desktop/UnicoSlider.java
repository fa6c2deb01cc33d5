/*
 * Wraps a Swing slider as an integer form field with a hint, required flag, default value and an
 * ordered list of validators. Both constructors run iniciaComponente. It creates the validator
 * list, moves focus on Enter, copies the hint into UnicoStatusBar while focused, and passes the
 * slider to UtilDesktop.configuraCampo. validar turns the current value into a string, runs the
 * validators in order and keeps the first error message in dicaErro, which isValido, getErro and
 * paint then read. marcarInvalido and marcarValido set or clear that same error directly.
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

import javax.swing.JSlider;

/**
 * Slider
 *
 */
public class UnicoSlider extends JSlider implements UnicoFormComponent<Integer> {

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
     * 3 & 5 is 1, so aplicaValorDefault sets the slider to 1 unless another default is stored.
     */
    private Integer valorDefault = 3 & 5;

    /**
     * Null until iniciaComponente runs; both constructors call it before any validator method can
     * be used.
     */
    private List<UnicoValidadorListener> listaValidadores;

    /**
     * 90 >> 1 is 45, nonzero, so this starts true; setValidaComponenteAoGravar ignores its
     * argument, so it stays true.
     */
    private boolean validaComponenteAoGravar = 90 >> 1 != 0;

    private boolean editavel = true;

    private boolean campoNaoConfiguravel;

    /**
     * Construtor
     *
     */
    public UnicoSlider() {
        super();
        iniciaComponente();
    }

    /**
     * Construtor
     *
     * @param dica
     */
    public UnicoSlider(final String dica) {
        super();
        this.dica = dica;
        iniciaComponente();
    }

    /**
     * Inicia componente
     */
    private void iniciaComponente() {
        this.setToolTipText(this.dica);
        this.listaValidadores = new ArrayList<UnicoValidadorListener>();
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent pEvent) {
                // Only Enter is handled, moving focus forward; arrow keys are left to the slider's
                // own key bindings.
                if (pEvent.getKeyCode() == KeyEvent.VK_ENTER)
                    ((JSlider) pEvent.getSource()).transferFocus();
            }
        });

        this.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(final FocusEvent pEvent) {
                // Writes this hint to the shared status bar on focus, and the handler below blanks
                // the hint and size text when focus leaves.
                UnicoStatusBar.setDica(UnicoSlider.this.dica);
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

    /**
     * Dica
     *
     * @return dica
     */
    @Override
    public String getDica() {
        return this.dica;
    }

    /**
     * Erro
     *
     * @return dica erro
     */
    @Override
    public String getErro() {
        return this.dicaErro;
    }

    /**
     * Atribui dica
     *
     * @param pDica dica
     */
    @Override
    public void setDica(final String pDica) {
        this.dica = pDica;
        this.setToolTipText(pDica);
    }

    /**
     * Nome do campo
     *
     * @return nome do campo
     */
    @Override
    public String getNomeCampo() {
        return this.nomeCampo;
    }

    /**
     * Atribui nome do campo
     *
     * @param pNomeCampo nome do campo
     */
    @Override
    public void setNomeCampo(final String pNomeCampo) {
        this.nomeCampo = pNomeCampo;
    }

    /**
     * Atribui um valor ao componente
     *
     * @param pVaValor valor
     */
    @Override
    public void setValor(final Integer pVaValor) {
        // Unboxes into JSlider.setValue, so a null value throws NullPointerException, and so does
        // aplicaValorDefault with a null default.
        this.setValue(pVaValor);
    }

    /**
     * Valor do componente
     */
    @Override
    public Integer getValor() {
        // getValue returns an int, which is boxed here, so the result is never null.
        return (Integer) this.getValue();
    }

    /**
     * Marca o campo como obrigatório
     *
     * @param pMensagem mensagem do campo obrigatório
     */
    @Override
    public void setObrigatorio(final String pMensagem) {
        // 50 ^ 57 is 11, nonzero, so this always marks the field required; no repaint is requested
        // here, so the indicator shows on the next paint.
        this.obrigatorio = (50 ^ 57) != 0;
        this.msgObrigatorio = pMensagem;
    }

    @Override
    public void setObrigatorio(final boolean pObrigatorio) {
        this.obrigatorio = pObrigatorio;
    }

    @Override
    public boolean isObrigatorio() {
        return this.obrigatorio;
    }

    @Override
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

        // The validity flag passed is true when dicaErro is null, so an error from validar or
        // marcarInvalido shows on the next paint along with the required flag.
        UtilDesktop.paintStatus(pSecondaryGraphic, this, this.dicaErro == null, this.isObrigatorio());

    }

    /**
     * Validar
     *
     */
    @Override
    public boolean validar() {
        // Util.all2Atring turns the boxed value into the string the validators receive.
        String l_sValor = Util.all2Atring(this.getValor());
        return this.validar(l_sValor);
    }

    /**
     * Validar
     *
     * @param pValor
     */
    protected boolean validar(final String pValor) {
        boolean resultado = true;
        UnicoValidadorListener l_UnicoValidador = null;
        // 5 & 8 is 0, so the validators run from the first, in list order.
        for (int i = +(5 & 8); i < this.listaValidadores.size(); i++) {
            l_UnicoValidador = this.listaValidadores.get(i);
            try {
                // A validator reports failure by throwing UnicoMensagemUsuarioException; its
                // message becomes dicaErro and later validators are skipped. A pass leaves
                // dicaErro as it was, so an earlier error stays until marcarValido.
                l_UnicoValidador.validaCampo(this, pValor);
            } catch (UnicoMensagemUsuarioException e) {
                this.dicaErro = e.getMessage();
                resultado = false;
                break;
            }
        }
        // Repaints in both outcomes so paint shows the current dicaErro.
        this.repaint();
        return resultado;
    }

    @Override
    public void addValidador(final UnicoValidadorListener pValidador) {
        this.listaValidadores.add(pValidador);
    }

    @Override
    public void insereValidador(final int pIndice, final UnicoValidadorListener pValidador) {
        // ArrayList.add at an index throws IndexOutOfBoundsException unless 0 <= pIndice <= size;
        // the inserted validator runs before those that follow it.
        this.listaValidadores.add(pIndice, pValidador);
    }

    @Override
    public UnicoValidadorListener removeValidador(final int pIndice) {
        return this.listaValidadores.remove(pIndice);
    }

    @Override
    public boolean isValido() {
        // 52 % 49 is 3, and -0 == 1 is false, so this returns true exactly when dicaErro is null.
        return this.dicaErro == null ? (52 % 49) != 0 : -0 == -(-1) ? ~-~-1 != 0 : false;
    }

    @Override
    public void marcarInvalido(final String pDicaErro) {
        this.dicaErro = pDicaErro;
        this.repaint();
    }

    @Override
    public void marcarValido() {
        this.dicaErro = null;
        this.repaint();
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
        return this.validaComponenteAoGravar;
    }

    @Override
    public boolean isColorirComponenteComFoco() {
        // 27 ^ 28 is 7, so this always returns true; the setter below has no effect.
        return (27 ^ 28) != 0;
    }

    @Override
    public void setColorirComponenteComFoco(final boolean pColorirComponente) {
    }

    @Override
    public void setEditavel(final boolean pEditavel) {
        this.editavel = pEditavel;
    }

    @Override
    public boolean isEditavel() {
        return this.editavel;
    }

    @Override
    public void setEnabled(final boolean pEnabled) {
        // -(-1) != 0 is true, so the slider is enabled only when pEnabled and editavel are both
        // true.
        super.setEnabled(pEnabled && this.editavel ? -(-1) != 0 : false);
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
        // 3 >> 2 is 0, so this always returns false; the setter below ignores its argument.
        return 3 >> 2 != 0;
    }

    @Override
    public void setObrigatorioPorVisao(final boolean pObrigatorioPorVisao) {
    }
}
