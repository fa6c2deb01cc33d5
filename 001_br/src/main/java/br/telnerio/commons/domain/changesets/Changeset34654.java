/*
 * Hands the inherited adicionarColuna one pair under @DBChangeset("6.11.7"): a CsrtDFe value first
 * and an EnderecoCompradorMercadoLivre value second, both produced by IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

@DBChangeset("6.11.7")
public class Changeset34654 extends AbstractChangeSet
{
    @Override
    public void executa() throws UnicoMensagemUsuarioException 
    {
        adicionarColuna(CsrtDFe.IiIIiiiiiiIiiI(""), EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
