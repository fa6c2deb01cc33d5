/*
 * Describes a production-type table built on AbstractItemLoteTB. The constructor sets its names,
 * primary key and reset flag. adicionaColunas adds one hidden bigInt column after the inherited
 * ones, and adicionaChavesEstrangeiras declares a single foreign key.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.domain.dicionario.faturamento.AbstractItemLoteTB;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

public class ProducaoApontamentoPerdaLoteTB extends AbstractItemLoteTB {

    public ProducaoApontamentoPerdaLoteTB() {
        super(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
              NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
              TipoTabela.PRODUCAO);

        setChavePrimaria(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""), "");
        // 3>>1 is 1, and the shift binds tighter than !=, so this passes true.
        setPodeResetar(3>>1 != 0);
    }

    @Override
    protected void adicionaColunas() {
        // Inherited columns are declared first; without this call only the column below would be
        // added.
        super.adicionaColunas();

        bigInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
               InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                            InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI(""),
                            NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                            "");
    }
}
