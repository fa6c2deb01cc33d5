/*
 * Defines a CADASTROS-type Tabela. The constructor sets its name, primary key and podeResetar
 * flag, and the overridden hooks add columns, three foreign keys, a candidate key and an index.
 * Every identifier comes from static IiIIiiiiiiIiiI calls on two helper classes, so the real names
 * are not readable here.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class PromocaoFilialTB extends Tabela {

    public PromocaoFilialTB() {
        // The helper lookups run each time the constructor runs, so each instance resolves its
        // table identifiers again.
        super(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(Serial.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas() {
        serial("", ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).notNull();
        // The size argument 77 & 59 evaluates to 9 (1001101 AND 0111011 = 0001001).
        varChar("", Serial.IiIIiiiiiiIiiI(""), 77 & 59);
        varChar("", ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 4);
        // 119 & 14 evaluates to 6.
        varChar(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 119 & 14);
        
        // Only the serial column is marked notNull, so none of these three bigInt columns carries
        // that constraint.
        bigInt(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        bigInt(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        bigInt(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
        // 91 & 45 evaluates to 9.
        varChar(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), 91 & 45);
        
        // This text column is the only one here chained to notMostrarGrid.
        text(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each call passes four arguments, the same form most of the other tables use.
        addChaveEstrangeira(Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(Serial.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices() {
        // Of the four tables in this set, only this one overrides adicionaIndices.
        addIndice(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),Serial.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""));
    }
}
