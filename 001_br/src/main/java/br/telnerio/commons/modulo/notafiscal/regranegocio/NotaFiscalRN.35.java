package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Servico;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEmissaoRegimeEspecial;
import br.telnerio.commons.domain.pojo.fiscal.RegimeEspecial;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalObsLancamentoFiscalCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.NotaFiscalEntradaAccera;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoRankingREST;

import com.thoughtworks.xstream.mapper.CannotResolveClassException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    /**
     * Grava a nota fiscal de estorno de crédito do regime especial
     *
     * @param sessao
     * @param filial
     * @param regimeEspecial
     * @param valorUtilizado
     * @param dataReferencia
     * @return
     * @throws br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException
     */
    public NotaFiscal gravarNotaFiscalEstornoCreditoRegimeEspecial(Sessao sessao, Filial filial, RegimeEspecial regimeEspecial, BigDecimal valorUtilizado, LocalDate dataReferencia) throws UnicoMensagemUsuarioException {

        // Valida Utilização de Operações Fiscais
        if (utilizaOperacaoFiscal(true, filial.getId())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        // Valida se existe natureza operação de entrada para gerar o documento
        if (Util.longNullOuZero(regimeEspecial.getIdNaturezaOperacaoEntrada())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        // Recupera Entidade da Filial
        Long idEntidade = filial.getIdEntidade();
        if (Util.longNullOuZero(idEntidade)) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(filial.getId());
        if (serie == null) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filial.getCodigo() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        // Verifica Produto para o estorno
        Produto produto = ProdutoRN.getInstance().buscarPorId(regimeEspecial.getIdProdutoEntrada());
        if (produto == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        Entidade entidade = CacheSistema.getInstance().getEntidade(idEntidade);

        GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(
                entidade, // Entidade da Filial
                null, //Entidade de Cobrança
                null, // Entidade de Entrega
                null, // Centro de Custo
                null, // Tipo de Tributação
                TipoNotaFiscal.SAIDA, // Saida
                null, // Tipo de Operação
                -13,
                -13,
                -13,
                TipoEmissaoNotaFiscal.PROPRIA, // Propria
                filial.getId(), // Id Filial
                serie, // Serie
                sessao.getUsuario().getId(), //Id Usuario
                null,
                null,
                regimeEspecial.getIdNaturezaOperacaoEntrada(), // Id Natureza Operação
                null,
                null,
                null,
                null);

        geradorNotaFiscal.setDadosTransporte(TipoFrete.SEMFRETE, null, null);

        geradorNotaFiscal.adicionarItem(
                produto,
                BigDecimal.ONE,
                valorUtilizado,
                BigDecimal.ZERO,
                null,
                null,
                null,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                BigDecimal.ZERO,
                TipoKit.SEM_KIT.getId(),
                null,
                null,
                BigDecimal.ZERO,
                null,
                null,
                false,
                0L,
                0,
                null,
                false,
                null,
                null,
                null,
                regimeEspecial.getIdNaturezaOperacaoEntrada(),
                null);

        LocalDateTime now = DataHoraFactory.getDataHora();
        LocalDateTime novaData = DataHoraFactory.of(dataReferencia.with(TemporalAdjusters.lastDayOfMonth()), now.toLocalTime());
        if (novaData.compareTo(now) > 0) {
            novaData = now;
        }

        // Atualiza dados - Data e Regime Especial
        NotaFiscal notaFiscal = geradorNotaFiscal.getNotaFiscal();
        notaFiscal.setDataHoraEmissao(novaData);
        notaFiscal.setDataHoraEntradaSaida(novaData);
        notaFiscal.setDataInclusao(novaData);
        notaFiscal.setIdRegimeEspecial(regimeEspecial.getId());
        notaFiscal.setTipoEmissaoRegimeEspecial(TipoEmissaoRegimeEspecial.ESTORNO_CREDITO);

        // Gera as observações da nota
        notaFiscal.setInfoCompGerada(getInstance().gerarObservacaoNotaFiscal(notaFiscal, notaFiscal.getMapOrigens()));
        notaFiscal.setInfoFiscoGerada(getInstance().gerarObservacaoFiscoNotaFiscal(notaFiscal));

        SemaforoRN.getInstance().travarTabela(sessao, getTabela());
        notaFiscal.setNumeroNotaFiscal(Util.formataNumero(SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscal.getIdSerie(), notaFiscal.getIdFilial()), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 6));

        gravarNotaFiscal(0, notaFiscal, sessao);

        NotaFiscalObsLancamentoFiscalCommonRN.getInstance().gerarEstornoCreditoRegimeEspecial(sessao, regimeEspecial, valorUtilizado, produto, notaFiscal);

        return notaFiscal;
    }

    public List<ProdutoRankingREST> getRankingProdutosMobile(Entidade pVendedor, Filial pFilial, LocalDate pDataInicial, LocalDate pDataFinal) {
        return getDao().buscaRankingProdutosPorVendedorMobile(pVendedor, pFilial, pDataInicial, pDataFinal);
    }

    /**
     * Verifica se algum evento financeiro da nota fiscal não pode ser estornado
     *
     * @param idOrigem
     * @param sessao
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public boolean possuiBaixaFinanceiro(Long idOrigem, Sessao sessao) throws UnicoMensagemUsuarioException {
        boolean possuiBaixa = false;
        List<EventoFinanceiro> listaEvento = EventoFinanceiroCommonRN.getInstance().buscarListaEventos(idOrigem, 2);
        if (!Util.listNullOrEmpty(listaEvento)) {
            for (EventoFinanceiro evento : listaEvento) {
                if (!EventoFinanceiroCommonRN.getInstance().podeEstornarDocumento(evento, true, sessao)) {
                    return true;
                }
            }
        }
        return possuiBaixa;
    }

    /**
     * Busca na commons o financeiro da nota que está em remessa bancária
     *
     * @param idOrigem
     * @return
     */
    public List<FinanceiroDado> buscarFinanceiroNotaFiscalEmRemessaBancaria(Long idOrigem) {
        List<FinanceiroDado> lista = new ArrayList<>();
        EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorIdOrigem(idOrigem, 2);
        if (evento != null) {
            for (FinanceiroDado dado : evento.getListaDestinos()) {
                if (dado.isRemessaGerada()) {
                    lista.add(dado);
                }
            }
        }
        return lista;
    }

    /**
     * Lista notas de entrada de um período para integrar com o Accera
     *
     * @param pDataInicial
     * @param pDataFinal
     * @return
     */
    public List<NotaFiscalEntradaAccera> buscarListaNFEntradaIntegracaoAccera(LocalDate pDataInicial, LocalDate pDataFinal) {
        return getDao().buscarListaNFEntradaIntegracaoAccera(pDataInicial, pDataFinal);
    }

    public boolean possuiNotaComStatusEpec() {
        return getDao().possuiNotaComStatusEpec();
    }

    public boolean permiteTransmissaoEpec(NotaFiscal pNotaFiscal) {
        boolean isModelo = pNotaFiscal.getSerie().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId());
        boolean isStatusCorreto = pNotaFiscal.getStatus().isPermiteTransmissaoEPEC();
        boolean isPropia = pNotaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA);

        return isModelo && isStatusCorreto && isPropia;
    }

    /**
     * Obtem o XML do conhecimento de transporte e gera o conhecimento de
     * transporte
     *
     * @param sessao
     * @param xml
     * @throws UnicoMensagemUsuarioException
     * @return Map com dados do CT-e que foram convertidos
     */
    public HashMap<String, Object> importarXmlConhecimentoTransporte(Sessao sessao, byte[] xml) throws UnicoMensagemUsuarioException {
        CTeDistribuicaoInterface cte;

        try {
            String xmlString = Util.byteArrayToString(xml);
            cte = (CTeDistribuicaoInterface) XStreamUtil.toObjectCte(xmlString);
        } catch (CannotResolveClassException e) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        if (cte != null) {
            NotaFiscal notaDuplicada = buscarPorChaveNFe(cte.getCteXML().getChaveAcesso(), sessao.getIdFilial());
            if (notaDuplicada != null) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + notaDuplicada.getNumeroNotaFiscal() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }

            // Ativando a Entidade e Verificando a mesma
            Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cte.getCteXML().getCnpjCpfEmitente(), new TipoEntidade[0]);
            if (entidade == null) {
                entidade = EntidadeRN.getInstance().cadastraTransportadoraNaoEncontradaXmlCTe(sessao, cte);
            } else {
                if (entidade.getTransportadora().equals(EnumSimNao.NAO.getId())) {
                    entidade.setTransportadora(EnumSimNao.SIM.getId());
                    EntidadeRN.getInstance().alterar(entidade, sessao);
                }
            }

            return geraConhecimentoAPartirXmlCTe(entidade, cte, sessao, xml);
        }

        return null;
    }

    /**
     * Gera uma nota de serviço a partir do arquivo XMl da NFSe
     */
    public NotaFiscal importarXmlNfse(Sessao sessao, byte[] xml, Entidade pEntidade, Produto pProduto, NaturezaOperacao pNatOper)
            throws UnicoMensagemUsuarioException {
        NFSe infNFSe;
        String xmlString;
        NotaFiscal notaDuplicada;
        //Valida entidade
        if (pEntidade == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        //Valida produto
        if (pProduto == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        //Valida Natureza de Operação
        if (pNatOper == null) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }

        try {
            xmlString = Util.byteArrayToString(xml);
            infNFSe = (NFSe) XStreamUtil.toObject(xmlString, NFSe.class);
        } catch (CannotResolveClassException e) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
        NotaFiscal retorno = null;
        if (infNFSe != null) {
            notaDuplicada = buscarPorChaveNFe(infNFSe.getInfNFSe().getId().substring(3), sessao.getIdFilial());
            if (notaDuplicada != null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        FinalizadorFacade.IiIIiiiiiiIiiI("")
                        + notaDuplicada.getNumeroNotaFiscal()
                        + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }

            retorno = geraNotaFiscalAPartirXmlNFSe(pEntidade, infNFSe, sessao, xml, pProduto, pNatOper);
        }
        return retorno;
    }

    /**
     * Recupera o nó descritivo do serviço
     *
     * @param xml
     * @return
     */
    public String getDescricaoServicoNfse(final byte[] xml) {
        if (xml == null) {
            return "";
        }
        try {
            String xmlString = Util.byteArrayToString(xml);
            NFSe servico = (NFSe) XStreamUtil.toObject(xmlString, NFSe.class);
            if (servico != null) {
                return getDescricaoServicoNfse(servico.getInfNFSe());
            }
            return "";
        } catch (CannotResolveClassException e) {
            return "";
        }
    }

    /**
     * Recupera o nó descritivo do serviço
     *
     * @param servico
     * @return
     */
    private String getDescricaoServicoNfse(InformacoesNFSe servico) {
        if (servico != null
                && servico.getDps() != null
                && servico.getDps().getInfDPS() != null
                && servico.getDps().getInfDPS().getServ() != null
                && servico.getDps().getInfDPS().getServ().getcServ() != null) {
            Servico serv = servico.getDps().getInfDPS().getServ();
            String descricao = Util.substringSePossivel(serv.getcServ().getxDescServ(), 500);
            if (descricao != null) {
                return descricao;
            }
        }
        return "";
    }

    /**
     * Verifica se a nota fiscal emitida é a última emitida no sistema.
     *
     * @param pNotaFiscal
     *
     * @return
     */
    public boolean isUltimaNotaEmitida(NotaFiscal pNotaFiscal) {
        return getDao().isUltimaNotaEmitida(pNotaFiscal);
    }

    /**
     * Valida se a nota fiscal é a última emitida para realizar estorno, etc.
     *
     * @param pNotaFiscal
     * @param pUltimaNE
     * @return
     */
    public boolean isUltimaNotaEmitida(NotaFiscal pNotaFiscal, Integer pUltimaNE) {
        return !(pUltimaNE != null
                && Util.string2int(pNotaFiscal.getNumeroNotaFiscal()) < pUltimaNE);
    }

    /**
     * Retorna o maior número de nota de uma série
     *
     * @param pIdSerie
     * @param pIdFilial
     * @return Integer com o número da última nota emitida de uma série.
     */
    public Integer buscarMaiorNumeroNotaSerie(Long pIdSerie, Long pIdFilial) {
        return getDao().buscarMaiorNumeroNotaSerie(pIdSerie, pIdFilial);
    }

    /**
     * Define o predicado para verificar se uma nota é a mais recente de sua série.
     */
    public Predicate<NotaFiscal> criarVerificadorUltimaNotaPorSerie() {
        Map<Long, Integer> notasPorSerie = new HashMap<>();

        return notaFiscal -> {
            Integer ultimaNumeracao = notasPorSerie.computeIfAbsent(notaFiscal.getIdSerie(),
                    idSerie -> buscarMaiorNumeroNotaSerie(idSerie, notaFiscal.getIdFilial()));

            return this.isUltimaNotaEmitida(notaFiscal, ultimaNumeracao);
        };
    }
}
