/*
 * Defines a CADASTROS table on the Tabela builder whose shape comes only from its columns. It
 * declares no unique keys, indices or foreign keys beyond the primary key set in the constructor.
 * Of its eight columns, a serial key and a width-255 varChar come first, then three enum-typed
 * small integers and three integers. Every column except the TipoAssociacao one is notNull.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.Status;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoAssociacao;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

public class GrupoComplementoTB extends Tabela {

    public GrupoComplementoTB() {
        // Two looked-up strings and TipoTabela.CADASTROS go to Tabela before the primary key is
        // registered.
        super(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), "");
    }

    /**
     * This override is public, so it widens the visibility of the column hook.
     */
    @Override
    public void adicionaColunas() {
        serial("", GridMercafacilParam.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), 255).notNull();
        // Status and GrupoComplementoTipo values are required, but the TipoAssociacao column below
        // may be null.
        smallInt(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")).classeEnum(Status.class).notNull();
        smallInt(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")).classeEnum(GrupoComplementoTipo.class).notNull();
        smallInt(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")).classeEnum(TipoAssociacao.class);
        // Three required integer columns end the definition, and none of them is hidden from the
        // grid.
        integer(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")).notNull();
        integer(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")).notNull();
        integer(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")).notNull();
    }
}
