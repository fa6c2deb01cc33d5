/*
 * Defines one table of the SQL model by extending Tabela: the constructor sets the table's
 * identity, type OUTRAS, primary key and reset flag, and three overridden hooks declare its
 * columns, foreign keys and single index through methods inherited from Tabela. Names and labels
 * come from IiIIiiiiiiIiiI calls on ContaClienteLocker and SolicitarCadastroProdutoResponse.
 * Column types include serial, bigint, timestamp, smallint, text, fixed-size numerics and the
 * Dominio types PRECO6, PRECO10, PERCENTUAL and PERCENTUAL4. The class declares no fields of its
 * own, so every definition it makes goes through a Tabela method.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import evdemex.helper.ContaClienteLocker;

/**
 * Holds no state besides what the Tabela constructor and the inherited declaration methods record,
 * so each instance describes the same table.
 */
public class FormacaoPrecoLogTB extends Tabela {

	public FormacaoPrecoLogTB() {
		// Table is built with two IiIIiiiiiiIiiI results and TipoTabela.OUTRAS; the two results
		// come from different helper classes, so changing either call changes a different
		// constructor argument.
		super(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        // Primary key is set right after super and before any hook runs, using one IiIIiiiiiiIiiI
        // result plus a plain literal as its second argument.
        setChavePrimaria(ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
        // -(-1) is 1 and 1 != 0 is true, so setPodeResetar always receives true here.
        setPodeResetar(-(-1) != 0);
	}

	/**
	 * Declares every column in a fixed sequence of inherited builder calls; several calls return a
	 * builder that is chained with notNull, notMostrarGrid or funcionalidade to add flags to that
	 * column only.
	 */
	@Override
	public void adicionaColunas() {
        // Only column created with serial, and the only one chained with notNull; it is also
        // flagged notMostrarGrid, and its first argument is a literal rather than an
        // IiIIiiiiiiIiiI result.
        serial("", SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""))
            .notNull().notMostrarGrid();

        // Four bigint columns follow the serial one, declared in two pairs with no chained flags.
        bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
        bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));

        bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
        bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));

        // Single dateTime column, flagged notMostrarGrid like the two smallInt columns that
        // follow.
        dateTime(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

        smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
        smallInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

        // Precision and scale are computed: 0x2c & 0x5f keeps only bits 0x0c, giving 12, and 5 >>
        // 1 gives 2, so this column is numeric(…, 12, 2).
        numeric(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), 0x2c & 0x5f, 5 >> 1).notMostrarGrid();

        // Two PRECO6 domain columns; the first takes an IiIIiiiiiiIiiI label, while the second's
        // third argument is a literal.
        dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.PRECO6, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));

        dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.PRECO6, "");

        // From here on the first argument comes from SolicitarCadastroProdutoResponse and the
        // second from ContaClienteLocker, the reverse of the calls above.
        smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).notMostrarGrid();

        smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("")).notMostrarGrid();

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        // These two PRECO6 columns are tied to Funcionalidade.CUSTOS_ADICIONAIS via
        // funcionalidade; the three that follow carry no such link.
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CUSTOS_ADICIONAIS);
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI("")).funcionalidade(Funcionalidade.CUSTOS_ADICIONAIS);
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

		// smallInt with no notMostrarGrid, unlike the earlier smallInt columns.
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));

        // First of two text columns; the other is declared after the block of numeric(…, 12, 2)
        // columns further down.
        text(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));

        // Every precision expression in this block evaluates to 12 and every scale to 2: 0x2d &
        // 0x5e = 12, 1 ^ 3 = 2, 0x5c & 0x2f = 12, -(-2) = 2, 0x6f & 0x1c = 12, 0x6c & 0x1f = 12,
        // 0x3c & 0x4f = 12, 5 >> 1 = 2.
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x2d & 0x5e, 1 ^ 3);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x3c & 0x4f, 5 >> 1);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x5c & 0x2f, -(-2));
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x6f & 0x1c, -(-2));
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x6c & 0x1f, 5 >> 1);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x3c & 0x4f, 1 ^ 3);

        // PERCENTUAL domain column each followed by a numeric column; 0x1c & 0x6f = 12 and 5 >> 1
        // = 2, so the numeric is again (12, 2), and the same holds for the pair at 96 and 97.
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x1c & 0x6f, 5 >> 1);

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x3c & 0x4f, 5 >> 1);

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        // Only column in the table typed PERCENTUAL4; the PERCENTUAL column just above uses the
        // shorter domain.
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL4, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        // 0x2d & 0x5e = 12 and -(-2) = 2, so numeric(…, 12, 2).
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x2d & 0x5e, -(-2));

        // Two more PRECO6 domain columns placed between the numeric and the PERCENTUAL groups.
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        // Three PERCENTUAL and numeric pairs; 0x4c & 0x3f, 0x5e & 0x2d and 0x3f & 0x4c each leave
        // only bits 0x0c, so every numeric here is (12, 2).
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x4c & 0x3f, 5 >> 1);

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x5e & 0x2d, 5 >> 1);

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x3f & 0x4c, 1 ^ 3);

        // Three more numeric columns whose expressions all reduce to 12 and 2: 0x2d & 0x5e, 0x3f &
        // 0x4c and 0x4f & 0x3c give 12; 5 >> 1, 1 ^ 3 and -(-2) give 2.
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x2d & 0x5e, 5 >> 1);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x3f & 0x4c, 1 ^ 3);

        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 0x4f & 0x3c, -(-2));

        // From here precision and scale are written as the literals 12 and 2, the same values the
        // bitwise expressions above produce.
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);

        // PRECO10 domain column; the second one comes after the next pair of numerics, and they
        // are the only PRECO10 columns.
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);

        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO10, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);

        // Last PERCENTUAL domain column, followed by a run of ten numeric(…, 12, 2) columns.
        dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ContaClienteLocker.IiIIiiiiiiIiiI(""));

        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);

        // Second text column, placed between the last two runs of numeric columns.
        text(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));

        // Final four numeric(…, 12, 2) columns, which close the column list.
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), 12, 2);
		}

	/**
	 * Registers four foreign keys, each call taking four arguments built from IiIIiiiiiiIiiI
	 * results and literals.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
        // The only foreign key whose first three arguments all come from IiIIiiiiiiIiiI calls, and
        // the only one that starts with a SolicitarCadastroProdutoResponse result.
        addChaveEstrangeira(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
        // This call and the next have identical arguments, so they produce the same foreign-key
        // definition twice.
        addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
    }

	/**
	 * Declares the table's only secondary index.
	 */
	@Override
	public void adicionaIndices() {
        // Index takes two IiIIiiiiiiIiiI results, one from each helper class, in the same order as
        // the later column declarations.
        addIndice(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
    }
}
