/*
 * Contract for an editable form field that holds a value of type E together with a default value,
 * hint, error text and field name. It also covers required-field rules, a list of validators
 * addressed by index, validity marking, and flags for editing, focus coloring, validation on save
 * and configurability. Its constants give the colors for invalid and required fields and three int
 * codes for typing behavior.
 */
package br.telnerio.desktop;

import java.awt.Color;

public interface UnicoFormComponent<E> extends UnicoComponent {

    /* Cor especial para campo invalido. */
    public static final Color COR_CAMPO_INVALIDO = criaCorCampoInvalido();

    /**
     * Like every field of an interface, these constants are implicitly public static final and are
     * set once, when the interface is initialized.
     */
    public static final Color COR_CAMPO_OBRIGATORIO = new Color(0x7fef23 << 1);

    public static final int COMPORTAMENTO_DIGITACAO_LIVRE = 0;
    public static final int COMPORTAMENTO_DIGITACAO_SOMENTE_MINUSCULAS = 1;
    public static final int COMPORTAMENTO_DIGITACAO_SOMENTE_MAIUSCULAS = 2;

    /**
     * Private static interface method, callable only inside this interface and used only to build
     * COR_CAMPO_INVALIDO, whose green and blue parts are the same value.
     */
    private static Color criaCorCampoInvalido() {
        final int VALOR = 0x6e & 0x77; // 102
        return new Color(0x23ff & 0x5cff, VALOR, VALOR);
    }

    public String getDica();

    public String getErro();

    public void setDica(String dica);

    public String getNomeCampo();

    public void setNomeCampo(String nome);

    public void setValor(E valor);

    public E getValor();

    public void setObrigatorio(String mensagemErro);

    public void setObrigatorio(boolean obrigatorio);

    public boolean isObrigatorioPorVisao();

    public void setObrigatorioPorVisao(boolean obrigatorioPorVisao);

    public boolean isObrigatorio();

    public String getMsgObrigatorio();

    public void setValorDefault(E valor);

    public E getValorDefault();

    public void aplicaValorDefault();

    public boolean validar();

    public void addValidador(UnicoValidadorListener validador);

    public void insereValidador(int index, UnicoValidadorListener validador);

    public UnicoValidadorListener removeValidador(int index);

    public boolean isValido();

    public void marcarInvalido(String mensagemErro);

    public void marcarValido();

    @Deprecated
    public void setPermiteSairCampoQuandoInvalido(boolean permiteSairCampoQuandoInvalido);

    public void setValidaComponenteAoGravar(boolean validaAoGravar);

    public boolean isValidaComponenteAoGravar();

    public boolean isColorirComponenteComFoco();

    public void setColorirComponenteComFoco(boolean corirComponenteComFoco);

    public boolean isEditavel();

    public void setEditavel(boolean visivel);

    public boolean isCampoNaoConfiguravel();

    public void setCampoNaoConfiguravel(boolean campoNaoConfigurado);
    
}
