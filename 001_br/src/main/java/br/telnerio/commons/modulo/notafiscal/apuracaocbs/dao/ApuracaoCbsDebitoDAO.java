/*
 * Data access for ApuracaoCbsDebito records, mirroring the credit DAO: finders by base CNPJ plus a
 * period or situation, by key sets, and a bulk insert. Columns are named through static helper
 * calls. incluirLista stores records in order and writes each returned id back into the object it
 * inserted.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.dao;

import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ApuracaoCbsDebito;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ApuracaoCbsDebitoDAO extends AbstractDAO<ApuracaoCbsDebito> {
    public List<ApuracaoCbsDebito> buscarListaPorCnpjBasePeriodo(String cnpjbase, Integer periodo) {
        // The two conditions are combined by the inherited buscarLista; a null periodo fails with
        // NullPointerException at intValue.
        return this.buscarLista(new Condicao[]{new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjbase), new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, periodo.intValue())});
    }

    public List<ApuracaoCbsDebito> buscarListaPorCnpjBaseSituacao(String cnpjbase, Integer situacao) {
        // It queries the same columns as buscarListaPorCnpjBasePeriodo, differing only in the
        // argument's name.
        return this.buscarLista(new Condicao[]{new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, cnpjbase), new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, situacao.intValue())});
    }

    public List<ApuracaoCbsDebito> buscarListaPorChaves(String[] chaves) {
        // Matches rows whose column value appears in chaves; the array is passed through
        // unchanged.
        return this.buscarLista(new Condicao[]{new Condicao(DotzOptinRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chaves)});
    }

    public List<Map<String, Object>> buscarPeriodosPorChaves(String[] chaves) {
        // Projects two columns per row into maps, sorted by the column used for the key match in
        // buscarListaPorChaves.
        return this.buscarListaValores(Arrays.asList(DotzOptinRequest.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("")), new Ordem(DotzOptinRequest.IiIIiiiiiiIiiI("")), new Condicao[]{new Condicao(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, chaves)});
    }

    public void incluirLista(Sessao sessao, List<ApuracaoCbsDebito> lista) {
        // Each record gets the id produced by its own insert, so callers can use the ids right
        // after this returns.
        for (ApuracaoCbsDebito registro : lista) {
            registro.setId(incluir(sessao, registro));
        }
    }
}
