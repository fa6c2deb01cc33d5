/*
 * Declares one table for the Tabela model. The constructor passes two generated names and
 * TipoTabela.NOTAS_FISCAIS to the superclass, sets the primary key and allows reset. The two
 * overrides then list the columns and the foreign keys. Every identifier comes from a static
 * IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ProdutoAtualizadoIMendes;

public class ManifestoCidadeCargaTB extends Tabela {
    public ManifestoCidadeCargaTB() {
        super(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");
        // 1 == 1 is a constant true, so this table is always marked as resettable.
        setPodeResetar(1 == 1);
    }

    @Override
    public void adicionaColunas() {
        // Of the three columns, only the serial one is chained with notNull.
        serial("", "").notNull();
        bigInt(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
        bigInt(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys, each built from four arguments, with an empty string as the last.
        addChaveEstrangeira(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), ProdutoAtualizadoIMendes.IiIIiiiiiiIiiI(""), "");
    }
}
