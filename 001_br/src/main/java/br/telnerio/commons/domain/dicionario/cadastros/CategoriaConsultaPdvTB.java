/*
 * Declares a cadastro table on Tabela with a serial key, an integer, a varChar sized 30 and a
 * smallInt. Like CampoAdicionalNutricionalTB, it sets the primary key but does not call
 * setPodeResetar, and it adds no keys or indices.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.Tributacao;

public class CategoriaConsultaPdvTB
        extends Tabela {

    public CategoriaConsultaPdvTB() {
        super( TransmissorRemoto.IiIIiiiiiiIiiI( "" ) ,
                Tributacao.IiIIiiiiiiIiiI( "" )  , TipoTabela.CADASTROS );
        setChavePrimaria( TransmissorRemoto.IiIIiiiiiiIiiI( "" ) , "" );
    }

    @Override
    protected void adicionaColunas() {
        serial( "" , Tributacao.IiIIiiiiiiIiiI( "" )  ).notNull().notMostrarGrid();
        integer( "" , TransmissorRemoto.IiIIiiiiiiIiiI( "" )  );
        varChar( Tributacao.IiIIiiiiiiIiiI( "" ) , TransmissorRemoto.IiIIiiiiiiIiiI( "" )  , 30 );
        // This smallInt has no classeEnum, unlike the smallInt columns in CartaoClienteTB and
        // BonificacaoOrigemTB.
        smallInt( Tributacao.IiIIiiiiiiIiiI( "" ) , TransmissorRemoto.IiIIiiiiiiIiiI( "" )  );
    }
}
