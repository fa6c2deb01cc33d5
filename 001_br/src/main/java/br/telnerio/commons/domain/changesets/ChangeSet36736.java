/*
 * Alters one column and adds several more through the helpers inherited from AbstractChangeSet,
 * then runs two native SQL updates as a data patch. The DBChangeset annotation ties the class to
 * release 6.11.63. executa holds the structural changes. executarPatch holds the data updates and
 * does nothing once changeSetJaExecutado reports that this change set has already run.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;

import evlarix.integracao.anotaai.json.Doc;

@DBChangeset("6.11.63")
public class ChangeSet36736 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException
    {
        // The single alteration runs before the seven column additions because the calls below
        // execute in the order they are written.
        alterarColuna(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));

        adicionarColuna(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""),  Doc.IiIIiiiiiiIiiI(""));

        adicionarColuna("",  ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        adicionarColuna("",  Doc.IiIIiiiiiiIiiI(""));

        adicionarColuna("",  ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        adicionarColuna("",  Doc.IiIIiiiiiiIiiI(""));

        adicionarColuna("",  ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        adicionarColuna(Doc.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException
    {
        if (!changeSetJaExecutado())
        {
            // Each statement is executed and closed before the next SqlNativo is built, so the two
            // updates always run in this fixed order and never share an instance.
            SqlNativo sql = new SqlNativo(Doc.IiIIiiiiiiIiiI(""));
            sql.executaUpdate();
            sql.close();

            SqlNativo sql2 = new SqlNativo(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
            sql2.executaUpdate();
            sql2.close();
        }
    }
}
