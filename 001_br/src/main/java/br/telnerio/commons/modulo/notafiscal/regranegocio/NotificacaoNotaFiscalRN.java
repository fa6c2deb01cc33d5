/*
 * Turns a list of fiscal notes (NF-e and NFS-e) into notifications that are ready to send, with
 * their attachments. Callers first run gerarNotificacaoNotaFiscal, which groups the notes per
 * client, picks the recipients, subject, message text and attachment type for each note, and adds
 * billing settings when the branch is set to send boletos. They then pass that result to
 * gerarNotificacoes, which yields one Notificacao per note. Each Notificacao is built in a fixed
 * order: the NF-e or NFS-e step creates the attachment array and the Malote, the boleto step
 * appends to both, and the message step finishes the text. The instance keeps an entity cache, a
 * logo and two NFS-e managers, which are loaded on first use and reused by later calls on the same
 * object.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcInfRps2Tecnos;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.InputStreamDataSource;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Notificacao;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.AnexoEmailNfe;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Endereco;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetorno;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteCarteiraRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.GeraBoletoRNSimplificada;
import br.telnerio.commons.modulo.notafiscal.nfe.NotaFiscalEmail;
import br.telnerio.commons.modulo.notafiscal.nfe.NotificacaoNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.nfe.NotificacaoNotaFiscalCliente;
import br.telnerio.commons.modulo.notafiscal.nfse.NfseManagerRN;
import br.telnerio.commons.modulo.notafiscal.nfse.RetornoImpressaoNfse;
import br.telnerio.commons.modulo.notafiscal.nfse.TipoRetornoImpressaoNfse;
import br.telnerio.commons.modulo.notafiscal.nfsenacional.NFSeManagerRN;

import jakarta.activation.DataSource;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class NotificacaoNotaFiscalRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Resolves Entidade objects by id for both clients and carriers, and is shared by every call
	 * made on this instance.
	 */
	private final CacheLocal cacheLocal = new CacheLocal();
	/**
	 * Logo bytes for the DANFE, filled by getInagemLogo on first need and kept for the life of
	 * this instance.
	 */
	private byte[] inagemLogo;
	/**
	 * Created by getNfseManagerRN with the Sessao of the first call that needs it.
	 */
	private NfseManagerRN nfseManagerRN;
	/**
	 * Created by getNfseNacionalManagerRN with the Sessao of the first call that needs it.
	 */
	private NFSeManagerRN nfseNacionalManagerRN;

	/**
	 * Gera objeto que representa todas as notificações de uma única vez, agrupado por cliente
	 * 
	 * @param filial
	 * @param notasFiscais
	 * @param tipoNotificacao
	 * @param emailEnvio opcinalmente usar um email irá receber determinada nota destituindo o email selecionado para envio crico
	 * @return
	 */
	public NotificacaoNotaFiscal gerarNotificacaoNotaFiscal(Filial filial, List<NotaFiscal> notasFiscais, TipoNotificacao tipoNotificacao, String emailEnvio) {
		// Receives one NotificacaoNotaFiscalCliente per resolved client, plus the optional billing
		// settings set at the end.
		NotificacaoNotaFiscal notificacao = new NotificacaoNotaFiscal();
		// groupingBy on getIdEntidade puts all notes of one client into a single list; for
		// example, notes with ids 7, 9 and 7 give two groups: 7 with two notes and 9 with one.
		// Collectors.groupingBy throws NullPointerException on a null key, so every note needs an
		// entity id. Clients are visited in the order of the grouping map, which need not match
		// the input order.
		for (Entry<Long, List<NotaFiscal>> notasCliente : notasFiscais.stream().collect(Collectors.groupingBy(NotaFiscal::getIdEntidade)).entrySet()) {
			Entidade cliente = null;
			// A client the cache does not resolve gets no entry, so its notes produce no
			// notification, though they still reach processarCobranca below.
			if ((cliente = cacheLocal.getEntidade(notasCliente.getKey())) != null) {
				NotificacaoNotaFiscalCliente notificacaoCliente = new NotificacaoNotaFiscalCliente();
				notificacaoCliente.setCodigoCliente(cliente.getCodigo());
				// A physical person is named by nome; every other TipoPessoa, null included, is
				// named by razão social.
				notificacaoCliente.setNomeCliente(TipoPessoa.FISICA.equals(cliente.getTipoPessoa()) ? cliente.getNome() : cliente.getRazaoSocial());
				notificacaoCliente.setFoneEnvio(cliente.getNumeroEnvioWhatsapp());
				// With no explicit address, the recipient is the billing email, or else the main
				// email, and the billing copy goes to CC. With an explicit address, only that
				// address is set, and no CC or additional emails are filled.
				if (Util.stringNullOrEmpty(emailEnvio)) {
					carregaEmailsEntidade(notificacaoCliente, cliente, TipoEmailEntidade.FATURAMENTO, TipoEmailEntidade.PRINCIPAL);
					notificacaoCliente.setEmailCC(cliente.getEmailFaturamentoCopia());
				} else {
					notificacaoCliente.setEmailEnvio(emailEnvio);
				}			
				// Notes are filled into the client entry before it is added to the result.
				processarNotasFiscais(filial, tipoNotificacao, notasCliente.getValue(), notificacaoCliente);
				notificacao.getNotificacoes().add(notificacaoCliente);
			}
		}
		// Runs over the full input list, including notes of clients the cache did not resolve.
		processarCobranca(filial, notasFiscais, notificacao);
		return notificacao;
	}
	
	/**
	 * Gera configurações de cobrança para as notas fiscais
	 * 
	 * @param filial
	 * @param notasFiscais
	 * @param notificacao
	 */
	private void processarCobranca(Filial filial, List<NotaFiscal> notasFiscais, NotificacaoNotaFiscal notificacao) {
		// Billing is set when either the NF-e or the NFS-e parameter asks for PDF_XML_BOLETO. The
		// NFS-e parameters are checked for null; the NF-e parameters are read directly.
		if (AnexoEmailNfe.PDF_XML_BOLETO.equals(filial.getParametroNFE().getAnexoEmailNfe()) ||
				(filial.getParametroNFSE() != null && AnexoEmailNfe.PDF_XML_BOLETO.equals(filial.getParametroNFSE().getAnexoEmailNfse()))) {
			notificacao.setCobranca(ArquivoRemessaRN.getInstance().configuracaoCobrancaNotificacao(filial, notasFiscais));
		}
	}
	
	/**
	 * Processa um cliente, percorrendo cada nota fiscal pertencente ao mesmo
	 * 
	 * @param filial
	 * @param tipoNotificacao
	 * @param notasFiscais
	 * @param noticacaoCliente
	 */
	private void processarNotasFiscais(Filial filial, TipoNotificacao tipoNotificacao, List<NotaFiscal> notasFiscais, NotificacaoNotaFiscalCliente noticacaoCliente) {
		for (NotaFiscal notaFiscal : notasFiscais) {
			// Only NOTA_FISCAL_ELETRONICA counts as NF-e; every other model takes the NFS-e path,
			// including the attachment type read from getParametroNFSE.
			boolean nfe = ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.equals(notaFiscal.getModeloNotaFiscal());
			NotaFiscalEmail notaParaEmail = new NotaFiscalEmail();
			notaParaEmail.setNotaFiscal(notaFiscal);
			notaParaEmail.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
			notaParaEmail.setAssunto(getAssunto(filial, notaFiscal, nfe));
			notaParaEmail.setNfe(nfe);
			notaParaEmail.setTipoAnexo(nfe ? filial.getParametroNFE().getAnexoEmailNfe() : filial.getParametroNFSE().getAnexoEmailNfse());
			if (StatusNotaFiscal.CANCELADA.equals(notaFiscal.getStatus())) {
				if (nfe) {
					notaParaEmail.setIdTextoGenerico(TextoGenericoRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_NFE_CANCELADA));
				} else {
					notaParaEmail.setIdTextoGenerico(TextoGenericoRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_NFSE_CANCELADA));
				}

			}
			notaParaEmail.setIdTextoGenerico(StatusNotaFiscal.NFSE_AUTORIZADA.equals(notaFiscal.getStatus()) 
					? TextoGenericoRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_NFSE) 
					: TextoGenericoRN.getInstance().buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico.EMAIL_NFE));
			// The text is built from the branch, the note, the text id left on notaParaEmail and
			// the notification type; processarMensagem later adds the per-type formatting.
			notaParaEmail.setMensagem(NotaFiscalRN.getInstance().getMensagemCompartilhamentoNFe(filial, notaFiscal, notaParaEmail.getIdTextoGenerico(), tipoNotificacao));
			Entidade transportadora = null;
			// The carrier's email is kept per note; gerarNotificacao uses it as a fallback
			// recipient or as an extra CC.
			if ((transportadora = cacheLocal.getEntidade(notaFiscal.getIdTransportadora())) != null) {
				notaParaEmail.setEmailCCTransportadora(transportadora.getEmail());
			}
			noticacaoCliente.addNotaFiscal(notaParaEmail);
		}
	}
	
	/**
	 * Seta os emails do clientes de acordo com ordem de preferencia, caso nao seja possivel encontrar nenhum
	 * email, nao será usado email como fallback
	 * 
	 * @param noticacaoCliente
	 * @param cliente
	 * @param tiposEmail
	 */
	private void carregaEmailsEntidade(NotificacaoNotaFiscalCliente noticacaoCliente, Entidade cliente, TipoEmailEntidade...tiposEmail) {
		// Collects every filled address of the client keyed by type, then picks the first type in
		// tiposEmail that has one.
		Map<TipoEmailEntidade, String> emails = new HashMap<>();
		Map<TipoEmailEntidade, Function<Entidade, String>> getters = new HashMap<>();
		getters.put(TipoEmailEntidade.PRINCIPAL, Entidade::getEmail);
		getters.put(TipoEmailEntidade.FATURAMENTO, Entidade::getEmailFaturamento);
		getters.put(TipoEmailEntidade.FATURAMENTO_COPIA, Entidade::getEmailFaturamentoCopia);
		getters.put(TipoEmailEntidade.FINANCEIRO, Entidade::getEmailFinanceiro);
		getters.put(TipoEmailEntidade.TECNICO, Entidade::getEmailTecnico);
		getters.put(TipoEmailEntidade.COTACAO, Entidade::getEmailCotacao);
		getters.put(TipoEmailEntidade.COMPRADOR, Entidade::getEmailComprador);
		for (Entry<TipoEmailEntidade, Function<Entidade, String>> getter : getters.entrySet()) {
			String email = null;
			// Null and empty strings are both left out, so a type with a blank address can never
			// be chosen.
			if ((email = getter.getValue().apply(cliente)) != null && !email.isEmpty()) {
				emails.put(getter.getKey(), email);
			}
		}
		noticacaoCliente.setEmailsAdicionais(emails);
		// The order of tiposEmail is the order of preference. For example, with FATURAMENTO then
		// PRINCIPAL and only the main email filled, PRINCIPAL is chosen. If no type matches,
		// tipoEmailEscolhido and emailEnvio stay unset.
		for (TipoEmailEntidade tipo : tiposEmail) {
			if (emails.containsKey(tipo)) {
				noticacaoCliente.setTipoEmailEscolhido(tipo);
				noticacaoCliente.setEmailEnvio(emails.get(tipo));
				break;
			}
		}
	}

	/**
	 * Monta assunto do email de acordo com o status da nota fiscal
	 * 
	 * @param filial
	 * @param notaFiscal
	 * @param nfe
	 * @return
	 */
	private String getAssunto(Filial filial, NotaFiscal notaFiscal, boolean nfe) {
		// Every branch builds the subject from the same two calls around a note number, followed
		// by the branch's full company name; only the source of the number changes.
		String emitente = filial.getRazaoSocialCompleta();
		// A cancelled NF-e uses its note number and a cancelled NFS-e its NFS-e number. An
		// authorized NFS-e also uses the NFS-e number, and every other status uses the note
		// number.
		if (StatusNotaFiscal.CANCELADA.equals(notaFiscal.getStatus())) {
			if (nfe) {
				return AdditionalFee.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + Endereco.IiIIiiiiiiIiiI("") + emitente;
			} else {
				return AdditionalFee.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNfse() + Endereco.IiIIiiiiiiIiiI("") + emitente;
			}
		} else if (StatusNotaFiscal.NFSE_AUTORIZADA.equals(notaFiscal.getStatus())) {
			return AdditionalFee.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNfse() + Endereco.IiIIiiiiiiIiiI("") + emitente;
		} else {
			return AdditionalFee.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + Endereco.IiIIiiiiiiIiiI("") + emitente;
		}

	}

	/**
	 * Gera lista de notificações que devem ser enviadas
	 * 
	 * @param sessao
	 * @param filial
	 * @param tipoNotificacao
	 * @param notificacao
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public List<Notificacao> gerarNotificacoes(Sessao sessao, Filial filial, TipoNotificacao tipoNotificacao, NotificacaoNotaFiscal notificacao) throws UnicoMensagemUsuarioException {
		// Passes a null bank return through to boleto generation.
		return gerarNotificacoes(sessao, filial, tipoNotificacao, notificacao, null);
	}

	/**
	 * Gera os objetos de notificação com suas mensagens e anexos para cada nota fiscal e seu cliente
	 * 
	 * @param sessao
	 * @param filial
	 * @param tipoNotificacao
	 * @param notificacao
	 * @param bancoOnlineRetorno
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	public List<Notificacao> gerarNotificacoes(Sessao sessao, Filial filial, TipoNotificacao tipoNotificacao, NotificacaoNotaFiscal notificacao, BancoOnlineRetorno bancoOnlineRetorno) throws UnicoMensagemUsuarioException {
		List<Notificacao> notificacoes = new ArrayList<>();
		// Yields one Notificacao per note, client by client and then note by note, so a client
		// with three notes gets three separate notifications.
		for (NotificacaoNotaFiscalCliente cliente : notificacao.getNotificacoes()) {
			for (NotaFiscalEmail notaFiscalEmail : cliente.getNotasFiscais()) {
				notificacoes.add(gerarNotificacao(sessao, filial, notificacao, cliente, notaFiscalEmail, tipoNotificacao, bancoOnlineRetorno));
			}
		}
		return notificacoes;
	}

	/**
	 * Gera objeto de notificação com os arquivos necessários de acordo com a configuração
	 * de cada cliente e suas notas fiscais
	 * 
	 * @param sessao
	 * @param filial
	 * @param notificacao
	 * @param cliente
	 * @param notaFiscal
	 * @param tipoNotificacao
	 * @param bancoOnlineRetorno
	 * @return
	 * @throws UnicoMensagemUsuarioException
	 */
	private Notificacao gerarNotificacao(Sessao sessao, Filial filial, NotificacaoNotaFiscal notificacao, NotificacaoNotaFiscalCliente cliente, NotaFiscalEmail notaFiscal, TipoNotificacao tipoNotificacao, BancoOnlineRetorno bancoOnlineRetorno) throws UnicoMensagemUsuarioException {
		// Prefers the NFS-e number when it is filled and falls back to the note number; this value
		// names the boleto files.
		String numeroNota = Util.stringNullOrEmpty(notaFiscal.getNotaFiscal().getNumeroNfse()) ? notaFiscal.getNotaFiscal().getNumeroNotaFiscal() : notaFiscal.getNotaFiscal().getNumeroNfse();
		Notificacao notificacaoEnviar = new Notificacao();
		// Keeps only the digits of the client's phone.
		notificacaoEnviar.setFone(Util.apenasNumeros(cliente.getFoneEnvio()));
		// When the client has no recipient, the carrier's email becomes the main address.
		notificacaoEnviar.setEmail((Util.stringNullOrEmpty(cliente.getEmailEnvio()) ? notaFiscal.getEmailCCTransportadora() : cliente.getEmailEnvio()));
		String emailCC = cliente.getEmailCC();
		// The carrier is added to CC only when it differs from the main recipient. For example,
		// for a client with no email, the carrier becomes the recipient and is not copied again.
		// With an existing CC, the two are joined with the text from the AdditionalFee call
		// between them.
		if (!Util.stringNullOrEmpty(notaFiscal.getEmailCCTransportadora()) && !notificacaoEnviar.getEmail().equals(notaFiscal.getEmailCCTransportadora())) {
			emailCC = (!Util.stringNullOrEmpty(emailCC) ? emailCC + AdditionalFee.IiIIiiiiiiIiiI("") : "") + notaFiscal.getEmailCCTransportadora();
		}
		notificacaoEnviar.setEmailCopia(emailCC);
		notificacaoEnviar.setAssunto(notaFiscal.getAssunto());
		//realiza ações de acordo com a configuração da nota fiscal e da notificação realizada
		if (notaFiscal.isNfe()) {
			processarNotificacaoNfe(filial, notificacaoEnviar, notaFiscal);
		} else {
			processarNotificacaoNfse(sessao, notificacaoEnviar, notaFiscal);
		}
		processarBoletos(sessao, notificacao, notaFiscal, numeroNota, notificacaoEnviar, bancoOnlineRetorno);
		// The message runs last and overwrites nothing set before it.
		processarMensagem(notaFiscal, tipoNotificacao, notificacaoEnviar);
		return notificacaoEnviar;
	}
	
	/**
	 * Processa o bordero e adiciona o boleto caso seja necessário
	 * 
	 * @param sessao
	 * @param notificacao
	 * @param notaFiscal
	 * @param numeroNota
	 * @param notificacaoEnviar
	 * @param bancoOnlineRetorno
	 * @throws UnicoMensagemUsuarioException
	 */
	private void processarBoletos(Sessao sessao, NotificacaoNotaFiscal notificacao, NotaFiscalEmail notaFiscal, String numeroNota, Notificacao notificacaoEnviar, BancoOnlineRetorno bancoOnlineRetorno) throws UnicoMensagemUsuarioException {
		//cobrança configurada
		if (notificacao.getCobranca() != null &&
				//caso nota não cancelada
				!StatusNotaFiscal.CANCELADA.equals(notaFiscal.getNotaFiscal().getStatus()) &&
				//realmente deve enviar boletos
				notaFiscal.getTipoAnexo().isEnviarBoleto() &&
				//e imprime boleto a conta corrente
				ContaCorrenteRN.getInstance().isContaCorrenteImprimeBoleto(notificacao.getCobranca().getIdContaCorrente())) {
			// Reached only when billing is set, the note is not cancelled, the attachment type
			// includes boletos and the account prints boletos. The carteira, instruction, days,
			// discount and note come from the billing settings shared by the whole batch, while
			// the boleto itself is generated for this note's id.
			ContaCorrenteCarteira carteira = ContaCorrenteCarteiraRN.getInstance().buscarPorId(notificacao.getCobranca().getIdCarteira());
			ByteArrayOutputStream boletoBytes = null;
			//gera o bordero do boleto para a nota fiscal sendo processada a notificação
			if ((boletoBytes = GeraBoletoRNSimplificada.getInstance().geraBoletosNotaFiscal(sessao, notaFiscal.getNotaFiscal().getId(), notificacao.getCobranca().getIdContaCorrente(), carteira, EnumUtils.getPorId(InstrucaoCobranca.class, notificacao.getCobranca().getInstrucao()), notificacao.getCobranca().getNumeroDiasInstrucao(), notificacao.getCobranca().getPercentualDesconto(), notificacao.getCobranca().getObservacao(), bancoOnlineRetorno)) != null) {
				// The anonymous subclass overrides getName so the attachment is named after
				// numeroNota.
				ByteArrayDataSource streamDataBoleto = new ByteArrayDataSource(boletoBytes.toByteArray(), "") {
					@Override
					public String getName() {
						return EmitenteMDFE.IiIIiiiiiiIiiI("") + numeroNota + TcInfRps2Tecnos.IiIIiiiiiiIiiI(""); 
					}
				};
				//atribui boleto na lista dos data sources dos anexos
				DataSource[] listaSources = Arrays.copyOf(notificacaoEnviar.getDataSources(), notificacaoEnviar.getDataSources().length + 1);
				listaSources[notificacaoEnviar.getDataSources().length] = streamDataBoleto;//adiciona boleto
				notificacaoEnviar.setDataSources(listaSources);
				//leva o arquivo para pasta do malote
				notificacaoEnviar.getMalote().inclui(numeroNota + Endereco.IiIIiiiiiiIiiI(""), boletoBytes.toByteArray());
			}
		}
	}

	/**
	 * Gera conteúdo da mensagem de acordo como está configurado o texto genérico
	 * 
	 * @param notaFiscal
	 * @param tipoNotificacao
	 * @param notificacaoEnviar
	 */
	private void processarMensagem(NotaFiscalEmail notaFiscal, TipoNotificacao tipoNotificacao, Notificacao notificacaoEnviar) {
		String mensagem = notaFiscal.getMensagem();
		if (TipoNotificacao.EMAIL.equals(tipoNotificacao)) {
			// For email, the group 1 text of every match is replaced in the message by a wrapped
			// form that repeats it twice.
			Pattern pattern = Pattern.compile(AdditionalFee.IiIIiiiiiiIiiI("")); 
			Matcher matcher = pattern.matcher(mensagem);
			//substitui cada ocorrência encontrada pelo padrão na mensagem original
			while (matcher.find()) {
				String linkOriginal = matcher.group(1);
				String linkNovo = Endereco.IiIIiiiiiiIiiI("") + linkOriginal + AdditionalFee.IiIIiiiiiiIiiI("") + linkOriginal + Endereco.IiIIiiiiiiIiiI("");
				mensagem = mensagem.replace(linkOriginal, linkNovo);
			}
			// Email messages get their own suffix; every other notification type gets the suffix
			// in the else branch.
			mensagem = mensagem + AdditionalFee.IiIIiiiiiiIiiI(""); 
			notificacaoEnviar.setMsg(mensagem);
		} else {
			mensagem = mensagem + Endereco.IiIIiiiiiiIiiI(""); 
			notificacaoEnviar.setMsg(mensagem);
		}
	}

	/**
	 * Monta notificação com os arquivos de acordo com a configuração da nota fiscal e da notificação
	 * @param filial
	 * @param notificacaoEnviar
	 * @param notaFiscal
	 * @throws UnicoMensagemUsuarioException
	 */
	private void processarNotificacaoNfe(Filial filial, Notificacao notificacaoEnviar, NotaFiscalEmail notaFiscal) throws UnicoMensagemUsuarioException {
		List<DataSource> dataSources = new ArrayList<>();
		Malote maloteParaSalvar = new Malote();
		// The NF-e access key is the base name for the XML and correction-letter files.
		String nomeArquivoXmlDanfe = notaFiscal.getNotaFiscal().getChaveNfe();
		// The authorization XML, the cancellation XML and each transmitted correction letter are
		// sent only when the attachment type includes XML. Each file is added both as an
		// attachment and to the Malote under the same name.
		if (notaFiscal.getTipoAnexo().isEnviarXml()) {
			if (notaFiscal.getNotaFiscal().getArquivoXmlAutorizada() != null) {
				dataSources.add(new InputStreamDataSource(nomeArquivoXmlDanfe + AdditionalFee.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(notaFiscal.getNotaFiscal().getArquivoXmlAutorizada())));
				maloteParaSalvar.inclui(nomeArquivoXmlDanfe + AdditionalFee.IiIIiiiiiiIiiI(""), notaFiscal.getNotaFiscal().getArquivoXmlAutorizada());
			}
			if (notaFiscal.getNotaFiscal().getArquivoXmlCancelada() != null) {
				dataSources.add(new InputStreamDataSource(nomeArquivoXmlDanfe + Endereco.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(notaFiscal.getNotaFiscal().getArquivoXmlCancelada())));
				maloteParaSalvar.inclui(nomeArquivoXmlDanfe + Endereco.IiIIiiiiiiIiiI(""), notaFiscal.getNotaFiscal().getArquivoXmlCancelada());

			}
			for (CartaCorrecao correcao : CartaCorrecaoRN.getInstance().buscarListaPorIdNotaFiscal(notaFiscal.getNotaFiscal().getId())) {
				if (correcao.getArquivoTransmitido() != null) {
					// The sequence is zero-padded to two digits, so sequence 3 becomes 03 inside
					// the file name, between the key-based prefix and the suffix.
					String numeroCartaCorrecao = nomeArquivoXmlDanfe + AdditionalFee.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(String.valueOf(correcao.getSequencia()), 2) + Endereco.IiIIiiiiiiIiiI("");
					dataSources.add(new InputStreamDataSource(numeroCartaCorrecao, AdditionalFee.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(correcao.getArquivoTransmitido())));
					maloteParaSalvar.inclui(numeroCartaCorrecao, correcao.getArquivoTransmitido());
				}
			}
		}
		if (notaFiscal.getTipoAnexo().isEnviarPdf()) {
			byte[] danfe = null;
			// The DANFE is generated from the authorized XML, the branch logo, the system name and
			// the note's current status. A null result leaves out the PDF.
			if ((danfe = Danfe2.getInstance().geraDanfeWeb(notaFiscal.getNotaFiscal().getChaveNfe(), getInagemLogo(filial), new ByteArrayInputStream(notaFiscal.getNotaFiscal().getArquivoXmlAutorizada()), false, null, null, null, null, false, UnicoSistema.getNomeSistema(), filial, notaFiscal.getNotaFiscal().getStatus())) != null) {
				dataSources.add(new UnicoByteArrayDataSource(danfe, Endereco.IiIIiiiiiiIiiI("") + notaFiscal.getNotaFiscal().getChaveNfe() + AdditionalFee.IiIIiiiiiiIiiI(""), "")); //$NON-NLS-2$
				maloteParaSalvar.inclui(Endereco.IiIIiiiiiiIiiI("") + notaFiscal.getNotaFiscal().getChaveNfe() + AdditionalFee.IiIIiiiiiiIiiI(""), danfe); //$NON-NLS-2$
			}
		}
		// Replaces any attachments already on notificacaoEnviar. An empty list still gives a
		// non-null, zero-length array, which processarBoletos relies on.
		notificacaoEnviar.setDataSources(dataSources.toArray(new DataSource[0]));
		notificacaoEnviar.setMalote(maloteParaSalvar);
	}

	/**
	 * Monta notificação com os arquivos de acordo com a configuração da nota fiscal e da notificação
	 * 
	 * @param sessao
	 * @param notificacaoEnviar
	 * @param notaFiscal
	 * @throws UnicoMensagemUsuarioException
	 */
	private void processarNotificacaoNfse(Sessao sessao, Notificacao notificacaoEnviar, NotaFiscalEmail notaFiscal) throws UnicoMensagemUsuarioException {
		List<DataSource> dataSources = new ArrayList<>();
		Malote maloteParaSalvar = new Malote();
		// Uses the same numbering rule as gerarNotificacao, so the XML, PDF and boleto names share
		// one number.
		String numeroNota = Util.stringNullOrEmpty(notaFiscal.getNotaFiscal().getNumeroNfse()) ? notaFiscal.getNotaFiscal().getNumeroNotaFiscal() : notaFiscal.getNotaFiscal().getNumeroNfse();
		if (notaFiscal.getTipoAnexo().isEnviarXml()) {
			if (notaFiscal.getNotaFiscal().getArquivoXmlAutorizada() != null) {
				InputStreamDataSource xmlAutorizada = new InputStreamDataSource(numeroNota + Endereco.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(notaFiscal.getNotaFiscal().getArquivoXmlAutorizada()));
				maloteParaSalvar.inclui(numeroNota + Endereco.IiIIiiiiiiIiiI(""), notaFiscal.getNotaFiscal().getArquivoXmlAutorizada());
				dataSources.add(xmlAutorizada);
			}
			if (notaFiscal.getNotaFiscal().getArquivoXmlCancelada() != null) {
				InputStreamDataSource xmlCancelada = new InputStreamDataSource(numeroNota + AdditionalFee.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""), new ByteArrayInputStream(notaFiscal.getNotaFiscal().getArquivoXmlCancelada()));
				maloteParaSalvar.inclui(numeroNota + AdditionalFee.IiIIiiiiiiIiiI(""), notaFiscal.getNotaFiscal().getArquivoXmlCancelada());
				dataSources.add(xmlCancelada);
			}
		}
		if (notaFiscal.getTipoAnexo().isEnviarPdf()) {
			RetornoImpressaoNfse retorno = null;
			// A national NFS-e is printed through the national manager's imprimirDanfe, and any
			// other NFS-e through imprimirNFSe; each manager is created on first use.
			if (notaFiscal.getNotaFiscal().isNfseNacional()) {
				retorno = getNfseNacionalManagerRN(sessao).imprimirDanfe(notaFiscal.getNotaFiscal().getId());
			} else {
				retorno = getNfseManagerRN(sessao).imprimirNFSe(sessao, notaFiscal.getNotaFiscal().getId());
			}
			// Only an ARQUIVO result with non-null bytes yields a PDF; any other result type sends
			// no PDF.
			if (TipoRetornoImpressaoNfse.ARQUIVO.equals(retorno.getTipo())) {
				if (retorno.getArquivo() != null) {
					UnicoByteArrayDataSource arquivo = new UnicoByteArrayDataSource(retorno.getArquivo(), Endereco.IiIIiiiiiiIiiI("") + numeroNota + AdditionalFee.IiIIiiiiiiIiiI(""), ""); //$NON-NLS-2$
					maloteParaSalvar.inclui(Endereco.IiIIiiiiiiIiiI("") + numeroNota + AdditionalFee.IiIIiiiiiiIiiI(""), retorno.getArquivo()); //$NON-NLS-2$
					dataSources.add(arquivo);
				}
			}
		}
		notificacaoEnviar.setDataSources(dataSources.toArray(new DataSource[0]));
		notificacaoEnviar.setMalote(maloteParaSalvar);
	}

	/**
	 * The first call fetches the IMAGEM_NFE image of the given branch; later calls return the
	 * stored bytes without reading filial.
	 */
	private byte[] getInagemLogo(Filial filial) {
		if(inagemLogo == null) {
			inagemLogo = FilialRN.getInstance().getImagem(filial.getId(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
		}
		return inagemLogo;
	}

	/**
	 * Built on the first call with that call's Sessao; later calls return the same manager.
	 */
	private NfseManagerRN getNfseManagerRN(Sessao sessao) {
		if(nfseManagerRN == null) {
			nfseManagerRN = new NfseManagerRN(sessao);
		}
		return nfseManagerRN;
	}
	
	/**
	 * Built on the first call with that call's Sessao; later calls return the same national
	 * manager.
	 */
	private NFSeManagerRN getNfseNacionalManagerRN(Sessao sessao) {
		if(nfseNacionalManagerRN == null) {
			nfseNacionalManagerRN = new NFSeManagerRN(sessao);
		}
		return nfseNacionalManagerRN;
	}
}
