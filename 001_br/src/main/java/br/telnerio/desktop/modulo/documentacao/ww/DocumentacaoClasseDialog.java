/*
 * Holds an object to be documented, along with an optional linked class, an attribute name and
 * three flags, and derives a documentation type and title from that object's runtime class. Each
 * constructor sets a different subset of fields, and the rest stay null or false. getTipo and
 * getTitulo both test JDialog before Janela, so an object that is both is treated as a dialog. The
 * static decodificar XORs a string against a key taken from its caller's class and method names,
 * so its result depends on where it is called from.
 */
package br.telnerio.desktop.modulo.documentacao.ww;

import br.telnerio.commons.domain.pojo.documentacao.TipoClasseDocumentacao;
import br.telnerio.desktop.sistema.Janela;

import javax.swing.JDialog;

public class DocumentacaoClasseDialog {

    /**
     * Only a JDialog or a Janela here yields a non-null type and title; any other object, or null,
     * gives null for both.
     */
    private Object classe;
    private Class classeVinculada;
    private String atributoVinculado;
    private boolean isGnio;
    private boolean jaCadastrada;
    private boolean apenasUnico;

    public DocumentacaoClasseDialog(Object classe, Class classeVinculada, String atributoVinculado, boolean isGnio) {
        this.classe = classe;
        this.classeVinculada = classeVinculada;
        this.atributoVinculado = atributoVinculado;
        this.isGnio = isGnio;
    }

    /**
     * Leaves isGnio, jaCadastrada and apenasUnico at their default false.
     */
    public DocumentacaoClasseDialog(Object classe, Class classeVinculada, String atributoVinculado) {
        this.classe = classe;
        this.classeVinculada = classeVinculada;
        this.atributoVinculado = atributoVinculado;
    }

    public DocumentacaoClasseDialog(Object classe, Class classeVinculada, String atributoVinculado, boolean isGnio, boolean jaCadastrada) {
        this.classe = classe;
        this.classeVinculada = classeVinculada;
        this.atributoVinculado = atributoVinculado;
        this.isGnio = isGnio;
        this.jaCadastrada = jaCadastrada;
    }

    public DocumentacaoClasseDialog(Object classe, Class classeVinculada, String atributoVinculado, boolean isGnio, boolean jaCadastrada, boolean apenasUnico) {
        this.classe = classe;
        this.classeVinculada = classeVinculada;
        this.atributoVinculado = atributoVinculado;
        this.isGnio = isGnio;
        this.jaCadastrada = jaCadastrada;
        this.apenasUnico = apenasUnico;
    }

    /**
     * classeVinculada and atributoVinculado stay null and all three flags stay false.
     */
    public DocumentacaoClasseDialog(Object classe) {
        this.classe = classe;
    }

    public DocumentacaoClasseDialog(Object classe, boolean isGnio) {
        this.classe = classe;
        this.isGnio = isGnio;
    }

    public Object getClasse() {
        return classe;
    }

    public void setClasse(Object classe) {
        this.classe = classe;
    }

    public Class getClasseVinculada() {
        return classeVinculada;
    }

    public void setClasseVinculada(Class classeVinculada) {
        this.classeVinculada = classeVinculada;
    }

    public String getAtributoVinculado() {
        return atributoVinculado;
    }

    public void setAtributoVinculado(String atributoVinculado) {
        this.atributoVinculado = atributoVinculado;
    }

    public boolean isGnio() {
        return isGnio;
    }

    public void setGnio(boolean isGnio) {
        this.isGnio = isGnio;
    }

    public boolean isJaCadastrada() {
        return jaCadastrada;
    }

    public void setJaCadastrada(boolean jaCadastrada) {
        this.jaCadastrada = jaCadastrada;
    }

    public boolean isApenasUnico() {
        return this.apenasUnico;
    }

    public void setApenasUnico(boolean apenasUnico) {
        this.apenasUnico = apenasUnico;
    }

    /**
     * Returns null when classe is null or is neither a JDialog nor a Janela.
     */
    public TipoClasseDocumentacao getTipo() {
        TipoClasseDocumentacao tipo = null;
        if (getClasse() instanceof JDialog) {
            tipo = TipoClasseDocumentacao.DIALOG;
        } else {
            if (getClasse() instanceof Janela) {
                tipo = TipoClasseDocumentacao.JANELA;
            }
        }

        return tipo;
    }

    /**
     * A dialog contributes its window title and a Janela its id, so the two kinds of object are
     * titled by different properties.
     */
    public String getTitulo() {
        String titulo = null;
        if (getClasse() instanceof JDialog) {
            titulo = ((JDialog) getClasse()).getTitle();
        } else {
            if (getClasse() instanceof Janela) {
                titulo = ((Janela) getClasse()).getId();
            }
        }

        return titulo;
    }
    
    /**
     * Builds a result of the same length as obj, in which each character is obj's character XORed
     * with one key character and one of two fixed constants. obj must be a String: null throws
     * NullPointerException, other types throw ClassCastException, and an empty string returns an
     * empty result.
     */
    public static String decodificar(Object obj){

        // the key is the calling class name followed by the calling method name
        java.lang.Throwable t = new java.lang.LinkageError();
        StackTraceElement stes[] = t.getStackTrace();

        // 4 ^ 5 is 1, so this reads frame 1: frame 0 is decodificar itself and frame 1 its direct
        // caller. Calling decodificar through a helper method would shift the frame and change
        // every result.
        String cla = stes[4 ^ 5].getClassName();
        StringBuffer sb = new StringBuffer(cla);
        String clnm = stes[4 ^ 5].getMethodName();
        sb.append(clnm);

        String s = sb.toString();

        int cs = 1;
        
        // ns is the key's last index; the walk through the key starts there and wraps back to it
        // after index 0.
        int ns = s.length() - cs;

        String s1 = null;
        s1 = (String) obj;

        int l = s1.length();

        char c1[] = new char[l];
        int ck1 = 21;
        int ck2 = 49;
        int x = ns;


        // Walks obj from its end, two characters per key position: the higher index of each pair
        // uses 21 and the lower uses 49, then x moves one key character left. For a 3-character
        // input, indexes 2 and 1 use key[ns], and index 0 uses key[ns-1] with 21.
        for (int i = l - 1; i >= 0; ){
            c1[i] = (char) ((s1.charAt(i) ^ s.charAt(x)) ^ ck1);
            i--;
            // Stops an odd-length input before it reaches index -1.
            if (i < 0){
                break;
            }
            c1[i] = (char) ((s1.charAt(i) ^ s.charAt(x)) ^ ck2);
            i--;
            x--;
            if (x < 0){
                x = ns;
            }
        }
        
        return new String(c1);
    }

    /**
     * Returns its argument cast to String, with no other change; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }
}
