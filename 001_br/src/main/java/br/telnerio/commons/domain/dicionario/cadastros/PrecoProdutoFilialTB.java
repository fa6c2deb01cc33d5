/*
 * Defines a Tabela in the CADASTROS category through the superclass hooks. The constructor passes
 * two computed strings and the table type, then sets the primary key. The overrides declare one
 * serial column, two bigint columns, two required foreign keys and one index.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

public class PrecoProdutoFilialTB extends Tabela {

    public PrecoProdutoFilialTB() {
        super(
                CbsIMendes.IiIIiiiiiiIiiI(""),
                GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS
        );
        setChavePrimaria(
                CbsIMendes.IiIIiiiiiiIiiI(""),
                ""
        );
    }

    @Override
    protected void adicionaColunas() {
        // The serial column is the only one marked notNull and hidden from the grid; the two
        // bigint columns get neither constraint.
        serial("", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
        bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Both foreign keys call obrigatoria(true), so each reference is required; this one takes
        // its descricao from a computed string, while the second takes a literal.
        addChaveEstrangeira(CbsIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), "")
                .descricao(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""))
                .obrigatoria(true);
        addChaveEstrangeira(CbsIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), "", "")
                .descricao("")
                .obrigatoria(true);
    }

    @Override
    protected void adicionaIndices() {
        // One index, built from three computed string arguments.
        addIndice(CbsIMendes.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));

    }

}
