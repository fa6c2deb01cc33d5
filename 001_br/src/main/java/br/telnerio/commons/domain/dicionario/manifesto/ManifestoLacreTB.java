/*
 * Declares the smallest NOTAS_FISCAIS table schema in this group, with reset enabled: a not-null
 * serial key, one bigInt column, one varChar column and a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.goomer.json.Bill;

import evdemex.nfce.importacao.ImportadorXmlNfce;

public class ManifestoLacreTB extends Tabela {
    public ManifestoLacreTB() {
        super(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // The bigInt column and the foreign key below both pass the same Bill helper call first.
        bigInt(Bill.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""));
        // The 60-character limit caps the text this column can hold.
        varChar(Bill.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""), 60);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(Bill.IiIIiiiiiiIiiI(""), ImportadorXmlNfce.IiIIiiiiiiIiiI(""),
                Bill.IiIIiiiiiiIiiI(""), "");
    }
}
