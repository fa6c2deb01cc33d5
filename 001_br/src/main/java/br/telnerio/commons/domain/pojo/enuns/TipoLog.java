/*
 * Lists the categories a log entry can belong to, covering SQL, fiscal printer, TEF, load, scale
 * and other subsystems. Each category has an integer id and a readable description. The ids run
 * from 0 to 25 in declaration order, so each id equals its ordinal, and several error categories
 * sit next to their plain counterpart, such as ECF and ERROECF.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoLog implements AbstractEnum<Integer> {

    SQL(0, "Sql"),
    INFO(1, "Info"),
    WEBSERV(2, "Webserv"),
    ECOMMERCE(3, "Ecommerce"),
    ERROFATAL(4, "Errofatal"),
    ACAO(5, "Acao"),
    FUNCAO(6, "Funcao"),
    DISPLAY(7, "Display"),
    TECLADO(8, "Teclado"),
    SERIAL(9, "Serial"),
    CONFIG(10, "Config"),
    ERROECF(11, "Erroecf"),
    ECF(12, "Ecf"),
    LINK(13, "Link"),
    ERRORMI(14, "Errormi"),
    ERROCARGA(15, "Errocarga"),
    CARGA(16, "Carga"),
    TEF(17, "Tef"),
    ERROTEF(18, "Errotef"),
    PINPAD(19, "Pinpad"),
    TRANSACAO(20, "Transacao"),
    UPDATEDB(21, "Updatedb"),
    SQLERRO(22, "Sqlerro"),
    BALANCA(23, "Balanca"),
    GESTAO_CUSTO_PRECO(24, "Gestao custo preco"),
    WIKI(25, "Wiki");

    /**
     * Stored code; a new category needs the next unused number so that existing ids keep their
     * meaning.
     */
    private final Integer id;
    private final String descricao;

    TipoLog(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
