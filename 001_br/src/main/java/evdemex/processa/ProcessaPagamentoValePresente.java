/*
 * Settles the payable financial records that match a list of payments, one payment at a time.
 * processar resolves the branch's configured document type, then finds each payment's
 * FinanceiroDado with a query limited to one row. It calls efetuarBaixaDocumentosFinanceiro inside
 * the loop, with single-element lists. Because of this, an unmatched document throws only after
 * the payments before it have already been sent to settlement. Two static string helpers sit
 * alongside: decodificar XORs each character with one of two masks, and IiIIiiiiiiIiiI casts its
 * argument to String.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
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
import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecao;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ProcessaPagamentoValePresente {
    
    private Sessao sessao;
    private Operacao operacao;
    private List<Pagamento> pagamentos;

    public ProcessaPagamentoValePresente(Sessao sessao, Operacao operacao, List<Pagamento> pagamentos) {
        this.sessao = sessao;
        this.operacao = operacao;
        this.pagamentos = pagamentos;
    }
    
    public void processar() throws UnicoMensagemUsuarioException{
        
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = getTipoDocumentoFinanceiro(sessao);
        
        // Looked up once before the loop, so every payment gets the same payment-form description
        // and id.
        TipoDocumentoFinanceiro formaPagamento = TipoDocumentoFinanceiroRN.getInstance().buscarPorId((long) (~2 & ~0x11) );
        
        for (Pagamento pagamento : pagamentos) {
            FinanceiroDado fd = getFinaneiroDado(pagamento.getDocumento(), tipoDocumentoFinanceiro);
            
            // A missing record throws with the document number in the message. Earlier iterations
            // have already called the settlement, so the list is processed only up to this
            // payment.
            if (fd == null) {
                throw new UnicoMensagemUsuarioException(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                        FluxoCaixaProjecao.IiIIiiiiiiIiiI("") + pagamento.getDocumento() + TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
            } else {

                PagamentoFinanceiro pagamentoFinanceiro = new PagamentoFinanceiro();
                pagamentoFinanceiro.setDescricaoFormaPgto(formaPagamento.getDescricao());
                pagamentoFinanceiro.setIdFormaPagamento(formaPagamento.getId());
                pagamentoFinanceiro.setValor(pagamento.getValorTotal());
                pagamentoFinanceiro.setEmissao(DataHoraFactory.getData());
                pagamentoFinanceiro.setVencimento(DataHoraFactory.getData());
                pagamentoFinanceiro.setNovoDocumento((1 & 2) != 0);
                pagamentoFinanceiro.setDocumento(pagamento.getDocumento());
                
                // New one-element lists are made on every iteration, so each settlement call sees
                // only this payment and its record.
                List<FinanceiroDado> financeirosDados = new ArrayList<>(1);
                financeirosDados.add(fd);
                
                List<PagamentoFinanceiro> pagamentosFinanceiros = new ArrayList<>(1);
                pagamentosFinanceiros.add(pagamentoFinanceiro);
                
                // Runs once per matched payment, so an empty payment list settles nothing. The
                // operation's date fills both date arguments, and its id is the last argument.
                FinanceiroDadoRN.getInstance().efetuarBaixaDocumentosFinanceiro(
                    sessao, TipoFinanceiro.PAGAR, financeirosDados, pagamentosFinanceiros,
                    BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, operacao.getData(), operacao.getData(),
                    "", "", null, (1 & 2) != 0, null, null,
                    null, null, null, null, null, null, null,
                    null, -(-1), operacao.getId());
            }
        }
    }

    /**
     * Reads a long property for the session's branch and loads the document type with that id. A
     * missing type throws a user message before the loop starts.
     */
    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiro(Sessao sessao) throws UnicoMensagemUsuarioException {
        Long propValeFoodId = PropriedadeRN.getInstance().getPropriedadeLong(
            sessao.getFilial(),
            0xffb & 0x739d
        );
        
        TipoDocumentoFinanceiro tipo = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(propValeFoodId);
        
        if (tipo == null) {
            throw new UnicoMensagemUsuarioException(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""));
        }
        
        return tipo;
    }

    private FinanceiroDado getFinaneiroDado(String documento, TipoDocumentoFinanceiro tipoDocumento){
        USelect select = new USelect(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(FluxoCaixaProjecao.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, documento));
        
        select.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""),
                Operador.IGUAL, ""));
        
        select.add(new Condicao(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
        
        select.add(new Condicao(FluxoCaixaProjecao.IiIIiiiiiiIiiI(""), 
                Operador.IGUAL, tipoDocumento.getId()));
        
        // (3 | 1) >> 1 is 3 >> 1, which is 1, so the query returns at most one row.
        select.setLimit((3 | 1) >> 1);
        
        // A lambda cannot assign a local variable, so the id is held in an AtomicReference. If no
        // row comes back, it stays null and that null goes to buscarPorId.
        AtomicReference<Long> idFinanceiroDado = new AtomicReference<>();
        UnicoQueryExecutor.executar(select, sql -> idFinanceiroDado.set(sql.getLong("")));
        
        return FinanceiroDadoRN.getInstance().buscarPorId(idFinanceiroDado.get());
    }

    /**
     * The argument is cast to String, so any other type throws ClassCastException and null throws
     * NullPointerException at length().
     */
    public static String decodificar(Object object) {

		int limit = (((5 >> 1) ^ -(-5)) << (-(-4))) ^ ( (-(-3) ^ -(-5)   ) << (-(-1)));

		String value = (String) object;
		int strLimit = value.length();
		char[] valueArray = new char[strLimit];
		// cursor starts at the last index, strLimit - 1. An empty string gives -1, so the loop is
		// skipped and an empty string is returned.
		int cursor = strLimit - -(-1);

		int mask = ( (-(-5)) << (-(-4)) ) ^ (-(-5));
		int mask1 = (( (-(-5)) << (-(-3)) ) ^ (-(-1)));

		// Walks the string backwards, alternating the two XOR masks
		while (cursor >= 0) {
			int strChar = cursor--;
			// Counting from the end, the last character and every second one before it take mask1,
			// and the characters between them take mask. For length 3, indexes 2 and 0 use mask1
			// and index 1 uses mask.
			valueArray[strChar] = (char) (value.charAt(strChar) ^ mask1);

			// Exits after an odd-length string's first character is written, so charAt is never
			// called with -1.
			if (cursor < 0) {
				break;
			}

			strChar = cursor--;
			valueArray[strChar] = (char) (value.charAt(strChar) ^ mask);
		}
		return new String(valueArray);
	}
    

    /**
     * Returns the argument cast to String, with no other change; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
