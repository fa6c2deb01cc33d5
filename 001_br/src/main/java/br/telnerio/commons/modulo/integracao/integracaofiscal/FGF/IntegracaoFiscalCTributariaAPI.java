/*
 * Connects a branch (filial) to a remote tax-classification REST service and maps its product tax
 * data to and from local products. Every exchange starts by signing a JWT locally and trading it
 * for a bearer token, which then authorizes the data requests. Incoming products come from single
 * lookups by EAN or code, or from a loop that fetches pending batches and confirms each one.
 * populaRetornoProduto turns each incoming ProdutoFGF into a RetornoIntegracaoFiscalProduto after
 * matching it to a local Produto. Outgoing exports are split into partitions of 300 and posted,
 * and products are marked only when their partition succeeds. All requests share one lazily
 * created transmitter, and two counter fields carry progress state between conversions.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.FGF;

import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.integracao.StatusRetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.integracao.TipoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.fiscal.ClassificacaoTributariaIbsCbs;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.fiscal.regranegocio.ClassificacaoTributariaIbsCbsRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.AutenticacaoFGFResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.BuscaLoteFGFResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ConfirmaLoteFGFRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ConfirmaLoteFGFResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ConsultaPorCodigoFGFRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ConsultaPorEanFGFRequest;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ConsultaPorEanOuCodigoFGFResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.EnviarItensFGFResponse;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ImpostosEstaduaisFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ImpostosFederaisFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.json.ProdutoFGF;
import br.telnerio.commons.modulo.integracao.integracaofiscal.IntegracaoFiscalTransmissorUniRest;
import br.telnerio.commons.modulo.integracao.regranegocio.RetornoIntegracaoFiscalProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import com.google.common.collect.Lists;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;

/**
 * Extends IntegracaoFiscalFGF and relies on its escreveLog, atualizaProgresso and
 * atualizaTipoIntegracaoProduto helpers. The instance keeps mutable progress counters, so
 * conversions made through the same object share them.
 */
public class IntegracaoFiscalCTributariaAPI extends IntegracaoFiscalFGF {

    /**
     * Created on first use by getTransmissor and then handed to every UniRest built here, so all
     * requests from one instance go through the same transmitter.
     */
    private IntegracaoFiscalTransmissorUniRest transmissor;
    /**
     * Progress position shown by populaRetornoProduto, which adds one after each conversion. It
     * starts at 1, and no method shown here resets it, so it keeps counting across calls on the
     * same instance.
     */
    private int contador = 1;
    /**
     * Progress total for populaRetornoProduto. consultarProdutosAtualizados sets it to the size of
     * the current batch. The single EAN or code lookups leave it unchanged, which on a fresh
     * instance is zero.
     */
    private int totalProdutos;

    private static final String URL_API_REST = "";

    /**
     * Partition size for geraRemessaProdutosJson. For example, 750 products are sent as three
     * posts of 300, 300 and 150 items.
     */
    private static final int QUANTIDADE_PRODUTOS_ENVIO = 300;

    public IntegracaoFiscalCTributariaAPI(ListenerProgresso progresso) {
        super(progresso);
    }

    /**
     * The four capability flags tell callers which operations this integration offers. Of the
     * four, only the query for updated products answers true.
     */
    @Override
    public boolean isPossuiExportacaoXls() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isPossuiConsultaTodosProdutos() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isPossuiExportacaoXmlProdutosInexistentes() {
        return Boolean.FALSE;
    }

    @Override
    public boolean isPossuiConsultaProdutosAtualizados() {
        return Boolean.TRUE;
    }

