/*
 * Defines a TipoTabela.CONTABILIDADE table of thirteen columns and three foreign keys, with names
 * taken from IiIIiiiiiiIiiI calls on Bridge and Endereco or from literals. Unlike the other
 * accounting tables here, its serial key is required but not marked notMostrarGrid.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LoteContabilizadoTB extends Tabela {

    public LoteContabilizadoTB() {
        super(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
        setChavePrimaria(Bridge.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas() {
        serial("", "").notNull();
        // Together with the next bigInt and the one after the first smallInt, this is one of three
        // required columns besides the serial key, and every other column may stay empty.
        bigInt(Endereco.IiIIiiiiiiIiiI(""), "").notNull();
        bigInt(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")).notNull();
        varChar(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 40);
        smallInt(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        bigInt(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI("")).notNull();
        smallInt("", Bridge.IiIIiiiiiiIiiI(""));
        dateTime(Endereco.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        smallInt(Endereco.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        // Precision 12 and scale 2 cap the value at 9999999999.99.
        numeric(Endereco.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(Endereco.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""));
        date("", Endereco.IiIIiiiiiiIiiI(""));
        varChar(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), 40);
    }

    public void adicionaChavesEstrangeiras() {
        // Two of the three foreign keys pass literals as both of their last two arguments, while
        // the middle one takes its third argument from an IiIIiiiiiiIiiI call.
        addChaveEstrangeira(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(Bridge.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""),
                            Bridge.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Endereco.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), "", "");
    }

}
