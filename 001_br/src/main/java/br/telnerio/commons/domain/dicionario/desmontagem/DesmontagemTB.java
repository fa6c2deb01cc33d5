/*
 * Declares a CADASTROS table with the widest column set of the tables shown: a not-null serial
 * key, bigInt, varChar, dateTime, numeric and smallInt columns. The smallInt column is linked to
 * the StatusDesmontagem enum. The table adds two foreign keys and is published through the API,
 * with its description set in the constructor.
 */
package br.telnerio.commons.domain.dicionario.desmontagem;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.pojo.desmontagem.StatusDesmontagem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class DesmontagemTB extends Tabela {

    public DesmontagemTB() {

        // The description and primary key are set right after super, which Java requires to come
        // first.
        super(DadosImportadoXML.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setDescricaoTabelaApi(DadosImportadoXML.IiIIiiiiiiIiiI(""));
        setChavePrimaria(BuscaCepApi.IiIIiiiiiiIiiI(""), "");

    }

    @Override
    public void adicionaColunas() {

        serial("", DadosImportadoXML.IiIIiiiiiiIiiI(""))
                .notNull();

        bigInt(BuscaCepApi.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));
        
        // The two text columns take size arguments of 14 and, further down, 512.
        varChar("", BuscaCepApi.IiIIiiiiiiIiiI(""), 14);
        
        dateTime("", DadosImportadoXML.IiIIiiiiiiIiiI(""));
        
        bigInt(BuscaCepApi.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""));
        
        // Both numeric columns pass the same pair, 16 and 6, as their last two arguments, so any
        // change to one should be weighed against the other.
        numeric("", BuscaCepApi.IiIIiiiiiiIiiI(""), 16,
                6);
        
        numeric(DadosImportadoXML.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""), 16,
                6);

        varChar(DadosImportadoXML.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""), 512);
        
        // Here the enum link sits on a smallInt column, while DesmontagemOrigemTB links its enum
        // to a varChar column.
        smallInt(DadosImportadoXML.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusDesmontagem.class);
        
        bigInt(DadosImportadoXML.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""));
        
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        addChaveEstrangeira(DadosImportadoXML.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""), "", "");
        
        addChaveEstrangeira(DadosImportadoXML.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), "");
        
    }

    @Override
    protected void adicionaPublicaApi() {

        // Only the publication flag is needed here because the constructor already set the API
        // description.
        setPublicaApi(Boolean.TRUE);
        
    }

}
