/*
 * Defines a table of type OUTRAS by extending Tabela. The constructor passes two names and sets
 * the primary key. The overridden hooks then add seven columns and three foreign keys, and every
 * name comes from an IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import evlarix.integracao.ifood.jsonv2.Status;

public class ProdutoConsultaTB extends Tabela {

    public ProdutoConsultaTB() {
        // TipoTabela.OUTRAS sets this table apart from the CADASTROS tables beside it, and unlike
        // them this constructor never calls setPodeResetar.
        super(AdditionalInfo.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(AdditionalInfo.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column and the next three carry notNull. The last bigInt, smallInt and
        // 30-character varChar columns are declared without it.
        serial("", Status.IiIIiiiiiiIiiI("")).notNull();
        bigInt(AdditionalInfo.IiIIiiiiiiIiiI(""), "").notNull();
        bigInt(Status.IiIIiiiiiiIiiI(""), "").notNull();
        dateTime(AdditionalInfo.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI("")).notNull();
        bigInt(AdditionalInfo.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
        smallInt(AdditionalInfo.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
        varChar(AdditionalInfo.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""), 30);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys are registered. The first starts with an AdditionalInfo name and the
        // other two with a Status name.
        addChaveEstrangeira(AdditionalInfo.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Status.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(Status.IiIIiiiiiiIiiI(""), AdditionalInfo.IiIIiiiiiiIiiI(""), "", "");
    }

}
