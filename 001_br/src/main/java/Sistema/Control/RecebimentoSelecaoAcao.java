/*
 * Runs the step where the operator picks which receivable documents of one customer to work on at
 * the point of sale. The constructor reads the function-key codes from configuration, and executa
 * reads the options and builds a menu whose entries depend on the customer's negotiated, overdue
 * and upcoming balances. A function key or an accepted typed amount starts a background query for
 * documents. Its completion hands the list to fimSelecaoDocumentos, which routes it to a printed
 * statement, a detail screen, a monthly summary, another-customer step or subtotal and
 * finalization. The fields selecao and podeCancelar carry state across that asynchronous boundary.
 */
package Sistema.Control;

import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Operacao.TransmiteNfceOperacaoNaoFiscal;
import Sistema.RN.SaldoDia;
import Sistema.Remoto.ConfiguracaoServidorPdv;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Util.AutorizaEcf;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.dto.pdv.ListaDocumentoReceberRequest;
import evdemex.pojo.Cliente;
import evdemex.pojo.DocumentoReceber;

public class RecebimentoSelecaoAcao extends AbstractAcao {

	/**
	 * Pseudo key code passed by trataEntradaDados to request documents filtered by the typed
	 * amount. It is compared against tecla like a configured key, so no configured key should
	 * share this code.
	 */
	private static final int SELECAO_VALOR = 50000;

	Cliente cliente;
	String tipoDocumentos;
	boolean aceitaRecebimentoParcial;
	LocalDate dataVencimentoPadrao;
	private boolean aceitaDiversosClientes;
	List<DocumentoReceber> listaDocumentoReceber;
	/**
	 * False from the start of a query until its done callback succeeds, so ESC cannot leave the
	 * action while the worker is still running.
	 */
	boolean podeCancelar;

	/**
	 * Key that started the latest query, read later by fimSelecaoDocumentos on the event thread.
	 */
	private int selecao;
	/**
	 * Typed amount after capping, sent in the request only when the selection is SELECAO_VALOR.
	 */
	BigDecimal valorSendoLancado;

	/**
	 * The key codes are read once in the constructor. fimSelecaoDocumentos tests extrato, then
	 * detalhe, then resumo mensal, so if two of them share a code the earlier test wins.
	 */
	int teclaRecebimentoVencido;
	private int teclaRecebimentoNegociacao;
	private int teclaRecebimentoTotal;
	private int teclaRecebimentoExtrato;
	private int teclaRecebimentoDetalhe;
	private int teclaRecebimentoResumoMensal;

	/**
	 * When true, executa redisplays the receiving panel. It is set before handing this instance to
	 * the monthly summary action.
	 */
	private boolean retomada;

	private DecimalFormat formatoNumero;

