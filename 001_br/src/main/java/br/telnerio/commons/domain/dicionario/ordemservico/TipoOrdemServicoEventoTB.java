/*
 * Defines an ORDEM_SERVICO-category table with a required serial column hidden from the grid and
 * two varchar columns capped at 100 and 7 characters. The constructor sets the identifiers, the
 * primary key and the reset flag, and adicionaColunas supplies the three columns.
 */
package br.telnerio.commons.domain.dicionario.ordemservico;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

public class TipoOrdemServicoEventoTB
    extends Tabela
{
    public TipoOrdemServicoEventoTB() {
        super(USelect.IiIIiiiiiiIiiI(""),
              ConferenciaItemDTO.IiIIiiiiiiIiiI(""),
              TipoTabela.ORDEM_SERVICO);
        setChavePrimaria(USelect.IiIIiiiiiiIiiI(""),
                         "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        varChar(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), 100);
        varChar(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), USelect.IiIIiiiiiiIiiI(""), 7);
    }
}
