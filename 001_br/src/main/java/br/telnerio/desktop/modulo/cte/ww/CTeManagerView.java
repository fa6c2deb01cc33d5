/*
 * Desktop-side facade over CTeManagerRN for transport-document (CT-e) operations. A single lazily
 * created instance holds one CTeManagerRN. That object is built on first use from the context
 * session and discarded by destruirInstanciaTransmissorCte or by a failure during its setup. Most
 * methods forward straight to it, while processarCTe, atualizarStatus, gerarDacte and geraCCeCTe
 * add user dialogs, file handling and exception wrapping around the calls. Failures reach callers
 * as UnicoMensagemUsuarioException, except in geraCCeCTe, which only logs non-user exceptions.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.impressao.CCeCTe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.conhecimento.CartaCorrecaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.conhecimento.PrestacaoServicoDesacordoCTe;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cte.CTeManagerRN;
import br.telnerio.commons.modulo.cte.ImprimirDacte;
import br.telnerio.commons.modulo.cte.enums.TipoRetornoAtualizarStatusCTE;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;

import javax.swing.JOptionPane;

public class CTeManagerView {
	
	/**
	 * Set by getInstance on its first call and returned unchanged by every later call.
	 */
	private static CTeManagerView instance = null;
	
	/**
	 * Null until getCTeManagerRN builds it, and reset to null by destruirInstanciaTransmissorCte
	 * so that the next call builds a new one.
	 */
	private CTeManagerRN cTeManagerRN;
	
	public static CTeManagerView getInstance() {
		if (instance == null) {
			instance = new CTeManagerView();		
		}
		return instance;
	}
	
	private CTeManagerView() {
		super();
	}
	
	/**
	 * Builds the cached object on first use; when the filial's CT-e parameters have a non-null
	 * environment type, it also shows the certificate validity text, but only if that text is
	 * non-empty.
	 */
	private CTeManagerRN getCTeManagerRN() throws UnicoMensagemUsuarioException {
		if (cTeManagerRN == null) {
			cTeManagerRN = new CTeManagerRN(Contexto.getInstance().getSessao());
			try {
				boolean homologacao = Contexto.getInstance().getFilial().getParametroCTE().getTipoAmbienteCte() != null;
				if (homologacao) {
					String certificado = cTeManagerRN.getValidadeCertificado();
					if (!Util.stringNullOrEmpty(certificado)) {
						MensagemSistema.showMensagemInformacao("", certificado);
					}
				} 
			} catch (UnicoMensagemUsuarioException e) {
				// Clearing the cache on failure means a partly set-up object is never kept, and
				// the next call repeats the whole setup.
				cTeManagerRN = null;
				throw e;
			}
		}
		
		return cTeManagerRN;
	}
	
	public void processarCTe(Sessao sessao, ConhecimentoTransporte transporte) throws UnicoMensagemUsuarioException {
		// Callback handed to processarCte: it asks the user to confirm, then opens the contingency
		// data window, and saves the transport only if both are accepted; a refusal at either step
		// throws to abort.
		getCTeManagerRN().processarCte(sessao, transporte, (s, t) -> {
			if (MensagemSistema.showMensagemPerguntaYESNO("", "") == JOptionPane.NO_OPTION) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			
			JanelaDadosCTeContingencia janela = new JanelaDadosCTeContingencia();
			janela.setVisible(true);
			if(!janela.isOk()){
				throw new UnicoMensagemUsuarioException("", "");
			}
			
			// The reason and time fields are cleared before alterar persists the transport through
			// the session passed into the callback.
			transporte.setMotivoContigencia("");
			transporte.setDataHoraContingencia(null);
			ConhecimentoTransporteRN.getInstance().alterar(transporte, s);
		});

		// Reloads the session's filial by id and passes it on, so the main window receives the
		// fresh copy when it matches the context filial.
		atualizaContextoFilial(FilialRN.getInstance().buscarPorId(sessao.getFilial().getId()));		
	}
	
	public void cancelarCTe(Sessao sessao, ConhecimentoTransporte conhecimentoTransporte, String campo) throws UnicoMensagemUsuarioException {
		getCTeManagerRN().cancelarCTe(sessao, conhecimentoTransporte, campo);
	}
	
	public void setListenerProcesso(ListenerProcesso listener) throws UnicoMensagemUsuarioException {
		getCTeManagerRN().setListenerProcesso(listener);
	}
	
	public void inutilizarNumeracao(
			Sessao sessao,
			LocalDate dataIni,
			Long numIni,
			Long numFim,
			Long serie,
			String desc) throws UnicoMensagemUsuarioException {
		
		getCTeManagerRN().inutilizarNumeracao(sessao, dataIni, numIni, numFim, serie, desc);
	}
	
	public void enviarCartaCorrecao(Sessao sessao, CartaCorrecaoConhecimentoTransporte cc)throws UnicoMensagemUsuarioException{
		getCTeManagerRN().enviarCartaCorrecao(sessao, cc);
	}

	public void enviarPrestacaoServicoDesacordo(Sessao sessao, PrestacaoServicoDesacordoCTe desacordoCTe) throws UnicoMensagemUsuarioException{
		getCTeManagerRN().enviarPrestacaoServicoDesacordo(sessao, desacordoCTe);
	}
	
	public void cancelarPrestacaoServicoDesacordo(Sessao sessao, PrestacaoServicoDesacordoCTe desacordoCTe) throws UnicoMensagemUsuarioException{
		getCTeManagerRN().cancelarPrestacaoServicoDesacordo(sessao, desacordoCTe);
	}
	
	/**
	 * Runs the status check and acts on the returned type. CHAVE_ACESSO asks for a key and checks
	 * again, JUSTIFICATIVA asks for a text and cancels, and XML asks for a file to load. Any
	 * refusal or empty input throws before the final message is sent.
	 */
	public void atualizarStatus(Sessao sessao, ConhecimentoTransporte cte) throws UnicoMensagemUsuarioException {
		if (cte == null) {
			throw new UnicoMensagemUsuarioException("", "");
		}
		
		TipoRetornoAtualizarStatusCTE retorno = getCTeManagerRN().atualizarVerificarStatus(cte);
		
		//Verifica se a chave de acesso precisa ser informada pelo usuário.
		if (TipoRetornoAtualizarStatusCTE.CHAVE_ACESSO.equals(retorno)) {
			String chaveAcesso = MensagemSistema.showInputDialog("");
			if (Util.stringNullOrEmpty(chaveAcesso)) {
				throw new UnicoMensagemUsuarioException("", "");
			} else if (chaveAcesso.trim().length() != 44) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			
			getCTeManagerRN().aplicarChaveInformada(cte, chaveAcesso);
			
			// Because the check runs again after the key is applied, its result can still lead
			// into the JUSTIFICATIVA or XML branch below.
			retorno = getCTeManagerRN().atualizarVerificarStatus(cte);
		}
		
		if (TipoRetornoAtualizarStatusCTE.JUSTIFICATIVA.equals(retorno)) {
			String justificativa = JanelaEntradaTexto.mostraJanelaTexto("", 15);
			// An empty or null justification aborts before anything is cancelled.
			if (Util.stringNullOrEmpty(justificativa)) {
				throw new UnicoMensagemUsuarioException("", "");
			}
			cancelarCTe(sessao, cte, justificativa);
			
		} else if (TipoRetornoAtualizarStatusCTE.XML.equals(retorno)) {
			String mensagem = "" + cte.getChaveAcesso() + "";
			if (MensagemSistema.showMensagemPerguntaYESNO("", mensagem) == JOptionPane.YES_OPTION) {
				File arquivo = null;
				String titulo = "";
				String[] filtros = {""};
				arquivo = UtilDesktop.chamarDialogoAbrirArquivo("", titulo, filtros);
				
				try {
					// If no file is chosen or the path does not exist, the update is skipped
					// without an error and flow still reaches the final message.
					if (arquivo != null){
						if (arquivo.exists()) {
							getCTeManagerRN().atualizarXmlAutorizadoCTE(cte, Util.file2ByteArray(arquivo));
						}
					}
				} catch (UnicoMensagemUsuarioException e) {
					throw e;
				} catch (Throwable e) {
					throw new UnicoMensagemUsuarioException("", "");
				}
			}else{
				throw new UnicoMensagemUsuarioException("", "");
			}
		}
		
		// Reached only when no branch above threw.
		getCTeManagerRN().mandarMensagem("");
	}
	
	/**
	 * Updates the main window only when a launcher exists and the given filial has the same id as
	 * the context's current one; f is dereferenced only after the context filial is found
	 * non-null.
	 */
	public void atualizaContextoFilial(Filial f) {
		if (Contexto.getInstance() != null && 
				Contexto.getInstance().getFilial() != null && 
				Contexto.getInstance().getFilial().getId().equals(f.getId())) {
			
			if (Launcher.getLauncher() != null) {
				Launcher.getLauncher().getJanelaPrincipal().setFilial(f);
			}
		}
	}
	
	/**
	 * With visualizar, the preview bytes are written to a temp file; otherwise the generated DACTE
	 * goes to a path built from the access key. Either file is then opened with the desktop's
	 * default application.
	 */
	public void gerarDacte(ConhecimentoTransporte cte, boolean visualizar) throws UnicoMensagemUsuarioException {
		try {
			BufferedOutputStream output;
			File fileNote = null;
			if (visualizar) {
				fileNote = File.createTempFile("", "");
				byte[] b = ImprimirDacte.getInstance().preVisualizarDacte(cte.getId(), Contexto.getInstance().getSessao());
				
				output = new BufferedOutputStream(new FileOutputStream(fileNote));
				output.write(b);
				output.close();
				
				Desktop.getDesktop().open(fileNote);
				
			} else {
				String path = "";
				path = path + cte.getChaveAcesso() + "";		
				fileNote = new File(path);
					
				// When the target already exists, opening and closing it for writing first checks
				// that it can be overwritten, so a locked file is reported with its path.
				if (fileNote.exists()) {
					FileOutputStream outStream = null;
					try {
						outStream = new FileOutputStream(path);
						outStream.close();
					} catch (IOException e) {
						if (outStream != null) {
							outStream.close();
						}
						throw new UnicoMensagemUsuarioException("",
								"" + path + "", e);
					}
				}	
				byte[] b = ImprimirDacte.getInstance().geraDacte(cte);
				
				output = new BufferedOutputStream(new FileOutputStream(fileNote));
				output.write(b);
				output.close();
				
				Desktop.getDesktop().open(fileNote);
			}
		} catch (UnicoMensagemUsuarioException e) {
			throw e;
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException("", "", e);
		}
	}
	
	/**
	 * Loads the CT-e the correction letter belongs to and writes the letter's generated bytes to a
	 * file in the application directory, named from the access key. The file is opened only when
	 * operation is 0.
	 */
	public void geraCCeCTe(Sessao sessao, CartaCorrecaoConhecimentoTransporte ccte, int operation) throws UnicoMensagemUsuarioException {
		try {
			
			ConhecimentoTransporteRN conhecimentoTransporteRN = ConhecimentoTransporteRN.getInstance();
			ConhecimentoTransporte cte = conhecimentoTransporteRN.buscarPorId(ccte.getIdConhecimentoTransporte());
			
			String caminho = Util.getDiretorioAplicacao();
			String nome = "" + cte.getChaveAcesso() + "";
			File file = new File(caminho + nome);
			
	        if (file.exists()) {
	        	FileOutputStream outStream = null;
				try {
					outStream = new FileOutputStream(file);
					outStream.close();
				} catch (IOException e) {
					if (outStream != null) {
						outStream.close();
					}
					throw new UnicoMensagemUsuarioException("",
							"" + caminho + "" + nome + "");
				}
	        }
	        
	        byte[] b = CCeCTe.getInstance().geraCCeCTe(sessao, ccte);

	        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file));
	        output.write(b);
	        output.close();
			
	        if (operation == 0) {
	        	Desktop desktop = null;
	        	try {
	                desktop = Desktop.getDesktop();
	                desktop.open(file);
	        	} catch (UnsupportedOperationException e) {
	        		// Sem suporte a Desktop: abre o arquivo por comando do sistema
	        		LogSistema.escreve(Log.INFO, "");
	        		// Waits for the started process to end; an interrupt is logged, not rethrown.
	        		Process proc = Runtime.getRuntime().exec("" + file.getPath());
	                try {
						proc.waitFor();
					} catch (InterruptedException e1) {
						LogSistema.escreveErroFatal(e1);	
					}
	        	}
	        }
		} catch (UnicoMensagemUsuarioException e) {
			throw e;
		} catch (Throwable e) {
			// Any other failure is only logged, so the caller gets no exception even though no
			// file may have been written or opened.
			UnicoTratamentoExcecao.logar(e);
		}
	}
	
	/**
	 * The next getCTeManagerRN call rebuilds the object, including the certificate check.
	 */
	public void destruirInstanciaTransmissorCte() {
		cTeManagerRN = null;
	}
	
	/**
	 * Casts the argument to String and XORs each character with a key taken from the calling
	 * frame, so the result depends on which class and method call it.
	 */
	public static String decodeString(Object encoded) {
		String decoded = (String) encoded;
		// A chave é o nome da classe seguido do nome do método que chamou
		StackTraceElement element = new LinkageError().getStackTrace()[1];
		StringBuffer sb = new StringBuffer(element.getMethodName());
		sb.insert(0, element.getClassName());
		String key = sb.toString();
		char[] newString = new char[decoded.length()];
		int i, j;
		char b;
		// Walks both strings from the end, using each key character for two output characters,
		// each with its own constant; the key index wraps back to the key's last character when it
		// runs out.
		for (i = key.length() - 1, j = decoded.length() - 1; j >= 0;) {
			b = (char) (108 ^ (decoded.charAt(j) ^ key.charAt(i)));
			newString[j] = b;
			j--;
			// Stops halfway through a step when the input has an odd length.
			if (j < 0) {
				break;
			}
			b = (char) (70 ^ (decoded.charAt(j) ^ key.charAt(i)));
			newString[j] = b;
			j--;
			i--;
			if (i < 0) {
				i = key.length() - 1;
			}
		}
		return new String(newString);
	}
}
