/*
 * A table model flagged as an object function and typed OUTRAS. Each subclass supplies its own
 * creation step through executaCriacao.
 */
package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Função de objeto de um model
 */
public abstract class FuncaoObjeto extends Tabela {

    public FuncaoObjeto(String nome, String descricao) {
        super(nome, descricao, TipoTabela.OUTRAS);
        setFuncaoObjeto(true);
    }

    public abstract void executaCriacao();

}
