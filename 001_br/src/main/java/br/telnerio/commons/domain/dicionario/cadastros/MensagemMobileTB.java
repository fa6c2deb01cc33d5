/*
 * Defines a minimal CADASTROS Tabela: a one-column primary key from the constructor and three
 * columns (a not-null serial, a varChar and a text), with no foreign keys or indexes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class MensagemMobileTB extends Tabela {

    public MensagemMobileTB() {
        super(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        String nomeChave = NCMTIPI.IiIIiiiiiiIiiI("");
        String[] colunasChave = new String[5 >> 2];
        colunasChave[3 & 4] = "";
        setChavePrimaria(nomeChave, colunasChave);
    }

    @Override
    public void adicionaColunas() {
        serial("", GrupoCBS.IiIIiiiiiiIiiI("")).notNull();
        // 0x6c & 0x77 gives 100 as the length argument.
        varChar(NCMTIPI.IiIIiiiiiiIiiI(""), "", (0x6c & 0x77));
        text(GrupoCBS.IiIIiiiiiiIiiI(""), "");
    }

}
