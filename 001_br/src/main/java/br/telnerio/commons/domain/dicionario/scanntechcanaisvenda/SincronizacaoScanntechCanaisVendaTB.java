/*
 * Declares a table of type OUTRAS whose constructor sets the two name strings, a one-column
 * primary key and reset permission, and whose only column is a required serial hidden from the
 * grid.
 */
package br.telnerio.commons.domain.dicionario.scanntechcanaisvenda;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.blocox.wsdl.response.CancelarArquivoResult;
import evdemex.helper.InfoCargaBase;

public class SincronizacaoScanntechCanaisVendaTB extends Tabela {

    public SincronizacaoScanntechCanaisVendaTB() {

        super(InfoCargaBase.IiIIiiiiiiIiiI(""), CancelarArquivoResult.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

        setChavePrimaria(InfoCargaBase.IiIIiiiiiiIiiI(""), new String[] { "" });
        setPodeResetar(!(false));
    }

    @Override
    public void adicionaColunas() {

        super.serial("", CancelarArquivoResult.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();

    }

}
