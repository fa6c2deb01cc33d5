/*
 * Defines a resettable cadastro table with a serial key, a required smallInt, a required
 * 20-character text column, a smallInt bound to EnumSimNao and two numeric columns of size 5 and
 * 3.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TaraTB extends Tabela {

    public TaraTB() {
        super(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        smallInt("", GCredPresNFE.IiIIiiiiiiIiiI("")).notNull();
        varChar(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""), 20).notNull();
        // classeEnum(EnumSimNao.class) ties this smallInt to that enum.
        smallInt(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""), GCredPresNFE.IiIIiiiiiiIiiI(""))
                .classeEnum(EnumSimNao.class);
         // If 5 and 3 are precision and scale as in SQL NUMERIC(5,3), then each value has up to
         // five digits with three after the point, for example 12.345.
         numeric(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") ,GCredPresNFE.IiIIiiiiiiIiiI("") ,5 ,3);
         numeric(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("") ,GCredPresNFE.IiIIiiiiiiIiiI("") ,5 ,3);
    }
}
