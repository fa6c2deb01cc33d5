/*
 * Defines a Tabela of type CADASTROS whose constructor sets a one-column primary key and enables
 * reset. Its only schema hook adds seven columns, among them two date-time columns and a
 * small-integer column tied to StatusTokenizacaoCpfLote. It declares no extra keys or indexes.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfLote;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;
import evdemex.servidor.StatusServidor;

public class LoteTokenizacaoCpfTB extends Tabela {

    public LoteTokenizacaoCpfTB() {
        super(StatusServidor.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS);
        String nomeChave = StatusServidor.IiIIiiiiiiIiiI("");
        // 3 & 5 is 1 and 3 >> 2 is 0, so the single key column sits in slot 0.
        String[] colunasChave = new String[3 & 5];
        colunasChave[3 >> 2] = "";
        setChavePrimaria(nomeChave, colunasChave);
        // -(-1) is 1, so this passes true.
        setPodeResetar(-(-1) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", TransmissorBlocoX.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        text(StatusServidor.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        integer(StatusServidor.IiIIiiiiiiIiiI(""),
                TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        dateTime(StatusServidor.IiIIiiiiiiIiiI(""),
                TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        dateTime(StatusServidor.IiIIiiiiiiIiiI(""),
                TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        // classeEnum links this small-integer column to the StatusTokenizacaoCpfLote enum class.
        smallInt(StatusServidor.IiIIiiiiiiIiiI(""),
                TransmissorBlocoX.IiIIiiiiiiIiiI("")).classeEnum(StatusTokenizacaoCpfLote.class);
        text(StatusServidor.IiIIiiiiiiIiiI(""),
                TransmissorBlocoX.IiIIiiiiiiIiiI(""));
    }

}
