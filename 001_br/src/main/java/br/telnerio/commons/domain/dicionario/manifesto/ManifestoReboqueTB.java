/*
 * Defines a database table of type NOTAS_FISCAIS. The constructor sets its identifiers and primary
 * key and allows the table to be reset. The two overridden Tabela hooks then add a serial key
 * column, two bigint columns and two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ManifestoReboqueTB extends Tabela {

    public ManifestoReboqueTB() {
        // Only the table type is a plain constant here. The other two arguments, like every other
        // identifier in this class, come from IiIIiiiiiiIiiI calls.
        super(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        // The serial column is the only column in this table that is flagged notNull.
        serial("", "").notNull();

        bigInt(Visualizador.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        bigInt(Visualizador.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // Each call registers one foreign key from four arguments, with nothing chained onto it.
        addChaveEstrangeira(Visualizador.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), "");
    }

}
