/*
 * Reads and edits PreferenciaUsuario rows. Lookups by user or vendor id go through AbstractDAO.
 * isNumeroPdvUtilizado builds and runs its own USelect to test whether a PDV number is already
 * taken. apagarIdUltimoModeloEtiquetaProduto sends a native SQL command built from the model code.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;

import java.util.List;

public class PreferenciaUsuarioCommonDAO extends AbstractDAO<PreferenciaUsuario> {

    public PreferenciaUsuario buscarPorIdUsuario(Long idUsuario) {
        return buscarPor(new Condicao(Alerta.decodificar(""), Operador.IGUAL, idUsuario));
    }
    
    public List<PreferenciaUsuario> buscarListaPorIdVendedorDav(Long idVendedor) {
        return buscarLista(new Condicao(InformacaoCFECanc.decodificar(""), Operador.IGUAL, idVendedor));
    }

    /**
     * Returns true when at least one row holds numeroPdv in the Alerta column. When idPreferencia
     * is given, that preference's own row is left out, so saving a preference that already holds
     * the number is not a clash. With idPreferencia null, every row counts.
     */
    public boolean isNumeroPdvUtilizado(Long idPreferencia, int numeroPdv) {
        USelect select = new USelect(getTabela());
        select.add(new ColunaSQL(Alerta.decodificar("")));
        select.add(new ColunaSQL(InformacaoCFECanc.decodificar("")));
        select.add(new Condicao(Alerta.decodificar(""), Operador.IGUAL, numeroPdv));
        if (idPreferencia != null) {
            select.add(new Condicao(InformacaoCFECanc.decodificar(""), Operador.DIFERENTE, idPreferencia));
        }
        Sql sql = new Sql(select);
        sql.executaQuery();
        // Only whether a first row exists matters; the selected columns are never read.
        boolean retorno = sql.next();
        sql.close();
        return retorno;
    }
    
    public void apagarIdUltimoModeloEtiquetaProduto(Long codigoModelo){
        // The model code is appended as text, so a null codigoModelo ends the command with the
        // word null.
        String comando = Alerta.decodificar("") + codigoModelo;
        
        SqlNativo.executaComandoSql(comando);
    }
}
