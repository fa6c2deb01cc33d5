package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoClienteAtrasoVendas;
import br.telnerio.commons.domain.pojo.enuns.EnumSituacaoOrcamento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.GeradorOrdemServico;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoItem;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico>
{
    boolean isPermiteProdutoInativo;
    boolean isVendaClienteInativo;
    TipoConfiguracaoEstoqueNegativo tipoConfEstoqueNegativo;
    ComportamentoClienteAtrasoVendas comportamentoClienteAtrasoVendas;
    BigDecimal diasBloqueioClienteAtraso;
    String comportamentoLimiteCreditoCliente = "";

    @Override
    public void processarLayout(Sessao sessao, TabelaOrdemServico tabela, int indice, boolean isAtualizar)
    {
        try
        {
            if(isAtualizar)
            {
                atualizarOrdemServico(sessao, tabela);
                return;
            }
            cadastrarOrdemServico(sessao, tabela);
        }
        catch(UnicoMensagemUsuarioException e)
        {
            getModel().addErro(new UnicoImportacaoException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
        }
    }

    private void cadastrarOrdemServico(Sessao sessao, TabelaOrdemServico tabela) throws UnicoMensagemUsuarioException
    {
        Filial filial = getIdFilial(sessao, tabela.getIdFilial(), tabela.getCodigoFilial());
        carregaPreferenciasSistema(filial);
        verificaItensTabelaOrdemServico(tabela, false);
        validaDescontosOS(tabela);
        Long idCliente = getIdCliente(tabela.getIdCliente(), tabela.getCodigoCliente());
        Long idTecnico = getIdTecnico(tabela.getIdAtendente(), tabela.getCodigoAtendente(), true);
        Long idCondicaoPagamento = getIdCondicaoPagamento(tabela.getIdCondicaoPagamento(), tabela.getCodigoCondicaoPagamento());
        GeradorOrdemServico gerador = new GeradorOrdemServico(filial.getId(), idCliente, idTecnico, null,
                DataHoraFactory.getDataHora(), tabela.getPautaPreco(), BigDecimal.ZERO, tabela.getObservacao());
        incluirItens(sessao, filial, tabela.getPautaPreco(), gerador, tabela, "", true);
        OrdemServico ordemServico = gerador.getOrdemServico(sessao);
        verificaNumeroSerieDuplicado(ordemServico);
        ordemServico.setCodigo(OrdemServicoRN.getInstance().getCodigoUnicoLong(sessao));
        ordemServico.setDescricaoItem(tabela.getDescricaoItem());
        ordemServico.setProblemaDescrito(tabela.getProblemaDescrito());
        ordemServico.setNumeroFabricacao(tabela.getNumeroFabricacao());
        ordemServico.setOrcamentoAprovado(EnumSituacaoOrcamento.SELECIONE);
        ordemServico.setAgendamento(tabela.getAgendamento());
        ordemServico.setPrevisaoConclusao(tabela.getPrevisaoConclusao());
        ordemServico.setLaudoTecnico(tabela.getLaudoTecnico());
        ordemServico.setIdCondicaoPagamento(idCondicaoPagamento);
        ordemServico.setValorProdutos(getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.PRODUTO));
        carregaCamposExtras(ordemServico, tabela);
        calculaDescontosTotais(ordemServico, tabela.getDescontoSubTotal(), tabela.getPercentualDescontoSubtotal(),
                tabela.getDescSubtotalProduto(), tabela.getPercDescSubtotalProduto(),
                tabela.getDescSubtotalServico(), tabela.getPercDescSubtotalServico());
        verificaLimiteClienteCliente(idCliente, ordemServico.getValor());
        OrdemServicoRN.getInstance().gravar(0, ordemServico, sessao);
        getModel().getOrdemServico().put(String.valueOf(ordemServico.getCodigo()), ordemServico);
    }

    private void atualizarOrdemServico(Sessao sessao, TabelaOrdemServico tabela) throws UnicoMensagemUsuarioException
    {
        OrdemServico ordemServico = buscaOrdemServico(tabela.getId(), tabela.getCodigo());
        if(!isPodeAlterarOS(ordemServico))
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    new StringBuilder(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                            .append(ordemServico.getCodigo())
                            .append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                            .toString());

        Filial filial = FilialRN.getInstance().buscarPorId(ordemServico.getIdFilial());
        carregaPreferenciasSistema(filial);
        // Apenas valida o cliente da OS.
        getIdCliente(ordemServico.getIdCliente(), null);
        verificaItensTabelaOrdemServico(tabela, false);
        validaDescontosOS(tabela);
        ordemServico.setItens(incluirItens(sessao, filial, ordemServico.getPautaPreco(), null, tabela,
                String.valueOf(ordemServico.getCodigo()), true));
        verificaNumeroSerieDuplicado(ordemServico);
        ordemServico.setValorProdutos(getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.PRODUTO));
        ordemServico.setValorServicos(getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.SERVICO));
        carregaCamposExtras(ordemServico, tabela);

        // Zera os descontos atuais antes de recalcular com os da tabela.
        ordemServico.setDescontoSubTotal(BigDecimal.ZERO);
        ordemServico.setPercentualDescontoSubtotal(BigDecimal.ZERO);
        ordemServico.setDescSubtotalProduto(BigDecimal.ZERO);
        ordemServico.setPercDescSubtotalProduto(BigDecimal.ZERO);
        ordemServico.setDescSubtotalServico(BigDecimal.ZERO);
        ordemServico.setPercDescSubtotalServico(BigDecimal.ZERO);
        calculaDescontosTotais(ordemServico, tabela.getDescontoSubTotal(), tabela.getPercentualDescontoSubtotal(),
                tabela.getDescSubtotalProduto(), tabela.getPercDescSubtotalProduto(),
                tabela.getDescSubtotalServico(), tabela.getPercDescSubtotalServico());
        gravaItens(sessao, ordemServico, true);
        verificaLimiteClienteCliente(ordemServico.getIdCliente(), ordemServico.getValor());
        OrdemServicoRN.getInstance().gravar(1, ordemServico, sessao);
    }

    private Filial getIdFilial(Sessao sessao, Long idFilial, String codigoFilial) throws UnicoMensagemUsuarioException
    {
        Filial filial = null;
        if(!LicencaManager.getInstance().isEnterprise())
        {
            // Se não for enterprise, utiliza a filial da sessão
            filial = FilialRN.getInstance().buscarPorId(sessao.getIdFilial());
        }
        else
        {
            if(!Util.longNullOuZero(idFilial))
                filial = FilialRN.getInstance().buscarPorId(idFilial);
            else
            {
                if(!Util.stringNullOrEmpty(codigoFilial))
                    filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
            }
        }
        
        if(filial == null)
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
    
        return filial;
    }
        
    private Long getIdCliente(Long idCliente, String codigo) throws UnicoMensagemUsuarioException
    {
        Entidade cliente = null;
        if(!Util.longNullOuZero(idCliente))
            cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
        else
        {
            if(!Util.stringNullOrEmpty(codigo))
                cliente = EntidadeRN.getInstance().buscarPorCodigo(codigo);
        }

        Long idClienteEncontrado = null;
        if(cliente != null)
        {
            if(cliente.getCliente().intValue() == 1)
                idClienteEncontrado = cliente.getId();
        }

        if(Util.longNullOuZero(idClienteEncontrado))
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
        else
        {
            if(!isVendaClienteInativo)
            {
                // Permite vender para cliente inativo?
                if(cliente.isInativo())
                {
                    throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                            new StringBuilder(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                                    .append(cliente)
                                    .append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                                    .toString());
                }
            }

            // Permite vender para cliente com restrições ?
            if(EnumSimNao.SIM.getId().equals(cliente.getCreditoRestrito()))
            {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        new StringBuilder(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                                .append(cliente)
                                .append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                                .toString());
            }

            if(!cliente.isLiberarClienteComAtraso())
            {
                if (comportamentoClienteAtrasoVendas.equals(ComportamentoClienteAtrasoVendas.BLOQUEAR))
                {
                    // Validar bloqueio de cliente em atraso.
                    if(EntidadeRN.getInstance().isEntidadeBloqueadaPorAtraso(cliente.getId(), diasBloqueioClienteAtraso.intValue()))
                    {
                        throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                                new StringBuilder(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                                        .append(cliente)
                                        .append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                                        .toString());
                    }
                }
            }

            return idClienteEncontrado;
        }
    }

    private Long getIdTecnico(Long idTecnico, String codigo, boolean obrigatorio) throws UnicoMensagemUsuarioException
    {
        // Se não foi passado o atendente e ele não é obrigatório, não valida.
        if(!obrigatorio && Util.longNullOuZero(idTecnico) && Util.stringNullOrEmpty(codigo))
            return null;
        Entidade tecnico = null;
        if(!Util.longNullOuZero(idTecnico))
            tecnico = EntidadeRN.getInstance().buscarPorId(idTecnico);
        else
        {
            if(!Util.stringNullOrEmpty(codigo))
                tecnico = EntidadeRN.getInstance().buscarPorCodigo(codigo);
        }

        Long idTecnicoEncontrado = null;
        if(tecnico != null)
        {
            if(tecnico.getTecnico().intValue() == 1)
                idTecnicoEncontrado = tecnico.getId();
        }

        if(Util.longNullOuZero(idTecnicoEncontrado))
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        else
            return idTecnicoEncontrado;
    }

    private Long getIdCondicaoPagamento(Long idCondicaoPagamento, String codigo) throws UnicoMensagemUsuarioException
    {
        if(Util.longNullOuZero(idCondicaoPagamento) && Util.stringNullOrEmpty(codigo))
            return null;
        CondicaoPagamento condicaoPagamento = null;
        if(!Util.longNullOuZero(idCondicaoPagamento))
            condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
        else
        {
            if(!Util.stringNullOrEmpty(codigo))
                condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorCodigo(codigo);
        }

        if(condicaoPagamento == null)
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        else
            return condicaoPagamento.getId();
    }

    private Produto getProduto(TabelaOrdemServicoItem itemOS) throws UnicoMensagemUsuarioException
    {
        Produto produto = null;
        String detalhesErro = "";

        // Quando informado o id do OrdemServicoItem, obtém o produto do item.
        if(!Util.longNullOuZero(itemOS.getId()))
        {
            OrdemServicoItem osi = OrdemServicoItemRN.getInstance().buscarPorId(itemOS.getId());
            if(osi == null)
                detalhesErro = new StringBuilder(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(itemOS.getId()).append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();
            else
                itemOS.setIdProduto(osi.getIdProduto());
        }

        // ID
        if(!Util.longNullOuZero(itemOS.getIdProduto()))
        {
            detalhesErro = new StringBuilder(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(itemOS.getIdProduto()).toString();
            // Primeiro busca se já foi buscado da base.
            produto = getModel().getProdutos().values().stream().filter(p -> p.getId().equals(itemOS.getIdProduto())).findFirst().orElse(null);
            if(produto == null)
            {
                produto = ProdutoRN.getInstance().buscarPorId(itemOS.getIdProduto());
                if(produto != null)
                    getModel().getProdutos().put(produto.getCodigo(), produto);
            }
        }
        // Código
        else if(!Util.stringNullOrEmpty(itemOS.getCodigoProduto()))
        {
            detalhesErro = new StringBuilder(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(itemOS.getCodigoProduto()).toString();
            produto = ProdutoRN.getInstance().buscarPorCodigo(itemOS.getCodigoProduto());
        }

        if(produto == null)
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), new StringBuilder(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(detalhesErro).toString());
        else
        {
            if(!isPermiteProdutoInativo)
            {
                if(produto.isInativo())
                    throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                            new StringBuilder(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                                    .append(produto)
                                    .append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                                    .toString());
            }
        }

        return produto;
    }

    private void validaLoteNumeroSerie(Produto produto, TabelaOrdemServicoItem itemOS, Long idlnosProduto, String numeroNota) throws UnicoMensagemUsuarioException
    {
        validaLote(produto);
        validaNumeroSerieItem(produto, itemOS, idlnosProduto, numeroNota);
    }
}
