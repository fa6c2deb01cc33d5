/*
 * Defines a cadastro table for Tabela. The constructor hands two IiIIiiiiiiIiiI results and
 * TipoTabela.CADASTROS to the base, sets the primary key and calls setPodeResetar(true). The
 * overridden hooks then add five columns, two required foreign keys and one index. All three hooks
 * are protected, which is the access Tabela gives them, since an override in another package
 * cannot narrow it.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.RetencaoInfisc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoOrigemBonificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class BonificacaoOrigemTB
        extends Tabela {

    public BonificacaoOrigemTB() {
        super( ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" ) ,
                RetencaoInfisc.IiIIiiiiiiIiiI( "" )  , TipoTabela.CADASTROS );
        setChavePrimaria( ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" ) , "" );
        // Tables that skip this call keep whatever value the base class holds by default.
        setPodeResetar( true );
    }

    @Override
    protected void adicionaColunas() {
        serial ( "" , RetencaoInfisc.IiIIiiiiiiIiiI( "" )  ).notNull().notMostrarGrid();
        // classeEnum ties this smallInt column to TipoOrigemBonificacao.
        smallInt( "" , ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" )  ).classeEnum( TipoOrigemBonificacao.class );
        bigInt ( RetencaoInfisc.IiIIiiiiiiIiiI( "" )  , ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" )  ).notMostrarGrid();
        bigInt(RetencaoInfisc.IiIIiiiiiiIiiI( "" ),  ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" ) ).notMostrarGrid();
        // The only decimal column here is given 12 and 2 as its size arguments.
        numeric( RetencaoInfisc.IiIIiiiiiiIiiI( "" )  , ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" )  , 12 , 2 );
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // obrigatoria(true) is chained on the object that addChaveEstrangeira returns, marking
        // each of the two keys as required.
        addChaveEstrangeira( RetencaoInfisc.IiIIiiiiiiIiiI( "" )  , ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" )  ,  RetencaoInfisc.IiIIiiiiiiIiiI( "" )  , "" ).obrigatoria( true );
        addChaveEstrangeira( ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" )  ,  RetencaoInfisc.IiIIiiiiiiIiiI( "" )  , ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" )  ,  "" ).obrigatoria( true );
    }

    @Override
    protected void adicionaIndices() {
        addIndice( RetencaoInfisc.IiIIiiiiiiIiiI( "" )  ,  ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI( "" )  );
    }
}
