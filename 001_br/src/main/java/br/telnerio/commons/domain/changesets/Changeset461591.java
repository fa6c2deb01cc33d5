/*
 * Adds eight columns and two indexes, then rewrites data with two update statements. Index
 * creation goes through adicionarIndiceSeNaoExistir, which asks SGBDManager first and only then
 * calls adicionarIndice. executarPatch opens each SqlNativo in its own try-with-resources block,
 * so the first update runs before the second statement is built. The second statement embeds the
 * id of OrigemEnvioIntegracaoFiscal.CONSULTA_TRIBUTACAO.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.enuns.integracao.OrigemEnvioIntegracaoFiscal;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ProrrogacaoVencimentoSicoob;
import lombok.SneakyThrows;

@DBChangeset("7.0.25")
public class Changeset461591
        extends AbstractChangeSet
{
    @Override
    public void executa()
            throws UnicoMensagemUsuarioException
    {
        adicionarColuna("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
        adicionarColuna("", ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
        adicionarColuna("", TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""));
        adicionarColuna(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""), "");
        adicionarColuna(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
        adicionarColuna(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));

        adicionarColuna(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));

        adicionarIndiceSeNaoExistir(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));

        adicionarIndiceSeNaoExistir(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI(""));
    }

    /**
     * existeIndice is given only colunas, not tabela, so the check rests on the column string
     * alone. When it reports an existing index, nothing is added, and a rerun of executa skips
     * that index.
     */
    private void adicionarIndiceSeNaoExistir(String tabela, String colunas)
    {
        if (!SGBDManager.getInstance().existeIndice(colunas))
        {
            adicionarIndice(tabela, colunas);
        }
    }

    /**
     * SneakyThrows lets any checked exception raised in the body leave the method without a throws
     * clause for it.
     */
    @Override
    @SneakyThrows
    public void executarPatch()
            throws UnicoMensagemUsuarioException
    {
        try (SqlNativo subQuery3 = new SqlNativo(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")))
        {
            subQuery3.executaUpdate();
        }
        // getId() is joined into the SQL text as it stands, between the two strings, rather than
        // bound as a parameter.
        try (SqlNativo sql = new SqlNativo(ProrrogacaoVencimentoSicoob.IiIIiiiiiiIiiI("") + OrigemEnvioIntegracaoFiscal.CONSULTA_TRIBUTACAO.getId() + TcInfSubstituicaoNfse.IiIIiiiiiiIiiI("")))
        {
            sql.executaUpdate();
        }
    }
}
