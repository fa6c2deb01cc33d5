/*
 * Carries one tracking entry for an order: an account status, a SituacaoEvlarix state and a
 * free-text note, each exposed through plain accessors. A static helper rebuilds a string by XOR
 * with a key taken from the name of the method that calls it. Because of that, its result depends
 * on where it is called from.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;

public class RastreioPedidoEvlarix {

    private StatusContaCliente statusContaCliente;
    private SituacaoEvlarix situacao;
    private String observacao;

    public SituacaoEvlarix getSituacao() {
        return situacao;
    }

    public void setSituacao(SituacaoEvlarix situacao) {
        this.situacao = situacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public StatusContaCliente getStatusContaCliente() {
        return statusContaCliente;
    }

    public void setStatusContaCliente(StatusContaCliente statusContaCliente) {
        this.statusContaCliente = statusContaCliente;
    }

    public static String decodificarComNomeChamador(Object script){
        StackTraceElement[] stackTrace = new java.lang.LinkageError().getStackTrace();
        // Index 0 is this method itself and index 1 is its direct caller. Calling through a
        // wrapper method changes the key and so the result.
        StackTraceElement caller = stackTrace[1];
        // a chave é o nome do método chamador seguido do nome da sua classe
        String chv = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        String texto = (String) script;
        char[] textoFinal = new char[texto.length()];
        // The key index walks backwards in step with the text and wraps to the end of the key, so
        // a key shorter than the text is reused.
        int cont2 = chv.length() - 1;
        int chave1 = 30;
        int chave2 = 4;

        // percorre do último ao primeiro caractere, alternando as chaves
        for (int cont = texto.length() - 1; cont >= 0; cont--) {
            // For text length 4, index 3 uses the last key char with 4 and index 2 uses that same
            // char with 30. Indices 1 and 0 then use the second-to-last key char.
            textoFinal[cont] = (char) (chave2 ^ (texto.charAt(cont) ^ chv.charAt(cont2)));

            if (--cont < 0)
                break;

            textoFinal[cont] = (char) (chave1 ^ (texto.charAt(cont) ^ chv.charAt(cont2)));

            cont2--;

            if (cont2 < 0)
                cont2 = chv.length() - 1;
        }

        return new String(textoFinal);
    }

}
