/*
 * Declares a PRODUCAO-type table definition on top of AbstractProducaoOperacaoTB. The constructor
 * hands the superclass two IiIIiiiiiiIiiI results and TipoTabela.PRODUCAO, then sets the primary
 * key and enables reset. The overrides add a bigint, a domain-typed column and a numeric column
 * after the inherited ones. They also register seven foreign keys and one index. Two of the keys
 * chain descricao on the object that addChaveEstrangeira returns.
 */
package br.telnerio.commons.domain.dicionario.producao.ordemproducao;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

public class ProducaoOrdemOperacaoTB extends AbstractProducaoOperacaoTB {
    public ProducaoOrdemOperacaoTB() {
        super(ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                TipoTabela.PRODUCAO);

        setChavePrimaria(ItemDTO.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);
    }

    @Override
    protected void adicionaColunas() {
        // The superclass columns are registered first, so the three columns below follow them.
        super.adicionaColunas();

        bigInt(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""));

        // The column takes its type from the shared Dominio.QUANTIDADE domain instead of a raw
        // numeric type, so it changes whenever that domain changes.
        dominio(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                Dominio.QUANTIDADE, ItemDTO.IiIIiiiiiiIiiI(""));
        // -(-2) is 2, so this numeric column gets trailing arguments 10 and 2.
        numeric(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""), 10, -(-2));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
        // descricao is chained on the key object returned by addChaveEstrangeira, here with an
        // empty literal. The fourth key below does the same with a looked-up value.
        addChaveEstrangeira(ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""), "")
                .descricao("");
        addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""), "").descricao(
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""));

        // Three more keys follow with the same argument pattern and no descricao.
        addChaveEstrangeira(ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ItemDTO.IiIIiiiiiiIiiI(""),
                DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices() {
        // The single index takes two arguments.
        addIndice(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""),
                ItemDTO.IiIIiiiiiiIiiI(""));
    }
}
