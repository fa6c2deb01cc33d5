/*
 * Turns a list of invoice ids into e-mail jobs, sends them in the background and then shows one
 * summary message. enviarEmLote loads each NotaFiscal and its Entidade and picks the recipient and
 * copy addresses. For each note it either writes an error line into a shared StringBuilder or
 * builds an ObjetoEmail, whose attachments depend on the branch's AnexoEmailNfe setting. The
 * finished list goes to a SwingWorker: doInBackground sends each message and stores a result per
 * note while a JanelaProgresso is shown. done then closes that window and displays every result,
 * followed by the collected errors.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Email;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.GeraBoletoRNSimplificada;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CartaCorrecaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;

import com.jidesoft.utils.SwingWorker;

import jakarta.activation.DataSource;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável pelo envio de email da nota fiscal em lote
 */
public class EnviarEmailNfeLote extends AbstractRegraNegocioSimplificada {

	/**
	 * Método responsável por enviar em lote os email
	 * @param idsNfes ids das notas fiscais a enviar
	 */
	public void enviarEmLote(List<Long> idsNfes) throws UnicoMensagemUsuarioException {
		// Null or empty input returns before any lookup, so no window or message appears.
		if (Util.listNullOrEmpty(idsNfes)) {
			return;
		}
		
		// Set only when some note is authorized and has authorized XML. If it stays false the
		// sending block is skipped entirely and the collected error lines are never shown.
		boolean hasNfeAutorizada = false;
		// Declared final because the worker's methods read the list after this method has moved
		// on.
		final List<ObjetoEmail> emails = new ArrayList<ObjetoEmail>();
		// Holds one line per skipped note. done reads it later, so it must stay effectively final.
		StringBuilder erro = new StringBuilder();
		
		String emailPara = "";
		String emailCC = "";
		
		for (Long idNota : idsNfes) {
			//Resetando as variaveis de email
			emailPara = "";
			emailCC = "";
			
			NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNota);
			
			//Obtendo o email de faturamento da entidade, se não preenchido pega o email
			Entidade entidade = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
			// Without an entity both addresses stay empty, and the note ends up in the error text
			// below.
			if (entidade != null) {
				emailPara = Util.stringNullOrEmpty(entidade.getEmailFaturamento()) ? entidade.getEmail() : entidade.getEmailFaturamento();
				emailCC = entidade.getEmailFaturamentoCopia();
			}
			
			//Fazendo as validações da nota
			if (notaFiscal.getStatus().equals(StatusNotaFiscal.NFE_AUTORIZADA) && notaFiscal.getArquivoXmlAutorizada() != null) {
				// Marks the batch as having a sendable note even when that note is later rejected
				// for lacking a recipient.
				hasNfeAutorizada = true;
				
				// An authorized note without a recipient is reported with its number and company
				// name, and no e-mail object is built for it.
				if (Util.stringNullOrEmpty(emailPara)) {
					erro.append(CPTerminalProtocolo.IIiiIiiiiIIii("")).append(notaFiscal.getNumeroNotaFiscal()).append(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));
					erro.append(notaFiscal.getRazaoSocial());
					erro.append(Util.newLine());
				} else {
					Entidade transportadora = null;
					// The assignment inside the condition loads the carrier only when an id
					// exists. Its e-mail is appended to the copy addresses, with a separator text
					// placed before it only when a copy address is already present.
					if (notaFiscal.getIdTransportadora() != null && (transportadora = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdTransportadora())) != null) {
						if (!Util.stringNullOrEmpty(transportadora.getEmail())) {
							emailCC = (!Util.stringNullOrEmpty(emailCC) ? emailCC + CPTerminalProtocolo.IIiiIiiiiIIii("") : "") + transportadora.getEmail();
						}
					}
					
					String razaoEmitente = Contexto.getInstance().getFilial().getRazaoSocialCompleta();
					String numeroNota = notaFiscal.getNumeroNotaFiscal();
					
					// The subject is a text, the note number, a second text and the branch's full
					// company name.
					String assunto = ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + numeroNota + CPTerminalProtocolo.IIiiIiiiiIIii("") + razaoEmitente;
					String mensagem = NotaFiscalRN.getInstance().getMensagemCompartilhamentoNFe(Contexto.getInstance().getSessao().getFilial(), notaFiscal, null);
					
					//Montando o email
					ObjetoEmail emailParaEnvio = new ObjetoEmail();
					emailParaEnvio.setNumeroNota(notaFiscal.getNumeroNotaFiscal());
					emailParaEnvio.setEmailPara(emailPara);
					emailParaEnvio.setEmailCC(emailCC);
					emailParaEnvio.setAssunto(assunto);
					emailParaEnvio.setMensagem(mensagem);
					
					//Verificando a configuração de anexos do XML e PDF
					AnexoEmailNfe anexoEmailNfe = Contexto.getInstance().getFilial().getParametroNFE().getAnexoEmailNfe();
					// An unset branch setting falls back to PDF_XML, so both the XML and the DANFE
					// are attached by default.
					if (anexoEmailNfe == null) {
						anexoEmailNfe = AnexoEmailNfe.PDF_XML;
					}
					
					final String chaveNfe = notaFiscal.getChaveNfe();
					
					//Gerando o PDF da NF-e (DANFE)
					NfeManagerView.getInstance().gerarDanfe(chaveNfe, 1);
					
					// The XML is attached for PDF_XML, XML and PDF_XML_BOLETO. The inner null
					// check repeats the condition tested at the top of the loop.
					if ((anexoEmailNfe.equals(AnexoEmailNfe.PDF_XML) || anexoEmailNfe.equals(AnexoEmailNfe.XML) || anexoEmailNfe.equals(AnexoEmailNfe.PDF_XML_BOLETO))) {
						if (notaFiscal.getArquivoXmlAutorizada() != null) {
							emailParaEnvio.addAnexo(new InputStreamDataSource(chaveNfe + ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), new ByteArrayInputStream(notaFiscal.getArquivoXmlAutorizada())));
						}
					}
					
