package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.TotalizaCancelamentoFechamento;

@DBChangeset("6.9.93")
public class ChangeSet22623 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI(""), PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // String concatenation writes the int returned by Integer.parseInt as decimal digits
        // between the two helper strings.
        addScript(TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("") + Integer.parseInt("") + PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
        // Here 3 & 4 is 0, so the first text goes at the start of the empty builder, and the
        // appends reproduce the order of the line above.
        addScript(new StringBuilder().insert(3 & 4, TotalizaCancelamentoFechamento.IiIIiiiiiiIiiI("")).append(Integer.parseInt("")).append(PaginacaoBanrisul.IiIIiiiiiiIiiI("")).toString());
    }
}
