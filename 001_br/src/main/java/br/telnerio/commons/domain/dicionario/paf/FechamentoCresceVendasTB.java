/*
 * Declares an OUTRAS-type table through Tabela, with reset enabled. It adds a serial column marked
 * notNull, a date column and two smallint columns, both tied to EnumSimNao through classeEnum. It
 * does not override the unique-key or foreign-key hooks, so whatever Tabela does by default
 * applies there.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class FechamentoCresceVendasTB extends Tabela {

    public FechamentoCresceVendasTB() {
        super(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                TipoTabela.OUTRAS);
        setChavePrimaria(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""),
                new String[]{""});
        // (3 >> 1) shifts binary 11 right to 1, which is non-zero, so setPodeResetar receives
        // true.
        setPodeResetar((3 >> 1) != 0);
    }

    @Override
    protected void adicionaColunas() {
        serial("", ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notNull();
        date("", ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

}
