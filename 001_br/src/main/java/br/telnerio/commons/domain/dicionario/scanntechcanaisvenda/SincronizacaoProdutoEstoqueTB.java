/*
 * Defines a table of type OUTRAS with a serial column, three bigInt columns and a quantity column
 * typed by Dominio.QUANTIDADE. The constructor only sets the name strings, table type, a
 * one-column primary key and reset permission. The overridden adicionaChavesEstrangeiras then
 * declares three foreign keys, and adicionaChavesUnicas declares one unique key over three
 * columns.
 */
package br.telnerio.commons.domain.dicionario.scanntechcanaisvenda;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SincronizacaoProdutoEstoqueTB extends Tabela {

    public SincronizacaoProdutoEstoqueTB() {

        super(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        setChavePrimaria(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(!(false));

    }

    @Override
    public void adicionaColunas() {

        super.serial("", GrupoIBSMunicipio.IiIIiiiiiiIiiI("")).notNull();
        super.bigInt(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))
                .notNull();
        super.bigInt(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""))
                .notNull();
        // Unlike the two bigInt columns above it, this one is not marked notNull.
        super.bigInt(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
        // dominio takes its column type from the Dominio.QUANTIDADE constant instead of a fixed
        // builder such as bigInt, and the column is required.
        super.dominio("", Dominio.QUANTIDADE,
                EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).notNull();

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each of the three calls declares one foreign key from four string arguments. The second
        // call passes literals for both its third and fourth arguments, while the first and third
        // use a helper call for the third.
        addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""),
                EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
                GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
                GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""),
                EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key is given as a name followed by an explicit String array naming three
        // columns that together form the key.
        addChaveUnica(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), new String[] {
                EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
                GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") });
    }

}
