/*
 * Defines a CADASTROS table in the Tabela model. The constructor sets the supertype's strings,
 * table type and primary key. One hook declares a serial column followed by optional numeric and
 * text columns, and another hook adds a single foreign key. None of the columns after the serial
 * one calls notNull, and the class declares no candidate key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.nfce.GeraDanfeNfce;

public class RelatorioParametroTB extends Tabela {

    public RelatorioParametroTB() {
        super(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GeraDanfeNfce.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", CancelarNfseResposta1.IiIIiiiiiiIiiI("")).notNull();
        bigInt(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")); 
        integer(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
        varChar(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 30);
        // The size argument here is 1, the smallest in this table; the other text columns use 30,
        // 255 and 50.
        varChar(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 1);
        varChar(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 255);
        varChar(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 50);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This call uses the six-argument form of addChaveEstrangeira, where the other tables here
        // pass four arguments.
        addChaveEstrangeira(GeraDanfeNfce.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""), "", CancelarNfseResposta1.IiIIiiiiiiIiiI(""), GeraDanfeNfce.IiIIiiiiiiIiiI(""));   
    }

    
}
