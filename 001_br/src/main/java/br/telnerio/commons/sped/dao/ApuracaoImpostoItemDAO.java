/*
 * Reads and deletes tax apuração items. getObjeto enriches each loaded item with its adjustment's
 * SPED code, a credit type label and the adjustment object itself. Further queries list the items
 * of one apuração, find the presumed-credit item, or list items by two fixed conditions.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;

import java.util.List;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class ApuracaoImpostoItemDAO extends AbstractDAO<ApuracaoImpostoItem> {

    public List<ApuracaoImpostoItem> buscaLista(Long idApuracao) {

        return buscarLista(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, idApuracao));
    }

    @Override
    protected ApuracaoImpostoItem getObjeto(Sql pSql) {

        ApuracaoImpostoItem item = super.getObjeto(pSql);
        // The adjustment is looked up by id only to copy its codigoSped into the item's adjustment
        // description; a missing adjustment leaves that description unset.
        AjusteApuracaoImposto ajuste = AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto());

        if (ajuste != null) {
            item.setDescricaoAjuste(ajuste.getCodigoSped());
        }
        // A null or zero credit type id skips the lookup, leaving the credit type description
        // unset.
        if (!Util.longNullOuZero(item.getIdTipoCredito())) {

            TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscarPorId(item.getIdTipoCredito());
            if (tipoCredito != null) {
                // The label is the credit type code, then a separator from the helper call, then
                // its description.
                item.setDescricaoTipoCredito(new StringBuilder().append(tipoCredito.getCodigo()).append(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")).append(tipoCredito.getDescricao()).toString());
            }
        }
        // The same adjustment is fetched a second time by the same id and attached whole,
        // separately from the description copied above.
        item.setAjuste(AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto()));
        return item;
    }

    public void excluirItensPorId(Long idApuracaoImpostoItem, Sessao sessao) {

        excluir(sessao, new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idApuracaoImpostoItem));
    }

    public ApuracaoImpostoItem buscarItemCreditoPresumidoPe(Long idApuracao) {
        // Selects a single id, with a Referencia entry naming further columns, filtered by
        // idApuracao and by the id of CREDITO_PRESUMIDO_SISTEMATICA_PE.
        USelect select = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).add(new ColunaSQL("")).add(new Referencia(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI("")))
                .add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), new String[] { EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") }))
                .add(new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.IGUAL, idApuracao))
                .add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoAjusteApuracao.CREDITO_PRESUMIDO_SISTEMATICA_PE.getId()));
        Sql sql = new Sql(select);
        // The lambda maps the row to a Long, and that id is passed to buscarPorId to load the full
        // item.
        return buscarPorId(sql.executaValorQuery(r -> {
            return r.getLong("");
        }));
    }

    /**
     * Takes no parameters, so it searches items of every apuração, filtered only by the two
     * conditions below.
     */
    public List<ApuracaoImpostoItem> buscarListaSef() {
        return buscarLista(
                new Condicao(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""),
                new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
    }
}
