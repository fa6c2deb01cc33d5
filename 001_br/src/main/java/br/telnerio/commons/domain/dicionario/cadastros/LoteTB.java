/*
 * Declares a Tabela subclass of type ESTOQUE by filling in the base class's hooks. The constructor
 * passes the table's identity to the superclass, sets a one-column primary key and enables reset.
 * Each override then registers its part of the schema through inherited builders: nine columns, a
 * three-column unique key, two foreign keys, two indexes and a three-column candidate key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

import evlarix.integracao.food99.json.AckEvent;

public class LoteTB extends Tabela {

    public LoteTB() {
        // The third argument evaluates to true, since 3 >> 1 is 1; unlike the other constructors
        // in these tables, this super call takes five arguments.
        super(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""),
                (3 >> 1) != 0, NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
        String nomeChave = AckEvent.IiIIiiiiiiIiiI("");
        // 3 & 5 is 1, so the primary key has one column, stored at index 3 >> 2, which is 0.
        String[] colunasChave = new String[3 & 5];
        colunasChave[3 >> 2] = "";
        setChavePrimaria(nomeChave, colunasChave);
        // 2 ^ 3 is 1, so reset is enabled.
        setPodeResetar((2 ^ 3) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // The length argument 0x7e & 0x1f evaluates to 30.
        varChar("", AckEvent.IiIIiiiiiiIiiI(""), (0x7e & 0x1f)).notNull();
        bigInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        bigInt(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        date(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                AckEvent.IiIIiiiiiiIiiI(""));
        date(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), AckEvent.IiIIiiiiiiIiiI(""));
        date("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
        // Both numeric columns get the same pair of sizes: here 0x5c & 0x2f is 12 and 7 & 0x7e is
        // 6, and below 0x6c & 0x1f is 12 and 0x66 & 0x1f is 6.
        numeric(AckEvent.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                (0x5c & 0x2f), (7 & 0x7e));
        numeric(AckEvent.IiIIiiiiiiIiiI(""), NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                (0x6c & 0x1f), (0x66 & 0x1f));
    }

    @Override
    public void adicionaChavesUnicas() {
        String nomeChaveUnica = AckEvent.IiIIiiiiiiIiiI("");
        // -(-3) gives a three-slot array, and the indexes 3 & 4, -(-1) and -(-2) fill slots 0, 1
        // and 2 in order, so no slot is left null.
        String[] colunasChaveUnica = new String[-(-3)];
        colunasChaveUnica[(3 & 4)] = "";
        colunasChaveUnica[-(-1)] = NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("");
        colunasChaveUnica[-(-2)] = AckEvent.IiIIiiiiiiIiiI("");
        addChaveUnica(nomeChaveUnica, colunasChaveUnica);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""),
                AckEvent.IiIIiiiiiiIiiI(""),
                NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AckEvent.IiIIiiiiiiIiiI(""),
                NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), "", "");
    }

    @Override
    public void adicionaIndices() {
        String nomeIndice = AckEvent.IiIIiiiiiiIiiI("");
        // 2 ^ 3 is 1, giving a one-column index whose column sits at slot 2 & 5, which is 0.
        String[] colunasIndice = new String[(2 ^ 3)];
        colunasIndice[(2 & 5)] = "";
        addIndice(nomeIndice, colunasIndice);
        String nomeIndice2 = NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("");
        // The second index has two columns, at slots 3 ^ 3 = 0 and 3 & 5 = 1.
        String[] colunasIndice2 = new String[-(-2)];
        colunasIndice2[(3 ^ 3)] = AckEvent.IiIIiiiiiiIiiI("");
        colunasIndice2[(3 & 5)] = NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("");
        addIndice(nomeIndice2, colunasIndice2);
    }

    @Override
    public void adicionaChaveCandidata() {
        String nomeChaveCandidata = AckEvent.IiIIiiiiiiIiiI("");
        // Three slots, filled at 3 >> 2 = 0, 3 >> 1 = 1 and 1 ^ 3 = 2, so every slot is set before
        // the array is passed on.
        String[] colunasChaveCandidata = new String[-(-3)];
        colunasChaveCandidata[(3 >> 2)] = "";
        colunasChaveCandidata[(3 >> 1)] = NaoUtilizadoCbsJson.IiIIiiiiiiIiiI("");
        colunasChaveCandidata[(1 ^ 3)] = AckEvent.IiIIiiiiiiIiiI("");
        addChaveCandidata(nomeChaveCandidata, colunasChaveCandidata);
    }

}
