/*
 * Declares a sales-category table that reuses the item-lot layout of AbstractItemLoteTB and adds
 * one bigint column, one foreign key and one index through the overridden hooks. The constructor
 * sets the identifiers, the primary key and the reset flag.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.OtherFee;

public class OrdemServicoItemLoteTB extends AbstractItemLoteTB {

    public OrdemServicoItemLoteTB() {
        super(FlexUtil.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(FlexUtil.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // Runs the inherited column definitions first so the bigint extends that layout; leaving
        // this call out would make the override replace it.
        super.adicionaColunas();
        bigInt(OtherFee.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Does not call super, so this override declares only this one foreign key.
        addChaveEstrangeira(OtherFee.IiIIiiiiiiIiiI(""), FlexUtil.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices(){
        addIndice(FlexUtil.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI("") );
    }
}
