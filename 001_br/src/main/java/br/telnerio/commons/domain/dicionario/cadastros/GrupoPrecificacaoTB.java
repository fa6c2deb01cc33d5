/*
 * Declares a small CADASTROS table with a serial key column and one varChar column. It adds no
 * foreign keys, unlike the other group tables in this package.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class GrupoPrecificacaoTB extends Tabela {

    public GrupoPrecificacaoTB() {
        super(AtmTransferReference.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtmTransferReference.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        serial("", ExtratoCfeFactory.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The third argument, 100, gives this varChar column its length.
        varChar(AtmTransferReference.IiIIiiiiiiIiiI(""), ExtratoCfeFactory.IiIIiiiiiiIiiI(""), 100);
    }

}
