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

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {
    private static final ControleRequisicoesEcommerce CONTROLE_REQUISICOES = new ControleRequisicoesEcommerce();
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private WrapperComunicationService wrapperComunicationService;

    protected WrapperComunicationService getWrapperComunicationService() {
        return wrapperComunicationService == null ? (wrapperComunicationService = new WrapperComunicationService()) : wrapperComunicationService;
    }

    protected String montaUrl(ServicoEcommerce servicoEcommerce, Map<String, Object> mapa) {
        return montaUrl(servicoEcommerce, mapa, null);
    }

    protected String montaUrl(ServicoEcommerce servicoEcommerce, Map<String, Object> mapa, ConfiguracaoEcommerce configuracaoEcommerce) {
        String url = servicoEcommerce.getUrl();
        if (!Util.mapNullOrEmpty(mapa)) {
            Set entries = mapa.entrySet();

            Map.Entry entrada;
            for (Iterator it = entries.iterator(); it.hasNext(); url = url.replace((CharSequence) entrada.getKey(), entrada.getValue().toString())) {
                entrada = (Map.Entry) it.next();
            }
        }
        return url;
    }

    protected String getSenha(ConfiguracaoEcommerce configuracaoEcommerce) {
        return Util.byteArrayToString(Base64.getDecoder().decode(configuracaoEcommerce.getSenha().getBytes(StandardCharsets.UTF_8)));
    }

    protected ConfiguracaoEcommerce carregarConfiguracao(Long idConfiguracao) {
        return (ConfiguracaoEcommerce) CacheSistema.getInstance().getPojo(ConfiguracaoEcommerceCommonRN.getInstance(), idConfiguracao);
    }

    protected Map<String, List<String>> upLoadImagensPublico(Sessao sessao, Produto produto, ConversorImagem conversorImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        Map<String, List<String>> mapaImagensLink = new HashMap();
        if (produto != null) {
            List<ProdutoImagem> listaImagens = ProdutoImagemCommonRN.getInstance().buscarImagensEcommerce(produto.getId());
            if (!Util.listNullOrEmpty(listaImagens)) {
                for (ProdutoImagem imagem : listaImagens) {
                    File arquivo = this.getArquivoImagem(imagem, conversorImagem);
                    if (arquivo == null) {
                        continue;
                    }
                    BigDecimal tamanhoArquivo = new BigDecimal(arquivo.length()).divide(Util.MIL_VINTE_QUATRO, RoundingMode.HALF_EVEN).setScale(1024 & 2048, RoundingMode.DOWN);
                    BigDecimal tamanhoMaximoImagem = new BigDecimal(this.getMaxImagemSize(sessao));
                    if (tamanhoArquivo.compareTo(tamanhoMaximoImagem) > 0) {
                        resultado.addErro(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + produto + InformacaoProtocolo.IiIIiiiiiiIiiI("") + imagem.getDescricao() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + tamanhoMaximoImagem + InformacaoProtocolo.IiIIiiiiiiIiiI(""));
                    } else {
                        try {
                            String link = this.enviaArquivoFTP(produto, arquivo, imagem, resultado);
                            if (!Util.stringNullOrEmpty(link)) {
                                String codigoVariacao = "";
                                if (!Util.intNullOuZero(imagem.getCodigoVariacao())) {
                                    codigoVariacao = String.valueOf(imagem.getCodigoVariacao());
                                }

                                List<String> listaLinks = mapaImagensLink.get(codigoVariacao);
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

    protected File getArquivoImagem(ProdutoImagem imagem, ConversorImagem conversorImagem) throws UnicoMensagemUsuarioException {
        File arquivo = null;
        if (conversorImagem != null) {
            arquivo = conversorImagem.getImagem(imagem.getCaminhoImagem());
        } else {
            try {
                if (imagem.getImagem() != null) {
                    arquivo = File.createTempFile(
                            imagem.getIdProduto().toString().concat(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")).concat(imagem.getId().toString()),
                            InformacaoProtocolo.IiIIiiiiiiIiiI("").concat(this.getFormatoImagem(imagem.getImagem()))
                    );
                    Util.byteArray2File(imagem.getImagem(), arquivo);
                } else if (!Util.stringNullOrEmpty(imagem.getCaminhoImagem())) {
                    arquivo = new File(imagem.getCaminhoImagem());
                }
            } catch (Throwable e) {
                throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), e);
            }
        }

        return arquivo;
    }

    protected String enviaArquivoFTP(Produto produto, File imagem, ProdutoImagem produtoImagem, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {
        if (imagem != null && produtoImagem != null) {
            String linkImagem = null;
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
            unicoSFTP.setCriarDiretorioDestino(true ^ false);
            unicoSFTP.setEnviarComEnderecoCompleto(true);
            unicoSFTP.setTentativas(3);
            unicoSFTP.setMillisegundoEspera(1000);
            String erro = unicoSFTP.enviarArquivoEcommerce();
            if (Util.stringNullOrEmpty(erro)) {
                linkImagem = InformacaoProtocolo.IiIIiiiiiiIiiI("").concat(pasta).concat("").concat(nomeArquivo);
            } else {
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

    protected int getMaxImagemSize(Sessao sessao) {
        int maxSize = 5000;
        int propInt = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 409);
        if (!Util.intNullOuZero(propInt)) {
            maxSize = propInt;
        }

        return maxSize;
    }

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
                    this.getTokenAcesso(sessao, configuracaoEcommerce);
                    PedidoEcommerce pedidoEcommerce = this.consultarPedidoPorId(sessao, configuracaoEcommerce, dav, resultadoConsultaPedidos);
                    if (pedidoEcommerce == null) {
                        this.trataStatusPedido(sessao, configuracaoEcommerce, dav, resultadoConsultaPedidos);
                    } else {
                        StatusPedidoEcommerce status = this.retornaStatusPedidoParaEcommerce(
                                sessao, configuracaoEcommerce, dav, null, pedidoEcommerce);
                        if (this.isAtualizarPedidoEcommerce(dav, status)) {
                            try {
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

        if (Util.listNullOrEmpty(numProgramaVenda)) {
            this.getNovosPedido(sessao, configuracaoEcommerce, resultadoConsultaPedidos, pedidosNovos);
        }

        resultadoConsultaPedidos.setDescricaoConfiguracao(configuracaoEcommerce.getTipoIntegracao().getDescricao() + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getNome());
        resultadoConsultaPedidos.addErros(pedidosNovos.stream().collect(Collectors.joining(Util.newLine())));
        return resultadoConsultaPedidos;
    }

    protected void validaCamposObrigatoriosProduto(Produto produto) throws UnicoMensagemUsuarioException {
    }

    protected String getTokenAcesso(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce) throws UnicoMensagemUsuarioException {
        return null;
    }
}
