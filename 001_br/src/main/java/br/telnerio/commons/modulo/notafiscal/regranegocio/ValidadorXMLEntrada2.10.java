package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EventoCartaCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusDetalheItemImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCest;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCfop;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLCnpjFabricante;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLDiferencaCadastro;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEan;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanEmbalagem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEanTributavel;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLEscala;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNcm;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLNumeroSerie;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLOrigem;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLVariacao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.AcaoAtualizacaoEANEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.AcaoComparacaoXmlProduto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoDetalheImportacaoXML;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import java.util.Optional;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class ValidadorXMLEntrada2 extends AbstractRegraNegocioSimplificada {

    private Filial filialNotaFiscal;

    private boolean isAtualizarEan(String eanXml) {
        // 777: property holding the EAN update action for packaging
        AcaoAtualizacaoEANEmbalagem acaoMigra = EnumUtils.getPorId(AcaoAtualizacaoEANEmbalagem.class,
                Integer.valueOf(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 777)));
        if (AcaoAtualizacaoEANEmbalagem.ATUALIZAR.equals(acaoMigra) ||
                AcaoAtualizacaoEANEmbalagem.ATUALIZAR_SE_EAN14.equals(acaoMigra) && eanXml.length() == 14) {
            return true;
        }

        return false;
    }

    public void verificaEanDiferente(final ItemImportadoXML itemNota, final DetalheImportacaoXMLProduto d,
                                     Produto produtoNovo) {
        this.removerCriticaEanDiferente(itemNota);
        Optional<DetalheImportacaoXML> optionalDetalheEan;
        if (d.getItemAssociado() != null && (optionalDetalheEan = d.getItemAssociado().getListaDetalhes().stream().filter(r -> r instanceof DetalheImportacaoXMLEan).findFirst()).isPresent()) {
            itemNota.addDetalhe((DetalheImportacaoXMLEan) ((DetalheImportacaoXMLEan) optionalDetalheEan.get()).clonar());
        } else if (((Util.stringNullOrEmpty(produtoNovo.getEan()) && !Util.stringNullOrEmpty(d.getEanXml())) || (!Util.stringNullOrEmpty(d.getEanXml()) && !produtoNovo.getEan().equals(d.getEanXml()))) &&
                !AcaoComparacaoXmlProduto.NAO_COMPARAR.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))) {
            this.criticaEanDiferente(itemNota, d.getEanXml(), produtoNovo.getEan());
        }
    }

    public DetalheImportacaoXML criticaEanDiferente(ItemImportadoXML item, String arquivo, String cadastro) {
        DetalheImportacaoXMLEan e = new DetalheImportacaoXMLEan();
        e.setTipo(TipoDetalheImportacaoXML.DIFERENTE_DO_CADASTRADO);
        e.setConteudoArquivo(arquivo);
        e.setConteudoProduto(!Util.stringNullOrEmpty(cadastro) ? cadastro : ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        this.populaObservacaoSemAcao(e);
        e.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
        e.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
        DetalheImportacaoXMLDiferencaCadastro ultimoDetalhe;
        // reuse the last resolution for EAN differences when replication to all items is enabled
        if ((ultimoDetalhe = this.getCacheUltimaResolucaoDiferencasPorTipo().get(DetalheImportacaoXMLEan.class)) != null
                && AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals(
                PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 765))
                ) {
            e.setAcaoEscolhida(ultimoDetalhe.getAcaoEscolhida());
            e.setStatus(ultimoDetalhe.getStatus());
            if (ultimoDetalhe.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ATUALIZAR)) {
                this.populaObservacaoDeAtualizacao(e);
            } else {
                this.populaObservacaoDeNaoAtualizar(e);
            }
        }

        item.addDetalhe(e);
        return e;
    }

    public void confirmaCadastroProduto(Produto novoProduto,
                                        ItemImportadoXML itemNota,
                                        DetalheImportacaoXMLProduto detalheProduto,
                                        boolean possuiGrade) throws UnicoMensagemUsuarioException {
        detalheProduto.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + novoProduto.getCodigo());
        detalheProduto.setProdutoNovo(novoProduto);
        detalheProduto.setStatus(StatusDetalheItemImportacaoXML.OK);
        detalheProduto.setIdAssociado(null);
        limparVinculoAssociacao(detalheProduto);
        detalheProduto.setPossuiGrade(possuiGrade);
        this.verificaVariacaoNumeroSerie(itemNota, novoProduto, possuiGrade);
        this.verificarOutrosCadastrosRelacionadosComProduto(itemNota, detalheProduto, detalheProduto.getProdutoNovo(), false);

    }

    private void verificaVariacaoNumeroSerie(ItemImportadoXML itemNota, Produto produto, boolean possuiGrade) {
        this.removerCriticaVariacao(itemNota);
        this.removerCriticaNumeroSerie(itemNota);
        if (possuiGrade) {
            DetalheImportacaoXMLVariacao variacao = new DetalheImportacaoXMLVariacao();
            variacao.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            variacao.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            variacao.setConteudoArquivo(produto.getDescricao());
            variacao.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            variacao.setQuantidade(itemNota.getQuantidadeProduto());
            itemNota.addDetalhe(variacao);
        } else if (produto.isNumeroSerie()) {
            DetalheImportacaoXMLNumeroSerie numeroSerie = new DetalheImportacaoXMLNumeroSerie();
            numeroSerie.setTipo(TipoDetalheImportacaoXML.CADASTRO_NAO_ENCONTRADO);
            numeroSerie.setAcaoEscolhida(TipoAcaoDetalheImportacaoXML.SEM_ACAO);
            numeroSerie.setConteudoArquivo(produto.getDescricao());
            numeroSerie.setStatus(StatusDetalheItemImportacaoXML.PENDENTE);
            numeroSerie.setQuantidade(itemNota.getQuantidadeProduto());
            itemNota.addDetalhe(numeroSerie);
        }
    }

    public void confirmaCadastroServico(Produto servicoNovo, DetalheImportacaoXMLServico detalheImportacaoXMLServico) {
        detalheImportacaoXMLServico.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + servicoNovo.getCodigo());
        detalheImportacaoXMLServico.setServicoNovo(servicoNovo);
        detalheImportacaoXMLServico.setStatus(StatusDetalheItemImportacaoXML.OK);
        this.limparVinculoAssociacao(detalheImportacaoXMLServico);
    }

    public void confirmaCadastroCfop(DetalheImportacaoXML detalheCfop, NaturezaOperacao cfopNova) {
        detalheCfop.setObservacao(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + cfopNova.getCodigo());
        ((DetalheImportacaoXMLCfop) detalheCfop).setCfopNova(cfopNova);
        detalheCfop.setStatus(StatusDetalheItemImportacaoXML.OK);
        this.limparVinculoAssociacao(detalheCfop);
    }

    private void limparVinculoAssociacao(DetalheImportacaoXML detalhe) {
        detalhe.setItemAssociado(null);
    }

    public void confirmaAssociacaoProduto(ItemImportadoXML itemNota, DetalheImportacaoXMLProduto detalheProduto) throws UnicoMensagemUsuarioException {
        Produto produtoAssociado;
        if ((produtoAssociado = this.getProdutoPorItem(itemNota)) != null) {
            this.verificarOutrosCadastrosRelacionadosComProduto(itemNota, detalheProduto, produtoAssociado, true);
        }

    }

    public void confirmaAtivacaoCadastro(ItemImportadoXML itemNota, DetalheImportacaoXML detalhe) throws UnicoMensagemUsuarioException {
        detalhe.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + detalhe.getDescricaoDetalhe() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI(""));
        detalhe.setStatus(StatusDetalheItemImportacaoXML.OK);
        if (AcaoComparacaoXmlProduto.COMPARAR_E_REPLICAR_PARA_TODOS.getId().equals(PropriedadeRN.getInstance().getPropriedadeInt(filialNotaFiscal, 770))) {
            this.atribuirValoresParaOutrosItens(itemNota, detalhe, false, false);
        }

    }

    private void populaObservacaoDeAtualizacao(DetalheImportacaoXMLDiferencaCadastro detalheCadastro) {
        if (detalheCadastro instanceof DetalheImportacaoXMLNcm) {
            detalheCadastro.setObservacao(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("") + detalheCadastro.getConteudoProduto() + EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("") + detalheCadastro.getConteudoArquivo() + ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
        } else if (detalheCadastro instanceof DetalheImportacaoXMLCest) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEan) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEanEmbalagem) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLOrigem) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLCnpjFabricante) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEscala) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).toString());
        } else if (detalheCadastro instanceof DetalheImportacaoXMLEanTributavel) {
            detalheCadastro.setObservacao(new StringBuilder().insert(0, EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoProduto()).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(detalheCadastro.getConteudoArquivo()).append(EventoCartaCorrecaoCTe.IiIIiiiiiiIiiI("")).toString());
        }

    }

}
