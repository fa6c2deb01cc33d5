/*
 * Declares a CADASTROS-category table. The constructor sets a primary key and marks the table as
 * resettable. adicionaColunas then lists eight columns, and adicionaChaveCandidata adds one
 * candidate key built from seven arguments.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.pojo.adicional.TipoDocumentoAdicional;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CustoAdicionalTB extends Tabela {

    public CustoAdicionalTB() {
        super(Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(Formula.IiIIiiiiiiIiiI(""), "");

        // 1 == 1 is always true, so this table is flagged as resettable.
        setPodeResetar(1 == 1);
    }

    @Override
    public void adicionaColunas() {
        serial("", ImpostoIcmsNFE.IiIIiiiiiiIiiI("")).notNull();
        bigInt(Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        bigInt(Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        // The length 5 >> 1 is 2, and classeEnum binds the column to TipoDocumentoAdicional
        // values.
        varChar(Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 5 >> 1).classeEnum(TipoDocumentoAdicional.class);
        varChar(Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 30 & 127);
        // 0x7a56 & 0x7a9 keeps only bit 0x200, which gives a length of 512.
        varChar(Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 0x7a56 & 0x7a9);
        date("", Formula.IiIIiiiiiiIiiI(""));
        // The precision 47 & 95 is 15 and the scale 5 >> 1 is 2, which leaves up to 13 digits
        // before the decimal point.
        numeric("", ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), 47 & 95, 5 >> 1);
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), "", "");
    }
}
