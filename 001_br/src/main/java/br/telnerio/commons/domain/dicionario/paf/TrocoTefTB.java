/*
 * Defines a PAF_ECF table that overrides adicionaChavesEstrangeiras and adicionaIndices as well as
 * adicionaColunas. It uses the five-argument Tabela constructor, which takes a true flag and an
 * extra computed string. The columns mix varChar, integer, numeric, date and bigInt helpers, and
 * the table then registers one foreign key and two indices.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

public class TrocoTefTB extends Tabela {

    public TrocoTefTB() {
        // The expression (1 != 0) is simply true; what the flag controls is up to the Tabela
        // constructor.
        super(FechamentoFinalizador.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), (1 != 0), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                TipoTabela.PAF_ECF);
        setChavePrimaria(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", FechamentoFinalizador.IiIIiiiiiiIiiI("")).notNull();

        // 84 & 63 is 20, and 3 & 5 on the next line is 1.
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 84 & 63);
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 3 & 5);

        // These three calls give 7, 20 and 20, from 71 & 63, 86 & 61 and 0x7c & 23.
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 71 & 63);
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 86 & 61);
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 0x7c & 23);

        // 0x36 & 123 is 50, and 0x6e & 31 on the next line is 14.
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 0x36 & 123);
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 0x6e & 31);
        integer(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        integer(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));

        // Evaluates to 12 and 2, matching the numeric arguments in the other tables.
        numeric("", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), 0x3f & 76, 5 >> 1);

        date("", FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        // 110 & 31 gives 14 here and two lines below, and 103 & 31 gives 7.
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 110 & 31);
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 103 & 31);
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 110 & 31);

        bigInt(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""));
        // 116 & 75 keeps only bit 64, so the argument is 64.
        varChar(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""), 116 & 75);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The table's single foreign key, built from three computed strings and a fourth argument.
        addChaveEstrangeira(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), FechamentoFinalizador.IiIIiiiiiiIiiI(""),
                TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaIndices() {
        addIndice(FechamentoFinalizador.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
        // The second index gets four strings, where the first gets two.
        addIndice(FechamentoFinalizador.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
                FechamentoFinalizador.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
    }
}