					if ((anexoEmailNfe.equals(AnexoEmailNfe.PDF_XML) || anexoEmailNfe.equals(AnexoEmailNfe.PDF) || anexoEmailNfe.equals(AnexoEmailNfe.PDF_XML_BOLETO))) {
						// The path is built around the access key and must match where gerarDanfe
						// wrote the file. If the file is missing, the PDF is left out without any
						// error.
						File arquivoPdfNfe = new File(Util.getArquivo(ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + chaveNfe + CPTerminalProtocolo.IIiiIiiiiIIii("")));
						if (arquivoPdfNfe.exists()) {
							emailParaEnvio.addAnexo(new UnicoByteArrayDataSource(Util.file2ByteArray(arquivoPdfNfe), ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + chaveNfe + CPTerminalProtocolo.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("")));
						}
					}
					
					//Adicionando o BOLETO
					if (anexoEmailNfe.equals(AnexoEmailNfe.PDF_XML_BOLETO)) {
						// Builds the boleto PDF for this note. A null buffer simply means no
						// boleto is attached.
						ByteArrayOutputStream buffer = GeraBoletoRNSimplificada.getInstance().geraBoletosNotaFiscal(Contexto.getInstance().getSessao(), notaFiscal.getId());
						if (buffer != null) {
							// The anonymous subclass overrides getName so that this attachment
							// gets a fixed file name.
							emailParaEnvio.addAnexo(new ByteArrayDataSource(buffer.toByteArray(), CPTerminalProtocolo.IIiiIiiiiIIii("")) {
								@Override
								public String getName() {
									return ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("");	
								}
							});
						}
					}
					
