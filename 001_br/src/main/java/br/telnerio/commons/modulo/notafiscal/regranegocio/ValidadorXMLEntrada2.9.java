package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

    // Dados para busca do cadastro abaixo
    private Filial filialNotaFiscal;

        /**
     * @param item
     * @param detalheProduto 
     * @return DetalheImportacaoXMLOrigem no qual é possível identificar se houve conflito da origem cadastrada com origem trazida pelo xml.
     */
    public DetalheImportacaoXMLOrigem verificaOrigemDiferente(ItemImportadoXML item, Produto produto, DetalheImportacaoXMLProduto detalheProduto) {
        // remoção da crítica de origem antes da reavaliação com o intuito de sobrescrever as informações
        limparCriticasOrigem(item);

        DetalheImportacaoXMLOrigem result = null;

        // valida o uso de itens associados
        if (detalheProduto.getItemAssociado() != null) {
            Optional<?> itemAssociadoOrigem = detalheProduto.getItemAssociado().getListaDetalhes()
                    .stream()
                    .filter(detalheImportacaoXML -> detalheImportacaoXML instanceof DetalheImportacaoXMLOrigem)
                    .findFirst();

            if (itemAssociadoOrigem.isPresent()) {
                result = (DetalheImportacaoXMLOrigem) ((DetalheImportacaoXMLOrigem) itemAssociadoOrigem.get()).clonar();
                item.addDetalhe(result);
            }
        }
        else
        if (detalheProduto.getOrigemProdutoXml() != null &&
            !detalheProduto.getOrigemProdutoXml().equals(produto.getOrigem())) {
            
            result = new DetalheImportacaoXMLOrigem();
            result.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
            result.setConteudoArquivo(detalheProduto.getOrigemProdutoXml().getDescricao());
            result.setConteudoProduto(
                    (produto.getOrigem() != null
                            ? produto.getOrigem().toString()
                            : EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")));
            result.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            populaObservacaoSemAcao(result);
            result.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);

            final DetalheImportacaoXMLDiferencaCadastro cacheResolucaoOrigem = getCacheUltimaResolucaoDiferencasPorTipo()
                    .get(DetalheImportacaoXMLOrigem.class);

            // 765: propriedade da ação de comparação do xml com o produto
            if (cacheResolucaoOrigem != null
                    && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId()
                    .equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
                result.setAcaoEscolhida(cacheResolucaoOrigem.getAcaoEscolhida());
                result.setStatus(cacheResolucaoOrigem.getStatus());

                if (cacheResolucaoOrigem.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                    populaObservacaoDeAtualizacao(result);
                } else {
                    populaObservacaoDeNaoAtualizar(result);
                }
            }

            item.addDetalhe(result);
        }

        return result;
    }

    /**
     * Valida e cria o detalhe referente a Embalagem da nota de entrada
     * @param item
     * @param produto
     * @param detalheProduto
     * @return
     * @throws UnicoMensagemUsuarioException 
     */
    public boolean verificarEmbalagem(ItemImportadoXML item, Produto produto, DetalheImportacaoXMLProduto detalheProduto) throws UnicoMensagemUsuarioException {
        boolean unidadeDiferente = false;
        DetalheImportacaoXMLEanEmbalagem detalhe = new DetalheImportacaoXMLEanEmbalagem();

        this.removerCriticaEmbalagem(item);

        // valida o uso de itens associados
        if (detalheProduto.getItemAssociado() != null) {
            Optional<?> itemAssociadoUnidade = detalheProduto.getItemAssociado().getListaDetalhes()
                    .stream()
                    .filter(detalheImportacaoXML -> detalheImportacaoXML instanceof DetalheImportacaoXMLEanEmbalagem)
                    .findFirst();

            if (itemAssociadoUnidade.isPresent()) {
                detalhe = (DetalheImportacaoXMLEanEmbalagem) ((DetalheImportacaoXMLEanEmbalagem) itemAssociadoUnidade.get()).clonar();
            }

            unidadeDiferente = detalhe.isUtilizaEmbalagem();
        }
        else {
            Unidademedida unidadeXml = verificarUnidadeMedidaXML(item, detalheProduto.getDescricaoUnidadeMedidaXml(), produto.getId());
            Unidademedida unidadeProduto = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
            unidadeDiferente = criaDetalheEmbalagem(item, produto, detalheProduto.getDescricaoUnidadeMedidaXml(), detalhe,
                    unidadeXml, unidadeProduto, detalheProduto.getEanXml());
        }

        item.addDetalhe(detalhe);

        return unidadeDiferente;
    }

    /**
     * 
     * @param item
     * @param produto
     * @param descricaoUnidadeXml
     * @param detalheEmbalagem
     * @param unidadeXml
     * @param unidadeProduto
     * @param ean usado para atualização de ean em embalagem e unidadexml;
     * @return
     * @throws UnicoMensagemUsuarioException 
     */
    private boolean criaDetalheEmbalagem(ItemImportadoXML item, Produto produto, String descricaoUnidadeXml,
            DetalheImportacaoXMLEanEmbalagem detalheEmbalagem, Unidademedida unidadeXml,
            Unidademedida unidadeProduto, String ean) throws UnicoMensagemUsuarioException {
        ProdutoFornecedor prodForn = null;
        Embalagem embalagemCompra = null;
        boolean liberaFator = false;
        boolean embalagemFornecidaInativa = false;

        // buscar associacao unidade x fornecedor x produto
        if (!Util.longNullOuZero(getIdFornecedor()) && produto != null && !Util.longNullOuZero(produto.getId())) {
            prodForn = ProdutoFornecedorRN.getInstance().buscaPorProdutoFornecedorUnidadeXml(produto.getId(),
                    getIdFornecedor(), descricaoUnidadeXml);
        }
        // se não achou fornecedor, buscar a embalagem com a unidade do xml
        if (prodForn == null && unidadeXml != null && produto != null) {
            List<Embalagem> embalagens = buscarEmbalagensCompra(produto, unidadeXml);
            if (!Util.listNullOrEmpty(embalagens)) {
                embalagemCompra = embalagens.get(0);
                // fator de compara deve ser unico
                liberaFator = (contarFatoresConversaoDistintos(embalagens) > 1);
            }
        }

        // verifica se u unidade xml for diferente do produto
        boolean unidadeDiferente = (unidadeXml != null && unidadeProduto != null && !unidadeXml.getId().equals(unidadeProduto.getId()));

        detalheEmbalagem.setUtilizaEmbalagem(unidadeDiferente);
        detalheEmbalagem.setConteudoArquivo(descricaoUnidadeXml);
        detalheEmbalagem.setUnidadeMedidaXml(descricaoUnidadeXml);
        detalheEmbalagem.setUnidadeMedidaProduto(unidadeProduto);
        detalheEmbalagem.setEan(ean);
        detalheEmbalagem.setQuantidade(item.getQuantidadeProduto());
        detalheEmbalagem.setAtualizarEanEmbalagem(isAtualizarEan(ean));

        // 2 - nenhuma associação ou embalagem encontrada
        if (prodForn == null && embalagemCompra == null) {
            detalheEmbalagem.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            detalheEmbalagem.setFatorConversao(BigDecimal.ONE);
            detalheEmbalagem.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
            // - se a unidade do xml for diferente da do produto, marcar que esta utilizando embalagem
            if (unidadeDiferente) {
                detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeXml);
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            // se produto for null, marcar como pendente
            } else if (produto == null) {
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            // se a unidade do produto for diferente de null e a unidade do xml for null
            } else if (unidadeXml == null && unidadeProduto != null) {
                detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeProduto);
                // observação com a descrição da unidade do xml
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + descricaoUnidadeXml
                        + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                // e status for pendente
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            } else if (unidadeProduto != null) {
                detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeProduto);
                // marcar o status como ok
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.OK);
            } else {
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            }

            return unidadeDiferente;
        }

        // 3 - verifica qual fator utilizar
        BigDecimal fator = BigDecimal.ONE;
        Unidademedida unidadeAssociada = null;
        TipoEmbalagem tipo = null;
        if (prodForn != null && !Util.longNullOuZero(prodForn.getIdEmbalagem())) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(prodForn.getIdEmbalagem());
            if (embalagem != null) {
                embalagemFornecidaInativa = !Util.intNullOuZero(embalagem.getInativo());
                unidadeAssociada = UnidademedidaRN.getInstance().buscarPorId(embalagem.getIdUnidadeMedida());
                fator = embalagem.getFatorConversao();
                tipo = embalagem.getTipoEmbalagem();
            }
        } else if (embalagemCompra != null) {
            unidadeAssociada = UnidademedidaRN.getInstance().buscarPorId(embalagemCompra.getIdUnidadeMedida());
            fator = embalagemCompra.getFatorConversao();
            tipo = embalagemCompra.getTipoEmbalagem();
        }

        detalheEmbalagem.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
        detalheEmbalagem.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
        detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeAssociada);
        detalheEmbalagem.setFatorConversao(fator);
        detalheEmbalagem.setTipoEmbalagem(tipo);

        // 4 verificar se encontrou a unidade da embalagem associada
        if (unidadeAssociada != null) {
            detalheEmbalagem.setIdAssociado(unidadeAssociada.getId());
            if (unidadeDiferente) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMBALAGEM)) {
                    detalheEmbalagem
                            .setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")
                                            + unidadeAssociada.getCodigo()
                                            + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")
                                            + Util.bigDecimal2String(fator, Util.getMascaraQuantidade(Util.getCasasDecimais(fator))));
                } else {
                    detalheEmbalagem
                            .setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + unidadeXml.getCodigo());
                }
            } else {
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            }
            detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.OK);

            // 5 se houver mais de um fator de conversão distinto pedir para informar manualmente
            // ou uma unidade associada se encontra inativa
            if (unidadeDiferente && (liberaFator || embalagemFornecidaInativa)) {
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                if (embalagemFornecidaInativa) {
                    detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + unidadeAssociada.getCodigo()
                            + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                } else {
                    detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + unidadeAssociada.getCodigo()
                            + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                }
            }

        // 6 senao achou e caso a unidade do produto seja diferente de null, aprovado
        } else {
            detalheEmbalagem.setUnidadeMedidaEscolhida(unidadeProduto);
            if (unidadeProduto != null) {
                detalheEmbalagem.setStatus((unidadeDiferente ? StatusDetalheItemImportacaoXML.PENDENTE : StatusDetalheItemImportacaoXML.OK));
                detalheEmbalagem.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            // unidade do cadastro nula: pendente
            } else {
                detalheEmbalagem.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                detalheEmbalagem.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
            }
        }

        // 7 verifica a quantidade do item / valor unitario não bate com o fator de conversão
        verificaFatorConversao(item, fator);

        return unidadeDiferente;
    }

    /**
     * Retorna a lista das embalagens que podem ser utilizadas para compra em um produto
     * @param p
     * @param unidadeXml
     * @return
     */
    private List<Embalagem> buscarEmbalagensCompra(Produto p, Unidademedida unidadeXml) {
        if (!Util.longNullOuZero(p.getId())) {
            return EmbalagemRN.getInstance().buscarListaPorIdProdutoIdUnidadeTipo(p.getId(),
                unidadeXml.getId(), TipoEmbalagem.COMPRA);
        } else {
            return Util.listNullOrEmpty(p.getEmbalagens())
                ? new ArrayList<>()
                : p.getEmbalagens().stream()
                    .filter(e -> Util.intNullOuZero(e.getInativo()))
                    .filter(e -> unidadeXml.getId().equals(e.getIdUnidadeMedida()))
                    .filter(e -> TipoEmbalagem.COMPRA.equals(e.getTipoEmbalagem())
                            || TipoEmbalagem.COMPRAVENDA.equals(e.getTipoEmbalagem()))
                    .sorted(Comparator.comparing(e -> e.getTipoEmbalagem().getId(), Comparator.reverseOrder()))
                    .collect(Collectors.toList());
        }
    }
    
    /**
     * Retorna o número de fatores distintos com casas decimais fixas de PREÇO6
     * @param embalagensCompra
     * @return 
     */
    private long contarFatoresConversaoDistintos(List<Embalagem> embalagensCompra) {
        return embalagensCompra.stream()
            .map(Embalagem::getFatorConversao)
            .map(fator -> Util.bigDecimalNullOrZero(fator)
                ? BigDecimal.ZERO
                : fator.setScale(Dominio.PRECO6.getDecimal(), RoundingMode.HALF_EVEN))
            .distinct()
            .count();
    }
}
