/*
 * Defines one database table as a subclass of Tabela: the constructor sets the table's identity,
 * its TipoTabela.PAF_ECF type, its primary key and its reset flag, and the overridden hooks
 * declare columns, column listeners, a unique key, foreign keys and indices. Every table, column,
 * key and index name given to these builders comes from an IiIIiiiiiiIiiI call on one of several
 * imported classes, not from a literal written here. Two listeners add behaviour after column
 * actions: one calls SqlNativo.copiaDadosColunaTabela only when the action code is 0, and the
 * other always runs a native SQL command built from the table name and the id of
 * StatusSincEvlarix.PENDENTE. The class declares no fields, so all schema state is what the
 * inherited Tabela builder calls record.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcRetCancelamentoNfse1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.StatusAgrupadorConta;
import br.telnerio.commons.domain.pojo.enuns.StatusSincEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque.ConsultaEstoqueProdutoMagazordEcommerce;

import evlarix.pojo.StatusAgendamentoPedido;
import evlarix.pojo.StatusReplicacaoServidorPrimario;
import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * To change the table, edit the builder calls inside the hooks below, since the class holds no
 * state of its own.
 */
public class ContaClienteTB extends Tabela
{
	public ContaClienteTB()
	{
		// Passes two names, the flag true, another name and the PAF_ECF table type to Tabela; what
		// the flag controls is decided by Tabela.
		super(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), true, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		// Registers the primary key before any column hook runs, so the key name is fixed as soon
		// as the object is constructed.
		setChavePrimaria(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), "");
		// Sets the podeResetar flag to true for every instance, since no other path in this class
		// changes it.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas()
	{
		// Each call registers one column with a name and a second text value, in the order written
		// here. The serial column comes first and is the only column in this method chained with
		// notNull.
		serial("", DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("")).notNull();
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// For varChar the third argument is the maximum length, so this column holds at most 14
		// characters and the next one at most 60.
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 14);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 60);
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		date("", FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
		// Three consecutive dateTime columns; unlike the date column just above, these keep a time
		// of day as well as a date.
		dateTime(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
		dateTime(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
		dateTime(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""));
		// Numeric precision 12 with scale 2 allows up to ten digits before the decimal point and
		// two after, so the largest magnitude is 9999999999.99.
		numeric(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "", 12, 2);
		numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12, 2);
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		integer(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		integer(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 20);
		integer(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 20);
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 18);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 60);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 40);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 18);
		// Chaining classeEnum ties the stored small integer to the constants of the given enum;
		// this column uses EnumSimNao, as does the one declared near the end of the method.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(EnumSimNao.class);
		// Same small-integer-to-enum binding, here against SituacaoEvlarix.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(SituacaoEvlarix.class);
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// Small integer bound to TipoPedidoEvlarix constants.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(TipoPedidoEvlarix.class);
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// A fixed-length character column of 40; the method declares four character columns, all
		// with length 40.
		character(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 40);
		// Bound to StatusSincEvlarix, the same enum whose PENDENTE id the second column listener
		// places into its SQL command.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(StatusSincEvlarix.class);
		// Dominio columns take their type from Dominio.PRECO_UNITARIO and are given no explicit
		// size, unlike the varChar and numeric calls.
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 10);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 255);
		// notMostrarGrid is chained onto three bigInt columns in this method, this one and two
		// further down.
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.notMostrarGrid();
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 50);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 16);
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 60);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 12);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 255);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 255);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 255);
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.notMostrarGrid();
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 32);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 32);
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dateTime(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// Small integer bound to TipoIntegracaoEvlarix constants.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(TipoIntegracaoEvlarix.class);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 64);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 40);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 16);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 32);
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// Small integer bound to StatusAgrupadorConta constants.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(StatusAgrupadorConta.class);
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		character(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 40);
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 60);
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// Small integer bound to StatusAguardarVenda constants.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(StatusAguardarVenda.class);
		character(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 40);
		// Small integer bound to StatusAgendamentoPedido constants.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(StatusAgendamentoPedido.class);
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		dominio(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// Small integer bound to StatusReplicacaoServidorPrimario constants; the next column
		// reuses EnumSimNao.
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(StatusReplicacaoServidorPrimario.class);
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.classeEnum(EnumSimNao.class);
		// The third and last bigInt column chained with notMostrarGrid.
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.notMostrarGrid();
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 60);
		bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		character(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 40);
		smallInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		// The last column declared; at 120 characters it is the only varChar with that length.
		varChar(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), 120);
	}

	/**
	 * Attaches behaviour to two columns: the first listener through getColuna and setListener, the
	 * second through addColunaListener with a name.
	 */
	@Override
	protected void adicionaColunaListener()
	{
		// The listener is set on the Coluna object that getColuna returns for this name, so that
		// column must be among those this table knows.
		getColuna(FormaPagamentoIPM.IiIIiiiiiiIiiI("")).setListener(new ColunaListener()
		{

			// Empty on purpose, so nothing happens before the column action.
			@Override
			public void beforeAction(final Coluna coluna, final int codigo) throws UnicoMensagemUsuarioException
			{//nada

			}

			@Override
			public void afterAction(final Coluna coluna, final int codigo) throws UnicoMensagemUsuarioException
			{
				// Only action code 0 triggers the copy; every other code leaves the data
				// untouched.
				if (codigo == 0)
				{
					// All three names passed to copiaDadosColunaTabela come from IiIIiiiiiiIiiI
					// calls on ConsultaEstoqueProdutoMagazordEcommerce and InformacoesDesconto.
					SqlNativo.copiaDadosColunaTabela(ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), ConsultaEstoqueProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""));
				}
			}
		});

		// Unlike the first listener, this one is registered through addColunaListener with the
		// column name passed directly.
		addColunaListener(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new ColunaListener()
		{

			// Empty, matching the first listener: no work before the action.
			@Override
			public void beforeAction(final Coluna coluna, final int codigo) throws UnicoMensagemUsuarioException
			{//nada

			}

			// The codigo argument is never read, so the command below runs after every action on
			// this column, whatever its code.
			@Override
			public void afterAction(final Coluna coluna, final int codigo) throws UnicoMensagemUsuarioException
			{
				final StringBuilder sINSERTSQL = new StringBuilder();
				// Despite its name, this variable holds the table's own name from getNome(),
				// reached through ContaClienteTB.this because the code sits in an anonymous class.
				final String sCOLUMNSQL = ContaClienteTB.this.getNome();
				// 4 & 3 is 0 (binary 100 & 011), so the fragment goes in at index 0 of the
				// still-empty builder, which gives the same result as an append.
				sINSERTSQL.insert(4 & 3, TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
				// The command is the first fragment, then the table name, a second fragment and
				// the numeric id of StatusSincEvlarix.PENDENTE, written as text by
				// StringBuilder.append.
				sINSERTSQL.append(sCOLUMNSQL).append(TcRetCancelamentoNfse1.IiIIiiiiiiIiiI("")).append(StatusSincEvlarix.PENDENTE.getId());
				// Runs the assembled text through SqlNativo.executaComandoSql as a single native
				// command.
				SqlNativo.executaComandoSql(sINSERTSQL.toString());
			}
		});
	}

	/**
	 * Declares one unique key, built from two names given by IiIIiiiiiiIiiI calls.
	 */
	@Override
	public void adicionaChavesUnicas()
	{
		addChaveUnica(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Declares seven foreign keys, each with four arguments; two of them are then chained with
	 * atributos.
	 */
	@Override
	public void adicionaChavesEstrangeiras()
	{
		addChaveEstrangeira(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
		// 3 & 5 is 1 (binary 011 & 101 = 001), so atributos receives 1 here.
		addChaveEstrangeira(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""))
			.atributos(3 & 5);
		// -(-1) is also 1, so this foreign key gets the same atributos value as the one above.
		addChaveEstrangeira(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI(""), "")
			.atributos(-(-1));
	}

	/**
	 * Declares two indices, each with a name and an array of two column names; in a composite
	 * index the order of the array sets the order of the key columns.
	 */
	@Override
	public void adicionaIndices()
	{
		// The first index and its two-column array.
		addIndice(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), new String[]
		{ FormaPagamentoIPM.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI("") });
		// The second index and its two-column array.
		addIndice(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), new String[]
		{ DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), FormaPagamentoIPM.IiIIiiiiiiIiiI("") });
	}
}
