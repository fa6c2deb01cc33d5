/*
 * Defines a CADASTROS Tabela that also carries an API description and turns on API publishing. The
 * constructor sets a one-column primary key and enables reset. The protected hooks add four
 * columns and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreLoteProcessado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.CorrigeMovimentoHelper;

public class MarcaTB extends Tabela {

    public MarcaTB() {
        super(GnreLoteProcessado.IiIIiiiiiiIiiI(""), CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        setDescricaoTabelaApi(GnreLoteProcessado.IiIIiiiiiiIiiI(""));
        String nomeChave = CorrigeMovimentoHelper.IiIIiiiiiiIiiI("");
        // 3 >> 1 is 1, so the key has one column, placed at slot 3 & 4, which is 0.
        String[] colunasChave = new String[3 >> 1];
        colunasChave[3 & 4] = "";
        setChavePrimaria(nomeChave, colunasChave);
        setPodeResetar(-(-1) != 0);
    }

    @Override
    protected void adicionaColunas() {
        serial("", GnreLoteProcessado.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""));
        // 0x7d & 0x7a evaluates to 120 for this column's length argument.
        varChar(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""),
                GnreLoteProcessado.IiIIiiiiiiIiiI(""), (0x7d & 0x7a));
        // 0x7c33 & 0x7cc keeps only bit 0x400, giving 1024; this column is also hidden from the
        // grid.
        varChar(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""),
                GnreLoteProcessado.IiIIiiiiiiIiiI(""), (0x7c33 & 0x7cc)).notMostrarGrid();
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), GnreLoteProcessado.IiIIiiiiiiIiiI(""),
                CorrigeMovimentoHelper.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // 5 >> 2 is 1, so publishing is set to true.
        setPublicaApi((5 >> 2) != 0);
    }

}
