/*
 * Each public call fills an ordered map of named parameters and hands it to executar. executar
 * writes a request XML under a new identifier into the input folder, then polls the output folder
 * until a file containing that identifier appears or the wait time runs out. The reply text is
 * read tag by tag with getValorTag into a small result object. Identifiers come from one counter
 * per instance, shared by all calls on it, and always increase.
 */
package evdemex.mfe;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comunicação com o Integrador Fiscal por troca de arquivos: cada chamada grava na pasta de entrada um
 * XML com o identificador, o componente, o método e os parâmetros, e espera na pasta de saída a resposta
 * com o mesmo identificador.
 */
public class IntegradorXML {

	/**
	 * Component name sent by all three calls.
	 */
	private static final String COMPONENTE_PAGAMENTO = "VFP-e";

	private final ParametroIntegrador parametro;
	/**
	 * Last identifier handed out; proximoIdentificador moves it forward under this instance's
	 * lock.
	 */
	private long numeroIdentificador;

	public IntegradorXML(ParametroIntegrador parametro, long numeroIdentificador) {
		this.parametro = parametro;
		this.numeroIdentificador = numeroIdentificador;
	}

	public RetornoPagamento EnviarPagamento(String fontePagamento, String formaPagamento, String bandeira, String autorizacao, String nsu,
			BigDecimal valorPagamento, BigDecimal troco, boolean cancela, boolean pinPad, String mensagemOperador, boolean retornaTroco,
			String reservado) throws UnicoMensagemUsuarioException {
		// LinkedHashMap keeps insertion order, so parameters are written to the XML in the order
		// they are put here.
		Map<String, String> parametros = new LinkedHashMap<>();
		parametros.put("FontePagamento", fontePagamento);
		parametros.put("FormaPagamento", formaPagamento);
		parametros.put("Bandeira", bandeira);
		parametros.put("Autorizacao", autorizacao);
		parametros.put("NSU", nsu);
		// Null amounts become empty text. toPlainString avoids exponent form, so 1E+2 is sent as
		// 100.
		parametros.put("ValorPagamento", valorPagamento != null ? valorPagamento.toPlainString() : "");
		parametros.put("Troco", troco != null ? troco.toPlainString() : "");
		// Booleans are sent as the text true or false.
		parametros.put("Cancela", String.valueOf(cancela));
		parametros.put("PinPad", String.valueOf(pinPad));
		parametros.put("MensagemOperador", mensagemOperador);
		parametros.put("RetornaTroco", String.valueOf(retornaTroco));
		parametros.put("Reservado", reservado);
		// Blocks until the reply arrives or the configured wait runs out.
		String resposta = executar(COMPONENTE_PAGAMENTO, "EnviarPagamento", parametros);

		RetornoPagamento retorno = new RetornoPagamento();
		// Each field gets the text of the first matching tag, or null when the reply lacks that
		// tag.
		retorno.idPagamento = getValorTag(resposta, "IdPagamento");
		retorno.mensagem = getValorTag(resposta, "Mensagem");
		retorno.statusPagamento = getValorTag(resposta, "StatusPagamento");
		return retorno;
	}

	public RetornoRespostaFiscal RespostaFiscal(String smartPos, String pdv, String tokenWeb, String cnpj, String chaveAcesso, String substituto,
			String emailContador, String enviarEmail, String emailDestinatario, String imprimeDanfe) throws UnicoMensagemUsuarioException {
		Map<String, String> parametros = new LinkedHashMap<>();
		parametros.put("SmartPos", smartPos);
		parametros.put("Pdv", pdv);
		parametros.put("TokenWeb", tokenWeb);
		parametros.put("Cnpj", cnpj);
		parametros.put("ChaveAcesso", chaveAcesso);
		parametros.put("Substituto", substituto);
		parametros.put("EmailContador", emailContador);
		parametros.put("EnviarEmail", enviarEmail);
		parametros.put("EmailDestinatario", emailDestinatario);
		parametros.put("ImprimeDANFE", imprimeDanfe);
		String resposta = executar(COMPONENTE_PAGAMENTO, "RespostaFiscal", parametros);

		RetornoRespostaFiscal retorno = new RetornoRespostaFiscal();
		// The id is taken from the tag named retorno.
		retorno.idRespostaFiscal = getValorTag(resposta, "retorno");
		retorno.mensagem = getValorTag(resposta, "Mensagem");
		return retorno;
	}

