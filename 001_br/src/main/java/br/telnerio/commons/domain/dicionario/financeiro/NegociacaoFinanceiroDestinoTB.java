/*
 * Declares a financial-kind table as a Tabela subclass. The constructor passes its identifiers and
 * primary key, adicionaColunas declares its columns through the inherited builders, and
 * adicionaChavesEstrangeiras adds one foreign key. Most identifiers come from IiIIiiiiiiIiiI calls
 * on TransactionStartRequest or TcIdentificacaoIntermediarioServico.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.financeiro.TipoNegociacaoFinanceiroDestino;

public class NegociacaoFinanceiroDestinoTB extends Tabela  {

    /**
     * Registers the table as TipoTabela.FINANCEIRO, then names the primary key with an empty
     * literal as its second argument.
     */
    public NegociacaoFinanceiroDestinoTB() {
        super(TransactionStartRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(TransactionStartRequest.IiIIiiiiiiIiiI(""), "");
    }

	@Override
	public void adicionaColunas() {
		// The serial column is the only one in this method chained with notNull, so every other
		// column here is declared without that call.
		serial("", TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI("")).notNull();
		bigInt(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		// 5>>2 evaluates to 1, so this varChar receives the integer 1, and classeEnum links the
		// column to the TipoNegociacaoFinanceiroDestino enum.
		varChar(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),5>>2).classeEnum(TipoNegociacaoFinanceiroDestino.class);
		smallInt(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		bigInt(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
        // The bitwise constants are plain integers: 127&35 gives 35 here, and in the lines below
        // 111&26 and 127&10 give 10, 127&50 gives 50 and 125&22 gives 20.
        varChar(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),127&35);
        bigInt(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
        varChar(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),111&26);
		varChar(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""),127&10);
		varChar(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 127&50);
		varChar(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 125&22);
		date("",TransactionStartRequest.IiIIiiiiiiIiiI(""));
		// 124&15 and 44&95 both evaluate to 12, and 5>>1 to 2, so both numeric columns receive 12
		// and 2. Each is chained with grid, which receives another IiIIiiiiiiIiiI result.
		numeric("",TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), 124&15, 5>>1).grid(TransactionStartRequest.IiIIiiiiiiIiiI(""));
		numeric(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), TransactionStartRequest.IiIIiiiiiiIiiI(""), 44&95, 5>>1).grid(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
		bigInt(TransactionStartRequest.IiIIiiiiiiIiiI(""),TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
        // The table's single foreign key; like the primary key call, it ends with an empty
        // literal.
        addChaveEstrangeira(TransactionStartRequest.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), TransactionStartRequest.IiIIiiiiiiIiiI(""),"");
	}

}
