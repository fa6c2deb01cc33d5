/*
 * Declares a cadastro table on Tabela with a serial key, a bigInt, an enum-bound varChar and a
 * numeric with a default. Unlike most tables here, the constructor does not call setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseTributacaoRegularIbsCbsIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.BalancaToledoCampoAdicionalNutricional;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CampoAdicionalNutricionalTB
        extends Tabela {

    public CampoAdicionalNutricionalTB() {
        super( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI( "" ) ,
                LoteJoinville.IiIIiiiiiiIiiI( "" )  , TipoTabela.CADASTROS );
        setChavePrimaria( NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI( "" ) , "" );
    }

    @Override
    public void adicionaColunas() {
        serial( "" , "" ).notNull().notMostrarGrid();
        bigInt( LoteJoinville.IiIIiiiiiiIiiI( "" ) , NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI( "" ) );
        // The varChar is sized 3 and bound to BalancaToledoCampoAdicionalNutricional through
        // classeEnum.
        varChar( LoteJoinville.IiIIiiiiiiIiiI( "" ) , NfseTributacaoRegularIbsCbsIPM.IiIIiiiiiiIiiI( "" ) , 3 ).classeEnum( BalancaToledoCampoAdicionalNutricional.class );
        // The numeric gets size arguments 5 and 1 and a default set by valorDefault.
        numeric( "" , LoteJoinville.IiIIiiiiiiIiiI( "" )  , 5 , 1 ).valorDefault( "" );
    }
}
