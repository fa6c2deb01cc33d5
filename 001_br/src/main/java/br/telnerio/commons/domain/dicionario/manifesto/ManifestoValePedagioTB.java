/*
 * Defines a NOTAS_FISCAIS table that holds a serial key column, three bigint columns, a varchar, a
 * numeric amount and a two-character enum-bound column. The constructor sets the identifiers and
 * primary key and allows reset. The overridden hooks add the columns and then three foreign keys,
 * each built from four arguments.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoValePedagio;

import evdemex.CriarSessao;
import evdemex.helper.ConsultaDAVHelper;

public class ManifestoValePedagioTB extends Tabela {

    public ManifestoValePedagioTB() {
        super(CriarSessao.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(CriarSessao.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        serial("", "").notNull();

        bigInt(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));

        bigInt(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));

        bigInt(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""));

        // This varchar column holds at most 20 characters.
        varChar(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), 20);

        // Precision 13 with scale 2 leaves 11 digits before the decimal point, so the largest
        // value is 99999999999.99.
        numeric("", ConsultaDAVHelper.IiIIiiiiiiIiiI(""), 13, 2);

        // The varchar column is only two characters wide and is bound to TipoValePedagio through
        // classeEnum.
        varChar(CriarSessao.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), 2).classeEnum(TipoValePedagio.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), ConsultaDAVHelper.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), "");

    }

}
