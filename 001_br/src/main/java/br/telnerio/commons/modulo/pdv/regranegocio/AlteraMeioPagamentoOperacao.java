/*
 * Changes the payment methods of an already recorded operation and redoes everything that depends
 * on them. alterar runs a fixed sequence on the shared session. It collects and numbers the
 * payments, recomputes loyalty points, reverses the old financial entries, replaces the stored
 * payments, refreshes the customer data and saves the operation. It then rebuilds the contingency
 * NFC-e XML, regenerates the financial entries and records conciliation for NFC-e.
 * recalcularPontosCartaoFideldade and setCliente are helpers that write into the operation and its
 * payments before the save.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.VendaNfceDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.fiscal.ConciliacaoFinanceiraRN;
import br.telnerio.commons.modulo.pdv.patches.ReconstroiXmlNfce;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import evdemex.processa.ProcessaCancelamento;
import evdemex.processa.ProcessaFinanceiro;
import evdemex.servidor.DocumentoEletronicoDavPagamento;

public class AlteraMeioPagamentoOperacao {

    /**
     * Session used for every persistence call and as the source of the altering user id.
     */
    public Sessao sessao;

    public AlteraMeioPagamentoOperacao(Sessao sessao) {
        this.sessao = sessao;
    }

    public void alterar(Operacao operacao, VendaNfce vendaNfce, List<VendaNfceDocumentoFinanceiro> documentosFinanceiros,
            Entidade cliente) throws UnicoMensagemUsuarioException {

        DocumentoEletronicoDavPagamento eletronico = new DocumentoEletronicoDavPagamento(sessao);
        // The points calculation and the inserts below both read operacao.getPagamentos() after
        // these two steps have run.
        eletronico.addPagamentos(operacao, vendaNfce, documentosFinanceiros);

        PagamentoRN.getInstance().gerarNumeroDocumento(operacao);

        // Computed before the inserts because it also sets the points on each Pagamento, and those
        // values are saved with it.
        BigDecimal pontosFidelidade = recalcularPontosCartaoFideldade(operacao, cliente);

        ProcessaCancelamento processaCancelamento = new ProcessaCancelamento();
        // Old financial entries are reversed before the stored payments are deleted and before the
        // new ones are processed at the end.
        processaCancelamento.estornarFinanceiro( operacao, sessao);

        // Deletes every stored payment of the operation, then reinserts the current list tied to
        // its id, so the result is a full replacement.
        PagamentoRN.getInstance().excluirLista(sessao, PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId()));

        for ( Pagamento pagamento : operacao.getPagamentos() ) {
            pagamento.setIdOperacao(operacao.getId());
            PagamentoRN.getInstance().incluir(pagamento, sessao);
        }

        setCliente(operacao, cliente);

        operacao.setIdUsuarioAlteracaoMP(sessao.getIdUsuario());
        operacao.setDataHoraAlteracaoMP(DataHoraFactory.getDataHora());
        operacao.setCartaoFidelidadePontos(pontosFidelidade);
        OperacaoRN.getInstance().alterar(operacao, sessao);

        // Only operations in these two contingency states have their XML rebuilt. This runs after
        // the save because the rebuild receives only the id.
        if( operacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA || operacao.getStatusNfce() == StatusNfce.CONTIGENCIA_REJEITADA ) {
            new ReconstroiXmlNfce().recontruir( operacao.getId() );
        }

        // Financial entries are generated again for the new payments as a fresh registration.
        ProcessaFinanceiro processaFinanceiro = new ProcessaFinanceiro(sessao, operacao, null, TipoEventoFinanceiro.CADASTRO);
        processaFinanceiro.processar();

        // Conciliation is recorded only when the operation's model is the electronic consumer
        // invoice.
        if(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(operacao.getModeloNfce())){
            ConciliacaoFinanceiraRN.getInstance().gravarAlteracaoMeioPagamentoPDV(sessao, operacao.getId());
        }
    }

    private BigDecimal recalcularPontosCartaoFideldade(Operacao operacao, Entidade entidade) {
        // Returns zero in three cases: the feature is inactive and the operation is not a sale,
        // there is no customer, or the customer has no loyalty card.
        if (! (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE) || operacao.getTipo().isVenda() )
                || entidade == null
                        || ! entidade.isCartaoFidelidade()) {
            return BigDecimal.ZERO;
        }

        BigDecimal cartaoFidelidadePontos = BigDecimal.ZERO;
        Finalizador finalizador;

        for (Pagamento pagamento : operacao.getPagamentos()) {
            finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
             // A payment earns nothing when its finalizer is missing or lacks a positive value or
             // positive points.
             if (finalizador != null
                     && finalizador.getCartaoFidelidadeValor().compareTo(BigDecimal.ZERO) > 0
                     && finalizador.getCartaoFidelidadePontos() > 0) {

                 BigDecimal pontos = new BigDecimal(finalizador.getCartaoFidelidadePontos());

                 // Points are the amount divided by the finalizer value, rounded to 2 places
                 // half-even, times its points. Example: 100.00 over a value of 30.00 gives 3.33,
                 // and times 2 points gives 6.66.
                 BigDecimal pontosPagamento = pagamento.getValorTotal()
                         .divide(finalizador.getCartaoFidelidadeValor(), 2, RoundingMode.HALF_EVEN)
                         .multiply(pontos);
                 pagamento.setCartaoFidelidadePontos(pontosPagamento);

                 cartaoFidelidadePontos = cartaoFidelidadePontos.add(pontosPagamento);
             }
         }

        return cartaoFidelidadePontos;
    }

    /**
     * With a customer, copies its data into the consumer fields, stripping the document mask and
     * keeping only digits in the postal code and phone.
     */
    private void setCliente(Operacao operacao, Entidade cliente) {
        if (cliente != null) {
            operacao.setCliente(cliente.getCodigo());
            operacao.setConsumidorNome(cliente.getNome());
            operacao.setConsumidorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCnpjCpf()));

            Endereco endereco = cliente.getEndereco();

            operacao.setConsumidorBairro(endereco.getBairro());
            operacao.setConsumidorCep(Util.apenasNumeros(endereco.getCep()));
            operacao.setConsumidorComplemento(endereco.getComplemento());
            operacao.setConsumidorEndereco(endereco.getEndereco());
            operacao.setConsumidorNumero(endereco.getNumero());
            operacao.setConsumidorTelefone(Util.apenasNumeros(cliente.getTelefone()));
            operacao.setConsumidorIdCidade(endereco.getIdCidade());
            operacao.setConsumidorIdEstado(endereco.getIdEstado());
            operacao.setConsumidorIdPais(endereco.getIdPais());
        } else if (!Util.stringNullOrEmpty(operacao.getCliente()) && !operacao.getCliente().equals("0")) {
            operacao.setCliente("");
            operacao.setConsumidorNome("");
            operacao.setConsumidorCpfCnpj("");
            operacao.setConsumidorBairro("");
            operacao.setConsumidorCep("");
            operacao.setConsumidorComplemento("");
            operacao.setConsumidorEndereco("");
            operacao.setConsumidorNumero("");
            operacao.setConsumidorTelefone("");
            operacao.setConsumidorIdCidade(null);
            operacao.setConsumidorIdEstado(null);
            operacao.setConsumidorIdPais(null);
        }
    }
}
