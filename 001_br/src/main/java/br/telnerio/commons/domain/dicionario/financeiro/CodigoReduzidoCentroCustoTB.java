/*
 * Declares the smallest of these financial tables, with just a serial column and one bigint. The
 * constructor sets the looked-up identifiers, TipoTabela.FINANCEIRO, the primary key and the reset
 * flag. It adds a two-argument unique key and a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

public class CodigoReduzidoCentroCustoTB
        extends Tabela {

    public CodigoReduzidoCentroCustoTB() {
        super(
                TotTribTinus.valor(""),
                SaidasESS.valor(""),
                TipoTabela.FINANCEIRO
        );

        this.setChavePrimaria(TotTribTinus.valor(""), "");
        this.setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        this.serial("",              "")
                .notNull();
        // The bigint has no notNull, so it may be null even though it takes part in both the
        // unique key and the foreign key below.
        this.bigInt(SaidasESS.valor(""), TotTribTinus.valor(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        // This uses the two-argument form of addChaveUnica, where the other tables pass three
        // arguments.
        this.addChaveUnica(SaidasESS.valor(""), TotTribTinus.valor(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        this.addChaveEstrangeira(SaidasESS.valor(""),        TotTribTinus.valor(""), SaidasESS.valor(""), "");
    }
}
