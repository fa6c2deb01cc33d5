/*
 * Provides no-op hooks for insert, update and delete that receive the session and the pojo, plus a
 * static routine that decodes a string with a key taken from its caller. The manager class stores
 * instances of this type and sets their identifier each time it returns them.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class InterceptAbstractRegraNegocio {

    /**
     * Holds the part of the pool key after the last '|'. InterceptAbstractRegraNegocioManager.get
     * overwrites it every time it returns this instance.
     */
    private String identicador;

    public InterceptAbstractRegraNegocio() {
    }

    public String getIdenticador() {
        return identicador;
    }

    public void setIdenticador(String identicador) {
        this.identicador = identicador;
    }

    /**
     * Each default hook does nothing and returns false; a subclass overrides them to act on the
     * session and pojo.
     */
    public boolean incluir(Sessao sessao, AbstractPojo pojo) throws UnicoMensagemUsuarioException {
        return false;
    }

    public boolean alterar(Sessao sessao, AbstractPojo pojo) throws UnicoMensagemUsuarioException {
        return false;
    }

    public boolean excluir(Sessao sessao, AbstractPojo pojo) throws UnicoMensagemUsuarioException {
        return false;
    }

    // Decodifica o texto usando o nome do método e da classe chamadores como chave.
    public static String decodificaTexto(Object dado) {
        // A non-String argument throws ClassCastException. An empty string skips the loop and
        // yields an empty result.
        String teatoCriptografado = (String)dado;
        // Index 1 of a fresh throwable's stack trace is the method that called decodificaTexto.
        // The same input therefore decodes differently depending on the calling method and class.
        StackTraceElement stackTrace = (new LinkageError()).getStackTrace()[1];
        String chave = new StringBuffer(stackTrace.getMethodName()).append(stackTrace.getClassName()).toString();
        int tamanheChave = chave.length() - 1;
        int tamanhoTexto = tamanheChave;
        int tamanhoTextoTotal = teatoCriptografado.length() - 1;
        int chaveImpar = 78;
        int chaveTexto = 82;
        char[] textoDecriptografado = new char[teatoCriptografado.length()];

        // Walks from the last character to the first, two characters per pass, and both use the
        // same key character. The first is also XORed with 82 and the second with 78. The key
        // index then steps back and wraps to the key's last index, kept in i, once it drops below
        // zero.
        for(int i = tamanhoTexto; tamanhoTextoTotal >= 0; --tamanhoTextoTotal) {
            char valorTexto = (char)(teatoCriptografado.charAt(tamanhoTextoTotal) ^ chave.charAt(tamanhoTexto));
            textoDecriptografado[tamanhoTextoTotal] = (char)(valorTexto ^ chaveTexto);
            --tamanhoTextoTotal;
            if (tamanhoTextoTotal < 0) {
                break;
            }

            valorTexto = (char)(teatoCriptografado.charAt(tamanhoTextoTotal) ^ chave.charAt(tamanhoTexto));
            textoDecriptografado[tamanhoTextoTotal] = (char)(valorTexto ^ chaveImpar);
            --tamanhoTexto;
            if (tamanhoTexto < 0) {
                tamanhoTexto = i;
            }
        }

        return new String(textoDecriptografado);
    }
}
