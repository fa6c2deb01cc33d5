/*
 * Reads LoteManualItem rows and fills each with a formatted history text and with descriptions of
 * its credit and debit accounts. Cost-center apportionments are loaded only for an account whose
 * group has cost centers. The credit and debit sides run the same steps but pass different
 * OrigemRateioCentroCusto values, which keeps their apportionments apart. Query helpers list items
 * that touch an account on either side, list items by lot, or delete a lot's items within a
 * Sessao.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.HistoricoContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteManualItem;
import br.telnerio.commons.domain.regranegocio.ContaContabilCommonRN;
import br.telnerio.commons.domain.regranegocio.HistoricoContabilCommonRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;

import java.util.List;

/**
 * <b>DAO LoteManualItem</b><br>
 * este DAO para pesquisar de forma fácil a entidade LoteManualItem no banco.
 */
@SuppressWarnings("unchecked")
public class LoteManualItemCommonDAO extends AbstractDAO<LoteManualItem>{

    @Override
    protected LoteManualItem getObjeto(Sql sql) {
        LoteManualItem obj = super.getObjeto(sql);
        HistoricoContabil historico = HistoricoContabilCommonRN.getInstance().buscarPorId(obj.getIdHistorico());
        // With no HistoricoContabil found, only the complement is used. Otherwise the text is the
        // description, a space, then the complement, so "Pagamento" and "NF 10" give "Pagamento NF
        // 10".
        obj.setHistoricoFormatado(historico != null ? historico.getDescricao()+" "+obj.getHistoricoComplemento() : obj.getHistoricoComplemento());

        // The single conta variable is reassigned by each lookup. A missing debit account
        // therefore sets it to null and skips the debit block, instead of reusing the credit
        // account.
        ContaContabil conta = null;
        if ((conta = ContaContabilCommonRN.getInstance().buscarPorId(obj.getIdContaCredito())) != null){
            obj.setDescricaoContaCredito(conta.getCodigoExtenso()+ TcValores1.IiIIiiiiiiIiiI("")+conta.getDescricao());
            // Apportionments are fetched by the item's own id with the credit origin, so the id
            // read from the row must already be set.
            if (conta.isGrupoTemCentroCusto()){
                obj.setRateiosCentrosCustoCredito(
                        CentroCustoRateioRN.getInstance().buscaRateios(OrigemRateioCentroCusto.LOTE_MANUAL_CREDITO, obj.getId())
                );
            }
        }

        // The debit side mirrors the credit side, with its own separator helper and the
        // LOTE_MANUAL_DEBITO origin.
        if ((conta = ContaContabilCommonRN.getInstance().buscarPorId(obj.getIdContaDebito())) != null){
            obj.setDescricaoContaDebito(conta.getCodigoExtenso()+ ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")+conta.getDescricao());
            if (conta.isGrupoTemCentroCusto()){
                obj.setRateiosCentrosCustoDebito(
                        CentroCustoRateioRN.getInstance().buscaRateios(OrigemRateioCentroCusto.LOTE_MANUAL_DEBITO, obj.getId())
                );
            }
        }

        return obj;
    }

    /**
     * The parentheses keep the two account comparisons together as one OR group, so a row matches
     * when either account column equals idConta.
     */
    public List<LoteManualItem> buscaPorIdConta(Long idConta){
        return buscarLista(
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta),
                new Condicao(OperadorLogico.OU),
                new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConta),
                new Condicao(Separador.FECHA_PARENTESIS)
        );
    }

    /**
     * Deletes the rows whose lot column equals idLote, inside the caller's Sessao.
     */
    public void exclirPorIdLote(Sessao sessao, Long idLote){
        excluir(sessao,
                new Condicao(TcValores1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote)
        );
    }

    @SuppressWarnings("unused")
    public List<LoteManualItem> buscaPorIdLote(Long idLote){
        return buscarLista(
                new Condicao(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idLote)
        );
    }
}
