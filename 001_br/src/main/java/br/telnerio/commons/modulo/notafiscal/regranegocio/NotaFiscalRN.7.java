package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoComplementoViagem;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFiltroRegraFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.RegraFiscal;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.notafiscal.CalculoImposto;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoComplementoViagemRN;
import br.telnerio.commons.modulo.cte.regranegocio.ConhecimentoTransporteRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    /**
     * Importa os itens de um Requisição de Transferencia. para uma notafiscal.
     * 
     * @param ids
     *            lista de Códigos da Requisição de Transferencia.
     * @param itens
     *            itens da Requisição de Transferencia.
     * @throws UnicoMensagemUsuarioException 
     */
    public NotaFiscal importarRequisicaoTransferencia(Sessao userSession, List<Long> ids, List<RequisicaoTransferenciaItem> itens, TipoNotaFiscal tipoNotaFiscal, Long idOperacaoFiscal, Long idOperacaoFiscalEntrada) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(itens)) {
            return null;
        }
        CacheLocal cacheLocal = new CacheLocal();

        Map<Integer, List<Long>> mapIdOperacaoByIdNota = new HashMap<>();
        mapIdOperacaoByIdNota.put(21, ids);
        RequisicaoTransferencia reqTransfer = RequisicaoTransferenciaRN.getInstance().buscarPorId(ids.get(0));

        Filial filial = FilialRN.getInstance().buscarPorId(reqTransfer.getIdFilial());
        if (filial == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        Entidade entidade = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());

        // O CNPJ da filial deve ser igual ao da entidade da mesma para que a nota possa
        // ser emitida...
        if (entidade == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        } else if (!entidade.getCnpjCpf().equals(filial.getCnpj())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                                                    EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(filial.getCnpj()) + FinalizadorFacade.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidade.getCnpjCpf()) + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        GeradorNotaFiscal gerador = new GeradorNotaFiscal(entidade.getId(), null, null, null, null, tipoNotaFiscal, idOperacaoFiscal, 21, 21, 12, TipoEmissaoNotaFiscal.PROPRIA, userSession.getFilial().getId(),
                                                          mapIdOperacaoByIdNota);
        for (RequisicaoTransferenciaItem item : itens) {
            Produto produto = cacheLocal.getProduto(item.getIdProduto());
            // natureza da operacao pela regra fiscal, quando a funcionalidade esta ativa...
            Long idNaturezaOperation = null;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.REGRA_FISCAL)) {
                RegraFiscal rf = RegraFiscalRN.getInstance().buscarRegra(TipoFiltroRegraFiscal.CFOP,
                                                                         userSession.getFilial(),
                                                                         produto,
                                                                         entidade,
                                                                         tipoNotaFiscal,
                                                                         entidade.getEndereco().getEstado(),
                                                                         OperacaoFiscalRN.getInstance().buscarPorId(idOperacaoFiscal),
                                                                         21,
                                                                         entidade.getTipoContribuinte());
                idNaturezaOperation = rf != null ? rf.getIdNaturezaOperacaoAplicacao() : null;
            }

            gerador.adicionarItem(produto,
                    item.getQuantidadeAtenderAjustada(),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    null,
                    item.getIdUnidadeMedida(),
                    item.getIdEmbalagem(),
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    TipoKit.SEM_KIT.getId(),
                    null,
                    null,
                    item.getFatorConversao(),
                    null,
                    null,
                    false,
                    (long) 0,
                    0,
                    item.getVariacoes(),
                    false,
                    item,
                    null,
                    null,
                    idNaturezaOperation,
                    null);
            
            if (!Util.longNullOuZero(idOperacaoFiscal)) {
                // PROPRIEDADE DA OPERACAO FISCAL USADA...
                PropriedadeRN.getInstance().setPropriedade(userSession, 361, idOperacaoFiscal);
            }
            if (!Util.longNullOuZero(idOperacaoFiscalEntrada)) {
                // PROPRIEDADE DA OPERACAO FISCAL DE ENTRADA USADA...
                PropriedadeRN.getInstance().setPropriedade(userSession, 889, idOperacaoFiscalEntrada);
            }
        }
        NotaFiscal notaFiscal = gerador.getNotaFiscal();
        notaFiscal.setIdOperacaoFiscalEntradaAutomatica(idOperacaoFiscalEntrada);
        atualizarPrecoNotaRequisicaoTransferencia(userSession, cacheLocal, entidade, notaFiscal);

        return notaFiscal;
    }

    private void atualizarPrecoNotaRequisicaoTransferencia(Sessao userSession, CacheLocal cacheLocal, Entidade entidade, NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        ParametrosNotaFiscalInterface parametros = getParametrosNotaFiscal(notaFiscal, cacheLocal);
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(userSession.getFilial(), item.getIdProduto(), null, item.getIdEmbalagem());
            consultaPreco.setTipoValorPreco(parametros != null && parametros.getTipoValorPreco() != null ? parametros.getTipoValorPreco() : TipoValorPreco.CUSTO);
            item.setPrecoUnitario(ProdutoRN.getInstance().getPreco(consultaPreco).getPreco());
            CalculoImposto ci = new CalculoImposto();
            ci.calcularImpostos(item,
                                entidade,
                                TipoCalculoImposto.getTipoCalculoInicialImposto(TipoRegistroProduto.PRODUTO),
                                notaFiscal.getTipoDocumento(),
                                notaFiscal.getEmissao(),
                                EntidadeRN.getInstance().resolverCodigoEstadoFiscal(notaFiscal, entidade, userSession.getFilial()),
                                notaFiscal.getTipoEmissao(),
                                parametros,
                                userSession.getFilial(),
                                notaFiscal.getOrigemPrincipal());
        }

    }

    public NotaFiscal importarComplementosViagemConhecimento(Sessao userSession, Long idConhecimento, TipoNotaFiscal tipoNotaFiscal, Long idOperacaoFiscal) throws UnicoMensagemUsuarioException {
        Map<Integer, List<Long>> mapIdOperacaoByIdNota = new HashMap<>();

        List<Long> l = new ArrayList<>();
        l.add(idConhecimento);
        mapIdOperacaoByIdNota.put(22, l);

        ConhecimentoTransporte conhecimento = ConhecimentoTransporteRN.getInstance().buscarPorId(idConhecimento);
        if (conhecimento != null) {
            Long idTomadorServico = ConhecimentoTransporteRN.getInstance().getIdTomadorServico(conhecimento);

            GeradorNotaFiscal gerador = new GeradorNotaFiscal(idTomadorServico, null, null, null, null, tipoNotaFiscal, idOperacaoFiscal, 22, 22, 2, TipoEmissaoNotaFiscal.PROPRIA, conhecimento.getIdFilial(),
                                                              mapIdOperacaoByIdNota);
            for (ConhecimentoComplementoViagem complemento : ConhecimentoComplementoViagemRN.getInstance().buscarComplementosPorConhecimento(idConhecimento)) {
                gerador.adicicionarItem(CacheSistema.getInstance().getProduto(complemento.getIdServico()), BigDecimal.ONE, complemento.getValor(), complemento.getValor());
            }
            if (!Util.longNullOuZero(idOperacaoFiscal)) {
                PropriedadeRN.getInstance().setPropriedade(userSession, 360, idOperacaoFiscal);
            }
            return gerador.getNotaFiscal();
        }
        return null;
    }

    public void setNotaFiscalImpressa(Sessao userSession, Long id) throws UnicoMensagemUsuarioException {
        NotaFiscal nota = this.buscarPorId(id);
        if (nota != null) {
            if (!nota.isImpresso()) {
                UUpdate up = new UUpdate(this.getTabela(), this.getDao().getClazz(), id, new ColunaUPD[] { new ColunaUPD(FinalizadorFacade.IiIIiiiiiiIiiI(""), "") });
                Sql sql = new Sql(up);
                sql.executaUpdate();
                sql.close();
            }
        }
    }

    /**
     * 
     * @param chave
     * @see NotaFiscalDAO#buscarPorChaveNFeEmissaoPropria(java.lang.String)
     */
    public NotaFiscal buscarPorChaveNFeEmissaoPropria(String chave) {
        return this.getDao().buscarPorChaveNFeEmissaoPropria(chave);
    }

    /*
     * Singleton
     */
    public static NotaFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalRN.class);
    }

    public ModalidadeDeterminacaoBcIcmsSt buscarModalidadeIcmsSTPorId(Integer modalidadeBCICMS) {
        if (modalidadeBCICMS != null) {

            if (modalidadeBCICMS.equals(new Integer(0))) {
                return ModalidadeDeterminacaoBcIcmsSt.NENHUMA;
            }
            if (modalidadeBCICMS.equals(new Integer(4))) {
                return ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO;
            }
            if (modalidadeBCICMS.equals(new Integer(5))) {
                return ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR;
            }
        }

        return null;
    }

    public boolean isNotaFiscalImpressa(Long id) {
        return this.getDao().isNotaFiscalImpressa(id);
    }

    public StatusNotaFiscal getStatusNotaFiscal(Long id) {
        return this.getDao().getStatusNotaFiscal(id);
    }

    public boolean isNotaFiscalTransferencia(Long id) {
        return this.getDao().isNotaFiscalTransferencia(id);
    }

    public TipoEmissaoNotaFiscal getTipoEmissasoNotaFiscal(Long id) {
        return this.getDao().getTipoEmissasoNotaFiscal(id);
    }



    public List<NotaFiscal> buscaNotasFiscaisPorVendedor(Long id, LocalDate dataInicio, LocalDate dataFim, boolean mostrarProdutoItens)
        throws UnicoMensagemUsuarioException {
        if (mostrarProdutoItens) {
            if (dataInicio == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            if (dataFim == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
        }
        return this.getDao().buscaNotasFiscaisPorVendedor(id, dataInicio, dataFim);
    }

    public boolean temNotaFiscalTransmitidaPeloPdvComVendedor(Long idVendedor) {
        return this.getDao().temNotaFiscalTransmitidaPeloPdvComVendedor(idVendedor);
    }

    public List<Long> buscaNotasFiscaisEntradaOriginadasDeDevolucao(Long id, LocalDate dataInicio, LocalDate dataFim, boolean mostrarProdutoItens)
            throws UnicoMensagemUsuarioException {
        if (mostrarProdutoItens) {
            if (dataInicio == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            if (dataFim == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
        }
        return this.getDao().buscaNotasFiscaisEntradaOriginadasDeDevolucao(id, dataInicio, dataFim);
    }
    
    public List<NotaFiscal> buscaNotasFiscaisEletronicasSaida(LocalDate dataInicio, LocalDate dataFim, Long idOperacao){
        return this.getDao().buscaNotasFiscaisEletronicasSaida(dataInicio, dataFim, idOperacao);        
    }

    public List<MapResultSet> buscaNotasFiscais(Long id, LocalDate dataInicio, LocalDate dataFim, Long idOperacao) {
        List<MapResultSet> notas = this.getDao().buscaNotasFiscais(id, dataInicio, dataFim, idOperacao);

        for (MapResultSet nota : notas) {
            if (Util.stringNullOrEmpty((nota.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")).toString()))) {
                nota.put(FinalizadorFacade.IiIIiiiiiiIiiI(""), nota.get(EventoEncerrarMDFE.IiIIiiiiiiIiiI("")));
            }
            nota.put(FinalizadorFacade.IiIIiiiiiiIiiI(""), Boolean.TRUE);
        }
        return notas;
    }

    public void atualizarICMSCst1070(Sessao userSession, LocalDate dataInicio, LocalDate dataFim) throws UnicoMensagemUsuarioException {
        this.getDao().atualizarICMSCst1070(userSession, dataInicio, dataFim);
    }
}
