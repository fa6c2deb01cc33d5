package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusImportacaoXMLNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscalConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoExcluir;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacaoEntrada;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AtivoNotaFiscalItemCommonRN;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.RateioConhecimentoItemNotaAntigoRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraRN;
import br.telnerio.commons.modulo.conhecimento.regranegocio.ConhecimentoEntradaNotaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TotalDiarioMeiosPagamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ImportacaoXmlNotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    public void gravarNotaFiscal
            (
                    int transacao,
                    NotaFiscal notaFiscal,
                    Sessao sessao
            ) throws UnicoMensagemUsuarioException {
        // transacao: 0 inclui, 1 altera, 2 exclui (cancela) a nota fiscal
        final Serie serieTrocarNumero = TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscal.getTipoEmissao()) ? SerieRN.getInstance().buscarPorId(notaFiscal.getIdSerie()) : null;
        if (TipoEmissaoNotaFiscal.PROPRIA.equals(notaFiscal.getTipoEmissao()) && (serieTrocarNumero == null || !serieTrocarNumero.getIdfilial().equals(notaFiscal.getIdFilial()))) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        if (transacao != 2 && notaFiscal.isEmissaoTerceiros() && Util.stringNullOrEmpty(notaFiscal.getSerie())) {
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }
        notaFiscal.setTransacao(transacao);
        final CacheLocal cache = new CacheLocal();
        if (transacao == 2) {
            cancelaNotaFiscal(sessao, notaFiscal.getId(), TipoAcaoExcluir.EXCLUIR, true, cache);
            return;
        }
        SemaforoRN.getInstance().travarTabela(sessao, FinalizadorFacade.IiIIiiiiiiIiiI(""));
        if (transacao == 0 || transacao == 1) {
            if (transacao == 1 && AtivoNotaFiscalItemCommonRN.getInstance().verificaSeNotaFiscalPossuiAtivo(notaFiscal.getId())) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            complementarOrigensPedidoFaturamento(notaFiscal);
            final Filial filial = cache.getFilial(notaFiscal.getIdFilial());
            final Entidade entidade = cache.getEntidade(notaFiscal.getIdEntidade());
            if (entidade == null) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            ParametrosNotaFiscalInterface parametros;
            final boolean bUtilizaOperacaoFiscal = utilizaOperacaoFiscal(notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA), notaFiscal.getIdFilial());
            if (bUtilizaOperacaoFiscal) {
                notaFiscal.setCodigoCfop(null);
                notaFiscal.setIdCfop(null);
            } else {
                notaFiscal.setIdOperacaoFiscal(null);
            }
            parametros = this.getParametrosNotaFiscal
                    (
                            notaFiscal,
                            cache
                    );
            if (parametros == null) {
                String sOperacaoFiscal = utilizaOperacaoFiscal(notaFiscal.isEmissaoPropria(), notaFiscal.getIdFilial()) ? EventoEncerrarMDFE.IiIIiiiiiiIiiI("") : FinalizadorFacade.IiIIiiiiiiIiiI("");
                throw new UnicoMensagemUsuarioException
                        (
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                                sOperacaoFiscal + FinalizadorFacade.IiIIiiiiiiIiiI("")
                        );
            }
            notaFiscal.setFinalidadeEmissaoNfe(getFinalidadeEmissaoNfe(notaFiscal, parametros));
            atualizarTipoNotaDebitoCredito(notaFiscal, parametros);
            final boolean isAtivaGestaoCusto = notaFiscal.isNotaSaida() ? PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 907) : PropriedadeRN.getInstance().getPropriedadeBoolean(notaFiscal.getIdFilial(), 906);
            notaFiscal.atualizarStatusConferencia(parametros, isAtivaGestaoCusto);
            atualizarMovimentacaoConferenciaNF(transacao, notaFiscal);
            if (entidade.getTipoContribuinte() == null) {
                throw new UnicoMensagemUsuarioException(
                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                        FinalizadorFacade.IiIIiiiiiiIiiI("") + entidade + EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                );
            }
            notaFiscal.setTipoContribuinte(entidade.getTipoContribuinte());
            notaFiscal.setConsumidorFinal(entidade.getTipoContribuinte().isConsumidorFinal() || parametros.isConsumidorFinal());
            if (!Util.longNullOuZero(notaFiscal.getIdTransportadora()) && !Util.longNullOuZero(notaFiscal.getIdEstadoTransportadora())) {
                notaFiscal.setEstadotransportadora
                        (
                                (String) (EstadoRN.getInstance().buscarValoresPorID
                                        (
                                                notaFiscal.getIdEstadoTransportadora(),
                                                new String[]{""}
                                        )).get("")
                        );
            }
            if (!Util.longNullOuZero(notaFiscal.getIdTransportadora()) && !Util.longNullOuZero(notaFiscal.getIdCidadeTransportadora())) {
                notaFiscal.setCidadeTransportadora
                        (
                                (String) (CidadeRN.getInstance().buscarValoresPorID
                                        (
                                                notaFiscal.getIdCidadeTransportadora(),
                                                new String[]{FinalizadorFacade.IiIIiiiiiiIiiI("")}
                                        )).get(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        );
            }
            if (!Util.longNullOuZero(notaFiscal.getIdEstadoVeiculo())) {
                notaFiscal.setEstadoVeiculo
                        (
                                (String) (EstadoRN.getInstance().buscarValoresPorID
                                        (
                                                notaFiscal.getIdEstadoVeiculo(),
                                                new String[]{""}
                                        )).get("")
                        );
            }
            if (notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA) && notaFiscal.getSerie().equals("")) {
                if (Util.stringNullOrEmpty(notaFiscal.getEndereco())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (notaFiscal.getDataEmissaoNotaProdutor() != null) {
                    LocalDate ldData = null;
                    if (notaFiscal.isNotaEntrada()) {
                        ldData = notaFiscal.getEntradaSaida();
                        if (ldData == null) {
                            ldData = notaFiscal.getEmissao();
                        }
                    } else {
                        ldData = notaFiscal.getEmissao();
                    }
                    if (ldData != null && ldData.isBefore(notaFiscal.getDataEmissaoNotaProdutor())) {
                        throw new UnicoMensagemUsuarioException(
                                FinalizadorFacade.IiIIiiiiiiIiiI(""),
                                EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                        );
                    }
                }
                if (Util.stringNullOrEmpty(notaFiscal.getNumeroEndereco())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.stringNullOrEmpty(notaFiscal.getBairro())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.longNullOuZero(notaFiscal.getIdPais())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.longNullOuZero(notaFiscal.getIdEstado())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                } else if (Util.longNullOuZero(notaFiscal.getIdCidade())) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                final String sNumeroTelefone = Util.apenasNumeros(notaFiscal.getTelefone());
                if (
                        !Util.stringNullOrEmpty(sNumeroTelefone)
                                && (
                                sNumeroTelefone.length() < 6
                                        || sNumeroTelefone.length() > 14
                        )
                ) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("")
                    );
                } else if (
                        !FinalizadorFacade.IiIIiiiiiiIiiI("").equals(notaFiscal.getEstado())
                                && Util.stringNullOrEmpty(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(notaFiscal.getCnpjCpf()))
                ) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
            }
            final boolean bPossuiItemComDocumentoRef = possuiItemComDocumentoReferenciado(notaFiscal.getNotaFiscalItens());
            final boolean bSemDocumentoRef =
                    Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNotaFiscal())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosOperacao())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosCteTerceiros())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNfce())
                            && Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosSat())
                            && notaFiscal.getModeloDocumentoReferenciado() == null
                            && Util.stringNullOrEmpty(notaFiscal.getNumeroNotaProdutor())
                            && !bPossuiItemComDocumentoRef;
            final boolean bValidarDevolucaoDeveExigirDocumentoRef =
                    NaturezaOperacaoCommonRN.getInstance().verificaSeDevolucaoDeveExigirDocumentoReferenciado(
                            parametros,
                            notaFiscal.getNotaFiscalItens()
                    );
            final boolean bExigirDocumentoReferenciado = parametros.isExigirDocumentoReferenciado();
            if (bSemDocumentoRef && (bValidarDevolucaoDeveExigirDocumentoRef || bExigirDocumentoReferenciado)) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            boolean bInformarNotaDevolucao = false;
            final boolean bFinalidadeComplementar = parametros.getFinalidadeEmissaoNfe().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.COMPLEMENTAR);
            if (!(Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNotaFiscal())) || !Util.stringNullOrEmpty(notaFiscal.getChaveDocumentoReferenciado())) {
                bInformarNotaDevolucao = true;
            }
            boolean bInformarNfce = false;
            if (!(Util.listNullOrEmpty(notaFiscal.getDocumentosReferenciadosNfce()))) {
                bInformarNfce = true;
            }
            if (bFinalidadeComplementar && !bInformarNotaDevolucao && !bInformarNfce) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            boolean bInfoCompGerada = !Util.stringNullOrEmpty(notaFiscal.getInfoCompGerada()) || !Util.stringNullOrEmpty(notaFiscal.getInfoCompPersonalizada());
            if (!bInfoCompGerada && !bSemDocumentoRef) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }
            if (notaFiscal.isNotaEntrada()
                    && !StatusNotaFiscalConsignacaoEntrada.CONCLUIDA.equals(notaFiscal.getStatusConsignacaoEntrada())
                    && TipoCfopConsignacaoEntrada.ENTRADA.equals(parametros.getConsignacaoEntrada())
            ) {
                notaFiscal.setStatusConsignacaoEntrada(StatusNotaFiscalConsignacaoEntrada.PENDENTE);
            }
            validarInformacoesAgropecuarias(notaFiscal);
            final boolean sGravaFinanceiro = !notaFiscal.isNaoEstornarFinanceiro();
            TipoIntegracaoFinanceiro tipoIntegracaoFinanceiro = parametros.getIntegracao();
            if (sGravaFinanceiro && !TransacaoFinanceiraRN.getInstance().isFinanceiroQuitado(notaFiscal.getIdTransacaoFinanceira())) {
                if (!TipoIntegracaoFinanceiro.NENHUM.equals(tipoIntegracaoFinanceiro)) {
                    if (notaFiscal.getAPrazo().add(notaFiscal.getAVista()).compareTo(notaFiscal.getTotalFinanceiroItens()) != 0) {
                        throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    }
                    BigDecimal totalAVistaSoma = notaFiscal.getDinheiro()
                            .add(notaFiscal.getCheque()).add(notaFiscal.getOutros())
                            .add(notaFiscal.getDevolucao())
                            .add(notaFiscal.getPosAVista())
                            .add(notaFiscal.getDeposito())
                            .add(notaFiscal.getPix())
                            .add(notaFiscal.getCarteiraDigital());
                    if (notaFiscal.getAVista().compareTo(totalAVistaSoma) != 0) {
                        throw new UnicoMensagemUsuarioException
                                (
                                        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                                        FinalizadorFacade.IiIIiiiiiiIiiI("")
                                );
                    }
                } else {
                    notaFiscal.setAPrazo(BigDecimal.ZERO);
                    notaFiscal.setAVista(BigDecimal.ZERO);
                }
            }
            SemaforoRN.getInstance().travarTabela(sessao, getTabela());
            SemaforoRN.getInstance().travarTabela(sessao, ProdutoRN.getInstance().getTabela());
            if (transacao == 0 && notaFiscal.getTipoEmissao().equals(TipoEmissaoNotaFiscal.PROPRIA)) {
                BigDecimal sProxSerie = SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscal.getIdSerie(), notaFiscal.getIdFilial());
                if (sProxSerie.compareTo(new BigDecimal(Util.string2int(notaFiscal.getNumeroNotaFiscal()))) > 0) {
                    notaFiscal.setNumeroNotaFiscal(Util.formataNumero(sProxSerie, EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), 6));
                }
            }
            zerarImpostosMei(entidade, parametros, notaFiscal, filial, sessao);
            Map lIdsDevolucaoCompra = null;
            List movimentoEstoque = new ArrayList<>();
            if (transacao == 1) {
                if (ModuloManager.getInstance().isAtivo(Modulo.CONTRATO)) {
                }
                lIdsDevolucaoCompra = NotaFiscalItemRN.getInstance().removerRelacionamentoDevolucaoCompra(notaFiscal.getId());
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 718)) {
                    movimentoEstoque = MovimentoEstoqueRN.getInstance()
                            .buscarListaPorProdutoTipoDocumentoIdOriginal
                                    (
                                            2,
                                            notaFiscal.getId()
                                    );
                }
                this.cancelaNotaFiscal
                        (
                                sessao,
                                notaFiscal.getId(),
                                TipoAcaoExcluir.NENHUMA,
                                true,
                                notaFiscal,
                                cache
                        );
            }
            Long idNotaFiscal = notaFiscal.getId();
            notaFiscal.setPrecoPendente(notaFiscal.getNotaFiscalItens().stream().anyMatch(NotaFiscalItem::isPrecoPendente));
            if (transacao == 0) {
                idNotaFiscal = getInstance().incluir(notaFiscal, sessao);
                notaFiscal.setId(idNotaFiscal);
                if (notaFiscal.isNotaSaida() && parametros.isConsideravenda()) {
                    TotalDiarioMeiosPagamentoRN.getInstance().gravarTotalDiaMeiosPagamento
                            (
                                    sessao,
                                    notaFiscal,
                                    cache
                            );
                }
            } else if (transacao == 1) {
                if (notaFiscal.isNotaSaida() && parametros.isConsideravenda()) {
                    final NotaFiscal nfAnterior = buscarPorId(idNotaFiscal);
                    final ParametrosNotaFiscalInterface parametrosAnterior = getParametrosNotaFiscal(nfAnterior, cache);
                    if (parametrosAnterior != null && parametrosAnterior.isConsideravenda()) {
                        TotalDiarioMeiosPagamentoRN.getInstance().estornaTotalDiaMeiosPagamento
                                (
                                        sessao,
                                        nfAnterior,
                                        cache
                                );
                    }
                }
                getInstance().alterar(notaFiscal, sessao);
                if (notaFiscal.isNotaSaida() && parametros.isConsideravenda()) {
                    TotalDiarioMeiosPagamentoRN.getInstance().gravarTotalDiaMeiosPagamento
                            (
                                    sessao,
                                    notaFiscal,
                                    cache
                            );
                }
            }
            boolean bPossuiGnre = false;
            if (ModuloManager.getInstance().isAtivo(Modulo.GNRE)) {
                bPossuiGnre = GnreRN.getInstance().gerarGnrePorNotaFiscal(notaFiscal, sessao);
            }
            if (!bInfoCompGerada && bPossuiGnre) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (transacao == 0) {
                this.incrementaNumeroNotaFiscal(sessao, notaFiscal);
            }
            if (notaFiscal.getConsignacao() != null) {
                this.gravarConsignacao(sessao, notaFiscal.getConsignacao(), idNotaFiscal);
            }
            if (notaFiscal.isNotaEntrada() && !Util.stringNullOrEmpty(notaFiscal.getChaveNfe())) {
                DocumentoDestinadoRN.getInstance().atualizaIdNotaFiscalDocumentoPorChaveAcesso
                        (
                                sessao,
                                notaFiscal.getChaveNfe(),
                                idNotaFiscal,
                                notaFiscal.getIdFilial()
                        );
            }
            NotaFiscalItemRN.getInstance().gravarItens
                    (
                            sessao,
                            notaFiscal,
                            notaFiscal.getFinalidadeEmissaoNfe(),
                            transacao,
                            filial,
                            cache
                    );
            verificarResumoDashBoard(sessao, notaFiscal);
            boolean bTransferenciaExpedicao = isGeraTransferenciaExpedicao(notaFiscal, transacao);
            if (
                    !bTransferenciaExpedicao
                            && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 718)
            ) {
                movimentoEstoque.addAll(
                        MovimentoEstoqueRN.getInstance().buscarListaPorProdutoTipoDocumentoIdOriginal(
                                2,
                                notaFiscal.getId()
                        )
                );
                if (!Util.listNullOrEmpty(movimentoEstoque)) {
                    LoteCommonRN.getInstance().validarSaldoLote(filial, movimentoEstoque);
                }
            }
            if (transacao == 1 && !Util.mapNullOrEmpty(lIdsDevolucaoCompra)) {
                NotaFiscalItemRN.getInstance().referenciarDevolucaoCompraAnteriorAoAlterarNF(
                        notaFiscal.getNotaFiscalItens(),
                        lIdsDevolucaoCompra
                );
            }
            this.incluirRegistroProducao
                    (
                            sessao,
                            notaFiscal,
                            notaFiscal.getNotaFiscalItens(),
                            parametros,
                            cache
                    );
            if (sGravaFinanceiro) {
                gravarFinanceiro
                        (
                                sessao,
                                filial,
                                notaFiscal,
                                parametros,
                                entidade,
                                tipoIntegracaoFinanceiro,
                                cache
                        );
            }
            NotaFiscalDefensivoAgricolaRN.getInstance().gravarLista(
                    sessao,
                    notaFiscal.getId(),
                    notaFiscal.getDefensivosAgricolas()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaNotas(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosNotaFiscal()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaCupons(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosOperacao()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaNfces
                    (
                            sessao,
                            idNotaFiscal,
                            notaFiscal.getDocumentosReferenciadosNfce()
                    );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaSats(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosSat()
            );
            NotaFiscalDocumentoReferenciadoRN.getInstance().gravarListaCTesTerceiros(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getDocumentosReferenciadosCteTerceiros()
            );
            NotaFiscalObsFiscoRN.getInstance().gravarLista(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getObservacoesFisco()
            );
            NotaFiscalObsContribuinteRN.getInstance().incluirLista(
                    sessao,
                    idNotaFiscal,
                    notaFiscal.getObservacoesContribuinte()
            );
            gravarDadosOutrasOrigensAoGravarNotaFiscal(
                    transacao,
                    notaFiscal,
                    sessao,
                    cache
            );
            if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && notaFiscal.isNotaSaida()) {
                ComissaoVendedorRN.getInstance().verificaGeraComissaoFaturamento
                        (
                                sessao,
                                notaFiscal,
                                false,
                                null,
                                cache
                        );
            }
            if (notaFiscal.getIdFilial().equals(sessao.getIdFilial())) {
                this.gravarPreferenciasDiversasAoGravarNotaFiscal
                        (
                                sessao,
                                parametros,
                                notaFiscal
                        );
            }
            if (notaFiscal.isNotaEntrada()) {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTROLAR_SALDO_PEDIDO_COMPRA)) {
                    PedidoCompraRN.getInstance().baixarPedidoCompra
                            (
                                    sessao,
                                    notaFiscal.getId(),
                                    notaFiscal.getNotaFiscalItens()
                            );
                }
                if (
                        transacao == 0
                                && notaFiscal.getOrigemPrincipal() == 11
                                && notaFiscal.isEmissaoTerceiros()
                ) {
                    ImportacaoXmlNotaFiscalRN.getInstance().alterarStatusPorChave
                            (
                                    sessao,
                                    notaFiscal.getChaveNfe(),
                                    StatusImportacaoXMLNotaFiscal.NOTA_IMPORTADA
                            );
                }
            }
            if (
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_CONHECIMENTO_ENTRADA)
                            && notaFiscal.isNotaEntrada()
                            && !Util.bigDecimalNullOrZero(notaFiscal.getValorTotalNota())
            ) {
                FinanceiroDadoRN.getInstance().geraFinanceiroConhecimentoTransporte(
                        notaFiscal,
                        sessao
                );
            }
            if (LicencaManager.getInstance().isNfeGestao(filial.getCnpj())) {
                if (TipoEmissaoNotaFiscal.TERCEIROS.equals(notaFiscal.getTipoEmissao())) {
                    DocumentoFiscalFornecedorRN.getInstance().atualizarNotaFiscalGravada
                            (
                                    sessao,
                                    notaFiscal.getId(),
                                    notaFiscal.getChaveNfe(),
                                    notaFiscal.getIdFilial()
                            );
                }
            }
            if (
                    transacao == 1
                            && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
            ) {
                final NotaFiscal nfConhecimento = buscarConhecimentoPorNotaFiscal(notaFiscal.getId());
                List lNotas = null;
                if (nfConhecimento != null && !Util.listNullOrEmpty(
                        (lNotas = ConhecimentoEntradaNotaRN.getInstance().buscarListaPorIdConhecimento(nfConhecimento.getId()))
                )
                ) {
                    RateioConhecimentoItemNotaAntigoRN.getInstance().ratearConhecimento(
                            sessao,
                            nfConhecimento,
                            lNotas,
                            cache
                    );
                }
            }
            if (bTransferenciaExpedicao) {
                this.importarNotaFiscalTransferenciaExpedicao(notaFiscal, sessao);
            }
            if (
                    transacao == 0
                            && notaFiscal.isNotaSaida()
                            && parametros.isConsideravenda()
            ) {
                Entidade clienteAtualizarUltimaCompra = EntidadeRN.getInstance().buscarPorId(notaFiscal.getIdEntidade());
                if (clienteAtualizarUltimaCompra.getCliente().equals(EnumSimNao.SIM.getId())) {
                    clienteAtualizarUltimaCompra.setDataUltCompra(notaFiscal.getEmissao());
                    EntidadeRN.getInstance().alterar(clienteAtualizarUltimaCompra, sessao);
                }
            }
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                if (notaFiscal.isMovimentacaoGravadaConferencia()) {
                    gravarCustoCustoNotaFiscal
                            (
                                    transacao,
                                    notaFiscal,
                                    sessao,
                                    cache,
                                    filial
                            );
                }
            }
            if (!Util.longNullOuZero(notaFiscal.getIdCarga())) {
                CargaRN.getInstance().atualizarCargaAposGravarNotaFiscal
                        (
                                sessao,
                                notaFiscal.getIdCarga(),
                                notaFiscal.getId(),
                                notaFiscal.getMapOrigens()
                        );
            }
            this.gravarNotaFiscalTransferenciaEntradaAutomatica(
                    notaFiscal,
                    sessao,
                    transacao,
                    cache
            );
            if (
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)
                            && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 257)
                            && notaFiscal.isEmissaoTerceiros()
                            && !notaFiscal.isTransferencia()
                            && !notaFiscal.isTransferenciaEntradaAutomatica()
            ) {
                final Set<Long> lIdsProdutos = notaFiscal.getNotaFiscalItens()
                        .stream()
                        .filter(item -> cache.getNaturezaOperacao(item.getIdCfop())
                                .isConsideravenda())
                        .map(NotaFiscalItem::getIdProduto)
                        .collect(Collectors.toSet());
                ProdutoRN.getInstance().atualizarFornecedorProdutos(lIdsProdutos, notaFiscal.getIdEntidade());
            }
        }
    }

}
