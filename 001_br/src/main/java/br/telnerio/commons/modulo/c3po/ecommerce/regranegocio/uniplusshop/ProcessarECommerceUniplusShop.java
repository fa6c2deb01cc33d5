/*
 * Keeps local product, customer and order data in step with a remote online-shop portal over
 * OAuth2-authenticated HTTP, using the Jersey client and org.json. It pushes products (with tags,
 * attributes, per-branch prices, variations and images) and customer records, and pulls customers
 * and orders back through the import layer. Every remote call goes through enviar, which creates
 * one OAuth2 client on first use, picks GET, multipart or JSON-body sending, and turns the HTTP
 * reply into a RespostaTransacaoEcommerce through tratarResposta. Each sync kind reads its own
 * ControleEcommerce record, sends that record's last-sync timestamp as a "changed since" filter,
 * and moves it forward through atualizarSincronizacao once the pass meets that method's own
 * condition. Product sending runs in a fixed order: product posts, then image uploads, then a
 * closing sync request.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.uniplusshop;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ControleEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.b2c.ProdutoAtributo;
import br.telnerio.commons.domain.pojo.enuns.TipoSincronizacaoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.ControleEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoAtributoRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoTagRN;
import br.telnerio.commons.domain.regranegocio.b2c.TagRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.PedidoDavEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoConsultaPedidos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.uniplusshop.response.PedidoResponse;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.uniplusshop.response.ShopResponse;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutDav;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutEntidade;
import br.telnerio.commons.modulo.importacao.processamento.ProcessamentoLayoutItemDav;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.MultiPart;
import com.sun.jersey.multipart.file.FileDataBodyPart;
import com.sun.jersey.multipart.file.StreamDataBodyPart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.neethi.builders.converters.ConverterException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;

import unico.importacao.TabelaEntidade;
import unico.importacao.TabelaProduto;
import unico.importacao.TabelaVariacao;

import evdemex.OAuth2Client;

/**
 * Implements the AbstractProcessarEcommerce contract for the portal; an instance keeps its OAuth2
 * client between calls, so one instance serves every request of a sync run.
 */
public class ProcessarECommerceUniplusShop extends AbstractProcessarEcommerce {

    /**
     * Null until the first enviar call builds it; later calls reuse it, so the portal address, app
     * key and secret are read only once per instance.
     */
    private OAuth2Client oAuth2Client;

    /**
     * Each ServicoEcommerce pairs an endpoint path with an HTTP method and a payload kind; enviar
     * uses the method and kind to choose how the request goes out, and JSON kinds send the body's
     * toString.
     */
    ServicoEcommerce ENVIAR_PRODUTO = new ServicoEcommerce(
        InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoDadoEnvio.JSON);

    /**
     * Posted with a JSON array holding every variation of one product, built by getVariacoes.
     */
    ServicoEcommerce ENVIAR_VARIACAO = new ServicoEcommerce(
        PatchModel.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoDadoEnvio.JSON);

    ServicoEcommerce ENVIAR_ENTIDADE = new ServicoEcommerce(
        InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoDadoEnvio.JSON);

    /**
     * GET endpoint, so no body is sent; the filter travels only in the parametros map passed to
     * enviar.
     */
    ServicoEcommerce BUSCA_ENTIDADES = new ServicoEcommerce(
        PatchModel.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoDadoEnvio.NENHUM);

    /**
     * POST with payload kind NENHUM; enviar sends it through the JSON branch with a null body,
     * right after a product pass that had at least one product accepted.
     */
    ServicoEcommerce SINCRONIZAR = new ServicoEcommerce(
        InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoDadoEnvio.NENHUM);

    /**
     * The FILE payload kind makes enviar cast the body to a Jersey MultiPart and post it as a
     * multipart upload.
     */
    ServicoEcommerce ENVIAR_IMAGEM_PRODUTO = new ServicoEcommerce(
        PatchModel.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoDadoEnvio.FILE);

    /**
     * Read page by page in getNovosPedido, with limit, date and offset values in the parameter
     * map.
     */
    ServicoEcommerce BUSCA_PEDIDOS = new ServicoEcommerce(
        InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoDadoEnvio.NENHUM);

