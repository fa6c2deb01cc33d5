package br.telnerio.commons.modulo.financeiro.regranegocio;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.enums.AcaoRetornoCobrancaEscritural;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartaoTaxa;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.conhecimento.regranegocio.ConhecimentoEntradaNotaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FinanceiroDadoRN extends FinanceiroDadoCommonRN {

    public void geraFinanceiroTransacaoFinanceira(Sessao sessao, Long idFilial, TransacaoFinanceira transacaoFinanceira,
            	Long idContaGeraBoleto, Long idAdministradora, int parcelas, boolean agrupado) throws UnicoMensagemUsuarioException {
        TransacaoFinanceira transacao = transacaoFinanceira;

        AdministradoraCartao administradora = buscaAdministradoraParaTransacaoFinanceira(idAdministradora);

        IntermediadorMarketplace intermediador = IntermediadorMarketplaceRN.getInstance().buscarPorId(transacao.getIdIntermediadorMarketplace());

        LocalDate hoje = DataHoraFactory.getData();

        EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(DataHoraFactory.getDataHora(), hoje,
                		"", 32, transacao.getValor(), administradora.getIdEntidade(),
                		"", transacao.getId(), sessao.getIdUsuario(),
                		PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                        TipoEventoFinanceiro.CADASTRO.getId());
        eventoFinanceiro.setIdFilial(sessao.getIdFilial());

        // boleto agrupado usa um tipo de documento próprio
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro;
        if (transacao.getMeioPagamento().equals(
                        TransacaoFinanceiraMeioPagamento.BOLETO) && agrupado) {
            tipoDocumentoFinanceiro =
                            TipoDocumentoFinanceiroRN.getInstance().buscarPorId(-18L);
        } else {
            tipoDocumentoFinanceiro =
                            TipoDocumentoFinanceiroRN.getInstance().buscarPorId(-16L);
        }

        if (tipoDocumentoFinanceiro != null) {
            String documento = intermediador.getParceiroIntegracao()
                            .getPrefixoDocFinanceiro()
                            + "" + transacao.getIdentificador();

            FinanceiroDado financeiroDado = new FinanceiroDado();
            financeiroDado.setDocumento(documento);
            financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO
                            .getId());
            financeiroDado.setParcela(-(-1));
            financeiroDado.setIdOrigem(transacao.getId());
            financeiroDado.setIdFilial(idFilial);
            financeiroDado.setIdEntidade(administradora
                            .getIdEntidade());
            financeiroDado.setTipo(ValoresCbsIPM.IiIIiiiiiiIiiI(""));
            financeiroDado.setTipoOrigem(32);
            financeiroDado.setTipoDocumento(tipoDocumentoFinanceiro);
            financeiroDado.setEmissao(hoje);
            financeiroDado.setEntrada(hoje);
            financeiroDado.setRegistro(DataHoraFactory.getDataHora());
            financeiroDado.setVencimento(hoje);
            financeiroDado.setVencimentoOriginal(hoje);
            financeiroDado.setValor(transacao.getValor());
            financeiroDado.setSaldo(transacao.getValor());
            financeiroDado.setVerificaFinanceiroCliente(false);
            if (agrupado) {
                financeiroDado.setNossoNumero(transacao.getIdentificador());
            }
            financeiroDado.setIdUsuario(sessao.getIdUsuario());
            financeiroDado.setAcaoProcessamentoRetorno(
                            AcaoRetornoCobrancaEscritural.LIQUIDAR.getDescricao());
            financeiroDado.setIdContaGeraBoleto(idContaGeraBoleto);
            financeiroDado.setHistorico(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

            int prazo = 0;

            if (transacao.getMeioPagamento().equals(TransacaoFinanceiraMeioPagamento.CARTAO_CREDITO)
                            || transacao.getMeioPagamento().equals(TransacaoFinanceiraMeioPagamento.CARTAO_DEBITO)) {
                financeiroDado.setIdAdministradora(administradora.getId());
                if (transacao.getMeioPagamento().equals(TransacaoFinanceiraMeioPagamento.CARTAO_CREDITO)) {
                    prazo = transacao.isParcelado() ? administradora.getPrazoVencimentoCredParc() : administradora.getPrazoVencimentoCredito();
                } else if (transacao.getMeioPagamento().equals(TransacaoFinanceiraMeioPagamento.CARTAO_DEBITO)) {
                    prazo = administradora.getPrazoVencimentoDebito();
                }

                // taxa da administradora conforme o número de parcelas
                if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 366)) {
                    int parcelasTaxa = Util.intNullOuZero(parcelas) ? 0 : parcelas;
                    BigDecimal taxa = BigDecimal.ZERO;
                    List<AdministradoraCartaoTaxa> taxas = administradora.getTaxas() == null ? new ArrayList<>() : administradora.getTaxas();
                    if (transacao.getMeioPagamento().equals(TransacaoFinanceiraMeioPagamento.CARTAO_CREDITO)) {
                        taxa = taxas.stream()
                            .filter(t -> parcelasTaxa == t.getNumeroParcelas() )
                            .map(AdministradoraCartaoTaxa::getTaxaCredito)
                            .findFirst()
                            .orElse(BigDecimal.ZERO.stripTrailingZeros());
                    } else if (transacao.getMeioPagamento().equals(
                        TransacaoFinanceiraMeioPagamento.CARTAO_DEBITO)) {
                        taxa = taxas.stream()
                            .filter(t -> parcelasTaxa == t.getNumeroParcelas())
                            .map(AdministradoraCartaoTaxa::getTaxaDebito)
                            .findFirst()
                            .orElse(BigDecimal.ZERO.stripTrailingZeros());
                    }
                    transacao.setTaxa(taxa);
                } 
            } else {
                prazo = !Util.intNullOuZero(transacao.getPrazoVencimentoFinanceiro())
                ? transacao.getPrazoVencimentoFinanceiro().intValue()
                : 0;
            }
            transacao.setPrazoVencimentoFinanceiro(prazo);
            financeiroDado.setVencimento(DataHoraFactory.getData().plusDays(prazo));

            if (!Util.bigDecimalNullOrZero(transacao.getTaxa())) {
                financeiroDado.setTaxaCartao(Util.valorDesconto(financeiroDado.getValor(), transacao.getTaxa(), 2));
                financeiroDado.setPercentualTaxaTransacao(transacao.getTaxa());
            }

            eventoFinanceiro.addListaDestinos(financeiroDado);
        }

        transacao.setIdEventoFinanceiroCadastro(EventoFinanceiroRN.getInstance().grava(
                        eventoFinanceiro, false, sessao));
        TransacaoFinanceiraRN.getInstance().alterar(transacao, sessao);

    }

    
    public void geraPixTransacaoFinanceiraShop(Sessao sessao, TransacaoFinanceira transacao, Pedido pedido, Long idContaCorrente,
                    LocalDate hoje) throws UnicoMensagemUsuarioException {
        
        EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(DataHoraFactory.getDataHora(), hoje,
                        "", 
            		32, 
                        transacao.getValor(), 
                        pedido.getIdCliente(), "", transacao.getId(),
                        sessao.getIdUsuario(), ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                        TipoEventoFinanceiro.CADASTRO.getId());
        eventoFinanceiro.setIdFilial(sessao.getIdFilial());

        FinanceiroDado financeiroDado = new FinanceiroDado();
        financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
        financeiroDado.setParcela(-(-1));
        financeiroDado.setIdOrigem(transacao.getId());
        financeiroDado.setIdFilial(sessao.getIdFilial());
        financeiroDado.setIdEntidade(pedido.getIdCliente());
        financeiroDado.setTipo(TipoFinanceiro.RECEBER.getId());
        financeiroDado.setTipoOrigem(32);
        financeiroDado.setDocumento(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
                        + pedido.getCodigo());
        financeiroDado.setEmissao(hoje);
        financeiroDado.setEntrada(hoje);
        financeiroDado.setRegistro(DataHoraFactory.getDataHora());
        financeiroDado.setVencimento(hoje);
        financeiroDado.setValor(transacao.getValor());
        financeiroDado.setHistorico(ValoresCbsIPM.IiIIiiiiiiIiiI("")
                        + pedido.getCodigo());
        financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(
                -14L));
        // o Pix já entra quitado
        financeiroDado.setPagamento(financeiroDado.getEmissao());
        financeiroDado.setValorPago(transacao.getValor());
        financeiroDado.setIdContaCorrenteOrigemDestino(idContaCorrente);
        financeiroDado.setIdUsuario(sessao.getIdUsuario());

        eventoFinanceiro.addListaDestinos(financeiroDado);

        transacao.setIdEventoFinanceiroCadastro(EventoFinanceiroRN.getInstance().grava(
                        eventoFinanceiro, false, sessao));
        TransacaoFinanceiraRN.getInstance().alterar(transacao, sessao);
    }

    
    public void ratearValorComissaoQuitacaoNosDocumentos(List<FinanceiroDado> documentos, Long idRepresentante,
                    Long idRepresentante2, BigDecimal percentualComissaoQuitacao, BigDecimal percentualComissaoQuitacao2,
                    BigDecimal valorTotalComissao, BigDecimal valorTotalComissao2) {
        
        int indiceFinanceiroRef = 0;
        int totalDocumentoRef = 0;
        if (Util.listNullOrEmpty(documentos)
                        || (Util.bigDecimalNullOrZero(valorTotalComissao) && Util.bigDecimalNullOrZero(valorTotalComissao2))) {
            return;
        }

        // documentos à vista entram no total, mas não recebem comissão
        BigDecimal valorTotalFinanceiro = BigDecimal.ZERO;
        for (FinanceiroDado financeiro : documentos) {
            valorTotalFinanceiro = valorTotalFinanceiro.add(financeiro.getValor());
            if (financeiro.getTipoPagamentoPOS() == null
                    || !financeiro.getTipoPagamentoPOS().equals(TipoPagamentoPOS.AVISTA)) {
                totalDocumentoRef++;
            }
        }

        BigDecimal valorRateadoTotal = BigDecimal.ZERO;
        BigDecimal valorRateadoTotal2 = BigDecimal.ZERO;

        for (FinanceiroDado financeiroDado : documentos) {
            if (financeiroDado.getTipoPagamentoPOS() != null
                    && financeiroDado.getTipoPagamentoPOS().equals(TipoPagamentoPOS.AVISTA)) {
                continue;
            }

            indiceFinanceiroRef++;
            BigDecimal valorRateadoFinanceiro = BigDecimal.ZERO;
            BigDecimal valorRateadoFinanceiro2 = BigDecimal.ZERO;

            // o último documento recebe a diferença do arredondamento
            if (indiceFinanceiroRef == totalDocumentoRef) {
                valorRateadoFinanceiro = valorTotalComissao.subtract(valorRateadoTotal);
                valorRateadoFinanceiro2 = valorTotalComissao2.subtract(valorRateadoTotal2);
            } 
            else {
                if (!Util.bigDecimalNullOrZero(valorTotalFinanceiro)) {
                    BigDecimal proporcao = financeiroDado.getValor().divide(valorTotalFinanceiro, 6, RoundingMode.HALF_EVEN);
                    valorRateadoFinanceiro = valorTotalComissao.multiply(proporcao)
                            .setScale(2, RoundingMode.HALF_EVEN);
                    valorRateadoFinanceiro2 = valorTotalComissao2.multiply(proporcao)
                            .setScale(2, RoundingMode.HALF_EVEN);
                }
            }

            valorRateadoTotal = valorRateadoTotal.add(valorRateadoFinanceiro);
            valorRateadoTotal2 = valorRateadoTotal2.add(valorRateadoFinanceiro2);

            financeiroDado.setIdRepresentante(idRepresentante);
            financeiroDado.setPercentualComissaoQuitacao(percentualComissaoQuitacao);
            financeiroDado.setValorOriginalComissao(valorRateadoFinanceiro);
            financeiroDado.setSaldoComissao(valorRateadoFinanceiro);
            financeiroDado.setIdRepresentante2(idRepresentante2);
            financeiroDado.setPercentualComissaoQuitacao2(percentualComissaoQuitacao2);
            financeiroDado.setValorOriginalComissao2(valorRateadoFinanceiro2);
            financeiroDado.setSaldoComissao2(valorRateadoFinanceiro2);
        }
    }

    
    public void geraFinanceiroConhecimentoTransporte(NotaFiscal nf, Sessao sessao) throws UnicoMensagemUsuarioException {
        EventoFinanceiro eventoFinanceiro;
        FinanceiroDado financeiroDado;
        NotaFiscal conhecimentoTransporte = nf.getConhecimentoTransporte();
        if (conhecimentoTransporte != null) {
            Long idNotaFiscalConhecimento = NotaFiscalRN.getInstance().incluir(conhecimentoTransporte,
                            sessao);

            // vincula o conhecimento à nota de entrada
            ConhecimentoEntradaNota cen = ConhecimentoEntradaNotaRN.getInstance().buscarConhecimentoEntradaNota(idNotaFiscalConhecimento,
                            nf.getId());
            if (cen == null) {
                cen = new ConhecimentoEntradaNota();
                cen.setIdNotaFiscal(nf.getId());
                cen.setIdConhecimentoEntrada(idNotaFiscalConhecimento);
                ConhecimentoEntradaNotaRN.getInstance().incluir(cen, sessao);
            }

            if (conhecimentoTransporte.getVencimentoConhecimento() != null) {
                eventoFinanceiro = new EventoFinanceiro(
                		DataHoraFactory.getDataHora(), conhecimentoTransporte.getEmissao(),
                		PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                		-8, BigDecimal.ZERO, null, "",
                        idNotaFiscalConhecimento, sessao.getIdUsuario(), "",
                        TipoEventoFinanceiro.CADASTRO.getId());
                Entidade empresa = EntidadeRN.getInstance().buscarPorId(conhecimentoTransporte.getIdEntidade());
                if (empresa == null) {
                    throw new UnicoMensagemUsuarioException(
                    		ValoresCbsIPM.IiIIiiiiiiIiiI(""),
                    		PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                }
                eventoFinanceiro.setIdEntidade(empresa.getId());

                Long idCodigoContabil = null;
                if (empresa.getIdPlanoContas() != null) {
                    idCodigoContabil = empresa.getIdPlanoContas();
                }
                financeiroDado = new FinanceiroDado();
                financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
                financeiroDado.setParcela(-(-1));
                financeiroDado.setIdOrigem(conhecimentoTransporte.getId());
                financeiroDado.setIdFilial(sessao.getIdFilial());
                financeiroDado.setIdEntidade(conhecimentoTransporte.getIdEntidade());
                financeiroDado.setTipo("");
                financeiroDado.setTipoOrigem(-8);
                financeiroDado.setTipoDocumento(
                                CacheSistema.getInstance().getTipoDocumentoFinanceiro(
                                                conhecimentoTransporte.getIdTipoDocumento()));
                financeiroDado.setEmissao(conhecimentoTransporte.getEntradaSaida());
                financeiroDado.setEntrada(conhecimentoTransporte.getEmissao());
                financeiroDado.setRegistro(DataHoraFactory.getDataHora());
                financeiroDado.setVencimento(conhecimentoTransporte.getVencimentoConhecimento());
                financeiroDado.setValor(conhecimentoTransporte.getValorTotalNota());
                financeiroDado.setSaldo(conhecimentoTransporte.getValorTotalNota());
                financeiroDado.setHistorico(ValoresCbsIPM.IiIIiiiiiiIiiI("")
                                + conhecimentoTransporte.getNumeroNotaFiscal());
                financeiroDado.setIdUsuario(sessao.getIdUsuario());
                financeiroDado.setDocumento(conhecimentoTransporte.getNumeroNotaFiscal());
                financeiroDado.setIdCodigoContabil(idCodigoContabil);
                
                eventoFinanceiro.addListaDestinos(financeiroDado);
                
                EventoFinanceiroRN.getInstance().grava(eventoFinanceiro,
                        false, sessao);

            }

        } 
    }

    
}
