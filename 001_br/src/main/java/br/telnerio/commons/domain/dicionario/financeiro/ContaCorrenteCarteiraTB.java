/*
 * Declares a table schema by extending Tabela. The constructor hands the superclass two computed
 * strings and TipoTabela.CADASTROS, then sets a primary key from one computed string and an empty
 * literal. adicionaColunas registers six columns through inherited builder calls, and
 * adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.AckEvent;

@SuppressWarnings( "serial" )
public class ContaCorrenteCarteiraTB extends Tabela {

    public ContaCorrenteCarteiraTB() {
        super( AckEvent.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS );
        setChavePrimaria( AckEvent.IiIIiiiiiiIiiI(""), "" );
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one here chained with notNull. The other five columns
        // carry no such call.
        serial( "", DadosImportadoXML.IiIIiiiiiiIiiI("") ).notNull();

        bigInt( AckEvent.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI("") );
        varChar( AckEvent.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 100 );
        varChar( AckEvent.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 50 );

        // classeEnum links this small integer column to EnumSimNao. It is the only column in this
        // table with an enum attached.
        smallInt( AckEvent.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI("") )
                .classeEnum(EnumSimNao.class);

        varChar( AckEvent.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 100 );
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira( AckEvent.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""), "" );
    }

}
