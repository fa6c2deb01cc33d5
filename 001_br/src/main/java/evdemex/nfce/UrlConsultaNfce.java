/*
 * Builds NFC-e consultation links by mapping the TipoAmbienteNfe id to a TipoAmbiente and asking
 * the RecursoExternoManager singleton for an NFCE4 link for the access key. The key link and the
 * QR-code link differ only in their last argument. decodificarTexto reverses a character-wise XOR,
 * using a key made from its caller's class and method names.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;
import br.telnerio.commons.tools.recursos.RecursoExternoManager;

public class UrlConsultaNfce {

    /**
     * The private constructor allows only static use.
     */
    private UrlConsultaNfce() {
    }

    public static String getUrlChaveAcesso(String chaveAcesso, TipoAmbienteNfe tipoAmbienteNfe) {
        TipoAmbiente tipoAmbiente = EnumUtils.getPorId(TipoAmbiente.class, tipoAmbienteNfe.getId());
        return RecursoExternoManager.getInstance().buscarLink(TipoServicoWebService.NFCE4, tipoAmbiente, chaveAcesso, PerfilIMendes.IiIIiiiiiiIiiI(""));
    }

    public static String getUrlQrCode(String chaveAcesso, TipoAmbienteNfe tipoAmbienteNfe) {
        TipoAmbiente tipoAmbiente = EnumUtils.getPorId(TipoAmbiente.class, tipoAmbienteNfe.getId());
        return RecursoExternoManager.getInstance().buscarLink(TipoServicoWebService.NFCE4, tipoAmbiente, chaveAcesso, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
    }

	/* Decodifica o texto com XOR, usando como chave o nome da classe
	 * seguido do nome do método que chamou este método. */
	public static String decodificarTexto(Object obj) {
		// Element 1 of a fresh throwable's stack trace is the calling method, and the key is its
		// class name followed by its method name, so renaming or moving the caller changes the
		// output.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
		int ultimoIndiceChave = key.length() - 1;
		// A non-String argument throws ClassCastException; an empty string returns an empty
		// string.
		String enc = (String) obj;
		int len = enc.length();
		char[] dec = new char[len];
		int mascaraPar = 28;
		int mascaraImpar = 10;
		// Works from the last character backward. Characters alternate between mask 10 and mask
		// 28, and the key index moves back once per pair and wraps to the end. For text of length
		// 3 and a key of length 2: i=2 and i=1 use j=1, and i=0 uses j=0 with mask 10.
		int j = ultimoIndiceChave;
		int i = len - 1;
		while (i >= 0) {
			dec[i] = (char) (mascaraImpar ^ (enc.charAt(i) ^ key.charAt(j)));
			i--;
			if (i < 0) {
				break;
			}
			dec[i] = (char) (mascaraPar ^ (enc.charAt(i) ^ key.charAt(j)));
			i--;
			j--;
			if (j < 0) {
				j = ultimoIndiceChave;
			}
		}
		return new String(dec);
	}

}
