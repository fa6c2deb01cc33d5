/*
 * Describes a CADASTROS table with a serial key, six bigInt columns, a three-character CstIPI
 * column, a ModoCalculoIPI smallInt and a PERCENTUAL rate. Unlike the other tables, the
 * constructor sets only the primary key and never calls setPodeResetar. Six foreign keys are
 * declared in adicionaChavesEstrangeiras, in three back-to-back pairs. All identifiers come from
 * static calls on ProdutoAtualizadoIMendes and DocumentoAnteriorCTeSimplificado.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

public class ProdutoIPIPorEstadoTB extends Tabela {

    public ProdutoIPIPorEstadoTB() {
        super(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // Only this first bigInt chains notNull; the four that follow and the one at the end
        // accept missing values.
        bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).notNull();
        bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));

        // classeEnum ties the column to the CstIPI enum, and the length of 3 limits its stored
        // text to three characters.
        varChar(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), 3).classeEnum(CstIPI.class);
        // This column is tied to ModoCalculoIPI through classeEnum but is stored as a smallInt
        // instead of as text.
        smallInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoIPI.class);
        // The rate column gets its type from Dominio.PERCENTUAL, so its precision follows that
        // domain.
        dominio(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));

        bigInt(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // In each pair, the second call swaps the two helper classes between the first and third
        // arguments, and every call ends with an empty string.
        addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");
    }

}
