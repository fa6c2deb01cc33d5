/*
 * Eight actions for an imported XML detail line, ids 0 to 7. The ids follow no grouping: CADASTRAR
 * is 4 while CADASTRAR_COM_GRADE is 2, so look values up by id.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAcaoDetalheImportacaoXML implements AbstractEnum<Integer> {

    SEM_ACAO(0, "Sem acao"),
    ATUALIZAR(1, "Atualizar"),
    CADASTRAR_COM_GRADE(2, "Cadastrar com grade"),
    ASSOCIAR(3, "Associar"),
    CADASTRAR(4, "Cadastrar"),
    ATIVAR(5, "Ativar"),
    DISTRIBUIR(6, "Distribuir"),
    NAO_ATUALIZAR(7, "Nao atualizar");

    private final Integer id;
    private final String descricao;

    TipoAcaoDetalheImportacaoXML(Integer id, String descricao) {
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
