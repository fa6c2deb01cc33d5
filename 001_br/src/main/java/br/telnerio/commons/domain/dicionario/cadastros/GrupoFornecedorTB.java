/*
 * Defines a resettable CADASTROS table on Tabela with a primary key and three columns: a serial
 * hidden from grids, a required smallint and a varchar of up to 50 characters. No key beyond the
 * primary key is added.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class GrupoFornecedorTB extends Tabela {

    public GrupoFornecedorTB() {
        super(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        smallInt("", GrupoIBSUF.IiIIiiiiiiIiiI("")).notNull();
        varChar(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), GrupoIBSUF.IiIIiiiiiiIiiI(""), 50);
    }

}
