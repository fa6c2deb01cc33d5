/*
 * Defines one database table in the cadastros group by subclassing Tabela. The constructor hands
 * the superclass names and TipoTabela.CADASTROS, sets a one-column primary key and turns
 * podeResetar on. The overridden hooks then add five columns, one unique key over two columns and
 * two foreign keys. Every name and description comes from an IiIIiiiiiiIiiI call on an empty
 * string, so none of them can be read from this code.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class KitInteligenteTB extends Tabela {

    public KitInteligenteTB() {
        super(OperatorMercafacil.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(OperatorMercafacil.IiIIiiiiiiIiiI(""), new String[]{""});
        // (3 & 5) is 1, which is not 0, so resetting is always enabled.
        setPodeResetar((3 & 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required and hidden from the grid, and the two bigInt columns after
        // it are hidden as well.
        serial("", AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(OperatorMercafacil.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // These two columns take their type from the shared Dominio constants QUANTIDADE and
        // PERCENTUAL.
        dominio("", Dominio.QUANTIDADE, OperatorMercafacil.IiIIiiiiiiIiiI(""));
        dominio(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, OperatorMercafacil.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    protected void adicionaChavesUnicas() {
        // This is the table's only unique key: one name plus a two-column list.
        addChaveUnica(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), new String[]{OperatorMercafacil.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")});
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Each foreign key gets four name arguments and a descricao.
        addChaveEstrangeira(OperatorMercafacil.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), "").descricao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(OperatorMercafacil.IiIIiiiiiiIiiI(""), AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), OperatorMercafacil.IiIIiiiiiiIiiI(""), "").descricao(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
    }
}
