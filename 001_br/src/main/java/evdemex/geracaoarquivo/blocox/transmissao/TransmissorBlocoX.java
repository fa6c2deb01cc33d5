/*
 * Sends BlocoX files to the web service and keeps each EnvioBlocoX record's status in step with
 * the answers. The record is changed in place and saved through alterarRegistroEnvio after each
 * outcome. transmitirArquivo sends files that need sending, then queries any record left
 * AGUARDANDO. consultarProcessamento maps processing codes to statuses and may call reprocessar,
 * which can itself query again. Every web service call uses the certificate fixed at construction.
 */
package evdemex.geracaoarquivo.blocox.transmissao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;

import java.io.File;
import java.time.LocalDateTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evdemex.geracaoarquivo.CertificadoAssinatura;
import evdemex.geracaoarquivo.blocox.ArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.GravacaoArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.BlocoXWS;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoManutencaoArquivoBlocoX;
import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoTransmissaoBlocoX;

public class TransmissorBlocoX {

	/**
	 * A stored receipt must contain a match of this pattern before it is queried, and the same
	 * pattern extracts a later receipt from an error description.
	 */
	private final Pattern regxRecibo = Pattern.compile(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

	/**
	 * Prefixes compared with startsWith against the service's message or processing description to
	 * pick a status.
	 */
	private static final String ARQUIVO_JA_RECEPCIONADO = "Erro 1009";

	private static final String ARQUIVO_JA_PROCESSADO_COM_SUCESSO_REDUCAOZ = "Erro 3001";

	private static final String ARQUIVO_JA_PROCESSADO_COM_SUCESSO_ESTOQUE = "Erro 4005";

	private static final String ECF_INATIVA = "Erro 2007";

	private final CertificadoAssinatura certificadoBlocoX;

	private final Sessao sessao;

	private final GravacaoArquivoBlocoX gravacaoArquivoBlocoX;

	public TransmissorBlocoX(final Sessao sessao, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) {
		// The certificate is taken from AssinaBlocoX's lookup for this session when none is passed
		// in.
		this(sessao, AssinaBlocoX.getInstance().getInfoCertificadoBlocoX(sessao, null).getCertificado(),
				gravacaoArquivoBlocoX);
	}

	public TransmissorBlocoX(final Sessao sessao, final CertificadoAssinatura certificadoBlocoX,
			GravacaoArquivoBlocoX gravacaoArquivoBlocoX) {
		super();
		this.certificadoBlocoX = certificadoBlocoX;
		this.sessao = sessao;
		this.gravacaoArquivoBlocoX = gravacaoArquivoBlocoX;
		// Directories are created on every construction, before any file is read or any receipt is
		// written.
		this.gravacaoArquivoBlocoX.criarDiretorios();
	}

	public EnvioBlocoX getArquivo(String arquivo) throws UnicoMensagemUsuarioException {
		return EnvioBlocoXRN.getInstance().buscarPorArquivo(arquivo);
	}

	/**
	 * REDUCAOZ files are sent whatever their status. Because the status is checked again
	 * afterwards, a file sent with status ENVIAR that comes back AGUARDANDO is queried in the same
	 * call, with force true.
	 */
	public void transmitirArquivo(EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException {
		if (TipoArquivoBlocoX.REDUCAOZ.equals(envioBlocoX.getTipoArquivo())
				|| envioBlocoX.getStatus() == StatusEnvioBlocoX.ENVIAR
				|| envioBlocoX.getStatus() == StatusEnvioBlocoX.ERRO
				|| envioBlocoX.getStatus() == StatusEnvioBlocoX.CANCELADO) {
			transmitir(envioBlocoX);
		}
		if (envioBlocoX.getStatus() == StatusEnvioBlocoX.AGUARDANDO) {
			consultarProcessamento(envioBlocoX);
		}
	}

	private void transmitir(EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException {
		File arquivo = gravacaoArquivoBlocoX.getArquivo(envioBlocoX.getArquivo());
		RetornoTransmissaoBlocoX tr;
		// When the service returns null, only REDUCAOZ files change: they are marked SUCESSO and
		// their receipt is written. Other types are left as they were and are not saved.
		if ((tr = BlocoXWS.getInstance().transmitirArquivo(sessao, arquivo, envioBlocoX.getTipoArquivo(),
				this.getCertificadoBlocoX())) != null) {

			String retorno = XStreamUtil.toXml(tr, false, RetornoTransmissaoBlocoX.class);

			envioBlocoX.setRetornoConsulta("");
			envioBlocoX.setDataConsulta(DataHoraFactory.getData());
			envioBlocoX.setDataHoraConsulta(DataHoraFactory.getDataHora());
			envioBlocoX.setDataEnvio(DataHoraFactory.getData());
			envioBlocoX.setDataHoraEnvio(DataHoraFactory.getDataHora());
			// Receipt stored cut to 40 characters. The "Erro 1009" and "Erro 2007" branches
			// replace it with the full receipt.
			envioBlocoX.setReciboEnvio(Util.left(tr.getRecibo(), 40));
			envioBlocoX.setRetornoEnvio(retorno);

			// Codes 0 and 1 both leave the record waiting for a later query. Any other code falls
			// through to the message checks.
			if (tr.getCodigoProcessamento() == 0 || tr.getCodigoProcessamento() == 1) {
				envioBlocoX.setStatus(StatusEnvioBlocoX.AGUARDANDO);
			} else if (tr.getMensagem().startsWith(ARQUIVO_JA_RECEPCIONADO)) {
				// File already received: the receipt is saved first, then reprocessar queries it
				// and, unless the query gives SUCESSO, asks for reprocessing. The status is
				// whatever those calls leave. Without a receipt the status stays unchanged.
				if (tr.getRecibo() != null) {
					envioBlocoX.setReciboEnvio(tr.getRecibo());
					alterarRegistroEnvio(envioBlocoX);
					reprocessar(envioBlocoX);
				}
			} else if (tr.getMensagem().startsWith(ECF_INATIVA)) {
				envioBlocoX.setStatus(StatusEnvioBlocoX.ECF_INATIVA);
				envioBlocoX.setReciboEnvio(tr.getRecibo());
				alterarRegistroEnvio(envioBlocoX);
			} else {
				envioBlocoX.setStatus(StatusEnvioBlocoX.ERRO);
			}

			// Runs for every branch, so the "Erro 1009" and ECF_INATIVA branches save the record a
			// second time.
			alterarRegistroEnvio(envioBlocoX);
		} else if (TipoArquivoBlocoX.REDUCAOZ.equals(envioBlocoX.getTipoArquivo())) {
			envioBlocoX.setRetornoConsulta("");
			envioBlocoX.setDataConsulta(DataHoraFactory.getData());
			envioBlocoX.setDataHoraConsulta(DataHoraFactory.getDataHora());
			envioBlocoX.setDataEnvio(DataHoraFactory.getData());
			envioBlocoX.setDataHoraEnvio(DataHoraFactory.getDataHora());
			envioBlocoX.setStatus(StatusEnvioBlocoX.SUCESSO);
			alterarRegistroEnvio(envioBlocoX);
			gravacaoArquivoBlocoX.gravarRecibo(envioBlocoX);
		}
	}

	public void consultarProcessamento(EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException {
		consultarProcessamento(envioBlocoX, true);
	}

	public void consultarProcessamento(EnvioBlocoX envioBlocoX, boolean force) throws UnicoMensagemUsuarioException {
		// Sem forçar, não consulta de novo antes de 180 segundos da última consulta
		if (!force
				&& (envioBlocoX.getDataHoraConsulta() != null
						&& this.getSegundos(envioBlocoX.getDataHoraConsulta()) < 180)) {
			return;
		}

		// An empty or non-matching receipt cannot be queried. It is cleared and set to ENVIAR so
		// that the next transmitirArquivo sends the file again.
		if (Util.stringNullOrEmpty(envioBlocoX.getReciboEnvio())
				|| !regxRecibo.matcher(envioBlocoX.getReciboEnvio()).find()) {
			envioBlocoX.setReciboEnvio("");
			envioBlocoX.setStatus(StatusEnvioBlocoX.ENVIAR);
			alterarRegistroEnvio(envioBlocoX);
			return;
		}

		RetornoManutencaoArquivoBlocoX retorno;
		// A null response leaves the record untouched, including dataHoraConsulta, so the
		// 180-second window does not restart.
		if ((retorno = BlocoXWS.getInstance().consultarProcessamento(sessao, envioBlocoX.getReciboEnvio(),
				this.getCertificadoBlocoX())) != null) {

			String xml = XStreamUtil.toXml(retorno, false, RetornoManutencaoArquivoBlocoX.class);

			envioBlocoX.setDataConsulta(DataHoraFactory.getData());
			envioBlocoX.setDataHoraConsulta(DataHoraFactory.getDataHora());
			envioBlocoX.setRetornoConsulta(xml);

			// An operation error marks ERRO without looking at the file's processing code.
			if (retorno.getSituacaoOperacaoCodigo() > 0) {
				envioBlocoX.setStatus(StatusEnvioBlocoX.ERRO);
			} else {
				ArquivoBlocoX arquivoBlocoX;
				arquivoBlocoX = retorno.getArquivo();

				// Processing code 0 maps to AGUARDANDO, 1 to SUCESSO and 3 to CANCELADO. Any other
				// code is resolved from the description text.
				if (arquivoBlocoX.getSituacaoProcessamentoCodigo() == 0) {
					envioBlocoX.setStatus(StatusEnvioBlocoX.AGUARDANDO);
				} else if (arquivoBlocoX.getSituacaoProcessamentoCodigo() == 3) {
					envioBlocoX.setStatus(StatusEnvioBlocoX.CANCELADO);
				} else if (arquivoBlocoX.getSituacaoProcessamentoCodigo() == 1) {
					envioBlocoX.setStatus(StatusEnvioBlocoX.SUCESSO);
				} else {
					String recibo;
					// For "Erro 3001" with a receipt in the description, that receipt is queried.
					// If it gives SUCESSO, it becomes this record's receipt. Otherwise
					// reprocessing is requested without a new query, and the return skips the save
					// below, leaving saving to reprocessar.
					if ((recibo = getReciboEnvioPosterior(arquivoBlocoX.getSituacaoProcessamentoDescricao(),
							ARQUIVO_JA_PROCESSADO_COM_SUCESSO_REDUCAOZ)) != null) {
						StatusEnvioBlocoX statusPosterior = consultaReciboPosterior(recibo);
						if (statusPosterior == StatusEnvioBlocoX.SUCESSO) {
							envioBlocoX.setStatus(StatusEnvioBlocoX.SUCESSO);
							envioBlocoX.setReciboEnvio(recibo);
						} else {
							reprocessar(envioBlocoX, false);
							return;
						}
					} else if ((recibo = getReciboEnvioPosterior(arquivoBlocoX.getSituacaoProcessamentoDescricao(),
							ARQUIVO_JA_PROCESSADO_COM_SUCESSO_ESTOQUE)) != null) {
						envioBlocoX.setStatus(StatusEnvioBlocoX.SUCESSO);
						envioBlocoX.setReciboEnvio(recibo);

						gravacaoArquivoBlocoX.gravarRecibo(envioBlocoX);
					} else if (arquivoBlocoX.getSituacaoProcessamentoDescricao().startsWith(ECF_INATIVA)) {
						envioBlocoX.setStatus(StatusEnvioBlocoX.ECF_INATIVA);
						envioBlocoX.setReciboEnvio(arquivoBlocoX.getRecibo());
					} else {
						envioBlocoX.setStatus(StatusEnvioBlocoX.ERRO);
					}
				}
			}

			alterarRegistroEnvio(envioBlocoX);
		}
	}

	/**
	 * Only queries the receipt and maps the result; nothing is saved. Starts from ERRO, which is
	 * returned for a null response, an operation error or a response without a file. Otherwise
	 * StatusEnvioBlocoX.getStatus maps the processing code.
	 */
	private StatusEnvioBlocoX consultaReciboPosterior(String reciboPosterior)
			throws UnicoMensagemUsuarioException {
		StatusEnvioBlocoX status = StatusEnvioBlocoX.ERRO;
		RetornoManutencaoArquivoBlocoX retorno;
		if ((retorno = BlocoXWS.getInstance().consultarProcessamento(sessao, reciboPosterior,
				this.getCertificadoBlocoX())) != null) {
			if (retorno.getSituacaoOperacaoCodigo() > 0) {
				return status;
			}

			ArquivoBlocoX arquivoBlocoX;
			if ((arquivoBlocoX = retorno.getArquivo()) != null) {
				status = StatusEnvioBlocoX.getStatus(arquivoBlocoX.getSituacaoProcessamentoCodigo());
			}

		}

		return status;
	}

	public void reprocessar(EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException {
		// Consultar antes o status do recibo
		this.reprocessar(envioBlocoX, true);
	}

	/**
	 * With consultarRecibo true, a forced query runs first, and a record that query leaves SUCESSO
	 * is not reprocessed. consultarProcessamento passes false here because it has just queried.
	 */
	public void reprocessar(EnvioBlocoX envioBlocoX, boolean consultarRecibo) throws UnicoMensagemUsuarioException {
		if (consultarRecibo) {
			this.consultarProcessamento(envioBlocoX, true);
		}
		if (envioBlocoX.getStatus() == StatusEnvioBlocoX.SUCESSO) {
			return;
		}

		RetornoManutencaoArquivoBlocoX retorno;
		if ((retorno = BlocoXWS.getInstance().reprocessarArquivo(sessao, envioBlocoX.getReciboEnvio(),
				ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), this.getCertificadoBlocoX())) != null) {
			// On an operation error the record is marked ERRO with the response XML, then queried
			// again with force, which may replace both before the save.
			if (retorno.getSituacaoOperacaoCodigo() > 0) {
				String xml = XStreamUtil.toXml(retorno, false, RetornoManutencaoArquivoBlocoX.class);
				envioBlocoX.setStatus(StatusEnvioBlocoX.ERRO);
				envioBlocoX.setRetornoConsulta(xml);

				this.consultarProcessamento(envioBlocoX, true);

			} else {
				envioBlocoX.setDataConsulta(DataHoraFactory.getData());
				envioBlocoX.setDataHoraConsulta(DataHoraFactory.getDataHora());
				envioBlocoX.setStatus(StatusEnvioBlocoX.AGUARDANDO);
			}
			// Skipped when the service returns null, so the record keeps the status set by the
			// earlier query.
			alterarRegistroEnvio(envioBlocoX);
		}
	}

	/**
	 * Returns the first match of regxRecibo only when the description starts with msgInicio. It
	 * returns null for a null or empty description, another prefix, or no match.
	 */
	private String getReciboEnvioPosterior(String descricaoRecibo, String msgInicio) {
		if (!Util.stringNullOrEmpty(descricaoRecibo) && descricaoRecibo.startsWith(msgInicio)) {
			Matcher m = regxRecibo.matcher(descricaoRecibo);
			if (m.find()) {
				return descricaoRecibo.substring(m.start(), m.end());
			}
		}
		return null;
	}

	private int getSegundos(final LocalDateTime dataHora) {
		// Absolute value, so a query time later than now also counts as elapsed. For example, 200
		// seconds either way is at least 180, so the query runs.
		return Math.abs(Util.getDiferencaEmSegundos(dataHora, DataHoraFactory.getDataHora()));
	}

	public void alterarRegistroEnvio(final EnvioBlocoX envioBlocoX) throws UnicoMensagemUsuarioException {
		// Each save runs alterar inside its own UnicoTransacao.persistir call.
		UnicoTransacao.persistir(() -> {
			EnvioBlocoXRN.getInstance().alterar(envioBlocoX, sessao);
		});
	}

	public CertificadoAssinatura getCertificadoBlocoX() {
		return certificadoBlocoX;
	}

	// Decodifica o texto aplicando XOR alternado a partir do último caractere
	public static String decodificar(Object valor) {
		// A non-String argument throws ClassCastException, and null throws NullPointerException at
		// length().
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] retorno = new char[tamanho];
		int chavePrincipal = 1;
		int chaveSecundaria = (5 << 4) ^ (3 << 1);

		// Keys are assigned by distance from the end. With length 4, indices 3 and 1 use
		// chavePrincipal and 2 and 0 use chaveSecundaria. With length 3, indices 2 and 0 use
		// chavePrincipal and 1 uses chaveSecundaria.
		for (int i = tamanho - 1; i >= 0; i--) {
			retorno[i] = (char) (texto.charAt(i) ^ chavePrincipal);
			i--;
			if (i < 0)
				break;
			retorno[i] = (char) (texto.charAt(i) ^ chaveSecundaria);
		}
		return new String(retorno);
	}


	/**
	 * Returns the argument cast to String, unchanged. A non-String throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast as above: the argument comes back unchanged as a String.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
