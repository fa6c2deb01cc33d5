/*
 * Describes one database table to the Tabela base class. The constructor sets the table's
 * identifiers, category and primary key, and the two overrides then add its columns and foreign
 * keys. Every identifier comes from an IiIIiiiiiiIiiI call rather than a literal, so the names are
 * only known at run time.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvOrigem;

import evdemex.servidor.nfce.funcoes.TransmissaoNfceServidor;

public class GrupoOpcionalTB extends Tabela {

    public GrupoOpcionalTB() {
        // The OUTRAS category sets this table apart from the CADASTROS tables next to it in this
        // package.
        super(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        // The key list holds a single entry, so the primary key covers one column.
        setChavePrimaria(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial key column is the only column in this table that is marked notNull and kept
        // out of the grid.
        serial("", FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        bigInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        dominio(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, FechamentoPdvOrigem.IiIIiiiiiiIiiI(""));
        // This column is stored as a small integer whose values are tied to the EnumComSem
        // constants.
        smallInt(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI("")).classeEnum(EnumComSem.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), FechamentoPdvOrigem.IiIIiiiiiiIiiI(""), TransmissaoNfceServidor.IiIIiiiiiiIiiI(""), "");
    }

}
