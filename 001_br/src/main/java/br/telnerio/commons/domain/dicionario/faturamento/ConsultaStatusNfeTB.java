/*
 * Describes a small NOTAS_FISCAIS table with a serial key, an eight-character varChar, a dateTime
 * and a smallInt. Unlike its neighbours, it declares no foreign keys or indices and never turns on
 * the reset flag.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import evdemex.importacao.ImportaAtoCotepe1704_E15;

public class ConsultaStatusNfeTB extends Tabela {

    public ConsultaStatusNfeTB() {
        super(PendenciaSistemaRN.texto(""), ImportaAtoCotepe1704_E15.texto(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(PendenciaSistemaRN.texto(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ImportaAtoCotepe1704_E15.texto("")).notNull().notMostrarGrid();
        varChar(PendenciaSistemaRN.texto(""), ImportaAtoCotepe1704_E15.texto(""), 8);
        dateTime(PendenciaSistemaRN.texto(""), ImportaAtoCotepe1704_E15.texto(""));
        smallInt(PendenciaSistemaRN.texto(""), ImportaAtoCotepe1704_E15.texto(""));
    }
}
