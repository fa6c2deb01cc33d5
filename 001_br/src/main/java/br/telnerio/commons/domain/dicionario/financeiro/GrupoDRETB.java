/*
 * Describes a CADASTROS-type table to the Tabela base class. The constructor fixes the table's
 * identity and a one-column primary key. The adicionaColunas override then declares five columns
 * in call order, and the last two of them are bound to enum classes.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.NaturezaGrupoDRE;
import br.telnerio.commons.domain.pojo.financeiro.OrigemInformacaoGrupoDRE;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;

public class GrupoDRETB extends Tabela {

    public GrupoDRETB() {
        super(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        // The key is registered after super returns, so it is set on the already-initialised
        // Tabela, and the array is sized for exactly one key column.
        String nomeChave = OperatorMercafacil.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        setChavePrimaria(nomeChave, colunas);
    }

    @Override
    public void adicionaColunas() {
        // The first column is a not-null serial, followed by a varChar capped at 50 characters and
        // three smallInt columns.
        serial("", MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")).notNull();
        varChar(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 50);
        smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
        // classeEnum ties this smallInt to NaturezaGrupoDRE, and the next column is tied the same
        // way to OrigemInformacaoGrupoDRE.
        smallInt(OperatorMercafacil.IiIIiiiiiiIiiI(""),
                MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")).classeEnum(NaturezaGrupoDRE.class);
        smallInt("", OperatorMercafacil.IiIIiiiiiiIiiI("")).classeEnum(OrigemInformacaoGrupoDRE.class);
    }
}
