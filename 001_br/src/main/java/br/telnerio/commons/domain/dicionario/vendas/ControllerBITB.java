/*
 * Declares the schema of a table of type OUTRAS, unlike the VENDAS tables beside it, as a subclass
 * of Tabela. It does not call setPodeResetar. Its four columns are each chained with
 * notMostrarGrid. It adds one unique key and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;

public class ControllerBITB extends Tabela {

    public ControllerBITB() {
        super(ProtestoItau.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(ProtestoItau.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Only the serial and bigInt columns are also chained with notNull; the date and smallInt
        // columns are not.
        serial("", "").notNull().notMostrarGrid();
        bigInt(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        date("", RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ProtestoItau.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesUnicas() {
        // addChaveUnica takes three arguments here, the same shape as the candidate key in
        // ContratoVendaNotaFiscalTB.
        addChaveUnica(ProtestoItau.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This single foreign key is not chained with descricao.
        addChaveEstrangeira(ProtestoItau.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), "", "");
    }
}
