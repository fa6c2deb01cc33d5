/*
 * Loads the financial charge settings from the local database into a new
 * ParametroCalculoEncargoFinanceiro. These are the fine and interest percentages, their day
 * counts, the Saturday and Sunday exclusions, and the early-payment discount. The method builds a
 * USelect with a source, eight columns, a Referencia and an equality condition against 1, then
 * runs it. It copies the first returned row into the object through setters and closes the query.
 * Every table and column name comes from revelarTexto of two other classes.
 */
package Sistema.Model;

import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;

import evdemex.pojo.ParametroCalculoEncargoFinanceiro;

public class ParametroCalculoEncargoFinanceiroOffline {
    
    public static ParametroCalculoEncargoFinanceiro getParametroCalculoEncargoFinanceiro() {
        // The object is created before the query so that when no row comes back, the caller still
        // gets an object with its default values instead of null.
        ParametroCalculoEncargoFinanceiro param = new ParametroCalculoEncargoFinanceiro(); 
        
        USelect select = new USelect(LogaDadosFechamento.revelarTexto(""));
        select.add(new ColunaSQL(ConfirmaTransacaoMercafacil.revelarTexto("")));
        select.add(new ColunaSQL(LogaDadosFechamento.revelarTexto("")));
        select.add(new ColunaSQL(ConfirmaTransacaoMercafacil.revelarTexto("")));
        select.add(new ColunaSQL(LogaDadosFechamento.revelarTexto("")));
        select.add(new ColunaSQL(ConfirmaTransacaoMercafacil.revelarTexto("")));
        select.add(new ColunaSQL(LogaDadosFechamento.revelarTexto("")));
        select.add(new ColunaSQL(ConfirmaTransacaoMercafacil.revelarTexto("")));
        select.add(new ColunaSQL(LogaDadosFechamento.revelarTexto("")));
        select.add(new Referencia(ConfirmaTransacaoMercafacil.revelarTexto("")));
        
        // Only rows whose condition column equals 1L are requested; the value is a Long literal.
        select.add(new Condicao(LogaDadosFechamento.revelarTexto(""), Operador.IGUAL, 1L));
        Sql sql = new Sql(select); 
        sql.executaQuery();
        
        // This is an if, not a loop, so only the first matching row is read and any further rows
        // are ignored.
        if(sql.next()){           
            // Each weekend flag is true only when the stored integer is exactly 1. Zero, 2 or any
            // other value gives false.
            param.setDesconsideraDomingo(sql.getInt(ConfirmaTransacaoMercafacil.revelarTexto("")) == 1);
            param.setDesconsideraSabado(sql.getInt(LogaDadosFechamento.revelarTexto("")) == 1);            
            param.setDiasMulta(sql.getInt(ConfirmaTransacaoMercafacil.revelarTexto("")));
            param.setDiasJuros(sql.getInt(LogaDadosFechamento.revelarTexto("")));            
            param.setPercentualMulta(sql.getBigDecimal(ConfirmaTransacaoMercafacil.revelarTexto(""), 2));            
            param.setPercentualJuros(sql.getBigDecimal(LogaDadosFechamento.revelarTexto(""), 2));            
            param.setPercentualDescontoAntecipacao(sql.getBigDecimal(ConfirmaTransacaoMercafacil.revelarTexto(""), 2));            
            param.setDiasDescontoAntecipado(sql.getInt(LogaDadosFechamento.revelarTexto("")));            
        }
        // All values are copied into param before this line, because reading from sql needs the
        // result set still open.
        sql.close(); 
        return param;
    }
    
    // Decodes a string by XOR-ing its characters, from the last one, alternately with two keys
    public static String revelarTexto(Object input) {
        // This is the same cast as the other helpers: a non-String throws ClassCastException, and
        // null fails at texto.length().
        String texto = (String) input;
        int key1 = (5 << 3) ^ 3;
        int key2 = ((1 ^ 3 ^ 5) << 4) ^ ((3 ^ 5) << 1);
        char[] resultado = new char[texto.length()];
        int i = texto.length() - 1;

        while (i >= 0) {
            resultado[i] = (char) (texto.charAt(i--) ^ key2);
            if (i >= 0) {
                resultado[i] = (char) (texto.charAt(i--) ^ key1);
            }
        }
        return new String(resultado);
    }
    

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * The name differs from the decodificar in the other classes, but it is likewise only a cast
     * with no transformation.
     */
    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
