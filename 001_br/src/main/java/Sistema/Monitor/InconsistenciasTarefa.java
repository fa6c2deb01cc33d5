/*
 * Periodic task that runs one native query and raises a fatal PDV error when the query returns at
 * least one row. The constructor calls setLogar(false).
 */
package Sistema.Monitor;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.evlarix.ControleLancamentoRodizio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;

public class InconsistenciasTarefa extends PdvTarefa {
    
    private final PdvControl pc;
    
    public InconsistenciasTarefa(int milissegundos) {
        
        super(milissegundos);
        pc = PdvControl.getPdvControl();
        
        setLogar(false);
        
    }
    
    @Override
    public void executar() throws UnicoMensagemUsuarioException {
        
        SqlNativo sql = new SqlNativo(ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
        sql.executaQuery();
        
        // Only whether a first row exists matters. The result is closed before erroFatal is
        // called, so the error path never runs with the query still open.
        boolean emInconsistencia = sql.next();
        sql.close();
        
        if (emInconsistencia) {
            
            pc.erroFatal(ControleLancamentoRodizio.IIiiIiiIIiIi(""), ConsultaClubeMercafacil.IIiiIiiIIiIi(""));
            
        }
        
    }
    
}