	public RecebimentoSelecaoAcao(Cliente cliente, boolean retomada) {
		this.cliente = cliente;
		this.podeCancelar = true;
		this.retomada = retomada;

		teclaRecebimentoDetalhe = getPC().getConfiguracao().getInt(AutorizaEcf.IIiiIiiIIiIi(""));
		teclaRecebimentoExtrato = getPC().getConfiguracao().getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
		teclaRecebimentoNegociacao = getPC().getConfiguracao().getInt(AutorizaEcf.IIiiIiiIIiIi(""));
		teclaRecebimentoTotal = getPC().getConfiguracao().getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
		teclaRecebimentoVencido = getPC().getConfiguracao().getInt(AutorizaEcf.IIiiIiiIIiIi(""));
		teclaRecebimentoResumoMensal = getPC().getConfiguracao().getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));

		formatoNumero = new DecimalFormat(AutorizaEcf.IIiiIiiIIiIi(""));
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), getClass().getSimpleName());
		// The monthly summary action receives this instance, so executa may run again on it, and
		// this branch shows the receiving panel again.
		if (retomada) {
			getPC().setaAreaDisplay(getPC().getPainelRecebimento());
		}

		tipoDocumentos = getPC().getConfiguracao().getString(AutorizaEcf.IIiiIiiIIiIi(""));
		aceitaDiversosClientes = getPC().getConfiguracao().getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")) == 1;
		// Request date is today plus a configured number of days. For example, today being the
		// 10th with 5 configured days gives the 15th.
		dataVencimentoPadrao = DataHoraFactory.getData();
		int dias = getPC().getConfiguracao().getInt(AutorizaEcf.IIiiIiiIIiIi(""));
		dataVencimentoPadrao = dataVencimentoPadrao.plusDays(dias);

		aceitaRecebimentoParcial = getPC().getConfiguracao().getInt(ConfiguracaoServidorPdv.IIiiIiiIIiIi("")) == 1;

		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(AutorizaEcf.IIiiIiiIIiIi(""));

		// habilitaOpcoesMenu restarts the menu itself, so the two calls above are repeated inside
		// it.
		habilitaOpcoesMenu();
	}

	@Override
	public void trataRequisicaoFuncao(int tecla) {
		// The statement needs confirmation. Declining returns before any state changes, so the
		// previous list and podeCancelar are kept.
		if (tecla == teclaRecebimentoExtrato) {
			if (!getPC().confirma(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), AutorizaEcf.IIiiIiiIIiIi(""),
					ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))) {
				return;
			}
		}
		selecao = tecla;

		// The old list is dropped and cancelling is blocked before the worker starts, so ESC or
		// routing cannot act on stale data.
		listaDocumentoReceber = null;
		podeCancelar = false;
		getPC().limpaVisor();
		getPC().getPainelInfo().setaMensagem(AutorizaEcf.IIiiIiiIIiIi(""));

		new SwingWorker<List<DocumentoReceber>, Void>() {

			@Override
			protected List<DocumentoReceber> doInBackground() {
				ListaDocumentoReceberRequest req = new ListaDocumentoReceberRequest();
				req.setSessao(getPC().getSessao());
				req.setCodigoCliente(cliente.getCodigo());
				req.setTipoDocumentos(tipoDocumentos);
				req.setData(dataVencimentoPadrao);
				req.setAceitaRecebimentoParcial(aceitaRecebimentoParcial);

				req.setValor(BigDecimal.ZERO);
				if (tecla == SELECAO_VALOR) {
					req.setValor(valorSendoLancado);
				} else if (tecla == teclaRecebimentoVencido) {
					req.setApenasVencidos(true);
				}

				return getPC().getClientEntidade().getDocumentosReceber(req);
			}

			@Override
			protected void done() {
				try {
					// done runs on the event thread. If get fails, the exception is wrapped in
					// UnicoException, podeCancelar stays false and fimSelecaoDocumentos is not
					// reached.
					listaDocumentoReceber = get();

					podeCancelar = true;
				} catch (InterruptedException | ExecutionException e) {
					throw new UnicoException(TransmiteNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), e);
				}
				fimSelecaoDocumentos(listaDocumentoReceber);
			}

		}.execute();
	}

	@Override
	public void trataEntradaDados(String valor) {
		// Parsed with 2 decimals and capped at overdue plus upcoming balance. For example, overdue
		// 100.00 and upcoming 50.00 turn a typed 200.00 into 150.00. Zero or negative amounts show
		// an error and resume reading instead of querying.
		valorSendoLancado = Util.string2BigDecimal(valor, 2);
		BigDecimal valorMaximo = cliente.getValorVencido().add(cliente.getValorVencer());
		if (valorSendoLancado.compareTo(valorMaximo) > 0) {
			valorSendoLancado = valorMaximo;
		}

		if (valorSendoLancado.compareTo(BigDecimal.ZERO) <= 0 || valorSendoLancado.compareTo(valorMaximo) > 0) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""),
					true);
		} else {
			trataRequisicaoFuncao(SELECAO_VALOR);
		}
	}

	@Override
	public void trataRequisicaoControle(int tecla) {
		// ESC is ignored while a query is pending.
		if (tecla == KeyEvent.VK_ESCAPE && podeCancelar) {
			getPC().limpaVisor();
			getPC().finalizaOperacao();
			getPC().executaAcao(new StandbyAcao());
		}
	}

	final void fimSelecaoDocumentos(List<DocumentoReceber> listaDocumentoReceber) {
		getPC().getPainelInfo().setaMensagem("");
		// A null list and an empty list show different error messages. Both keep input reading
		// open and leave this action active.
		if (listaDocumentoReceber == null) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(AutorizaEcf.IIiiIiiIIiIi(""), true);
		} else if (listaDocumentoReceber.isEmpty()) {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), true);
		} else if (selecao == teclaRecebimentoExtrato) {
			imprimeExtrato();
		} else if (selecao == teclaRecebimentoDetalhe) {
			getPC().executaAcao(new RecebimentoDetalheAcao(cliente, listaDocumentoReceber));
		} else if (selecao == teclaRecebimentoResumoMensal) {
			retomada = true;
			getPC().executaAcao(new RecebimentoResumoMensalAcao(listaDocumentoReceber, this));
		} else {
			// Any other selection (total, overdue, negotiation, typed amount) replaces the
			// contents of the shared temporary list. It is cleared first so documents from an
			// earlier query do not remain.
			getPC().getListaTemporariaDocumentosReceber().clear();
			getPC().getListaTemporariaDocumentosReceber().addAll(listaDocumentoReceber);

			if (aceitaDiversosClientes) {
				getPC().executaAcao(new RecebimentoOutroClienteAcao(cliente));
			} else {
				// Without multi-customer receiving, the sale is subtotaled with zero and finalized
				// directly.
				SubtotalizarOperacao.getInstance().subtotalizaRecebimento(cliente, BigDecimal.ZERO);
				getPC().executaAcao(new FinalizaAcao());
			}
		}
	}

	/**
	 * A positive negotiated balance offers only the negotiation option. Otherwise a positive open
	 * balance opens numeric entry and enables total, detail, statement and monthly summary. The
	 * overdue option is added separately whenever the overdue balance is positive.
	 */
	final void habilitaOpcoesMenu() {
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(AutorizaEcf.IIiiIiiIIiIi(""));
		if (cliente.getValorNegociacao().compareTo(BigDecimal.ZERO) > 0) {
			getPC().getPainelMenu().habilitaOpcao(teclaRecebimentoNegociacao, ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
		} else if (cliente.getValorVencer().add(cliente.getValorVencido()).compareTo(BigDecimal.ZERO) > 0) {
			getPC().getPainelEntradaSaida().leituraNumerica(AutorizaEcf.IIiiIiiIIiIi(""), 10, 2, true, false);
			getPC().getPainelMenu().habilitaOpcao(teclaRecebimentoTotal, ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
			getPC().getPainelMenu().habilitaOpcao(teclaRecebimentoDetalhe, AutorizaEcf.IIiiIiiIIiIi(""));
			getPC().getPainelMenu().habilitaOpcao(teclaRecebimentoExtrato, ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
			getPC().getPainelMenu().habilitaOpcao(teclaRecebimentoResumoMensal, AutorizaEcf.IIiiIiiIIiIi(""));
		}

		if (cliente.getValorVencido().compareTo(BigDecimal.ZERO) > 0) {
			getPC().getPainelMenu().habilitaOpcao(teclaRecebimentoVencido, ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * Builds the statement lines: heading with date and time, customer wrapped to the width,
	 * separator, column header, one entry per document with monthly subtotals, and the totals. The
	 * lines are then printed as a management report in the background.
	 */
	private void imprimeExtrato() {

		getPC().getPainelInfo().setaMensagem(AutorizaEcf.IIiiIiiIIiIi(""));

		BigDecimal valorTotal = BigDecimal.ZERO;

		BigDecimal valorMes = BigDecimal.ZERO;
		int mesAtual = 0;
		int anoAtual = 0;
		int totalDocumentos = 0;

		int mes = 0;
		int ano = 0;
		int larguraExtrato = 47;

		List<String> linhasCupom = new ArrayList<>(64);

		linhasCupom.add(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
		linhasCupom.add(getPC().getImpressoraFiscalUtil().centralizar(AutorizaEcf.IIiiIiiIIiIi("")
				+ Util.formataDataHora(DataHoraFactory.getDataHora(), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""))));

		linhasCupom.add(AutorizaEcf.IIiiIiiIIiIi(""));

		linhasCupom.addAll(Util.wrapStr(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + cliente.getCodigo() + AutorizaEcf.IIiiIiiIIiIi("") + cliente.getNome(), larguraExtrato));

		linhasCupom.add(Util.replicate(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), larguraExtrato));

		imprimeCabecalhoRecebimentos(linhasCupom, larguraExtrato);

		// Example with due months Jan, Jan, Feb and values 10, 20, 5. The first document has no
		// previous month, so no subtotal is printed and valorMes becomes 10. The second keeps the
		// month and reaches 30. The third prints 30 and restarts at 5. Only the month number is
		// compared, and a month that reappears later gets its own subtotal.
		for (DocumentoReceber documentoReceber : listaDocumentoReceber) {

			mes = documentoReceber.getDataVencimento().getMonthValue();
			ano = documentoReceber.getDataVencimento().getYear();
			BigDecimal valorMesAux = imprimeSomalMes(mes, mesAtual, linhasCupom, anoAtual, formatoNumero, valorMes, larguraExtrato);
			mesAtual = mes;
			anoAtual = ano;

			if (!Util.stringNullOrEmpty(documentoReceber.getNomeDependete())) {
				linhasCupom.addAll(Util.wrapStr(AutorizaEcf.IIiiIiiIIiIi("") + documentoReceber.getNomeDependete(), larguraExtrato));
			}
			totalDocumentos++;

			imprimeRecebimento(documentoReceber, linhasCupom, larguraExtrato);

			valorTotal = valorTotal.add(documentoReceber.getValorComEncargos());
			valorMes = valorMesAux.add(documentoReceber.getValorComEncargos());
		}
		// Month values are 1 to 12, so mes > 0 means at least one document was processed. Passing
		// 0 forces the last subtotal out.
		if (mes > 0) {
			imprimeSomalMes(0, mesAtual, linhasCupom, anoAtual, formatoNumero, valorMes, larguraExtrato);
		}

		// The narrow layout appends the totals unpadded, and the wide layout pads them to 16
		// characters.
		if (getPC().getImpressoraNaoFiscal() != null && larguraExtrato <= 32) {
			linhasCupom.add(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + formatoNumero.format(valorTotal));
			linhasCupom.add(AutorizaEcf.IIiiIiiIIiIi("") + Integer.toString(totalDocumentos));
		} else {
			linhasCupom.add(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + Util.padr(formatoNumero.format(valorTotal), 16));
			linhasCupom.add(AutorizaEcf.IIiiIiiIIiIi("") + Util.padr(Integer.toString(totalDocumentos), 16));
		}

		new SwingWorker<Cliente, Void>() {

			@Override
			protected Cliente doInBackground() throws UnicoMensagemUsuarioException {
				// The report code comes from configuration and is read on the worker thread.
				String relatorioComprovanteCrediario = getPC().getConfiguracao().getCodigoRelatorioGerencial(ElginTefResult.IIiiIiiIIiIi(""));

				getPC().getImpressoraFiscalUtil().imprimeRelatorioGerencial(relatorioComprovanteCrediario, linhasCupom);
				return null;
			}

			@Override
			protected void done() {
				try {
					get();
				} catch (InterruptedException | ExecutionException e) {
					throw new UnicoException(SaldoDia.IIiiIiiIIiIi(""), e);
				} finally {
					// In finally, so the display is cleared and the menu rebuilt whether printing
					// succeeded or failed.
					getPC().limpaVisor();
					habilitaOpcoesMenu();
				}
			}

		}.execute();

	}

	/**
	 * In the narrow layout, the first three titles are padded to widths 8, 10 and 10 plus one
	 * each, and the last fills the remaining columns. For example, with 32 columns the first three
	 * take 31, leaving the last title 1.
	 */
	private void imprimeCabecalhoRecebimentos(List<String> linhasCupom, int larguraExtrato) {
		if (getPC().getImpressoraNaoFiscal() != null && larguraExtrato <= 32) {
			int col = getPC().getImpressoraNaoFiscal().getColunas()[0];
			String[] titulos = new String[4];
			titulos[0] = ConfiguracaoServidorPdv.IIiiIiiIIiIi("");
			titulos[1] = AutorizaEcf.IIiiIiiIIiIi("");
			titulos[2] = ConfiguracaoServidorPdv.IIiiIiiIIiIi("");
			titulos[3] = AutorizaEcf.IIiiIiiIIiIi("");

			int[] tamanhos = new int[3];
			tamanhos[0] = 8;
			tamanhos[1] = 10;
			tamanhos[2] = 10;

			StringBuilder sb = new StringBuilder(64);
			int i = 0;
			while (i < titulos.length) {
				if (i == titulos.length - 1) {
					int f = col - sb.length();
					sb.append(Util.padr(titulos[i], f));
				} else {
					sb.append(Util.padl(titulos[i], tamanhos[i] + 1));
				}
				i++;
			}
			linhasCupom.add(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + sb);
		} else {
			linhasCupom.add(AutorizaEcf.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * In the narrow layout, the document number moves to its own line when data plus document plus
	 * one separator exceeds the printer columns. The wide layout joins seven fixed-width pieces
	 * into one line.
	 */
	private void imprimeRecebimento(DocumentoReceber documentoReceber, List<String> linhasCupom, int larguraExtrato) {
		if (getPC().getImpressoraNaoFiscal() != null && larguraExtrato <= 32) {
			int colunas = getPC().getImpressoraNaoFiscal().getColunas()[0];
			String emissao = Util.formataDataHora(documentoReceber.getDataVencimento(), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
			String valor = Util.formataNumero(documentoReceber.getValor(), AutorizaEcf.IIiiIiiIIiIi(""), 10);
			String encargos = Util.formataNumero(documentoReceber.getEncargos().getTotal(), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), 10);
			String doc = Util.formataDocumento(documentoReceber.getDocumento());
			String linhaDados = emissao + AutorizaEcf.IIiiIiiIIiIi("") + valor + ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + encargos;
			if (linhaDados.length() + doc.length() + 1 > colunas) {
				linhasCupom.add(AutorizaEcf.IIiiIiiIIiIi("") + linhaDados);
				linhasCupom.add(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + doc);
			} else {
				linhasCupom.add(AutorizaEcf.IIiiIiiIIiIi("") + linhaDados + ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + doc);
			}
		} else {
			CharSequence[] coisas = new CharSequence[7];
			coisas[0] = AutorizaEcf.IIiiIiiIIiIi("");
			coisas[1] = Util.formataDataHora(documentoReceber.getDataEmissao(), ConfiguracaoServidorPdv.IIiiIiiIIiIi(""));
			coisas[2] = Util.formataDataHora(documentoReceber.getDataVencimento(), AutorizaEcf.IIiiIiiIIiIi(""));
			coisas[3] = Util.padl(Util.formataDocumento(documentoReceber.getDocumento()), 26);
			coisas[4] = Util.padr(formatoNumero.format(documentoReceber.getValor()), 9);
			coisas[5] = ConfiguracaoServidorPdv.IIiiIiiIIiIi("");
			coisas[6] = Util.padr(formatoNumero.format(documentoReceber.getEncargos().getTotal()), 8);
			String linhaTodosValores = String.join("", coisas);
			linhasCupom.add(linhaTodosValores);
		}
	}

	/**
	 * Emits a subtotal line and a separator only when the month changes from a non-zero previous
	 * month, and then returns zero. Otherwise it returns valorM unchanged, so the caller's running
	 * monthly value continues.
	 */
	private BigDecimal imprimeSomalMes(int mes, int mesAtual, List<String> cupomBuffer, int anoAtual, DecimalFormat formatador, BigDecimal valorM, int larguraExtrato) {

		if (mes != mesAtual && mesAtual != 0) {
			if (getPC().getImpressoraNaoFiscal() != null && larguraExtrato <= 32) {
				String descricao = AutorizaEcf.IIiiIiiIIiIi("") + mesAtual + ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + anoAtual + AutorizaEcf.IIiiIiiIIiIi("");
				String valorFormatado = formatador.format(valorM);
				cupomBuffer.add(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + descricao + valorFormatado);
			} else {
				cupomBuffer.add(AutorizaEcf.IIiiIiiIIiIi("") + Util.padl(ConfiguracaoServidorPdv.IIiiIiiIIiIi("") + Util.getMesExtenso(mesAtual) + AutorizaEcf.IIiiIiiIIiIi("") + anoAtual, 50) + Util.padr(formatador.format(valorM), 12));
			}
			cupomBuffer.add(Util.replicate(ConfiguracaoServidorPdv.IIiiIiiIIiIi(""), larguraExtrato));
			valorM = BigDecimal.ZERO;
		}
		return valorM;
	}

}
