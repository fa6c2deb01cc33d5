/*
 * Builds, signs and sends a request to invalidate a range of NF-e numbers, and returns the
 * service's parsed reply. inutilizar fills an InutilizacaoNfeXML from its arguments and from the
 * transmitter's state code and environment, then wraps it in EnvioInutilizacaoNFE. It serialises
 * that with XStream, signs it with the transmitter's signer and can check it against a schema. It
 * then picks one of three Axis2 stubs by the transmitter's state and NFC-e flag and posts the
 * signed XML with a header carrying the state code. The reply is parsed into
 * RetornoInutilizacaoNFE, with the signed request attached.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common.ServicoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.TransmissorNfe3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeinutilizacao.NfeInutilizacao2Stub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeinutilizacao.NfeInutilizacao3BAStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.stub.nfeinutilizacao.NfeInutilizacao3PRStub;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InutilizacaoNfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.llom.util.AXIOMUtil;

import unnamed.StringDecoder;

public class InutilizaNfe
  extends ServicoNfe<TransmissorNfe3Local>
{
  public InutilizaNfe(TransmissorNfe3Local transmissor)
  {
    super(transmissor);
  }
  
  /**
   * serie, nInicial and nFinal stay as given on the XML object, and are only padded inside the id;
   * validacao drives both the XStream flag and the schema check after signing.
   */
  public RetornoInutilizacaoNFE inutilizar(String ano, String cnpj, String modelo, String serie, String nInicial, String nFinal, String motivo, boolean validacao)
    throws UnicoMensagemUsuarioException
  {
    try
    {
      // A null or empty URL for this service stops the call at the next line, before any XML is
      // built; the message names the state code.
      String url = getTransmissor().getUrl(StringDecoder.decode(""));
      if (Util.stringNullOrEmpty(url)) {
        throw new UnicoMensagemUsuarioException(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(getTransmissor().getUfIBGE()).append(StringDecoder.decode("")).toString());
      }
      // The id is a decoded prefix followed by the state code, ano, cnpj and modelo, then serie,
      // nInicial and nFinal passed through Util.zeroEsquerda with widths 3, 9 and 9.
      String nfeId = new StringBuilder().append(StringDecoder.decode("")).append(getTransmissor().getUfIBGE()).append(ano).append(cnpj).append(modelo).append(Util.zeroEsquerda(serie, 3)).append(Util.zeroEsquerda(nInicial, 9)).append(Util.zeroEsquerda(nFinal, 9)).toString();
      
      InutilizacaoNfeXML inutilizacaoNfe = new InutilizacaoNfeXML();
      inutilizacaoNfe.setId(nfeId);
      // Only an environment id of 1 maps to PRODUCAO; every other id maps to HOMOLOGACAO.
      inutilizacaoNfe.setTipoAmbiente(getTransmissor().getAmbiente().getId().intValue() == 1 ? TipoAmbienteNfe.PRODUCAO : TipoAmbienteNfe.HOMOLOGACAO);
      // parseInt throws an unchecked NumberFormatException on a non-numeric state code or year;
      // the catch below does not wrap it, so it reaches the caller unchanged.
      inutilizacaoNfe.setCodigoEstado(Integer.parseInt(getTransmissor().getUfIBGE()));
      inutilizacaoNfe.setAno(Integer.parseInt(ano));
      inutilizacaoNfe.setCpnj(cnpj);
      inutilizacaoNfe.setModelo(modelo);
      inutilizacaoNfe.setSerie(serie);
      inutilizacaoNfe.setNumeroInicial(nInicial);
      inutilizacaoNfe.setNumeroFinal(nFinal);
      inutilizacaoNfe.setJustificativa(motivo);
      
      EnvioInutilizacaoNFE envioInutilizacaoNfe = new EnvioInutilizacaoNFE();
      envioInutilizacaoNfe.setInutilizacaoNfe(inutilizacaoNfe);
      
      String xml = XStreamUtil.toXml(envioInutilizacaoNfe, validacao, new Class[] { EnvioInutilizacaoNFE.class });
      
      // Signing comes before the schema check, so the check covers the signed document.
      xml = getTransmissor().getAssinatura().assinarDocumento(xml);
      if (validacao) {
        validarSchema(StringDecoder.decode(""), xml);
      }
      // The signed XML is parsed back into an object so that the result can carry the request
      // exactly as it was signed; it is attached at the end.
      EnvioInutilizacaoNFE env = (EnvioInutilizacaoNFE)XStreamUtil.toObject(xml, EnvioInutilizacaoNFE.class);

      // The AXIOM element is built once and becomes the payload of whichever stub is chosen below.
      OMElement output = AXIOMUtil.stringToOM(xml);
     
      String retornoXml;
      // The BA stub is used only when the state matches and the call is not NFC-e; an NFC-e call
      // for that state falls through to the generic stub.
      if ((getTransmissor().getEstado().equalsIgnoreCase(StringDecoder.decode(""))) && (!getTransmissor().isNfce())) {
          NfeInutilizacao3BAStub stub = new NfeInutilizacao3BAStub(url);
          configurarServiceClient(stub._getServiceClient());

          NfeInutilizacao3BAStub.NfeCabecMsgE header = new NfeInutilizacao3BAStub.NfeCabecMsgE();
          NfeInutilizacao3BAStub.NfeCabecMsg nf = new NfeInutilizacao3BAStub.NfeCabecMsg();
          nf.setCUF(getTransmissor().getUfIBGE());
          nf.setVersaoDados("");
          header.setNfeCabecMsg(nf);
          NfeInutilizacao3BAStub.NfeDadosMsg requestMessage = new NfeInutilizacao3BAStub.NfeDadosMsg();
          requestMessage.setExtraElement(output);
          NfeInutilizacao3BAStub.NfeInutilizacaoNF2Result st = stub.nfeInutilizacaoNF2(requestMessage, header);
          OMElement response = st.getExtraElement();
          retornoXml = response.toString();
      } else if (getTransmissor().getEstado().equalsIgnoreCase(StringDecoder.decode(""))) {
          // The PR stub is chosen on the state alone, whatever the NFC-e flag.
          NfeInutilizacao3PRStub stub = new NfeInutilizacao3PRStub(url);
          configurarServiceClient(stub._getServiceClient());

          NfeInutilizacao3PRStub.NfeCabecMsgE header = new NfeInutilizacao3PRStub.NfeCabecMsgE();
          NfeInutilizacao3PRStub.NfeCabecMsg nf = new NfeInutilizacao3PRStub.NfeCabecMsg();
          nf.setCUF(getTransmissor().getUfIBGE());
          nf.setVersaoDados("");
          header.setNfeCabecMsg(nf);
          NfeInutilizacao3PRStub.NfeDadosMsg requestMessage = new NfeInutilizacao3PRStub.NfeDadosMsg();
          requestMessage.setExtraElement(output);
          NfeInutilizacao3PRStub.NfeInutilizacaoNF2Result st = stub.nfeInutilizacaoNF2(requestMessage, header);
          OMElement response = st.getExtraElement();
          retornoXml = response.toString();
      } else {

          // Every state not matched above uses the generic stub.
          NfeInutilizacao2Stub stub = new NfeInutilizacao2Stub(url);
          configurarServiceClient(stub._getServiceClient());

          NfeInutilizacao2Stub.NfeCabecMsgE header = new NfeInutilizacao2Stub.NfeCabecMsgE();
          NfeInutilizacao2Stub.NfeCabecMsg nf = new NfeInutilizacao2Stub.NfeCabecMsg();
          nf.setCUF(getTransmissor().getUfIBGE());
          nf.setVersaoDados("");
          header.setNfeCabecMsg(nf);
          NfeInutilizacao2Stub.NfeDadosMsg requestMessage = new NfeInutilizacao2Stub.NfeDadosMsg();
          requestMessage.setExtraElement(output);
          NfeInutilizacao2Stub.NfeInutilizacaoNF2Result st = stub.nfeInutilizacaoNF2(requestMessage, header);
          OMElement response = st.getExtraElement();
          retornoXml = response.toString();
          // Only for NFC-e replies from one state, a decoded fragment is removed from the reply
          // before XStream parses it.
          if (getTransmissor().isNfce()) {
              if (getTransmissor().getEstado().equals(StringDecoder.decode(""))) {
                  retornoXml = retornoXml.replace(StringDecoder.decode(""), "");
              }
          }
      }
      // The reply is logged before parsing, so it is recorded even when parsing fails.
      logarXml(StringDecoder.decode(""), retornoXml);
      
      RetornoInutilizacaoNFE retornoInutilizacao = (RetornoInutilizacaoNFE)XStreamUtil.toObject(retornoXml, RetornoInutilizacaoNFE.class);
      retornoInutilizacao.setEnvioInutilizacaoNFEAssinado(env);
      
      return retornoInutilizacao;
    }
    catch (IOException | XMLStreamException ex)
    {
      // Only IOException and XMLStreamException are wrapped here; other runtime failures, such as
      // from the stubs or parseInt, propagate as thrown.
      throw new UnicoMensagemUsuarioException(StringDecoder.decode(""), StringDecoder.decode(""), ex);
    }
  }
}
