/*
 * Declares a CADASTROS table through the Tabela base class. The constructor sets the table names,
 * the primary key and the reset permission. adicionaColunas lists five columns and
 * adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

public class ImagemPDVTB extends Tabela {

    public ImagemPDVTB() {
        // The table names are the strings returned by the two helper calls, and the extra true
        // flag is passed to Tabela unchanged.
        super(GoWebPdvRequests.IiIIiiiiiiIiiI(""), ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""),
                true, GoWebPdvRequests.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), "");
        // Marks this table as one that may be reset.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required; the other four columns are declared without notNull.
        serial("", GoWebPdvRequests.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        // A text column capped at 50 characters, followed by a bytea column for raw bytes and an
        // unbounded text column.
        varChar(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), 50);
        bytea(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
        text(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), "",
                "");
    }

}
