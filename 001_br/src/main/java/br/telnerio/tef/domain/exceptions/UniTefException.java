package br.telnerio.tef.domain.exceptions;

import br.telnerio.tef.domain.enums.TipoErroTef;

/**
 * Exceção para o UniTef
 */
public class UniTefException extends Exception {
    private final TipoErroTef tipo;
    private final String codigo;

    /**
     * Construtor
     * @param mensagem Mensagem de erro
     */
    public UniTefException(String mensagem) {
        this(TipoErroTef.INTERNO, "", mensagem);
    }

    /**
     * Construtor
     * @param e Exceção
     */
    public UniTefException(Throwable e){
        super(e);
        tipo = TipoErroTef.INTERNO;
        codigo = "";
    }

    /**
     * Construtor
     * @param mensagem Mensagem de erro
     * @param t Exceção
     */
    public UniTefException(String mensagem, Throwable t){
        super(mensagem, t);
        tipo = TipoErroTef.INTERNO;
        codigo = "";
    }

    /**
     * Construtor
     * @param tipo Tipo do erro
     * @param codigo Código do erro
     * @param mensagem Mensagem de erro
     */
    public UniTefException(TipoErroTef tipo, String codigo, String mensagem) {
        super(mensagem);
        this.tipo = tipo != null ? tipo : TipoErroTef.INTERNO;
        this.codigo = codigo != null ? codigo : "";
    }

    /**
     * Tipo do erro
     * @return Tipo do erro
     */
    public TipoErroTef getTipo() {
        return tipo;
    }

    /**
     * Código do erro
     * @return Código do erro
     */
    public String getCodigo() {
        return codigo;
    }
}
