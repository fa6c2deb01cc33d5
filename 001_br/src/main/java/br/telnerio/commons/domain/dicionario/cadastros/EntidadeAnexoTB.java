/*
 * Declares a CADASTROS table for Tabela. The constructor sets its names, its primary key and the
 * podeResetar flag. adicionaColunas declares eight columns of serial, bigInt, varChar, text, bytea
 * and date kinds. adicionaChavesEstrangeiras adds one foreign key and gives it a descricao.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.SituacaoProcessamentoBlocoX;

public class EntidadeAnexoTB extends Tabela {

    /**
     * Construtor
     */
    public EntidadeAnexoTB() {

        super(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), "");
        // 5 - 2 is 3, which is not zero, so podeResetar is always set to true.
        setPodeResetar(5 - 2 != 0);
    }

    @Override
    protected void adicionaColunas() {

        // Only the serial column is notNull. The bigInt, both text columns and the bytea column
        // are marked notMostrarGrid, while the two varChar columns and the date column get no such
        // call.
        serial("", SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).notMostrarGrid();
        // The two varChar columns are declared alike except for their length limits, 100 and 512.
        varChar(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), 100);
        varChar(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), 512);
        text(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).notMostrarGrid();
        text(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bytea(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI("")).notMostrarGrid();
        date("", TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // descricao is called on the object that addChaveEstrangeira returns, so it has to stay
        // chained to this call to reach this foreign key.
        addChaveEstrangeira(SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""), SituacaoProcessamentoBlocoX.IiIIiiiiiiIiiI(""), "").descricao(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
    }
}
