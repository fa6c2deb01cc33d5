/*
 * Queries and deletes referenced-document rows of an invoice, most of them narrowed by the
 * "origem" column. Every method builds equality conditions and passes them to the inherited
 * buscarLista or excluir. Overloads let callers delete either one origin's rows or all of them.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.NotaFiscalDocumentoReferenciadoCommonDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalDocumentoReferenciado;

import java.util.List;

public class NotaFiscalDocumentoReferenciadoDAO extends NotaFiscalDocumentoReferenciadoCommonDAO {

    /**
     * Both conditions must hold, so only rows of the given origin for this invoice are returned.
     */
    public List<NotaFiscalDocumentoReferenciado> buscarPorNotaFiscal(Long idNotaFiscal, int origem) {

        return buscarLista(   new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal), 
                              new Condicao("origem", Operador.IGUAL, origem));
    }

    /**
     * Deletes only the rows for this invoice that have the given origin, leaving rows of other
     * origins untouched.
     */
    public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal, int origem) {

        excluir(   sessao, 
                   new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal),
                   new Condicao("origem", Operador.IGUAL, origem));
    }
    
    /**
     * Has no origem condition, so it removes every referenced-document row matched by the invoice
     * column, whatever its origin.
     */
    public void excluirPorNotaFiscal(Sessao sessao, Long idNotaFiscal) {    
        
        excluir(sessao, new Condicao(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }
    
    /**
     * Fixes origem at 2 and matches the given id against a second id column, so the result depends
     * on that column rather than on the caller choosing an origin.
     */
    public List<NotaFiscalDocumentoReferenciado> buscarListaNotasQueReferenciaramNotaFiscal(Long idNotaFiscal) {
        
        return buscarLista(new Condicao("origem", Operador.IGUAL, 2),
                           new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
    }
}
