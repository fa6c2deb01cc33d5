/*
 * Signs an NFC-e document through the transmitter, builds supplementary information holding a QR
 * code URL and a key-lookup URL, attaches it to the signed document and returns that document as
 * XML. Normal emission yields a URL carrying only the access key and the environment id, with no
 * token, hash or signature. Every other emission form builds a pipe-separated payload of key,
 * environment id, emission day, ICMS total and recipient identifier. That payload is signed with
 * the transmitter's digital signature, and the signature is appended after a final pipe.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.AssinaturaDigital;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IdentificacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacoesSuplementaresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class GeraUrlQrCodeV3 implements GeraUrlQrCode {


	@Override
	public String adicionarTag(Filial filial, TransmissorNfeLocal transmissor, NfeXML nfe)
		throws UnicoMensagemUsuarioException {

		NfeXML nfeAssinada = transmissor.assinarNfe(nfe);
		// The transmitter is passed on so the contingency branch can use its AssinaturaDigital to
		// sign the payload.
		InformacoesSuplementaresNFE infoSupl = getInformacoesSuplementares(filial, transmissor, nfeAssinada);

		nfeAssinada.setInformacoesSuplimentares(infoSupl);

		return XStreamUtil.toXml(nfeAssinada, true, NfeXML.class);
	}

	private InformacoesSuplementaresNFE getInformacoesSuplementares(Filial filial,
													   TransmissorNfeLocal transmissor, NfeXML nfeXML){
		InformacaoNFE informacaoNFE = nfeXML.getInformacao();
		TipoAmbienteNfe tipoAmbiente = informacaoNFE.getIdentificacaoNFE().getTipoAmbiente();

		String urlQrCode = UrlConsultaNfce.getUrlQrCode(filial.getEstado(), tipoAmbiente);
		String urlChaveAcesso = UrlConsultaNfce.getUrlChaveAcesso(filial.getEstado(), tipoAmbiente);

		String qrCode;
		if (informacaoNFE.getIdentificacaoNFE().getFormaEmissao() == FormaEmissaoNfe.NORMAL) {
			qrCode = getQrCodeEmissaoNormal(urlQrCode, informacaoNFE);
		} else {
			qrCode = getQrCodeEmissaoContigencia(urlQrCode, informacaoNFE, transmissor.getAssinatura());
		}

		return new InformacoesSuplementaresNFE(qrCode, urlChaveAcesso);
	}

	private String getQrCodeEmissaoContigencia(String urlQrCode,
				InformacaoNFE informacaoNFE, AssinaturaDigital assinaturaDigital) {

		DestinatarioNFE destinatarioNFE = informacaoNFE.getDestinatario();
		IdentificacaoNFE identificacaoNFE = informacaoNFE.getIdentificacaoNFE();

        String diaEmissao = Util.zeroEsquerda(identificacaoNFE.getDataHoraEmissao().getDayOfMonth(), 2);

        // Each field is followed by a pipe, so the payload text itself is the exact string that
        // gets signed.
        StringBuilder stringParaAssinar = new StringBuilder(256);
        stringParaAssinar.append(informacaoNFE.getChaveSemPrefixo()).append("|");
        stringParaAssinar.append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
        stringParaAssinar.append(identificacaoNFE.getTipoAmbiente().getId()).append("|");
        stringParaAssinar.append(diaEmissao).append("|");
        stringParaAssinar.append(informacaoNFE.getTotal().getTotalIcms().getTotal()).append("|");

        // With no recipient, an empty field is left as an extra pipe; otherwise only the first
        // non-null of CNPJ, CPF and foreign id is written, with its own prefix value. If all three
        // are null, nothing is appended; e.g. a recipient with a null CNPJ and a set CPF gets the
        // CPF branch.
        if (destinatarioNFE == null){
            stringParaAssinar.append("|");
        } else if (destinatarioNFE.getCnpj() != null) {
			stringParaAssinar.append(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")).append(destinatarioNFE.getCnpj());
		} else if (destinatarioNFE.getCpf() != null) {
			stringParaAssinar.append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).append(destinatarioNFE.getCpf());
		} else if (destinatarioNFE.getIdEstrangeiro() != null) {
			stringParaAssinar.append(MensagemRetornoCampoItau.IiIIiiiiiiIiiI("")).append(destinatarioNFE.getIdEstrangeiro());
		}

        StringBuilder qrCode = new StringBuilder(urlQrCode.length() + stringParaAssinar.length() + 10);
		qrCode.append(urlQrCode);
		qrCode.append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
		qrCode.append(stringParaAssinar);
		// This pipe separates the signed payload from the signature that follows it.
		qrCode.append("|");

        // Only the payload is signed, not the URL prefix, and the returned signature text is
        // appended as is.
        String signature = assinaturaDigital.assinarString(stringParaAssinar.toString());
        qrCode.append(signature);

		return qrCode.toString();
	}

	private String getQrCodeEmissaoNormal(String urlQrCode, InformacaoNFE informacaoNFE) {
		// The extra 100 characters are a sizing hint for the key and environment id; the builder
		// grows past it if needed.
		StringBuilder qrCode = new StringBuilder(urlQrCode.length() + 100);
		qrCode.append(urlQrCode);
		qrCode.append(MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""));
		qrCode.append(informacaoNFE.getChaveSemPrefixo()).append("|");
		qrCode.append(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
		qrCode.append(informacaoNFE.getIdentificacaoNFE().getTipoAmbiente().getId());

		return qrCode.toString();
	}
}
