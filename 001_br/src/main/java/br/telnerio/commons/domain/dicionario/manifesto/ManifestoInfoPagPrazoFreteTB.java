/*
 * Declares a small NOTAS_FISCAIS table schema with reset allowed: a not-null serial key, four
 * further columns (a bigInt, a smallInt, a date and a numeric) and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.GerarNfseEnvio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ManifestoInfoPagPrazoFreteTB extends Tabela {
    public ManifestoInfoPagPrazoFreteTB() {
        super(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), GerarNfseEnvio.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
        smallInt(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
        // The date and numeric columns take a literal as their first argument instead of a helper
        // call, unlike the two columns above.
        date("", GerarNfseEnvio.IiIIiiiiiiIiiI(""));
        // Precision 13 with scale 2 allows at most 11 integer digits and 2 decimals, for example
        // 12345678901.23.
        numeric("", RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), 13, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(GerarNfseEnvio.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""),
                GerarNfseEnvio.IiIIiiiiiiIiiI(""), "");
    }
}
