/*
 * Declares another COMPRAS table in the Tabela model, with names drawn from IiIIiiiiiiIiiI calls
 * on TcInfPedidoCancelamento1 and Bill. The constructor sets the table's identity, primary key and
 * reset flag. adicionaColunas lists thirteen columns: one serial, seven bigInt, two smallInt, one
 * QUANTIDADE domain column and two varChar columns. adicionaChavesEstrangeiras adds five foreign
 * keys. Unlike ProdutoCotacaoTB, only the serial column here is marked notMostrarGrid.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.goomer.json.Bill;

public class RequisicaoCompraItemTB extends Tabela
{

    /**
     * Follows the same order as the other tables: super with two name values and
     * TipoTabela.COMPRAS, then the primary key, then setPodeResetar(true).
     */
    public RequisicaoCompraItemTB()
    {
        super( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS );
        setChavePrimaria( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "" );

        setPodeResetar( true );
    }

    @Override
    public void adicionaColunas()
    {
        // Only this serial column chains notNull() and notMostrarGrid(); no other column in this
        // method chains any modifier.
        serial( "", "" ).notNull().notMostrarGrid();
        bigInt( Bill.IiIIiiiiiiIiiI(""), "" );
        smallInt( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") );
        smallInt( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") );
        bigInt( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "" );
        bigInt( Bill.IiIIiiiiiiIiiI(""), "" );
        bigInt( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "" );
        dominio( "", Dominio.QUANTIDADE, Bill.IiIIiiiiiiIiiI("") );
        bigInt( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "" );
        bigInt( Bill.IiIIiiiiiiIiiI(""), "" );
        // The two varChar columns have different widths, 20 for the first and 4096 for the second,
        // so each value is bounded by its own limit.
        varChar( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 20 );
        varChar( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 4096 );
        bigInt( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") );

    }

    @Override
    public void adicionaChavesEstrangeiras()
    {
        // addChaveEstrangeira is used here in two forms: with six arguments, or with four
        // arguments followed by descricao(...) on the returned key. The second and third keys are
        // the two that use descricao.
        addChaveEstrangeira( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "", Bill.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") );

        addChaveEstrangeira( Bill.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), "" ).descricao( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") );

        addChaveEstrangeira( Bill.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), "" ).descricao( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI("") );

        addChaveEstrangeira( Bill.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), "", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI("") );

        addChaveEstrangeira( TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), "", "", Bill.IiIIiiiiiiIiiI("") );

    }

}
