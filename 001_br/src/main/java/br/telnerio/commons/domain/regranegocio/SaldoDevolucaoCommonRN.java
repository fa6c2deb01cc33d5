/*
 * Keeps one SaldoDevolucao record per product, origin id and origin type. It creates the record on
 * the first update and overwrites its balance and quantity afterwards. Both atualizarSaldo
 * overloads end in the inherited gravar, passing 0 for a new record and 1 for an existing one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.SaldoDevolucaoCommonDAO;
import br.telnerio.commons.domain.pojo.SaldoDevolucao;

import java.math.BigDecimal;

public class SaldoDevolucaoCommonRN extends AbstractRegraNegocio<SaldoDevolucao, SaldoDevolucaoCommonDAO> {
    
    public SaldoDevolucaoCommonRN() {
        super(new SaldoDevolucaoCommonDAO());
    }

    public SaldoDevolucaoCommonRN(SaldoDevolucaoCommonDAO dao) {
        super(dao);
    }
    
    public SaldoDevolucao buscaSaldo(Long codProduto, Long idOrigem, int origem){
        return getDao().buscaSaldo(codProduto,idOrigem,origem);
    }
    
    /**
     * Delegates with a zero original total, which only takes effect when the record does not exist
     * yet.
     */
    public void atualizarSaldo(Sessao sessao,Long codProduto, Long idOrigem, int origem, BigDecimal saldo, BigDecimal qtdeEstorno) throws UnicoMensagemUsuarioException{
        atualizarSaldo(sessao, codProduto, idOrigem, origem, saldo, qtdeEstorno, BigDecimal.ZERO);
    }
    
    /**
     * Looks the record up by the same three keys it stores, so repeated calls for one product and
     * origin keep updating a single record.
     */
    public void atualizarSaldo(Sessao sessao, Long codProduto, Long idOrigem, int origem, BigDecimal saldo, BigDecimal qtdeEstorno, BigDecimal totalDevolucaoOriginal) throws UnicoMensagemUsuarioException{
        SaldoDevolucao saldoDevolucao = buscaSaldo(codProduto,idOrigem,origem);
        if(saldoDevolucao == null){
            saldoDevolucao = new SaldoDevolucao();
            saldoDevolucao.setIdProduto(codProduto);
            saldoDevolucao.setIdOrigem(idOrigem);
            saldoDevolucao.setOrigem(origem);
            saldoDevolucao.setSaldo(saldo);
            saldoDevolucao.setQuantidade(qtdeEstorno);
            saldoDevolucao.setTotaloriginal(totalDevolucaoOriginal);
            gravar(0,saldoDevolucao, sessao);
        }
        else{
            // An existing record keeps its stored original total. Saldo and quantity are replaced,
            // not accumulated: a call with saldo 5 after one with 8 leaves 5.
            saldoDevolucao.setSaldo(saldo);
            saldoDevolucao.setQuantidade(qtdeEstorno);
            gravar(1,saldoDevolucao, sessao);
        }
    }

    public static SaldoDevolucaoCommonRN getInstance(){
        return (SaldoDevolucaoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(SaldoDevolucaoCommonRN.class);
    }
}
