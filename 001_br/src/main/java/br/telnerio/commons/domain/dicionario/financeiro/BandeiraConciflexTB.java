/*
 * Defines a small financial table with a serial key hidden through notMostrarGrid, an integer
 * column and a varChar of width 100. It declares no foreign keys but still calls
 * setPodeResetar(true).
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;

public class BandeiraConciflexTB extends Tabela {

    public BandeiraConciflexTB() {
        super(TcNfseGiss.IiIIiiiiiiIiiI(""), LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(TcNfseGiss.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Only the serial column is notNull; the integer and varChar columns carry no such
        // constraint.
        serial("",LojaMagazordEcommerce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        integer("",TcNfseGiss.IiIIiiiiiiIiiI(""));
        varChar(LojaMagazordEcommerce.IiIIiiiiiiIiiI(""),TcNfseGiss.IiIIiiiiiiIiiI(""),100);
    }

}
