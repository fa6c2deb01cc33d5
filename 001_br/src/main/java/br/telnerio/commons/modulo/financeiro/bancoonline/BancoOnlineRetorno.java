/*
 * Result object shared by the online bank operations: a success flag and message, plus an optional
 * balance, certificate data and lists of boletos, payments, transactions, DDA boletos and return
 * files. Every list getter creates an empty list on first use, so callers and the add methods
 * never see null, and a list set to null is replaced on the next get.
 * formatarMensagemBoletosComErro turns the failed boleto entries into a text for the user.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.util.ArrayList;
import java.util.List;

public class BancoOnlineRetorno extends AbstractPojoSimplificado {
    private boolean sucesso;
    private String mensagem;
    /**
     * Unlike the lists, saldo and dadosCertificado are not created on demand and stay null until
     * set.
     */
    private BancoOnlineRetornoSaldo saldo;
    private List<BancoOnlineRetornoBoleto> boletos;
    private List<BancoOnlineRetornoPagamento> pagamentos;
    private List<BancoOnlineRetornoTransacao> transacoes;
    private List<BancoOnlineRetornoBoletoDDA> boletosDDA;
    private List<ArquivoRetorno> arquivosRetorno;
    private BancoOnlineRetornoDadosCertificado dadosCertificado;

    public boolean isSucesso() {
        return sucesso;
    }

    public void setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public BancoOnlineRetornoSaldo getSaldo() {
        return saldo;
    }

    public void setSaldo(BancoOnlineRetornoSaldo saldo) {
        this.saldo = saldo;
    }

    public List<BancoOnlineRetornoBoleto> getBoletos() {
        if (boletos == null) {
            boletos = new ArrayList<>();
        }
        return boletos;
    }

    /**
     * The given list is stored by reference; a null stored here is replaced by a new empty list on
     * the next getBoletos call.
     */
    public void setBoletos(List<BancoOnlineRetornoBoleto> boletos) {
        this.boletos = boletos;
    }

    /**
     * Goes through getBoletos so the list exists before the add; the other add methods follow the
     * same pattern.
     */
    public void addBoleto(BancoOnlineRetornoBoleto boleto) {
        getBoletos().add(boleto);
    }

    /**
     * Builds one line per failed boleto. Each line is identified by its document when present,
     * else by its nosso número, else by no identifier. It then gets a label, the boleto's message
     * and the line separator. Successful entries are skipped, so the result is an empty string
     * when none failed.
     */
    public String formatarMensagemBoletosComErro() {
        StringBuilder mensagemErro = new StringBuilder();
        for (BancoOnlineRetornoBoleto boleto : getBoletos()) {
            if (!boleto.isSucesso()) {
                if (!Util.stringNullOrEmpty(boleto.getDocumento())) {
                    mensagemErro.append(KeyInfo.IiIIiiiiiiIiiI("")).append(boleto.getDocumento());
                } else if (!Util.stringNullOrEmpty(boleto.getNossoNumero())) {
                    mensagemErro.append(ItemDTO.IiIIiiiiiiIiiI("")).append(boleto.getNossoNumero());
                }
                // Appended for every failed entry, even one with neither identifier, so such a
                // line starts directly with this label.
                mensagemErro.append(KeyInfo.IiIIiiiiiiIiiI("")).append(boleto.getMensagem()).append(Util.lineSeparator);
            }
        }
        return mensagemErro.toString();
    }

    public List<BancoOnlineRetornoPagamento> getPagamentos() {
        if (pagamentos == null) {
            pagamentos = new ArrayList<>();
        }
        return pagamentos;
    }

    public void setPagamentos(List<BancoOnlineRetornoPagamento> pagamentos) {
        this.pagamentos = pagamentos;
    }

    public void addPagamento(BancoOnlineRetornoPagamento pagamento) {
        getPagamentos().add(pagamento);
    }

    public List<BancoOnlineRetornoBoletoDDA> getBoletosDDA() {
        if (boletosDDA == null) {
            boletosDDA = new ArrayList<>();
        }
        return boletosDDA;
    }

    public void setBoletosDDA(List<BancoOnlineRetornoBoletoDDA> boletosDDA) {
        this.boletosDDA = boletosDDA;
    }

    public void addBoletoDDA(BancoOnlineRetornoBoletoDDA boleto) {
        getBoletosDDA().add(boleto);
    }

    public List<BancoOnlineRetornoTransacao> getTransacoes() {
        if (transacoes == null) {
            transacoes = new ArrayList<>();
        }
        return transacoes;
    }

    public void setTransacoes(List<BancoOnlineRetornoTransacao> transacoes) {
        this.transacoes = transacoes;
    }

    public void addTransacao(BancoOnlineRetornoTransacao transacao) {
        getTransacoes().add(transacao);
    }

    public List<ArquivoRetorno> getArquivosRetorno() {
        if (arquivosRetorno == null) {
            arquivosRetorno = new ArrayList<>();
        }
        return arquivosRetorno;
    }

    public void setArquivosRetorno(List<ArquivoRetorno> arquivosRetorno) {
        this.arquivosRetorno = arquivosRetorno;
    }

    public void addArquivoRetorno(ArquivoRetorno arquivoRetorno) {
        getArquivosRetorno().add(arquivoRetorno);
    }

    public BancoOnlineRetornoDadosCertificado getDadosCertificado() {
        return dadosCertificado;
    }

    public void setDadosCertificado(BancoOnlineRetornoDadosCertificado dadosCertificado) {
        this.dadosCertificado = dadosCertificado;
    }

}
