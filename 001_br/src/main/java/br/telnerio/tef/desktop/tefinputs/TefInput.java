/*
 * Collects keystrokes into a fixed-size char buffer that is filled up to offset. add keeps a
 * character only if the subclass accepts it and room remains, and backSpace drops the last one.
 * Both set the changed flag and then call the validation hook. getString caches the buffer text
 * and rebuilds it only after a change, and errors are stored for callers instead of thrown.
 */
package br.telnerio.tef.desktop.tefinputs;

public abstract class TefInput {

    protected int offset;
    protected final char[] buffer;
    private Exception exception;
    private int tamanho;
    private String str;
    protected boolean alterou;

    public abstract boolean isCharValido(char c);

    public abstract String formatar();

    public abstract String getValor();

    public TefInput(int tamanho) {
        this.buffer = new char[tamanho];
        this.tamanho = tamanho;
    }

    public void add(char c) {
        if (isCharValido(c)) {
            if (offset < tamanho) {
                buffer[offset++] = c;
                alterou = true;
                validarConteudo();
            }
        }
    }

    public void backSpace() {
        if (offset > 0) {
            offset--;
            alterou = true;
            validarConteudo();
        }
    }

    protected String getString() {
        // Empty input gives "" without clearing the flag, so the cache is rebuilt once text
        // returns.
        if (offset > 0) {
            if (alterou) {
                alterou = false;
                str = new String(buffer, 0, offset);
            }
            return str;
        }
        return "";
    }

    protected void validarConteudo() {
        // implementar nas subclasses
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setTamanho(int tamanho) {
        this.tamanho = tamanho;
    }

}
