package br.telnerio.commons.domain.dicionario.faturamento;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.model.Tabela;

/*
 * Registers the index definitions and the candidate key for the table.
 */
public class NotaFiscalItemTB extends Tabela {

    @Override
    public void adicionaIndices() {

        String nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");

        String[] colunas = new String[2 ^ 3];
        colunas[3 & 4] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        addIndice(nomeIndice, colunas);

        nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas = new String[5 >> 2];
        colunas[5 >> 3] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        addIndice(nomeIndice, colunas);

        nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas = new String[2 ^ 3];
        colunas[5 >> 3] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        addIndice(nomeIndice, colunas);

        nomeIndice = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas = new String[3 >> 1];
        colunas[3 & 4] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

        addIndice(nomeIndice, colunas);
    }

    @Override
    public void adicionaChaveCandidata() {
        String nomeChave = DetServicosInfisc.IiIIiiiiiiIiiI("");
        String[] colunas = new String[0x7b & 0xe];
        colunas[3 & 4] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        colunas[-(-1)] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas[1 ^ 3] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        colunas[-(-3)] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas[-(-4)] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        colunas[-(-5)] = "";
        colunas[0x56 & 0x2f] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas[0x67 & 0x1f] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        colunas[0x6a & 0x1d] = DetServicosInfisc.IiIIiiiiiiIiiI("");
        colunas[0x79 & 0xf] = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");
        addChaveCandidata(nomeChave, colunas);
    }
}
