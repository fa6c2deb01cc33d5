package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoDadosFinanceiroFaturamento;
import br.telnerio.commons.domain.pojo.OrdemServicoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoFaturar;
import unico.importacao.TabelaOrdemServicoFaturarPos;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {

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

    private BigDecimal somaValoresAVistaOSFaturar(TabelaOrdemServicoFaturar faturar) {
        return this.consisteBigDecimal(faturar.getValorDinheiro())
                .add(this.consisteBigDecimal(faturar.getValorCheque())).add(this.consisteBigDecimal(faturar.getValorCarteiraDigital()))
                .add(this.consisteBigDecimal(faturar.getValorDeposito())).add(this.consisteBigDecimal(faturar.getValorPix()))
                .add(this.consisteBigDecimal(faturar.getValorDevolucao())).add(this.consisteBigDecimal(faturar.getValorPosAVista()))
                .add(this.consisteBigDecimal(faturar.getValorOutros()));
    }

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
