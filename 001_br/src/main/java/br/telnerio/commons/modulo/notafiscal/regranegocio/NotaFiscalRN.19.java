package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteLancamentoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    private void gravarFinanceiro(Sessao sessao, Filial filial, NotaFiscal notaFiscal,
                                  ParametrosNotaFiscalInterface parametros, Entidade entidade,
                                  TipoIntegracaoFinanceiro integracao, CacheLocal cache) throws UnicoMensagemUsuarioException {
        final NotaFiscal notaFiscalDB = notaFiscal;
        final NotaFiscalRN rn = this;
        boolean rateioHabilitado = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS) && FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO);
        boolean planoDeContasAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PLANO_DE_CONTAS);

        if (TransacaoFinanceiraRN.getInstance().isFinanceiroQuitado(notaFiscalDB.getIdTransacaoFinanceira())) {
            if (TipoIntegracaoFinanceiro.NENHUM.equals(parametros.getIntegracao())) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            TransacaoFinanceira transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorId(notaFiscalDB.getIdTransacaoFinanceira());
            if (transacaoFinanceira == null) throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            boolean isEventoCadastroDefault = TransacaoFinanceiraEntidade.PROPRIO.equals(transacaoFinanceira.getEntidade()) && TransacaoFinanceiraMeioPagamento.DEFAULT.equals(transacaoFinanceira.getMeioPagamento());

            EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(transacaoFinanceira.getIdEventoFinanceiroCadastro());
            if (eventoFinanceiro == null && !isEventoCadastroDefault) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (isEventoCadastroDefault) {
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
            }
            if (eventoFinanceiro != null) {
                eventoFinanceiro.setIdOrigem(notaFiscalDB.getId());
                eventoFinanceiro.setTipoOrigem(2);
                EventoFinanceiroRN.getInstance().alterar(eventoFinanceiro, sessao);

                Long idPlanoContas = null;
                if (planoDeContasAtivo) {
                    idPlanoContas = rn.buscarIdPlanoContasNotaFiscal(notaFiscalDB, entidade, parametros);
                }
                FinanceiroDado finan = null;
                ContaCorrenteLancamento contaCorrenteLancamento = null;
                for (EventoFinanceiroDestino destino : EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(eventoFinanceiro.getId())) {
                    finan = FinanceiroDadoRN.getInstance().buscarPorId(destino.getIdFinanceiroLancamento());
                    if (finan != null) {
                        finan.setIdCodigoContabil(idPlanoContas);
                        finan.setVerificaFinanceiroCliente(false);
                        if (rateioHabilitado) {
                            finan.setRateiosCentroCusto(CentroCustoRateioRN.getInstance().getRateioDoRateioCentroCusto(finan.getValor(), notaFiscalDB.getRateiosCentroCusto()));
                        }
                        FinanceiroDadoRN.getInstance().alterar(finan, sessao);
                        notaFiscalDB.setIdTipoDocumento(finan.getTipoDocumento().getId());
                    }
                    if (!Util.longNullOuZero(destino.getIdContaCorrenteLancamento())) {
                        contaCorrenteLancamento = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId(destino.getIdContaCorrenteLancamento());
                        if (contaCorrenteLancamento != null) {
                            contaCorrenteLancamento.setIdplanocontas(idPlanoContas);
                            if (rateioHabilitado) {
                                contaCorrenteLancamento.setRateiosCentroCusto(CentroCustoRateioRN.getInstance().getRateioDoRateioCentroCusto(contaCorrenteLancamento.getValor(), notaFiscalDB.getRateiosCentroCusto()));
                            }
                            ContaCorrenteLancamentoRN.getInstance().alterar(contaCorrenteLancamento, sessao);
                        }
                    }
                }

                if (contaCorrenteLancamento == null && !Util.longNullOuZero(transacaoFinanceira.getIdEventoFinanceiroBaixa())) {
                    for (EventoFinanceiroDestino destino : EventoFinanceiroDestinoRN.getInstance().buscarPorIdEventoFinanceiro(transacaoFinanceira.getIdEventoFinanceiroBaixa())) {
                        if (!Util.longNullOuZero(destino.getIdContaCorrenteLancamento())) {
                            contaCorrenteLancamento = ContaCorrenteLancamentoCommonRN.getInstance().buscarPorId(destino.getIdContaCorrenteLancamento());
                            if (contaCorrenteLancamento != null) {
                                contaCorrenteLancamento.setIdplanocontas(idPlanoContas);
                                if (rateioHabilitado) {
                                    contaCorrenteLancamento.setRateiosCentroCusto(CentroCustoRateioRN.getInstance().getRateioDoRateioCentroCusto(contaCorrenteLancamento.getValor(), notaFiscalDB.getRateiosCentroCusto()));
                                }
                                ContaCorrenteLancamentoRN.getInstance().alterar(contaCorrenteLancamento, sessao);
                            }
                        }
                    }
                }

                boolean isBoleto = TransacaoFinanceiraEntidade.PROPRIO.equals(transacaoFinanceira.getEntidade()) && TransacaoFinanceiraMeioPagamento.BOLETO.equals(transacaoFinanceira.getMeioPagamento());
                boolean isCarteiraDigital = transacaoFinanceira.getEntidade().in(new AbstractEnum[]{TransacaoFinanceiraEntidade.MERCADOPAGO, TransacaoFinanceiraEntidade.PAGSEGURO, TransacaoFinanceiraEntidade.CIELO, TransacaoFinanceiraEntidade.OUTROS});
                boolean isPix = TransacaoFinanceiraEntidade.PROPRIO.equals(transacaoFinanceira.getEntidade()) && TransacaoFinanceiraMeioPagamento.PIX.equals(transacaoFinanceira.getMeioPagamento());

                if ((isBoleto && (finan == null || contaCorrenteLancamento == null)) || (finan == null && isCarteiraDigital) || (contaCorrenteLancamento == null && isPix)) {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                if (isBoleto) {
                    if (!TipoAcaoFinanceiro.RECEBER.equals(finan.getTipoDocumento().getAcao())) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    NotaFiscalDocumentoFinanceiro documento = new NotaFiscalDocumentoFinanceiro();
                    documento.setVencimento(finan.getVencimento());
                    documento.setValor(finan.getValor());
                    notaFiscalDB.setListaDocumentoFinanceiro(Collections.singletonList(documento));
                    NotaFiscalDocumentoFinanceiroRN.getInstance().gravarLista(sessao, notaFiscalDB.getId(), notaFiscalDB.getListaDocumentoFinanceiro());
                } else if (isCarteiraDigital) {
                    if (!TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(finan.getTipoDocumento().getAcao())) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    if (Util.longNullOuZero(transacaoFinanceira.getIdEntidade())) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    notaFiscalDB.setCarteiraDigital(transacaoFinanceira.getValor());
                    notaFiscalDB.setIdAdmCarteiraDigital(transacaoFinanceira.getIdAdmCarteiraDigital());
                } else if (isPix) {
                    notaFiscalDB.setPix(transacaoFinanceira.getValor());
                    notaFiscalDB.setIdContaCorrentePix(contaCorrenteLancamento.getIdcontacorrente());
                } else {
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (transacaoFinanceira.getEntidade() != null ? transacaoFinanceira.getEntidade().getDescricao() : "") + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }
                notaFiscalDB.setAVista(transacaoFinanceira.getValor());
                rn.alterar(notaFiscalDB, sessao);
            }

            if (rateioHabilitado) {
                CentroCustoRateioRN.getInstance().gravarRateios(sessao, notaFiscalDB.getRateiosCentroCusto(), OrigemRateioCentroCusto.NOTA_FISCAL, notaFiscalDB.getId());
            }
        } else if (!TipoIntegracaoFinanceiro.NENHUM.equals(parametros.getIntegracao())) {
            if (notaFiscalDB.isNotaSaida() && PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 314)) {
                EntidadeRN.getInstance().atualizaDadosFinanceiroDaNotaFiscal(sessao, notaFiscalDB, entidade);
            }

            /**
             * Princípio: O Financeiro gerado não pode ser diferente do financeiro enviado na REMESSA BANCÁRIA.
             * Verificação: Quando existir FINANCEIROS DA REMESSA BANCÁRIA é feita a validação pelo nº documento/dt vencimento/valor.
             */
            if (!Util.listNullOrEmpty(notaFiscalDB.getDocumentosEmRemessaBancaria())) {
                for (int i = 0; i < notaFiscalDB.getListaDocumentoFinanceiro().size(); i++) {
                    NotaFiscalDocumentoFinanceiro doc = notaFiscalDB.getListaDocumentoFinanceiro().get(i);
                    String numeroDocFinanceiro = notaFiscalDB.getNumeroNotaFiscal() + "" + Integer.valueOf(i + 1);
                    LocalDate dtVencDocFinanceiro = doc.getVencimento();
                    BigDecimal vlrDocFinanceiro = doc.getValor();
                    for (FinanceiroDado _finanRemessa : notaFiscalDB.getDocumentosEmRemessaBancaria()) {
                        if (numeroDocFinanceiro.equals(_finanRemessa.getDocumento())) {
                            if (dtVencDocFinanceiro.compareTo(_finanRemessa.getVencimento()) != 0) {
                                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + numeroDocFinanceiro + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                            } else if (vlrDocFinanceiro.compareTo(_finanRemessa.getValor()) != 0) {
                                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + numeroDocFinanceiro + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                            }
                            break;
                        }
                    }
                }
            }

            if (notaFiscalDB.getAPrazo().compareTo(BigDecimal.ZERO) > 0 && Util.listNullOrEmpty(notaFiscalDB.getListaDocumentoFinanceiro())) {
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
            }

            NotaFiscalDocumentoFinanceiroRN.getInstance().gravarLista(sessao, notaFiscalDB.getId(), notaFiscalDB.getListaDocumentoFinanceiro());
            if (rateioHabilitado) {
                CentroCustoRateioRN.getInstance().gravarRateios(sessao, notaFiscalDB.getRateiosCentroCusto(), OrigemRateioCentroCusto.NOTA_FISCAL, notaFiscalDB.getId());
            }

            boolean gerarFinanceiro = true;
            if (notaFiscalDB.isTransmissaoPdv() && !Util.bigDecimalNullOrZero(notaFiscalDB.getTotalFinanceiro())) {
                gerarFinanceiro = notaFiscalDB.getTotalFinanceiro().compareTo(notaFiscalDB.getDinheiro()) != 0;
            }
            if (gerarFinanceiro) {
                FinanceiroDadoRN.getInstance().geraFinanceiroNotaFiscal(sessao, notaFiscalDB, planoDeContasAtivo ? rn.buscarIdPlanoContasNotaFiscal(notaFiscalDB, entidade, parametros) : null, integracao, cache);
            }
        } else if (!Util.listNullOrEmpty(notaFiscalDB.getDocumentosEmRemessaBancaria())) {
            throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        }
    }

    public Long buscarIdPlanoContasNotaFiscal(NotaFiscal notaFiscal, Entidade entidade, ParametrosNotaFiscalInterface parametros) {
        Long idPlanoContas = notaFiscal.getIdPlanoContas();
        if (Util.longNullOuZero(idPlanoContas)) {
            idPlanoContas = parametros.getIdplanocontas();
            if (notaFiscal.isNotaEntrada() && !Util.longNullOuZero(entidade.getIdPlanoContas())) {
                idPlanoContas = entidade.getIdPlanoContas();
            }
        }
        return idPlanoContas;
    }
}
