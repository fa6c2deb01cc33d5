package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEan;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProdutoInativo;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;

public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {


    // Ids of products that were created or reactivated during the import
    private final List<Long> idsProdutosNovosOuReativados = new ArrayList<>();


    protected Produto associarProduto(Sessao sessao, ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLProduto detalheProdutoAssociado, String eanItem, String ncmItem, String cestItem, IndicadorEscalaRelevante escalaItem, String cnpjFabricanteItem, String eanTributavelItem, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {

        DetalheNFE detalheItemNfe = getDetalheItemNfe(itemImportadoXML.getId());

        Produto produto = cacheLocal.getProduto(detalheProdutoAssociado.getIdAssociado());

        if (produto == null) {
            return null;
        }

        boolean atualizarProduto = false;

        Optional optionalDetalhe;

        Optional eanEmbalagemOptional = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem)
                .findFirst();

        if (eanEmbalagemOptional.isPresent()) {

            DetalheImportacaoXMLEanEmbalagem eanEmbalagem = (DetalheImportacaoXMLEanEmbalagem) eanEmbalagemOptional.get();

            if (eanEmbalagem.isUtilizaEmbalagem()) {
                incluirAlterarEmbalagem(sessao, eanItem, produto, eanEmbalagem);
            }
        }

        if ((optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEan)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLEan detalheEan = (DetalheImportacaoXMLEan) optionalDetalhe.get();

            produto.setNaoAtualizarListaEan(true);
            if (detalheEan.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                produto.setEan(eanItem);
                atualizarProduto = true;
            }

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                ProdutoEanRN.getInstance().verificaProdutoEan(sessao, produto, eanItem, getVariacaoItem(itemImportadoXML));
            }
        }

        if (!Util.stringNullOrEmpty(ncmItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLNcm)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLNcm detalheNcm = (DetalheImportacaoXMLNcm) optionalDetalhe.get();
            if (detalheNcm.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

                Ncm ncmProduto = NcmRN.getInstance().buscarNcm(ncmItem, "");

                if (ncmProduto == null) {
                    ncmProduto = new Ncm();
                    ncmProduto.setCodigo(ncmItem);
                    ncmProduto.setTipo(TipoRegistroNcm.PRODUTO);
                    ncmProduto.setId(NcmRN.getInstance().incluir(ncmProduto, sessao));
                }

                produto.setIdNcm(ncmProduto.getId());
                atualizarProduto = true;
            }
        }

        if (!Util.stringNullOrEmpty(cestItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLCest)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLCest detalheCest = (DetalheImportacaoXMLCest) optionalDetalhe.get();

            if (detalheCest.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                atualizarProduto = true;
                produto.setIdCest(CestRN.getInstance().buscarPorCodigoECadastra(sessao, cestItem).getId());
            }
        }

        // Scale and manufacturer data are skipped when the item is not relevant in scale and has no manufacturer CNPJ
        boolean escalaNaoRelevanteSemFabricante = IndicadorEscalaRelevante.NAO_RELEVANTE.equals(escalaItem) && Util.stringNullOrEmpty(cnpjFabricanteItem);

        if (!escalaNaoRelevanteSemFabricante) {

            if (escalaItem != null && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                    .filter(d -> d instanceof DetalheImportacaoXMLEscala)
                    .findFirst()).isPresent()) {

                DetalheImportacaoXMLEscala detalheDetalheImportacaoXMLEscala = (DetalheImportacaoXMLEscala) optionalDetalhe.get();
                if (detalheDetalheImportacaoXMLEscala.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

                    atualizarProduto = true;
                    produto.setEscalaRelevante(escalaItem);
                }
            }

            if (!Util.stringNullOrEmpty(cnpjFabricanteItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                    .filter(d -> d instanceof DetalheImportacaoXMLCnpjFabricante)
                    .findFirst()).isPresent()) {

                DetalheImportacaoXMLCnpjFabricante detalheCnpj = (DetalheImportacaoXMLCnpjFabricante) optionalDetalhe.get();
                if (detalheCnpj.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

                    atualizarProduto = true;
                    produto.setCnpjFabricante(cnpjFabricanteItem);
                }
            }
        }

        if (!Util.stringNullOrEmpty(eanTributavelItem) && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEanTributavel)
                .findFirst()).isPresent()) {

            DetalheImportacaoXMLEanTributavel detalheTributavel = (DetalheImportacaoXMLEanTributavel) optionalDetalhe.get();

            if (detalheTributavel.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                atualizarProduto = true;
                produto.setEanTributavel(eanTributavelItem);
            }
        }

        OrigemProduto origemProduto;
        if ((origemProduto = getOrigemProduto(detalheItemNfe)) != null && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLOrigem)
                .findFirst()).isPresent() && ((DetalheImportacaoXMLOrigem) optionalDetalhe.get()).getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {

            atualizarProduto = true;
            produto.setOrigem(origemProduto);
        }

        if ((optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLProdutoInativo)
                .findFirst()).isPresent() && ((DetalheImportacaoXMLProdutoInativo) optionalDetalhe.get()).getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATIVAR)) {

            produto.setInativo(false);
            atualizarProduto = true;
        }

        if (atualizarProduto) {

            ProdutoRN.getInstance().alterar(produto, sessao);

            if (produto.isReativado()) {
                idsProdutosNovosOuReativados.add(produto.getId());
            }
        }

        return produto;
    }

    private void incluirAlterarEmbalagem(Sessao sessao, String eanItem, Produto produto, DetalheImportacaoXMLEanEmbalagem eanEmbalagem) throws UnicoMensagemUsuarioException {

        Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(
                produto.getId(),
                eanEmbalagem.getUnidadeMedidaEscolhida().getId(),
                TipoEmbalagem.COMPRA,
                eanEmbalagem.getFatorConversao());

        if (embalagem != null) {

            if (eanEmbalagem.isAtualizarEanEmbalagem()) {

                embalagem.setCodigoBarras(eanItem);
                EmbalagemRN.getInstance().alterar(embalagem, sessao);
            }

        } else {

            Embalagem embalagemNova = new Embalagem();
            embalagemNova.setIdProduto(produto.getId());
            embalagemNova.setCodigoProduto(produto.getCodigo());

            if (eanEmbalagem.isAtualizarEanEmbalagem()) {
                embalagemNova.setCodigoBarras(eanItem);
            }
            embalagemNova.setFatorConversao(eanEmbalagem.getFatorConversao());
            embalagemNova.setIdUnidadeMedida(eanEmbalagem.getUnidadeMedidaEscolhida().getId());
            embalagemNova.setTipoEmbalagem(eanEmbalagem.getTipoEmbalagem());

            EmbalagemRN.getInstance().incluir(embalagemNova, sessao);
        }
    }

    private void setEmbalagemItem(NotaFiscalItem nota_fiscal_item, ItemImportadoXML itemImportadoXML) throws UnicoMensagemUsuarioException {

        DetalheNFE detalheItemNfe = getDetalheItemNfe(itemImportadoXML.getId());

        Unidademedida unidadeMedida = null;
        BigDecimal fatorConversao = BigDecimal.ONE;

        Optional embalagemOptional = itemImportadoXML.getListaDetalhes()
                .stream()
                .filter(d -> d instanceof DetalheImportacaoXMLEanEmbalagem)
                .findFirst();

        if (embalagemOptional.isPresent()) {
            DetalheImportacaoXMLEanEmbalagem embalagem = (DetalheImportacaoXMLEanEmbalagem) embalagemOptional.get();
            unidadeMedida = embalagem.getUnidadeMedidaEscolhida();

            if (embalagem.isUtilizaEmbalagem()) {
                fatorConversao = embalagem.getFatorConversao();
            }
        }

        if (unidadeMedida == null) {
            throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI("")
                    + itemImportadoXML.getUnidadeMedidaProduto() + ContaClienteLocker.IiIIiiiiiiIiiI(""));
        }

        Embalagem embalagemPorIdProdutoIdUnidade = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(nota_fiscal_item.getIdProduto(), unidadeMedida.getId(), TipoEmbalagem.COMPRA, fatorConversao);

        nota_fiscal_item.setEmbalagem(fatorConversao);

        if (embalagemPorIdProdutoIdUnidade != null) {
            nota_fiscal_item.setIdEmbalagem(embalagemPorIdProdutoIdUnidade.getId());
        }
        nota_fiscal_item.setIdUnidadeMedida(unidadeMedida.getId());
        nota_fiscal_item.setUnidade(unidadeMedida.getCodigo());
        nota_fiscal_item.setUnidadeMedidaXml(detalheItemNfe.getProduto().getUnidadeMedida().toUpperCase());
    }

    private void setNumeroSerieItem(Produto produto, ItemImportadoXML itemImportadoXML, NotaFiscalItem nota_fiscal_item) throws UnicoMensagemUsuarioException {

        Optional optionalDetalhe;

        if (produto.isNumeroSerie() && (optionalDetalhe = itemImportadoXML.getListaDetalhes().stream()
                .filter(d -> d instanceof DetalheImportacaoXMLNumeroSerie)
                .findFirst()).isPresent()) {

            List listaNumeroSerie;

            if (Util.listNullOrEmpty(listaNumeroSerie = ((DetalheImportacaoXMLNumeroSerie) optionalDetalhe.get()).getNumerosSerieNovo())) {
                throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI("") + produto.getNome() + StatusServidor.IiIIiiiiiiIiiI(""));
            }

            nota_fiscal_item.setListaNumeroSeries(listaNumeroSerie);
        }
    }
}
