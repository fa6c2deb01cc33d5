/*
 * Declares a database table schema of type PAF_ECF by extending Tabela and filling in its hook
 * methods. The constructor passes the table identifiers and type to the base class, sets a
 * one-element primary key and enables resetting. adicionaColunas then makes 128 column-definition
 * calls in a fixed order. The other overrides add a unique key, a foreign key, two indexes, a
 * candidate key and two column listeners. Both listeners act only in afterAction with action code
 * 0, when each asks SqlNativo to copy column data between tables. Every name passed is produced by
 * an IiIIiiiiiiIiiI call or given as a literal.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;

import evdemex.nfce.GeraDanfeNfce;

/**
 * ReducaoZTB declares no fields of its own; the state it sets up is kept by Tabela through the
 * setter and add calls below.
 */
public class ReducaoZTB extends Tabela {

    /**
     * The base constructor receives five arguments: three built by IiIIiiiiiiIiiI calls, one
     * boolean flag and the table type PAF_ECF.
     */
    public ReducaoZTB() {
        // The third argument, 4 > 1, always evaluates to true.
        super( Itens.IiIIiiiiiiIiiI( "" ), TcCompNfse1.IiIIiiiiiiIiiI( "" ), 4 > 1, Itens.IiIIiiiiiiIiiI( "" ), TipoTabela.PAF_ECF );
        // The primary key is declared with a one-element column array whose only element is a
        // literal empty string.
        this.setChavePrimaria( TcCompNfse1.IiIIiiiiiiIiiI( "" ), new String[]{ "" } );

        // 2 != 1 is always true, so resetting is enabled for every instance of this table.
        this.setPodeResetar( 2 != 1 );
    }

