/*
 * Reconciles sales contracts with license activation logs read over JDBC from an external
 * database, and reports each client's contracts whose items have no matching license. imprimir
 * clears the shared revendas list, runs importarLicencaParaContratos, and then renders revendas
 * with UViewer. For each contract, the import fetches log entries through
 * buscarLogLicencasPorChave, which uses the lazily cached connection from getConnection. Licenses
 * with no matching item become items built by getContratoVendaItem. Those items are persisted
 * through gravarLicencaNoContrato, or only kept in memory when simulating. A second pass over the
 * NORMAL items records a critica for each item whose license product has no matching log entry.
 */
package br.telnerio.desktop.modulo.telnerio.relatorios;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.licenca.ProdutoLicencaRN;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.LicencaExterna;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaItem;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.domain.pojo.vendas.StatusContratoVendaItem;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaItemRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaClienteFinalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.util.JanelaProgresso;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressFBWarnings( value = { "DMI_CONSTANT_DB_PASSWORD", "SQL_PREPARED_STATEMENT_GENERATED_FROM_NONCONSTANT_STRING", "URF_UNREAD_FIELD" }, justification = "fonte é criptografado" )
public class ImportadorLicencaLogWebService extends JanelaRelatorio<ImportadorLicencaLogWebServiceView>
{
	//@formatter:off
	private static final String HOST = "";
	private static final String PORTA = "";
	private static final String BASE = "";
	// USUARIO and SENHA are the login passed to DriverManager.getConnection in getConnection.
	private static final String USUARIO = "";
	private static final String SENHA = "";
	//@formatter:on

	private Connection connection;
	// Filled by importarLicencaParaContratos and read by imprimir; it is only cleared at the start
	// of imprimir, so calling the import directly appends to earlier results.
	private List<Revenda> revendas = new ArrayList<>();

	// Holds one contract's report data; an empty criticas list means the contract needs no line in
	// the report.
	static class RevendaContrato
	{
		private String codigo;
		private String cliente;
		private List<String> criticas = new ArrayList<>();
	}

	// Holds one entry per client id from the import grouping, with every contract of that client,
	// including skipped ones.
	static class Revenda
	{
		private String descricaoRevenda;
		private List<RevendaContrato> contratos = new ArrayList<>();

		/**
		 * True when no contract has criticas, which includes an entry with no contracts; the
		 * Boolean result is used as the sort key in imprimir.
		 */
		private Boolean isOK()
		{
			return contratos.stream().noneMatch( rc -> rc.criticas.size() > 0 );
		}
	}

	// Enables the progress window, so criarJanelaProgresso is used and
	// importarLicencaParaContratos can drive it through getJanelaProgresso.
	public ImportadorLicencaLogWebService()
	{
		super( null, GerenciadorTarefas.IIiiIiiiiIIii( "" ) );
		setFormPanel( new ImportadorLicencaLogWebServiceView() );
		this.setUtilizarJanelaProgresso( true );
	}

