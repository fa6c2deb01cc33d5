package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoNFeImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusItemImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.AcaoAtualizacaoEANEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

    private Long ultimoCodigoProdutoCadastrado;
    private boolean controlarPorUsuario;
    private DocumentoNFeImportadoXML nfeImportadoXml;
    private HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> cacheUltimaResolucaoDiferencasPorTipo;

    private String chaveAcesso;
    private byte[] arquivoXml;

    public void verificaItensAssociadosComResolucao(ItemImportadoXML item, DetalheImportacaoXML detalhe) {
        if (detalhe instanceof DetalheImportacaoXMLProduto) {
            return;
        }
        Long idProdutoBloqueado = item.getId();
        DetalheImportacaoXMLProduto detalheProdutoItem = getDetalheProdutoPorItem(item);
        if (detalheProdutoItem != null && detalheProdutoItem.getItemAssociado() != null) {
            idProdutoBloqueado = detalheProdutoItem.getItemAssociado().getId();
        }
        for (ItemImportadoXML itemXML : getNfeImportadoXml().getListaItens()) {
            if (itemXML.getId().equals(item.getId())) {
                continue;
            }
            if (itemXML.getStatus().equals(StatusItemImportacaoXML.OK)) {
                continue;
            }
            DetalheImportacaoXMLProduto detalheProdutoItemLoop = getDetalheProdutoPorItem(itemXML);

            Optional<DetalheImportacaoXML> detalheEncontrado = Optional.empty();
            if (idProdutoBloqueado.equals(itemXML.getId())) {
                detalheEncontrado = itemXML.getListaDetalhes()
                        .stream()
                        .filter(d -> {
                            return d.getClass().equals(detalhe.getClass()) && d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE);
                        })
                        .findFirst();
            } else if (detalheProdutoItemLoop != null
                    && detalheProdutoItemLoop.getItemAssociado() != null
                    && detalheProdutoItemLoop.getItemAssociado().getId().equals(idProdutoBloqueado)) {
                detalheEncontrado = itemXML.getListaDetalhes()
                        .stream()
                        .filter(d -> {
                            return d.getClass().equals(detalhe.getClass()) && d.getStatus().equals(StatusDetalheItemImportacaoXML.PENDENTE);
                        })
                        .findFirst();
            }
            if (detalheEncontrado != null && detalheEncontrado.isPresent()) {
                DetalheImportacaoXML detalheItem = (DetalheImportacaoXML) detalheEncontrado.get();
                detalheItem.setAcaoEscolhida(detalhe.getAcaoEscolhida());
                detalheItem.setObservacao(detalhe.getObservacao());
                detalheItem.setIdAssociado(detalhe.getIdAssociado());
                detalheItem.setStatus(detalhe.getStatus());
                if (detalheItem instanceof DetalheImportacaoXMLVariacao) {
                    detalheItem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                    detalheItem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
                    ((DetalheImportacaoXMLVariacao) detalheItem).setIdGradeColuna(((DetalheImportacaoXMLVariacao) detalhe).getIdGradeColuna());
                    ((DetalheImportacaoXMLVariacao) detalheItem).setIdGradeLinha(((DetalheImportacaoXMLVariacao) detalhe).getIdGradeLinha());
                    ((DetalheImportacaoXMLVariacao) detalheItem).setVariacoes(((DetalheImportacaoXMLVariacao) detalhe).getVariacoes());
                }
            }
        }
    }

    private void salvarConfiguracoes(Sessao sessao,
            AcaoComparacaoXmlProduto cor,
            AcaoComparacaoXmlProduto custo,
            AcaoComparacaoXmlProduto qtd,
            AcaoComparacaoXmlProduto preco,
            AcaoComparacaoXmlProduto numLoteAcao, AcaoComparacaoXmlProduto dataFabricacaoAcao, AcaoComparacaoXmlProduto dataValidadeAcao,
            AcaoComparacaoXmlProduto acaoAdicional,
            AcaoAtualizacaoEANEmbalagem atualizaEanEmbalagemAcao,
            boolean atualizaCustoPorFator,
            boolean lancarPorUsuario,
            boolean separarItensComEstoqueNegativo) throws UnicoMensagemUsuarioException {
        PropriedadeRN.getInstance().setPropriedade(sessao, 763, cor.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 764, custo.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 765, qtd.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 766, preco.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 767, numLoteAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 768, dataFabricacaoAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 769, dataValidadeAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 770, acaoAdicional.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 777, atualizaEanEmbalagemAcao.getId());
        PropriedadeRN.getInstance().setPropriedade(sessao, 792, Boolean.valueOf(atualizaCustoPorFator));
        PropriedadeRN.getInstance().setPropriedade(sessao, 809, Boolean.valueOf(lancarPorUsuario));
        PropriedadeRN.getInstance().setPropriedade(sessao, 808, Boolean.valueOf(separarItensComEstoqueNegativo));
    }

    public String getProximoCodigoProduto() {
        return getProximoCodigoProduto(true);
    }

    public String getProximoCodigoProduto(boolean fixarCodigo) {
        long proximoCodigo = (ultimoCodigoProdutoCadastrado + 1);
        if (fixarCodigo) {
            ultimoCodigoProdutoCadastrado = proximoCodigo;
        }
        return Long.toString(proximoCodigo);
    }

    public void incrementaCodigoProduto(String codigo) {
        ultimoCodigoProdutoCadastrado = Long.parseLong(codigo);
    }

    public void setUltimoCodigoProdutoCadastrado(Long ultimoCodigoProdutoCadastrado) {
        this.ultimoCodigoProdutoCadastrado = ultimoCodigoProdutoCadastrado;
    }

    public HashMap<Class, DetalheImportacaoXMLDiferencaCadastro> getCacheUltimaResolucaoDiferencasPorTipo() {
        if (cacheUltimaResolucaoDiferencasPorTipo == null) {
            cacheUltimaResolucaoDiferencasPorTipo = new HashMap<>();
        }
        return cacheUltimaResolucaoDiferencasPorTipo;
    }

    public void gravarAlteracoes(Sessao sessao) throws UnicoMensagemUsuarioException {
        ImportacaoXmlNotaFiscalRN.getInstance().gravarAlteracoes(sessao, controlarPorUsuario, chaveAcesso, nfeImportadoXml, arquivoXml, getUuidImportacao());
    }

    public String validaCodigoProduto(Sessao sessao, String codigoProduto) {
        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
        if (produto != null) {
            Long proximoCodigoUnico = ProdutoRN.getInstance().getCodigoUnicoLong(sessao);
            Produto produtoExistente = ProdutoRN.getInstance().buscarPorCodigo(Long.toString(proximoCodigoUnico));
            while (produtoExistente != null) {
                proximoCodigoUnico++;
                produtoExistente = ProdutoRN.getInstance().buscarPorCodigo(Long.toString(proximoCodigoUnico));
            }
            return Long.toString(proximoCodigoUnico);
        }
        return codigoProduto;
    }

    private void validarInformacoesXml(NfeXML xml) throws UnicoMensagemUsuarioException {
        //Quando o valor desonerado da nota não for zero, primeiro valida pra ver qual o correto... heuristicamente...
        BigDecimal valorDesoneradoTotal = null;
        if (Util.bigDecimalNullOrZero(valorDesoneradoTotal = buscarValorDesoneradoNota(xml))) {
            return;
        }

        final BigDecimal valorDesoneradoItens = buscarValorDesoneradoItens(xml);
        if (valorDesonaradoFoiUsadoComoDesconto(xml)
                && valorDesoneradoItens.compareTo(valorDesoneradoTotal) != 0
                && !NotaFiscalRN.getInstance().permiteIcmsDesoneradoInvalido(xml.getInformacao().getEmitente().getEndereco().getEstado(), valorDesoneradoItens, valorDesoneradoTotal)) {

            throw new UnicoMensagemUsuarioException(
                    EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""),
                    ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
            );

        }
    }

    public static BigDecimal buscarValorDesoneradoNota(NfeXML xml) {
        if (xml.getInformacao().getTotal().getTotalIcms() != null) {
            return xml.getInformacao().getTotal().getTotalIcms().getIcmsDesonerado();
        }
        return BigDecimal.ZERO;
    }

    public static BigDecimal buscarValorDesoneradoItens(NfeXML xml) {
        return xml.getInformacao().getItens().stream()
                .filter(item -> item.getImposto() != null
                && item.getImposto().getIcms() != null
                && item.getImposto().getIcms().getiIcmsNFE() instanceof IcmsDesoneradoNFE
                && !Util.bigDecimalNullOrZero(((IcmsDesoneradoNFE) item.getImposto().getIcms().getiIcmsNFE()).getValorIcmsDesonerado()))
                .map(item -> ((IcmsDesoneradoNFE) item.getImposto().getIcms().getiIcmsNFE()).getValorIcmsDesonerado())
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public static boolean valorDesonaradoFoiUsadoComoDesconto(NfeXML xml) {
        boolean result = true;
        BigDecimal valorTotal = BigDecimal.ZERO;
        TotalIcmsNFE totalIcms = xml.getInformacao().getTotal().getTotalIcms();
        TotalIssNFE totalISS = xml.getInformacao().getTotal().getTotalIss();
        if (totalIcms != null) {
            valorTotal = totalIcms.getProdutos();
            if (!Util.bigDecimalNullOrZero(totalIcms.getDescontos())) {
                valorTotal = valorTotal.subtract(totalIcms.getDescontos());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIcmsDesonerado())) {
                valorTotal = valorTotal.subtract(totalIcms.getIcmsDesonerado());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIcmsST())) {
                valorTotal = valorTotal.add(totalIcms.getIcmsST());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getValorFCP())) {
                valorTotal = valorTotal.add(totalIcms.getValorFCP());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getFrete())) {
                valorTotal = valorTotal.add(totalIcms.getFrete());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getSeguro())) {
                valorTotal = valorTotal.add(totalIcms.getSeguro());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getOutrasDespesas())) {
                valorTotal = valorTotal.add(totalIcms.getOutrasDespesas());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getImportacao())) {
                valorTotal = valorTotal.add(totalIcms.getImportacao());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIpi())) {
                valorTotal = valorTotal.add(totalIcms.getIpi());
            }
            if (!Util.bigDecimalNullOrZero(totalIcms.getIpiDevolvido())) {
                valorTotal = valorTotal.add(totalIcms.getIpiDevolvido());
            }
        }
        if (totalISS != null && !Util.bigDecimalNullOrZero(totalISS.getServicos())) {
            valorTotal = valorTotal.add(totalISS.getServicos());
        }
        if (totalIcms != null && valorTotal.compareTo(totalIcms.getTotal()) < 0) {
            result = false;
        }
        return result;
    }

    protected String getUuidImportacao() {
        return "";
    }

    public void setControlarPorUsuario(boolean controlarPorUsuario) {
        this.controlarPorUsuario = controlarPorUsuario;
    }

    public List<String> getListaNovosCodigosProdutoBalancaParaIgnorar(List<ItemImportadoXML> listaItens, ItemImportadoXML item) {
        if (Util.listNullOrEmpty(listaItens)) {
            return null;
        }

        return listaItens
                .stream()
                .filter(itemXml -> !itemXml.getId().equals(item.getId()))
                .flatMap(itemXml -> itemXml.getListaDetalhes().stream())
                .filter(detalheProduto -> detalheProduto instanceof DetalheImportacaoXMLProduto)
                .map(detalheImportacaoXML -> (DetalheImportacaoXMLProduto) detalheImportacaoXML)
                .filter(detalheProduto -> detalheProduto.getAcaoEscolhida().in(new AbstractEnum[]{TipoAcaoDetalheImportacaoXML.CADASTRAR, TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE}))
                .flatMap(detalheProduto -> Stream.of(detalheProduto.getProdutoNovo().getCodigo(), detalheProduto.getProdutoNovo().getEan()))
                .filter(codigo -> !Util.stringNullOrEmpty(codigo))
                .collect(Collectors.toList());
    }

}
