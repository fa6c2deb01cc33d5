/*
 * Describes one database table to the Tabela base class. The constructor sets the table's
 * identity, the NOTAS_FISCAIS table type, the primary key and a reset flag. The four overridden
 * methods then declare the columns, one unique key, five foreign keys and one index. Columns are
 * declared through chained calls, so a modifier such as notNull or classeEnum applies to the
 * column returned by the call it is chained to.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.fiscal.SituacaoConciliacaoApuracaoCbs;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

public class ApuracaoCbsDebitoTB extends Tabela {

    public ApuracaoCbsDebitoTB() {
        super(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "");
        // (2 ^ 3) evaluates to 1, so setPodeResetar always receives true.
        setPodeResetar((2 ^ 3) != 0);
    }

    @Override
    public void adicionaColunas() {
    	
    	// The serial column is the only one in this method marked notNull and hidden from the
    	// grid; apart from the classeEnum call further down, every other column gets no modifier.
    	serial("", PdfParaLeitura.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The length expression 0x7e & 9 evaluates to 8.
		varChar(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), 0x7e & 9);
		integer(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
		integer("", FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		integer(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		// 0x7f & 0x32 keeps every bit of 0x32, so this argument is 50.
		varChar(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x7f & 0x32);
		dateTime(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		dateTime(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		dateTime(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		// Every numeric call in this method receives the same pair of values: 0x1f & 0x72 gives
		// 0x12, which is 18, and -(-2) gives 2. The other masks and shifts below reduce to the
		// same pair, for example 0x52 & 0x3f = 0x12 and 5 >> 1 = 2, and 1 ^ 3 = 2.
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x1f & 0x72, -(-2));
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x77 & 0x1a, -(-2));
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x12 & 0x7f, 1 ^ 3);
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x53 & 0x3e, -(-2));
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x52 & 0x3f, 5 >> 1);
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x56 & 0x3b, 1 ^ 3);
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x56 & 0x3b, 1 ^ 3);
		bigInt(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		bigInt(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		bigInt(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		bigInt(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
		numeric(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), 0x57 & 0x3a, -(-2));
		// This integer column is the only one given an enum class, linking it to
		// SituacaoConciliacaoApuracaoCbs through classeEnum.
		integer(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("")).classeEnum(SituacaoConciliacaoApuracaoCbs.class);
		bigInt(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
    	// A single unique key is declared, and all of its arguments go in one call.
    	addChaveUnica(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
		// Of the five foreign keys, the first two carry no atributos call, and the last three get
		// atributos(3), since -(-3) evaluates to 3.
		addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
		addChaveEstrangeira(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
		addChaveEstrangeira(PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
    }

    @Override
    public void adicionaIndices() {
	    // The table gets exactly one index.
	    addIndice(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""));
    }

}
