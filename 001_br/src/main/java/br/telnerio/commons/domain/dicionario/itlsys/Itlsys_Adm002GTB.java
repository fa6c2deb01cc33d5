/*
 * Sets up a Tabela subclass: the constructor gives the superclass a computed value, a blank string
 * and NAO_UTILIZADO_NO_CONCENTRADOR, then passes three values to setChavePrimaria. adicionaColunas
 * declares three varChar columns.
 */
package br.telnerio.commons.domain.dicionario.itlsys;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;

public class Itlsys_Adm002GTB extends Tabela
{
    public Itlsys_Adm002GTB()
    {
        super(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), "", TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""),
        		RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""),
        		AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas()
    {
    	varChar(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), "", 4).notNull();
    	varChar(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), "", 4).notNull();
    	// Unlike the two size-4 columns above, this size-14 column gets no notNull call.
    	varChar(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), "", 14);
    }
}
