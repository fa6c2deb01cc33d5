/*
 * Produces one output file for a P-type record by querying the database and streaming the rows to
 * a writer. gerar names the file inside the given directory and passes gerarArquivo a callback.
 * gerarArquivo is inherited and supplies the BufferedWriter to registroP2. registroP2 assembles a
 * USelect with columns, right-joined entries, a two-group filter and an ordering, then hands the
 * query and writer to the inherited consumirSQL. The only state is the parameters object kept from
 * construction, from which the session's branch code is read each time the query is built.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.DetalheEventoCTe;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaInformacaoEnderecoEstadoMercadoLivre;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.ParametrosArquivoPaf;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

public class RegistroPafP extends AbstractGravaRegistroPaf {
	/**
	 * Kept for the lifetime of the generator; registroP2 reads the session's branch code from it,
	 * so it must be set before gerar is called.
	 */
	private ParametrosArquivoPaf param;

	/**
	 * Stores the reference as given; nothing is read from it until registroP2 builds its filter.
	 */
	public RegistroPafP(ParametrosArquivoPaf paf) {
		this.param = paf;
	}

	/**
	 * @param dir
	 */
	public void gerar(final File dir) {
		// The file name comes from a static helper, and the lambda adapts registroP2 to the
		// callback gerarArquivo expects; registroP2 runs only when gerarArquivo invokes it with a
		// writer.
		gerarArquivo(new File(dir, CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("")),
				buffer -> registroP2(buffer));
	}

	/**
	 * Gerar registro P2
	 * 
	 * @param buffer
	 * @throws IOException
	 */
	protected void registroP2(BufferedWriter buffer) throws IOException {

	    // The query object is filled by successive add calls, so the order of the add calls below
	    // decides the order of columns, joins and filter tokens.
	    USelect select = new USelect(DetalheEventoCTe.IiIIiiiiiiIiiI(""));

	    // Two-argument entries are plain columns; the second one carries only an empty name.
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI("")));
	    select.add(new ColunaSQL(""));
	    // From here on, each entry takes the four-argument form: two names, EnumJoin.RIGHT_JOIN
	    // and a one-element name array, so each brings in a column through a right join. The first
	    // two arguments alternate between the two helper classes from line to line.
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    // Unlike its neighbours, this join entry passes empty strings for its first two names.
	    select.add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), DetalheEventoCTe.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI("") }));
	    select.add(new ColunaSQL(DetalheEventoCTe.IiIIiiiiiiIiiI(""), CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN, new String[] { DetalheEventoCTe.IiIIiiiiiiIiiI("") }));

	    // WHERE
	    select.add(new Condicao(Separador.ABRE_PARENTESIS));
	    // The filter is a flat token sequence, so the parenthesis and logical-operator entries
	    // must stay exactly in this order to keep the grouping (A = branch OR A IS NULL) AND (B =
	    // 0 OR B IS NULL).
	    select.add(new Condicao("", Operador.IGUAL, param.getSessao().getCodigoFilial()));
	    select.add(new Condicao(OperadorLogico.OU));
	    // Matching null as well lets rows with no branch value through alongside the current
	    // branch's rows.
	    select.add(new Condicao("", Operador.IS_NULL));
	    select.add(new Condicao(Separador.FECHA_PARENTESIS));
	    // Both groups must hold; for example, with branch code 3, a row with branch 3 and second
	    // column 0 passes, while a row with branch 5 fails the first group whatever its second
	    // column holds.
	    select.add(new Condicao(OperadorLogico.E));
	    select.add(new Condicao(Separador.ABRE_PARENTESIS));
	    // The second group keeps rows whose column is 0 or null and drops any other value.
	    select.add(new Condicao(CobrancaInformacaoEnderecoEstadoMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
	    select.add(new Condicao(OperadorLogico.OU));
	    select.add(new Condicao(DetalheEventoCTe.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
	    select.add(new Condicao(Separador.FECHA_PARENTESIS));
	    // ORDER BY
	    select.add(new Ordem(""));

		// Execution and formatting of the rows are left to the inherited consumirSQL; any
		// IOException it raises propagates out of registroP2.
		consumirSQL(buffer, select);
	}

}
