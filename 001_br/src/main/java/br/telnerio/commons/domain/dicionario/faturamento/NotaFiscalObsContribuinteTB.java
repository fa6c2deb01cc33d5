/*
 * Defines a table in the NOTAS_FISCAIS group holding a serial key, two bigint columns and one text
 * column of up to 255 characters, with two foreign keys. The constructor sets the identifiers, the
 * primary key and the reset flag, and the two overrides declare the columns and the keys.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

public class NotaFiscalObsContribuinteTB extends Tabela {

    public NotaFiscalObsContribuinteTB(){

        super(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas(){

        // The serial column is marked notNull, but unlike the one in NotaFiscalObsFiscoTB it is
        // not hidden from the grid.
        serial("", "")
            .notNull();

        bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
        bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
        varChar(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), 255);

    }

    @Override
    public void adicionaChavesEstrangeiras(){

        // Neither foreign key chains descricao, whereas the single key in NotaFiscalObsFiscoTB
        // does.
        addChaveEstrangeira(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
                EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
                InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), "");

    }

}
