/*
 * Makes one adicionarColuna call under @DBChangeset("6.11.18"), the value Changeset35595 also
 * carries, with an AtualizaEstoqueEcommerceMadeiraMadeira value first and an
 * InformacaoResponsavelTecnicoSEFAZ value second.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

@DBChangeset("6.11.18")
public class Changeset34758 extends AbstractChangeSet 
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""));
    }
}
