/*
 * Declares an inventory-type stock table through Tabela, using a five-argument base constructor
 * that also takes a boolean and an extra identifier. Besides columns and two foreign keys, it
 * overrides the unique-key, index and candidate-key hooks. Each of these hooks gets its column
 * names from the same two static helpers, so the key and index declarations must stay consistent
 * with the names used in adicionaColunas.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

public class SaldoEstoqueTB extends Tabela {

    public SaldoEstoqueTB() {
        // The boolean argument is a constant expression. Because & binds tighter than |, 1 & 4 is
        // 0, 0 & 3 is 0, 0 | 2 is 2, and 2 != 0 gives true.
        super(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
                (1 & 4 & 3 | 2) != 0, EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
        setChavePrimaria(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
        // This is the same kind of constant: 7 & 6 is 6, 6 & 2 is 2, and 2 | 1 is 3, so
        // setPodeResetar receives true.
        setPodeResetar((7 & 6 & 2 | 1) != 0);
        
        
    }

    @Override
    public void adicionaColunas() {
        serial("", EnderecoCobrancaREST.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")).notNull();
        bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
        // This is the only integer column. Together with the serial and the first bigInt, it is
        // one of the three required columns.
        integer(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI("")).notNull();

        // 18 and 6 follow the SQL NUMERIC precision-and-scale pattern. Read that way, 18 total
        // digits with 6 after the point leaves 12 before it.
        numeric("", CarteiraShipayResponse.IiIIiiiiiiIiiI(""), 18, 6);

        date(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        // Product code and product name take their type from Dominio entries rather than from
        // explicit sizes.
        dominio(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        dominio(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
        
        // The four varChar columns have explicit lengths of 6, 18, 10 and 10.
        varChar(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), 6);
        varChar(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), 18);
        varChar(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), 10);
        varChar(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), 10);
        bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
       
    }

    @Override
    public void adicionaChavesUnicas() {
        // The unique key takes the same four-argument shape as addChaveCandidata below. Changing
        // one without the other makes the two key declarations diverge.
        addChaveUnica(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""),EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Unlike the other estoque tables, neither foreign key here is followed by a descricao
        // call.
        addChaveEstrangeira(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), "");
    }
    
    @Override
	public void adicionaIndices() {
		// Two indexes are declared, the first with four arguments and the second with three.
		addIndice(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),CarteiraShipayResponse.IiIIiiiiiiIiiI(""),EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
		addIndice(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
		
	}
    
    @Override
	public void adicionaChaveCandidata() {
		// The candidate key repeats the argument shape used by adicionaChavesUnicas.
		addChaveCandidata(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""),EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),CarteiraShipayResponse.IiIIiiiiiiIiiI(""));
	}

}
