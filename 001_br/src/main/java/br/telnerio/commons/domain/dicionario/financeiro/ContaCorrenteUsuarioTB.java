/*
 * Declares a TipoTabela.CADASTROS table schema that is marked resettable. It has a serial column
 * chained with notNull, two bigInt columns without it, and two foreign keys. Each string argument
 * is a IiIIiiiiiiIiiI result from IBSCBSGrupo or CobrancaEmailWeb, or an empty literal.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

@SuppressWarnings( "serial" )
public class ContaCorrenteUsuarioTB extends Tabela {

    public ContaCorrenteUsuarioTB() {
        super( IBSCBSGrupo.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS );
        setChavePrimaria( IBSCBSGrupo.IiIIiiiiiiIiiI(""), "" );
        setPodeResetar( Boolean.TRUE );
    }

    @Override
    public void adicionaColunas() {
        serial( "", CobrancaEmailWeb.IiIIiiiiiiIiiI("") ).notNull();

        bigInt( IBSCBSGrupo.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI("") );
        bigInt( IBSCBSGrupo.IiIIiiiiiiIiiI(""), CobrancaEmailWeb.IiIIiiiiiiIiiI("") );

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira( IBSCBSGrupo.IiIIiiiiiiIiiI(""),CobrancaEmailWeb.IiIIiiiiiiIiiI(""), "", "" );

        // Both foreign keys use the four-argument form of addChaveEstrangeira. Only this second
        // one passes a computed string rather than an empty literal as its third argument.
        addChaveEstrangeira( IBSCBSGrupo.IiIIiiiiiiIiiI(""),CobrancaEmailWeb.IiIIiiiiiiIiiI(""), IBSCBSGrupo.IiIIiiiiiiIiiI(""), "" );
    }

}
