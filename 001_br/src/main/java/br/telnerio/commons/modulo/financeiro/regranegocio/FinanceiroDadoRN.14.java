package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraAdmCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public void geraFinanceiroNotaFiscal(final Sessao sessao, final NotaFiscal notaFiscal, final Long idCodigoContabil,
            final TipoIntegracaoFinanceiro tipoIntegracao, final CacheLocal cache)
            throws UnicoMensagemUsuarioException {
        LocalDate entradaSaida = null;

        if (notaFiscal.isNotaEntrada() && notaFiscal.getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA) {
            entradaSaida = notaFiscal.getEntradaSaida();
        } else {
            entradaSaida = notaFiscal.getEmissao();
        }

        // Obtem a observação da nota fiscal pelos IDs de outras notas, se existir
        String observacaoNotaFiscalIdsImportados = NotaFiscalRN.getInstance().gerarObservacaoNotaFiscalIdsImportados(sessao.getFilial(), notaFiscal.getMapOrigens());

        ////////////////////////////////////////////////////////////////////////
        // Eventos
        ////////////////////////////////////////////////////////////////////////

        EventoFinanceiro evento = new EventoFinanceiro(DataHoraFactory.getDataHora(), entradaSaida, "",
                Integer.valueOf(2), BigDecimal.ZERO, null, "", notaFiscal.getId(),
                sessao.getIdUsuario(),
                notaFiscal.isNotaEntrada() ? "" : PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                TipoEventoFinanceiro.CADASTRO.getId());

        // LANÇA INTEGRAÇÃO COM FINANCEIRO

        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = CacheSistema.getInstance().getTipoDocumentoFinanceiro(notaFiscal.getIdTipoDocumento());

        // rateio do centro de custo
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)
                && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
            if (!Util.longNullOuZero(notaFiscal.getIdPlanoContas())) {
                evento.setTipoRateioNotaFiscal(notaFiscal.getTipoRateioCentroCusto());
                evento.setRateiosNotaFiscal(notaFiscal.getRateiosCentroCusto());
            }
        }

        //validação funcionalidade de vendas via pdv
        if (Util.listNullOrEmpty(notaFiscal.getListaDocumentoFinanceiro())) {
            if (!Util.bigDecimalNullOrZero(notaFiscal.getPosAVista())) {
                throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                        PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }
            if (!Util.bigDecimalNullOrZero(notaFiscal.getPosAPrazo())) {
                throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                        PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }
        }

        if (tipoDocumentoFinanceiro != null) {
            for (int i = 0; i < notaFiscal.getListaDocumentoFinanceiro().size(); i++) {
                NotaFiscalDocumentoFinanceiro documento = notaFiscal.getListaDocumentoFinanceiro().get(i);
                if (documento.getTipoPOS() != null) {
                    continue;
                }

                String numeroDocumento = new StringBuilder().insert(0, notaFiscal.getNumeroNotaFiscal()).append("").append(i + 1).toString();

                // Ajusta o vencimento caso caia em final de semana
                LocalDate vencimento = validaFinalDeSemana(documento.getVencimento(), sessao.getFilial());

                if (vencimento.compareTo(notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.ENTRADA)
                        ? notaFiscal.getEntradaSaida() : notaFiscal.getEmissao()) < 0) {
                    throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                            new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(i + 1).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(notaFiscal.getRazaoSocial()).toString());
                }

                BigDecimal valor = documento.getValor();

                FinanceiroDado financeiroDado = new FinanceiroDado();
                FinanceiroDado original = (FinanceiroDado) financeiroDado.clonar();

                financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
                financeiroDado.setParcela(i + 1);

                financeiroDado.setIdOrigem(notaFiscal.getId());
                financeiroDado.setIdFilial(notaFiscal.getIdFilial());
                financeiroDado.setIdEntidade(notaFiscal.getIdEntidade());
                financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());
                financeiroDado.setTipoOrigem(2);
                financeiroDado.setTipoDocumento(tipoDocumentoFinanceiro);
                financeiroDado.setIdDependente(notaFiscal.getIdDependente());

                if (notaFiscal.isNotaEntrada()) {
                    financeiroDado.setEmissao(notaFiscal.getEntradaSaida());
                    financeiroDado.setEntrada(notaFiscal.getEmissao());
                } else {
                    financeiroDado.setEmissao(entradaSaida);
                    financeiroDado.setEntrada(entradaSaida);
                }
                financeiroDado.setRegistro(DataHoraFactory.getDataHora());

                financeiroDado.setVencimento(vencimento);
                financeiroDado.setVencimentoOriginal(vencimento);
                financeiroDado.setValor(valor);
                financeiroDado.setSaldo(valor);

                financeiroDado.setHistorico(new StringBuilder().append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(i + 1).append(Util.stringNullOrEmpty(observacaoNotaFiscalIdsImportados) ? "" : new StringBuilder().insert(0, " ").append(Util.newLine()).append(observacaoNotaFiscalIdsImportados).toString()).toString());

                financeiroDado.setIdUsuario(sessao.getIdUsuario());
                financeiroDado.setIdRepresentante(notaFiscal.getIdRepresentante());
                financeiroDado.setIdRepresentante2(notaFiscal.getIdRepresentante2());

                // Tratar aqui agrupamento de documentos que estavam na remessa bancaria
                if (!Util.listNullOrEmpty(notaFiscal.getDocumentosEmRemessaBancaria())) {
                    for (FinanceiroDado dadoRemessa : notaFiscal.getDocumentosEmRemessaBancaria()) {
                        if (numeroDocumento.equals(dadoRemessa.getDocumento())) {
                            financeiroDado.setIdBanco(dadoRemessa.getIdBanco());
                            financeiroDado.setIdContaGeraBoleto(dadoRemessa.getIdContaGeraBoleto());
                            financeiroDado.setIdCarteiraGeradaUBoleto(dadoRemessa.getIdCarteiraGeradaUBoleto());

                            // Dados de remessa bancária

                            financeiroDado.setNossoNumero(dadoRemessa.getNossoNumero());
                            financeiroDado.setDvNossoNumero(dadoRemessa.getDvNossoNumero());
                            financeiroDado.setRemessaGerada(true);

                            financeiroDado.setAcaoProcessamentoRetorno(dadoRemessa.getAcaoProcessamentoRetorno());
                            financeiroDado.setObservacaoBoleto(dadoRemessa.getObservacaoBoleto());
                            financeiroDado.setVerificaDataEntrada(false);

                            break;
                        }
                    }
                }

                if (idCodigoContabil != null) {
                    financeiroDado.setIdCodigoContabil(idCodigoContabil);
                }

                if (!tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE)
                        && !tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO)) {
                    financeiroDado.setDocumento(numeroDocumento);
                } else if (notaFiscal.isNotaSaida() || tipoDocumentoFinanceiro.getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO)) {
                    financeiroDado.setNumeroContaCorrente(documento.getNumeroContaCorrente());

                    Banco banco = BancoRN.getInstance().buscarPorCodigo(documento.getCodigoBanco());

                    if (banco == null) {
                        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    }
                    financeiroDado.setIdBanco(banco.getId());
                    if (Util.stringNullOrEmpty(documento.getAgencia())
                            && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 396)) {
                        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    }
                    if (Util.stringNullOrEmpty(documento.getNumeroCheque())) {
                        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    }
                    financeiroDado.setAgencia(documento.getAgencia());

                    financeiroDado.setNumeroCheque(documento.getNumeroCheque());
                    financeiroDado.setDocumento(documento.getNumeroCheque());
                    financeiroDado.setCnpjCpfEmitente(documento.getCpfCnpjEmitente());
                    financeiroDado.setEmitente(documento.getNomeEmitente());
                } else if (notaFiscal.isNotaEntrada()) {
                    ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(documento.getIdBanco());

                    if (contaCorrente == null) {
                        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    }
                    financeiroDado.setNumeroContaCorrente(contaCorrente.getNumeroConta());
                    financeiroDado.setIdBanco(documento.getIdBanco());

                    financeiroDado.setAgencia(contaCorrente.getAgencia());

                    if (Util.stringNullOrEmpty(documento.getNumeroCheque())) {
                        throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                                PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    }
                    financeiroDado.setNumeroCheque(documento.getNumeroCheque());
                    financeiroDado.setDocumento(documento.getNumeroCheque());
                    financeiroDado.setCnpjCpfEmitente(sessao.getFilial().getCnpj());
                    financeiroDado.setEmitente(sessao.getFilial().getRazaoSocialCompleta());
                }

                financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

                evento.addListaDestinos(financeiroDado);

                if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
                    GravarAuditoriaUsuario.getInstance().gravar(sessao, getTabela(), 1,
                            original, financeiroDado);
                }
            }
        } else {
            // sem tipo de documento financeiro, só são aceitos documentos de POS
            for (NotaFiscalDocumentoFinanceiro documento : notaFiscal.getListaDocumentoFinanceiro()) {
                if (documento.getTipoPOS() != null) {
                    continue;
                }

                throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                        PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }
        }

        ////////////////////////////////////////////////////////////////////////
        // POS
        ////////////////////////////////////////////////////////////////////////
        for (NotaFiscalDocumentoFinanceiro docFin : notaFiscal.getListaDocumentoFinanceiro().stream().filter(documentoFinanceiro -> documentoFinanceiro.getTipoPOS() != null).collect(Collectors.toList())) {

            Long idBandeira = null;

            if (!Util.longNullOuZero(docFin.getIdBandeiraPOS())) {
                Object objetoBandeira = BandeiraCartaoRN.getInstance().buscarValorPorID(docFin.getIdBandeiraPOS(), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                idBandeira = (objetoBandeira != null ? (Long) objetoBandeira : null);
            }

            AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(docFin.getIdAdministradoraPOS());
            if (administradoraCartao == null) {
                throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                        ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            }

            // valor lido da bandeira; na falta dele, a entidade da administradora
            Long idEntidade = Util.longNullOuZero(idBandeira) ? administradoraCartao.getIdEntidade() : idBandeira;
            if (Util.longNullOuZero(idEntidade)) {
                throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                  new StringBuilder().insert(0, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(administradoraCartao.getNome()).toString());
            }

            RelacionaBandeira bandeiraRelacionada = null;

            if (!Util.longNullOuZero(docFin.getIdBandeiraPOS())) {
                bandeiraRelacionada = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(administradoraCartao.getId(), docFin.getIdBandeiraPOS());
            }

            boolean emissaoPorPDV = docFin.isEmissaoPdv();
            Integer parcelasIsReceber = docFin.getParcelasPOS();
            if ((emissaoPorPDV && ParcelamentoPosDebCred.ADMINISTRADORA.equals(
                    docFin.getTipoParcelamento())) || (!emissaoPorPDV && ParcelamentoPosDebCred
                            .ADMINISTRADORA.equals(administradoraCartao.getParcelamentoPosCred()))) {
                parcelasIsReceber = 1;
            }

            BigDecimal posVlrReceber = docFin.getValor();
            BigDecimal valorParcela = posVlrReceber.divide(new BigDecimal(parcelasIsReceber.intValue()), 2, RoundingMode.DOWN);
            BigDecimal valorUltimaParcela = valorParcela.add(posVlrReceber.subtract(valorParcela.multiply(new BigDecimal(parcelasIsReceber.intValue()))));
            BigDecimal percentualTaxaDaBandeira = BigDecimal.ZERO;

            if (!notaFiscal.isNotaEntrada()
                    && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 366)) {

                if (bandeiraRelacionada != null) {
                    percentualTaxaDaBandeira = BandeiraAdmCartaoTaxaRN.getInstance().buscarTaxaAdmCartao(
                            bandeiraRelacionada.getId(), docFin.getParcelasPOS(),
                            docFin.getTipoPOS(), sessao.getIdFilial());
                }

                if (percentualTaxaDaBandeira.compareTo(BigDecimal.ZERO) == 0) {
                    final String nomeAdmCartao = Util.stringNullOrEmpty(docFin.getNomeAdministradoraPOS())
                            ? administradoraCartao.getNome() : docFin.getNomeAdministradoraPOS();

                    percentualTaxaDaBandeira = AdministradoraCartaoTaxaRN.getInstance().getTaxaPorFilial(
                            nomeAdmCartao, docFin.getTipoPOS().getTipoTef(),
                            docFin.getParcelasPOS(), sessao.getIdFilial());
                }
            }

            for (int i = 0; i < parcelasIsReceber.intValue(); i++) {

                FinanceiroDado financeiroDado = new FinanceiroDado();
                final int DIAS_PRAZO_VENCIMENTO = 0;

                financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
                financeiroDado.setParcela(i + 1);
                financeiroDado.setIdOrigem(notaFiscal.getId());
                financeiroDado.setIdFilial(notaFiscal.getIdFilial());
                financeiroDado.setIdEntidade(idEntidade);
                financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());
                financeiroDado.setTipoOrigem(2);
                financeiroDado.setDocumento(new StringBuilder().insert(0, docFin.getAutorizacaoPOS()).append("").append(i + 1).toString());
                financeiroDado.setEmissao(notaFiscal.getEmissao());
                financeiroDado.setEntrada(notaFiscal.getEmissao());
                financeiroDado.setRegistro(DataHoraFactory.getDataHora());
                financeiroDado.setTipoPagamentoPOS(docFin.getTipoPagamentoPOS());
                financeiroDado.setIdRepresentante(notaFiscal.getIdRepresentante());
                financeiroDado.setIdRepresentante2(notaFiscal.getIdRepresentante2());
                financeiroDado.setIdAdministradora(docFin.getIdAdministradoraPOS());
                financeiroDado.setIdBandeira(docFin.getIdBandeiraPOS());
                financeiroDado.setTotalParcelas(docFin.getParcelasPOS());

                boolean isParcelado = false;
                if (docFin.getParcelasPOS().intValue() > 1) {
                    isParcelado = true;
                }

                int dias = DIAS_PRAZO_VENCIMENTO;

                if (bandeiraRelacionada != null) {
                    if (docFin.getTipoPOS().equals(TipoPOS.DEBITO)) {
                        dias = bandeiraRelacionada.getPrazoVencimentoDebito();
                    } else if (docFin.getTipoPOS().equals(TipoPOS.CREDITO)) {
                        if (isParcelado) {
                            dias = bandeiraRelacionada.getPrazoVencimentoCredParc();
                        } else {
                            dias = bandeiraRelacionada.getPrazoVencimentoCredito();
                        }
                    }
                } else {
                    if (docFin.getTipoPOS().equals(TipoPOS.DEBITO)) {
                        dias = administradoraCartao.getPrazoVencimentoDebito();
                    } else if (docFin.getTipoPOS().equals(TipoPOS.CREDITO)) {
                        if (isParcelado) {
                            dias = administradoraCartao.getPrazoVencimentoCredParc();
                        } else {
                            dias = administradoraCartao.getPrazoVencimentoCredito();
                        }
                    }
                }

                LocalDate vencimento = notaFiscal.getEmissao();
                if (i == 0) {
                    financeiroDado.setVencimento(validaFinalDeSemana(vencimento.plusDays(dias), sessao.getFilial()));
                } else {
                    financeiroDado.setVencimento(validaFinalDeSemana(vencimento.plusDays((long) dias * (i + 1)), sessao.getFilial()));
                }

                if (parcelasIsReceber.equals(1)) {
                    financeiroDado.setValor(docFin.getValor());
                } else {
                    //verifica se é a ultima parcela
                    if (i == parcelasIsReceber.intValue() - 1) {
                        financeiroDado.setValor(valorUltimaParcela);
                    } else {
                        financeiroDado.setValor(valorParcela);
                    }
                }

                financeiroDado.setPercentualTaxaTransacao(percentualTaxaDaBandeira);
                financeiroDado.setTaxaCartao(Util.valorDesconto(financeiroDado.getValor(), percentualTaxaDaBandeira, 2));
                financeiroDado.setHistorico(new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(docFin.getTipoPOS()).append(" ").append(docFin.getTipoPagamentoPOS()).toString());
                financeiroDado.setTipoDocumento(getTipoDocumentoFinanceiroPOSNotaFiscal(docFin, notaFiscal.isNotaSaida()));
                financeiroDado.setIdUsuario(sessao.getIdUsuario());
                if (idCodigoContabil != null) {
                    financeiroDado.setIdCodigoContabil(idCodigoContabil);
                }

                financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

                evento.addListaDestinos(financeiroDado);
            }
        }

        // retorna o id da conta padrao
        Long idCaixaPadraoLancamentoFilial = ContaCorrenteRN.getInstance().getIDCaixaPadraoLancamentoFilial(sessao.getIdFilial());

        ////////////////////////////////////////////////////////////////////////
        // COMISSÂO
        ////////////////////////////////////////////////////////////////////////

        if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO) && notaFiscal.isNotaSaida()) {
            final HashMap<String, BigDecimal> comissoesQuitacaoNota = ComissaoVendedorRN.getInstance().buscarValorComissaoQuitacaoNota(sessao, notaFiscal, cache);
            if (comissoesQuitacaoNota != null) {
                final BigDecimal comissaoVendedor = comissoesQuitacaoNota.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                final BigDecimal comissaoSupervisor = comissoesQuitacaoNota.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                final BigDecimal comissaoVendedor2 = comissoesQuitacaoNota.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                final BigDecimal comissaoSupervisor2 = comissoesQuitacaoNota.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));

                if (!Util.bigDecimalNullOrZero(comissaoVendedor) || !Util.bigDecimalNullOrZero(comissaoVendedor2)) {
                    ratearValorComissaoQuitacaoNosDocumentos(evento.getListaDestinos(), notaFiscal.getIdRepresentante(), notaFiscal.getIdRepresentante2(), comissaoSupervisor, comissaoSupervisor2, comissaoVendedor, comissaoVendedor2);
                }
            }
        }
        ////////////////////////////////////////////////////////////////////////
        // Cheques
        ////////////////////////////////////////////////////////////////////////

        if (!Util.bigDecimalNullOrZero(notaFiscal.getCheque())) {
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
            financeiroDado.setParcela(1);
            financeiroDado.setIdOrigem(notaFiscal.getId());
            financeiroDado.setIdFilial(notaFiscal.getIdFilial());
            financeiroDado.setIdEntidade(notaFiscal.getIdEntidade());
            financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());

            financeiroDado.setTipoOrigem(2);

            financeiroDado.setDocumento(notaFiscal.getNumeroCheque());
            financeiroDado.setEmissao(notaFiscal.getEmissao());
            financeiroDado.setEntrada(entradaSaida);
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setVencimento(notaFiscal.getVencimentoCheque());
            financeiroDado.setValor(notaFiscal.getCheque());
            financeiroDado.setHistorico(new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setTipoDocumento(CacheSistema.getInstance().getTipoDocumentoFinanceiro(-2L));
            financeiroDado.setNumeroContaCorrente(notaFiscal.getNumeroContaCorrenteBancoCheque());
            financeiroDado.setIdBanco(notaFiscal.getIdBancoCheque());

            financeiroDado.setAgencia(notaFiscal.getAgenciaBancoCheque());

            financeiroDado.setNumeroCheque(notaFiscal.getNumeroCheque());
            financeiroDado.setCnpjCpfEmitente(notaFiscal.getCpfCnpjEmitenteCheque());
            financeiroDado.setEmitente(notaFiscal.getNomeEmitenteCheque());
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            if (idCodigoContabil != null) {
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
            }

            financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

            evento.addListaDestinos(financeiroDado);
        }

        ////////////////////////////////////////////////////////////////////////
        // Dinheiro
        ////////////////////////////////////////////////////////////////////////

        if (!Util.bigDecimalNullOrZero(notaFiscal.getDinheiro()) && !notaFiscal.isTransmissaoPdv()) {
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
            financeiroDado.setParcela(1);
            financeiroDado.setIdOrigem(notaFiscal.getId());
            financeiroDado.setIdFilial(notaFiscal.getIdFilial());
            financeiroDado.setIdEntidade(notaFiscal.getIdEntidade());
            financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());

            financeiroDado.setTipoOrigem(2);

            financeiroDado.setDocumento(new StringBuilder().insert(0, notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setEmissao(notaFiscal.getEmissao());
            financeiroDado.setEntrada(entradaSaida);
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setVencimento(notaFiscal.getEmissao());
            financeiroDado.setValor(notaFiscal.getDinheiro());
            financeiroDado.setHistorico(new StringBuilder().insert(0, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setTipoDocumento(CacheSistema.getInstance().getTipoDocumentoFinanceiro(-1L));
            financeiroDado.setPagamento(financeiroDado.getEmissao());
            financeiroDado.setValorPago(notaFiscal.getDinheiro());
            financeiroDado.setIdContaCorrenteOrigemDestino(idCaixaPadraoLancamentoFilial);
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            if (idCodigoContabil != null) {
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
            }

            financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

            evento.addListaDestinos(financeiroDado);
        }

        ////////////////////////////////////////////////////////////////////////
        // Pix
        ////////////////////////////////////////////////////////////////////////

        if (!Util.bigDecimalNullOrZero(notaFiscal.getPix())) {
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
            financeiroDado.setParcela(1);
            financeiroDado.setIdOrigem(notaFiscal.getId());
            financeiroDado.setIdFilial(notaFiscal.getIdFilial());
            financeiroDado.setIdEntidade(notaFiscal.getIdEntidade());
            financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());

            financeiroDado.setTipoOrigem(2);

            financeiroDado.setDocumento(new StringBuilder().insert(0, notaFiscal.getNumeroNotaFiscal()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setEmissao(notaFiscal.getEmissao());
            financeiroDado.setEntrada(entradaSaida);
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setVencimento(notaFiscal.getEmissao());
            financeiroDado.setValor(notaFiscal.getPix());
            String codigoAutorizacao = Util.stringNullOrEmpty(notaFiscal.getCodigoAutorizacaoPix()) ? PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") : new StringBuilder().insert(0, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(notaFiscal.getCodigoAutorizacaoPix()).toString();
            financeiroDado.setHistorico(new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(codigoAutorizacao).toString());
            financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-14L));
            financeiroDado.setPagamento(financeiroDado.getEmissao());
            financeiroDado.setValorPago(notaFiscal.getPix());
            financeiroDado.setIdContaCorrenteOrigemDestino(notaFiscal.getIdContaCorrentePix());
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            if (idCodigoContabil != null) {
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
            }

            financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

            evento.addListaDestinos(financeiroDado);
        }

        ////////////////////////////////////////////////////////////////////////
        // Deposito
        ////////////////////////////////////////////////////////////////////////

        if (!Util.bigDecimalNullOrZero(notaFiscal.getDeposito())) {
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
            financeiroDado.setParcela(1);
            financeiroDado.setIdOrigem(notaFiscal.getId());
            financeiroDado.setIdFilial(notaFiscal.getIdFilial());
            financeiroDado.setIdEntidade(notaFiscal.getIdEntidade());
            financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());

            financeiroDado.setTipoOrigem(2);

            financeiroDado.setDocumento(new StringBuilder().insert(0, notaFiscal.getNumeroNotaFiscal()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setEmissao(notaFiscal.getEmissao());
            financeiroDado.setEntrada(entradaSaida);
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setVencimento(notaFiscal.getEmissao());
            financeiroDado.setValor(notaFiscal.getDeposito());
            financeiroDado.setHistorico(new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-15L));
            financeiroDado.setPagamento(financeiroDado.getEmissao());
            financeiroDado.setValorPago(notaFiscal.getDeposito());
            financeiroDado.setIdContaCorrenteOrigemDestino(notaFiscal.getIdContaCorrenteDeposito());
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            if (idCodigoContabil != null) {
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
            }

            financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

            evento.addListaDestinos(financeiroDado);
        }

        ////////////////////////////////////////////////////////////////////////
        // Carteira Digital
        ////////////////////////////////////////////////////////////////////////

        if (!Util.bigDecimalNullOrZero(notaFiscal.getCarteiraDigital())) {
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
            financeiroDado.setParcela(1);
            financeiroDado.setIdOrigem(notaFiscal.getId());
            financeiroDado.setIdFilial(notaFiscal.getIdFilial());
            financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());

            financeiroDado.setTipoOrigem(2);

            financeiroDado.setDocumento(new StringBuilder().insert(0, notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setEmissao(notaFiscal.getEmissao());
            financeiroDado.setEntrada(entradaSaida);
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setVencimento(notaFiscal.getEmissao());
            financeiroDado.setValor(notaFiscal.getCarteiraDigital());
            financeiroDado.setHistorico(new StringBuilder().insert(0, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-16L));
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            if (idCodigoContabil != null) {
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
            }

            // define o entidade do financeiro
            Long idEntidadeCarteira = null;
            AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().buscarPorId(notaFiscal.getIdAdmCarteiraDigital());
            if (administradoraCartao != null) {
                idEntidadeCarteira = administradoraCartao.getIdEntidade();
            }

            if (Util.longNullOuZero(idEntidadeCarteira)) {
                throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                        PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }
            financeiroDado.setIdEntidade(idEntidadeCarteira);
            financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

            evento.addListaDestinos(financeiroDado);
        }

        ////////////////////////////////////////////////////////////////////////
        // Devolução
        ////////////////////////////////////////////////////////////////////////
        if (!Util.bigDecimalNullOrZero(notaFiscal.getDevolucao())) {
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
            financeiroDado.setParcela(1);
            financeiroDado.setIdOrigem(notaFiscal.getId());
            financeiroDado.setIdFilial(notaFiscal.getIdFilial());
            financeiroDado.setIdEntidade(notaFiscal.getIdEntidade());
            financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());

            financeiroDado.setTipoOrigem(2);

            financeiroDado.setDocumento(new StringBuilder().insert(0, notaFiscal.getNumeroNotaFiscal()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setEmissao(notaFiscal.getEmissao());
            financeiroDado.setEntrada(entradaSaida);
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setVencimento(notaFiscal.getEmissao());
            financeiroDado.setValor(notaFiscal.getDevolucao());
            financeiroDado.setHistorico(new StringBuilder().insert(0, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setTipoDocumento(CacheSistema.getInstance().getTipoDocumentoFinanceiro(-3L));
            financeiroDado.setPagamento(financeiroDado.getEmissao());
            financeiroDado.setValorPago(notaFiscal.getDevolucao());
            financeiroDado.setIdContaCorrenteOrigemDestino(idCaixaPadraoLancamentoFilial);
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            if (idCodigoContabil != null) {
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
            }

            financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

            evento.addListaDestinos(financeiroDado);
        }

        ////////////////////////////////////////////////////////////////////////
        // Outros
        ////////////////////////////////////////////////////////////////////////

        if (!Util.bigDecimalNullOrZero(notaFiscal.getOutros())) {
            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
            financeiroDado.setParcela(1);
            financeiroDado.setIdOrigem(notaFiscal.getId());
            financeiroDado.setIdFilial(notaFiscal.getIdFilial());
            financeiroDado.setIdEntidade(notaFiscal.getIdEntidade());
            financeiroDado.setTipo(tipoIntegracao.getTipoFinanceiro().getId());

            financeiroDado.setTipoOrigem(2);

            financeiroDado.setDocumento(new StringBuilder().insert(0, notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setEmissao(notaFiscal.getEmissao());
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setEntrada(entradaSaida);
            financeiroDado.setVencimento(notaFiscal.getEmissao());
            financeiroDado.setValor(notaFiscal.getOutros());
            financeiroDado.setHistorico(new StringBuilder().insert(0, ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(notaFiscal.getNumeroNotaFiscal()).append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).toString());
            financeiroDado.setTipoDocumento(CacheSistema.getInstance().getTipoDocumentoFinanceiro(-4L));
            financeiroDado.setPagamento(financeiroDado.getEmissao());
            financeiroDado.setValorPago(notaFiscal.getOutros());
            financeiroDado.setIdContaCorrenteOrigemDestino(idCaixaPadraoLancamentoFilial);
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            financeiroDado.setVerificaFinanceiroCliente(notaFiscal.isValidarDocumentosEmAtraso());

            if (idCodigoContabil != null) {
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
            }

            evento.addListaDestinos(financeiroDado);
        }

        // Atualiza o cabeçalho do evento
        evento.setIdEntidade(notaFiscal.getIdEntidade());
        evento.setIdFilial(notaFiscal.getIdFilial());

        // Grava a integração com o financeiro
        EventoFinanceiroRN.getInstance().grava(evento, false, sessao);

        if (!notaFiscal.isNotaEntrada()
                && PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 366)) {
            criarEventoDescontoTaxaCartao(sessao, evento, getPlanoContasDescontoTaxaCartao(sessao));
        }


        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ADIANTAMENTO) && tipoDocumentoFinanceiro != null && (
                (TipoAcaoFinanceiro.ADIANTAMENTO_CLIENTE.equals(
                        tipoDocumentoFinanceiro.getAcao()) && notaFiscal.isNotaSaida() && notaFiscal.getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA)
                        || (TipoAcaoFinanceiro.ADIANTAMENTO_FORNECEDOR.equals(
                        tipoDocumentoFinanceiro.getAcao()) && notaFiscal.isNotaEntrada()))) {
            List<FinanceiroDado> listaDocumentosFinanceiros = buscaPorIdOrigemIdEntidade(
                    2, notaFiscal.getId(), notaFiscal.getIdEntidade());

            verificaDocumentoAdiantamento(sessao,
                    notaFiscal.getIdEntidade(), 2, notaFiscal.getId(),
                    listaDocumentosFinanceiros, null, notaFiscal.isNotaSaida());
        }

    }

}
