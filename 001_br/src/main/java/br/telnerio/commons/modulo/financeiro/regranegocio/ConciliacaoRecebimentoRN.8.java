package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.conciliacaorecebimento.IntegracaoConciliacaoRecebimento;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.financeiro.ConciliacaoRecebimento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.financeiro.OperadoraConciflex;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoGrid;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoDocumentoConciliacao;
import br.telnerio.commons.modulo.financeiro.dao.ConciliacaoRecebimentoDAO;

import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class ConciliacaoRecebimentoRN extends AbstractRegraNegocio<ConciliacaoRecebimento, ConciliacaoRecebimentoDAO> {

    public void executaImportacaoRecursoExterno(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        List<OperadoraConciflex> operadoraConciflexLista = OperadoraConciflexRN.getInstance().buscarLista();
        List<Entidade> salvarLista = new ArrayList<>();
        List<String> linhas = Util.inputStream2List(inputStream)
                .stream()
                .filter(p -> !Util.stringNullOrEmpty(p))
                .skip(1)
                .collect(Collectors.toList());
        for (String linha : linhas) {
            String[] registro = linha.split("");
            Contribuinte contribuinte = getContribuinte(registro);
            String codigoOperadora = registro[18].trim(); //Código da Operadora
            if (Util.stringNullOrEmpty(contribuinte.getCNPJ())) {
                continue;
            }
            OperadoraConciflex operadoraConciflex = null;
            if (!Util.listNullOrEmpty(operadoraConciflexLista)) {
                operadoraConciflex = operadoraConciflexLista
                        .stream()
                        .filter(p -> p.getCodigo().equals(Integer.parseInt(codigoOperadora)))
                        .findFirst()
                        .orElse(null);
            }
            String cnpj = contribuinte.getCNPJ()
                    .replace("", "")
                    .replace(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), "")
                    .replace("", "");
            Entidade entidade;
            if ((entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivando(sessao, cnpj, new TipoEntidade[0])) != null) {
                entidade.setAdquirente(true);
                entidade.setCliente(true);
                if (operadoraConciflex != null) {
                    entidade.setIdOperadoraConciliacao(operadoraConciflex.getId());
                }
                salvarLista.add(entidade);
            } else {
                EntidadeRN.getInstance().criaAdquirenteParaCartaoEBandeiras(sessao, cnpj, operadoraConciflex, contribuinte);
            }
        }
        EntidadeRN.getInstance().gravarLista(1, salvarLista, sessao);
    }


    private static Contribuinte getContribuinte(String[] registro) {
        Contribuinte contribuinte = new Contribuinte();
        contribuinte.setCNPJ(registro[0].trim()); //CNPJ Adquirente
        contribuinte.setCPF(registro[1].trim()); //CPF Adquirente
        contribuinte.setRazaoSocial(registro[2].trim()); //Razão Social Adquirente
        contribuinte.setFantasia(registro[3].trim()); //Nome Fantasia Adquirente
        contribuinte.setEndereco(registro[4].trim()); //Endereço Adquirente
        contribuinte.setNumero(registro[5].trim()); //Número Adquirente
        contribuinte.setComplemento(registro[6].trim()); //Complemento Adquirente
        contribuinte.setBairro(registro[7].trim()); //Bairro Adquirente
        contribuinte.setCodigoMunicipio(registro[8].trim()); //Id Município Adquirente
        contribuinte.setMunicipio(registro[9].trim()); //Município Adquirente
        contribuinte.setUF(registro[10].trim()); //UF Adquirente
        contribuinte.setCEP(registro[11].trim()); //CEP Adquirente
        contribuinte.setIE(registro[12].trim()); //Inscrição Estadual Adquirente
        contribuinte.setDataFundacao(registro[13].trim()); //Data de Fundação Adquirente
        contribuinte.setInativo(registro[14].trim().equals(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))); //Situação Cadastral Adquirente
        contribuinte.setRegimeTributario(registro[15].trim());//Código Regime Tributário Adquirente
        contribuinte.setTelefone(registro[16].trim()); //Telefone Adquirente
        contribuinte.setEmail(registro[17].trim()); //E-mail Adquirente
        return contribuinte;
    }

    public TipoDocumentoConciliacao getTipoDocumentoConciliacao(TipoAcaoFinanceiro tipoAcaoFinanceiro) {
        if(tipoAcaoFinanceiro.equals(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO)){
            return TipoDocumentoConciliacao.CARTAO_CREDITO;
        } else if(tipoAcaoFinanceiro.equals(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO)){
            return TipoDocumentoConciliacao.CARTAO_DEBITO;
        } else {
            return TipoDocumentoConciliacao.VOUCHER;
        }
    }

    public void verificaAtualizaConciliacaoAoGravarDocumento(Sessao sessao, FinanceiroDado financeiroDado) throws UnicoMensagemUsuarioException {
        JsonWrapped jsonRecebimento = null;
        JsonWrapped jsonPagamento = null;
        ConciliacaoRecebimento conciliacaoRecebimento;
        if (!Util.longNullOuZeroOuNegativo(financeiroDado.getIdOrigem())) {
            if ((conciliacaoRecebimento = getInstance().buscarPorId(financeiroDado.getIdOrigem())) != null) {
                jsonRecebimento = conciliacaoRecebimento.getJsonRecebimento();
                jsonPagamento = conciliacaoRecebimento.getJsonPagamento();
                conciliacaoRecebimento.setTipoDocumentoConciliacao(getTipoDocumentoConciliacao(financeiroDado.getTipoDocumento().getAcao()));
                conciliacaoRecebimento.setDocumento(financeiroDado.getDocumento());
                conciliacaoRecebimento.setValorLiquidoAjustado(conciliacaoRecebimento.getValorLiquido());
                conciliacaoRecebimento.setIdFinanceiro(financeiroDado.getId());
                conciliacaoRecebimento.setIdFilial(financeiroDado.getIdFilial());
                /**
                 * Verifica se está Pago neste caso irá baixar o documento e criar como de desconto o valor da taxa
                 */
                if (jsonPagamento == null && StatusFinanceiroConciliacao.PAGO.equals(conciliacaoRecebimento.getStatusFinanceiroConciliacao())) {

                    ConfiguracaoConciliadoraRecebimento configuracaoConciliadoraRecebimento = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
                    String conta = conciliacaoRecebimento.getConta();
                    if (conta != null && conta.contains("")) {
                        conta = conta.substring(0, conta.indexOf(45));
                    }
                    if (Util.stringNullOrEmpty(conta) || Util.stringNullOrEmpty(conciliacaoRecebimento.getCodigoBanco()) || Util.stringNullOrEmpty(conciliacaoRecebimento.getAgencia())) {
                        conciliacaoRecebimento.setCriticaSistema(new StringBuilder()
                                .append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(financeiroDado.getDocumento())
                                .append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                                .append(conciliacaoRecebimento.getCodigoBanco())
                                .append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                                .append(conciliacaoRecebimento.getAgencia())
                                .append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                                .append(conta).toString());
                    } else {
                        try {
                            /**
                             * Executa somente se não for as opção abaixo!
                             */
                            if (!conciliacaoRecebimento.getStatusConciliacaoRecebimento().in(new AbstractEnum[]{StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS})
                                    && !Util.bigDecimalNullOrZero(conciliacaoRecebimento.getTaxaPercentual())) {
                                criaLancamentoTaxaParaDocumento(sessao, financeiroDado, conciliacaoRecebimento.getTaxaPercentual(), conciliacaoRecebimento.getValorTaxa(), conciliacaoRecebimento.getDataPrevisao(), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FinanceiroDadoRN.getInstance().getPlanoContasDescontoTaxaCartao(sessao));
                                conciliacaoRecebimento.setTaxaPercentualAjustada(conciliacaoRecebimento.getTaxaPercentual());
                                conciliacaoRecebimento.setValorTaxaAjustada(conciliacaoRecebimento.getValorTaxa());
                            }
                            /**
                             * Após gravado o lançamento de desconto irá baixar o documento com o restante do valor como recebido
                             */
                            getInstance().baixarDocumentoPorPagamento(sessao, financeiroDado.getId(), conciliacaoRecebimento.getCodigoBanco(), conciliacaoRecebimento.getAgencia(), conta,
                                    conciliacaoRecebimento.getDataPagamento(), configuracaoConciliadoraRecebimento.getIdTipoDocumentoBaixa(), conciliacaoRecebimento.getId(), new HashMap<>(), new HashMap<>());

                            conciliacaoRecebimento.setStatusConciliacaoRecebimento(getInstance().getStatusConciliacaoRecebimento(conciliacaoRecebimento, financeiroDado.getStatus(), false));
                            if (conciliacaoRecebimento.getStatusConciliacaoRecebimento().in(new AbstractEnum[]{StatusConciliacaoRecebimento.CONCILIADO, StatusConciliacaoRecebimento.CONCILIADO_COM_DIVERGENCIAS})) {
                                conciliacaoRecebimento.setCriticaSistema("");
                            }
                        } catch (UnicoMensagemUsuarioException e) {
                            conciliacaoRecebimento.setCriticaSistema(new StringBuilder()
                                    .append(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""))
                                    .append(e.getMensagemSemCodigoDeErro()).toString());
                        }

                    }

                }
                getInstance().alterar(conciliacaoRecebimento, sessao);
            }
        }
        if (jsonRecebimento != null || jsonPagamento != null) {
            new IntegracaoConciliacaoRecebimento(sessao).processarJsonVendaPagamento(sessao, jsonRecebimento, jsonPagamento, null);
        }
    }

    public void verificaAtualizaConciliacaoAoGravarLancamento(Sessao sessao, ContaCorrenteLancamento lancamento, int tipoCarregamento) throws UnicoMensagemUsuarioException {

        if(!Util.longNullOuZero(lancamento.getIdConciliacaoRecebimento())){
            ConciliacaoRecebimento conciliacaoRecebimento;
            if ((conciliacaoRecebimento = getInstance().buscarPorId(lancamento.getIdConciliacaoRecebimento())) != null) {
                if (tipoCarregamento == 0 || tipoCarregamento == 1) {
                    conciliacaoRecebimento.setTipoDocumentoConciliacao(TipoDocumentoConciliacao.DEBITO_OPERACIONAL);
                    conciliacaoRecebimento.setValorLiquidoSistema(conciliacaoRecebimento.getValorLiquido());
                    conciliacaoRecebimento.setValorBrutoSistema(conciliacaoRecebimento.getValorBruto());
                    conciliacaoRecebimento.setVencimentoSistema(conciliacaoRecebimento.getDataPrevisao());
                    conciliacaoRecebimento.setIdContaCorrente(lancamento.getIdcontacorrente());
                    conciliacaoRecebimento.setIdContaCorrenteLancamento(lancamento.getId());
                    conciliacaoRecebimento.setIdFilial(lancamento.getIdFilial());
                    conciliacaoRecebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.CONCILIADO);
                    alterar(conciliacaoRecebimento, sessao);
                } else if(tipoCarregamento == 2) {
                    excluir(conciliacaoRecebimento, sessao);
                }
            }
        } else {
            ConciliacaoRecebimento conciliacaoRecebimento;
            if(tipoCarregamento == 2 && (conciliacaoRecebimento = buscarPorIdContaCorrenteLancamento(lancamento.getId())) != null){
                excluir(conciliacaoRecebimento, sessao);
            }
        }

    }

    public void marcarConciliacaoComoDesconsiderado(Sessao sessao, List<ConciliacaoRecebimento> lista) throws UnicoMensagemUsuarioException {
        for (ConciliacaoRecebimento recebimento : lista) {
            recebimento.setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento.DESCONSIDERADO);
            recebimento.setCriticaSistema(new StringBuilder()
                    .append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
                    .append(sessao.getUsuario().getNome()).toString());
            alterar(recebimento, sessao);
        }
    }

    public void excluirRegistrosDuplicados(LocalDate dataInicial, LocalDate dataFinal) {
        getDao().excluirRegistrosComIdConciliadoraDuplicados(dataInicial, dataFinal);
    }

    public StatusConciliacaoGrid buscarStatusGrid(List<StatusConciliacaoRecebimento> lista) {
        StatusConciliacaoGrid statusConciliacaoGrid = StatusConciliacaoGrid.CONCILIADO;

        if (lista.stream().anyMatch(p -> p.getStatusGrid().equals(StatusConciliacaoGrid.NAO_CONCILIADO))) {
            statusConciliacaoGrid = StatusConciliacaoGrid.NAO_CONCILIADO;
        } else if (lista.stream().anyMatch(p -> p.getStatusGrid().equals(StatusConciliacaoGrid.PAGAMENTO_PENDENTE))) {
            statusConciliacaoGrid = StatusConciliacaoGrid.PAGAMENTO_PENDENTE;
        }

        return statusConciliacaoGrid;
    }

    public boolean isValoresIguais(BigDecimal valor1, BigDecimal valor2, BigDecimal bigDecimal){

        valor1 = (valor1 != null ? valor1 : BigDecimal.ZERO);
        valor2 = (valor2 != null ? valor2 : BigDecimal.ZERO);
        return (valor1.subtract(valor2)).abs().compareTo(bigDecimal) <= 0;
    }

}
