/*
 * Declares a NOTAS_FISCAIS table through Tabela with a serial key, three bigInt columns, two sized
 * varChar columns, an array-of-text column and an EnumSimNao smallInt, plus three foreign keys.
 * The constructor sets the names and the primary key and enables reset. The overrides add the
 * columns and the keys in that form.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

public class ManifestoConhecimentoTB extends Tabela {

    public ManifestoConhecimentoTB() {
        super(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "");
        // 1 == 1 is true, so this table is always resettable.
        setPodeResetar(1 == 1);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
        // Unlike its neighbours, this bigInt gets a literal empty string as its second argument
        // instead of a generated name.
        bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), "");
        bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        // The two varChar columns get fixed lengths of 44 and 36.
        varChar(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 44);
        varChar(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 36);
        // notMostrarGrid is chained on the array column only, and no other column here receives
        // it.
        arrayText(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // classeEnum ties this smallInt to EnumSimNao.
        smallInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Three foreign keys, each in the four-argument form ending with an empty string.
        addChaveEstrangeira(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "");
    }
}
