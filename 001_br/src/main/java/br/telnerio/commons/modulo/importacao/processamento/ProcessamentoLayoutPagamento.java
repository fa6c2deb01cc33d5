/*
 * Validates one payment row and, when it passes, builds a Pagamento and attaches it to the
 * operation held under key 0 in the import model. Any failed check throws UnicoImportacaoException
 * carrying the file line, which aborts the row. The operation row therefore has to be processed
 * before its payment rows.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;

import java.math.BigDecimal;

import unico.importacao.TabelaPagamento;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

public class ProcessamentoLayoutPagamento extends ProcessamentoLayout<TabelaPagamento> {

    @Override
    public void processarLayout(Sessao sessao, TabelaPagamento tabela, final int linhaArquivo, boolean atualizar) throws UnicoImportacaoException {
        
        // BigDecimal.compareTo returns -1, 0 or 1, so != 1 rejects zero and negative values; for
        // example, 0.00 gives 0 and throws.
        if (tabela.getValorParcela().compareTo(BigDecimal.ZERO) != 1) {
            throw new UnicoImportacaoException(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), linhaArquivo, 0, RegistroZ4.IiIIiiiiiiIiiI("")); 
        }
        if (tabela.getValorTotal().compareTo(BigDecimal.ZERO) != 1) {
            throw new UnicoImportacaoException(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), linhaArquivo, 0, RegistroZ4.IiIIiiiiiiIiiI("")); 
        }
        // A due date that converts to zero milliseconds is rejected the same way as a non-positive
        // value.
        if (DataHoraFactory.localDate2Millis(tabela.getDataVencimento()) == 0) {
            throw new UnicoImportacaoException(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), linhaArquivo, 0, RegistroZ4.IiIIiiiiiiIiiI("")); 
        } 
        
        Pagamento pg = new Pagamento();
        pg.setContador(tabela.getContador());
        pg.setDataVencimento(tabela.getDataVencimento());
        pg.setDocumento(tabela.getDocumento());
        pg.setFinalizador(tabela.getFinalizador());
        pg.setGnfVinculado(tabela.getGnfVinculado());
        pg.setNomeRede(tabela.getNomeRede());
        pg.setNumeroParcela(tabela.getNumeroParcela());
        pg.setRede(tabela.getRede());
        pg.setTotalParcelas(tabela.getTotalParcelas());
        pg.setValorParcela(tabela.getValorParcela());
        pg.setValorTotal(tabela.getValorTotal());
         
        Operacao obj = (Operacao)getModel().getOperacoes().get(0);
        // When no operation is stored yet, the payment is built but not attached anywhere.
        if (obj != null) {
            obj.addPagamento(pg);
        }
     }

}
