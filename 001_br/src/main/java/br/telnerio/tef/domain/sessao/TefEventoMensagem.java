/*
 * Session event carrying text aimed at the operator, the customer or both, plus a comEnter flag.
 */
package br.telnerio.tef.domain.sessao;

public class TefEventoMensagem extends TefEvento {
    private final String texto;
    private final boolean operador;
    private final boolean cliente;
    private final boolean comEnter;

    public TefEventoMensagem(String texto, boolean operador, boolean cliente, boolean comEnter) {
        // Null text becomes "", so getTipo can trim it safely and getTexto never returns null.
        this.texto = (texto != null) ? texto : "";
        this.operador = operador;
        this.cliente = cliente;
        this.comEnter = comEnter;
    }

    @Override
    public Tipo getTipo() {
        // Blank text, such as "   " or a null passed in, is reported as LIMPAR_MENSAGEM instead of
        // MENSAGEM.
        return texto.trim().isEmpty() ? Tipo.LIMPAR_MENSAGEM : Tipo.MENSAGEM;
    }

    public String getTexto() {
        return texto;
    }

    public boolean isOperador() {
        return operador;
    }

    public boolean isCliente() {
        return cliente;
    }

    public boolean isComEnter() {
        return comEnter;
    }
}
