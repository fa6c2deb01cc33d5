/*
 * Declares the widest table in this group, of category OUTRAS, to the Tabela model. The
 * constructor builds the primary key as a ChavePrimaria object, adicionaColunas declares
 * twenty-five columns in order, and one foreign key is added. The columns mix fixed character,
 * varChar, text, smallInt, bigInt and dateTime types. One smallInt is tied to TaskStatus, and four
 * columns chain notMostrarGrid.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.sql.model.ChavePrimaria;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.batch.TaskStatus;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

public class TaskTB extends Tabela {

    public TaskTB() {
        super(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(new ChavePrimaria(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ""));
    }

    @Override
    protected void adicionaColunas() {
        serial("", RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
                .notNull();
        // This is one of two character columns of width 37; the other comes near the end of the
        // method and is hidden from the grid.
        character(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 37);
        // notMostrarGrid is chained on the value that varChar returns, so the flag applies to this
        // 32-wide column only.
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 32).notMostrarGrid();
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 256);
        // This status column is tied to TaskStatus through classeEnum; the smallInt declared right
        // after it has no enum class.
        smallInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
                .classeEnum(TaskStatus.class);
        smallInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 512);
        text(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 256);
        // Three dateTime columns in a row, and none of them chains notNull.
        dateTime(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        dateTime(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        dateTime(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 512);
        text(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        // The only bigInt in this table, and it is also hidden from the grid.
        bigInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
        smallInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 128);
        smallInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 512);
        character(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 37)
                .notMostrarGrid();
        text(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        text(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
        // At width 2048 this is by far the widest character column here; the next one is only 10
        // wide.
        character(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 2048);
        character(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 10);
        // This final text column is the fourth one that chains notMostrarGrid.
        text(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // All four foreign-key arguments come from IiIIiiiiiiIiiI, whereas the foreign keys in the
        // other tables pass their last two arguments as literals.
        addChaveEstrangeira(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
                FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
    }
}
