/*
 * Defines another cadastro table on Tabela, with the primary key set and setPodeResetar(true)
 * called. Its columns mix a serial key, two bigInts, a date, a varChar sized 256 and three
 * numerics given 12 and 2. Two foreign keys follow, each labelled through descricao before being
 * made required. No index or candidate key is declared.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

import evdemex.processa.ProcessaPagamentoValePresente;

public class BonificacaoTB
        extends Tabela {

    public BonificacaoTB() {
        super( RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" ) ,
                ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" )  , TipoTabela.CADASTROS );
        setChavePrimaria( RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" ) , "" );
        setPodeResetar( true );
    }

    @Override
    protected void adicionaColunas() {
        // As in most tables here, the serial column is chained with notNull and notMostrarGrid.
        serial ( "" , ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" )  ).notNull().notMostrarGrid();
        bigInt ( RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  ,  ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ) );
        date( "" , RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  );
        bigInt ( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ) , RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  );
        varChar( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ) , RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  , 256 );
        numeric (ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ) ,  RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  , 12  ,  2  );
        numeric (ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ) ,  RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  , 12  ,  2  );
        // This numeric call passes a literal as its second argument, where the two calls before it
        // pass an IiIIiiiiiiIiiI result.
        numeric( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" ) , "" , 12 , 2 );
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // descricao is chained before obrigatoria, so each foreign key gets a label from
        // IiIIiiiiiiIiiI and is then marked required. Both calls have the same shape.
        addChaveEstrangeira( RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  , ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" )  , RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  , "" ).descricao( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" )  ).obrigatoria( true );
        addChaveEstrangeira( RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  , ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" )  , RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI( "" )  , "" ).descricao( ProcessaPagamentoValePresente.IiIIiiiiiiIiiI( "" )  ).obrigatoria( true );
    }
}
