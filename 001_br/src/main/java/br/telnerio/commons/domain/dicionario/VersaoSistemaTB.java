/*
 * VersaoSistemaTB describes a CADASTROS table. Its columns are a non-null serial column marked
 * with notMostrarGrid, three varChar columns, two dateTime columns and a smallInt column given
 * TipoEstacao.class through classeEnum. The constructor does not call setPodeResetar, so no reset
 * flag is set here.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import evlarix.integracao.goomer.json.Bill;

public class VersaoSistemaTB extends Tabela
{

    public VersaoSistemaTB()
    {
        super(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas()
    {
        serial("", Bill.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The last arguments on these three lines evaluate to 20 (0x1c & 0x77), 20 (0x57 & 0x3c)
        // and 50 (0x37 & 0x7a).
        varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 0x1c & 0x77);
        varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 0x57 & 0x3c);
        varChar(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 0x37 & 0x7a);
        dateTime(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        dateTime(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""));
        smallInt(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("")).classeEnum(TipoEstacao.class);
    }

}
