package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIINFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLProduto;
import br.telnerio.commons.domain.pojo.DetalheImportacaoXMLServico;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TipoDocumentoImportacao;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import evdemex.helper.ContaClienteLocker;
import evdemex.servidor.StatusServidor;

public class GeradorXMLParaNotaFiscal2 extends AbstractRegraNegocioSimplificada {

    private NfeXML nfeXML;
    private NotaFiscal notaFiscal;
    private Sessao sessao;
    private List<NotaFiscalItem> listaItens;
    private TipoImportacaoXML tipo;

    private void atualizarCfopCabecalho(CacheLocal cache) {
        if(usarOperacaoFiscal()) {
            return;
        }
        List<Long> cfops = listaItens.stream().map(NotaFiscalItem::getIdCfop).collect(Collectors.toList());
        List<Long> idCfopsComIntegracaoComFinanceiro = NaturezaOperacaoRN.getInstance().buscarIdsComIntegracaoComFinanceiro(cfops);
        if(!Util.listNullOrEmpty(idCfopsComIntegracaoComFinanceiro)) {
            cfops = cfops.stream().filter(idCfopsComIntegracaoComFinanceiro::contains).collect(Collectors.toList());
        }
        Map<Long, Integer> distinctCfop = new HashMap<>();
        cfops.forEach(idCfop -> distinctCfop.compute(idCfop, (chave, contagem) -> contagem == null ? 1 : ++contagem));
        // comparador invertido: escolhe o CFOP que mais se repete entre os itens
        Long idCfopMaisBaixo = distinctCfop.entrySet().stream().min((a, b) -> Util.compararObjetos(b.getValue(), a.getValue())).get().getKey();
        notaFiscal.setIdCfop(idCfopMaisBaixo);
        NaturezaOperacao cfop = cache.getNaturezaOperacao(idCfopMaisBaixo);
        notaFiscal.setCodigoCfop(cfop.getCodigo());
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            notaFiscal.setIdPlanoContas(cfop.getIdplanocontas());
        }
    }

    private void setDocumentoReferenciado(DetalheNFE detalheNFE, NotaFiscalItem notaFiscalItem) {
        DocumentoFiscalEletronicoReferenciado ref = detalheNFE.getDocumentoFiscalEletronicoReferenciado();
        if(ref == null || Util.stringNullOrEmpty(ref.getChaveAcesso()))
            return;
        notaFiscalItem.setChaveNfeReferenciada(ref.getChaveAcesso());
        if(ref.getNumeroItem() != null && ref.getNumeroItem() > 0)
            notaFiscalItem.setNumeroItemReferenciado(ref.getNumeroItem());
        Long idNotaFiscalReferenciado = NotaFiscalItemCommonRN.getInstance().buscarIdItemReferenciado(notaFiscalItem.getChaveNfeReferenciada(), notaFiscalItem.getNumeroItemReferenciado());
        if(idNotaFiscalReferenciado != null) {
            notaFiscalItem.setIdNotaFiscalItemReferenciado(idNotaFiscalReferenciado);
        }
    }

    private void setDadosImportacao(DetalheNFE detalhe, NotaFiscalItem notaFiscalItem, ItemImportadoXML itemImportado) {
        if(tipo.isImportacaoExterior()) {
            notaFiscalItem.setTotal(itemImportado.getValorTotal());
            ImpostoIINFE impostoII = detalhe.getImposto().getIi();
            if(impostoII != null) {
                notaFiscalItem.setBaseImpostoImportacao(impostoII.getValorBase());
                notaFiscalItem.setDespesasAduaneiras(impostoII.getValorDespesasAduaneiras());
                notaFiscalItem.setImpostoImportacao(impostoII.getValorII());
                notaFiscalItem.setIof(impostoII.getValorIOF());
            }
            DeclaracaoImportacaoNFE declaracaoImportacao = detalhe.getProduto().getDeclaracaoImportacaoNFE();
            if(declaracaoImportacao != null) {
                notaFiscalItem.setValorAfrmm(declaracaoImportacao.getValorAFRMM());
                if(!Util.bigDecimalNullOrZero(declaracaoImportacao.getValorAFRMM())) {
                    notaFiscal.setValorAFRMM(notaFiscal.getValorAFRMM().add(declaracaoImportacao.getValorAFRMM()));
                }
                // apenas a primeira adição é considerada
                for(AdicaoDeclaracaoImportacaoNFE adicaoDeclaracaoImportacao : declaracaoImportacao.getAdicoes()) {
                    notaFiscalItem.setNumeroDrawback(adicaoDeclaracaoImportacao.getNumeroDrawback());
                    notaFiscalItem.setNumeroAdicaoImp(adicaoDeclaracaoImportacao.getNumeroAdicao());
                    notaFiscalItem.setNumeroSequencialAdicaoImp(adicaoDeclaracaoImportacao.getSequenciaAdicao());
                    notaFiscalItem.setCodigoFabricanteImp(adicaoDeclaracaoImportacao.getCodigoFabricante());
                    if(Util.stringNullOrEmpty(notaFiscal.getNumeroDrawback())) {
                        notaFiscal.setNumeroDrawback(adicaoDeclaracaoImportacao.getNumeroDrawback());
                    }
                    break;
                }
                if(Util.stringNullOrEmpty(notaFiscal.getNumeroDI())) {
                    notaFiscal.setNumeroDI(declaracaoImportacao.getNumeroDI());
                    notaFiscal.setDataDI(declaracaoImportacao.getDataRegistroDI());
                    notaFiscal.setLocalDesembaraco(declaracaoImportacao.getLocalDesembaraco());
                    notaFiscal.setDataDesembaraco(declaracaoImportacao.getDataDesembaraco());
                    notaFiscal.setCodigoExportador(declaracaoImportacao.getCodigoExportador());
                    notaFiscal.setTipoViaTransporteInternacional(declaracaoImportacao.getViaTransporteInternacional());
                    notaFiscal.setFormaIntermedioImportacao(declaracaoImportacao.getFormaIntermedioImportacao());
                    notaFiscal.setTipoDocumentoImportacao(TipoDocumentoImportacao.DI);
                    if(!Util.stringNullOrEmpty(declaracaoImportacao.getEstadoDesembaraco())) {
                        Estado estado = EstadoRN.getInstance().buscarPorCodigo(declaracaoImportacao.getEstadoDesembaraco());
                        if(estado != null) {
                            notaFiscal.setIdEstadoDesembaraco(estado.getId());
                        }
                    }
                }
            }
        }
    }

    private DetalheNFE getDetalheItemNfe(Long numeroItem) {
        DetalheNFE detalheNFE = null;
        Optional<DetalheNFE> detalheOpt = nfeXML.getInformacao().getItens().stream().filter(d -> d.getNumeroItem().equals(numeroItem.intValue())).findFirst();
        if (detalheOpt.isPresent()) {
            detalheNFE = detalheOpt.get();
        }
        return detalheNFE;
    }

    private void adicionarKitFilhos(NotaFiscalItem notaFiscalItem, CacheLocal cache) {
        if(notaFiscalItem.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
            BigDecimal qtdPai = notaFiscalItem.getQuantidade();
            List<Kit> lista = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, notaFiscalItem.getIdProduto());
            for(Kit kit : lista) {
                NotaFiscalItem item = new NotaFiscalItem();
                Produto produto = cache.getProduto(kit.getIdproduto());
                setInformacoesProduto(item, produto, null);
                BigDecimal qtdFilho = kit.getQuantidade().multiply(qtdPai);
                qtdFilho = qtdFilho.setScale(kit.getCasasDecimaisUN(), RoundingMode.HALF_EVEN);
                item.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
                item.setQuantidade(qtdFilho);
                item.setIdProdutoKit(kit.getIdprodutokit());
                item.setIdCfop(notaFiscalItem.getIdCfop());
                item.setCfop(notaFiscalItem.getCfop());
                item.setCfopXml(notaFiscalItem.getCfopXml());
                item.setCstXml(notaFiscalItem.getCstXml());
                item.setContador(listaItens.size() + 1);
                item.setTipoRetiradaEntregaItem(notaFiscalItem.getTipoRetiradaEntregaItem());
                item.setIdFilialRetiradaEntrega(notaFiscalItem.getIdFilialRetiradaEntrega());
                item.setIdLocalEstoqueRetiradaEntrega(notaFiscalItem.getIdLocalEstoqueRetiradaEntrega());
                listaItens.add(item);
            }
        }
    }

    private Produto getServicoItem(String nomeProduto, ItemImportadoXML itemImportado, CacheLocal cache) throws UnicoMensagemUsuarioException {
        Produto produto = null;
        Optional<?> opt = itemImportado.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLServico).findFirst();
        if(opt.isPresent()) {
            DetalheImportacaoXMLServico detalheImportacaoXML = (DetalheImportacaoXMLServico) opt.get();
            if(!Util.longNullOuZero(detalheImportacaoXML.getIdAssociado())) {
                produto = cache.getProduto(detalheImportacaoXML.getIdAssociado());
            }
        }

        if(produto == null) {
            throw new UnicoMensagemUsuarioException(ContaClienteLocker.IiIIiiiiiiIiiI(""),
                    StatusServidor.IiIIiiiiiiIiiI("") + nomeProduto + ContaClienteLocker.IiIIiiiiiiIiiI(""));
        }

        return produto;
    }

    private OrigemProduto getOrigemProduto(DetalheNFE detalheNFE) {
        ImpostoIcmsNFE icmsNFE = null;
        if(detalheNFE.getImposto() != null) {
            icmsNFE = detalheNFE.getImposto().getIcms();
        }
        if(icmsNFE == null) {
            return null;
        }
        if(icmsNFE.getIcmsSnNFE() != null) {
            return icmsNFE.getIcmsSnNFE().getOrigem();
        } else if(icmsNFE.getiIcmsNFE() != null) {
            return icmsNFE.getiIcmsNFE().getOrigem();
        }
        return null;
    }

    private Produto getProdutoItem(String nomeProduto, String referencia, String codigo, ItemImportadoXML itemImportado, String codigoBarras,
                                   OrigemProduto origemProduto, IndicadorEscalaRelevante indicadorEscalaRelevante, String cest, String cfop,
                                   NotaFiscalItem notaFiscalItem, CacheLocal cache) throws UnicoMensagemUsuarioException {
        Produto produto = null;
        Optional<?> opt = itemImportado.getListaDetalhes().stream().filter(d -> d instanceof DetalheImportacaoXMLProduto).findFirst();
        if(opt.isPresent()) {
            DetalheImportacaoXMLProduto detalheImportacaoXML = (DetalheImportacaoXMLProduto) opt.get();
            if(!Util.longNullOuZero(detalheImportacaoXML.getIdAssociado())) {
                produto = cache.getProduto(detalheImportacaoXML.getIdAssociado());
            }

            setVariacoesItem(produto, itemImportado, notaFiscalItem);

            if(detalheImportacaoXML.getAcaoEscolhida().equals(TipoAcaoDetalheImportacaoXML.ASSOCIAR)) {
                produto = associarProduto(sessao, itemImportado, detalheImportacaoXML, nomeProduto, referencia,
                        codigoBarras, indicadorEscalaRelevante, cest, cfop, cache);

            } else {
                atualizarProduto(sessao, itemImportado, produto, referencia, nomeProduto, codigoBarras, origemProduto, indicadorEscalaRelevante,
                        cest, cfop);
            }
        }

        if(produto == null) {
            throw new UnicoMensagemUsuarioException(StatusServidor.IiIIiiiiiiIiiI(""),
                    ContaClienteLocker.IiIIiiiiiiIiiI("") + codigo + StatusServidor.IiIIiiiiiiIiiI(""));
        }
        return produto;
    }

}
