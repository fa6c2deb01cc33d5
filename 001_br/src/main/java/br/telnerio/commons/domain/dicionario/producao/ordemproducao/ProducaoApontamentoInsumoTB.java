/*
 * Builds the production table for input postings on top of Tabela. It declares a generated key and
 * several bigint reference columns. It also holds a quantity with six decimals, two PRECO10
 * values, one PRECO6 value and a six-character text field. adicionaChavesEstrangeiras then links
 * five columns to other tables, and the last link also gets a description.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.Merchant;

/**
 * Tabela apontamento de insumo.
 */
public class ProducaoApontamentoInsumoTB extends Tabela {

    public ProducaoApontamentoInsumoTB() {
        // Both identifiers come from IiIIiiiiiiIiiI calls, and the table type is PRODUCAO.
        super(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), TipoTabela.PRODUCAO);
        setChavePrimaria(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // Unlike the sibling tables, this serial key gets a second argument from IiIIiiiiiiIiiI,
        // while still being required and hidden from the grid.
        serial("", Merchant.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        bigInt(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""));
        // Precision 15 and scale 6 give nine integer digits, so the largest value is
        // 999999999.999999.
        numeric("", CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), 15, 6);
        bigInt(Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        bigInt(Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        // PRECO6 is used here, while the later price columns use PRECO10.
        dominio(Merchant.IiIIiiiiiiIiiI(""), Dominio.PRECO6, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        // The text is limited to 6 characters.
        varChar(Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), 6);
        dominio(Merchant.IiIIiiiiiiIiiI(""), Dominio.PRECO10, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        dominio(Merchant.IiIIiiiiiiIiiI(""), Dominio.PRECO10, CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
        // This last bigint column follows the price columns and ends the declaration order.
        bigInt(Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Five foreign keys are declared, in alternating identifier patterns.
        addChaveEstrangeira(Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), "");
        // Only this key sets a description, by chaining descricao onto the value
        // addChaveEstrangeira returns.
        addChaveEstrangeira(Merchant.IiIIiiiiiiIiiI(""), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), Merchant.IiIIiiiiiiIiiI(""), "").descricao(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""));
    }
}
