/*
 * Declares a resettable table of type OUTRAS with twelve columns: a serial column, smallInts bound
 * to EventoDocumentoFiscal and TipoOrigemDocumentoFiscal, two non-null bigInts, a varChar, a
 * bytea, a dateTime, a numeric and three more smallInts. It also declares one unique key over four
 * names and two indices.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento203206;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EventoDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class DocumentoFiscalXmlTB extends Tabela {

    public DocumentoFiscalXmlTB() {
        super(Evento203206.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(Evento203206.IiIIiiiiiiIiiI(""), "");
        // 4 != 5 is always true, so this table is marked resettable.
        setPodeResetar(4 != 5);
    }

    @Override
    public void adicionaColunas() {
        serial("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).notNull();
        // The two enum-bound smallInts are both non-null, so every row must carry an event value
        // and an origin value.
        smallInt(Evento203206.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).notNull().classeEnum(EventoDocumentoFiscal.class);
        smallInt("", Evento203206.IiIIiiiiiiIiiI("")).notNull().classeEnum(TipoOrigemDocumentoFiscal.class);
        bigInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")).notNull();
        // 0x3e & 0x73 leaves 0x32, which is a length of 50.
        varChar(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""), 0x3e & 0x73).notNull();
        // From here on, this smallInt and the later smallInt, dateTime and numeric columns have no
        // notNull call. Only the bytea in between is required.
        smallInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));
        // This bytea is the only binary column, and it is non-null.
        bytea(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI("")).notNull();
        smallInt(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));
        dateTime(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));
        // The third argument 0x6f & 0x1f is 15, and the fourth argument is 2.
        numeric("", ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), 0x6f & 0x1f, 2);
        smallInt(Evento203206.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesUnicas() {
        // addChaveUnica gets four names here, compared with two in the other tables.
        addChaveUnica(Evento203206.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
                "", Evento203206.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));
        addIndice(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Evento203206.IiIIiiiiiiIiiI(""));
    }
}
