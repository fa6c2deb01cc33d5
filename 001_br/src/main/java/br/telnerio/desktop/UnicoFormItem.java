/*
 * Plain holder describing one form entry: its id, title and component; whether it is visible,
 * editable, bound, printed and ends a line; its width and height in rows; an associated label; and
 * whether its size comes from the component. It also has two static string helpers: one XORs each
 * character with one of two keys, and the other only casts its argument to String.
 */
package br.telnerio.desktop;

public class UnicoFormItem {
    private String id;
    private String titulo;
    private UnicoComponent component;
    private boolean visivel;
    private boolean editavel;
    private boolean pularLinha;
    private int largura;
    private int linhasAltura;
    private boolean binding;
    private boolean impresso;
    private UnicoLabel labelAssossiado;
    private boolean isTamanhoPeloComponente;

    public UnicoFormItem() {
    }

    /**
     * Sets every field except labelAssossiado and isTamanhoPeloComponente, which keep their
     * defaults of null and false until their setters are called.
     */
    public UnicoFormItem(String id, String titulo, UnicoComponent component,
            int largura, int linhasAltura, boolean visivel, boolean editavel, boolean binding, boolean impresso, boolean pularLinha) {
        this.id = id;
        this.component = component;
        this.visivel = visivel;
        this.editavel = editavel;
        this.pularLinha = pularLinha;
        this.titulo = titulo;
        this.linhasAltura = linhasAltura;
        this.largura = largura;
        this.binding = binding;
        this.impresso = impresso;
    }

    public UnicoComponent getComponent() {
        return component;
    }

    public void setComponent(UnicoComponent component) {
        this.component = component;
    }
    public boolean isEditavel() {
        return editavel;
    }

    public void setEditavel(boolean editavel) {
        this.editavel = editavel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isVisivel() {
        return visivel;
    }

    public void setVisivel(boolean visivel) {
        this.visivel = visivel;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public boolean isPularLinha() {
        return pularLinha;
    }

    public void setPularLinha(boolean pularLinha) {
        this.pularLinha = pularLinha;
    }

    public int getLinhasAltura() {
        return linhasAltura;
    }

    public void setLinhasAltura(int linhasAltura) {
        this.linhasAltura = linhasAltura;
    }

    public int getLargura() {
        return largura;
    }

    public void setLargura(int largura) {
        this.largura = largura;
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public boolean isImpresso() {
        return impresso;
    }

    public void setImpresso(boolean impresso) {
        this.impresso = impresso;
    }

    public UnicoLabel getLabelAssossiado() {
        return labelAssossiado;
    }

    public void setLabelAssossiado(UnicoLabel labelAssossiado) {
        this.labelAssossiado = labelAssossiado;
    }

    public boolean isTamanhoPeloComponente() {
        return isTamanhoPeloComponente;
    }

    public void setTamanhoPeloComponente(boolean isTamanhoPeloComponente) {
        this.isTamanhoPeloComponente = isTamanhoPeloComponente;
    }

    /**
     * Percorre o texto do fim para o inicio, aplicando XOR alternado com as chaves 1 e 44.
     */
    public static String decodifica(Object s) {
        // The argument must be a String. Another type throws ClassCastException, and null throws
        // NullPointerException at length().
        String entrada = (String)s;
        int length = entrada.length();
        char[] retorno = new char[length];
        int chave = (5 << 3) ^ 4;
        int chave2 = 1;
        // Keys are chosen by distance from the end, not by index. For length 3, index 2 uses
        // chave2, index 1 uses chave and index 0 uses chave2 again, so the first character gets a
        // different key in odd- and even-length strings.
        int i = length - 1;
        while (i >= 0) {
            retorno[i] = (char)(entrada.charAt(i) ^ chave2);
            i--;
            // Reached with i below zero only for odd lengths, right after the first character was
            // handled with chave2.
            if (i < 0) {
                break;
            }
            retorno[i] = (char)(entrada.charAt(i) ^ chave);
            i--;
        }
        return new String(retorno);
    }

    /**
     * Returns its argument cast to String, unchanged. null passes through, and a non-String throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