					//Adicionando o cancelamento da NF-e
					if (notaFiscal.getArquivoXmlCancelada() != null ) {
						// The cancellation XML is attached whenever it exists, whatever the
						// AnexoEmailNfe setting.
						emailParaEnvio.addAnexo(new InputStreamDataSource(chaveNfe + ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), new ByteArrayInputStream(notaFiscal.getArquivoXmlCancelada())));
					}
					
					//Adicionando a carta de correcao
					List<CartaCorrecao> listaCartaCorrecao = CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(notaFiscal.getId());
					// Each correction letter with a transmitted file is attached, regardless of
					// the setting. Its name carries the key and the sequence padded to two digits,
					// so sequence 3 gives 03.
					for (CartaCorrecao cartaCorrecao : listaCartaCorrecao) {
						if (cartaCorrecao.getArquivoTransmitido() != null) {
							emailParaEnvio.addAnexo(new InputStreamDataSource(chaveNfe + ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + Util.zeroEsquerda(cartaCorrecao.getSequencia(), 2) + CPTerminalProtocolo.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii(""), new ByteArrayInputStream(cartaCorrecao.getArquivoTransmitido())));
						}
					}
					
					// Only notes that are authorized, have XML and have a recipient reach the send
					// list.
					emails.add(emailParaEnvio);
				}
			} else {
				// Notes that are not authorized, or that lack authorized XML, get an error line
				// with their number only.
				erro.append(CPTerminalProtocolo.IIiiIiiiiIIii("")).append(notaFiscal.getNumeroNotaFiscal()).append(ConfiguracaoTicketMedio.IIiiIiiiiIIii("")).append(Util.newLine());
			}
		}
		
		// This if has no braces, so the inner if/else belongs to it. With no authorized note,
		// neither the sending nor the information message runs.
		if (hasNfeAutorizada) //Fazendo o envio
			if (!emails.isEmpty()) {
 				// Created before the worker so that doInBackground can update its label and done
 				// can dispose of it.
 				final JanelaProgresso progresso = new JanelaProgresso(true);
				progresso.setTitle(CPTerminalProtocolo.IIiiIiiiiIIii(""));
				
				//Disparar o processo do email
				new SwingWorker<Boolean, Void>() {
					@Override
					public Boolean doInBackground() throws UnicoMensagemUsuarioException {
						// Each message has its own try, so one failure records a result and the
						// loop moves on to the next note.
						for (ObjetoEmail emailParaEnvio : emails) {
							try {
								//Alterando o texto da janela de progresso
								progresso.atualizaLabelAcao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + emailParaEnvio.getNumeroNota() + Desconto.IIiiIiiiiIIii(""));
								
								// Null, not an empty array, is passed to Email.enviar when the
								// note has no attachments.
								DataSource anexos[] = null;
								if (!emailParaEnvio.getAnexos().isEmpty()) {
									anexos = emailParaEnvio.getAnexos().toArray(new DataSource[emailParaEnvio.getAnexos().size()]);
								}
								
								// A true return stores one fixed text as the result, and false
								// stores another.
								if (Email.enviar(Contexto.getInstance().getSessao(), emailParaEnvio.getEmailPara(), emailParaEnvio.getEmailCC(), emailParaEnvio.getAssunto(), emailParaEnvio.getMensagem(), anexos, null, false)) {
									emailParaEnvio.setResultadoEnvio(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
								} else {
									emailParaEnvio.setResultadoEnvio(Desconto.IIiiIiiiiIIii(""));
								}
							} catch (UnicoMensagemUsuarioException e) {
								emailParaEnvio.setResultadoEnvio(e.getMessage());
							} catch (Throwable t) {
								emailParaEnvio.setResultadoEnvio(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("") + t.getMessage());
							}
						}
						
						// Always returns true. done does not read this value, only the per-note
						// results.
						return true;
					}
					
					@Override
					public void done() {
						// The progress window is closed before the summary is built and shown.
						progresso.dispose();
						
						StringBuilder mensagem = new StringBuilder(Desconto.IIiiIiiiiIIii(""));
						
						// One line per queued note, each with its number and the result stored by
						// doInBackground.
						for (ObjetoEmail emailParaEnvio : emails) {
							mensagem.append(Util.newLine()).append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).append(emailParaEnvio.getNumeroNota()).append(Desconto.IIiiIiiiiIIii(""));
							mensagem.append(emailParaEnvio.getResultadoEnvio());
						}
						
						// Skipped notes are appended after the send results, so one dialog reports
						// both.
						if (erro.length() > 0) {
							mensagem.append(Util.newLine());
							mensagem.append(erro.toString());
						}
						
						//Exibindo o resultado final
						MensagemSistema.showMensagemInformacao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), mensagem.toString());
					}
				}.execute();
	
				// Shown after execute, so the worker is already running when the window appears.
				progresso.setVisible(true);
			} else { // Nenhuma nota com email para envio
				// Reached when notes were authorized but none had a recipient. The dialog then
				// shows a fixed text followed by the error lines.
				MensagemSistema.showMensagemInformacao(CPTerminalProtocolo.IIiiIiiiiIIii(""), ConfiguracaoTicketMedio.IIiiIiiiiIIii("") + Util.newLine() + erro.toString());
			}
	}
	
	/**
	 * Mutable holder that enviarEmLote fills. doInBackground writes resultadoEnvio, which done
	 * reads afterwards.
	 */
	static class ObjetoEmail {
		private String numeroNota;
		private String emailPara;
		private String emailCC;
		private String assunto;
		private String mensagem;

		private String resultadoEnvio;
		
		private List<DataSource> anexos;

		/**
		 * Private, yet the enclosing class can still call it, since Java allows access within the
		 * outer class.
		 */
		private ObjetoEmail() {
		}
	
		public String getEmailPara() {
			return emailPara;
		}
		public void setEmailPara(String emailPara) {
			this.emailPara = emailPara;
		}
		
		public String getEmailCC() {
			return emailCC;
		}
		public void setEmailCC(String emailCC) {
			this.emailCC = emailCC;
		}
		
		public String getAssunto() {
			return assunto;
		}
		public void setAssunto(String assunto) {
			this.assunto = assunto;
		}
		
		public String getMensagem() {
			return mensagem;
		}
		public void setMensagem(String mensagem) {
			this.mensagem = mensagem;
		}
	
		public String getResultadoEnvio() {
			return resultadoEnvio;
		}

		public String getNumeroNota() {
			return numeroNota;
		}
		public void setNumeroNota(String numeroNota) {
			this.numeroNota = numeroNota;
		}
		
		public void setResultadoEnvio(String resultadoEnvio) {
			this.resultadoEnvio = resultadoEnvio;
		}
		
		public List<DataSource> getAnexos() {
			// The list is created on first use, so getAnexos never returns null. addAnexo goes
			// through it to rely on the same guarantee.
			if (anexos == null) {
				anexos = new ArrayList<DataSource>();
			}
			
			return anexos;
		}
		public void addAnexo(DataSource anexo) {
			getAnexos().add(anexo);
		}
	}
}
