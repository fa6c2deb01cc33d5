/*
 * Changeset whose executa makes one adicionarColuna call, with its first argument from
 * CotacaoCompraRelatorioAux and its second from ImportacaoBeneficioFiscalUtil.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

@DBChangeset("6.12.88") //456838
public class Changeset456838 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

	// No patch step is overridden, so this call is the only work the changeset does here.
	adicionarColuna(CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
    }

}