    /**
     * The progress listener and image converter are not used here; the whole product pass, images
     * and closing sync included, runs in enviarProdutos.
     */
    @Override
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracao, List<Long> listaIdProdutos, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        return enviarProdutos(sessao, idConfiguracao, listaIdProdutos);
    }

    @Override
    public StatusPedidoEcommerce retornaStatusPedidoParaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractDav dav, String status, PedidoEcommerce pedidoEcommerce) {

        return null;
    }

    @Override
    public String getUrlEnvio(ConfiguracaoEcommerce configuracao, ServicoEcommerce servico, Map<String, Object> parametros) {
        return null;
    }

    @Override
    public String importarProdutosEcommerce(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso listener) {
        return null;
    }

    /**
     * Pulls customer records changed on the portal since the last GET_ENTIDADES sync and imports
     * them, overwriting local records that match; returns the collected error text, which is empty
     * when the pass went through.
     */
    @Override
    public String getEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        StringBuilder erros = new StringBuilder();
        try {
            ControleEcommerce controle = ControleEcommerceCommonRN.getInstance().buscar(
                                                sessao, configuracao.getId(), TipoSincronizacaoIntegracaoEcommerce.GET_ENTIDADES);

            Map<String, Object> parametros = new HashMap<>();
            // The stored last-sync timestamp is sent as a query parameter, so the portal returns
            // only records changed after it.
            parametros.put(PatchModel.IiIIiiiiiiIiiI(""), controle.getUltimaSincronizacao());

            // GET request, so the body argument is null and only the parameters matter.
            RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), BUSCA_ENTIDADES, parametros, null);

            if (resposta.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
                // tratarResposta fills the array field only for a 200 reply whose body parses as a
                // JSON array; each element becomes a TabelaEntidade.
                List<TabelaEntidade> tabelas = JSONUtil.getObjectCollection(resposta.getArrayRetorno(), TabelaEntidade.class);
                if (!Util.listNullOrEmpty(tabelas)) {
                    ImportacaoBase importacao = new ImportacaoBase(false);
                    // Overwrite mode lets incoming records replace existing local ones instead of
                    // being rejected as duplicates.
                    importacao.setSobrescreverRegistros(true);
                    ProcessamentoLayoutEntidade processamento = new ProcessamentoLayoutEntidade();
                    processamento.setLeitorArquivo(importacao);

                    // Each row goes through the entity layout processor bound to the same
                    // ImportacaoBase, which gathers problems in its model rather than stopping the
                    // loop.
                    tabelas.forEach(t -> processamento.processarLayout(sessao, t, 0, false));
                    List<UnicoImportacaoException> erros4Importacao = importacao.getModel().getErros();
                    if (!Util.listNullOrEmpty(erros4Importacao)) {
                        // Import errors get a heading line followed by one line per exception
                        // message.
                        erros.append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")).append(Util.newLine());
                        erros4Importacao.forEach(e -> erros.append(e.getMessage()).append(Util.newLine()));
                    }
                    // Runs even when import errors were collected above, so the rows the processor
                    // accepted are still saved.
                    importacao.gravarEntidades(sessao);
                }
            } else {
                erros.append(PatchModel.IiIIiiiiiiIiiI("")).append(resposta.getMensagem());
            }

            // The timestamp moves only when the error buffer is empty; after any failure the next
            // run asks for the same time window again.
            if (erros.length() == 0) {
                ControleEcommerceCommonRN.getInstance().atualizarSincronizacao(sessao, controle.getId());
            }
        } catch (Throwable t) {
            // Any failure, including one while saving or updating the timestamp, is rethrown with
            // the cause kept, and the partial error text is lost.
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), t);
        }
        return erros.toString();
    }

    /**
     * Pushes local customer records changed since the last ENVIO_ENTIDADES sync, one POST per
     * record, and returns one block of error text for each record that failed.
     */
    @Override
    public String enviarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        StringBuilder erros = new StringBuilder();
        try {
            ControleEcommerce controle = ControleEcommerceCommonRN.getInstance().buscar(
                                                sessao, configuracao.getId(), TipoSincronizacaoIntegracaoEcommerce.ENVIO_ENTIDADES);

            List<TabelaEntidade> tabelas = EntidadeRN.getInstance().buscarEntidadesShop(controle.getUltimaSincronizacao(), false);

            for (TabelaEntidade tabela : tabelas) {
                JSONObject jsonObject = new JSONObject();
                // Each record is serialized by JSONUtil and wrapped under a single key of an outer
                // JSON object.
                jsonObject.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), JSONUtil.getJSONObject(tabela));

                RespostaTransacaoEcommerce resposta = enviar(sessao, configuracao.getId(), ENVIAR_ENTIDADE, jsonObject);
                ShopResponse shopResponse = null;

                // Only a JSON-object body is turned into a ShopResponse; 200 replies that carry an
                // array, and non-200, non-422 replies, leave it null.
                if (resposta.getRetorno() != null) {
                    shopResponse = JSONUtil.getObject(resposta.getRetorno(), ShopResponse.class);
                }

                // A record fails when the status is not ENVIADO or when the reply lists errors, so
                // a 200 reply with an error list still counts as a failure.
                if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus()) || (shopResponse != null && !Util.listNullOrEmpty(shopResponse.getErros()))) {
                    erros.append(PatchModel.IiIIiiiiiiIiiI("")).append(tabela.getCodigo()).append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""))
                            .append(resposta.getMensagem()).append(Util.newLine());

                    if (shopResponse != null && !Util.listNullOrEmpty(shopResponse.getErros())) {
                        shopResponse.getErros().forEach(e -> erros.append(e).append(Util.newLine()));
                    }
                }
            }

            // An empty change list does not move the timestamp, and neither does any failed
            // record, so failed records are sent again next time.
            if (!Util.listNullOrEmpty(tabelas) && erros.length() == 0) {
                ControleEcommerceCommonRN.getInstance().atualizarSincronizacao(sessao, controle.getId());
            }
        } catch (Throwable t) {
            throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), t);
        }
        return erros.toString();
    }

    /**
     * Sends every selected product changed since the last PRODUTOS sync, adds its variations when
     * needed, then uploads images and asks the portal to sync; returns the count of accepted
     * products plus all error text.
     */
    private ResultadoSincronizarProdutos enviarProdutos(Sessao sessao, Long idConfiguracao, List<Long> listaIdProduto) throws UnicoMensagemUsuarioException {
        StringBuilder erros = new StringBuilder();
        ResultadoSincronizarProdutos resultado = new ResultadoSincronizarProdutos();
        boolean sincronizar = false;

        try {
            // Branches are loaded once and reused for every product's per-branch price list.
            List<Filial> filiais = FilialRN.getInstance().getFiliais();
            ConfiguracaoEcommerce configuracaoEcommerce = carregarConfiguracao(idConfiguracao);
            ControleEcommerce controle = ControleEcommerceCommonRN.getInstance().buscar(
                                                sessao, idConfiguracao, TipoSincronizacaoIntegracaoEcommerce.PRODUTOS);

            // Each row is a property-name-to-value map; most keys are later copied onto a
            // TabelaProduto by mapToProduto.
            List<Map<String, Object>> jsonProdutos = ProdutoRN.getInstance().buscarProdutosEnvioShop(
                                                            sessao, listaIdProduto, configuracaoEcommerce.getPautaPreco(),
                                                            controle.getUltimaSincronizacao());

            for (Map<String, Object> produtoMapa : jsonProdutos) {
                JSONObject jsonObjectProduto = new JSONObject();
                // The cast needs a Long in the row; any other numeric type throws
                // ClassCastException, which the outer catch wraps.
                Long idProduto = (Long) produtoMapa.get("");
                String referenciaProduto = (String) produtoMapa.get("");
                // The entry is removed before mapToProduto so BeanUtil does not try to set it on
                // the bean.
                produtoMapa.remove("");

                TabelaProduto produto = mapToProduto(produtoMapa);
                JSONObject jsonProduto = JSONUtil.getJSONObject(produto);

                // Tag ids linked to the product are resolved into tag records, and each one is
                // serialized into its own JSON object.
                List<JSONObject> tags = TagRN.getInstance().buscarListaPorIds(ProdutoTagRN.getInstance().getTagsId(idProduto))
                                            .stream().map(JSONUtil::getJSONObject).collect(Collectors.toList());

                List<JSONObject> atributos = getAtributos(idProduto);

                jsonProduto.put(PatchModel.IiIIiiiiiiIiiI(""), tags);
                jsonProduto.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), atributos);
                // The price list can be empty when formation-price lookup is switched off (see
                // getPrecoFiliais).
                jsonProduto.put(PatchModel.IiIIiiiiiiIiiI(""), getPrecoFiliais(sessao, filiais, configuracaoEcommerce, idProduto));

                // As with customers, the product JSON is wrapped under one key of an outer object
                // before posting.
                jsonObjectProduto.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), jsonProduto);

                RespostaTransacaoEcommerce respostaTransacaoEcommerce = enviar(sessao, idConfiguracao, ENVIAR_PRODUTO, jsonObjectProduto);
                ShopResponse shopResponse = null;

                if (respostaTransacaoEcommerce.getRetorno() != null) {
                    shopResponse = JSONUtil.getObject(respostaTransacaoEcommerce.getRetorno(), ShopResponse.class);
                }

                // A non-ENVIADO status means the portal did not accept the product; the reason
                // phrase and any listed errors go into the buffer, and variations are skipped.
                if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce.getStatus())) {
                    erros.append(PatchModel.IiIIiiiiiiIiiI("")).append(referenciaProduto).append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""))
                            .append(respostaTransacaoEcommerce.getMensagem()).append(Util.newLine());

                    if (shopResponse != null && !Util.listNullOrEmpty(shopResponse.getErros())) {
                        shopResponse.getErros().forEach(e -> erros.append(e).append(Util.newLine()));
                    }
                } else {
                    // A 200 reply counts the product as synced and arms the closing sync, even
                    // when the body then lists errors.
                    resultado.contarProdutosSincronizado();
                    sincronizar = true;
                    if(shopResponse != null && !Util.listNullOrEmpty(shopResponse.getErros())) {
                        erros.append(PatchModel.IiIIiiiiiiIiiI("")).append(referenciaProduto).append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
                        shopResponse.getErros().forEach(e -> erros.append(e).append(Util.newLine()));
                    } else {

                        // Variations are posted only when the product itself came back without
                        // errors, uses the variation model, and has no old-style grid.
                        if (VariacaoRN.getInstance().isVariacao(idProduto) && !ProdutoRN.getInstance().isPossuiGradeAntiga(idProduto)) {
                            List<TabelaVariacao> variacoes = getVariacoes(idProduto, referenciaProduto);
                            JSONArray jsonArrayVariacao = JSONUtil.getJSONArray(variacoes);

                            RespostaTransacaoEcommerce respostaTransacaoEcommerce2 = enviar(sessao, idConfiguracao, ENVIAR_VARIACAO, jsonArrayVariacao);

                            if (respostaTransacaoEcommerce2.getRetorno() != null) {
                                // shopResponse is replaced only when the variation reply has an
                                // object body; otherwise it keeps the product reply, whose error
                                // list is empty on this path.
                                shopResponse = JSONUtil.getObject(respostaTransacaoEcommerce2.getRetorno(), ShopResponse.class);
                            }

                            if (!StatusTransacaoEcommerce.ENVIADO.equals(respostaTransacaoEcommerce2.getStatus())
                                    || (shopResponse != null && !Util.listNullOrEmpty(shopResponse.getErros()))) {

                                erros.append(PatchModel.IiIIiiiiiiIiiI("")).append(referenciaProduto).append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""))
                                        .append(respostaTransacaoEcommerce2.getMensagem()).append(Util.newLine());

                                if (shopResponse != null && !Util.listNullOrEmpty(shopResponse.getErros())) {
                                    shopResponse.getErros().forEach(e -> erros.append(e).append(Util.newLine()));
                                }
                            }
                        }
                    }
                }
            }

            // The product timestamp moves before images and the closing sync run, so errors from
            // those two steps do not hold it back.
            if (erros.length() == 0) {
                ControleEcommerceCommonRN.getInstance().atualizarSincronizacao(sessao, controle.getId());
            }
            // Images run on every pass, even after product errors; they use their own control
            // record and add to the same error buffer.
            enviarImagens(sessao, idConfiguracao, erros);

            // The closing sync request is sent only if at least one product got a 200 reply in
            // this pass.
            if(sincronizar) {
                RespostaTransacaoEcommerce resposta = sincronizar(sessao, idConfiguracao);

                if(!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
                    erros.append(PatchModel.IiIIiiiiiiIiiI("")).append(Util.newLine());

                }
            }

        } catch (Throwable t) {
            // Any exception discards the partial result and counts; the caller receives only the
            // wrapped exception with its cause.
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), t);
        }
        resultado.setErros(erros.toString());
        return resultado;

    }

    /**
     * Reads new portal orders page by page since the last NOVOS_PEDIDOS sync, imports each order
     * with its items as DAVs, saves them in one transaction, and reports through msg and the
     * result counters.
     */
    @Override
    public void getNovosPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado, List<String> msg) throws UnicoMensagemUsuarioException {

        ControleEcommerce controle = ControleEcommerceCommonRN.getInstance().buscar(
                                            sessao, configuracaoEcommerce.getId(), TipoSincronizacaoIntegracaoEcommerce.NOVOS_PEDIDOS);

        List<PedidoResponse> listaPedido = new ArrayList<>();

        // With a limit of 25, pages of 25 and 10 orders mean two requests and 35 orders gathered;
        // a full last page costs one more request that comes back empty.
        int limit = 25;
        int offset = 0;
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("", limit);
        // The last-sync timestamp is reduced to a LocalDate, so the filter works by whole day, not
        // by time of day.
        parametros.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), DataHoraFactory.long2LocalDate(controle.getUltimaSincronizacao()));

        // paginates until a page returns fewer orders than the limit
        List<PedidoResponse> currentPedidos;
        do {
            // The offset grows by one after each page read (0, 1, 2, ...), so it counts pages, not
            // orders.
            parametros.put(PatchModel.IiIIiiiiiiIiiI(""), offset);
            try {
                RespostaTransacaoEcommerce returno = enviar(sessao, configuracaoEcommerce.getId(), BUSCA_PEDIDOS, parametros, null);
                // A non-ENVIADO page stops paging; pages already read stay in listaPedido and are
                // still imported below.
                if (!StatusTransacaoEcommerce.ENVIADO.equals(returno.getStatus())) {
                    msg.add(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")
                            + returno.getMensagem());
                    break;
                }
                currentPedidos = JSONUtil.getObjectCollection(returno.getArrayRetorno(), PedidoResponse.class);
                listaPedido.addAll(currentPedidos);
                offset += 1;
            } catch (Throwable t) {
                // Any exception while fetching or parsing a page aborts the whole method, and
                // nothing is imported.
                throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
            }
        } while (!Util.listNullOrEmpty(currentPedidos) && currentPedidos.size() >= limit);
        if (!Util.listNullOrEmpty(listaPedido)) {
            ImportacaoBase importacao = new ImportacaoBase(false);
            importacao.setSobrescreverRegistros(true);
            ProcessamentoLayoutDav processamentoLayoutDav = new ProcessamentoLayoutDav();
            processamentoLayoutDav.setLeitorArquivo(importacao);
            ProcessamentoLayoutItemDav processamentoLayoutItemDav = new ProcessamentoLayoutItemDav();
            processamentoLayoutItemDav.setLeitorArquivo(importacao);

            // Each order header goes through the DAV processor, and then its items go through the
            // item processor, all on the same ImportacaoBase, so items follow their own order.
            listaPedido.forEach(pedido -> {
                importacao.processarLayout(sessao, pedido, processamentoLayoutDav, 0, false);
                pedido.getItens().forEach(item
                        -> processamentoLayoutItemDav.processarLayout(sessao, item, 0, false)
                );
            });
            List<UnicoImportacaoException> erros = importacao.getModel().getErros();
            if (!Util.listNullOrEmpty(erros)) {
                msg.add(PatchModel.IiIIiiiiiiIiiI(""));
                erros.forEach(e -> msg.add(e.getMessage()));
            }

            // Saving runs in an explicit transaction; a failure is rolled back and reported
            // through msg instead of being thrown.
            try {
                beginTransaction();
                importacao.gravarDavs(sessao);
                commit();
            } catch (Throwable e) {
                msg.add(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")
                        + e.getMessage());
                rollback();
            }

            resultado.setQuantidadePedidosConsultados(listaPedido.size());
            // New orders are the DAVs the importer built, which can be fewer than the orders
            // fetched when rows were rejected.
            resultado.setQuantidadeNovosPedidos(importacao.getModel().getDavs().size());

        } else {
            msg.add(PatchModel.IiIIiiiiiiIiiI(""));
        }

        if (!Util.listNullOrEmpty(msg)) {
            ControleEcommerceCommonRN.getInstance().atualizarSincronizacao(sessao, controle.getId());
        }
    }

    /**
     * Uploads product images changed since the last IMAGENS sync, one multipart request per image:
     * a file part plus a JSON metadata part.
     */
    private void enviarImagens(Sessao sessao, Long idConfiguracao, StringBuilder erros) throws UnicoMensagemUsuarioException {
        ControleEcommerce controle = ControleEcommerceCommonRN.getInstance().buscar(
                                        sessao, idConfiguracao, TipoSincronizacaoIntegracaoEcommerce.IMAGENS);

        List<ProdutoImagem> todasImagens = ProdutoImagemCommonRN.getInstance().buscarImagensSyncShop(controle.getUltimaSincronizacao());
        boolean sucesso = true;

        if(!Util.listNullOrEmpty(todasImagens)) {
            for(ProdutoImagem imagem : todasImagens) {
                try {
                    FormDataBodyPart formDataBodyPart = null;
                    // Image bytes stored in memory take priority over a file path; the generated
                    // file name includes the current time in milliseconds.
                    if(imagem.getImagem() != null) {
                        formDataBodyPart = new StreamDataBodyPart(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
                                new ByteArrayInputStream(imagem.getImagem()),
                                PatchModel.IiIIiiiiiiIiiI("") + System.currentTimeMillis() + InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
                    } else {

                        // A path is used only when the file exists on disk; otherwise the image is
                        // skipped without an error and does not block the timestamp.
                        if(!Util.stringNullOrEmpty(imagem.getCaminhoImagem())) {
                            File arquivo = new File(imagem.getCaminhoImagem());
                            if(arquivo.exists()) {
                                formDataBodyPart = new FileDataBodyPart(PatchModel.IiIIiiiiiiIiiI(""), arquivo);
                            }
                        }

                    }

                    if(formDataBodyPart != null) {
                        // The product row is looked up by id; images whose lookup result lacks the
                        // expected entry are skipped without an error.
                        Map<String, Object> mapa = ProdutoCommonRN.getInstance().buscarValoresPorID(imagem.getIdProduto(), new String[] {""});

                        if(mapa.containsKey("")) {
                            JSONObject objeto = new JSONObject();
                            objeto.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), mapa.get(""));
                            // getTipoImagem must not be null; a NullPointerException here is
                            // wrapped below and stops the remaining uploads.
                            objeto.put(PatchModel.IiIIiiiiiiIiiI(""), imagem.getTipoImagem().getId());
                            objeto.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), imagem.getDescricao());

                            FormDataBodyPart arquivoBodyPart = new FormDataBodyPart(PatchModel.IiIIiiiiiiIiiI(""), objeto.toString(), MediaType.APPLICATION_JSON_TYPE);
                            MultiPart multiPart = new MultiPart().bodyPart(formDataBodyPart).bodyPart(arquivoBodyPart);

                            RespostaTransacaoEcommerce resposta = enviar(sessao, idConfiguracao, ENVIAR_IMAGEM_PRODUTO, multiPart);
                            // A rejected upload is written to the buffer and the loop goes on, but
                            // sucesso becomes false, which keeps the timestamp in place.
                            if(!resposta.getStatus().equals(StatusTransacaoEcommerce.ENVIADO)) {
                                erros.append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")).append(imagem.getDescricao())
                                        .append(PatchModel.IiIIiiiiiiIiiI("")).append(mapa.get("")).append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""))
                                        .append(Util.newLine());
                                sucesso = false;
                            }
                        }
                    }

                } catch (Throwable t) {
                    // Any exception aborts the remaining images and the timestamp update, and
                    // propagates out of enviarProdutos.
                    throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), t);
                }
            }
        }

        // An empty image list also counts as success, so the timestamp still moves when there was
        // nothing to upload.
        if(sucesso) {
            ControleEcommerceCommonRN.getInstance().atualizarSincronizacao(sessao, controle.getId());
        }
    }

    /**
     * Builds one JSON object per branch with the branch code, the effective selling price and the
     * formation price of the product.
     */
    private List<JSONObject> getPrecoFiliais(Sessao sessao, List<Filial> filiais, ConfiguracaoEcommerce configuracaoEcommerce, Long idProduto) throws UnicoMensagemUsuarioException {
        List<JSONObject> precos = new ArrayList<>();
        // With formation-price lookup off, an empty list is returned and the product is posted
        // with no branch prices.
        if(!PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
            return precos;
        }
        try {
            for (Filial filial : filiais) {
                // A session bound to each branch makes the price query resolve that branch's price
                // for the configured price list.
                Sessao sessaoFilial = Sessao.createSessao(sessao.getIdUsuario(), filial.getId());
                ProdutoPreco preco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessaoFilial.getFilial(), idProduto, configuracaoEcommerce.getPautaPreco()));

                JSONObject objectPreco = new JSONObject();
                objectPreco.put("", filial.getCodigo());
                // A non-null, non-zero promotion price wins: price 10.00 with promotion 8.50 sends
                // 8.50, while promotion 0 or null sends 10.00.
                objectPreco.put(PatchModel.IiIIiiiiiiIiiI(""), !Util.bigDecimalNullOrZero(preco.getPrecoPromocao()) ? preco.getPrecoPromocao() : preco.getPreco());
                objectPreco.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), FormacaoPrecoProdutoRN.getInstance().getPrecoProduto(filial.getId(), idProduto));

                precos.add(objectPreco);
            }
        } catch (JSONException e) {
            throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), e);
        }
        return precos;
    }

    /**
     * Turns each attribute linked to the product into a small JSON object holding the attribute
     * and its description, keeping the list order.
     */
    private List<JSONObject> getAtributos(Long idProduto) throws UnicoMensagemUsuarioException {
        try {
            List<ProdutoAtributo> atributosProduto = ProdutoAtributoRN.getInstance().buscarAtributosProduto(idProduto);
            List<JSONObject> atributos = new ArrayList<>(atributosProduto.size());
            for(ProdutoAtributo atributo : atributosProduto) {
                JSONObject object = new JSONObject();
                object.put(PatchModel.IiIIiiiiiiIiiI(""), atributo.getAtributo());
                object.put(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), atributo.getDescricao());

                atributos.add(object);
            }

            return atributos;
        } catch (JSONException e) {
            throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), e);
        }

    }

    /**
     * Copies each map entry onto the bean property of the same name through BeanUtil, so map keys
     * must match TabelaProduto property names.
     */
    private TabelaProduto mapToProduto(Map<String, Object> map) {
        TabelaProduto produto = new TabelaProduto();
        map.forEach((key, value) -> {
            BeanUtil.set(produto, key, value);
        });

        return produto;
    }

    /**
     * Busca todas as variações vinculadas a um produto específico
     *
     * @param idProduto - id do produto, para buscar as variações
     * @param referenciaProduto - referencia do produto
     * @return - TabelaVariacao, com será enviado para o portal.
     */
    private List<TabelaVariacao> getVariacoes(Long idProduto, String referenciaProduto) {
        Map<Object, String> mapaCodigosGrade = new HashMap<>();

        // Only column and row variation types are sent; variations of any other type are dropped.
        return VariacaoRN.getInstance().buscarListaPorIdProduto(idProduto, true).stream()
                .filter(t -> t.getTipo().equals(TipoVariacao.TIPO_COLUNA) || t.getTipo().equals(TipoVariacao.TIPO_LINHA))
                .map(v -> {
                    TabelaVariacao tabelaVariacao = new TabelaVariacao();
                    tabelaVariacao.setProduto(referenciaProduto);
                    tabelaVariacao.setDescricao(v.getDescricao());
                    // Type id and order are sent as strings, the format TabelaVariacao expects.
                    tabelaVariacao.setTipoRegistro(v.getTipo().getId().toString());
                    tabelaVariacao.setOrdem(v.getOrdem().toString());

                    // Each variation's grid value leads to its grid; the grid code is cached by
                    // grid id, so three variations on one grid trigger a single GradeRN lookup.
                    GradeValor gradeValor = GradeValorRN.getInstance().buscarPorId(v.getIdGradeValor());
                    String codigoGrade = mapaCodigosGrade.get(gradeValor.getIdGrade());

                    if (Util.stringNullOrEmpty(codigoGrade)) {
                        codigoGrade = GradeRN.getInstance().buscarPorId(gradeValor.getIdGrade()).getCodigo();
                    }
                    // putIfAbsent keeps the first code stored for a grid id; a blank cached code
                    // makes the next variation fetch it again.
                    mapaCodigosGrade.putIfAbsent(gradeValor.getIdGrade(), codigoGrade);
                    tabelaVariacao.setCodigoGrade(codigoGrade);

                    return tabelaVariacao;
                }).collect(Collectors.toList());

    }

    /**
     * Overload for requests that carry a body but no query parameters.
     */
    public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idConfiguracao, ServicoEcommerce servicoEcommerce, Object corpo) throws UnicoMensagemUsuarioException {
        return enviar(sessao, idConfiguracao, servicoEcommerce, null, corpo);
    }

    @Override
    public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idConfiguracao, ServicoEcommerce servicoEcommerce, Map<String, Object> parametros, Object corpo)
            throws UnicoMensagemUsuarioException {
        // The loaded configuration is used only when the OAuth2 client is first built.
        ConfiguracaoEcommerce configuracao = carregarConfiguracao(idConfiguracao);
        try {

            if(oAuth2Client == null) {
                // The portal address is resolved from the app key before the client is created, so
                // creating the client needs a working lookup call.
                String urlPortal = getEnderecoServidorPortal(getWrapperComunicationService().getCliente(), configuracao.getAppKey());
                oAuth2Client = new OAuth2Client(getWrapperComunicationService().getCliente(), configuracao.getAppKey(), configuracao.getAppSecret(),
                        urlPortal, PatchModel.IiIIiiiiiiIiiI(""), "", InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
            }

            String url = montaUrl(servicoEcommerce, parametros);

            ClientResponse oAuth2ClientResponse;

            // The HTTP method is checked first: GET services never send a body, FILE services post
            // the body as a MultiPart, and all others send the body's toString, or null.
            if (servicoEcommerce.getMethod().equals(Connection.Method.GET)) {
                oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(url);
            } else if (servicoEcommerce.getTipoDadoEnvio().equals(TipoDadoEnvio.FILE)) {
                oAuth2ClientResponse = oAuth2Client.postMultiPartFile(url, (MultiPart) corpo);
            } else {
                oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(url, corpo != null ? corpo.toString() : null);
            }

            // Any exception, network errors included, is wrapped with its cause so callers only
            // handle UnicoMensagemUsuarioException.
            return tratarResposta(oAuth2ClientResponse);
        } catch (Throwable t) {
            throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), t);
        }
    }

    /**
     * Posts the SINCRONIZAR service with no parameters and no body; enviarProdutos calls it after
     * a pass in which at least one product was accepted.
     */
    public RespostaTransacaoEcommerce sincronizar(Sessao sessao, Long idConfiguracao) throws UnicoMensagemUsuarioException {
        return enviar(sessao, idConfiguracao, SINCRONIZAR, null, null);
    }

    /**
     * Maps HTTP 200 to ENVIADO, 422 to ERRO_VALIDACAO and any other code to ERRO, keeping the raw
     * code and reason phrase for error messages.
     */
    private RespostaTransacaoEcommerce tratarResposta(ClientResponse clientResponse) throws UnicoMensagemUsuarioException {
        RespostaTransacaoEcommerce resposta = new RespostaTransacaoEcommerce();
        StatusTransacaoEcommerce status;
        JSONObject json = null;
        JSONArray arrayJsonRetorno = null;
        try {
            int intStatus = clientResponse.getStatus();
            if(intStatus == 200) {
                status = StatusTransacaoEcommerce.ENVIADO;
                if(clientResponse.hasEntity()) {
                    String entity = clientResponse.getEntity(String.class);
                    if(!Util.stringNullOrEmpty(entity)) {
                        try {
                            // A 200 body is read as a JSON array first, so "[...]" fills
                            // arrayRetorno and "{...}" fails here and is parsed as an object
                            // below.
                            arrayJsonRetorno = new JSONArray(entity);
                        } catch (JSONException jsonException) {
                            // A 200 body that is neither an array nor an object throws a
                            // JSONException here, which the outer catch wraps without a status.
                            json = new JSONObject(entity);
                        }
                    }
                }
            } else if(intStatus == 422){
                status = StatusTransacaoEcommerce.ERRO_VALIDACAO;
                // A 422 body is expected to be a JSON object; it is what callers parse into
                // ShopResponse to read the error list.
                String entity = clientResponse.getEntity(String.class);
                if(!Util.stringNullOrEmpty(entity)) {
                    json = new JSONObject(entity);
                }
            } else {
                // For other status codes the body is never read, so retorno and arrayRetorno
                // remain null.
                status = StatusTransacaoEcommerce.ERRO;
            }

        } catch (JSONException e) {
            throw new UnicoMensagemUsuarioException(PatchModel.IiIIiiiiiiIiiI(""), InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""));
        }
        resposta.setStatus(status);
        resposta.setRetorno(json);
        resposta.setArrayRetorno(arrayJsonRetorno);
        resposta.setCodigoStatus(clientResponse.getStatus());
        // The message is the standard HTTP reason phrase, for example "Unprocessable Entity" for
        // 422, and callers copy it into error text.
        resposta.setMensagem(clientResponse.getStatusInfo().getReasonPhrase());
        return resposta;
    }

    /**
     * Uses a separate client for a single lookup keyed by the app key, and returns the portal
     * address that enviar passes to the real OAuth2 client.
     */
    private String getEnderecoServidorPortal(Client client, String appKey) throws UnicoMensagemUsuarioException {
        OAuth2Client oAuth2Client = new OAuth2Client(client, "", "", "", "", "");

        ClientResponse oAuth2ClientResponse =
                oAuth2Client.getOAuth2ClientResponse("", "" + appKey, null, false);

        // fromStatusCode returns null for codes JAX-RS does not list, and those also take the
        // error branch.
        Response.Status response = Response.Status.fromStatusCode(oAuth2ClientResponse.getStatus());

        String retorno;
        if(response == Response.Status.OK) {
            retorno = oAuth2ClientResponse.getEntity(String.class);
            // The last character of the body is dropped, so a body of n characters yields its
            // first n - 1.
            retorno = retorno.substring(0, retorno.length()-1);

        } else {
            String erro;
            try {
                // On failure the body is read as a portal error object to get a message; if that
                // conversion fails, the exception carries only the generic text.
                ResponseErrorUniplusShop responseErrorUniplusShop = JSONUtil.getObject(oAuth2ClientResponse.getEntity(String.class), ResponseErrorUniplusShop.class);
                erro = responseErrorUniplusShop.getMessage();
            } catch (ConverterException e) {
                erro = null;
            }
            String msgErro = erro != null ? PatchModel.IiIIiiiiiiIiiI("") + erro : "";
            throw new UnicoMensagemUsuarioException(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI("") + msgErro );
        }

        return retorno;
    }

    @Override
    public ResultadoGerarPedido salvarPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade consumidorFinal, Entidade vendedor, Entidade canalVendas, ConfiguracaoEcommerce configuracao) {
        return null;
    }

    @Override
    public PedidoDavEcommerce getPedido(Sessao sessao, PedidoEcommerce pedido, Entidade entConsumidor, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoGerarPedido resultado) {
        return null;
    }

    @Override
    public void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem) {

    }

    @Override
    public void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoObjetoEcommerce produtoEcommerceWeb, ListenerAtualizarProgresso listenerAtualizarProgresso, ResultadoSincronizarProdutos resultadoSincronizarProdutos, ConversorImagem conversorImagem) {

    }

    @Override
    public void enviarDadosPedidoEcommerce(Sessao sessao, AbstractDav dav, ConfiguracaoEcommerce configuracaoEcommerce, ResultadoConsultaPedidos resultado) {

    }

    @Override
    public PedidoEcommerce consultarPedidoPorId(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, AbstractDav dav, ResultadoConsultaPedidos resultado) {

        return null;
    }
}
