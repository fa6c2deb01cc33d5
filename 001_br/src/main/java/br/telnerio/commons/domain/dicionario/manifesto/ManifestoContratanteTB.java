/*
 * Declares a small NOTAS_FISCAIS table through Tabela: a serial key, two bigInt columns and two
 * foreign keys. The constructor passes two generated names, picks the primary key and allows
 * reset.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ManifestoContratanteTB extends Tabela {
    public ManifestoContratanteTB() {
        super(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), "");
        // Constant true, so reset is always on for this table.
        setPodeResetar(1 == 1);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is the only one marked notNull.
        serial("", "").notNull();
        bigInt(ErroAlertaResponse.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
        bigInt(ErroAlertaResponse.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ErroAlertaResponse.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), "");
        // Only this second foreign key is chained with descricao, which receives one more
        // generated name.
        addChaveEstrangeira(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), ErroAlertaResponse.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), "").descricao(ErroAlertaResponse.IiIIiiiiiiIiiI(""));
    }
}
