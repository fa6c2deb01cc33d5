/*
 * Declares a CADASTROS table through Tabela. The constructor sets its labels, its primary key and
 * a reset flag. adicionaColunas adds a serial column, four character columns of varying width, an
 * enum column and a binary column, and the widest and binary ones are hidden from the grid.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.dashboard.MetaVendasMesWrapper;
import br.telnerio.commons.domain.pojo.enuns.TipoCertificadoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CertificadoTB extends Tabela {

    public CertificadoTB() {
        super(EnderecoSimples.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);

        setChavePrimaria(EnderecoSimples.IiIIiiiiiiIiiI(""),
                "");
        // -(-1) is 1, and 1 != 0 is true, so setPodeResetar receives true.
        setPodeResetar(-(-1) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("",
                MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).notNull();
        varChar(EnderecoSimples.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                50);

        // The small integer is bound to the TipoCertificadoNfe enum values.
        smallInt(EnderecoSimples.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).classeEnum(TipoCertificadoNfe.class);

        // This 64-character column is kept out of the grid.
        varChar(EnderecoSimples.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                64).notMostrarGrid();

        // The bytea column holds raw bytes, so it is hidden from the grid.
        bytea(EnderecoSimples.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI("")).notMostrarGrid();

        // Both remaining columns allow up to 512 characters.
        varChar(EnderecoSimples.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                512);
        varChar(EnderecoSimples.IiIIiiiiiiIiiI(""),
                MetaVendasMesWrapper.IiIIiiiiiiIiiI(""),
                512);
    }

}
