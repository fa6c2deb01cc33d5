/*
 * Describes a CADASTROS table with an API description and a one-column primary key. It holds a
 * serial column plus two varChar columns of lengths 16 and 256, and it adds one single-column
 * unique key and one single-column candidate key. It marks itself for API publication. Every key
 * array here has size 1 and is filled at index 0 before it is passed on.
 */
package br.telnerio.commons.domain.dicionario.sped;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TipoCreditoTB extends Tabela {


    public TipoCreditoTB() {
        super(CancelarNfseEnvioEeL.decodificar(""), Agrupamento.decodificar(""),
                TipoTabela.CADASTROS);
        setDescricaoTabelaApi(CancelarNfseEnvioEeL.decodificar(""));
        String nomeChave = Agrupamento.decodificar("");
        // -(-1) is 1 and 5 >> 3 is 0, so the single slot is filled.
        String[] colunas = new String[-(-1)];
        colunas[5 >> 3] = "";
        setChavePrimaria(nomeChave, colunas);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // 0x35 & 0x5a keeps only bit 0x10, giving 16; the mask on the next line shares only bit
        // 0x100, giving 256.
        varChar("", CancelarNfseEnvioEeL.decodificar(""), 0x35 & 0x5a);
        varChar(Agrupamento.decodificar(""), CancelarNfseEnvioEeL.decodificar(""), 0x2fba & 0x5145);
    }

    @Override
    public void adicionaChavesUnicas() {
        String nomeChave1 = Agrupamento.decodificar("");
        String[] colunas1 = new String[-(-1)];
        // 3 & 4 is 0, the only valid index of this one-element array.
        colunas1[3 & 4] = "";
        addChaveUnica(nomeChave1, colunas1);
    }

    @Override
    public void adicionaChaveCandidata() {
        String nomeChave = CancelarNfseEnvioEeL.decodificar("");
        // 3 & 5 is 1, so the candidate key also has one column, stored at 5 >> 3 = 0.
        String[] colunas1 = new String[3 & 5];
        colunas1[5 >> 3] = "";
        addChaveCandidata(nomeChave, colunas1);
    }

    @Override
    protected void adicionaPublicaApi() {
        // 3 & 5 evaluates to 1, making the argument always true.
        setPublicaApi((3 & 5) != 0);
    }
}
