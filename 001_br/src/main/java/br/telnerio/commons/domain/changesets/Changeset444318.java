/*
 * Declares a version 6.12.76 changeset that changes nothing at the schema stage and does its work
 * in executarPatch, where it corrects commission balances only when the COMISSAO module is active.
 * Each corrigirSaldo call first runs a value query wrapped around the text from
 * getSelectDocumentos. Only when that value is non-zero does it run the update from
 * getUpdateSaldoComissao, which embeds the same select text, and then log the value.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoComissao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoComissao;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

@DBChangeset(value = "6.12.76") 
public class Changeset444318 extends AbstractChangeSet
{

    @Override
	public void executa() throws UnicoMensagemUsuarioException
	{
	}

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException
    {
        // When the module is inactive the method returns before any query runs, so neither
        // correction happens.
        if (!ModuloManager.getInstance().isAtivo(Modulo.COMISSAO))
        {
            return;
        }

        // The two corrections draw their table, key and filter arguments from the same two classes
        // in mirrored order.
        corrigirSaldo(CatalogItem.IiIIiiiiiiIiiI(""),
                      DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
                      CatalogItem.IiIIiiiiiiIiiI(""));

        corrigirSaldo(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""),
                      CatalogItem.IiIIiiiiiiIiiI(""),
                      DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
    }

    private void corrigirSaldo(String tabela, String campoChave, String filtro)
    {
        Number resultado = (Number) SqlNativo.executaQueryValor(CatalogItem.IiIIiiiiiiIiiI("")
                + getSelectDocumentos(tabela, campoChave, filtro) + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));

        // A null result or one whose longValue is 0 skips both the update and the log. The value
        // is truncated first, so a result of 0.7 counts as 0 and is skipped too.
        if (resultado != null && resultado.longValue() != 0)
        {
            SqlNativo.executaComandoSql(getUpdateSaldoComissao(tabela, campoChave, filtro));
            LogSistema.escreve(CatalogItem.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + resultado
                    .longValue() + CatalogItem.IiIIiiiiiiIiiI("") + filtro);
        }
    }

    private String getSelectDocumentos(String tabela, String chave, String filtro)
    {
        // The condition string combines filtro and chave. It is built once and appended twice to
        // the select, in the middle and at the end.
        String condicao = DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + filtro + CatalogItem.IiIIiiiiiiIiiI("") + chave + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("");

        // The ids of TipoMovimentoComissao.CREDITO and TipoComissao.QUITACAO are spliced into the
        // text as literal values, and tabela appears in it twice.
        return CatalogItem.IiIIiiiiiiIiiI("") + TipoMovimentoComissao.CREDITO.getId() + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")
                + TipoComissao.QUITACAO.getId() + CatalogItem.IiIIiiiiiiIiiI("") + condicao + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("")
                + tabela + CatalogItem.IiIIiiiiiiIiiI("") + tabela + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + filtro + CatalogItem.IiIIiiiiiiIiiI("")
                + condicao;
    }

    private String getUpdateSaldoComissao(String tabela, String campoChave, String filtro)
    {
        return DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("") + getSelectDocumentos(tabela, campoChave, filtro) + CatalogItem.IiIIiiiiiiIiiI("") + filtro + DetalhamentoCteAnulacao.IiIIiiiiiiIiiI("");
    }
}
