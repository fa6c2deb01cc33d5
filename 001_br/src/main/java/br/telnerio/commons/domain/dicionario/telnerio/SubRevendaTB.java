/*
 * Defines a minimal VENDAS-type Tabela: a hidden serial key, two bigint columns and two foreign
 * keys. All names come from IiIIiiiiiiIiiI on DetalheImpostoPisNFE and EnderecoSimples.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class SubRevendaTB extends Tabela {

    public SubRevendaTB() {
        super(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {

        // Only the serial column is marked notNull and notMostrarGrid. Both bigints get neither
        // setting.
        serial("", EnderecoSimples.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),EnderecoSimples.IiIIiiiiiiIiiI(""));
        bigInt(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""),EnderecoSimples.IiIIiiiiiiIiiI(""));

    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The two foreign keys alternate which lookup class fills the first and third positions,
        // and both pass an empty string last.
        addChaveEstrangeira(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(EnderecoSimples.IiIIiiiiiiIiiI(""), DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""), "");

    }
}
