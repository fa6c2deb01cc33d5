/*
 * Copies payment data field by field between the TabelaPagamento table record and the Pagamento
 * domain object, one method per direction; both methods copy the same eleven fields, so they
 * mirror each other.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.domain.pojo.Pagamento;

import unico.importacao.TabelaPagamento;

public class ConversorPagamento {

    /**
     * A null argument throws NullPointerException at the first getter; values pass through with no
     * conversion or checks.
     */
    public static Pagamento getPagamento(TabelaPagamento tabelaPagamento) {
        Pagamento pagamento = new Pagamento();

        pagamento.setContador(tabelaPagamento.getContador());
        pagamento.setDataVencimento(tabelaPagamento.getDataVencimento());
        pagamento.setDocumento(tabelaPagamento.getDocumento());
        pagamento.setFinalizador(tabelaPagamento.getFinalizador());
        pagamento.setGnfVinculado(tabelaPagamento.getGnfVinculado());
        pagamento.setNomeRede(tabelaPagamento.getNomeRede());
        pagamento.setNumeroParcela(tabelaPagamento.getNumeroParcela());
        pagamento.setRede(tabelaPagamento.getRede());
        pagamento.setTotalParcelas(tabelaPagamento.getTotalParcelas());
        pagamento.setValorParcela(tabelaPagamento.getValorParcela());
        pagamento.setValorTotal(tabelaPagamento.getValorTotal());

        return pagamento;
    }

    /**
     * Builds a new TabelaPagamento, copies each field, then empties its campos collection after
     * the setters have run, so the returned record carries none.
     */
    public static TabelaPagamento getTabelaPagamento(Pagamento pagamento) {
        TabelaPagamento tabelaPagamento = new TabelaPagamento();

        tabelaPagamento.setContador(pagamento.getContador());
        tabelaPagamento.setDataVencimento(pagamento.getDataVencimento());
        tabelaPagamento.setDocumento(pagamento.getDocumento());
        tabelaPagamento.setFinalizador(pagamento.getFinalizador());
        tabelaPagamento.setGnfVinculado(pagamento.getGnfVinculado());
        tabelaPagamento.setNomeRede(pagamento.getNomeRede());
        tabelaPagamento.setNumeroParcela(pagamento.getNumeroParcela());
        tabelaPagamento.setRede(pagamento.getRede());
        tabelaPagamento.setTotalParcelas(pagamento.getTotalParcelas());
        tabelaPagamento.setValorParcela(pagamento.getValorParcela());
        tabelaPagamento.setValorTotal(pagamento.getValorTotal());
        tabelaPagamento.getCampos().clear();

        return tabelaPagamento;
    }

}
