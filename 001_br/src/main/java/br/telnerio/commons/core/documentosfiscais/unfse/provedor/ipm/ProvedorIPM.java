/*
 * Turns RPS data into XML for issuing, cancelling and querying NFS-e, posts it to a municipal
 * endpoint and maps the reply onto RetornoProvedor. enviarRps and cancelarRps build the document
 * with montaNFSe, may sign it, and hand it to transmite; consultarRps builds a smaller search
 * document with montaXmlConsulta. transmite stores the request and the reply in file storage under
 * getDiretorioXML, checks the reply with validaRetorno, and either parses it with XStream or wraps
 * the raw text as a single code. The callers then use the first returned code to choose the
 * status. Most other interface methods return fixed defaults.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.Fatura;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.Servico;
import br.telnerio.commons.core.documentosfiscais.unfse.TransmissorNfseLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.common.ServicoBaseNFSE;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.AbstractEnumSituacaoTributariaNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusRps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TipoImpressao;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.TributacaoServicoNFSe;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.ImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.enums.TributacaoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ItensIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ListaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseConsultaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfseIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelasIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.PesquisaIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.PrestadorIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.documentosfiscais.unfse.util.MultipartUtility;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Provedor on top of ServicoBaseNFSE, whose transmitter supplies file storage through
 * getTransmissor(). The send, cancel and query operations all go through transmite; the remaining
 * interface methods return null, false, 0 or a fixed class.
 */
public class ProvedorIPM extends ServicoBaseNFSE implements Provedor{
    
    /**
     * The transmitter goes to the base class, and transmite later reaches it through
     * getTransmissor() to save the request and reply XML.
     */
    public ProvedorIPM(TransmissorNfseLocal transmissorNfseLocal) {
        super(transmissorNfseLocal);
    }

    /**
     * Fallback endpoint that transmite uses only when MunicipiosNfseUnico gives no production URL
     * for the provider's IBGE code. It is static, so a change affects every instance.
     */
    private static String URL = "";

