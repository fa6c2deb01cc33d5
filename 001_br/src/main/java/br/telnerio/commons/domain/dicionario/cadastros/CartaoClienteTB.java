/*
 * Declares a cadastro table on Tabela and fills all four hooks: eight columns, one foreign key,
 * two indices and one candidate key. Before that, the constructor sets the primary key and calls
 * setPodeResetar(true). It is the only table here that overrides adicionaChaveCandidata.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaoCliente;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CartaoClienteTB
        extends Tabela {

    public CartaoClienteTB() {
        super( ItensGNRE.IiIIiiiiiiIiiI( "" ) ,
                MensagemItemBetha.IiIIiiiiiiIiiI( "" )  , TipoTabela.CADASTROS );
        setChavePrimaria( ItensGNRE.IiIIiiiiiiIiiI( "" ) , "" );
        setPodeResetar( true );
    }

    @Override
    public void adicionaColunas() {
        // The serial column is chained only with notNull, without notMostrarGrid.
        serial( "" , "" ).notNull();
        bigInt( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  );
        varChar( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  , 30 );
        // classeEnum binds this smallInt to StatusCartaoCliente.
        smallInt( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  ).classeEnum( StatusCartaoCliente.class );
        date( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  );
        varChar( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  , 256  ).notMostrarGrid();
        varChar( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  , 16 );
        varChar( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  , 16 );
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Unlike the keys in the two Bonificacao tables, this foreign key is not chained with
        // obrigatoria.
        addChaveEstrangeira( MensagemItemBetha.IiIIiiiiiiIiiI( "" ) , ItensGNRE.IiIIiiiiiiIiiI( "" )  , MensagemItemBetha.IiIIiiiiiiIiiI( "" )  , "" );
    }

    @Override
    public void adicionaIndices() {
        // Two addIndice calls are made, each with two IiIIiiiiiiIiiI results.
        addIndice( ItensGNRE.IiIIiiiiiiIiiI( "" )  , MensagemItemBetha.IiIIiiiiiiIiiI( "" )  );
        addIndice( ItensGNRE.IiIIiiiiiiIiiI( "" )  , MensagemItemBetha.IiIIiiiiiiIiiI( "" )  );
    }

    @Override
    public void adicionaChaveCandidata() {
        // addChaveCandidata takes three arguments here, one more than each addIndice call.
        addChaveCandidata( ItensGNRE.IiIIiiiiiiIiiI( "" )  , MensagemItemBetha.IiIIiiiiiiIiiI( "" )  , ItensGNRE.IiIIiiiiiiIiiI( "" )  );
    }
}
