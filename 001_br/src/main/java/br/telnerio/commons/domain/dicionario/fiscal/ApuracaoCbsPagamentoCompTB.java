/*
 * Describes a second database table to the Tabela base class, also of type NOTAS_FISCAIS. The
 * constructor sets its names, primary key and reset flag. adicionaColunas declares a serial column
 * followed by bigint, integer, datetime, varchar and numeric columns. The class also adds three
 * foreign keys and one index, and it does not override adicionaChavesUnicas.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IcmsCTe;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

public class ApuracaoCbsPagamentoCompTB extends Tabela {

    public ApuracaoCbsPagamentoCompTB() {
        super(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(IcmsCTe.IiIIiiiiiiIiiI(""), "");
        // 5 >> 2 evaluates to 1, which is not zero, so setPodeResetar always receives true.
        setPodeResetar(5 >> 2 != 0);
    }

    @Override
    public void adicionaColunas() {
    	// Only this serial column is made notNull and hidden from the grid; every other column is
    	// declared with no modifier.
    	serial("", ConversorGarconREST.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
		integer(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
		integer(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
		dateTime("", IcmsCTe.IiIIiiiiiiIiiI(""));
		// 0x5f & 0x2e evaluates to 14, and the next varChar's 0x77 & 0x3a evaluates to 0x32, which
		// is 50.
		varChar(ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 0x5f & 0x2e);
		varChar(ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 0x77 & 0x3a);
		// All four numeric calls reduce to the pair 18 and 2, for example 0x53 & 0x3e = 0x12 and 5
		// >> 1 = 2.
		numeric(ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 0x53 & 0x3e, 5 >> 1);
		numeric(ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 0x3e & 0x53, 1 ^ 3);
		numeric(ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), 0x72 & 0x1f, 5 >> 1);
		numeric(ConversorGarconREST.IiIIiiiiiiIiiI(""), "", 0x1f & 0x72, -(-2));
		bigInt(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
		bigInt(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
		// The first foreign key has no atributos call, and the second and third get atributos(3),
		// from -(-3).
		addChaveEstrangeira(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
		addChaveEstrangeira(IcmsCTe.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
    }

    @Override
    public void adicionaIndices() {
	    // A single index is declared from two arguments.
	    addIndice(ConversorGarconREST.IiIIiiiiiiIiiI(""), IcmsCTe.IiIIiiiiiiIiiI(""));
    }

}
