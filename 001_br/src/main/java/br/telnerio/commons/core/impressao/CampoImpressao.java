/*
 * Holds one positioned value of a print layout: page, x and y coordinates plus a separate starting
 * y, a command string, the text or raw bytes to output, and flags for totals, numeric values and
 * page numbering. When the page flag is set, getValor builds its result from valor together with
 * pagina and totalPaginas, so totalPaginas should be set before the value is read. Copies made by
 * clone share the byte array and the layout variable with the original.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

public class CampoImpressao implements Cloneable {

    private int    pagina;
    private int    x;
    private int    y;
    /**
     * Stored apart from y and set only through the constructor or setyOriginal, so setY changes
     * the current row without losing this one.
     */
    private int    yOriginal;
    private String comando;
    private String valor;
    private boolean totalizador;
    private boolean numerico;
    private boolean page;
    private int totalPaginas;
    private int    numeroItem;

    private byte[] valorByteArray;
    private VariavelLayout variavelLayout;

    /**
     * Leaves page false, numeroItem and totalPaginas at 0, and valorByteArray and variavelLayout
     * null.
     */
    public CampoImpressao(int pagina, int x, int y, String comando, String valor, int yOriginal, boolean totalizador, boolean numerico) {
        super();
        this.pagina = pagina;
        this.x = x;
        this.y = y;
        this.yOriginal = yOriginal;
        this.valor = valor;
        this.comando = comando;
        this.totalizador = totalizador;
        this.numerico = numerico;
        this.page = false;
    }

    public CampoImpressao(int pagina, int x, int y, String comando, String valor, int yOriginal, int numeroItem, boolean totalizador, boolean numerico, boolean page) {
        // Delegates first so every shared field is set, then overrides page, which the delegated
        // constructor forces to false, and sets numeroItem.
        this(pagina, x, y, comando, valor, yOriginal, totalizador, numerico);
        this.page = page;
        this.numeroItem = numeroItem;
    }

    public String getValor() {
        // In page mode the stored text is never returned as it is; it becomes a template for, or
        // is replaced by, the page numbering text.
        if (this.page) {
            return getStringPaginas();
        }

        return this.valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getPagina() {
        return this.pagina;
    }

    public void setPagina(int pagina) {
        this.pagina = pagina;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getyOriginal() {
        return this.yOriginal;
    }

    public void setyOriginal(int yOriginal) {
        this.yOriginal = yOriginal;
    }

    public String getComando() {
        return this.comando;
    }

    public void setComando(String comando) {
        this.comando = comando;
    }

    public boolean isTotalizador() {
        return this.totalizador;
    }

    public void setTotalizador(boolean totalizador) {
        this.totalizador = totalizador;
    }

    public boolean isNumerico() {
        return this.numerico;
    }

    public void setNumerico(boolean numerico) {
        this.numerico = numerico;
    }

    @Override
    protected CampoImpressao clone() {
        try {
            return (CampoImpressao) super.clone();
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here; the catch
            // exists only because the exception is checked.
            throw new UnicoException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public String toString() {
        StringBuilder comando = new StringBuilder();
        // 2 & 5 is 0, so this insert into the empty builder acts as the first append.
        comando.insert(2 & 5, ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        comando.append(this.pagina);
        comando.append(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        comando.append(this.x);
        comando.append(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        comando.append(this.y);
        comando.append(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        comando.append(this.valor);
        // 0x7d & 0x7f is 0x7d, so the text closes with that fixed character after valor.
        comando.append((char) (0x7d & 0x7f));

        return comando.toString();
    }

    public void setTotalPaginas(int totalPaginas) {
        this.totalPaginas = totalPaginas;
    }

    public int getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(int numeroItem) {
        this.numeroItem = numeroItem;
    }

    public VariavelLayout getVariavelLayout() {
        return variavelLayout;
    }

    public void setVariavelLayout(VariavelLayout variavelLayout) {
        this.variavelLayout = variavelLayout;
    }

    private String getStringPaginas() {
        // Takes the first position of one marker and the last position of the other, and uses both
        // positions to decide whether valor can serve as a template.
        final int posicaoNumeroPagina = valor.indexOf(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""));
        final int posicaoNumeroTotalPagina = valor.lastIndexOf(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));

        // -4 >> 2 is -1, the not-found result of indexOf and lastIndexOf. The template is used
        // only when both markers are present at different positions; otherwise the fallback builds
        // fresh text.
        if ((-4 >> 2) != posicaoNumeroPagina && (-4 >> 2) != posicaoNumeroTotalPagina && posicaoNumeroPagina != posicaoNumeroTotalPagina) {
            // replaceFirst treats its first argument as a regular expression. The page number goes
            // into the first match of one marker and the total into the first match of the other.
            return valor.replaceFirst(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), String.valueOf(this.pagina))
                    .replaceFirst(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), String.valueOf(totalPaginas));
        } else {
            // Fallback ignores valor completely: with pagina 2 and totalPaginas 5 the result is
            // "2", then the fixed separator, then "5".
            return new StringBuilder().append(this.pagina).
                    append(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI("")).append(totalPaginas).toString();
        }
    }

    public int getTotalPaginas() {
        return totalPaginas;
    }

    public byte[] getValorByteArray() {
        // Returns a copy, so callers cannot change the stored array; null stays null.
        return valorByteArray != null ? valorByteArray.clone() : null;
    }

    public void setValorByteArray(byte[] valorByteArray) {
        // Copies on the way in as well, so later changes to the caller's array do not reach this
        // field.
        this.valorByteArray = valorByteArray != null ? valorByteArray.clone() : null;
    }

}
