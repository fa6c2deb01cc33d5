/*
 * Describes one table in the TipoTabela.CADASTROS category for the inherited Tabela model. The
 * constructor hands the superclass two name strings and the category, then registers a one-column
 * primary key. adicionaColunas declares seven columns through the inherited type builders, and
 * adicionaChavesEstrangeiras adds a single foreign key. Nothing in this class calls its own
 * overrides, so when they run is decided outside it.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSolicitacaoMovimentacaoSicoob;

import evdemex.helper.ContaClienteLocker;

public class RoteiroVendaTB extends Tabela {

    public RoteiroVendaTB() {
        super(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS );
		String nome = ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI("");
		// -(-1) evaluates to 1 and 3 & 4 to 0, so the key array has exactly one slot, filled at
		// index 0; a wider key needs a larger array and more indices.
		String[] strings = new String[-(-1)];
strings[3 & 4] = "";
		setChavePrimaria(nome, strings);
    }

    @Override
    public void adicionaColunas() {
	    // Only this first, serial column is chained with notNull(); the six columns after it get
	    // no constraint call.
	    serial("", ContaClienteLocker.IiIIiiiiiiIiiI("")).notNull();
        text(ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), "");
        date(ContaClienteLocker.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        // Same builder and argument expressions as the line above; any difference between the two
        // columns comes only from what IiIIiiiiiiIiiI returns at each call.
        date(ContaClienteLocker.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        text(ContaClienteLocker.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
        smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The one foreign key; the last of its four arguments is a literal.
        addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), ResultadoSolicitacaoMovimentacaoSicoob.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
    }

}
