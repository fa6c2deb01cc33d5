/*
 * Defines a table in the PAF_ECF category by subclassing Tabela. The constructor supplies two
 * helper-derived strings and the category, then sets the primary key and the reset permission.
 * adicionaColunas declares a serial column followed by small integer, date-time, big integer and
 * sized text columns. None of the foreign key, candidate key or index hooks is overridden here.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;

public class StatusPdvTB extends Tabela {

    public StatusPdvTB() {
        // Unlike SaldoEstoquePafTB, this super call takes three arguments and has no boolean flag.
        super(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""), TipoTabela.PAF_ECF);
        setChavePrimaria(RespostaPerguntaMercadoLivre.textoResposta(""), "");
        // The reset permission is a constant expression evaluated at compile time, not a literal.
        setPodeResetar((3 & 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        // Only the serial column is marked notNull, and every other column in this table is
        // declared without it.
        this.serial("", FormaPagamentoIPM.textoForma("")).notNull();
        this.varChar("", RespostaPerguntaMercadoLivre.textoResposta(""), -(-4));
        this.smallInt(FormaPagamentoIPM.textoForma(""), RespostaPerguntaMercadoLivre.textoResposta(""));
        this.varChar("", FormaPagamentoIPM.textoForma(""), 0x1b & 0x6e);
        // These two dateTime calls are identical in form and differ only in the strings the
        // helpers return.
        this.dateTime(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""));
        this.dateTime(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""));
        this.bigInt(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""));
        this.varChar(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""),
                0x69 & 0x3e);
        this.varChar(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""),
                0x5b & 0x2f);
        this.varChar(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""), -(-4));
        this.smallInt(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""));
        this.varChar(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""),
                0x5f & 0x34);
        this.varChar(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""),
                0x3d & 0x66);
        this.varChar(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""),
                0x15 & 0x7e);
        // This length uses larger hex operands than the others but is still a constant expression
        // folded at compile time.
        this.varChar(RespostaPerguntaMercadoLivre.textoResposta(""), FormaPagamentoIPM.textoForma(""),
                0x294d & 0x57b2);
    }

}
