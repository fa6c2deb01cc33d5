/*
 * Declares one fiscal-rule table as a Tabela subclass in the NOTAS_FISCAIS group. The constructor
 * sets the table's identity text, its primary key and its reset permission. The three override
 * hooks then declare the columns (a serial column, a required bigInt and a varChar capped at 7),
 * one foreign key and one index, each built from text returned by static helper calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.pojo.nfce.StatusTransmissaoNfce;

public class RegraFiscalCestTB extends Tabela {
    public RegraFiscalCestTB() {
        // Every text argument is computed through a static helper call rather than kept in a
        // field, so each new instance makes these calls again.
        super(CancelarArquivoResult.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(CancelarArquivoResult.IiIIiiiiiiIiiI(""), "");
        // Sets the inherited reset flag to true for this table.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(CancelarArquivoResult.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")).notNull();
        // The limit 7 is what sets this table apart from the CFOP and CST tables, which otherwise
        // follow the same pattern with limits of 4 and 3.
        varChar(CancelarArquivoResult.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), 7);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // descricao is chained on the value that addChaveEstrangeira returns, so the description
        // belongs to this key only.
        addChaveEstrangeira(CancelarArquivoResult.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), "").descricao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(CancelarArquivoResult.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""));
    }
}
