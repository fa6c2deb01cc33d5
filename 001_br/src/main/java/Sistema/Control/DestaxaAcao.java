/*
 * Runs a Destaxa TEF transaction as a sales action. executa runs iniciaTransacao on a SwingWorker
 * thread, which starts the transaction and keeps calling continueTransaction while the client says
 * collection goes on. Each round builds a DestaxaColeta from the result map and shows a message, a
 * QR code, an options menu or an input prompt. Key and text replies arrive on the UI side through
 * trataRequisicaoFuncao and trataEntradaDados, which store the answer in coleta for the next
 * round. ESC, when allowed, ends the transaction as cancelled; subclasses supply the confirm,
 * abort and finish hooks.
 */
package Sistema.Control;

import Sistema.Imagens.EvdeMexImagem;
import Sistema.RN.LancaDescontoCliente;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.Destaxa.DestaxaColeta;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Tef.Destaxa.DestaxaTransacao;
import Sistema.Util.Log;
import Sistema.View.PanelQrCode;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public abstract class DestaxaAcao extends TefColetaAcao {

	protected final Log log; 
	protected final OperacaoContexto contexto;
	/**
	 * True only when the terminal is not self-checkout and the configured int equals 1; subclasses
	 * pass it to getViaComprovante.
	 */
	protected final boolean viaEstabelecimento;

	protected final DestaxaClient client; 
	protected final DestaxaTransacao transacao;
	
	
	/**
	 * Display panel saved by exibirQrCode so removerQrCode can put it back; non-null only while a
	 * QR code is shown.
	 */
	private JPanel painelBackup;
	/**
	 * 5/8 is 0, so this is a zero-length array, which sends a collection with no option list to
	 * lerOutrosDados.
	 */
	private final String[] ARR_EMPTY = new String[5/8]; 
	private boolean cancelado;
	/**
	 * Gates ESC in trataRequisicaoControle; set by habilitarCancelamento and cleared by
	 * montarMenu.
	 */
	private boolean podeCancelar;
	/**
	 * Set from the finishTransaction reply on ESC and read by the worker thread, hence the
	 * synchronized accessors.
	 */
	private boolean canceladoContinuaColeta;
	private DestaxaColeta coleta;


	protected DestaxaAcao(final DestaxaClient client, final DestaxaTransacao transacao) {
		this.log = getPC().getLog();
		this.contexto = getPC().getOperacaoContexto();
		this.viaEstabelecimento = (!getPC().isSelfCheckout() && getPC().getConfiguracao().getInt(DestaxaClient.IIiiIiiIIiIi("")) == -(-1));
		this.client = client;
		this.transacao = transacao;
	}
	

	/**
	 * Método abstrato para confirmar transação anterior e desbloquear terminal.
	 */
	protected abstract void confirmaTransacaoAnterior();

	/**
	 * Método abstrato para realizar a tratativa de transação com falha. Se necessário o término da transação deverá ser realizado
	 */
	protected abstract void abortarTransacao(DestaxaResult result);

	/**
	 * Método abstrato para finalizar a transação
	 */
	protected abstract void finalizarTransacao(DestaxaResult result);
	
	
	/**
	 * 
	 * @return Mensagem de erro a ser exibida para o usuário
	 */
	protected String getMensagemErro(final DestaxaResult resultado) {
		// A cancelled transaction always gets the same fixed text, whatever the result holds.
		if (this.cancelado) {
			return DestaxaClient.IIiiIiiIIiIi("");
		}
		String mensagemErro = resultado.getMensagemErro();
		if (mensagemErro != null) {
			return mensagemErro;
		}
		else {
			// Fallback text is a fixed prefix plus the map's code when present, else the result's
			// own code.
			final String code1 = (String) resultado.getMap().getOrDefault(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), "");
			final StringBuilder builder = new StringBuilder().insert(5/8, DestaxaClient.IIiiIiiIIiIi(""));
			builder.append(!code1.isEmpty() ? code1 : resultado.getCode());
			return builder.toString();
		}
	}


	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		this.log.escreve(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), this.getClass().getSimpleName());
		
		this.getPC().getPainelEntradaSaida().habilitaMensagem(DestaxaClient.IIiiIiiIIiIi(""));
		this.getPC().getPainelMenu().iniciaMenu();
		this.esconderTeclado();
		
		// The transaction loop blocks on the client, so it runs off the Swing thread; done only
		// logs any exception thrown by iniciaTransacao.
		new SwingWorker<Object, Object>() {
			
			@Override
			protected Object doInBackground() {
				DestaxaAcao.this.iniciaTransacao();
				return null;
			}

			@Override
			protected void done() {
				try {
					this.get();
				} catch (InterruptedException | ExecutionException e) {
					DestaxaAcao.this.log.escreveErro(LancaDescontoCliente.IIiiIiiIIiIi(""), e);
				}
			}
		}.execute();
	}
	
	
	final void iniciaTransacao() {
		this.confirmaTransacaoAnterior();
		
		// Processo de obtenção de dados (coleta)
		DestaxaResult result = this.client.startTransaction(this.transacao.getTipo().getOperacao(), this.transacao.getParametros());
		// When the start fails, the collection loop is skipped and FinalizaAcao takes over; no
		// abort hook is called.
		if (result.getCode().equals(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))) { // Falha no início da transação
			this.logarMapResult(result);
			this.getPC().exibeMensagem(DestaxaClient.IIiiIiiIIiIi(""), AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
			this.getPC().executaAcao(new FinalizaAcao());
			return;
		}

		this.habilitarCancelamento();
		// Each round passes the reply stored in coleta back to the client; the reply may be
		// swapped by verificarSeCancelouEContinuaColeta after a cancel.
		while (result.getCode().equals(DestaxaClient.IIiiIiiIIiIi(""))) { // Ainda não terminou a coleta, prossegue recuperando informações
			this.colletarDados(result);
			result = this.verificarSeCancelouEContinuaColeta(this.client.continueTransaction(this.coleta.getValorRetorno()));
		}

		this.logarMapResult(result);
		this.removerQrCode();
		
		final String code1 = (String) result.getMap().getOrDefault(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), "");
		// Approval needs both the expected result code and a map code that is absent or equal to
		// the accepted value; a cancel overrides approval and goes to abortarTransacao.
		final boolean aprovado = result.getCode().equals(DestaxaClient.IIiiIiiIIiIi("")) && (code1.isEmpty() || code1.equals(AbstractPromocaoAgregada.IIiiIiiIIiIi("")));
		
		if (!this.cancelado && aprovado) {
			this.finalizarTransacao(result);
		}
		else {
			this.abortarTransacao(result);
		}
	}
	

	private void colletarDados(final DestaxaResult result) {
		this.logarMapResult(result);
		// A fresh DestaxaColeta per round, so menu choices and return values never carry over
		// between rounds.
		this.coleta = new DestaxaColeta(result.getMap());
		
		// Solicitação de operação em andamento do operador
		if (result.getCode().equals(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))) {
			this.getPC().exibeMensagem(DestaxaClient.IIiiIiiIIiIi(""), this.coleta.getMensagem());
			return;
		}
		
		// Buscando dados do QR CODE
		if (((String) result.getMap().getOrDefault(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), "")).equals(DestaxaClient.IIiiIiiIIiIi(""))) {
			this.exibirQrCode();
			return;
		}
		
		// Menu de opção
		if (this.coleta.getTipo() != null) {
			final String[] opcoes = this.getOpcoes(this.coleta.getOpcao());
			// Only 1 to 5 options become a function-key menu; zero or more than 5 fall back to a
			// typed prompt.
			if ((opcoes.length > 0) && opcoes.length <= -(-5)) {
				this.montarMenu(opcoes, this.coleta.getOpcao());
			}
			else {
				this.lerOutrosDados();
			}
			// aguardarColeta runs in both the menu and the prompt cases; the plain-message
			// branches return without it.
			this.aguardarColeta();
			return;
		}
		// Exibe a mensagem da coleta no painel de entrada
		else if (this.coleta.getMensagem() != null) {
			this.painelEntrada.habilitaMensagem(this.formatarMensagem(this.coleta.getMensagem()));
		}
	}
	
	
	private DestaxaResult verificarSeCancelouEContinuaColeta(final DestaxaResult result) {
		// Both flags must be set: after a cancel whose finish reply matched, the reply just
		// received is discarded, both flags reset to false and the client is continued with an
		// empty value.
		if (this.cancelado && this.isCanceladoContinuaColeta()) {
			this.cancelado = (3 & 4) != 0;
			this.setCanceladoContinuaColeta((2 & 5) != 0);
			return this.client.continueTransaction("");
		}
		return result;
	}


	private void exibirQrCode() {
		this.habilitarCancelamento();
		this.painelBackup = this.getPC().getAreaDisplay();
		
		// Piece index 4^5 = 1, the second field of the split message, holds the image as hex text.
		final String[] ss = this.coleta.getMensagem().split(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
		try {
			final BufferedImage image = ImageIO.read(new ByteArrayInputStream(Util.hexToByte(ss[4 ^ 5])));
			this.getPC().setaAreaDisplay(new PanelQrCode(new ImageIcon(image), this.transacao.getValor()));
			// 0x7d & 0x3e = 60 is the scale passed for the phone icon.
			this.painelEntrada.exibirImagem(EvdeMexImagem.CELULAR_QR_CODE.escalar(0x7d & 0x3e));
		} catch (final IOException e) {
			this.log.escreveErro(DestaxaClient.IIiiIiiIIiIi(""), e);
		}
	}
	
	protected void removerQrCode() {
		// Restoring clears the backup, so a second call, such as the one at the end of
		// iniciaTransacao, does nothing.
		if (this.painelBackup != null) {
			this.getPC().setaAreaDisplay(this.painelBackup);
			this.painelBackup = null;
			this.painelEntrada.exibirImagem(null);
		}
	}


	private String[] getOpcoes(final String opcao) {
		if (opcao != null) {
			return opcao.split(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
		}
		else {
			return this.ARR_EMPTY;
		}
	}


	private void montarMenu(final String[] opcoes, final String opcao) {
		final String[] retorno = new String[opcoes.length];
		this.painelEntrada.habilitaMensagem(this.formatarMensagem(this.coleta.getMensagem()));
		this.getPC().getPainelMenu().iniciaMenu();
		// 3>>2 is 0, so cancelling stays off unless the option text lacks the checked marker.
		this.podeCancelar = (3 >> 2) != 0;
		if (!opcao.contains(DestaxaClient.IIiiIiiIIiIi(""))) {
			this.habilitarCancelamento();
		}
		int i = 0;
		for (final String op : opcoes) {
			retorno[i] = op;
			// Options are bound to function keys from 1: the first option to key 1, the third to
			// key 3.
			this.getPC().getPainelMenu().habilitaOpcao((i++) + (3 >> 1), op);
		}
		this.coleta.setRetornoMenu(retorno);
	}


	private void lerOutrosDados() {
		this.habilitarCancelamento();

		if (this.coleta.getChave().equals(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))) {
			// Both flag expressions are false; the sizes are 0x33 & 0x5c = 16 here and 5 in the
			// next branch.
			this.lerTexto(this.coleta.getMensagem(), (3 & 4) != 0, 0x33 & 0x5c);
		}
		else if (this.coleta.getChave().equals(DestaxaClient.IIiiIiiIIiIi(""))) {
			this.lerTexto(this.coleta.getMensagem(), (2 & 5) != 0, -(-5));
		}
		else if (this.coleta.getTipo().equals(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))) {
			this.leituraNumerica();
		}
		else if (this.coleta.getTipo().equals(DestaxaClient.IIiiIiiIIiIi(""))) {
			this.lerData(this.coleta.getMensagem());
		}
		else if (this.coleta.getTipo().equals(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))) {
			this.lerSenha(this.coleta.getMensagem());
		}
		else {
			// Default prompt: flag false and size 0x7e & 0x65 = 100.
			this.lerTexto(this.coleta.getMensagem(), 3 >> 2 != 0, 0x7e & 0x65);
		}
	}
	
	
	private void leituraNumerica() {
		int inicioCampo = 0x3f & 0x54; // 20
		// 3>>2 is 0, so without a mask the field starts at 20 with size 0.
		int tamanhoCampo = 3 >> 2;
		if (this.coleta.getMascara() == null) {
			this.lerNumero(this.coleta.getMensagem(), inicioCampo, tamanhoCampo);
		}
		else {
			final int idx = this.coleta.getMascara().indexOf(DestaxaClient.IIiiIiiIIiIi(""));
			// -4/4 is -1, so this means the marker was found; 2^3 is 1. Example: mask length 10,
			// marker at 6 gives size 10-6-1 = 3 and start 6-1 = 5.
			if (idx > -4/4) {
				tamanhoCampo = this.coleta.getMascara().length() - idx - (2^3);
				if (tamanhoCampo == 0) {
					// Marker in the last position leaves size 0, which becomes 0x5bf7 & 0x27ef =
					// 999.
					tamanhoCampo = 0x5bf7 & 0x27ef;
				}
				if (idx > 0) {
					inicioCampo = idx - -(-1);
				}
			}
			this.lerNumero(this.coleta.getMensagem(), inicioCampo, tamanhoCampo);
		}
	}

	
	protected void logarMapResult(final DestaxaResult result) {
		result.logarMap(s -> {
			this.log.escreve(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), s);
		});
	}
	

	@Override
	public void trataEntradaDados(final String s) throws UnicoMensagemUsuarioException {
		String valorRetorno = s;
		// Numeric and date answers are checked first; an empty one shows a message and asks again
		// without setting a return value.
		if (this.coleta.getTipo().equals(AbstractPromocaoAgregada.IIiiIiiIIiIi(""))) {
			if (valorRetorno.isEmpty()) {
				this.getPC().exibeMensagem(DestaxaClient.IIiiIiiIIiIi(""), AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
				this.leituraNumerica();
				return;
			}
			valorRetorno = valorRetorno.replace(DestaxaClient.IIiiIiiIIiIi(""), AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
		}
		else if (this.coleta.getTipo().equals(DestaxaClient.IIiiIiiIIiIi(""))) {
			if (valorRetorno.isEmpty()) {
				this.getPC().exibeMensagem(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
				this.lerData(this.coleta.getMensagem());
				return;
			}
			valorRetorno = Util.formataDataHora(DataHoraFactory.string2LocalDate(valorRetorno, AbstractPromocaoAgregada.IIiiIiiIIiIi("")), this.coleta.getMascara());
		}
		
		this.esconderTeclado();
		this.painelEntrada.habilitaMensagem("");
		// Every reply gets the same prefix; clearing coletandoDados lets the collection loop send
		// it.
		this.coleta.setValorRetorno(new StringBuilder()
					.insert(3>>2, DestaxaClient.IIiiIiiIIiIi(""))
					.append(valorRetorno).toString()
				);
		
		this.coletandoDados = (5/8) != 0;
	}
	
	
	@Override
	public void trataRequisicaoFuncao(final int tecla) throws UnicoMensagemUsuarioException {
		if (this.coleta.getRetornoMenu() != null) {
			this.habilitarCancelamento();
			// 3 & 5 is 1, undoing the key offset from montarMenu: key 3 picks retorno[2]. Clearing
			// the menu makes a repeated key press do nothing.
			final String valor = this.coleta.getRetornoMenu()[tecla - (3 & 5)];
			this.coleta.setRetornoMenu(null);
			this.trataEntradaDados(valor);
		}
	}

	
	@Override
	public synchronized void trataRequisicaoControle(final int tecla) throws UnicoMensagemUsuarioException {
		// 0x3b & 0x5f = 27. Synchronized because it runs on the UI thread while the worker reads
		// the same flags.
		if (this.podeCancelar && !this.cancelado && tecla == (0x3b & 0x5f)) { // ESC 27
			this.esconderTeclado();
			this.coletandoDados = (5/8) != 0;
			
			this.cancelado = (4 ^ 5) != 0;
			// 0x7f & 9 = 9 is the code sent to finishTransaction; the loop keeps collecting after
			// a cancel only if the reply code matches.
			this.canceladoContinuaColeta = this.client.finishTransaction(0x7f & 9).getCode().equals(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
		}
	}


	private void habilitarCancelamento() {
		this.podeCancelar = (4 ^ 5) != 0;
		this.getPC().getPainelMenu().iniciaMenu();
		this.getPC().getPainelMenu().habilitaESC(DestaxaClient.IIiiIiiIIiIi(""));
	}

	public synchronized boolean isCanceladoContinuaColeta() {
		return canceladoContinuaColeta;
	}

	public synchronized void setCanceladoContinuaColeta(final boolean canceladoContinuaColeta) {
		this.canceladoContinuaColeta = canceladoContinuaColeta;
	}
}