    /**
     * Queries one document. arg3 goes to montaXmlConsulta as the authenticity code; when it is
     * blank, the search uses the provider's municipal registration plus an RPS number and series
     * instead. arg6 is preferred as the number and arg7 is the fallback, while arg4 is the series
     * either way. The other positional arguments are not read here.
     */
    @Override
    public RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, Long arg9, String arg10, LocalDate arg11) throws UnicoMensagemUsuarioException {
        // The municipal registration, not the CPF/CNPJ, fills the cadastro field of the search
        // when no authenticity code is given.
        String n = prestador.getInscricaoMunicipal();
        String serieRps = null;
        String numeroRps = null;
        if(!Util.stringNullOrEmpty(arg6)){
            numeroRps = arg6;
            serieRps = arg4;
        }else{
            numeroRps = arg7;
            serieRps = arg4;
        }
        // The last argument only labels the saved XML files, and it uses arg7 even when arg6
        // supplied the RPS number.
        RetornoIPM retornoIPM= transmite(prestador,proxy,parametros, montaXmlConsulta(arg3, n, numeroRps, serieRps),ProtestoItau.IiIIiiiiiiIiiI("")+arg7);
        // transmite always sets a message, either parsed from the reply or wrapping the raw reply
        // text. A null code list therefore means the parsed XML carried no code elements, and the
        // user gets an exception.
        if (retornoIPM.getMensagem().getCodigo() == null) {
            throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
        }
        // All codes are joined without separators to form the message returned to the caller.
        StringBuilder sb = new StringBuilder();
        for (String i : retornoIPM.getMensagem().getCodigo()) {
            sb.append(i);
        }
        
        // Only the first code decides the status: a match with the constant means authorized and
        // anything else means rejected. get(0) throws if the list is empty.
        StatusNfse statusNfse = retornoIPM.getMensagem().getCodigo().get(0).equals(ProdutoNFE.IiIIiiiiiiIiiI("")) ? StatusNfse.AUTORIZADA : StatusNfse.REJEITADA;
        
        // A situation description equal to the constant overrides the first-code result, so a
        // cancelled document is reported as cancelled whatever its first code was.
        if(ProtestoItau.IiIIiiiiiiIiiI("").equals(retornoIPM.getSituacao_descricao_nfse())){
            statusNfse = StatusNfse.CANCELADA;
        }
        
        // The authenticity code is passed on so that a later query can find the document by it
        // through montaXmlConsulta.
        return RetornoProvedor.novoRetornoProvedor().comNumero(retornoIPM.getNumero_nfse()).comMensagem(sb.toString()).comLinkNFSe(retornoIPM.getLink_nfse())
                .comCodigoAutenticidade(retornoIPM.getCod_verificador_autenticidade())
                .comStatusNfse(statusNfse);
    }

    @Override
    public NaturezaOperacao[] getNaturezaOperacao() {
        return null;
    }

    @Override
    public RetornoProvedor enviarRps(ListenerProcessoNfse listenerProcesso, Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, List<Rps> rpsList) throws UnicoMensagemUsuarioException {
        // 3&4 evaluates to 0, so only the first RPS of the list is sent, and an empty list throws
        // IndexOutOfBoundsException.
        Rps rps = rpsList.get(3&4);
        // false selects the issuing form in montaNFSe: the observation comes from the RPS, no
        // number or situation is set, and payment data may be added.
        String xml = montaNFSe(parametros, prestador, rps, false);
        // Signing depends on a configured parameter. Any UnicoMensagemUsuarioException from
        // getString propagates here, unlike the guarded lookups in montaNFSe.
        if(parametros.getString(ProdutoNFE.IiIIiiiiiiIiiI("")).equals("")){
            xml = signature.assinarDocumento(xml, ProtestoItau.IiIIiiiiiiIiiI(""));
        }
        // The invoice number, not the RPS number, labels the saved request and reply files.
        RetornoIPM retornoIPM= transmite(prestador,proxy,parametros, xml,ProdutoNFE.IiIIiiiiiiIiiI("")+rps.getNumeroNotaFiscal());
        if (retornoIPM.getMensagem().getCodigo() == null) {
            throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
        }
        StringBuilder sb = new StringBuilder();
        for (String i : retornoIPM.getMensagem().getCodigo()) {
            sb.append(i);
        }
        // Only the first returned code picks authorized or rejected, while the whole concatenated
        // list becomes the message.
        StatusNfse statusNfse = retornoIPM.getMensagem().getCodigo().get(0).equals(ProtestoItau.IiIIiiiiiiIiiI("")) ? 
                StatusNfse.AUTORIZADA : StatusNfse.REJEITADA;
        return RetornoProvedor.novoRetornoProvedor().comNumero(retornoIPM.getNumero_nfse()).comMensagem(sb.toString())
                .comLinkNFSe(retornoIPM.getLink_nfse()).comStatusNfse(statusNfse).comXmlEnvio(xml).comXmlRetorno(xml);
    }

    @Override
    public RetornoImpressaoRpsNfse imprimirNFSe(Rps rps, Prestador prestador, SignatureNFSe signature,Parametros parametros )
            throws UnicoMensagemUsuarioException {
        // An RPS still in NORMAL status is printed as an RPS and any other status prints the NFS-e
        // layout; a null status throws NullPointerException.
        return ImpressaoRpsNfse.getInstance().imprimir(rps, prestador, parametros, (rps.getStatusRps().equals(StatusRps.NORMAL) ? TipoImpressao.RPS : TipoImpressao.NFSE));
    }

    @Override
    public List<RetornoProvedor> processarRetornoLote(String arg0) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arg0) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public Parametro[] getParametro() {
        // Declares the ten configuration entries this provider offers. Each Parametro takes three
        // strings, and entries 3 to 9 pass a literal as the second one.
        Parametro p[] = new Parametro[10];
        p[0] = new Parametro(ProdutoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[1] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 
                ProtestoItau.IiIIiiiiiiIiiI(""));
        p[2] = new Parametro(ProdutoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[3] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), "", 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[4] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), "", 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[5] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), "", 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[6] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), "", 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[7] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), "", 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[8] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), "", 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        p[9] = new Parametro(ProtestoItau.IiIIiiiiiiIiiI(""), "", 
                ProdutoNFE.IiIIiiiiiiIiiI(""));
        return p;
    }

    @Override
    public boolean isCodigoMunicipalServicoObrigatorio() {
        return false;
    }

    @Override
    public boolean isInscricaoMunicipalEventualObrigatorio() {
        return false;
    }

    @Override
    public Class getClasseEnumMotivoCancelamento() {
        return null;
    }

    /**
     * Cancels by rebuilding the full document with the cancellation flag set, so the number, the
     * situation and the reason given in arg5 go into the nf block.
     */
    @Override
    public RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, Rps rps, String arg5) throws UnicoMensagemUsuarioException {
        // Must run before montaNFSe, which reads the reason back through getMotivoCancelamento to
        // fill the observation.
        rps.comMotivoCancelamento(arg5);
        String xml = montaNFSe(parametros, prestador, rps, true);
        if(parametros.getString(ProdutoNFE.IiIIiiiiiiIiiI("")).equals("")){
            xml = signature.assinarDocumento(xml, ProtestoItau.IiIIiiiiiiIiiI(""));
        }
        RetornoIPM retornoIPM= transmite(prestador,proxy, parametros, xml,ProdutoNFE.IiIIiiiiiiIiiI("")+rps.getNumeroNotaFiscal());
        if (retornoIPM.getMensagem().getCodigo() == null) {
            throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
        }
        // Success is accepted when the first code equals one constant or starts with another
        // prefix. Any other first code raises an exception whose text is all the codes
        // concatenated.
        String codigoSucesso = retornoIPM.getMensagem().getCodigo().get(0);
        if(!codigoSucesso.equals(ProtestoItau.IiIIiiiiiiIiiI("")) && !codigoSucesso.startsWith(ProdutoNFE.IiIIiiiiiiIiiI(""))){
            StringBuilder sb = new StringBuilder();
            for (String i : retornoIPM.getMensagem().getCodigo()) {
                sb.append(i);
            }
            throw new UnicoMensagemUsuarioException(ProdutoNFE.IiIIiiiiiiIiiI(""), sb.toString());
        }
        // On success the status is set to CANCELADA directly, and a fixed message replaces the
        // returned codes.
        return RetornoProvedor.novoRetornoProvedor().comNumero(retornoIPM.getNumero_nfse())
                .comMensagem(ProtestoItau.IiIIiiiiiiIiiI("")).comLinkNFSe(retornoIPM.getLink_nfse()).comStatusNfse(StatusNfse.CANCELADA);
    }

    @Override
    public RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signature, Parametros parametros, Prestador prestador, String arg4, String arg5, String arg6) throws UnicoMensagemUsuarioException {
        return null;
    }

    @Override
    public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametros)throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    public int getTamanhoInformacaoAdicionalServico() {
        return 0;
    }

    @Override
    public boolean isUtilizaDadosDaObra() {
        return false;
    }
    

    @Override
    public String getNomeConfiguracaoAdicional1() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional2() {
        return null;
    }

    @Override
    public String getNomeConfiguracaoAdicional3() {
        return null;
    }
    

    /**
     * Builds the query document. A non-blank authenticity code is searched on its own; otherwise
     * registration, number and series are sent together, and any of them may be null.
     */
    private String montaXmlConsulta(String codigo, String cpfCnpjPrestador, String numeroRps, String serieRps){
        NfseConsultaIPM nfse = new NfseConsultaIPM();
        PesquisaIPM p = new PesquisaIPM();
        if(codigo != null && !codigo.trim().isEmpty()){
            p.setCodigo_autenticidade(codigo);
        }else{
            p.setCadastro(cpfCnpjPrestador);
            p.setNumero(numeroRps);
            p.setSerie(serieRps);
        }
        nfse.setPesquisaIPM(p);
        // Serialized through XStreamUtil with only the NfseConsultaIPM annotations processed,
        // using the same two flags as montaNFSe.
        return XStreamUtil.toXml(nfse, true, true, new Class[] { NfseConsultaIPM.class });
    }
    
    /**
     * Maps RPS and provider data onto the XStream beans (prestador, tomador, itens, nf,
     * forma_pagamento) and serializes them. The cancelamento flag makes the nf block carry the
     * number, situation and reason, and it suppresses payment data entirely.
     */
    private String montaNFSe(Parametros parametros, Prestador prestador, Rps rps, boolean cancelamento)
            throws UnicoMensagemUsuarioException {
        TomadorIPM t = new TomadorIPM();
        PrestadorIPM p;
        // A tomador whose country differs, ignoring case, from the fixed value counts as abroad.
        // That decides the tipo constant and whether the state is sent.
        boolean exterior = !rps.getTomador().getPais().equalsIgnoreCase("");
        String tipo;
        if(exterior){
            tipo = ProdutoNFE.IiIIiiiiiiIiiI("");
        }else{
            tipo = rps.getTomador().isPessoaJuridica() ? "" : "";
        }
        p = new PrestadorIPM();
        // The provider block carries only the municipality code and the CPF/CNPJ.
        p.setCidade(prestador.getCodigoMunicipio());
        p.setCpfcnpj(prestador.getCpfCnpjAlfaNumerico());
        // An invalid CPF/CNPJ is replaced by null instead of being sent as it is.
        if(!CPFCNPJ.isCPFCNPJValido(prestador.getCpfCnpjAlfaNumerico())){
            p.setCpfcnpj(null);
        }
        t.setBairro(rps.getTomador().getBairro());
        t.setCep(rps.getTomador().getCep());
        t.setCidade(rps.getTomador().getCodigoMunicipio());
        t.setComplemento(rps.getTomador().getComplemento());
        // Tomador fields are copied one to one, so a null getter leaves the matching bean field
        // null.
        t.setCpfcnpj(rps.getTomador().getCpfCnpjAlfaNumerico());
        t.setDdd_fax(rps.getTomador().getDddFax());
        t.setDdd_fone_comercial(rps.getTomador().getDddTelefoneComercial());
        t.setEmail(rps.getTomador().getEmail());
        
        // The state is set only for a foreign tomador; a domestic one relies on the municipality
        // code.
        if(exterior){
            t.setEstado(rps.getTomador().getEstado());
        }
        
        t.setFone_comercial(rps.getTomador().getTelefoneComercial());
        t.setFone_fax(rps.getTomador().getFax());
        t.setIe(rps.getTomador().getInscricaoEstadual());
        t.setLogradouro(rps.getTomador().getLogradouro());
        t.setNome_razao_social(rps.getTomador().getRazaoSocial());
        t.setNumero_residencia(rps.getTomador().getNumero());
        t.setPais(rps.getTomador().getPais());
        t.setSobrenome_nome_fantasia(rps.getTomador().getNomeFantasia());
        t.setTipo(tipo);
        ItensIPM i = new ItensIPM();
        ListaIPM l;
        List<ListaIPM> list = new ArrayList<ListaIPM>();
        // Retentions and the gross value are summed over all services, so the nf totals equal the
        // sum of the items. For example, two services of 100.00 and 50.00 with IR of 1.50 and 0.75
        // give valor_total 150.00 and valor_ir 2.25.
        BigDecimal valorIR = BigDecimal.ZERO;
        BigDecimal valorINSS = BigDecimal.ZERO;
        BigDecimal valorCSLL = BigDecimal.ZERO;
        BigDecimal valorPIS = BigDecimal.ZERO;
        BigDecimal valorCOFINS = BigDecimal.ZERO;
        BigDecimal valorBruto = BigDecimal.ZERO;
        for (Servico s : rps.getServicos()) {
            l = new ListaIPM();
            // Each service becomes one list entry, and its values are passed through without
            // rounding.
            l.setAliquota_item_lista_servico(s.getAliquotaISS());
            l.setCodigo_item_lista_servico(s.getCodigoItemListaServico());
            l.setCodigo_local_prestacao_servico(rps.getCodigoTOMMunicipioPrestacaoServico());
            l.setDescritivo(s.getDescricao());
            l.setSituacao_tributaria(s.getCodigoSituacaoTributaria());
            l.setValor_tributavel(s.getValorBruto());
            // The deduction is filled only when the situation code maps to a TributacaoIPM whose
            // taxation is TRIBUTADO. For example, gross 1000.00 with an ISS base of 800.00 gives a
            // deduction of 200.00. Blank or unknown codes leave it unset.
            if (!Util.stringNullOrEmpty(s.getCodigoSituacaoTributaria())) {
                TributacaoIPM nfsesit = (TributacaoIPM) AbstractEnumSituacaoTributariaNFSe.getPorId(TributacaoIPM.class,
                        s.getCodigoSituacaoTributaria());
                if (nfsesit != null &&
                        TributacaoServicoNFSe.TRIBUTADO.equals(nfsesit.getTributacao())) {
                    l.setValor_deducao(s.getValorBruto().subtract(s.getValorBaseCalculoISS()));
                }
            }
            l.setValor_issrf(s.getValorIssRetido());
            l.setTributa_municipio_prestador(s.isTributaMunicipioPrestador() ? "" : "");
            // The unit block is optional and controlled by a parameter that is looked up again for
            // every service; a failing lookup counts as disabled.
            boolean unidade;
            try {
                unidade = parametros.getString(ProtestoItau.IiIIiiiiiiIiiI("")).equals("") ? true : false;
            } catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
                unidade = false;
            }
            
            if(unidade){
                l.setUnidade_codigo(s.getUnidadeMedida());
                l.setUnidade_quantidade(s.getQuantidade());
                // Unit price is gross divided by quantity at scale 10, then rounded to 6 places
                // with HALF_EVEN; for example, 100.00 over 3 gives 33.333333. A zero quantity
                // throws ArithmeticException.
                l.setUnidade_valor_unitario(s.getValorBruto().divide(s.getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(6, RoundingMode.HALF_EVEN));
            }
            
            
            list.add(l);
            valorBruto = valorBruto.add(s.getValorBruto());
            // The retention getters must not return null, since BigDecimal.add would throw a
            // NullPointerException.
            valorIR = valorIR.add(s.getValorRetencaoIR());
            valorINSS = valorINSS.add(s.getValorRetencaoINSS());
            valorCSLL = valorCSLL.add(s.getValorRetencaoCSLL());
            valorPIS = valorPIS.add(s.getValorRetencaoPIS());
            valorCOFINS = valorCOFINS.add(s.getValorRetencaoCOFINS());
        }
        i.setLista(list);
        NfIPM nf = new NfIPM();
        // Only a cancellation sends the RPS number and situation, and it replaces the observation
        // with the cancellation reason.
        if (cancelamento) {
            nf.setNumero(rps.getNumero());
            nf.setSituacao("");
            nf.setObservacao(rps.getMotivoCancelamento());
        } else {
            nf.setObservacao(rps.getObservacao());
        }

        nf.setValor_total(valorBruto);
        // The discount comes from the RPS total and is not subtracted from valor_total.
        nf.setValor_desconto(rps.getValorDescontoTotal());
        nf.setValor_ir(valorIR);
        nf.setValor_inss(valorINSS);
        nf.setValor_contribuicao_social(valorCSLL);
        nf.setValor_pis(valorPIS);
        nf.setValor_cofins(valorCOFINS);

        // A failing lookup defaults to including installments, whereas the invoice-text option
        // below defaults to off.
        boolean considerarParcelas;
        try {
            considerarParcelas = parametros.getString(ProdutoNFE.IiIIiiiiiiIiiI("")).equals("") ? true : false;
        } catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            considerarParcelas = true;
        }
        
        boolean considerarFaturas;
        try {
            considerarFaturas = parametros.getString(ProtestoItau.IiIIiiiiiiIiiI("")).equals("") ? true : false;
        } catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
            considerarFaturas = false;
        }
        
        FormaPagamentoIPM forma = null;
        if(!cancelamento){
            // Payment data is built only when issuing, when at least one option is on, and when
            // the RPS has invoices; otherwise forma stays null and no payment block is serialized.
            if((considerarParcelas || considerarFaturas) && rps.getFaturas().size() > 0){
                ParcelasIPM parcelas = new ParcelasIPM();
                StringBuilder faturasSb = new StringBuilder();
                int tipo2 = rps.getFaturas().size() == 0 ? 1 : 2;
                ParcelaIPM p2;
                for (Fatura f : rps.getFaturas()) {
                    // With installments enabled, every fatura, cash or not, becomes a ParcelaIPM
                    // with its due date, sequence and value.
                    if(considerarParcelas){
                        p2 = new ParcelaIPM();
                        if(tipo2 == 0 && f.isCartaoDebito()){
                            tipo2 = 4;
                        }else if(tipo2 == 0 && f.isCartaoCredito()){
                            tipo2 = 5;
                        }
                        p2.setData_vencimento(f.getDataVencimento());
                        p2.setNumero(f.getSequencia());
                        p2.setValor(f.getValor());
                        parcelas.addParcela(p2);
                    }
                    // Only non-cash faturas go into the text, each as its number, formatted due
                    // date and formatted value joined by constant separators, with a separator
                    // between entries.
                    if(considerarFaturas && !f.isaVista()){
                        if(faturasSb.length() > 0){
                            faturasSb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
                        }
                        faturasSb.append(ProtestoItau.IiIIiiiiiiIiiI("")).append(f.getNumero())
                                    .append(ProdutoNFE.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(f.getDataVencimento(), ProtestoItau.IiIIiiiiiiIiiI("")))
                                    .append(ProdutoNFE.IiIIiiiiiiIiiI("")).append(Util.formataNumero(f.getValor(), ""));
                             
                    }
                }
                // Faturas a prazo são acrescentadas à observação da nota
                if(faturasSb.length() > 0){
                    // An existing observation is kept and the invoice text is appended after a
                    // separator; a blank observation yields only the label and the list.
                    String observacao = nf.getObservacao();
                    String prefixo;
                    prefixo = Util.stringNullOrEmpty(observacao) ? "" : new StringBuilder().insert(0, observacao).append(ProtestoItau.IiIIiiiiiiIiiI("")).toString();
                    nf.setObservacao(new StringBuilder().append(prefixo).append(ProdutoNFE.IiIIiiiiiiIiiI("")).append(faturasSb.toString()).toString());
                }
                // The payment block is attached only when installments are enabled; invoices alone
                // change nothing but the observation text.
                if(considerarParcelas){
                    forma = new FormaPagamentoIPM();
                    forma.setTipo_pagamento(tipo2);
                    forma.setParcelas(parcelas);
                }
                
            }
        }
        NfseIPM nfse = new NfseIPM();
        nfse.setItens(i);
        nfse.setNf(nf);
        nfse.setPrestador(p);
        nfse.setTomador(t);
        nfse.setForma_pagamento(forma);
        // The XStream annotations of NfseIPM decide the element names, and the flags match those
        // used for the query.
        return XStreamUtil.toXml(nfse, true, true, new Class[] { NfseIPM.class });
    }
    
    /**
     * Sends one XML document. It saves the document, resolves the endpoint, posts the XML as a
     * multipart file with three form fields read from parameters, saves the raw reply, checks it
     * and converts it into a RetornoIPM. The reply is stored before validaRetorno runs, so a
     * rejected answer is still on disk.
     */
    private RetornoIPM transmite(Prestador prestador, Proxy proxy, Parametros parametros, String xml, String numeroRps) throws UnicoMensagemUsuarioException {
        // The timestamp is taken once, so the request and reply file names share it and can be
        // paired.
        String timeStamp = Util.formataDataHora(DataHoraFactory.getDataHora(), "");
        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                new StringBuilder().insert(0, ProtestoItau.IiIIiiiiiiIiiI("")).append(numeroRps).append(ProdutoNFE.IiIIiiiiiiIiiI("")).append(timeStamp).append(ProtestoItau.IiIIiiiiiiIiiI("")).toString(),
                xml);

        String url = null;
        // The endpoint comes from the municipality matched by IBGE code; an unknown municipality
        // or an empty URL falls back to the static URL.
        MunicipiosNfseUnico municipio = MunicipiosNfseUnico.getPorCodigoIBGE(prestador.getCodigoIBGEMunicipio());
        if (municipio != null) {
            url = municipio.getUrlProducao();
        }

        if (Util.stringNullOrEmpty(url)) {
            url = URL;
        }
        
        // The uploaded file name combines the provider's CPF/CNPJ with the current time, read
        // again here, so it can differ from timeStamp.
        String file = new StringBuilder().insert(0, prestador.getCpfCnpjAlfaNumerico()).append(ProdutoNFE.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(DataHoraFactory.getDataHora(), ProtestoItau.IiIIiiiiiiIiiI(""))).append(ProdutoNFE.IiIIiiiiiiIiiI("")).toString();

        MultipartUtility multipart = new MultipartUtility(url, ProtestoItau.IiIIiiiiiiIiiI(""));
        multipart.addHeaderField(ProdutoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""));
        // These parameter lookups are not guarded, so a UnicoMensagemUsuarioException from any of
        // them ends the call before the request is sent.
        multipart.addFormField(ProdutoNFE.IiIIiiiiiiIiiI(""), parametros.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
        multipart.addFormField(ProdutoNFE.IiIIiiiiiiIiiI(""), parametros.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
        multipart.addFormField(ProdutoNFE.IiIIiiiiiiIiiI(""), parametros.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
        multipart.addFilePart(ProdutoNFE.IiIIiiiiiiIiiI(""), file, xml);
        // The returned string is the reply body, used below for storage, validation and parsing.
        String result = multipart.finish();

        getTransmissor().getFileStorage().saveFileXML(getDiretorioXML(parametros),
                new StringBuilder().insert(0, ProtestoItau.IiIIiiiiiiIiiI("")).append(numeroRps).append(ProdutoNFE.IiIIiiiiiiIiiI("")).append(timeStamp).append(ProtestoItau.IiIIiiiiiiIiiI("")).toString(),
                result);
        // Runs before parsing, so a reply that matches the pattern more than once stops here with
        // an exception.
        validaRetorno(result);
        // Only replies that contain the marker are parsed as XML. Anything else is wrapped, so
        // callers see the raw text as the single code.
        if(result.contains(ProdutoNFE.IiIIiiiiiiIiiI(""))){
            XStream xs = new XStream(new StaxDriver());
            // Default security is applied first, and then only the listed wildcard type patterns
            // are allowed, which limits what the reply can make XStream instantiate.
            XStream.setupDefaultSecurity(xs);
            xs.allowTypesByWildcard(new String[] { ProtestoItau.IiIIiiiiiiIiiI(""), 
                ProdutoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), 
                ProdutoNFE.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), 
                ProdutoNFE.IiIIiiiiiiIiiI("") });
            xs.processAnnotations(RetornoIPM.class);
            // Unknown elements are skipped, so extra fields in the reply don't break parsing.
            xs.ignoreUnknownElements();
            RetornoIPM retornoIPM = (RetornoIPM) xs.fromXML(result);
            return retornoIPM;
        }else{
            // The raw reply becomes the only code, and the description is set to a constant;
            // consultarRps also compares the description with a constant when choosing the status.
            RetornoIPM.Mensagem mensagem = new RetornoIPM.Mensagem();
            List<String> mensagens = Collections.singletonList(result);
            mensagem.setCodigo(mensagens);
            RetornoIPM retornoIPM = new RetornoIPM();
            retornoIPM.setMensagem(mensagem);
            retornoIPM.setSituacao_descricao_nfse(ProtestoItau.IiIIiiiiiiIiiI(""));
            return retornoIPM;
        }
    }
    
    /**
     * Resolves the folder for saved XML: the configured value, or a default when the lookup fails
     * or returns blank, always followed by the platform file separator.
     */
    public String getDiretorioXML(Parametros parametros) throws UnicoMensagemUsuarioException{
        String xml = null;
        try {
            xml = parametros.getString(ProdutoNFE.IiIIiiiiiiIiiI(""));
        } catch (UnicoMensagemUsuarioException e) {
            xml = "";
        }
        if(Util.stringNullOrEmpty(xml)){
            xml = ProtestoItau.IiIIiiiiiiIiiI("");
        }
        // 3^3 is 0, so the value is inserted at the start; for example, a configured folder xml
        // becomes xml followed by the separator.
        return new StringBuilder().insert(3^3, xml).append(Util.fileSeparator).toString();
    }
    
    /**
     * Rejects replies that match a fixed pattern too often; null or empty replies return without
     * any check.
     */
    public void validaRetorno(String result) throws UnicoMensagemUsuarioException{
        if(Util.stringNullOrEmpty(result)){
            return;
        }
        Pattern pattern = Pattern.compile(ProdutoNFE.IiIIiiiiiiIiiI(""));
        Matcher m = pattern.matcher(result);
        // 3^3 is 0, so the count starts at zero.
        int c = 3^3;
        while(m.find()){
            c++;
        }
        // Shift binds tighter than comparison, so this reads c > 1: one match passes, and a second
        // match raises the exception.
        if(c > 3>>1){
            throw new UnicoMensagemUsuarioException(ProtestoItau.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
        }
    }

    @Override
    public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico municipiosNfseUnico) {
        return null;
    }

	@Override
	public Class getClasseEnumConfiguracaoAdicional2() {
		return null;
	}

	@Override
	public Class getClasseEnumConfiguracaoAdicional3() {
		return null;
	}

	@Override
	public Class getClasseEnumSituacaoTributariaNFSe() {
		// montaNFSe resolves each service's situation code against this enum through
		// AbstractEnumSituacaoTributariaNFSe.getPorId.
		return TributacaoIPM.class;
	}

	/**
	 * When the lookup throws, the fallback value matches the compared literal, so the method
	 * returns true.
	 */
	@Override
	public boolean isAgruparItensPorCodigoServico(Parametros parametros) {
		String agruparItens;
		try {
			agruparItens = parametros.getString(ProtestoItau.IiIIiiiiiiIiiI(""));
		} catch (UnicoMensagemUsuarioException unicoMensagemUsuarioException) {
			agruparItens = "";
		}
		return agruparItens.equals("");
	}

}
