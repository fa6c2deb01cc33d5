/*
 * Declares a cadastro table on Tabela whose columns are a serial key, two varChars sized 200 and
 * 1024, and a bytea column. The constructor calls setPodeResetar(true), and nothing beyond the
 * primary key is declared as a key or index.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CadastroImagemTB
        extends Tabela {

    public CadastroImagemTB() {
        super ( TokenCorreios.IiIIiiiiiiIiiI( "" )  ,
                UF.IiIIiiiiiiIiiI( "" )  , TipoTabela.CADASTROS );
        setChavePrimaria( TokenCorreios.IiIIiiiiiiIiiI( "" ) , "" );
        setPodeResetar( true );
    }

    @Override
    public void adicionaColunas() {
        serial( "" , UF.IiIIiiiiiiIiiI( "" )  ).notNull();
        varChar( TokenCorreios.IiIIiiiiiiIiiI( "" ) , UF.IiIIiiiiiiIiiI( "" )  , 200  );
        varChar( TokenCorreios.IiIIiiiiiiIiiI( "" ) , UF.IiIIiiiiiiIiiI( "" )  , 1024  ).notMostrarGrid();
        bytea( TokenCorreios.IiIIiiiiiiIiiI( "" ) , "" ).notMostrarGrid();
    }
}
