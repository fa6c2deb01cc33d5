/*
 * Table model for TipoTabela.CADASTROS that enables setPodeResetar, declares six columns including
 * a smallInt bound to StatusEnvioCpfToken through classeEnum, and registers two foreign keys, both
 * configured with atributos(7).
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.StatusEnvioCpfToken;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.AckEvent;
import evlarix.integracao.food99.json.SponsorshipValue;

public class CpfTokenTB extends Tabela {

    public CpfTokenTB() {
        super(SponsorshipValue.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(SponsorshipValue.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", AckEvent.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // A varChar of size 14, while the three text columns declared around it take no size
        // argument.
        varChar(SponsorshipValue.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), 14);
        text("", SponsorshipValue.IiIIiiiiiiIiiI(""));
        text(AckEvent.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        smallInt(AckEvent.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("")).classeEnum(StatusEnvioCpfToken.class);
        text(AckEvent.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI("")).atributos(7);
        // Unlike the first key, this one also calls setMostrarEExpandirConfigurador before
        // atributos(7), both chained on the value addChaveEstrangeira returns.
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""), "", SponsorshipValue.IiIIiiiiiiIiiI(""), "").setMostrarEExpandirConfigurador().atributos(7);
    }

}
