/*
 * Declares a fiscal-rule table in the NOTAS_FISCAIS group that holds a required bigInt reference
 * and a varChar of at most 3 characters next to a hidden serial column. The constructor fixes
 * identity, primary key and reset permission. Separate override hooks add one foreign key and one
 * index, each built from static helper calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.sistema.Atualizacao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class RegraFiscalCstXmlTB extends Tabela {

    public RegraFiscalCstXmlTB() {
        super(Atualizacao.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(Atualizacao.IiIIiiiiiiIiiI(""), "");
        // Turns on the inherited reset flag.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column alone is named by an empty literal; its second argument still comes
        // from a helper.
        serial("", ImpostoIpiNFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(Atualizacao.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI("")).notNull();
        // Limit 3 is the narrowest varChar among these fiscal-rule tables.
        varChar(Atualizacao.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), 3);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The description attaches to this key through the returned builder.
        addChaveEstrangeira(Atualizacao.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""),
                Atualizacao.IiIIiiiiiiIiiI(""), "").descricao(ImpostoIpiNFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(Atualizacao.IiIIiiiiiiIiiI(""), ImpostoIpiNFE.IiIIiiiiiiIiiI(""), Atualizacao.IiIIiiiiiiIiiI(""));
    }
}