	/**
	 * Situação do pagamento no validador; falha de comunicação com o Integrador é erro de execução.
	 */
	public StatusValidador VerificarStatusValidador(String tokenSmartPos, String tokenPdv, String tokenAi) {
		Map<String, String> parametros = new LinkedHashMap<>();
		parametros.put("TokenSmartPos", tokenSmartPos);
		parametros.put("TokenPdv", tokenPdv);
		parametros.put("TokenAi", tokenAi);
		String resposta;
		try {
			resposta = executar(COMPONENTE_PAGAMENTO, "VerificarStatusValidador", parametros);
		} catch (UnicoMensagemUsuarioException e) {
			// This method declares no checked exception, so a user-message failure, such as a
			// write error or a timeout, is rethrown as UnicoException with the same code and
			// message.
			throw new UnicoException(e.getCodigoErro(), e.getMessage(), e);
		}

		StatusValidador status = new StatusValidador();
		status.codigoAutorizacao = getValorTag(resposta, "CodigoAutorizacao");
		status.bin = getValorTag(resposta, "Bin");
		status.donoCartao = getValorTag(resposta, "DonoCartao");
		status.dataExpiracao = getValorTag(resposta, "DataExpiracao");
		status.instituicaoFinanceira = getValorTag(resposta, "InstituicaoFinanceira");
		status.parcelas = getValorTag(resposta, "Parcelas");
		status.valorPagamento = getValorTag(resposta, "ValorPagamento");
		status.idPagamento = getValorTag(resposta, "IdPagamento");
		status.tipo = getValorTag(resposta, "Tipo");
		status.ultimosQuatroDigitos = getValorTag(resposta, "UltimosQuatroDigitos");
		return status;
	}

