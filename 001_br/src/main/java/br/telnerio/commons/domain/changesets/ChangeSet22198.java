package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;

import evdemex.pojo.sat.ExtratoCfePagamento;

@DBChangeset("6.9.55")
public class ChangeSet22198 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Each call evaluates both helpers anew, and the first call finishes before the second
        // starts.
        adicionarColuna(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
        adicionarColuna(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
    }
}
