/*
 * Declares a small cadastro table on Tabela: a serial key, one bigInt and a varChar sized 255. The
 * primary key is set and setPodeResetar(true) is called, and no foreign keys or indices are added.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class CaptacaoTB
        extends Tabela {

    public CaptacaoTB() {
        super( SequenciaNarracaoVenda.IiIIiiiiiiIiiI( "" ) ,
                ParametrosUnirConta.IiIIiiiiiiIiiI( "" )  , TipoTabela.CADASTROS );
        setChavePrimaria( SequenciaNarracaoVenda.IiIIiiiiiiIiiI( "" ) , "" );
        setPodeResetar( true );
    }

    /**
     * Public here, like CadastroImagemTB, which widens the inherited protected access.
     */
    @Override
    public void adicionaColunas() {
        serial( "" , ParametrosUnirConta.IiIIiiiiiiIiiI( "" )  ).notNull().notMostrarGrid();
        bigInt( "" , SequenciaNarracaoVenda.IiIIiiiiiiIiiI( "" )  );
        varChar( ParametrosUnirConta.IiIIiiiiiiIiiI( "" ) , SequenciaNarracaoVenda.IiIIiiiiiiIiiI( "" ) , 255 );
    }
}
