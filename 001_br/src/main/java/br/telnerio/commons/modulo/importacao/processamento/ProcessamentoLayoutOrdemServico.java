/*
 * Imports service-order rows from layout tables into stored service orders. It creates orders,
 * updates them, adds, changes or deletes single items, changes an order's status, and invoices a
 * finished order into a fiscal note. Each public entry point resolves the branch and then calls
 * carregaPreferenciasSistema, because the client, product and stock checks read the preference
 * fields it fills. Item rows go through getProduto, the lot and serial checks,
 * montarOrdemServicoItem and calculaTotalItemOS, and kits are expanded into component rows. Header
 * discounts are then spread over the items before the order is saved. A
 * UnicoMensagemUsuarioException is caught at each entry point and recorded as an error on the
 * model, so one bad row does not stop the rest of the import.
 */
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
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoDescontoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.GeradorOrdemServicoItem;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import unico.importacao.TabelaOrdemServicoItemNumeroSerie;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoValorUnidadeMedida;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.OrdemServicoItemNumeroSerieCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import unico.importacao.TabelaOrdemServicoItemVariacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdemServicoEventoEnum;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoEventoRN;
import java.util.Iterator;
import java.util.ListIterator;
import br.telnerio.commons.domain.pojo.OrdemServicoItemNumeroSerie;
import br.telnerio.commons.domain.regranegocio.DavItemSerieCommonRN;
import br.telnerio.commons.domain.regranegocio.SaldoEstoqueCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemNumeroSerieRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNumeroSerieRN;
import java.util.HashSet;
import java.util.Set;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.OrdemServicoDadosFinanceiroFaturamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.FaturadorOrdemServico;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import java.util.Collections;
import unico.importacao.TabelaOrdemServicoFaturar;
import br.telnerio.commons.domain.pojo.OrdemServicoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import unico.importacao.TabelaOrdemServicoFaturarPos;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico>
{
    /**
     * Branch preferences loaded by carregaPreferenciasSistema. They hold no meaningful value until
     * that method has run for the current branch, and getProduto, getIdCliente,
     * verificaComportamentoVendaSaldoEstoque and verificaLimiteClienteCliente all read them.
     */
    boolean isPermiteProdutoInativo;
    boolean isVendaClienteInativo;
    TipoConfiguracaoEstoqueNegativo tipoConfEstoqueNegativo;
    ComportamentoClienteAtrasoVendas comportamentoClienteAtrasoVendas;
    BigDecimal diasBloqueioClienteAtraso;
    /**
     * Starts as an empty string so verificaLimiteClienteCliente skips the credit check until
     * carregaPreferenciasSistema replaces it.
     */
    String comportamentoLimiteCreditoCliente = "";

    /**
     * Dispatches one table row: isAtualizar selects an update of an existing order, otherwise a
     * new order is created. Any user-facing exception from either path is turned into an import
     * error on the model instead of being rethrown.
     */
    @Override
    public void processarLayout(Sessao sessao, TabelaOrdemServico tabela, int indice, boolean isAtualizar)
    {
        try
        {
            if(isAtualizar)
            {
                // Returns right after the update so a row is never both updated and created.
                atualizarOrdemServico(sessao, tabela);
                return;
            }
            cadastrarOrdemServico(sessao, tabela);
        }
        catch(UnicoMensagemUsuarioException e)
        {
            // Keeps only the code and the text without the code, so the import error does not
            // repeat the code inside its message.
            getModel().addErro(new UnicoImportacaoException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
        }
    }

    /**
     * Builds and saves a new order. The order of steps matters: preferences must load before the
     * client and product checks, and items must pass through the generator before getOrdemServico
     * collects them. Totals and discounts are computed before the credit-limit check, and the
     * order is saved and then registered in the model's order map under its new code.
     */
    private void cadastrarOrdemServico(Sessao sessao, TabelaOrdemServico tabela) throws UnicoMensagemUsuarioException
    {
        // The branch decides which preferences, prices and stock location apply to everything that
        // follows.
        Filial filial = getIdFilial(sessao, tabela.getIdFilial(), tabela.getCodigoFilial());
        carregaPreferenciasSistema(filial);
        // false means item rows are not required to carry ids, because every item of a new order
        // is new.
        verificaItensTabelaOrdemServico(tabela, false);
        validaDescontosOS(tabela);
        Long idCliente = getIdCliente(tabela.getIdCliente(), tabela.getCodigoCliente());
        // The technician is mandatory on the header, so a missing or non-technician entity aborts
        // the row.
        Long idTecnico = getIdTecnico(tabela.getIdAtendente(), tabela.getCodigoAtendente(), true);
        Long idCondicaoPagamento = getIdCondicaoPagamento(tabela.getIdCondicaoPagamento(), tabela.getCodigoCondicaoPagamento());
        // The generator starts with a zero value; item totals are added through incluirItens and
        // the final value comes from calculaDescontosTotais.
        GeradorOrdemServico gerador = new GeradorOrdemServico(filial.getId(), idCliente, idTecnico, null,
                DataHoraFactory.getDataHora(), tabela.getPautaPreco(), BigDecimal.ZERO, tabela.getObservacao());
        // Passing the generator makes montarOrdemServicoItem and montaOrdemServicoItemKit register
        // items through adicionarItem. The returned list is ignored here because the order's items
        // are read back from the generator.
        incluirItens(sessao, filial, tabela.getPautaPreco(), gerador, tabela, "", true);
        OrdemServico ordemServico = gerador.getOrdemServico(sessao);
        // Runs after the generator has produced the items so serials repeated across rows of the
        // same product are caught before any write.
        verificaNumeroSerieDuplicado(ordemServico);
        // A fresh code is taken here, just before saving, and that code becomes the key in the
        // model's order map.
        ordemServico.setCodigo(OrdemServicoRN.getInstance().getCodigoUnicoLong(sessao));
        ordemServico.setDescricaoItem(tabela.getDescricaoItem());
        ordemServico.setProblemaDescrito(tabela.getProblemaDescrito());
        ordemServico.setNumeroFabricacao(tabela.getNumeroFabricacao());
        ordemServico.setOrcamentoAprovado(EnumSituacaoOrcamento.SELECIONE);
        ordemServico.setAgendamento(tabela.getAgendamento());
        ordemServico.setPrevisaoConclusao(tabela.getPrevisaoConclusao());
        ordemServico.setLaudoTecnico(tabela.getLaudoTecnico());
        ordemServico.setIdCondicaoPagamento(idCondicaoPagamento);
        // Product value is the sum of the product items' totals before the subtotal discount,
        // excluding kit parents and gift items.
        ordemServico.setValorProdutos(getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.PRODUTO));
        carregaCamposExtras(ordemServico, tabela);
        // Spreads the header or product/service discount over the items and sets the order value
        // that the credit check below uses.
        calculaDescontosTotais(ordemServico, tabela.getDescontoSubTotal(), tabela.getPercentualDescontoSubtotal(),
                tabela.getDescSubtotalProduto(), tabela.getPercDescSubtotalProduto(),
                tabela.getDescSubtotalServico(), tabela.getPercDescSubtotalServico());
        verificaLimiteClienteCliente(idCliente, ordemServico.getValor());
        // Mode 0 asks OrdemServicoRN to insert the order.
        OrdemServicoRN.getInstance().gravar(0, ordemServico, sessao);
        // Stores the saved order under its code so later rows in the same import can find it.
        getModel().getOrdemServico().put(String.valueOf(ordemServico.getCodigo()), ordemServico);
    }

    /**
     * Replaces all items of an existing order with those in the table. The order is looked up by
     * id or code and must be in a status that allows changes. Items are rebuilt without a
     * generator, so kit components come back in the list, and gravaItens with limpaID set deletes
     * the stored rows and inserts the rebuilt ones. Discounts are then recalculated from the table
     * values only.
     */
    private void atualizarOrdemServico(Sessao sessao, TabelaOrdemServico tabela) throws UnicoMensagemUsuarioException
    {
        OrdemServico ordemServico = buscaOrdemServico(tabela.getId(), tabela.getCodigo());
        // Rejected when the current status does not allow changes; the message includes the order
        // code.
        if(!isPodeAlterarOS(ordemServico))
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    new StringBuilder(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                            .append(ordemServico.getCodigo())
                            .append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                            .toString());

        // Preferences come from the order's own branch, not from the session, since the order may
        // belong to another branch.
        Filial filial = FilialRN.getInstance().buscarPorId(ordemServico.getIdFilial());
        carregaPreferenciasSistema(filial);
        // Apenas valida o cliente da OS.
        getIdCliente(ordemServico.getIdCliente(), null);
        verificaItensTabelaOrdemServico(tabela, false);
        validaDescontosOS(tabela);
        // The order's own price list is passed in place of the table's, and the order code is
        // passed so the serial check accepts serials already bound to this order.
        ordemServico.setItens(incluirItens(sessao, filial, ordemServico.getPautaPreco(), null, tabela,
                String.valueOf(ordemServico.getCodigo()), true));
        verificaNumeroSerieDuplicado(ordemServico);
        // Product and service values are recomputed from the new items before discounts, because
        // calculaDescontosTotais compares the discount against their sum.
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
        // Since the header fields were zeroed just above, only the discounts sent in the table
        // take effect.
        calculaDescontosTotais(ordemServico, tabela.getDescontoSubTotal(), tabela.getPercentualDescontoSubtotal(),
                tabela.getDescSubtotalProduto(), tabela.getPercDescSubtotalProduto(),
                tabela.getDescSubtotalServico(), tabela.getPercDescSubtotalServico());
        // limpaID true: all stored items of this order are deleted and each rebuilt item is
        // inserted as a new row.
        gravaItens(sessao, ordemServico, true);
        verificaLimiteClienteCliente(ordemServico.getIdCliente(), ordemServico.getValor());
        // Mode 1 asks OrdemServicoRN to save the existing order.
        OrdemServicoRN.getInstance().gravar(1, ordemServico, sessao);
    }

    /**
     * Resolves the branch for a new order. Without an enterprise licence the table's branch is
     * ignored and the session branch is used. With one, a non-zero id takes precedence over the
     * code. If nothing is found, including when neither id nor code is given, the row is rejected.
     */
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
        
    /**
     * Resolves and validates the client. A non-zero id is searched first, otherwise the code. The
     * entity must be flagged as a client (value 1), must not be inactive unless the branch
     * preference allows it, must not have restricted credit, and when the branch blocks late
     * payers it must not be blocked for the configured number of overdue days, unless the client
     * itself is released from that rule. The method returns the id; callers that only validate
     * ignore it.
     */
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
            // An entity that exists but is not a client is treated the same as not found.
            if(cliente.getCliente().intValue() == 1)
                idClienteEncontrado = cliente.getId();
        }

        if(Util.longNullOuZero(idClienteEncontrado))
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
        else
        {
            // When the preference allows sales to inactive clients, this check is skipped
            // entirely.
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

            // A client marked as released from overdue checks skips the overdue-blocking rule
            // entirely.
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

    /**
     * Resolves a technician by id or code. When obrigatorio is false and neither is given it
     * returns null without error. Otherwise the entity must exist and be flagged as a technician
     * (value 1), else the row is rejected. Item rows call it with false; the header and start
     * events call it with true.
     */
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

    /**
     * Optional payment condition: with neither id nor code it returns null, and the order is saved
     * without one. When either is given, the condition must exist or the row is rejected.
     */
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

    /**
     * Finds the product of an item row. A row that carries an item id first takes the product id
     * from that stored item, which lets later lookups work without a product id or code. Lookup by
     * id first checks the products cached on the model and stores a product fetched from the
     * database under its code. Lookup by code goes straight to the database. detalhesErro records
     * what was searched for the not-found message. Inactive products are rejected unless the
     * branch preference allows them.
     */
    private Produto getProduto(TabelaOrdemServicoItem itemOS) throws UnicoMensagemUsuarioException
    {
        Produto produto = null;
        String detalhesErro = "";

        // Quando informado o id do OrdemServicoItem, obtém o produto do item.
        if(!Util.longNullOuZero(itemOS.getId()))
        {
            OrdemServicoItem osi = OrdemServicoItemRN.getInstance().buscarPorId(itemOS.getId());
            // A missing stored item only fills the error details; the search continues with
            // whatever product id or code the row already has.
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

    /**
     * Rejects lot-controlled products and then checks the row's serial numbers against the product
     * and other open documents.
     */
    private void validaLoteNumeroSerie(Produto produto, TabelaOrdemServicoItem itemOS, Long idlnosProduto, String numeroNota) throws UnicoMensagemUsuarioException
    {
        validaLote(produto);
        validaNumeroSerieItem(produto, itemOS, idlnosProduto, numeroNota);
    }


    /**
     * Copies up to sixteen numbered extra fields from the table row to the order through BeanUtil,
     * reading and writing properties whose names are built from a fixed prefix plus the numbers 1
     * to 16. Nothing is copied when the additional-fields feature is not active.
     */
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
    
    /**
     * Turns each table item into an order item, validates it and, for kits, builds its components.
     * With a generator, items are registered through the generator. Without one, the returned list
     * holds each parent followed by its components in table order, and callers use that order to
     * find components after their parent. Callers pass the price list in the idItemPai parameter.
     * consisteItens adds the non-zero quantity and price check used for new orders. Any user
     * exception is rethrown as an import exception carrying the same code.
     */
    private List<OrdemServicoItem> incluirItens(Sessao sessao, Filial filial, Long idItemPai, GeradorOrdemServico geradorOrdemServico, TabelaOrdemServico ordemServico, String dadosPedido, boolean consisteItens) throws UnicoImportacaoException {
        List<OrdemServicoItem> listaItens = new ArrayList<>();
        try {
            for (TabelaOrdemServicoItem item : ordemServico.getItens()) {
                Produto produto = getProduto(item);
                // The branch id and the order code string are passed on. An empty code, as for a
                // new order, makes the serial check reject serials found in any open order.
                validaLoteNumeroSerie(produto, item, filial.getId(), dadosPedido);
                if (consisteItens) {
                    validaCamposItemNovaOS(item, produto);
                }
                
                OrdemServicoItem itemOS = montarOrdemServicoItem(filial, geradorOrdemServico, item, produto, idItemPai);
                listaItens.add(itemOS);
                
                // Normalises the gift flag to 0 or 1.
                itemOS.setBrinde(getBrinde(item.getBrinde()));
                // Fetches only the manufacturer's name field and falls back to an empty name when
                // the manufacturer has no value for it.
                itemOS.setNomeFabricante((String)
                        EntidadeRN.getInstance().buscarValoresPorID(produto.getIdFabricante(), new String[] { GridMercafacilParam.IiIIiiiiiiIiiI("") })
                                .getOrDefault(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), ""));
                itemOS.setObservacao(item.getObservacao());
                itemOS.setIdTecnico(getIdTecnico(item.getIdTecnico(), item.getCodigoTecnico(), false));
                itemOS.setNumeroPedidoCompra(item.getNumeroPedidoCompra());
                itemOS.setNumeroItemPedidoCompra(item.getNumeroItemPedidoCompra());
                // The type is VALOR unless only a percentage was given.
                itemOS.setTipoValorDesconto(getTipoDescontoItem(item.getDesconto(), item.getPercentualDesconto()));
                // Filled only for products whose unit measures hours; otherwise null.
                itemOS.setQuantidadeHora(calculaHora(produto, item.getQuantidade()));
                itemOS.setVariacoes(montaVariacaoOS(item, produto, filial));
                // Runs after quantity scaling so the serial count is compared with the final
                // quantity.
                trataNumeroSerieItem(itemOS, item);
                
                // A CFOP given by id or code must exist; when neither is given the item keeps
                // whatever the item builder set.
                NaturezaOperacao cfop = getCFOP(item.getIdCfop(), item.getCodigoCfop());
                if(cfop != null) {
                    itemOS.setIdCfop(cfop.getId());
                    itemOS.setCfop(cfop.getCodigo());
                }
                
                // Computes the item total before kit expansion because calculaRateioKit spreads
                // the difference against the parent's total.
                this.calculaTotalItemOS(itemOS);
                
                // The kit parent is passed so components inherit its product id, CFOP, technician
                // and quantity multiplier.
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
    
    /**
     * When serial numbers are given, their count must equal the integer part of the item quantity.
     * For example, quantity 3 needs exactly three serials, and quantity 2.5 compares as 2. With no
     * serials nothing is set.
     */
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
    
    /**
     * Optional CFOP lookup: an id takes precedence over a code, and a given but unknown value is
     * rejected with a message naming what was searched. It returns null only when neither is
     * given.
     */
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
    
    /**
     * For example, desconto 5 with percentage 10 gives VALOR, desconto 0 with percentage 10 gives
     * PERCENTUAL, and both empty gives VALOR.
     */
    private TipoDescontoItem getTipoDescontoItem(BigDecimal desconto, BigDecimal percentualDesconto) {
        TipoDescontoItem retorno = TipoDescontoItem.VALOR;
        if(Util.bigDecimalNullOrZero(desconto) && !Util.bigDecimalNullOrZero(percentualDesconto)) {
            retorno = TipoDescontoItem.PERCENTUAL;
        }
        return retorno;
    }
    
    /**
     * Only applied to brand-new orders: zero or missing quantity or price rejects the row and
     * names the product.
     */
    private void validaCamposItemNovaOS(TabelaOrdemServicoItem item, Produto produto) throws UnicoMensagemUsuarioException {
        if(Util.bigDecimalNullOrZero(item.getQuantidade())) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + produto + GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }
        if(Util.bigDecimalNullOrZero(item.getPreco())) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("") + produto + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
    }
    
    /**
     * Builds one order item from a table row. It reads the reference price with price list 0,
     * resolves the unit, scales the quantity to the unit's decimals and checks stock on that
     * scaled quantity. It then requires a positive quantity and price. Kit products are marked
     * KIT_PAI. With a generator the item is added through it; otherwise a standalone item builder
     * creates it. Missing discounts become zero.
     */
    private OrdemServicoItem montarOrdemServicoItem(Filial filial, GeradorOrdemServico geradorOrdemServico, TabelaOrdemServicoItem item, Produto produto, Long idItemPai) throws UnicoMensagemUsuarioException {
        OrdemServicoItem ordemServicoItem;
        // The looked-up price is stored as the item's reference price, while the price charged
        // comes from the table row.
        ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(
                new ConsultaPrecoProduto(filial, produto.getId(), 0L)
        );

        TipoKit tipoKit = produto.isKit() ? TipoKit.KIT_PAI : TipoKit.SEM_KIT;
        BigDecimal percentualDesconto = consisteBigDecimal(item.getPercentualDesconto());
        BigDecimal desconto = consisteBigDecimal(item.getDesconto());
        int brinde = getBrinde(item.getBrinde());
        Unidademedida unidadeMedida = buscarUnidadeMedida(item.getUnidadeMedida(), produto);

        item.setQuantidade(consisteCasasDecimaisQuantidade(item.getQuantidade(), unidadeMedida, produto));
        // Stock is checked for the product itself (0 in place of a variation) using the already
        // scaled quantity.
        verificaComportamentoVendaSaldoEstoque(produto, filial.getId(), 0, item.getQuantidade());
        // Rejects zero or negative quantities, which the earlier non-zero check on new orders lets
        // through when negative.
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
    
    /**
     * A unit code from the row must exist in the model's units; without a code the product's own
     * unit is used. Either way, a missing unit rejects the row.
     */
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
    
    /**
     * Scales the quantity to the unit's number of decimals with HALF_EVEN. For example, with 3
     * decimals 1.23456 becomes 1.235. A unit with 0 decimals rejects a fractional quantity such as
     * 2.5 instead of rounding it. A null quantity or unit returns the quantity unchanged.
     */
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

   
	// Rateia entre os componentes, como desconto, a diferença entre a soma dos componentes e o total do kit pai
	private void calculaRateioKit(OrdemServicoItem ordemServicoItemKitPai, List<OrdemServicoItem> itensKit) {
		// With no components there is nothing to spread, and returning here also avoids dividing
		// by a zero total.
		if (Util.listNullOrEmpty(itensKit))
			return;
		
		// Gross total is the sum of component totals before subtotal discount, rounded to 2
		// decimals (5 >> 1).
		BigDecimal totalBruto = itensKit.stream().map(OrdemServicoItem::getTotalSemDecontoSubTotal).reduce(BigDecimal.ZERO, BigDecimal::add);
		totalBruto = totalBruto.setScale(5 >> 1, RoundingMode.HALF_EVEN);
		// Amount to spread is gross minus the parent's total, at 2 decimals (1 ^ 3). For example,
		// components 60.00 and 40.00 under a parent of 90.00 give 10.00.
		BigDecimal valorRateado = totalBruto.subtract(ordemServicoItemKitPai.getTotal()).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
		BigDecimal acumuladoPercentual = BigDecimal.ZERO;
		OrdemServicoItem maior = null;

		for (OrdemServicoItem itemFilho : itensKit) {
			// Share of the gross total with 30 decimal places (0x5e & 0x3f). In the example, 60.00
			// / 100.00 gives 0.6 and 40.00 / 100.00 gives 0.4.
			BigDecimal parcelaProporcional = itemFilho.getTotal().divide(totalBruto, 0x5e & 0x3f, RoundingMode.HALF_EVEN);
			// Each component's discount is its share times the amount to spread, at 2 decimals. In
			// the example that gives 6.00 and 4.00.
			BigDecimal valorAbsoluto = parcelaProporcional.multiply(valorRateado).setScale(-(-2), RoundingMode.HALF_EVEN);

			acumuladoPercentual = acumuladoPercentual.add(valorAbsoluto);
			itemFilho.setDesconto(valorAbsoluto);
			itemFilho.setPercentualDesconto(Util.percentual(valorAbsoluto, itemFilho.getTotal()));
			// The new total is price times quantity minus the discount, so in the example the
			// components end at 54.00 and 36.00, which add up to the parent's 90.00.
			itemFilho.setTotal(itemFilho.getPreco().multiply(itemFilho.getQuantidade()).subtract(valorAbsoluto).setScale(5 >> 1, RoundingMode.HALF_EVEN));

			// Keeps the first component with the largest new total to receive any rounding
			// remainder.
			if (maior == null || itemFilho.getTotal().compareTo(maior.getTotal()) > 0) {
				maior = itemFilho;
			}
		}

		// A sobra de arredondamento vai para o item de maior total
		BigDecimal acerto = valorRateado.subtract(acumuladoPercentual);
		// A remainder appears when the shares round unevenly. For example, spreading 10.00 over
		// three equal components gives 3.33 each, and the 0.01 left over is applied to the first
		// of them.
		if (maior != null && acerto.compareTo(BigDecimal.ZERO) != 0) {
			BigDecimal novoDesconto = maior.getDesconto().add(acerto).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
			// Only the largest component's total is recomputed with the adjusted discount.
			maior.setTotal(maior.getPreco().multiply(maior.getQuantidade()).subtract(novoDesconto).setScale(5 >> 1, RoundingMode.HALF_EVEN));
		}
	}

	
	/**
	 * Expands a kit product into component items. Each component is built from the kit definition,
	 * linked to the parent's product, and given the parent's CFOP and technician. calculaRateioKit
	 * then makes the components add up to the parent's total. A non-kit product, or a kit with no
	 * components, yields an empty list.
	 */
	private List<OrdemServicoItem> montarProdutoKit(Sessao sessao, Produto produto, GeradorOrdemServico gerador, OrdemServicoItem ordemServicoItemKitPai) throws UnicoMensagemUsuarioException {
		List<OrdemServicoItem> listaItensKitComponente = new ArrayList<>();
		if (produto.isKit()) {
			List<Kit> listaKitComponente = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, produto.getId());
			if (!Util.listNullOrEmpty(listaKitComponente)) {
				for (Kit kitComponente : listaKitComponente) {
					OrdemServicoItem ordemServicoItemKit = montaOrdemServicoItemKit(sessao.getFilial(), kitComponente, gerador, ordemServicoItemKitPai);
					ordemServicoItemKit.setIdProdutoKit(ordemServicoItemKitPai.getIdProduto());
					ordemServicoItemKit.setCfop(ordemServicoItemKitPai.getCfop());
					ordemServicoItemKit.setIdCfop(ordemServicoItemKitPai.getIdCfop());
					ordemServicoItemKit.setIdTecnico(ordemServicoItemKitPai.getIdTecnico());
					listaItensKitComponente.add(ordemServicoItemKit);
				}
				calculaRateioKit(ordemServicoItemKitPai, listaItensKitComponente);

				// When this boolean property of the context branch is on, each component is
				// re-expressed as a unit price and a discount.
				if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x5dcd & 0x22ff)) {
					for (OrdemServicoItem osi : listaItensKitComponente) {
						// Unit price is the total divided by the quantity, at the product's
						// decimal places with HALF_EVEN.
						BigDecimal valFator = osi.getTotal().divide(osi.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(osi.getIdproduto()), RoundingMode.HALF_EVEN); 
						// Multiplies the rounded unit price back out to 2 decimals to measure the
						// rounding error.
						BigDecimal recom = valFator.multiply(osi.getQuantidade()).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
						BigDecimal difere = recom.subtract(osi.getTotal());

						// A negative difference means the rounded price undercharges. For example,
						// a total of 10.00 over 3 units gives 3.33 and 9.99, a difference of
						// -0.01. The price is then rounded UP from the total before subtotal
						// discount, here 3.34 and 10.02, so the difference 0.02 becomes a discount
						// and the price minus the discount still gives 10.00.
						if( difere.compareTo(BigDecimal.ZERO) < 0 ) {
							valFator = osi.getTotalSemDecontoSubTotal().divide(osi.getQuantidade(), ProdutoRN.getInstance().getCasasDecimais(osi.getIdproduto()), RoundingMode.UP);
							recom = valFator.multiply(osi.getQuantidade()).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
							difere = recom.subtract(osi.getTotalSemDecontoSubTotal());
						}

						osi.setDesconto(difere);
						osi.setPreco(valFator);
					}
				}
			}
		}
		return listaItensKitComponente;
	}

	/**
	 * Builds one component item. The quantity is the kit's per-unit quantity times the parent's
	 * quantity, scaled to the component unit's decimals. For example, 2 per kit times 3 kits gives
	 * 6. The price is the promotional price when it is non-zero, otherwise the regular price. The
	 * total is price times quantity at 2 decimals, so 1.50 times 6 gives 9.00. Components carry no
	 * discount and keep the parent's gift flag and price list.
	 */
	private OrdemServicoItem montaOrdemServicoItemKit(Filial filial, Kit kit, GeradorOrdemServico gerador, OrdemServicoItem ordemServicoItemKitPai) throws UnicoMensagemUsuarioException {
		Produto produtoKit = ProdutoRN.getInstance().buscarPorId(kit.getIdproduto());
		ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, produtoKit.getId(), ordemServicoItemKitPai.getPautaPreco()));
		BigDecimal quantidade = kit.getQuantidade().multiply(ordemServicoItemKitPai.getQuantidade()).setScale(UnidademedidaRN.getInstance().getCasasDecimais(produtoKit.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
		BigDecimal preco = !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPrecoPromocao() : produtoPreco.getPreco();
		BigDecimal total = preco.multiply(quantidade).setScale(5 >> 1, RoundingMode.HALF_EVEN);

		if (gerador != null) {
			return gerador.adicionarItem(produtoKit.getId(), produtoKit.getIdUnidadeMedida(), null, BigDecimal.ONE, quantidade, preco, produtoPreco.getPreco(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, total, null, ordemServicoItemKitPai.getBrinde(), null, null, null, null, null, null, null, ordemServicoItemKitPai.getPautaPreco(), TipoKit.KIT_COMPONENTE.getId());
		} else {
			return new GeradorOrdemServicoItem().setDadosItem(
				produtoKit.getId(), produtoKit.getIdUnidadeMedida(), null, BigDecimal.ONE, quantidade, preco, produtoPreco.getPreco(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, total, null, ordemServicoItemKitPai.getBrinde(), null, null, null, null, null, null, null, ordemServicoItemKitPai.getPautaPreco(), TipoKit.KIT_COMPONENTE.getId()
			);
		}
	}

	/**
	 * Sets the item's total, discount and percentage. A percentage takes precedence and is
	 * converted to a value at 2 decimals. Otherwise a value discount is converted to a percentage.
	 * For example, price 10 times quantity 3 with a value discount of 5 gives a total of 25.00. A
	 * discount larger than price times quantity rejects the item.
	 */
	private void calculaTotalItemOS(OrdemServicoItem item) throws UnicoMensagemUsuarioException {
		BigDecimal desconto        = BigDecimal.ZERO;
		BigDecimal percentDesconto = BigDecimal.ZERO;
		BigDecimal total           = item.getPreco().multiply(item.getQuantidade());

		if (!Util.bigDecimalNullOrZero(item.getPercentualDesconto())) {
			desconto = Util.valorDesconto(total, item.getPercentualDesconto(), 5 >> 1);
			percentDesconto = item.getPercentualDesconto();
		} else if (!Util.bigDecimalNullOrZero(item.getDesconto())) {
			desconto = item.getDesconto();
			percentDesconto = Util.percentual(item.getDesconto(), total, 1 ^ 3);
		}
		// A discount equal to the gross amount is allowed and yields a total of zero.
		if (desconto.compareTo(total) > 0) {
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),GridMercafacilParam.IiIIiiiiiiIiiI(""));
		}
		
		item.setTotal(total.subtract(desconto).setScale(5 >> 1, RoundingMode.HALF_EVEN));
		item.setDesconto(desconto);
		item.setPercentualDesconto(percentDesconto);
	}

    /**
     * Base for the header discount: totals of items that are not kit parents, not gifts and have
     * no discount of their own. An empty or null list gives zero.
     */
    private BigDecimal getBaseDescontoOS(List<OrdemServicoItem> itens) {
        BigDecimal baseDesconto = BigDecimal.ZERO;
        if (!Util.listNullOrEmpty(itens)) {
            baseDesconto = itens
                    .stream()
                    .filter(item -> item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
                                    item.getBrinde() == 0 &&
                                    Util.bigDecimalNullOrZero(item.getDesconto()) )
                    .map(OrdemServicoItem::getTotal)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        return baseDesconto;
    }

	/**
	 * Sums the totals before subtotal discount of one product type, excluding kit parents, whose
	 * value is already carried by their components, and gift items. An empty list gives zero.
	 */
	private BigDecimal getValorProdutoServico(List<OrdemServicoItem> itens, TipoRegistroProduto tipoProduto) {
		return itens
			.stream()
			.filter(item ->
				item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
				item.getBrinde() == 0 &&
				item.getTipoProduto().equals(tipoProduto))
			.map(OrdemServicoItem::getTotalSemDecontoSubTotal)
			.reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	/**
	 * Persists the order's items. With limpaID set, every stored item of the order is deleted
	 * first and all ids are cleared, so each item is inserted again. Otherwise items without an id
	 * are inserted and existing ones are updated, with their serial numbers deleted and rewritten.
	 * The contador field is renumbered from 1 in list order each time. An empty item list writes
	 * nothing.
	 */
	private void gravaItens(Sessao sessao, OrdemServico ordemServico, boolean limpaID) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(ordemServico.getItens())) {
			
			if(limpaID){
				OrdemServicoItemRN.getInstance().excluirPorIdOrdemServico(sessao, ordemServico.getId());
				ordemServico.getItens().forEach(t->t.setId(null));
			}			

			int contador = 0;
			for (OrdemServicoItem item : ordemServico.getItens()) {
				
				contador++;
				item.setIdOrdemServico(ordemServico.getId());
				item.setContador(contador);
				if(Util.longNullOuZero(item.getId())){
					OrdemServicoItemRN.getInstance().incluir(item, sessao);
				}else{
					OrdemServicoItemNumeroSerieCommonRN.getInstance().excluirListaPorIdOSItem(sessao, item.getId());
					OrdemServicoItemRN.getInstance().alterar(item, sessao);
					OrdemServicoItemNumeroSerieCommonRN.getInstance().gravarListaPorIdOSItem(sessao, item.getId(), item.getListaNumeroSerieOS());
				}
			}
		}
	}

	/**
	 * For products whose unit measures hours, turns the quantity into a two-digit hours text and
	 * two-digit minutes text joined by a separator. The quantity's text form is split; the first
	 * piece is the hours and may not exceed 23, and the second is the minutes and may not exceed
	 * 59. For example, pieces 1 and 30 give 01 and 30. Products with other or missing units get
	 * null.
	 */
	private String calculaHora(Produto produto, BigDecimal quantidade) throws UnicoMensagemUsuarioException {
		Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
		if (unidade != null) {
			if (unidade.getTipoValor().equals(TipoValorUnidadeMedida.HORA)) {
				String[] hora = String.valueOf(quantidade).split(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
				if (Integer.parseInt(hora[3 & 4]) > (0x37 & 0x5f)) {
					throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(produto).append(GridMercafacilParam.IiIIiiiiiiIiiI("")).toString());
				}
				if (Integer.parseInt(hora[2 ^ 3]) > (0x7b & 0x3f)) {
					throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),new StringBuilder().insert(5 >> 3, GridMercafacilParam.IiIIiiiiiiIiiI("")).append(produto).append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString());
				}

				// completando a hora com zeros a esquerda
				String horas = Util.zeroEsquerda(hora[2 & 5], 5 >> 1);
				// Minutes are cut to at most two characters and padded on the right, so a single
				// piece 5 becomes 50.
				String minutos = Util.zeroDireita(Util.substringSePossivel(hora[4 ^ 5], -(-2)), 5 >> 1);

				return new StringBuilder().insert(2 & 5, horas).append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(minutos).toString();
			}
		}
		return null;
	}

	/**
	 * Encodes the row's variations as text for products that have variations. Each variation gives
	 * its ordem, a separator and its quantity scaled to the unit's decimals. A product without
	 * variations returns an empty text. A product with variations requires the row to list them,
	 * and their quantities must add up to the item quantity; for example, quantity 5 accepts 2
	 * plus 3. Each variation must have a non-zero quantity, must match one of the product's
	 * variations, and has its own stock checked.
	 */
	private String montaVariacaoOS(TabelaOrdemServicoItem item, Produto produto, Filial filial) throws UnicoMensagemUsuarioException {
		StringBuilder variacoes = new StringBuilder();
		List<Variacao> listaVariacao = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(produto.getId(), TipoVariacao.TIPO_VARIACAO);
		
		if(Util.listNullOrEmpty(listaVariacao)){
			return variacoes.toString();
		}
		
		if (!Util.listNullOrEmpty(listaVariacao) && Util.listNullOrEmpty(item.getVariacoes())) {
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),new StringBuilder().insert(5 >> 3, GridMercafacilParam.IiIIiiiiiiIiiI("")).append(produto).append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString());
		}

		BigDecimal totalVariacoes = item.getVariacoes().stream().map(TabelaOrdemServicoItemVariacao::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
		// Also rejects any mismatch, so variations adding to 4 on an item of 5 are refused.
		if ((totalVariacoes.compareTo(BigDecimal.ZERO) > 0 && item.getQuantidade() == null) || totalVariacoes.compareTo(item.getQuantidade()) != 0) {
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),new StringBuilder().insert(3 & 4, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(produto).append(GridMercafacilParam.IiIIiiiiiiIiiI("")).toString());
		}
		Unidademedida unidademedida = buscarUnidadeMedida(item.getUnidadeMedida(), produto);
		for (TabelaOrdemServicoItemVariacao variacao : item.getVariacoes()) {
			if (Util.bigDecimalNullOrZero(variacao.getQuantidade())) {
				throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),GridMercafacilParam.IiIIiiiiiiIiiI(""));
			}
			Variacao novaVariacao = buscarVariacao(listaVariacao, variacao);
			BigDecimal quantidadeVaracao = variacao.getQuantidade().setScale(unidademedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN);
			// Stock is checked per variation by passing its ordem in the position where the
			// product-level check passes 0.
			verificaComportamentoVendaSaldoEstoque(produto, filial.getId(), novaVariacao.getOrdem(), quantidadeVaracao);
			variacoes.append(novaVariacao.getOrdem()).append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).append(quantidadeVaracao).append("");
		}

		return variacoes.toString();
	}


	/** Busca a variação informada no layout */
	private Variacao buscarVariacao(List<Variacao> variacoes, TabelaOrdemServicoItemVariacao itemVariacao)
			throws UnicoMensagemUsuarioException {
		/** Verifica se foi informada a ordem ou a descrição da variação */
		Variacao variacao = null;
		// A row with neither description nor ordem cannot be matched and is rejected before
		// searching.
		if (Util.stringNullOrEmpty(itemVariacao.getDescricao()) && Util.intNullOuZero(itemVariacao.getOrdem()))
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

		/** Busca a variação por ORDEM ou DESCRIÇÃO */
		variacao = variacoes.stream().filter(item -> {
			// A variation matches when either its ordem or its description (ignoring case)
			// matches, and the first match in the product's list wins.
			if (!item.getOrdem().equals(itemVariacao.getOrdem())
					&& !item.getDescricao().equalsIgnoreCase(itemVariacao.getDescricao()))
				return false;
			return true;
		}).findFirst().orElse(null);

		/** Variação não encontrada */
		if (variacao == null) {
			// The error names the description when given, else the ordem, else the whole row.
			String msgAviso = "";
			if (!Util.stringNullOrEmpty(itemVariacao.getDescricao()))
				msgAviso = new StringBuilder().insert(3 & 4, GridMercafacilParam.IiIIiiiiiiIiiI(""))
						.append(itemVariacao.getDescricao())
						.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();
			else if (!Util.intNullOuZero(itemVariacao.getOrdem()))
				msgAviso = new StringBuilder().insert(2 & 5, GridMercafacilParam.IiIIiiiiiiIiiI(""))
						.append(itemVariacao.getOrdem())
						.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();
			else
				msgAviso = new StringBuilder().insert(2 & 5, GridMercafacilParam.IiIIiiiiiiIiiI(""))
						.append(itemVariacao)
						.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString();

			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), msgAviso);
		}

		return variacao;

	}

	/** Busca a ORDEM DE SERVIÇO pelo ID ou pelo CODIGO */
	private OrdemServico buscaOrdemServico(Long idOrdemServico, Long codigoOrdemServico)
			throws UnicoMensagemUsuarioException {
		/** Verifica se foi informado o ID ou o código */
		if (Util.longNullOuZero(idOrdemServico) && Util.longNullOuZero(codigoOrdemServico))
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
					GridMercafacilParam.IiIIiiiiiiIiiI(""));

		/** Busca a ordem de serviço pelo ID ou pelo código */
		OrdemServico ordemServico = null;
		// An id takes precedence over a code; the not-found message shows the code, which is null
		// when the search used the id.
		if (!Util.longNullOuZero(idOrdemServico))
			ordemServico = OrdemServicoRN.getInstance().buscarPorId(idOrdemServico);
		else if (!Util.longNullOuZero(codigoOrdemServico))
			ordemServico = OrdemServicoRN.getInstance().buscarPorCodigo(codigoOrdemServico);

		/** Verifica se foi possível buscara a ordem de serviço */
		if (ordemServico == null)
			throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(2 & 5, GridMercafacilParam.IiIIiiiiiiIiiI(""))
							.append(codigoOrdemServico)
							.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).toString());

		return ordemServico;
	}

	/** Verifica se pode alterar a ordem de serviço */
	private boolean isPodeAlterarOS(OrdemServico ordemServico) {

		/** Verifica se pode ser alterada */
		StatusOrdemServico status = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
		// Only a known status whose rule permits changes returns true; an unknown status id
		// returns false.
		if (status != null && status.isPermiteAlterar())
			return (5 >> 2) != 0;

		return false;
	}

	/** Consiste BigDecimal */
	private BigDecimal consisteBigDecimal(BigDecimal valor) {
		// Treats a missing amount as zero so sums and comparisons don't fail on null.
		return valor != null ? valor : BigDecimal.ZERO;
	}

	/** Consiste se haverá mais de um desconto na ORDEM DE SERVIÇO */
	private void validaDescontosOS(TabelaOrdemServico itemNota) throws UnicoMensagemUsuarioException {

		/** Verifica se foi definido Desconto ou Percentual de Desconto */
		if (!Util.bigDecimalNullOrZero(itemNota.getDescontoSubTotal())
				&& !Util.bigDecimalNullOrZero(itemNota.getPercentualDescontoSubtotal()))
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

		/** Contadores */
		int possuiDescontoGeral = Util.bigDecimalNullOrZero(itemNota.getDescontoSubTotal())
				&& Util.bigDecimalNullOrZero(itemNota.getPercentualDescontoSubtotal()) ? 0 : 1;
		// Is 1 when any of the four product or service discount fields is filled. Product and
		// service discounts may be combined with each other but not with a header discount.
		int possuiDescontoProduto = Util.bigDecimalNullOrZero(itemNota.getDescSubtotalProduto())
				&& Util.bigDecimalNullOrZero(itemNota.getPercDescSubtotalProduto())
						&& Util.bigDecimalNullOrZero(itemNota.getDescSubtotalServico())
								&& Util.bigDecimalNullOrZero(itemNota.getPercDescSubtotalServico()) ? 0 : 1;

		/** Verifica se o SubTotal tem mais de um campo informado */
		int temCampoSubTotal = 0, temCampoProdutoServico = 0;
		if (possuiDescontoGeral != 0)
			temCampoSubTotal++;
		if (possuiDescontoProduto != 0)
			temCampoProdutoServico++;

		/** Deve existir apenas um tipo desconto informado */
		if (temCampoSubTotal + temCampoProdutoServico > 1)
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
	}

	/** Calcula Descontos Totais */
	private void calculaDescontosTotais(OrdemServico ordemServico, BigDecimal descontoSubTotal,
			BigDecimal percentualDescontoSubtotal, BigDecimal descontoGridProdutos, BigDecimal percentualDescontoProdutos,
			BigDecimal descontoGridServicos, BigDecimal percentualDescontoServicos) throws UnicoMensagemUsuarioException {
		// Applies the header discount, or otherwise the product and service discounts, to the
		// order and its items. It sets the matching value and percentage fields, spreads each
		// discount over the eligible items, and zeroes the fields of the unused kind. Finally it
		// checks that the combined discount does not exceed the sum of product and service values
		// and sets the order value to that sum minus the discounts. For example, products 200 plus
		// services 100 with a product discount of 30 give a value of 270.
		BigDecimal descontos = BigDecimal.ZERO;

		/** Verifica onde inserir DESCONTO */
		if (Util.bigDecimalNullOrZero(descontoSubTotal) && Util.bigDecimalNullOrZero(percentualDescontoSubtotal)) {

			/** Verifica se existe DESCONTO PRODUTO / SERVICO */
			if (!Util.bigDecimalNullOrZero(descontoGridProdutos) || !Util.bigDecimalNullOrZero(percentualDescontoProdutos)
					|| !Util.bigDecimalNullOrZero(descontoGridServicos)
					|| !Util.bigDecimalNullOrZero(percentualDescontoServicos)) {

				/** Verifica se informou o DESCONTO PRODUTO */
				if (!Util.bigDecimalNullOrZero(descontoGridProdutos)
						|| !Util.bigDecimalNullOrZero(percentualDescontoProdutos)) {

					/** Calcula o preço SUBTOTAL PRODUTO GRID */
					calculaDescontoSubTotalProduto(ordemServico, descontoGridProdutos, percentualDescontoProdutos);

					/** Rateio o total desconto */
					rateiaDescontoItemOS(ordemServico.getItens(), ordemServico.getDescSubtotalProduto(),
							TipoRegistroProduto.PRODUTO);

					/** Total do desconto */
					descontos = ordemServico.getDescSubtotalProduto();
				}

				/** Verifica se informou o DESCONTO SERVICO */
				if (!Util.bigDecimalNullOrZero(descontoGridServicos)
						|| !Util.bigDecimalNullOrZero(percentualDescontoServicos)) {

					/** Calcula o preço SUBTOTAL SERVICO GRID */
					calculaDescontoSubTotalServico(ordemServico, descontoGridServicos, percentualDescontoServicos);

					/** Rateio o total desconto */
					rateiaDescontoItemOS(ordemServico.getItens(), ordemServico.getDescSubtotalServico(),
							TipoRegistroProduto.SERVICO);

					/** Total do desconto */
					descontos = descontos.add(ordemServico.getDescSubtotalServico());
				}

				/** Zera os Campos não usados */
				if (!Util.bigDecimalNullOrZero(ordemServico.getDescSubtotalProduto())
						&& !Util.bigDecimalNullOrZero(ordemServico.getDescSubtotalServico())) {
					// With both product and service discounts in use, the header fields are forced
					// to zero.
					ordemServico.setPercentualDescontoSubtotal(BigDecimal.ZERO);
					ordemServico.setDescontoSubTotal(BigDecimal.ZERO);
				}
			} else
				zerarDescontosCabecalho(ordemServico);
		} else {

			/** Calcula o desconto SUBTOTAL GERAL */
			calculaDescontoSubTotalGeral(ordemServico, descontoSubTotal, percentualDescontoSubtotal);

			/** Rateio o total desconto */
			rateiaDescontoItemOS(ordemServico.getItens(), ordemServico.getDescontoSubTotal(), null);

			/** Total do desconto */
			descontos = ordemServico.getDescontoSubTotal();

			/** Zera os Campos não usados */
			ordemServico.setDescSubtotalProduto(BigDecimal.ZERO);
			ordemServico.setPercDescSubtotalProduto(BigDecimal.ZERO);
			ordemServico.setDescSubtotalServico(BigDecimal.ZERO);
			ordemServico.setPercDescSubtotalServico(BigDecimal.ZERO);

		}

		/** Verifica se o desconto é maior que de TOTAL PRODUTO + SERVIÇO */
		BigDecimal valorTotal = ordemServico.getValorProdutos().add(ordemServico.getValorServicos());
		// A combined discount equal to the total is allowed and leaves the order value at zero.
		if (descontos.compareTo(valorTotal) > 0)
			throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

		ordemServico.setValor(valorTotal.subtract(descontos));

	}

	/** calcula o percentual GERAL Desconto SUBTOTAL */
	private void calculaDescontoSubTotalGeral(OrdemServico ordemServico, BigDecimal descontoSubTotal,
			BigDecimal percentualDescontoSubtotal) {
		// Base is the total of items without their own discount, excluding kit parents and gifts.
		// A percentage given is converted to a value at 2 decimals; otherwise a value given is
		// converted to a percentage at 2 decimals. When the base is zero both end as zero, so a
		// discount on an order whose items are all discounted or gifts has no effect.
		BigDecimal baseDesconto = getBaseDescontoOS(ordemServico.getItens());

		/** Sincroniza os valores iforamdos */
		descontoSubTotal = !Util.bigDecimalNullOrZero(descontoSubTotal) ? descontoSubTotal : BigDecimal.ZERO;
		percentualDescontoSubtotal = !Util.bigDecimalNullOrZero(percentualDescontoSubtotal)
				? percentualDescontoSubtotal
				: BigDecimal.ZERO;

		/** Verifica se é possível calcular o desconto */
		if (!Util.bigDecimalNullOrZero(baseDesconto)) {

			/** Informou o percentual */
			if (!Util.bigDecimalNullOrZero(percentualDescontoSubtotal)) {
				descontoSubTotal = Util.valorDesconto(baseDesconto, percentualDescontoSubtotal, 1 ^ 3); // Valor do desconto

				// || Informou o valor
			} else if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
				percentualDescontoSubtotal = Util.percentual(descontoSubTotal, baseDesconto, 5 >> 1); // Percentual de desconto
			}
		}

		/** DESCONTO = 0 */
		if (Util.bigDecimalNullOrZero(baseDesconto)) {
			percentualDescontoSubtotal = BigDecimal.ZERO;
			descontoSubTotal = BigDecimal.ZERO;
		}

		ordemServico.setPercentualDescontoSubtotal(percentualDescontoSubtotal);
		ordemServico.setDescontoSubTotal(descontoSubTotal);
	}

	/** calcula o DESCONTO SUBTOTAL */
	private void calculaDescontoSubTotalProduto(OrdemServico ordemServico, BigDecimal descontoSubTotalProduto,
			BigDecimal percentualDescontoSubtotalProduto) {
		// Same rule as the header calculation, applied only to product items. The base excludes
		// kit parents, gifts and items with their own discount, and a zero base clears both
		// fields.
		BigDecimal baseDesconto = BigDecimal.ZERO;

		/** Sincroniza o desconto e o percentual */
		descontoSubTotalProduto = !Util.bigDecimalNullOrZero(descontoSubTotalProduto) ? descontoSubTotalProduto
				: BigDecimal.ZERO;
		percentualDescontoSubtotalProduto = !Util.bigDecimalNullOrZero(percentualDescontoSubtotalProduto)
				? percentualDescontoSubtotalProduto
				: BigDecimal.ZERO;

		/** Pega a base do produtos */
		List<OrdemServicoItem> produtos = ordemServico.getItens().stream()
				.filter(item -> item.getTipoProduto().equals(TipoRegistroProduto.PRODUTO))
				.collect(Collectors.toList());
		if (!Util.listNullOrEmpty(produtos)) {

			/** Verifica se é possível calcular o desconto */
			if (!Util.bigDecimalNullOrZero(baseDesconto = produtos.stream() // Calcula o BaseDesconto
					.filter(item -> !(item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue() // NÃO_INCLUI KITS PAI
							|| item.getBrinde() != 0 // NÃO ACEITA PRODUTOS BRINDE
							|| !Util.bigDecimalNullOrZero(item.getDesconto()))) // NÃO_INCLUI_ITENS_COM_DESCONTO
					.map(OrdemServicoItem::getTotal) // Pega os TOTAIS dos itens
					.reduce(BigDecimal.ZERO, BigDecimal::add) // Realiza a soma
			)) {

				/** Informou o percentual */
				if (!Util.bigDecimalNullOrZero(percentualDescontoSubtotalProduto)) {
					descontoSubTotalProduto = Util.valorDesconto(baseDesconto, percentualDescontoSubtotalProduto, -(-2)); // Valor do desconto

					// || Informou o valor
				} else if (!Util.bigDecimalNullOrZero(descontoSubTotalProduto)) {
					percentualDescontoSubtotalProduto = Util.percentual(descontoSubTotalProduto, baseDesconto, 5 >> 1); // Percentual de desconto
				}
			}
		}

		/** DESCONTO = 0 */
		if (Util.bigDecimalNullOrZero(baseDesconto)) {
			percentualDescontoSubtotalProduto = BigDecimal.ZERO;
			descontoSubTotalProduto = BigDecimal.ZERO;
		}

		/** DESCONTO SUB TOTAL PRODUTO */
		ordemServico.setDescSubtotalProduto(descontoSubTotalProduto);
		ordemServico.setPercDescSubtotalProduto(percentualDescontoSubtotalProduto);
	}

	/** calcula o preço SUBTOTAL SERVIÇO GRID */
	private void calculaDescontoSubTotalServico(OrdemServico ordemServico, BigDecimal descontoSubTotalServico,
			BigDecimal percentualDescontoSubtotalServico) {
		// Same rule for service items, except that the base only leaves out items that already
		// have a discount; kit parent and gift rows are not filtered here.
		BigDecimal baseDesconto = BigDecimal.ZERO;

		/** Sincroniza o desconto e o percentual */
		descontoSubTotalServico = !Util.bigDecimalNullOrZero(descontoSubTotalServico) ? descontoSubTotalServico
				: BigDecimal.ZERO;
		percentualDescontoSubtotalServico = !Util.bigDecimalNullOrZero(percentualDescontoSubtotalServico)
				? percentualDescontoSubtotalServico
				: BigDecimal.ZERO;

		/** Pega a base dos serviços */
		List<OrdemServicoItem> servicos = ordemServico.getItens().stream()
				.filter(item -> item.getTipoProduto().equals(TipoRegistroProduto.SERVICO))
				.collect(Collectors.toList());
		if (!Util.listNullOrEmpty(servicos)) {

			/** Verifica se é possível calcular o desconto */
			if (!Util.bigDecimalNullOrZero(baseDesconto = servicos.stream() // Calcula o BaseDesconto
					.filter(item -> Util.bigDecimalNullOrZero(item.getDesconto())) // Remove serviços com desconto
					.map(OrdemServicoItem::getTotal) // Pega os subtotais
					.reduce(BigDecimal.ZERO, BigDecimal::add) // Somas os totais dos itens
			)) {

				/** Informou o percentual */
				if (!Util.bigDecimalNullOrZero(percentualDescontoSubtotalServico)) {
					descontoSubTotalServico = Util.valorDesconto(baseDesconto, percentualDescontoSubtotalServico,
							5 >> 1); // Valor do desconto

					// || Informou o valor
				} else if (!Util.bigDecimalNullOrZero(descontoSubTotalServico)) {
					percentualDescontoSubtotalServico = Util.percentual(descontoSubTotalServico, baseDesconto, 1 ^ 3); // Percentual de desconto
				}
			}
		}

		/** DESCONTO = 0 */
		if (Util.bigDecimalNullOrZero(baseDesconto)) {
			percentualDescontoSubtotalServico = BigDecimal.ZERO;
			descontoSubTotalServico = BigDecimal.ZERO;
		}

		/** DESCONTO SUB TOTAL SERVICO */
		ordemServico.setDescSubtotalServico(descontoSubTotalServico);
		ordemServico.setPercDescSubtotalServico(percentualDescontoSubtotalServico);
	}


    /**
     * Spreads a discount over the eligible items in proportion to their gross totals and stores
     * each share as the item's subtotal discount. The item with the largest total receives the
     * rounding remainder. tipoProduto null spreads over all items; otherwise only over that type.
     * Nothing happens for an empty list, a zero discount or a zero base.
     */
    private void rateiaDescontoItemOS(List<OrdemServicoItem> itens, BigDecimal desconto, TipoRegistroProduto tipoProduto) {
        if (Util.listNullOrEmpty(itens) || Util.bigDecimalNullOrZero(desconto))
            return;

        BigDecimal valorTotalRateio = getValorTotalRateio(itens, tipoProduto);

        if (Util.bigDecimalNullOrZero(valorTotalRateio))
            return;

        BigDecimal valorRateado = BigDecimal.ZERO;
        OrdemServicoItem itemMaisCaro = null;

        for (OrdemServicoItem item : getItensRatear(itens, tipoProduto)) {

            // Uses the same exclusions as getValorTotalRateio, so the shares add up to the
            // discount.
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue() || item.getBrinde() == 1 ||
                    item.getDesconto().compareTo(BigDecimal.ZERO) > 0)
                continue;

            // Share is discount times gross over base, with the ratio at 10 decimals. For example,
            // a discount of 10 over items of 30 and 70 gives 3 and 7.
            BigDecimal itemPagaDescontoComercial = desconto.multiply(item.getTotalBruto().divide(valorTotalRateio, 10, RoundingMode.HALF_EVEN));
            item.setDescontoSubTotal(itemPagaDescontoComercial);
            valorRateado = valorRateado.add(item.getDescontoSubTotal());

            // Ties keep the earlier item, since only a strictly larger total replaces it.
            if ((itemMaisCaro == null) ||
                    (itemMaisCaro.getTotal().compareTo(item.getTotal()) < 0))
                itemMaisCaro = item;
        }

        //ajusta o valor do desconto jogando a diferença para o item mais caro
        if (!(itemMaisCaro == null) && (desconto.compareTo(valorRateado) != 0)) {
            BigDecimal diferencaDesconto = desconto.subtract(valorRateado);
            itemMaisCaro.setDescontoSubTotal(itemMaisCaro.getDescontoSubtotal().add(diferencaDesconto));
        }

    }

    /**
     * Sum of gross totals of items that can receive a share: not kit parents, not gifts, and no
     * item discount, optionally limited to one type.
     */
    private BigDecimal getValorTotalRateio(List<OrdemServicoItem> itens, TipoRegistroProduto tipoProduto) {
        if (tipoProduto == null)
            return itens.stream()
                    .filter(row -> row.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
                            row.getBrinde() == 0 &&
                            row.getDesconto().compareTo(BigDecimal.ZERO) == 0)
                    .map(OrdemServicoItem::getTotalBruto)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

        return itens.stream().filter(row -> {
            return row.getTipoProduto().equals(tipoProduto) &&
                    row.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() &&
                    row.getBrinde() == 0 &&
                    row.getDesconto().compareTo(BigDecimal.ZERO) == 0;
        }).map(OrdemServicoItem::getTotalBruto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * With a type, returns a new filtered list; without one, the same list instance.
     */
    private List<OrdemServicoItem> getItensRatear(List<OrdemServicoItem> itens, TipoRegistroProduto tipoProduto) {
        List<OrdemServicoItem> itensRatear = itens;
        if (tipoProduto != null)
            itensRatear = itensRatear.stream()
                    .filter(row -> row.getTipoProduto().equals(tipoProduto)).collect(Collectors.toList());
        return itensRatear;
    }

    /**
     * Status changes and item operations need the order code; a zero or missing code rejects the
     * row.
     */
    private void verificaCodigoOrdemServico(TabelaOrdemServico tabelaOrdemServico) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(tabelaOrdemServico.getCodigo()))
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
    }

    /**
     * Changes an order's status from the table row. The order must exist and not be cancelled, and
     * the new status must be known, must not be an invoiced status, must be one of the accepted
     * targets, and must differ from the current one. The previous status is kept so
     * trataEventosOrdemServico can decide which event to record. The order is saved only after the
     * event has been recorded.
     */
    public void alterarStatusOS(Sessao sessao, TabelaOrdemServico tabelaOrdemServico){
        try {
            verificaCodigoOrdemServico(tabelaOrdemServico);
            OrdemServico ordemServico = buscaOrdemServico(tabelaOrdemServico.getId(), tabelaOrdemServico.getCodigo());

            if (ordemServico.getStatus().equals(StatusOrdemServico.CANCELADA.getId()))
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));

            StatusOrdemServico statusNovo = EnumUtils.getPorId(StatusOrdemServico.class, tabelaOrdemServico.getStatus().intValue());

            if (statusNovo == null)
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + tabelaOrdemServico.getStatus() + GridMercafacilParam.IiIIiiiiiiIiiI(""));

            // Invoiced statuses are only reached through faturarOrdemServico, so they can't be set
            // here.
            if (statusNovo.equals(StatusOrdemServico.FATURADA) || statusNovo.equals(StatusOrdemServico.FATURADO_PARCIALMENTE)) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }

            if (!statusNovo.in(StatusOrdemServico.EM_EXECUCAO,
                    StatusOrdemServico.FINALIZADA,
                    StatusOrdemServico.CANCELADA,
                    StatusOrdemServico.AGENDADA, StatusOrdemServico.PAUSADA,
                    StatusOrdemServico.ORCAMENTO, StatusOrdemServico.RETIRADA)) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }

            if (statusNovo.getId().equals(ordemServico.getStatus())) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                        GridMercafacilParam.IiIIiiiiiiIiiI("") + statusNovo.getDescricao() + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }

            StatusOrdemServico statusAnterior = EnumUtils.getPorId(StatusOrdemServico.class, ordemServico.getStatus());
            ordemServico.setStatus(statusNovo.getId());

            // May throw when the transition is not allowed, in which case the status change above
            // is never saved.
            trataEventosOrdemServico(sessao, tabelaOrdemServico, statusAnterior, ordemServico);

            OrdemServicoRN.getInstance().alterar(ordemServico, sessao);

        }catch (UnicoMensagemUsuarioException e){
                getModel().addErro(new UnicoImportacaoException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro()));
        }

    }

    /**
     * Chooses the event for a status change. Paused to running records a restart. A finished order
     * may only go back to running, recorded as a reopening, or be cancelled. Otherwise the
     * previous status must allow pausing (the alterable rule), starting, finishing or cancelling
     * (the deletable rule) for the target. Targets such as scheduled, quote or collected leave the
     * event null, so nothing is recorded.
     */
    private void trataEventosOrdemServico(Sessao sessao, TabelaOrdemServico tabelaOrdemServico, StatusOrdemServico statusAnterior, OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
        if (StatusOrdemServico.PAUSADA.equals(statusAnterior) && StatusOrdemServico.EM_EXECUCAO.getId().equals(ordemServico.getStatus())) {
            gerarEventoOS(sessao, TipoOrdemServicoEventoEnum.REINICIALIZACAO, ordemServico, tabelaOrdemServico);
        } else if (StatusOrdemServico.FINALIZADA.equals(statusAnterior) && !StatusOrdemServico.CANCELADA.getId().equals(ordemServico.getStatus())) {
            if (StatusOrdemServico.EM_EXECUCAO.getId().equals(ordemServico.getStatus()))
                gerarEventoOS(sessao, TipoOrdemServicoEventoEnum.REABERTURA, ordemServico, tabelaOrdemServico);
            else
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        } else {
            TipoOrdemServicoEventoEnum evento = null;
            StringBuilder errors = new StringBuilder();
            if (StatusOrdemServico.PAUSADA.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteAlterar())
                    evento = TipoOrdemServicoEventoEnum.PAUSA;
                else
                    errors.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else if (StatusOrdemServico.EM_EXECUCAO.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteIniciar())
                    evento = TipoOrdemServicoEventoEnum.INICIALIZACAO;
                else
                    errors.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            } else if (StatusOrdemServico.FINALIZADA.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteFinalizar())
                    evento = TipoOrdemServicoEventoEnum.FINALIZACAO;
                else
                    errors.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else if (StatusOrdemServico.CANCELADA.getId().equals(ordemServico.getStatus())) {
                if (statusAnterior.isPermiteExcluir())
                    evento = TipoOrdemServicoEventoEnum.CANCELAMENTO;
                else
                    errors.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }

            if (errors.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        errors.toString());
            } else {
                gerarEventoOS(sessao, evento, ordemServico, tabelaOrdemServico);
            }
        }
    }


    /**
     * Records an event and copies its date and description to the order as the latest event. Start
     * and restart events require a technician from the row's attendant fields. The order's last
     * technician changes only when one was resolved. Nothing happens without a session or an
     * event.
     */
    private void gerarEventoOS(Sessao sessao, TipoOrdemServicoEventoEnum evento, OrdemServico ordemServico, TabelaOrdemServico tabelaOrdemServico) throws UnicoMensagemUsuarioException {
        if (sessao != null) {
            if (evento != null) {
                OrdemServicoEvento ordemServicoEvento;
                Long idTecnico = null;
                if (evento.in(TipoOrdemServicoEventoEnum.INICIALIZACAO,
                        TipoOrdemServicoEventoEnum.REINICIALIZACAO))
                    idTecnico = getIdTecnico(tabelaOrdemServico.getIdAtendente(), tabelaOrdemServico.getCodigoAtendente(), true);

                ordemServicoEvento = OrdemServicoEventoRN.getInstance().incluirEvento(sessao, ordemServico.getId(), ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("") + ordemServico.getCodigo() + GridMercafacilParam.IiIIiiiiiiIiiI("") + evento.getDescricao() + ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), DataHoraFactory.getDataHora(), idTecnico, null, evento);

                ordemServico.setDataUltimoEvento(ordemServicoEvento.getData());
                ordemServico.setDescricaoUltimoEvento(ordemServicoEvento.getDescricao());

                if (!Util.longNullOuZero(idTecnico))
                    ordemServico.setIdUltimoTecnico(ordemServicoEvento.getIdTecnicoDe());
            }
        }
    }

    private void validaAlteracaoStatusOS(OrdemServico servico) throws UnicoMensagemUsuarioException{
        if (!isPodeAlterarOS(servico))
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
    }


    

    /**
     * At least one item row is always required. With isAlterar, every row must also carry an item
     * id, because it refers to an existing item.
     */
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


    /**
     * Copies the discount fields that are not null from the table to the order and zeroes the
     * matching counterpart. When both are given, the percentage wins for the header and product
     * pairs, because it is applied last, while the value wins for the service pair.
     */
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
        // Shared first step of the item operations: code required, item rows checked (ids required
        // when alterar), order found, status must allow changes, and the header discounts taken
        // from the table.
        OrdemServico ordemServico;
        this.verificaCodigoOrdemServico(tabela);
        this.verificaItensTabelaOrdemServico(tabela, alterar);
        ordemServico = this.buscaOrdemServico(tabela.getId(), tabela.getCodigo());
        this.validaAlteracaoStatusOS(ordemServico);
        this.atualizaDescontosOS(ordemServico, tabela);
        return ordemServico;
    }

    /**
     * Finds the stored item whose id matches the row's id, rejecting the row when there is none.
     */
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
    
    /**
     * Rows with a kit parent product id are kit components and can only change through their
     * parent.
     */
    private void verificaPodeExcluirAlterarItem(OrdemServicoItem itemOS) 
            throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(itemOS.getIdProdutoKit())) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), 
                    GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }
    }
    
    /**
     * Deletes a kit parent's components from the database and the list. It relies on components
     * following right after their parent, as built by incluirItens, and walks forward until a row
     * without a kit parent or with another kit parent. Non-kit products are left untouched.
     */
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
    
    /**
     * Deletes the listed items from an existing order, kit components included, then recomputes
     * values and discounts and saves the order. Mode 2 skips the credit-limit check. An order with
     * no stored items returns without saving.
     */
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
                // Each row must match a stored item and must not be a kit component.
                itemOS = this.buscarItemOrdemServico(listaOrdemServicoItem, iter.next());
                this.verificaPodeExcluirAlterarItem(itemOS);
                this.excluirItemKitOS(sessao, itemOS, listaOrdemServicoItem);
                // The parent is deleted after its components, and removed from the list so the
                // recalculation no longer counts it.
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
            // alterar false: new rows need no ids.
            os = this.buscaOrdemServicoValidaDados(tabela, false);
            this.consisteDescontoOSIncluirAlterarItem(os, tabela);
            listaOrdemServicoItem = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(os.getId());
            filial = FilialRN.getInstance().buscarPorId(os.getIdFilial());
            this.carregaPreferenciasSistema(filial);

            // Validates only the order's client; the returned id is not needed.
            this.getIdCliente(os.getIdCliente(), null);

            // Without a generator each new item comes back with its kit components. consisteItens
            // false skips the non-zero quantity and price check; montarOrdemServicoItem still
            // requires them to be positive.
            listaOrdemServicoItem.addAll(this.incluirItens(sessao, 
                                                            filial, 
                                                            os.getPautaPreco(), 
                                                            null, 
                                                            tabela, 
                                                            String.valueOf(os.getCodigo()),
                                                            false));
            os.setItens(listaOrdemServicoItem);
            // Checks serials across the old and new items together.
            this.verificaNumeroSerieDuplicado(os);
            // Mode 0 keeps the credit-limit check; the new items have no id, so gravaItens inserts
            // them.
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
            // Changes existing items in place: only the fields given in each row replace the
            // stored values, then the item total is recomputed.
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
                // Old kit components are removed before the parent is rebuilt, so fresh ones can
                // replace them.
                this.excluirItemKitOS(sessao, itemOS, listaOrdemServicoItem);
                produto = ProdutoRN.getInstance().buscarPorId(itemOS.getIdProduto());
                this.validaLoteNumeroSerie(produto, itemTabela, filial.getId(), String.valueOf(os.getCodigo()));
                this.verificaComportamentoVendaSaldoEstoque(produto, filial.getId(), 0, itemTabela.getQuantidade());
                // With neither discount given, the item's discount is cleared. When both are
                // given, the percentage wins because it is applied last.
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
                    // Keeps the item's stored unit when it has one and only uses the row's unit
                    // otherwise.
                    Unidademedida unidade = this.buscarUnidadeMedida(
                            !Util.stringNullOrEmpty(itemOS.getUnidadeMedida()) ? itemOS.getUnidadeMedida() : itemTabela.getUnidadeMedida(), produto);
                    itemOS.setQuantidade(
                        this.consisteCasasDecimaisQuantidade(itemTabela.getQuantidade(), unidade, produto));
                }
                // Zero or missing values in the row leave the stored quantity and price untouched.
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
            // Mode 1 keeps the credit-limit check.
            this.gravarProcessamentoOrdemServico(sessao, 1, os);
        } catch (UnicoMensagemUsuarioException u) { //epílogo
            this.getModel().addErro(
                    new UnicoImportacaoException(u.getCodigoErro(), u.getMensagemSemCodigoDeErro()));
        }
    }


	/**
	 * Copies the table's discount choice onto the order before recalculation. A header value, else
	 * a header percentage, replaces every stored discount. Otherwise a product or service discount
	 * replaces only its own pair, value before percentage. If products and services are each
	 * either without value or carrying their own discount, the header discount is cleared. When
	 * the table brings no discount at all, the stored discounts stay as they are.
	 */
	private void atualizaDescontosOS(OrdemServico osImp, TabelaOrdemServico tbImp) throws UnicoMensagemUsuarioException {
    	boolean jaPossuiDescontoOS = false;

    	//Valida os descontos para evitar descontos inconsistentes.
    	this.validaDescontosOS(tbImp);

    	//Verifica se existe desconto no cabeçalho.
    	if(!Util.bigDecimalNullOrZero(tbImp.getDescontoSubTotal()) || !Util.bigDecimalNullOrZero(tbImp.getPercentualDescontoSubtotal())) {
    		//Zera o desconto do cabeçalho.
    		osImp.setDescontoSubTotal(BigDecimal.ZERO);
    		osImp.setPercentualDescontoSubtotal(BigDecimal.ZERO);

    		//Zera o desconto de produtos e serviços.
    		osImp.setDescSubtotalProduto(BigDecimal.ZERO);
    		osImp.setPercDescSubtotalProduto(BigDecimal.ZERO);
    		osImp.setDescSubtotalServico(BigDecimal.ZERO);
    		osImp.setPercDescSubtotalServico(BigDecimal.ZERO);

    		if(!Util.bigDecimalNullOrZero(tbImp.getDescontoSubTotal())) {
    			osImp.setDescontoSubTotal(tbImp.getDescontoSubTotal());
    			jaPossuiDescontoOS = true;

    		}else if(!Util.bigDecimalNullOrZero(tbImp.getPercentualDescontoSubtotal())) {
    			osImp.setPercentualDescontoSubtotal(tbImp.getPercentualDescontoSubtotal());
    			jaPossuiDescontoOS = true;
    		}
    	}

    	//Se não possui desconto no cabeçalho, verifica se existe desconto em produtos e serviços.
    	if(!jaPossuiDescontoOS) {
    		//Verifica se existe desconto nos produtos ou nos serviços.
    		if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalProduto()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalProduto()) ||
    				!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalServico()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalServico())) {
    			//Zera e aplica o desconto de produtos.
    			if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalProduto()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalProduto())) {
    				osImp.setDescSubtotalProduto(BigDecimal.ZERO);
        			osImp.setPercDescSubtotalProduto(BigDecimal.ZERO);

        			if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalProduto())) {
        				osImp.setDescSubtotalProduto(tbImp.getDescSubtotalProduto());
        			}else if(!Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalProduto())) {
        				osImp.setPercDescSubtotalProduto(tbImp.getPercDescSubtotalProduto());
        			}
    			}

    			//Zera e aplica o desconto de serviços.
    			if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalServico()) || !Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalServico())) {
    				osImp.setDescSubtotalServico(BigDecimal.ZERO);
    				osImp.setPercDescSubtotalServico(BigDecimal.ZERO);

    				if(!Util.bigDecimalNullOrZero(tbImp.getDescSubtotalServico())) {
    					osImp.setDescSubtotalServico(tbImp.getDescSubtotalServico());
    				}else if(!Util.bigDecimalNullOrZero(tbImp.getPercDescSubtotalServico())) {
    					osImp.setPercDescSubtotalServico(tbImp.getPercDescSubtotalServico());
    				}
    			}

    			//Se produtos e serviços não possuem valor ou já possuem desconto próprio,
				//zera o desconto da OS.
    			if((Util.bigDecimalNullOrZero(osImp.getValorProdutos()) || !Util.bigDecimalNullOrZero(osImp.getPercDescSubtotalProduto()) || !Util.bigDecimalNullOrZero(osImp.getDescSubtotalProduto())) &&
    					(Util.bigDecimalNullOrZero(osImp.getValorServicos()) || !Util.bigDecimalNullOrZero(osImp.getPercDescSubtotalServico()) || !Util.bigDecimalNullOrZero(osImp.getDescSubtotalServico()))) {
    				osImp.setDescontoSubTotal(BigDecimal.ZERO);
    				osImp.setPercentualDescontoSubtotal(BigDecimal.ZERO);
    			}
    		}
    	}
    }

    /**
     * Clears all six header, product and service discount fields.
     */
    private void zerarDescontosCabecalho(OrdemServico os){
        os.setDescontoSubTotal(BigDecimal.ZERO);
        os.setPercentualDescontoSubtotal(BigDecimal.ZERO);
        os.setDescSubtotalProduto(BigDecimal.ZERO);
        os.setPercDescSubtotalProduto(BigDecimal.ZERO);
        os.setDescSubtotalServico(BigDecimal.ZERO);
        os.setPercDescSubtotalServico(BigDecimal.ZERO);
    }

    /**
     * Recomputes values and discounts from the current items, rewrites the items without deleting
     * the stored rows, and saves the order in mode 1. idUsuario selects the operation: 2, used
     * when deleting items, skips the credit-limit check, while 0 and 1 keep it.
     */
    private void gravarProcessamentoOrdemServico(Sessao sessao, int idUsuario, OrdemServico ordemServico) throws UnicoMensagemUsuarioException {
		//Seta os valores de produtos.
    	ordemServico.setValorProdutos(this.getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.PRODUTO));

		//Seta os valores de serviços.
		ordemServico.setValorServicos(this.getValorProdutoServico(ordemServico.getItens(), TipoRegistroProduto.SERVICO));

		//Seta os descontos.
	   	this.calculaDescontosTotais(ordemServico,
	   			ordemServico.getDescontoSubTotal(), ordemServico.getPercentualDescontoSubtotal(),
	   			ordemServico.getDescSubtotalProduto(),ordemServico.getPercDescSubtotalProduto(),
	   			ordemServico.getDescSubtotalServico(),ordemServico.getPercDescSubtotalServico());

		//Grava novamente os itens.
	   	this.gravaItens(sessao, ordemServico, false);

		if(idUsuario != 2) {
			this.verificaLimiteClienteCliente(ordemServico.getIdCliente(), ordemServico.getValor());
		}

		//Grava Ordem serviço.
		OrdemServicoRN.getInstance().gravar(1, ordemServico, sessao);
    }

    /**
     * Normalises the gift flag: null or 0 gives 0 and any other value gives 1, so 5 becomes 1.
     */
    private Integer getBrinde(Integer brinde){
        return Util.intNullOuZero(brinde) ? 0 : 1;
    }

    /**
     * Products controlled by lot are refused by this import.
     */
    private void validaLote (Produto produto) throws UnicoMensagemUsuarioException {
        if(produto.isPossuiLote()){
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI("")+produto+ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
    }

	/**
	 * A serial-controlled product must come with serials, and any other product must come without
	 * them. For a new row (no id), each serial must exist for the product, must not be in an open
	 * DAV, and must not be in another open order; passing the current order code lets serials
	 * already in that order pass. For a row with an id, each serial must exist, must not be in an
	 * open DAV, and must not belong to any other order item.
	 */
	private void validaNumeroSerieItem(Produto produto, TabelaOrdemServicoItem tabelaItem, Long idOrdemServicoItem, String numeroSerieOS) throws UnicoMensagemUsuarioException {
    	if(produto.isNumeroSerie() && Util.listNullOrEmpty(tabelaItem.getNumerosSerie())) {
			throw new UnicoMensagemUsuarioException(
				   GridMercafacilParam.IiIIiiiiiiIiiI(""),
				   ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")+
						  produto +
						  GridMercafacilParam.IiIIiiiiiiIiiI("")
			);

	    } else if(!produto.isNumeroSerie() && !Util.listNullOrEmpty(tabelaItem.getNumerosSerie())){
			throw new UnicoMensagemUsuarioException(
				   ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
				   GridMercafacilParam.IiIIiiiiiiIiiI("") +
						  produto +
						  ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
		   );
	    }
		
		if(produto.isNumeroSerie()) {
			if(Util.longNullOuZero(tabelaItem.getId())) {
				for(TabelaOrdemServicoItemNumeroSerie numeroSerie : tabelaItem.getNumerosSerie()) {
					//Verifica se o número de série existe para o produto.
					this.verificaExisteNumeroSerie(produto, numeroSerie.getNumeroSerie());

					//Verifica o se o número de série está em outras OS.
					this.verificaNumeroSerieEmOS(produto.getId(), numeroSerie.getNumeroSerie(), numeroSerieOS);
				}
				
			}else {
				/*
				* Valida número de série
				* de item OS já existente
				*/
				
				for (TabelaOrdemServicoItemNumeroSerie numeroSerie :
					tabelaItem.getNumerosSerie()){

                    //Verifica se o número de série existe para o produto.
                    this.verificaExisteNumeroSerie(produto, numeroSerie.getNumeroSerie());
                    
                    //Verifica se o número de série está em outros DAVS.
                    DavItemSerieCommonRN.getInstance().verificarSeExisteDAVComNumeroSerieEmAberto(produto.getId(), numeroSerie.getNumeroSerie());
				
                    //Verifica se o número de série está em outros itens OS.
                    List<OrdemServicoItemNumeroSerie> osItemNumeroSerie
						= OrdemServicoItemNumeroSerieCommonRN.getInstance().buscarIdProdutoNumeroSerie(produto.getId(), numeroSerie.getNumeroSerie());
				
					// Serials already tied to this same item id are accepted; a link to any other
					// item rejects the row.
					if(!Util.listNullOrEmpty(osItemNumeroSerie) && osItemNumeroSerie.stream().anyMatch(os ->  !os.getIdOrdemServicoItem().equals(tabelaItem.getId()))){
						throw new UnicoMensagemUsuarioException(
							GridMercafacilParam.IiIIiiiiiiIiiI(""),
							ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
						);
					}
				}
			}
		}
	}
	
	/**
	 * The serial must be registered for this product; a serial of another product doesn't count.
	 */
	private void verificaExisteNumeroSerie(Produto produto, String numeroSerie) throws UnicoMensagemUsuarioException{
		if(ProdutoNumeroSerieRN.getInstance().buscarPorIdProdutoNumeroSerie(produto.getId(), numeroSerie) == null) {
			throw new UnicoMensagemUsuarioException(
		    	   GridMercafacilParam.IiIIiiiiiiIiiI(""),
		    	   ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")+numeroSerie+GridMercafacilParam.IiIIiiiiiiIiiI("")+produto+ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
		      );
		}
	}
	
	/**
	 * Groups the items that have serials by product and rejects the order when one product lists
	 * the same serial twice across its rows. For example, two rows of one product with A, B and
	 * then B fail on B. The same serial on different products is allowed.
	 */
	private void verificaNumeroSerieDuplicado(OrdemServico os) throws UnicoMensagemUsuarioException{
	    // Valida número de série repetido entre itens do mesmo produto
	    if(os != null && !Util.listNullOrEmpty(os.getItens())) {
		List<OrdemServicoItem> itens = os
			.getItens()
			.stream()
			.filter(item -> !Util.listNullOrEmpty(item.getListaNumeroSerieOS()))
			.collect(Collectors.groupingBy(OrdemServicoItem::getIdProduto))
			.values()
			.stream()
			.map(itemList -> {
				int posicaoNumeroSerieItemPrincipal = 0;
				OrdemServicoItem itemRetorno = new OrdemServicoItem();
				itemRetorno.setIdProduto(itemList.get(posicaoNumeroSerieItemPrincipal).getIdProduto());
				itemRetorno.setListaNumeroSeries(
					itemList
						.stream()
						.flatMap(itemLista -> itemLista.getListaNumeroSerieOS().stream().map(nsDav -> nsDav.getNumeroSerie()))
						.collect(Collectors.toList()));
				return itemRetorno;
			})
			.collect(Collectors.toList());

		if(!Util.listNullOrEmpty(itens)) {
			for(OrdemServicoItem item : itens) {
				Set<Object> seen = new HashSet<>();
				for (OrdemServicoItemNumeroSerie itemNumeroSerie : item.getListaNumeroSerieOS()){
					if (!seen.add(itemNumeroSerie.getNumeroSerie())) {
						throw new UnicoMensagemUsuarioException(
							GridMercafacilParam.IiIIiiiiiiIiiI(""),
							ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
						);
					}
				}
			}
		}
	    }
    }
	
	/**
	 * Rejects a serial that is in an open DAV or in an open order other than numeroSerieOS. With
	 * an empty numeroSerieOS, as for a new order, any open order holding the serial rejects it.
	 * The message lists those orders without repeats.
	 */
	private void verificaNumeroSerieEmOS(Long idProduto, String numeroSerie, String numeroSerieOS) throws UnicoMensagemUsuarioException{
		//Verifica se o número de série está em outros DAVS.
		DavItemSerieCommonRN.getInstance().verificarSeExisteDAVComNumeroSerieEmAberto(idProduto, numeroSerie);

		//Verifica se o número de série está em outros itens OS.
		List<String> listaNumeroSerieOS = OrdemServicoItemNumeroSerieRN.getInstance().buscarOSPorNumeroSerieEmAberto(idProduto, numeroSerie);
		if(!Util.listNullOrEmpty(listaNumeroSerieOS) && (Util.stringNullOrEmpty(numeroSerieOS) || listaNumeroSerieOS.stream().anyMatch(a -> !a.equals(numeroSerieOS)))){
			throw new UnicoMensagemUsuarioException(
					GridMercafacilParam.IiIIiiiiiiIiiI(""),
					ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")+ numeroSerie+
							GridMercafacilParam.IiIIiiiiiiIiiI("")+ listaNumeroSerieOS.stream().distinct().collect(Collectors.joining(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")))
			);
		}
	}

	/**
	 * Services skip the stock check. For blocking, informing or asking branches, a quantity above
	 * the balance at that location and variation either rejects the row (blocking) or adds a
	 * warning to the model (informing or asking), since an import has no one to ask. Zero or
	 * missing quantities are not checked.
	 */
	private void verificaComportamentoVendaSaldoEstoque(Produto produto, Long idLocalEmpresa, int quantidadeFillial, BigDecimal quantidade) throws UnicoMensagemUsuarioException{
		if(produto.getTipo().equals(TipoRegistroProduto.SERVICO))return;
		//se o comportamento for permitir venda negativa, não faz nada.
		if(tipoConfEstoqueNegativo.in(TipoConfiguracaoEstoqueNegativo.BLOQUEAR, TipoConfiguracaoEstoqueNegativo.INFORMAR, TipoConfiguracaoEstoqueNegativo.PERGUNTAR)) {

			//Faz a verificação de quantidade.
			if (!Util.bigDecimalNullOrZero(quantidade) && (quantidade.compareTo(SaldoEstoqueCommonRN.getInstance().getQuantidade(produto.getId(), idLocalEmpresa, quantidadeFillial))>0)) {
				if ((tipoConfEstoqueNegativo.equals(TipoConfiguracaoEstoqueNegativo.BLOQUEAR))) {
					//Se estiver informado para bloquear venda do produto do sem estoque.
					throw new UnicoMensagemUsuarioException(
							GridMercafacilParam.IiIIiiiiiiIiiI(""),
							ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
									+ produto + GridMercafacilParam.IiIIiiiiiiIiiI("")
					);
				}
				getModel().addAviso(
						ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")
				);
			}
		}
	}



    private void verificaLimiteClienteCliente(Long idCliente, BigDecimal valor)
            throws UnicoMensagemUsuarioException {

        // Runs only when the branch's credit-limit preference is set, is one of the listed
        // options, and the order value is positive.
        if (!Util.stringNullOrEmpty(comportamentoLimiteCreditoCliente)
                && GridMercafacilParam.IiIIiiiiiiIiiI("").contains(comportamentoLimiteCreditoCliente)
                && !Util.bigDecimalNullOrZeroOrMenorZero(valor)) {

            LimiteCreditoEntidade limiteCreditoEntidade
                    = EntidadeRN.getInstance().buscaLimiteCredito(idCliente);

            // A client without a credit record or without an available limit passes; only a value
            // above the available limit triggers the check.
            if (limiteCreditoEntidade != null
                    && limiteCreditoEntidade.getLimiteCreditoDisponivel() != null
                    && valor.compareTo(limiteCreditoEntidade.getLimiteCreditoDisponivel()) > 0) {
                if (comportamentoLimiteCreditoCliente.equals("")) {
                    throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                            GridMercafacilParam.IiIIiiiiiiIiiI(""));
                } else {
                    this.getModel().addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    // Os números são os códigos das preferências do sistema na filial
    private void carregaPreferenciasSistema(Filial filial) {
        // Must run before any client, product, stock or credit check, since those read these
        // fields.
        isPermiteProdutoInativo
                = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 91);

        isVendaClienteInativo
                = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 171);
        
        tipoConfEstoqueNegativo
                = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 1006);

        comportamentoClienteAtrasoVendas
                = (ComportamentoClienteAtrasoVendas) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 817);

        diasBloqueioClienteAtraso
                = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 880);

        comportamentoLimiteCreditoCliente
                = PropriedadeRN.getInstance().getPropriedadeString(filial, 35);
    }

    
    /**
     * Invoices a finished order into a fiscal note. The stored items are loaded, the payment
     * amounts are checked, the financial data is built from the table, and FaturadorOrdemServico
     * produces the notes. Only the first note returned is saved. An order in any other status, or
     * any payment error, is recorded as an import error.
     */
    public void faturarOrdemServico(Sessao sessao, TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar) {
        try { 
            OrdemServico ordemServico
                    = buscaOrdemServico(tabelaOrdemServicoFaturar.getId(), tabelaOrdemServicoFaturar.getCodigo());
            if (ordemServico.getStatus().equals(StatusOrdemServico.FINALIZADA.getId())) {
                ordemServico.setItens(OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId()));
                
                consisteValoresPagamentoOSFaturar(ordemServico, tabelaOrdemServicoFaturar);

                OrdemServicoDadosFinanceiroFaturamento osDadosFinanceiroFaturamento;
                osDadosFinanceiroFaturamento = montaOSDadosFinanceiroFaturamento(ordemServico, tabelaOrdemServicoFaturar);

                List<NotaFiscal> listaNotaFiscal;
                listaNotaFiscal = FaturadorOrdemServico.getInstance().faturarParaNotaFiscal(sessao,
                        Collections.singletonList(ordemServico),
                        osDadosFinanceiroFaturamento,
                        null);

                // When invoicing returns no note, the method ends without saving and without
                // reporting an error.
                if(Util.listNullOrEmpty(listaNotaFiscal)) {
                    return;
                }
                
                NotaFiscal nfFaturada = listaNotaFiscal.get(0);
                NotaFiscalRN.getInstance().gravar(0, nfFaturada, sessao);
                
            } else {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }
        } catch (UnicoMensagemUsuarioException erro) {
            this.getModel().addErro(new UnicoImportacaoException(erro.getCodigoErro(), erro.getMensagemSemCodigoDeErro()));
        }
    }
    
    /**
     * Unlike the optional condition of the order header, invoicing needs a payment condition; ids
     * of zero or less count as missing.
     */
    private CondicaoPagamento buscarCondicaoPagamento(Long idCondicaoPagamento, String codigoCondicaoPagamento)
            throws UnicoMensagemUsuarioException {
        
        if (Util.longNullOuZeroOuNegativo(idCondicaoPagamento)
                && Util.stringNullOrEmpty(codigoCondicaoPagamento)) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        
        CondicaoPagamento condicaoPagamento = null;
        if (!Util.longNullOuZeroOuNegativo(idCondicaoPagamento)) {
            condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
        } else if (!Util.stringNullOrEmpty(codigoCondicaoPagamento)) {
            condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorCodigo(codigoCondicaoPagamento);
        }
        
        if (condicaoPagamento == null) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        return condicaoPagamento;
    }
    
    /**
     * A document type is required when the order value exceeds the cash amount, because the
     * remainder becomes installments. For example, value 100 with 60 in cash needs one. A given id
     * must exist, and with full cash payment and no id it returns null.
     */
    private TipoDocumentoFinanceiro buscarTipoDocumentoFinanceiro(OrdemServico ordemServico, TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        if (ordemServico.getValor().compareTo(tabelaOrdemServicoFaturar.getValorAVista()) > 0
                && Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdTipoDocumento())) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;
        if (!Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdTipoDocumento())) {
            tipoDocumentoFinanceiro
                    = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdTipoDocumento());
            if (tipoDocumentoFinanceiro == null) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }
        }
        return tipoDocumentoFinanceiro;
    }

    /**
     * When a cheque amount is given, every missing or invalid cheque field is collected and
     * reported together in one message under a common heading.
     */
    private void verificaInformacoesCheque(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        if (!Util.bigDecimalNullOrZero(tabelaOrdemServicoFaturar.getValorCheque())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getNumeroCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (tabelaOrdemServicoFaturar.getVencimentoCheque() == null) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.longNullOuZero(tabelaOrdemServicoFaturar.getIdBancoCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            } else {
                Banco banco = (Banco) BancoRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdBancoCheque());
                if (banco == null) {
                    mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                            .append(Util.lineSeparator);
                }
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getAgenciaBancoCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getNumeroContaCorrenteBancoCheque())) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getCpfCnpjEmitenteCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getNomeEmitenteCheque())) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        new StringBuilder().insert(0, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator).append(mensagemErro).toString());
            }
        }
    }

    /**
     * When a digital-wallet amount is given, its administrator id must be positive and must exist;
     * it returns null when no amount is given.
     */
    private AdministradoraCartao buscaCarteiraDigital(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        AdministradoraCartao administradoraCartao = null;
        if (!Util.bigDecimalNullOrZero(tabelaOrdemServicoFaturar.getValorCarteiraDigital())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdAdmCarteiraDigital())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else {
                administradoraCartao
                        = AdministradoraCartaoRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdAdmCarteiraDigital());
                if (administradoraCartao == null) {
                    mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
                }
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        mensagemErro.toString());
            }
        }
        return administradoraCartao;
    }

    /**
     * When a deposit amount is given, its bank account must be given and must exist; it returns
     * null when no deposit is given.
     */
    private ContaCorrente buscaContaCorrenteDeposito(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        ContaCorrente contaCorrenteDeposito = null;
        if (!Util.bigDecimalNullOrZero(tabelaOrdemServicoFaturar.getValorDeposito())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.longNullOuZero(tabelaOrdemServicoFaturar.getIdContaCorrenteDeposito())) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            } else {
                contaCorrenteDeposito
                        = ContaCorrenteRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdContaCorrenteDeposito());
                if (contaCorrenteDeposito == null) {
                    mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
                }
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                        mensagemErro.toString());
            }
        }
        return contaCorrenteDeposito;
    }

    /**
     * Only a positive PIX amount requires a PIX account, which must be given and must exist; it
     * returns null otherwise.
     */
    private ContaCorrente buscaContaCorrentePix(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        ContaCorrente contaCorrentePix = null;
        if (!Util.bigDecimalNullOrZeroOrMenorZero(tabelaOrdemServicoFaturar.getValorPix())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdContaCorrentePix())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else {
                contaCorrentePix
                        = ContaCorrenteRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdContaCorrentePix());
                if (contaCorrentePix == null) {
                    mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
                }
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        mensagemErro.toString());
            }
        }
        return contaCorrentePix;
    }


    /**
     * The cash amount must equal the sum of the cash payment kinds, and cash plus term must equal
     * the order value. For example, an order of 150 with 50 in money and 50 by PIX needs a cash
     * amount of 100 and a term amount of 50. The POS entries for cash and for term are then
     * validated in turn.
     */
    private void consisteValoresPagamentoOSFaturar(OrdemServico ordemServico,
            TabelaOrdemServicoFaturar faturar) throws UnicoMensagemUsuarioException {
        if (consisteBigDecimal(faturar.getValorAVista()).compareTo(this.somaValoresAVistaOSFaturar(faturar)) != 0) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }
        if ((this.consisteBigDecimal(faturar.getValorAVista()).add(this.consisteBigDecimal(faturar.getValorAPrazo())))
                .compareTo(ordemServico.getValor()) != 0) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }
        String erro = this.validaDadosPos(faturar.getValorPosAVista(), faturar.getListaPosAvista());
        if (!Util.stringNullOrEmpty(erro)) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5
                    >> 3, GridMercafacilParam.IiIIiiiiiiIiiI("")).append(Util.lineSeparator).append(erro).toString());
        }
        erro = this.validaDadosPos(faturar.getValorPosAPrazo(), faturar.getListaPosAPrazo());
        if (!Util.stringNullOrEmpty(erro)) {
            throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""), new StringBuilder().insert(5
                    >> 3, GridMercafacilParam.IiIIiiiiiiIiiI("")).append(Util.lineSeparator).append(erro).toString());
        }
    }

    /**
     * Missing amounts count as zero; devolução, POS in cash and outros are also part of the cash
     * total.
     */
    private BigDecimal somaValoresAVistaOSFaturar(TabelaOrdemServicoFaturar faturar) {
        return this.consisteBigDecimal(faturar.getValorDinheiro())
                .add(this.consisteBigDecimal(faturar.getValorCheque())).add(this.consisteBigDecimal(faturar.getValorCarteiraDigital()))
                .add(this.consisteBigDecimal(faturar.getValorDeposito())).add(this.consisteBigDecimal(faturar.getValorPix()))
                .add(this.consisteBigDecimal(faturar.getValorDevolucao())).add(this.consisteBigDecimal(faturar.getValorPosAVista()))
                .add(this.consisteBigDecimal(faturar.getValorOutros()));
    }

    /**
     * Returns the POS validation messages when the POS amount is positive, and an empty text when
     * the amount is zero or missing.
     */
    private String validaDadosPos(BigDecimal bigDecimal, List<TabelaOrdemServicoFaturarPos> list) {
        String erro = "";
        if (!Util.bigDecimalNullOrZeroOrMenorZero(bigDecimal)
                && (!Util.stringNullOrEmpty(erro = this.validaInformacoesPagamentosPOS(list)))) {
            BigDecimal reduce = (BigDecimal) list
                    .stream().map(TabelaOrdemServicoFaturarPos::getValor)
                    .filter(Util::bigDecimalNullOrZero)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            if (reduce.compareTo(bigDecimal) != 0) {
                erro = ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("");
            }
        }
        return erro;
    }

    /**
     * Checks each POS entry for type, administrator, flag (only when given), installments,
     * authorisation and a positive value, and stops after the first entry with problems. An empty
     * or missing list returns a single message.
     */
    private String validaInformacoesPagamentosPOS(List<TabelaOrdemServicoFaturarPos> list) {
        StringBuilder erros = new StringBuilder();
        if (!Util.listNullOrEmpty(list)) {
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                TabelaOrdemServicoFaturarPos pos = (TabelaOrdemServicoFaturarPos) iterator.next();
                if (pos.getTipoPOS() == null || pos.getTipoPOS() < 0) {
                    erros.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI("")).
                            append(Util.lineSeparator);
                }

                if (Util.longNullOuZeroOuNegativo(pos.getIdAdministradoraPOS())) {
                    erros.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                            .append(Util.lineSeparator);
                } else {
                    AdministradoraCartao administradoraCartao
                            = AdministradoraCartaoRN.getInstance().buscarPorId(pos.getIdAdministradoraPOS());
                    if (administradoraCartao == null) {
                        erros.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                                .append(pos.getIdAdministradoraPOS())
                                .append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                                .append(Util.lineSeparator);
                    }
                }

                if (!Util.longNullOuZeroOuNegativo(pos.getIdBandeiraPOS())) {
                    BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarPorId(pos.getIdBandeiraPOS());
                    if (bandeiraCartao == null) {
                        erros.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                                .append(pos.getIdBandeiraPOS())
                                .append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                                .append(Util.lineSeparator);
                    }
                }

                if (Util.intNullOuZero(pos.getParcelasPOS())) {
                    erros.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                            .append(Util.lineSeparator);
                }

                if (Util.stringNullOrEmpty(pos.getAutorizacaoPOS())) {
                    erros.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                            .append(Util.lineSeparator);
                }

                if (Util.bigDecimalNullOrZeroOrMenorZero(pos.getValor())) {
                    erros.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                            .append(Util.lineSeparator);
                }

                // stops at the first POS entry that has errors
                if (erros.length() > 0) {
                    break;
                }
            }
        } else {
            erros.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
        }

        return erros.toString();
    }

    /**
     * Builds the financial data handed to the invoicer. The payment condition is always required
     * and the document type when part is on term. Cash details are validated and copied only when
     * a cash amount exists. The term amount less the POS term amount becomes installments
     * generated from the condition, for the client and the order's branch. For example, term 300
     * with 100 on POS leaves 200 in installments.
     */
    private OrdemServicoDadosFinanceiroFaturamento montaOSDadosFinanceiroFaturamento(
            OrdemServico ordemServico, TabelaOrdemServicoFaturar faturar) throws UnicoMensagemUsuarioException {
        CondicaoPagamento condicaoPagamento = this.buscarCondicaoPagamento(faturar.getIdCondicaoPagamento(),
                faturar.getCodigoCondicaoPagamento());
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = this.buscarTipoDocumentoFinanceiro(ordemServico, faturar);
        OrdemServicoDadosFinanceiroFaturamento osDadosFinanceiroFaturamento = new OrdemServicoDadosFinanceiroFaturamento();
        osDadosFinanceiroFaturamento.setIdCondicaoPagamento(condicaoPagamento.getId());
        if (tipoDocumentoFinanceiro != null) {
            osDadosFinanceiroFaturamento.setIdTipoDocumento(tipoDocumentoFinanceiro.getId());
        }

        // The cheque, wallet, deposit and PIX checks run only when a cash amount is given, each
        // one acting only when its own amount is filled.
        if (!Util.bigDecimalNullOrZero(faturar.getValorAVista())) {
            this.verificaInformacoesCheque(faturar);
            AdministradoraCartao admCarteiraDigital = this.buscaCarteiraDigital(faturar);
            ContaCorrente contaCorrenteDeposito = this.buscaContaCorrenteDeposito(faturar);
            ContaCorrente contaCorrentePix = this.buscaContaCorrentePix(faturar);
            osDadosFinanceiroFaturamento.setValorAVista(faturar.getValorAVista());
            osDadosFinanceiroFaturamento.setValorDinheiro(faturar.getValorDinheiro());
            if (!Util.bigDecimalNullOrZero(faturar.getValorCheque())) {
                osDadosFinanceiroFaturamento.setValorCheque(faturar.getValorCheque());
                osDadosFinanceiroFaturamento.setNumeroCheque(faturar.getNumeroCheque());
                osDadosFinanceiroFaturamento.setVencimentoCheque(faturar.getVencimentoCheque());
                osDadosFinanceiroFaturamento.setIdBancoCheque(faturar.getIdBancoCheque());
                osDadosFinanceiroFaturamento.setAgenciaBancoCheque(faturar.getAgenciaBancoCheque());
                osDadosFinanceiroFaturamento
                        .setNumeroContaCorrenteBancoCheque(faturar.getNumeroContaCorrenteBancoCheque());
                osDadosFinanceiroFaturamento.setCpfCnpjEmitenteCheque(faturar.getCpfCnpjEmitenteCheque());
                osDadosFinanceiroFaturamento.setNomeEmitenteCheque(faturar.getNomeEmitenteCheque());
            }

            if (admCarteiraDigital != null) {
                osDadosFinanceiroFaturamento.setIdAdmCarteiraDigital(admCarteiraDigital.getId());
                osDadosFinanceiroFaturamento.setValorCarteiraDigital(faturar.getValorCarteiraDigital());
            }

            if (contaCorrenteDeposito != null) {
                osDadosFinanceiroFaturamento.setIdContaCorrenteDeposito(contaCorrenteDeposito.getId());
                osDadosFinanceiroFaturamento.setValorDeposito(faturar.getValorDeposito());
            }

            if (contaCorrentePix != null) {
                osDadosFinanceiroFaturamento.setIdContaCorrentePix(contaCorrentePix.getId());
                osDadosFinanceiroFaturamento.setValorPix(faturar.getValorPix());
                osDadosFinanceiroFaturamento.setCodigoAutorizacaoPix(faturar.getCodigoAutorizacaoPix());
            }

            osDadosFinanceiroFaturamento.setValorDevolucao(faturar.getValorDevolucao());
            osDadosFinanceiroFaturamento.setValorOutros(faturar.getValorOutros());
            if (!Util.bigDecimalNullOrZero(faturar.getValorPosAVista())) {
                osDadosFinanceiroFaturamento.setValorPOSAVista(faturar.getValorPosAVista());
                osDadosFinanceiroFaturamento.setDocumentosPOSAVista(
                        this.montarPOSFinanceiro(ordemServico.getId(), faturar.getListaPosAvista()));
            }
        }

        if (!Util.bigDecimalNullOrZeroOrMenorZero(faturar.getValorAPrazo())) {
            BigDecimal valorAPrazo = faturar.getValorAPrazo();
            osDadosFinanceiroFaturamento.setValorAPrazo(faturar.getValorAPrazo());
            if (!Util.bigDecimalNullOrZeroOrMenorZero(faturar.getValorPosAPrazo())) {
                osDadosFinanceiroFaturamento.setValorPOSAPrazo(faturar.getValorPosAPrazo());
                osDadosFinanceiroFaturamento.setDocumentosPOSAPrazo(
                        this.montarPOSFinanceiro(ordemServico.getId(), faturar.getListaPosAPrazo()));
                valorAPrazo = valorAPrazo.subtract(faturar.getValorPosAPrazo());
            }

            // When POS covers the whole term amount, no installments are generated.
            if (!Util.bigDecimalNullOrZeroOrMenorZero(valorAPrazo)) {
                Filial filial = FilialRN.getInstance().buscarPorId(ordemServico.getIdFilial());
                List<OrdemServicoDocumentoFinanceiro> documentosFinanceiro = OrdemServicoDocumentoFinanceiroRN
                        .getInstance().gerarParcelas(faturar.getIdCondicaoPagamento(), valorAPrazo,
                                true, ordemServico.getIdCliente(), faturar.getIdTipoDocumento(), null,
                                DataHoraFactory.getData(), 5
                                >> 3, null, filial);
                osDadosFinanceiroFaturamento.setDocumentosFinanceiro(documentosFinanceiro);
            }
        }

        return osDadosFinanceiroFaturamento;
    }

    /**
     * Turns each POS row into a financial document of the order, mapping the type id to its enum;
     * an unknown id leaves the type null.
     */
    private List<OrdemServicoDocumentoFinanceiro> montarPOSFinanceiro(Long idOrdemServico,
            List<TabelaOrdemServicoFaturarPos> list) {
        List<OrdemServicoDocumentoFinanceiro> posFinanceiro = new ArrayList<>();
        Iterator iterator = list.iterator();


        while (iterator.hasNext()) {
            TabelaOrdemServicoFaturarPos faturarPos = (TabelaOrdemServicoFaturarPos) iterator.next();
            OrdemServicoDocumentoFinanceiro financeiro = new OrdemServicoDocumentoFinanceiro();
            posFinanceiro.add(financeiro);
            TipoPOS tipoPOS = (TipoPOS) EnumUtils.getPorId(TipoPOS.class, faturarPos.getTipoPOS());
            financeiro.setIdOrdemServico(idOrdemServico);
            financeiro.setTipoPOS(tipoPOS);
            financeiro.setIdAdministradoraPOS(faturarPos.getIdAdministradoraPOS());
            financeiro.setIdBandeiraPOS(faturarPos.getIdBandeiraPOS());
            financeiro.setParcelasPOS(faturarPos.getParcelasPOS());
            financeiro.setAutorizacaoPOS(faturarPos.getAutorizacaoPOS());
            financeiro.setValor(faturarPos.getValor());
        }

        return posFinanceiro;
    }
}
