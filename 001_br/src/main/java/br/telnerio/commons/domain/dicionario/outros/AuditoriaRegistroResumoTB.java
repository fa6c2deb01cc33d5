/*
 * Declares a NAO_UTILIZADO_NO_CONCENTRADOR table with a required serial key, one 100-character
 * varchar, four bigints and three timestamps. The constructor fixes the identifiers and the
 * primary key, and the hooks add the columns and three foreign keys. Only the serial column is
 * marked notNull.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.carteiradigital.pinbank.ClientPinbankURL;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class AuditoriaRegistroResumoTB extends Tabela {

    public AuditoriaRegistroResumoTB() {
        super(CompraCresceVendas.IiIIiiiiiiIiiI(""), ClientPinbankURL.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "")
                    .notNull();
        varChar(ClientPinbankURL.IiIIiiiiiiIiiI(""), "", 100);
        // From here the columns alternate bigint and dateTime, giving four bigints and three
        // timestamps, ending on a bigint.
        bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
        dateTime(ClientPinbankURL.IiIIiiiiiiIiiI(""), "");
        bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
        dateTime(ClientPinbankURL.IiIIiiiiiiIiiI(""), "");
        bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
        dateTime(ClientPinbankURL.IiIIiiiiiiIiiI(""), "");
        bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Registers three foreign keys, each built by the same four-argument call.
        addChaveEstrangeira(ClientPinbankURL.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ClientPinbankURL.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ClientPinbankURL.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), "", "");
    }
}
