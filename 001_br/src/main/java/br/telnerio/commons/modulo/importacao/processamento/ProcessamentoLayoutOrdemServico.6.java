package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoItem;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {

    

    private void verificaItensTabelaOrdemServico(TabelaOrdemServico tabela, boolean isAlterar) 
            throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(tabela.getItens())) {
            throw new UnicoImportacaoException(GridMercafacilParam.IiIIiiiiiiIiiI(""), 
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        } else {
            if (isAlterar) {
                if (tabela.getItens().stream().anyMatch(p -> Util.longNullOuZero(p.getId()))) {
                    throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                            ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }


    private void consisteDescontoOSIncluirAlterarItem(OrdemServico os, TabelaOrdemServico tabela) {
        if (tabela.getDescontoSubTotal() != null || tabela.getPercentualDescontoSubtotal() != null) {
            if (tabela.getDescontoSubTotal() != null) {
                os.setDescontoSubTotal(tabela.getDescontoSubTotal());
                os.setPercentualDescontoSubtotal(BigDecimal.ZERO);
            }
            if (tabela.getPercentualDescontoSubtotal() != null) {
                os.setPercentualDescontoSubtotal(tabela.getPercentualDescontoSubtotal());
                os.setDescontoSubTotal(BigDecimal.ZERO);
            }
        }
        
        if (tabela.getDescSubtotalProduto() != null || tabela.getPercDescSubtotalProduto() != null) {
            if (tabela.getDescSubtotalProduto() != null) {
                os.setDescSubtotalProduto(tabela.getDescSubtotalProduto());
                os.setPercDescSubtotalProduto(BigDecimal.ZERO);
            }
            if (tabela.getPercDescSubtotalProduto() != null) {
                os.setPercDescSubtotalProduto(tabela.getPercDescSubtotalProduto());
                os.setDescSubtotalProduto(BigDecimal.ZERO);
            }
        }
        
        if (tabela.getPercDescSubtotalServico() != null || tabela.getDescSubtotalServico() != null) {
            if (tabela.getPercDescSubtotalServico() != null) {
                os.setPercDescSubtotalServico(tabela.getPercDescSubtotalServico());
                os.setDescSubtotalServico(BigDecimal.ZERO);
            }
            if (tabela.getDescSubtotalServico() != null) {
                os.setPercDescSubtotalServico(BigDecimal.ZERO);
                os.setDescSubtotalServico(tabela.getDescSubtotalServico());
            }
        }
    }
    
    
    /*------- REGRAS PARA EXCLUIR E ALTERAR ORDEM SERVICO ----------------------------------*/
    private OrdemServico buscaOrdemServicoValidaDados(TabelaOrdemServico tabela, boolean alterar) 
            throws UnicoMensagemUsuarioException {
        OrdemServico ordemServico;
        this.verificaCodigoOrdemServico(tabela);
        this.verificaItensTabelaOrdemServico(tabela, alterar);
        ordemServico = this.buscaOrdemServico(tabela.getId(), tabela.getCodigo());
        this.validaAlteracaoStatusOS(ordemServico);
        this.atualizaDescontosOS(ordemServico, tabela);
        return ordemServico;
    }

    private OrdemServicoItem buscarItemOrdemServico(List<OrdemServicoItem> listaOrdemServicoItem, 
            TabelaOrdemServicoItem itemTabela)
            throws UnicoMensagemUsuarioException {
        OrdemServicoItem itemOS = null;
        if (!Util.listNullOrEmpty(listaOrdemServicoItem)) {
            itemOS = listaOrdemServicoItem.stream().filter(p -> p.getId().equals(itemTabela.getId())).findFirst().orElse(null);
        }
        if (itemOS == null) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), 
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") 
                        + itemTabela.getId() + GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }
        return itemOS;
    }
    
    private void verificaPodeExcluirAlterarItem(OrdemServicoItem itemOS) 
            throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(itemOS.getIdProdutoKit())) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 
                    GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }
    }
    
    private void excluirItemKitOS(Sessao sessao, OrdemServicoItem itemOS, List<OrdemServicoItem> listaOrdemServicoItem) 
            throws UnicoMensagemUsuarioException {
        OrdemServicoItem itemAux;
        Produto produto = ProdutoRN.getInstance().buscarPorId(itemOS.getIdProduto());
        if (produto.isKit() && !Util.listNullOrEmpty(listaOrdemServicoItem)) {
            int i = listaOrdemServicoItem.indexOf(itemOS) + 1;
            ListIterator<OrdemServicoItem> iterator = listaOrdemServicoItem.listIterator(i);
            while (iterator.hasNext()) {
                itemAux = iterator.next();
                if (itemAux.getIdProdutoKit() == null) {
                    break;
                }
                if (itemAux.getIdProdutoKit().equals(produto.getId())) {
                    OrdemServicoItemRN.getInstance().excluir(itemAux, sessao);
                    iterator.remove();
                } else {
                    break;
                }
            }
        }
    }
    
    public void processamentoDeleteItemOS(Sessao sessao, TabelaOrdemServico tabela) {
        //prólogo
        OrdemServicoItem itemOS;
        OrdemServico os;
        List<OrdemServicoItem> listaOrdemServicoItem;
        try { //processamento
            os = this.buscaOrdemServicoValidaDados(tabela, true);
            this.consisteDescontoOSIncluirAlterarItem(os, tabela);
            listaOrdemServicoItem = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(os.getId());
            if (Util.listNullOrEmpty(listaOrdemServicoItem)) {
                return;
            }
            this.carregaPreferenciasSistema(FilialRN.getInstance().buscarPorId(os.getIdFilial()));
            for (Iterator<TabelaOrdemServicoItem> iter = tabela.getItens().iterator(); iter.hasNext(); ) {
                itemOS = this.buscarItemOrdemServico(listaOrdemServicoItem, iter.next());
                this.verificaPodeExcluirAlterarItem(itemOS);
                this.excluirItemKitOS(sessao, itemOS, listaOrdemServicoItem);
                OrdemServicoItemRN.getInstance().excluir(itemOS, sessao);
                listaOrdemServicoItem.remove(itemOS);
            }
            os.setItens(listaOrdemServicoItem);
            this.gravarProcessamentoOrdemServico(sessao, 2, os);
        } catch (UnicoMensagemUsuarioException u) { //epílogo
            this.getModel().addErro(
                    new UnicoImportacaoException(u.getCodigoErro(), u.getMensagemSemCodigoDeErro()));
        }
    }
    /*------- REGRAS PARA EXCLUIR E ALTERAR ORDEM SERVICO ----------------------------------*/
    
    
    
    /*------- REGRAS PARA ADICIONAR ITEM NA ORDEM SERVICO ----------------------------------*/
    
    public void processamentoAdicionaItemOS(Sessao sessao, TabelaOrdemServico tabela) {
        //prólogo
        OrdemServico os;
        
        List<OrdemServicoItem> listaOrdemServicoItem;
        Filial filial;
        try {
            os = this.buscaOrdemServicoValidaDados(tabela, false);
            this.consisteDescontoOSIncluirAlterarItem(os, tabela);
            listaOrdemServicoItem = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(os.getId());
            filial = FilialRN.getInstance().buscarPorId(os.getIdFilial());
            this.carregaPreferenciasSistema(filial);

            this.getIdCliente(os.getIdCliente(), null);

            listaOrdemServicoItem.addAll(this.incluirItens(sessao, 
                                                            filial, 
                                                            os.getPautaPreco(), 
                                                            null, 
                                                            tabela, 
                                                            String.valueOf(os.getCodigo()),
                                                            false));
            os.setItens(listaOrdemServicoItem);
            this.verificaNumeroSerieDuplicado(os);
            this.gravarProcessamentoOrdemServico(sessao, 0, os);
        } catch (UnicoMensagemUsuarioException u) { //epílogo
            this.getModel().addErro(
                    new UnicoImportacaoException(u.getCodigoErro(), u.getMensagemSemCodigoDeErro()));
        }
    }
    /*------- REGRAS PARA ADICIONAR ITEM NA ORDEM SERVICO ----------------------------------*/
    
    

    /*------- REGRAS PARA ALTERAR ITEM NA ORDEM SERVICO ----------------------------------*/
    
    public void processamentoAlterarItemOS(Sessao sessao, TabelaOrdemServico tabela) {
        //prólogo
        OrdemServico os;
        OrdemServicoItem itemOS;
        List<OrdemServicoItem> listaOrdemServicoItem;
        Filial filial;
        Produto produto;
        try {
            os = this.buscaOrdemServicoValidaDados(tabela, true);
            this.consisteDescontoOSIncluirAlterarItem(os, tabela);
            listaOrdemServicoItem = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(os.getId());
            if (Util.listNullOrEmpty(listaOrdemServicoItem)) {
                return; //não existe itens nessa OS.
            }
            filial = FilialRN.getInstance().buscarPorId(os.getIdFilial());
            this.carregaPreferenciasSistema(filial);

            this.getIdCliente(os.getIdCliente(), null);
            
            /*-----------------------------------------------------------------------------------*/
            for (TabelaOrdemServicoItem itemTabela : tabela.getItens()) {
                itemOS = this.buscarItemOrdemServico(listaOrdemServicoItem, itemTabela);
                this.verificaPodeExcluirAlterarItem(itemOS);
                this.excluirItemKitOS(sessao, itemOS, listaOrdemServicoItem);
                produto = ProdutoRN.getInstance().buscarPorId(itemOS.getIdProduto());
                this.validaLoteNumeroSerie(produto, itemTabela, filial.getId(), String.valueOf(os.getCodigo()));
                this.verificaComportamentoVendaSaldoEstoque(produto, filial.getId(), 0, itemTabela.getQuantidade());
                if (Util.bigDecimalNullOrZero(itemTabela.getDesconto())
                            && Util.bigDecimalNullOrZero(itemTabela.getPercentualDesconto())) {
                        itemOS.setDesconto(BigDecimal.ZERO);
                        itemOS.setPercentualDesconto(BigDecimal.ZERO);
                        itemOS.setTipoValorDesconto(null);
                } else {
                    if (itemTabela.getDesconto() != null) {
                        itemOS.setDesconto(itemTabela.getDesconto());
                        itemOS.setPercentualDesconto(BigDecimal.ZERO);
                    }
                    if (itemTabela.getPercentualDesconto() != null) {
                        itemOS.setPercentualDesconto(itemTabela.getPercentualDesconto());
                        itemOS.setDesconto(BigDecimal.ZERO);
                    }
                    itemOS.setTipoValorDesconto(this.getTipoDescontoItem(
                            itemOS.getDesconto(), itemOS.getPercentualDesconto()));
                }
                
                /*----- VALORES -----*/
                if (!Util.bigDecimalNullOrZero(itemTabela.getQuantidade())) {
                    Unidademedida unidade = this.buscarUnidadeMedida(
                            !Util.stringNullOrEmpty(itemOS.getUnidadeMedida()) ? itemOS.getUnidadeMedida() : itemTabela.getUnidadeMedida(), produto);
                    itemOS.setQuantidade(
                        this.consisteCasasDecimaisQuantidade(itemTabela.getQuantidade(), unidade, produto));
                }
                if (!Util.bigDecimalNullOrZero(itemTabela.getPreco())) {
                    itemOS.setPreco(itemTabela.getPreco());
                }
                if (!Util.longNullOuZero(itemTabela.getIdTecnico()) || !Util.stringNullOrEmpty(itemTabela.getCodigoTecnico())) {
                    itemOS.setIdTecnico(this.getIdTecnico(itemTabela.getIdTecnico(), itemTabela.getCodigoTecnico(), true));
                }
                if (itemTabela.getObservacao() != null) {
                    itemOS.setObservacao(itemTabela.getObservacao());
                }
                if (itemTabela.getBrinde() != null) {
                    itemOS.setBrinde(itemTabela.getBrinde());
                }
                if (itemTabela.getNumeroPedidoCompra() != null) {
                    itemOS.setNumeroPedidoCompra(itemTabela.getNumeroPedidoCompra());
                }
                if (itemTabela.getNumeroItemPedidoCompra() != null) {
                    itemOS.setNumeroItemPedidoCompra(itemTabela.getNumeroItemPedidoCompra());
                } 
                itemOS.setVariacoes(this.montaVariacaoOS(itemTabela, produto, filial));
                itemOS.setQuantidadeHora(this.calculaHora(produto, itemOS.getQuantidade()));
                NaturezaOperacao cfop = this.getCFOP(itemTabela.getIdCfop(), itemTabela.getCodigoCfop());
                if (cfop != null) {
                    itemOS.setIdCfop(cfop.getId());
                    itemOS.setCfop(cfop.getCodigo());
                }
                
                this.trataNumeroSerieItem(itemOS, itemTabela);
                this.calculaTotalItemOS(itemOS);
                //kit
                if (produto.isKit()) {
                    OrdemServicoItemRN.getInstance().excluir(itemOS, sessao);                    
                    itemOS.setId(null);
                    itemOS.setContador(null);
                    listaOrdemServicoItem.add(itemOS);
                    listaOrdemServicoItem.addAll(this.montarProdutoKit(sessao, produto, null, itemOS));
                }
            }
            os.setItens(listaOrdemServicoItem);
            this.gravarProcessamentoOrdemServico(sessao, 1, os);
        } catch (UnicoMensagemUsuarioException u) { //epílogo
            this.getModel().addErro(
                    new UnicoImportacaoException(u.getCodigoErro(), u.getMensagemSemCodigoDeErro()));
        }
    }
    /*------- REGRAS PARA ALTERAR ITEM NA ORDEM SERVICO ----------------------------------*/


}
