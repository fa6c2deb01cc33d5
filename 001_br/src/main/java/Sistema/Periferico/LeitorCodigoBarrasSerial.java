/*
 * Reads barcode data from a serial port on a daemon thread and builds each code from printable
 * ASCII bytes until a configured terminator byte. The finished code is delivered in one of two
 * ways: as keystrokes plus Enter through a Robot, or on the Swing event thread through
 * pdvControl.requisitaEntradaDados. The constructor opens the port only when a configuration flag
 * equals 1, then creates the thread and sets ativado. iniciaThread must be called afterwards to
 * start reading, and finaliza clears ativado and closes the port. A shared lock serializes the
 * reader and the event-thread callback.
 */
package Sistema.Periferico;

import Sistema.Control.PdvControl;
import Sistema.Model.CondicaoPagamentoPdv;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.Operacao.GravarItem;
import Sistema.Terceiros.Serasa;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.PortaSerial;
import br.telnerio.commons.core.util.Util;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public class LeitorCodigoBarrasSerial {
	
	private PdvControl pdvControl;
	private PortaSerial sp;
	private RcvTask rcv;
	private boolean habilitado;
	/**
	 * Volatile because finaliza writes it from another thread while the reader loop polls it; it
	 * becomes true only after the port opens.
	 */
	private volatile boolean ativado; 
	private char caracterFimLeitura;
	private Robot robot;
	private boolean enviaParaBufferTeclado;
	/**
	 * Monitor shared by snoopLoopEvent and the lambda it posts to the event thread.
	 */
	private Object lock = new java.lang.Object();
	
	class RcvTask extends Thread {
		
		StringBuffer buffer;
		
		RcvTask() {
			super(CondicaoPagamentoPdv.IIiiIiiIIiIi(""));
			buffer = new StringBuffer("");
			// As a daemon, the reader never keeps the JVM alive on its own.
			setDaemon(true);
		}
		
		public void run() {
			
			// O laco termina quando a variavel ativado da classe externa e desligada.
			
			byte b[] = new byte[256];
			
			while (leitor().ativado) {
				
				int tamanhoLido;
				// A positive count goes to the parser and zero just loops again. A negative count
				// while still active is logged, then the loop pauses through Util.espera(5000)
				// before retrying.
				if ((tamanhoLido = leitor().sp.ler(b, 1000)) > 0) {
					snoopLoopEvent(b, tamanhoLido);
				}
				else if (tamanhoLido < 0 && this.leitor().ativado) {
					
					this.leitor().pdvControl.getLog().escreve(
							GravarItem.IIiiIiiIIiIi(""), 
							new StringBuilder().insert(0, CondicaoPagamentoPdv.IIiiIiiIIiIi(""))
								.append(leitor().sp.getErro()).toString());
					
					Util.espera(5000);
				}
			}
			
		}
		
		/**
		 * Example: bytes '1','2','3' then the terminator give buffer "123", which is delivered and
		 * cleared. Control bytes are dropped, and so is a byte such as 0xC3, which casts to char
		 * 0xFFC3 and falls outside 32..127.
		 */
		private void snoopLoopEvent(byte b[], int tamanhoLido) {

			synchronized(leitor().lock) {

				char c;
				for (int i = 0; i < tamanhoLido; i++) {
						
						// PegoChar
						c = (char)b[i];

						// PegaValor
						if (c == caracterFimLeitura) {
							
							// When neither mode is on, the code is discarded by the reset below.
							if (leitor().habilitado || leitor().enviaParaBufferTeclado) {
								
								String str = buffer.toString();
								
								leitor().pdvControl.getLog().escreve(
										GravarItem.IIiiIiiIIiIi(""), str);
								
								// Waits while the keyboard is blocked, holding the lock and
								// stalling further parsing.
								while (leitor().pdvControl.isTecladoBloqueado()) {
									Util.espera(100);
								}
								
								if (leitor().enviaParaBufferTeclado) {
									for (int j = 0; j < buffer.length(); j++) {
										
										int k = KeyEvent.getExtendedKeyCodeForChar(buffer.charAt(j));
										leitor().robot.keyPress(k);
										leitor().robot.keyRelease(k);
										Util.espera(10);
									}
									leitor().robot.keyPress(KeyEvent.VK_ENTER);
									leitor().robot.keyRelease(KeyEvent.VK_ENTER);
								} else {
									
									// When the entry type is 7, the code is not delivered.
									if (leitor().pdvControl.getPainelEntradaSaida().getTipoEntrada() != 7) {
										
										// str is captured because buffer is reassigned before the
										// lambda runs. habilitado is checked again because it may
										// change in the meantime.
										SwingUtilities.invokeLater(() -> {
											
											synchronized(this.leitor().lock) {
												
												if (this.leitor().habilitado) {
													
													try {
														this.leitor().pdvControl.requisitaEntradaDados(str, false);
													} catch (UnicoMensagemUsuarioException e) {
														this.leitor().pdvControl.getLog().escreveErro(CondicaoPagamentoPdv.IIiiIiiIIiIi(""), e);
													}
													
													this.buffer = new StringBuffer();
												}
											}
										});
									}
								}
							}
							
							// Runs after every terminator, whether or not the code was delivered.
							buffer = new StringBuffer("");
							
						} else if (c >= 32 && c <= 127) {
							buffer.append(c);
						}
				}
			}
		}

		private LeitorCodigoBarrasSerial leitor() {
			return LeitorCodigoBarrasSerial.this;
		}
	}
	
	//construtor
	public LeitorCodigoBarrasSerial(PdvControl pdvControl) {
		// ativado stays false unless the port opens, so finaliza and the reader loop are inert
		// otherwise.
		this.pdvControl = pdvControl;
		this.habilitado = false;
		this.ativado = this.habilitado;
		this.enviaParaBufferTeclado = false;
		
		if (pdvControl.getConfiguracao().getInt(Serasa.IIiiIiiIIiIi(""))
				== 1) {
			
			this.sp = new PortaSerial(pdvControl.getConfiguracao().getString(CancelaCompraCresceVendas.IIiiIiiIIiIi("")));
			this.caracterFimLeitura = (char)pdvControl.getConfiguracao().getInt(Serasa.IIiiIiiIIiIi(""));
			
			if (sp.abrirPorIndices(pdvControl.getConfiguracao().getInt(CancelaCompraCresceVendas.IIiiIiiIIiIi("")), 
					pdvControl.getConfiguracao().getInt(Serasa.IIiiIiiIIiIi("")),
					pdvControl.getConfiguracao().getInt(CancelaCompraCresceVendas.IIiiIiiIIiIi("")),
					pdvControl.getConfiguracao().getInt(Serasa.IIiiIiiIIiIi("")))) {
				// The thread is created but not started; iniciaThread starts it.
				this.rcv = new RcvTask();
				this.ativado = true;
			} else {
				// On failure rcv stays null, so iniciaThread does nothing.
				pdvControl.getLog().escreve(
						CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 
						new StringBuilder().insert(0, Serasa.IIiiIiiIIiIi("")).append(this.sp.getErro()).toString());
				pdvControl.exibeMensagem(
						CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 
						Serasa.IIiiIiiIIiIi(""));
			}
			
			try {
				// The Robot is created even when the port failed to open; it stays null if
				// AWTException is thrown.
				this.robot = new Robot();
			} catch (AWTException ex) {
				pdvControl.getLog().escreve(
						CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 
						new StringBuilder().insert(0, Serasa.IIiiIiiIIiIi("")).append(ex.getMessage()).toString());
				pdvControl.exibeMensagem(
						CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 
						Serasa.IIiiIiiIIiIi(""));
			}
		}
	}
	
	//inicia a thread de leitura
	public void iniciaThread() {
		if (rcv != null) {
			rcv.start();
		}
	}
	
	//FORÇA O HABILITADO
	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}
	
	//PÕE FINAL AS LEITURAS
	public void finaliza() {
		// Only the first call after a successful open closes the port. The reader exits at its
		// next loop check, and ativado is already false if closing throws.
		if (this.ativado) {
			this.ativado = false;
			
			if (!this.sp.fechar()) {
				throw new UnicoException(
						CancelaCompraCresceVendas.IIiiIiiIIiIi(""), 
						new StringBuilder().insert(0, Serasa.IIiiIiiIIiIi("")).append(sp.getNome()).toString());
			}			
		}
	}

	//BUFFER
	public boolean isEnviaParaBufferTeclado() {
		return enviaParaBufferTeclado;
	}

	public void setEnviaParaBufferTeclado(boolean enviaParaBufferTeclado) {
		this.enviaParaBufferTeclado = enviaParaBufferTeclado;
	}
	
	// Decodifica o texto recebido usando o nome da classe e do metodo chamador
	public static String decodificar(Object chave) {
		// A non-String key throws ClassCastException. Frame 1 of a fresh LinkageError's stack is
		// the caller, and its class and method names are concatenated. The text is walked from its
		// end, and each char is XORed with a name char and with 76 and 32 alternately. The name
		// index steps back once every two chars and wraps to the end, so the output has the
		// input's length.
		String str = (String) chave;
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String nomeMetodo = new StringBuffer(chamador.getClassName())
				.append(chamador.getMethodName()).toString();
		int ultimo = nomeMetodo.length() - 1;
		char[] buf = new char[str.length()];
		for (int i1 = str.length() - 1, i2 = ultimo; i1 >= 0;) {

			buf[i1] = (char) (76 ^ (str.charAt(i1) ^ nomeMetodo
					.charAt(i2)));
			i1--;
			if (i1 < 0) {
				break;
			}
			buf[i1] = (char) (32 ^ (str.charAt(i1) ^ nomeMetodo
					.charAt(i2)));
			i1--;
			i2--;
			if (i2 < 0)
				i2 = ultimo;
		}
		return new String(buf);
	}	

	public static String IIiiIiiIIiIi(Object texto) {
		// Returns the argument unchanged, cast to String.
		return (String) texto;
	}
}