    /**
     * Makes two round trips: first a token request, then a POST with the EAN as the body. Because
     * the token is fetched again on every call, a batch of EAN lookups authenticates once per
     * item. The method returns the converted first product, or null when the response lists none.
     */
    @Override
    public RetornoIntegracaoFiscalProduto consultarViaEan(Sessao sessao, String empresa, String urlBase, String ean, String baseUrl, String usuario, String senhaOriginalUsuario) throws UnicoMensagemUsuarioException {
        // The text registered for each status code (200, 201, 400 and 500) goes to UniRest
        // together with the response class it should deserialize into.
        UniRest<ConsultaPorEanOuCodigoFGFResponse> uniRest = new UniRest<>(ConsultaPorEanOuCodigoFGFResponse.class, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), getTransmissor());
        uniRest.addResponseCode(200, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(201, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(400, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        // The lookups, the authentication and the batch calls use a timeout of 5. The bulk export
        // below uses 180.
        uniRest.setTimeOut(5);
        uniRest.setAuthorization(getTokenAutenticacao(baseUrl, usuario, senhaOriginalUsuario));
        ConsultaPorEanOuCodigoFGFResponse post = uniRest.post(new ConsultaPorEanFGFRequest(ean));
        // A null or empty product list skips the loop and yields null.
        if (!Util.listNullOrEmpty(post.getProdutos())) {
            // The return inside the loop means only the first product of the response is ever
            // converted, and any further matches are ignored.
            for (ProdutoFGF produto : post.getProdutos()) {
                return populaRetornoProduto(sessao, produto, sessao.getFilial().isSimplesNacional());
            }
        }
        return null;
    }

    /**
     * Works like the EAN lookup but sends the product code as the request body. If the list is
     * empty, the loop never runs and the result is null. Otherwise only the first product is
     * converted.
     */
    @Override
    public RetornoIntegracaoFiscalProduto consultarViaCodigoProdutoCliente(Sessao sessao, String empresa, String usuario, String codigoProduto, boolean importarInexistente, String baseUrl, String usuario2, String senhaOriginalUsuario) throws UnicoMensagemUsuarioException {
        UniRest<ConsultaPorEanOuCodigoFGFResponse> uniRest = new UniRest<>(ConsultaPorEanOuCodigoFGFResponse.class, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), getTransmissor());
        uniRest.addResponseCode(200, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(201, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(400, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRest.setTimeOut(5);
        // The token is built from baseUrl, usuario2 and the plain password. That is the same
        // triple the EAN lookup passes as baseUrl, usuario and senhaOriginalUsuario.
        uniRest.setAuthorization(getTokenAutenticacao(baseUrl, usuario2, senhaOriginalUsuario));
        ConsultaPorEanOuCodigoFGFResponse post = uniRest.post(new ConsultaPorCodigoFGFRequest(codigoProduto));
        for (ProdutoFGF produto : post.getProdutos()) {
            return populaRetornoProduto(sessao, produto, sessao.getFilial().isSimplesNacional());
        }
        return null;
    }

    /**
     * Two-step authentication. getJwtAutorization signs a JWT locally, the JWT is sent as the
     * Authorization of a bodyless POST, and the service answers with the token that later requests
     * carry. This call registers 401 where the data calls register 400.
     */
    private String getTokenAutenticacao(String baseUrl, String usuario, String senhaOriginalUsuario) throws UnicoMensagemUsuarioException {
        UniRest<AutenticacaoFGFResponse> uniRest = new UniRest<>(AutenticacaoFGFResponse.class, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), getTransmissor());
        uniRest.addResponseCode(200, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(201, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(401, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRest.setTimeOut(5);
        uniRest.setAuthorization(getJwtAutorization(baseUrl, usuario, senhaOriginalUsuario));
        // The cast picks the UniRestRequest overload of post so that a null body compiles without
        // ambiguity.
        AutenticacaoFGFResponse post = uniRest.post((UniRestRequest) null);
        return post.getToken();
    }

    /**
     * One token authorizes both the batch GET and the confirmation PUT for the whole loop.
     * Products are collected into a single result that is deduplicated by local product id, and
     * that result is returned even if the loop ends on an error.
     */
    @Override
    public RetornoIntegracaoFiscal consultarProdutosAtualizados(Sessao sessao, String empresa, String usuario, LocalDate dataConsulta, String baseUrl, String usuario2, String senhaOriginalUsuario, Logger log) throws UnicoMensagemUsuarioException {
        String tokenAutenticacao = getTokenAutenticacao(baseUrl, usuario2, senhaOriginalUsuario);
        escreveLog(log, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        RetornoIntegracaoFiscal resultado = new RetornoIntegracaoFiscal();
        resultado.setDataHora(DataHoraFactory.getDataHora());
        resultado.setIdFilial(sessao.getIdFilial());
        resultado.setIdUsuario(sessao.getIdUsuario());
        resultado.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.CTRIBUTARIA_API);
        // Starts false so the do-while body runs at least once; each pass recomputes the flag from
        // the response.
        boolean terminado = Boolean.FALSE;
        UniRest<BuscaLoteFGFResponse> uniRestBuscaLote = new UniRest<>(BuscaLoteFGFResponse.class, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), getTransmissor());
        uniRestBuscaLote.addResponseCode(200, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRestBuscaLote.addResponseCode(201, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRestBuscaLote.addResponseCode(400, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRestBuscaLote.addResponseCode(500, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRestBuscaLote.setTimeOut(5);
        uniRestBuscaLote.setAuthorization(tokenAutenticacao);
        UniRest<ConfirmaLoteFGFResponse> uniRestConfirmaLote = new UniRest<>(ConfirmaLoteFGFResponse.class, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), getTransmissor());
        uniRestConfirmaLote.addResponseCode(200, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRestConfirmaLote.addResponseCode(201, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRestConfirmaLote.addResponseCode(400, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        uniRestConfirmaLote.addResponseCode(500, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        uniRestConfirmaLote.setTimeOut(5);
        uniRestConfirmaLote.setAuthorization(tokenAutenticacao);
        // Busca e confirma lotes até a API não devolver mais produtos ou responder com erro
        do {
            escreveLog(log, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
            // The GET carries no parameters. Which batch comes back depends only on the service's
            // state for this token, and the confirmation PUT below reports back the batch's lote
            // and posicao.
            BuscaLoteFGFResponse buscaLote = uniRestBuscaLote.get();
            BuscaLoteFGFResponse response = buscaLote;
            escreveLog(log, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + response.getLote() + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + response.getPosicao());
            // The stop flag is set before the batch is processed. A response flagged as an error
            // that still lists products is converted and confirmed, and only after that does the
            // loop stop.
            terminado = response.isError() || Util.listNullOrEmpty(response.getProdutos());
            if (!Util.listNullOrEmpty(response.getProdutos())) {
                // The progress total is this batch's size, while contador keeps counting from
                // earlier batches.
                totalProdutos = response.getProdutos().size();
                for (ProdutoFGF produto : response.getProdutos()) {
                    RetornoIntegracaoFiscalProduto produtoRetorno = populaRetornoProduto(sessao, produto, sessao.getFilial().isSimplesNacional());
                    // Skips products with no local match (null or zero id) and products already
                    // collected. For example, if two entries in a batch resolve to local product
                    // 42, only the first is kept.
                    if (produtoRetorno != null && !Util.longNullOuZero(produtoRetorno.getIdProduto()) &&
                            resultado.getProdutos().stream().noneMatch(produtoFiscal -> produtoFiscal.getIdProduto().equals(produtoRetorno.getIdProduto()))) {
                        resultado.addProduto(produtoRetorno);
                    }
                }
                // Sent once per non-empty batch, after all of its products are handled, including
                // the ones skipped above. It echoes the lote and posicao returned by the GET.
                ConfirmaLoteFGFResponse put = uniRestConfirmaLote.put(new ConfirmaLoteFGFRequest(response.getLote(), response.getPosicao()));
                // A failed confirmation ends the loop after the current batch; products already
                // collected stay in the result.
                if (put.isError()) {
                    terminado = Boolean.TRUE;
                }
                escreveLog(log, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + response.getLote() + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + response.getPosicao() + PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            }
        } while (!terminado);
        return resultado;
    }

    /**
     * Looks for the local product by EAN first and then by code. When neither matches, idProduto
     * stays null, which consultarProdutosAtualizados uses to drop the entry. Many rate fields are
     * read as numeric text through new BigDecimal, so a null or non-numeric rate throws instead of
     * defaulting to zero.
     */
    private RetornoIntegracaoFiscalProduto populaRetornoProduto(Sessao sessao, ProdutoFGF produtoResponse, boolean isSimplesNacional) throws UnicoMensagemUsuarioException {
        Produto produto = null;
        String automacao = produtoResponse.getCodigo();
        String ean = produtoResponse.getEan();
        String nome = produtoResponse.getDescricao();
        // The code lookup runs only when the EAN is blank or matched no product, so a product
        // found by EAN is never overridden by its code.
        if (!Util.stringNullOrEmpty(ean)) {
            produto = ProdutoRN.getInstance().buscarPorEan(ean);
        }
        if (produto == null && !Util.stringNullOrEmpty(automacao)) {
            produto = ProdutoRN.getInstance().buscarPorCodigo(automacao);
        }
        Long idProduto = null;
        // Fixed text used in the progress message in place of a local code when no product
        // matched.
        String codProduto = EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("");
        if (produto != null) {
            idProduto = produto.getId();
            codProduto = produto.getCodigo();
        }
        // The message shows the current position over the total before contador is incremented, so
        // the first conversion on a fresh instance is reported as position 1.
        atualizaProgresso(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + codProduto + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + contador + "" + totalProdutos + PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                contador, totalProdutos);
        contador++;
        // Holds the received product as JSON text, which is later stored as UTF-8 bytes in the tag
        // field of the result.
        String xml = JSONUtil.getJSONObject(produtoResponse).toString();
        // PAF taxation depends on the branch, the outgoing CST and the outgoing reduction
        // percentage; the percentage must be numeric text.
        TributacaoProduto tributacaoPAF = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoPafIntegracaoFiscal(
                sessao.getFilial(), produtoResponse.getImpostosEstaduais().getCstIcmsSaida(),
                new BigDecimal(produtoResponse.getImpostosEstaduais().getPercentualReducaoSaida()));
        // The CST must contain at least one character. A null value throws here, and an empty one
        // makes substring(0, 1) throw.
        String csticms = produtoResponse.getImpostosEstaduais().getCstIcmsSaida();
        // O primeiro dígito é a origem; o restante é o CST (2 dígitos) ou o CSOSN (3 dígitos)
        String origem = csticms.substring(0, 1);
        String cstNFC = csticms.substring(1);
        CstSNICMS csosn = null;
        CstICMS cstNFECE = null;
        CstICMS cstNFE = null;
        // Example: "060" splits into origem "0" and "60", two digits, so the CstICMS lookups run
        // for NFC-e/SAT and NF-e. "0102" splits into "0" and "102", three digits, so only the
        // Simples Nacional CSOSN is looked up and both CstICMS values stay null.
        if (cstNFC.length() > 2) {
            csosn = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoNfceSatSimplesNacional(cstNFC);
        } else {
            cstNFECE = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoNfceSat(sessao.getFilial(), cstNFC);
            cstNFE = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarTributacaoNFe(sessao.getFilial(), cstNFC);
        }
        String motivoDesonerado = produtoResponse.getImpostosEstaduais().getMotivoDesoneracao();
        MotivoDesoneracaoIcms motivoDesoneradoEnum = null;
        // Blank leaves the motive null. Otherwise the text is parsed as an integer id, so a
        // non-numeric value throws NumberFormatException.
        if (!Util.stringNullOrEmpty(motivoDesonerado)) {
            motivoDesoneradoEnum = EnumUtils.getPorId(MotivoDesoneracaoIcms.class, Integer.parseInt(motivoDesonerado));
        }
        Long idclassTrib = null;
        // The IBS/CBS classification id is set only when the response has that block and its code
        // exists locally; otherwise it stays null.
        if (produtoResponse.getIbsCbs() != null) {
            ClassificacaoTributariaIbsCbs class1 = ClassificacaoTributariaIbsCbsRN.getInstance().buscarPorCodigo(produtoResponse.getIbsCbs().getCodigoClassificacaoTributaria());
            if (class1 != null) {
                idclassTrib = class1.getId();
            }
        }
        // Outgoing and incoming PIS/COFINS CSTs are resolved separately. The outgoing one is also
        // an input to the revenue-without-contribution lookup further down.
        CstPisCofins pisCofinsSaida = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsSaida(
                produtoResponse.getImpostosFederais().getCstPisCofinsSaida());
        CstPisCofins pisCofinsEntrada = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCstPisCofinsEntrada(
                produtoResponse.getImpostosFederais().getCstPisCofinsEntrada());
        RetornoIntegracaoFiscalProduto retornoIntegracaoFiscalProduto = new RetornoIntegracaoFiscalProduto();
        retornoIntegracaoFiscalProduto.setIdClassificacaoTributaria(idclassTrib);
        retornoIntegracaoFiscalProduto.setAliquotaCofins(new BigDecimal(produtoResponse.getImpostosFederais().getAliquotaCofinsSaida()));
        retornoIntegracaoFiscalProduto.setAliquotaCofinsEntrada(new BigDecimal(produtoResponse.getImpostosFederais().getAliquotaCofinsEntrada()));
        retornoIntegracaoFiscalProduto.setCodigoCfopSaida(Util.apenasNumeros(produtoResponse.getImpostosFederais().getCodigoCfopSaida()));
        retornoIntegracaoFiscalProduto.setAliquotaPisRedBeneficio(Util.string2BigDecimalNoReplace(produtoResponse.getImpostosFederais().getAliquotaPisReducaoBeneficio()));
        retornoIntegracaoFiscalProduto.setAliquotaCofinsRedBeneficio(Util.string2BigDecimalNoReplace(produtoResponse.getImpostosFederais().getAliquotaCofinsReducaoBeneficio()));
        // A Simples Nacional branch that does not apply PAF-ECF rules gets zero FCP, zero base
        // reduction and zero internal ICMS on the PAF/NFC-e side. Every other branch takes these
        // values from the response.
        if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento()) && !FilialCommonRN.getInstance().aplicaRegrasDoPafEcf(sessao)) {
            retornoIntegracaoFiscalProduto.setAliquotaFcpPafNfce(BigDecimal.ZERO);
            retornoIntegracaoFiscalProduto.setReducaoBasePafNfce(BigDecimal.ZERO);
            retornoIntegracaoFiscalProduto.setAliquotaIcmsInterna(BigDecimal.ZERO);
        } else {
            retornoIntegracaoFiscalProduto.setAliquotaFcpPafNfce(new BigDecimal(produtoResponse.getImpostosEstaduais().getAliquotaFcp()));
            // When the branch's state matches a fixed text and its integration parameter asks for
            // the final rate, the PDV outgoing rate is used with zero reduction. Otherwise the NF
            // outgoing rate is used with the response's reduction percentage.
            if (sessao.getFilial().getEstado().equalsIgnoreCase(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")) && sessao.getFilial().getParametroIntegracaoFiscal().isUtilizaAliquotaFinalIntFiscal()) {
                retornoIntegracaoFiscalProduto.setReducaoBasePafNfce(BigDecimal.ZERO);
                retornoIntegracaoFiscalProduto.setAliquotaIcmsInterna(getAliquotaIcmsSaida(produtoResponse.getImpostosEstaduais(),produtoResponse.getImpostosEstaduais().getAliquotaPDVSaida(), cstNFECE));
            } else {
                retornoIntegracaoFiscalProduto.setReducaoBasePafNfce(new BigDecimal(produtoResponse.getImpostosEstaduais().getPercentualReducaoSaida()));
                retornoIntegracaoFiscalProduto.setAliquotaIcmsInterna(getAliquotaIcmsSaida(produtoResponse.getImpostosEstaduais(),produtoResponse.getImpostosEstaduais().getAliquotaNFSaida(), cstNFECE));
            }
        }
        // The NF-e rate, FCP and reduction are filled only for branches that are not Simples
        // Nacional; for Simples they stay unset. The NF-e rate uses the NF-e CST for the exempt
        // fallback in getAliquotaIcmsSaida.
        if (!TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(sessao.getFilial().getTipoEnquadramento())) {
            retornoIntegracaoFiscalProduto.setAliquotaFcpNfe(new BigDecimal(produtoResponse.getImpostosEstaduais().getAliquotaFcp()));
            retornoIntegracaoFiscalProduto.setAliquotaNfe(getAliquotaIcmsSaida(produtoResponse.getImpostosEstaduais(),produtoResponse.getImpostosEstaduais().getAliquotaNFSaida(), cstNFE));
            retornoIntegracaoFiscalProduto.setReducaoBaseNfe(new BigDecimal(produtoResponse.getImpostosEstaduais().getPercentualReducaoSaida()));
        }
        retornoIntegracaoFiscalProduto.setAliquotaPis(new BigDecimal(produtoResponse.getImpostosFederais().getAliquotaPisSaida()));
        retornoIntegracaoFiscalProduto.setAliquotaPisEntrada(new BigDecimal(produtoResponse.getImpostosFederais().getAliquotaPisEntrada()));
        retornoIntegracaoFiscalProduto.setCsosnNfce(csosn);
        retornoIntegracaoFiscalProduto.setCstIcmsNfce(cstNFECE);
        retornoIntegracaoFiscalProduto.setCstIcmsNfe(cstNFE);
        retornoIntegracaoFiscalProduto.setCstPisCofins(pisCofinsSaida);
        retornoIntegracaoFiscalProduto.setCstPisEntrada(pisCofinsEntrada);
        // The CEST text from the response is resolved to a local CEST id in the context of the
        // session.
        retornoIntegracaoFiscalProduto.setIdCest(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarCestIntegracaoFiscal(sessao, produtoResponse.getImpostosFederais().getCest()));
        retornoIntegracaoFiscalProduto.setIdProduto(idProduto);
        // Derived from the outgoing PIS/COFINS CST together with the response's revenue nature.
        retornoIntegracaoFiscalProduto.setIdReceitaSemContribuicao(RetornoIntegracaoFiscalProdutoRN.getInstance().buscarReceitaSemContribuicaoAlertaFiscal(pisCofinsSaida, produtoResponse.getImpostosFederais().getNaturezaReceita()));
        // This test uses the isSimplesNacional flag passed in, not the enquadramento checked
        // above. Both NFC-e and NF-e receive the same benefit id.
        if (!isSimplesNacional) {
            Long idBeneficioNFCe = RetornoIntegracaoFiscalProdutoRN.getInstance().buscarIdBeneficioFiscal(produtoResponse.getImpostosEstaduais().getCodigoBeneficioDesonerado(), sessao);
            Long idBeneficioNFe = idBeneficioNFCe;
            retornoIntegracaoFiscalProduto.setIdBeneficioFiscalNfce(idBeneficioNFCe);
            retornoIntegracaoFiscalProduto.setIdBeneficioFiscalNfe(idBeneficioNFe);
        }
        retornoIntegracaoFiscalProduto.setNcm(produtoResponse.getImpostosFederais().getNcm());
        retornoIntegracaoFiscalProduto.setNcmExcecao(produtoResponse.getImpostosFederais().getExTipi());
        retornoIntegracaoFiscalProduto.setOrigem(origem);
        // Set for every regime, including Simples branches whose NF-e FCP rate was left unset. It
        // is true when the FCP rate parses to a non-zero value.
        retornoIntegracaoFiscalProduto.setPossuiFcpNfe(!Util.bigDecimalNullOrZero(new BigDecimal(produtoResponse.getImpostosEstaduais().getAliquotaFcp())));
        retornoIntegracaoFiscalProduto.setTagXmlProduto(xml.getBytes(StandardCharsets.UTF_8));
        // Receives the same CstICMS as the NFC-e CST, so it is null whenever a CSOSN was chosen
        // instead.
        retornoIntegracaoFiscalProduto.setTributacaoEspecialNfceSat(cstNFECE);
        retornoIntegracaoFiscalProduto.setTributacaoPaf(tributacaoPAF);
        // The integrator's own code, EAN and name are kept even when they matched no local
        // product, so unmatched entries can still be identified.
        retornoIntegracaoFiscalProduto.setCodigoProdutoIntegrador(automacao);
        retornoIntegracaoFiscalProduto.setEanProdutoIntegrador(ean);
        retornoIntegracaoFiscalProduto.setNomeProdutoIntegrador(nome);
        // One desoneração motive from the response serves both NFC-e and NF-e.
        retornoIntegracaoFiscalProduto.setMotivoDesoneracaoIcmsNfce(motivoDesoneradoEnum);
        retornoIntegracaoFiscalProduto.setMotivoDesoneracaoIcmsNfe(motivoDesoneradoEnum);
        return retornoIntegracaoFiscalProduto;
    }

    /**
     * Parses the given rate; the text must be numeric. When the rate is zero and the CST is ISENTA
     * or NAO_TRIBUTADO, the ICMS desonerado rate is returned instead. For example, "0" with ISENTA
     * and a desonerado rate of "12" gives 12, while "0" with any other CST, or with a null CST as
     * in the CSOSN case, stays 0.
     */
    private BigDecimal getAliquotaIcmsSaida(ImpostosEstaduaisFGF impostosEstaduaisFGF, String aliquotaNFSaida, CstICMS cstNFCE) {
        BigDecimal aliquotaIcmsSaida = new BigDecimal(aliquotaNFSaida);
        if (Util.bigDecimalNullOrZero(aliquotaIcmsSaida)) {
            if (CstICMS.ISENTA.equals(cstNFCE) ||
                    CstICMS.NAO_TRIBUTADO.equals(cstNFCE)) {
                aliquotaIcmsSaida = Util.string2BigDecimalNoReplace(impostosEstaduaisFGF.getAliquotaIcmsDesonerado());
            }
        }
        return aliquotaIcmsSaida;
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessaProdutos(Sessao sessao, List<Long> listaIdsProdutos,
                                                        String empresa, String usuario, String senha, String url,
                                                        Logger log) throws UnicoMensagemUsuarioException {
        return null;
    }

    /**
     * Loads the branch's products for this integration type and throws a user-message exception
     * when there are none. geraRemessaProdutosJson catches that exception, logs it and returns
     * null.
     */
    private List<Produto> getProdutosParaExportar(Sessao sessao) throws UnicoMensagemUsuarioException {
        List<Produto> listProduto = ProdutoRN.getInstance().buscaDadosProdutoExportacao(sessao.getIdFilial(), null, null, TipoIntegracaoFiscal.CTRIBUTARIA_API);
        if (Util.listNullOrEmpty(listProduto)) {
            throw new UnicoMensagemUsuarioException(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        }
        return listProduto;
    }

    @Override
    public void setProduto(Produto produto) {
    }

    /**
     * Exports either the given products or, if that list is empty, the branch's export list.
     * Products are posted in partitions of QUANTIDADE_PRODUTOS_ENVIO under one token. Each
     * partition that succeeds has its products marked with this integration type. Each failed
     * partition adds one to the error count and a detail line. Any failure makes the whole result
     * ERRO, even though partitions that succeeded earlier have already been marked.
     */
    @Override
    public RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao sessao, String empresa, String urlBase, String login,
                                                           String senhaOriginal, List<Produto> listaProdutosImportar, Logger log) throws UnicoMensagemUsuarioException {

        escreveLog(log, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        List<Produto> listaProdutos;
        // A null or empty argument means export the stored list. If there is nothing to export,
        // the caller gets null instead of a result object.
        if (Util.listNullOrEmpty(listaProdutosImportar)) {
            try {
                listaProdutos = getProdutosParaExportar(sessao);
            } catch (UnicoMensagemUsuarioException e) {
                escreveLog(log, e.getMessage());
                return null;
            }
        } else {
            listaProdutos = listaProdutosImportar;
        }
        // The token is requested only after the product list is resolved, so an empty export makes
        // no network call.
        String tokenAutenticacao = getTokenAutenticacao(urlBase, login, senhaOriginal);
        escreveLog(log, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        RetornoIntegracaoFiscal resultado = new RetornoIntegracaoFiscal();
        resultado.setDataHora(DataHoraFactory.getDataHora());
        resultado.setIdFilial(sessao.getIdFilial());
        resultado.setIdUsuario(sessao.getIdUsuario());
        resultado.setTipoIntegracaoFiscal(TipoIntegracaoFiscal.CTRIBUTARIA_API);
        int qtdeProdutos = 0;
        int qtdeErrors = 0;
        if (!Util.listNullOrEmpty(listaProdutos)) {
            // Lists.partition returns consecutive views of the list; only the last one can be
            // shorter than the partition size.
            List<List<Produto>> sublistsProdutos = Lists.partition(listaProdutos, QUANTIDADE_PRODUTOS_ENVIO);
            escreveLog(log, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + listaProdutos.size() + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + sublistsProdutos.size() + PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
            // Partition numbers are 1-based and appear in both the log and the error detail lines.
            int contIdxLote = 1;
            for (List<Produto> listaParcialProdutos : sublistsProdutos) {
                escreveLog(log, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + contIdxLote);
                List<ProdutoFGF> listaProdutoFGFAEnviar = new ArrayList<>();
                List<Long> listaProdutosAEnviar = new ArrayList<>();
                for (Produto produto : listaParcialProdutos) {
                    String codigo = Util.apenasNumeros(produto.getCodigo());
                    // A code with no digits skips the product completely: it is not sent and never
                    // marked, and it does not count as an error.
                    if (codigo.isEmpty()) {
                        continue;
                    }
                    // The id is recorded at the same moment its payload is built, so the marked
                    // ids match exactly the products in this partition's request.
                    listaProdutosAEnviar.add(produto.getId());
                    ImpostosEstaduaisFGF impostosEstaduais = new ImpostosEstaduaisFGF();
                    impostosEstaduais.setAplicarReducaoSTSaida(Boolean.FALSE);
                    // The FCP, internal ICMS, PIS and COFINS rates are sent with toString(), so
                    // each must be non-null on the product, or a NullPointerException ends the
                    // export.
                    impostosEstaduais.setAliquotaFcp(produto.getAliquotaFcp().toString());
                    impostosEstaduais.setAliquotaFundoOrcamentarioTemporario(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setAliquotaIcmsDesonerado(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setAliquotaMva(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setAliquotaIcmsDesoneradoEntrada(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setAliquotaMvaInterestadual(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setAliquotaNFSaida(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setAliquotaIcmsInterna(produto.getAliquotaIcmsInterna().toString());
                    impostosEstaduais.setAliquotaPDVSaida(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setAliquotaIbpt(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
                    // Simples Nacional branches send the SN situation ids, and other branches send
                    // the regular ones. Either id is null when the product has no situation set.
                    if (sessao.getFilial().isSimplesNacional()) {
                        impostosEstaduais.setCstIcmsEntrada(produto.getSituacaoTributariaSNEntrada() != null ? produto.getSituacaoTributariaSNEntrada().getId() : null);
                        impostosEstaduais.setCstIcmsSaida(produto.getSituacaoTributariaSN() != null ? produto.getSituacaoTributariaSN().getId() : null);
                    } else {
                        impostosEstaduais.setCstIcmsEntrada(produto.getSituacaoTributariaEntrada() != null ? produto.getSituacaoTributariaEntrada().getId() : null);
                        impostosEstaduais.setCstIcmsSaida(produto.getSituacaoTributaria() != null ? produto.getSituacaoTributaria().getId() : null);
                    }
                    // Benefit codes, desoneração motives and validity dates are sent as empty
                    // strings, not taken from the product.
                    impostosEstaduais.setCodigoBeneficioAjusteIncentivoCSTEntrada("");
                    impostosEstaduais.setCodigoBeneficioAjusteIncentivoCST("");
                    impostosEstaduais.setCodigoBeneficioDesonerado("");
                    impostosEstaduais.setCodigoBeneficioDesoneradoEntrada("");
                    impostosEstaduais.setIdInventario(null);
                    impostosEstaduais.setMotivoDesoneracaoEntrada("");
                    impostosEstaduais.setMotivoDesoneracao("");
                    impostosEstaduais.setPercentualReducaoSaida(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    impostosEstaduais.setPercentualReducaoEntrada(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
                    // The SPED item type is the product type's id, or null when the product has no
                    // type.
                    impostosEstaduais.setTipoItemSped(produto.getTipoProduto() != null ? produto.getTipoProduto().getId() : null);
                    impostosEstaduais.setTipoTributacaoNF(produto.getTributacao());
                    impostosEstaduais.setTipoTributacaoPDV(produto.getTributacao());
                    impostosEstaduais.setValidadePauta("");
                    impostosEstaduais.setValidadeMva("");
                    impostosEstaduais.setValorPauta(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    ImpostosFederaisFGF impostosFederais = new ImpostosFederaisFGF();
                    // CEST and NCM are sent as text resolved from their ids. Each stays an empty
                    // string when the id is null or zero.
                    String cest = "";
                    if (!Util.longNullOuZero(produto.getIdCest())) {
                        cest = (String) CestRN.getInstance().buscarValorPorID(produto.getIdCest(), "");
                    }
                    String ncm = "";
                    if (!Util.longNullOuZero(produto.getIdNcm())) {
                        ncm = (String) NcmRN.getInstance().buscarValorPorID(produto.getIdNcm(), "");
                    }
                    impostosFederais.setAliquotaIbpt(null);
                    impostosFederais.setAliquotaPisEntrada(produto.getAliquotaPisEntrada().toString());
                    impostosFederais.setAliquotaPisSaida(produto.getAliquotaPis().toString());
                    impostosFederais.setAliquotaCofinsSaida(produto.getAliquotaCofins().toString());
                    impostosFederais.setAliquotaCofinsEntrada(produto.getAliquotaCofinsEntrada().toString());
                    impostosFederais.setCest(cest);
                    impostosFederais.setCstPisCofinsEntrada(produto.getCstPisEntrada() != null ? produto.getCstPisEntrada().getId() : null);
                    impostosFederais.setCstPisCofinsSaida(produto.getCstPis() != null ? produto.getCstPis().getId() : null);
                    impostosFederais.setExTipi(null);
                    impostosFederais.setLeiFederal(null);
                    impostosFederais.setNcm(ncm);
                    impostosFederais.setNaturezaReceita("");
                    ProdutoFGF produtoFGF = new ProdutoFGF();
                    produtoFGF.setCodigo(Util.apenasNumeros(produto.getCodigo()));
                    String eanFormatado = Util.apenasNumeros(produto.getEan());
                    // When the EAN has no digits, the digits of the code stand in for it. For
                    // example, a null EAN with code "AB-123" sends EAN "123".
                    produtoFGF.setEan(!Util.stringNullOrEmpty(eanFormatado) ? eanFormatado : Util.apenasNumeros(produto.getCodigo()));
                    // The description is sent with accents removed; the code is reduced to digits,
                    // as in the check above.
                    produtoFGF.setDescricao(Util.removerAcentos(produto.getDescricao()));
                    produtoFGF.setImpostosEstaduais(impostosEstaduais);
                    produtoFGF.setImpostosFederais(impostosFederais);
                    listaProdutoFGFAEnviar.add(produtoFGF);
                }
                // A partition whose products were all skipped sends nothing and is neither counted
                // nor treated as an error.
                if (!Util.listNullOrEmpty(listaProdutoFGFAEnviar)) {
                    UniRest<EnviarItensFGFResponse> uniRest = new UniRest<>(EnviarItensFGFResponse.class, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), getTransmissor());
                    uniRest.addResponseCode(200, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    uniRest.addResponseCode(201, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
                    uniRest.addResponseCode(400, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    uniRest.addResponseCode(500, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
                    // The bulk post gets a much longer timeout than the single lookups, because it
                    // can carry up to 300 items.
                    uniRest.setTimeOut(180);
                    uniRest.setAuthorization(tokenAutenticacao);
                    EnviarItensFGFResponse responseFgfResponse = uniRest.post(listaProdutoFGFAEnviar);
                    // Only a successful post marks this partition's ids and adds them to the
                    // success count.
                    if (!responseFgfResponse.isError()) {
                        atualizaTipoIntegracaoProduto(listaProdutosAEnviar, TipoIntegracaoFiscal.CTRIBUTARIA_API);
                        qtdeProdutos += listaProdutosAEnviar.size();
                    } else {
                        // Errors are counted per partition, not per product. The log line lists
                        // the sent codes so the failed items can be traced.
                        qtdeErrors++;
                        resultado.concatenaMensagemRetornoDetalhe(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + contIdxLote +
                                EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + responseFgfResponse.getMensagemRetorno() + Util.lineSeparator);
                        String codigos = listaProdutoFGFAEnviar.stream().map(ProdutoFGF::getCodigo).collect(Collectors.joining(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
                        escreveLog(log, EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + contIdxLote + PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + responseFgfResponse.getMensagemRetorno() + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("") + codigos);
                    }
                }
                contIdxLote++;
            }
        }
        // The error message reports how many partitions failed; the success count is not included
        // in that case.
        if (qtdeErrors > 0) {
            resultado.setStatus(StatusRetornoIntegracaoFiscal.ERRO);
            resultado.setMensagemRetorno(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + qtdeErrors +
                    EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
            return resultado;
        }
        // The success message combines the number of exported products with the configured
        // integration description.
        String msgSucesso = qtdeProdutos + PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + getDescricaoIntegracaoConfigurada(sessao, resultado) + EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("");
        escreveLog(log, msgSucesso);
        resultado.setMensagemRetorno(msgSucesso);
        return resultado;
    }

    /**
     * Prefers the integration type configured on the session's branch. When the session, the
     * branch, the parameter or its type is missing, it falls back to the type already set on the
     * result.
     */
    private String getDescricaoIntegracaoConfigurada(Sessao sessao, RetornoIntegracaoFiscal retorno) {
        ParametroIntegracaoFiscal parametro = (sessao != null && sessao.getFilial() != null) ? sessao.getFilial().getParametroIntegracaoFiscal() : null;
        TipoIntegracaoFiscal tipo = (parametro != null && parametro.getTipoIntegracaoFiscal() != null) ? parametro.getTipoIntegracaoFiscal() : retorno.getTipoIntegracaoFiscal();
        return tipo.getDescricao();
    }

    /**
     * Claims: audience set to baseUrl, the user, the hashed password and fixed values, signed with
     * HS256. getBytes() uses the platform default charset, which is what the FindBugs suppression
     * covers. MACSigner rejects keys shorter than 256 bits with a KeyLengthException, a
     * JOSEException, which ends up in the catch below.
     */
    @SuppressFBWarnings("DM_DEFAULT_ENCODING")
    private String getJwtAutorization(String baseUrl, String usuario, String senhaOriginalUsuario) throws UnicoMensagemUsuarioException {
        // O hash SHA-1 da senha é enviado como claim e também usado como chave HMAC da assinatura
        String senha = Util.stringToSha1(senhaOriginalUsuario);
        byte[] sharedKey = senha.getBytes();
        JWTClaimsSet claimsSet = new JWTClaimsSet.Builder()
                .audience(baseUrl)
                .claim(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), usuario)
                .claim(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), senha)
                .claim(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "")
                .claim(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), "")
                .claim(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "API")
                .claim(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), "")
                .build();
        MACSigner signer = null;
        SignedJWT signedJWT;
        try {
            signer = new MACSigner(sharedKey);
            signedJWT = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claimsSet);
            signedJWT.sign(signer);
            return signedJWT.serialize();
        } catch (JOSEException ex) {
            throw new UnicoMensagemUsuarioException(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Creates the transmitter on first use and returns the same instance afterwards, so every
     * request from this object goes through one transmitter.
     */
    public IntegracaoFiscalTransmissorUniRest getTransmissor() {
        if (transmissor == null) {
            transmissor = new IntegracaoFiscalTransmissorUniRest();
        }
        return transmissor;
    }
}
