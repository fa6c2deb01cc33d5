package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraAdmCartaoTaxa;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraAdmCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    /**
     * Rotina para baixar os documentos recebidos
     *
     * @param sessao
     * @param financeiroDadoLista
     * @param pagamentos
     * @param valorJuros
     * @param valorMulta
     * @param valorDesconto
     * @param dataPagamento
     * @param dataBaixa
     * @param observacao
     * @param idContaEmissaoBoleto
     * @param baixaComBoleto
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    public List<EventoFinanceiro> efetuarBaixaDocumentosFinanceiro(Sessao sessao, TipoFinanceiro tipoFinanceiro,
                                                                   List<FinanceiroDado> financeiroDadoLista,
                                                                   List<PagamentoFinanceiro> pagamentos,
                                                                   BigDecimal valorJuros,
                                                                   BigDecimal valorMulta, BigDecimal valorDesconto,
                                                                   LocalDate dataPagamento,
                                                                   LocalDate dataBaixa,
                                                                   String observacao, String mensagem,
                                                                   Long idContaEmissaoBoleto,
                                                                   boolean baixaComBoleto, Usuario usuarioLogado,
                                                                   Long idHierarquiaPlanoContas,
                                                                   Long idHierarquiaPlanoContas2,
                                                                   Long idHierarquiaPlanoContas3,
                                                                   TipoRateioCentroCusto tipoRateio1,
                                                                   List<CentroCustoRateio> centroCustoRateio,
                                                                   TipoRateioCentroCusto tipoRateio2,
                                                                   List<CentroCustoRateio> centroCustoRateio2,
                                                                   TipoRateioCentroCusto tipoRateio3,
                                                                   List<CentroCustoRateio> centroCustoRateio3,
                                                                   int modoTaxas, Long idEmpresaFinanceiroDocumento) throws UnicoMensagemUsuarioException {
        List<EventoFinanceiro> eventosFinanceiros = new ArrayList<>();
        List<FinanceiroDado> financeiroDadoLista2 = new ArrayList<>();
        // Altera encargos financeiros referente os dados que serão baixados
        Map<Long, ParametroCalculoEncargo> mapParamEncFilial = getInstance().getParametrosCalculoEncargo();
        Map<Long, ParametroCalculoEncargo> mapParamEncTipoDoc = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        Map<Long, ParametroCalculoEncargo> mapParamEncContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
        for (FinanceiroDado financeiroDado : financeiroDadoLista) {
            FinanceiroDado fin = FinanceiroDadoRN.getInstance().buscarPorId(financeiroDado.getId());
            if (fin == null) {
                throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("") +
                        financeiroDado.getDocumento() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            }
            if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
                ParametroCalculoEncargo parametroCalculoEncargo = null;

                if (!Util.longNullOuZero(financeiroDado.getIdContaGeraBoleto())) {
                    parametroCalculoEncargo = mapParamEncContaCorrente.get(financeiroDado.getIdContaGeraBoleto());
                }

                if (parametroCalculoEncargo == null) {
                    parametroCalculoEncargo = mapParamEncTipoDoc.get(financeiroDado.getTipoDocumento().getId());
                    if (parametroCalculoEncargo == null) {
                        parametroCalculoEncargo = mapParamEncFilial.get(financeiroDado.getIdFilial());
                    }
                }

                EncargoFinanceiro encargoFinanceiro = getInstance().calcularEncargosFinanceiros(dataPagamento, fin.getSaldo(), fin.getVencimentoCalculoEncargos() != null ? fin.getVencimentoCalculoEncargos() : fin.getVencimento(), parametroCalculoEncargo,
                        fin.getVencimentoCalculoEncargos() != null && fin.getVencimentoCalculoEncargos().compareTo(fin.getVencimento()) != 0);
                if (encargoFinanceiro != null) {
                    fin.setJuros(encargoFinanceiro.getValorJuros());
                    fin.setMulta(encargoFinanceiro.getValorMulta());
                    fin.setDesconto(encargoFinanceiro.getDesconto());
                }
            }
            fin.setIdUsuarioBaixa(sessao.getIdUsuario());

            financeiroDadoLista2.add(fin);
        }

        if (pagamentos.isEmpty()) {
            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        }

        if (TipoFinanceiro.RECEBER.equals(tipoFinanceiro)) {
            List<PagamentoFinanceiro> listaPagPopularParcelas = pagamentos.stream()
                    .filter(pagamento -> !Util.longNullOuZero(pagamento.getIdAdministradora()))
                    .collect(Collectors.toList());
            for (PagamentoFinanceiro pagFin : listaPagPopularParcelas) {
                AdministradoraCartao administradora = AdministradoraCartaoRN.getInstance().buscarPorId(pagFin.getIdAdministradora());
                BandeiraCartao bandeira = BandeiraCartaoRN.getInstance().buscarPorId(pagFin.getIdBandeira());
                int parcelas = pagFin.getNumeroRepeticoes().intValue() > 0 ? pagFin.getNumeroRepeticoes().intValue() : 1;
                String taxaCredito = "";
                String taxaDebito = "";
                List<BandeiraAdmCartaoTaxa> listaTaxasRelacionaBandeira = null;

                if (administradora != null && bandeira != null) {
                    RelacionaBandeira relacionaBandeira = RelacionaBandeiraRN.getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(
                            administradora.getId(), bandeira.getId());
                    if (relacionaBandeira != null) {
                        listaTaxasRelacionaBandeira = BandeiraAdmCartaoTaxaRN.getInstance()
                                .getPorIdRelacionamento(relacionaBandeira.getId());
                    }

                    if (!Util.listNullOrEmpty(listaTaxasRelacionaBandeira)) {
                        BandeiraAdmCartaoTaxa taxaCartao = listaTaxasRelacionaBandeira.stream()
                                .filter(taxaAdm -> taxaAdm.getNumeroParcelas() == parcelas)
                                .findFirst().orElse(null);

                        if (taxaCartao != null) {
                            taxaCredito = taxaCartao.getTaxaCredito().toString();
                            taxaDebito = taxaCartao.getTaxaDebito().toString();
                        }
                    }
                }

                if (Util.listNullOrEmpty(listaTaxasRelacionaBandeira) && administradora != null) {
                    List<AdministradoraCartaoTaxa> taxasAdministradora = AdministradoraCartaoTaxaRN.getInstance().buscarListaPorAdministradora(administradora.getId());
                    if (taxasAdministradora != null) {
                        AdministradoraCartaoTaxa taxaCartao = taxasAdministradora.stream()
                                .filter(taxaAdm -> (taxaAdm.getNumeroParcelas() == parcelas))
                                .findFirst().orElse(null);
                        if (taxaCartao != null) {
                            taxaCredito = taxaCartao.getTaxaCredito().toString();
                            taxaDebito = taxaCartao.getTaxaDebito().toString();
                        }
                    }
                }

                TipoDocumentoFinanceiro tipo = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(pagFin.getIdFormaPagamento());
                String administradoraNome = administradora == null ? ValoresCbsIPM.IiIIiiiiiiIiiI("") : administradora.getNome();
                if (TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO.equals(tipo.getAcao()) || TipoAcaoFinanceiro.PAGAR_CARTAO_CREDITO.equals(tipo.getAcao())) {
                    mensagem += PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + administradoraNome + ValoresCbsIPM.IiIIiiiiiiIiiI("") + pagFin.getDocumento() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + taxaCredito + ValoresCbsIPM.IiIIiiiiiiIiiI("");
                } else if (TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO.equals(tipo.getAcao()) || TipoAcaoFinanceiro.PAGAR_CARTAO_DEBITO.equals(tipo.getAcao())) {
                    mensagem += PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + administradoraNome + ValoresCbsIPM.IiIIiiiiiiIiiI("") + pagFin.getDocumento() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + taxaDebito + ValoresCbsIPM.IiIIiiiiiiIiiI("");
                }
            }
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS)) {
            if (idHierarquiaPlanoContas != null) {
                HierarquiaPlanoContas hp = HierarquiaPlanoContasRN.getInstance().buscarPorId(idHierarquiaPlanoContas);
                if (hp == null && !Util.bigDecimalNullOrZero(valorMulta)) {
                    throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                }
            }

            if (idHierarquiaPlanoContas2 != null) {
                HierarquiaPlanoContas hp = HierarquiaPlanoContasRN.getInstance().buscarPorId(idHierarquiaPlanoContas2);
                if (hp == null && !Util.bigDecimalNullOrZero(valorDesconto)) {
                    throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                }
            }

            if (idHierarquiaPlanoContas3 != null) {
                HierarquiaPlanoContas hp = HierarquiaPlanoContasRN.getInstance().buscarPorId(idHierarquiaPlanoContas3);
                if (hp == null && !Util.bigDecimalNullOrZero(valorJuros)) {
                    throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                }
            }
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MANIPULAR_DATAS_ENTRADA_BAIXA_FINANCEIRO)) {
            if (dataBaixa.compareTo(DataHoraFactory.getData()) > 0) {
                throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            } else {
                for (FinanceiroDado finDado : financeiroDadoLista2) {
                    if (EventoFinanceiroRN.getInstance().isDocumentoPossuiEventoComDataMaior(finDado.getId(), dataBaixa)) {
                        throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("") + finDado.getDocumento() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    }
                }

                // Propriedade 450: dias retroativos permitidos para a data de baixa
                int diasRetroativos = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 450);
                if (diasRetroativos < Util.getDiferencaEmDias(dataBaixa, DataHoraFactory.getData())) {
                    throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                }
                for (PagamentoFinanceiro pagamento : pagamentos) {
                    if (isValidaDataBaixaEmissao(pagamento.getIdFormaPagamento())) {
                        if (pagamento.getEmissao() != null && pagamento.getEmissao().compareTo(dataBaixa) > 0) {
                            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        }
                    }
                    if (pagamento.getEmissao() != null && pagamento.getVencimento() != null) {
                        if (pagamento.getEmissao().compareTo(pagamento.getVencimento()) > 0) {
                            throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        }
                    }
                }
            }
        }

        eventosFinanceiros.addAll(getInstance().baixarDocumentosFinanceiroPorFilialEntidade(sessao, tipoFinanceiro,
                financeiroDadoLista2,
                pagamentos, valorJuros, valorMulta, valorDesconto, dataPagamento,
                dataBaixa, observacao, mensagem,
                baixaComBoleto ? idContaEmissaoBoleto : null, baixaComBoleto, usuarioLogado, idHierarquiaPlanoContas,
                idHierarquiaPlanoContas2, idHierarquiaPlanoContas3,
                tipoRateio1, centroCustoRateio, tipoRateio2, centroCustoRateio2,
                tipoRateio3, centroCustoRateio3, modoTaxas, idEmpresaFinanceiroDocumento
        ));
        return eventosFinanceiros;
    }
}
