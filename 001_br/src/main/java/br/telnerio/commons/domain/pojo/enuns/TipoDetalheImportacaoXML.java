/*
 * Lists the states of a detail line after comparing imported XML data with the existing registry.
 * Each constant pairs an Integer id, 0 to 4, with a description. getAcoesDisponiveis returns the
 * TipoAcaoDetalheImportacaoXML actions the user may pick for that state.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum TipoDetalheImportacaoXML implements AbstractEnum<Integer> {

    CADASTRO_NAO_ENCONTRADO(0, "Cadastro nao encontrado"),
    CADASTRO_ASSOCIADO(1, "Cadastro associado"),
    DIFERENTE_DO_CADASTRADO(2, "Diferente do cadastrado"),
    CADASTRO_INATIVO(3, "Cadastro inativo"),
    NAO_DISTRIBUIDO(4, "Nao distribuido");

    private final Integer id;
    private final String descricao;

    TipoDetalheImportacaoXML(Integer id, String descricao) {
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

    /**
     * CADASTRO_NAO_ENCONTRADO gives the widest choice: no action, register, register with grid, or
     * associate. DIFERENTE_DO_CADASTRADO is the only state without SEM_ACAO, so the user must
     * choose between NAO_ATUALIZAR and ATUALIZAR.
     */
    public List<TipoAcaoDetalheImportacaoXML> getAcoesDisponiveis() {
        switch (this) {
            case CADASTRO_NAO_ENCONTRADO:
                return Arrays.asList(TipoAcaoDetalheImportacaoXML.SEM_ACAO, TipoAcaoDetalheImportacaoXML.CADASTRAR,
                        TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE, TipoAcaoDetalheImportacaoXML.ASSOCIAR);
            case CADASTRO_INATIVO:
                return Arrays.asList(TipoAcaoDetalheImportacaoXML.SEM_ACAO, TipoAcaoDetalheImportacaoXML.ATIVAR);
            case DIFERENTE_DO_CADASTRADO:
                return Arrays.asList(TipoAcaoDetalheImportacaoXML.NAO_ATUALIZAR, TipoAcaoDetalheImportacaoXML.ATUALIZAR);
            case NAO_DISTRIBUIDO:
                return Arrays.asList(TipoAcaoDetalheImportacaoXML.SEM_ACAO, TipoAcaoDetalheImportacaoXML.DISTRIBUIR);
            // CADASTRO_ASSOCIADO lands here, and so would any new constant, so an already linked
            // record offers no action.
            default:
                return Arrays.asList(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
        }
    }
}
