/*
 * Runs TEF card, voucher and banking-correspondent transactions for the PDV by calling the native
 * CliSiTef library through the shared CLISITEF JNA instance. inicializado configures the library
 * once per cycle, and most native calls are made only after it succeeds. inicializaTransacao
 * stores the type and payment form. transacaoTef then fills date, time, user and coupon, saves
 * them to an INI control file when no transaction is pending, and starts the native function that
 * executaFuncao selects. A start returning 10000 marks the transaction pending and hands control
 * to the PDV through a SitefAcao; failures go through erro, which shows the message and runs
 * FinalizaAcao or StandbyAcao, and finalizaTransacaoPendente later reads the saved data back,
 * closes the transaction, deletes the file and clears both flags. Pinpad reads of card tracks,
 * password and CPF are also here, along with static helpers that merge values into parameter and
 * restriction strings.
 */
package Sistema.Tef;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.SitefAcao;
import Sistema.Control.StandbyAcao;
import Sistema.JNA.CLISITEF;
import Sistema.RN.TrocaMercadoria;
import Sistema.SAT.SatExtratoUtil;
import Sistema.Util.INIFile;
import Sistema.Util.Log;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.TipoValeGas;
import br.telnerio.commons.domain.pojo.enuns.pafecf.IntegracaoTef;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Classe de implementacao do Sitef
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class Sitef extends Tef {

	/**
	 * Chave Sitef
	 */
	private static final String CHAVE = SatExtratoUtil.IIiiIiiIIiIi("");
	
	/**
	 * arquivo de controle da transacao pendente
	 */
	public static final String ARQUIVO_CONTROLE = TrocaMercadoria.IIiiIiiIIiIi("");
	
	/**
	 * arquivo temporario de controle da transacao pendente
	 */
	private static final String ARQUIVO_CONTROLE_TEMP = SatExtratoUtil.IIiiIiiIIiIi("");
	
	/**
	 * classe para acesso a JNA do Sitef
	 */
	private static final CLISITEF clisitef = CLISITEF.INSTANCE;
	
	/**
	 * controle do PDV
	 */
	private PdvControl pdvControl;
	
	/**
	 * indica se o Sitef Foi Inicializado
	 */
	private boolean inicializado;
	
	/**
	 * tipo de transoacao realizada
	 */
	private int tipoTransacao;

	/**
	 * forma de pagamento
	 */
	private int formaPagamento;
	
	/**
	 * indica se foi localizada uma transacao pendente
	 */
	private boolean transacaoPendente;
	
	/**
	 * dados do fluxo da transacao
	 */
	private String usuario, terminal, data, hora, cupomFiscal;
	
	/**
	 * trilha 1 do cartao magnetico
	 */
	private String trilha1;
	
	/**
	 * trilha 2 do cartao magnetico
	 */
	private String trilha2;
	
	
	/**
	 * @param controle classe de controle
	 */
	public Sitef(PdvControl controle) {
		// Only stores the control; nothing native happens until inicializado runs. PdvControl
		// supplies configuration, log, user, session and the actions run after each native call.
		pdvControl = controle;
	}
	
	@Override
	public boolean isDllDisponivel() {
		// Reports the native library as available unconditionally; no load or call is attempted
		// here.
		return true;
	}
	
	/**
	 * Configures the library once and caches success in inicializado, so later calls return true
	 * without native work until finalizaTransacaoPendente clears the flag. On failure erro shows
	 * the message and runs the return action, and false is returned so callers simply stop.
	 */
	public boolean inicializado(String terminalInformado) {
		
		if (!inicializado) {
			
			// Rewrites the library's INI configuration before every configuration attempt, passing
			// whether the Pix account is configured.
			new ConfiguradorCliSitefIni().configurar(isContaCorrentePixConfigurada());
			
			// Terminal id precedence: the given argument; then a positive configured terminal
			// number at width 8; then company and store codes, each at width 4, joined (used only
			// when both are non-empty); otherwise the user code at width 8.
			if (!Util.stringNullOrEmpty(terminalInformado)) {
				terminal = terminalInformado;
			} else {
				int numeroTerminal = pdvControl.getConfiguracao().getInt(TrocaMercadoria.IIiiIiiIIiIi(""));
				if (numeroTerminal > 0) {
					terminal = Util.zeroEsquerda(Integer.valueOf(numeroTerminal), 8);
				} else {
					String empresa = pdvControl.getConfiguracao().getString(SatExtratoUtil.IIiiIiiIIiIi(""));
					String loja = pdvControl.getConfiguracao().getString(TrocaMercadoria.IIiiIiiIIiIi(""));
					if (!Util.stringNullOrEmpty(empresa) && !Util.stringNullOrEmpty(loja)) {
						terminal = Util.zeroEsquerda(empresa, 4) + Util.zeroEsquerda(loja, 4);
					} else {
						terminal = Util.zeroEsquerda(pdvControl.getUsuario().getCodigo(), 8);
					}
				}
			}
	
			// The establishment is widened to 8, while the company code is passed to the library
			// as read.
			String estabelecimento = Util.zeroEsquerda(pdvControl.getConfiguracao().getString(SatExtratoUtil.IIiiIiiIIiIi("")), 8);
			String empresa = pdvControl.getConfiguracao().getString(TrocaMercadoria.IIiiIiiIIiIi(""));
	
			pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 ^ 3, TrocaMercadoria.IIiiIiiIIiIi("")).append(empresa).toString());
			pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(5 >> 3, TrocaMercadoria.IIiiIiiIIiIi("")).append(estabelecimento).toString());
			pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 ^ 3, TrocaMercadoria.IIiiIiiIIiIi("")).append(terminal).toString());
	
			String prefixo = SatExtratoUtil.IIiiIiiIIiIi("");
			String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(pdvControl.getSessao().getFilial().getCnpj());
			String identificador = TrocaMercadoria.IIiiIiiIIiIi("");
			String formato = SatExtratoUtil.IIiiIiiIIiIi("");
			
			// Two-slot argument array for String.format: slot 0 is the CNPJ without its mask, slot
			// 1 the identifier; the formatted text is then wrapped in literal pieces to form the
			// extra parameter string.
			Object[] os = new Object[-(-2)];
			os[5 >> 3] = cnpj;
			os[-(-1)] = identificador;
			
			String textoFormatado = String.format(formato, os);
			String parametros = new StringBuilder().insert(5 >> 3, TrocaMercadoria.IIiiIiiIIiIi("")).append(prefixo).append(SatExtratoUtil.IIiiIiiIIiIi("")).append(textoFormatado).append(TrocaMercadoria.IIiiIiiIIiIi("")).toString();
	
			Log log = pdvControl.getLog();
			String chaveLog = SatExtratoUtil.IIiiIiiIIiIi("");
			String mensagemLog = TrocaMercadoria.IIiiIiiIIiIi("");
			
			// Four values logged in the same order as the native call's string arguments: empresa,
			// estabelecimento, terminal, parametros.
			Object[] valores = new Object[-(-4)];
			valores[3 >> 2] = empresa;
			valores[3 & 5] = estabelecimento;
			valores[-(-2)] = terminal;
			valores[-(-3)] = parametros;
			
			log.escreveParam(chaveLog, mensagemLog, valores);
			// Only a return of 0 marks the library as configured; the short 0 is passed as the
			// fourth argument.
			int retorno = clisitef.ConfiguraIntSiTefInterativoEx(empresa, estabelecimento, terminal, (short) 0, parametros);
	
			Log logRetorno = pdvControl.getLog();
			String chaveLogRetorno = SatExtratoUtil.IIiiIiiIIiIi("");
			
			Object[] valoresRetorno = new Object[1 ^ 3];
			valoresRetorno[3 >> 2] = TrocaMercadoria.IIiiIiiIIiIi("");
			valoresRetorno[-(-1)] = retorno;
			
			logRetorno.escreve(chaveLogRetorno, valoresRetorno);
			// A nonzero code goes to erro with the text from getMensagemErro, and inicializado
			// stays false so the next call tries to configure again.
			if (retorno == 0) {
				inicializado = true ;
			} else {
				erro(getMensagemErro(retorno), retorno);
			}
		}

		return inicializado;
	}
	
	/**
	 * Type and form are stored in fields that executaFuncao, iniciaFuncaoPagamento and
	 * executaAcaoRetorno read later, so they must be set before transacaoTef runs.
	 */
	@Override
	public void inicializaTransacao(int tipo, int forma, BigDecimal valor, String restricoes) {
		
		tipoTransacao = tipo;
		formaPagamento = forma;
		
		String restricao = restricoes;
		// For types 1 and 14 (0x7e & 0xf is 14), with the gas-voucher feature active, the
		// restrictions are extended twice: adicionarTransacaoAdicional adds a value under a named
		// parameter, then adicionarRestricao adds a protocol to the protocol section.
		if (tipo == -(-1) || tipo == (0x7e & 0xf)) {
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.VALE_GAS_PDV)) {
				restricao = adicionarRestricao(
						adicionarTransacaoAdicional(restricoes, SatExtratoUtil.IIiiIiiIIiIi(""), TrocaMercadoria.IIiiIiiIIiIi("")), 
						SatExtratoUtil.IIiiIiiIIiIi(""));

			}
		}
		
		// An UnicoMensagemUsuarioException, for example from the sequence update or moving the
		// control file, is shown to the operator and followed by the same return action erro uses.
		try {
			transacaoTef(valor, restricao);
		} catch (UnicoMensagemUsuarioException e) {
			pdvControl.exibeMensagem(e);
			executaAcaoRetorno();
		}

	}		

	/**
	 * executa a transacao TEF
	 * @param valor
	 * @param restricao 
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void transacaoTef(BigDecimal valor, String restricao) throws UnicoMensagemUsuarioException {
		
		// When configuration fails, erro has already shown the message and run the return action,
		// so returning is enough.
		if (!inicializado("")) {
			return;
		}

		// Must run before executaFuncao, because the native start calls read data, hora,
		// cupomFiscal and usuario from the fields it fills.
		atribuirValores();
		
		int resultado = executaFuncao(Util.formataNumero(valor, TrocaMercadoria.IIiiIiiIIiIi(""), 3 >> 2), restricao);

		// Only 10000 counts as success; (0x27b8 & 0x7f57) evaluates to 10000, the same value
		// getCpf keeps looping on. Setting transacaoPendente keeps date, time and coupon fixed
		// until finalizaTransacaoPendente clears it, and the SitefAcao carries form, type and
		// amount to the PDV.
		if (resultado == (0x27b8 & 0x7f57)) {
			transacaoPendente = -(-1) != 0;
			SitefAcao acao = new SitefAcao(formaPagamento);
			acao.setTipoTransacao(tipoTransacao);
			acao.setValorTransacao(valor);
			pdvControl.executaAcao(acao);
		} else {
			erro(getMensagemErro(resultado), resultado);
		}
	}

	/**
	 * executa a funcao
	 * @param valor
	 * @param restricao 
	 * @return
	 */
	private int executaFuncao(String valor, String restricao) {
		
		// Maps tipoTransacao to a native function code: 0 goes through iniciaFuncaoPagamento; 15
		// uses 124; 1 uses 110; 3 uses 300, or 301 when a config integer (default 0) equals 1; 13
		// and 14 use the voucher type's sale or cancel code; 2 uses the banking-correspondent
		// call; 838 uses 838. Any other type skips the library and returns -1, which transacaoTef
		// reports through erro.
		int retorno = -1;
		switch (tipoTransacao) {
		case 0:
			retorno = iniciaFuncaoPagamento(valor, restricao);
			break;
		case 15:
			retorno = iniciaFuncaoInterativa(0x7c & 0x7f, valor, restricao);
			break;
		case 1:
			retorno = iniciaFuncaoInterativa(0x7e & 0x6f, valor, restricao);
			break;
		case 3:
			int tipo = 300;
			
			if (pdvControl.getConfiguracao().getInt(SatExtratoUtil.IIiiIiiIIiIi(""), 5 >> 3) == -(-1)) {
				tipo = 0x75ff & 0xb2d;
			}
			
			retorno = iniciaFuncaoInterativa(tipo, valor, restricao);
			break;
		case 13:
			// The voucher type comes from a config string whose default is VOUCHER_SEM_CARTAO's
			// id; its description is logged before its sale function code is used.
			TipoValeGas tipoVale =	TipoValeGas.getPorId(pdvControl.getConfiguracao().getString(TrocaMercadoria.IIiiIiiIIiIi(""), TipoValeGas.VOUCHER_SEM_CARTAO.getId()));
			Log log2 = pdvControl.getLog();
			String chaveLog2 = SatExtratoUtil.IIiiIiiIIiIi("");
			
			Object[] valores2 = new Object[5 >> 1];
			valores2[3 >> 2] = TrocaMercadoria.IIiiIiiIIiIi("");
			valores2[3 & 5] = tipoVale.getDescricao();
			
			log2.escreve(chaveLog2, valores2);
			retorno = iniciaFuncaoInterativa(tipoVale.getFuncaoVenda(), valor, restricao);
			break;
		case 14:
			// Same lookup as case 13, but the cancellation function code is passed instead of the
			// sale code.
			TipoValeGas tipoVale2 =	TipoValeGas.getPorId(pdvControl.getConfiguracao().getString(SatExtratoUtil.IIiiIiiIIiIi(""), TipoValeGas.VOUCHER_SEM_CARTAO.getId()));
			Log log3 = pdvControl.getLog();
			String chaveLog3 = TrocaMercadoria.IIiiIiiIIiIi("");
			
			Object[] valores3 = new Object[1 ^ 3];
			valores3[3 >> 2] = SatExtratoUtil.IIiiIiiIIiIi("");
			valores3[3 & 5] = tipoVale2.getDescricao();
			
			log3.escreve(chaveLog3, valores3);
			retorno = iniciaFuncaoInterativa(tipoVale2.getFuncaoCancelamento(), valor, restricao);
			break;
			
		case 2:
			retorno = correspondenteBancarioInterativo(restricao);
			break;
			
		case 838:
			retorno = iniciaFuncaoInterativa(0xf76 & 0x73cf, valor, restricao);
			break;
			
		default:
			break;
		}
		return retorno;
	}

	/**
	 * realiza uma venda de servico de correspondente bancario
	 * 
	 * @param valor parametros adicionais da transacao
	 * @return retorno
	 */
	private int correspondenteBancarioInterativo(String valor) {
		// The parameter named valor carries the restriction string, not an amount. It is passed
		// last, after coupon, date, time and user, which atribuirValores must already have filled;
		// the raw return code is logged and returned.
		Log log = pdvControl.getLog();
		String tipo = TrocaMercadoria.IIiiIiiIIiIi("");
		String chaveLog = SatExtratoUtil.IIiiIiiIIiIi("");
		
		Object[] valores = new Object[-(-5)];
		valores[3 ^ 3] = cupomFiscal;
		valores[5 >> 2] = data;
		valores[1 ^ 3] = hora;
		valores[-(-3)] = usuario;
		valores[-(-4)] = valor;
		
		log.escreveParam(tipo, chaveLog, valores);

		int retorno = clisitef.CorrespondenteBancarioSiTefInterativo(cupomFiscal, data, hora, usuario, valor);

		Log log2 = pdvControl.getLog();
		String chaveLog2 = TrocaMercadoria.IIiiIiiIIiIi("");
		
		Object[] valores2 = new Object[-(-2)];
		valores2[2 & 5] = SatExtratoUtil.IIiiIiiIIiIi("");
		valores2[5 >> 2] = retorno;
		
		log2.escreve(chaveLog2, valores2);

		return retorno;
	}

	/**
	 * inicia transacao interativa
	 * @param tipo
	 * @param valor 
	 * @param restricao 
	 * @return 
	 */
	private int iniciaFuncaoInterativa(int tipo, String valor, String restricao) {
		
		// Logs all seven arguments in native-call order (type, amount, coupon, date, time, user,
		// restriction) and then the return code, so each start leaves a pair of log entries. The
		// code is returned unchanged for transacaoTef to judge.
		Log log = pdvControl.getLog();
		String tipo2 = TrocaMercadoria.IIiiIiiIIiIi("");
		String chaveLog = SatExtratoUtil.IIiiIiiIIiIi("");
		
		Object[] valores = new Object[0x7f & 7];
		valores[3 >> 2] = tipo;
		valores[3 >> 1] = valor;
		valores[-(-2)] = cupomFiscal;
		valores[-(-3)] = data;
		valores[-(-4)] = hora;
		valores[-(-5)] = usuario;
		valores[0x1f & 0x66] = restricao;
		
		log.escreveParam(tipo2, chaveLog, valores);
		int retorno = clisitef.IniciaFuncaoSiTefInterativo(tipo, valor, cupomFiscal, data, hora, usuario, restricao);

		Log log2 = pdvControl.getLog();
		String chaveLog2 = TrocaMercadoria.IIiiIiiIIiIi("");
		
		Object[] valores2 = new Object[5 >> 1];
		valores2[2 & 5] = SatExtratoUtil.IIiiIiiIIiIi("");
		valores2[-(-1)] = retorno;
		
		log2.escreve(chaveLog2, valores2);
		return retorno;
	}

	/**
	 * inicia funcao de pagamento
	 * @param valor
	 * @param restricoes 
	 * @return retorno 
	 */
	private int iniciaFuncaoPagamento(String valor, String restricoes) {
		// A non-empty restriction gets a literal suffix first; a second literal is then appended
		// in every case.
		String restricao = restricoes;
		if (!Util.stringNullOrEmpty(restricao)) {
			restricao = new StringBuilder().insert(3 & 4, restricao).append(TrocaMercadoria.IIiiIiiIIiIi("")).toString();
		}
		
		String param = new StringBuilder().insert(3 ^ 3, restricao).append(SatExtratoUtil.IIiiIiiIIiIi("")).toString();
		
		int sitefTipoCapturaCartao = pdvControl.getConfiguracao().getInt(TrocaMercadoria.IIiiIiiIIiIi(""));
		
		// An extra literal is appended only when the card capture setting equals 1 (2 ^ 3).
		if (sitefTipoCapturaCartao == (2 ^ 3)) {
			param = new StringBuilder().insert(3 ^ 3, param).append(SatExtratoUtil.IIiiIiiIIiIi("")).toString();
		}
		
		// The payment form picks the function code: 3 gives 3, 2 gives 2, 6 (0x5e & 0x27) or 5
		// gives 122, and any other form stays 0. For 6 and 5 in self-checkout, one of two literals
		// is appended, chosen by whether the form is 5.
		int tipo = 0;
		if (formaPagamento == -(-3)) {
			tipo = -(-3);
		} else if (formaPagamento == -(-2)) {
			tipo = 1 ^ 3;
		} else if (formaPagamento == (0x5e & 0x27) || formaPagamento == -(-5)) {
			tipo = 122;

			if (pdvControl.isSelfCheckout()) {
				param = new StringBuilder().insert(2 & 5, param).append(formaPagamento == -(-5) ? TrocaMercadoria.IIiiIiiIIiIi("") : SatExtratoUtil.IIiiIiiIIiIi("")).toString();
			}
		}
		
		int retorno = iniciaFuncaoInterativa(tipo, valor, param);
		return retorno;
	}
	
	/**
	 * atribui os valores da transacao
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void atribuirValores() throws UnicoMensagemUsuarioException {
		
		// Does nothing while a transaction is pending, so a retry reuses the stored date, time,
		// user and coupon and does not rewrite the control file. Date and time come from one
		// DataHoraFactory reading, so they always match.
		if (!transacaoPendente) {
			
			LocalDateTime dataHora = DataHoraFactory.getDataHora();
			data = Util.formataDataHora(dataHora, TrocaMercadoria.IIiiIiiIIiIi(""));
			hora = Util.formataDataHora(dataHora, SatExtratoUtil.IIiiIiiIIiIi(""));
			usuario = pdvControl.getUsuario().getCodigo();
	
			// Under NFC-e or SAT the coupon is the next TEF counter from geraSequencia. Otherwise
			// the fiscal printer's COO is read with index 2 for type 0 and index 1 for every other
			// type.
			if (pdvControl.isNfceOuSat()) {
				cupomFiscal = String.valueOf(geraSequencia());
			} else {
				int indice = 1;
				if (tipoTransacao == 0) {
					indice = -(-2);
				}
				cupomFiscal = Integer.toString(pdvControl.getImpressoraFiscal().getCOO(indice));
			}
			
			// Written last so the file holds the values just assigned. A failed move throws before
			// any native call is made.
			criarArquivoControle();
		}
	}

	/**
	 * Returns true once the finish branch has completed, even if showing the message afterwards
	 * throws; a missing file or a failed configuration gives false.
	 */
	@Override
	public boolean finalizaTransacaoPendente(boolean transacaoFinalizada, boolean imprimeMensagem) {
		
		int resultado = 2 & 5;
		File arquivoControle = new File(TrocaMercadoria.IIiiIiiIIiIi(""));
		if (arquivoControle.exists()) {
			try {
				INIFile iniControle = new INIFile(SatExtratoUtil.IIiiIiiIIiIi(""));
				if (inicializado("")) {
				
					// Date, time and coupon are reloaded from the file instead of taken from
					// fields, so finishing works even when the fields are still empty, as in a
					// fresh instance.
					data = iniControle.getStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""));
					hora = iniControle.getStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""));
					cupomFiscal = iniControle.getStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""));
					
					// Status is 1 when transacaoFinalizada and 0 otherwise; it is passed as a
					// short together with the coupon, date and time the transaction started with.
					int status = transacaoFinalizada ? -(-1) : 0;
					Log log = pdvControl.getLog();
					String chaveLog = TrocaMercadoria.IIiiIiiIIiIi("");
					String mensagemLog = SatExtratoUtil.IIiiIiiIIiIi("");
					
					Object[] valores = new Object[-(-4)];
					valores[3 ^ 3] = (short) status;
					valores[4 ^ 5] = cupomFiscal;
					valores[5 >> 1] = data;
					valores[-(-3)] = hora;
					
					log.escreveParam(chaveLog, mensagemLog, valores);
					clisitef.FinalizaTransacaoSiTefInterativo((short) status, cupomFiscal, data, hora);
					pdvControl.getLog().escreve(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""));
					// After the finish call the file is deleted and both flags cleared, so the
					// next transaction gets fresh data and the next native use reconfigures the
					// library.
					Util.excluirArquivo(arquivoControle);
					transacaoPendente = (3 & 4) != 0;
					inicializado = (2 & 5) != 0;
					resultado = 3 & 5;
				}
				
				// The operator message is shown even when configuration failed; its text depends
				// only on transacaoFinalizada.
				if (imprimeMensagem) {
					if (transacaoFinalizada) {
						pdvControl.exibeMensagem(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""));
					} else {
						pdvControl.exibeMensagem(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""));
					}
				}
			} catch (Throwable e) {
				// Any failure, including an unreadable INI, deletes the file so later checks no
				// longer find it; resultado keeps the value it had when the exception occurred.
				Util.excluirArquivo(arquivoControle);
			}
		}

		return resultado != 0;
	}

	@Override
	public String getTrilha1() {
		return trilha1;
	}

	@Override
	public String getTrilha2() {
		return trilha2;
	}

	@Override
	public void cancelaLeituraCartaoMagnetico() {
		// Calls the library's interrupt for direct card reading; no field is changed.
		clisitef.InterrompeLeCartaoDireto();
	}

	@Override
	public void finalizaTransacoes() {
		// Deletes the file at the inline path without calling the library or touching
		// transacaoPendente.
		Util.excluirArquivo(new File(TrocaMercadoria.IIiiIiiIIiIi("")));
	}
	
	/**
	 * gera uma sequencia para utilizar como cupom fiscal
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	private int geraSequencia() throws UnicoMensagemUsuarioException {
		// Takes the first Controle's TEF counter plus 1 and stores that value in every Controle,
		// so all rows share it; for example, a counter of 41 becomes 42 everywhere. A null or
		// empty list returns 0 without saving anything.
		int sequencia = 5 >> 3;

		List<Controle> controles = ControleRN.getInstance().buscarLista();
		if (!Util.listNullOrEmpty(controles)) {
			sequencia = controles.get(3 & 4).getContadorTefDiscado() + (4 ^ 5);

			for (Iterator<Controle> c = controles.iterator(); c.hasNext();) {
				Controle controle = c.next();
				controle.setContadorTefDiscado(sequencia);
				ControleRN.getInstance().alterar(controle, pdvControl.getSessao());
			}
		}

		return sequencia;
	}
	
	@Override
	public String getTerminal() {
		return terminal;
	}

	@Override
	public boolean leCartaoMagnetico(String mensagem) {
		
		// Both tracks are cleared first, so a failed read leaves null instead of the previous
		// card's data.
		trilha1 = null;
		trilha2 = null;
		if (inicializado("")) {
			// Both buffers are 128 bytes (each mask evaluates to 0x80). new String uses the
			// default charset, and trim removes the NUL padding because it drops every character
			// up to U+0020.
			byte[] bufferTrilha1 = new byte[0x6bb8 & 0x14c7];
			byte[] bufferTrilha2 = new byte[0xaa1 & 0x75de];

			int retorno = clisitef.LeCartaoDireto(mensagem, bufferTrilha1, bufferTrilha2);
			
			if (retorno == 0) {
				trilha1 = new String(bufferTrilha1).trim();
				trilha2 = new String(bufferTrilha2).trim();
				// Tracks reach the log only as their length, through mascararTrilha.
				pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(5 >> 3, TrocaMercadoria.IIiiIiiIIiIi("")).append(mascararTrilha(trilha1)).toString());
				pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(2 & 5, TrocaMercadoria.IIiiIiiIIiIi("")).append(mascararTrilha(trilha2)).toString());
				return 3 >> 1 != 0;
			}
		}

		return false;
	}

	/**
	 * oculta o conteudo da trilha do cartao para o log
	 * @param trilha
	 * @return trilha mascarada
	 */
	private static String mascararTrilha(String trilha) {
		// A 37-character track logs as "****(37)"; an empty track logs as an empty string.
		return trilha.isEmpty() ? "" : "****(" + trilha.length() + ")";
	}

	@Override
	public int getTipoTransacao() {
		return tipoTransacao;
	}

	@Override
	public boolean isTransacaoPendente() {
		
		// Reads terminal and establishment from the INI file and asks the library for its pending
		// count only when both are non-empty; a count above 0 means pending. If configuration
		// fails, erroFatal is raised and false is returned once it comes back; a missing file or
		// empty values also give false.
		if (new File(SatExtratoUtil.IIiiIiiIIiIi("")).exists()) {
			INIFile file = new INIFile(TrocaMercadoria.IIiiIiiIIiIi(""));
			String terminal = file.getStringProperty(SatExtratoUtil.IIiiIiiIIiIi(""), TrocaMercadoria.IIiiIiiIIiIi(""));
			String estabelecimento;
			if (!Util.stringNullOrEmpty(estabelecimento = file.getStringProperty(SatExtratoUtil.IIiiIiiIIiIi(""), TrocaMercadoria.IIiiIiiIIiIi("")))) {
				if (!Util.stringNullOrEmpty(terminal)) {
					if (inicializado("")) {
						return getQuantidadePendente(terminal, estabelecimento) > 0 ? (3 & 5) != 0 : 0 != 0;
					}
					
					pdvControl.erroFatal(SatExtratoUtil.IIiiIiiIIiIi(""), TrocaMercadoria.IIiiIiiIIiIi(""));
				}
			}
		}
		
		return false;
	}

	
	@Override
	public String leSenha(String mensagem, String param) {
		
		// Reads into a 20-byte buffer (0x1f & 0x74). A return of 0 gives the trimmed text; any
		// other result, or a failed configuration, gives null.
		if (inicializado("")) {
			byte[] bufferSenha = new byte[0x1f & 0x74];
			int retorno = clisitef.LeSenhaDireto(param, bufferSenha);
			
			if (retorno == 0) {
				return new String(bufferSenha).trim();
			}
		}

		return null;
	}
	
	/**
	 * cria arquivo de controle Sitef para controlar transacoes pendentes
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void criarArquivoControle() throws UnicoMensagemUsuarioException {
		// Type and terminal are read through pdvControl.getTef(); data, hora and cupomFiscal come
		// from this object's fields.
		String tipoTransacao = Integer.toString(pdvControl.getTef().getTipoTransacao());
		pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 & 4, TrocaMercadoria.IIiiIiiIIiIi("")).append(terminal).toString());
		pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 ^ 3, TrocaMercadoria.IIiiIiiIIiIi("")).append(data).toString());
		pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 >> 2, TrocaMercadoria.IIiiIiiIIiIi("")).append(hora).toString());
		pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 ^ 3, TrocaMercadoria.IIiiIiiIIiIi("")).append(cupomFiscal).toString());
		pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(2 & 5, TrocaMercadoria.IIiiIiiIIiIi("")).append(tipoTransacao).toString());
		pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), TrocaMercadoria.IIiiIiiIIiIi(""));

		// Properties are saved to one path and then moved over the destination, so the destination
		// is replaced by a complete file rather than rewritten in place. The boolean property is
		// written as true.
		INIFile arquivo = new INIFile(SatExtratoUtil.IIiiIiiIIiIi(""));
		arquivo.setStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""), pdvControl.getTef().getTerminal(), null);
		arquivo.setStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""), data, null);
		arquivo.setStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""), hora, null);
		arquivo.setStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""), cupomFiscal, null);
		arquivo.setStringProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""), tipoTransacao, null);
		arquivo.setBooleanProperty(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""), (2 ^ 3) != 0, null);
		arquivo.save();
		renomear(arquivo.getFileName(), TrocaMercadoria.IIiiIiiIIiIi(""));	
	}
	
	/**
	 * renomeia o arquivo
	 * @param origem
	 * @param destino
	 * @throws UnicoMensagemUsuarioException 
	 */
	private void renomear(String origem, String destino) throws UnicoMensagemUsuarioException {
		try {
			Path origemPath = Paths.get(origem);
			Path destinoPath = Paths.get(destino);
			// A one-element option array holding REPLACE_EXISTING, so an existing destination is
			// overwritten instead of Files.move throwing FileAlreadyExistsException.
			CopyOption[] options = new CopyOption[5 >> 2];
			options[3 & 4] = StandardCopyOption.REPLACE_EXISTING;
			Files.move(origemPath, destinoPath, options);
		} catch (IOException e) {
			// The IOException is wrapped in UnicoMensagemUsuarioException naming the source path;
			// inicializaTransacao catches it and shows it.
			throw new UnicoMensagemUsuarioException(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 >> 2, TrocaMercadoria.IIiiIiiIIiIi("")).append(origem).toString(), e);
		}
	}

	/**
	 * retorna a quantidade de transacoes pendentes
	 * @param terminal
	 * @param estabelecimento
	 * @return quantidade
	 */
	private int getQuantidadePendente(String terminal, String estabelecimento) {

		// Logs the inputs, asks the library, then logs and returns the raw count.
		// isTransacaoPendente treats only values above 0 as pending, so negative codes count as
		// none.
		Log log = pdvControl.getLog();
		String chaveLog = SatExtratoUtil.IIiiIiiIIiIi("");
		String mensagemLog = TrocaMercadoria.IIiiIiiIIiIi("");

		Object[] valores = new Object[1 ^ 3];
		valores[5 >> 3] = terminal;
		valores[-(-1)] = estabelecimento;

		log.escreveParam(chaveLog, mensagemLog, valores);
		int retorno = clisitef.ObtemQuantidadeTransacoesPendentes(terminal, estabelecimento);
		
		Log log2 = pdvControl.getLog();
		String chaveLog2 = SatExtratoUtil.IIiiIiiIIiIi("");
		
		Object[] valores2 = new Object[1 ^ 3];
		valores2[3 ^ 3] = TrocaMercadoria.IIiiIiiIIiIi("");
		valores2[5 >> 2] = retorno;
		
		log2.escreve(chaveLog2, valores2);

		return retorno;
	}

	@Override
	public void confirmaCupomFechadoTef() {
		// When the file exists, sets one boolean property to false and saves, leaving the other
		// keys as they were; nothing happens when the file is absent.
		File arquivo =new File(SatExtratoUtil.IIiiIiiIIiIi(""));
		
		if (arquivo.exists()) {
			INIFile iniFile = new INIFile(TrocaMercadoria.IIiiIiiIIiIi(""));
			iniFile.setBooleanProperty(SatExtratoUtil.IIiiIiiIIiIi(""), TrocaMercadoria.IIiiIiiIIiIi(""), (3 & 4) != 0, null);

			iniFile.save();
		}
	}

	@Override
	public RetornoBinCartao getBinCartao(boolean imprimeCupom, Consumer<String> mensagemDisplay,AtomicBoolean cancelar) {
		// Delegates BIN capture to CapturaBinCartaoSitef, passing this instance together with the
		// caller's print flag, display callback and cancel flag.
		return new CapturaBinCartaoSitef(this,imprimeCupom, mensagemDisplay,cancelar).getBin();
	}

	@Override
	public RetornoPinpad getCpf(AtomicBoolean cancelar) {
		// Without a configured library, reports a communication error before any pinpad call.
		if (!inicializado("")) {
			return RetornoPinpad.ERRO_COMUNICACAO;
		}
		int tipo = 0x2fdc & 0x7733;
		int parametros = ~0 & ~1;
		int sitefIp = 5 >> 3;
		int timeOut = 0x2df & 0x7fbe;

		Object[] valores = new Object[5 >> 2];
		valores[3 >> 2] = SatExtratoUtil.IIiiIiiIIiIi("");
		
		logTef(valores);
		// ObtemDadoPinPadEx must return 10000 (0x3fbf & 0x6750) for the read to go on; any other
		// code is reported as ERRO_COMUNICACAO.
		int obtemPinPad = clisitef.ObtemDadoPinPadEx(TrocaMercadoria.IIiiIiiIIiIi(""), SatExtratoUtil.IIiiIiiIIiIi(""), TrocaMercadoria.IIiiIiiIIiIi(""));

		Object[] valores2 = new Object[3 >> 1];
		int indice= 5 >> 3;
		valores2[indice] = new StringBuilder().insert(indice, SatExtratoUtil.IIiiIiiIIiIi("")).append(obtemPinPad).toString();
		
		logTef(valores2);
		if (obtemPinPad != (0x3fbf & 0x6750)) {
			return RetornoPinpad.ERRO_COMUNICACAO;
		}

		// Loop state: two one-element int arrays and two one-element short arrays that the library
		// fills as out-values, a 20000-byte buffer (f is 0x4e20), and cont, which starts at 0.
		int retorno = 0;
		int[] pressionaOk = new int[1];
		pressionaOk[3 >> 2] = 3 & 4;
		int[] pressionaCancel = new int[-(-1)];
		pressionaCancel[3 >> 2] = 5 >> 3;
		int f = 0x7f37 & 0x4ee8;
		byte[] abecedario = new byte[f];
		short[] teclado = new short[-(-1)];
		teclado[2 & 5] = (short) (3 >> 2);
		short[] letras = new short[-(-1)];
		letras[5 >> 3] = (short) (2 & 5);
		int cont = 3 ^ 3;
		String cpf = null;
		do {
			// Once the caller sets cancelar, cont becomes -1 and is passed in this and every later
			// call.
			if (cancelar.get()) {
				Object[] valores3 = new Object[-(-1)];
				valores3[5 >> 3] = TrocaMercadoria.IIiiIiiIIiIi("");
				
				logTef(valores3);
				cont = -4 >> 2;
			}

			Object[] valores4 = new Object[2 ^ 3];
			valores4[3 ^ 3] = SatExtratoUtil.IIiiIiiIIiIi("");
			
			logTef(valores4);

			retorno = clisitef.ContinuaFuncaoSiTefInterativo(pressionaOk, pressionaCancel, teclado, letras, abecedario, f, cont);

			Object[] valores5 = new Object[-(-1)];
			valores5[5 >> 3] = new StringBuilder().insert(2 & 5, TrocaMercadoria.IIiiIiiIIiIi("")).append(retorno).toString();
			
			logTef(valores5);

			Object[] valores6 = new Object[3 & 5];
			valores6[3 & 4] = new StringBuilder().append(pressionaOk[3 & 4]).append(SatExtratoUtil.IIiiIiiIIiIi("")).append(pressionaCancel[5 >> 3]).toString();
			
			logTef(valores6);

			// Only 10000 and 0 let the loop go on; -2 becomes CANCELADO_PELO_USUARIO and every
			// other code ERRO_COMUNICACAO.
			if (retorno != (0x2719 & 0x7ff6) && retorno != 0) {
				if (retorno == (~0 & ~1)) {
					return RetornoPinpad.CANCELADO_PELO_USUARIO;
				}
				return RetornoPinpad.ERRO_COMUNICACAO;
			}

			// When the first out-value is 0 and the second is 670, the buffer holds the CPF: the
			// bytes from index 4 up to the first zero byte, decoded as UTF-8. For example, a first
			// zero at index 15 gives the 11 bytes at indexes 4 to 14; a later matching round
			// overwrites cpf.
			if ((pressionaOk[3 >> 2] == 0 && pressionaCancel[3 >> 2] == (0x7afe & 0x79f))) {
				int inicio = 3 & 4;
				for (int i = inicio; i < f; i++) {
					if (abecedario[i] == 0) {
						cpf = new String(abecedario, -(-4), i - -(-4), StandardCharsets.UTF_8);
						break;
					}
				}
			}
		} while (retorno == 10000);

		// Reached when the library returns 0; cpf is whatever was captured last, or null if no
		// round matched.
		return new RetornoPinpad(cpf);
	}

	@Override
	public void escreveMensagemPinpad(String mensagem) {
		// Only after configuration succeeds, the text and the library's return code are logged;
		// the code is not otherwise acted on.
		if (inicializado("")) {
			pdvControl.getLog().escreve(TrocaMercadoria.IIiiIiiIIiIi(""), new StringBuilder().insert(2 & 5, SatExtratoUtil.IIiiIiiIIiIi("")).append(mensagem).toString());
			int mensagem2 = clisitef.EscreveMensagemPinPad(mensagem);
			pdvControl.getLog().escreve(TrocaMercadoria.IIiiIiiIIiIi(""), new StringBuilder().insert(2 & 5, SatExtratoUtil.IIiiIiiIIiIi("")).append(mensagem2).toString());
		}
	}

	@Override
	public IntegracaoTef getIntegracao() {
		return IntegracaoTef.SITEF;
	}
	
	public static CLISITEF getCliSitef(){
		// Exposes the single static JNA instance, which every Sitef object shares.
		return clisitef;
	}
	
	/**
	 * metodo que trata erro e encaminha para o controle
	 * 
	 * @param mensagem
	 * @param codigo
	 */
	private void erro(String mensagem, int codigo) {
		// Logs the message with its code, shows it, then runs executaAcaoRetorno, so each failure
		// path ends with the PDV moving to finish or standby.
		pdvControl.getLog().escreve(TrocaMercadoria.IIiiIiiIIiIi(""), new StringBuilder().insert(3 & 4, mensagem).append(SatExtratoUtil.IIiiIiiIIiIi("")).append(codigo)
		.append(TrocaMercadoria.IIiiIiiIIiIi("")).toString());

		pdvControl.exibeMensagem(SatExtratoUtil.IIiiIiiIIiIi(""), new StringBuilder().insert(3 >> 2, TrocaMercadoria.IIiiIiiIIiIi("")).append(mensagem).toString());
		executaAcaoRetorno();

	}
	
	/**
	 * executa acao de retorno
	 */
	private void executaAcaoRetorno() {
		// Types 0 and 838 (0x3de & 0x7f67 evaluates to 838) lead to FinalizaAcao; every other type
		// leads to StandbyAcao.
		if (tipoTransacao == 0 || tipoTransacao == (0x3de & 0x7f67)) {
			pdvControl.executaAcao(new FinalizaAcao());
		} else {
			pdvControl.executaAcao(new StandbyAcao());
		}
	}
	
	/**
	 * loga algo
	 * @param dados
	 */
	public void logTef(Object... dados) {
		
		// Writes all given values under one literal log key; getCpf logs each step of its loop
		// through here.
		pdvControl.getLog().escreve(SatExtratoUtil.IIiiIiiIIiIi(""), dados);
	}
	
	/**
	 * le trilha de bytes ate achar o \0
	 * @param trilha
	 * @return  string
	 */
	public String getBufferString(byte[] trilha) {
		// Returns the bytes before the first zero as UTF-8, so {'4','1',0,'9'} gives "41". A
		// buffer with no zero byte gives "" rather than its contents, and a leading zero also
		// gives "".
		int inicio = 2 & 5;
		for (int i = inicio; i < trilha.length; i++) {
			if (trilha[i] == 0) {
				return new String(trilha, 2 & 5, i , StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	public void setBufferString(byte[] buffer, String data) {
		// Copies the UTF-8 bytes of data to the start of buffer and writes a single zero byte
		// after them. The buffer must hold bytes.length + 1 bytes ("123" needs 4) or
		// ArrayIndexOutOfBoundsException is thrown; bytes past the terminator keep their old
		// values.
		byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 3 ^ 3, buffer, 3 ^ 3, bytes.length);
		buffer[bytes.length] = (byte) (3 >> 2);
	}

	public String getMensagemErro(int retorno) {
		// Maps -1 through -6 and 1, 2, 3, 6, 7, 8 and 10 to their own texts (for example, 0x6b &
		// 0x1e is 10). Every other code, including 0, 4, 5 and 9, falls through to the default
		// text at the end.
		if (retorno == -4 >> 2) {
			return TrocaMercadoria.IIiiIiiIIiIi("");
		}
		if (retorno == (~1 & ~0)) {
			return SatExtratoUtil.IIiiIiiIIiIi("");
		}
		if (retorno == (~0 & ~2)) {
			return TrocaMercadoria.IIiiIiiIIiIi("");
		}
		if (retorno == (~2 & ~1)) {
			return SatExtratoUtil.IIiiIiiIIiIi("");
		}
		if (retorno == (~4 & ~0)) {
			return TrocaMercadoria.IIiiIiiIIiIi("");
		}
		if (retorno == (~5 & ~0)) {
			return SatExtratoUtil.IIiiIiiIIiIi("");
		}
		if (retorno == -(-1)) {
			return TrocaMercadoria.IIiiIiiIIiIi("");
		}
		if (retorno == 5 >> 1) {
			return SatExtratoUtil.IIiiIiiIIiIi("");
		}
		if (retorno == -(-3)) {
			return TrocaMercadoria.IIiiIiiIIiIi("");
		}
		if (retorno == (0x2e & 0x57)) {
			return SatExtratoUtil.IIiiIiiIIiIi("");
		}
		if (retorno == (0x67 & 0x1f)) {
			return TrocaMercadoria.IIiiIiiIIiIi("");
		}
		if (retorno == (0x1a & 0x6d)) {
			return SatExtratoUtil.IIiiIiiIIiIi("");
		}
		if (retorno == (0x6b & 0x1e)) {
			return TrocaMercadoria.IIiiIiiIIiIi("");
		}
		return SatExtratoUtil.IIiiIiiIIiIi("");
	}



	/***
	 * Adiciona um valor ao parametro de transacao adicional informado.
	 * <p>
	 * Se o parametro <code>nome</code> ainda nao existir na string
	 * <code>transacoes</code>, ele sera adicionado no final com o valor. Se ja
	 * existir, o novo <code>valor</code> e anexado apos os valores existentes.
	 * Caso o valor informado ja exista, ou o parametro nao tenha terminador, a
	 * string original e retornada sem alteracao.
	 *
	 * @param transacoes Valor atual das transacoes.
	 *                   Se nulo ou vazio, o resultado sera apenas o novo par nome/valor.
	 * @param nome       Nome do parametro.
	 * @param valor      Novo valor.
	 * @return Uma nova string transacoes, contendo o nome e o valor.
	 */
	public static String adicionarTransacaoAdicional(String transacoes, String nome, String valor) {
		// The parameter is found by its literal-wrapped name and ends at the next separator after
		// it. With the name at index 10 and the separator at 25, inicio is characters 0 to 9, meio
		// the current values after the name marker, and fim starts at 25.
		String parametrosAtuais = transacoes;
		String inicioParam = new StringBuilder().insert(2 & 5, TrocaMercadoria.IIiiIiiIIiIi("")).append(nome).append(SatExtratoUtil.IIiiIiiIIiIi("")).toString();   
		String separador = TrocaMercadoria.IIiiIiiIIiIi("");                          

		// Parametros vazios ou nulos geram apenas o novo par
		if (parametrosAtuais == null || parametrosAtuais.isEmpty()) {
			return new StringBuilder().insert(3 ^ 3, inicioParam).append(valor).append(separador).toString();
		}

		// Nao encontrou o parametro, adiciona ao final
		int inicioCampo = parametrosAtuais.indexOf(inicioParam);
		// When the name is absent, the pair is appended after the existing text using literal
		// pieces around nome and valor, not inicioParam and separador.
		if (inicioCampo == -4 >> 2) {
			return new StringBuilder().insert(3 ^ 3, parametrosAtuais).append(SatExtratoUtil.IIiiIiiIIiIi("")).append(nome).append(TrocaMercadoria.IIiiIiiIIiIi("")).append(valor).append(SatExtratoUtil.IIiiIiiIIiIi("")).toString();
		}

		int fimCampo = parametrosAtuais.indexOf(separador, inicioCampo);
		// Parametro sem terminador, nao altera
		if (fimCampo == -4 >> 2) {
			return parametrosAtuais;
		}

		String inicio = parametrosAtuais.substring(3 >> 2, inicioCampo);
		String meio = parametrosAtuais.substring(inicioCampo + inicioParam.length(), fimCampo);
		String fim = parametrosAtuais.substring(fimCampo);

		// O valor nao tinha nenhuma transacao adicional
		if (meio.isEmpty()) {
			return new StringBuilder().insert(2 & 5, inicio).append(inicioParam).append(valor).append(fim).toString();
		}

		// Transacao adicional ja existe, nao adiciona o novo valor
		String[] arrMeio = meio.split(TrocaMercadoria.IIiiIiiIIiIi(""));
		// Values are compared exactly with equals after meio is split on a literal that
		// String.split treats as a regular expression, so a value differing only in case is still
		// added.
		for (int i = 3 >> 2, tamMeio = arrMeio.length; i < tamMeio; i++) {
			if (arrMeio[i].equals(valor)) {
				return parametrosAtuais;
			}
		}

		// Insere o novo valor, mantendo os valores existentes
		return new StringBuilder().insert(5 >> 3, inicio).append(inicioParam).append(meio).append(SatExtratoUtil.IIiiIiiIIiIi("")).append(valor).append(fim).toString();
	}

	/**
	 * Adiciona um novo protocolo a secao de protocolos das restricoes da
	 * pre-transacao. Caso a secao nao exista, ela e criada no inicio.
	 *
	 * @param restricoes a lista atual de restricoes da pre-transacao.
	 * @param protocolo  o valor do protocolo.
	 * @return Uma nova string restricoes, contendo o protocolo adicionado.
	 */
	public static String adicionarRestricao(String restricoes, String protocolo) {
		// Null or blank restrictions start with no sections, so the result is just the new
		// protocol section.
		String novaRestricao = restricoes;
		List<String> secoes = new ArrayList<>();

		if (novaRestricao != null && !novaRestricao.trim().isEmpty()) {
			secoes.addAll(Arrays.asList(novaRestricao.split(TrocaMercadoria.IIiiIiiIIiIi(""))));
		}

		boolean atualizado = 0 != 0;
		for (int i = 3 >> 2; i < secoes.size(); i++) {
			String secao = secoes.get(i).trim();

			// Only the first section whose trimmed text starts and ends with the markers is
			// updated. Its markers are stripped with replaceAll (a regex), the rest is split and
			// deduplicated in order by the LinkedHashSet, and the protocol is added, so an
			// existing protocol is not repeated and existing duplicates collapse to one.
			if (secao.startsWith(SatExtratoUtil.IIiiIiiIIiIi("")) && secao.endsWith(TrocaMercadoria.IIiiIiiIIiIi(""))) {
				String conteudo = secao.replaceAll(SatExtratoUtil.IIiiIiiIIiIi(""), "");
				Set<String> protocolos = new LinkedHashSet<>();
				if (!conteudo.isEmpty()) {
					protocolos.addAll(Arrays.asList(conteudo.split(TrocaMercadoria.IIiiIiiIIiIi(""))));
				}

				protocolos.add(protocolo);

				String novoConteudo = String.join(TrocaMercadoria.IIiiIiiIIiIi(""), protocolos);
				// The updated section is rebuilt between literal delimiters; sections that are not
				// updated keep their original, untrimmed text.
				secoes.set(i, new StringBuilder().append(SatExtratoUtil.IIiiIiiIIiIi("")).append(novoConteudo).append(SatExtratoUtil.IIiiIiiIIiIi("")).toString());

				atualizado = -(-1) != 0 ;
				break;
			}
		}

		if (!atualizado) {
			// Without a matching section, a new one is inserted at index 0, ahead of all others,
			// before the list is joined back with the literal separator.
			int posicaoInsercao = 3 >> 2;
			secoes.add(posicaoInsercao, new StringBuilder().insert(posicaoInsercao, TrocaMercadoria.IIiiIiiIIiIi("")).append(protocolo).append(SatExtratoUtil.IIiiIiiIIiIi("")).toString());
		}

		return String.join(TrocaMercadoria.IIiiIiiIIiIi(""), secoes);
	}
}
