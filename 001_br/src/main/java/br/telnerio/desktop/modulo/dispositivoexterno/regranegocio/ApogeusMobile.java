/*
 * Exchanges fixed-width text tables with a mobile sales device. exportar runs each enabled
 * criaTabela* builder, which reads records through the CommonRN/RN singletons and writes one
 * padded line per record into a byte buffer stored in a Malote. importaTabelas does the reverse:
 * for each file in a received Malote it picks a parser by file-name prefix, slices each line by
 * character position into a HashMap and passes it to a CommonRN service that persists it. The
 * parsers share mapCodigoNovoCliente and pedidos, so the new-client file must be processed before
 * orders and non-sales, and orders before items. The per-id caches cut repeated lookups during
 * export.
 */
package br.telnerio.desktop.modulo.dispositivoexterno.regranegocio;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.MensagemVendedor;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.entidade.MetaVenda;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.CondicaoPagamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.MensagemVendedorCommonRN;
import br.telnerio.commons.domain.regranegocio.MetaVendaCommonRN;
import br.telnerio.commons.domain.regranegocio.NaoVendaCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoItemCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoEstoqueCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.dispositivoexterno.regranegocio.DispositivoExterno;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransmissao;
import br.telnerio.desktop.tooltip.MensagemSistema;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * FindBugs' DM_DEFAULT_ENCODING warning is silenced because every export PrintStream writes with
 * the platform default charset, while the import readers decode with Util.CHARSET_WINDOWS_1252.
 * The class builds the fixed-width layouts of the DispositivoExterno contract, so any change to a
 * field width or field order here shifts every later column the device reads.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ApogeusMobile implements DispositivoExterno {

	/**
	 * Maps a device client code (the first ten columns of a new-client line) to the Entidade id
	 * that the import either found or created. The order and non-sale parsers resolve their client
	 * column through it, so a code missing from this import's new-client file resolves to null.
	 */
	private HashMap<Long, Long> mapCodigoNovoCliente;
	/**
	 * Keyed by the string form of an order code, holding the id returned by geraPedidoPorMap. The
	 * item parser passes the whole map to geraItemPorMap to attach items, and
	 * atualizarOrdenacaoItens then walks it once all item lines are read.
	 */
	private HashMap<String, Long> pedidos;
	/**
	 * Export-side lookup caches, one per entity type, keyed by id. Each is created lazily by its
	 * public getter and filled by the matching busca* method. Nothing in this class clears them,
	 * so they live as long as the instance does.
	 */
	private HashMap<Long, Entidade> cacheEntidade;
	private HashMap<Long, Filial> cacheFilial;
	private HashMap<Long, Produto> cacheProduto;
	private HashMap<Long, HierarquiaGrupoProduto> cacheGrupo;
	private HashMap<Long, Cidade> cacheCidade;
	private HashMap<Long, Estado> cacheEstado;
	private HashMap<Long, NotaFiscal> cacheNotaFiscal;
	private HashMap<Long, Pedido> cacheDav;
	private HashMap<Long, EventoFinanceiro> cacheEventoFinanceiro;
	private HashMap<Long, FinanceiroLancamento> cacheFinanceiroLancamento;
	/**
	 * Holds the parsed new-client map of each client that already existed when matched by
	 * buscarPorCpfCnpjAtivando, keyed by that entity's id. importaTabelas returns it to the
	 * caller.
	 */
	private HashMap<Long, HashMap<String, Object>> mapDadosClienteGravado;
	
	/**
	 * Must run before importaTabelas: the parsers call get/put on these three maps without null
	 * checks, so a fresh instance would throw NullPointerException. The caches are not reset here.
	 */
	@Override
	public void iniciar() {
		// Replacing the maps on each call means client codes and order ids from an earlier import
		// cannot leak into the next one.
		this.mapCodigoNovoCliente = new HashMap<>();
		this.pedidos = new HashMap<>();
		this.mapDadosClienteGravado = new HashMap<>();
	}
	
	/**
	 * Writes one fixed-width line per client that buscarListaClientes returns for the date range.
	 * Related vendors, city and state are resolved through the caches, and the finished buffer is
	 * added to the malote. An IOException is wrapped in UnicoMensagemUsuarioException, while the
	 * other builders use UnicoException.
	 */
	private void criaTabelaClientes(Sessao sessao, Malote malote, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			List<Entidade> clientes = EntidadeCommonRN.getInstance().buscarListaClientes(dataInicial, dataFinal);
			if (clientes != null) {
				// Looked up once before the loop and used as the first-vendor column for any
				// client without a first representative.
				String codigoPrimeiroVendedor = buscaPrimeiroCodigoVendedor();
				for (Entidade cliente : clientes) {
					Entidade vendedor = null;
					Entidade vendedor2 = null;
					Entidade vendedor3 = null;
					// The three representative ids are optional and each is resolved on its own,
					// so a client may have a second vendor without a first one.
					if (cliente.getIdRepresentante() != null) {
						vendedor = buscaEntidade(cliente.getIdRepresentante());
					}
					if (cliente.getIdRepresentante2() != null) {
						vendedor2 = buscaEntidade(cliente.getIdRepresentante2());
					}
					if (cliente.getIdRepresentante3() != null) {
						vendedor3 = buscaEntidade(cliente.getIdRepresentante3());
					}
					// getEndereco() is dereferenced here with no null check, so a client without
					// an address throws before any of its fields are written.
					Cidade cidade = buscaCidade(cliente.getEndereco().getIdCidade());
					Estado estado = buscaEstado(cliente.getEndereco().getIdEstado());
					out.append(this.formataBigDecimal(cliente.getCodigo(), 10));
					// For legal entities (JURIDICA) the 45-character column gets the razão social
					// and the next 30 get the name. For anyone else the name goes first and the
					// second column is blank.
					out.append(this.formataString(TipoPessoa.JURIDICA.equals(cliente.getTipoPessoa()) ? cliente.getRazaoSocial() : cliente.getNome(), 45));
					out.append(this.formataString(TipoPessoa.JURIDICA.equals(cliente.getTipoPessoa()) ? cliente.getNome() : "", 30));
					out.append(this.formataString(cliente.getEndereco() != null ? cliente.getEndereco().getEndereco() : "", 45));
					out.append(this.formataString(cliente.getEndereco() != null ? cliente.getEndereco().getBairro() : "", 35));
					out.append(this.formataString(cidade != null ? cidade.getNome() : "", 25));
					out.append(this.formataString(estado != null ? estado.getCodigo() : "", 2));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					// formataBigDecimal needs a non-null text, so every missing vendor becomes ""
					// or the first-vendor code before padding to three positions.
					out.append(this.formataBigDecimal(vendedor != null ? vendedor.getCodigoApogeus() : codigoPrimeiroVendedor, 3));
					out.append(this.formataBigDecimal(vendedor2 != null ? vendedor2.getCodigoApogeus() : "", 3));
					out.append(this.formataBigDecimal(vendedor3 != null ? vendedor3.getCodigoApogeus() : "", 3));
					out.append(LicencaView.IIiiIiiiiIIii(""));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataString(Util.formatarString(cliente.getTelefone() != null ? cliente.getTelefone().replaceAll(LicencaView.IIiiIiiiiIIii(""), "") : "", NotaFiscalTransmissao.IIiiIiiiiIIii("")), 20));
					out.append(this.formataString(Util.formatarString(cliente.getFax() != null ? cliente.getFax().replaceAll(LicencaView.IIiiIiiiiIIii(""), "") : "", NotaFiscalTransmissao.IIiiIiiiiIIii("")), 20));
					out.append(this.formataString(cliente.getEmail(), 200));
					// setScale(2) without a rounding mode throws ArithmeticException if the credit
					// limit has more than two nonzero decimals. A value such as 1500 becomes
					// "1500.00", then loses every match of the fixed pattern before it is padded
					// to ten positions.
					out.append(this.formataBigDecimal(cliente.getLimiteCredito().setScale(2).toString().replaceAll(LicencaView.IIiiIiiiiIIii(""), ""), 10));
					out.append(this.formataString(cliente.getObservacao(), 100));
					out.append(this.formataString("", 100));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					// The stored price-level index starts at zero and is written one-based. For
					// example, index 0 is written as "1" in a four-wide field, and the new-client
					// import subtracts 1 again when it reads the value back.
					out.append(this.formataString(cliente.getPautaPreco() != null ? String.valueOf(cliente.getPautaPreco().longValue() + 1) : "", 4));
					out.append(this.formataBigDecimal("", 2));
					out.append(LicencaView.IIiiIiiiiIIii(""));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					// The branch code is appended raw, with no padding, so its length sets where
					// every following column starts.
					out.append(sessao.getFilial() != null ? sessao.getFilial().getCodigo() : "");
					out.append(this.formataString("", 8));
					out.append(this.formataBigDecimal("", 4));
					out.append(this.formataBigDecimal("", 5));
					out.append(this.formataString(cliente.getContato() != null ? cliente.getContato().getNome() : "", 30));
					out.append(cliente.getContato() != null && cliente.getContato().getDataNascimento() != null ? Util.formataDataHora(cliente.getContato().getDataNascimento(), LicencaView.IIiiIiiiiIIii("")) : NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataBigDecimal("", 8));
					out.append(this.formataBigDecimal("", 4));
					out.append(LicencaView.IIiiIiiiiIIii(""));
					out.append(LicencaView.IIiiIiiiiIIii(""));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(LicencaView.IIiiIiiiiIIii(""));
					out.append(this.formataBigDecimal("", 8));
					// A tipo-pessoa id of 0 selects one fixed flag and the CPF mask. Any other id
					// selects the other flag and the CNPJ mask.
					out.append(cliente.getTipoPessoa().getId().intValue() == 0 ? NotaFiscalTransmissao.IIiiIiiiiIIii("") : LicencaView.IIiiIiiiiIIii(""));
					out.append(this.formataString(Util.formatarString(cliente.getCnpjCpf(), cliente.getTipoPessoa().getId().intValue() == 0 ? TipoMascara.CPF.getId() : TipoMascara.CNPJ.getId()), 20));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(LicencaView.IIiiIiiiiIIii(""));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataString("", 143));
					// The address number is written near the end of the record, after 143 blank
					// positions, rather than next to the street name.
					out.append(this.formataString(cliente.getEndereco().getNumero(), 30));
					out.append(this.formataString("", 69));
					out.append(Util.lineSeparator);
				}
			}
			// The PrintStream must be flushed and closed before bout is handed to the malote.
			// Otherwise buffered text could be missing from the stored file.
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(LicencaView.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Writes one line for each price level combined with each receivable document type. Types with
	 * a negative id, or with the PAGAR action, are skipped. For example, three levels and four
	 * eligible types give twelve lines.
	 */
	private void criaTabelaCobrancaEmpresa(Sessao sessao, Malote malote) {
		try {			
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			Object[] nivelPreco = PautaPreco.getInstance().getListPautaPreco(sessao);
			List<TipoDocumentoFinanceiro> tiposFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarLista();
			if (nivelPreco != null && tiposFinanceiro != null) {
				for (Object objetoPauta : nivelPreco) {
					PautaPreco pauta = (PautaPreco) objetoPauta;
					for (TipoDocumentoFinanceiro tipo : tiposFinanceiro) {
						// A negative id is skipped here and in criaTabelaVencimento, so only
						// non-negative document types reach the device.
						if (tipo.getId().compareTo(0L) < 0) {
							continue;
						}
						if (TipoAcaoFinanceiro.PAGAR.equals(tipo.getAcao())) {
							continue;
						}
						out.append(this.formataBigDecimal(tipo.getId().toString(), 3));
						out.append(this.formataString(tipo.getDescricao(), 15));
						out.append(sessao.getFilial() != null ? sessao.getFilial().getCodigo() : LicencaView.IIiiIiiiiIIii(""));
						// The fixed text is parsed as a BigDecimal before it is written, so a
						// non-numeric value would throw NumberFormatException before anything is
						// written.
						out.append(this.formataBigDecimal(new BigDecimal(NotaFiscalTransmissao.IIiiIiiiiIIii("")).toString(), 12));
						// pauta.getId() + 1 + "" adds the numbers first and concatenates after, so
						// a level id of 2 produces "3", not "21".
						out.append(this.formataString(pauta.getId() + 1 + "", 4));
						out.append(this.formataBigDecimal("", 2));
						out.append(this.formataString("", 1));
						out.append(this.formataString("", 43));
						out.append(Util.lineSeparator);
					}
				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(LicencaView.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
	}
	
	/**
	 * Writes one price-and-stock line for each price level combined with each non-service product,
	 * in the order that buscarLista returns them. The price comes from ProdutoRN.buscaPrecoProduto
	 * with a null third argument, rounded HALF_EVEN to two decimals. The stock is the session
	 * branch's balance, or branch 0 when there is no branch.
	 */
	private void criaTabelaPrecosProdutos(Sessao sessao, Malote malote) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			Object[] nivelPreco = PautaPreco.getInstance().getListPautaPreco(sessao);
			List<Produto> produtos = ProdutoCommonRN.getInstance().buscarLista();
			if (nivelPreco != null && produtos != null) {
				for (Object objetoPauta : nivelPreco) {
					PautaPreco pauta = (PautaPreco) objetoPauta;
					Iterator<Produto> itprod = produtos.iterator();
					while (itprod.hasNext()) {
						Produto produto = itprod.next();
						if (TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
							continue;
						}
						out.append(this.formataString(produto.getCodigo(), 16));
						// HALF_EVEN rounding means 10.125 becomes "10.12" and 10.135 becomes
						// "10.14" before the value is padded to nine positions.
						out.append(this.formataBigDecimal(ProdutoRN.getInstance().buscaPrecoProduto(sessao, produto, null).setScale(2, RoundingMode.HALF_EVEN).toString(), 9));
						out.append(this.formataBigDecimal("", 9));
						out.append(this.formataBigDecimal("", 9));
						out.append(this.formataBigDecimal("", 9));
						out.append(this.formataBigDecimal("", 9));
						out.append(this.formataBigDecimal("", 9));
						BigDecimal estoqueAtual = BigDecimal.ZERO;
						// Without a session branch the balance is looked up for branch id 0. A
						// null SaldoEstoque leaves the value at zero.
						SaldoEstoque saldoEstoque = SaldoEstoqueCommonRN.getInstance().buscarSaldoEstoque(sessao.getFilial() != null ? sessao.getFilial().getId().longValue() : 0L, produto.getId(), 0);
						if (saldoEstoque != null) {
							BigDecimal quantidade = saldoEstoque.getQuantidade();
							// saldo negativo é exportado como zero
							if (quantidade.compareTo(BigDecimal.ZERO) < 0) {
								quantidade = BigDecimal.ZERO;
							}
							// Three decimals with HALF_EVEN rounding, so 7.12345 is written as
							// "7.123". A clamped negative balance is written as "0.000".
							estoqueAtual = quantidade.setScale(3, RoundingMode.HALF_EVEN);
						}
						out.append(this.formataBigDecimal(estoqueAtual.toString(), 11));
						out.append(this.formataString(pauta.getId() + 1 + "", 4));
						out.append(sessao.getFilial() != null ? sessao.getFilial().getCodigo() : LicencaView.IIiiIiiiiIIii(""));
						// The discount and surcharge percentages are written through
						// BigDecimal.toString() without rescaling, so a value stored as 5 and one
						// stored as 5.00 produce different text.
						out.append(this.formataBigDecimal(produto.getPercentualMaximoDesconto().toString(), 5));
						out.append(this.formataBigDecimal(produto.getPercentualMaximoAcrescimo().toString(), 5));
						out.append(this.formataBigDecimal("", 5));
						out.append(this.formataBigDecimal("", 5));
						out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
						out.append(this.formataBigDecimal("", 5));
						// As with the credit limit, setScale(2) without rounding throws
						// ArithmeticException on a COFINS rate with more than two nonzero
						// decimals.
						out.append(this.formataBigDecimal(produto.getAliquotaCofins().setScale(2).toString().replaceAll(LicencaView.IIiiIiiiiIIii(""), ""), 5));
						out.append(this.formataBigDecimal("", 5));
						out.append(this.formataBigDecimal("", 9));
						out.append(this.formataBigDecimal("", 9));
						out.append(this.formataString("", 9));
						out.append(this.formataString("", 7));
						out.append(this.formataString("", 9));
						// The one-character flag picks one of two fixed values depending on
						// isPodeSerBrinde().
						out.append(this.formataString(produto.isPodeSerBrinde() ? NotaFiscalTransmissao.IIiiIiiiiIIii("") : LicencaView.IIiiIiiiiIIii(""), 1));
						out.append(this.formataString("", 9));
						out.append(this.formataString("", 6));
						out.append(this.formataString("", 7));
						out.append(this.formataString("", 7));
						out.append(this.formataString("", 9));
						out.append(this.formataString("", 1));
						out.append(this.formataString("", 50));
						out.append(Util.lineSeparator);
					}
				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(NotaFiscalTransmissao.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Writes the product table for items returned by buscarListaPorDataCadastroAlteracao for the
	 * range, skipping services and inactive products. The product group comes from the cached
	 * buscaGrupo lookup and is left blank when it is not found.
	 */
	private void criaTabelaProdutos(Sessao sessao, Malote malote, LocalDate dataInicial, LocalDate dataFinal) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			List<Produto> produtos = ProdutoCommonRN.getInstance().buscarListaPorDataCadastroAlteracao(dataInicial, dataFinal);
			if (produtos != null) {
				Iterator<Produto> it = produtos.iterator();
				while (it.hasNext()) {
					Produto produto = it.next();
					if (TipoRegistroProduto.SERVICO.equals(produto.getTipo())) {
						continue;
					}
					if (produto.isInativo()) {
						continue;
					}
					// buscaGrupo returns a HierarquiaGrupoProduto, which is held here through the
					// Hierarquia type. Only getId and getNome are used from it.
					Hierarquia grupo = buscaGrupo(produto.getIdHierarquia());
					out.append(this.formataString(produto.getCodigo(), 16));
					out.append(this.formataString(produto.getNome(), 40));
					out.append(this.formataString(produto.getUnidadeMedida(), 3));
					out.append(this.formataString("", 3));
					out.append(this.formataString("", 10));
					out.append(sessao.getFilial() != null ? sessao.getFilial().getCodigo() : NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataBigDecimal(grupo != null ? grupo.getId() + "" : "", 6));					
					out.append(this.formataString(grupo != null ? grupo.getNome() : "", 20));
					// The weight is scaled to three decimals without rounding, so a weight with
					// more decimals throws ArithmeticException.
					out.append(this.formataBigDecimal(produto.getPeso().setScale(3).toString().replaceAll(LicencaView.IIiiIiiiiIIii(""), ""), 12));
					out.append(this.formataBigDecimal(new BigDecimal(NotaFiscalTransmissao.IIiiIiiiiIIii("")).toString(), 5));
					// The change date is used when present, otherwise the registration date. The
					// one-character flag on the next line records which of the two was used.
					out.append(Util.formataDataHora(produto.getDataAlteracao() != null ? produto.getDataAlteracao() : produto.getDatacadastro(), LicencaView.IIiiIiiiiIIii("")));
					out.append(this.formataString(produto.getDataAlteracao() != null ? NotaFiscalTransmissao.IIiiIiiiiIIii("") : LicencaView.IIiiIiiiiIIii(""), 1));
					out.append(this.formataString(produto.getObservacao(), 20));
					out.append(this.formataBigDecimal("", 9));
					out.append(this.formataBigDecimal("", 9));
					out.append(this.formataBigDecimal("", 9));
					out.append(this.formataBigDecimal("", 5));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataString("", 5));
					out.append(this.formataString("", 44));
					out.append(Util.lineSeparator);
				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(NotaFiscalTransmissao.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
		}
		
		
	}
	
	/**
	 * Writes one line per price level: branch code, a blank two-digit field, the level name
	 * truncated or padded to 15, and the one-based level number.
	 */
	private void criaTabelaPrazoPauta(Sessao sessao, Malote malote) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			Object[] nivelPreco = PautaPreco.getInstance().getListPautaPreco(sessao);
			if (nivelPreco != null) {
				for (Object objetoPauta : nivelPreco) {
					PautaPreco pauta = (PautaPreco) objetoPauta;
					out.append(sessao.getFilial() != null ?  sessao.getFilial().getCodigo() : NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataBigDecimal("", 2));
					out.append(this.formataString(pauta.getNome(), 15));
					out.append(this.formataString(pauta.getId() + 1 + "", 4));
					out.append(this.formataString("", 50));
					out.append(Util.lineSeparator);
				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(LicencaView.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
	}
	

	/**
	 * Writes one line for each vendor combined with each price level, all carrying the same fixed
	 * values. With five vendors and three levels that makes fifteen lines, and nothing is written
	 * if either list is null.
	 */
	private void criaTabelaPauta(Sessao sessao, Malote malote) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);			
			List<Entidade> listaVendedores = EntidadeCommonRN.getInstance().buscarListaVendedores(null, null, false);
			Object[] nivelPreco = PautaPreco.getInstance().getListPautaPreco(sessao);
			if (listaVendedores != null && nivelPreco != null) {
				for (Entidade vendedor : listaVendedores) {
					String codigoApogeus = vendedor.getCodigoApogeus();
					for (Object objetoPauta : nivelPreco) {
						PautaPreco pauta = (PautaPreco) objetoPauta;
						out.append(sessao.getFilial() != null ? sessao.getFilial().getCodigo() : LicencaView.IIiiIiiiiIIii(""));
						out.append(this.formataBigDecimal(codigoApogeus, 3));
						out.append(this.formataString(pauta.getId() + 1 + "", 4));
						out.append(this.formataString(pauta.getNome(), 15));
						out.append(this.formataBigDecimal(NotaFiscalTransmissao.IIiiIiiiiIIii(""), 8));
						out.append(this.formataBigDecimal(LicencaView.IIiiIiiiiIIii(""), 8));
						out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
						out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
						out.append(LicencaView.IIiiIiiiiIIii(""));
						out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
						out.append(LicencaView.IIiiIiiiiIIii(""));
						out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));						
						out.append(this.formataString("", 50));
						out.append(Util.lineSeparator);
					}
				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(LicencaView.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Writes payment-term lines for each price level combined with each non-negative document type
	 * and each active condition whose scope is VENDA or COMPRA_VENDA. For example, two levels,
	 * three types and four eligible conditions give 24 lines.
	 */
	private void criaTabelaVencimento(Sessao sessao, Malote malote) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			Object[] nivelPreco = PautaPreco.getInstance().getListPautaPreco(sessao);
			List<CondicaoPagamento> condicoesPagto = CondicaoPagamentoCommonRN.getInstance().buscarLista();
			List<TipoDocumentoFinanceiro> tiposFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarLista();
			if (nivelPreco != null && tiposFinanceiro != null && condicoesPagto != null) {
				for (Object objetoPauta : nivelPreco) {
					PautaPreco pauta = (PautaPreco) objetoPauta;
					Iterator<TipoDocumentoFinanceiro> it = tiposFinanceiro.iterator();					
					while (it.hasNext()) {
						TipoDocumentoFinanceiro tipoFinanceiro = it.next();
						if (tipoFinanceiro.getId().compareTo(0L) < 0) {
							continue;
						}
						for (CondicaoPagamento condPagto : condicoesPagto) {
							CondicaoPagamento condicoes = condPagto;
							// getEscopo() is called without a null check, so a condition with no
							// scope throws NullPointerException.
							if (!condicoes.getEscopo().equals(EscopoCondicaoPagamento.VENDA) && !condicoes.getEscopo().equals(EscopoCondicaoPagamento.COMPRA_VENDA)	) {
								continue;
							}
							if (condicoes.isInativo()) {
								continue;
							}
							out.append(sessao.getFilial() != null ? sessao.getFilial().getCodigo() : LicencaView.IIiiIiiiiIIii(""));
							out.append(this.formataString(pauta.getId() + 1 + "", 4));
							out.append(this.formataBigDecimal(condicoes.getCodigo() + "", 4));
							out.append(this.formataBigDecimal("", 2));
							// When getTipo() is 1 the percentage fills this column and the
							// fifth-from-last column. When it is 0 it fills only the column after
							// them. Any other value leaves all three blank. For example, tipo 1
							// with 2.5 is written as "2.50", minus pattern matches, padded to
							// five.
							out.append(this.formataBigDecimal(condicoes.getTipo() == 1 ? condicoes.getPercentual().setScale(2).toString().replaceAll(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ""): "", 5));
							out.append(this.formataString(condicoes.getDescricao(), 15));
							out.append(this.formataBigDecimal(tipoFinanceiro.getId().toString(), 3));
							out.append(this.formataBigDecimal(condicoes.getQuantidadeParcelas() + "", 2));
							out.append(this.formataBigDecimal(condicoes.getTipo() == 1 ? condicoes.getPercentual().setScale(2).toString().replaceAll(LicencaView.IIiiIiiiiIIii(""), ""): "", 5));
							out.append(this.formataBigDecimal(condicoes.getTipo() == 0 ? condicoes.getPercentual().setScale(2).toString().replaceAll(NotaFiscalTransmissao.IIiiIiiiiIIii(""), ""): "", 5));
							// The factor keeps five decimals in a seven-wide field. Once the
							// pattern is removed, "1.02345" fits exactly if only one character is
							// dropped, but a longer factor loses its low-order digits to
							// truncation.
							out.append(this.formataBigDecimal(condicoes.getFator().setScale(5).toString().replaceAll(LicencaView.IIiiIiiiiIIii(""), ""), 7));
							out.append(this.formataString("", 28));
							out.append(Util.lineSeparator);

						}
					}

				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(NotaFiscalTransmissao.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Writes one line per vendor returned by buscarListaVendedoresApogeus for the range, with the
	 * current sales goal from buscaMetaVendaAtual and today's date. Both goal columns are blank
	 * when there is no current goal.
	 */
	private void criaTabelaVendedores(Sessao sessao, Malote malote, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			LocalDate agora = DataHoraFactory.getData();
			List<Entidade> listaVendedores = EntidadeCommonRN.getInstance().buscarListaVendedoresApogeus(dataInicial, dataFinal);
			if (listaVendedores != null) {
				for (Entidade vendedor : listaVendedores) {
					MetaVenda meta = MetaVendaCommonRN.getInstance().buscaMetaVendaAtual(vendedor.getId());
					out.append(sessao.getFilial() != null ? sessao.getFilial().getCodigo() : NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataBigDecimal(vendedor.getCodigoApogeus(), 3));
					out.append(this.formataString(vendedor.getNome(), 20));
					// The goal values use toString() as they are, so their scale comes from how
					// MetaVenda stores them.
					out.append(this.formataBigDecimal(meta != null ? meta.getValorMeta().toString() : "", 12));
					out.append(this.formataBigDecimal(meta != null ? meta.getValorVendasDoPeriodo().toString() : "", 12));
					out.append(Util.formataDataHora(agora, LicencaView.IIiiIiiiiIIii("")));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataBigDecimal(vendedor.getValorLimiteDesconto().setScale(2).toString(), 12));
					// BigDecimal.compareTo returns only -1, 0 or 1, so comparing with 1 selects
					// the first flag only when the discount limit is strictly positive.
					out.append(vendedor.getValorLimiteDesconto().compareTo(BigDecimal.ZERO) == 1 ? LicencaView.IIiiIiiiiIIii("") : NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataString("", 10));
					out.append(vendedor.isTransmiteLimiteDescontoNeg() ? LicencaView.IIiiIiiiiIIii("") : NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(LicencaView.IIiiIiiiiIIii(""));
					out.append(this.formataString("", 49));
					out.append(Util.lineSeparator);
				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(NotaFiscalTransmissao.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Writes one line per receivable title from buscaDocumentosPorTipoPeriodo. Each balance is
	 * updated with interest and penalty up to today, and the days overdue are added. The three
	 * parameter maps are loaded once, before the loop, and reused for every title.
	 */
	private void criaTabelaTitulos(Sessao sessao, Malote malote, LocalDate dataInicial, LocalDate dataFinal) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			LocalDate agora = DataHoraFactory.getData();
			Map<Long, ParametroCalculoEncargo> pceFilial = FinanceiroDadoCommonRN.getInstance().getParametrosCalculoEncargo();
			Map<Long, ParametroCalculoEncargo> pcetipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
			Map<Long, ParametroCalculoEncargo> pceContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
			List<FinanceiroDado> titulos = FinanceiroDadoCommonRN.getInstance().buscaDocumentosPorTipoPeriodo(NotaFiscalTransmissao.IIiiIiiiiIIii(""), dataInicial, dataFinal);
			if (titulos != null) {
				for (FinanceiroDado financeiroDado : titulos) {
					ParametroCalculoEncargo pceTitulo = null;
					// Picks the charge parameters in this order: the account that generates the
					// bank slip (when its id is set and not zero), then the document type, then
					// the branch. For example, a title whose account has no entry but whose type
					// has one uses the type's parameters.
					if (!Util.longNullOuZero(financeiroDado.getIdContaGeraBoleto())) {
						pceTitulo = pceContaCorrente.get(financeiroDado.getIdContaGeraBoleto());
					}
					if (pceTitulo == null) {
						pceTitulo = pcetipoDocumento.get(financeiroDado.getTipoDocumento().getId());
					}
					if (pceTitulo == null) {
						pceTitulo = pceFilial.get(financeiroDado.getIdFilial());
					}
					// A null origin becomes 0, so buscaNotaFiscal looks up id 0 and caches
					// whatever that returns.
					NotaFiscal fiscal = buscaNotaFiscal(financeiroDado.getIdOrigem() != null ? financeiroDado.getIdOrigem().longValue() : 0L);
					Entidade cliente = buscaEntidade(financeiroDado.getIdEntidade());
					Long idRepresentante = financeiroDado.getIdRepresentante();
					// When the title has no representative, the one on the originating invoice is
					// used. If neither has one, the first vendor code is written.
					if (Util.longNullOuZero(idRepresentante) && fiscal != null) {
						idRepresentante = fiscal.getIdRepresentante();
					}
					Entidade vendedor = idRepresentante == null ? null : buscaEntidade(idRepresentante);
					Filial filial = buscaFilial(financeiroDado.getIdFilial());	
					BigDecimal saldo = financeiroDado.getSaldo();
					// Charges run from the special charge due date when one is set, otherwise from
					// the due date. The final flag is true only when the special date exists and
					// differs from the due date.
					EncargoFinanceiro encargoFinanceiro = FinanceiroDadoCommonRN.getInstance().calcularEncargosFinanceiros(agora, saldo, financeiroDado.getVencimentoCalculoEncargos() != null ? financeiroDado.getVencimentoCalculoEncargos() : financeiroDado.getVencimento(), pceTitulo, financeiroDado.getVencimentoCalculoEncargos() != null && financeiroDado.getVencimentoCalculoEncargos().compareTo(financeiroDado.getVencimento()) != 0 ? true : false);
					if (encargoFinanceiro != null) {
						saldo = saldo.add(encargoFinanceiro.getValorJuros()).add(encargoFinanceiro.getValorMulta());
					}
					// Overdue days run from the due date to today, so a title due in ten days
					// gives -10 and one due ten days ago gives 10. A null due date throws here
					// even though the due-date column below checks for null.
					int atraso = Long.valueOf(ChronoUnit.DAYS.between(financeiroDado.getVencimento(), agora)).intValue();
					out.append(this.formataBigDecimal(cliente != null ? cliente.getCodigo() : "", 10));
					out.append(this.formataString(financeiroDado.getDocumento(), 8));
					out.append(this.formataBigDecimal(financeiroDado.getParcela() + "", 2));
					out.append(this.formataBigDecimal(financeiroDado.getEmissao() != null ? Util.formataDataHora(financeiroDado.getEmissao(), LicencaView.IIiiIiiiiIIii("")) : "", 8));
					out.append(this.formataBigDecimal(financeiroDado.getVencimento() != null ? Util.formataDataHora(financeiroDado.getVencimento(), NotaFiscalTransmissao.IIiiIiiiiIIii("")) : "", 8));
					// The adjusted balance is written to both 13-wide columns.
					out.append(this.formataBigDecimal(saldo.toString(), 13));
					out.append(this.formataBigDecimal(saldo.toString(), 13));
					out.append(this.formataString(financeiroDado.getTipoDocumento().getDescricao(), 3));
					out.append(this.formataBigDecimal(String.valueOf(atraso), 5));
					
					out.append(this.formataBigDecimal(vendedor != null ? vendedor.getCodigoApogeus() : this.buscaPrimeiroCodigoVendedor(), 3));
					out.append(filial != null ? filial.getCodigo() : "");
					out.append(this.formataString("", 50));
					out.append(Util.lineSeparator);
				}
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(LicencaView.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
		
	}
	
	/**
	 * Writes one line per item of each client's most recent billing order for the range. An id is
	 * skipped when the order is not found, has no type, or has a type other than PEDIDO or
	 * PEDIDO_FATURAMENTO.
	 */
	private void criaTabelaHistorico(Malote malote, LocalDate dataInicial, LocalDate dataFinal) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			List<Long> idsFaturamentos = PedidoCommonRN.getInstance().buscaListaUtimoFaturamentoPorCliente(dataInicial, dataFinal, TipoDocumentoDAV.PEDIDO_FATURAMENTO);
			// The list from buscaListaUtimoFaturamentoPorCliente is iterated without a null check,
			// unlike the other builders.
			for (Long idFaturamento : idsFaturamentos) {
				Pedido faturamento = buscaDav(idFaturamento);
				if (faturamento == null) {
					continue;
				}
				if (faturamento.getTipodocumento() == null) {
					continue;
				}				
				if (faturamento.getTipodocumento() != TipoDocumentoDAV.PEDIDO && faturamento.getTipodocumento() != TipoDocumentoDAV.PEDIDO_FATURAMENTO) {
					continue;
				}
				Entidade cliente = buscaEntidade(faturamento.getIdCliente());
				Entidade vendedor = buscaEntidade(faturamento.getIdRepresentante());
				Filial filial = buscaFilial(faturamento.getIdFilial());
				List<PedidoItem> itens = PedidoItemCommonRN.getInstance().buscarListaPorIdFaturamento(idFaturamento);
				for (PedidoItem item : itens) {					
					Produto produto = buscaProduto(item.getIdproduto());
					// A missing product makes the group lookup use id 0. A product whose hierarchy
					// id is null throws on longValue().
					HierarquiaGrupoProduto grupo = buscaGrupo(produto != null ? produto.getIdHierarquia().longValue() : 0L);
					out.append(filial != null ? filial.getCodigo() : "");
					out.append(this.formataBigDecimal(vendedor != null ? vendedor.getCodigoApogeus() : "", 3));
					out.append(this.formataBigDecimal(cliente != null ? cliente.getCodigo() : "", 10));
					out.append(this.formataBigDecimal(grupo != null ? grupo.getId() + "" : "", 6));
					out.append(this.formataString(produto != null ? produto.getCodigo() : "", 16));
					// Quantity is written with three decimals and price with two, both rounded
					// HALF_EVEN. For example, 2.0005 becomes "2.000" and 9.995 becomes "10.00".
					out.append(this.formataBigDecimal(item.getQuantidade().setScale(3, RoundingMode.HALF_EVEN).toString(), 9));
					out.append(this.formataBigDecimal(item.getPreco().setScale(2, RoundingMode.HALF_EVEN).toString(), 9));
					out.append(Util.formataDataHora(faturamento.getData(), LicencaView.IIiiIiiiiIIii("")));
					out.append(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
					out.append(this.formataString("",49));
					out.append(Util.lineSeparator);
				}								
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(LicencaView.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
		
	}
	
	/**
	 * Writes one line per message from buscaMensagensEmpresaParaVendedor for the range: the vendor
	 * code, the date in eight positions, the time in four, the text in 250, and 50 blank
	 * positions.
	 */
	private void criaTabelaMensagemVendedor(Malote malote, LocalDate dataInicial, LocalDate dataFinal) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream out = new PrintStream(bout);
			List<MensagemVendedor> mensagens = MensagemVendedorCommonRN.getInstance().buscaMensagensEmpresaParaVendedor(dataInicial, dataFinal);
			if (mensagens != null) {
				Iterator<MensagemVendedor> it = mensagens.iterator();
				while (it.hasNext()) {
					MensagemVendedor mensagem = it.next();
					Entidade vendedor = buscaEntidade(mensagem.getIdVendedor());
					out.append(this.formataBigDecimal(vendedor != null ? vendedor.getCodigoApogeus() : "", 3));
					out.append(this.formataBigDecimal(mensagem.getDataMensagem() != null ? Util.formataDataHora(mensagem.getDataMensagem(), LicencaView.IIiiIiiiiIIii("")) : "", 8));
					out.append(this.formataBigDecimal(mensagem.getHoraMensagem() != null ? Util.localDateTime2String(mensagem.getHoraMensagem(), NotaFiscalTransmissao.IIiiIiiiiIIii("")) : "", 4));
					out.append(this.formataString(mensagem.getDescricaoMensagem(), 250));
					out.append(this.formataString("", 50));
					out.append(Util.lineSeparator);
				}								
			}
			out.flush();
			out.close();
			bout.close();			
			malote.inclui(LicencaView.IIiiIiiiiIIii(""), bout);
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
		
	}

	/**
	 * Normalises text for a fixed-width field. Null becomes "", accents are removed, the text is
	 * upper-cased and every match of three fixed patterns is replaced. Text at least tamanho long
	 * is cut to its first tamanho characters, and shorter text goes to Util.padl. For example, a
	 * 50-character name sent to a 45-wide column keeps its first 45 characters.
	 */
	public String formataString(String texto, int tamanho) {
		String r = texto;
		if (r == null) {
			r = "";
		}
		r = Util.removerAcentos(r);
		r = r.toUpperCase();
		r = r.replaceAll(LicencaView.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		r = r.replaceAll(LicencaView.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii(""));
		r = r.replaceAll(LicencaView.IIiiIiiiiIIii(""), "");
		r = r.length() >= tamanho ? r.substring(0, tamanho) : Util.padl(r, tamanho);
		return r;
	}

	/**
	 * Pads a numeric text to tamanho. Unlike formataString, a null texto throws
	 * NullPointerException here, which is why callers pass "" for missing values. Text that is too
	 * long is cut to its leftmost characters, so "123456" into three positions becomes "123" and
	 * the low-order digits are lost.
	 */
	public String formataBigDecimal(String texto, int tamanho) {
		String r = texto;
		r  = r.replaceAll(NotaFiscalTransmissao.IIiiIiiiiIIii(""), "");
		if (r.length() > tamanho) {
			r = r.substring(0, tamanho);
		}
		// The fixed text is prepended once per missing position. For example, "42" with tamanho 5
		// gets three copies in front.
		for (int i = r.length(); i < tamanho; i++) {
			r = LicencaView.IIiiIiiiiIIii("") + r;
		}
		return r;
	}

	/**
	 * Parses an order file decoded as Windows-1252. Each line is sliced at fixed offsets up to
	 * position 409 into a map that geraPedidoPorMap turns into a Pedido. A shorter line throws
	 * StringIndexOutOfBoundsException, which is not caught here and ends the whole import.
	 */
	private void importaTabelaPedidos(Sessao sessao, Malote malote, String nomeArquivo) throws UnicoMensagemUsuarioException {
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(malote.extrai(nomeArquivo));
			InputStreamReader in = new InputStreamReader(bin, Util.CHARSET_WINDOWS_1252);
			BufferedReader bf = new BufferedReader(in);
			String linha = null;
			while ((linha = bf.readLine()) != null) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLong(linha.substring(0, 20)));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLocalDate(linha.substring(20, 28)));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLong(linha.substring(28, 31)));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLong(linha.substring(31, 41)));
				// The device client code is stored as it was read and also as an id resolved
				// through mapCodigoNovoCliente. The resolved value is null unless that code
				// appeared in a new-client file processed earlier.
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.mapCodigoNovoCliente.get(this.criaLong(linha.substring(31, 41))));				
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(41, 43));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLong(linha.substring(43, 46)));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLocalDate(linha.substring(46, 54)));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLocalDate(linha.substring(54, 62)));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(62, 68));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(68, 72));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(72, 322));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLong(linha.substring(322, 326)));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(326, 327));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(327, 328));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(328, 340));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(340, 345));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(345, 346));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(346, 347));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(347, 353));
				// These five values carry two implied decimals, so the text "000012345" becomes
				// 123.45.
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(353, 362), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(362, 371), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(371, 380), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(380, 389), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(389, 398), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(398, 401));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(401, 409));
				// The id of the saved order is stored under the string form of a value from this
				// line's map, and the item parser later finds the parent order through that
				// string.
				pedidos.put(map.get(LicencaView.IIiiIiiiiIIii("")).toString(), PedidoCommonRN.getInstance().geraPedidoPorMap(sessao, map));
				Long codigo = (Long) map.get(NotaFiscalTransmissao.IIiiIiiiiIIii(""));
				if (codigo != null) {
					// The order is reloaded from pedidos using the Long read above. If it has no
					// client or client 0, the user gets an attention message, but the import
					// carries on with the next line.
					Pedido pedido = PedidoCommonRN.getInstance().buscarPorId(pedidos.get(codigo.toString()));
					if (pedido != null) {
						if (pedido.getIdCliente() == null || pedido.getIdCliente() == 0) {
							MensagemSistema.showMensagemAtencao(LicencaView.IIiiIiiiiIIii(""), NotaFiscalTransmissao.IIiiIiiiiIIii("") + pedido.getCodigo() + LicencaView.IIiiIiiiiIIii(""));
						}
					}
				}				
			}
			bf.close();
			in.close();
			bin.close();
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
	}

	/**
	 * Parses an item file line by line up to position 240. Each map goes to geraItemPorMap
	 * together with pedidos, so the parent order must already have been imported in this run.
	 * Quantities use three implied decimals and money and percentages use two.
	 */
	private void importaTabelaItensPedidos(Sessao sessao, Malote malote, String nomeArquivo) throws UnicoMensagemUsuarioException {
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(malote.extrai(nomeArquivo));
			InputStreamReader in = new InputStreamReader(bin, Util.CHARSET_WINDOWS_1252);
			BufferedReader bf = new BufferedReader(in);
			String linha = null;
			while ((linha = bf.readLine()) != null) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLong(linha.substring(0, 20)));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(20, 36).trim());
				map.put("", this.criaBigDecimal(linha.substring(36, 45), 3));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(45, 54), 3));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(54, 63), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(63, 72), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(72, 77), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(77, 78));
				// With three implied decimals, "000001500" becomes 1.500.
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(78, 90), 3));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(90, 91));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(91, 100), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(100, 101));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(101, 106), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(106, 111), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(111, 116), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(116, 121), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(121, 122));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(122, 131), 3));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(131, 140), 3));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(140, 145), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(145, 154), 3));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(154, 163), 3));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(163, 172), 3));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(172, 173));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(173, 174));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(174, 183), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(183, 192), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(192, 240));
				PedidoItemCommonRN.getInstance().geraItemPorMap(sessao, map, pedidos);
			}
			bf.close();
			in.close();
			bin.close();
			if (pedidos == null) {
				return;
			}
			// Runs once after every item line is read, and covers all orders collected in pedidos
			// during this import, including those from earlier order files.
			PedidoCommonRN.getInstance().atualizarOrdenacaoItens(sessao, pedidos);
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
	}
	
	/**
	 * Parses vendor messages. Columns 3 to 11 are read twice: as a date, and combined with the
	 * five-character time in columns 11 to 16 as a date-time. Each map is persisted by
	 * criaMensagemPorMap.
	 */
	private void importaTabelaMSVVendedores(Sessao sessao, Malote malote, String nomeArquivo) throws UnicoMensagemUsuarioException {
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(malote.extrai(nomeArquivo));
			InputStreamReader in = new InputStreamReader(bin, Util.CHARSET_WINDOWS_1252);
			BufferedReader bf = new BufferedReader(in);
			String linha = null;
			while ((linha = bf.readLine()) != null) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLong(linha.substring(0, 3)));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLocalDate(linha.substring(3, 11)));
				// The time field is five characters, so criaLocalDateTime takes minutes from
				// position 3 onward. For example, "14:30" gives hour 14, minute 30.
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLocalDateTime(linha.substring(3, 11), linha.substring(11, 16)));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(16, 266));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(266, 286));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(286, 386));
				MensagemVendedorCommonRN.getInstance().criaMensagemPorMap(sessao, map);				
			}
			bf.close();
			in.close();
			bin.close();
		} catch (IOException e) {
			throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
		}
	}
	
	/**
	 * Parses new clients. Each line needs at least 1188 characters, and the ranges 234 to 314, 746
	 * to 918 and 968 to 1168 are not read. A client matched by buscarPorCpfCnpjAtivando is reused
	 * and its map saved. Otherwise criaEntidadePorMap creates it, and the device code is linked to
	 * the resulting id.
	 */
	private void importaTabelaNovosClientes(Sessao sessao, Malote malote, String nomeArquivo) throws UnicoMensagemUsuarioException {
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(malote.extrai(nomeArquivo));
			InputStreamReader in = new InputStreamReader(bin, Util.CHARSET_WINDOWS_1252);
			BufferedReader bf = new BufferedReader(in);
			String linha = null;
			while ((linha = bf.readLine()) != null) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLong(linha.substring(0, 10)));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(10, 55));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(55, 85));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(85, 130));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(130, 155));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(155, 157));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(157, 158));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLong(linha.substring(158, 161)));
				// The 20-character phone field is rebuilt into a fixed layout by formatarFone. The
				// fax column after it is stored raw.
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.formatarFone(linha.substring(161, 181)));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(181, 201));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(201, 214), 2));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(214, 234));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(314, 414));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(414, 417));
				// Turns the device's one-based price level back into the zero-based index that the
				// exports increment. For example, "0003" becomes 2.
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaInteger(linha.substring(417, 421)).intValue() - 1);
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(421, 423));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(423, 427));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLong(linha.substring(427, 428)));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(428, 432));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaBigDecimal(linha.substring(432, 437), 2));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(437, 467));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(467, 471));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLocalDate(linha.substring(471, 479)));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(479, 514));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(514, 522));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(522, 523));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(523, 529));
				// The 14-character CPF/CNPJ column is trimmed and passed through
				// CPFCNPJ.formataCpfCnpj before it is stored.
				map.put(LicencaView.IIiiIiiiiIIii(""), CPFCNPJ.formataCpfCnpj(linha.substring(529, 543).trim()));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(543, 557));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(557, 561));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(561, 565));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(565, 665));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(665, 715).trim());
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(715, 716));
				// Only the first six of the 30 characters in this column are kept.
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(716, 746).substring(0, 6));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(918, 968));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(1168, 1188));
				Entidade cliente = null;
				Long idCliente = null;
				// An empty TipoEntidade array is passed as the type filter. When a match is found,
				// no entity is created, and the parsed map is kept for the caller instead.
				if ((cliente = EntidadeCommonRN.getInstance().buscarPorCpfCnpjAtivando(sessao, (String) map.get(LicencaView.IIiiIiiiiIIii("")), new TipoEntidade[0])) != null) {
					idCliente = cliente.getId();
					mapDadosClienteGravado.put(idCliente, map);
				} else {
					idCliente = EntidadeCommonRN.getInstance().criaEntidadePorMap(sessao, map, true);
				}
				// A null id from creation stops the whole import with a user-facing exception.
				// Clients already processed in earlier lines stay saved.
				if (idCliente == null) {
					throw new UnicoMensagemUsuarioException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), LicencaView.IIiiIiiiiIIii(""));
				}
				// The code is parsed again from the line, and a blank code becomes 0L. Two lines
				// with the same code leave the later client's id in the map.
				mapCodigoNovoCliente.put(criaLong(linha.substring(0, 10)), idCliente);
			}
			bf.close();
			in.close();
			bin.close();
		} catch (IOException e) {
			throw new UnicoException(NotaFiscalTransmissao.IIiiIiiiiIIii(""), e);
		}
	}
	
	/**
	 * Parses non-sale records. The client column is stored raw and also resolved through
	 * mapCodigoNovoCliente, and the date and time are kept both as a date and as a date-time. Each
	 * map goes to criaNaoVendaPorMap.
	 */
	private void importaTabelaNaoVenda(Sessao sessao, Malote malote, String nomeArquivo) throws UnicoMensagemUsuarioException {
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(malote.extrai(nomeArquivo));
			InputStreamReader in = new InputStreamReader(bin, Util.CHARSET_WINDOWS_1252);
			BufferedReader bf = new BufferedReader(in);
			String linha = null;
			while ((linha = bf.readLine()) != null) {
				HashMap<String, Object> map = new HashMap<>();
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(0, 3));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(3, 13));
				map.put(LicencaView.IIiiIiiiiIIii(""), this.mapCodigoNovoCliente.get(this.criaLong(linha.substring(3, 13))));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(13, 17));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(17, 19));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), this.criaLocalDate(linha.substring(19, 27)));
				// This time field is six characters, so criaLocalDateTime reads minutes from
				// positions 2 to 4. For example, "143000" gives 14:30 and the seconds are dropped.
				map.put(LicencaView.IIiiIiiiiIIii(""), this.criaLocalDateTime(linha.substring(19, 27), linha.substring(27, 33)));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(33, 34));
				map.put(LicencaView.IIiiIiiiiIIii(""), linha.substring(34, 64));
				map.put(NotaFiscalTransmissao.IIiiIiiiiIIii(""), linha.substring(64, 164));
				NaoVendaCommonRN.getInstance().criaNaoVendaPorMap(sessao, map);
			}
			bf.close();
			in.close();
			bin.close();
		} catch (IOException e) {
			throw new UnicoException(LicencaView.IIiiIiiiiIIii(""), e);
		}
	}
	
	public Integer criaInteger(String texto) {
		return Util.string2int(texto);
	}
	
	/**
	 * Blank or null text gives ZERO. Otherwise the trimmed digits are read as a whole number and
	 * shifted left by casas, so "000012345" with 2 gives 123.45. Non-numeric text throws
	 * NumberFormatException.
	 */
	public BigDecimal criaBigDecimal(String texto, int casas) {
		if (texto == null || texto.trim().equals("")) {
			return BigDecimal.ZERO;
		} else {
			return new BigDecimal(texto.trim()).movePointLeft(casas);
		}
	}
	
	/**
	 * Blank or null text gives 0L rather than null, so a blank client code is looked up as key 0.
	 * Non-numeric text throws NumberFormatException.
	 */
	public Long criaLong(String texto) {
		if (texto == null || texto.trim().equals("")) {
			return 0l;
		} else {
			return Long.valueOf(texto.trim());
		}
	}
	
	// data no formato DDMMAAAA
	public LocalDate criaLocalDate(String data) {
		// Null, blank, or any zero year, month or day falls back to today's date, not null. The
		// year is everything after the fourth character, so a longer string changes the year that
		// is read.
		if (data == null || data.trim().equals("")) {
			return DataHoraFactory.getData();
		} else {
			int ano = Integer.parseInt(data.substring(4));
			if (ano == 0) {
				return DataHoraFactory.getData();
			}
			int mes = Integer.parseInt(data.substring(2, 4));
			if (mes == 0) {
				return DataHoraFactory.getData();
			}
			int dia = Integer.parseInt(data.substring(0, 2));
			if (dia == 0) {
				return DataHoraFactory.getData();
			}
			return DataHoraFactory.of(ano, mes, dia);
		}
	}

	// data no formato DDMMAAAA; hora com separador (5 posições) ou sem separador
	public LocalDateTime criaLocalDateTime(String data, String hora) {
		// Uses the same fallbacks as criaLocalDate, but returns the current date-time. The hora
		// text is not checked, so a null time throws NullPointerException once the date is valid.
		if (data == null || data.trim().equals("")) {
			return DataHoraFactory.getDataHora();
		} else {
			int ano = Integer.parseInt(data.substring(4));
			if (ano == 0) {
				return DataHoraFactory.getDataHora();
			}
			int mes = Integer.parseInt(data.substring(2, 4));
			if (mes == 0) {
				return DataHoraFactory.getDataHora();
			}
			int dia = Integer.parseInt(data.substring(0, 2));
			if (dia == 0) {
				return DataHoraFactory.getDataHora();
			}
			// The hour is always the first two characters. The minutes depend on the trimmed
			// length: five characters means a separator at position 2, and any other length reads
			// positions 2 to 4.
			int horas = Integer.parseInt(hora.substring(0, 2));			
			int min = 0;
			if (hora.trim().length() == 5) {
				min = Integer.parseInt(hora.substring(3));
			} else {
				min = Integer.parseInt(hora.substring(2, 4));
			}
			return DataHoraFactory.of(ano, mes, dia, horas, min);
		}
	}
	
	/**
	 * Returns the Apogeus code of the first vendor that buscarListaVendedores returns, or "" when
	 * the list is null or empty. The while loop returns on its first pass, so it never goes past
	 * one element.
	 */
	private String buscaPrimeiroCodigoVendedor() {
		String retorno = "";
		List<Entidade> listaVendedores = EntidadeCommonRN.getInstance().buscarListaVendedores(null, null, false);
		if (listaVendedores != null) {
			Iterator<Entidade> vendedores = listaVendedores.iterator();
			while (vendedores.hasNext()) {
				return vendedores.next().getCodigoApogeus();
			}
		}		
		return retorno;
	}
	
	/**
	 * The lazy getter creates the map on first use, so busca* methods can call it before any
	 * explicit initialisation.
	 */
	public HashMap<Long, Entidade> getCacheEntidade() {
		if (cacheEntidade == null) {
			cacheEntidade = new HashMap<>();
		}
		return cacheEntidade;
	}
	
	/**
	 * Read-through cache lookup. A miss queries buscarPorId and stores the result. A null result
	 * is stored too, but get still returns null for it, so that id is queried again on every call.
	 * The other busca* methods below follow the same pattern.
	 */
	private Entidade buscaEntidade(Long id) {
		Entidade retorno = getCacheEntidade().get(id);
		if (retorno == null) {
			retorno = EntidadeCommonRN.getInstance().buscarPorId(id);
			getCacheEntidade().put(id, retorno);
		}
		return retorno;
	}
	
	
	public HashMap<Long, Filial> getCacheFilial() {
		if (cacheFilial == null) {
			cacheFilial = new HashMap<>();
		}
		return cacheFilial;
	}
	
	private Filial buscaFilial(Long id) {
		Filial retorno = getCacheFilial().get(id);
		if (retorno == null) {
			retorno = FilialCommonRN.getInstance().buscarPorId(id);
			getCacheFilial().put(id, retorno);
		}
		return retorno;
	}
	
	
	public HashMap<Long, HierarquiaGrupoProduto> getCacheGrupo() {
		if (cacheGrupo == null) {
			cacheGrupo = new HashMap<>();
		}
		return cacheGrupo;
	}
	
	/**
	 * Backs both the product and history tables. Group ids come from getIdHierarquia, or 0 when
	 * the product is missing.
	 */
	private HierarquiaGrupoProduto buscaGrupo(Long id) {
		HierarquiaGrupoProduto retorno = getCacheGrupo().get(id);
		if (retorno == null) {
			retorno = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(id);
			getCacheGrupo().put(id, retorno);
		}
		return retorno;
	}
	
	public HashMap<Long, Produto> getCacheProduto() {
		if (cacheProduto == null) {
			cacheProduto = new HashMap<>();
		}
		return cacheProduto;
	}
	
	private Produto buscaProduto(Long id) {
		Produto retorno = getCacheProduto().get(id);
		if (retorno == null) {
			retorno = ProdutoCommonRN.getInstance().buscarPorId(id);
			getCacheProduto().put(id, retorno);
		}
		return retorno;
	}
	
	public HashMap<Long, Cidade> getCacheCidade() {
		if (cacheCidade == null) {
			cacheCidade = new HashMap<>();
		}
		return cacheCidade;
	}
	
	private Cidade buscaCidade(Long id) {
		Cidade retorno = getCacheCidade().get(id);
		if (retorno == null) {
			retorno = CidadeCommonRN.getInstance().buscarPorId(id);
			getCacheCidade().put(id, retorno);
		}
		return retorno;
	}
	
	public HashMap<Long, Estado> getCacheEstado() {
		if (cacheEstado == null) {
			cacheEstado = new HashMap<>();
		}
		return cacheEstado;
	}
	
	private Estado buscaEstado(Long id) {
		Estado retorno = getCacheEstado().get(id);
		if (retorno == null) {
			retorno = EstadoCommonRN.getInstance().buscarPorId(id);
			getCacheEstado().put(id, retorno);
		}
		return retorno;
	}
	
	public HashMap<Long, NotaFiscal> getCacheNotaFiscal() {
		if (cacheNotaFiscal == null) {
			cacheNotaFiscal = new HashMap<>();
		}
		return cacheNotaFiscal;
	}
	
	/**
	 * Called by the title table with the title's origin id, or 0 when that id is null.
	 */
	private NotaFiscal buscaNotaFiscal(Long id) {
		NotaFiscal retorno = getCacheNotaFiscal().get(id);
		if (retorno == null) {
			retorno = NotaFiscalCommonRN.getInstance().buscarPorId(id);
			getCacheNotaFiscal().put(id, retorno);
		}
		return retorno;
	}
	
	public HashMap<Long, Pedido> getCacheDav() {
		if (cacheDav == null) {
			cacheDav = new HashMap<>();
		}
		return cacheDav;
	}
	
	/**
	 * Backs the history table. A null result makes that loop skip the id.
	 */
	private Pedido buscaDav(Long id) {
		Pedido retorno = getCacheDav().get(id);
		if (retorno == null) {
			retorno = PedidoCommonRN.getInstance().buscarPorId(id);
			getCacheDav().put(id, retorno);
		}
		return retorno;
	}
	
	public HashMap<Long, EventoFinanceiro> getCacheEventoFinanceiro() {
		if (cacheEventoFinanceiro == null) {
			cacheEventoFinanceiro = new HashMap<>();
		}
		return cacheEventoFinanceiro;
	}
	
	public HashMap<Long, FinanceiroLancamento> getCacheFinanceiroLancamento() {
		if (cacheFinanceiroLancamento == null) {
			cacheFinanceiroLancamento = new HashMap<>();
		}
		return cacheFinanceiroLancamento;
	}
	
	/**
	 * Rebuilds a phone number. The mask is removed, the fixed text is prepended once per missing
	 * position up to eleven, and separators are inserted after the first, third and seventh
	 * characters. An eleven-digit number therefore splits into groups of 1, 2, 4 and 4 characters,
	 * and any digits past eleven all go into the last group.
	 */
	private String formatarFone(String telefone) {
		String fone = telefone;
		if (fone != null) {
			fone = Util.limpaMascara(fone, NotaFiscalTransmissao.IIiiIiiiiIIii(""));
			if (fone.length() < 11) {
				for (int i = fone.length(); i < 11; i++) {
					fone = LicencaView.IIiiIiiiiIIii("") + fone;
				}
			}			
			fone = NotaFiscalTransmissao.IIiiIiiiiIIii("") + fone.substring(0, 1) + LicencaView.IIiiIiiiiIIii("") + fone.substring(1, 3) + NotaFiscalTransmissao.IIiiIiiiiIIii("") + fone.substring(3, 7) + LicencaView.IIiiIiiiiIIii("") + fone.substring(7);			
		}
		return fone;
	}

	/**
	 * Handles each file in the order malote.getConteudo() lists them. The lower-cased name is
	 * tested against five prefixes in sequence: the first match wins and a name matching none is
	 * skipped. Because the shared maps link the files, new clients must come before orders, and
	 * orders before items.
	 */
	@Override
	public HashMap<Long, HashMap<String, Object>> importaTabelas(Sessao sessao, Remessa remessa) throws UnicoMensagemUsuarioException {
		Malote malote = remessa.getMalote();		
		for (String nomeArquivo : malote.getConteudo()) {
			if (nomeArquivo.toLowerCase().startsWith(NotaFiscalTransmissao.IIiiIiiiiIIii(""))) {
				this.importaTabelaNovosClientes(sessao, malote, nomeArquivo);                                                                                        
			} else if (nomeArquivo.toLowerCase().startsWith(LicencaView.IIiiIiiiiIIii(""))) {
				this.importaTabelaPedidos(sessao, malote, nomeArquivo);
			} else if (nomeArquivo.toLowerCase().startsWith(NotaFiscalTransmissao.IIiiIiiiiIIii(""))) {
				this.importaTabelaItensPedidos(sessao, malote, nomeArquivo);
			} else if (nomeArquivo.toLowerCase().startsWith(LicencaView.IIiiIiiiiIIii(""))) { 
				this.importaTabelaNaoVenda(sessao, malote, nomeArquivo); 
			} else if (nomeArquivo.toLowerCase().startsWith(NotaFiscalTransmissao.IIiiIiiiiIIii(""))) { 
				this.importaTabelaMSVVendedores(sessao, malote, nomeArquivo); 
			} 
		}
		// Returns the live field rather than a copy, holding the data of the clients in this
		// import that already existed.
		return mapDadosClienteGravado;
	}
	
	/**
	 * Builds each table whose flag is set into a new Malote and wraps it in a Remessa. The tables
	 * are built in a fixed order: pauta comes before prazoPauta, and titulos comes before
	 * historico. An exception from any builder stops the export and no Remessa is returned.
	 */
	@Override
	public Remessa exportar(Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, boolean clientes, boolean cobrancaEmpresa, boolean precosProdutos, boolean produtos, boolean prazoPauta, boolean pauta, boolean vencimento,
			boolean vendedores, boolean titulos, boolean reservado1, boolean historico, boolean mensagemVendedor, boolean reservado2) throws UnicoMensagemUsuarioException {
		// A fresh Malote per call, so tables from an earlier export are never included. The lookup
		// caches, however, keep their entries across calls.
		Malote malote = new Malote();
		if (clientes) {
			this.criaTabelaClientes(sessao, malote, dataInicial, dataFinal);
		}
		if (cobrancaEmpresa) {
			this.criaTabelaCobrancaEmpresa(sessao, malote);
		}
		if (pauta) {
			this.criaTabelaPauta(sessao, malote);
		}
		if (prazoPauta) {
			this.criaTabelaPrazoPauta(sessao, malote);
		}
		if (precosProdutos) {
			this.criaTabelaPrecosProdutos(sessao, malote);
		}
		if (produtos) {
			this.criaTabelaProdutos(sessao, malote, dataInicial, dataFinal);
		}
		if (vencimento) {
			this.criaTabelaVencimento(sessao, malote);
		}
		if (vendedores) {
			this.criaTabelaVendedores(sessao, malote, dataInicial, dataFinal);
		}
		if (titulos) {
			this.criaTabelaTitulos(sessao, malote, dataInicial, dataFinal);
		}
		if (mensagemVendedor) {
			this.criaTabelaMensagemVendedor(malote, dataInicial, dataFinal);
		}
		if (historico) {
			this.criaTabelaHistorico(malote, dataInicial, dataFinal);
		}
		return new Remessa(malote);
	}

}
