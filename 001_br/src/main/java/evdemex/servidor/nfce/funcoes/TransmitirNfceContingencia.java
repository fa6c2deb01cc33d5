/*
 * Sends again an NFC-e that was first emitted in contingency. It logs the operation's data, loads
 * the filial and the transmitter for the operation's layout version, and checks the certificate.
 * It then rebuilds the stored XML without its signature and with the filial's QR-code tag, and
 * writes it back into the operation. The inherited autorizarNfce then authorizes it, and the
 * result is read back by the operation's id.
 */
package evdemex.servidor.nfce.funcoes;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;

import java.nio.charset.StandardCharsets;

import evlarix.integracao.food99.json.SponsorshipValue;

import evdemex.CriarSessao;
import evdemex.nfce.GeraUrlQrCodeFactory;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.nfce.TransmissorNfceUtil;

public class TransmitirNfceContingencia extends AutorizacaoNfce {

	public RetornoAutorizacao transmitir(Operacao op) throws UnicoMensagemUsuarioException {
		log.traco();
		log.info(ProdutoClienteFGF.IiIIiiiiiiIiiI("")); 
		log.info(SponsorshipValue.IiIIiiiiiiIiiI(""), op.getFilial(), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), op.getPdv(),
				SponsorshipValue.IiIIiiiiiiIiiI(""), op.getData(), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), op.getUuid());
		log.info(SponsorshipValue.IiIIiiiiiiIiiI(""), op.getTipoAmbienteNfce());
		log.info(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), op.getChaveAcessoNfce());
		log.info(SponsorshipValue.IiIIiiiiiiIiiI(""), op.getSerieNfce(), ProdutoClienteFGF.IiIIiiiiiiIiiI(""), op.getNumeroNfce(),
				op.getVersaoNfce());
		
		Filial filial = FilialRN.getInstance().buscarPorCodigo(op.getFilial());
		TransmissorNfeLocal transmissor = TransmissorNfceUtil.get(op.getFilial(), op.getVersaoNfce());
		// The certificate is checked before the stored XML is read or replaced.
		transmissor.validarCertificado();
		
		String str = getXml(op);		
		NfeXML xmlNota = (NfeXML) XStreamUtil.toObject(str, null, false, NfeXML.class);
		// The old signature is dropped before the XML is turned back into text with the QR-code
		// tag added; the new text replaces the stored bytes as UTF-8.
		xmlNota.setSignature(null);
		
		op.setXmlNfceAutorizado(GeraUrlQrCodeFactory.getIt(filial).adicionarTag(filial, transmissor, xmlNota).getBytes(StandardCharsets.UTF_8));
		
		// The session is built from the operation itself, since this path receives no session.
		autorizarNfce(op, transmissor, CriarSessao.get(op));
		
		log.info(SponsorshipValue.IiIIiiiiiiIiiI("")); 
		// The result is loaded by the operation id, not built from the in-memory operation.
		return OperacaoNfceRN.getInstance().getRetornoAutorizacao(op.getId());
	}

	/**
	 * Returns the stored XML as text, cut down to the marked section only when it starts with the
	 * leading marker.
	 */
	private String getXml(Operacao op) {
		String str = Util.bytesXmlParaString(op.getXmlNfceAutorizado());
		if(str.startsWith(ProdutoClienteFGF.IiIIiiiiiiIiiI(""))) {
			// recorta o trecho entre as duas marcas, incluindo os 6 caracteres a partir do início da marca final
			str = str.substring(str.indexOf(SponsorshipValue.IiIIiiiiiiIiiI("")), str.indexOf(ProdutoClienteFGF.IiIIiiiiiiIiiI("")) + 6);
		}
		return str;
	}
}