	/**
	 * Grava a requisição na pasta de entrada e devolve o XML da resposta de mesmo identificador.
	 */
	protected String executar(String componente, String metodo, Map<String, String> parametros) throws UnicoMensagemUsuarioException {
		// A fresh identifier per call ties this request to its reply file.
		long identificador = proximoIdentificador();
		// Only parameter values pass through escapar; parameter names, the component and the
		// method are appended unchanged.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<Integrador><Identificador><Valor>").append(identificador).append("</Valor></Identificador>")
				.append("<Componente Nome=\"").append(componente).append("\"><Metodo Nome=\"").append(metodo).append("\"><Parametros>");
		for (Map.Entry<String, String> parametroMetodo : parametros.entrySet()) {
			xml.append("<Parametro><Nome>").append(parametroMetodo.getKey()).append("</Nome><Valor>")
					.append(escapar(parametroMetodo.getValue())).append("</Valor></Parametro>");
		}
		xml.append("</Parametros></Metodo></Componente></Integrador>");

		// The request is first written under a .tmp name and then renamed, so the .xml name
		// appears only after the whole content has been written.
		File entrada = new File(parametro.getDiretorioEntrada(), identificador + ".xml");
		File temporario = new File(parametro.getDiretorioEntrada(), identificador + ".tmp");
		try {
			Files.write(temporario.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
			// renameTo reports failure by returning false instead of throwing, so the result must
			// be checked.
			if (!temporario.renameTo(entrada)) {
				throw new UnicoMensagemUsuarioException("INTEGRADOR", "Não foi possível gravar a requisição em " + entrada);
			}
			return aguardarResposta(identificador);
		} catch (IOException e) {
			// IO failures while writing the request or reading replies become a user-message
			// exception with the IO message appended.
			throw new UnicoMensagemUsuarioException("INTEGRADOR", "Falha na comunicação com o Integrador Fiscal: " + e.getMessage());
		}
	}

	private String aguardarResposta(long identificador) throws IOException, UnicoMensagemUsuarioException {
		// The reply is recognised by this exact text anywhere in the file. For identifier 42 it is
		// <Valor>42</Valor>, which a file for 420 does not contain.
		String marca = "<Valor>" + identificador + "</Valor>";
		// Deadline in milliseconds: with 30 seconds configured it is now plus 30000. A wait of 0
		// or less skips the loop and fails at once.
		long limite = System.currentTimeMillis() + parametro.getTempoEsperaSegundos() * 1000L;
		File saida = new File(parametro.getDiretorioSaida());
		while (System.currentTimeMillis() < limite) {
			// Only names ending in .xml, in any letter case, are read. listFiles returns null when
			// the folder cannot be listed, which is treated as no reply yet.
			File[] arquivos = saida.listFiles((dir, nome) -> nome.toLowerCase().endsWith(".xml"));
			if (arquivos != null) {
				for (File arquivo : arquivos) {
					String conteudo = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
					if (conteudo.contains(marca)) {
						// The matched reply file is deleted before returning, so the same reply is
						// consumed only once.
						Files.deleteIfExists(arquivo.toPath());
						return conteudo;
					}
				}
			}
			try {
				// Polls every 200 ms until the deadline.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and stops waiting; the call then ends with the
				// no-reply exception.
				Thread.currentThread().interrupt();
				break;
			}
		}
		throw new UnicoMensagemUsuarioException("INTEGRADOR", "O Integrador Fiscal não respondeu a requisição " + identificador);
	}

	private synchronized long proximoIdentificador() {
		// Takes the larger of the previous value plus one and the current time, so values never
		// repeat or go down within this instance, even if the clock moves back. For example,
		// previous 1000 and clock 900 give 1001.
		numeroIdentificador = Math.max(numeroIdentificador + 1, System.currentTimeMillis());
		return numeroIdentificador;
	}

	protected static String getValorTag(String xml, String tag) {
		// Non-greedy and DOTALL: returns the text of the first occurrence, even across line
		// breaks, or null when there is none.
		Matcher matcher = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(xml);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static String escapar(String valor) {
		if (valor == null) {
			return "";
		}
		// & is replaced first so the ampersands added by &lt; and &gt; are not escaped again;
		// quotes are left as they are.
		return valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Pastas de troca de arquivos com o Integrador e o tempo máximo de espera da resposta.
	 */
	public static class ParametroIntegrador {

		private String diretorioEntrada;
		private String diretorioSaida;
		private int tempoEsperaSegundos;

		/**
		 * The wait is given in seconds; aguardarResposta turns it into milliseconds.
		 */
		public ParametroIntegrador(String diretorioEntrada, String diretorioSaida, int tempoEsperaSegundos) {
			this.diretorioEntrada = diretorioEntrada;
			this.diretorioSaida = diretorioSaida;
			this.tempoEsperaSegundos = tempoEsperaSegundos;
		}

		public String getDiretorioEntrada() {
			return diretorioEntrada;
		}

		public String getDiretorioSaida() {
			return diretorioSaida;
		}

		public int getTempoEsperaSegundos() {
			return tempoEsperaSegundos;
		}
	}

	/**
	 * Reply of EnviarPagamento. Its fields are set directly by the outer class and stay null when
	 * their tags are missing.
	 */
	public static class RetornoPagamento {

		private String idPagamento;
		private String mensagem;
		private String statusPagamento;

		public String getIdPagamento() {
			return idPagamento;
		}

		public String getMensagem() {
			return mensagem;
		}

		public String getStatusPagamento() {
			return statusPagamento;
		}
	}

	/**
	 * Reply of RespostaFiscal; idRespostaFiscal holds the text of the retorno tag.
	 */
	public static class RetornoRespostaFiscal {

		private String idRespostaFiscal;
		private String mensagem;

		public String getIdRespostaFiscal() {
			return idRespostaFiscal;
		}

		public String getMensagem() {
			return mensagem;
		}
	}

	/**
	 * Reply of VerificarStatusValidador. Every field is the raw tag text, including numeric ones
	 * such as parcelas and valorPagamento.
	 */
	public static class StatusValidador {

		private String codigoAutorizacao;
		private String bin;
		private String donoCartao;
		private String dataExpiracao;
		private String instituicaoFinanceira;
		private String parcelas;
		private String valorPagamento;
		private String idPagamento;
		private String tipo;
		private String ultimosQuatroDigitos;

		public String getCodigoAutorizacao() {
			return codigoAutorizacao;
		}

		public String getBin() {
			return bin;
		}

		public String getDonoCartao() {
			return donoCartao;
		}

		public String getDataExpiracao() {
			return dataExpiracao;
		}

		public String getInstituicaoFinanceira() {
			return instituicaoFinanceira;
		}

		public String getParcelas() {
			return parcelas;
		}

		public String getValorPagamento() {
			return valorPagamento;
		}

		public String getIdPagamento() {
			return idPagamento;
		}

		public String getTipo() {
			return tipo;
		}

		public String getUltimosQuatroDigitos() {
			return ultimosQuatroDigitos;
		}
	}
}
