/*
 * Declares the schema of a table of type VENDAS as a subclass of Tabela. The constructor passes
 * the base class the table identifiers, the table type and the primary key. The overridden hooks
 * then add sixteen columns, two foreign keys and one index. Each column builder returns an object,
 * and chained calls such as notNull or classeEnum refine the column just added.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;

import evlarix.integracao.food99.json.SponsorshipValue;

import evdemex.helper.ContaClienteLocker;

public class ContratoVendaItemTB extends Tabela {

    public ContratoVendaItemTB() {
        super(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);

        setChavePrimaria(SponsorshipValue.IiIIiiiiiiIiiI(""), "");
        // Turns on the podeResetar flag of the base Tabela; ControllerBITB in this package leaves
        // it unset.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is chained with notNull, so it can never be declared nullable.
        serial("", "").notNull();
        bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        // numeric(…, 12, 2) keeps 12 digits with 2 after the point, so the largest value these
        // three columns hold is 9999999999.99.
        numeric(ContaClienteLocker.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), 12, 2);
        numeric("", ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        varChar(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 500);
        date(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
        date(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
        // classeEnum binds this small integer column to StatusContratoVendaItem, so its stored
        // values stand for that enum's constants.
        smallInt(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).classeEnum(StatusContratoVendaItem.class);
        varChar(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 500);
        date(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
        // Unlike its neighbours at the end of the list, this smallInt carries no classeEnum
        // binding and stays a plain number.
        smallInt(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
        varChar(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 50);
        varChar(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 60);
        varChar(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 18);
        varChar(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 10);
        // This last column is bound to EnumSimNao through classeEnum.
        smallInt(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys are chained with descricao, which attaches one further identifier to
        // each key.
        addChaveEstrangeira(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), "").descricao(ContaClienteLocker.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaIndices() {
        // The table has one index, built from two identifiers.
        addIndice(SponsorshipValue.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
    }
}
