/*
 * Builds, signs and sends event messages for one CT-e, fixed by the access key, CNPJ and endpoint
 * given at construction. contingenciaEPEC and cancelar assemble their event bodies from text
 * fragments, while transmitirCartaCorrecao serializes an EventoCartaCorrecaoCTe with XStream. All
 * three pass an event code, a sequence number, the body and a date to recepcaoEvento.
 * recepcaoEvento wraps the body in a common header, signs it through the transmitter, optionally
 * validates and logs it, and posts it with CTeRetRecepcaoEventoSoap3. For status 134 or 135 it
 * attaches the parsed signed event to the result.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap.CTeRetRecepcaoEventoSoap3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce.EventoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class RecepcaoEventoCTe3
        extends ServicoBase<TransmissorCte3Local>
{
    /**
     * Endpoint used by every send; if it is null or empty, recepcaoEvento throws before building
     * or signing anything.
     */
    private final String url;
    /**
     * Environment id and UF code are read from the transmitter once, in the constructor, and then
     * reused in every event header.
     */
    private final int tipoAmbiente;
    private final String uf;
    private final String CNPJ;
    private final String chaveCTe;
    private final boolean validarSchema;

    /**
     * Resolves the endpoint from the transmitter with a fixed lookup key, unlike the second
     * constructor, which takes the URL from the caller.
     */
    public RecepcaoEventoCTe3(TransmissorCte3Local transmissor, String cnpj, String chaveAcesso, boolean validar)
    {
        super(transmissor);
        url = getTransmissor()
        	.getUrl(TpNFe.IiIIiiiiiiIiiI(""));
        tipoAmbiente = getTransmissor().getAmbiente().getId();
        uf = getTransmissor().getUfIBGE();
        CNPJ = cnpj;
        chaveCTe = chaveAcesso;
        validarSchema = validar;
    }

    public RecepcaoEventoCTe3(TransmissorCte3Local transmissor, String url, String cnpj, String chaveAcesso, boolean validar)
    {
        super(transmissor);
        this.url = url;
        tipoAmbiente = getTransmissor().getAmbiente().getId();
        uf = getTransmissor().getUfIBGE();
        this.CNPJ = cnpj;
        this.chaveCTe = chaveAcesso;
        this.validarSchema = validar;
    }
    /**
     * All three coordinates go through BigDecimal.toString, so a null argument throws
     * NullPointerException, and a value like 1E+3 is written in exponent form rather than as 1000.
     */
    public RetornoEventoCTE contingenciaEPEC(String razaoSocial,
											 BigDecimal latitude, BigDecimal longitude,
											 BigDecimal altitude, int pacotes,
											 String codEmitente, String cnpj,
											 String email, String telefone,
											 String uf, String codigoIbgeMunicipio, LocalDateTime data)
            throws UnicoMensagemUsuarioException
    {
        StringBuilder conteudo = new StringBuilder();
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        conteudo.append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(Util.removerAcentos(razaoSocial)).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(latitude.toString()).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(longitude.toString()).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(altitude.toString()).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        conteudo.append(TpNFe.IiIIiiiiiiIiiI("")).append(pacotes).append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        conteudo.append(TpNFe.IiIIiiiiiiIiiI("")).append(codEmitente).append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        // The document number is unmasked before it is classified; if it is neither a valid CPF
        // nor a valid CNPJ, no identifier fragment is appended and the body is still sent.
        cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cnpj);
        if (CPFCNPJ.isCPF(cnpj))
        {
            conteudo.append(TpNFe.IiIIiiiiiiIiiI("")).append(cnpj).append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }
        else if (CPFCNPJ.isCNPJ(cnpj))
        {
            conteudo.append(TpNFe.IiIIiiiiiiIiiI("")).append(cnpj).append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        }
        conteudo.append(TpNFe.IiIIiiiiiiIiiI("")).append(email).append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        conteudo.append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(telefone).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(uf).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(codigoIbgeMunicipio).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append("").append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

        // EPEC always goes out with sequence 1 and with the caller's date as the event timestamp.
        return recepcaoEvento(TpNFe.IiIIiiiiiiIiiI(""), 1, conteudo.toString(), data);
    }

    /**
     * The justification has its accents removed, and a null date is passed on, so the timestamp
     * depends on how getTimeZonePreferencial treats null.
     */
    public RetornoEventoCTE cancelar(String protocolo, String justificativa)
            throws UnicoMensagemUsuarioException
    {
        StringBuilder conteudo = new StringBuilder(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        conteudo.append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(protocolo).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(Util.removerAcentos(justificativa)).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        return recepcaoEvento(TpNFe.IiIIiiiiiiIiiI(""), 1, conteudo.toString(), null);
    }

    /**
     * The caller supplies the sequence here, and it becomes the last two digits of the event id.
     */
    public RetornoEventoCTE transmitirCartaCorrecao(EventoCartaCorrecaoCTe eventoCartaCorrecaoCTe, int sequencia, LocalDateTime data)
            throws UnicoMensagemUsuarioException
    {
        return recepcaoEvento(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), sequencia, XStreamUtil
                .toXml(eventoCartaCorrecaoCTe, true, new Class[] { EventoCartaCorrecaoCTe.class }), data);
    }

    private RetornoEventoCTE recepcaoEvento(String codigoEvento, Integer sequencia, String conteudoEvento, LocalDateTime data)
            throws UnicoMensagemUsuarioException
    {
        // Checked first so that a missing endpoint fails with a message naming the UF, rather than
        // failing later inside the SOAP call.
        if (Util.stringNullOrEmpty(url))
        {
            throw new UnicoMensagemUsuarioException(TpNFe.IiIIiiiiiiIiiI(""),
                    RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + uf + TpNFe.IiIIiiiiiiIiiI(""));
        }

        // The formatted text must be at least 22 characters long, or the substring below throws
        // StringIndexOutOfBoundsException outside the try block.
        String dataZoned = getTransmissor()
                .getTimeZonePreferencial(data)
                .format(DateTimeFormatter.ofPattern(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
        // splits the formatted date after its first 22 characters and inserts a separator there
        String horaLocal = new StringBuilder().insert(0, dataZoned.substring(0, 22)).append(TpNFe.IiIIiiiiiiIiiI("")).append(dataZoned.substring(22)).toString();

        // The id is a prefix, the event code, the access key and the sequence padded to two
        // digits, so sequence 3 becomes "03"; a null sequence would throw here.
        String idEvento = new StringBuilder().insert(0, RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""))
                .append(codigoEvento).append(chaveCTe)
                .append(Util.zeroEsquerda(sequencia.toString(), 2)).toString();

        // Header fields are appended in a fixed order, and the event body goes after them and
        // before the closing fragment, so it sits inside the document that gets signed.
        StringBuilder conteudo = new StringBuilder();
        conteudo.append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(idEvento).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(uf).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(tipoAmbiente).append(TpNFe.IiIIiiiiiiIiiI(""));
        // Only the CNPJ given to the constructor is unmasked here; the cnpj argument of
        // contingenciaEPEC goes only into its body.
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(CNPJ)).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(chaveCTe).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(horaLocal).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(codigoEvento).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).append(sequencia).append(TpNFe.IiIIiiiiiiIiiI(""));
        conteudo.append(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));

        conteudo.append(conteudoEvento);

        conteudo.append(TpNFe.IiIIiiiiiiIiiI(""));

        // Signing comes before validation and logging, so the text that is checked and logged is
        // exactly the text that is sent.
        String xml = getTransmissor().getAssinatura()
                .assinarDocumento(conteudo.toString());

        if (validarSchema)
        {
            validarSchema(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), xml);
        }
        logarXml(TpNFe.IiIIiiiiiiIiiI(""), xml);

        CTeRetRecepcaoEventoSoap3 soap;
        // Only failures from here on are wrapped in UnicoMensagemUsuarioException; errors from
        // signing, schema validation or logging reach the caller unchanged.
        try
        {
            soap = new CTeRetRecepcaoEventoSoap3(url, getTransmissor());
            soap.setXmlEnvio(xml);
            RetornoEventoCTE retorno = (RetornoEventoCTE) soap.consumir(RetornoEventoCTE.class);

            // A null status or null return information throws NullPointerException, which the
            // catch below wraps; for codes other than 134 and 135 the result comes back without
            // the signed event.
            Integer cStat = retorno.getInformacaoRetornoEventoCTE().getCodigoStatus();
            if (cStat.equals(134) || cStat.equals(135))
            {
                retorno.setEventoCteAssinado((EventoCTe) XStreamUtil.toObject(xml, new Class[]{EventoCTe.class}));
            }
            return retorno;
        }
        catch (Throwable ex)
        {
            throw new UnicoMensagemUsuarioException(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), TpNFe.IiIIiiiiiiIiiI(""), ex);
        }
    }
}
