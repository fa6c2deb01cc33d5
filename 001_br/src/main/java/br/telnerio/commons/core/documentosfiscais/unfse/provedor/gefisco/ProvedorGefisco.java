/*
 * Implements the NFS-e provider contract for one municipal SOAP service, turning RPS, provider and
 * parameter data into request XML with XStreamUtil and mapping the replies into RetornoProvedor
 * results. Sending, cancelling and querying follow the same order: build the XML, save a copy
 * through the transmitter's file storage, resolve the municipality from the provider's IBGE code,
 * then post the envelope to that municipality's production URL over the transmitter's SSL socket
 * factory. Every request carries the provider's municipal registration parsed as an integer plus a
 * login and password read from Parametros. Printing is handed to ImpressaoRpsNfse, and the
 * remaining contract members return fixed values.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco;

import br.telnerio.commons.core.documentosfiscais.common.UniSoapNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.NFSeRetornoLote;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.enums.TributacaoGefisco;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoCancelamentoNota;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoCancelarNotaRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoConsultaPorRpsRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoItens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoLeRPSeGravaNotaRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoLeRPSeGravaNotaResult;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoNota;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoTCancelamentoNota;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoTItens;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoTNota;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream.GefiscoTomador;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.time.LocalDate;
import java.util.List;

public class ProvedorGefisco extends ServicoBaseNFSE implements Provedor
{

    public ProvedorGefisco(TransmissorNfseLocal local)
    {
        // The transmitter passed here is what getTransmissor() returns later, and it supplies both
        // the file storage for XML copies and the SSL socket factory for every web-service call.
        super(local);
    }

    public NaturezaOperacao[] getNaturezaOperacao()
    {
        return null;
    }

    /**
     * Of the arguments, only listener, parametros, prestador and listaRps are read; proxy and
     * signatureNFSe are ignored because the envelope goes out unsigned. The whole list goes out as
     * one request, and the reply is flattened into one NFSeRetornoLote entry per returned note.
     */
    public RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException
    {
        String xml = this.montaXmlEnvio(parametros, prestador, listaRps);

        // The request is saved before the municipality is looked up, so a copy is on disk even
        // when getMunicipio later throws. The file name embeds the current date-time formatted by
        // Util.formataDataHora.
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + Endereco.IiIIiiiiiiIiiI(""), xml);

        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());

        // The listener gets one message before the blocking SOAP call and one after it, so
        // progress can be shown while the service responds.
        listener.mandarMensagem(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), false);
        UniSoapNfse nfse = new UniSoapNfse(municipio.getUrlProducao(), "");
        nfse.setEnvelope(xml);
        // consumir parses the SOAP reply straight into GefiscoLeRPSeGravaNotaResult; any transport
        // or parse failure surfaces from this call, before any RetornoProvedor is built.
        GefiscoLeRPSeGravaNotaResult gefiscoLeRPSeGravaNotaResult = nfse.consumir(this.getTransmissor().getSslConnectionSocketFactory(), GefiscoLeRPSeGravaNotaResult.class);
        listener.mandarMensagem(Endereco.IiIIiiiiiiIiiI(""), true);


        RetornoProvedor retornoProvedor = RetornoProvedor.novoRetornoProvedor();

        // When the reply has no notes, whether the list is null or empty, the method returns a
        // RetornoProvedor with no batch entries and sends the listener no per-note messages.
        if (!Util.listNullOrEmpty(gefiscoLeRPSeGravaNotaResult.getListaNotas()))
        {
            for (GefiscoNota nota : gefiscoLeRPSeGravaNotaResult.getListaNotas())
            {
                // A note counts as authorised only if the service assigned a positive note number
                // and its lower-cased return message lacks the marker text. For example, iNota 0
                // is rejected whatever the message says. A null sRetorno would throw here.
                StatusNfse status = nota.getiNota() > 0 && !nota.getsRetorno().toLowerCase().contains(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA;
                retornoProvedor
                        .addNfseRetornoLote(NFSeRetornoLote.novaNFSeRetorno()
                                .comMensagem(nota.getsRetorno())
                                .comNumeroNfse(nota.getiNota() + "")
                                .comNumeroRps(nota.getiRecibo() + "")
                                .comStatus(status)
                                .comCodigoVerificacao(nota.getsCodigoVerificador()));
                // The RPS number is left-padded with zeros to six digits for the listener message,
                // so receipt 42 is shown as 000042.
                listener.mandarMensagem(Endereco.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(nota.getiRecibo(), 6) + ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + nota.getsRetorno(), true);
            }
        }



        return retornoProvedor;
    }

    /**
     * Returns the folder for saved XML, always ending with Util.fileSeparator. A missing parameter
     * raises UnicoMensagemUsuarioException, which is swallowed, and that case and an empty value
     * both fall back to the fixed default folder.
     */
    private String getDiretorioXML(Parametros parametros)
    {
        String diretorio = "";
        try
        {
            diretorio = parametros.getString(Endereco.IiIIiiiiiiIiiI(""));
        }
        catch (UnicoMensagemUsuarioException ex)
        {
            // parâmetro ausente: usa o diretório padrão
        }

        if (Util.stringNullOrEmpty(diretorio))
        {
            diretorio = ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("");
        }

        return diretorio + Util.fileSeparator;
    }


    /**
     * Builds one GefiscoNota per RPS, each with its own tomador and item list, and wraps all of
     * them in a single GefiscoTNota. The request is then serialised with credentials from
     * parametros. Those lookups can throw UnicoMensagemUsuarioException after all notes are built.
     */
    private String montaXmlEnvio(Parametros parametros, Prestador prestador, List<Rps> listaRps) throws UnicoMensagemUsuarioException
    {
        GefiscoTNota tNota = new GefiscoTNota();

        for (Rps rps : listaRps)
        {
            GefiscoTomador tomador = new GefiscoTomador();
            tomador.setsCPFTomador(rps.getTomador().getCpfCnpjAlfaNumerico());
            tomador.setsNomeTomador(rps.getTomador().getRazaoSocial());
            tomador.setsTipoTomador("");
            tomador.setsEmailTomador(rps.getTomador().getEmail());
            tomador.setsEnderecoTomador(rps.getTomador().getLogradouro());
            tomador.setsCidadeTomador(rps.getTomador().getNomeMunicipio());
            tomador.setsUfTomador(rps.getTomador().getUf());

            GefiscoTItens tItens = new GefiscoTItens();
            // Item sequence numbers restart at 1 for every RPS, so the second service of any note
            // always has iSequencia 2.
            int n = 1;
            for (Servico servico : rps.getServicos())
            {
                GefiscoItens iItens = new GefiscoItens();
                iItens.setiSequencia(n++);
                iItens.setsDescricao(servico.getDescricao());
                // Characters matching the given pattern are removed from the service-list code
                // before it is parsed as an integer. The code must not be null, since replaceAll
                // is called on it.
                iItens.setiServico(Util.string2Integer(servico.getCodigoItemListaServico().replaceAll(Endereco.IiIIiiiiiiIiiI(""), "")));
                iItens.setnAliquota(servico.getAliquotaISS());
                // Both the service value and the item total take the service's net value, so the
                // two fields are always equal for each item.
                iItens.setnValorServico(servico.getValorLiquido());
                iItens.setnValorIss(servico.getValorIss());
                iItens.setsCNAE(servico.getCodigoCNAE());
                iItens.setnValorTotal(servico.getValorLiquido());

                tItens.addItem(iItens);
            }

            GefiscoNota nota = new GefiscoNota();
            nota.setsCodigoVerificador("");
            nota.setsRetorno("");
            nota.setsContribuinte(prestador.getCpfCnpjAlfaNumerico());
            // The same RPS number fills both the receipt number and the note number in the
            // request. enviarRps reads back iNota and iRecibo from the reply.
            nota.setiRecibo(Util.string2Integer(rps.getNumeroNotaFiscal()));
            nota.setdDataRecibo(rps.getDataEmissao());
            nota.setiNota(Util.string2Integer(rps.getNumeroNotaFiscal()));
            nota.setsSerie(rps.getSerie());
            nota.setdDataEmissao(rps.getDataEmissao());
            nota.setsSituacao("");
            nota.setsSt(Util.bigDecimalNullOrZero(rps.getValorISSST()) ? "" : "");
            // configuracaoAdicional1 goes straight into the tributação field.
            // getClasseEnumConfiguracaoAdicional1 declares TributacaoGefisco as the enum behind
            // that setting.
            nota.setsTributacao(rps.getConfiguracaoAdicional1());
            nota.setnValorTotal(rps.getValorLiquido());
            nota.setnValorIss(rps.getValorISS());
            nota.setnValorBaseCalculo(rps.getValorBaseCalculoISS());
            nota.settTomador(tomador);
            // The line count is the number of services on the RPS, which equals the number of
            // items added to tItens above.
            nota.setiLinhas(rps.getServicos().size());
            nota.setnIrAliquota(rps.getAliquotaIR());
            nota.setnIrValor(rps.getValorRetencaoIR());
            nota.setnPisPasep(rps.getValorRetencaoPIS());
            nota.setnCofins(rps.getValorRetencaoCOFINS());
            nota.setnInss(rps.getValorRetencaoINSS());
            nota.setnCsll(rps.getValorRetencaoCSLL());
            nota.settItens(tItens);
            // The observation is split into ten consecutive 100-character slices, one per field.
            // Anything past 1,000 characters is not sent, and slices past the end of the text are
            // empty.
            nota.setsObservacao1(getObservacaoPorTamanho(rps.getObservacao(), 1));
            nota.setsObservacao2(getObservacaoPorTamanho(rps.getObservacao(), 2));
            nota.setsObservacao3(getObservacaoPorTamanho(rps.getObservacao(), 3));
            nota.setsObservacao4(getObservacaoPorTamanho(rps.getObservacao(), 4));
            nota.setsObservacao5(getObservacaoPorTamanho(rps.getObservacao(), 5));
            nota.setsObservacao6(getObservacaoPorTamanho(rps.getObservacao(), 6));
            nota.setsObservacao7(getObservacaoPorTamanho(rps.getObservacao(), 7));
            nota.setsObservacao8(getObservacaoPorTamanho(rps.getObservacao(), 8));
            nota.setsObservacao9(getObservacaoPorTamanho(rps.getObservacao(), 9));
            nota.setsObservacao10(getObservacaoPorTamanho(rps.getObservacao(), 10));
            tNota.addNota(nota);
        }

        GefiscoLeRPSeGravaNotaRequest request = new GefiscoLeRPSeGravaNotaRequest();
        request.setiCMC(Util.string2Integer(prestador.getInscricaoMunicipal()));
        request.setsLogin(parametros.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        request.setsSenha(parametros.getString(Endereco.IiIIiiiiiiIiiI("")));
        request.settNota(tNota);


        return XStreamUtil.toXml(request, true, GefiscoLeRPSeGravaNotaRequest.class);
    }

    // Returns the 100-character slice of the observation for the given line (1-based)
    private String getObservacaoPorTamanho(String observacao, int linha)
    {
        int tamanhoPorLinha = 100;
        int inicio = tamanhoPorLinha * (linha - 1);
        int fim = inicio + tamanhoPorLinha;
        String saida = "";
        if (inicio <= observacao.length())
        {
            if (fim > observacao.length())
            {
                saida = observacao.substring(inicio);
            }
            else
            {
                saida = observacao.substring(inicio, fim);
            }
        }

        return saida;
    }

    /**
     * Cancels one note using s as the cancellation reason. Proxy and signature are not used. The
     * outcome is decided only from the text the service returns.
     */
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, Rps rps, String s) throws UnicoMensagemUsuarioException
    {
        String xml = this.montaXmlCancelamento(parametros, prestador, rps, s);
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("") + Util.formataDataHora(DataHoraFactory.getDataHora(), "") + Endereco.IiIIiiiiiiIiiI(""), xml);

        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());

        UniSoapNfse nfse = new UniSoapNfse(municipio.getUrlProducao(), "");
        nfse.setEnvelope(xml);

        GefiscoCancelamentoNota cancelamentoNota = nfse.consumir(this.getTransmissor().getSslConnectionSocketFactory(), GefiscoCancelamentoNota.class);

        return RetornoProvedor.novoRetornoProvedor()
                .comMensagem(cancelamentoNota.getsRetornoCanc())
                .comStatusNfse(cancelamentoNota.getsRetornoCanc().toLowerCase().contains(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) ? StatusNfse.CANCELADA : StatusNfse.REJEITADA);
    }

    private String montaXmlCancelamento(Parametros parametros, Prestador prestador, Rps rps, String s) throws UnicoMensagemUsuarioException
    {
        GefiscoCancelamentoNota cancelamentoNota = new GefiscoCancelamentoNota();
        cancelamentoNota.setsRetornoCanc("");
        // The cancellation date is always today's date from DataHoraFactory, not the note's issue
        // date.
        cancelamentoNota.setdDataCancelamento(DataHoraFactory.getData());
        // The note to cancel is identified by rps.getNumero(), whereas sending fills both receipt
        // and note number from getNumeroNotaFiscal.
        cancelamentoNota.setiNotaCanc(Util.string2Integer(rps.getNumero()));
        cancelamentoNota.setsContribuinteCanc(prestador.getCpfCnpjAlfaNumerico());
        cancelamentoNota.setsMotivoCanc(s);
        cancelamentoNota.setsSerieCanc(rps.getSerie());

        GefiscoTCancelamentoNota tCancelamentoNota = new GefiscoTCancelamentoNota();
        // The request type holds a list, but only this single cancellation is added to it.
        tCancelamentoNota.addNota(cancelamentoNota);

        GefiscoCancelarNotaRequest request = new GefiscoCancelarNotaRequest();
        request.setiCMC(Util.string2Integer(prestador.getInscricaoMunicipal()));
        request.setsLogin(parametros.getString(Endereco.IiIIiiiiiiIiiI("")));
        request.setsSenha(parametros.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        request.settCancelamentoNota(tCancelamentoNota);


        return XStreamUtil.toXml(request, true, GefiscoCancelarNotaRequest.class);
    }

    /**
     * Only parametros, prestador, numeroRps and dataEmissao feed the query; the other string, Long
     * and proxy/signature arguments are ignored. Unlike send and cancel, the XML copy is saved
     * under a fixed name with no timestamp.
     */
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String s, String s1, String s2, String s3, String numeroRps, String s5, Long aLong1, String s6, LocalDate dataEmissao) throws UnicoMensagemUsuarioException
    {
        String xml = this.montaXmlConsulta(parametros, prestador, numeroRps, dataEmissao);
        this.getTransmissor().getFileStorage().saveFileXML(this.getDiretorioXML(parametros), Endereco.IiIIiiiiiiIiiI(""), xml);
        MunicipiosNfseUnico municipio = this.getMunicipio(prestador.getCodigoIBGEMunicipio());


        UniSoapNfse nfse = new UniSoapNfse(municipio.getUrlProducao(), "");
        nfse.setEnvelope(xml);
        GefiscoNota gefiscoNota = nfse.consumir(this.getTransmissor().getSslConnectionSocketFactory(), GefiscoNota.class);

        // The status starts as REJEITADA and is replaced only when sSituacao equals one of the
        // compared values. A null situation from the service would throw on equals.
        StatusNfse status = StatusNfse.REJEITADA;
        if (gefiscoNota.getsSituacao().equals(""))
        {
            status = StatusNfse.CANCELADA;
        }
        else if (gefiscoNota.getsSituacao().equals(""))
        {
            status = StatusNfse.AUTORIZADA;
        }

        return RetornoProvedor.novoRetornoProvedor()
                .comMensagem(gefiscoNota.getsRetorno())
                .comStatusNfse(status)
                .comNumero(gefiscoNota.getiNota() + "")
                .comCodigoAutenticidade(gefiscoNota.getsCodigoVerificador());
    }

    /**
     * Resolves the municipality by its IBGE code. An unknown code raises
     * UnicoMensagemUsuarioException, so no SOAP client is ever built with a null URL.
     */
    private MunicipiosNfseUnico getMunicipio(String codigoIBGEMunicipio) throws UnicoMensagemUsuarioException
    {
        MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(codigoIBGEMunicipio);

        if (municipio == null)
        {
            throw new UnicoMensagemUsuarioException(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Endereco.IiIIiiiiiiIiiI(""));
        }
        return municipio;
    }

    private String montaXmlConsulta(Parametros parametros, Prestador prestador, String numeroRps, LocalDate dataEmissao) throws UnicoMensagemUsuarioException
    {
        GefiscoConsultaPorRpsRequest request = new GefiscoConsultaPorRpsRequest();
        request.setiCMC(Util.string2Integer(prestador.getInscricaoMunicipal()));
        request.setiRPS(Util.string2Integer(numeroRps));
        request.setsCPFCNPJ(prestador.getCpfCnpjAlfaNumerico());
        request.setsLogin(parametros.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
        request.setsSenha(parametros.getString(Endereco.IiIIiiiiiiIiiI("")));
        // The issue date is sent as the receipt date; the service apparently needs the RPS number,
        // provider document and this date together to find the note.
        request.setdDataRecibo(dataEmissao);

        return XStreamUtil.toXml(request, true, GefiscoConsultaPorRpsRequest.class);
    }

    public List<RetornoProvedor> processarRetornoLote(String s) throws UnicoMensagemUsuarioException
    {
        return null;
    }

    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> list) throws UnicoMensagemUsuarioException
    {
        return null;
    }

    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signatureNFSe, Parametros parametros) throws UnicoMensagemUsuarioException
    {
        // A plain RPS layout is printed when the RPS status is NORMAL, and the NFS-e layout in
        // every other case. getStatusRps must be non-null, since equals is called on it.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE);
    }

    /**
     * Declares three configuration entries, building a new array on each call so callers cannot
     * change a shared instance.
     */
    public Parametro[] getParametro()
    {
        Parametro[] p = new Parametro[3];
        p[0] = new Parametro(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), "", Endereco.IiIIiiiiiiIiiI(""));
        p[1] = new Parametro(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), "", Endereco.IiIIiiiiiiIiiI(""));
        p[2] = new Parametro(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), "", Endereco.IiIIiiiiiiIiiI(""));
        return p;
    }

    public boolean isCodigoMunicipalServicoObrigatorio()
    {
        return false;
    }

    public boolean isInscricaoMunicipalEventualObrigatorio()
    {
        return false;
    }

    /**
     * Returns 0 for the size of additional service information.
     */
    public int getTamanhoInformacaoAdicionalServico()
    {
        return 0;
    }

    public Class getClasseEnumMotivoCancelamento()
    {
        return null;
    }

    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametros, Prestador prestador, String s, String s1, String s2) throws UnicoMensagemUsuarioException
    {
        return null;
    }

    public String getNomeConfiguracaoAdicional1()
    {
        // The name shown for the first additional setting, whose values come from
        // TributacaoGefisco and end up in the note's tributação field when sending.
        return ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("");
    }

    public String getNomeConfiguracaoAdicional2()
    {
        return null;
    }

    public String getNomeConfiguracaoAdicional3()
    {
        return null;
    }

    /**
     * The municipality argument is ignored; every municipality served by this provider uses the
     * same tributação enum.
     */
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipio)
    {
        return TributacaoGefisco.class;
    }

    public Class getClasseEnumConfiguracaoAdicional2()
    {
        return null;
    }

    public Class getClasseEnumConfiguracaoAdicional3()
    {
        return null;
    }

    public Class getClasseEnumSituacaoTributariaNFSe()
    {
        return null;
    }

    /**
     * Items are never grouped by service code, so each Servico of an RPS stays its own item,
     * matching the one-to-one loop in montaXmlEnvio.
     */
    public boolean isAgruparItensPorCodigoServico(Parametros parametros)
    {
        return false;
    }

    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros) throws UnicoMensagemUsuarioException
    {
        return false;
    }

    public boolean isUtilizaDadosDaObra()
    {
        return false;
    }
}
