/*
 * Describes a NOTAS_FISCAIS table to Tabela. It holds a serial key, a bigInt, an enum-backed
 * varChar of length 2, a numeric and a varChar of length 60, plus one foreign key. The constructor
 * fixes the names and the primary key and enables reset. The overrides supply the columns and the
 * key.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoComponentePagamento;

import evlarix.integracao.ifood.jsonv2.order.DeliveryAddress;

public class ManifestoComponentePagFreteTB extends Tabela {


    public ManifestoComponentePagFreteTB() {
        super(ValoresCbsIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ValoresCbsIPM.IiIIiiiiiiIiiI(""), "");
        // Constant true: reset is always enabled for this table.
        setPodeResetar(1 == 1);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(DeliveryAddress.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        // classeEnum binds this length-2 varChar to TipoComponentePagamento, so the enum and this
        // length should be changed together.
        varChar(DeliveryAddress.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoComponentePagamento.class);
        // numeric takes two size arguments, 13 and 2, where varChar takes one length.
        numeric("", DeliveryAddress.IiIIiiiiiiIiiI(""), 13, 2);
        varChar(ValoresCbsIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), 60);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This table declares a single foreign key.
        addChaveEstrangeira(ValoresCbsIPM.IiIIiiiiiiIiiI(""), DeliveryAddress.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), "");
    }


}
