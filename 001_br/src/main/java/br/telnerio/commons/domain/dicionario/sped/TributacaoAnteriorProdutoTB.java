/*
 * Describes a table of kind OUTRAS with a one-column primary key. It sets no API description and
 * does not override API publication. Its columns are a serial, three bigInt columns, a varChar two
 * wide bound to the CstPisCofins enum, two numeric(12, 4) columns and two date columns.
 * adicionaChavesEstrangeiras then registers three foreign keys, and the table declares no indexes
 * or unique keys.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.FinanceiroHelper;

public class TributacaoAnteriorProdutoTB extends Tabela {

    public TributacaoAnteriorProdutoTB() {
        super(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""), TipoTabela.OUTRAS);
        String nomeChave = FinanceiroHelper.decodificar("");
        // -(-1) is 1 and 2 & 5 is 0, so the key array's only slot is filled.
        String[] colunas = new String[-(-1)];
        colunas[2 & 5] = "";
        setChavePrimaria(nomeChave, colunas);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one chained with notNull and notMostrarGrid; the others
        // keep the base-class defaults.
        serial("", "").notNull().notMostrarGrid();
        bigInt(EmitenteMDFE.decodificar(""), "");
        // 1 ^ 3 is 2, the width of the column that classeEnum binds to CstPisCofins.
        varChar(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""), 1 ^ 3).classeEnum(CstPisCofins.class);
        // 0x6e & 0x1d and 0x7c & 0xf on the next line both reduce to 0x0c, so both numeric columns
        // get precision 12 with scale -(-4) = 4.
        numeric(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""), 0x6e & 0x1d, -(-4));
        numeric(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""), 0x7c & 0xf, -(-4));
        bigInt(FinanceiroHelper.decodificar(""), "");
        bigInt(EmitenteMDFE.decodificar(""), "");
        date(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""));
        date(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign keys are registered one call at a time in this order. In each call the last
        // argument is a literal and the first three are decodificar results.
        addChaveEstrangeira(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""), FinanceiroHelper.decodificar(""), "");
        addChaveEstrangeira(EmitenteMDFE.decodificar(""), FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""), "");
        addChaveEstrangeira(FinanceiroHelper.decodificar(""), EmitenteMDFE.decodificar(""), FinanceiroHelper.decodificar(""), "");
    }
}
