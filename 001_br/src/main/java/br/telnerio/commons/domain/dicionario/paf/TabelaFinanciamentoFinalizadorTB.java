/*
 * Declares another table in the CADASTROS category through Tabela. It has a serial key, a required
 * small integer, a numeric column, a second small integer, two text columns and a single candidate
 * key. It overrides neither adicionaChavesEstrangeiras nor checkOut, so those hooks run as
 * inherited.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

public class TabelaFinanciamentoFinalizadorTB extends Tabela {

    public TabelaFinanciamentoFinalizadorTB() {
        super(HibridoBanrisul.textoHibrido(""), TotalizaCancelamentoFechamento.textoTotaliza(""), TipoTabela.CADASTROS);
        setChavePrimaria(HibridoBanrisul.textoHibrido(""), "");
    }

    @Override
    public void adicionaColunas() {
        this.serial("", TotalizaCancelamentoFechamento.textoTotaliza("")).notNull();
        this.varChar("", HibridoBanrisul.textoHibrido(""), 0x77 & 0xe);
        // Apart from the serial key, this smallInt is the only column marked notNull.
        this.smallInt(TotalizaCancelamentoFechamento.textoTotaliza(""), HibridoBanrisul.textoHibrido("")).notNull();
        this.numeric(TotalizaCancelamentoFechamento.textoTotaliza(""), "", 0x2d & 0x5e, 5 >> 1);
        this.smallInt(HibridoBanrisul.textoHibrido(""), TotalizaCancelamentoFechamento.textoTotaliza(""));
        // The length mask mixes a hex operand with a decimal one, and like the rest it is folded
        // at compile time.
        this.varChar(HibridoBanrisul.textoHibrido(""), TotalizaCancelamentoFechamento.textoTotaliza(""), 0x7f & 6);
    }

    @Override
    public void adicionaChaveCandidata() {
        this.addChaveCandidata(HibridoBanrisul.textoHibrido(""), "");
    }
}
