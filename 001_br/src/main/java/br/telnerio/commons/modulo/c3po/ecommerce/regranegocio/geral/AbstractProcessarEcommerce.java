/*
 * Drives the shared e-commerce synchronization flows. It selects products that need sending and
 * pushes them out, refreshes the status of stored orders (DAVs or faturamento Pedidos) against the
 * marketplace, and saves newly imported orders. It also computes the stock, price and
 * kit-component figures those exchanges carry. Integration-specific steps such as
 * consultarPedidoPorId, cadastrarProdutoNoEcommerce and getNovosPedido are called from these
 * flows, and several protected methods here do nothing by default so integrations can replace
 * them. Change detection compares the millis and the price fingerprint stored on each
 * ProdutoEcommerce by atualizarProdutoEcommercePorStatus. HTTP traffic goes through enviar,
 * invocarMetodo and tratarRetorno, with retries, a static per-account throttle and optional
 * communication logs.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.core.util.UnicoSFTP;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.domain.regranegocio.ProdutoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusPedidoEcommerce;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoTransacaoFinanceiraEcommerceException;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.b2c.IdentificadorPendenteTransacaoFinanceiraRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerceFilialEstoque;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.SaldoEstoque;
import br.telnerio.commons.domain.pojo.SaldoLocalEstoque;
import br.telnerio.commons.domain.pojo.b2c.RoteadorTransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EscopoCondicaoPagamento;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import java.util.Optional;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.CepCommonRN;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import java.util.Comparator;
import org.apache.commons.lang3.StringUtils;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraStatus;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.b2c.RoteadorTransacaoFinanceiraRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import java.time.LocalDateTime;
import java.util.UUID;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.DavItemCommonRN;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import java.util.Collections;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.PromocaoVariacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoHierarquiaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;
import java.util.Arrays;
import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.ecommerce.PerguntasRespostasEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.bridge.ContextoHolder;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.pvdav.regranegocio.GeradorDav;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.net.SocketTimeoutException;
import java.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.ecommerce.IdentificadorPendenteEcommerce;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.domain.regranegocio.ecommerce.IdentificadorPendenteEcommerceRN;
import br.telnerio.commons.domain.regranegocio.ecommerce.RoteadorEcommerceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.entidade.ConfiguracaoLimiteCredito;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.LogSincronizacaoEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.LimiteCreditoFormaPgmtoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {
    /**
     * One rate-limit tracker shared by every instance of every integration in the process.
     * aguardarLimiteRequisicoes keys it with getChaveControleRequisicoes, so the per-minute quota
     * is counted per tenant and configuration rather than globally.
     */
    private static final ControleRequisicoesEcommerce CONTROLE_REQUISICOES = new ControleRequisicoesEcommerce();
    protected final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Created on first use by getWrapperComunicationService and then reused for every client this
     * instance builds and every payload it encrypts.
     */
    private WrapperComunicationService wrapperComunicationService;

    protected WrapperComunicationService getWrapperComunicationService() {
        return wrapperComunicationService == null ? (wrapperComunicationService = new WrapperComunicationService()) : wrapperComunicationService;
    }

    protected String montaUrl(ServicoEcommerce servicoEcommerce, Map<String, Object> mapa) {
        return montaUrl(servicoEcommerce, mapa, null);
    }

    /**
     * Fills the service URL template by replacing every literal occurrence of each map key with
     * the text of its value. For example, key {id} mapped to 42 turns a template ending in
     * /orders/{id} into /orders/42. Keys are applied in the map's iteration order, so a key that
     * is a substring of another can depend on that order. A null or empty map returns the template
     * unchanged.
     */
    protected String montaUrl(ServicoEcommerce servicoEcommerce, Map<String, Object> mapa, ConfiguracaoEcommerce configuracaoEcommerce) {
        String url = servicoEcommerce.getUrl();
        if (!Util.mapNullOrEmpty(mapa)) {
            Set entries = mapa.entrySet();

            Map.Entry entrada;
            // The replacement sits in the update clause of the for loop, so it runs right after
            // each entry is read and url accumulates every substitution.
            for (Iterator it = entries.iterator(); it.hasNext(); url = url.replace((CharSequence) entrada.getKey(), entrada.getValue().toString())) {
                entrada = (Map.Entry) it.next();
            }
        }
        return url;
    }

    /**
     * The stored password is Base64 text. It is decoded to bytes and turned back into a string
     * with Util.byteArrayToString before it is used for authentication.
     */
    protected String getSenha(ConfiguracaoEcommerce configuracaoEcommerce) {
        return Util.byteArrayToString(Base64.getDecoder().decode(configuracaoEcommerce.getSenha().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Reads through the CacheSistema pojo cache. getConfiguracaoEcommerce, in contrast, queries
     * ConfiguracaoEcommerceCommonRN directly and throws when the id is unknown.
     */
    protected ConfiguracaoEcommerce carregarConfiguracao(Long idConfiguracao) {
        return (ConfiguracaoEcommerce) CacheSistema.getInstance().getPojo(ConfiguracaoEcommerceCommonRN.getInstance(), idConfiguracao);
    }

    /**
     * Uploads every e-commerce image of the product by SFTP and returns the public links grouped
     * by variation code. Failures never abort the loop: oversize images and upload errors are
     * added to resultado, and processing continues with the next image. A null product, or a
     * product without e-commerce images, yields an empty map.
     */
    protected Map<String, List<String>> upLoadImagensPublico(Sessao sessao, Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Map<String, List<String>> mapaImagensLink = new HashMap();
        if (produto != null) {
            List<ProdutoImagem> listaImagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
            if (!Util.listNullOrEmpty(listaImagens)) {
                for (ProdutoImagem imagem : listaImagens) {
                    // A null file means the converter, the stored bytes and the stored path
                    // produced nothing. Such an image is skipped without adding an error.
                    File arquivo = this.getArquivoImagem(imagem, conversorImagem);
                    if (arquivo == null) {
                        continue;
                    }
                    // The size is the file length divided by Util.MIL_VINTE_QUATRO, rounded
                    // half-even and then truncated to scale zero. It is compared with
                    // getMaxImagemSize: with the default limit of 5000, a result of 5001 is
                    // rejected and exactly 5000 passes.
                    BigDecimal tamanhoArquivo = new BigDecimal(arquivo.length()).divide(Util.MIL_VINTE_QUATRO, RoundingMode.HALF_EVEN).setScale(1024 & 2048, RoundingMode.DOWN);
                    BigDecimal tamanhoMaximoImagem = new BigDecimal(this.getMaxImagemSize(sessao));
                    if (tamanhoArquivo.compareTo(tamanhoMaximoImagem) > 0) {
                        resultado.addErro(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + produto + InformacaoProtocolo.IiIIiiiiiiIiiI("") + imagem.getDescricao() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + tamanhoMaximoImagem + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
                    } else {
                        try {
                            String link = this.enviaArquivoFTP(produto, arquivo, imagem, resultado);
                            if (!Util.stringNullOrEmpty(link)) {
                                // Images with a null or zero variation code share one default key.
                                // Every other image is keyed by its variation number as text, so
                                // callers can attach links per variation.
                                String codigoVariacao = "";
                                if (!Util.intNullOuZero(imagem.getCodigoVariacao())) {
                                    codigoVariacao = String.valueOf(imagem.getCodigoVariacao());
                                }

                                List<String> listaLinks = mapaImagensLink.get(codigoVariacao);
                                // A list is created the first time a key appears. Later links for
                                // the same variation are appended in the order
                                // buscarImagensEcommerce returned the images.
                                if (Util.listNullOrEmpty(listaLinks)) {
                                    listaLinks = new ArrayList();
                                    mapaImagensLink.put(codigoVariacao, listaLinks);
                                }

                                listaLinks.add(link);
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            resultado.addErro(e.getMessage());
                        }
                    }
                }
            }
        }
        return mapaImagensLink;
    }

    /**
     * Resolves an image to a local file in priority order: the converter when one is given, else
     * the stored bytes written to a new temporary file, else the stored path. Returns null when
     * the image has neither bytes nor a path and no converter was supplied.
     */
    protected File getArquivoImagem(ProdutoImagem imagem, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        File arquivo = null;
        if (conversorImagem != null) {
            arquivo = conversorImagem.getImagem(imagem.getCaminhoImagem());
        } else {
            try {
                if (imagem.getImagem() != null) {
                    // The temporary file is named from the product id and the image id. Its suffix
                    // comes from the format ImageIO detects in the bytes, so the extension matches
                    // the actual content.
                    arquivo = File.createTempFile(
                            imagem.getIdProduto().toString().concat(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")).concat(imagem.getId().toString()),
                            InformacaoProtocolo.IiIIiiiiiiIiiI("").concat(this.getFormatoImagem(imagem.getImagem()))
                    );
                    Util.byteArray2File(imagem.getImagem(), arquivo);
                } else if (!Util.stringNullOrEmpty(imagem.getCaminhoImagem())) {
                    arquivo = new File(imagem.getCaminhoImagem());
                }
            } catch (Throwable e) {
                // Any failure here, including an unrecognized format reported by getFormatoImagem,
                // is rethrown as one user-message exception with the original cause attached.
                throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), e);
            }
        }

        return arquivo;
    }

    /**
     * Sends one image by SFTP and returns its public link. Returns null when the file or the
     * ProdutoImagem is null, or when the transfer fails. The remote name repeats the product id
     * and image id plus the detected format. The folder is the principal licence CNPJ with some
     * characters stripped, so each licence writes into its own directory.
     */
    protected String enviaArquivoFTP(Produto produto, File imagem, ProdutoImagem produtoImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (imagem != null && produtoImagem != null) {
            String linkImagem = null;
            // The whole file is read again to detect the format. The extension therefore follows
            // the content even when a converter produced the file.
            String nomeArquivo = produto.getId().toString().concat(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")).concat(produtoImagem.getId().toString()).concat(InformacaoProtocolo.IiIIiiiiiiIiiI("").concat(this.getFormatoImagem(Util.file2ByteArray(imagem))));
            String pasta = LicencaManager.getInstance().getLicencaPrincipal().getCnpj().replace(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), "").replace("", "").replace("", "");
            ParametrosSFTPRecursosExternos parametrosSFTPRecursosExternos = new ParametrosSFTPRecursosExternos();
            parametrosSFTPRecursosExternos.setServidor(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            parametrosSFTPRecursosExternos.setUsuario(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            parametrosSFTPRecursosExternos.setSenha(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            parametrosSFTPRecursosExternos.setPorta(22);
            parametrosSFTPRecursosExternos.setPastaRaizFTP(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            parametrosSFTPRecursosExternos.setPrefixoLink(null);
            UnicoSFTP unicoSFTP = new UnicoSFTP(parametrosSFTPRecursosExternos);
            unicoSFTP.setArquivoOrigem(imagem.getPath());
            unicoSFTP.setNomeArquivoDestino(nomeArquivo);
            unicoSFTP.setDiretorioDestino(pasta);
            // The expression evaluates to true, so the remote directory is created when it does
            // not exist.
            unicoSFTP.setCriarDiretorioDestino(true ^ false);
            unicoSFTP.setEnviarComEnderecoCompleto(true);
            // UnicoSFTP receives up to three attempts with a one-second wait between them. Only
            // its final error text, if any, reaches this method.
            unicoSFTP.setTentativas(3);
            unicoSFTP.setMillisegundoEspera(1000);
            String erro = unicoSFTP.enviarArquivoEcommerce();
            // A null or empty error text means success. The link is then a fixed prefix, the
            // folder and the file name joined together.
            if (Util.stringNullOrEmpty(erro)) {
                linkImagem = InformacaoProtocolo.IiIIiiiiiiIiiI("").concat(pasta).concat("").concat(nomeArquivo);
            } else {
                // Upload failures are recorded on resultado instead of being thrown. Callers only
                // see a null link and continue with the other images.
                resultado.addErro(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                        .concat(String.valueOf(produto))
                        .concat(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
                        .concat(String.valueOf(produtoImagem.getDescricao()))
                        .concat(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
                        .concat(erro)
                        .concat(InformacaoProtocolo.IiIIiiiiiiIiiI("")));
            }

            return linkImagem;
        } else {
            return null;
        }
    }

    /**
     * Upload size limit read from filial property 409. A null or zero property keeps the default
     * of 5000, which upLoadImagensPublico compares with its truncated size figure.
     */
    protected int getMaxImagemSize(Sessao sessao) {
        int maxSize = 5000;
        int propInt = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 409);
        if (!Util.intNullOuZero(propInt)) {
            maxSize = propInt;
        }

        return maxSize;
    }

    /**
     * Refreshes every stored order this configuration still follows. Then, only on a full run with
     * no codes requested, getNovosPedido imports new orders. Each stored order is handled on its
     * own, and any failure adds an error line with the order code before moving on. An order the
     * marketplace no longer returns goes to trataStatusPedido. Otherwise the remote status is
     * compared, and when isAtualizarPedidoEcommerce agrees the order is updated locally, its data
     * is sent back with enviarDadosPedidoEcommerce, and consisteAtualizacaoPedido checks it again.
     */
    @Override
    public ResultadoConsultaPedidos getSincronizarPedidos(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, List<Long> numProgramaVenda) throws UnicoMensagemUsuarioException {
        List<String> pedidosNovos = new ArrayList();
        ResultadoConsultaPedidos resultadoConsultaPedidos = new ResultadoConsultaPedidos();
        resultadoConsultaPedidos.setTipoDocumentoDAV(configuracaoEcommerce.getTipoDocumentoDav());
        List<AbstractDav> pedidos = this.buscaListaPedidoDavAtualizarEcommerce(configuracaoEcommerce, numProgramaVenda);
        if (!Util.listNullOrEmpty(pedidos)) {
            resultadoConsultaPedidos.setQuantidadePedidosConsultados(pedidos.size());

            for (AbstractDav dav : pedidos) {
                try {
                    // getTokenAcesso runs before every order. Its return value is not kept, and
                    // the base version returns null without doing anything.
                    this.getTokenAcesso(sessao, configuracaoEcommerce);
                    PedidoEcommerce pedidoEcommerce = this.consultarPedidoPorId(sessao, configuracaoEcommerce, dav, resultadoConsultaPedidos);
                    if (pedidoEcommerce == null) {
                        this.trataStatusPedido(sessao, configuracaoEcommerce, dav, resultadoConsultaPedidos);
                    } else {
                        StatusPedidoEcommerce status = this.retornaStatusPedidoParaEcommerce(
                                sessao, configuracaoEcommerce, dav, null, pedidoEcommerce);
                        if (this.isAtualizarPedidoEcommerce(dav, status)) {
                            try {
                                // The remote order is stored on the DAV as JSON text, the same
                                // field getPedidoEcommerce later reads back for faturamento
                                // Pedidos.
                                this.atualizaDadosEcommercePedido(sessao, dav, status,
                                        JSONUtil.getJSONObject(pedidoEcommerce).toString(),
                                        resultadoConsultaPedidos);
                                this.enviarDadosPedidoEcommerce(sessao, dav, configuracaoEcommerce, resultadoConsultaPedidos);
                            } catch (UnicoMensagemUsuarioException e) {
                                resultadoConsultaPedidos.addErros(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                                        + dav.getCodigo()
                                        + InformacaoProtocolo.IiIIiiiiiiIiiI("")
                                        + e.getMessage());
                            }
                            // The consistency check runs even when the update above failed
                            try {
                                // The order is queried from the marketplace again, so a status
                                // that changed while the update ran is still applied in the same
                                // pass.
                                this.consisteAtualizacaoPedido(sessao, configuracaoEcommerce, dav, resultadoConsultaPedidos);
                            } catch (UnicoMensagemUsuarioException e) {
                                resultadoConsultaPedidos.addErros(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                                        + dav.getCodigo()
                                        + InformacaoProtocolo.IiIIiiiiiiIiiI("")
                                        + e.getMessage());
                            }
                        }
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    resultadoConsultaPedidos.addErros(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                            + dav.getCodigo()
                            + InformacaoProtocolo.IiIIiiiiiiIiiI("")
                            + e.getMessage());
                }
            }
        }

        // New orders are fetched only on a full run. When specific DAV codes were passed in, only
        // those orders are refreshed.
        if (Util.listNullOrEmpty(numProgramaVenda)) {
            this.getNovosPedido(sessao, configuracaoEcommerce, resultadoConsultaPedidos, pedidosNovos);
        }

        resultadoConsultaPedidos.setDescricaoConfiguracao(configuracaoEcommerce.getTipoIntegracao().getDescricao() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getNome());
        // Messages added to pedidosNovos during getNovosPedido are merged into a single error
        // entry, one message per line.
        resultadoConsultaPedidos.addErros(pedidosNovos.stream().collect(Collectors.joining(Util.newLine())));
        return resultadoConsultaPedidos;
    }

    /**
     * Required-field check run before a product is sent. The base accepts every product.
     */
    protected void validaCamposObrigatoriosProduto(Produto produto) throws UnicoMensagemUsuarioException {
    }

    /**
     * Authentication step for integrations that need one. The base returns null, and callers
     * ignore the returned value.
     */
    protected String getTokenAcesso(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        return null;
    }


    /**
     * Padroniza o loading de produtos. Caso seja necessário utilizar uma
     * lógica de sincronização de produtos diferenciada para a integração em
     * questão, deve-se sobrescrever esse método.
     */
    @Override
    public ResultadoSincronizarProdutos getProdutos(Sessao sessao, Long idConfiguracao, List<Long> idsProdutos, ListenerAtualizarProgresso listener, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        // Each ProdutoEcommerce row is first saved with a status, AGUARDANDO_SINCRONIZACAO when it
        // had none, and then checked by isAtualizarProduto. A row that needs work is created
        // remotely when it has no e-commerce code and updated otherwise, and only after that is it
        // marked SINCRONIZADO. A row whose Produto cannot be loaded is saved but produces no
        // result entry.
        Produto produto;
        ResultadoSincronizarProdutos retorno;
        ConfiguracaoEcommerce configuracaoEcommerce;
        TipoResultadoSincronizar resultadoSincronizar;
        configuracaoEcommerce = getConfiguracaoEcommerce(idConfiguracao);
        retorno = new ResultadoSincronizarProdutos();
        // The list is empty when the integration type does not synchronize. The method then
        // returns an empty result without saving any row.
        List<ProdutoEcommerce> produtosEcommerce = buscarListaProdutoEcommerceAtualizar(configuracaoEcommerce, idsProdutos);
        if (Util.listNullOrEmpty(produtosEcommerce)) {
            return retorno;
        }
        for (ProdutoEcommerce produtoEcommerceAtual : produtosEcommerce) {
            resultadoSincronizar = TipoResultadoSincronizar.SINCRONIZADO;
            produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(produtoEcommerceAtual.getIdProduto());
            try {
                if (produtoEcommerceAtual.getStatusSincronizacao() == null) {
                    produtoEcommerceAtual.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
                }
                alteraProdutoEcommerce(sessao, produtoEcommerceAtual);
                if (produto != null) {
                    if (listener != null) {
                        listener.setLabelAcao(InformacaoProtocolo.IiIIiiiiiiIiiI("") + produto);
                    }
                    // Raises a user exception when packaging and variations conflict. That
                    // exception lands in the INCONSISTENCIA branch below, so the row is marked
                    // PENDENCIA.
                    verificaInconsistenciaEmbalagemVariacao(produto, configuracaoEcommerce);
                    if (isAtualizarProduto(sessao, configuracaoEcommerce, produtoEcommerceAtual, produto)) {
                        validaCamposObrigatoriosProduto(produto);
                        getTokenAcesso(sessao, configuracaoEcommerce);
                        // An empty remote code means the product was never created on the
                        // marketplace.
                        if (Util.stringNullOrEmpty(produtoEcommerceAtual.getCodigoProdutoEcommerce())) {
                            cadastrarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerceAtual, listener, retorno, conversorImagem);
                        } else {
                            atualizarProdutoNoEcommerce(sessao, configuracaoEcommerce, produto, produtoEcommerceAtual, null, listener, retorno, conversorImagem);
                        }
                        //Algumas integrações necessitam de um delay (comunicando com a API de acordo com as configurações do ambiente.)
                        if (configuracaoEcommerce.getTipoIntegracao().equals(TipoIntegracaoEcommerce.HUB2B)) {
                            // The pause is getTempoEsperaProduto seconds converted to
                            // milliseconds. For example, a value of 2 gives a 2000 ms wait after
                            // each product sent to HUB2B.
                            Util.espera(configuracaoEcommerce.getTempoEsperaProduto() * 1000);
                        }
                        retorno.addResultadoSincronizacao(produto, resultadoSincronizar);
                        // Stored only after the remote call succeeds, so the saved millis and
                        // price fingerprint describe what was actually sent.
                        atualizarProdutoEcommerceSucesso(sessao, configuracaoEcommerce, produtoEcommerceAtual, produto);
                    } else {
                        resultadoSincronizar = TipoResultadoSincronizar.IGNORADO;
                        retorno.addResultadoSincronizacao(produto, resultadoSincronizar);
                    }
                }
            } catch (UnicoServicoIndisponivelException ex) {
                retorno.addResultadoSincronizacao(produto, TipoResultadoSincronizar.AGUARDANDO_SINCRONIZACAO);
                atualizarProdutoEcommerceAguardandoSincronizacao(sessao, produtoEcommerceAtual);
                retorno.addErro(ex.getMessage());
            } catch (final UnicoMensagemUsuarioException ex) {
                retorno.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);
                atualizarProdutoEcommerceInconsistencia(sessao, configuracaoEcommerce, produtoEcommerceAtual, ex.getMessage());
                retorno.addErro(ex.getMessage());
            } catch (final Throwable ex) {
                retorno.addResultadoSincronizacao(produto, TipoResultadoSincronizar.INCONSISTENCIA);
                String mensagem = (!Util.stringNullOrEmpty(ex.getMessage()) ? ex.getMessage() : "");
                retorno.addErro(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getTipoIntegracao().getDescricao() + InformacaoProtocolo.IiIIiiiiiiIiiI("") + mensagem);
                return retorno;
            }
        }
        return retorno;
    }

    protected void consisteGravarPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoEcommerce pedidoEcommerce, ResultadoConsultaPedidos resultado, List<String> mensagens) throws UnicoMensagemUsuarioException {
        consisteGravarPedido(sessao, configuracao, pedidoEcommerce, null, null, null, resultado, mensagens);
    }

    /**
     * Imports one marketplace order. The pre-processing step runs first, then the synced counter
     * is increased before the save is attempted, then the order is saved and post-processing runs.
     * A successful save is reported back to the marketplace and counted as new. Warnings go to
     * resultado and save errors go into mensagens rather than being thrown.
     */
    protected void consisteGravarPedido(Sessao sessao, ConfiguracaoEcommerce configuracao, PedidoEcommerce pedidoEcommerce, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, ResultadoConsultaPedidos resultado, List<String> mensagens) throws UnicoMensagemUsuarioException {
        preProcessarDadosPedido(sessao, pedidoEcommerce, configuracao);
        resultado.setQuantidadePedidosSincronizados(resultado.getQuantidadePedidosSincronizados() + 1);
        ResultadoGerarPedido resultadoImportacao;
        try {
            resultadoImportacao = salvarPedido(sessao, pedidoEcommerce, cliente, entidadeRemessa, transportadora, configuracao);
        } catch (UnicoTransacaoFinanceiraEcommerceException transacaoException) {
            // A payment method without a route is recorded as a pending identifier for this
            // configuration. The exception is then rethrown to the caller.
            IdentificadorPendenteTransacaoFinanceiraRN.getInstance().gravar(sessao, transacaoException.getMetodoPagamento(), configuracao.getId());
            throw transacaoException;
        } catch (UnicoMensagemUsuarioException e) {
            throw e;
        }
        // Runs only when the save did not throw.
        postProcessarDadosPedido(sessao, pedidoEcommerce, configuracao, mensagens);
        if (resultadoImportacao != null) {
            if (resultadoImportacao.isSucesso()) {
                enviarMarcarPedidoImportadoNoEcommerce(configuracao, resultadoImportacao.getPedido(), resultadoImportacao);
                resultado.setQuantidadeNovosPedidos(resultado.getQuantidadeNovosPedidos() + 1);
            }
            if (resultadoImportacao.isContemAvisos()) {
                resultado.addAviso(resultadoImportacao.getAvisos());
            }
            if (resultadoImportacao.isContemErros()) {
                mensagens.add(resultadoImportacao.getErros());
            }
        }
    }

    /**
     * Builds the order with getPedido. When that yields a DAV, the method attaches the delivery
     * entity and the carrier, then writes the optional financial transaction and the DAV in one
     * transaction under a table lock. The result carries the DAV only when it ended up with an id.
     */
    protected ResultadoGerarPedido salvarPedido(Sessao sessao, PedidoEcommerce pedidoEcommerce, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        ResultadoGerarPedido resultado = new ResultadoGerarPedido();
        PedidoDavEcommerce pedidoDav = getPedido(sessao, pedidoEcommerce, cliente, configuracao, resultado);
        if (pedidoDav != null && pedidoDav.isPedido()) {
            AbstractDav<?> dav = pedidoDav.getPedido();
            if (entidadeRemessa != null) {
                dav.setIdEntidadeRemessaECommerce(entidadeRemessa.getId());
            }
            if (transportadora != null) {
                dav.setIdTransportadora(transportadora.getId());
            }
            // Write mode passed to gravarPedidoDav: 0 for a DAV without an id and 1 for one
            // already stored.
            int tipoGravacao = (Util.longNullOuZero(dav.getId()) ? 0 : 1);
            // The DAV table is locked through SemaforoRN before the transaction begins.
            SemaforoRN.getInstance().travarTabela(sessao, DavRN.getInstance().getTabela());
            try {
                beginTransaction();
                // The transaction is written first because gravarTransacaoFinanceira sets its id
                // on the DAV, and that id has to be on the DAV before it is saved.
                if (pedidoDav.isTransacaoFinanceira()) {
                    gravarTransacaoFinanceira(sessao, pedidoDav.getTransacaoFinanceira(), dav, configuracao);
                }
                gravarPedidoDav(tipoGravacao, sessao, dav);
                commit();
            } catch (UnicoMensagemUsuarioException e) {
                rollback();
                throw e;
            }
            if (!Util.longNullOuZero(dav.getId())) {
                resultado.setPedido(dav);
            }
        }
        return resultado;
    }

    /**
     * Called after a successful import. The base does nothing.
     */
    protected void enviarMarcarPedidoImportadoNoEcommerce(ConfiguracaoEcommerce configuracao, AbstractDav pedido, ResultadoGerarPedido resultado) {
    }

    protected void atualizaDadosEcommercePedido(Sessao sessao, AbstractDav pedido, StatusPedidoEcommerce status, String jsonPedido, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        atualizaDadosEcommercePedido(sessao, pedido, status, null, null, null, null, null, null, jsonPedido, resultado);
    }

    protected void atualizaDadosEcommercePedido(Sessao sessao, AbstractDav pedido, StatusPedidoEcommerce status, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, BigDecimal valorFrete, BigDecimal valorAcrescimo, String objNotaECommerce, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        atualizaDadosEcommercePedido(sessao, pedido, status, cliente, entidadeRemessa, transportadora, valorFrete, valorAcrescimo, objNotaECommerce, null, resultado);
    }

    /**
     * Applies a remote status, plus any supplied data, to a stored order and saves it. When the
     * new or the stored e-commerce status is a cancellation and the DAV is not itself cancelled,
     * the order is cancelled with cancelarPedidoFaturamentoEcommerce and the method returns. If
     * that cancellation fails, the status becomes CANCELAMENTO_PENDENTE and the normal path stores
     * it. Null or zero arguments leave their fields untouched, and a non-zero freight also sets
     * TipoFrete.TERCEIROS.
     */
    protected void atualizaDadosEcommercePedido(Sessao sessao, AbstractDav pedido, StatusPedidoEcommerce status, Entidade cliente, Entidade entidadeRemessa, Entidade transportadora, BigDecimal valorFrete, BigDecimal valorAcrescimo, String objNotaECommerce, String jsonPedido, ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        // The cache is cleared first so lookups made during the update read current data.
        CacheSistema.getInstance().limparCache();
        // Snapshot taken before any change. comprarPedido compares it with the updated DAV to
        // count the orders whose status moved.
        AbstractDav<?> davOriginal = (AbstractDav<?>) pedido.clonar();
        if ((status.in(StatusPedidoEcommerce.CANCELADO, StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)
                || pedido.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELADO, StatusPedidoEcommerce.CANCELAMENTO_PENDENTE))
                && !pedido.getStatus().in(StatusDAV.CANCELADO, StatusDAV.CANCELADO_PDV)) {
            try {
                pedido.setIdStatusPedidoEcommerce(status);
                // This path returns without calling gravarPedidoDav. Saving is left to
                // cancelarPedidoFaturamentoEcommerce.
                cancelarPedidoFaturamentoEcommerce(sessao, pedido);
                comprarPedido(pedido, davOriginal, resultado);
                return;
            } catch (UnicoMensagemUsuarioException e) {
                // The method falls through to the normal update so the pending cancellation is
                // still stored. The exception itself is not reported.
                status = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
            }
        }
        pedido.setIdStatusPedidoEcommerce(status);
        if (cliente != null) {
            pedido.setIdCliente(cliente.getId());
        }
        if (entidadeRemessa != null) {
            pedido.setIdEntidadeRemessaECommerce(entidadeRemessa.getId());
        }
        if (transportadora != null) {
            pedido.setIdTransportadora(transportadora.getId());
        }
        if (!Util.stringNullOrEmpty(objNotaECommerce)) {
            pedido.setObjNotaECommerce(objNotaECommerce);
        }
        if (!Util.bigDecimalNullOrZero(valorFrete)) {
            pedido.setValorFrete(valorFrete);
            pedido.setTipoFrete(TipoFrete.TERCEIROS);
        }
        if (!Util.bigDecimalNullOrZero(valorAcrescimo)) {
            pedido.setValorAcrescimo(valorAcrescimo);
        }
        if (!Util.stringNullOrEmpty(jsonPedido)) {
            pedido.setJsonPedidoEcommerce(jsonPedido);
        }
        comprarPedido(pedido, davOriginal, resultado);
        gravarPedidoDav(1, sessao, pedido);
    }

    /**
     * Cancels a stored order locally. A Pedido that already has a nota fiscal is refused;
     * otherwise PedidoRN checks it and cancels it. A Dav still in PDV status only gets
     * CANCELAMENTO_PENDENTE. A Dav neither in PDV nor with a nota generated becomes CANCELADO,
     * unless it is already CANCELADO_PDV, and a pending e-commerce cancellation becomes CANCELADO.
     * Every Dav is saved with DavRN.alterar. A null DAV, or any other document type, does nothing.
     */
    protected void cancelarPedidoFaturamentoEcommerce(Sessao sessao, AbstractDav dav) throws UnicoMensagemUsuarioException {
        if (dav == null) {
            return;
        }
        if (dav instanceof Pedido) {
            //Se o pedido já tiver com nota gerada não poderá ser cancelado
            if (!Util.longNullOuZero(dav.getIdNotaFiscal())) {
                throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }
            PedidoRN.getInstance().verificarSePodeCancelar(dav.getId());
            PedidoRN.getInstance().cancelarPedidoFaturamento(sessao, (Pedido) dav);
        } else if (dav instanceof Dav) {
            Dav dav2 = (Dav) dav;
            if (StatusDAV.PDV.equals(dav2.getStatus())) {
                dav2.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE);
            } else if (!dav2.getStatus().in(StatusDAV.PDV, StatusDAV.NOTAFISCAL_GERADA)) {
                if (!dav2.getStatus().in(StatusDAV.CANCELADO_PDV)) {
                    dav2.setStatus(StatusDAV.CANCELADO);
                }
                if (StatusPedidoEcommerce.CANCELAMENTO_PENDENTE.equals(dav2.getIdStatusPedidoEcommerce())) {
                    dav2.setIdStatusPedidoEcommerce(StatusPedidoEcommerce.CANCELADO);
                }
            }
            DavRN.getInstance().alterar(dav2, sessao);
        }
    }


    /**
     * Stock to publish for one EAN or one packaging. A fixed-stock product with an EAN takes the
     * EAN's share from EstoqueFixoValores. A packaging takes the value computed for it. Everything
     * else reads real balances for the EAN's variation, or variation 0 without an EAN. Negative
     * results are clamped to zero.
     */
    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, ProdutoEan produtoEan, Embalagem embalagem, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce productEcommerce, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        BigDecimal saldo;
        if (estoqueFixoValores != null && productEcommerce != null && productEcommerce.isEstoqueFixo() && produtoEan != null) {
            saldo = estoqueFixoValores.getValorBigDecimal(produtoEan);
        } else if (embalagem != null && estoqueFixoValores != null) {
            saldo = estoqueFixoValores.getValorBigDecimal(embalagem);
        } else {
            Integer variacao = produtoEan != null ? produtoEan.getVariacao() : 0;
            saldo = getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, productEcommerce);
        }

        if (BigDecimal.ZERO.compareTo(saldo) > 0) {
            saldo = BigDecimal.ZERO;
        }

        return saldo;
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, ProdutoEan produtoEan, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, produtoEan, null, configuracaoEcommerce, produtoEcommerce, estoqueFixoValores);
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce productEcommerce) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, null, productEcommerce);
    }

    /**
     * Balance for the configuration's single filial. It is the projected balance when saldo
     * previsto is enabled, the local-stock balance when a local estoque applies, and otherwise the
     * filial balance. variacao must not be null here; callers pass 0 for the product itself.
     */
    protected BigDecimal getSaldoProdutoPorFilial(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        // Null unless the LOCAL_ESTOQUE feature is active. In that case it is the configuration's
        // local estoque, which can also be null.
        Long idLocalEstoque = getIdLocalEstoque(configuracaoEcommerce);
        if (configuracaoEcommerce.isEnviarSaldoPrevisto()) {

            return ProdutoRN.getInstance().getSaldoPrevistoEstoque(configuracaoEcommerce.getIdFilial(), idLocalEstoque, produto.getId(), variacao.intValue(), null, (Long) null);

        } else if (!Util.longNullOuZero(idLocalEstoque)) {
            return SaldoLocalEstoqueRN.getInstance().getQuantidade(idLocalEstoque, variacao, produto.getId());
        } else {

            return ProdutoRN.getInstance().getSaldoEstoque(sessao, configuracaoEcommerce.getIdFilial(), produto.getId(), variacao.intValue());
        }
    }

    /**
     * Sums the balance of every filial/local pair listed on the configuration, projected or
     * current according to isEnviarSaldoPrevisto. An empty list gives zero.
     */
    protected BigDecimal getSaldoProdutoTodasFiliais(Produto produto, int variacao, ConfiguracaoEcommerce configuracaoEcommerce) {
        BigDecimal quantidade = BigDecimal.ZERO;
        if (!Util.listNullOrEmpty(configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque())) {
            for (ConfiguracaoEcommerceFilialEstoque configuracaoEcommerceFilialEstoque : configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque()) {
                if (configuracaoEcommerce.isEnviarSaldoPrevisto()) {
                    quantidade = quantidade.add(ProdutoRN.getInstance().getSaldoPrevistoEstoque(configuracaoEcommerceFilialEstoque.getIdFilial(), configuracaoEcommerceFilialEstoque.getIdLocalEstoque(), produto.getId(), variacao, (Long) null, null, null));
                } else {
                    quantidade = quantidade.add(ProdutoRN.getInstance().getSaldoEstoque(configuracaoEcommerceFilialEstoque.getIdFilial(), configuracaoEcommerceFilialEstoque.getIdLocalEstoque(), variacao, produto.getId()));
                }
            }
        }

        return quantidade;
    }



    /**
     * Counts how many whole kits the components can form. Each component's balance is divided by
     * the quantity one kit uses and truncated, and the smallest result wins. For example, 10 units
     * of a component used 3 per kit give 3, and a second component with 5 units used once per kit
     * cannot raise that, so the kit shows 3. Components with a null or zero quantity are skipped.
     * A product without components gives zero, and the loop stops early once any component yields
     * zero.
     */
    protected BigDecimal getQuantidadeDisponivelKit(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        BigDecimal quantidadeDisponivelKit = BigDecimal.ZERO;
        List<Kit> listaKit = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
        if (!Util.listNullOrEmpty(listaKit)) {
            quantidadeDisponivelKit = new BigDecimal(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            // The kit quantity is limited by the component with the lowest available balance
            for (Kit kit : listaKit) {
                if (Util.bigDecimalNullOrZero(kit.getQuantidade()))
                    continue;
                // Component balance for variation 0 on this configuration. No advert or
                // ProdutoEcommerce is passed, so fixed-stock settings never apply to components.
                BigDecimal saldo = getSaldoEstoque(sessao, ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(kit.getIdproduto()), Integer.valueOf(0), configuracaoEcommerce, null, null);
                // The division runs at 100 decimal places and is then cut to scale zero with
                // ROUND_DOWN, so a partial kit never counts.
                BigDecimal quantidadeDisponivelKitTemp = saldo.divide(kit.getQuantidade(), 100, BigDecimal.ROUND_HALF_EVEN);
                quantidadeDisponivelKitTemp = quantidadeDisponivelKitTemp.setScale(0, BigDecimal.ROUND_DOWN);
                if (quantidadeDisponivelKit.compareTo(quantidadeDisponivelKitTemp) > 0) {
                    quantidadeDisponivelKit = quantidadeDisponivelKitTemp;
                }
                if (BigDecimal.ZERO.compareTo(quantidadeDisponivelKit) == 0) {

                    break;
                }
            }
        }
        return quantidadeDisponivelKit;
    }

    /**
     * Spreads a product's fixed quantity across its EANs. The per-EAN share is the quantity
     * divided by the factor from EstoqueFixoValores, rounded up at one decimal and then truncated
     * to an int. The leftover is added on top of one share to give sobraVariacao. With 10 units
     * and a factor of 3, the share is 3 (3.4 truncated), the leftover is 10 - 9 = 1, and
     * sobraVariacao is 4. Returns null unless the product has fixed stock and at least one EAN.
     */
    protected EstoqueFixoValores getValoresFixoRateadoProdutoEan(ProdutoEcommerce produtoEcommerce, List<ProdutoEan> productEan) {
        EstoqueFixoValores estoqueFixoValores = null;
        if (produtoEcommerce != null && produtoEcommerce.isEstoqueFixo() && !Util.listNullOrEmpty(productEan)) {
            estoqueFixoValores = new EstoqueFixoValores(productEan, new ArrayList<>());
            int valorRateado = produtoEcommerce.getQuantidadeFixa().divide(BigDecimal.valueOf(estoqueFixoValores.getFatorRateio().intValue()), 1, RoundingMode.UP).intValue();
            int sobraDivisao = produtoEcommerce.getQuantidadeFixa().subtract(BigDecimal.valueOf(valorRateado * estoqueFixoValores.getFatorRateio().intValue())).intValue();

            estoqueFixoValores.setValorRateio(valorRateado);
            estoqueFixoValores.setSobraVariacao(valorRateado + sobraDivisao);
        }

        return estoqueFixoValores;
    }

    /**
     * Same split as getValoresFixoRateadoProdutoEan, but driven by the advert's quantity. For 10
     * units and a factor of 4, the share is 2 (2.5 truncated), the leftover is 2, and
     * sobraVariacao is 4.
     */
    protected EstoqueFixoValores getValoresFixoRateadoAnuncio(ProdutoEcommerceAnuncio anuncio, List<ProdutoEan> productEan) {
        EstoqueFixoValores estoqueFixoValores = null;
        if (anuncio != null && anuncio.isEstoqueFixo() && !Util.listNullOrEmpty(productEan)) {
            estoqueFixoValores = new EstoqueFixoValores(productEan, new ArrayList<>());
            int valorRateado = anuncio.getQuantidadeAnuncio().divide(BigDecimal.valueOf(estoqueFixoValores.getFatorRateio().intValue()), 1, RoundingMode.UP).intValue();
            int sobraDivisao = anuncio.getQuantidadeAnuncio().subtract(BigDecimal.valueOf(valorRateado * estoqueFixoValores.getFatorRateio().intValue())).intValue();

            estoqueFixoValores.setValorRateio(valorRateado);
            estoqueFixoValores.setSobraVariacao(valorRateado + sobraDivisao);
        }

        return estoqueFixoValores;
    }

    /**
     * Packaging version of the split. The share and leftover are computed, and the fixed quantity
     * stored, only when the product has fixed stock; otherwise only the supplied quantity is
     * stored. Returns null when the product is missing or the packaging list is null or empty.
     */
    protected EstoqueFixoValores getValoresFixoRateadoProdutoEmbalagem(ProdutoEcommerce productEcommerce, List<Embalagem> embalagens, BigDecimal quantidade) {
        EstoqueFixoValores estoqueFixoValores = null;
        if (productEcommerce != null && !Util.listNullOrEmpty(embalagens)) {
            estoqueFixoValores = new EstoqueFixoValores(new ArrayList<>(), embalagens);

            if (productEcommerce.isEstoqueFixo()) {
                int valorRateado = productEcommerce.getQuantidadeFixa().divide(BigDecimal.valueOf(estoqueFixoValores.getFatorRateio().intValue()), 1, RoundingMode.UP).intValue();
                int sobraDivisao = productEcommerce.getQuantidadeFixa().subtract(BigDecimal.valueOf(valorRateado * estoqueFixoValores.getFatorRateio().intValue())).intValue();

                estoqueFixoValores.setValorRateio(valorRateado);
                estoqueFixoValores.setSobraVariacao(valorRateado + sobraDivisao);
                estoqueFixoValores.setQuantidade(productEcommerce.getQuantidadeFixa());
            } else {
                estoqueFixoValores.setQuantidade(quantidade);
            }
        }

        return estoqueFixoValores;
    }

    /**
     * Derives the person type and ICMS contributor type from the document number. A CNPJ makes the
     * client JURIDICA and fills a missing razão social from the name, cut to 60 characters. Its
     * contributor type then comes from the state registration: none gives NAO_CONTRIBUINTE, a
     * cleaned value equal to a fixed constant gives CONTRIBUINTE_ISENTO, and digits only give
     * CONTRIBUINTE_ICMS. Any other text leaves the type unchanged. Anything that is not a CNPJ is
     * FISICA and NAO_CONTRIBUINTE. A null client is ignored.
     */
    protected void setTipoPessoaCliente(Entidade cliente) {
        if (cliente == null) {
            return;
        }

        if (CPFCNPJ.isCNPJ(cliente.getCnpjCpf())) {
            cliente.setTipoPessoa(TipoPessoa.JURIDICA);

            if (Util.stringNullOrEmpty(cliente.getRazaoSocial())) {
                cliente.setRazaoSocial(Util.substringSePossivel(cliente.getNome(), 60));
            }

            if (Util.stringNullOrEmpty(cliente.getInscricaoEstadual())) {
                cliente.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
            } else {
                String ie = Util.limpaMascara(cliente.getInscricaoEstadual(), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")).trim();
                if ("".equalsIgnoreCase(ie)) {
                    cliente.setTipoContribuinte(TipoContribuinte.CONTRIBUINTE_ISENTO);
                } else if (Util.isApenasNumeros(ie)) {
                    cliente.setTipoContribuinte(TipoContribuinte.CONTRIBUINTE_ICMS);
                }
            }
        } else {
            cliente.setTipoPessoa(TipoPessoa.FISICA);
            cliente.setTipoContribuinte(TipoContribuinte.NAO_CONTRIBUINTE);
        }
    }


    /**
     * Resolves the payment condition id in this order: the id on the financial route; a condition
     * of VENDA or COMPRA_VENDA scope whose description equals the typed text, ignoring case and
     * accents; the configuration default; a condition found by installment count; and finally a
     * newly created VENDA condition for that count. The last step inserts a row, so each
     * installment count that matches nothing adds one condition the first time it appears.
     */
    protected Long condicaoPagamento(Sessao sessao, int qtdeParcelas, String condicaoPagamentoDigitada, ConfiguracaoEcommerce configuracao, RoteadorTransacaoFinanceira financeira) throws UnicoMensagemUsuarioException {
        Long idCondicaoPagamento = null;
        if (financeira != null && !Util.longNullOuZero(financeira.getIdCondicaoPagamento())) {
            idCondicaoPagamento = financeira.getIdCondicaoPagamento();
        } else {
            if (!Util.stringNullOrEmpty(condicaoPagamentoDigitada)) {
                List<CondicaoPagamento> pagamentos = CondicaoPagamentoRN.getInstance().buscaListaCondicaoDigitada(condicaoPagamentoDigitada);
                if (!Util.listNullOrEmpty(pagamentos)) {
                    // Conditions outside the sales scopes are removed, so an imported order cannot
                    // take a purchase-only condition.
                    pagamentos.removeIf((pagamento) -> {
                        return (!pagamento.getEscopo().in(new AbstractEnum[] { EscopoCondicaoPagamento.VENDA, EscopoCondicaoPagamento.COMPRA_VENDA }));
                    });
                    String condicaoDigitada = Util.removerAcentos(condicaoPagamentoDigitada).toLowerCase();
                    Optional<CondicaoPagamento> pagamento;
                    if ((pagamento = pagamentos.stream().filter(((cp) -> Util.removerAcentos(cp.getDescricao().toLowerCase()).compareToIgnoreCase(condicaoDigitada) == 0)).findFirst()).isPresent()) {
                        idCondicaoPagamento = pagamento.get().getId();
                    }
                }
            }
            if (Util.longNullOuZero(idCondicaoPagamento)) {
                if (!Util.longNullOuZero(configuracao.getIdCondicaoPagamento())) {
                    idCondicaoPagamento = configuracao.getIdCondicaoPagamento();
                } else {
                    CondicaoPagamento condicao;
                    if ((condicao = CondicaoPagamentoRN.getInstance().buscarPorParcelas(qtdeParcelas, new EscopoCondicaoPagamento[] { EscopoCondicaoPagamento.VENDA, EscopoCondicaoPagamento.COMPRA_VENDA })) == null) {
                        CondicaoPagamento pagamento = new CondicaoPagamento();
                        // The new condition gets a unique code from CondicaoPagamentoRN and a
                        // description built from the installment count, worded differently for one
                        // installment and for several.
                        pagamento.setCodigo(CondicaoPagamentoRN.getInstance().getCodigoUnico(sessao));
                        pagamento.setDescricao(InformacaoProtocolo.IiIIiiiiiiIiiI("") + qtdeParcelas + (qtdeParcelas > 1 ? RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") : InformacaoProtocolo.IiIIiiiiiiIiiI("")));
                        pagamento.setParcelas(qtdeParcelas);
                        pagamento.setEscopo(EscopoCondicaoPagamento.VENDA);
                        pagamento.setTipo(1);
                        idCondicaoPagamento = CondicaoPagamentoRN.getInstance().incluir(pagamento, sessao);
                    } else {
                        idCondicaoPagamento = condicao.getId();
                    }
                }
            }
        }
        return idCondicaoPagamento;
    }

    protected void alteraProdutoEcommerce(Sessao sessao, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {
        ProdutoEcommerceCommonRN.getInstance().alterar(produtoEcommerce, sessao);
    }

    /**
     * Zero millis makes isAtualizarProdutoPorAlteracao return true on the next run, so the product
     * is retried.
     */
    protected void atualizarProdutoEcommerceAguardandoSincronizacao(Sessao sessao, ProdutoEcommerce produtoEcommerce) throws UnicoMensagemUsuarioException {
        produtoEcommerce.setMillisAtualizacaoProduto(0L);
        produtoEcommerce.setMotivoInconsistencia("");
        produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.AGUARDANDO_SINCRONIZACAO);
        this.alteraProdutoEcommerce(sessao, produtoEcommerce);
    }

    protected void atualizarProdutoEcommerceSucesso(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto) throws UnicoMensagemUsuarioException {
        this.atualizarProdutoEcommercePorStatus(sessao, configuracaoEcommerce, produtoEcommerce, produto, TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
    }

    /**
     * Records a send with the given status. It stores the server time in millis, the current
     * dates, the current price fingerprint and an empty inconsistency, so the next run compares
     * against what was just sent.
     */
    protected void atualizarProdutoEcommercePorStatus(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto, TipoStatusSincronizacaoProdutoEcommerce tipoStatusSincronizacaoProdutoEcommerce) throws UnicoMensagemUsuarioException {
        produtoEcommerce.setMillisAtualizacaoProduto(getCurrentTimeMillisServidor());
        produtoEcommerce.setDataUtilmaAtualizacao(DataHoraFactory.getData());
        produtoEcommerce.setDataHoraUltimaAtualizacao(DataHoraFactory.getDataHora());
        produtoEcommerce.setControleAtualizacao(getControleAtualizacao(produto, configuracaoEcommerce));
        produtoEcommerce.setMotivoInconsistencia("");
        produtoEcommerce.setStatusSincronizacao(tipoStatusSincronizacaoProdutoEcommerce);
        this.alteraProdutoEcommerce(sessao, produtoEcommerce);
    }

    /**
     * Marks the row PENDENCIA with the message and moves its millis to server time.
     * isAtualizarProdutoPorAlteracao alone will then not select it again until the product's own
     * millis passes this value.
     */
    protected void atualizarProdutoEcommerceInconsistencia(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, String motivoInconsistencia) throws UnicoMensagemUsuarioException {
        produtoEcommerce.setMillisAtualizacaoProduto(getCurrentTimeMillisServidor());
        produtoEcommerce.setMotivoInconsistencia(motivoInconsistencia);
        produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA);
        this.alteraProdutoEcommerce(sessao, produtoEcommerce);
    }

    /**
     * Rows to process: the given ids when supplied; otherwise up to the configuration's limit, or
     * the integration type's default when that limit is null or zero. An integration type that
     * does not synchronize gets an empty list.
     */
    protected List<ProdutoEcommerce> buscarListaProdutoEcommerceAtualizar(ConfiguracaoEcommerce configuracaoEcommerce, List<Long> idsProdutoEcommerce) {
        List<ProdutoEcommerce> produtoEcommerces = new ArrayList();
        if (configuracaoEcommerce.getTipoIntegracao().isSincroniza()) {
            if (!Util.listNullOrEmpty(idsProdutoEcommerce)) {
                produtoEcommerces = ProdutoEcommerceCommonRN.getInstance().buscarListaProdutoEcommerceParaAtualizar(configuracaoEcommerce.getId(), configuracaoEcommerce.getIdFilial(), idsProdutoEcommerce);
            } else {
                int limiteSincronizacao = !Util.intNullOuZero(configuracaoEcommerce.getLimiteSincronizacaoProduto()) ? configuracaoEcommerce.getLimiteSincronizacaoProduto() : configuracaoEcommerce.getTipoIntegracao().getQuantidadePadraoSincronizacao();
                produtoEcommerces = ProdutoEcommerceCommonRN.getInstance().buscarListaProdutoEcommerceParaAtualizar(configuracaoEcommerce.getId(), configuracaoEcommerce.getIdFilial(), Integer.valueOf(limiteSincronizacao));
            }
        }
        return produtoEcommerces;

    }

    /**
     * Advert version of isAtualizarProduto. The checks are evaluated in the same order and stop at
     * the first one that returns true.
     */
    protected boolean isAtualizarAnuncio(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        if (produto == null || (configuracaoEcommerce == null)) {
            return false;
        } else if (isAtualizarProdutoPorAlteracao(produto, produtoEcommerce, produtoEcommerceAnuncio) || isAtualizarProdutoKitPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, produtoEcommerceAnuncio) || isAtualizarProdutoPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, produtoEcommerceAnuncio) || isAtualizarProdutoPorPreco(produto, produtoEcommerce, configuracaoEcommerce)) {
            return true;
        }
        return false;
    }

    /**
     * A product is sent when any check fires: catalogue change, kit component stock, its own
     * stock, or price fingerprint. A null product or null configuration means no update.
     */
    protected boolean isAtualizarProduto(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, Produto produto) throws UnicoMensagemUsuarioException {
        if (produto == null || (configuracaoEcommerce == null)) {
            return false;
        } else if (isAtualizarProdutoPorAlteracao(produto, produtoEcommerce, null) || isAtualizarProdutoKitPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, null) || isAtualizarProdutoPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce) || isAtualizarProdutoPorPreco(produto, produtoEcommerce, configuracaoEcommerce)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when all of these hold: the item already has a remote code, a send time
     * is recorded, the product has not changed since that time, and a price fingerprint was
     * stored. Missing any of them forces an update. The remote code is taken from the advert when
     * one is given, otherwise from the ProdutoEcommerce. Example: product millis 1000 against a
     * saved 1200 means no update; 1300 means an update.
     */
    protected boolean isAtualizarProdutoPorAlteracao(Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        if ((produtoEcommerceAnuncio != null ? !Util.stringNullOrEmpty(produtoEcommerceAnuncio.getCodigoProdutoEcommerce()) : !Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce()))
                && !Util.longNullOuZero(produtoEcommerce.getMillisAtualizacaoProduto())
                && produto.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) <= 0
                && !Util.stringNullOrEmpty(produtoEcommerce.getControleAtualizacao())) {
            return false;
        }
        return true;
    }

    protected boolean isAtualizarProdutoPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) {
        return this.isAtualizarProdutoPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, null);
    }

    /**
     * Identifica se houve alterações no estoque disponível para o produto, através dos saldos
     */
    protected boolean isAtualizarProdutoPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        // Fixed stock always counts as a change, so such items are sent again on every run.
        if (isAtualizarEstoqueFixo(produtoEcommerceAnuncio, produtoEcommerce)) {
            return true;
        }
        boolean retorno = false;
        List<SaldoLocalEstoque> listaSaldoLocalEstoque = new ArrayList();
        // Without a filial/local list, a single entry is built from the configuration's own filial
        // and local estoque, so both setups go through the same loop.
        List<ConfiguracaoEcommerceFilialEstoque> listaConfiguracaoEcommerceFilialEstoque = new ArrayList();
        if (!Util.listNullOrEmpty(configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque())) {
            listaConfiguracaoEcommerceFilialEstoque = configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque();
        } else {
            ConfiguracaoEcommerceFilialEstoque configuracaoEcommerceFilialEstoque = new ConfiguracaoEcommerceFilialEstoque();
            configuracaoEcommerceFilialEstoque.setIdConfiguracaoEcommerce(configuracaoEcommerce.getId());
            configuracaoEcommerceFilialEstoque.setIdFilial(configuracaoEcommerce.getIdFilial());
            configuracaoEcommerceFilialEstoque.setIdLocalEstoque(configuracaoEcommerce.getIdLocalEstoque());
            listaConfiguracaoEcommerceFilialEstoque.add(configuracaoEcommerceFilialEstoque);
        }
        if (!Util.listNullOrEmpty(listaConfiguracaoEcommerceFilialEstoque)) {
            for (ConfiguracaoEcommerceFilialEstoque filialEstoque : listaConfiguracaoEcommerceFilialEstoque) {
                // A local estoque reads SaldoLocalEstoque for variation 0. A filial without a
                // local estoque has its balance wrapped in a SaldoLocalEstoque that carries only
                // millis and variation, so both kinds can be sorted together.
                if (!Util.longNullOuZero(filialEstoque.getIdLocalEstoque())) {
                    SaldoLocalEstoque saldoLocalEstoque = SaldoLocalEstoqueRN.getInstance().buscarSaldoLocalEstoque(filialEstoque.getIdLocalEstoque(), produto.getId(), 0);
                    if (saldoLocalEstoque != null) {
                        listaSaldoLocalEstoque.add(saldoLocalEstoque);
                    }
                } else if (!Util.longNullOuZero(filialEstoque.getIdFilial()) && Util.longNullOuZero(filialEstoque.getIdLocalEstoque())) {
                    SaldoEstoque saldoEstoque = SaldoEstoqueRN.getInstance().buscarSaldoEstoque(filialEstoque.getIdFilial(), produto.getId(), 0);
                    if (saldoEstoque != null) {
                        SaldoLocalEstoque saldoLocalEstoque = new SaldoLocalEstoque();
                        saldoLocalEstoque.setCurrentTimeMillis(saldoEstoque.getCurrentTimeMillis());
                        saldoLocalEstoque.setVariacao(saldoEstoque.getVariacao());
                        listaSaldoLocalEstoque.add(saldoLocalEstoque);
                    }
                }
            }
        }
        if (!Util.listNullOrEmpty(listaSaldoLocalEstoque)) {
            // saldos mais recentes primeiro
            listaSaldoLocalEstoque.sort((a, b) -> Util.compararObjetos(b.getCurrentTimeMillis(), a.getCurrentTimeMillis()));
            Optional<SaldoLocalEstoque> saldoLocalEstoqueAtual;
            // Only variation 0 balances are considered. Because the list is sorted newest first,
            // this is the most recent balance change across all the listed places.
            SaldoLocalEstoque saldoLocalEstoque = (saldoLocalEstoqueAtual = listaSaldoLocalEstoque.stream().filter(saldo -> {
                if (saldo.getVariacao().compareTo(Integer.valueOf(0)) == 0) {
                    return true;
                }
                return false;
            }).findFirst()).orElse(null);
            // The product has changed when that balance is newer than the last product send. An
            // advert also counts as changed when it has no millis of its own or the balance is
            // newer than its millis.
            retorno = (saldoLocalEstoque != null && saldoLocalEstoque.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) > 0);
            if (!retorno && produtoEcommerceAnuncio != null) {
                retorno = (Util.longNullOuZero(produtoEcommerceAnuncio.getCurrentTimeMillis()) || (saldoLocalEstoque != null && saldoLocalEstoque.getCurrentTimeMillis().compareTo(produtoEcommerceAnuncio.getCurrentTimeMillis()) > 0));
            }
        }
        // With saldo previsto enabled, a DAV item newer than the last send also counts as a
        // change, because the projected figure depends on DAV items.
        if (!retorno && configuracaoEcommerce.isEnviarSaldoPrevisto()) {
            retorno = DavItemRN.getInstance().getUltimoMillisDavPorIdProduto(produto.getId()).compareTo(produtoEcommerce.getMillisAtualizacaoProduto()) > 0;
        }
        return retorno;
    }

    protected boolean isAtualizarProdutoKitPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) {
        return this.isAtualizarProdutoKitPorEstoque(sessao, produto, produtoEcommerce, configuracaoEcommerce, null);
    }


    /*
     * ######## Regras de atualização ########
     *
     */

    protected boolean isAtualizarProdutoKitPorEstoque(Sessao sessao, Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio produtoEcommerceAnuncio) {
        if (produto.isKit()) {
            final List<Kit> listaKit = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
            if (!Util.listNullOrEmpty(listaKit)) {
                for (final Kit kit : listaKit) {
                    final boolean atualiza = isAtualizarProdutoPorEstoque(sessao, ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(kit.getIdproduto()), produtoEcommerce, configuracaoEcommerce, produtoEcommerceAnuncio);
                    if (atualiza) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Compares the stored fingerprint with a freshly built one from getControleAtualizacao. Any
     * text difference triggers an update, for example a changed promotion end time or a changed
     * variation price.
     */
    protected boolean isAtualizarProdutoPorPreco(Produto produto, ProdutoEcommerce produtoEcommerce, ConfiguracaoEcommerce configuracaoEcommerce) {
        final String controle = this.getControleAtualizacao(produto, configuracaoEcommerce);
        final String controleAnterior = produtoEcommerce.getControleAtualizacao();
        if (controleAnterior.compareTo(controle) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a text fingerprint of the price the shop should show. It starts with the base price;
     * when a promotion applies it adds the promotion id, the start and end times when present, and
     * the promotional price for the product or for each e-commerce variation. Without a promotion
     * it stops after the base price. Without a ProdutoPreco the result is empty.
     */
    protected String getControleAtualizacao(Produto produto, ConfiguracaoEcommerce configuracaoEcommerce) {
        final StringBuilder resultado = new StringBuilder();
        final ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracaoEcommerce);
        if (produtoPreco != null) {
            resultado.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
                    .append(produtoPreco.getPreco())
                    .append("");

            if (Util.longNullOuZero(produtoPreco.getIdPromocao())) {
                return resultado.toString();
            } else {
                resultado.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
                        .append(produtoPreco.getIdPromocao().toString().trim())
                        .append("");

                final Promocao promocao = PromocaoCommonRN.getInstance().buscarPorId(produtoPreco.getIdPromocao());
                if (promocao != null) {
                    if (promocao.getDataInicial() != null) {
                        resultado.append(Util.formataDataHora(promocao.getDataInicial(), ""))
                                .append("");
                    }
                    if (promocao.getDataFinal() != null) {
                        resultado.append(Util.formataDataHora(promocao.getDataFinal(), ""))
                                .append("");
                    }
                }
            }

            final List<ProdutoEan> eans = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
            if (Util.listNullOrEmpty(eans)) {
                resultado.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
                        .append(produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN))
                        .append("");
            } else {
                // Variations are sorted so the fingerprint does not depend on query order.
                // Otherwise the same prices could produce a different string and trigger a
                // needless update.
                eans.sort(Comparator.comparing(ProdutoEan::getVariacao));
                for (final ProdutoEan ean : eans) {
                    final ProdutoPreco precoVar = this.precoPromocaoVariacao(produtoPreco, produto, ean.getVariacao());
                    // Variations without a promotional price are left out of the fingerprint.
                    if (precoVar == null || Util.bigDecimalNullOrZero(precoVar.getPrecoPromocao())) {
                        continue;
                    }
                    resultado.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
                            .append(ean.getVariacao())
                            .append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
                            .append(precoVar.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN))
                            .append("");
                }
            }
        }
        return resultado.toString();
    }
    /*
     *
     * ########## Buscas ##########
     *
     */

    /**
     * Método responsável por buscar um tipo de documento financeiro baseado no código de pagamento.
     */
    protected Long buscarTipoDocumentoFinanceiro(Sessao sessao, String codigoPagamento, ConfiguracaoEcommerce configuracaoEcommerce, RoteadorTransacaoFinanceira roteadorTransacaoFinanceira) {
        // 1 - Verificar se tem roteador e se tem um tipo financeiro cadastrado.
        if (roteadorTransacaoFinanceira != null && !Util.longNullOuZero(roteadorTransacaoFinanceira.getIdTipoDocumentoFinanceiro())) {
            return roteadorTransacaoFinanceira.getIdTipoDocumentoFinanceiro();
        }

        // 2 - Verificar se a forma de pagamento esta devidamente cadastrado no sistema.
        Long idTipoDocumentoFinanceiro = null;
        // Steps 2 to 4 run only when a payment code is given. An empty code returns null without
        // trying the configuration default.
        if (!Util.stringNullOrEmpty(codigoPagamento)) {
            final String codigoPagtoSemAcento = Util.removerAcentos(codigoPagamento).toUpperCase();
            // The candidates are the receivable document types. Both the exact match and the
            // similarity search use this list.
            final List<TipoDocumentoFinanceiro> tiposFiltrados = TipoDocumentoFinanceiroRN.getInstance().getTiposDocumentosFinanceirosPorTipo(sessao, TipoFinanceiro.RECEBER);

            final Optional<TipoDocumentoFinanceiro> achou = tiposFiltrados.stream().filter(
                    financeiro -> {
                        if (Util.removerAcentos(financeiro.getDescricao().toUpperCase()).compareToIgnoreCase(codigoPagtoSemAcento) == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }).findFirst();

            if (achou.isPresent()) {
                return achou.get().getId();
            }

            // 3 - Verificar se tem um tipo padrão cadastrado no sistema.
            if (!Util.longNullOuZero(configuracaoEcommerce.getIdTipoDocumentoFinanceiro())) {
                return configuracaoEcommerce.getIdTipoDocumentoFinanceiro();
            }

            // 4 - Tentar localizar por semelhança
            int leven = Integer.MAX_VALUE;
            // Keeps the first type with the smallest Levenshtein distance between its accent-free
            // uppercase description and the code as received. A non-empty list therefore always
            // yields an id here.
            for (final TipoDocumentoFinanceiro financeiro : tiposFiltrados) {
                final int dist = StringUtils.getLevenshteinDistance(Util.removerAcentos(financeiro.getDescricao()).toUpperCase(), codigoPagamento);
                if (dist < leven) {
                    leven = dist;
                    idTipoDocumentoFinanceiro = financeiro.getId();
                }
            }
        }

        return idTipoDocumentoFinanceiro;
    }

    /**
     * Returns false only for the state whose code equals a fixed constant. Null or any other state
     * means delivery and pickup data are sent.
     */
    protected boolean isInformarDadosEntregaRetirada(Estado estado) {
        boolean entregaRetirada = true;
        if (estado != null && estado.getCodigo().equalsIgnoreCase(InformacaoProtocolo.IiIIiiiiiiIiiI(""))) {
            entregaRetirada = false;
        }
        return entregaRetirada;
    }

    /**
     * Método responsável por buscar um país
     */
    protected Long buscaPaisPorNome(String nomePais, Estado estado) throws UnicoMensagemUsuarioException {
        // Resolves a country id by name first. If that fails, a two- or three-letter name is tried
        // as an ISO code. For the state with a fixed code, the state's own country is used last.
        // An empty name returns 0, and a non-empty name that resolves to nothing throws.
        Long idPais = 0L;
        if (!Util.stringNullOrEmpty(nomePais)) {
            String livre = Util.removerAcentos(nomePais.toUpperCase().trim());

            Pais pais = PaisRN.getInstance().buscarPorNome(livre);

            if (pais == null) {
                // Length decides the extra lookup: two letters try ISO alpha-2 and three letters
                // try alpha-3. Any other length relies on the name search alone.
                if (livre.length() == 2) {
                    pais = PaisRN.getInstance().buscarPorIsoAlpha2(livre);
                } else if (livre.length() == 3) {
                    pais = PaisRN.getInstance().buscarPorIsoAlpha3(livre);
                }
            }

            if (pais != null) {
                idPais = pais.getId();
            }

            if (Util.longNullOuZero(idPais) && estado != null && estado.getCodigo().equalsIgnoreCase(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))) {
                idPais = estado.getIdPais();
            }

            if (Util.longNullOuZero(idPais)) {
                throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + livre + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }
        }

        return idPais;
    }

    /**
     * Two-character input is looked up as a state code, and anything longer or shorter as a state
     * name. When neither matches, a fixed fallback state code is looked up. Empty input returns
     * null.
     */
    protected Estado buscarEstado(String estado) {
        Estado uf = null;
        if (!Util.stringNullOrEmpty(estado)) {
            if (estado.length() == 2) {
                uf = EstadoRN.getInstance().buscarPorCodigo(estado);
            } else {
                uf = EstadoRN.getInstance().buscarPorNome(estado);
            }

            if (uf == null) {
                uf = EstadoRN.getInstance().buscarPorCodigo(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            }
        }
        return uf;
    }

    /**
     * Looks the city up by exact name within idEstado. When it is missing and cadastrar is true,
     * the city is inserted; otherwise a missing city is returned as null.
     */
    protected Cidade buscarCadastrarCidade(Sessao sessao, String cidade, Long idEstado, boolean cadastrar) throws UnicoMensagemUsuarioException {
        Cidade oCidade = CidadeRN.getInstance().buscarPorNome(cidade, idEstado);
        if (oCidade == null && cadastrar) {
            oCidade = new Cidade();
            oCidade.setNome(cidade);
            oCidade.setIdEstado(idEstado);
            CidadeRN.getInstance().gravar(0, oCidade, sessao);
        }
        return oCidade;
    }


    /**
     * Builds an approved TransacaoFinanceira from a payment route without saving it. It requires
     * an intermediador registered for the partner. Unless the route's entity is PROPRIO, it also
     * requires a card administrator that has an entity. A missing authorization code is replaced
     * by a random UUID, so the identifier is never empty. Rate, installment flag and due term are
     * copied from the route.
     */
    protected TransacaoFinanceira gerarTransacaoFinanceira(RoteadorTransacaoFinanceira roteadorTransacaoFinanceira,
            ParceiroIntegracao parceiro, Integer parcelas, BigDecimal valorOperacao, LocalDateTime dataHoraAprovacao, String bin, String finalCartao, String autorizacao) throws UnicoMensagemUsuarioException {
        TransacaoFinanceiraEntidade entidade = roteadorTransacaoFinanceira.getEntidade();
        Long idAdministradoraCartao = roteadorTransacaoFinanceira.getIdAdministradoraCartao();
        TransacaoFinanceiraMeioPagamento meioPagamento = roteadorTransacaoFinanceira.getMeioPagamento();
        IntermediadorMarketplace intermediador = IntermediadorMarketplaceRN.getInstance().buscarPorParceiro(parceiro);
        if (intermediador == null) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
                    RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                    + parceiro.getDescricao());
        }
        if (!TransacaoFinanceiraEntidade.PROPRIO.equals(entidade) && Util.longNullOuZero(idAdministradoraCartao)) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
                    RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                    + meioPagamento.getDescricao());
        }

        if (Util.stringNullOrEmpty(autorizacao)) {
            autorizacao = UUID.randomUUID().toString();
        }
        // Looked up for PROPRIO routes as well. When found, its entity is set on the transaction
        // below.
        AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(idAdministradoraCartao);

        TransacaoFinanceira transacaoFinanceira = new TransacaoFinanceira();
        transacaoFinanceira.setValor(valorOperacao);
        transacaoFinanceira.setIdentificador(autorizacao);
        transacaoFinanceira.setMeioPagamento(meioPagamento);
        transacaoFinanceira.setDataHoraAprovacao(dataHoraAprovacao);
        transacaoFinanceira.setIdAdmCarteiraDigital(idAdministradoraCartao);
        if (!TransacaoFinanceiraEntidade.PROPRIO.equals(entidade)
                && (administradoraCartao == null || Util.longNullOuZero(administradoraCartao.getIdEntidade()))) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""),
                    RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")
                    + entidade.getDescricao()
                    + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        }
        if (administradoraCartao != null) {
            transacaoFinanceira.setIdEntidade(administradoraCartao.getIdEntidade());
        }
        transacaoFinanceira.setCartaoCreditoBin(bin);
        transacaoFinanceira.setCartaoCredito4(finalCartao);
        transacaoFinanceira.setParcelas(parcelas);
        transacaoFinanceira.setEntidade(entidade);
        transacaoFinanceira.setDataHora(DataHoraFactory.getDataHora());
        transacaoFinanceira.setStatus(TransacaoFinanceiraStatus.APROVADO);
        transacaoFinanceira.setIdIntermediadorMarketplace(intermediador.getId());
        transacaoFinanceira.setTaxa(roteadorTransacaoFinanceira.getTaxa());
        transacaoFinanceira.setParcelado(roteadorTransacaoFinanceira.isParcelado());
        transacaoFinanceira.setPrazoVencimentoFinanceiro(roteadorTransacaoFinanceira.getPrazoVencimentoFinanceiro());
        return transacaoFinanceira;
    }

    /**
     * Saves the transaction and links its id to the DAV. When the transaction is not the company's
     * own, its financial entries are generated for the configuration's filial, or the session's
     * when the configuration has none, and for the configuration's account. salvarPedido calls
     * this inside its transaction, before the DAV is written.
     */
    public void gravarTransacaoFinanceira(Sessao sessao, TransacaoFinanceira transacaoFinanceira, AbstractDav abstractDav, ConfiguracaoEcommerce configuracao)
            throws UnicoMensagemUsuarioException {
        Long idTransacaoFinanceira = TransacaoFinanceiraRN.getInstance().incluir(transacaoFinanceira, sessao);
        abstractDav.setIdTransacaoFinanceira(idTransacaoFinanceira);

        if (!transacaoFinanceira.isFinanceiroProprio()) {
            Long idFilial = configuracao.getIdFilial() != null ? configuracao.getIdFilial() : sessao.getIdFilial();
            FinanceiroDadoRN.getInstance().geraFinanceiroTransacaoFinanceira(sessao, idFilial, transacaoFinanceira,
                    configuracao.getIdContaCorrente(), transacaoFinanceira.getIdAdmCarteiraDigital(), transacaoFinanceira.getParcelas().intValue(), false);
        }
    }

    /**
     * Finds the payment route for a marketplace payment identifier, which is required. When no
     * route exists, UnicoTransacaoFinanceiraEcommerceException carries the normalized identifier,
     * and consisteGravarPedido records it as pending.
     */
    protected RoteadorTransacaoFinanceira getRoteadorTransacaoFinanceira(ConfiguracaoEcommerce configuracao, String identificador)
            throws UnicoMensagemUsuarioException {

        if (Util.stringNullOrEmpty(identificador)) {
            throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
                    InformacaoProtocolo.IiIIiiiiiiIiiI(""));
        }
        // Identificador normalizado: sem acentos, em minusculas e sem espacos nas bordas.
        RoteadorTransacaoFinanceira resp = RoteadorTransacaoFinanceiraRN.getInstance().buscarPorIdentificador(configuracao.getId(), Util.removerAcentos(identificador).toLowerCase().trim());

        if (resp == null) {
            throw new UnicoTransacaoFinanceiraEcommerceException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
                    InformacaoProtocolo.IiIIiiiiiiIiiI("")
                    + identificador
                    + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), Util.removerAcentos(identificador).toLowerCase().trim());
        }
        return resp;
    }

    /**
     * Expands a kit line into component lines, using the Pedido variant or the Dav variant
     * according to the document being built. Other document types get no component lines.
     */
    protected void adicionarItensKit(Sessao sessao, GeradorAbstractDav dav, Produto produtoKit, AbstractDavItem itemOrigem, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        AbstractDav abstractDav = dav.getAbstractDav();
        if (abstractDav instanceof Pedido) {
            adicionarItensKitPedido(sessao, dav, produtoKit, itemOrigem, configuracao);
        } else if (abstractDav instanceof Dav) {
            adicionarItensKitDav(sessao, dav, produtoKit, itemOrigem, configuracao);
        }
    }

    /**
     * Adds one Pedido line per kit component and then spreads the parent line's value across them.
     * A component's quantity is its kit quantity times the parent quantity, at six decimals. Its
     * unit price is the parent's price split by the component's share of the kit list total. When
     * the parent unit price exceeds that list total, the line's price field takes the split price.
     * Otherwise it keeps the list price, and calcularRateioTotalKit turns the gap into discounts.
     */
    protected void adicionarItensKitPedido(Sessao sessao, GeradorAbstractDav dav, Produto produtoKit, AbstractDavItem itemOrigem, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        List<AbstractDavItem<?>> itensDav = new ArrayList<>();
        List<Kit> kits = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produtoKit.getId());
        // Must run before the totals below, because it fills each Kit's unit, price and total from
        // current prices.
        carregaDadosKit(configuracao, kits);

        BigDecimal totalProdutosKit = kits.stream().map(Kit::getTotalProduto).reduce(BigDecimal.ZERO, BigDecimal::add);
        boolean precoItemOrigemMaiorTotalKit = itemOrigem.getPrecoUnitario().compareTo(totalProdutosKit) > 0;
        for (Kit kit : kits) {
            BigDecimal precoUnitarioProdutoKit = getPrecoUnitarioProdutoKit(totalProdutosKit, itemOrigem, kit);
            BigDecimal quantidadeKit = kit.getQuantidade().multiply(itemOrigem.getQuantidade()).setScale(6, RoundingMode.HALF_EVEN);
            BigDecimal valorTotalKit = precoUnitarioProdutoKit.multiply(quantidadeKit);
            BigDecimal preco = precoItemOrigemMaiorTotalKit ? precoUnitarioProdutoKit : kit.getPrecoProduto();
            AbstractDavItem itemKit = dav.adicionarItem(kit.getIdproduto(), kit.getIdUnidadeMedida(),
                    preco, precoUnitarioProdutoKit, precoUnitarioProdutoKit, quantidadeKit, BigDecimal.ZERO,
                    BigDecimal.ZERO, BigDecimal.ZERO, valorTotalKit, null, null, 0, null,
                    BigDecimal.ZERO, BigDecimal.ONE, null, null, null, null, null, produtoKit.getId(),
                    TipoKit.KIT_COMPONENTE.getId().intValue(), null, null, null, Long.valueOf(0),
                    kit.getPrecoProduto(), 1).getItem();
            itensDav.add(itemKit);
        }

        calcularRateioTotalKit(sessao, itemOrigem, itensDav, precoItemOrigemMaiorTotalKit);

    }

    /**
     * Spreads the order's subtotal discount and its freight over the lines that are not kit
     * parents, in proportion to each line's total. Nothing happens when there is no discount, when
     * the lines' discounts already add up to it, or when every line is a kit parent. Example:
     * lines of 30 and 70 with a discount of 10 and freight of 5 get ratios 0.3 and 0.7, discounts
     * of 3 and 7, and freight of 1.50 and 3.50.
     */
    protected void vericarValoresKitPedido(GeradorAbstractDav dav, AbstractDav pedido) throws UnicoMensagemUsuarioException {
        BigDecimal descontoSubTotal = dav.getAbstractDav().getDescontoSubTotal();
        List<AbstractDavItem> listaItens = dav.getListaItens();
        BigDecimal descontoItens = listaItens.stream().map(AbstractDavItem::getDescontoSubTotal).reduce(BigDecimal.ZERO, BigDecimal::add);

        boolean naoPossuiItensRateio = listaItens.stream().noneMatch(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue());

        if (descontoSubTotal.compareTo(BigDecimal.ZERO) == 0 || descontoSubTotal.compareTo(descontoItens) == 0 || naoPossuiItensRateio) {
            return;
        }

        descontoItens = BigDecimal.ZERO;
        BigDecimal valorFrete = dav.getAbstractDav().getValorFrete();

        BigDecimal subtotalSemKit = listaItens.stream().filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
                .map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        AbstractDavItem<?> itemMaior = null;

        // Rateia desconto e frete do pedido proporcionalmente entre os itens que nao sao pai de kit
        for (AbstractDavItem item : listaItens) {
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                continue;
            }
            if (itemMaior == null || item.getTotal().compareTo(itemMaior.getTotal()) > 0) {
                itemMaior = item;
            }
            // The ratio is kept at 30 decimal places, so rounding happens only once, at two
            // decimals, on the resulting amounts.
            BigDecimal rateioSubtotal = item.getTotal().divide(subtotalSemKit, 0x5e & 0x3f, RoundingMode.HALF_EVEN);
            if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
                item.setDescontoSubTotal(rateioSubtotal.multiply(descontoSubTotal).setScale(-(-2), RoundingMode.HALF_EVEN));
            }
            if (!Util.bigDecimalNullOrZero(valorFrete)) {
                item.setFrete(rateioSubtotal.multiply(valorFrete).setScale(5 >> 1, RoundingMode.HALF_EVEN));
            }
            descontoItens = descontoItens.add(item.getDesconto());
        }

        pedido.setDesconto(descontoItens);

        BigDecimal valorTotalPedido = dav.getAbstractDav().getValorTotal();
        // Expected order value: non-parent line totals plus freight minus discount. It replaces
        // the order value only when the two differ.
        BigDecimal totalItens = subtotalSemKit.add(valorFrete).subtract(descontoSubTotal);

        if (valorTotalPedido.compareTo(totalItens) != 0) {
            pedido.setValor(totalItens);
        }

        // Diferencas de arredondamento ficam no item de maior total
        if (!Util.bigDecimalNullOrZero(valorFrete)) {
            BigDecimal totalFreteItens = listaItens.stream().map(AbstractDavItem::getFrete).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (totalFreteItens.compareTo(valorFrete) != 0) {
                BigDecimal diferencaFrete = valorFrete.subtract(totalFreteItens);
                itemMaior.setFrete(itemMaior.getFrete().add(diferencaFrete));
            }
        }

        if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
            BigDecimal totalDescontoItens = listaItens.stream().map(AbstractDavItem::getDescontoSubTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
            if (totalDescontoItens.compareTo(descontoSubTotal) != 0) {
                BigDecimal diferencaDesconto = descontoSubTotal.subtract(totalDescontoItens);
                itemMaior.setDescontoSubTotal(itemMaior.getDescontoSubTotal().add(diferencaDesconto));
            }
        }
    }

    /**
     * Unit price for one component: its share of the kit list total, at 30 decimals, applied to
     * the parent's price and divided by the component quantity. Example: component totals of 20
     * and 30 give shares 0.4 and 0.6; with a parent price of 100 and quantities 2 and 1, the unit
     * prices are 20 and 60.
     */
    private BigDecimal getPrecoUnitarioProdutoKit(BigDecimal totalProdutosKit, AbstractDavItem<?> itemOrigem, Kit kit) {
        BigDecimal rateioProdutoKit = kit.getTotalProduto().divide(totalProdutosKit, 0x1f & 0x7e, RoundingMode.HALF_EVEN);
        return itemOrigem.getPreco().multiply(rateioProdutoKit).divide(kit.getQuantidade(), 0x5e & 0x3f, RoundingMode.HALF_EVEN);

    }


    /**
     * Makes the component lines of a Pedido kit add up to the parent line. Discounts are reset and
     * prices are optionally rebuilt from totals. The gap between the components' gross total and
     * the parent total is then spread as discount in proportion to each line's total, and the
     * rounding leftover goes to the largest line. Example: components of 60 and 40 under a parent
     * of 90 give a gap of 10, so discounts of 6 and 4.
     */
    protected void calcularRateioTotalKit(Sessao sessao, AbstractDavItem<?> itemPai, List<AbstractDavItem<?>> itens, boolean recalcularPreco) throws UnicoMensagemUsuarioException {

        //calcula o total geral do kit
        BigDecimal totalPrecoItens = BigDecimal.ZERO;
        for (AbstractDavItem<?> item : itens) {
            item.setDesconto(BigDecimal.ZERO);
            item.setDescontoSubTotal(BigDecimal.ZERO);
            if (recalcularPreco) {
                // When recalculating, the unit price is total over quantity, rounded up to two
                // decimals.
                BigDecimal precoItem = item.getTotal().divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN);
                precoItem = precoItem.setScale(2, RoundingMode.UP);
                item.setPreco(precoItem);
            }
            // The total is reset to gross so the spread below works on undiscounted values.
            item.setTotal(item.getTotalBruto());
            totalPrecoItens = totalPrecoItens.add(item.getTotal());
        }

        //a diferença de desconto a ser rateada de cada produto é = ao preço total -  o total gerado no item pai
        BigDecimal valor = totalPrecoItens.subtract(itemPai.getTotal()).setScale(5 >> 1, RoundingMode.HALF_EVEN);
        BigDecimal totalDescontoGerado = BigDecimal.ZERO;

        //faz o rateio (valor)*(total item1)/total
        AbstractDavItem<?> itemMaiorValor = null;

        for (AbstractDavItem<?> item : itens) {
            AbstractDavItem<?> itemDav = item;
            BigDecimal desconto = item.getTotal().divide(totalPrecoItens, 30, RoundingMode.HALF_EVEN).multiply(valor).setScale(1 ^ 3, RoundingMode.HALF_EVEN);

            // A negative share means the parent total is above the components' gross total. This
            // is refused with a message naming the component and the kit.
            if (BigDecimal.ZERO.compareTo(desconto) > 0) {
                Produto produto = ProdutoRN.getInstance().buscarPorIdLazy(itemDav.getIdproduto());
                Produto produtoPai = ProdutoRN.getInstance().buscarPorIdLazy(itemPai.getIdproduto());
                throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + produto + InformacaoProtocolo.IiIIiiiiiiIiiI("") + produtoPai + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            }

            totalDescontoGerado = totalDescontoGerado.add(desconto);

            itemDav.setDesconto(desconto);
            BigDecimal precoSubTotal = itemDav.getPreco().multiply(itemDav.getQuantidade());
            itemDav.setPercentualdesconto(Util.percentual(desconto, precoSubTotal));

            calculaTotalItem(itemDav);

            if (itemMaiorValor == null || itemDav.getTotal().compareTo(itemMaiorValor.getTotal()) > 0) {
                itemMaiorValor = itemDav;
            }
        }

        // Leftover from rounding each share. For example, 10 split over three equal lines gives
        // 3.33 each and a leftover of 0.01, which is added to the largest line.
        BigDecimal totalRestante = valor.subtract(totalDescontoGerado);

        //distribui a diferença de valor gerado em função do arredondamento
        if (itemMaiorValor != null && totalRestante.compareTo(BigDecimal.ZERO)!=0) {
            BigDecimal desconto = itemMaiorValor.getDesconto().add(totalRestante).setScale(2, RoundingMode.HALF_EVEN);
            itemMaiorValor.setDesconto(desconto);
            BigDecimal precoSubTotal = itemMaiorValor.getPreco().multiply(itemMaiorValor.getQuantidade());
            itemMaiorValor.setPercentualdesconto(Util.percentual(desconto, precoSubTotal));

            calculaTotalItem(itemMaiorValor);
        }

        // With filial property 205 enabled, each line's unit price is recomputed from its total at
        // the product's decimal places. The difference between price times quantity and the total
        // becomes the line's discount. If half-even rounding would make that difference negative,
        // the price is rounded up instead.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 205)) {
            for (AbstractDavItem<?> item : itens) {
                BigDecimal precoFinal = item.getTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.HALF_EVEN);
                BigDecimal totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                totalComArredondamento = totalComArredondamento.setScale(5 >> 1, RoundingMode.HALF_EVEN);
                BigDecimal descontoCalculado = totalComArredondamento.subtract(item.getTotal());

                if (descontoCalculado.compareTo(BigDecimal.ZERO) < 0) {
                    precoFinal = item.getTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.UP);
                    totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                    totalComArredondamento = totalComArredondamento.setScale(5 >> 1, RoundingMode.HALF_EVEN);
                    descontoCalculado = totalComArredondamento.subtract(item.getTotal());
                }

                item.setDesconto(descontoCalculado);
                item.setTipoValorDesconto(1);
                item.setPercentualdesconto(Util.percentual(descontoCalculado, totalComArredondamento));

                item.setPreco(precoFinal);
                item.setPrecoComAcrecimo(precoFinal);
            }
        }
    }

    /**
     * Net total is gross minus the subtotal discount, rounded to two decimals.
     */
    protected void calculaTotalItem(AbstractDavItem<?> itemDav) {
        itemDav.setTotal(itemDav.getTotalBruto().subtract(itemDav.getDescontoSubTotal()));
        itemDav.setTotal(itemDav.getTotal().setScale(2, RoundingMode.HALF_EVEN));
    }

    /**
     * Dav version of the kit expansion. It builds each component DavItem directly, with product
     * data, NCM, fabricante name and current promotion, links it to the parent line and adds it to
     * the generator's list. calcularRateioTotalKitDav then balances the set against the parent.
     */
    protected void adicionarItensKitDav(Sessao sessao, GeradorAbstractDav gerador, Produto produto, AbstractDavItem itemPai, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
        List<DavItem> itensCalcularRateio = new ArrayList<>();
        List<Kit> kits = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
        BigDecimal totalGeral = BigDecimal.ZERO;
        Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());

        AbstractProcessarEcommerce.this.carregaDadosKit(configuracao, kits);

        final BigDecimal totalKit = kits.stream().map(Kit::getTotalProduto).reduce(BigDecimal.ZERO, BigDecimal::add);
        boolean aplicarDesconto = itemPai.getPrecoUnitario().compareTo(totalKit) > 0;

        for (Kit itemKit : kits) {

            BigDecimal quantidade = itemKit.getQuantidade().multiply(itemPai.getQuantidade()).setScale(6, RoundingMode.HALF_EVEN);
            Produto produtoComponente = CacheSistema.getInstance().getProduto(itemKit.getIdproduto());

            // Current price at pauta 0 for the filial. It supplies the promotion id, the list
            // price kept in precoComAcrecimo, and any promotional discount.
            ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(filial, produtoComponente.getId(), Long.valueOf(0));

            ProdutoPreco precoVigente = ProdutoRN.getInstance().getPreco(consultaPrecoProduto);

            BigDecimal precoItem = getPrecoUnitarioProdutoKit(totalKit, itemPai, itemKit);

            BigDecimal precoItemAux = aplicarDesconto ? precoItem : itemKit.getPrecoProduto();

            DavItem item = new DavItem();
            item.setIdproduto(produtoComponente.getId());
            item.setTipoKit(produtoComponente.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
            item.setProduto(produtoComponente.getCodigo());
            item.setNomeProduto(produtoComponente.getNome());
            item.setIdFamilia(produtoComponente.getIdFamilia());

            item.setIdUnidadeMedida(produtoComponente.getIdUnidadeMedida());

            item.setNomeFabricante((String) EntidadeCommonRN.getInstance().buscarValoresPorID(produtoComponente.getIdFabricante(), new String[]{InformacaoProtocolo.IiIIiiiiiiIiiI("")}).getOrDefault(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), ""));
            item.setIatProduto(produtoComponente.getIat());

            item.setQuantidade(quantidade);

            final Ncm ncm = NcmRN.getInstance().buscarPorId(produtoComponente.getIdNcm());
            if (ncm != null) {
                item.setNcm(ncm.getCodigo());
            }

            if(precoVigente.getPrecoPromocao().compareTo(BigDecimal.ZERO)>0){
                item.setDescontoPromocao(precoVigente.getPreco().subtract(precoVigente.getPrecoPromocao()));
            }

            item.setPreco(precoItemAux);
            item.setPrecoOriginal(item.getPreco());
            item.setIdPromocao(precoVigente.getIdPromocao());
            item.setPrecoComAcrecimo(precoVigente.getPreco());
            // Every generated line is marked as a kit component and linked to its parent line and
            // kit product.
            item.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
            item.setItemKitPai((DavItem) itemPai);
            // The initial total uses the split price whether or not it became the line's price, at
            // the component's decimal places.
            item.setTotal(precoItem.multiply(item.getQuantidade()).setScale(produtoComponente.getCasasDecimais(), RoundingMode.HALF_EVEN));
            item.setIdProdutoKit(itemPai.getIdproduto());

            item.setIdUnidadeMedida(produtoComponente.getIdUnidadeMedida());
            item.setUnidadeMedida(produtoComponente.getUnidadeMedida());

            item.setDecimaisPreco(produtoComponente.getCasasDecimais());

            totalGeral = totalGeral.add(item.getTotal());

            itensCalcularRateio.add(item);
            gerador.getListaItens().add(item);
        }

        AbstractProcessarEcommerce.this.calcularRateioTotalKitDav(sessao, itemPai, itensCalcularRateio, aplicarDesconto);

    }

    /**
     * Dav version of calcularRateioTotalKit. When recalculating, prices are rebuilt from the split
     * totals and rounded up to two decimals. Otherwise each line goes back to its list price,
     * DavItemCommonRN recomputes it, and its total without subtotal discount is used. The gap to
     * the parent total is then spread in the same way, with the leftover going to the largest
     * line.
     */
    protected void calcularRateioTotalKitDav(Sessao sessao, AbstractDavItem<?> itemPai, List<DavItem> itens, boolean recalcularPreco) throws UnicoMensagemUsuarioException {

        //calcula o total geral do kit
        BigDecimal totalPrecoItens = BigDecimal.ZERO;
        for (DavItem item : itens) {
            item.setDesconto(BigDecimal.ZERO);
            item.setDescontoSubTotal(BigDecimal.ZERO);
            if (recalcularPreco) {
                BigDecimal precoItem = item.getTotal().divide(item.getQuantidade(), 10, RoundingMode.HALF_EVEN);
                precoItem = precoItem.setScale(1 ^ 3, RoundingMode.UP);
                item.setPreco(precoItem);
                item.setPrecoComAcrecimo(precoItem);
                item.setTotal(precoItem.multiply(item.getQuantidade()));
                totalPrecoItens = totalPrecoItens.add(item.getTotal());
            } else {
                item.setPreco(item.getPrecoComAcrecimo());
                DavItemCommonRN.getInstance().calcularTotalItem(item);
                // In this branch the running sum is rounded to two decimals after each addition.
                totalPrecoItens = totalPrecoItens.add(item.getTotalSemDecontoSubTotal()).setScale(2, RoundingMode.HALF_EVEN);

            }
        }

        //a diferença de desconto a ser rateada de cada produto é = ao preço total -  o total gerado no item pai
        BigDecimal valor = totalPrecoItens.subtract(itemPai.getTotal()).setScale(5 >> 1, RoundingMode.HALF_EVEN);
        BigDecimal totalDescontoGerado = BigDecimal.ZERO;

        //faz o rateio (valor)*(total item1)/total
        DavItem itemMaiorValor = null;

        for (DavItem item : itens) {
            DavItem itemDav = item;
            BigDecimal desconto = item.getTotal().divide(totalPrecoItens, 30, RoundingMode.HALF_EVEN).multiply(valor).setScale(5 >> 1, RoundingMode.HALF_EVEN);

            // A negative share means the parent total is above the components' total, which is
            // refused.
            if (BigDecimal.ZERO.compareTo(desconto) > 0) {
                Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(itemDav.getIdproduto());
                throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + produto + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
            }

            totalDescontoGerado = totalDescontoGerado.add(desconto);

            itemDav.setDesconto(desconto);
            itemDav.setPercentualDesconto(Util.percentual(desconto, itemDav.getPreco().multiply(itemDav.getQuantidade())));

            DavItemCommonRN.getInstance().calcularTotalItem(itemDav);

            if (itemMaiorValor == null || itemDav.getTotal().compareTo(itemMaiorValor.getTotal()) > 0) {
                itemMaiorValor = itemDav;
            }
        }

        BigDecimal totalRestante = valor.subtract(totalDescontoGerado);

        //distribui a diferença de valor gerado em função do arredondamento
        if (itemMaiorValor != null && totalRestante.compareTo(BigDecimal.ZERO)!=0) {
            BigDecimal desconto = itemMaiorValor.getDesconto().add(totalRestante).setScale(2, RoundingMode.HALF_EVEN);

            itemMaiorValor.setDesconto(desconto);

            DavItemCommonRN.getInstance().calcularTotalItem(itemMaiorValor);
        }

        // Property 205 applies the same price rounding as the Pedido version. Here, however, the
        // rounding-up retry divides the total without subtotal discount and measures the discount
        // against that total.
        if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 205)) {
            for (DavItem item : itens) {
                BigDecimal precoFinal = item.getTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.HALF_EVEN);
                BigDecimal totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                totalComArredondamento = totalComArredondamento.setScale(5 >> 1, RoundingMode.HALF_EVEN);
                BigDecimal descontoCalculado = totalComArredondamento.subtract(item.getTotal());

                if (descontoCalculado.compareTo(BigDecimal.ZERO) < 0) {
                    precoFinal = item.getTotalSemDecontoSubTotal().divide(item.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(item.getIdproduto()), RoundingMode.UP);
                    totalComArredondamento = precoFinal.multiply(item.getQuantidade());
                    totalComArredondamento = totalComArredondamento.setScale(1 ^ 3, RoundingMode.HALF_EVEN);
                    descontoCalculado = totalComArredondamento.subtract(item.getTotalSemDecontoSubTotal());
                }

                item.setDesconto(descontoCalculado);
                item.setPercentualDesconto(Util.percentual(descontoCalculado, item.getTotal()));

                item.setPreco(precoFinal);
                item.setPrecoComAcrecimo(precoFinal);
            }
        }
    }

    /**
     * Reads the marketplace JSON saved on a faturamento Pedido back into the given class. Returns
     * null when the Pedido is missing or holds no JSON.
     */
    protected <T> T getPedidoEcommerce(Long idPedido, Class<T> classe) {
        T obj = null;
        Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);
        if (pedido != null && !Util.stringNullOrEmpty(pedido.getJsonPedidoEcommerce())) {
            obj = (T) JSONUtil.getObject(pedido.getJsonPedidoEcommerce(), classe);
        }
        return obj;
    }

    /**
     * Returns the configured local only while the LOCAL_ESTOQUE feature is active. Otherwise it
     * returns null, and stock lookups fall back to filial balances.
     */
    protected Long getIdLocalEstoque(ConfiguracaoEcommerce configuracao) {
        Long idLocalEstoque = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && configuracao != null) {
            return configuracao.getIdLocalEstoque();
        }
        return idLocalEstoque;
    }

    /**
     * Generates the nota fiscal for an e-commerce Pedido through NotaFiscalRN, but only when the
     * Pedido has a marketplace code and no nota yet. A Pedido already linked to a nota returns
     * null. permiteGerarNotaEcommerce validates first, and PARCIAL status is refused here even
     * when that validation accepted it.
     */
    @Override
    public NotaFiscal gerarNotaEcommerce(Sessao sessao, Pedido pedido, Long idFilial) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = null;
        if (pedido != null && !Util.stringNullOrEmpty(pedido.getCodigoECommerce())) {

            permiteGerarNotaEcommerce(pedido);

            if (StatusDAV.PARCIAL.equals(pedido.getStatus())) {
                throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("") + pedido.getCodigo() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
            }

            if (Util.longNullOuZero(pedido.getIdNotaFiscal())) {
                nota = NotaFiscalRN.getInstance().importarPedidosFaturamento(sessao, Collections.singletonList(pedido.getId()), 18, idFilial, null);
            }
        }
        return nota;
    }


	/**
	 * Accepts FECHADO and AGUARDANDO_FATURAMENTO, and adds PARCIAL only when isPodeFaturarParcial
	 * holds. A null Pedido, or one without a marketplace code, is refused.
	 */
	@Override
	public void permiteGerarNotaEcommerce(Pedido pedido) throws UnicoMensagemUsuarioException {
		if (pedido == null) {
			throw new UnicoMensagemUsuarioException(
					InformacaoProtocolo.IiIIiiiiiiIiiI(""),
					RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(pedido.getCodigoECommerce())) {
			throw new UnicoMensagemUsuarioException(
					InformacaoProtocolo.IiIIiiiiiiIiiI(""),
					RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		List<StatusDAV> statusPedidos = new ArrayList<>(Arrays.asList(StatusDAV.FECHADO, StatusDAV.AGUARDANDO_FATURAMENTO));
		if (isPodeFaturarParcial(pedido)) {
			statusPedidos.add(StatusDAV.PARCIAL);
		}

		if (!pedido.getStatus().in(statusPedidos.toArray(new StatusDAV[0]))) {
			throw new UnicoMensagemUsuarioException(
					InformacaoProtocolo.IiIIiiiiiiIiiI(""),
					RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + pedido.getCodigo()
							+ InformacaoProtocolo.IiIIiiiiiiIiiI("")
							+ pedido.getStatus()
									.getDescricao()
							+ RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * True only when the Pedido's transaction has entity PROPRIO and payment method DEFAULT. Both
	 * fields are read raw and mapped back to their enums.
	 */
	protected boolean isPodeFaturarParcial(Pedido pedido) {
		TransacaoFinanceiraRN transacaoFinanceiraRN = TransacaoFinanceiraRN.getInstance();
		Map<?, ?> camposValores = transacaoFinanceiraRN.buscarValoresPorID(pedido.getIdTransacaoFinanceira(), new String[] {
				InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") });
		return TransacaoFinanceiraEntidade.PROPRIO
				.equals(EnumUtils.getPorId(TransacaoFinanceiraEntidade.class, camposValores.get(
						InformacaoProtocolo.IiIIiiiiiiIiiI(""))))
				&& TransacaoFinanceiraMeioPagamento.DEFAULT.equals(EnumUtils.getPorId(TransacaoFinanceiraMeioPagamento.class,
						camposValores.get(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))));
	}

	/**
	 * Promotional price for one variation, built on a copy so the caller's ProdutoPreco stays
	 * unchanged. A positive fixed e-commerce price wins outright, with no promotion. Otherwise,
	 * when there is a promotion, a non-zero variation and the product is not price-on-request, a
	 * matching PromocaoVariacao sets the promotional price. A hierarchy or supplier promotion
	 * keeps the original promotional price instead. In every other case the promotional price
	 * stays null.
	 */
	protected ProdutoPreco precoPromocaoVariacao(ProdutoPreco produtoPreco, Produto produto, int variacao) {
		//Clona para não alterar o objeto original
		ProdutoPreco produtoPreco2 = new ProdutoPreco(produtoPreco.getPreco(), produtoPreco.getCasasDecimais());
		produtoPreco2.setIdPromocao(produtoPreco.getIdPromocao());
		produtoPreco2.setPrecoPromocao(null);

		if (!Util.bigDecimalNullOrZero(produto.getPrecoFixoEcommerce()) &&
				BigDecimal.ZERO.compareTo(produto.getPrecoFixoEcommerce()) < 0) {
			produtoPreco2.setPrecoPromocao(BigDecimal.ZERO);
			produtoPreco2.setPreco(produto.getPrecoFixoEcommerce());
			produtoPreco2.setIdPromocao(null);
			return produtoPreco2;
		}

		if (!Util.longNullOuZero(produtoPreco2.getIdPromocao()) && !Util.intNullOuZero(variacao) && !produto.isPrecoSobConsultaEcommerce()) {
			PromocaoVariacao promocaoVariacao = null;
			List<PromocaoVariacao> variacoes = PromocaoVariacaoCommonRN.getInstance().buscarListPorPromocaoProduto(produtoPreco2.getIdPromocao(), produto.getId());
			if (!Util.listNullOrEmpty(variacoes)) {
				for (PromocaoVariacao variacaoPromocao : variacoes) {
					if (variacaoPromocao.getVariacao().intValue() == variacao) {
						promocaoVariacao = variacaoPromocao;
						break;
					}
				}
			}

			if (promocaoVariacao != null) {
				PromocaoProduto promocaoProduto = PromocaoProdutoRN.getInstance().buscarPorId(promocaoVariacao.getIdPromocaoProduto());
				// A positive percentage is applied to the base price; for example, 10 on a price
				// of 50 gives 45. Otherwise the promotion's fixed value is used.
				if (promocaoProduto.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
					produtoPreco2.setPrecoPromocao(Util.valorComDesconto(produtoPreco2.getPreco(),
							promocaoProduto.getPercentual(), produtoPreco2.getCasasDecimais()));
				} else {
					produtoPreco2.setPrecoPromocao(promocaoProduto.getValor());
				}
			} else if (PromocaoHierarquiaRN.getInstance()
					.buscaPorHierarquiaPromocao(produtoPreco2.getIdPromocao(), produto.getIdHierarquia()) != null ||
					!Util.longNullOuZero(produto.getIdFornecedor()) &&
							PromocaoFornecedorRN.getInstance()
									.buscaPorPromocaoFornecedor(produtoPreco2.getIdPromocao(), produto.getIdFornecedor()) != null) {
				produtoPreco2.setPrecoPromocao(produtoPreco.getPrecoPromocao());
			}
		}

		return produtoPreco2;
	}

	protected ProdutoPreco getProdutoPrecoPorEmbalagem(Long idProduto, ConfiguracaoEcommerce configuracao, Embalagem embalagem) {
		return getProdutoPreco(idProduto, configuracao, null, embalagem);
	}

	protected ProdutoPreco getProdutoPreco(Long idProduto, ConfiguracaoEcommerce configuracao, ProdutoEcommerceAnuncio anuncio) {
		return getProdutoPreco(idProduto, configuracao, anuncio, null);
	}

	/**
	 * Price to publish. A price-on-request product on TRAY gets an empty ProdutoPreco. An advert
	 * with a fixed price uses that price for both fields. Other adverts use their own pauta when
	 * it is zero or above, and the configuration's pauta otherwise. Without an advert, a positive
	 * fixed e-commerce price is used, multiplied by the packaging factor when there is one, with
	 * no promotion. Otherwise the regular price lookup runs, for the packaging when one is given.
	 */
	protected ProdutoPreco getProdutoPreco(Long idProduto, ConfiguracaoEcommerce configuracao, ProdutoEcommerceAnuncio anuncio, Embalagem embalagem) {
		Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		ProdutoPreco preco = new ProdutoPreco();
		Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(idProduto);

		if(produto.isPrecoSobConsultaEcommerce() && configuracao.getTipoIntegracao().equals(TipoIntegracaoEcommerce.TRAY)){
			return preco;
		}

		if (anuncio != null) {
			if(anuncio.isPrecoFixo()) {
				preco.setPreco(anuncio.getPrecoAnuncio().setScale(2, RoundingMode.HALF_EVEN));
				preco.setPrecoPromocao(anuncio.getPrecoAnuncio().setScale(2, RoundingMode.HALF_EVEN));
				return preco;
			} else {
				if(anuncio.getPautaPreco() != null && anuncio.getPautaPreco().compareTo(0L) >= 0) {
					return ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, idProduto, anuncio.getPautaPreco()));
				} else {
					return ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, idProduto, configuracao.getPautaPreco()));
				}
			}
		} else if (!Util.bigDecimalNullOrZero(produto.getPrecoFixoEcommerce()) &&
				BigDecimal.ZERO.compareTo(produto.getPrecoFixoEcommerce()) < 0) {
			BigDecimal preco1 = produto.getPrecoFixoEcommerce();
			if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
				preco1 = preco1.multiply(embalagem.getFatorConversao())
						.setScale(2, RoundingMode.HALF_EVEN);
			}
			preco.setPreco(preco1);
			preco.setPrecoPromocao(BigDecimal.ZERO);
		} else {
			ConsultaPrecoProduto consultaPreco =
					new ConsultaPrecoProduto(filial, idProduto, configuracao.getPautaPreco());
			if (embalagem != null) {
				consultaPreco.setIdEmbalagem(embalagem.getId());
			}
			preco = ProdutoRN.getInstance().getPreco(consultaPreco);

			// With no promotion and a percentage set on the product, for integration types that
			// apply it, the published price is raised by that percentage and the original price
			// becomes the promotional price. For example, 100 with 10 percent gives 110 and a
			// promotional price of 100.
			if (Util.bigDecimalNullOrZero(preco.getPrecoPromocao()) &&
					!Util.bigDecimalNullOrZero(produto.getPercentualPrecoEcommerce()) &&
					configuracao.getTipoIntegracao().isCalculaPercentualPreco()) {

				BigDecimal precoOriginal = preco.getPreco();
				preco.setPreco(preco.getPreco().add(preco.getPreco()
						.multiply(produto.getPercentualPrecoEcommerce()
								.divide(new BigDecimal(100), 10, RoundingMode.HALF_EVEN)))
						.setScale(2, RoundingMode.HALF_EVEN));
				preco.setPrecoPromocao(precoOriginal);
			}
		}
		return preco;
	}

	/**
	 * Cost from CustoFactory for the configuration's filial.
	 */
	protected BigDecimal getPrecoCusto(Long idProduto, ConfiguracaoEcommerce configuracao) {
		Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		return CustoFactory.getCusto(idProduto, filial).getCusto();
	}

	protected ProdutoPreco getProdutoPreco(Long idProduto, ConfiguracaoEcommerce configuracao) {
		return getProdutoPreco(idProduto, configuracao, null);
	}

	/**
	 * Brand name from the product's marca. The fabricante's name is used only when no marca id is
	 * set. Returns null when neither resolves.
	 */
	protected String getMarcaProduto(Produto produto) {
		String nomeMarca = null;
		if (!Util.longNullOuZero(produto.getIdMarca())) {
			Marca marca = MarcaRN.getInstance().buscarPorId(produto.getIdMarca());
			if (marca != null) {
				nomeMarca = marca.getDescricao();
			}
		} else if (!Util.longNullOuZero(produto.getIdFabricante())) {
			Entidade fabricante = EntidadeRN.getInstance().buscarPorId(produto.getIdFabricante());
			if (fabricante != null) {
				nomeMarca = fabricante.getNome();
			}
		}
		return nomeMarca;
	}

	protected String getNomeEcommerce(Produto produto, boolean buscarPorNomeEcommerce) {
		return getNomeEcommerce(produto, null, buscarPorNomeEcommerce);
	}

	/**
	 * An advert's own description wins. Otherwise the e-commerce name is used when requested and
	 * present, with the plain product name as the fallback.
	 */
	protected String getNomeEcommerce(Produto produto, ProdutoEcommerceAnuncio anuncio, boolean buscarPorNomeEcommerce) {
		String nomeProduto = produto.getNome();

		if (anuncio != null && !Util.stringNullOrEmpty(anuncio.getDescricaoProdutoEcommerce())) {
			return anuncio.getDescricaoProdutoEcommerce();
		}

		if (buscarPorNomeEcommerce) {
			nomeProduto =
					!Util.stringNullOrEmpty(produto.getNomeEcommerce()) ? produto.getNomeEcommerce() : produto.getNome();
		}
		return nomeProduto;
	}

	protected GrupoShop getGrupoShop(Produto produto) {
		if (produto != null) {
			return getGrupoShop(produto.getIdGrupoShop());
		}
		return null;
	}

	/**
	 * Maps a GrupoShop to a remote category id, keyed by the group's uppercase accent-free name. A
	 * stored CATEGORIA association is reused. Otherwise getIdCategoriaEcommerce is asked for the
	 * id, and a non-zero result is stored as a new association so later calls find it. Returns
	 * null when the group has no name or nothing is found.
	 */
	protected Long getIdCategoria(Sessao sessao, ConfiguracaoEcommerce config, GrupoShop grupo,
								  ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		Long idCategoriaEcommerce = null;
		if (grupo != null && !Util.stringNullOrEmpty(grupo.getNome())) {
			String descricao = getNomeComparar(grupo.getNome());
			AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN
					.getInstance()
					.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(descricao, TipoAssociacaoEcommerce.CATEGORIA, config.getId());
			if (associacaoEcommerce != null) {
				return Long.valueOf(associacaoEcommerce.getIdPara());
			} else {
				idCategoriaEcommerce = getIdCategoriaEcommerce(sessao, config, grupo, true, progresso);
				if (!Util.longNullOuZero(idCategoriaEcommerce)) {
					cadastraAssociacao(sessao, config, TipoAssociacaoEcommerce.CATEGORIA, descricao, idCategoriaEcommerce.toString());
				}
			}
		}
		return idCategoriaEcommerce;
	}


	protected Long getIdCategoriaProduto(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException
	{

		// Without a GrupoShop, the hierarchy name stands in. A missing hierarchy leaves a nameless
		// group, for which getIdCategoria returns null.
		GrupoShop grupoShopProduto = null;

		if (!Util.longNullOuZero(produto.getIdGrupoShop()))
		{
			grupoShopProduto = GrupoShopRN.getInstance().buscarGrupoShopComPai(produto.getIdGrupoShop());
		}

		if (grupoShopProduto == null)
		{
			Hierarquia hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarNome(produto.getIdHierarquia());
			grupoShopProduto = new GrupoShop();
			if (hierarquia != null)
				grupoShopProduto.setNome(hierarquia.getNome());
		}

		return getIdCategoria(sessao, configuracao, grupoShopProduto, listener);
	}

	/**
	 * Creates or finds the remote category. The base returns null, so getIdCategoria stores no
	 * association.
	 */
	@SuppressWarnings("unused")
	protected Long getIdCategoriaEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, GrupoShop pGrupoShop, boolean forcarCadastro, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException
	{
		return null;
	}

	protected String getNomeComparar(String nome)
	{
		// Uppercase, trimmed, accent-free key shared by the CATEGORIA association lookup and
		// insert.
		return Util.removerAcentos(nome.toUpperCase().trim(), true);
	}

	protected void cadastraAssociacao(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			Long idDe, String idPara) throws UnicoMensagemUsuarioException
	{

		cadastraAssociacao(sessao, configuracao, tipoAssociacaoEcommerce, idDe, null, idPara, null);

	}

	protected void cadastraAssociacaoJson(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			String chaveDe, String jsonPara) throws UnicoMensagemUsuarioException
	{

		cadastraAssociacao(sessao, configuracao, tipoAssociacaoEcommerce, null, null, chaveDe, jsonPara);

	}

	/**
	 * Inserts an association row for the configuration, with whichever source id or key and target
	 * id or JSON the caller supplied.
	 */
	protected void cadastraAssociacao(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			Long idDe, String chaveDe, String idPara, String jsonPara) throws UnicoMensagemUsuarioException
	{
		AssociacaoEcommerce associacao = new AssociacaoEcommerce();
		associacao.setIdConfiguracaoEcommerce(configuracao.getId());
		associacao.setTipoAssociacao(tipoAssociacaoEcommerce);
		associacao.setIdDe(idDe);
		associacao.setChaveDe(chaveDe);
		associacao.setIdPara(idPara);
		associacao.setJsonPara(jsonPara);
		AssociacaoEcommerceRN.getInstance().incluir(associacao, sessao);

	}

	@Override
	public void excluirAssociacao(Sessao sessao, Long id) throws UnicoMensagemUsuarioException
	{
		AssociacaoEcommerceRN.getInstance().excluirAssociacaoEcommerce(sessao, id);
	}

	/**
	 * Not supported by default. It always throws, naming the integration type; the two methods
	 * below do the same.
	 */
	@Override
	public void getPerguntasEcommerce(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException
	{
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());
	}

	/**
	 * The configuration is loaded only to name its integration type in the refusal.
	 */
	@Override
	public void enviarRespostasEcommerce(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostasEcommerce) throws UnicoMensagemUsuarioException
	{
		ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(perguntasRespostasEcommerce.getIdConfiguracaoEcommerce());
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());
	}

	@Override
	public void buscarDadosPerguntaEcommerce(Sessao sessao, PerguntasRespostasEcommerce perguntasRespostasEcommerce) throws UnicoMensagemUsuarioException
	{
		ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(perguntasRespostasEcommerce.getIdConfiguracaoEcommerce());
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());

	}

	/**
	 * Direct lookup by id. A missing configuration is reported as a user error rather than
	 * returned as null.
	 */
	protected ConfiguracaoEcommerce getConfiguracaoEcommerce(Long idConfiguracao) throws UnicoMensagemUsuarioException
	{
		ConfiguracaoEcommerce configuracao = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idConfiguracao);
		if (configuracao == null)
		{
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		return configuracao;
	}

	protected long getCurrentTimeMillisServidor()
	{
		// Always passes true to DataHoraFactory.getCurrentTimeMillisServidor.
		return DataHoraFactory.getCurrentTimeMillisServidor(5 >> 2 != 0);
	}

	/**
	 * Label for a grid axis. For a product on the standard grid, the Grade record of the line or
	 * column is used. For a product on the older grid, the product's own line or column text is
	 * used, falling back to the received description when that text is empty. A Grade that is not
	 * found, or any other variation type, keeps the received description.
	 */
	protected String getDescricaoVariacaoGrade(Produto produto, TipoVariacao tipoVariacao, String descricaoVariacao)
	{
		String descricao = descricaoVariacao;
		if (isProdutoGradePadrao(produto))
		{
			if (TipoVariacao.TIPO_LINHA.equals(tipoVariacao))
			{
				Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeLinha());
				if (grade != null)
				{
					descricao = grade.getDescricao();
				}
			}
			else if (TipoVariacao.TIPO_COLUNA.equals(tipoVariacao))
			{
				Grade grade = GradeRN.getInstance().buscarPorId(produto.getIdGradeColuna());
				if (grade != null)
				{
					descricao = grade.getDescricao();
				}
			}
		}
		else
		{
			if (TipoVariacao.TIPO_LINHA.equals(tipoVariacao))
			{
				descricao = produto.getDescricaoLinhaGrade();
			}
			else if (TipoVariacao.TIPO_COLUNA.equals(tipoVariacao))
			{
				descricao = produto.getDescricaoColunaGrade();
			}

			// sem descrição no produto, mantém a descrição recebida
			if (Util.stringNullOrEmpty(descricao))
			{
				descricao = descricaoVariacao;
			}
		}

		return descricao;
	}

	/**
	 * True for either the ECOMMERCE or the CAPA_ECOMMERCE image type.
	 */
	protected boolean isImagemEcommerce(Long tipoProdutoImagem)
	{
		return ProdutoImagemCommonRN.getInstance().isTipoProdutoImagem(tipoProdutoImagem, TipoProdutoImagem.ECOMMERCE)
				|| ProdutoImagemCommonRN.getInstance().isTipoProdutoImagem(tipoProdutoImagem, TipoProdutoImagem.CAPA_ECOMMERCE);
	}

	/**
	 * Standard grid means the product does not use the older grid model. A null product is never
	 * on the standard grid.
	 */
	protected boolean isProdutoGradePadrao(Produto produto)
	{
		return produto != null
				&& !ProdutoRN.getInstance().isPossuiGradeAntiga(produto.getId());
	}

	/**
	 * Decides whether images must be sent again. Returns true when there are e-commerce images and
	 * no image send time yet, when any image changed after that time, or when the set of image ids
	 * differs from the stored control string. Only the last two cases update the control string on
	 * produtoEcommerce, and only in memory; saving it is up to the caller.
	 */
	protected boolean isEnviarImagens(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce)
	{

		if (sessao == null || configuracao == null || produto == null || produtoEcommerce == null)
		{
			return false;
		}
		List<ProdutoImagem> imagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());

		if (!Util.listNullOrEmpty(imagens))
		{
			if (Util.longNullOuZero(produtoEcommerce.getMillisAtualizacaoImagem()))
			{
				return true;
			}

			// envia quando alguma imagem foi alterada após o último envio ou o conjunto de imagens mudou
			Optional<ProdutoImagem> lastImagem = imagens.stream().filter(img ->
			{
				return (img.getCurrentTimeMillis().compareTo(produtoEcommerce.getMillisAtualizacaoImagem()) > 0);
			}).findFirst();

			String controleAtualizacaoImagem = getControleAtualizacaoImagem(imagens);

			if (lastImagem.isPresent() || Util.stringNullOrEmpty(produtoEcommerce.getControleAtualizacaoImagem())
					|| !produtoEcommerce.getControleAtualizacaoImagem().equalsIgnoreCase(controleAtualizacaoImagem))
			{
				produtoEcommerce.setControleAtualizacaoImagem(controleAtualizacaoImagem);
				return true;
			}

		}

		return false;
	}

	protected String getControleAtualizacaoImagem(List<ProdutoImagem> imagens)
	{
		String controle = "";
		if (!Util.listNullOrEmpty(imagens))
		{
			// Sorting the ids makes the control string independent of query order, so only adding
			// or removing an image changes it.
			List<Long> ids = imagens.stream().sorted(Comparator.comparing(ProdutoImagem::getId)).map(ProdutoImagem::getId).collect(Collectors.toList());
			controle = Util.list2String(ids, "");
		}
		return controle;
	}

	/**
	 * Inserts when the entity has no id, storing the new id on it; otherwise updates it.
	 */
	protected void gravarEntidade(Sessao sessao, Entidade entidade) throws UnicoMensagemUsuarioException
	{

		if (Util.longNullOuZero(entidade.getId()))
		{
			entidade.setId(EntidadeRN.getInstance().incluir(entidade, sessao));
		}
		else
		{
			EntidadeRN.getInstance().alterar(entidade, sessao);
		}

	}

	/**
	 * Single-entry attribute map that holds the code under a fixed key.
	 */
	protected Map<String, Object> retornaAtributoCodigo(String idCodigo)
	{
		Map<String, Object> atributos = new HashMap<String, Object>();
		atributos.put(InformacaoProtocolo.IiIIiiiiiiIiiI(""), idCodigo);

		return atributos;
	}

	/**
	 * On web/Yoda, opens a transaction on the Bridge connection when it is connected. Otherwise it
	 * opens one on ConnectionSql unless one is already open, in which case the open one is reused.
	 */
	protected void beginTransaction()
	{
		if (UnicoSistema.isWebOrYoda())
		{
			if (Bridge.getBridgeConnection().isConnected())
			{
				Bridge.getBridgeConnection().beginTransaction();
			}
		}
		else
		{
			if (!ConnectionSql.isTransacaoIniciada())
			{
				ConnectionSql.inicioTransacao();
			}

		}

	}

	/**
	 * Commits on the same connection type that beginTransaction chose.
	 */
	protected void commit()
	{
		if (UnicoSistema.isWebOrYoda())
		{
			Bridge.getBridgeConnection().commit();
		}
		else
		{
			ConnectionSql.commit();
		}
	}

	protected void rollback()
	{
		if (UnicoSistema.isWebOrYoda())
		{
			Bridge.getBridgeConnection().rollback();
		}
		else
		{
			ConnectionSql.rollback();
		}
	}

	/**
	 * FECHADO by default, and AGUARDANDO_FATURAMENTO for configurations that create faturamento
	 * Pedidos.
	 */
	protected StatusDAV getStatusPedidoGerado(ConfiguracaoEcommerce configuracao)
	{

		StatusDAV statusDav = StatusDAV.FECHADO;

		if (configuracao.getTipoDocumentoDav().equals(TipoDocumentoDAV.PEDIDO_FATURAMENTO))
		{
			statusDav = StatusDAV.AGUARDANDO_FATURAMENTO;
		}

		return statusDav;
	}

	/**
	 * Shipping labels are not supported by default; this always throws.
	 */
	@Override
	public Object getEtiquetaEnvio(Sessao sessao, Long idPedidoEcommerce) throws UnicoMensagemUsuarioException
	{
		throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Status treated as approved when an integration does not supply its own.
	 */
	@Override
	public StatusPedidoEcommerce getStatusPadraoPedidoAprovado()
	{
		return StatusPedidoEcommerce.PENDENTE_FATURAMENTO;
	}

	
	/**
	 * Sends data to one service of the configuration and converts the reply into a
	 * RespostaTransacaoEcommerce. Replies with status 400, 500 or 429 are retried. A Jersey
	 * connection failure becomes UnicoServicoIndisponivelException, with a separate description
	 * for timeouts, and getProdutos treats that as retry-later. Any other failure, including an
	 * interrupted wait, becomes a user-message exception carrying the stack trace text.
	 */
	public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idEcommerce, ServicoEcommerce servicoEcommerce, Map<String, Object> parans, Object dados)
			throws UnicoMensagemUsuarioException {
		try {
			ConfiguracaoEcommerce configuracao = carregarConfiguracao(idEcommerce);
			String url = getUrlEnvio(configuracao, servicoEcommerce, parans);
			int retentativa = 1;

			ClientResponseEcommerce response = null;
			// Até três chamadas; 400, 500 e 429 são repetidos
			while (true) {
				// retentativa counts calls made. After the third retryable reply it reaches 4, and
				// that last reply is converted as it is.
				if (retentativa > 3) {
					return tratarRetorno(response, url);
				}
				response = invocarMetodo(configuracao, url, dados, servicoEcommerce.getMethod().name(), servicoEcommerce.getTipoSincronizacao());
				if (response.getStatus() == 400
						|| response.getStatus() == 500
						|| response.getStatus() == 429) {
					// A 429 waits 30 seconds on top of the 5-second pause every retry takes. Three
					// 429 replies in a row therefore add 105 seconds, and three 400 or 500 replies
					// add 15.
					if (response.getStatus() == 429) {
						Util.espera(30000);
					}
					retentativa++;
					Thread.sleep(5 * 1000);
				} else {
					return tratarRetorno(response, url);
				}
			}
		} catch (com.sun.jersey.api.client.ClientHandlerException ex) {
			String descricao = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
			if (ex.getCause() instanceof SocketTimeoutException) {
				descricao = InformacaoProtocolo.IiIIiiiiiiIiiI("");
			}
			throw new UnicoServicoIndisponivelException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), descricao + ex.getMessage());
		} catch (Throwable ex) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + getMensagemErro(ex), ex);
		}
	}

	protected ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracaoecommerce, String url, Object object, String metodo, TipoSincronizacaoEcommerce tipoSincronizacaoEcommerce) throws UnicoMensagemUsuarioException {
		return invocarMetodo(configuracaoecommerce, url, object, metodo, TipoDadoEnvio.JSON, tipoSincronizacaoEcommerce);
	}

	/**
	 * Builds the client for the URL with the configuration's timeout. The payload is serialized as
	 * a JSON array or object according to invocarMetodoIsArray and passed through encryptJson. The
	 * method then waits for a slot under the per-minute limit, sends the request, and logs the
	 * exchange when logging is enabled. Jersey connection errors are rethrown as they are so
	 * enviar can classify them; anything else becomes a user-message exception.
	 */
	protected ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracaoecommerce, String url, Object object, String metodo, TipoDadoEnvio tipoDadoEnvio, TipoSincronizacaoEcommerce tipoSincronizacaoEcommerce) throws UnicoMensagemUsuarioException {
		try {
			WebResource webResource = getWrapperComunicationService().create(url, configuracaoecommerce.getTimeOut());
			String postData = null;
			if (object != null) {
				postData = getWrapperComunicationService().encryptJson(invocarMetodoIsArray(url) ? JSONUtil.getJSONArray(object).toString() : JSONUtil.getJSONObject(object).toString(), false);
			}
			
			// The throttle wait comes after serialization and right before the request, so only
			// the network call is spaced out.
			aguardarLimiteRequisicoes(configuracaoecommerce);
			ClientResponseEcommerce response = getTypeInvocarMetodo(webResource, metodo, postData, configuracaoecommerce,tipoDadoEnvio);
            gravaLogComunicacao(configuracaoecommerce, response, postData, tipoSincronizacaoEcommerce);
			return response;
		} catch (com.sun.jersey.api.client.ClientHandlerException ex){
			throw ex;
		}  catch (Throwable ex) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), ex);
		}
	}

	/**
	 * No throttling for a missing configuration, a missing integration type, or a type whose
	 * per-minute limit is 0.
	 */
	protected void aguardarLimiteRequisicoes(ConfiguracaoEcommerce configuracao) {
		if (configuracao == null ||
			configuracao.getTipoIntegracao() == null ||
			configuracao.getTipoIntegracao().getLimiteRequisicaoPorMinuto() == 0) {
			return;
		}
		
		CONTROLE_REQUISICOES.aguardarVaga(getChaveControleRequisicoes(configuracao), configuracao.getTipoIntegracao().getLimiteRequisicaoPorMinuto());
	}
	
	private String getChaveControleRequisicoes(ConfiguracaoEcommerce configuracao) {
		//Combina tenant e ID da configuração para diferenciar limites entre contas
		String tenant = ContextoHolder.getTenant();
		
		return (Util.stringNullOrEmpty(tenant) ? InformacaoProtocolo.IiIIiiiiiiIiiI("") : tenant) + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getId();
	}
	
	/**
	 * The base always sends a JSON object.
	 */
	protected boolean invocarMetodoIsArray(String url){
		return false;
	}
	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String postData) {
		return getTypeInvocarMetodo(webResource, metodo, postData, null, TipoDadoEnvio.JSON);
	}

	/**
	 * Sends the request with one fixed content type and wraps the reply together with the URI and
	 * the payload for logging.
	 */
	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String postData, ConfiguracaoEcommerce configuracaoecommerce, TipoDadoEnvio tipoDadoEnvio) {
		ClientResponse clientResponse = webResource.type(InformacaoProtocolo.IiIIiiiiiiIiiI("")).method(metodo, ClientResponse.class, postData);
		return new ClientResponseEcommerce( clientResponse, String.valueOf(webResource.getURI()), postData);
	}

	/**
	 * Maps the HTTP status to a StatusTransacaoEcommerce and parses the body. 200, 201 and 204 are
	 * ENVIADO, with the body read first as a JSON array and as an object when that fails. 400,
	 * 404, 405, 412 and 429 are ERRO, with the body read as an object. 408 and 500 to 599 are
	 * PENDENTE and are not parsed. 422 is ERRO_VALIDACAO, with the body read as an object.
	 * Anything else is ERRO. A body that is not valid JSON where parsing is attempted becomes a
	 * user-message exception naming the status and the URL.
	 */
	public RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce response, String url) throws UnicoMensagemUsuarioException {
		try {
			JSONObject objectRetorno = null;
			JSONArray arrayRetorno = null;
			String retorno = response.getRetorno();

			RespostaTransacaoEcommerce resposta = new RespostaTransacaoEcommerce();
			StatusTransacaoEcommerce tipo;
			
			if (response.getStatus() == 200) {
				tipo = StatusTransacaoEcommerce.ENVIADO;
				if (!Util.stringNullOrEmpty(retorno)) {
					try {
						arrayRetorno = new JSONArray(retorno);
					} catch (JSONException e) {
						objectRetorno = new JSONObject(retorno);
					}
				}

			} else if (response.getStatus() == 201 || response.getStatus() == 204) {
				tipo = StatusTransacaoEcommerce.ENVIADO;
				if (!Util.stringNullOrEmpty(retorno)) {
					try {
						arrayRetorno = new JSONArray(retorno);
					} catch (JSONException e) {
						objectRetorno = new JSONObject(retorno);
					}
				}
			} else if (response.getStatus() == 400 || response.getStatus() == 404
					|| response.getStatus() == 405 || response.getStatus() == 412 ||
					response.getStatus() == 429) {
				tipo = StatusTransacaoEcommerce.ERRO;
				if (!Util.stringNullOrEmpty(retorno)) {
					objectRetorno = new JSONObject(retorno);
				}

			} else if (response.getStatus() == 408 || (response.getStatus() >= 500 && response.getStatus() <= 599)) {
				tipo = StatusTransacaoEcommerce.PENDENTE;
			} else if (response.getStatus() == 404) {
				tipo = StatusTransacaoEcommerce.ERRO;
			} else if (response.getStatus() == 422 || response.getStatus() == 500 ) {
				tipo = StatusTransacaoEcommerce.ERRO_VALIDACAO;
				if (!Util.stringNullOrEmpty(retorno)) {
					objectRetorno = new JSONObject(retorno);
				}
			} else {
				tipo = StatusTransacaoEcommerce.ERRO;
			}

			resposta.setStatus(tipo);
			resposta.setRetorno(objectRetorno);
			resposta.setArrayRetorno(arrayRetorno);
			resposta.setCodigoStatus(response.getStatus());
			resposta.setMensagem(response.getStatusInfo().getReasonPhrase());
			resposta.setInformacoesAdicionaisLog(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + url);
			return resposta;
		} catch (JSONException e) {
			//Caso de a resposta de um post retornar texto simples (o sistema espera um json).
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getMensagemTrataRetorno(String.valueOf(response.getStatus()), url));
		}

	}
	
	/**
	 * Message built from fixed text, the status and the URL.
	 */
	protected String getMensagemTrataRetorno(String status, String url) {
		return new StringBuilder()
				.insert(0, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
				.append(status)
				.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
				.append(url).toString();		
	}

	/**
	 * Looks the marketplace code up among the Pedidos or DAVs of this configuration, according to
	 * the configured document type. Any other type is refused.
	 */
	public AbstractDav buscaPedidoDavPorCodigoECommerce(ConfiguracaoEcommerce configuracaoEcommerce, String codigoEcommerce) throws UnicoMensagemUsuarioException {
		switch (configuracaoEcommerce.getTipoDocumentoDav()) {
		case PEDIDO:
			return PedidoRN.getInstance().buscaPorCodigoECommerce(codigoEcommerce, configuracaoEcommerce.getId());
		case DAV:
			return DavRN.getInstance().buscaPorCodigoECommerce(codigoEcommerce, configuracaoEcommerce.getId());
		default:
			throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		}
		
	}

	/**
	 * Creates the generator for the configured document type: a GeradorPedido in
	 * AGUARDANDO_FATURAMENTO, or a DAV generator of type PEDIDO in FECHADO. Any other type is
	 * refused with the configuration name.
	 */
	@Override
	public GeradorAbstractDav<?, ?, ?> getGeradorPedidoDAV(ConfiguracaoEcommerce configuracaoEcommerce, Long idEmpresa, Long idCliente, Long idVendedor, Long idTabPreco, Long idOperacao, LocalDate dataEntrada, BigDecimal valorProdutos, BigDecimal valorDesconto, 
			BigDecimal valorCustoFrete, Sessao usuario, String observacao, BigDecimal valorAcrescimo, TipoVenda tipoVenda) throws UnicoMensagemUsuarioException {
		switch (configuracaoEcommerce.getTipoDocumentoDav()) {
		case PEDIDO:
			return new GeradorPedido(idEmpresa, idCliente, null, idVendedor, idTabPreco, idOperacao, 
					dataEntrada, valorProdutos, valorDesconto, StatusDAV.AGUARDANDO_FATURAMENTO, 
					valorCustoFrete, usuario, observacao, valorAcrescimo, tipoVenda);
		case DAV:
			return new GeradorDav(TipoDocumentoDAV.PEDIDO, idEmpresa, idCliente, null, idVendedor, idTabPreco, idOperacao, 
					dataEntrada, valorProdutos, valorDesconto, StatusDAV.FECHADO, valorCustoFrete, usuario, observacao, valorAcrescimo);
		default:
			throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getNome());
		}
	}


    /**
     * Writes the order with origin INTERNET and makes sure it has a RequisicaoExterna. The first
     * argument is passed on as the write mode: salvarPedido passes 0 for new and 1 for stored, and
     * atualizaDadosEcommercePedido passes 1. A Pedido always goes through PedidoRN.gravar, while a
     * Dav is inserted or altered depending on whether it has an id.
     */
    public void gravarPedidoDav(final int idEmpresa, final Sessao sessao, final AbstractDav dav) throws UnicoMensagemUsuarioException {
        dav.setOrigemRequisicao(OrigemRE.INTERNET);
        if (dav instanceof Pedido) {
            PedidoRN.getInstance().gravar(idEmpresa, (Pedido) dav, sessao);
        } else if(dav instanceof Dav) {
            if(Util.longNullOuZero(dav.getId())) {
                DavRN.getInstance().gravar(idEmpresa, (Dav) dav, sessao);
            } else {
                DavRN.getInstance().alterar((Dav) dav, sessao);
            }
        } else {
            throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
                InformacaoProtocolo.IiIIiiiiiiIiiI("") + dav.getTipodocumento().getDescricao() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
        }

        this.gravarRE(dav, sessao);
    }

    /**
     * Creates the RequisicaoExterna for this document type and code only when none exists, so
     * saving the same order again adds no duplicate.
     */
    private void gravarRE(final AbstractDav dav, final Sessao sessao) throws UnicoMensagemUsuarioException {
        RequisicaoExterna re = RequisicaoExternaRN.getInstance().buscarPorCodigoDav(dav.getTipodocumento(), dav.getCodigo());

        if (re == null) {
            re = new RequisicaoExterna();
            re.setOrigem(OrigemRE.INTERNET);
            re.setDav(dav.getCodigo());
            re.setValorTotal(dav.getValorTotal());
            re.setTipoDav(dav.getTipodocumento());
            re.setIdentificacaoPedido(dav.getCodigoECommerce());

            RequisicaoExternaRN.getInstance().incluir(re, sessao);
        }
    }

    /**
     * Orders to refresh: faturamento Pedidos or DAVs of this configuration, filtered by
     * getDiasAtualizacaoPedidos and by the given codes. The list is empty for integration types
     * that do not synchronize.
     */
    protected List<AbstractDav> buscaListaPedidoDavAtualizarEcommerce(final ConfiguracaoEcommerce configuracao, final List<Long> codigoDav) {
        final List<AbstractDav> pedidos = new ArrayList<>();
        if(configuracao.getTipoIntegracao().isSincroniza()) {
            if(TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(configuracao.getTipoDocumentoDav())) {
                return new ArrayList<>(PedidoRN.getInstance().buscaListaPedidoAtualizarEcommerce(configuracao.getId(), configuracao.getDiasAtualizacaoPedidos(), codigoDav));
            } else {
                return new ArrayList<>(DavRN.getInstance().buscaListaDavAtualizarEcommerce(configuracao.getId(), configuracao.getDiasAtualizacaoPedidos(), codigoDav));
            }
        }

        return pedidos;
    }

    /**
     * Stores the financial total on the order. For a Dav, it becomes the cash and digital-wallet
     * amounts with nothing on term. For a Pedido, the nota fiscal cargo data is refreshed from its
     * lines first. Either way, an order whose lines add up to zero is refused, and the message
     * names the discount type.
     */
    protected void consisteDadosFinanceiro(final AbstractDav dav, final BigDecimal valorTotalFinanceiro, final String tipoDesconto) throws UnicoMensagemUsuarioException {
        BigDecimal valorTotalProduto = null;
        if(dav instanceof Pedido) {
            final Pedido pedido = (Pedido) dav;
            pedido.setValorTotalFinanceiro(valorTotalFinanceiro);
            NotaFiscalRN.getInstance().atualizarInformacoesCargaNotaFiscal(pedido, pedido.getItens());
            valorTotalProduto = (BigDecimal) pedido.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        } else {
            final Dav pedidoDav = (Dav) dav;
            pedidoDav.setValor(valorTotalFinanceiro);
            pedidoDav.setAVista(valorTotalFinanceiro);
            pedidoDav.setCarteiraDigital(valorTotalFinanceiro);
            pedidoDav.setAPrazo(BigDecimal.ZERO);
            valorTotalProduto = (BigDecimal) pedidoDav.getItens().stream().map(AbstractDavItem::getTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        if(Util.bigDecimalNullOrZero(valorTotalProduto)) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + tipoDesconto);
        }
    }

    /**
     * Operation found by the DAV's NFC-e id when set, else by DAV code as a PEDIDO document.
     * Returns null when neither is set.
     */
    protected Operacao getOperacao(final AbstractDav dav) {
        Operacao operacao = null;
        if(!Util.longNullOuZero(dav.getIdNfce())) {
            operacao = OperacaoRN.getInstance().buscarPorId(dav.getIdNfce());
        } else if(!Util.longNullOuZero(dav.getCodigo())) {
            operacao = OperacaoRN.getInstance().buscarOperacaoPorDav(dav.getCodigo(), TipoDocumentoDAV.PEDIDO);
        }

        return operacao;
    }

    protected boolean isNFCeEnviada(final AbstractDav dav) {
        return this.isNFCeEnviada(this.getOperacao(dav));
    }

    /**
     * True for a Pedido whose nota is authorized and holds authorized XML, or for a Dav whose
     * operation has an authorized NFC-e with XML.
     */
    protected boolean isEnviarDadosNFeNFCe(final AbstractDav dav) {
        boolean isEnviarDadosNFeNFCe = false;
        if(dav instanceof Pedido && !Util.longNullOuZero(dav.getIdNotaFiscal())) {
            final NotaFiscal nfe = NotaFiscalRN.getInstance().buscarPorId(dav.getIdNotaFiscal());
            if(nfe != null && StatusNotaFiscal.NFE_AUTORIZADA.equals(nfe.getStatus()) && !Util.stringNullOrEmpty(Util.byteArrayToString(nfe.getArquivoXmlAutorizada()))) {
                isEnviarDadosNFeNFCe = true;
            }
        } else if(dav instanceof Dav) {
            final Operacao operacao = this.getOperacao(dav);
            if(this.isNFCeEnviada(operacao) && operacao.getStatusNfce().in(StatusNfce.AUTORIZADA)){
                isEnviarDadosNFeNFCe = true;
            }
        }

        return isEnviarDadosNFeNFCe;
    }

    /**
     * DESTINATARIO unless the configuration sets a freight type.
     */
    protected TipoFrete getTipoFretePedido(final ConfiguracaoEcommerce configuracao) {
        TipoFrete tipoFrete = TipoFrete.DESTINATARIO;
        if(configuracao.getTipoFrete() != null) {
            tipoFrete = configuracao.getTipoFrete();
        }

        return tipoFrete;
    }

    /**
     * Counts the order as updated in the system when its e-commerce status or its DAV status
     * differs from the snapshot. A null result skips counting.
     */
    private void comprarPedido(final AbstractDav davRegra, final AbstractDav dav, final ResultadoConsultaPedidos resultado) {
        if(resultado != null && (!dav.getIdStatusPedidoEcommerce().equals(davRegra.getIdStatusPedidoEcommerce()) || !dav.getStatus().equals(davRegra.getStatus()))) {
            resultado.somaQuantidadeAtualizadoSistema();
        }
    }

    /**
     * Second pass after an update: the order is queried again, and the status is applied once more
     * if isAtualizarPedidoEcommerce still asks for it.
     */
    private void consisteAtualizacaoPedido(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        final PedidoEcommerce pedidoEcommerce = this.consultarPedidoPorId(sessao, configuracao, dav, resultado);
        if(pedidoEcommerce != null) {
            final StatusPedidoEcommerce status = this.retornaStatusPedidoParaEcommerce(sessao, configuracao, dav, null, pedidoEcommerce);
            if(this.isAtualizarPedidoEcommerce(dav, status)) {
                this.atualizaDadosEcommercePedido(sessao, dav, status, JSONUtil.getJSONObject(pedidoEcommerce).toString(), resultado);
            }
        }
    }

    /**
     * Update when the status differs, when it is CANCELAMENTO_PENDENTE or NF_EMITIDA_NAO_SINC (so
     * these are retried on every run), or when tracking has not been sent yet. Null arguments mean
     * no update.
     */
    @Override
    public boolean isAtualizarPedidoEcommerce(final AbstractDav dav, final StatusPedidoEcommerce status) {
        boolean isAtualizarPedidoEcommerce = false;
        if(dav != null && status != null) {
            isAtualizarPedidoEcommerce = !dav.getIdStatusPedidoEcommerce().equals(status) || status.in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE, StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC) || !dav.isRastreioEnviado();
        }

        return isAtualizarPedidoEcommerce;
    }

    /**
     * With an advert, only the advert's flag counts, even when the product has fixed stock.
     */
    private boolean isAtualizarEstoqueFixo(final ProdutoEcommerceAnuncio anuncio, final ProdutoEcommerce produtoEcommerce) {
        if(anuncio != null) {
            return anuncio.isEstoqueFixo();
        } else if(produtoEcommerce != null && produtoEcommerce.isEstoqueFixo()) {
            return true;
        }

        return false;
    }

    /**
     * Handles orders the marketplace did not return, for CONECTAVENDA only. NF_EMITIDA_NAO_SINC
     * becomes NF_EMITIDA. CANCELAMENTO_PENDENTE stays pending, or becomes CANCELADO when the DAV
     * is already cancelled. Other integrations leave the order as it is.
     */
    private void trataStatusPedido(final Sessao sessao, final ConfiguracaoEcommerce configuracao, final AbstractDav dav, final ResultadoConsultaPedidos resultado) throws UnicoMensagemUsuarioException {
        StatusPedidoEcommerce statusPedidoEcommerce = null;
        if(TipoIntegracaoEcommerce.CONECTAVENDA.equals(configuracao.getTipoIntegracao())) {
            if(dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.NF_EMITIDA_NAO_SINC)) {
                statusPedidoEcommerce = StatusPedidoEcommerce.NF_EMITIDA;
            } else if(dav.getIdStatusPedidoEcommerce().in(StatusPedidoEcommerce.CANCELAMENTO_PENDENTE)) {
                statusPedidoEcommerce = StatusPedidoEcommerce.CANCELAMENTO_PENDENTE;
                if(dav.getStatus().equals(StatusDAV.CANCELADO)) {
                    statusPedidoEcommerce = StatusPedidoEcommerce.CANCELADO;
                }
            }
        }

        if(statusPedidoEcommerce != null) {
            this.atualizaDadosEcommercePedido(sessao, dav, statusPedidoEcommerce, null, resultado);
        }
    }

    /**
     * Runs before the save in consisteGravarPedido; postProcessarDadosPedido runs after it. Both
     * do nothing in the base.
     */
    protected void preProcessarDadosPedido(final Sessao sessao, PedidoEcommerce pedidoEcommerce, final ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {

    }

    protected void postProcessarDadosPedido(final Sessao sessao, PedidoEcommerce pedidoEcommerce, final ConfiguracaoEcommerce configuracaoEcommerce, final List<String> identificadoresPendentes) throws UnicoMensagemUsuarioException {

    }

    /**
     * Looks up a route by its lowercase accent-free identifier. When none exists, the identifier
     * is recorded as pending and null is returned, so callers must handle null.
     */
    protected RoteadorEcommerce getRoteadorEcommerce(final Sessao sessao, final Long idConfiguracao, String identificador, final TipoRoteadorEcommerce tipoRoteadorEcommerce) throws UnicoMensagemUsuarioException {
        identificador = Util.removerAcentos(identificador).toLowerCase();
        RoteadorEcommerce roteadorEcommerce = RoteadorEcommerceRN.getInstance().buscarRoteadorPorConfiguracaoEcommerceIdentificadorTipoRoteador(idConfiguracao, identificador, tipoRoteadorEcommerce);
        if(roteadorEcommerce == null) {
            IdentificadorPendenteEcommerceRN.getInstance().incluir(new IdentificadorPendenteEcommerce(identificador, idConfiguracao, tipoRoteadorEcommerce), sessao);
        }

        return roteadorEcommerce;
    }

	
	/**
	 * Runs only for integration types that sync packaging, and only for products with e-commerce
	 * packaging. It collects every conflict (active variation, missing EAN, missing line or column
	 * grid description) and throws once, with all of them and the product code.
	 */
	protected void verificaInconsistenciaEmbalagemVariacao(Produto produto, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		if (!ConfiguracaoEcommerceCommonRN.getInstance().isSincronizaEmbalagem(configuracao.getTipoIntegracao())) {
			return;
		}

		StringBuilder mensagem = new StringBuilder();

		if (Util.listNullOrEmpty(EmbalagemRN.getInstance().buscarListaEmbalagemEcommerce(produto.getId()))) {
			return;
		}

		if (VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId())) {
			mensagem.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""));

		}

		if (Util.stringNullOrEmpty(produto.getEan())) {
			mensagem.append(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(produto.getDescricaoLinhaGrade()) || Util.stringNullOrEmpty(produto.getDescricaoColunaGrade())) {
			mensagem.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""));

		}

		if (mensagem.length() > 0) {
			throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
					InformacaoProtocolo.IiIIiiiiiiIiiI("") + produto.getCodigo() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + mensagem);
		}

	}

	/**
	 * Implementacao padrao sem associacao; integracoes que precisem importar associacoes sobrescrevem este metodo.
	 */
	@Override
	public String importarAssociacao(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listenerProgresso)
			throws UnicoMensagemUsuarioException {
		return null;
	}

	/**
	 * Credit limit for the client. With LIMITE_CREDITO_FORMA_PGMTO active, the limits of each
	 * payment form registered for the client are summed into a new LimiteCreditoEntidade, which is
	 * null when none are registered. Otherwise a single overall lookup is made.
	 */
	protected LimiteCreditoEntidade buscarLimiteCreditoCliente(Sessao sessao, Long IdClienteEcommerce) {
		ConfiguracaoLimiteCredito config = new ConfiguracaoLimiteCredito(sessao.getFilial());

		LimiteCreditoEntidade limite = null;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)) {
			List<LimiteCreditoFormaPgmto> formasPgmto = null;
			if (!Util.listNullOrEmpty(formasPgmto = LimiteCreditoFormaPgmtoRN.getInstance().buscaPorCliente(IdClienteEcommerce))) {
				limite = new LimiteCreditoEntidade();
				for (LimiteCreditoFormaPgmto limiteFormaPgmto : formasPgmto) {
					LimiteCreditoEntidade limiteFormaPgmtoCredito = EntidadeRN.getInstance().buscaLimiteCredito(IdClienteEcommerce, limiteFormaPgmto.getIdFormaPgmto(), config);

					if (limiteFormaPgmtoCredito != null) {
						limite.setLimiteDisponivel(limite.getLimiteCreditoDisponivel().add(limiteFormaPgmtoCredito.getLimiteCreditoDisponivel()));
						limite.setLimiteCredito(limite.getLimiteCredito().add(limiteFormaPgmtoCredito.getLimiteCredito()));
					}
				}
			}
		} else {
			limite = EntidadeRN.getInstance().buscaLimiteCredito(IdClienteEcommerce, null, null, null, config);
		}
		return limite;
	}

	/**
	 * Returns null instead of zero when no default seller is set.
	 */
	protected Long getVendedorPadrao(ConfiguracaoEcommerce configuracao) {
		return !Util.longNullOuZero(configuracao.getIdVendedor()) ? configuracao.getIdVendedor() : null;
	}

	/**
	 * Not supported by default; this always throws, naming the integration type.
	 */
	public String buscarUrlAutorizacao(ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getTipoIntegracao().getDescricao());
	}

	/**
	 * Detects the image format from its bytes with ImageIO and returns the first reader's format
	 * name in lowercase. Unknown data or a read failure becomes a user-message exception.
	 */
	public String getFormatoImagem(byte[] imagem) throws UnicoMensagemUsuarioException {
		try (final ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(imagem))) {
			final Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
			if (!readers.hasNext()) {
				throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
			}
			return readers.next().getFormatName().toLowerCase().trim();
		} catch (IOException ex) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Possui variacao somente sera usado para promocao por variacao
	 */
	protected Long getPautaPrecoItem(Produto produto, ConfiguracaoEcommerce configuracao, BigDecimal quantidade, String span) {
		// Form without packaging, so the fixed-price comparison below uses a factor of 1.
		return this.getPautaPrecoItem(produto, configuracao, quantidade, span, null);
	}

	/**
	 * Chooses the price list for an order line from the unit value received. It returns the
	 * configuration's pauta only when the value, rounded to two decimals, equals the published
	 * price or the promotional price; those are taken for the variation parsed from span when
	 * there is one. Otherwise it returns 2. A match with the fixed e-commerce price times the
	 * packaging factor also gives 2, as does a missing product, configuration or value. Example: a
	 * published 19.90 and a received 19.9 match, so the configuration's pauta is used.
	 */
	protected Long getPautaPrecoItem(Produto produto, ConfiguracaoEcommerce configuracao, BigDecimal quantidade, String span, Embalagem embalagem) {
		Long pautaPadrao = 2L;

		// Sem dados suficientes retorna a pauta padrao
		if (produto == null || configuracao == null || Util.bigDecimalNullOrZero(quantidade)) {
			return pautaPadrao;
		}

		// Compara os valores com duas casas decimais
		quantidade = quantidade.setScale(2, RoundingMode.HALF_EVEN);

		/* Com embalagem, o preco fixo e multiplicado pelo fator de conversao da embalagem */
		BigDecimal fatorConversao = BigDecimal.ONE;
		if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
			fatorConversao = embalagem.getFatorConversao();
		}

		// Se for o preco fixo sera ultilizado o preco principal nestes casos
		if (!Util.bigDecimalNullOrZero(produto.getPrecoFixoEcommerce())
				&& produto.getPrecoFixoEcommerce().multiply(fatorConversao).setScale(2, RoundingMode.HALF_EVEN).equals(quantidade)) {
			return pautaPadrao;
		}

		// Verifica se o valor corresponde ao preco ou ao preco promocional do produto
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao, null, embalagem);
		if (produtoPreco != null) {
			if (!Util.stringNullOrEmpty(span)) {
				int intVariacao = 0;
				// span is split by a fixed separator. With at least two parts and an integer first
				// part, that integer is the variation, and a non-zero variation switches to its
				// promotional price.
				String[] partes = span.split(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
				if (partes.length >= 2 && Util.isInteger(partes[0])) {
					intVariacao = Integer.parseInt(partes[0]);
				}

				if (!Util.intNullOuZero(intVariacao)) {
					produtoPreco = precoPromocaoVariacao(produtoPreco, produto, intVariacao);
				}
			}

			if (!Util.bigDecimalNullOrZero(produtoPreco.getPreco()) && produtoPreco.getPreco().setScale(2, RoundingMode.HALF_EVEN).equals(quantidade)
					|| !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) && produtoPreco.getPrecoPromocao().setScale(2, RoundingMode.HALF_EVEN).equals(quantidade)) {
				pautaPadrao = configuracao.getPautaPreco();
			}
		}

		return pautaPadrao;
	}

	/**
	 * Fills each Kit with the component's unit and its current price at pauta 0, promotional when
	 * non-zero and regular otherwise. The line total is that price times the kit quantity. The kit
	 * expansion methods need these values before computing shares.
	 */
	private void carregaDadosKit(ConfiguracaoEcommerce configuracao, List<Kit> kit) {
		if (Util.listNullOrEmpty(kit)) {
			return;
		}
		Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		for (Kit k : kit) {
			Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(k.getIdproduto());
			ProdutoPreco preco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, produto.getId(), Long.valueOf(0L)));
			k.setIdUnidadeMedida(produto.getIdUnidadeMedida());
			k.setPrecoProduto(Util.bigDecimalNullOrZero(preco.getPrecoPromocao()) ? preco.getPreco() : preco.getPrecoPromocao());
			k.setTotalProduto(k.getPrecoProduto().multiply(k.getQuantidade()));
		}

	}

	/**
	 * Skips logging unless the configuration enables it. Otherwise it forwards the URL, payload,
	 * status and body to the detailed form.
	 */
	protected void gravaLogComunicacao(ConfiguracaoEcommerce configuracao, ClientResponseEcommerce response, String json, TipoSincronizacaoEcommerce tipoSincronizacao) {
		if (configuracao == null || !configuracao.isHabilitaLogComunicacao()) {
			return;

		}

		gravaLogComunicacao(configuracao, response.getUrlUtilizada(), json, response.getStatus(), response.getRetorno(), tipoSincronizacao);
	}

	/**
	 * Loads the filial onto the configuration when it is missing, so the log can carry its CNPJ.
	 * This sets a field on the caller's configuration object.
	 */
	protected void gravaLogComunicacao(ConfiguracaoEcommerce configuracao, String urlchamada, String json, int status, String retorno, TipoSincronizacaoEcommerce tipoSincronizacao) {

		if (configuracao == null || !configuracao.isHabilitaLogComunicacao()) {
			return;
		} else {

			if (configuracao.getFilial() == null) {
				configuracao.setFilial(FilialRN.getInstance().buscarPorId(configuracao.getIdFilial()));
			}

			LogSincronizacaoEcommerce logSincronizacao = new LogSincronizacaoEcommerce();
			logSincronizacao.setEcommerce(configuracao.getTipoIntegracao().toString());

			logSincronizacao.setConfiguracaoEcommerceNome(configuracao.getNome());
			logSincronizacao.setIdConfiguracaoEcommerce(configuracao.getId());

			if (configuracao.getFilial() != null) {
				logSincronizacao.setFilialCnpj(configuracao.getFilial().getCnpj());
			}
			logSincronizacao.setUrlRequisicao(urlchamada);
			logSincronizacao.setJsonEnviado(json);
			logSincronizacao.setStatusRetorno(status);
			logSincronizacao.setRetornoRequisicao(retorno);

			escreveLogSistema(tipoSincronizacao, logSincronizacao);
		}
	}

	/**
	 * Writes the record as JSON with the synchronization type: to the class logger on web/Yoda,
	 * and otherwise to LogSistema at INFO.
	 */
	protected void escreveLogSistema(TipoSincronizacaoEcommerce configuracao, LogSincronizacaoEcommerce logSincronizacao) {

		String logStr = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao + InformacaoProtocolo.IiIIiiiiiiIiiI("") + JSONUtil.getJSONObject(logSincronizacao);

		if (UnicoSistema.isWebOrYoda()) {
			log.info(logStr);
		} else {
			LogSistema.escreve(Log.INFO, logStr, false, true);
		}

	}

	@Override
	public void buscarTipoPedidoNoEcommerce(Sessao sessao, Long idConfiguracaoEcommerce, ListenerAtualizarProgresso listenerProgresso) throws UnicoMensagemUsuarioException {

	}

	/**
	 * The configuration's filial when set, else the session's.
	 */
	public Long getIdFilial(Sessao sessao, ConfiguracaoEcommerce configuracao) {
		if (!Util.longNullOuZero(configuracao.getIdFilial())) {
			return configuracao.getIdFilial();
		} else {
			return sessao.getIdFilial();
		}
	}

	/**
	 * The configured local estoque when set, else the user's working local estoque.
	 */
	public Long getIdLocalRetirada(Sessao sessao, ConfiguracaoEcommerce configuracao) {
		if (!Util.longNullOuZero(configuracao.getIdLocalEstoque())) {
			return configuracao.getIdLocalEstoque();
		} else {
			return sessao.getUsuario().getIdLocalEstoqueTrabalho();
		}

	}

	/**
	 * Full stack trace text for error messages; never null.
	 */
	protected String getMensagemErro(Throwable e) {
		String mensagemErro = Util.getStackTrace(e);
		if (Util.stringNullOrEmpty(mensagemErro)) {
			mensagemErro = "";
		}
		return mensagemErro;
	}

	@Override
	public String getEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		return "";
	}

	@Override
	public String enviarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		return "";
	}

	@Override
	public ResultadoSincronizarEntidades sincronizarEntidades(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listenerProgresso) throws UnicoMensagemUsuarioException {
		return new ResultadoSincronizarEntidades();
	}


    /**
     * An operation counts as sent when its authorized NFC-e XML is present.
     */
    protected boolean isNFCeEnviada(final Operacao operacao) {
        return operacao != null && operacao.getXmlNfceAutorizado() != null;
    }


    /**
     * Advert version of the stock lookup. A fixed-stock advert with an EAN uses its share from
     * EstoqueFixoValores. Otherwise real balances are read for the EAN's variation, or variation 0
     * without an EAN.
     */
    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, ProdutoEan produtoEan, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        if (estoqueFixoValores != null && anuncio != null && anuncio.isEstoqueFixo() && produtoEan != null) {
            return estoqueFixoValores.getValorBigDecimal(produtoEan);
        }
        Integer variacao = produtoEan != null ? produtoEan.getVariacao() : 0;
        return getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, produtoEcommerce);
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Embalagem embalagem, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerce produtoEcommerce, EstoqueFixoValores estoqueFixoValores) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, null, embalagem, configuracaoEcommerce, produtoEcommerce, estoqueFixoValores);
    }

    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio anuncio) throws UnicoMensagemUsuarioException {
        return this.getSaldoEstoque(sessao, produto, variacao, configuracaoEcommerce, anuncio, null);
    }


    /**
     * Central stock rule, checked in this order: a fixed-stock advert publishes its quantity; a
     * fixed-stock product at variation 0 publishes its fixed quantity; a kit publishes how many
     * kits its components allow; a configuration with a filial/local list sums all of them;
     * otherwise the single filial balance is used. A null variation is treated as 0, a missing
     * configuration is refused, and negative results become zero.
     */
    protected BigDecimal getSaldoEstoque(Sessao sessao, Produto produto, Integer variacao, ConfiguracaoEcommerce configuracaoEcommerce, ProdutoEcommerceAnuncio anuncio, ProdutoEcommerce productEcommerce) throws UnicoMensagemUsuarioException {
        BigDecimal quantidade;
        if (configuracaoEcommerce == null) {
            throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("") + produto + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
        }
        if (variacao == null) {
            variacao = 0;
        }
        if (anuncio != null && anuncio.isEstoqueFixo()) {
            quantidade = anuncio.getQuantidadeAnuncio();
        } else if (Util.intNullOuZero(variacao) && productEcommerce != null && productEcommerce.isEstoqueFixo()) {
            quantidade = productEcommerce.getQuantidadeFixa();
        } else if (produto.isKit()) {
            quantidade = getQuantidadeDisponivelKit(sessao, produto, configuracaoEcommerce);
        } else if (!Util.listNullOrEmpty(configuracaoEcommerce.getListaConfiguracaoEcommerceFilialEstoque())) {
            quantidade = getSaldoProdutoTodasFiliais(produto, variacao, configuracaoEcommerce);
        } else {
            quantidade = getSaldoProdutoPorFilial(sessao, produto, variacao, configuracaoEcommerce);
        }

        if (BigDecimal.ZERO.compareTo(quantidade) > 0) {
            quantidade = BigDecimal.ZERO;
        }

        return quantidade;
    }


    /**
     * Finds the city for an address. It tries an accent-insensitive name match, then the exact
     * accent-free name, then the plain name, and finally the city of the CEP. For the state with a
     * fixed code, one fixed city of that state is returned immediately. Throws when the CEP is
     * unknown or when no city is found; an empty name or a missing state goes straight to that
     * error.
     */
    protected Cidade buscarCadastrarCidade(Sessao sessao, String cidade, Long idEstado, String cep) throws UnicoMensagemUsuarioException {
        Cidade oCidade = null;
        Estado estado;

        if (!Util.longNullOuZero(idEstado) && (estado = EstadoRN.getInstance().buscarPorId(idEstado)) != null) {
            if (estado.getCodigo().equalsIgnoreCase(InformacaoProtocolo.IiIIiiiiiiIiiI(""))) {
                return CidadeRN.getInstance().buscarPorNomeSemAcento(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), idEstado);
            }
        }

        if (!Util.stringNullOrEmpty(cidade) && !Util.longNullOuZero(idEstado)) {
            cidade = cidade.toUpperCase().trim();
            //1 - buscar pelo nome sem acento
            oCidade = CidadeRN.getInstance().buscarPorNomeSemAcento(cidade, idEstado);
            if (oCidade == null) {
                //2 - Buscar pelo nome igual, sem acento
                oCidade = CidadeCommonRN.getInstance().buscarPorNomeIgual(Util.removerAcentos(cidade), idEstado);
            }
            if (oCidade == null) {
                //3 - Buscar pelo nome
                oCidade = CidadeCommonRN.getInstance().buscarPorNome(cidade, idEstado);
            }

            //4 - buscar pelo CEP
            if (oCidade == null && !Util.stringNullOrEmpty(cep)) {
                final Cep oCep = CepCommonRN.getInstance().buscarPorCep(sessao, cep, true);
                if (oCep == null) {
                    throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + cep);
                } else if (!Util.longNullOuZero(oCep.getIdCidade())) {
                    oCidade = CidadeCommonRN.getInstance().buscarPorId(oCep.getIdCidade());
                }
            }
        }

        if (oCidade == null) {
            throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + cidade);
        }
        return oCidade;
    }


	protected GrupoShop getGrupoShop(Long idGrupoShop) {
		GrupoShop grupoShop = null;
		if (!Util.longNullOuZero(idGrupoShop)) {
			grupoShop = GrupoShopRN.getInstance().buscarPorId(idGrupoShop);
			if (grupoShop != null) {
				List<GrupoShop> estrutura = GrupoShopRN.getInstance()
						.buscaHierarquiasPais(grupoShop.getCodigo());
				// The ancestor list from buscaHierarquiasPais is sorted by code before it is
				// attached to the group.
				estrutura.sort((g1, g2) -> Util.compararObjetos(g1.getCodigo(), g2.getCodigo()));
				grupoShop.setEstruturaGrupo(estrutura);
			}
		}
		return grupoShop;
	}


	/**
	 * Key-based form: stores chaveDe and the remote id, with no numeric source id and no JSON.
	 */
	protected void cadastraAssociacao(Sessao sessao, ConfiguracaoEcommerce configuracao, TipoAssociacaoEcommerce tipoAssociacaoEcommerce,
			String chaveDe, String idPara) throws UnicoMensagemUsuarioException
	{

		cadastraAssociacao(sessao, configuracao, tipoAssociacaoEcommerce, null, chaveDe, idPara, null);

	}
}
