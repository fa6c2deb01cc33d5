/*
 * Carries the outcome of saving a document: whether it was saved, a message, and a flag for a
 * similar document. The fields have no setters, so values other than the defaults come only from
 * the three static factories.
 */
package br.telnerio.commons.domain.pojo.financeiro;

public class ResultadoGravacaoDocumento {

    private boolean gravado;
    private String mensagem;
    private boolean parecida;

    public static ResultadoGravacaoDocumento gravado(String mensagem) {
        ResultadoGravacaoDocumento resultado = new ResultadoGravacaoDocumento();
        resultado.gravado = true;
        resultado.mensagem = mensagem;
        return resultado;
    }

    public static ResultadoGravacaoDocumento recusado(String mensagem) {
        ResultadoGravacaoDocumento resultado = new ResultadoGravacaoDocumento();
        resultado.mensagem = mensagem;
        return resultado;
    }

    public static ResultadoGravacaoDocumento parecida(String mensagem) {
        // Built on recusado, so a parecida result keeps gravado false and has isParecida true.
        ResultadoGravacaoDocumento resultado = recusado(mensagem);
        resultado.parecida = true;
        return resultado;
    }

    public boolean isGravado() {
        return gravado;
    }

    public String getMensagem() {
        return mensagem;
    }

    public boolean isParecida() {
        return parecida;
    }
}
