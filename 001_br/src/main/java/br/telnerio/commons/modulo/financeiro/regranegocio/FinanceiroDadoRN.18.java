package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.financeiro.dao.FinanceiroDadoDAO;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public void atualizaComissaoQuitacaoDocumentos(Sessao s, NotaFiscal nota, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
        FinanceiroDadoRN rn = this;
        // Regras para quitação:
        // O valor total de comissão de quitação encontrado é dividido entre os financeiros proporcionalmente ao seu valor.

        HashMap<String, Object> map = ComissaoVendedorRN.getInstance().buscarValorComissaoQuitacaoNota(s, nota, cacheLocal);

        BigDecimal valorComissao = (BigDecimal) map.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        BigDecimal percentualComissaoQuitacao = (BigDecimal) map.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        BigDecimal valorComissao2 = (BigDecimal) map.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        BigDecimal percentualComissaoQuitacao2 = (BigDecimal) map.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        
        List<FinanceiroDado> listaDocumentos  = rn.buscarListaPorIdOrigemTipoOrigem(2, nota.getId());
        List<FinanceiroDado> listaDocumentosComissao  = new ArrayList<>(listaDocumentos);
        List<NotaFiscalDocumentoFinanceiro> listaFinanceiros = NotaFiscalDocumentoFinanceiroRN.getInstance().buscarListaPorIdNotaFiscal(nota.getId());

        // Considera apenas os documentos cuja autorização POS corresponde a um financeiro da nota
        // a prazo ou sem tipo de pagamento POS
        if (!Util.listNullOrEmpty(listaFinanceiros) && !Util.listNullOrEmpty(listaDocumentos)) {
            List<NotaFiscalDocumentoFinanceiro> listaFinanceirosFiltrados = new ArrayList<>();
            for (NotaFiscalDocumentoFinanceiro documentoFinanceiro : listaFinanceiros) {
                if (documentoFinanceiro.getTipoPagamentoPOS() == null || TipoPagamentoPOS.APRAZO.getId().equals(documentoFinanceiro.getTipoPagamentoPOS().getId())) {
                    listaFinanceirosFiltrados.add(documentoFinanceiro);
                }
            }
            for (FinanceiroDado f : listaDocumentos) {
                if (listaFinanceirosFiltrados.stream().noneMatch(fi -> fi.getAutorizacaoPOS().equals(Util.subString(f.getDocumento(), 1, fi.getAutorizacaoPOS().length())))) {
                    listaDocumentosComissao.remove(f);
                }
            }
        }
        rn.atualizaComissaoQuitacaoDocumentos(s, listaDocumentosComissao, nota.getIdRepresentante(), nota.getIdRepresentante2(), percentualComissaoQuitacao, percentualComissaoQuitacao2, valorComissao, valorComissao2);
    }

    public void atualizaComissaoQuitacaoDocumentos(Sessao s, Operacao operacao, CacheLocal cacheLocal) throws UnicoMensagemUsuarioException {
        FinanceiroDadoRN rn = this;

        HashMap<String, Object> map = ComissaoVendedorRN.getInstance().buscarValorComissaoQuitacaoOperacao(s, operacao.getId(), cacheLocal);

        Long idRepresentante = (Long) map.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        BigDecimal valorComissao = (BigDecimal) map.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        BigDecimal percentualComissaoQuitacao = (BigDecimal) map.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        Long idRepresentante2 = (Long) map.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
        BigDecimal valorComissao2 = (BigDecimal) map.get(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
        BigDecimal percentualComissaoQuitacao2 = (BigDecimal) map.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

        if (Util.longNullOuZero(idRepresentante) || Util.longNullOuZero(idRepresentante2)) {
            Map<String, Long> ids = ItemRN.getInstance().buscarIdsVendedoresPorOperacao(operacao.getId());
            idRepresentante = ids.getOrDefault(ValoresCbsIPM.IiIIiiiiiiIiiI(""), null);
            idRepresentante2 = ids.getOrDefault(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), null);
        }
        
        List<FinanceiroDado> listaDocumentos = rn.buscarListaPorIdOrigemTipoOrigem(1, operacao.getId());
        rn.atualizaComissaoQuitacaoDocumentos(s, listaDocumentos, idRepresentante, idRepresentante2, percentualComissaoQuitacao, percentualComissaoQuitacao2, valorComissao, valorComissao2);
    }

    private void atualizaComissaoQuitacaoDocumentos(Sessao s, List<FinanceiroDado> listaDocumentos, Long idRepresentante, Long idRepresentante2, BigDecimal percentualComissaoQuitacao, BigDecimal percentualComissaoQuitacao2, BigDecimal valorComissao, BigDecimal valorComissao2) throws UnicoMensagemUsuarioException {
        FinanceiroDadoRN rn = this;
        if (!Util.listNullOrEmpty(listaDocumentos)) {
            BigDecimal somaSaldos = BigDecimal.ZERO;
            for (FinanceiroDado f : listaDocumentos) {
                somaSaldos = somaSaldos.add(f.getValor());
            }
            int i = 0;
            BigDecimal acumuladorComissao = BigDecimal.ZERO;
            BigDecimal acumuladorComissao2 = BigDecimal.ZERO;
            if (!Util.bigDecimalNullOrZero(somaSaldos)) {
                for (FinanceiroDado f : listaDocumentos) {
                    i++;
                    if (!Util.longNullOuZero(idRepresentante)) {
                        BigDecimal valorComissaoJaGerada = ComissaoVendedorRN.getInstance().buscarValorComissaoJaGeradaPorDocumento(f.getId(), idRepresentante);
                        if (valorComissaoJaGerada == null) {
                            valorComissaoJaGerada = BigDecimal.ZERO;
                        }
                        BigDecimal nVal = BigDecimal.ZERO;
                        if (i == listaDocumentos.size()) {
                            nVal = valorComissao.subtract(acumuladorComissao);
                        } else {
                            nVal = valorComissao.multiply(f.getValor().divide(somaSaldos, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
                            acumuladorComissao = acumuladorComissao.add(nVal);
                        }
                        f.setIdRepresentante(idRepresentante);
                        f.setPercentualComissaoQuitacao(percentualComissaoQuitacao);
                        f.setValorOriginalComissao(nVal);
                        f.setSaldoComissao(nVal.subtract(valorComissaoJaGerada).max(BigDecimal.ZERO));
                    }
                    f.setVerificaFinanceiroCliente(false);
                    if (!Util.longNullOuZero(idRepresentante2)) {
                        BigDecimal valorComissaoJaGerada = ComissaoVendedorRN.getInstance().buscarValorComissaoJaGeradaPorDocumento(f.getId(), idRepresentante2);
                        if (valorComissaoJaGerada == null) {
                            valorComissaoJaGerada = BigDecimal.ZERO;
                        }
                        BigDecimal nVal = BigDecimal.ZERO;
                        if (i == listaDocumentos.size()) {
                            nVal = valorComissao2.subtract(acumuladorComissao2);
                        } else {
                            nVal = valorComissao2.multiply(f.getValor().divide(somaSaldos, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
                            acumuladorComissao2 = acumuladorComissao2.add(nVal);
                        }
                        f.setIdRepresentante2(idRepresentante2);
                        f.setPercentualComissaoQuitacao2(percentualComissaoQuitacao2);
                        f.setValorOriginalComissao2(nVal);
                        f.setSaldoComissao2(nVal.subtract(valorComissaoJaGerada).max(BigDecimal.ZERO));
                    }
                    rn.alterar(f, s);
                }
            }
        }
    }

    public List<FinanceiroDado> buscaDocumentosDesconto(List<Long> documentos) {
        return getDao().buscaDocumentosDesconto(documentos);
    }

    @Override
    public FinanceiroDadoDAO getDao() {
        return (FinanceiroDadoDAO) super.getDao();
    }

    public List<FinanceiroDado> buscaDocumentosAbertos(Long idCliente, String tipo, Long idFilial) {
        return this.getDao().buscaDocumentosAbertos(idCliente, tipo, idFilial);
    }

    public FinanceiroDado getDevolucao(Long id, String tipo) {
        FinanceiroDadoRN rn = this;
        Long idDevolucao = rn.getDao().getIdDevolucao(id, tipo);

        if (idDevolucao != null) {
            return rn.buscarPorId(idDevolucao);
        }

        return null;
    }

    private void atualizaEncargosFinanceiros(List<FinanceiroDado> listaSaldos, LocalDate dataBase, BigDecimal saldoRecebimento, BigDecimal valorJuros, BigDecimal valorMulta, BigDecimal valorDesconto) {
        FinanceiroDadoRN rn = this;
        Map<Long, ParametroCalculoEncargo> mapParametroCalculoEncargoPorFilial = getInstance().getParametrosCalculoEncargo();
        Map<String, ParametroCalculoEncargo> mapParametroCalculoEncargoPorTipoDocumento = TipoDocumentoFinanceiroCommonRN.getInstance().getParametrosCalculoEncargoPorTipoDocumento();
        Map<Long, ParametroCalculoEncargo> mapParametroCalculoEncargoPorContaCorrente = ContaCorrenteRN.getInstance().getParametrosCalculoEncargoPorContaCorrente();
        BigDecimal juros = BigDecimal.ZERO;
        BigDecimal multa = BigDecimal.ZERO;
        BigDecimal desconto = BigDecimal.ZERO;
        if (!Util.listNullOrEmpty(listaSaldos) && listaSaldos.stream().filter(f -> f.getTipo().equals(TipoFinanceiro.RECEBER.getId())).limit(1).count() > 0) {
            for (FinanceiroDado i : listaSaldos) {
                ParametroCalculoEncargo parameters = null;
                if (!Util.longNullOuZero(i.getIdContaGeraBoleto())) {
                    parameters = mapParametroCalculoEncargoPorContaCorrente.get(i.getIdContaGeraBoleto());
                }
                if (parameters == null) {
                    parameters = mapParametroCalculoEncargoPorTipoDocumento.get(i.getTipoDocumento().getId());
                    if (parameters == null) {
                        parameters = mapParametroCalculoEncargoPorFilial.get(i.getIdFilial());
                    }
                }
                if (i.getTipo().equals(TipoFinanceiro.RECEBER.getId())) {
                    BigDecimal saldo = i.getSaldo();
                    LocalDate dataVencimentoCalculos = i.getVencimentoCalculoEncargos() != null ? i.getVencimentoCalculoEncargos() : i.getVencimento();
                    EncargoFinanceiro encargos = rn.calcularEncargosFinanceiros(dataBase, saldo, dataVencimentoCalculos, parameters, i.getVencimentoCalculoEncargos() != null && i.getVencimentoCalculoEncargos().compareTo(i.getVencimento()) != 0 ? true : false);
                    if (encargos != null) {
                        juros = juros.add(encargos.getValorJuros());
                        multa = multa.add(encargos.getValorMulta());
                        desconto = desconto.add(encargos.getDesconto());
                    }
                }
            }
        }
        if (valorJuros.compareTo(juros) != 0) {
            rn.rateiaValoresEncargos(ValoresCbsIPM.IiIIiiiiiiIiiI(""), listaSaldos, saldoRecebimento, valorJuros, juros);
        }
        if (valorMulta.compareTo(multa) != 0) {
            rn.rateiaValoresEncargos(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), listaSaldos, saldoRecebimento, valorMulta, multa);
        }
        if (valorDesconto.compareTo(desconto) != 0) {
            rn.rateiaValoresEncargos(ValoresCbsIPM.IiIIiiiiiiIiiI(""), listaSaldos, saldoRecebimento, valorDesconto, desconto);
        }
    }

    private void rateiaValoresEncargos(String campo, List<FinanceiroDado> listaSaldos, BigDecimal saldoRecebimento, BigDecimal valorEncargo, BigDecimal encargoCalculado) {
        FinanceiroDadoRN rn = this;
        if (valorEncargo.compareTo(BigDecimal.ZERO) == 0) {
            for (FinanceiroDado i : listaSaldos) {
                BeanUtil.set(i, campo, BigDecimal.ZERO);
            }
        } else {
            boolean usarSaldo = encargoCalculado.compareTo(BigDecimal.ZERO) == 0;
            BigDecimal acumuladorEncargos = BigDecimal.ZERO;
            int i = 0;
            for (FinanceiroDado e : listaSaldos) {
                i++;
                BigDecimal parte = BigDecimal.ZERO;
                if (i == listaSaldos.size()) {
                    parte = valorEncargo.subtract(acumuladorEncargos);
                } else {
                    BigDecimal parteCalculada;
                    if (usarSaldo) {
                        parteCalculada = e.getSaldo().divide(saldoRecebimento, 10, RoundingMode.HALF_EVEN);
                    } else {
                        parteCalculada = ((BigDecimal) BeanUtil.get(e, campo)).divide(encargoCalculado, 10, RoundingMode.HALF_EVEN);
                    }
                    parte = valorEncargo.multiply(parteCalculada).setScale(2, RoundingMode.HALF_EVEN);
                }
                acumuladorEncargos = acumuladorEncargos.add(parte);
                BeanUtil.set(e, campo, parte);
            }
        }
    }

}
