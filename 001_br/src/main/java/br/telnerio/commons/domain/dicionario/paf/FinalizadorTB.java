/*
 * Defines one database table for the schema layer by subclassing Tabela and filling in each of its
 * hooks. The constructor gives the table's identity, its primary key and its reset flag.
 * adicionaColunas then registers the columns in a fixed order as typed entries such as serial,
 * smallInt, varChar, numeric, bigInt, text and domain-based ones. The remaining overrides add a
 * column listener that runs native SQL, one unique key, one candidate key, an extended reset
 * command, three foreign keys and the API publishing settings. Every name, description and SQL
 * text is the value returned by the IiIIiiiiiiIiiI helpers on TcRetornoConsultaRPS and
 * RetornoConsultaCertificado.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.AfterActionColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

/**
 * Holds no fields of its own; all state lives in Tabela and is set only through the inherited
 * calls below.
 */
public class FinalizadorTB extends Tabela {

    public FinalizadorTB() {
        // The third argument, 5 >> 2 != 0, is 1 != 0 and so true; the table is filed under
        // TipoTabela.CADASTROS.
        super( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), 5 >> 2 != 0, TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), TipoTabela.CADASTROS );
        // The primary key is given as a one-element column array, so it covers a single column.
        setChavePrimaria( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), new String[]{ "" } );
        // 3 >> 1 is 1, so the flag passed is true; getComandoReset below builds on the base reset
        // command.
        setPodeResetar( 3 >> 1 != 0 );
    }

    @Override
    public void adicionaColunas() {
        // The first column is serial and marked not null.
        serial( "" , TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) ).notNull();
        // Second column is a required small integer, chained with notNull like the serial before
        // it.
        smallInt( "" , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) ).notNull();
        // The size argument 0x1d & 0x76 evaluates to 20.
        varChar(  TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) ,  0x1d & 0x76 );
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        // The size argument 0x7f & 0x32 evaluates to 50.
        varChar(  TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) ,  0x7f & 0x32);
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        // classeEnum links this small-int column to TipoDocumentoFinalizador, so its stored number
        // is tied to that enum.
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" )).classeEnum(TipoDocumentoFinalizador.class);
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( "", RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ));
        // -(-3) is 3, the size argument for this varChar column; the varChar two lines below gets
        // the same value.
        varChar(  TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) ,  -(-3) );
        // A 64-bit integer column sits between the two varChar columns of size 3.
        bigInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) );
        varChar(  TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) , -(-3) );
        smallInt( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) );
        smallInt( "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        // The size arguments are 0x7c & 0xf, which is 12, and -(-2), which is 2.
        numeric( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) ,  0x7c & 0xf, -(-2));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        // 0x5f & 0x2c also evaluates to 12, with 2 as the second argument, matching the earlier
        // numeric column.
        numeric( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) ,  0x5f & 0x2c, -(-2));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        // The one text column in the table, declared with no size argument.
        text( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) );
        // 0x5d & 0x2e is 12 and 5 >> 1 is 2, so this numeric column gets the same pair, 12 and 2.
        numeric( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) ,  0x5d & 0x2e, 5 >> 1 );
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        // 5 >> 1 gives a size argument of 2 for this varChar column.
        varChar( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) ,5 >> 1);
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        bigInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        // This and the next four columns are small integers bound to EnumSimNao, so each holds one
        // of that enum's values.
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class);
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class);
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class);
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class);
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class);
        // Uses Dominio.PERCENTUAL instead of a raw type, so the column's type comes from that
        // domain.
        dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        bigInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) );
        // 0x33 & 0x7e evaluates to 50.
        varChar( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , 0x33 & 0x7e );
        bigInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) );
        bigInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) );
        // Two more percentage columns follow in a row, both built from Dominio.PERCENTUAL.
        dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        dominio(RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), Dominio.PERCENTUAL, TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class);
        // 0x7e & 0x1f evaluates to 30.
        varChar( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) ,  0x7e & 0x1f );
        bigInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) );
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class);
        // The default is the text form of EnumSimNao.SIM's id, so rows inserted without this
        // column take the SIM value.
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).classeEnum(EnumSimNao.class).valorDefault(EnumSimNao.SIM.getId().toString());
        smallInt( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
    }

    @Override
    protected void adicionaColunaListener() {
        // Looks up one column by name and attaches an AfterActionColunaListener; the lambda
        // ignores coluna and indice and runs the same SQL each time it fires.
        getColuna(RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" )).setListener( (AfterActionColunaListener) ( coluna, indice ) -> {
                    String sql =
                            TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" );

                    // A fresh SqlNativo is built on each call; executaUpdate runs the statement
                    // and close is then called on the same object.
                    SqlNativo sqlNativo = new SqlNativo(sql);
                    sqlNativo.executaUpdate();
                    sqlNativo.close();
                }
        );
    }

    @Override
    public void adicionaChavesUnicas() {

        // The unique key lists one column.
        addChaveUnica( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), new String[]{ "" } );

    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key is also given as a one-element column array.
        addChaveCandidata( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), new String[]{ "" } );

    }

    @Override
    public String getComandoReset() {
        // 3 & 4 is 0, so the base command is inserted at offset 0 of an empty builder and extra
        // SQL is appended; the result is the base reset command followed by this table's own text.
        return new StringBuilder().insert(3 & 4, super.getComandoReset()).append(TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" )).toString();
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // 2 ^ 3 is 1, the value passed to atributos; the fourth argument is a literal.
        addChaveEstrangeira( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) , "").atributos( 2 ^ 3 );
        // 4 ^ 5 is also 1, so this key gets the same atributos value as the first.
        addChaveEstrangeira(  TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ) , "" ).atributos( 4 ^ 5 );
        // Same atributos value of 1 as above, and this key also gets a descricao.
        addChaveEstrangeira( RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ), TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ), RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) , "").atributos( 2 ^ 3 ).descricao( TcRetornoConsultaRPS.IiIIiiiiiiIiiI( "" ));
    }

    @Override
    protected void adicionaPublicaApi() {
        // (3 & 5) is 1, so publishing through the API is switched on.
        setPublicaApi( (3 & 5) != 0 );
        // The table's API description is set right after publishing is enabled.
        setDescricaoTabelaApi(  RetornoConsultaCertificado.IiIIiiiiiiIiiI( "" ) );

    }
}
