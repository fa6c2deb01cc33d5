/*
 * Builds a resettable CADASTROS table with a serial key and two bigInt columns, then adds two
 * foreign keys and two indexes. Both foreign keys end up mandatory, because each obrigatoria
 * argument evaluates to true.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.CardapioDTO;

public class CustoProdutoPrecificadoSelecaoTB extends Tabela {

    public CustoProdutoPrecificadoSelecaoTB() {
        super(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(1 == 1);
    }

    @Override
    protected void adicionaColunas() {
        serial("", CardapioDTO.IiIIiiiiiiIiiI("")).notNull();
        // Both bigInt columns are nullable at column level; the requirement is expressed only
        // through the foreign keys.
        bigInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
        bigInt(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "").descricao(CardapioDTO.IiIIiiiiiiIiiI("")).obrigatoria(1 == 1);
        // 3 & 5 is 1 (binary 011 AND 101 = 001), so the comparison yields true and this key is
        // mandatory like the first.
        addChaveEstrangeira(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""), GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), "").descricao(CardapioDTO.IiIIiiiiiiIiiI("")).obrigatoria((3 & 5) != 0);
    }

    @Override
    protected void adicionaIndices() {
        // Each index call here passes two arguments, unlike the three-argument calls in
        // CrudConfiguradoTB.
        addIndice(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
        addIndice(GrupoTotalIbsUF.IiIIiiiiiiIiiI(""), CardapioDTO.IiIIiiiiiiIiiI(""));
    }
}
