package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoDescontoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.GeradorOrdemServico;
import br.telnerio.commons.modulo.ordemservico.regranegocio.GeradorOrdemServicoItem;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoItem;
import unico.importacao.TabelaOrdemServicoItemNumeroSerie;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {

    private void carregaCamposExtras(OrdemServico pedidoOS, TabelaOrdemServico ordemServico) {
        if(!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFIGURADOR_CAMPOS_ADICIONAIS)) {
            return;
        }
        for (int i = 1; i <= 16; i++) {
            String numeroCampo = GridMercafacilParam.IiIIiiiiiiIiiI("") + i;
            String getCampo = ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + i;
            Object campo = BeanUtil.get(ordemServico, getCampo, new Object[0]);
            BeanUtil.set(pedidoOS, numeroCampo, campo);
        }
    }
    
    private List<OrdemServicoItem> incluirItens(Sessao sessao, Filial filial, Long idItemPai, GeradorOrdemServico geradorOrdemServico, TabelaOrdemServico ordemServico, String dadosPedido, boolean consisteItens) throws UnicoImportacaoException {
        List<OrdemServicoItem> listaItens = new ArrayList<>();
        try {
            for (TabelaOrdemServicoItem item : ordemServico.getItens()) {
                Produto produto = getProduto(item);
                validaLoteNumeroSerie(produto, item, filial.getId(), dadosPedido);
                if (consisteItens) {
                    validaCamposItemNovaOS(item, produto);
                }
                
                OrdemServicoItem itemOS = montarOrdemServicoItem(filial, geradorOrdemServico, item, produto, idItemPai);
                listaItens.add(itemOS);
                
                itemOS.setBrinde(getBrinde(item.getBrinde()));
                itemOS.setNomeFabricante((String)
                        EntidadeRN.getInstance().buscarValoresPorID(produto.getIdFabricante(), new String[] { GridMercafacilParam.IiIIiiiiiiIiiI("") })
                                .getOrDefault(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), ""));
                itemOS.setObservacao(item.getObservacao());
                itemOS.setIdTecnico(getIdTecnico(item.getIdTecnico(), item.getCodigoTecnico(), false));
                itemOS.setNumeroPedidoCompra(item.getNumeroPedidoCompra());
                itemOS.setNumeroItemPedidoCompra(item.getNumeroItemPedidoCompra());
                itemOS.setTipoValorDesconto(getTipoDescontoItem(item.getDesconto(), item.getPercentualDesconto()));
                itemOS.setQuantidadeHora(calculaHora(produto, item.getQuantidade()));
                itemOS.setVariacoes(montaVariacaoOS(item, produto, filial));
                trataNumeroSerieItem(itemOS, item);
                
                NaturezaOperacao cfop = getCFOP(item.getIdCfop(), item.getCodigoCfop());
                if(cfop != null) {
                    itemOS.setIdCfop(cfop.getId());
                    itemOS.setCfop(cfop.getCodigo());
                }
                
                this.calculaTotalItemOS(itemOS);
                
                List<OrdemServicoItem> listaKit = montarProdutoKit(sessao, produto, geradorOrdemServico, itemOS);
                // Kit items are only added to the list when no order generator is in use
                if (geradorOrdemServico == null) {
                    listaItens.addAll(listaKit);
                }
            }
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoImportacaoException(e.getCodigoErro(), e.getMessage());
        }
        return listaItens;
    }
    
    private void trataNumeroSerieItem(OrdemServicoItem itemOS, TabelaOrdemServicoItem item) throws UnicoImportacaoException {
        if (!Util.listNullOrEmpty(item.getNumerosSerie())) {
            if (itemOS.getQuantidade().intValue() != item.getNumerosSerie().size()) {
                throw new UnicoImportacaoException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            } else {
                itemOS.setListaNumeroSeries(
                        item.getNumerosSerie().stream()
                                .map(TabelaOrdemServicoItemNumeroSerie::getNumeroSerie)
                                .collect(Collectors.toList()));
            }
        }
    }
    
    private NaturezaOperacao getCFOP(Long idCfop, String codigoCfop) throws UnicoMensagemUsuarioException {
        if(!Util.longNullOuZero(idCfop) || !Util.stringNullOrEmpty(codigoCfop)) {
            String dados = "";
            NaturezaOperacao nat = null;
            if(!Util.longNullOuZero(idCfop)) {
                dados += ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + idCfop;
                nat = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
            } else if(!Util.stringNullOrEmpty(codigoCfop)) {
                dados += GridMercafacilParam.IiIIiiiiiiIiiI("") + codigoCfop;
                nat = NaturezaOperacaoRN.getInstance().buscarPorCodigo(codigoCfop);
            }
            
            if(nat == null) {
                throw  new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("") + dados + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }
            return nat;
        }
        return null;
    }
    
    private TipoDescontoItem getTipoDescontoItem(BigDecimal desconto, BigDecimal percentualDesconto) {
        TipoDescontoItem retorno = TipoDescontoItem.VALOR;
        if(Util.bigDecimalNullOrZero(desconto) && !Util.bigDecimalNullOrZero(percentualDesconto)) {
            retorno = TipoDescontoItem.PERCENTUAL;
        }
        return retorno;
    }
    
    private void validaCamposItemNovaOS(TabelaOrdemServicoItem item, Produto produto) throws UnicoMensagemUsuarioException {
        if(Util.bigDecimalNullOrZero(item.getQuantidade())) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + produto + GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }
        if(Util.bigDecimalNullOrZero(item.getPreco())) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("") + produto + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
    }
    
    private OrdemServicoItem montarOrdemServicoItem(Filial filial, GeradorOrdemServico geradorOrdemServico, TabelaOrdemServicoItem item, Produto produto, Long idItemPai) throws UnicoMensagemUsuarioException {
        OrdemServicoItem ordemServicoItem;
        ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(
                new ConsultaPrecoProduto(filial, produto.getId(), 0L)
        );

        TipoKit tipoKit = produto.isKit() ? TipoKit.KIT_PAI : TipoKit.SEM_KIT;
        BigDecimal percentualDesconto = consisteBigDecimal(item.getPercentualDesconto());
        BigDecimal desconto = consisteBigDecimal(item.getDesconto());
        int brinde = getBrinde(item.getBrinde());
        Unidademedida unidadeMedida = buscarUnidadeMedida(item.getUnidadeMedida(), produto);

        item.setQuantidade(consisteCasasDecimaisQuantidade(item.getQuantidade(), unidadeMedida, produto));
        verificaComportamentoVendaSaldoEstoque(produto, filial.getId(), 0, item.getQuantidade());
        if (Util.bigDecimalNullOrZeroOrMenorZero(item.getQuantidade())) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        if (Util.bigDecimalNullOrZeroOrMenorZero(item.getPreco())) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        
        if (geradorOrdemServico != null) {
            ordemServicoItem = geradorOrdemServico.adicionarItem(produto.getId(), unidadeMedida.getId(), null, BigDecimal.ONE,
                    item.getQuantidade(), item.getPreco(), produtoPreco.getPreco(), percentualDesconto,
                    desconto, null, BigDecimal.ZERO, null, brinde,
                    null, null, null, null, null, null, item.getInformacaoAdicional(),
                    idItemPai, tipoKit.getId());
        } else {
            GeradorOrdemServicoItem geradorItem = new GeradorOrdemServicoItem();
            ordemServicoItem = geradorItem.setDadosItem(produto.getId(), unidadeMedida.getId(), null, BigDecimal.ONE, item.getQuantidade(),
                    item.getPreco(), produtoPreco.getPreco(), percentualDesconto,
                    desconto, null, BigDecimal.ZERO,
                    null, brinde, null,
                    null, null, null, null,
                    null, item.getInformacaoAdicional(), idItemPai, tipoKit.getId());
        }
        return ordemServicoItem;
    }
    
    private Unidademedida buscarUnidadeMedida(String codigo, Produto produto) throws UnicoMensagemUsuarioException {
        Unidademedida unidadeMedida;
        if(!Util.stringNullOrEmpty(codigo)) {
            unidadeMedida = getModel().getUnidadeMedida(codigo);
            if(unidadeMedida == null) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + codigo + GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }
        } else {
            unidadeMedida = getModel().getUnidadeMedida(produto.getIdUnidadeMedida());
        }
        
        if (unidadeMedida == null) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("") + produto + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        
        return unidadeMedida;
    }
    
    private BigDecimal consisteCasasDecimaisQuantidade(BigDecimal quantidade, Unidademedida unidadeMedida, Produto produto) throws UnicoMensagemUsuarioException {
        BigDecimal quantidadeTemp = quantidade;
        if(quantidadeTemp != null && unidadeMedida != null) {
            if (unidadeMedida.getCasasdecimais().intValue() == 0 && Util.getCasasDecimais(quantidadeTemp) > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + produto + GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }

            quantidadeTemp = quantidadeTemp.setScale(unidadeMedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN);
        }
        return quantidadeTemp;
    }
}
