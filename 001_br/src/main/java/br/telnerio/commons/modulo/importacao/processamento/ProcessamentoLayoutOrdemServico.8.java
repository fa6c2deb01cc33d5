package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseCompraFinalCresceVenda;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoDadosFinanceiroFaturamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoClienteAtrasoVendas;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.FaturadorOrdemServico;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import unico.importacao.TabelaOrdemServico;
import unico.importacao.TabelaOrdemServicoFaturar;

public class ProcessamentoLayoutOrdemServico extends ProcessamentoLayout<TabelaOrdemServico> {

    boolean isPermiteProdutoInativo;
    boolean isVendaClienteInativo;
    TipoConfiguracaoEstoqueNegativo tipoConfEstoqueNegativo;
    ComportamentoClienteAtrasoVendas comportamentoClienteAtrasoVendas;
    BigDecimal diasBloqueioClienteAtraso;
    String comportamentoLimiteCreditoCliente = "";


    private void verificaLimiteClienteCliente(Long idCliente, BigDecimal valor)
            throws UnicoMensagemUsuarioException {

        if (!Util.stringNullOrEmpty(comportamentoLimiteCreditoCliente)
                && GridMercafacilParam.IiIIiiiiiiIiiI("").contains(comportamentoLimiteCreditoCliente)
                && !Util.bigDecimalNullOrZeroOrMenorZero(valor)) {

            LimiteCreditoEntidade limiteCreditoEntidade
                    = EntidadeRN.getInstance().buscaLimiteCredito(idCliente);

            if (limiteCreditoEntidade != null
                    && limiteCreditoEntidade.getLimiteCreditoDisponivel() != null
                    && valor.compareTo(limiteCreditoEntidade.getLimiteCreditoDisponivel()) > 0) {
                if (comportamentoLimiteCreditoCliente.equals("")) {
                    throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                            GridMercafacilParam.IiIIiiiiiiIiiI(""));
                } else {
                    this.getModel().addAviso(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    // Os números são os códigos das preferências do sistema na filial
    private void carregaPreferenciasSistema(Filial filial) {
        isPermiteProdutoInativo
                = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 91);

        isVendaClienteInativo
                = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 171);
        
        tipoConfEstoqueNegativo
                = (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 1006);

        comportamentoClienteAtrasoVendas
                = (ComportamentoClienteAtrasoVendas) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 817);

        diasBloqueioClienteAtraso
                = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 880);

        comportamentoLimiteCreditoCliente
                = PropriedadeRN.getInstance().getPropriedadeString(filial, 35);
    }

    
    public void faturarOrdemServico(Sessao sessao, TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar) {
        try { 
            OrdemServico ordemServico
                    = buscaOrdemServico(tabelaOrdemServicoFaturar.getId(), tabelaOrdemServicoFaturar.getCodigo());
            if (ordemServico.getStatus().equals(StatusOrdemServico.FINALIZADA.getId())) {
                ordemServico.setItens(OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId()));
                
                consisteValoresPagamentoOSFaturar(ordemServico, tabelaOrdemServicoFaturar);

                OrdemServicoDadosFinanceiroFaturamento osDadosFinanceiroFaturamento;
                osDadosFinanceiroFaturamento = montaOSDadosFinanceiroFaturamento(ordemServico, tabelaOrdemServicoFaturar);

                List<NotaFiscal> listaNotaFiscal;
                listaNotaFiscal = FaturadorOrdemServico.getInstance().faturarParaNotaFiscal(sessao,
                        Collections.singletonList(ordemServico),
                        osDadosFinanceiroFaturamento,
                        null);

                if(Util.listNullOrEmpty(listaNotaFiscal)) {
                    return;
                }
                
                NotaFiscal nfFaturada = listaNotaFiscal.get(0);
                NotaFiscalRN.getInstance().gravar(0, nfFaturada, sessao);
                
            } else {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }
        } catch (UnicoMensagemUsuarioException erro) {
            this.getModel().addErro(new UnicoImportacaoException(erro.getCodigoErro(), erro.getMensagemSemCodigoDeErro()));
        }
    }
    
    private CondicaoPagamento buscarCondicaoPagamento(Long idCondicaoPagamento, String codigoCondicaoPagamento)
            throws UnicoMensagemUsuarioException {
        
        if (Util.longNullOuZeroOuNegativo(idCondicaoPagamento)
                && Util.stringNullOrEmpty(codigoCondicaoPagamento)) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        
        CondicaoPagamento condicaoPagamento = null;
        if (!Util.longNullOuZeroOuNegativo(idCondicaoPagamento)) {
            condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
        } else if (!Util.stringNullOrEmpty(codigoCondicaoPagamento)) {
            condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorCodigo(codigoCondicaoPagamento);
        }
        
        if (condicaoPagamento == null) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        return condicaoPagamento;
    }
    
    private TipoDocumentoFinanceiro buscarTipoDocumentoFinanceiro(OrdemServico ordemServico, TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        if (ordemServico.getValor().compareTo(tabelaOrdemServicoFaturar.getValorAVista()) > 0
                && Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdTipoDocumento())) {
            throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                    ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
        }
        
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;
        if (!Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdTipoDocumento())) {
            tipoDocumentoFinanceiro
                    = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdTipoDocumento());
            if (tipoDocumentoFinanceiro == null) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            }
        }
        return tipoDocumentoFinanceiro;
    }

    private void verificaInformacoesCheque(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        if (!Util.bigDecimalNullOrZero(tabelaOrdemServicoFaturar.getValorCheque())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getNumeroCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (tabelaOrdemServicoFaturar.getVencimentoCheque() == null) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.longNullOuZero(tabelaOrdemServicoFaturar.getIdBancoCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            } else {
                Banco banco = (Banco) BancoRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdBancoCheque());
                if (banco == null) {
                    mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                            .append(Util.lineSeparator);
                }
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getAgenciaBancoCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getNumeroContaCorrenteBancoCheque())) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getCpfCnpjEmitenteCheque())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }
            if (Util.stringNullOrEmpty(tabelaOrdemServicoFaturar.getNomeEmitenteCheque())) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator);
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        new StringBuilder().insert(0, ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""))
                        .append(Util.lineSeparator).append(mensagemErro).toString());
            }
        }
    }

    private AdministradoraCartao buscaCarteiraDigital(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        AdministradoraCartao administradoraCartao = null;
        if (!Util.bigDecimalNullOrZero(tabelaOrdemServicoFaturar.getValorCarteiraDigital())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdAdmCarteiraDigital())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else {
                administradoraCartao
                        = AdministradoraCartaoRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdAdmCarteiraDigital());
                if (administradoraCartao == null) {
                    mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
                }
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        mensagemErro.toString());
            }
        }
        return administradoraCartao;
    }

    private ContaCorrente buscaContaCorrenteDeposito(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        ContaCorrente contaCorrenteDeposito = null;
        if (!Util.bigDecimalNullOrZero(tabelaOrdemServicoFaturar.getValorDeposito())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.longNullOuZero(tabelaOrdemServicoFaturar.getIdContaCorrenteDeposito())) {
                mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
            } else {
                contaCorrenteDeposito
                        = ContaCorrenteRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdContaCorrenteDeposito());
                if (contaCorrenteDeposito == null) {
                    mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
                }
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""),
                        mensagemErro.toString());
            }
        }
        return contaCorrenteDeposito;
    }

    private ContaCorrente buscaContaCorrentePix(TabelaOrdemServicoFaturar tabelaOrdemServicoFaturar)
            throws UnicoMensagemUsuarioException {
        ContaCorrente contaCorrentePix = null;
        if (!Util.bigDecimalNullOrZeroOrMenorZero(tabelaOrdemServicoFaturar.getValorPix())) {
            StringBuilder mensagemErro = new StringBuilder();
            if (Util.longNullOuZeroOuNegativo(tabelaOrdemServicoFaturar.getIdContaCorrentePix())) {
                mensagemErro.append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            } else {
                contaCorrentePix
                        = ContaCorrenteRN.getInstance().buscarPorId(tabelaOrdemServicoFaturar.getIdContaCorrentePix());
                if (contaCorrentePix == null) {
                    mensagemErro.append(ResponseCompraFinalCresceVenda.IiIIiiiiiiIiiI(""));
                }
            }

            if (mensagemErro.length() > 0) {
                throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""),
                        mensagemErro.toString());
            }
        }
        return contaCorrentePix;
    }

   
}
