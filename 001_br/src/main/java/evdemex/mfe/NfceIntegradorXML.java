/*
 * Sends NFC-e service requests to the integrator. Every public method builds a parameter map with
 * getParametros, adds the access key and amount where that service needs them, and passes the map,
 * the NFCe component name and a service name to the inherited executar. It returns that call's
 * string unchanged. CNPJ, environment and version are fixed per instance at construction, so each
 * call shares them and only the Base64 document varies. Failures surface as the
 * UnicoMensagemUsuarioException each method declares.
 */
package evdemex.mfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serviços da NFC-e pelo Integrador Fiscal: cada documento (envelope SOAP em Base64) é repassado ao
 * componente da NFC-e e a resposta do Integrador volta como XML.
 */
public class NfceIntegradorXML extends IntegradorXML {

	private static final String COMPONENTE_NFCE = "NFCe";

	private final boolean homologacao;
	private final String cnpj;
	private final String versao;

	public NfceIntegradorXML(ParametroIntegrador parametro, long numeroIdentificador, boolean homologacao, String cnpj, String versao) {
		super(parametro, numeroIdentificador);
		this.homologacao = homologacao;
		this.cnpj = cnpj;
		this.versao = versao;
	}

	public String getStatusServico(String documentoBase64) throws UnicoMensagemUsuarioException {
		return executar(COMPONENTE_NFCE, "NfeStatusServico", getParametros(documentoBase64));
	}

	public String transmitirNfce(String documentoBase64, String chaveAcesso, BigDecimal valor) throws UnicoMensagemUsuarioException {
		Map<String, String> parametros = getParametros(documentoBase64);
		parametros.put("chaveAcesso", chaveAcesso);
		// A null amount is sent as empty text. toPlainString avoids exponent notation, so a value
		// held as 1E+1 is sent as "10".
		parametros.put("valor", valor != null ? valor.toPlainString() : "");
		return executar(COMPONENTE_NFCE, "NfeAutorizacao", parametros);
	}

	public String recepcaoEvento(String documentoBase64, String chaveAcesso) throws UnicoMensagemUsuarioException {
		Map<String, String> parametros = getParametros(documentoBase64);
		parametros.put("chaveAcesso", chaveAcesso);
		return executar(COMPONENTE_NFCE, "NfeRecepcaoEvento", parametros);
	}

	public String consultarNfce(String documentoBase64) throws UnicoMensagemUsuarioException {
		return executar(COMPONENTE_NFCE, "NfeConsultaProtocolo", getParametros(documentoBase64));
	}

	public String inutilizaNfe(String documentoBase64) throws UnicoMensagemUsuarioException {
		return executar(COMPONENTE_NFCE, "NfeInutilizacao", getParametros(documentoBase64));
	}

	/**
	 * Shared base for every service: cnpj, ambiente, versao and dados are put in that order, and
	 * LinkedHashMap keeps it. Callers append their own keys afterwards, so those come last.
	 */
	private Map<String, String> getParametros(String documentoBase64) {
		Map<String, String> parametros = new LinkedHashMap<>();
		parametros.put("cnpj", cnpj);
		// The environment code is "2" when the instance was built for homologacao and "1"
		// otherwise.
		parametros.put("ambiente", homologacao ? "2" : "1");
		parametros.put("versao", versao);
		parametros.put("dados", documentoBase64);
		return parametros;
	}
}
