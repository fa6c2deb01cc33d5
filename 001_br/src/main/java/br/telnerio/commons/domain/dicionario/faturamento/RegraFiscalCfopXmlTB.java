/*
 * Declares a fiscal-rule table in the NOTAS_FISCAIS group whose layout matches its sibling tables
 * except for a 4-character varChar column. The constructor sets identity, primary key and reset
 * permission. The hooks add a hidden serial column, a required bigInt, one foreign key with a
 * description and one index, all named through static helper calls.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uviewer.ColunaParametro;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class RegraFiscalCfopXmlTB extends Tabela {

    public RegraFiscalCfopXmlTB() {
        super(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "");
        // Allows this table to be reset, as every fiscal-rule table here does.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", ColunaParametro.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI("")).notNull();
        // The third argument, 4, is this column's character limit.
        varChar(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), 4);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The key takes four arguments: three come from helpers and the last is an empty literal.
        addChaveEstrangeira(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""),
                LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), "").descricao(ColunaParametro.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        // Declared protected, so only subclasses and classes in this package can call it directly.
        addIndice(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ColunaParametro.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""));
    }
}
