/*
 * Defines a TipoTabela.CONTABILIDADE table with a serial key hidden from the grid and integer,
 * bigInt, text, decimal, smallInt and single-character columns, followed by three foreign keys.
 * Column and key names come from IiIIiiiiiiIiiI calls on ExtratoCfeFactory and AckEvent or from
 * literals. The last column is tied to the TipoMovimentoContabil enum through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.AckEvent;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class LoteContabilizadoItemTB extends Tabela {

    public LoteContabilizadoItemTB() {
        super(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
        setChavePrimaria(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        integer(AckEvent.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        // These two bigInt columns are the only required ones besides the serial key.
        bigInt(AckEvent.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")).notNull();
        bigInt(AckEvent.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI("")).notNull();
        // This text column is limited to 160 characters and is optional.
        varChar(AckEvent.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 160);
        // Precision 12 with scale 2 allows up to ten integer digits and two decimals, for example
        // 1234567890.12.
        numeric("", AckEvent.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(ExtratoCfeFactory.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        smallInt("", ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        bigInt(AckEvent.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        // A width of 1 holds a single character, and classeEnum links the column to
        // TipoMovimentoContabil.
        character(AckEvent.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 1).classeEnum(TipoMovimentoContabil.class);
    }

    public void adicionaChavesEstrangeiras() {
        // Each of the three foreign keys is declared with six arguments instead of the four used
        // by the other tables, with IiIIiiiiiiIiiI calls in every place except a literal in the
        // fourth.
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""),
                            ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                            AckEvent.IiIIiiiiiiIiiI(""),
                            "",
                            ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                            AckEvent.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                            AckEvent.IiIIiiiiiiIiiI(""),
                            ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                            "",
                            AckEvent.IiIIiiiiiiIiiI(""),
                            ExtratoCfeFactory.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""),
                            ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                            AckEvent.IiIIiiiiiiIiiI(""),
                            "",
                            ExtratoCfeFactory.IiIIiiiiiiIiiI(""),
                            AckEvent.IiIIiiiiiiIiiI(""));
    }

}