    /**
     * Column definitions are registered one after another, and this sequence is the order in which
     * Tabela receives them. Inserting, removing or moving a call therefore shifts the position of
     * every later column.
     */
    @Override
    public void adicionaColunas() {
        // The first definition is a serial column. notNull and notMostrarGrid are chained on the
        // object that serial returns, so they apply to this column only.
        this.serial( "", Itens.IiIIiiiiiiIiiI( "" ) ).notNull().notMostrarGrid();
        // 2 ^ 6 is bitwise XOR, not a power: binary 010 XOR 110 gives 100, so the length passed is
        // 4, the same as the literal length on the next line.
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 2 ^ 6 );
        this.varChar( "", TcCompNfse1.IiIIiiiiiiIiiI( "" ), 4 );
        this.smallInt( Itens.IiIIiiiiiiIiiI( "" ), TcCompNfse1.IiIIiiiiiiIiiI( "" ) );
        this.date( "", Itens.IiIIiiiiiiIiiI( "" ) );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 20 );
        this.integer( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        this.integer( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        // Each numeric call here and below passes the same trailing pair, 12 and 2. This method
        // makes 54 such calls in all.
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.dateTime( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        this.smallInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.smallInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        this.smallInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );

        // Fifty consecutive numeric definitions with identical size arguments follow. Within the
        // block they differ only in the values their IiIIiiiiiiIiiI calls return.
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.numeric( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 12, 2 );
        this.smallInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        // Eighteen consecutive columns here, plus one more further down, use the shared
        // Dominio.PERCENTUAL instead of an explicit type and size. Their type therefore follows
        // whatever that domain defines, and changing the domain changes all nineteen at once.
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        // Twenty-four varChar columns with length 10 follow in a row, up to the two length-20
        // columns.
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 20 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 20 );
        // Length 1 is the smallest varChar size in this table.
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 1 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 8 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 6 );
        // This is the only bigInt column in the table.
        this.bigInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        // (4 < 8) is always true, so the ternary always picks 8 ^ 6. XOR of binary 1000 and 0110
        // is 1110, giving length 14, the same value as the else branch.
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), ( 4 < 8 ) ? ( 8 ^ 6 ) : 14 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), ( 4 < 8 ) ? ( 8 ^ 6 ) : 14 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 32 );
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 10 );
        // Length 64 is the largest varChar size given in this method.
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 64 );
        this.smallInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        // This is the nineteenth and last PERCENTUAL domain column, set apart from the earlier
        // block of eighteen.
        this.dominio( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, Itens.IiIIiiiiiiIiiI( "" ) );
        this.integer( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        // This is the only text column, and unlike varChar it takes no length argument.
        this.text( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        this.smallInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        this.smallInt( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ) );
        // This is the last registration, so the column count and order end here.
        this.varChar( TcCompNfse1.IiIIiiiiiiIiiI( "" ), Itens.IiIIiiiiiiIiiI( "" ), 40 );
    }

    /**
     * Listeners are attached to two columns looked up by getColuna. Each listener is an anonymous
     * ColunaListener whose beforeAction does nothing and whose afterAction copies data only for
     * action code 0.
     */
    @Override
    protected void adicionaColunaListener() {

        this.getColuna( TcCompNfse1.IiIIiiiiiiIiiI( "" ) ).setListener( new ColunaListener() {

            // beforeAction is left empty, so nothing runs before the action and no
            // UnicoMensagemUsuarioException can arise at that stage.
            @Override
            public void beforeAction( final Coluna coluna, final int acao ) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction( final Coluna coluna, final int acao ) throws UnicoMensagemUsuarioException {

                // Only action code 0 triggers the copy; any other code reaches the end of
                // afterAction without effect.
                if( acao == 0 ) {
                    // The three arguments to copiaDadosColunaTabela come from EventoEncerrarMDFE
                    // and ConciliacaoBancariaMovimento calls. The first and third arguments are
                    // the same call with the same argument.
                    SqlNativo.copiaDadosColunaTabela( EventoEncerrarMDFE.IiIIiiiiiiIiiI( "" ), ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI( "" ),
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI( "" ) );
                }
            }
        } );

        // The second listener has the same structure as the first. It differs only in the column
        // it is attached to and the values passed to the copy.
        this.getColuna( Itens.IiIIiiiiiiIiiI( "" ) ).setListener( new ColunaListener() {

            @Override
            public void beforeAction( final Coluna coluna, final int acao ) throws UnicoMensagemUsuarioException {
            }

            @Override
            public void afterAction( final Coluna coluna, final int acao ) throws UnicoMensagemUsuarioException {

                // As in the first listener, the copy runs after the action and only when the code
                // is 0.
                if( acao == 0 ) {
                    SqlNativo.copiaDadosColunaTabela( GeraDanfeNfce.IiIIiiiiiiIiiI( "" ), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI( "" ),
                        GeraDanfeNfce.IiIIiiiiiiIiiI( "" ) );
                }
            }
        } );
    }

    /**
     * A single unique key is declared, listing three entries; the middle entry is a literal empty
     * string.
     */
    @Override
    public void adicionaChavesUnicas() {
        // This argument list matches the one in adicionaChaveCandidata exactly, so editing one
        // without the other makes the two keys diverge.
        this.addChaveUnica( TcCompNfse1.IiIIiiiiiiIiiI( "" ), new String[]{ Itens.IiIIiiiiiiIiiI( "" ), "", TcCompNfse1.IiIIiiiiiiIiiI( "" ) } );
    }

    /**
     * A single foreign key is declared.
     */
    @Override
    public void adicionaChavesEstrangeiras() {

        // Only the first of the four arguments is computed; the other three are literal empty
        // strings.
        this.addChaveEstrangeira( Itens.IiIIiiiiiiIiiI( "" ), "", "", "" );
    }

    /**
     * Two indexes are added, each over a one-element column array.
     */
    @Override
    public void adicionaIndices() {
        // Both index calls are written with identical expressions, so whether they yield distinct
        // indexes depends on what IiIIiiiiiiIiiI returns.
        this.addIndice( TcCompNfse1.IiIIiiiiiiIiiI( "" ), new String[]{ Itens.IiIIiiiiiiIiiI( "" ) } );
        this.addIndice( TcCompNfse1.IiIIiiiiiiIiiI( "" ), new String[]{ Itens.IiIIiiiiiiIiiI( "" ) } );
    }

    /**
     * The candidate key is the last of the overrides in this class.
     */
    @Override
    public void adicionaChaveCandidata() {
        // This uses the same name expression and column array as the unique key in
        // adicionaChavesUnicas.
        this.addChaveCandidata( TcCompNfse1.IiIIiiiiiiIiiI( "" ), new String[]{ Itens.IiIIiiiiiiIiiI( "" ), "", TcCompNfse1.IiIIiiiiiiIiiI( "" ) } );
    }
}
