/*
 * Defines a view on top of Visao. The constructor passes two identifiers, adicionaColunas declares
 * the eleven columns the view exposes, adicionaChavesEstrangeiras ties two of them to other
 * tables, and getSQL supplies the query text itself. Three smallInt columns are bound through
 * classeEnum to StatusContrato, StatusLicencaPaf and StatusVinculacaoPaf, so each status column
 * carries its own enum type rather than a bare number.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.StatusLicencaPaf;
import br.telnerio.commons.domain.pojo.enuns.StatusVinculacaoPaf;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;

import evlarix.integracao.ifood.jsonv2.Token;

public class VinculacaoPafTelnerioVW extends Visao {

    public VinculacaoPafTelnerioVW() {
        super(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaColunas() {
        // Only the two bigInt columns are hidden with notMostrarGrid, and no column in this view
        // is marked notNull.
        bigInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 120);

        bigInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""))
                .notMostrarGrid();

        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 16);

        // The enum bindings here and on the last two columns are the only extra settings on the
        // smallInt columns; each names a different enum class.
        smallInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusContrato.class);
        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 16);
        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 16);
        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 16);
        varChar(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), 16);
        smallInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusLicencaPaf.class);

        smallInt(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""))
                .classeEnum(StatusVinculacaoPaf.class);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Both foreign keys are built the same way, each passing an empty fourth argument and
        // finished with atributos(2).
        addChaveEstrangeira(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""),
                ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), "")
                .atributos(2);
        addChaveEstrangeira(Token.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""),
                Token.IiIIiiiiiiIiiI(""), "")
                .atributos(2);
    }

    @Override
    public String getSQL() {
        // The query text comes whole from one IiIIiiiiiiIiiI call and is not assembled from the
        // columns declared above.
        return ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("");
    }

}
