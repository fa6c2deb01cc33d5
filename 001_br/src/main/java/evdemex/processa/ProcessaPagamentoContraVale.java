/*
 * Settles, as one batch, the payable financial records that match a list of payments. processar
 * first resolves the branch's configured document type through getTipoDocumentoFinanceiro. For
 * each Pagamento it then finds the matching FinanceiroDado with getFinaneiroDado and builds a
 * PagamentoFinanceiro that carries the payment's total. Only after every payment has matched does
 * it call efetuarBaixaDocumentosFinanceiro, once, with the two lists. The session, operation and
 * payment list are fixed at construction and shared by all three methods.
 */
package evdemex.processa;

import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.PagamentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProcessaPagamentoContraVale {
    
    private Sessao sessao;
    private Operacao operacao;
    private List<Pagamento> pagamentos;

    public ProcessaPagamentoContraVale(Sessao sessao, Operacao operacao, List<Pagamento> pagamentos) {
        this.sessao = sessao;
        this.operacao = operacao;
        this.pagamentos = pagamentos;
    }
    
    public void processar() throws UnicoMensagemUsuarioException{
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = getTipoDocumentoFinanceiro(sessao);
        
        // Both lists are filled in step, so position i in financeirosDados and in
        // pagamentosFinanceiros always belongs to the same payment.
        List<PagamentoFinanceiro> pagamentosFinanceiros = new ArrayList<>(pagamentos.size());
        List<FinanceiroDado> financeirosDados = new ArrayList<>(pagamentos.size());
        
        // Looked up once before the loop, so every PagamentoFinanceiro built below carries the
        // same payment-form description and id.
        TipoDocumentoFinanceiro formaPagamento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId((long) (~0x10 & ~2));
        
        for (Pagamento pagamento : pagamentos) {
            FinanceiroDado fd = getFinaneiroDado(pagamento.getDocumento(), tipoDocumentoFinanceiro);
            
            // An unmatched payment throws with its document number in the message. Settlement only
            // happens after the loop, so no earlier payment has been settled yet.
            if (fd == null) {
                throw new UnicoMensagemUsuarioException(IdentificacaoCFE.IiIIiiiiiiIiiI(""),
                        PendenciaSistemaRN.IiIIiiiiiiIiiI("") + pagamento.getDocumento() + IdentificacaoCFE.IiIIiiiiiiIiiI(""));
            } else {
                PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
                pagamentoFinanceiro.setDescricaoFormaPgto(formaPagamento.getDescricao());
                pagamentoFinanceiro.setIdFormaPagamento(formaPagamento.getId());
                pagamentoFinanceiro.setValor(pagamento.getValorTotal());
                // Emission and due dates are both the current date, while the settlement call
                // below passes the operation's date.
                pagamentoFinanceiro.setEmissao(DataHoraFactory.getData());
                pagamentoFinanceiro.setVencimento(DataHoraFactory.getData());
                pagamentoFinanceiro.setNovoDocumento(3 >> 2 != 0);
                pagamentoFinanceiro.setDocumento(pagamento.getDocumento());
                
                financeirosDados.add(fd);
                pagamentosFinanceiros.add(pagamentoFinanceiro);
            }
        }
        
        // Reached only when every payment matched. With an empty payment list it still runs, with
        // two empty lists. The operation's date fills both date arguments, and its id is the last
        // argument.
        FinanceiroDadoRN.getInstance().efetuarBaixaDocumentosFinanceiro(
            sessao, TipoFinanceiro.PAGAR, financeirosDados, pagamentosFinanceiros,
            BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, operacao.getData(), operacao.getData(),
            "", "", null, (2 & 5) != 0, null, null,
            null, null, null, null, null, null, null,
            null, 3 & 5, operacao.getId());
    }

    /**
     * Reads a long property for the session's branch and loads the document type with that id. A
     * missing type throws a user message before any payment is examined.
     */
    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiro(Sessao sessao) throws UnicoMensagemUsuarioException {
        Long propValeFoodId = PropriedadeRN.getInstance().getPropriedadeLong(
            sessao.getFilial(),
            0x23f2 & 0x5f7f
        );
        
        TipoDocumentoFinanceiro tipo = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(propValeFoodId);
        
        if (tipo == null) {
            throw new UnicoMensagemUsuarioException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), IdentificacaoCFE.IiIIiiiiiiIiiI(""));
        }
        
        return tipo;
    }

    /**
     * Filters on the document number, the session's branch id and the given type's id, reads the
     * id from the first row only, and loads the full record by it. With no row, id stays null and
     * that null is passed to buscarPorId; processar treats a null result as no match.
     */
    private FinanceiroDado getFinaneiroDado(String documento, TipoDocumentoFinanceiro tipoDocumento){
        USelect select = new USelect(PendenciaSistemaRN.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(IdentificacaoCFE.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PendenciaSistemaRN.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(IdentificacaoCFE.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, documento));
        
        select.add(new Condicao(PendenciaSistemaRN.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, ""));
        
        select.add(new Condicao(IdentificacaoCFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        
        select.add(new Condicao(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), 
                Operador.IGUAL, tipoDocumento.getId()));
        
        Long id = null;
        
        Sql sql = new Sql(select);
        sql.executaQuery();
        
        if (sql.next()) {
            id = sql.getLong("");
        }
        
        sql.close();
        
        return FinanceiroDadoRN.getInstance().buscarPorId(id);
    }
}
