package evlarix.microterminal;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamNfe3Util;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.net.InetAddress;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public abstract class ProtocoloVT100 extends MicroTerminal {
	
	private StringBuilder bufferEdicao;
	private long tempoUltimoPing = 0;
	private static final long TRINTA_MINUTOS = 1000 * 60 * 30;
	
	public ProtocoloVT100(TerminalListener listener) {
		super(listener);
	}
	
	protected void inicializa() {
		super.inicializa();
		bufferEdicao = new StringBuilder(16);
		executaProximaLeitura();
	}
	
	/**
	 * Byte utilizado para limpar a tela
	 */
	protected abstract byte[] getLimpaTela();
	
	/**
	 * Byte utilizado para realizar um backspace
	 */
	protected abstract byte[] getBackSpace();
	
	/**
	 * Byte utilizado para enviar um enter
	 */
	protected abstract byte[] getCrLf();
	
	/**
	 * Byte utilizado para solicitar o peso 
	 */
	protected abstract byte[] getSolicitaPeso();
	
	/**
	 * Codigo utilizado pelo leitor que representa a tecla esc
	 */
	protected int getTeclaEsc(){
		return 27;	
	}
	
	/**
	 * Codigo utilizado pelo leitor que representa a tecla del
	 */
	protected int getTeclaDel(){
		return 127;	
	}
	
	/**
	 * Codigo utilizado pelo leitor que representa a tecla backspace
	 */
	protected int getTeclaBackSpace(){
		return 8;	
	}
	
	/**
	 * Codigo utilizado pelo leitor que representa a tecla enter
	 */
	protected int getTeclaEnter(){
		return 13;	
	}
	
	/**
	 * Este método já vem com a regra correta para ser utilizado por um VT100 (ANSI)
	 */
	protected void trataBuffer() { 
		for (int i = 0; i < getSocketTerminal().getLenBuffer(); i++) {
			char car = getSocketTerminal().getCharBuffer(i);
			
			if (isEnviaPeso()) {
				setProtocoloBalanca(getSocketTerminal().getString());
			}else {
				if (car == getTeclaEnter()) {
					trataLeitura(bufferEdicao.toString());
					limparBufferEdicao();
					break;
				}else if (car == getTeclaBackSpace()) {
					if (bufferEdicao.length() > 0) {
						backSpace();
					}else {
						backspaceVazio();
					}
				} else if(car == getTeclaEsc() || car == getTeclaDel()) {
					limparBufferEdicao();
					reinicializaLeitura();
				} else {
					i = escreveTela(i, getSocketTerminal().getLenBuffer());	
				}
			}
		}
	}	

	@Override
	protected boolean isTimeOut() {
		if (getPeriodo() > TRINTA_MINUTOS ) {
			return true;
		}else {
			Long agora = System.currentTimeMillis();
			// verifica a conexao com o terminal a cada 30 segundos
			if (agora - tempoUltimoPing > 30000) {
				tempoUltimoPing = agora;
				boolean online = false;
				try {
					online = InetAddress.getByName(getSocketTerminal().getIp()).isReachable(5000);
				} catch (IOException ex)  {							
					online = false;				
				}
				if (!online) {
					log(XStreamNfe3Util.IiIIiiiiiiIiiI(""));					
				}
				return !online;
			}
		}
		return false;
	}	

	/**
	 * Escreve na tela e coloca no buffer de edição
	 */
	private int escreveTela(int i, int len){
		StringBuilder tela = new StringBuilder(16);
		for(; i < len; i++){
			char car = getSocketTerminal().getCharBuffer(i);
			if(car == getTeclaBackSpace() || car == getTeclaEnter() || car == getTeclaEsc()){
				i--;
				break;
			}else{
				tela.append(car);
			}
		}
		
		String text = tela.toString();
		bufferEdicao.append(text);
		
		escreve(text);
		
		return i;
	}
	
	protected void limparBufferEdicao() {
		if(bufferEdicao.length() > 0){
			bufferEdicao.delete(0, bufferEdicao.length());
		}
	}
	
	
	@Override
	protected void alive(){
		//Para o Vt100 nao eh necessario ficar enviando verificacoes de tempo por exemplo
	}
	
	@Override
	protected void le(String msg, boolean amostragem) {
		escreve(msg);
	}
	
	@Override
	protected void limpaTela() {
		getSocketTerminal().grava(getLimpaTela());	
	}
	
	@Override
	protected void crlf() {
		getSocketTerminal().grava(getCrLf());	
	}
	
	@Override
	protected void solicitaPeso() {
		getSocketTerminal().grava(getSolicitaPeso());
	}	
	
	@Override
	protected void escreve(String msg) {
		getSocketTerminal().grava(msg.getBytes(Util.CHARSET_WINDOWS_1252));
	}
	
	private void backSpace() {
		bufferEdicao.delete(bufferEdicao.length() - 1, bufferEdicao.length());
		getSocketTerminal().grava(getBackSpace());
	}
}
