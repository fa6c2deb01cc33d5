/*
 * Implements an ABRASF version‑1 NFS‑e provider on top of ProvedorAbrasf. Every operation follows
 * the same path: normalize the RPS series, build XML with the inherited builders, sign it, store
 * it through the transmitter's file storage, post it as a SOAP envelope with UniSoapNfsePublica,
 * and map the XStream‑parsed reply into a RetornoProvedor. Sending is asynchronous on the server:
 * enviarRps gets a protocol, polls the batch situation every five seconds until a final value
 * appears, then queries the batch for its notes. The smaller overrides choose URLs, service codes
 * and enum classes for this provider.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica;

import static br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss.textoGiss;

import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoBalnearioCamboriu;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoCacador;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoChapeco;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoItajai;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacaoJoinville;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ProvedorAbrasf;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcCompNfse1;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import evlarix.helper.PedidoUtil;

public class ProvedorPublica extends ProvedorAbrasf {
   public ProvedorPublica(TransmissorNfseLocal local) {
      super(local);
   }

   @Override
   public Parametro[] getParametro() {
      // Arrays.copyOf keeps the base parameters at their original positions and adds two null
      // slots at the end, which the next two lines fill. For example, a base array of 5 becomes
      // length 7, and the new entries go to indexes 5 and 6.
      Parametro[] parametros = super.getParametro();
      parametros = Arrays.copyOf(parametros, parametros.length + 2);
      parametros[parametros.length - 2] = new Parametro(textoGiss(""), "",
            PedidoUtil.textoPedido(""));
      parametros[parametros.length - 1] = new Parametro(textoGiss(""), "",
            PedidoUtil.textoPedido(""));
      return parametros;
   }

   @Override
   public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe assinador,
         Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException {
      RetornoProvedor retorno = null;
      // The municipality is looked up once from the provider's IBGE code. It drives both the
      // series rules below and the choice of URL in getUrlTransmissao.
      MunicipiosNfseUnico municipioNfselUnico = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
      // Rewrites the series on each Rps in the caller's list before the XML is built, so the
      // change is visible to the caller afterwards. Joinville gets only the first mapping; other
      // municipalities also turn an empty series into another value. getSerie must not be null,
      // because equals is called on it.
      listaRps.forEach(rpsEnvio -> {
         if (MunicipiosNfseUnico.JOINVILLE.equals(municipioNfselUnico)) {
            if (rpsEnvio.getSerie().equals(PedidoUtil.textoPedido(""))) {
               rpsEnvio.comSerie(textoGiss(""));
            }
         } else {
            if (rpsEnvio.getSerie().equals(PedidoUtil.textoPedido(""))) {
               rpsEnvio.comSerie(textoGiss(""));
            } else if (rpsEnvio.getSerie().equals("")) {
               rpsEnvio.comSerie(PedidoUtil.textoPedido(""));
            }
         }
      });

      // The XML is built from the list after normalization, so the rewritten series are the ones
      // that get serialized.
      String xmlAutorizacao = this.montaXmlEnvioVersao1(parametros, prestador, listaRps, false);

      // Each replaceAll runs on the result of the one before it, and its first argument is read as
      // a regular expression, not literal text. These rewrites must happen before signing.
      xmlAutorizacao = xmlAutorizacao.replaceAll(textoGiss(""), PedidoUtil.textoPedido(""));
      xmlAutorizacao = xmlAutorizacao.replaceAll(textoGiss(""), PedidoUtil.textoPedido(""));
      xmlAutorizacao = xmlAutorizacao.replaceAll(textoGiss(""), PedidoUtil.textoPedido(""));

      // The signature covers the rewritten XML. Any text change made after this line would make
      // the signed document differ from what was signed.
      String xmlAutorizacaoAssinado = assinador.assinarDocumento(xmlAutorizacao, textoGiss(""));

      // The signed request is stored before transmission, so it is kept even if the SOAP call
      // fails.
      this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
            PedidoUtil.textoPedido("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
                  + textoGiss(""),
            xmlAutorizacaoAssinado);

      listener.mandarMensagem(PedidoUtil.textoPedido(""), false);

      // Uses the address parameter if it is set; otherwise uses the municipality's production or
      // homologation URL (see getUrlTransmissao).
      String urlTransmissao = this.getUrlTransmissao(municipioNfselUnico, parametros);
      UniSoapNfsePublica uniSoapNfse = new UniSoapNfsePublica(urlTransmissao, "",
            textoGiss(""));
      uniSoapNfse.setEnvelope(xmlAutorizacaoAssinado);
      // The SSL connection factory is built for the same URL that the envelope is posted to.
      String retornoXml = uniSoapNfse.consumirEx(this.getSslConnectionFactory(urlTransmissao), "");
      // The raw response is stored before parsing, so a reply that XStream cannot map is still on
      // file.
      this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
            PedidoUtil.textoPedido("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
                  + textoGiss(""),
            retornoXml);

      listener.mandarMensagem(PedidoUtil.textoPedido(""), true);
      EnviarLoteRpsResposta1 objRetorno = (EnviarLoteRpsResposta1) XStreamUtil.toObject(retornoXml,
            EnviarLoteRpsResposta1.class);

      // A non-empty protocol means the batch was accepted for processing. Without a protocol, the
      // error messages are thrown below. If there is neither a protocol nor a message list,
      // retorno stays null and the method returns null.
      if (!Util.stringNullOrEmpty(objRetorno.getProtocolo())) {
         listener.mandarMensagem(textoGiss(""), true);
         // consulta a situação do lote até que o processamento seja concluído
         while (true) {
            // The five-second wait comes before every query, including the first, which gives the
            // server time to process the batch.
            Util.espera(5000);

            // The situation query is rebuilt and re-signed on each round, and both the request and
            // the response are stored each time.
            String xmlSituacao = this.montaXmlConsultaSituacaoLoteVersao1(parametros, prestador,
                  objRetorno.getProtocolo(), false);

            xmlSituacao = assinador.assinarDocumento(xmlSituacao, PedidoUtil.textoPedido(""));

            this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
                  textoGiss("") + Util.formataDataHora(DataHoraFactory.getDataHora(),
                        PedidoUtil.textoPedido("")) + textoGiss(""),
                  xmlSituacao);

            // A new SOAP client is created for each round, with constructor arguments that differ
            // from the send call.
            uniSoapNfse = new UniSoapNfsePublica(urlTransmissao, PedidoUtil.textoPedido(""),
                  textoGiss(""));
            uniSoapNfse.setEnvelope(xmlSituacao);
            retornoXml = uniSoapNfse.consumirEx(this.getSslConnectionFactory(urlTransmissao), "");

            this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
                  PedidoUtil.textoPedido("")
                        + Util.formataDataHora(DataHoraFactory.getDataHora(), textoGiss(""))
                        + PedidoUtil.textoPedido(""),
                  retornoXml);

            ConsultarSituacaoLoteRpsResposta1 consultaSituacaoRetorno = (ConsultarSituacaoLoteRpsResposta1) XStreamUtil
                  .toObject(retornoXml, ConsultarSituacaoLoteRpsResposta1.class);
            // getSituacao must not be null, because equals is called on it directly.
            if (consultaSituacaoRetorno.getSituacao().equals("")
                  || consultaSituacaoRetorno.getSituacao().equals(textoGiss(""))
                  || consultaSituacaoRetorno.getSituacao().equals("")
                  || consultaSituacaoRetorno.getSituacao().equals(PedidoUtil.textoPedido(""))) {
               break;
            }
         }

         // After a final situation is reached, the full batch result is fetched using the same
         // protocol.
         String consultarLoteXml = this.montaXmlConsultaLoteVersao1(parametros, prestador,
               objRetorno.getProtocolo(), false);

         consultarLoteXml = assinador.assinarDocumento(consultarLoteXml, textoGiss(""));

         this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
               PedidoUtil.textoPedido("") + Util.formataDataHora(DataHoraFactory.getDataHora(), textoGiss(""))
                     + PedidoUtil.textoPedido(""),
               consultarLoteXml);

         uniSoapNfse = new UniSoapNfsePublica(urlTransmissao, textoGiss(""), PedidoUtil.textoPedido(""));
         uniSoapNfse.setEnvelope(consultarLoteXml);
         retornoXml = uniSoapNfse.consumirEx(this.getSslConnectionFactory(urlTransmissao), "");

         this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
               textoGiss("") + Util.formataDataHora(DataHoraFactory.getDataHora(), PedidoUtil.textoPedido(""))
                     + textoGiss(""),
               retornoXml);

         ConsultarLoteRpsResposta1 objRetornoConsultaLote = (ConsultarLoteRpsResposta1) XStreamUtil.toObject(retornoXml,
               ConsultarLoteRpsResposta1.class);

         StringBuilder msg = new StringBuilder();
         // Messages are joined with a separator only between entries, so a single message has no
         // separator added.
         if (objRetornoConsultaLote.getListaMensagemRetorno() != null
               && objRetornoConsultaLote.getListaMensagemRetorno().getMensagemRetorno() != null) {
            for (TcMensagemRetorno msgRet : objRetornoConsultaLote.getListaMensagemRetorno().getMensagemRetorno()) {
               if (msg.length() > 0) {
                  msg.append("");
               }
               msg.append(msgRet.getMensagem());
            }
         }
         // The result carries the original signed send XML but the response XML from the batch
         // query. The batch code comes from the send reply's getNumeroLote, which must not be
         // null.
         retorno = RetornoProvedor.novoRetornoProvedor()
               .comMensagem(msg.toString()).comXmlRetorno(retornoXml)
               .comXmlEnvio(xmlAutorizacaoAssinado)
               .comCodigoLote(objRetorno.getNumeroLote().toString())
               .comCodigoAutenticidade(objRetorno.getProtocolo());

         // getCompNfse is iterated without a null check, so a present ListaNfse is expected to
         // hold a list.
         if (objRetornoConsultaLote.getListaNfse() != null) {
            for (TcCompNfse1 notaRetorno : objRetornoConsultaLote.getListaNfse().getCompNfse()) {
               String rps = notaRetorno.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
               String nfse = notaRetorno.getNfse().getInfNfse().getNumero();
               String codigoVerificacao = notaRetorno.getNfse().getInfNfse().getCodigoVerificacao();
               String serie = notaRetorno.getNfse().getInfNfse().getIdentificacaoRps().getSerie();
               String linkNfse = notaRetorno.getNfse().getInfNfse().getLinkVisualizacaoNfse();

               // Fetches the note's XML through buscarXmlNfse, passing the verification code,
               // series, NFS-e number and RPS number, with null for the other arguments.
               String xmlNfse = this.buscarXmlNfse(proxy, assinador, parametros, prestador, codigoVerificacao, serie,
                     null, nfse, rps, null, null);

               // Status depends only on the verification code. For example, a code "ABC123" gives
               // AUTORIZADA, while null or an empty code gives REJEITADA.
               NFSeRetornoLote rpsRetorno = NFSeRetornoLote.novaNFSeRetorno().comNumeroRps(rps).comNumeroNfse(nfse)
                     .comCodigoVerificacao(codigoVerificacao)
                     .comStatus(!Util.stringNullOrEmpty(codigoVerificacao) ? StatusNfse.AUTORIZADA
                           : StatusNfse.REJEITADA)
                     .comLinkNfse(linkNfse).comXmlAutorizado(xmlNfse);
               // The message is a fixed prefix followed by the description of the status chosen
               // above.
               rpsRetorno.comMensagem(PedidoUtil.textoPedido("") + rpsRetorno.getStatus().getDescricao());
               retorno.addNfseRetornoLote(rpsRetorno);
            }
         }
      } else if (objRetorno.getListaMensagemRetorno() != null
            && objRetorno.getListaMensagemRetorno().getMensagemRetorno() != null) {
         StringBuilder msg = new StringBuilder();
         for (TcMensagemRetorno msgRet : objRetorno.getListaMensagemRetorno().getMensagemRetorno()) {
            if (msg.length() > 0) {
               msg.append(textoGiss(""));
            }
            msg.append(msgRet.getMensagem());
         }
         throw new UnicoMensagemUsuarioException(PedidoUtil.textoPedido(""), msg.toString());
      }

      return retorno;
   }

   @Override
   public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros,
         Prestador prestador, Rps rpsCancelar, String motivo) throws UnicoMensagemUsuarioException {
      // Uses the same municipality branching as enviarRps, but in this method a series equal to
      // the textoGiss text becomes the textoPedido text, and an empty series becomes the textoGiss
      // text.
      MunicipiosNfseUnico municipioNfselUnico = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
      if (MunicipiosNfseUnico.JOINVILLE.equals(municipioNfselUnico)) {
         if (rpsCancelar.getSerie().equals(textoGiss(""))) {
            rpsCancelar.comSerie(PedidoUtil.textoPedido(""));
         }
      } else {
         if (rpsCancelar.getSerie().equals(textoGiss(""))) {
            rpsCancelar.comSerie(PedidoUtil.textoPedido(""));
         } else if (rpsCancelar.getSerie().equals("")) {
            rpsCancelar.comSerie(textoGiss(""));
         }
      }
      // The reason is stored on the Rps before the XML is built, so montaXmlCancelamentoVersao1
      // can read it from the Rps.
      rpsCancelar.comMotivoCancelamento(motivo);

      String xmlCancelamento = this.montaXmlCancelamentoVersao1(parametros, rpsCancelar, prestador);

      // This single rewrite runs before signing, for the same reason as in enviarRps.
      xmlCancelamento = xmlCancelamento.replaceAll(PedidoUtil.textoPedido(""), textoGiss(""));

      String xmlCancelamentoAssinado = assinador.assinarDocumento(xmlCancelamento, PedidoUtil.textoPedido(""));

      // Only the signed request is stored here; the cancellation response is not written to file
      // storage.
      this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros),
            textoGiss("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "")
                  + PedidoUtil.textoPedido(""),
            xmlCancelamentoAssinado);

      String urlTransmissao = this.getUrlTransmissao(municipioNfselUnico, parametros);
      UniSoapNfsePublica uniSoapNfse = new UniSoapNfsePublica(urlTransmissao, "",
            textoGiss(""));
      uniSoapNfse.setEnvelope(xmlCancelamentoAssinado);
      String retornoXml = uniSoapNfse.consumirEx(this.getSslConnectionFactory(urlTransmissao), "");

      CancelarNfseResposta1 objRetorno = (CancelarNfseResposta1) XStreamUtil.toObject(retornoXml,
            CancelarNfseResposta1.class);

      // The status is CANCELADA only when the reply has a Cancelamento element. Messages are
      // collected but never change the status.
      StatusNfse status = StatusNfse.REJEITADA;
      if (objRetorno.getCancelamento() != null) {
         status = StatusNfse.CANCELADA;
      }

      StringBuilder msg = new StringBuilder();
      // The ternary avoids calling getMensagemRetorno when the list wrapper is missing, so a reply
      // with no messages yields an empty message string.
      List<TcMensagemRetorno> mensagens = objRetorno.getListaMensagemRetorno() != null
            ? objRetorno.getListaMensagemRetorno().getMensagemRetorno()
            : null;
      if (mensagens != null) {
         for (TcMensagemRetorno msgRet : mensagens) {
            if (msg.length() > 0) {
               msg.append(PedidoUtil.textoPedido(""));
            }
            msg.append(msgRet.getMensagem());
         }
      }

      return RetornoProvedor.novoRetornoProvedor().comStatusNfse(status).comMensagem(msg.toString())
            .comXmlEnvio(xmlCancelamentoAssinado).comXmlRetorno(retornoXml);
   }

   @Override
   public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe assinador, Parametros parametros, Prestador prestador,
         String numeroNfse, String serieNota, String protocolo, String serieRps, String numeroRps, String cpfCnpj,
         Long inscricaoMunicipal, String razaoSocial, LocalDate dataEmissaoInicial)
         throws UnicoMensagemUsuarioException {
      MunicipiosNfseUnico municipioNfselUnico = this.getMunicipio(prestador.getCodigoIBGEMunicipio());
      // serieNota is a local parameter, so this mapping changes only the value sent in the query,
      // not any value the caller holds. serieNota must not be null.
      if (MunicipiosNfseUnico.JOINVILLE.equals(municipioNfselUnico)) {
         if (serieNota.equals(textoGiss(""))) {
            serieNota = PedidoUtil.textoPedido("");
         }
      } else {
         if (serieNota.equals(textoGiss(""))) {
            serieNota = PedidoUtil.textoPedido("");
         } else if (serieNota.equals("")) {
            serieNota = textoGiss("");
         }
      }

      RetornoProvedor retorno = RetornoProvedor.novoRetornoProvedor();

      // The query is built from the RPS number and the normalized series.
      String xml = this.montaXmlConsultaVersao1(parametros, prestador, numeroRps, serieNota, false);

      String xmlRegistro = assinador.assinarDocumento(xml, PedidoUtil.textoPedido(""));
      // Both the request and the response are saved with a null directory, unlike the other
      // operations, which use getDiretorioXML.
      this.getTransmissor().getFileStorage().saveFileXML(null, textoGiss(""), xmlRegistro);

      String urlTransmissao = this.getUrlTransmissao(municipioNfselUnico, parametros);
      UniSoapNfsePublica uniSoapNfse = new UniSoapNfsePublica(urlTransmissao, "",
            PedidoUtil.textoPedido(""));
      uniSoapNfse.setEnvelope(xmlRegistro);
      String retornoXml = uniSoapNfse.consumirEx(this.getSslConnectionFactory(urlTransmissao), "");
      this.getTransmissor().getFileStorage().saveFileXML(null, textoGiss(""), retornoXml);

      ConsultarNfseResposta1 objRetorno = (ConsultarNfseResposta1) XStreamUtil.toObject(retornoXml,
            ConsultarNfseResposta1.class);

      StringBuilder msg = new StringBuilder();

      // The status stays AGUARDANDO_RETORNO unless a note comes back or a message code marks a
      // rejection.
      StatusNfse status = StatusNfse.AGUARDANDO_RETORNO;

      // Only the first CompNfse entry is examined, and it is only read when the list wrapper and
      // the list are both present.
      if (objRetorno.getListaNfse() == null || objRetorno.getListaNfse().getCompNfse() == null
            || objRetorno.getListaNfse().getCompNfse().get(0) == null) {

         if (objRetorno.getListaMensagemRetorno() != null) {
            for (TcMensagemRetorno msgRet : objRetorno.getListaMensagemRetorno().getMensagemRetorno()) {
               // Any single message whose code starts with the given prefix marks the query as
               // rejected. Every message is still added to the text, whatever its code.
               if (msgRet.getCodigo().startsWith(PedidoUtil.textoPedido(""))) {
                  status = StatusNfse.REJEITADA;
               }

               if (msg.length() > 0) {
                  msg.append(textoGiss(""));
               }
               msg.append(msgRet.getMensagem());
            }
         }
      } else {
         TcCompNfse1 notaRetorno = objRetorno.getListaNfse().getCompNfse().get(0);
         // Cancellation needs both the NfseCancelamento block and its Confirmacao. A cancellation
         // block without a confirmation is reported as AUTORIZADA.
         if (notaRetorno.getNfseCancelamento() != null && notaRetorno.getNfseCancelamento().getConfirmacao() != null) {
            status = StatusNfse.CANCELADA;
            msg.append(PedidoUtil.textoPedido(""));
         } else {
            status = StatusNfse.AUTORIZADA;
            msg.append(textoGiss(""));
         }

         String numeroRetorno = notaRetorno.getNfse().getInfNfse().getIdentificacaoRps().getNumero();
         String nfse = notaRetorno.getNfse().getInfNfse().getNumero();
         String codigoAutenticidade = notaRetorno.getNfse().getInfNfse().getCodigoVerificacao();
         String linkNfse = notaRetorno.getNfse().getInfNfse().getLinkVisualizacaoNfse();

         // comNumeroNotaFiscal receives the RPS number from IdentificacaoRps, while comNumero
         // receives the NFS-e number.
         retorno.comNumeroNotaFiscal(numeroRetorno).comNumero(nfse).comCodigoAutenticidade(codigoAutenticidade)
               .comLinkNFSe(linkNfse).comXmlRetorno(retornoXml);
      }
      // Status and message are set in both branches, so every query result carries them.
      retorno.comStatusNfse(status).comMensagem(msg.toString());

      return retorno;
   }

   @Override
   protected String getUrlProvedor(Parametros parametros) {
      // This provider returns a fixed text here, whatever parameters are passed.
      return PedidoUtil.textoPedido("");
   }

   @Override
   protected String getCodigoTributacaoMunicipio(Servico servico) {
      // No municipal tax code is supplied. That code is passed as the CNAE instead (see
      // getCodigoCnae).
      return null;
   }

   @Override
   protected String getCodigoCnae(Servico servico) {
      // The service's municipal tax code is returned as the CNAE value.
      return servico.getCodigoTributacaoMunicipio();
   }

   @Override
   protected String getNaturezaOperacaoInfRps(Rps rps) {
      // Uses the RPS's first extra configuration as the operation nature when it is set; otherwise
      // returns an empty string.
      if (!Util.stringNullOrEmpty(rps.getConfiguracaoAdicional1())) {
         return rps.getConfiguracaoAdicional1();
      }
      return "";
   }

   @Override
   public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipioNfseUnico) {
      // Chapecó is the default, so any municipality not named below, including null, uses
      // NaturezaOperacaoChapeco.
      Class classe = NaturezaOperacaoChapeco.class;
      if (MunicipiosNfseUnico.BALNEARIO_CAMBORIU.equals(municipioNfseUnico)) {
         classe = NaturezaOperacaoBalnearioCamboriu.class;
      } else if (MunicipiosNfseUnico.ITAJAI.equals(municipioNfseUnico)) {
         classe = NaturezaOperacaoItajai.class;
      } else if (MunicipiosNfseUnico.CACADOR.equals(municipioNfseUnico)) {
         classe = NaturezaOperacaoCacador.class;
      } else if (MunicipiosNfseUnico.JOINVILLE.equals(municipioNfseUnico)) {
         classe = NaturezaOperacaoJoinville.class;
      }
      return classe;
   }

   @Override
   public boolean isAgruparItensPorCodigoServico(Parametros parametros) throws UnicoMensagemUsuarioException {
      // Always true for this provider, whatever the parameters are.
      return true;
   }

   @Override
   public Class getClasseEnumMotivoCancelamento() {
      return MotivoCancelamentoPublica.class;
   }

   @Override
   protected String isProducao(Parametros parametros) throws UnicoMensagemUsuarioException {
      // The value is read from the parameters as a string and compared by getUrlTransmissao. A
      // missing parameter surfaces as whatever getString does in that case.
      return parametros.getString(textoGiss(""));
   }

   @Override
   public String getUrlTransmissao(MunicipiosNfseUnico municipioNfseUnico, Parametros parametros)
         throws UnicoMensagemUsuarioException {
      // An explicit address in the parameters takes priority over the municipality's URLs.
      String endereco = parametros.getString(PedidoUtil.textoPedido(""));
      if (Util.stringNullOrEmpty(endereco)) {
         // When no address is set, the production URL is chosen if isProducao returns a value
         // equal to the compared literal; otherwise the homologation URL is used. This line needs
         // a non-null municipality.
         endereco = this.isProducao(parametros).equals("")
               ? municipioNfseUnico.getUrlProducao()
               : municipioNfseUnico.getUrlHomologacao();
      }
      return endereco;
   }

   @Override
   protected String getCodigoItemListaServico(Servico servico, Parametros parametros)
         throws UnicoMensagemUsuarioException {
      String usarNbs = "";
      // A failure to read the flag is caught and replaced by the same literal that is compared
      // next. A missing parameter therefore falls back to the base class's item code instead of
      // failing.
      try {
         usarNbs = parametros.getString(textoGiss(""));
      } catch (UnicoMensagemUsuarioException ex) {
         usarNbs = "";
      }
      // When the flag equals the literal, the inherited list-item code is used; any other value
      // switches to the service's national service code.
      if (usarNbs.equals("")) {
         return super.getCodigoItemListaServico(servico, parametros);
      } else {
         return servico.getCodigoServicoNacional();
      }
   }
}
