/*
 * Defines a table of kind TipoTabela.OUTRAS on top of Tabela. The constructor gives its
 * identifiers and primary key, adicionaColunas declares three non-null columns hidden with
 * notMostrarGrid (one serial, one bigInt, one integer), and adicionaChavesEstrangeiras links one
 * column to another table; every name used comes from an IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class UsuarioSMSTB extends Tabela {

    public UsuarioSMSTB() {
        super(VeiculoCiot.IiIIiiiiiiIiiI(""), VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(VeiculoCiot.IiIIiiiiiiIiiI(""), "");
    }


    @Override
    public void adicionaColunas() {
        serial("", "")
                .notNull()
                .notMostrarGrid();

        bigInt(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""))
                .notNull()
                .notMostrarGrid();

        integer(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""))
                .notNull()
                .notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), "", "");
    }

}