	// The window is determinate because the import sets its maximum to the contract count and
	// advances it once per contract.
	@Override
	protected JanelaProgresso criarJanelaProgresso()
	{
		JanelaProgresso janela = new JanelaProgresso( true, false );
		janela.setTitle( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) );
		janela.setProgressoIndeterminado( false );
		return janela;
	}

	@Override
	protected void imprimir() throws UnicoMensagemUsuarioException
	{
		// The import only appends to revendas, so without this clear a second run would list every
		// client twice.
		revendas.clear();
		Long idCliente = getFormPanel().getEntidadeComponente().getValor();
		boolean isSimulacao = getFormPanel().getChkSimularImportacao().isSelected();
		// Passing a null contract id makes the import choose by client, or take all contracts when
		// the form value is null or zero.
		importarLicencaParaContratos( Contexto.getInstance().getSessao(), idCliente, null, isSimulacao );

		UViewer relatorio = new UViewer( true, GerenciadorTarefas.IIiiIiiiiIIii( "" ), getSaida(), getDelimitador(), new int[] { 100 } );
		relatorio.inicioRelatorio();
		relatorio.inicioTitulo();
		relatorio.escreveTitulo( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ), false );
		relatorio.fimTitulo();

		// Boolean orders false before true, so clients with criticas print first; List.sort is
		// stable, so each group keeps the order the entries were added.
		revendas.sort( Comparator.comparing( Revenda::isOK ) );
		for ( Revenda revenda : revendas )
		{
			relatorio.inicioLinha();

			// An OK client gets a single text line; any other client gets its name, a header line,
			// and then each contract that has criticas, with one line per message.
			if ( revenda.isOK() )
			{
				relatorio.escreveTexto( GerenciadorTarefas.IIiiIiiiiIIii( "" ) + revenda.descricaoRevenda + ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) );
				relatorio.fimLinha();
			}
			else
			{
				relatorio.escreveColuna( revenda.descricaoRevenda );
				relatorio.fimLinha();

				relatorio.inicioLinha();
				relatorio.escreveTexto( GerenciadorTarefas.IIiiIiiiiIIii( "" ) );
				relatorio.fimLinha();

				for ( RevendaContrato contrato : revenda.contratos )
				{
					if ( !contrato.criticas.isEmpty() )
					{
						relatorio.inicioLinha();
						relatorio.escreveTexto( contrato.cliente );
						relatorio.fimLinha();

						for ( String critica : contrato.criticas )
						{
							relatorio.inicioLinha();
							relatorio.escreveColuna( critica );
							relatorio.fimLinha();
						}
						relatorio.saltaLinha();
					}
				}
			}
			relatorio.saltaLinha();
		}

		relatorio.fimRelatorio();

		// For every saida value other than 4, the generated remessa is opened in JanelaRelatorio2.
		if ( getSaida() != 4 )
		{
			JanelaRelatorio2.visualizar( relatorio.getRemessa() );
		}
	}

	// Scope precedence is idContrato, then idCliente, then every contract; an empty selection ends
	// in the exception at the bottom. When simula is true, nothing is written and the simulated
	// items only feed the critica check.
	public void importarLicencaParaContratos( Sessao sessao, Long idCliente, Long idContrato, boolean simula ) throws UnicoMensagemUsuarioException
	{
		List<ContratoVenda> contratos;
		if ( idContrato != null )
		{
			contratos = new ArrayList<ContratoVenda>();
			contratos.add( (ContratoVenda) ContratoVendaRN.getInstance().buscarPorId( idContrato ) );
		}
		else if ( !Util.longNullOuZero( idCliente ) )
		{
			contratos = ContratoVendaRN.getInstance().buscarListaPorIdCliente( idCliente );
		}
		else
		{
			contratos = ContratoVendaRN.getInstance().buscarLista();
		}
		// The maximum is the total across all clients, because contador below is never reset
		// between clients; for example, clients with 2, 1 and 4 contracts move the label from 1 to
		// 7 of 7.
		getJanelaProgresso().setProgressoMaximo( contratos.size() );
		int contador = 0;
		if ( !Util.listNullOrEmpty( contratos ) )
		{
			// groupingBy rejects a null key, so every selected contract needs a non-null
			// idCliente; the iteration order of the resulting map is not specified.
			Map<Long, List<ContratoVenda>> mapaClienteContratos = contratos.stream().collect( Collectors.groupingBy( ContratoVenda::getIdCliente ) );
			for ( Map.Entry<Long, List<ContratoVenda>> cliente : mapaClienteContratos.entrySet() )
			{
				Map<String, Object> valores = EntidadeCommonRN.getInstance().buscarValoresPorID( cliente.getKey(), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ), GerenciadorTarefas.IIiiIiiiiIIii( "" ) );

				// The entry is added before any contract is checked, so a client whose contracts
				// are all skipped still appears, as OK.
				Revenda revenda = new Revenda();
				revenda.descricaoRevenda = valores.get( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) ) + GerenciadorTarefas.IIiiIiiiiIIii( "" ) + valores.get( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) );
				revendas.add( revenda );

				for ( ContratoVenda contrato : cliente.getValue() )
				{
					getJanelaProgresso().atualizaLabelAcao( new StringBuilder().append( GerenciadorTarefas.IIiiIiiiiIIii( "" ) ).append( ( ++contador ) ).append( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) ).append( contratos.size() ).toString() );
					getJanelaProgresso().setProgresso( contador );

					// Each contract is registered before the skip checks below, so skipped
					// contracts are listed but never get criticas.
					RevendaContrato revendaContrato = new RevendaContrato();
					revendaContrato.codigo = contrato.getCodigo();
					revendaContrato.cliente = new StringBuilder( "" ).append( contrato.getClienteFinal() ).append( GerenciadorTarefas.IIiiIiiiiIIii( "" ) ).append( contrato.getCpfCnpjClienteFinal() ).toString();
					revenda.contratos.add( revendaContrato );

					if ( contrato.getStatus().in( StatusContrato.ENCERRADO, StatusContrato.MIGRADO ) )
					{
						continue;
					}

					String chaveAtivacao = contrato.getChaveAtivacao();
					if ( Util.stringNullOrEmpty( chaveAtivacao ) )
					{
						continue;
					}

					List<LicencaExterna> licencas = buscarLogLicencasPorChave( chaveAtivacao );
					// Entries whose key resolved to no ProdutoLicenca, or whose product is an
					// update, take part in neither pass.
					licencas.removeIf( licenca -> licenca.getProdutoLicenca() == null || licenca.getProdutoLicenca().isAtualizacao() );

					if ( Util.listNullOrEmpty( licencas ) )
					{
						continue;
					}

					// A contract with no items at all is skipped entirely, so its logged licenses
					// are never added as items.
					List<ContratoVendaItem> itensContrato = ContratoVendaItemRN.getInstance().buscaListaPorContrato( contrato.getId() );
					if ( Util.listNullOrEmpty( itensContrato ) )
					{
						continue;
					}

					// Filled only in simulation, so the second pass sees the items that would have
					// been created as if they existed.
					List<ContratoVendaItem> itensNovos = new ArrayList<>();

					for ( LicencaExterna licenca : licencas )
					{
						// The product is looked up by the license key's prefix together with
						// contract extra12; licenses with no product are skipped.
						Produto produto = ProdutoRN.getInstance().buscarPorPrefixoLicenca( licenca.getLicenca(), contrato.getExtra12() );
						// A license counts as present when an item has the same service id; for
						// non-base products that require a CNPJ or a filial, the item's
						// informacaoAdicional must also contain the license CNPJ, so the same
						// product under two CNPJs needs two items. itensContrato is not updated
						// inside this loop.
						if ( produto == null || itensContrato.stream().anyMatch( item ->
						{
							if ( produto.getId().equals( item.getIdServico() ) )
							{
								if ( ( licenca.getProdutoLicenca().isRequerCNPJ() || licenca.getProdutoLicenca().isPerguntaFilial() ) && licenca.getProdutoLicenca().isBase() == false)
								{
									return item.getInformacaoAdicional().contains( licenca.getCnpjCliente() );
								}
								return true;
							}
							return false;
						} ) )
						{
							continue;
						}

						// Licenses that resolve to either user-increment product never create
						// items.
						if ( ProdutoLicencaRN.getInstance().getProduto( licenca.getLicenca() ).in( ProdutoLicenca.INCREMENTO_USUARIO_PLUS, ProdutoLicenca.INCREMENTO_USUARIO_GNIO ) )
						{
							continue;
						}

						// Never null here, because produto was checked above.
						ContratoVendaItem contratoVendaItem = getContratoVendaItem( produto, contrato.getId(), licenca );
						if ( simula )
						{
							itensNovos.add( contratoVendaItem );
						}
						else
						{
							gravarLicencaNoContrato( sessao, contratoVendaItem, licenca );
						}
					}

					// The appended simulated items are NORMAL, so they pass the status filter
					// below and are checked like stored ones.
					itensContrato.addAll( itensNovos );
					for ( ContratoVendaItem item : itensContrato )
					{
						if ( item.getStatus().equals( StatusContratoVendaItem.NORMAL ) == false )
						{
							continue;
						}

						Produto produto = ProdutoCommonRN.getInstance().buscarPorId( item.getIdServico() );
						// Extra1 links the item's product to a license product; items whose
						// product has none are not checked.
						if ( !Util.stringNullOrEmpty( produto.getExtra1() ) )
						{
							ProdutoLicenca produtoLicenca = ProdutoLicencaRN.getInstance().getProduto( produto.getExtra1() );
							if ( produtoLicenca == null )
							{
								continue;
							}

							// Uses the same matching rule as the first pass: a base product
							// matches any log entry of its ProdutoLicenca, while other CNPJ or
							// filial products also need the item to carry that entry's CNPJ.
							if ( !licencas.stream().anyMatch( licenca ->
							{
								ProdutoLicenca produtoL = ProdutoLicencaRN.getInstance().getProduto( licenca.getLicenca() );
								if ( produtoL.equals( produtoLicenca ) )
								{
									if ( produtoL.isRequerCNPJ() || produtoL.isPerguntaFilial() )
									{
										return produtoL.isBase() || item.getInformacaoAdicional().contains( licenca.getCnpjCliente() );
									}
									else
									{
										return true;
									}
								}
								return false;
							} ) )
							{
								// The message names the ProdutoLicenca and, only for non-base CNPJ
								// or filial products, appends the item's informacaoAdicional so
								// the missing CNPJ can be identified.
								String criticaProdutoContrato = new StringBuilder().append( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) )
										.append( produtoLicenca )
										.append( ( produtoLicenca.isRequerCNPJ() || produtoLicenca.isPerguntaFilial() ) && !produtoLicenca.isBase() ? new StringBuilder( "" )
												.append( GerenciadorTarefas.IIiiIiiiiIIii( "" ) )
												.append( item.getInformacaoAdicional() )
												.toString() : "" )
										.append( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) )
										.toString();

								revendaContrato.criticas.add( criticaProdutoContrato );
							}
						}
					}
				}
			}
		}
		else
		{
			throw new UnicoMensagemUsuarioException( GerenciadorTarefas.IIiiIiiiiIIii( "" ), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) );
		}
	}

	// A null item is ignored. incluir must run first because it returns the id that
	// atualizarCamposAdicionais needs. The license's company name and CNPJ are then recorded on
	// the contract.
	private void gravarLicencaNoContrato( Sessao sessao, ContratoVendaItem contratoVendaItem, LicencaExterna licenca ) throws UnicoMensagemUsuarioException
	{
		if ( contratoVendaItem != null )
		{
			Long idContratoVendaItem = ContratoVendaItemRN.getInstance().incluir( contratoVendaItem, sessao );
			ContratoVendaItemRN.getInstance().atualizarCamposAdicionais( idContratoVendaItem, true, licenca.getLicenca() );
			ContratoVendaClienteFinalRN.getInstance().gravarRazaoSocialCNPJ( sessao, contratoVendaItem.getIdContrato(), licenca.getRazaoSocialCliente(), licenca.getCnpjCliente() );
		}
	}

	// Returns null when there is no product. informacaoAdicional holds the CNPJ for CNPJ or filial
	// products and the license key otherwise, which is the value the import's matching searches
	// in. NORMAL status puts the item in the second pass.
	private ContratoVendaItem getContratoVendaItem( Produto produto, Long idContrato, LicencaExterna licenca )
	{
		ContratoVendaItem contratoItemAdicionar = null;
		if ( produto != null )
		{
			contratoItemAdicionar = new ContratoVendaItem();
			contratoItemAdicionar.setIdContrato( idContrato );
			contratoItemAdicionar.setIdServico( produto.getId() );
			contratoItemAdicionar.setDataInclusao( licenca.getDataAtivacao() );
			contratoItemAdicionar.setQuantidade( BigDecimal.ONE );
			if ( licenca.getProdutoLicenca() != null )
			{
				if ( licenca.getProdutoLicenca().isRequerCNPJ() || licenca.getProdutoLicenca().isPerguntaFilial() )
				{
					contratoItemAdicionar.setInformacaoAdicional( licenca.getCnpjCliente() );
				}
				else
				{
					contratoItemAdicionar.setInformacaoAdicional( licenca.getLicenca() );
				}
			}
			contratoItemAdicionar.setStatus( StatusContratoVendaItem.NORMAL );
			contratoItemAdicionar.setObservacao( GerenciadorTarefas.IIiiIiiiiIIii( "" ) );
		}
		return contratoItemAdicionar;
	}

	// Returns an empty list when the query yields no row or the row has fewer than three fields.
	// Otherwise it parses the third field into entries whose parts are company name, CNPJ, license
	// key and activation date, at positions 0, 1, 3 and 4. Entries with fewer than five parts are
	// dropped.
	private List<LicencaExterna> buscarLogLicencasPorChave( String chave ) throws UnicoMensagemUsuarioException
	{
		List<LicencaExterna> licencas = new ArrayList<LicencaExterna>();
		//@formatter:off
		final String 
			sql = new StringBuilder(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ))
			.append(chave)
			.append(GerenciadorTarefas.IIiiIiiiiIIii( "" ))
			.toString();
		//@formatter:on
		try (PreparedStatement pstmt = getConnection().prepareStatement( sql );)
		{
			try (ResultSet rs = pstmt.executeQuery();)
			{
				// Only the first row of the result is read.
				if ( rs.next() )
				{
					String dados = rs.getString( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) );
					String[] dadosSeparados = dados.split( GerenciadorTarefas.IIiiIiiiiIIii( "" ) );
					if ( dadosSeparados.length >= 3 )
					{
						String[] caminhos = dadosSeparados[2].split( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) );
						int length = caminhos.length;
						for ( int i = 0; i < length; i++ )
						{
							String info = caminhos[i];
							String[] partes = info.split( GerenciadorTarefas.IIiiIiiiiIIii( "" ) );
							// the activation date is read from index 4
							if ( partes.length >= 5 )
							{
								String razaoSocial = partes[0];
								String cnpj = CPFCNPJ.formataCpfCnpj( partes[1] );
								String licenca = partes[3];
								LocalDate dataAtivacao = DataHoraFactory.string2LocalDate( partes[4], "" );
								boolean isLicencaValida = true;
								// A license is rejected only when LicencaManager reports it as
								// local and either its key has the given prefix or the whole row
								// text contains one of the four given markers.
								if ( LicencaManager.getInstance().isLicencaLocal( licenca )
										&& ( licenca.startsWith( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) )
										|| dados.contains( GerenciadorTarefas.IIiiIiiiiIIii( "" ) )
										|| dados.contains( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) )
										|| dados.contains( GerenciadorTarefas.IIiiIiiiiIIii( "" ) )
										|| dados.contains( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) ) ) )
								{
									isLicencaValida = false;
								}

								if ( isLicencaValida )
								{
									LicencaExterna licenca2 = new LicencaExterna();
									licenca2.setCnpjCliente( cnpj );
									licenca2.setRazaoSocialCliente( razaoSocial );
									licenca2.setLicenca( licenca );
									licenca2.setDataAtivacao( dataAtivacao );
									// The lookup may return null; the import then removes that
									// entry.
									licenca2.setProdutoLicenca( ProdutoLicencaRN.getInstance().getProduto( licenca2.getLicenca() ) );
									licencas.add( licenca2 );
								}
							}
						}
					}
				}
			}
		}
		catch ( SQLException e )
		{
			// Dropping the cached connection makes the next getConnection call open a new one
			// instead of reusing a failed one.
			connection = null;
			throw new UnicoMensagemUsuarioException( GerenciadorTarefas.IIiiIiiiiIIii( "" ), new StringBuilder( "" ).append( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) ).append( chave ).toString(), e );
		}
		return licencas;
	}

	// Opens the connection once, loading the driver class by name before DriverManager, and reuses
	// it on later calls until an SQL error clears it. Errors are rethrown as UnicoException with
	// the cause attached.
	private Connection getConnection()
	{
		try
		{
			if ( connection == null )
			{
				connection = null;
				String br2 = GerenciadorTarefas.IIiiIiiiiIIii( "" );
				Class.forName( ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ) );
				connection = DriverManager.getConnection( br2, USUARIO, SENHA );
			}
		}
		catch ( ClassNotFoundException | SQLException error )
		{
			throw new UnicoException( GerenciadorTarefas.IIiiIiiiiIIii( "" ), ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii( "" ), error );
		}
		return connection;
	}
}
