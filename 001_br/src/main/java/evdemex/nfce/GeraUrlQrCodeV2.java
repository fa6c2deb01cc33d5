/*
 * Signs an NFC-e document through the transmitter, builds supplementary information holding a QR
 * code URL and a key-lookup URL for the branch's state and environment, attaches it to the signed
 * document and returns that document as XML. The emission form picks the QR payload: normal
 * emission uses the access key and environment id, and every other form also adds the emission
 * day, the ICMS total and the hex digest value from the document's signature. In both cases the
 * URL carries the payload, the numeric token id and an uppercase hex hash computed over the
 * payload followed by the token id and token value.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IdentificacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacoesSuplementaresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GeraUrlQrCodeV2 implements GeraUrlQrCode {
	@Override
	public String adicionarTag(Filial filial, TransmissorNfeLocal transmissor, NfeXML nfe)
		throws UnicoMensagemUsuarioException {

		// Signing must come first because the contingency branch reads the digest value from the
		// signed document's signature.
		NfeXML nfeAssinada = transmissor.assinarNfe(nfe);
		InformacoesSuplementaresNFE infoSupl = getInformacoesSuplementares(filial, nfeAssinada);
		nfeAssinada.setInformacoesSuplimentares(infoSupl);

		return XStreamUtil.toXml(nfeAssinada, true, NfeXML.class);
	}

	private InformacoesSuplementaresNFE getInformacoesSuplementares(Filial filial, NfeXML nfeXML){
		InformacaoNFE informacaoNFE = nfeXML.getInformacao();
		TipoAmbienteNfe tipoAmbiente = informacaoNFE.getIdentificacaoNFE().getTipoAmbiente();

		// Both URLs are looked up from the branch's state and the environment declared in the
		// document.
		String urlQrCode = UrlConsultaNfce.getUrlQrCode(filial.getEstado(), tipoAmbiente);
		String urlChaveAcesso = UrlConsultaNfce.getUrlChaveAcesso(filial.getEstado(), tipoAmbiente);

		String qrCode;
		// Only NORMAL takes the short payload; any other FormaEmissaoNfe value goes through the
		// contingency branch.
		if (informacaoNFE.getIdentificacaoNFE().getFormaEmissao() == FormaEmissaoNfe.NORMAL) {
			qrCode = getQrCodeEmissaoNormal(urlQrCode, filial, informacaoNFE);
		} else {
			qrCode = getQrCodeEmissaoContigencia(urlQrCode, filial, informacaoNFE, nfeXML.getSignature());
		}

		return new InformacoesSuplementaresNFE(qrCode, urlChaveAcesso);
	}

	private String getQrCodeEmissaoContigencia(String urlQrCode, Filial filial,
										  InformacaoNFE informacaoNFE, Signature signature) {

		// Token id and token value both come from the branch's NFC-e parameters; the id is
		// converted with Util.string2Integer wherever it is used.
		String idToken = filial.getParametroNfceSat().getNumeroTokenNfce();

		String tokenSEFAZ = filial.getParametroNfceSat().getValorTokenNfce();

		IdentificacaoNFE identificacaoNFE = informacaoNFE.getIdentificacaoNFE();
		String diaEmissao = Util.zeroEsquerda(identificacaoNFE.getDataHoraEmissao().getDayOfMonth(), 2);

		// The builder serves as both URL payload and hash input: it is copied into the URL before
		// the token fields are appended, so those fields reach only the hash.
		StringBuilder stringParaHash = new StringBuilder(256);
		stringParaHash.append(informacaoNFE.getChaveSemPrefixo()).append("");
		stringParaHash.append(Parametros.IiIIiiiiiiIiiI(""));
		stringParaHash.append(identificacaoNFE.getTipoAmbiente().getId()).append("");
		stringParaHash.append(diaEmissao).append("");
		stringParaHash.append(informacaoNFE.getTotal().getTotalIcms().getTotal()).append("");
		// The signature's digest value is hex-encoded through Util.getHexString before it joins
		// the payload.
		stringParaHash.append(Util.getHexString(
			signature.getSignedInfo().getReference().getDigestValue())).append("");

		// The capacity is only a sizing hint; the builder still grows if the token id and hash
		// take more room.
		StringBuilder qrCode = new StringBuilder(urlQrCode.length() + stringParaHash.length() + 10);
		qrCode.append(urlQrCode);
		qrCode.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		qrCode.append(stringParaHash);

		// o valor do token entra apenas no hash, não na URL
		stringParaHash.append(Util.string2Integer(idToken));
		stringParaHash.append(tokenSEFAZ);
		String hashQrCode = hashUrl(stringParaHash.toString());

		// The URL ends with the numeric token id and then the hash in uppercase.
		qrCode.append(Util.string2Integer(idToken)).append("");
		qrCode.append(hashQrCode.toUpperCase());
		return qrCode.toString();
	}

	private String getQrCodeEmissaoNormal(String urlQrCode, Filial filial,
										  InformacaoNFE informacaoNFE) {

		String idToken = filial.getParametroNfceSat().getNumeroTokenNfce();

		String tokenSEFAZ = filial.getParametroNfceSat().getValorTokenNfce();

		StringBuilder stringParaHash = new StringBuilder(256);
		stringParaHash.append(informacaoNFE.getChaveSemPrefixo()).append("");
		stringParaHash.append(Parametros.IiIIiiiiiiIiiI(""));
		stringParaHash.append(informacaoNFE.getIdentificacaoNFE().getTipoAmbiente().getId()).append("");

		StringBuilder qrCode = new StringBuilder(urlQrCode.length() + stringParaHash.length() + 10);
		qrCode.append(urlQrCode);
		qrCode.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		qrCode.append(stringParaHash);

		// o valor do token entra apenas no hash, não na URL
		stringParaHash.append(Util.string2Integer(idToken));
		stringParaHash.append(tokenSEFAZ);
		String hashQrCode = hashUrl(stringParaHash.toString());

		qrCode.append(Util.string2Integer(idToken)).append("");
		qrCode.append(hashQrCode.toUpperCase());
		return qrCode.toString();
	}

	/**
	 * Computes a digest over the UTF-8 bytes of the text with the algorithm named by Parametros
	 * and returns it hex-encoded; if the algorithm is unavailable, the checked exception is
	 * wrapped in an unchecked UnicoException that keeps the cause.
	 */
	private String hashUrl(String string) {
		try {
			MessageDigest md = MessageDigest.getInstance(Parametros.IiIIiiiiiiIiiI(""));
			md.update(string.getBytes(StandardCharsets.UTF_8), 0, string.length());
			return Util.getHexString(md.digest());
		}
		catch (NoSuchAlgorithmException e) {
			throw new UnicoException(RPSJoinville.IiIIiiiiiiIiiI(""), e);
		}
	}
}
