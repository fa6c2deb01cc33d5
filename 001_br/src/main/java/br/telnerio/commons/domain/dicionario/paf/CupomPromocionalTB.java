/*
 * Declares a CADASTROS table of thirteen columns under a serial key, with a one-column unique key
 * and two described foreign keys. The constructor sets the key and allows resetting.
 * adicionaColunas fixes each column's type, size, nullability, enum binding and grid visibility.
 * The two remaining overrides add constraints on top of those columns.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CupomPromocionalCondicao;

public class CupomPromocionalTB extends Tabela {

    public CupomPromocionalTB() {
        super(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        this.setChavePrimaria(NfeXML.IiIIiiiiiiIiiI(""), new String[]{""});
        this.setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        this.serial("", DetServicosInfisc.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This smallInt, the two dates and the 100-character varChar are notNull, like the key;
        // every column after them accepts null.
        this.smallInt("", NfeXML.IiIIiiiiiiIiiI("")).notNull();
        this.date(DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).notNull();
        this.date(DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).notNull();
        this.varChar(DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 100).notNull();
        // These two smallInts are bound by classeEnum, to CupomPromocionalCondicao and to
        // EnumSimNao respectively.
        this.smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).classeEnum(CupomPromocionalCondicao.class);
        this.smallInt(DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        // A numeric with precision 12 and scale 2 keeps ten digits before the decimal point, so
        // the largest value it holds is 9999999999.99.
        this.numeric("", DetServicosInfisc.IiIIiiiiiiIiiI(""), 12, 2);
        this.bigInt(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        // dominio ties this column to Dominio.CODIGOPRODUTO instead of a raw type. Like the serial
        // key and the 30-character varChar, it is hidden from the grid.
        this.dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, DetServicosInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
        this.bigInt(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
        this.varChar(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), 30).notMostrarGrid();
        // This numeric is given a precision of 6 and no scale argument.
        this.numeric("", NfeXML.IiIIiiiiiiIiiI(""), 6);
    }

    @Override
    protected void adicionaChavesUnicas() {
        this.addChaveUnica(DetServicosInfisc.IiIIiiiiiiIiiI(""), new String[]{""});
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each foreign key also sets a descricao: the first from a literal, the second from a
        // looked-up name.
        this.addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), "")
                .descricao("");
        this.addChaveEstrangeira(DetServicosInfisc.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""), "")
                .descricao(NfeXML.IiIIiiiiiiIiiI(""));
    }
}
