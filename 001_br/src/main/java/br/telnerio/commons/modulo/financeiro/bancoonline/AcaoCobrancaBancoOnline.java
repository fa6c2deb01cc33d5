/*
 * Lists the collection actions that can be requested on a billing slip, with ids 0 to 4 in
 * declaration order and a display description.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AcaoCobrancaBancoOnline implements AbstractEnum<Integer> {

    BAIXA(0, "Baixa"),
    INCLUIR(1, "Incluir"),
    PRORROGAR(2, "Prorrogar"),
    PROTESTAR(3, "Protestar"),
    NEGATIVAR(4, "Negativar");

    private final Integer id;
    private final String descricao;

    AcaoCobrancaBancoOnline(Integer id, String descricao) {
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
     * Lower-cases the description with the default locale, so PRORROGAR gives prorrogar.
     */
    public String getDescricaoMensagem() {
        return descricao.toLowerCase();
    }
}
