/*
 * Declares a TipoTabela.CADASTROS table with a serial column, two bigInt columns and a
 * TipoOperacao enum column, all chained with notNull, plus one unique key built from three values.
 * The identifiers come from IiIIiiiiiiIiiI on InformacaoCFECanc and Configuracao.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

public class PlanoContaOperacaoTB extends Tabela {

    public PlanoContaOperacaoTB() {
        super(InformacaoCFECanc.IiIIiiiiiiIiiI("")
                , Configuracao.IiIIiiiiiiIiiI("")
                , TipoTabela.CADASTROS);

        setChavePrimaria(InformacaoCFECanc.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        // Every column in this hook is chained with notNull, and none is hidden from the grid.
        serial("", Configuracao.IiIIiiiiiiIiiI("")).notNull();
        bigInt(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")).notNull();
        // This smallInt column is tied to TipoOperacao through classeEnum.
        smallInt(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")).notNull().classeEnum(TipoOperacao.class);
        bigInt(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The first and third values passed to this unique key come from the same call,
        // InformacaoCFECanc.IiIIiiiiiiIiiI("").
        addChaveUnica(InformacaoCFECanc.IiIIiiiiiiIiiI("")
                , Configuracao.IiIIiiiiiiIiiI("")
                , InformacaoCFECanc.IiIIiiiiiiIiiI(""));
    }

}
