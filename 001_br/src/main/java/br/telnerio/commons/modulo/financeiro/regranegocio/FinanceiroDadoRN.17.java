package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.StatusExclusaoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;
import java.util.List;

import static br.telnerio.commons.domain.pojo.StatusExclusaoEventoFinanceiro.TipoMensagem.NEGACAO;
import static br.telnerio.commons.domain.pojo.StatusExclusaoEventoFinanceiro.TipoMensagem.NENHUMA;
import static br.telnerio.commons.domain.pojo.StatusExclusaoEventoFinanceiro.TipoMensagem.QUESTIONAMENTO;

/**
 * Business rules for financial records: checks that decide whether financial
 * records can be deleted or reversed, and the discount validation.
 */
public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public void validaDesconto(Sessao sessao, BigDecimal desconto, BigDecimal subtotal, List<PagamentoFinanceiro> pagamentos) throws UnicoMensagemUsuarioException {
        if (sessao.getUsuario().getPercentualDescontoRecebimento().compareTo(Util.percentual(desconto, subtotal)) < 0) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        }
        if (Util.listNullOrEmpty(pagamentos) && desconto.compareTo(subtotal) >= 0) {
            throw new UnicoMensagemUsuarioException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        }
    }

    public FinanceiroDado buscarPorIdOrigemTipoOrirem(Long id, int origem) {
        return getDao().buscarPorIdOrigemTipoOrigem(id, origem);
    }

    public FinanceiroDado buscarPorNumeroDocumento(String codigo, Long idFilial, Long idCliente) {
        return getDao().buscarPorNumeroDocumento(codigo, idFilial, idCliente);
    }

    public FinanceiroDado buscarCRPorNumeroDocumentoFilial(String numeroDocumento) {
        return getDao().buscarCRPorNumeroDocumentoFilial(numeroDocumento);
    }

    public StatusExclusaoEventoFinanceiro verificaSePodeExcluir(Sessao sessao, FinanceiroDado financeiroDado, boolean estornar) throws UnicoMensagemUsuarioException {

        String mensagemNegacao = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento() + ValoresCbsIPM.IiIIiiiiiiIiiI("");
        String mensagemEstorno = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento() + ValoresCbsIPM.IiIIiiiiiiIiiI("");
        String mensagemDesconto = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento() + ValoresCbsIPM.IiIIiiiiiiIiiI("");
        String codigoNotaFiscal = "";

        StatusExclusaoEventoFinanceiro status = new StatusExclusaoEventoFinanceiro();

        if (DescontoDocumentoFinanceiroItemRN.getInstance().isDocumentoExisteEmDescontoNaoEfetivado(null, financeiroDado.getId(), false)) {
            status.setMensagem(mensagemDesconto + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            status.setTipoMensagem(NEGACAO);
        } else {

            EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(financeiroDado.getEvento());

            if (evento != null) {

                NotaFiscal nfiscal = NotaFiscalRN.getInstance().buscarPorId(evento.getIdOrigem());
                if (nfiscal != null) {
                    codigoNotaFiscal = nfiscal.getNumeroNotaFiscal();
                }
                switch (evento.getTipoOrigem()) {
                    case -9:
                    case -8:
                        if (!permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                            status.setMensagem(mensagemNegacao + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + codigoNotaFiscal + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                            status.setTipoMensagem(NEGACAO);
                        } else if (permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                            status.setMensagem(mensagemNegacao + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + codigoNotaFiscal + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                            status.setTipoMensagem(QUESTIONAMENTO);
                        }
                        break;
                    case 1:
                        Operacao operacao = OperacaoRN.getInstance().buscarPorId(evento.getIdOrigem());
                        if (operacao != null) {
                            if (!permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                                status.setMensagem(mensagemNegacao + ValoresCbsIPM.IiIIiiiiiiIiiI("") + operacao.getCoo() + "" + operacao.getPdv() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                                status.setTipoMensagem(NEGACAO);
                            } else {
                                if (permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                                    status.setMensagem(mensagemNegacao + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + operacao.getCoo() + "" + operacao.getPdv() + ValoresCbsIPM.IiIIiiiiiiIiiI("") + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                                    status.setTipoMensagem(QUESTIONAMENTO);
                                }
                            }
                        } else {
                            status.setMensagem(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                            status.setTipoMensagem(QUESTIONAMENTO);
                        }
                        break;
                    case 2:
                        if (!permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                            status.setMensagem(mensagemNegacao + ValoresCbsIPM.IiIIiiiiiiIiiI("") + codigoNotaFiscal + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                            status.setTipoMensagem(NEGACAO);
                        } else {
                            if (permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                                status.setMensagem(mensagemNegacao + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + codigoNotaFiscal + ValoresCbsIPM.IiIIiiiiiiIiiI("") + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                                status.setTipoMensagem(QUESTIONAMENTO);
                            }
                        }
                        break;
                    case 32:
                        Pedido pedido = PedidoRN.getInstance().buscarPorTransacaoFinanceira(financeiroDado.getIdOrigem());
                        if (pedido != null) {
                            status.setMensagem(ValoresCbsIPM.IiIIiiiiiiIiiI("") + pedido.getCodigo() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + ValoresCbsIPM.IiIIiiiiiiIiiI(""));
                            status.setTipoMensagem(NEGACAO);
                            break;
                        }
                        // without a linked order it is treated like any other origin
                    default:
                        status.setTipoMensagem(NENHUMA);
                        break;
                    case 49:
                        status.setMensagem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        status.setTipoMensagem(NEGACAO);
                        break;
                }

                if (financeiroDado.isRemessaGerada()) {
                    status.setMensagem(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento() + ValoresCbsIPM.IiIIiiiiiiIiiI("") + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    status.setTipoMensagem(NEGACAO);
                }

                if (estornar) {
                    EventoFinanceiroRN eventoFinanceiroRN = EventoFinanceiroRN.getInstance();
                    boolean deveVerificarBaixa = evento.getOrigem() == 32;
                    if (!eventoFinanceiroRN.podeEstornarDocumento(evento, deveVerificarBaixa, sessao)) {
                        for (FinanceiroDado ff : evento.getListaDestinos()) {
                            validaGeraStatusEstornoFinanceiroDado(ff, status, sessao, mensagemEstorno, financeiroDado.getDocumento());
                            if (NEGACAO.equals(status.getTipoMensagem())) {
                                break;
                            }
                        }
                    }
                } else {
                    EventoFinanceiroRN eventoFinanceiroRN = EventoFinanceiroRN.getInstance();
                    if (!eventoFinanceiroRN.verificaFinanceiroDadoPodeEstornar(sessao, financeiroDado, evento.getOrigem() == 32)) {
                        validaGeraStatusEstornoFinanceiroDado(financeiroDado, status, sessao, mensagemEstorno, financeiroDado.getDocumento());
                    }
                }

                StringBuilder mensagemBaixa = new StringBuilder();
                for (FinanceiroDado f : evento.getListaDocumentos()) {
                    mensagemBaixa.append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(f.getDocumento()).append(
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(f.getEmissao(), ""))
                            .append(ValoresCbsIPM.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(f.getVencimento(), ""))
                            .append(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")).append(Util.formataNumero(f.getValor(), ""))
                            .append("\n");
                }
                if (!Util.stringNullOrEmpty(mensagemBaixa.toString())) {
                    throw new UnicoMensagemUsuarioException(ValoresCbsIPM.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), mensagemBaixa.toString());
                }
            } else {
                status.setMensagem(ValoresCbsIPM.IiIIiiiiiiIiiI("") + financeiroDado.getDocumento() + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                status.setTipoMensagem(QUESTIONAMENTO);
            }

        }

        return status;
    }

    private boolean permiteExcluirDocumentosComOrigemNaoManual(Sessao sessao) {
        // property 103 of the branch
        return PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 103);
    }

    private void validaGeraStatusEstornoFinanceiroDado(FinanceiroDado financeiroVerificado, StatusExclusaoEventoFinanceiro status,
                                                       Sessao sessao, String mensagemNegacao, String documento) {
        if (!getInstance().existeLancamento(financeiroVerificado)) {
            if (!permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                status.setMensagem(mensagemNegacao);
                status.setTipoMensagem(NEGACAO);
            } else if (permiteExcluirDocumentosComOrigemNaoManual(sessao)) {
                status.setTipoMensagem(NENHUMA);
            }
        } else {
            status.setMensagem(ValoresCbsIPM.IiIIiiiiiiIiiI("") + documento + PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
            status.setTipoMensagem(NEGACAO);
        }
    }
}
