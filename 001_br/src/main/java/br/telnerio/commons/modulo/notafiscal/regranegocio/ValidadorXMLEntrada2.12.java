package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEan;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProdutoInativo;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

    private Filial filialNotaFiscal;

    // <editor-fold defaultstate="collapsed" desc="Verificadores">
    private void verificarOutrosCadastrosRelacionadosComProduto(ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLProduto detalheProduto, Produto produto, boolean possuiVariacao) throws UnicoMensagemUsuarioException {

        if (possuiVariacao) {
            removerCriticaVariacao(itemImportadoXML);

            if (Util.longNullOuZero(produto.getId())) {
                // Produto novo: reaproveita a distribuicao de grade do item associado
                ItemImportadoXML item = detalheProduto.getItemAssociado();
                if (item != null && !Util.listNullOrEmpty(item.getListaDetalhes())) {
                    Optional<?> detalhe = item.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLVariacao).findFirst();
                    if (detalhe.isPresent()) {

                        DetalheImportacaoXMLVariacao detalheVariacao = (DetalheImportacaoXMLVariacao) detalhe.get();

                        DetalheImportacaoXMLVariacao detalheVariacaoNovo = new DetalheImportacaoXMLVariacao();
                        detalheVariacaoNovo.setConteudoArquivo(detalheProduto.getConteudoArquivo());
                        detalheVariacaoNovo.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
                        detalheVariacaoNovo.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
                        detalheVariacaoNovo.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                        detalheVariacaoNovo.setQuantidade(itemImportadoXML.getQuantidadeProduto());

                        if (!Util.bigDecimalNullOrZero(detalheVariacao.getQuantidade())) {
                            detalheVariacaoNovo.setQuantidadeUnidadePrincipal(itemImportadoXML.getQuantidadeProduto().multiply(detalheVariacao.getQuantidadeUnidadePrincipal().divide(detalheVariacao.getQuantidade(), 6, RoundingMode.HALF_EVEN)));
                        }

                        detalheVariacaoNovo.setVariacoes(detalheVariacao.getVariacoes());
                        detalheVariacaoNovo.setIdGradeLinha(detalheVariacao.getIdGradeLinha());
                        detalheVariacaoNovo.setIdGradeColuna(detalheVariacao.getIdGradeColuna());
                        detalheVariacaoNovo.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));

                        itemImportadoXML.addDetalhe(detalheVariacaoNovo);
                    }
                }
            } else if (VariacaoRN.getInstance().isVariacaoAtiva(produto.getId())) {
                DetalheImportacaoXMLVariacao detalheVariacaoNovo = new DetalheImportacaoXMLVariacao();
                detalheVariacaoNovo.setConteudoArquivo(detalheProduto.getConteudoArquivo());
                detalheVariacaoNovo.setTipo(TipoDetalheImportacaoXML.NAO_DISTRIBUIDO);
                detalheVariacaoNovo.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
                detalheVariacaoNovo.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                detalheVariacaoNovo.setQuantidade(itemImportadoXML.getQuantidadeProduto());

                itemImportadoXML.addDetalhe(detalheVariacaoNovo);
            }
        }

        verificarEmbalagem(itemImportadoXML, produto, detalheProduto);

        // Cada comparacao so e feita se a propriedade da filial nao estiver como NAO_COMPARAR
        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
            verificaEanDiferente(itemImportadoXML, detalheProduto, produto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 770))) {
            verificaProdutoInativo(itemImportadoXML, produto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 768))) {
            verificaNcmDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 763))) {
            verificaCestDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 767))) {
            verificaEscalaDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 764))) {
            verificaCnpjFabricanteDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 766))) {
            verificaEANTributavelDiferente(itemImportadoXML, produto, detalheProduto);
        }

        if (!AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 769))) {
            verificaOrigemDiferente(itemImportadoXML, produto, detalheProduto);
        }

        verificaNumeroSerie(itemImportadoXML, produto, detalheProduto);

        processarCfopRegraFiscal(itemImportadoXML);

    }

    private void processarCfopRegraFiscal(ItemImportadoXML item) {

        DetalheImportacaoXMLCfop detalheCfop = getDetalheCfopPorItem(item);
        Long idCfopRegraFiscal = buscarCfopRegraFiscal(item, null);

        if (detalheCfop != null && !Util.longNullOuZero(idCfopRegraFiscal) && !idCfopRegraFiscal.equals(detalheCfop.getIdAssociado())) {
            NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(idCfopRegraFiscal);
            detalheCfop.setTipo(TipoDetalheImportacaoXML.CADASTRO_ASSOCIADO);
            detalheCfop.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.ASSOCIAR);
            detalheCfop.setIdAssociado(idCfopRegraFiscal);
            detalheCfop.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + naturezaOperacao.getCodigo());
            detalheCfop.setStatus(StatusDetalheItemImportacaoXML.OK);

        }

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Confirmar outros cadastros">
    public void confirmaCadastroGradePadrao(ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLVariacao detalhe, List<Variacao> variacoesNovo, String variacaoNova, Long idGradeColuna, Long idGradeLinha) {

        detalhe.setVariacoes(variacoesNovo);
        detalhe.setVariacaoNova(variacaoNova);
        detalhe.setIdGradeColuna(idGradeColuna);
        detalhe.setIdGradeLinha(idGradeLinha);

        detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

        DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportadoXML);
        if (detalheProduto != null && detalheProduto.getProdutoNovo() != null) {
            detalheProduto.getProdutoNovo().setPossuiVariacao(true);

            if (!Util.longNullOuZero(idGradeColuna) && detalheProduto.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE)) {
                detalheProduto.getProdutoNovo().setIdGradeLinha(idGradeLinha);
                detalheProduto.getProdutoNovo().setIdGradeColuna(idGradeColuna);
            }
        }

    }

    public void confirmaCadastroGradeAntiga(DetalheImportacaoXMLVariacao detalhe, List<Variacao> variacoesNovo, String variacaoNova) {
        detalhe.setVariacoes(variacoesNovo);
        detalhe.setVariacaoNova(variacaoNova);
        detalhe.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Confirmar numeros de serie">
    public void confirmaNumerosSerie(DetalheImportacaoXMLNumeroSerie detalhe, List<String> numerosSerie) {

        detalhe.setNumerosSerieNovo(numerosSerie);
        detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Confirmar distribuicao de grade">
    public void confirmaDistribuicaoGrade(DetalheImportacaoXMLVariacao detalhe, String variacaoNova) {

        detalhe.setVariacaoNova(variacaoNova);
        detalhe.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Atualizar cadastro produto">
    public void confirmaDadosEmbalagem(ItemImportadoXML itemImportadoXML, DetalheImportacaoXMLEanEmbalagem detalhe, Long idUnidadeMedida, BigDecimal fatorConversao, TipoEmbalagem tipoEmbalagem, boolean atualizarEanEmbalagem) {
        detalhe.setUnidadeMedidaEscolhida(UnidademedidaRN.getInstance().buscarPorId(idUnidadeMedida));
        if (detalhe.getUnidadeMedidaProduto() != null && detalhe.getUnidadeMedidaProduto().getId().equals(idUnidadeMedida)) {
            detalhe.setUtilizaEmbalagem(false);
            detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
            detalhe.setFatorConversao(BigDecimal.ONE);
        } else {
            detalhe.setUtilizaEmbalagem(true);
            detalhe.setFatorConversao(fatorConversao);
            detalhe.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalhe.getUnidadeMedidaEscolhida().getCodigo() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + Util.bigDecimal2String(detalhe.getFatorConversao(), Util.getMascaraQuantidade(Util.getCasasDecimais(detalhe.getFatorConversao()))));
        }

        detalhe.setAtualizarEanEmbalagem(atualizarEanEmbalagem);
        detalhe.setTipoEmbalagem(tipoEmbalagem);
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);

        verificaFatorConversao(itemImportadoXML, fatorConversao);

        if (!detalhe.isUtilizaEmbalagem()) {
            DetalheImportacaoXMLProduto detalheProduto = getDetalheProdutoPorItem(itemImportadoXML);
            Produto produto = getProdutoPorItem(itemImportadoXML);
            verificaEanDiferente(itemImportadoXML, detalheProduto, produto);
        } else {
            removerCriticaEanDiferente(itemImportadoXML);
        }
    }

    public void verificaFatorConversao(ItemImportadoXML item, BigDecimal fatorConversao) {

        if (fatorConversao.compareTo(BigDecimal.ONE) >= 1) {
            Optional<?> detalhe = item.getListaDetalhes().stream().filter((d) -> d instanceof DetalheImportacaoXMLVariacao).findFirst();
            if (detalhe.isPresent()) {
                DetalheImportacaoXMLVariacao detalheVariacao = (DetalheImportacaoXMLVariacao) detalhe.get();

                BigDecimal quantidadeUnidadePrincipalCalculada = detalheVariacao.getQuantidade().multiply(fatorConversao);
                if (quantidadeUnidadePrincipalCalculada.compareTo(detalheVariacao.getQuantidadeUnidadePrincipal()) != 0) {
                    detalheVariacao.setQuantidadeUnidadePrincipal(quantidadeUnidadePrincipalCalculada);
                    detalheVariacao.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
                    detalheVariacao.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Remover criticas">
    public void removerCriticaProdutoInativo(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLProdutoInativo);
    }

    public void limparCriticasNcm(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLNcm);
    }

    public void removerCriticaEanDiferente(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLEan);
    }

    public void removerCriticaVariacao(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLVariacao);
    }

    public void removerCriticaNumeroSerie(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLNumeroSerie);
    }

    public void removerCriticaEmbalagem(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLEanEmbalagem);
    }

    public void limparCriticasEscala(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLEscala);
    }

    public void limparCriticasCnpjFabricante(ItemImportadoXML item) {
        item.getListaDetalhes().removeIf((d) -> d instanceof DetalheImportacaoXMLCnpjFabricante);
    }

    //</editor-fold>
}
