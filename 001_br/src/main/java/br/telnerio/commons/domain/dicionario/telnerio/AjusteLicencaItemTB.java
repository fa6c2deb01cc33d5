/*
 * Declares a table in the OUTRAS category with a serial column, two bigInt columns, one numeric
 * column and two foreign keys. Its names come from decodificar on Customer and SaidasESS.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class AjusteLicencaItemTB extends Tabela
{
    public AjusteLicencaItemTB() {
        super(Customer.decodificar(""), SaidasESS.decodificar(""), TipoTabela.OUTRAS);
        // The primary key covers a single column, named through Customer.decodificar.
        setChavePrimaria(Customer.decodificar(""), new String[] { "" });
    }

    @Override
    public void adicionaColunas() {
        serial("", SaidasESS.decodificar("")).notNull().notMostrarGrid();
        bigInt(Customer.decodificar(""), SaidasESS.decodificar(""));
        bigInt(Customer.decodificar(""), SaidasESS.decodificar(""));
        // numeric gets only one size argument here, 15, while AvaliacaoRevendaTB passes 12 and 2.
        numeric("", Customer.decodificar(""), 15);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(SaidasESS.decodificar(""), Customer.decodificar(""), SaidasESS.decodificar(""), "");
        addChaveEstrangeira(Customer.decodificar(""), SaidasESS.decodificar(""), Customer.decodificar(""), "");
    }
}
